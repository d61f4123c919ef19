/*
 * Draws and drives two menus on one canvas, chosen by currentScreen: a main list (play, options,
 * an optional extra entry, help, quit) and an options list (sound and vibration toggles, an entry
 * calling midlet.tick(), an optional extra entry, back). Keys, pointer and paint share
 * mainFocus/optionFocus, where 0 and up index the shown images and -1/-2 hand focus to the
 * Platform top and bottom bars. paint both draws and hit-tests the last pointer press, and
 * releases act on what it found. initMenus must run before the first paint. While Platform is
 * enabled, a Timer ticks the canvas every 100 ms during visibility.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Platform;

public final class MenuCanvas extends Canvas {
	public StartMidlet midlet;

	public HelpScreen helpScreen;

	/**
	 * Small monospace fonts shared by all instances; boldFont draws the unsupported-mode warning,
	 * normalFont is set at the start of the normal paint path.
	 */
	public static Font normalFont = Font.getFont(Font.FACE_MONOSPACE,  Font.STYLE_PLAIN, Font.SIZE_SMALL); 
	public static Font boldFont = Font.getFont(Font.FACE_MONOSPACE,  Font.STYLE_BOLD, Font.SIZE_SMALL);

	/**
	 * Non-null only between startTimer and stopTimer; a cancelled java.util.Timer cannot be
	 * scheduled again, so stopTimer drops it and startTimer builds a new one.
	 */
	private Timer timer;

	/**
	 * Main entry images in display order; an index here is also the meaning of mainFocus and of
	 * the argument to selectMainItem. Filled by initMenus.
	 */
	private Image[] mainMenuImages;

	/**
	 * Options entry images; paint always draws the last one as the narrow back button. Filled by
	 * initMenus with 4 or 5 entries.
	 */
	private Image[] optionMenuImages;
	
	// -1 and -2 mark focus on the top and bottom bars
  private int optionFocus = -1;

	/**
	 * Size of the wide button image, read once in the constructor; all entry layout and hit tests
	 * use it.
	 */
	int buttonWidth;

	int buttonHeight;

	/**
	 * Left edge and running top edge of the entry being laid out; paint recomputes both on every
	 * frame.
	 */
	private int menuX;

	private int menuY;

/**
 * Vertical gap between entries, set to 2 in paint.
 */
