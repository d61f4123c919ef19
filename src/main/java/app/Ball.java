/*
 * Places, triggers and paints one sprite on each draw call, with every position, flag and timer it
 * reads kept in the shared GameState. On the first call it copies the position of one of the
 * game's balls and keeps that spot from then on. When its bounding box touches game.fillLayer, its
 * kind and the matching game flag decide the effect: a timed state ending 10000 ms later, a 100 ms
 * bounds timeout, a lock that deactivates the game's balls, or, for kind 7, closing the line being
 * dragged. Sound and vibration follow the static StatusIcons switches.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Ball {

    /**
     * Set to (-100, -100) for the rest of a frame in which a pickup fires; the next draw puts it
     * back at x, y.
     */
    Sprite sprite;
    /**
     * While false, draw does nothing after the first-call placement, so the sprite is neither
     * tested nor painted.
     */
    boolean active = true;
    private GameState game;
    /**
     * Spawn position, copied once from the chosen ball and not changed afterwards by this class.
     */
    int x, y;
    /**
     * 0 until the first draw has chosen the spawn point, then 1; only the value 0 is tested.
     */
    public int state;
    /**
     * targetIndex indexes game.balls; kind selects which collision rule applies.
     */
    private int targetIndex, kind;

    /**
     * Starting in state 0 makes the first draw choose a position.
     */
    public Ball(GameState game, Image img, int kind) {
        this.game = game;
        sprite = new Sprite(img);
        targetIndex = 0;
        state = 0;
        y = 0;
        x = 0;
        this.kind = kind;
        active = true;
    }

    public final void draw(Graphics g) {
        int curX = 0;
        int curY = 0;
        int i;
        // First call only: pick a random index below ballCount; if that ball is not ready, take
        // the lowest-index ready one, and if none is ready keep the random pick. E.g. ballCount 4,
        // index 2 not ready, balls 0 and 3 ready: index 0 is used.
        if (state == 0) {
            targetIndex = game.random.nextInt(game.ballCount);
            if (!game.balls[targetIndex].ready) {
                for (i = 0; i < game.ballCount; i++) {
                    if (game.balls[i].ready) {
                        targetIndex = i;
                        break;
                    }
                }
            }

            // A copy taken now; later draws do not read game.balls again for the position.
            this.x = game.balls[targetIndex].x;
            this.y = game.balls[targetIndex].y;
            state++;
        }

        if (active) {
            // curX and curY feed the final setPosition below, so a pickup that sets them to -100
            // keeps the sprite off screen for the rest of this frame.
            curX = x;
            curY = y;
            sprite.setPosition(curX, curY);
            // With pixelLevel false, the sprite's bounding rectangle is tested against the
            // non-empty cells of the fill layer.
            if (sprite.collidesWith(game.fillLayer, false)) {
                // Each pickup branch runs only while its game flag is set and clears it, so a
                // pickup takes effect once; timed states end 10000 ms after the hit, e.g. a hit at
                // time t gives boostEndTime t + 10000, with wallSpeed set to 8 for the boost.
                if (game.boltActive && this.kind == 11) {
                    game.boostActive = true;
                    game.boltActive = false;

                    game.wallSpeed = 8;
                    game.boostEndTime = System.currentTimeMillis() + 10000;
                    sprite.setPosition(-100, -100);
                    curX = -100;
                    curY = -100;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('P');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                } else if (game.invisibleActive && this.kind == 8) {
                    game.blinkActive = true;
                    game.invisibleActive = false;
                    game.blinkEndTime = System.currentTimeMillis() + 10000;
                    sprite.setPosition(-100, -100);
                    curX = -100;
                    curY = -100;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('P');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                } else if (game.pauseSpriteActive && this.kind == 12) {
                    game.pauseItemActive = true;
                    game.pauseSpriteActive = false;
                    game.pauseEndTime = System.currentTimeMillis() + 10000;
                    sprite.setPosition(-100, -100);
                    curX = -100;
                    curY = -100;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('P');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                } else if (this.kind == 7) {
                    if (game.dragging == true) {
                        if (game.direction.equals("horizontal") && game.fireActive) {
                            if (game.blinkActive) {
                                this.active = false;
                            } else {
                                // Ends the drag and sets the span on row cellStartRow to tile 1 on
                                // mainLayer and empty (0) on paintLayer and fillLayer. The end
                                // column is excluded: cols 3 to 8 give a count of 5, filling cols
                                // 3 to 7.
                                game.dragging = false;
                                try {
                                    game.mainLayer.fillCells(game.cellStartCol, game.cellStartRow, game.cellEndCol - game.cellStartCol, 1, 1);
                                    game.paintLayer.fillCells(game.cellStartCol, game.cellStartRow, game.cellEndCol - game.cellStartCol, 1, 0);
                                    game.fillLayer.fillCells(game.cellStartCol, game.cellStartRow, game.cellEndCol - game.cellStartCol, 1, 0);
                                    game.dragging = false;
                                    // The pointer at lineDirection goes back to its line start and
                                    // is unstopped, then all four pointers are deactivated, so
                                    // pointers needs at least four entries.
                                    game.pointers[game.lineDirection].posX = game.pointers[game.lineDirection].lineStartX;
                                    game.pointers[game.lineDirection].posY = game.pointers[game.lineDirection].lineStartY;
                                    game.pointers[game.lineDirection].stopped = false;
                                    game.pointers[0].active = false;    //for removing all pointers
                                    game.pointers[1].active = false;
                                    game.pointers[2].active = false;
                                    game.pointers[3].active = false;
                                } catch (Exception e) {
                                    System.out.println("black 1 " + game.cellStartCol + "  " + game.cellEndCol + " " + game.cellStartRow + " " + game.cellEndRow);
                                }
                                if (StatusIcons.soundEnabled) {
                                    game.midlet.soundManager.playSound('O');
                                }
                                if (StatusIcons.vibrationEnabled) {
                                    game.midlet.display.vibrate(500);
                                }
                            }
                        }

                        // Same as the horizontal case but one column wide, spanning rows
                        // cellStartRow up to cellEndRow, end excluded.
                        if (game.direction.equals("vertical") && game.fireActive) {
                            if (game.blinkActive) {
                                this.active = false;
                            } else {
                                game.dragging = false;
                                try {
                                    game.mainLayer.fillCells(game.cellStartCol, game.cellStartRow, 1, game.cellEndRow - game.cellStartRow, 1);
                                    game.paintLayer.fillCells(game.cellStartCol, game.cellStartRow, 1, game.cellEndRow - game.cellStartRow, 0);
                                    game.fillLayer.fillCells(game.cellStartCol, game.cellStartRow, 1, game.cellEndRow - game.cellStartRow, 0);
                                    game.dragging = false;
                                    game.pointers[game.lineDirection].posX = game.pointers[game.lineDirection].lineStartX;
                                    game.pointers[game.lineDirection].posY = game.pointers[game.lineDirection].lineStartY;
                                    game.pointers[game.lineDirection].stopped = false;
                                    game.pointers[0].active = false;    //for removing all pointers
                                    game.pointers[1].active = false;
                                    game.pointers[2].active = false;
                                    game.pointers[3].active = false;
                                } catch (Exception e) {
                                    System.out.println("black 1 " + game.cellStartCol + "  " + game.cellEndCol + " " + game.cellStartRow + " " + game.cellEndRow);
                                }
                                if (StatusIcons.soundEnabled) {
                                    game.midlet.soundManager.playSound('O');
                                }
                                if (StatusIcons.vibrationEnabled) {
                                    game.midlet.display.vibrate(500);
                                }
                            }
                        }


                    }


                } else if (game.percentActive && this.kind == 15) {
                    game.percentActive = false;
                    game.boundsPending = true;
                    game.boundsTimeout = System.currentTimeMillis() + 1 * 100;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('P');
                    }

                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                } else if (game.bombActive && this.kind == 14) {
                    game.lockActive = true;
                    game.bombActive = false;
                    game.lockEndTime = System.currentTimeMillis() + 10000;
                    game.fireActive = false;
                    for (int d = 0; d < game.ballCount; d++) {
                        game.balls[d].active=false;
                    }
                    sprite.setPosition(-100, -100);
                    curX = -100;
                    curY = -100;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('B');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                } else if (game.cornerActive && this.kind == 13) {
                    game.cornerPauseActive = true;
                    game.cornerActive = false;
                    game.cornerPauseEndTime = System.currentTimeMillis() + 10000;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('P');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                }
                // Painting waits until the menu's loadingStep reaches 20; on a collision frame the
                // sprite is painted here and again after the final setPosition.
                if (game.midlet.menu.loadingStep >= 20) {
                    sprite.paint(g);
                }
            }
            sprite.setPosition(curX, curY);
            if (game.midlet.menu.loadingStep >= 20) {
                sprite.paint(g);
            }
        }
    }
}
