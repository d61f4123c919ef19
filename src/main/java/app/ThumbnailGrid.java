/*
 * Runs a level-select grid of 20 level thumbnails; setup computes columns, rows and scroll limits
 * and must run before the other methods. paint reads the unlocked level count from the record
 * store each time. It draws every cell with a frame, adding a lock for levels past that count or
 * the level picture otherwise, and highlights the keyboard selection or the touched cell. Keys
 * move selected, with -1 and images.length as sentinels that set modeFocus on the menu's game
 * object. pressAt, dragTo and release share the touch point and dragging flag: a press records the
 * point, a long drag scrolls gridTop, and a release on an unlocked cell gives sound and vibration.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Platform;

public final class ThumbnailGrid {
    public Image[] images;
    /**
     * Cell index with keyboard focus; -1 means focus went above the grid and images.length means
     * below it.
     */
    public int selected = -1;
    /**
     * Levels are numbered from 1, so cell i is unlocked when i + 1 <= unlockedLevels.
     */
    public int unlockedLevels = 0;
    public int currentLevel = 0;
    private Image thumbnailTemplate;
    private StartMidlet midlet;
    private boolean dragging = false;
    private int gridTop;
    private int columns;
    private int rows;
    private int cellHeight;
    private int scrollOffset;
    private int clipHeight;
    private int scrollRange;
    private int maxVisibleRows;
    private int gridHeight;
    private int margin;
    private int gridWidth;
    private int width;
    private Font boldFont;
    private Font normalFont;
    private int itemCount;
    private int rowStart = 0;
    /**
     * Last press point; the negative values set outside touch handling lie left of every cell, so
     * no cell counts as touched.
     */
    private int touchX;
    private int touchY;
    private int dragStartX;
    private int dragStartY;
    private int viewTop;
    private int bottom;
    private int slotWidth = 240;
    private int slotHeight = 40;
    private int gap = 7;

    public ThumbnailGrid(StartMidlet midlet) {
        normalFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.midlet = midlet;
    }

    public final void setup(Image sampleImage, Image thumbnail, int widthParam, int clipHeightParam, int viewTopParam, int bottomParam, int totalHeight) {
        this.thumbnailTemplate = sampleImage;
        this.itemCount = 20;
        this.gridTop = viewTopParam;
        this.viewTop = viewTopParam;
        this.bottom = bottomParam;
        this.width = widthParam;
        this.clipHeight = clipHeightParam;
        this.margin = 8;
        this.gridWidth = widthParam - 4;
        this.images = new Image[this.itemCount];

        int i;
        for (i = 0; i < this.itemCount; ++i) {
            this.images[i] = Initializer.levelImages[i];
        }

        this.cellHeight = this.thumbnailTemplate.getHeight() + this.gap;
        // The column count uses the unselected frame's width, while cell positions use the
        // template's width. Width 240 gives gridWidth 236, and 228 divided by a 50-pixel frame
        // plus 7 gives 4 columns. 20 items then make 5 rows, while 3 columns would round 6 rows
        // and 2 left over up to 7.
        this.columns = (this.gridWidth - this.margin) / (Initializer.unlockUnselectedImage.getWidth() + this.gap);
        this.rows = this.itemCount / this.columns;
        if (this.itemCount % this.columns != 0) {
            ++this.rows;
        }

        // gridHeight is the grid's bottom at its initial position, so dragTo's limit bottom +
        // viewTop - gridHeight aligns the last row with bottom. With viewTop 60, 5 rows of 57 and
        // bottom 300, gridHeight is 345 and gridTop can fall to 15, ending the last row at 15 +
        // 285 = 300.
        this.gridHeight = this.gridTop + this.cellHeight * this.rows;
        this.scrollOffset = this.gridTop;
        this.scrollRange = this.bottom - this.gridTop;
        // With the same numbers, (300 - 60) / 57 + 1 = 5 rows fit, and dragging scrolls only when
        // rows exceed this.
        this.maxVisibleRows = this.scrollRange / this.cellHeight + 1;
        this.touchX = -50;
        this.touchY = -50;
        this.selected = -1;
    }

    public final void paint(Graphics graphics) {
        try {
            graphics.setFont(this.normalFont);
            graphics.setClip(0, this.viewTop, this.width, this.bottom - this.viewTop);

            int row;
            try {
                // Re-read on every paint for the current difficulty; if the read fails, the
                // previous count is kept.
                this.unlockedLevels = this.midlet.menu.game.recordStore.loadValue(this.midlet.gameState.difficulty);
            } catch (Exception readError) {
                System.out.println(new StringBuffer().append("exception in read record ").append(readError).toString());
            }

            if (this.itemCount > 0) {
                for(row = 0; row < this.rows; ++row) {
                    this.rowStart = row * this.columns;

                    for(int col = 0; col < this.columns && this.rowStart + col < this.itemCount; ++col) {
                        // A cell is touched when the touch point lies strictly inside its pitch
                        // box: with a 50-pixel template, gap 7 and margin 8, column 1 spans x 65
                        // to 122. This branch handles cells neither selected nor touched. Images
                        // are centred at margin + pitch / 2 + pitch × col, so column 1 is centred
                        // at x 8 + 28 + 57 = 93.
                        if (this.selected != row * this.columns + col && (this.touchX <= this.margin + (this.thumbnailTemplate.getWidth() + this.gap) * col || this.touchX >= this.margin + (this.thumbnailTemplate.getWidth() + this.gap) + (this.thumbnailTemplate.getWidth() + this.gap) * col || this.touchY <= this.gridTop + this.cellHeight * row || this.touchY >= this.gridTop + this.cellHeight + this.cellHeight * row)) {
                            graphics.setColor(0, 0, 255);
                            graphics.setFont(this.normalFont);
                            graphics.drawImage(Initializer.unlockUnselectedImage, this.margin + (this.thumbnailTemplate.getWidth() + this.gap) / 2 + (this.thumbnailTemplate.getWidth() + this.gap) * col, this.gridTop + this.cellHeight / 2 + this.cellHeight * row, Graphics.HCENTER | Graphics.VCENTER);
                            if (row * this.columns + col + 1 > this.unlockedLevels) {
                                graphics.drawImage(Initializer.lockImage, this.margin + (this.thumbnailTemplate.getWidth() + this.gap) / 2 + (this.thumbnailTemplate.getWidth() + this.gap) * col, this.gridTop + this.cellHeight / 2 + this.cellHeight * row, Graphics.HCENTER | Graphics.VCENTER);
                                // locked levels show no level picture
                                continue;
                            }
                        } else if (this.dragging) {
                            graphics.setColor(0, 0, 255);
                            graphics.setFont(this.normalFont);
                            graphics.drawImage(Initializer.unlockSelectedImage, this.margin + (this.thumbnailTemplate.getWidth() + this.gap) / 2 + (this.thumbnailTemplate.getWidth() + this.gap) * col, this.gridTop + this.cellHeight / 2 + this.cellHeight * row, Graphics.HCENTER | Graphics.VCENTER);
                            this.currentLevel = row * this.columns + col + 1;
                            if (row * this.columns + col + 1 > this.unlockedLevels) {
                                graphics.drawImage(Initializer.unlockUnselectedImage, this.margin + (this.thumbnailTemplate.getWidth() + this.gap) / 2 + (this.thumbnailTemplate.getWidth() + this.gap) * col, this.gridTop + this.cellHeight / 2 + this.cellHeight * row, Graphics.HCENTER | Graphics.VCENTER);
                                graphics.drawImage(Initializer.lockImage, this.margin + (this.thumbnailTemplate.getWidth() + this.gap) / 2 + (this.thumbnailTemplate.getWidth() + this.gap) * col, this.gridTop + this.cellHeight / 2 + this.cellHeight * row, Graphics.HCENTER | Graphics.VCENTER);
                                continue;
                            } else {
                                graphics.drawImage(Initializer.unlockSelectedImage, this.margin + (this.thumbnailTemplate.getWidth() + this.gap) / 2 + (this.thumbnailTemplate.getWidth() + this.gap) * col, this.gridTop + this.cellHeight / 2 + this.cellHeight * row, Graphics.HCENTER | Graphics.VCENTER);
                            }
                        } else {
                            // Without a drag, a touched or selected cell becomes the keyboard
                            // selection and is marked current, so a tap moves focus; locked cells
                            // show the selected frame under the lock.
                            this.selected = this.rowStart + col;
                            graphics.setColor(255, 0, 0);
                            graphics.setFont(this.boldFont);
                            this.currentLevel = row * this.columns + col + 1;
                            if (row * this.columns + col + 1 > this.unlockedLevels) {
                                if (this.selected == row * this.columns + col) {
                                    graphics.drawImage(Initializer.unlockSelectedImage, this.margin + (this.thumbnailTemplate.getWidth() + this.gap) / 2 + (this.thumbnailTemplate.getWidth() + this.gap) * col, this.gridTop + this.cellHeight / 2 + this.cellHeight * row, Graphics.HCENTER | Graphics.VCENTER);
                                } else {
                                    graphics.drawImage(Initializer.unlockUnselectedImage, this.margin + (this.thumbnailTemplate.getWidth() + this.gap) / 2 + (this.thumbnailTemplate.getWidth() + this.gap) * col, this.gridTop + this.cellHeight / 2 + this.cellHeight * row, Graphics.HCENTER | Graphics.VCENTER);
                                }

                                graphics.drawImage(Initializer.lockImage, this.margin + (this.thumbnailTemplate.getWidth() + this.gap) / 2 + (this.thumbnailTemplate.getWidth() + this.gap) * col, this.gridTop + this.cellHeight / 2 + this.cellHeight * row, Graphics.HCENTER | Graphics.VCENTER);
                                continue;
                            } else {
                                graphics.drawImage(Initializer.unlockSelectedImage, this.margin + (this.thumbnailTemplate.getWidth() + this.gap) / 2 + (this.thumbnailTemplate.getWidth() + this.gap) * col, this.gridTop + this.cellHeight / 2 + this.cellHeight * row, Graphics.HCENTER | Graphics.VCENTER);
                            }
                        }

                        // Reached only for unlocked cells, since every locked branch continues
                        // before this point.
                        graphics.drawImage(this.images[this.rowStart + col], this.margin + (this.thumbnailTemplate.getWidth() + this.gap) / 2 + (this.thumbnailTemplate.getWidth() + this.gap) * col, this.gridTop + this.cellHeight / 2 + this.cellHeight * row, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            } else {
                graphics.setFont(this.normalFont);
                graphics.setColor(0);
                graphics.drawString("No Match", this.width / 2 - this.normalFont.stringWidth("No Match") / 2, this.gridTop + (this.bottom - this.gridTop) / 2 - this.normalFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception paintError) {
            paintError.printStackTrace();
        }

        // The clip is reset to the full width and clipHeight even after an exception.
        graphics.setClip(0, 0, this.width, this.clipHeight);
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            case -3:
            case Canvas.KEY_NUM4:
                // Left moves one cell back; going below 0 sets modeFocus 0 and parks selected at
                // -1.
                --this.selected;
                if (this.selected < 0) {
                    this.midlet.menu.game.modeFocus = 0;
                    this.selected = -1;
                }
                break;
            case -2:
            case Canvas.KEY_NUM8:
                // Down jumps to cell 0 from either sentinel, otherwise moves one row. Passing the
                // end parks at images.length with modeFocus 1: 4 columns and cell 18 give 22,
                // which becomes 20.
                if (this.selected != -1 && this.selected != this.images.length) {
                    this.selected += this.columns;
                } else {
                    this.selected = 0;
                }

                if (this.selected >= this.images.length) {
                    this.midlet.menu.game.modeFocus = 1;
                    this.selected = this.images.length;
                }
                break;
            case -1:
            case Canvas.KEY_NUM2:
                // Up jumps to the last cell from either sentinel, otherwise moves one row back: 4
                // columns and cell 2 give -2, which becomes -1 with modeFocus 0.
                if (this.selected != -1 && this.selected != this.images.length) {
                    this.selected -= this.columns;
                } else {
                    this.selected = this.images.length - 1;
                }

                if (this.selected < 0) {
                    this.midlet.menu.game.modeFocus = 0;
                    this.selected = -1;
                }
                break;
            case -4:
            case Canvas.KEY_NUM6:
                // Right moves one cell on, parking at images.length past the end.
                ++this.selected;
                if (this.selected >= this.images.length) {
                    this.midlet.menu.game.modeFocus = 1;
                    this.selected = this.images.length;
                }
        }

    }

    public final void pressAt(int x, int y) {
        // Presses outside the band keep the previous touch point, but every press clears dragging.
        if (y > this.viewTop && y < this.bottom) {
            this.touchX = x;
            this.dragStartX = x;
            this.touchY = y;
            this.dragStartY = y;
        }

        this.dragging = false;
    }

    public final void release() {
        if (this.itemCount > 0) {
            for(int row = 0; row < this.rows; ++row) {
                this.rowStart = row * this.columns;

                for(int col = 0; col < this.columns && this.rowStart + col < this.itemCount; ++col) {
                    // Uses the same hit box as paint. A touched unlocked cell plays sound 'T' and
                    // calls vibrate(500) when those options are on, whether or not a drag took
                    // place.
                    if (this.touchX > this.margin + (this.thumbnailTemplate.getWidth() + this.gap) * col && this.touchX < this.margin + (this.thumbnailTemplate.getWidth() + this.gap) + (this.thumbnailTemplate.getWidth() + this.gap) * col && this.touchY > this.gridTop + this.cellHeight * row && this.touchY < this.gridTop + this.cellHeight + this.cellHeight * row) {
                        if (!this.dragging) {
                            if (row * this.columns + col + 1 <= this.unlockedLevels) {
                                if (StatusIcons.soundEnabled) {
                                    this.midlet.soundManager.playSound('T');
                                }

                                if (StatusIcons.vibrationEnabled) {
                                    this.midlet.display.vibrate(500);
                                }
                            }
                        } else if (row * this.columns + col + 1 <= this.unlockedLevels) {
                            if (StatusIcons.soundEnabled) {
                                this.midlet.soundManager.playSound('T');
                            }

                            if (StatusIcons.vibrationEnabled) {
                                this.midlet.display.vibrate(500);
                            }
                        }
                    }
                }
            }
        }

        this.dragging = false;
        this.touchX = -10;
        this.touchY = -10;
    }

    public final void dragTo(int x, int y) {
        if (y > this.viewTop && y < this.bottom) {
            // small movements around the press point are not treated as a drag
            if (x > this.dragStartX - this.slotWidth / 2 && x < this.dragStartX + this.slotWidth / 2 && y > this.dragStartY - this.slotHeight / 2 && y < this.dragStartY + this.slotHeight / 2) {
                this.dragging = false;
                return;
            }

            // A real drag clears the keyboard selection, so paint highlights by touch point only.
            this.selected = -1;
            this.dragging = true;
            if (this.rows > this.maxVisibleRows) {
                this.dragging = true;
                // dragStartY is not updated, so each drag event moves the grid by a fifth of the
                // whole distance from the press: a finger held 50 pixels above it lifts the grid
                // 10 pixels per event.
                this.gridTop -= (this.dragStartY - y) / 5;
                this.scrollOffset += (this.viewTop - this.gridTop) / this.cellHeight;
                // The grid's top cannot move below viewTop, and its bottom cannot rise above
                // bottom.
                if (this.gridTop > this.viewTop) {
                    this.gridTop = this.viewTop;
                    this.scrollOffset = this.viewTop;
                }

                if (this.gridTop < this.bottom + this.viewTop - this.gridHeight) {
                    this.gridTop = this.bottom + this.viewTop - this.gridHeight;
                    this.scrollOffset = this.bottom - this.scrollRange;
                } else if (this.gridTop < this.bottom + this.viewTop - this.gridHeight / 2) {
                    this.scrollOffset = (this.bottom + this.viewTop) / 2;
                }
            }
        }

    }
}
