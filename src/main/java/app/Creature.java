/*
 * Moves a black-ball sprite on its own every draw. When it touches the line being dragged, it ends
 * the drag, writes that line's cells into mainLayer and paintLayer, and doubles the balls. While
 * lockActive is set it is only painted in place. Otherwise the first unlocked draw places it on a
 * ready ball and builds its LaneChecker and Seeker. Each draw then runs the cut test, ball
 * doubling after a cut, the wall probes through the two helpers, and one move by moveAuto, bounce
 * or swapPrevious. The pairs x,y and prevX,prevY give position and direction, which is why
 * spawning copies them crosswise.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Creature extends MovingSprite {

    /**
     * Created with laneChecker on the first unlocked draw; both helpers set this sprite's wall and
     * direction flags.
     */
    private Seeker seeker;
    /**
     * activeBallCount as it was just before the last doubling. It is written here and not read in
     * this class.
     */
    public int savedBallCount;
    /**
     * True until the first draw with lockActive off creates the two helpers.
     */
    private boolean needsInit = true;
    /**
     * While true, the next unlocked draw places this sprite on a ball before moving it.
     */
    boolean spawnPending = true;
    /**
     * Set only when this draw cut the dragged line. It is reset at the start of every unlocked
     * draw.
     */
    private boolean hit = false;
    private LaneChecker laneChecker;

    /**
     * Both flags start true, so the first unlocked draw positions the sprite and builds its
     * helpers. The constructor sets no position.
     */
    public Creature(GameState gameState, int index) {
        super(gameState);
        this.index = index;
        this.sprite = new Sprite(this.gameState.blackBall);
        this.needsInit = true;
        this.spawnPending = true;
        this.savedBallCount = 0;
    }

    /**
     * Paints the sprite once per call. Under lockActive it skips all movement and tests, so the
     * sprite stays frozen until the lock ends.
     */
    public final void draw(Graphics g) {
        if (this.gameState.lockActive) {
            this.sprite.setPosition(this.x, this.y);
            this.sprite.paint(g);
        } else {
            // A random ball is drawn on every unlocked call, but it is used only while
            // spawnPending is set. ballCount must be positive, or nextInt throws.
            this.spawnBallIndex = this.gameState.random.nextInt(this.gameState.ballCount);
            // The body clears spawnPending, so this runs at most once per call.
            while (this.spawnPending) {
                // If the random ball is not ready, the lowest-index ready ball is used instead. If
                // no ball is ready, the random choice stands.
                if (!this.gameState.balls[this.spawnBallIndex].ready) {
                    for (int i = 0; i < this.gameState.ballCount; ++i)  {
                        if (this.gameState.balls[i].ready) {
                            this.spawnBallIndex = i;
                            break;
                        }
                    }
                }

                // Takes the ball's previous point as its position and the ball's current point as
                // its previous one, so it starts opposite to that ball. Example: a ball now at
                // 40,40 that was at 36,44 puts this sprite at 36,44 with previous point 40,40.
                this.x = this.gameState.balls[this.spawnBallIndex].prevX;
                this.y = this.gameState.balls[this.spawnBallIndex].prevY;
                this.prevX = this.gameState.balls[this.spawnBallIndex].x;
                this.prevY = this.gameState.balls[this.spawnBallIndex].y;
                this.spawnPending = false;
            }

            // Done once, here and not in the constructor. Both helpers receive this sprite and
            // write its flags during updateCollision and search.
            if (this.needsInit) {
                this.laneChecker = new LaneChecker(this.gameState, this);
                this.seeker = new Seeker(this.gameState, this);
                this.needsInit = false;
            }

            // Clears every collision and direction flag, so only this call's tests can set them.
            this.horizontalWallHit = false;
            this.verticalWallHit = false;
            this.hit = false;
            this.reverseX = false;
            this.reverseY = false;
            this.fromLeft = false;
            this.fromRight = false;
            this.fromBelow = false;
            this.fromAbove = false;
            // Bounding-box test, since pixel-level is false, against paintLayer. Only while
            // overlapping can the sprite cut the dragged line, and only then does the wall probe
            // also look one sprite ahead.
            if (this.sprite.collidesWith(this.gameState.paintLayer, false)) {
                // While blinkActive is set the cut tests are skipped, but the wall probe and move
                // below still run.
                if (!this.gameState.blinkActive) {
                    // Far corner of the sprite. The second test for each direction uses it, so
                    // either the top-left or the bottom-right corner can cut the line.
                    this.rightEdge = this.x + this.sprite.getWidth();
                    this.bottomEdge = this.y + this.sprite.getHeight();
                    if (this.gameState.dragging) {
                        if (this.gameState.direction.equals("horizontal")) {
                            // Horizontal cut: the top-left cell's row must equal y2's row, and its
                            // column must lie strictly between the columns of x1 and x2. Example
                            // with cellSize 8, x1 16, x2 80 and y2 40: columns 2 to 10 on row 5. A
                            // sprite at 48,42 is in column 6, row 5, and cuts the line.
                            if (this.y / this.gameState.cellSize == this.gameState.y2 / this.gameState.cellSize && this.x / this.gameState.cellSize > this.gameState.x1 / this.gameState.cellSize && this.x / this.gameState.cellSize < this.gameState.x2 / this.gameState.cellSize) {
                                // Every cut branch sets doubleBallsActive along with hit, so the
                                // doubling block after these tests runs whenever hit is set.
                                this.gameState.dragging = false;
                                this.gameState.blackActive = false;
                                this.gameState.blackUntil = 8000L + System.currentTimeMillis();
                                this.gameState.doubleBallsActive = true;

                                try {
                                    // The width cellEndCol - cellStartCol covers the start column
                                    // but not the end one: start 4 and end 9 fill columns 4 to 8.
                                    // mainLayer gets tile 1, and paintLayer gets tile 0, which is
                                    // the empty tile of a TiledLayer.
                                    this.gameState.mainLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, this.gameState.cellEndCol - this.gameState.cellStartCol, 1, 1);
                                    this.gameState.paintLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, this.gameState.cellEndCol - this.gameState.cellStartCol, 1, 0);
                                } catch (Exception ex) {
                                    // fillCells throws for a negative width or a region off the
                                    // layer. This only logs the cell bounds, and the setCell calls
                                    // below still run.
                                    System.out.println(new StringBuffer("black 1 ").append(this.gameState.cellStartCol).append("  ").append(this.gameState.cellEndCol).append(" ").append(this.gameState.cellStartRow).append(" ").append(this.gameState.cellEndRow).toString());
                                }

                                // The end column, which the fill leaves out, is written only for
                                // line directions 1 and 3.
                                if (this.gameState.lineDirection == 3) {
                                    this.gameState.mainLayer.setCell(this.gameState.cellEndCol, this.gameState.cellStartRow, 1);
                                    this.gameState.paintLayer.setCell(this.gameState.cellEndCol, this.gameState.cellStartRow, 0);
                                }

                                if (this.gameState.lineDirection == 1) {
                                    this.gameState.mainLayer.setCell(this.gameState.cellEndCol, this.gameState.cellStartRow, 1);
                                    this.gameState.paintLayer.setCell(this.gameState.cellEndCol, this.gameState.cellStartRow, 0);
                                }

                                try {
                                    // Repeats the fill with the same values. The setCell calls in
                                    // between change none of the GameState fields it reads.
                                    this.gameState.mainLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, this.gameState.cellEndCol - this.gameState.cellStartCol, 1, 1);
                                    this.gameState.paintLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, this.gameState.cellEndCol - this.gameState.cellStartCol, 1, 0);
                                } catch (Exception ex) {
                                    // the same fill failed above and was reported there
                                }
                                // The start cell is written after both fills, so the mark below
                                // can still replace it with tile 2.
                                this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 1);
                                this.gameState.paintLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 0);
                                this.gameState.blocked = false;
                                // A pending mark is used once. Tile 2 goes on the start cell for
                                // direction 1 or on the end cell for direction 3, and clearing
                                // markPending stops the second test from firing too.
                                if (this.gameState.markPending && this.gameState.lineDirection == 1) {
                                    this.gameState.markPending = false;
                                    this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 2);
                                }

                                if (this.gameState.markPending && this.gameState.lineDirection == 3) {
                                    this.gameState.markPending = false;
                                    this.gameState.mainLayer.setCell(this.gameState.cellEndCol, this.gameState.cellStartRow, 2);
                                }

                                // The pointer for lineDirection goes back to its line start and is
                                // unstopped, then all four pointers are deactivated. This needs at
                                // least four pointers and a lineDirection from 0 to 3.
                                this.gameState.pointers[this.gameState.lineDirection].posX = this.gameState.pointers[this.gameState.lineDirection].lineStartX;
                                this.gameState.pointers[this.gameState.lineDirection].posY = this.gameState.pointers[this.gameState.lineDirection].lineStartY;
                                this.gameState.pointers[this.gameState.lineDirection].stopped = false;
                                this.gameState.pointers[0].active = false;
                                this.gameState.pointers[1].active = false;
                                this.gameState.pointers[2].active = false;
                                this.gameState.pointers[3].active = false;
                                this.hit = true;
                                if (StatusIcons.soundEnabled) {
                                    // Sound 'O' and the 500 ms vibration play only when enabled in
                                    // StatusIcons.
                                    this.gameState.midlet.soundManager.playSound('O');
                                }

                                if (StatusIcons.vibrationEnabled) {
                                    this.gameState.midlet.display.vibrate(500);
                                }
                            } else if (this.bottomEdge / this.gameState.cellSize == this.gameState.y2 / this.gameState.cellSize && this.rightEdge / this.gameState.cellSize > this.gameState.x1 / this.gameState.cellSize && this.rightEdge / this.gameState.cellSize < this.gameState.x2 / this.gameState.cellSize) {


                                // Same cut, tested with the bottom-right corner: bottomEdge's row
                                // must equal y2's row, and rightEdge's column must lie strictly
                                // between those of x1 and x2. The effects match the branch above;
                                // only the log label differs.
                                this.gameState.dragging = false;
                                this.gameState.blackActive = false;
                                this.gameState.blackUntil = 8000L + System.currentTimeMillis();
                                this.gameState.doubleBallsActive = true;

                                try {
                                    this.gameState.mainLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, this.gameState.cellEndCol - this.gameState.cellStartCol, 1, 1);
                                    this.gameState.paintLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, this.gameState.cellEndCol - this.gameState.cellStartCol, 1, 0);
                                } catch (Exception ex) {
                                    System.out.println(new StringBuffer("black 2 ").append(this.gameState.cellStartCol).append("  ").append(this.gameState.cellEndCol).append(" ").append(this.gameState.cellStartRow).append(" ").append(this.gameState.cellEndRow).toString());
                                }

                                if (this.gameState.lineDirection == 3) {
                                    this.gameState.mainLayer.setCell(this.gameState.cellEndCol, this.gameState.cellStartRow, 1);
                                    this.gameState.paintLayer.setCell(this.gameState.cellEndCol, this.gameState.cellStartRow, 0);
                                }

                                if (this.gameState.lineDirection == 1) {
                                    this.gameState.mainLayer.setCell(this.gameState.cellEndCol, this.gameState.cellStartRow, 1);
                                    this.gameState.paintLayer.setCell(this.gameState.cellEndCol, this.gameState.cellStartRow, 0);
                                }

                                try {
                                    this.gameState.mainLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, this.gameState.cellEndCol - this.gameState.cellStartCol, 1, 1);
                                    this.gameState.paintLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, this.gameState.cellEndCol - this.gameState.cellStartCol, 1, 0);
                                } catch (Exception ex) {
                                    // the same fill failed above and was reported there
                                }
                                this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 1);
                                this.gameState.paintLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 0);
                                this.gameState.blocked = false;
                                if (this.gameState.markPending && this.gameState.lineDirection == 1) {
                                    this.gameState.markPending = false;
                                    this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 2);
                                }

                                if (this.gameState.markPending && this.gameState.lineDirection == 3) {
                                    this.gameState.markPending = false;
                                    this.gameState.mainLayer.setCell(this.gameState.cellEndCol, this.gameState.cellStartRow, 2);
                                }

                                this.gameState.pointers[this.gameState.lineDirection].posX = this.gameState.pointers[this.gameState.lineDirection].lineStartX;
                                this.gameState.pointers[this.gameState.lineDirection].posY = this.gameState.pointers[this.gameState.lineDirection].lineStartY;
                                this.gameState.pointers[this.gameState.lineDirection].stopped = false;
                                this.gameState.pointers[0].active = false;
                                this.gameState.pointers[1].active = false;
                                this.gameState.pointers[2].active = false;
                                this.gameState.pointers[3].active = false;
                                this.hit = true;


                                if (StatusIcons.soundEnabled) {
                                    this.gameState.midlet.soundManager.playSound('O');
                                }

                                if (StatusIcons.vibrationEnabled) {
                                    this.gameState.midlet.display.vibrate(500);
                                }
                            }
                        }

                        if (this.gameState.direction.equals("vertical")) {
                            // Vertical cut: the top-left cell's column must equal x2's column, and
                            // its row must lie strictly between the rows of y1 and y2. The fill
                            // runs down one column for cellEndRow - cellStartRow rows, which
                            // leaves out cellEndRow.
                            if (this.x / this.gameState.cellSize == this.gameState.x2 / this.gameState.cellSize && this.y / this.gameState.cellSize > this.gameState.y1 / this.gameState.cellSize && this.y / this.gameState.cellSize < this.gameState.y2 / this.gameState.cellSize) {
                                this.gameState.dragging = false;
                                this.gameState.blackActive = false;
                                this.gameState.blackUntil = 8000L + System.currentTimeMillis();
                                this.gameState.doubleBallsActive = true;

                                try {
                                    this.gameState.mainLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, 1, this.gameState.cellEndRow - this.gameState.cellStartRow, 1);
                                    this.gameState.paintLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, 1, this.gameState.cellEndRow - this.gameState.cellStartRow, 0);
                                } catch (Exception ex) {
                                    System.out.println(new StringBuffer("black 1 ").append(this.gameState.cellStartCol).append("  ").append(this.gameState.cellEndCol).append(" ").append(this.gameState.cellStartRow).append(" ").append(this.gameState.cellEndRow).toString());
                                }

                                this.hit = true;
                                this.gameState.blocked = false;
                                // The end row, which the fill leaves out, is written only for line
                                // directions 0 and 2.
                                if (this.gameState.lineDirection == 0) {
                                    this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellEndRow, 1);
                                    this.gameState.paintLayer.setCell(this.gameState.cellStartCol, this.gameState.cellEndRow, 0);
                                }

                                if (this.gameState.lineDirection == 2) {
                                    this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellEndRow, 1);
                                    this.gameState.paintLayer.setCell(this.gameState.cellStartCol, this.gameState.cellEndRow, 0);
                                }

                                try {
                                    this.gameState.mainLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, 1, this.gameState.cellEndRow - this.gameState.cellStartRow, 1);
                                    this.gameState.paintLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, 1, this.gameState.cellEndRow - this.gameState.cellStartRow, 0);
                                } catch (Exception ex) {
                                    // the same fill failed above and was reported there
                                }
                                this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 1);
                                this.gameState.paintLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 0);
                                // Direction 0 puts the mark on the start cell, and direction 2
                                // puts it on the end cell.
                                if (this.gameState.markPending && this.gameState.lineDirection == 0) {
                                    this.gameState.markPending = false;
                                    System.out.println("jjjjjjjjjhhhhhhhhhhhhhhkkkkkkkkyyyyyy");
                                    this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 2);
                                }

                                if (this.gameState.markPending && this.gameState.lineDirection == 2) {
                                    this.gameState.markPending = false;
                                    this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellEndRow, 2);
                                }

                                this.gameState.pointers[this.gameState.lineDirection].posX = this.gameState.pointers[this.gameState.lineDirection].lineStartX;
                                this.gameState.pointers[this.gameState.lineDirection].posY = this.gameState.pointers[this.gameState.lineDirection].lineStartY;
                                this.gameState.pointers[this.gameState.lineDirection].stopped = false;
                                this.gameState.pointers[0].active = false;
                                this.gameState.pointers[1].active = false;
                                this.gameState.pointers[2].active = false;
                                this.gameState.pointers[3].active = false;
                                if (StatusIcons.soundEnabled) {
                                    this.gameState.midlet.soundManager.playSound('O');
                                }

                                if (StatusIcons.vibrationEnabled) {
                                    this.gameState.midlet.display.vibrate(500);
                                }
                            } else if (this.rightEdge / this.gameState.cellSize == this.gameState.x2 / this.gameState.cellSize && this.bottomEdge / this.gameState.cellSize > this.gameState.y1 / this.gameState.cellSize && this.bottomEdge / this.gameState.cellSize < this.gameState.y2 / this.gameState.cellSize) {
                                // Bottom-right corner version of the vertical cut, with the same
                                // effects as the branch above.
                                this.gameState.dragging = false;
                                this.gameState.blackActive = false;
                                this.gameState.blackUntil = 8000L + System.currentTimeMillis();
                                this.gameState.doubleBallsActive = true;

                                try {
                                    this.gameState.mainLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, 1, this.gameState.cellEndRow - this.gameState.cellStartRow, 1);
                                    this.gameState.paintLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, 1, this.gameState.cellEndRow - this.gameState.cellStartRow, 0);
                                } catch (Exception ex) {
                                    System.out.println(new StringBuffer("black 1 ").append(this.gameState.cellStartCol).append("  ").append(this.gameState.cellEndCol).append(" ").append(this.gameState.cellStartRow).append(" ").append(this.gameState.cellEndRow).toString());
                                }

                                this.hit = true;
                                if (this.gameState.lineDirection == 0) {
                                    this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellEndRow, 1);
                                    this.gameState.paintLayer.setCell(this.gameState.cellStartCol, this.gameState.cellEndRow, 0);
                                }

                                if (this.gameState.lineDirection == 2) {
                                    this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellEndRow, 1);
                                    this.gameState.paintLayer.setCell(this.gameState.cellStartCol, this.gameState.cellEndRow, 0);
                                }

                                try {
                                    this.gameState.mainLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, 1, this.gameState.cellEndRow - this.gameState.cellStartRow, 1);
                                    this.gameState.paintLayer.fillCells(this.gameState.cellStartCol, this.gameState.cellStartRow, 1, this.gameState.cellEndRow - this.gameState.cellStartRow, 0);
                                } catch (Exception ex) {
                                    // the same fill failed above and was reported there
                                }
                                this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 1);
                                this.gameState.paintLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 0);
                                if (this.gameState.markPending && this.gameState.lineDirection == 0) {
                                    this.gameState.markPending = false;
                                    System.out.println("jjjjjjjjjhhhhhhhhhhhhhhkkkkkkkkyyyyyy");
                                    this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellStartRow, 2);
                                }

                                if (this.gameState.markPending && this.gameState.lineDirection == 2) {
                                    this.gameState.markPending = false;
                                    this.gameState.mainLayer.setCell(this.gameState.cellStartCol, this.gameState.cellEndRow, 2);
                                }

                                this.gameState.pointers[this.gameState.lineDirection].posX = this.gameState.pointers[this.gameState.lineDirection].lineStartX;
                                this.gameState.pointers[this.gameState.lineDirection].posY = this.gameState.pointers[this.gameState.lineDirection].lineStartY;
                                this.gameState.pointers[this.gameState.lineDirection].stopped = false;
                                this.gameState.pointers[0].active = false;
                                this.gameState.pointers[1].active = false;
                                this.gameState.pointers[2].active = false;
                                this.gameState.pointers[3].active = false;
                                this.gameState.blocked = false;
                                if (StatusIcons.soundEnabled) {
                                    this.gameState.midlet.soundManager.playSound('O');
                                }

                                if (StatusIcons.vibrationEnabled) {
                                    this.gameState.midlet.display.vibrate(500);
                                }
                            }
                        }
                    }
                }

                if (this.hit && this.gameState.doubleBallsActive) {
                    // Doubling adds activeBallCount - extraSlots balls and raises slotCount by the
                    // same amount. Example: 5 active with extraSlots 2 adds 3, filling indices 5
                    // to 7. If activeBallCount equals extraSlots, nothing is added. balls must be
                    // long enough for the new count.
                    this.savedBallCount = this.gameState.activeBallCount;
                    int ballIndex = this.gameState.activeBallCount;
                    this.gameState.slotCount += this.gameState.activeBallCount - this.gameState.extraSlots;
                    this.gameState.activeBallCount += this.gameState.activeBallCount - this.gameState.extraSlots;

                    // Fill the newly added slots with balls that start at this creature's position.
                    for (; ballIndex < this.gameState.activeBallCount; ++ballIndex) {
                        this.gameState.balls[ballIndex] = new Ball2(this.gameState, ballIndex);
                        this.gameState.balls[ballIndex].searching = false;
                        // Position and previous point are taken crosswise from this sprite, so
                        // each new ball starts out moving opposite to it.
                        this.gameState.balls[ballIndex].x = this.prevX;
                        this.gameState.balls[ballIndex].y = this.prevY;
                        this.gameState.balls[ballIndex].prevX = this.x;
                        this.gameState.balls[ballIndex].prevY = this.y;
                    }
                }

                // Runs only while overlapping paintLayer without a cut. Both wall flags are
                // cleared again before probing.
                if (!this.hit) {
                    this.horizontalWallHit = false;
                    this.verticalWallHit = false;
                    this.probeX = this.x;
                    this.probeY = this.y;

                    // Probe the current position and the next one a sprite size further along the diagonal.
                    while (true) {
                        this.laneChecker.updateCollision();
                        this.seeker.search();
                        // The loop stops after at most two positions, once x reaches probeX plus
                        // the width. A wall found at the first position ends it early and keeps
                        // that position's flags.
                        if (this.horizontalWallHit || this.verticalWallHit || this.x == this.probeX + this.sprite.getWidth()) {
                            break;
                        }

                        this.x += this.sprite.getWidth();
                        this.y += this.sprite.getHeight();
                    }

                    // The probe moved x and y, so they are restored before the move is chosen.
                    this.x = this.probeX;
                    this.y = this.probeY;
                    // Walls on both axes reverse the sprite: it steps back to prevX,prevY and
                    // takes the probe start as its previous point. No wall gives a plain moveAuto
                    // step, and a wall on one axis goes to bounce.
                    if (this.horizontalWallHit && this.verticalWallHit) {
                        this.y = this.prevY;
                        this.x = this.prevX;
                        this.prevX = this.probeX;
                        this.prevY = this.probeY;
                    } else if (!this.horizontalWallHit && !this.verticalWallHit) {
                        this.moveAuto();
                    } else {
                        this.bounce();
                    }
                } else {
                    // After a cut the sprite moves on with no wall test on this call.
                    this.moveAuto();
                }

                this.sprite.setPosition(this.x, this.y);
                this.sprite.paint(g);
            } else {
                // Away from paintLayer only the current position is tested, and walls on both axes
                // are handled by swapPrevious instead of the inline reversal above.
                this.laneChecker.updateCollision();
                this.seeker.search();
                if (this.horizontalWallHit && this.verticalWallHit) {
                    this.swapPrevious();
                } else if (!this.horizontalWallHit && !this.verticalWallHit) {
                    this.moveAuto();
                } else {
                    this.bounce();
                }

                this.sprite.setPosition(this.x, this.y);
                this.sprite.paint(g);
            }
        }
    }
}