private int spacing;
  GameCanvas game;
  SplashCanvas loadingScreen;
	/**
	 * 0 shows the main list, optionsScreenId shows the options list; both are drawn by this same
	 * canvas.
	 */
	int currentScreen;
	int previousScreen;

	public int score;
	public int greenHintShown = 0;
	public int ballHintShown;

	public int loadingStep;

	public int blackHintShown;
	public int grayHintShown;

	public int redHintShown;
	public int pinkHintShown;
	public int purpleHintShown;
	public boolean hasExtraMainItem;

	/**
	 * True when sizeChanged rejected the size; paint then shows only a warning, and all key and
	 * pointer handlers do nothing.
	 */
	private boolean unsupportedMode = false;
	/**
	 * Top of the entry area: the y of the title image, moved 25 px lower when an extra entry is
	 * shown. pointerPressed treats anything above separatorY + 5 as the top-bar region.
	 */
	private int separatorY = 0;
	/**
	 * Bottom of the list as set by paint, one button height lower once Platform is enabled;
	 * pointerPressed treats taps below it as the bottom-bar region.
	 */
	private int lastItemBottom = 0;

	/**
	 * Last pointer position; it starts at -10 and is parked at -100 after releases and keys, so
	 * paint's hit test matches no entry until a new press.
	 */
	private int pointerX = -10;

	private int pointerY = -10;

	// set by paint when the pointer lies on a menu entry: only then does a release select it
	private boolean pointerOnItem = false;

	/**
	 * Counts timer ticks from 0 to 9 between increments of GameConfig.elapsedSeconds.
	 */
	private int frameTick = 0;

	 /**
	  * Value of currentScreen that means the options list, set to 1 in the constructor.
	  */
	 private int optionsScreenId;
   /**
    * Panel images drawn behind the lists, both first sized 3*buttonWidth/2 - 15 wide by 9 button
    * heights; paint shrinks the options one to 7 heights when the extra option is absent.
    */
   private Image optionsBackground;
   private Image mainBackground;
	

	/**
	 * Stops the tick timer when the canvas is hidden, but only with Platform enabled, matching
	 * showNotify, which only starts it then.
	 */
	public final void hideNotify() {
		if (Platform.isEnabled()) {
			stopTimer();
		}
	}

	/**
	 * On each show, focus goes to the top bar (-1) when Platform is enabled, else to the first
	 * entry. selectOnRelease is cleared so a key release left over from the previous screen cannot
	 * select a main entry before a key is pressed here.
	 */
	public final void showNotify() {
		if (Platform.isEnabled()) {
			Platform.setBottomFocus(false);
			Platform.setTopFocus(true);
			mainFocus=-1;
			optionFocus=-1;
			
			selectOnRelease = false;
		} else {
		
			mainFocus=0;
			optionFocus=0;
			selectOnRelease = false;
		}
		if (Platform.isEnabled()) {
			startTimer();
		}

	}

	/**
	 * Builds the help, game and splash screens this menu opens and sizes the panels from the wide
	 * button: e.g. a 160x30 button gives 3*160/2 - 15 = 225 by 9*30 = 270. Menu images are not set
	 * here; initMenus must be called before the canvas is painted.
	 */
	public MenuCanvas(StartMidlet midlet, SplashCanvas2 mainScreen) {
        super();
        setFullScreenMode(true);
		this.midlet = midlet;

        helpScreen = new HelpScreen(this);
        game  =new GameCanvas(midlet); 
        loadingScreen = new SplashCanvas(midlet);
        currentScreen = 0;
        previousScreen = 0;
        optionsScreenId= 1;
       
        buttonWidth = Initializer.wideButton.getWidth();
        buttonHeight = Initializer.wideButton.getHeight();
        optionsBackground = Initializer.resize(Initializer.buttonBgImage, (3 * buttonWidth / 2 - 15),( 9 * buttonHeight ));
        mainBackground = Initializer.resize(Initializer.buttonBgImage, (3 * buttonWidth / 2 - 15),( 9 * buttonHeight ));
        ballHintShown = 0;
        loadingStep = 0;
        blackHintShown = 0;
        grayHintShown = 0;
        redHintShown = 0;
        pinkHintShown = 0;
        purpleHintShown = 0;
       
	}

	/**
	 * Fills both image arrays from the current flags. The options list gets 5 entries when
	 * Platform shows the extra option item, else 4, and records that in hasExtraOptionItem, which
	 * activateOption uses to map indexes. Sound and vibration entries show their on or off image
	 * per StatusIcons. The main list gets 5 or 4 entries by the same kind of check, with the extra
	 * entry at index 2, matching the index map in selectMainItem.
	 */
	public final void initMenus() {
		if (Platform.isExtraOptionItemShown()) {
			 hasExtraOptionItem = true;
			optionMenuImages = new Image[5];
			if (!StatusIcons.soundEnabled) {
				optionMenuImages[0] = Initializer.soundOffImage;
			} else {
				optionMenuImages[0] = Initializer.soundOnImage;
			}
			if (!StatusIcons.vibrationEnabled) {
				optionMenuImages[1] = Initializer.vibrationOffImage;
			} else {
				optionMenuImages[1] = Initializer.vibrationOnImage;
			}
			optionMenuImages[2] = Initializer.aboutImage;
			optionMenuImages[3] =Initializer.removeAdsImage;
			optionMenuImages[4] = Initializer.backImage;

		} else {
			 hasExtraOptionItem = false;
			optionMenuImages = new Image[4];
			if (!StatusIcons.soundEnabled) {
				optionMenuImages[0] = Initializer.soundOffImage;
			} else {
				optionMenuImages[0] = Initializer.soundOnImage;
			}
			if (!StatusIcons.vibrationEnabled) {
				optionMenuImages[1] = Initializer.vibrationOffImage;
			} else {
				optionMenuImages[1] = Initializer.vibrationOnImage;
			}
			optionMenuImages[2] = Initializer.aboutImage;		
			optionMenuImages[3] = Initializer.backImage;

		}
		if (Platform.isExtraMainItemShown()) {
			hasExtraMainItem = true;
			mainMenuImages = new Image[5];
			mainMenuImages[0] = Initializer.playImage;
			mainMenuImages[1] = Initializer.optionIconImage;
			mainMenuImages[2] = Initializer.freeAppsImage;
			mainMenuImages[3] = Initializer.helpImage;
			mainMenuImages[4] = Initializer.exitImage;

		} else {
			hasExtraMainItem =false;
			mainMenuImages = new Image[4];
			mainMenuImages[0] = Initializer.playImage;
			mainMenuImages[1] = Initializer.optionIconImage;
			mainMenuImages[2] = Initializer.helpImage;
			mainMenuImages[3] = Initializer.exitImage; 

		}
	}

	public final void showMainMenu() {
		midlet.setScreen(this);
	}

/**
 * Runs the options entry at optionFocus. With hasExtraOptionItem: 0 sound, 1 vibration, 2
 * midlet.tick(), 3 the extra option, 4 back; without it, back moves to 3. A toggle flips the
 * StatusIcons flag and swaps the image both in this list and in the game state's status icons. A
 * negative focus (a bar) matches no branch and does nothing.
 */
