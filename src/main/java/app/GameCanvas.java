/*
 * Drives the menu flow where the player picks a difficulty, then a level or a random level, and
 * confirms a reset of that difficulty's saved progress. paint draws whichever of three screens
 * screenState selects, and while drawing it turns the stored pointer position into the focus
 * fields focusIndex, modeFocus and resetPromptFocus. The pointer and key release handlers then act
 * on that focus through the activate methods. Key presses move focus, using -1 and -2 for the top
 * and bottom ad slots when Platform ads are enabled. The on...Choice methods are called from the
 * result, game-over and pause menus to replay, advance or come back to the level screen.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import unnamed.Platform;

public final class GameCanvas extends Canvas {
	/**
	 * Owner used to reach the display, the menu canvas, the shared GameState, the sound manager
	 * and the loading and help screens.
	 */
	private StartMidlet midlet;
	/**
	 * Five label images in screen order: indices 0 to 3 are the difficulty buttons and index 4 is
	 * back. Each index matches a focusIndex value and a case in activateMainButton, and cases 0 to
	 * 3 store that same index as the difficulty.
	 */
	private Image[] buttonImages;
	/**
	 * focusIndex is the main-screen focus and modeFocus is the level-screen focus (0 today's
	 * special, 1 back, 2 reset); -1 means none or the top ad, and -2 means the bottom ad.
	 * levelStartLives holds the lives a level began with, and retries restore them.
	 */
	int focusIndex, modeFocus, levelStartLives = 1;
	/**
	 * Reset prompt focus: 0 is yes and 1 is no, with the same -1/-2 ad values as the other focus
	 * fields.
	 */
	private int resetPromptFocus;
	/**
	 * Panels scaled once in the constructor, so their sizes follow the screen size at construction
	 * time.
	 */
	private Image buttonBackground, modeBackground;

	/**
	 * Public so result handling can reach the grid through midlet.menu.game; it holds the selected
	 * cell, the current level and the unlocked count.
	 */
	public ThumbnailGrid levelGrid;
	/**
	 * touchTop and touchBottom bound the vertical band where presses and drags go to the grid.
	 * Both stay 0 until activateMainButton first sets them, so before then only y == 0 passes the
	 * band tests.
	 */
	private int spacing, drawX, drawY, touchTop, touchBottom;
	/**
	 * Pool for today's special: one of these three level numbers is chosen at random.
	 */
	private int[] levelChoices = { 5, 10, 15 };

	/**
	 * Save data store; each difficulty's value is read with loadValue and written with saveValue.
	 */
	SaveRecord recordStore;

	boolean playing = false;
	/**
	 * unsupportedMode is set by sizeChanged. resetDone and alreadyReset drive timed message
	 * overlays; while either is set, pointer presses are ignored and no ads are painted.
	 */
	private boolean unsupportedMode, resetDone = false, alreadyReset = false;
	private int resetPromptScreen;

	/**
	 * Screen ids are plain fields assigned in the constructor: 0 is the main screen
	 * (difficultyScreen shares that value), modeScreen is 1 and resetPromptScreen is 2.
	 */
	public int screenState, difficultyScreen, modeScreen;
	/**
	 * menuBottom is the top edge of the last drawn button row, and panelTop is the top of the
	 * current panel; both feed the ad area and the ad hit tests in pointerPressed. messageTimer
	 * counts the paints of an overlay.
	 */
	private int menuBottom = 0, messageTimer = 0, panelTop = 0;
	/**
	 * -100 lies off screen, so every hit test in paint fails until a press stores a real position.
	 */
	private int pointerX = -100, pointerY = -100;

	public GameCanvas(StartMidlet startMidlet) {
		midlet = startMidlet;
		// -1 starts with no button focused; showNotify sets these again when the canvas is shown.
		focusIndex = -1;
		modeFocus = -1;
		resetPromptFocus = -1;
		// Switched to full screen before the resizes below, so getWidth and getHeight report the
		// full-screen area.
		this.setFullScreenMode(true);

		// Main panel is 1.5 times a wide button's width minus 15, by 8 button heights plus 10. For
		// example, a 140x30 button gives a 195x250 panel.
		buttonBackground = Initializer.resize(Initializer.buttonBgImage,
				3 * Initializer.wideButton.getWidth() / 2 - 15,
				8 * Initializer.wideButton.getHeight() + 10);
		// Level panel nearly fills the screen: 3 px narrower and 50 px shorter. At 240x320 that is
		// 237x270.
		modeBackground = Initializer.resize(Initializer.buttonBgImage, getWidth() - 3, getHeight() - 50);

		buttonImages = new Image[5];
		buttonImages[0] = Initializer.easyImage;
		buttonImages[1] = Initializer.mediumImage;
		buttonImages[2] = Initializer.hardImage;
		buttonImages[3] = Initializer.difficultImage;
		buttonImages[4] = Initializer.backImage;

		drawX = drawY = spacing = 0;
		screenState = 0;
		difficultyScreen = 0;
		modeScreen = 1;
		resetPromptScreen = 2;

		// The grid is created here but laid out later by setup in activateMainButton, once the
		// panel sizes are known.
		levelGrid = new ThumbnailGrid(midlet);
		touchTop = touchBottom = 0;

		recordStore = new SaveRecord();
		// Create the four save records on first run
		try {
			recordStore.levelStore = RecordStore.openRecordStore(recordStore.levelStoreName, true);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(stream);
			// Each record holds one int, 1, written as four bytes. The reset prompt writes the
			// same value back, and activateModeButton treats a stored value of 1 as nothing to
			// reset.
			out.writeInt(1);
			out.flush();
			byte[] data = stream.toByteArray();
			// Records are added only to an empty store, so later launches keep the saved progress,
			// and the four records get consecutive ids.
			if (recordStore.levelStore.getNumRecords() == 0) {
				recordStore.levelStore.addRecord(data, 0, data.length);
				recordStore.levelStore.addRecord(data, 0, data.length);
				recordStore.levelStore.addRecord(data, 0, data.length);
				int recordId = recordStore.levelStore.addRecord(data, 0, data.length);
				System.out.println("Record id " + recordId);
			}
			// Streams and the store are closed after seeding. Any exception is only logged, so
			// construction goes on with the store possibly unseeded.
			stream.reset();
			stream.close();
			out.close();
			recordStore.levelStore.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Exception in saving record into RMS.");
		}
		resetDone = false;
	}

	public final void sizeChanged(int w, int h) {
		// Marks the size unsupported only when both the width differs from 240 and the height
		// differs from 320. For example, 240x400 counts as supported because the width matches,
		// while 320x240 is unsupported.
		if (w != 240 && h != 320)
			unsupportedMode = true;
		else
			unsupportedMode = false;
		repaint();
	}

	protected final void paint(Graphics g) {
		int screenW = this.getWidth();
		int screenH = this.getHeight();

		if (!unsupportedMode) {
			// The full background is redrawn on every paint, so screens never leave remains of
			// each other.
			g.drawImage(Initializer.uiBackgroundAlt, 0, 0, Graphics.TOP | Graphics.LEFT);

			if (screenState == 0) {
				g.drawImage(buttonBackground, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);

			} else if (screenState == modeScreen) {

				g.drawImage(modeBackground, getWidth() / 2 - 1, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);

			}
			g.setFont(GameConfig.titleFont);
			g.setColor(0x000000);

			spacing = 2;
			drawX = getWidth() / 2 - midlet.menu.buttonWidth / 2;
			drawY = getHeight() / 2 - buttonImages.length * ((midlet.menu.buttonHeight + spacing)) / 2 - 40;

			if (screenState == 0) {

				spacing = 2;
				drawX = getWidth() / 2 - midlet.menu.buttonWidth / 2;
				// Top of the button column, placed 17 px below the panel top when ads are on and
				// 25 px below otherwise.
				drawY = Platform.isAdEnabled() ? ((getHeight() / 2 - buttonBackground.getHeight() / 2) + 17)
						: ((getHeight() / 2 - buttonBackground.getHeight() / 2) + 25);
				g.drawImage(Initializer.modeImage, drawX - 15, drawY, Graphics.LEFT | Graphics.TOP);
				// Moves below the mode title plus 12 px before the first button.
				drawY += Initializer.modeImage.getHeight() + spacing + 10;

				// With the extra main item and ads, panelTop is recorded 25 px below the title and
				// the buttons move 5 px further down; otherwise panelTop keeps its earlier value.
				if (midlet.menu.hasExtraMainItem) {
					if (Platform.isAdEnabled()) {
						panelTop = drawY + 25;
						drawY = panelTop + 5;
					}
				}

				// The first four entries are wide buttons stacked buttonHeight + spacing apart.
				// The last entry (back) is a smaller button set 15 px left after a 10 px gap.
				for (int i = 0; i < buttonImages.length; i++) {
					if (i != buttonImages.length - 1) {
						// A button is focused if key focus points at it or the pointer lies
						// strictly inside it; points on the edge do not count. Writing focusIndex
						// here is how a tap becomes the focus that pointerReleased acts on.
						if (focusIndex == i || (pointerX > drawX && pointerX < (drawX + midlet.menu.buttonWidth)
								&& pointerY > drawY && pointerY < (drawY + midlet.menu.buttonHeight))) {
							{
								focusIndex = i;
								g.drawImage(Initializer.wideButtonFocused, drawX, drawY,
										Graphics.LEFT | Graphics.TOP);
							}
						} else {
							g.drawImage(Initializer.wideButton, drawX, drawY,
									Graphics.LEFT | Graphics.TOP);
						}

						// Centres the label on the wide button in both directions.
						g.drawImage(buttonImages[i],
								drawX + midlet.menu.buttonWidth / 2 - buttonImages[i].getWidth() / 2,
								drawY + midlet.menu.buttonHeight / 2 - buttonImages[i].getHeight() / 2,
								Graphics.LEFT | Graphics.TOP);

						drawY += (midlet.menu.buttonHeight + spacing);
					} else {
						drawY += 10;
						if (focusIndex == i
								|| (pointerX > drawX - 15 && pointerX < (drawX - 15 + Initializer.buttonFocused.getWidth())
										&& pointerY > drawY
										&& pointerY < (drawY + Initializer.button.getHeight()))) {
							focusIndex = i;
							g.drawImage(Initializer.buttonFocused, drawX - 15, drawY,
									Graphics.LEFT | Graphics.TOP);
						} else {
							g.drawImage(Initializer.button, drawX - 15, drawY,
									Graphics.LEFT | Graphics.TOP);
						}
						// The back label is centred on the small button's width but on the wide
						// button's height, matching the vertical centring used for the other rows.
						g.drawImage(buttonImages[i],
								drawX - 15 + Initializer.buttonFocused.getWidth() / 2
										- buttonImages[i].getWidth() / 2,
								drawY + midlet.menu.buttonHeight / 2 - buttonImages[i].getHeight() / 2,
								Graphics.LEFT | Graphics.TOP);
					}
				}
				// Records the back button's top for the ad area and for the bottom-ad hit test.
				menuBottom = drawY;
			} else if (screenState == modeScreen) {
				panelTop = getHeight() / 2 - modeBackground.getHeight() / 2;
				drawY = panelTop + 5;

				// Today's special is focused when key focus is 0 with no grid cell selected, or
				// when the pointer lies inside it; its width is measured from the unselected image
				// in both cases.
				if ((levelGrid.selected == -1 && modeFocus == 0) || (pointerX > getWidth() / 2
						- Initializer.todaySpecialUnselectedImage.getWidth() / 2
						&& pointerX < getWidth() / 2 + Initializer.todaySpecialUnselectedImage.getWidth() / 2
						&& pointerY > drawY
						&& pointerY < (drawY + Initializer.todaySpecialUnselectedImage.getHeight()))) {
					{
						modeFocus = 0;
						g.drawImage(Initializer.todaySpecialSelectedImage,
								getWidth() / 2 - Initializer.todaySpecialUnselectedImage.getWidth() / 2, drawY,
								Graphics.LEFT | Graphics.TOP);
					}
				} else {
					g.drawImage(Initializer.todaySpecialUnselectedImage,
							getWidth() / 2 - Initializer.todaySpecialUnselectedImage.getWidth() / 2, drawY,
							Graphics.LEFT | Graphics.TOP);
				}

				// The label sits 20 px in from the button's left edge, centred vertically on it.
				g.drawImage(Initializer.todaySpecialImage, getWidth() / 2
						- Initializer.todaySpecialUnselectedImage.getWidth() / 2 + 20,
						drawY + Initializer.todaySpecialUnselectedImage.getHeight() / 2
								- Initializer.todaySpecialImage.getHeight() / 2,
						Graphics.LEFT | Graphics.TOP);

				drawY += Initializer.wideButton.getHeight();

				// The grid paints itself inside the bounds that setup gave it, between the special
				// button and the bottom row.
				levelGrid.paint(g);

				// Bottom row sits 30 px above the screen bottom. Back is centred in the left
				// quarter and shifted 10 px left; reset is centred in the right quarter at 3/4
				// width and shifted 10 px right.
				drawY = getHeight() - Initializer.buttonFocused.getHeight() - 30;
				drawX = getWidth() / 4 - Initializer.buttonFocused.getWidth() / 2 - 10;

				// With keys, back counts as focused when the grid selection is -1 or equals
				// images.length. keyPressed sets that value on purpose to mark back as the next
				// stop past the last thumbnail.
				if (((levelGrid.selected == levelGrid.images.length || levelGrid.selected == -1)
						&& modeFocus == 1) || (pointerX > drawX
								&& pointerX < (drawX + Initializer.buttonFocused.getWidth()) && pointerY > drawY
								&& pointerY < (drawY + Initializer.button.getHeight()))) {
					modeFocus = 1;
					g.drawImage(Initializer.buttonFocused, drawX, drawY, Graphics.LEFT | Graphics.TOP);
				} else {
					g.drawImage(Initializer.button, drawX, drawY, Graphics.LEFT | Graphics.TOP);
				}
				g.drawImage(Initializer.backImage, drawX + Initializer.buttonFocused.getWidth() / 2
						- Initializer.backImage.getWidth() / 2,
						drawY + midlet.menu.buttonHeight / 2 - Initializer.backImage.getHeight() / 2,
						Graphics.LEFT | Graphics.TOP);

				drawX = 3 * getWidth() / 4 - Initializer.buttonFocused.getWidth() / 2 + 10;

				if ((levelGrid.selected == -1 && modeFocus == 2) || (pointerX > drawX
						&& pointerX < (drawX + Initializer.buttonFocused.getWidth()) && pointerY > drawY
						&& pointerY < (drawY + Initializer.button.getHeight()))) {

					modeFocus = 2;
					g.drawImage(Initializer.buttonFocused, drawX, drawY, Graphics.LEFT | Graphics.TOP);

				} else {
					g.drawImage(Initializer.button, drawX, drawY, Graphics.LEFT | Graphics.TOP);
				}

				g.drawImage(Initializer.resetImage, drawX + Initializer.buttonFocused.getWidth() / 2
						- Initializer.resetImage.getWidth() / 2,
						drawY + midlet.menu.buttonHeight / 2 - Initializer.resetImage.getHeight() / 2,
						Graphics.LEFT | Graphics.TOP);

				menuBottom = drawY;

				// Each paint during the overlay advances messageTimer and calls repaint, so the
				// message animates itself without input. Counting from 0, it clears on the 22nd
				// paint, and that paint still draws the message.
				if (resetDone) {
					g.setColor(251, 193, 220);
					Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
					g.setFont(f);
					g.drawImage(Initializer.resetBgImage, getWidth() / 2, getHeight() / 2,
							Graphics.HCENTER | Graphics.VCENTER);
					// Text is centred horizontally with its top at mid-height, over the reset
					// background image.
					g.drawString("Reset Successfully", getWidth() / 2 - f.stringWidth("Reset Successfully") / 2,
							getHeight() / 2, Graphics.LEFT | Graphics.TOP);
					if (messageTimer > 20) {
						resetDone = false;
						messageTimer = 0;
					} else {
						messageTimer++;
					}

					repaint();
				}
				// Same overlay as above for a reset with nothing to clear; both overlays share
				// messageTimer.
				if (alreadyReset) {
					g.setColor(251, 193, 220);
					Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
					g.setFont(f);
					g.drawImage(Initializer.resetBgImage, getWidth() / 2, getHeight() / 2,
							Graphics.HCENTER | Graphics.VCENTER);
					g.drawString(" Already Reset ", getWidth() / 2 - f.stringWidth(" Already Reset ") / 2,
							getHeight() / 2, Graphics.LEFT | Graphics.TOP);
					if (messageTimer > 20) {
						alreadyReset = false;
						messageTimer = 0;
					} else {
						messageTimer++;
					}

					repaint();
				}

			} else if (screenState == resetPromptScreen) {

				// Panel top for the prompt is taken from the prompt image's height, 5 px lower
				// than centred.
				panelTop = getHeight() / 2 - Initializer.resetPromptImage.getHeight() / 2 + 5;

				g.drawImage(Initializer.resetBgImage, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(Initializer.resetPromptImage, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);

				// Buttons start 10 px below the centre. Yes is centred in the left quarter plus 20
				// px, and no in the right quarter minus 20 px, so they sit closer together than on
				// the level screen.
				drawY = getHeight() / 2 + 10;
				drawX = getWidth() / 4 - Initializer.buttonFocused.getWidth() / 2 + 20;

				if (resetPromptFocus == 0 || (pointerX > drawX
						&& pointerX < (drawX + Initializer.buttonFocused.getWidth()) && pointerY > drawY
						&& pointerY < (drawY + Initializer.button.getHeight()))) {

					resetPromptFocus = 0;
					g.drawImage(Initializer.buttonFocused, drawX, drawY, Graphics.LEFT | Graphics.TOP);

				} else {
					g.drawImage(Initializer.button, drawX, drawY, Graphics.LEFT | Graphics.TOP);
				}

				g.drawImage(Initializer.resetYesImage, drawX + Initializer.buttonFocused.getWidth() / 2
						- Initializer.resetYesImage.getWidth() / 2,
						drawY + midlet.menu.buttonHeight / 2 - Initializer.resetYesImage.getHeight() / 2,
						Graphics.LEFT | Graphics.TOP);

				drawX = 3 * getWidth() / 4 - Initializer.buttonFocused.getWidth() / 2 - 20;

				if (resetPromptFocus == 1 || (pointerX > drawX
						&& pointerX < (drawX + Initializer.buttonFocused.getWidth()) && pointerY > drawY
						&& pointerY < (drawY + Initializer.button.getHeight()))) {
					resetPromptFocus = 1;
					g.drawImage(Initializer.buttonFocused, drawX, drawY, Graphics.LEFT | Graphics.TOP);

				} else {
					g.drawImage(Initializer.button, drawX, drawY, Graphics.LEFT | Graphics.TOP);
				}

				g.drawImage(Initializer.resetNoImage, drawX + Initializer.buttonFocused.getWidth() / 2
						- Initializer.resetNoImage.getWidth() / 2,
						drawY + midlet.menu.buttonHeight / 2 - Initializer.resetNoImage.getHeight() / 2,
						Graphics.LEFT | Graphics.TOP);

				menuBottom = drawY;
			}

			// Ads are laid out and painted only when no overlay is showing, and after the menu so
			// they draw on top of it.
			if (!resetDone && !alreadyReset) {

				if (Platform.isAdEnabled()) {

					// Extends menuBottom one wide-button height so the ad area begins below the
					// last row rather than at its top.
					menuBottom += Initializer.wideButton.getHeight();

					// The reserved area runs from 25 px above the panel to 25 px below the last
					// row. The level screen computes its panel top directly instead of using
					// panelTop.
					if (screenState == 0)
						Platform.setAdArea(getWidth(), getHeight(), panelTop - 25, menuBottom + 25);
					else if (screenState == modeScreen)
						Platform.setAdArea(getWidth(), getHeight(),
								getHeight() / 2 - modeBackground.getHeight() / 2 - 25, menuBottom + 25);
					else if (screenState == resetPromptScreen)
						Platform.setAdArea(getWidth(), getHeight(), panelTop - 25, menuBottom + 25);

					if (Platform.hasTopAd()) {
						Platform.placeTopAd(getWidth(), 27);
						Platform.paintTopAd(g);
					}
					if (Platform.hasBottomAd()) {
						Platform.placeBottomAd(getWidth(), 27);
						Platform.paintBottomAd(g);
					}
				}
			}
		} else {
			//------------------------for other device sizes----------------------//
			g.setColor(0x000000);
			// Unsupported sizes get a black screen with a white rounded band four bold-font lines
			// tall, centred vertically and holding two centred text lines.
			g.fillRect(0, 0, screenW, screenH);
			g.setColor(0xffffff);
			g.setFont(MenuCanvas.boldFont);
			g.fillRoundRect(0, screenH / 2 - (MenuCanvas.boldFont.getHeight() << 1), screenW,
					MenuCanvas.boldFont.getHeight() << 2, 10, 10);
			g.setColor(0x000000);

			g.drawString("Not supported in this mode",
					screenW / 2 - MenuCanvas.boldFont.stringWidth("Not supported in this mode") / 2,
					screenH / 2 - MenuCanvas.boldFont.getHeight(), Graphics.TOP | Graphics.LEFT);
			g.drawString("Please turn into Normal mode",
					screenW / 2 - MenuCanvas.boldFont.stringWidth("Please turn into Normal mode") / 2, screenH / 2,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	protected final void pointerPressed(int x, int y) {
		// Presses are dropped while an overlay shows, so a tap cannot act before the message
		// clears.
		if (!resetDone && !alreadyReset) {

			// Stored for paint's hit tests; the repaint at the end is what turns this point into
			// focus.
			pointerX = x;
			pointerY = y;
			// a tap chooses only what lies under it (paint focuses that), not what the keys left focused
			focusIndex = -1;
			modeFocus = -1;
			resetPromptFocus = -1;
			// Clears the grid selection and the chosen level so that only the grid's own pressAt
			// below can pick one.
			levelGrid.selected = -1;
			levelGrid.currentLevel = 0;

			if (Platform.isAdEnabled()) {

				// With ads on, a press above panelTop + 5 focuses the top ad, a press below
				// menuBottom - 2 focuses the bottom ad, and any other press unfocuses both;
				// pointerReleased opens a focused ad.
				if (pointerX > 0 && pointerX < getWidth() && pointerY > 0 && pointerY < panelTop + 5) {
					if (Platform.isAdEnabled())
						Platform.setTopAdFocused(true);
				} else if (pointerX > 0 && pointerX < getWidth() && pointerY < getHeight()
						&& pointerY > menuBottom - 2) {
					if (Platform.isAdEnabled())
						Platform.setBottomAdFocused(true);
				} else {
					Platform.setTopAdFocused(false);
					Platform.setBottomAdFocused(false);
				}
			}

			// Only presses inside the grid band on the level screen reach the grid; release then
			// reads currentLevel or selected from it.
			if (screenState == modeScreen && y >= touchTop && y <= touchBottom) {
				levelGrid.pressAt(x, y);
			}
			repaint();
		}
	}

	// Logic for selected value 0 to 4
	private void activateMainButton(int index) {

		// The grid band is computed before the switch on every call, even for back or no focus. At
		// 320 px tall the panel is 270 px, so with a 40 px special button touchTop = 160 - 135 +
		// 40 + 10 = 75.
		focusIndex = index;
		touchTop = getHeight() / 2 - modeBackground.getHeight() / 2 + Initializer.todaySpecialUnselectedImage.getHeight()
				+ 10;
		// Bottom of the band is the screen height minus the bottom ad, the bottom-row button and
		// 10 px. With no ad height and a 40 px button that is 320 - 0 - 40 - 10 = 270.
		touchBottom = getHeight() - Platform.getBottomAdHeight() - Initializer.buttonFocused.getHeight() - 10;
		// setup runs on each call, so the grid always uses the current screen size and band.
		levelGrid.setup(Initializer.unlockSelectedImage, Initializer.lockImage, getWidth(), getHeight(), touchTop, touchBottom,
				Graphics.LEFT | Graphics.TOP);
		// Cases 0 to 3 differ only in the difficulty stored. Each opens the level screen with
		// focus on the top ad when ads are on, or on today's special otherwise.
		switch (focusIndex) {
		case 0: // Easy
			midlet.gameState.difficulty = 0;
			screenState = modeScreen;

			if (Platform.isAdEnabled()) {
				midlet.display.setCurrent(this);
				Platform.setTopAdFocused(true);
				Platform.setBottomAdFocused(false);
				this.focusIndex = -1;
				this.modeFocus = -1;

			} else {
				midlet.display.setCurrent(this);
				this.focusIndex = 0;
				this.modeFocus = 0;
			}

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		case 1: // Medium
			midlet.gameState.difficulty = 1;
			screenState = modeScreen;

			if (Platform.isAdEnabled()) {
				midlet.display.setCurrent(this);
				Platform.setTopAdFocused(true);
				Platform.setBottomAdFocused(false);
				this.focusIndex = -1;
				this.modeFocus = -1;

			} else {
				midlet.display.setCurrent(this);
				this.focusIndex = 0;
				this.modeFocus = 0;
			}

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		case 2: // Hard
			midlet.gameState.difficulty = 2;
			screenState = modeScreen;

			if (Platform.isAdEnabled()) {
				midlet.display.setCurrent(this);
				Platform.setTopAdFocused(true);
				Platform.setBottomAdFocused(false);
				this.focusIndex = -1;
				this.modeFocus = -1;

			} else {
				midlet.display.setCurrent(this);
				this.focusIndex = 0;
				this.modeFocus = 0;
			}

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		case 3: // Difficult
			{
				midlet.gameState.difficulty = 3;
			screenState = modeScreen;

			if (Platform.isAdEnabled()) {
				midlet.display.setCurrent(this);
				Platform.setTopAdFocused(true);
				Platform.setBottomAdFocused(false);
				this.focusIndex = -1;
				this.modeFocus = -1;

			} else {
				midlet.display.setCurrent(this);
				this.focusIndex = 0;
				this.modeFocus = 0;
			}

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		}
		case 4: // back
		{
			// Back returns to the menu canvas with its first item focused.
			midlet.menu.mainFocus = 0;
			if (Platform.isAdEnabled()) {
				midlet.display.setCurrent(midlet.menu);
			} else {
				midlet.display.setCurrent(midlet.menu);

			}
			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		}

		// Reached by -1 or -2, for example on a release with nothing focused: only the grid setup
		// above takes effect.
		default:

		}
	}

	/**
	 * x and y are used only in the grid branch test. keyReleased passes touchTop and touchBottom
	 * here, so y always lies inside the band and a key release with no button focused falls
	 * through to the grid branch.
	 */
	private void activateModeButton(int i, int x, int y) {

		modeFocus = i;
		// Today's special acts only when no grid cell is selected; a selected cell takes
		// precedence.
		if (modeFocus == 0 && levelGrid.selected < 0) {// today
				// Picks 5, 10 or 15 with equal chance.
				midlet.gameState.levelNumber = levelChoices[new Random().nextInt(3)];
				// Recorded in the grid so the retry choices, which read currentLevel, replay the
				// same random level.
				levelGrid.currentLevel = midlet.gameState.levelNumber;

				System.out.println(" Todays level " + midlet.gameState.levelNumber);
				playing = true;

				// Lives start at 0 and levelStartLives copies that, so a retry starts the same
				// way.
				midlet.gameState.lives = 0;
				levelStartLives = midlet.gameState.lives;
				// The static loading flag and the cleared reward and skip flags are set before the
				// loading screen takes over.
				GameState.imageLoading = true;
				midlet.gameState.rewardPending = false;
				midlet.gameState.skipRequested = false;

				// ------------------------------------Initiate with level----------------------------------//

				if (Platform.isAdEnabled()) {
					Platform.show(midlet.menu.loadingScreen);
				} else {
					midlet.display.setCurrent(midlet.menu.loadingScreen);
				}

				if (StatusIcons.soundEnabled)
					midlet.soundManager.playSound('T');

				if (StatusIcons.vibrationEnabled)
					midlet.display.vibrate(500);

		} else if (modeFocus == 1 && (levelGrid.selected < 0 || levelGrid.selected >= levelGrid.images.length)) { // back

			// Returns to the main screen with focus on the top ad when ads are on, or on the first
			// difficulty otherwise.
			screenState = 0;
			if (Platform.isAdEnabled()) {
				focusIndex = -1;
				modeFocus = -1;
				levelGrid.selected = -1;
				Platform.setTopAdFocused(true);
				Platform.setBottomAdFocused(false);

			} else {
				focusIndex = 0;
				modeFocus = 0;
				levelGrid.selected = -1;
			}
			playing = false;

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

		} else if (modeFocus == 2) { // reset

			// The stored value for this difficulty decides the branch: above 1 opens the confirm
			// prompt, and 1 or less shows the "Already Reset" overlay instead.
			int unlockedLevels = midlet.menu.game.recordStore.loadValue(midlet.gameState.difficulty);
			if (unlockedLevels > 1) {
				screenState = resetPromptScreen;
				if (Platform.isAdEnabled()) {
					Platform.setTopAdFocused(true);
					Platform.setBottomAdFocused(false);
					focusIndex = -1;
					resetPromptFocus = -1;
					modeFocus = -1;
					levelGrid.selected = -1;

				} else {
					focusIndex = 0;
					resetPromptFocus = 0;
					modeFocus = 0;
					levelGrid.selected = -1;
				}

				playing = false;
			} else {
				alreadyReset = true;
				messageTimer = 0;
			}

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

		} else if (levelGrid.currentLevel > 0 || (y >= touchTop && y <= touchBottom)) {

			playing = false;
			levelGrid.release();

			// Starts a level only within 1..unlockedLevels; for example, with 3 unlocked, a
			// currentLevel of 4 does nothing.
			if (levelGrid.currentLevel > 0 && levelGrid.currentLevel <= levelGrid.unlockedLevels)

				try {
					midlet.gameState.levelNumber = levelGrid.currentLevel;
					midlet.gameState.lives = 0;

					levelStartLives = midlet.gameState.lives;
					GameState.imageLoading = true;
					midlet.gameState.rewardPending = false;
					midlet.gameState.skipRequested = false;

					// Clears the selection so the grid shows nothing chosen when this screen
					// returns.
					levelGrid.selected = -1;
					if (Platform.isAdEnabled()) {
						Platform.show(midlet.menu.loadingScreen);
					} else {
						midlet.display.setCurrent(midlet.menu.loadingScreen);
					}

					if (StatusIcons.soundEnabled)
						midlet.soundManager.playSound('T');

					if (StatusIcons.vibrationEnabled)
						midlet.display.vibrate(500);

				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	protected final void pointerReleased(int x, int y) {

		// Opens an ad that the matching press focused; the code below clears both ad focus flags
		// whether or not one opened.
		if (Platform.isAdEnabled() && Platform.hasTopAd() && Platform.isTopAdFocused()) {
			Platform.openTopAd();
			Platform.setTopAdFocused(false);
			Platform.setBottomAdFocused(false);
		}

		if (Platform.isAdEnabled() && Platform.hasBottomAd() && Platform.isBottomAdFocused()) {
			Platform.openBottomAd();
			Platform.setBottomAdFocused(false);
			Platform.setTopAdFocused(false);
		}

		Platform.setTopAdFocused(false);
		Platform.setBottomAdFocused(false);
		// Dispatch uses the focus that paint derived from the press position.
		if (screenState == 0) {
			activateMainButton(focusIndex);

		} else if (screenState == modeScreen) {
			activateModeButton(modeFocus, x, y);
		} else if (screenState == resetPromptScreen) {
			activateResetPromptButton(resetPromptFocus);
		}
		// Moves the pointer off screen and clears focusIndex so the next paint shows no stale
		// highlight. modeFocus and resetPromptFocus stay until the next press clears them.
		pointerX = -100;
		pointerY = -100;
		focusIndex = -1;
		repaint();
	}

	protected final void pointerDragged(int x, int y) {

		// Drags are forwarded only inside the grid band.
		if (y >= touchTop && y <= touchBottom) {
			levelGrid.dragTo(x, y);
		}

		repaint();
	}

	protected final void keyPressed(int keyCode) {
		// The select-type codes (-5, -6, -7, KEY_NUM5) open an ad only if its flag is set and
		// either focus field holds that ad's sentinel.
		if ((keyCode == -5 || keyCode == -6 || keyCode == KEY_NUM5 || keyCode == -7) && Platform.isAdEnabled()) {
			if (Platform.hasTopAd() && Platform.isTopAdFocused() && (focusIndex == -1 || modeFocus == -1)) {
				Platform.openTopAd();
				Platform.setTopAdFocused(false);
			}

			if (Platform.hasBottomAd() && Platform.isBottomAdFocused() && (focusIndex == -2 || modeFocus == -2)) {
				Platform.openBottomAd();
				Platform.setBottomAdFocused(false);
			}
		}

		// Focus -1 is the top ad, -2 the bottom ad
		if (screenState == 0) {
			// Forward step. With ads and both slots present it runs 0,1,2,3,4,-2,-1,0: from the
			// last button it goes to the bottom ad (or the top ad if there is no bottom ad), from
			// the bottom ad to the top ad, and from the top ad (-1) the increment lands on 0.
			// Without ads it wraps from 4 to 0.
			if (keyCode == -2 || keyCode == KEY_NUM8) {
				if (Platform.isAdEnabled()) {
					if (focusIndex == buttonImages.length - 1) {
						if (Platform.hasBottomAd()) {
							focusIndex = -2;
							Platform.setBottomAdFocused(true);
							Platform.setTopAdFocused(false);
						} else if (Platform.hasTopAd()) {
							focusIndex = -1;
							Platform.setBottomAdFocused(false);
							Platform.setTopAdFocused(true);
						}
					} else if (focusIndex != -2 && !Platform.isBottomAdFocused()) {
						focusIndex++;
						Platform.setTopAdFocused(false);
						Platform.setBottomAdFocused(false);
					} else {
						System.out.println("hellloo oooo " + focusIndex);
						focusIndex = -1;
						Platform.setBottomAdFocused(false);
						Platform.setTopAdFocused(true);
					}
				} else if (focusIndex == buttonImages.length - 1) {
					focusIndex = 0;
				} else {
					focusIndex++;
				}

			} else if (keyCode == -1 || keyCode == KEY_NUM2) {
				// Backward step. With ads it runs 0,-1,-2,4,3: from 0 to the top ad (or the bottom
				// ad), from the top ad to the bottom ad, and from the bottom ad to the last
				// button. Without ads any value at or below 0 wraps to 4.
				if (Platform.isAdEnabled()) {
					if (focusIndex == 0) {
						if (Platform.hasTopAd()) {
							Platform.setTopAdFocused(true);
							Platform.setBottomAdFocused(false);
							focusIndex = -1;
						} else if (Platform.hasBottomAd()) {
							Platform.setTopAdFocused(false);
							Platform.setBottomAdFocused(true);
							focusIndex = -2;
						}
					} else if (focusIndex != -1 && !Platform.isTopAdFocused()) {
						if (focusIndex != -2 && !Platform.isBottomAdFocused()) {
							focusIndex--;
							Platform.setTopAdFocused(false);
							Platform.setBottomAdFocused(false);
						} else {
							Platform.setTopAdFocused(false);
							Platform.setBottomAdFocused(false);
							focusIndex = buttonImages.length - 1;
						}
					} else {
						Platform.setTopAdFocused(false);
						Platform.setBottomAdFocused(true);
						focusIndex = -2;
					}
				} else if (focusIndex <= 0) {
					focusIndex = buttonImages.length - 1;
				} else {
					focusIndex--;
				}
			}
		} else if (screenState == modeScreen) {
			// Forward keys cycle the three buttons only while focus is off today's special and the
			// grid has no real selection. From focus 0 they go to the grid's handleKey, so moving
			// forward from the special enters the thumbnails.
			if (keyCode == -4 || keyCode == KEY_NUM6 || keyCode == -2 || keyCode == KEY_NUM8) {

				if (modeFocus != 0 && (levelGrid.selected < 0 || levelGrid.selected >= levelGrid.images.length)) {
					levelGrid.selected = -1;
					if (Platform.isAdEnabled()) {
						// With ads: 1 goes to 2, 2 goes to the bottom ad (or the top ad), the
						// bottom ad goes to the top ad, and the top ad increments to 0. Without
						// ads 2 wraps to 0.
						if (modeFocus == 2) {
							if (Platform.hasBottomAd()) {
								modeFocus = -2;
								Platform.setBottomAdFocused(true);
								Platform.setTopAdFocused(false);
							} else if (Platform.hasTopAd()) {
								modeFocus = -1;
								Platform.setBottomAdFocused(false);
								Platform.setTopAdFocused(true);
							}
						} else if (modeFocus != -2 && !Platform.isBottomAdFocused()) {
							modeFocus++;
							Platform.setTopAdFocused(false);
							Platform.setBottomAdFocused(false);
						} else {
							modeFocus = -1;
							Platform.setBottomAdFocused(false);
							Platform.setTopAdFocused(true);
						}
					} else if (modeFocus == 2) {
						modeFocus = 0;
					} else {
						modeFocus++;
					}

					// Mirrors the focus into the grid: images.length marks back, and -1 means no
					// thumbnail.
					if (modeFocus == 1)
						levelGrid.selected = levelGrid.images.length;
					else
						levelGrid.selected = -1;

				} else
					levelGrid.handleKey(keyCode);
			} else if (keyCode == -3 || keyCode == KEY_NUM4 || keyCode == -1 || keyCode == KEY_NUM2) {
				// Backward keys cycle only while focus is not on back and no thumbnail is
				// selected. On back, or inside the grid, the grid handles the key, so moving back
				// from the back button goes into the thumbnails.
				if (modeFocus != 1 && (levelGrid.selected < 0)) {
					levelGrid.selected = -1;
					if (Platform.isAdEnabled()) {
						// With ads: 0 goes to the top ad (or the bottom ad), the top ad goes to
						// the bottom ad, the bottom ad goes to 2, and 2 goes to 1. Without ads any
						// value at or below 0 wraps to 2.
						if (modeFocus == 0) {
							if (Platform.hasTopAd()) {
								Platform.setTopAdFocused(true);
								Platform.setBottomAdFocused(false);
								modeFocus = -1;
							} else if (Platform.hasBottomAd()) {
								Platform.setTopAdFocused(false);
								Platform.setBottomAdFocused(true);
								modeFocus = -2;
							}
						} else if (modeFocus != -1 && !Platform.isTopAdFocused()) {
							if (modeFocus != -2 && !Platform.isBottomAdFocused()) {
								modeFocus--;
								Platform.setTopAdFocused(false);
								Platform.setBottomAdFocused(false);
							} else {
								Platform.setTopAdFocused(false);
								Platform.setBottomAdFocused(false);
								modeFocus = 2;
							}
						} else {
							Platform.setTopAdFocused(false);
							Platform.setBottomAdFocused(true);
							modeFocus = -2;
						}
					} else if (modeFocus <= 0) {
						modeFocus = 2;
					} else {
						modeFocus--;
					}

					if (modeFocus == 1)
						levelGrid.selected = levelGrid.images.length;
					else
						levelGrid.selected = -1;

				} else
					levelGrid.handleKey(keyCode);
			}

		}

		else if (screenState == resetPromptScreen) {
			// With ads, forward runs 0,1,-2,-1,0. The bottom ad is focused from 1 without checking
			// that it exists. Without ads the two buttons toggle.
			if (keyCode == -2 || keyCode == KEY_NUM8) {
				if (Platform.isAdEnabled()) {
					if (!Platform.isTopAdFocused() && resetPromptFocus != -1) {
						if (!Platform.isBottomAdFocused() && resetPromptFocus != -2) {
							if (resetPromptFocus == 0) {
								resetPromptFocus = 1;
							} else if (resetPromptFocus == 1) {
								resetPromptFocus = -2;
								Platform.setBottomAdFocused(true);
								Platform.setTopAdFocused(false);
							}
						} else {
							resetPromptFocus = -1;
							Platform.setBottomAdFocused(false);
							Platform.setTopAdFocused(true);
						}
					} else {
						resetPromptFocus = 0;
						Platform.setBottomAdFocused(false);
						Platform.setTopAdFocused(false);
					}
				} else if (resetPromptFocus == 0) {
					resetPromptFocus = 1;
				} else if (resetPromptFocus == 1) {
					resetPromptFocus = 0;
				}
			} else if (keyCode == -1 || keyCode == KEY_NUM2) {
				// With ads, backward runs 1,0,-1,-2,1. Without ads it toggles the same way as
				// forward.
				if (Platform.isAdEnabled()) {
					if (!Platform.isTopAdFocused() && resetPromptFocus != -1) {
						if (!Platform.isBottomAdFocused() && resetPromptFocus != -2) {
							if (resetPromptFocus == 0) {
								resetPromptFocus = -1;
								Platform.setBottomAdFocused(false);
								Platform.setTopAdFocused(true);
							} else if (resetPromptFocus == 1) {
								resetPromptFocus = 0;
							}
						} else {
							resetPromptFocus = 1;
							Platform.setBottomAdFocused(false);
							Platform.setTopAdFocused(false);
						}
					} else {
						resetPromptFocus = -2;
						Platform.setBottomAdFocused(true);
						Platform.setTopAdFocused(false);
					}
				} else if (resetPromptFocus == 0) {
					resetPromptFocus = 1;
				} else if (resetPromptFocus == 1) {
					resetPromptFocus = 0;
				}
			}
		}
		repaint();
	}

	protected final void keyReleased(int keyCode) {
		// Only the select codes -5 and KEY_NUM5 act, and on release, so an ad opened by keyPressed
		// is handled first.
		if (keyCode == -5 || keyCode == KEY_NUM5) {
			if (screenState == 0) {
				activateMainButton(focusIndex);
			} else if (screenState == modeScreen) {
				activateModeButton(modeFocus, touchTop, touchBottom);
			} else if (screenState == resetPromptScreen) {
				activateResetPromptButton(resetPromptFocus);
			}
			// Parks the pointer off screen so a stale tap position cannot override key focus on
			// the next paint.
			pointerX = -100;
			pointerY = -100;
			repaint();
		}
	}

	public final void showNotify() {
		if (Platform.isAdEnabled()) {
			// With ads the menu's timer runs only while this canvas is shown; hideNotify stops it.
			midlet.menu.startTimer();
		}

		// Focus is reset on each show: to the top ad when ads are on, or to the first item on
		// every screen otherwise.
		if (Platform.isAdEnabled()) {
			focusIndex = -1;
			modeFocus = -1;
			resetPromptFocus = -1;
			levelGrid.selected = -1;
			Platform.setTopAdFocused(true);
			Platform.setBottomAdFocused(false);

		} else {
			focusIndex = 0;
			modeFocus = 0;
			resetPromptFocus = 0;
			levelGrid.selected = -1;

		}
	}

	public final void hideNotify() {
		if (Platform.isAdEnabled()) {
			midlet.menu.stopTimer();
		}

	}

	private void activateResetPromptButton(int i) {

		switch (i) {
		case 0: // yes, reset the mode's progress

			// Writes 1 for this difficulty, the same value the constructor seeds. Then it deletes
			// each record listed in SaveRecord.recordIds, one for each urls entry. Errors are only
			// logged, and the success overlay still shows.
			recordStore.saveValue(midlet.gameState.difficulty, 1);
			try {
				recordStore.load();
				if (SaveRecord.urls.length > 0) {
					for (int j = 0; j < SaveRecord.urls.length; j++) {
						recordStore.deleteRecord(SaveRecord.recordIds[j]);
					}
				}
			} catch (Exception e) {
				System.out.println("In Record " + e);
			}

			// Returns to the level screen with resetDone set, which shows the timed success
			// overlay.
			screenState = modeScreen;

			resetDone = true;
			messageTimer = 0;

			if (playing)
				playing = false;
			// Clears lives and the chosen level so no earlier level can be replayed from the
			// result menus.
			midlet.gameState.lives = 0;
			levelGrid.currentLevel = 0;
			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;

		case 1: // no

			// No leaves progress untouched and returns to the level screen.
			screenState = modeScreen;

			if (Platform.isAdEnabled()) {
				midlet.display.setCurrent(this);
			} else {
				midlet.display.setCurrent(this);
			}

			if (playing)
				playing = false;
			midlet.gameState.lives = 0;
			levelGrid.currentLevel = 0;
			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		default:

		}
	}

	/**
	 * Choice index from the result menu: 0 replays, 1 goes to the level screen, 2 goes to the next
	 * level and 3 sets the skip request.
	 */
	public final void onResultChoice(int i) {
		switch (i) {
		case 0:
			// Replays the grid's current level with the lives it started with, then unpauses and
			// hides the result.
			midlet.gameState.levelNumber = levelGrid.currentLevel;
			midlet.gameState.lives = levelStartLives;
			midlet.display.setCurrent(midlet.gameState);
			midlet.gameState.start();
			midlet.gameState.paused = false;
			GameState.showingResult = false;

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;

		case 1: // mode
			screenState = modeScreen;

			if (Platform.isAdEnabled()) {
				midlet.display.setCurrent(this);
			} else {
				midlet.display.setCurrent(this);
			}
			midlet.gameState.lives = 0;
			levelGrid.currentLevel = 0;
			// The game's timer is stopped when leaving for the level screen, so the game does not
			// keep running behind it.
			midlet.gameState.stopTimer();
			if (playing)
				playing = false;

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;

		case 2:

			GameState.showingResult = true;
			midlet.gameState.levelDone = true;

			// Both level images are dropped before deciding where to go.
			midlet.gameState.levelImage = null;
			midlet.gameState.loadedImage = null;

			// Level 20 or above ends the run on the main screen with the game's pointer and hover
			// cleared. For example, finishing level 19 calls nextLevel, while finishing level 20
			// returns to the main screen.
			if (midlet.gameState.levelNumber >= 20) {
				midlet.menu.game.screenState = 0;
				midlet.display.setCurrent(midlet.menu.game);
				midlet.gameState.lives = 0;
				midlet.menu.game.levelGrid.currentLevel = 0;
				midlet.gameState.pointerX = -100;
				midlet.gameState.pointerY = -100;
				midlet.gameState.hoverIndex = -1;
			} else {
				midlet.gameState.nextLevel();
				// Captured after nextLevel so a later retry of the new level restores these lives.
				levelStartLives = midlet.gameState.lives;

			}

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;

		case 3:
			GameState.showingResult = true;

			midlet.gameState.skipRequested = true;

			// With ads the game is shown directly; otherwise it goes through midlet.showScreen.
			if (Platform.isAdEnabled()) {
				midlet.display.setCurrent(midlet.gameState);
			} else
				midlet.showScreen(midlet.gameState);

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		default:
		}
	}

	/**
	 * Game-over choices: 0 retries the current level with its starting lives, and 1 returns to the
	 * level screen and stops the game timer.
	 */
	public final void onGameOverChoice(int i) {
		switch (i) {
		case 0:
			midlet.gameState.levelNumber = levelGrid.currentLevel;
			midlet.gameState.lives = levelStartLives;
			midlet.display.setCurrent(midlet.gameState);
			midlet.gameState.start();
			midlet.gameState.paused = false;
			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		case 1: // mode
			screenState = modeScreen;
			if (Platform.isAdEnabled()) {
				midlet.display.setCurrent(this);
			} else {
				midlet.display.setCurrent(this);
			}
			if (playing)
				playing = false;
			midlet.gameState.lives = 0;
			levelGrid.currentLevel = 0;
			midlet.gameState.stopTimer();

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		default:
		}
	}

	public final void onPauseChoice(int i) {
		switch (i) {
		case 0:
			// Resume clears the pause and result flags and calls the game's showNotify directly.
			midlet.gameState.showingPauseMenu = false;
			midlet.gameState.pauseButtonUp = true;
			midlet.gameState.showNotify();
			midlet.gameState.helpFromGameOver = false;
			midlet.gameState.paused = false;
			GameState.showingResult = false;
			midlet.gameState.lifeLost = false;

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		case 1: // mode
			screenState = modeScreen;
			if (Platform.isAdEnabled()) {
				midlet.display.setCurrent(this);
			} else {
				midlet.display.setCurrent(this);
			}
			if (playing)
				playing = false;
			midlet.gameState.lives = 0;
			levelGrid.currentLevel = 0;
			midlet.gameState.stopTimer();
			midlet.gameState.helpFromGameOver = false;
			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		case 2:
			// Restart reloads the current level with its starting lives and closes the pause menu.
			midlet.gameState.levelNumber = levelGrid.currentLevel;
			midlet.gameState.lives = levelStartLives;
			if (Platform.isAdEnabled()) {
				Platform.show(midlet.gameState);
			} else {
				midlet.display.setCurrent(midlet.gameState);
			}
			midlet.gameState.start();
			midlet.gameState.showingPauseMenu = false;
			midlet.gameState.pauseButtonUp = true;
			midlet.gameState.helpFromGameOver = false;

			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		case 3: // help
			// Help keeps the pause menu flagged and sets helpFromGameOver, which the other three
			// choices clear.
			midlet.gameState.showingPauseMenu = true;
			midlet.gameState.pauseButtonUp = false;

			// Resets the static scroll position so help opens at the top.
			ScrollText.scrollBarY = 0;
			ScrollText.scrollOffsetY = 0;
			midlet.menu.helpScreen
					.setHelpText(" >        Help  >    >      You can select from 4  >       different modes of  >      game \u2013 Easy, Medium,  >     Hard, & Difficult. >    >      In each mode you will get 20  >       different levels to play. >    >      You will get 2 lives to clear  >       a level. >    >      Four balls are present at  >       all four sides of the  >   \t screen. Use navigation keys  >   \t or 2,4,6,8 to select a ball. >       Press 5 or OK to cut  >       through the image  >       with the help of  >       the balls.  >    >      Following obstacles will  >       appear in the game - >    >      1. Blue ball \u2013 is the normal ball  >         which will stay in the game,  >         colliding with it will end one life. >    >      2. Red ball - will decrease  >         user's speed for 10 seconds. >    >      3. Black ball - will increase the  >         number of the blue balls >         will be doubled. >    >      4. Gray ball \u2013 will increase the        speed of blue balls  >         for 10 seconds. >    >      5. Pink ball \u2013 will increase the        size of blue balls   >          for 10 seconds >    >      6. Orange ball \u2013 will intersect  >         the path, but will not  >     reduce life. >    >      7. Fire object \u2013 will delete the        drawn path if collides  >         with it. >    >    >      Following powers will appear in the game - >    >      1. Purple ball \u2013 will decrease  >      the speed of the blue  >      balls for 10 seconds. >    >      2. Green ball \u2013 will add one    more life, only appears  >          for 10 seconds. >    >      3. 'Bolt' icon \u2013 will increase >          player's speed >    for 10 seconds.  >    >      4. 'Pause' icon \u2013 will pause all  >         the  moving balls  >     for 5 seconds. >    >      5. 'Three balls' icon \u2013 will  >     pause all the balls in  >     corner for 5 seconds. >    >      6. 'Bomb' icon \u2013 will make >     all the balls explode. >    >    >      7. '25%' icon \u2013 25% of  >      covered area will  >     be cleared. >    >      8. 'Invisible' icon \u2013 the path  >          will not be affected by    >          the moving balls or  >      any obstacles. >    >    >    >   ");

			Platform.isAdEnabled();
			midlet.display.setCurrent(midlet.menu.helpScreen);

			midlet.gameState.helpFromGameOver = true;
			if (StatusIcons.soundEnabled)
				midlet.soundManager.playSound('T');

			if (StatusIcons.vibrationEnabled)
				midlet.display.vibrate(500);

			break;
		default:
		}
	}

}
