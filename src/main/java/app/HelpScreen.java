/*
 * Shows a full-screen help page: a ScrollText panel with a back button in the bottom-right corner,
 * driven by keys or by touch. setHelpText must run before the first paint, because paint draws
 * helpPanel directly. Back, whether from soft key -7 or a touch on the button, is recorded in
 * backPressed on press and acted on at release. It returns to the game screen when
 * gameState.helpFromGameOver is set and to the menu otherwise. In touch mode it also drives the
 * platform scroll arrows and the menu timer, and any size that is neither 240 wide nor 320 high
 * shows an unsupported-mode notice.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Platform;

public final class HelpScreen extends Canvas {

    private MenuCanvas menu;
    private ScrollText helpPanel;
    /**
     * Fixed 240 by 320 layout; the panel height and the legend clip come from these, not from the
     * real canvas size.
     */
    private int clipWidth = 0;
    private int clipHeight = 0;

    private int layoutHeight;
    private Image backImage;
    private Image backSelectImage;

    /**
     * Set on press of back and read on release; while it is false paint shows the select image.
     */
    private boolean backPressed = false;
    private boolean unsupported = false;

    private int pressY = 0;
    /**
     * Last pointer position, moved off screen to -100 after each release.
     */
    private int pointerX = -10;
    private int pointerY = -10;

    public HelpScreen(MenuCanvas parent) {
        menu = parent;
        setFullScreenMode(true);
        clipWidth = 240;
        clipHeight = 320;
        layoutHeight = clipHeight;

        try {
            // If loading fails the error is only printed and the images stay null.
            this.backImage = Image.createImage("/backbutton.png");
            this.backSelectImage = Image.createImage("/backbuttonselect.png");
        } catch (IOException ex) {

            ex.printStackTrace();
        }

    }

    /**
     * Stops the menu timer only in touch mode, matching the start in showNotify.
     */
    public final void hideNotify() {
        if (Platform.isTouchMode()) {
            menu.stopTimer();
        }
    }

    /**
     * Each time the screen appears the back button is reset, and in touch mode focus starts on the
     * up arrow; the timer just started is stopped again when the content cannot scroll.
     */
    public final void showNotify() {
        backPressed = false;
        if (Platform.isTouchMode()) {
            menu.startTimer();
        }
        if (Platform.isTouchMode()) {
            Platform.setUpArrowActive(true);
            Platform.setDownArrowActive(false);
            if (!Platform.isScrollable()) {
                menu.stopTimer();
            }
        }
    }

    public final void setHelpText(String help) {

        // a text of at most one character counts as missing
        if (help.length() > 1) {
            // Touch mode reserves 50 more pixels for the arrows: with a 40 pixel back image the
            // panel is 320 - 40 - 45 - 5 = 230 high, against 280 without touch.
            if (Platform.isTouchMode()) {
                helpPanel = new ScrollText(help, getWidth(), (layoutHeight
                        - backImage.getHeight()) - (45) - 5);
            } else {
                helpPanel = new ScrollText(help, getWidth(), layoutHeight
                        - backImage.getHeight());

            }
        } else {
            // The fallback message uses the real canvas height instead of layoutHeight.
            helpPanel = new ScrollText("No Help file found", getWidth(), getHeight() - backImage.getHeight());
        }
    }

    /**
     * Either a 240 width or a 320 height is enough; for example 320 by 240 marks the screen
     * unsupported, while 240 by 400 does not.
     */
    public final void sizeChanged(int w, int h) {
        if (w == 240 || h == 320) {
            unsupported = false;
        } else {
            unsupported = true;
        }
    }

    public final void paint(Graphics g) {
        if (!unsupported) {
            g.setFont(menu.normalFont);
            g.setColor(255, 255, 255);
            // Clears the whole clip to white before the panel draws its text in black.
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            g.setColor(0);
            helpPanel.paint(g, menu.midlet);

            // The panel may narrow the clip, so it is reset to the full canvas before the arrows
            // and button are drawn.
            g.setClip(0, 0, getWidth(), getHeight());
            if (Platform.isTouchMode()) {
                // The scroll region runs from 3 pixels below the top to 3 pixels above the back
                // button.
                Platform.setScrollRegion(getWidth(), getHeight(), 3,
                        getHeight() - 3 - backImage.getHeight());

                Platform.setUpArrowPosition(Platform.getUpArrowX(), 35);
                Platform.setDownArrowPosition(Platform.getDownArrowX(), 35);

                if (Platform.hasUpArrow()) {
                    Platform.drawUpArrow(g);
                }
                if (Platform.hasDownArrow()) {
                    Platform.drawDownArrow(g);
                }
            }

            if (!backPressed) {
                // Both images are placed using the size of backImage, flush with the bottom-right
                // corner.
                g.drawImage(backSelectImage, getWidth() - backImage.getWidth(), getHeight() - backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(backImage, getWidth() - backImage.getWidth(), getHeight() - backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            }


            // draw key legend
            String selectButton = "";
            String backButton = "Back";
            g.setClip(0, 0, clipWidth, clipHeight);
            if (selectButton.length() > 0 || backButton.length() > 0) {

                g.setFont(GameConfig.titleFont);
                g.setColor(0);

                g.setFont(menu.boldFont);
            }
        } else {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.setFont(menu.boldFont);
            // The rounded band is four font lines high and centred vertically; the two message
            // lines fill its middle two lines.
            g.fillRoundRect(0, getHeight() / 2 - (menu.boldFont.getHeight() << 1), getWidth(), menu.boldFont.getHeight() << 2, 10, 10);
            g.setColor(0);
            g.drawString("Not supported in this mode", getWidth() / 2 - menu.boldFont.stringWidth("Not supported in this mode") / 2, getHeight() / 2 - menu.boldFont.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.drawString("Please turn into Normal mode", getWidth() / 2 - menu.boldFont.stringWidth("Please turn into Normal mode") / 2, getHeight() / 2, Graphics.TOP | Graphics.LEFT);

        }
    }

    protected final void pointerPressed(int xPos, int yPos) {
        if (!unsupported) {
            pointerX = xPos;
            pointerY = yPos;
            // A press in the bottom strip holding the back button stores -100 as pressY; elsewhere
            // the press row becomes the reference for drag direction.
            if (yPos < getHeight() - backImage.getHeight()) {
                pressY = yPos;
            } else {
                pressY = -100;
            }
            repaint();
        }

        if (!unsupported) {
            // Only the rectangle of the back image in the bottom-right corner counts as the
            // button.
            if (xPos >= getWidth() - backImage.getWidth() && yPos >= getHeight() - backImage.getHeight()) {
                backPressed = true;
                repaint();
            }
        }
    }

    /**
     * Plays sound 'T' and a 500 ms vibration, each only when enabled in StatusIcons.
     */
    private void vibrateFeedback() {
        //Sound Effect On Button Pressed Point
        if (StatusIcons.soundEnabled) {
            menu.midlet.soundManager.playSound('T');
        }

        //Vibrate On Button Pressed Point
        if (StatusIcons.vibrationEnabled) {
            menu.midlet.display.vibrate(500);
        }
    }

    protected final void pointerDragged(int xPos, int yPos) {
        if (!unsupported) {
            pointerX = xPos;
            pointerY = yPos;

            if (!backPressed) {

                // Scrolling needs both the press row and the current row at least 10 pixels above
                // the back strip, and the current row inside the scroll margins. pressY is not
                // updated while dragging, so direction is measured from the first touch. Moving
                // below it sends -1, the same code as the up key, and moving above it sends -2.
                if (pressY < getHeight() - backImage.getHeight() - 10 && yPos < getHeight() - backImage.getHeight() - 10) {
                    if (yPos > 3 + Platform.getTopMargin() && yPos < getHeight() - 3 - backImage.getHeight() - Platform.getBottomMargin()) {

                        if (pressY < yPos) {
                            helpPanel.handleKey(-1);
                        } else {
                            helpPanel.handleKey(-2);
                        }
                    }
                }

                repaint();

            }
        }
    }

    protected final void pointerReleased(int xPos, int yPos) {
        if (!unsupported) {

            // check key codes
            if (backPressed) {
                vibrateFeedback();

                if (Platform.isTouchMode()) {
                    if (menu.midlet.gameState.helpFromGameOver) {
                        menu.midlet.showScreen(menu.midlet.gameState);
                    } else {
                        menu.midlet.showScreen(menu);
                    }
                } else {
                    if (menu.midlet.gameState.helpFromGameOver) {
                        menu.midlet.showScreen(menu.midlet.gameState);
                    } else {
                        menu.midlet.showScreen(menu);
                    }
                }
            }

            // A release also triggers whichever touch arrow is both shown and active, then
            // deactivates it.
            if (Platform.isTouchMode()) {
                if (Platform.hasUpArrow() && Platform.isUpArrowActive()) {
                    Platform.pressUpArrow();
                    pointerX = -10;
                    Platform.setUpArrowActive(false);
                }
                if (Platform.hasDownArrow() && Platform.isDownArrowActive()) {
                    Platform.pressDownArrow();
                    pointerX = -10;
                    Platform.setDownArrowActive(false);
                }
            }
            // Moves the tracked pointer off screen so no position carries over to the next touch.
            pointerX = -100;
            pointerY = -100;

            repaint();
        }
    }

    public final void keyPressed(int key) {
        switch (key) {

            case -1:
            case Canvas.KEY_NUM2:

                // Scrolls up while the panel is below its top; at the top it only moves arrow
                // focus, switching to the down arrow when the up arrow already has it.
                if ((helpPanel.scrollOffsetY > 0)) {
                    helpPanel.handleKey(key);
                    Platform.setUpArrowActive(true);
                    Platform.setDownArrowActive(false);

                } else // if arrow is already there then check to see the activity
                if (Platform.hasUpArrow()) {
                    if (!Platform.isUpArrowActive()) {
                        Platform.setUpArrowActive(true);
                        Platform.setDownArrowActive(false);

                    } else if (!Platform.isDownArrowActive()) {
                        Platform.setDownArrowActive(true);
                        Platform.setUpArrowActive(false);

                    }
                }

                break;

            case -2:
            case Canvas.KEY_NUM8:
                // Mirror of the up case; scrolling stops at contentHeight minus viewHeight, e.g.
                // 600 pixels of content in a 230 pixel view stops at offset 370.
                if ((helpPanel.scrollOffsetY < (helpPanel.contentHeight - helpPanel.viewHeight))) {
                    helpPanel.handleKey(key);
                    Platform.setUpArrowActive(false);
                    Platform.setDownArrowActive(true);

                } else // if arrow is already there then check to see the activity
                if (Platform.hasDownArrow()) {
                    if (!Platform.isDownArrowActive()) {
                        Platform.setUpArrowActive(false);
                        Platform.setDownArrowActive(true);

                    } else if (!Platform.isUpArrowActive()) {
                        Platform.setUpArrowActive(true);
                        Platform.setDownArrowActive(false);

                    }
                }
                break;
            case -7://Backward Key
                // Only marks the press and repaints with the pressed image; leaving happens in
                // keyReleased.
                backPressed = true;
                repaint();
                break;

            case -5:
            case -6:
            case Canvas.KEY_NUM5:
                // Fire keys press whichever arrow is active in touch mode and then clear focus
                // from both.
                if (Platform.isTouchMode()) {
                    if (Platform.isUpArrowActive()) {
                        Platform.pressUpArrow();
                        Platform.setUpArrowActive(false);
                        Platform.setDownArrowActive(false);
                    } else if (Platform.isDownArrowActive()) {
                        Platform.pressDownArrow();
                        Platform.setUpArrowActive(false);
                        Platform.setDownArrowActive(false);
                    }
                }
                break;
        }

        System.out.println("value of boolean " + Platform.isUpArrowActive());
        repaint();
    }

    protected final void keyReleased(int key) {
        switch (key) {
            case -7:
                // Leaves only when the same key was first seen pressed, as recorded in
                // backPressed.
                if (backPressed) {
                    vibrateFeedback();

                    if (Platform.isTouchMode()) {
                        if (menu.midlet.gameState.helpFromGameOver) {
                            menu.midlet.showScreen(menu.midlet.gameState);

                        } else {
                            menu.midlet.showScreen(menu);
                        }
                    } else {

                        if (menu.midlet.gameState.helpFromGameOver) {
                            menu.midlet.showScreen(menu.midlet.gameState);
                        } else {
                            menu.midlet.showScreen(menu);
                        }
                    }
                }
                break;
        }
    }
}
