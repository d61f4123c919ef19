package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Ball {

    Sprite sprite;
    boolean active = true;
    private GameState game;
    int x, y;
    public int phase;
    private int targetIndex, kind;

    public Ball(GameState game, Image img, int kind) {
        this.game = game;
        sprite = new Sprite(img);
        targetIndex = 0;
        phase = 0;
        y = 0;
        x = 0;
        this.kind = kind;
        active = true;
    }

    public final void render(Graphics g) {
        int curX = 0;
        int curY = 0;
        int i;
        if (phase == 0) {
            targetIndex = game.random.nextInt(game.ballCount);
            if (!game.balls[targetIndex].ready) {
                for (i = 0; i < game.ballCount; i++) {
                    if (game.balls[i].ready) {
                        targetIndex = i;
                        break;
                    }
                }
            }

            this.x = game.balls[targetIndex].x;
            this.y = game.balls[targetIndex].y;
            phase++;
        }

        if (active) {
            curX = x;
            curY = y;
            sprite.setPosition(curX, curY);
            if (sprite.collidesWith(game.fillLayer, false)) {
                if (game.bombWaiting && this.kind == 11) {
                    game.bombTriggered = true;
                    game.bombWaiting = false;

                    game.lives = 8;
                    game.bombEnd = System.currentTimeMillis() + 10000;
                    sprite.setPosition(-100, -100);
                    curX = 0;
                    curY = 0;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('P');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                } else if (game.powerWaiting && this.kind == 8) {
                    game.powerTriggered = true;
                    game.powerWaiting = false;
                    game.powerEnd = System.currentTimeMillis() + 10000;
                    sprite.setPosition(-100, -100);
                    curX = 0;
                    curY = 0;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('P');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                } else if (game.lifeWaiting && this.kind == 12) {
                    game.lifeTriggered = true;
                    game.lifeWaiting = false;
                    game.lifeEnd = System.currentTimeMillis() + 10000;
                    sprite.setPosition(-100, -100);
                    curX = 0;
                    curY = 0;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('P');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                } else if (this.kind == 7) {
                    int ballX_1 = x;
                    int ballX_2 = x + sprite.getWidth();

                    int ballY_1 = y;
                    int ballY_2 = y + sprite.getHeight();
                    if (game.fillPending == true) {
                        if (game.direction.equals("horizontal") && game.fillAllowed) {
                            if (game.powerTriggered) {
                                this.active = false;
                            } else {
                                game.fillPending = false;
                                try {
                                    game.mainLayer.fillCells(game.fillStartX, game.fillStartY, game.fillEndX - game.fillStartX, 1, 1);
                                    game.paintLayer.fillCells(game.fillStartX, game.fillStartY, game.fillEndX - game.fillStartX, 1, 0);
                                    game.fillLayer.fillCells(game.fillStartX, game.fillStartY, game.fillEndX - game.fillStartX, 1, 0);
                                    game.fillPending = false;
                                    game.pointers[game.pointerIndex].x = game.pointers[game.pointerIndex].homeX;
                                    game.pointers[game.pointerIndex].y = game.pointers[game.pointerIndex].homeY;
                                    game.pointers[game.pointerIndex].dragging = false;
                                    game.pointers[0].enabled = false;    //for removing all pointers
                                    game.pointers[1].enabled = false;
                                    game.pointers[2].enabled = false;
                                    game.pointers[3].enabled = false;
                                } catch (Exception e) {
                                    System.out.println("black 1 " + game.fillStartX + "  " + game.fillEndX + " " + game.fillStartY + " " + game.fillEndY);
                                }
                                if (StatusIcons.soundEnabled) {
                                    game.midlet.soundManager.playSound('O');
                                }
                                if (StatusIcons.vibrationEnabled) {
                                    game.midlet.display.vibrate(500);
                                }
                            }
                        }

                        if (game.direction.equals("vertical") && game.fillAllowed) {
                            if (game.powerTriggered) {
                                this.active = false;
                            } else {
                                game.fillPending = false;
                                try {
                                    game.mainLayer.fillCells(game.fillStartX, game.fillStartY, 1, game.fillEndY - game.fillStartY, 1);
                                    game.paintLayer.fillCells(game.fillStartX, game.fillStartY, 1, game.fillEndY - game.fillStartY, 0);
                                    game.fillLayer.fillCells(game.fillStartX, game.fillStartY, 1, game.fillEndY - game.fillStartY, 0);
                                    game.fillPending = false;
                                    game.pointers[game.pointerIndex].x = game.pointers[game.pointerIndex].homeX;
                                    game.pointers[game.pointerIndex].y = game.pointers[game.pointerIndex].homeY;
                                    game.pointers[game.pointerIndex].dragging = false;
                                    game.pointers[0].enabled = false;    //for removing all pointers
                                    game.pointers[1].enabled = false;
                                    game.pointers[2].enabled = false;
                                    game.pointers[3].enabled = false;
                                } catch (Exception e) {
                                    System.out.println("black 1 " + game.fillStartX + "  " + game.fillEndX + " " + game.fillStartY + " " + game.fillEndY);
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


                } else if (game.negativeWaiting && this.kind == 15) {
                    game.negativeWaiting = false;
                    game.negativeTriggered = true;
                    game.boundsTimeout = System.currentTimeMillis() + 1 * 100;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('P');
                    }

                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                } else if (game.freezeWaiting && this.kind == 14) {
                    game.freezeTriggered = true;
                    game.freezeWaiting = false;
                    game.freezeEnd = System.currentTimeMillis() + 10000;
                    game.fillAllowed = false;
                    for (int d = 0; d < game.ballCount; d++) {
                        game.balls[d].active=false;
                    }
                    sprite.setPosition(-100, -100);
                    curX = 0;
                    curY = 0;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('B');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                } else if (game.slowWaiting && this.kind == 13) {
                    game.slowTriggered = true;
                    game.slowWaiting = false;
                    game.slowEnd = System.currentTimeMillis() + 10000;
                    if (StatusIcons.soundEnabled) {
                        game.midlet.soundManager.playSound('P');
                    }
                    if (StatusIcons.vibrationEnabled) {
                        game.midlet.display.vibrate(500);
                    }
                }
                if (game.midlet.canvas.progress >= 20) {
                    sprite.paint(g);
                }
            }
            sprite.setPosition(curX, curY);
            if (game.midlet.canvas.progress >= 20) {
                sprite.paint(g);
            }
        }
    }
}