private void activateOption() {
	if(hasExtraOptionItem) {
 if (optionFocus == 0) {
			if (!StatusIcons.soundEnabled) {
				optionMenuImages[0] = Initializer.soundOnImage;
				// Icons slot 1 holds the sound image and slot 2 the vibration image, kept in step
				// with the options entry.
				midlet.gameState.statusIcons.icons[1] = Initializer.soundOnImage;
				StatusIcons.soundEnabled = true;
			} else if (StatusIcons.soundEnabled) {
				midlet.gameState.statusIcons.icons[1] = Initializer.soundOffImage;
				optionMenuImages[0] = Initializer.soundOffImage;
				StatusIcons.soundEnabled = false;
			}
			// Feedback reads the new state: switching sound on plays the tone, switching it off
			// stays silent; vibration toggles work the same way.
			if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	}
			
		} else if (optionFocus == 1) {
			if (!StatusIcons.vibrationEnabled) {
				optionMenuImages[1] = Initializer.vibrationOnImage;
				midlet.gameState.statusIcons.icons[2] = Initializer.vibrationOnImage;
				StatusIcons.vibrationEnabled = true;
			} else if (StatusIcons.vibrationEnabled) {
				optionMenuImages[1] = Initializer.vibrationOffImage;
				midlet.gameState.statusIcons.icons[2] = Initializer.vibrationOffImage;
				StatusIcons.vibrationEnabled = false;
			}
			if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	}
    } else if (optionFocus == 2) {
			midlet.tick();
			if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	}
      } else if (optionFocus == 3) {
      	Platform.openExtraOptionItem();
      	if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	}
 } else if (optionFocus == 4) {
                // Back: returns to the main list with focus handed to the top bar and top-bar
                // focus set.
                mainFocus = -1;
                optionFocus = -1;
                currentScreen = 0;
                Platform.setTopFocus(true);
                Platform.setBottomFocus(false);
                Platform.isEnabled();
                midlet.display.setCurrent(this);
                if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	
	  	}
            }
} else {
	
	if (optionFocus == 0) {
			if (!StatusIcons.soundEnabled) {
				optionMenuImages[0] = Initializer.soundOnImage;
				midlet.gameState.statusIcons.icons[1] = Initializer.soundOnImage;
				StatusIcons.soundEnabled = true;
			} else if (StatusIcons.soundEnabled) {
				midlet.gameState.statusIcons.icons[1] = Initializer.soundOffImage;
				optionMenuImages[0] = Initializer.soundOffImage;
				StatusIcons.soundEnabled = false;
			}
			if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	}
			
		} else if (optionFocus == 1) {
			if (!StatusIcons.vibrationEnabled) {
				optionMenuImages[1] = Initializer.vibrationOnImage;
				midlet.gameState.statusIcons.icons[2] = Initializer.vibrationOnImage;
				StatusIcons.vibrationEnabled = true;
			} else if (StatusIcons.vibrationEnabled) {
				optionMenuImages[1] = Initializer.vibrationOffImage;
				midlet.gameState.statusIcons.icons[2] = Initializer.vibrationOffImage;
				StatusIcons.vibrationEnabled = false;
			}
			if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	}
    } else if (optionFocus == 2) {
			midlet.tick();
			if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	}
      } else if (optionFocus == 3) {
	  		currentScreen = 0;
			
    // Here back sets focus by Platform state as showNotify does: top bar when enabled, first entry
    // otherwise.
    if(Platform.isEnabled()) {
                mainFocus = -1;
                optionFocus = -1;
                Platform.setTopFocus(true);
                Platform.setBottomFocus(false);
            } else {
              mainFocus=0;
optionFocus=0;

            }
        Platform.isEnabled();
        midlet.display.setCurrent(this);
       if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	}
          } 
	
	
}
  }

	/**
	 * Accepts the size when the width is 240 or the height is 320: 240x400 and 176x320 pass,
	 * 320x240 does not. Any other size switches to the warning screen.
	 */
	public final void sizeChanged(int width, int height) {
		if (width == 240 || height == 320) {
			unsupportedMode = false;
		} else {
			unsupportedMode = true;
		}
			repaint();
	}

	/**
	 * Draws the current list and, in the same pass, hit-tests the last pointer position against
	 * each entry, setting focus and pointerOnItem for pointerReleased. Needs initMenus to have
	 * run, since optionMenuImages is read even on the main screen. With Platform enabled it then
	 * reports the content bounds and paints the top and bottom bars.
	 */
	public final void paint(Graphics graphics) {
		int i;
		if (!unsupportedMode) {
			graphics.setFont(normalFont);
			graphics.setColor(0x0);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.drawImage(Initializer.uiBackground, (getWidth() / 2), (getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
			// Clips off the bottom 40 px of the screen for everything drawn after this.
			graphics.clipRect(0, 0, getWidth(), getHeight() - 40);
			spacing = 2;
			menuX = getWidth() / 2 - buttonWidth / 2;
			// Provisional menuY; the main and options branches below both overwrite it before
			// drawing any entry.
			menuY = getHeight() / 2 - ((optionMenuImages.length) * (buttonHeight + spacing)) / 2 - 30;
				          
			if (currentScreen == 0) {
				graphics.drawImage(mainBackground, (getWidth() / 2), (getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
  				} else if (currentScreen == optionsScreenId) {
  	
  			// Without the extra option the panel is rebuilt 7 button heights tall, and the clip
  			// narrows to that panel plus 20 px above and below it.
  			if(!hasExtraOptionItem  ) {	
  		optionsBackground = Initializer.resize(Initializer.buttonBgImage, (3 * buttonWidth / 2 - 15),( 7 * buttonHeight ));
 		graphics.clipRect(0, getHeight() / 2 - optionsBackground.getHeight() / 2-20, getWidth(),( 7 * buttonHeight+40 ));
				}
  				graphics.drawImage(optionsBackground, (getWidth() / 2), (getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
  
  			}
			if (currentScreen == 0) {
				if(Platform.isEnabled()) {
				// The title image sits 10 px below the panel top with Platform enabled, 20 px
				// otherwise; entries start after the title height plus spacing + 5.
				menuY = (getHeight() / 2 - mainBackground.getHeight() / 2 + 10);
			
			} else {
			menuY =(getHeight() / 2 - mainBackground.getHeight() / 2+20);
				}
				separatorY = menuY;
				graphics.drawImage(Initializer.menuImage, menuX-15, menuY, Graphics.TOP | Graphics.LEFT);
				menuY += Initializer.menuImage.getHeight() + spacing+5;

				// With an extra entry and Platform enabled, entries start 30 px lower and
				// separatorY marks the gap, which widens the top-bar tap region in pointerPressed.
				if (hasExtraMainItem && Platform.isEnabled()) {
				
					separatorY = menuY + 25;
					menuY = separatorY + 5;
				}
				for (i = 0; i < mainMenuImages.length; i++) {
	
					// Strict bounds: a pointer exactly on a button edge hits nothing. A hit
					// focuses that entry before it is drawn, so the highlight follows the press.
					if (pointerX > menuX && pointerX < (menuX + buttonWidth) && pointerY > menuY && pointerY < (menuY + buttonHeight)) {
						pointerOnItem = true;
						mainFocus = i;
					}
					if (mainFocus == i) {
						graphics.drawImage(Initializer.wideButtonFocused, menuX, menuY, Graphics.TOP | Graphics.LEFT);
					} else {
						graphics.drawImage(Initializer.wideButton, menuX, menuY, Graphics.TOP | Graphics.LEFT);
					}

					graphics.drawImage(mainMenuImages[i], menuX + buttonWidth / 2 - (mainMenuImages[i].getWidth()) / 2, menuY + buttonHeight / 2 - (mainMenuImages[i].getHeight()) / 2,  Graphics.TOP | Graphics.LEFT);
					menuY += buttonHeight + spacing;
				}
				// Top of the last entry; it becomes that entry's bottom once the Platform step
				// adds buttonHeight. E.g. 4 entries from y=100, 30 px tall, spacing 2: menuY ends
				// at 228, this gives 196, then 226.
				lastItemBottom = menuY - buttonHeight - spacing;
		
			} else if (currentScreen == optionsScreenId) {
			    
			    
			    if (Platform.isEnabled()) {
				// The options list top depends on the entry count: e.g. height 400, 4 entries, 30
				// px buttons gives 200 - 4*32 + 40 = 112 with Platform, 132 without.
				menuY =(getHeight() / 2 - (optionMenuImages.length *  (spacing + Initializer.wideButton.getHeight())) + 40);
			} else {
			menuY = (getHeight() / 2 - (optionMenuImages.length *  (spacing + Initializer.wideButton.getHeight())) + 60);
				}
				separatorY = menuY;
				
				
					graphics.drawImage(Initializer.optionsImage, menuX-15, menuY, Graphics.TOP | Graphics.LEFT);
					
					menuY += Initializer.optionsImage.getHeight() + spacing;

				if (hasExtraOptionItem){
				
				
					separatorY = menuY + 25;
					menuY = separatorY + 5;
				}
			
				for (i = 0; i < optionMenuImages.length; i++) {
					// the last item is the back button
					if (i == (optionMenuImages.length - 1)) {
						// The back button uses the narrower button image, 15 px further left, with
						// a hit box of its own size.
						if (pointerX > menuX - 15 && pointerX < (menuX - 15 + Initializer.buttonFocused.getWidth()) && pointerY > menuY && pointerY < (menuY + Initializer.button.getHeight())) {
							pointerOnItem = true;
							optionFocus = i;
						}
						if (optionFocus == i) {
							graphics.drawImage(Initializer.buttonFocused, menuX-15, menuY, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawImage(Initializer.button, menuX-15, menuY, Graphics.TOP | Graphics.LEFT);
						}
			
					
				// menuY is not advanced after the back button, so the value stored below is the
				// back button's top.
				graphics.drawImage(optionMenuImages[i], menuX-15 + Initializer.buttonFocused.getWidth() / 2 - (optionMenuImages[i].getWidth()) / 2, menuY + buttonHeight / 2 - (optionMenuImages[i].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			} else {
			
						if (pointerX > menuX && pointerX < (menuX + buttonWidth) && pointerY > menuY && pointerY < (menuY + buttonHeight)) {
							pointerOnItem = true;
							optionFocus = i;
						}
						if (optionFocus == i) {
							graphics.drawImage(Initializer.wideButtonFocused, menuX, menuY, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawImage(Initializer.wideButton, menuX, menuY, Graphics.TOP | Graphics.LEFT);
						}

						graphics.drawImage(optionMenuImages[i], menuX + buttonWidth / 2 - (optionMenuImages[i].getWidth()) / 2, menuY + buttonHeight / 2 - (optionMenuImages[i].getHeight()) / 2,  Graphics.TOP | Graphics.LEFT);
						menuY += buttonHeight + spacing;
			}
			}
			
			// Unlike the main list this is the top of the back button; the Platform step below
			// adds one button height to reach its bottom.
			lastItemBottom = menuY;
		
	}
			
			
		
			
			// Bars are laid out 27 px tall at full width; content bounds run from 25 px above
			// separatorY to 25 px below the list.
			if (Platform.isEnabled()) {
				lastItemBottom += buttonHeight;
				if (currentScreen == 0) {
					Platform.setContentBounds(getWidth(), getHeight(), separatorY - 25, lastItemBottom + 25);
				} else if (currentScreen == optionsScreenId) {
					Platform.setContentBounds(getWidth(), getHeight(), separatorY - 25, lastItemBottom + 25);
				}
				if (Platform.hasTopBar()) {
					Platform.layoutTopBar(getWidth(), 27);
					Platform.paintTopBar(graphics);
				}
				if (Platform.hasBottomBar()) {
					Platform.layoutBottomBar(getWidth(), 27);
					Platform.paintBottomBar(graphics);
				}
			}
		} else {
			graphics.setColor(0x0);
			graphics.fillRect(0, 0, getWidth(), getHeight());

			graphics.setColor(0xffffff);
			graphics.setFont(boldFont);
			// White box four font heights tall, centred vertically, holding two centred lines of
			// text.
			graphics.fillRoundRect(0, getHeight() / 2 - ((boldFont.getHeight()) << 1), getWidth(), boldFont.getHeight() << 2, 10, 10);

			graphics.setColor(0x0);
			graphics.drawString("Not supported in this mode", getWidth() / 2 - (boldFont.stringWidth("Not supported in this mode")) / 2, getHeight() / 2 - (boldFont.getHeight()), Graphics.TOP | Graphics.LEFT);
			graphics.drawString("Please turn into Normal mode", getWidth() / 2 - (boldFont.stringWidth("Please turn into Normal mode")) / 2, getHeight() / 2, Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void pointerDragged(int x, int y) {
	}
  
	 /**
	  * Stores the press position and clears pointerOnItem; the repaint lets paint decide whether
	  * it lies on an entry. With Platform enabled, a press above separatorY + 5 focuses the top
	  * bar, one below lastItemBottom the bottom bar, and anything else clears both.
	  */
	 public final void pointerPressed(int x,int y) {
	    if (!unsupportedMode) { pointerX = x;
		pointerY = y;
		pointerOnItem = false;
		if (Platform.isEnabled()) {
			if (pointerX > 0 && pointerX < getWidth() && pointerY > 0 && pointerY < (separatorY + 5)) {
				if (Platform.hasTopBar()) {
					Platform.setTopFocus(true);
				}
				Platform.setBottomFocus(false);
			} else if (pointerX > 0 && pointerX < getWidth() && pointerY < getHeight() && pointerY > lastItemBottom) {
				if (Platform.hasBottomBar()) {
					Platform.setBottomFocus(true);
				}
				Platform.setTopFocus(false);
			} else {
				Platform.setTopFocus(false);
				Platform.setBottomFocus(false);
			}
		}
		repaint(); }
				    
	  }
	  /**
	   * A release first opens whichever bar the press focused, then clears bar focus and acts on
	   * the entry paint found under the press: selectMainItem on the main list, activateOption on
	   * options. pointerX is parked off-screen so later repaints stop matching that entry.
	   */
	  public final void pointerReleased(int x,int y) {
	       if (!unsupportedMode) {  pointerX = x;
		pointerY = y;
		
		if (Platform.isEnabled() && Platform.hasTopBar() && Platform.isTopFocused()) {
			Platform.openTopBar();
			Platform.setTopFocus(false);
		}
		if (Platform.isEnabled() && Platform.hasBottomBar() && Platform.isBottomFocused()) {
			Platform.openBottomBar();
			Platform.setBottomFocus(false);
		}
		

		Platform.setTopFocus(false);
		Platform.setBottomFocus(false);
if(pointerOnItem && currentScreen==0){
	selectMainItem(mainFocus);
			}else if(pointerOnItem && currentScreen==optionsScreenId){
				activateOption();
			}
		pointerOnItem = false;
	
		Platform.setTopFocus(false);
		Platform.setBottomFocus(false);
		repaint();
			pointerX = -100; }
		
	
	}

	/**
	 * Fire keys (-5, -6, -7, 5) here only open a focused Platform bar; choosing an entry waits for
	 * keyReleased. Up (2 or -1) and down (8 or -2) move focus. With Platform enabled, moving down
	 * cycles entries 0..n-1, then the bottom bar -2, then the top bar -1, then back to 0; up runs
	 * the same cycle backwards.
	 */
	public final void keyPressed(int keyCode) {
	
		if (!unsupportedMode) {
		if ((keyCode == -5) || (keyCode == -6) || (keyCode == KEY_NUM5) || (keyCode == -7)) {
			if (Platform.isEnabled()) {
				if (Platform.hasTopBar() && Platform.isTopFocused()) {
					// A -1 in either focus field is accepted here, not only in the current
					// screen's field.
					if ((mainFocus == -1) || ((optionFocus == -1))) {
						Platform.openTopBar();
						Platform.setTopFocus(false);
					}
				}
				if (Platform.hasBottomBar() && Platform.isBottomFocused()) {
					if ((mainFocus == -2) || ((optionFocus == -2))) {
						Platform.openBottomBar();
						Platform.setBottomFocus(false);
					}
				}

			}
		}

		 if (currentScreen == 0) {
		 	 
		 	 if (keyCode == KEY_NUM2 || (keyCode == -1)) {
		 	 
				if (Platform.isEnabled()) {
					System.out.println("111111111111");
							
				// Worked case, 4 entries and both bars: up from 0 goes to -1, up again to -2, up
				// again to 3.
				if (mainFocus == 0) {
						if (Platform.hasTopBar()) {
						
							Platform.setTopFocus(true);
							Platform.setBottomFocus(false);
							mainFocus = -1;
						} else if (Platform.hasBottomBar()) {
						
							Platform.setTopFocus(false);
							Platform.setBottomFocus(true);
							mainFocus = -2;
						}
					} else if (mainFocus == -1 || Platform.isTopFocused()) {
						
						Platform.setTopFocus(false);
						Platform.setBottomFocus(true);
						
						mainFocus = -2;
					} else if (!(mainFocus == -2 || Platform.isBottomFocused())) {
							mainFocus--;
							Platform.setTopFocus(false);
							Platform.setBottomFocus(false);
						}  else {
							Platform.setTopFocus(false);
							Platform.setBottomFocus(false);
								
							mainFocus = mainMenuImages.length - 1;
						}
				
			
	
				} else {
					// Without Platform focus wraps: up from 0 (or below) goes to the last entry,
					// and down from the last goes to 0.
					if ((mainFocus <= 0)) {
					
						mainFocus = mainMenuImages.length - 1;
					} else {
					
						mainFocus--;
					}
				}
	
			}   if (keyCode == KEY_NUM8 || (keyCode == -2)) {
        
				if (Platform.isEnabled()) {
	
					// Down from the last entry goes to the bottom bar, or to the top bar if there
					// is no bottom bar; down from the bottom bar goes to the top bar, and down
					// from -1 increments to the first entry.
					if (mainFocus == mainMenuImages.length - 1) {
					if (Platform.hasBottomBar()) {
							mainFocus = -2;
							Platform.setBottomFocus(true);
							Platform.setTopFocus(false);
						} else if (Platform.hasTopBar()) {
							mainFocus = -1;
							Platform.setBottomFocus(false);
							Platform.setTopFocus(true);
						}
					
					} else if (mainFocus == -2 || Platform.isBottomFocused()) {
					    System.out.println("hellloo oooo "+mainFocus);
						mainFocus = -1;
						Platform.setBottomFocus(false);
						Platform.setTopFocus(true);
					
				} else {
				
						mainFocus++;
					
						
						Platform.setTopFocus(false);
					
					
						Platform.setBottomFocus(false);

					}
				} else {
					if ((mainFocus == mainMenuImages.length - 1)) {
						mainFocus = 0;
					} else {
						mainFocus++;
					}
				}
	
			}
		} else if (currentScreen == optionsScreenId) {
		// Same focus cycle as the main list, over the options entries.
		if (keyCode == KEY_NUM2 || (keyCode == -1)) {
        
				if (Platform.isEnabled()) {
		
					if (optionFocus == 0) {
					if (Platform.hasTopBar()) {
							Platform.setTopFocus(true);
							Platform.setBottomFocus(false);
							optionFocus = -1;
						} else if (Platform.hasBottomBar()) {
							Platform.setTopFocus(false);
							Platform.setBottomFocus(true);
							optionFocus = -2;
						}
					} else if (optionFocus == -1 || Platform.isTopFocused()) {				
						Platform.setTopFocus(false);
						Platform.setBottomFocus(true);
							optionFocus = -2;
					} else if (!(optionFocus == -2 || Platform.isBottomFocused())) {
							optionFocus--;
							Platform.setTopFocus(false);
							Platform.setBottomFocus(false);
					}  else {
							Platform.setTopFocus(false);
							Platform.setBottomFocus(false);
							optionFocus = optionMenuImages.length - 1;
						}
				
	
				} else {
					if ((optionFocus <= 0)) {
						optionFocus = optionMenuImages.length - 1;
					} else {
						optionFocus--;
					}
				}

			}
		 if (keyCode == KEY_NUM8 || (keyCode == -2)) {
						
						if (Platform.isEnabled()) {
		
							if (optionFocus == optionMenuImages.length - 1) {
								if (Platform.hasBottomBar()) {
									optionFocus = -2;
									Platform.setBottomFocus(true);
									Platform.setTopFocus(false);
								} else if (Platform.hasTopBar()) {
									optionFocus = - 1;
									Platform.setBottomFocus(false);
									Platform.setTopFocus(true);
								}
							} else if (optionFocus == -2 || Platform.isBottomFocused()) {
							
								optionFocus = - 1;
								Platform.setBottomFocus(false);
								Platform.setTopFocus(true);
						} else {
								optionFocus++;
								Platform.setTopFocus(false);
								Platform.setBottomFocus(false);
						}
				} else {
					if ((optionFocus == optionMenuImages.length - 1)) {
						optionFocus = 0;
					} else {
						optionFocus++;
					}
				}
		}
		} 
		
		
		
		
		repaint();

		// The pointer is parked off-screen so the repaint's hit test cannot pull focus back to the
		// last tapped entry; selectOnRelease then arms keyReleased.
		pointerX = -100;
		pointerY = -100;
  selectOnRelease = true;	
		}
	
	}
	/**
	 * Fire (-5 or 5) acts on release: the main list selects only if a key was pressed on this
	 * canvas since it was shown, while the options list activates regardless.
	 */
	public final void keyReleased(int keyCode) {
	if (!unsupportedMode && (keyCode == -5 || keyCode == KEY_NUM5)) {
					
					if (currentScreen == 0) { 
	if (selectOnRelease) { selectMainItem(mainFocus);
			}
			}else if(currentScreen==optionsScreenId){
			
				activateOption();
			}
	repaint();
			pointerX = -100;
			pointerY = -100;
				
				}}

	
	/**
	 * Cleared by showNotify and set by keyPressed; guards main-list selection in keyReleased.
	 */
	private boolean selectOnRelease = true;
	/**
	 * Set by initMenus; true when the options list has the extra entry, which moves back from
	 * index 3 to 4.
	 */
	private boolean hasExtraOptionItem;

	/**
	 * Maps a main-list index to its action. With the extra main item shown: 0 play, 1 options, 2
	 * the extra item, 3 help, 4 quit; without it help is 2 and quit 3, the same order initMenus
	 * used. Negative indexes (a focused bar) do nothing. Each action ends with the tone and a 500
	 * ms vibration when those are enabled.
	 */
	private void selectMainItem(int i) {

		
		if (i >= 0) {
			if (Platform.isExtraMainItemShown()) {
				
				if(i == 0) {
			openPlayScreen();	
			if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	
	  	}
				} else if(i == 1) {
				// Opening options puts focus on the top bar with Platform enabled, else on the
				// first option, and only switches currentScreen; the displayed canvas stays the
				// same.
				if(Platform.isEnabled()) {
				mainFocus=-1;
optionFocus=-1;
				} else {
				optionFocus=0;
				mainFocus=0;
				}
				currentScreen = optionsScreenId;
                Platform.setTopFocus(true);
                Platform.setBottomFocus(false);
                if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	
	  	}
       } else if(i == 2) {
			Platform.openExtraMainItem();
		 pointerX = -100;
		 if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	
	  	} } else if(i == 3) {
				// The scroll position is reset so the help text opens at its top.
				ScrollText.scrollBarY = 0;
	            ScrollText.scrollOffsetY = 0;
			helpScreen.setHelpText(" >        Help  >    >      You can select from 4  >       different modes of  >      game \u2013 Easy, Medium,  >     Hard, & Difficult. >    >      In each mode you will get 20  >       different levels to play. >    >      You will get 2 lives to clear  >       a level. >    >      Four balls are present at  >       all four sides of the  >   \t screen. Use navigation keys  >   \t or 2,4,6,8 to select a ball. >       Press 5 or OK to cut  >       through the image  >       with the help of  >       the balls.  >    >      Following obstacles will  >       appear in the game - >    >      1. Blue ball \u2013 is the normal ball  >         which will stay in the game,  >         colliding with it will end one life. >    >      2. Red ball - will decrease  >         user's speed for 10 seconds. >    >      3. Black ball - will increase the  >         number of the blue balls >         will be doubled. >    >      4. Gray ball \u2013 will increase the        speed of blue balls  >         for 10 seconds. >    >      5. Pink ball \u2013 will increase the        size of blue balls   >          for 10 seconds >    >      6. Orange ball \u2013 will intersect  >         the path, but will not  >     reduce life. >    >      7. Fire object \u2013 will delete the        drawn path if collides  >         with it. >    >    >      Following powers will appear in the game - >    >      1. Purple ball \u2013 will decrease  >      the speed of the blue  >      balls for 10 seconds. >    >      2. Green ball \u2013 will add one    more life, only appears  >          for 10 seconds. >    >      3. 'Bolt' icon \u2013 will increase >          player's speed >    for 10 seconds.  >    >      4. 'Pause' icon \u2013 will pause all  >         the  moving balls  >     for 5 seconds. >    >      5. 'Three balls' icon \u2013 will  >     pause all the balls in  >     corner for 5 seconds. >    >      6. 'Bomb' icon \u2013 will make >     all the balls explode. >    >    >      7. '25%' icon \u2013 25% of  >      covered area will  >     be cleared. >    >      8. 'Invisible' icon \u2013 the path  >          will not be affected by    >          the moving balls or  >      any obstacles. >    >    >    >   ");
			System.out.println("??????????????????????????????????????");
              Platform.isEnabled();
			midlet.showScreen(helpScreen);	

			if (StatusIcons.soundEnabled) {
					midlet.soundManager.playSound('T');
			}
			if (StatusIcons.vibrationEnabled) {
					midlet.display.vibrate(500);
	  	}
	  	} else if(i == 4) {
			// The quit screen opens through Platform when it is enabled, else it is set directly
			// on the display.
			if(Platform.isEnabled()) {
			  Platform.openScreen(Platform.getQuitScreen());
			} else if(!Platform.isEnabled()) {
			midlet.display.setCurrent(Platform.getQuitScreen());
			} 
			if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	
	  	}
	  } 
			} else {
				if(i == 0) {
			openPlayScreen();	
			if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	
	  	}
				} else if(i == 1) {
				if(Platform.isEnabled()) {
				mainFocus=-1;
optionFocus=-1;
				} else {
				optionFocus=0;
				mainFocus=0;
				}
				currentScreen = optionsScreenId;
                Platform.setTopFocus(true);
                Platform.setBottomFocus(false);
                  if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	
	  	}
       } else if(i == 2) {
		
				ScrollText.scrollBarY = 0;
	            ScrollText.scrollOffsetY = 0;
			    helpScreen.setHelpText(" >        Help  >    >      You can select from 4  >       different modes of  >      game \u2013 Easy, Medium,  >     Hard, & Difficult. >    >      In each mode you will get 20  >       different levels to play. >    >      You will get 2 lives to clear  >       a level. >    >      Four balls are present at  >       all four sides of the  >   \t screen. Use navigation keys  >   \t or 2,4,6,8 to select a ball. >       Press 5 or OK to cut  >       through the image  >       with the help of  >       the balls.  >    >      Following obstacles will  >       appear in the game - >    >      1. Blue ball \u2013 is the normal ball  >         which will stay in the game,  >         colliding with it will end one life. >    >      2. Red ball - will decrease  >         user's speed for 10 seconds. >    >      3. Black ball - will increase the  >         number of the blue balls >         will be doubled. >    >      4. Gray ball \u2013 will increase the        speed of blue balls  >         for 10 seconds. >    >      5. Pink ball \u2013 will increase the        size of blue balls   >          for 10 seconds >    >      6. Orange ball \u2013 will intersect  >         the path, but will not  >     reduce life. >    >      7. Fire object \u2013 will delete the        drawn path if collides  >         with it. >    >    >      Following powers will appear in the game - >    >      1. Purple ball \u2013 will decrease  >      the speed of the blue  >      balls for 10 seconds. >    >      2. Green ball \u2013 will add one    more life, only appears  >          for 10 seconds. >    >      3. 'Bolt' icon \u2013 will increase >          player's speed >    for 10 seconds.  >    >      4. 'Pause' icon \u2013 will pause all  >         the  moving balls  >     for 5 seconds. >    >      5. 'Three balls' icon \u2013 will  >     pause all the balls in  >     corner for 5 seconds. >    >      6. 'Bomb' icon \u2013 will make >     all the balls explode. >    >    >      7. '25%' icon \u2013 25% of  >      covered area will  >     be cleared. >    >      8. 'Invisible' icon \u2013 the path  >          will not be affected by    >          the moving balls or  >      any obstacles. >    >    >    >   ");
			
			    Platform.isEnabled();
				midlet.display.setCurrent(helpScreen);
				if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	
	  	}
						}
			
			else if(i == 3) {	
			if(Platform.isEnabled()) {
			  Platform.openScreen(Platform.getQuitScreen());
			} else if(!Platform.isEnabled()) {
			midlet.display.setCurrent(Platform.getQuitScreen());
		} 
		if (StatusIcons.soundEnabled) {
	  		midlet.soundManager.playSound('T');
	  	}
	  	if (StatusIcons.vibrationEnabled) {
	  		midlet.display.vibrate(500);
	  	
	  	}
		}
	
		
		}
	}
}
   /**
    * Main-list focus: an entry index, or -1/-2 for the top/bottom bar; paint, the key handlers and
    * selectMainItem all read it.
    */
   int mainFocus = 0;

	/**
	 * Resets the game canvas's focusIndex to -1 and screenState to 0 before showing it, so each
	 * play starts from those values.
	 */
	private void openPlayScreen() {
	 game.focusIndex=-1;
   game.screenState=0;
   Platform.isEnabled();
	midlet.display.setCurrent(game);
	}

	  /**
	   * Runs TickTask every 100 ms after a 100 ms delay; the null check keeps repeated shows from
	   * stacking timers.
	   */
	  public final void startTimer()
	    {
	        if(timer == null)
	        {
	            timer = new Timer();
	            timer.schedule(new TickTask(this), 100L, 100L);
	        }
	    }

	  public final void stopTimer()
	    {
	        if(timer != null)
	        {
	            timer.cancel();
	            timer = null;
	        }
	    }

	// called every 100 ms; every tenth call counts one second
	public final void tick() {
		frameTick++;
		if (frameTick == 10) {
			GameConfig.elapsedSeconds++;
			frameTick = 0;
		}
		// Repaints on every tick, so the menu is redrawn ten times a second while the timer runs.
		repaint();
	}

}
