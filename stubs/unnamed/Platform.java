// Stand-in for the outside ad SDK's Platform class (the real SDK can't be had).
// Only the members the game calls; no ads: every is*/has* query is false, sizes are 0,
// paint/open/select do nothing, and screens go straight to the MIDlet's Display.
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import app.MenuCanvas;
import app.StartMidlet;

public class Platform {

	private static StartMidlet midlet;

	public Platform(StartMidlet midlet, MenuCanvas menu) {
		Platform.midlet = midlet;
	}

	// Screens
	public static void setCurrent(Displayable screen) {
		Display.getDisplay(midlet).setCurrent(screen);
	}

	public static void show(Displayable screen) {
		setCurrent(screen);
	}

	public static void openScreen(Displayable screen) {
		setCurrent(screen);
	}

	// Shown when the game quits: ends it through destroyApp2, which saves the options
	public static Displayable getQuitScreen() {
		return new Canvas() {
			protected void paint(Graphics g) {
			}

			protected void showNotify() {
				midlet.destroyApp2(true);
			}
		};
	}

	// Device and product
	public static String getDeviceModel() {
		String model = System.getProperty("microedition.platform");
		return model == null ? "" : model;
	}

	public static String getProductId() {
		return "";
	}

	public static String getPid() {
		return "";
	}

	public static void configure(int width, int height, int mode, int adWidth) {
	}

	public static void setPrimaryColor(int color) {
	}

	public static void setSecondaryColor(int color) {
	}

	public static void setTertiaryColor(int color) {
	}

	public static void tick() {
	}

	public static int getRefreshInterval() {
		return 0;
	}

	public static void refresh() {
	}

	public static void onMainMenuShown() {
	}

	// Queries: no ads
	public static boolean isActive() { return false; }
	public static boolean isEnabled() { return false; }
	public static boolean isAdEnabled() { return false; }
	public static boolean isReady() { return false; }
	public static boolean isTouchMode() { return false; }
	public static boolean isScrollable() { return false; }
	public static boolean needsTextOffset() { return false; }
	public static boolean isExtraMainItemShown() { return false; }
	public static boolean isExtraOptionItemShown() { return false; }
	public static boolean hasTopAd() { return false; }
	public static boolean hasBottomAd() { return false; }
	public static boolean hasTopBar() { return false; }
	public static boolean hasBottomBar() { return false; }
	public static boolean hasUpArrow() { return false; }
	public static boolean hasDownArrow() { return false; }
	public static boolean isTopAdFocused() { return false; }
	public static boolean isBottomAdFocused() { return false; }
	public static boolean isTopFocused() { return false; }
	public static boolean isBottomFocused() { return false; }
	public static boolean isTopSelected() { return false; }
	public static boolean isBottomSelected() { return false; }
	public static boolean isUpArrowActive() { return false; }
	public static boolean isDownArrowActive() { return false; }

	// Sizes: none
	public static int topHeight() { return 0; }
	public static int bottomHeight() { return 0; }
	public static int getBottomAdHeight() { return 0; }
	public static int getTopMargin() { return 0; }
	public static int getBottomMargin() { return 0; }
	public static int getUpArrowX() { return 0; }
	public static int getDownArrowX() { return 0; }

	// Layout, focus and selection: nothing to lay out, focus or select
	public static void setAdArea(int width, int height, int top, int bottom) {}
	public static void setBounds(int width, int height, int top, int bottom) {}
	public static void setContentBounds(int width, int height, int top, int bottom) {}
	public static void setScrollRegion(int width, int height, int top, int bottom) {}
	public static void setTopSize(int width, int height) {}
	public static void setBottomSize(int width, int height) {}
	public static void placeTopAd(int width, int height) {}
	public static void placeBottomAd(int width, int height) {}
	public static void layoutTopBar(int width, int height) {}
	public static void layoutBottomBar(int width, int height) {}
	public static void setUpArrowPosition(int x, int y) {}
	public static void setDownArrowPosition(int x, int y) {}
	public static void setTopAdFocused(boolean focused) {}
	public static void setBottomAdFocused(boolean focused) {}
	public static void setTopFocus(boolean focused) {}
	public static void setBottomFocus(boolean focused) {}
	public static void selectTop(boolean selected) {}
	public static void selectBottom(boolean selected) {}
	public static void setUpArrowActive(boolean active) {}
	public static void setDownArrowActive(boolean active) {}

	// Painting and opening: no ads to paint or open
	public static void paintTop(Graphics g) {}
	public static void paintBottom(Graphics g) {}
	public static void paintTopAd(Graphics g) {}
	public static void paintBottomAd(Graphics g) {}
	public static void paintTopBar(Graphics g) {}
	public static void paintBottomBar(Graphics g) {}
	public static void drawUpArrow(Graphics g) {}
	public static void drawDownArrow(Graphics g) {}
	public static void openTop() {}
	public static void openBottom() {}
	public static void openTopAd() {}
	public static void openBottomAd() {}
	public static void openTopBar() {}
	public static void openBottomBar() {}
	public static void openExtraMainItem() {}
	public static void openExtraOptionItem() {}
	public static void pressUpArrow() {}
	public static void pressDownArrow() {}
}
