package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy extends MovingSprite {

    boolean spawnPending = true;
    private boolean initialized = true;
    private boolean scored = false;
    private int tempX;
    private int tempY;
    private Seeker mover;
    private LaneChecker laneChecker;

    public Enemy(GameState game, int maxXPosition) {
        super(game);
        maxX = maxXPosition;
        sprite = new Sprite(this.game.greenBall);
        initialized = true;
        spawnPending = true;
    }

    public final void paintActor(Graphics g) {
        // while frozen, only keep the current position
        if (game.frozen) {
            ((Layer) sprite).setPosition(x, y);
            return;
        }

        startY = 0;
        stepCount = game.random.nextInt(game.ballCount);
        while (spawnPending) {
            // if the randomly picked ball is not ready, use the first ready one instead
            if (!game.balls[stepCount].ready) {
                for (int i = 0; i < game.ballCount; i++) {
                    if (game.balls[i].ready) {
                        stepCount = i;
                        break;
                    }

                }
            }
            // take over the chosen ball's previous position as the current one and its current position as the previous one
            x = game.balls[stepCount].prevX;
            y = game.balls[stepCount].prevY;
            this.prevX = game.balls[stepCount].x;
            this.prevY = game.balls[stepCount].y;
            spawnPending = false;
        }

        if (initialized) {
            laneChecker = new LaneChecker(game, this);
            mover = new Seeker(game, this);
            initialized = false;
        }
        turning = false;
        paused = false;
        scored = false;
        movingUp = false;
        movingSideways = false;
        movingDown = false;
        movingRight = false;
        movingLeft = false;
        movingLeftDown = false;

        // check for collision with the paint layer
        if (sprite.collidesWith(game.paintLayer, false)) {
            //collision check with scoring area
            if (!game.levelOver) {
                //Scoring analysis for playing on Horizontal
                minY = x + ((Layer) sprite).getWidth();
                startX = y + ((Layer) sprite).getHeight();
                if (game.lanesEnabled) {
                    if (game.orientation.equals("horizontal")) {
                        if ((y / game.cellSize) == (game.bottom / game.cellSize) && (x / game.cellSize) > (game.left / game.cellSize) && (x / game.cellSize) < (game.right / game.cellSize)) {
                            game.score++;
                            game.bonusActive = false;
                            game.bonusEnd = game.bonusDuration + System.currentTimeMillis();
                            scored = true;

                            //Sound Effect On Play Point
                            if (StatusIcons.soundEnabled) {
                                game.midlet.soundPlayer.play('P');
                            }
                            //Vibrate On Play Point
                            if (StatusIcons.vibrationEnabled) {
                                game.midlet.display.vibrate(500);
                            }
                        } else if ((startX / game.cellSize) == (game.bottom / game.cellSize)) {
                            if ((minY / game.cellSize) > (game.left / game.cellSize) && (minY / game.cellSize) < (game.right / game.cellSize)) {
                                game.score++;
                                game.bonusActive = false;
                                game.bonusEnd = game.bonusDuration + System.currentTimeMillis();
                                scored = true;

                                //Sound Effect On Play Point
                                if (StatusIcons.soundEnabled) {
                                    game.midlet.soundPlayer.play('P');
                                }
                                //Vibrate On Play Point
                                if (StatusIcons.vibrationEnabled) {
                                    game.midlet.display.vibrate(500);
                                }
                            }
                        }
                    }
                    //Scoring analysis for playing on Vertical side    
                    if (game.orientation.equals("vertical")) {
                        if ((x / game.cellSize) == (game.right / game.cellSize) && (y / game.cellSize) > (game.top / game.cellSize) && (y / game.cellSize) < (game.bottom / game.cellSize)) {
                            game.score++;
                            game.bonusActive = false;
                            game.bonusEnd = game.bonusDuration + System.currentTimeMillis();
                            scored = true;
                            //Sound Effect On Play Point
                            if (StatusIcons.soundEnabled) {
                                game.midlet.soundPlayer.play('P');
                            }
                            //Vibrate On Play Point
                            if (StatusIcons.vibrationEnabled) {
                                game.midlet.display.vibrate(500);
                            }
                        } else {
                            if (((minY / game.cellSize) == (game.right / game.cellSize)) && (startX / game.cellSize) > (game.top / game.cellSize) && (startX / game.cellSize) < (game.bottom / game.cellSize)) {
                                game.score++;
                                game.bonusActive = false;
                                game.bonusEnd = game.bonusDuration + System.currentTimeMillis();
                                scored = true;
                                //Sound Effect On Play Point
                                if (StatusIcons.soundEnabled) {
                                    game.midlet.soundPlayer.play('P');
                                }
                                //Vibrate On Play Point
                                if (StatusIcons.vibrationEnabled) {
                                    game.midlet.display.vibrate(500);
                                }
                            }
                        }
                    }
                }
            }

            if (!scored) {
                // regular collision
                turning = false;
                paused = false;
                maxY = x;
                minX = y;
                // step ahead one sprite size at a time until a checker reports a hit
                do {
                    laneChecker.updateCollision();
                    mover.search();
                    if (turning || paused || x == (maxY + ((Layer) sprite).getWidth())) {
                        break;
                    }

                    x += ((Layer) sprite).getWidth();
                    y += ((Layer) sprite).getHeight();
                } while (true);

                x = maxY;
                y = minX;
                if (turning && paused) {
                    y = this.prevY;
                    x = this.prevX;
                    this.prevX = maxY;
                    this.prevY = minX;
                } else if (!turning && !paused) {
                    moveAuto();
                } else {
                    moveByInput();
                }
            } else {
                moveAuto();
            }
            ((Layer) sprite).setPosition(x, y);
            sprite.paint(g);
        } else {

            // check for collision with the bonus items 
            for (int i = game.activeBallCount; i <= game.lastBallIndex; i++) {
                if (i == game.activeBallCount
                        && game.blueSwapEnabled) {
                    if (sprite.collidesWith(game.blueItem.sprite, true)) {
                        int x1 = prevX;
                        int y1 = prevY;
                        prevX = game.blueItem.prevX;
                        prevY = game.blueItem.prevY;
                        game.blueItem.prevX = x1;
                        game.blueItem.prevY = y1;
                    }
                }
                if (i == game.activeBallCount + 2
                        && game.orangeSwapEnabled) {
                    if (sprite.collidesWith(game.timerIcon.sprite, true)) {
                        int x1 = prevX;
                        int y1 = prevY;
                        prevX = game.timerIcon.prevX;
                        prevY = game.timerIcon.prevY;
                        game.timerIcon.prevX = x1;
                        game.timerIcon.prevY = y1;
                    }
                }
                if (i == game.activeBallCount + 3
                        && game.brownSwapEnabled) {

                    if (sprite.collidesWith(game.bombIcon.sprite, true)) {
                        tempX = prevX;
                        tempY = prevY;
                        prevX = game.bombIcon.prevX;
                        prevY = game.bombIcon.prevY;
                        game.bombIcon.prevX = tempX;
                        game.bombIcon.prevY = tempY;
                    }
                }

            }

            laneChecker.updateCollision();
            mover.search();
            if (turning && paused) {
                swapPrevious();
            } else if (!turning && !paused) {
                moveAuto();
            } else {
                moveByInput();
            }
            ((Layer) sprite).setPosition(x, y);
            sprite.paint(g);
        }
    }
}
