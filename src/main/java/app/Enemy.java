/*
 * Moves and draws one enemy ball each frame. On its first unfrozen draw it spawns from a ready
 * ball in gameState.balls and builds its LaneChecker and Seeker. Each later frame clears the hit
 * and direction flags, then takes one of two paths. If the ball touches the paint layer, it may
 * score against the line being dragged, or else it probes for walls and picks moveAuto, bounce, or
 * a step back to its previous position. Away from the paint layer, bonus items it touches trade
 * previous positions with it. The sprite position is set just before each paint.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy extends MovingSprite {

    /**
     * Set only by the constructor; draw uses it once to copy a spawn position from a ball and then
     * clears it.
     */
    boolean spawnPending = true;
    /**
     * Guards the one-time creation of the two checkers in draw, which are then reused every frame.
     */
    private boolean needsInit = true;
    /**
     * Reset at the start of every unfrozen draw; true only when this frame's contact counted as a
     * point, which skips the wall probe.
     */
    private boolean scored = false;
    /**
     * Scratch storage used only while swapping previous positions with the red item.
     */
    private int tempX;
    private int tempY;
    private Seeker seeker;
    /**
     * LaneChecker reports into this enemy's wall-hit and direction flags, which draw then reads.
     */
    private LaneChecker laneChecker;

    public Enemy(GameState gameState, int index) {
        super(gameState);
        this.index = index;
        sprite = new Sprite(this.gameState.greenBall);
        needsInit = true;
        spawnPending = true;
    }

    /**
     * Called once per frame; while gameState.lockActive is set it repaints at the last position
     * without spawning, moving or checking anything.
     */
    public final void draw(Graphics g) {
        // while frozen, only keep the current position
        if (gameState.lockActive) {
            sprite.setPosition(x, y);
            sprite.paint(g);
            return;
        }

        startY = 0;
        // Random pick among ballCount balls; if it is not ready the first ready ball replaces it,
        // and if none is ready the random pick is kept.
        spawnBallIndex = gameState.random.nextInt(gameState.ballCount);
        // Runs at most once, since the body clears spawnPending.
        while (spawnPending) {
            // if the randomly picked ball is not ready, use the first ready one instead
            if (!gameState.balls[spawnBallIndex].ready) {
                for (int i = 0; i < gameState.ballCount; i++) {
                    if (gameState.balls[i].ready) {
                        spawnBallIndex = i;
                        break;
                    }

                }
            }
            // take over the chosen ball's previous position as the current one and its current position as the previous one
            x = gameState.balls[spawnBallIndex].prevX;
            y = gameState.balls[spawnBallIndex].prevY;
            this.prevX = gameState.balls[spawnBallIndex].x;
            this.prevY = gameState.balls[spawnBallIndex].y;
            spawnPending = false;
        }

        if (needsInit) {
            laneChecker = new LaneChecker(gameState, this);
            seeker = new Seeker(gameState, this);
            needsInit = false;
        }
        // LaneChecker only ever sets these flags to true, so they are cleared each frame or an old
        // hit would keep steering the ball.
        horizontalWallHit = false;
        verticalWallHit = false;
        scored = false;
        reverseX = false;
        reverseY = false;
        fromLeft = false;
        fromRight = false;
        fromBelow = false;
        fromAbove = false;

        // check for collision with the paint layer
        if (sprite.collidesWith(gameState.paintLayer, false)) {
            //collision check with scoring area
            if (!gameState.blinkActive) {
                //Scoring analysis for playing on Horizontal
                rightEdge = x + sprite.getWidth();
                bottomEdge = y + sprite.getHeight();
                // Points can only be scored while a line is being dragged and the blink is off.
                if (gameState.dragging) {
                    if (gameState.direction.equals("horizontal")) {
                        // Top-left cell on the line's row and strictly between its end columns;
                        // e.g. cellSize 8, x1 16, x2 64, y2 40: a ball at (30,42) is in row 5 and
                        // column 3, between columns 2 and 8, so it scores.
                        if ((y / gameState.cellSize) == (gameState.y2 / gameState.cellSize) && (x / gameState.cellSize) > (gameState.x1 / gameState.cellSize) && (x / gameState.cellSize) < (gameState.x2 / gameState.cellSize)) {
                            gameState.lives++;
                            gameState.greenActive = false;
                            // A point adds a life, turns green off and sets greenUntil to now plus
                            // baseDelay.
                            gameState.greenUntil = gameState.baseDelay + System.currentTimeMillis();
                            scored = true;

                            //Sound Effect On Play Point
                            if (StatusIcons.soundEnabled) {
                                gameState.midlet.soundManager.playSound('P');
                            }
                            //Vibrate On Play Point
                            if (StatusIcons.vibrationEnabled) {
                                gameState.midlet.display.vibrate(500);
                            }
                        } else if ((bottomEdge / gameState.cellSize) == (gameState.y2 / gameState.cellSize)) {
                            if ((rightEdge / gameState.cellSize) > (gameState.x1 / gameState.cellSize) && (rightEdge / gameState.cellSize) < (gameState.x2 / gameState.cellSize)) {
                                gameState.lives++;
                                gameState.greenActive = false;
                                gameState.greenUntil = gameState.baseDelay + System.currentTimeMillis();
                                scored = true;

                                //Sound Effect On Play Point
                                if (StatusIcons.soundEnabled) {
                                    gameState.midlet.soundManager.playSound('P');
                                }
                                //Vibrate On Play Point
                                if (StatusIcons.vibrationEnabled) {
                                    gameState.midlet.display.vibrate(500);
                                }
                            }
                        }
                    }
                    //Scoring analysis for playing on Vertical side    
                    if (gameState.direction.equals("vertical")) {
                        // Mirror of the horizontal rule: the ball's column must equal the column
                        // of x2 and its row lie strictly between the rows of y1 and y2.
                        if ((x / gameState.cellSize) == (gameState.x2 / gameState.cellSize) && (y / gameState.cellSize) > (gameState.y1 / gameState.cellSize) && (y / gameState.cellSize) < (gameState.y2 / gameState.cellSize)) {
                            gameState.lives++;
                            gameState.greenActive = false;
                            gameState.greenUntil = gameState.baseDelay + System.currentTimeMillis();
                            scored = true;
                            //Sound Effect On Play Point
                            if (StatusIcons.soundEnabled) {
                                gameState.midlet.soundManager.playSound('P');
                            }
                            //Vibrate On Play Point
                            if (StatusIcons.vibrationEnabled) {
                                gameState.midlet.display.vibrate(500);
                            }
                        } else {
                            // Same bottom-right corner fallback for the vertical line.
                            if (((rightEdge / gameState.cellSize) == (gameState.x2 / gameState.cellSize)) && (bottomEdge / gameState.cellSize) > (gameState.y1 / gameState.cellSize) && (bottomEdge / gameState.cellSize) < (gameState.y2 / gameState.cellSize)) {
                                gameState.lives++;
                                gameState.greenActive = false;
                                gameState.greenUntil = gameState.baseDelay + System.currentTimeMillis();
                                scored = true;
                                //Sound Effect On Play Point
                                if (StatusIcons.soundEnabled) {
                                    gameState.midlet.soundManager.playSound('P');
                                }
                                //Vibrate On Play Point
                                if (StatusIcons.vibrationEnabled) {
                                    gameState.midlet.display.vibrate(500);
                                }
                            }
                        }
                    }
                }
            }

            if (!scored) {
                // regular collision
                horizontalWallHit = false;
                verticalWallHit = false;
                // The start position is saved so probing can move x and y freely and then be
                // undone.
                probeX = x;
                probeY = y;
                // step ahead one sprite size at a time until a checker reports a hit
                do {
                    laneChecker.updateCollision();
                    seeker.search();
                    // The loop tests at most two spots, the current one and one diagonal step of a
                    // sprite width and height. For example, a 10 by 10 sprite at (50,60) is tested
                    // at (50,60) and (60,70), then x equals probeX plus 10 and the loop ends. Hit
                    // flags from both spots add up.
                    if (horizontalWallHit || verticalWallHit || x == (probeX + sprite.getWidth())) {
                        break;
                    }

                    x += sprite.getWidth();
                    y += sprite.getHeight();
                } while (true);

                x = probeX;
                y = probeY;
                // Hitting both walls sends the ball back along its path: it returns to its
                // previous position, and the probed position becomes the previous one.
                if (horizontalWallHit && verticalWallHit) {
                    y = this.prevY;
                    x = this.prevX;
                    this.prevX = probeX;
                    this.prevY = probeY;
                } else if (!horizontalWallHit && !verticalWallHit) {
                    moveAuto();
                } else {
                    bounce();
                }
            } else {
                // A scoring contact skips the wall probe and keeps the ball moving.
                moveAuto();
            }
            sprite.setPosition(x, y);
            sprite.paint(g);
        } else {

            // check for collision with the bonus items 
            for (int i = gameState.activeBallCount; i <= gameState.slotCount; i++) {
                if (i == gameState.activeBallCount
                        && gameState.purpleActive) {
                    // Pixel-level test; on contact only the previous positions are swapped, and
                    // the current positions stay as they are.
                    if (sprite.collidesWith(gameState.purpleItem.sprite, true)) {
                        int x1 = prevX;
                        int y1 = prevY;
                        prevX = gameState.purpleItem.prevX;
                        prevY = gameState.purpleItem.prevY;
                        gameState.purpleItem.prevX = x1;
                        gameState.purpleItem.prevY = y1;
                    }
                }
                if (i == gameState.activeBallCount + 2
                        && gameState.blackActive) {
                    if (sprite.collidesWith(gameState.blackItem.sprite, true)) {
                        int x1 = prevX;
                        int y1 = prevY;
                        prevX = gameState.blackItem.prevX;
                        prevY = gameState.blackItem.prevY;
                        gameState.blackItem.prevX = x1;
                        gameState.blackItem.prevY = y1;
                    }
                }
                if (i == gameState.activeBallCount + 3
                        && gameState.redActive) {

                    if (sprite.collidesWith(gameState.redItem.sprite, true)) {
                        tempX = prevX;
                        tempY = prevY;
                        prevX = gameState.redItem.prevX;
                        prevY = gameState.redItem.prevY;
                        gameState.redItem.prevX = tempX;
                        gameState.redItem.prevY = tempY;
                    }
                }

            }

            // Off the paint layer only one probe is made, at the current position.
            laneChecker.updateCollision();
            seeker.search();
            // Same three-way choice as the paint-layer path, with the both-walls case handed to
            // swapPrevious.
            if (horizontalWallHit && verticalWallHit) {
                swapPrevious();
            } else if (!horizontalWallHit && !verticalWallHit) {
                moveAuto();
            } else {
                bounce();
            }
            sprite.setPosition(x, y);
            sprite.paint(g);
        }
    }
}
