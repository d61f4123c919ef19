/*
 * Tests, once per call, which game objects have their cell inside the rectangle minCol..maxCol by
 * minRow..maxRow, where a cell is x / cellSize and y / cellSize. Ball slots come first: an active
 * ball whose current and previous cells are both inside ends the call at once with ballInPlay
 * true. The remaining slots run the coloured-item and power-up tests, and each hit clears the
 * object's own active flag and sets timers or effects in the shared GameState. Fire objects are
 * tested last, and only if fireActive is still set.
 */
package app;

public final class CollisionChecker {

    private GameState world;
    /**
     * Loop counter kept as a field. checkHits resets it to 0 on every call, so its value between
     * calls has no meaning.
     */
    private int index;

    public CollisionChecker(GameState world) {
        this.world = world;
    }

    public final void checkHits() {
        this.index = 0;
        // Cleared up front so it stays false unless an active ball is found inside. Every other
        // hit below also writes false.
        this.world.ballInPlay = false;

        // Runs slotCount + 1 times, for indices 0 through slotCount. Indices below activeBallCount
        // are balls, and every later index runs the item block once. With slotCount 5 and
        // activeBallCount 3 the item block runs for indices 3, 4 and 5; if slotCount is below
        // activeBallCount it never runs.
        while (this.index <= this.world.slotCount) {
            if (this.index < this.world.activeBallCount) {
                // Both the current and the previous cell must lie in the rectangle. Example with
                // cellSize 8 and columns 3 to 5: x 40 gives column 5 and passes, while x 48 gives
                // column 6 and fails the whole test.
                if (this.world.balls[this.index].x / this.world.cellSize >= this.world.minCol && this.world.balls[this.index].x / this.world.cellSize <= this.world.maxCol && this.world.balls[this.index].prevX / this.world.cellSize >= this.world.minCol && this.world.balls[this.index].prevX / this.world.cellSize <= this.world.maxCol && this.world.balls[this.index].y / this.world.cellSize >= this.world.minRow && this.world.balls[this.index].y / this.world.cellSize <= this.world.maxRow && this.world.balls[this.index].prevY / this.world.cellSize >= this.world.minRow && this.world.balls[this.index].prevY / this.world.cellSize <= this.world.maxRow) {
                    // An active ball inside ends the check: later slots, every item and power-up,
                    // and the fire objects are not examined on this call.
                    if (this.world.balls[this.index].active) {
                        this.world.ballInPlay = true;
                        return;
                    }

                    // An inactive ball inside is marked not ready, and Creature skips balls that
                    // are not ready when it picks one to spawn from.
                    this.world.ballInPlay = false;
                    this.world.balls[this.index].ready = false;
                }
            } else {
                // Each coloured item is tested when its active flag is set or when the loop index
                // equals the item's index field. Purple, grey and red hits push nextSpawn 30 s
                // ahead. Pink sets respawn with no timer.
                if ((this.index == this.world.purpleItem.index || this.world.purpleActive) && this.world.purpleItem.x / this.world.cellSize >= this.world.minCol && this.world.purpleItem.x / this.world.cellSize <= this.world.maxCol && this.world.purpleItem.y / this.world.cellSize >= this.world.minRow && this.world.purpleItem.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.ballInPlay = false;
                    this.world.nextSpawn = 30000L + System.currentTimeMillis();
                    this.world.purpleActive = false;
                    this.world.purpleItem.respawn = true;
                }

                if (this.world.grayActive || this.index == this.world.grayItem.index) {
                    System.out.println("hello inside of grey");
                    if (this.world.grayItem.x / this.world.cellSize >= this.world.minCol && this.world.grayItem.x / this.world.cellSize <= this.world.maxCol && this.world.grayItem.y / this.world.cellSize >= this.world.minRow && this.world.grayItem.y / this.world.cellSize <= this.world.maxRow) {
                        this.world.ballInPlay = false;
                        this.world.nextSpawn = 30000L + System.currentTimeMillis();
                        this.world.grayActive = false;
                        this.world.grayItem.respawn = true;
                    }
                }

                if ((this.world.pinkActive || this.index == this.world.pinkItem.index) && this.world.pinkItem.x / this.world.cellSize >= this.world.minCol && this.world.pinkItem.x / this.world.cellSize <= this.world.maxCol && this.world.pinkItem.y / this.world.cellSize >= this.world.minRow && this.world.pinkItem.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.ballInPlay = false;
                    this.world.pinkActive = false;
                    this.world.pinkItem.respawn = true;
                }

                // Green and black set their own end times, 25 s and 20 s ahead, instead of
                // nextSpawn. They set spawnPending rather than respawn, as red does.
                if ((this.index == this.world.greenItem.index || this.world.greenActive) && this.world.greenItem.x / this.world.cellSize >= this.world.minCol && this.world.greenItem.x / this.world.cellSize <= this.world.maxCol && this.world.greenItem.y / this.world.cellSize >= this.world.minRow && this.world.greenItem.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.ballInPlay = false;
                    this.world.greenActive = false;
                    this.world.greenUntil = 25000L + System.currentTimeMillis();
                    this.world.greenItem.spawnPending = true;
                }

                if (this.index == this.world.blackItem.index || this.world.blackActive) {
                    System.out.println("hello inside of black");
                    if (this.world.blackItem.x / this.world.cellSize >= this.world.minCol && this.world.blackItem.x / this.world.cellSize <= this.world.maxCol && this.world.blackItem.y / this.world.cellSize >= this.world.minRow && this.world.blackItem.y / this.world.cellSize <= this.world.maxRow) {
                        this.world.ballInPlay = false;
                        this.world.blackUntil = 20000L + System.currentTimeMillis();
                        this.world.blackActive = false;
                        this.world.blackItem.spawnPending = true;
                    }
                }

                if (this.index == this.world.redItem.index || this.world.redActive) {
                    System.out.println("hello inside of orange");
                    if (this.world.redItem.x / this.world.cellSize >= this.world.minCol && this.world.redItem.x / this.world.cellSize <= this.world.maxCol && this.world.redItem.y / this.world.cellSize >= this.world.minRow && this.world.redItem.y / this.world.cellSize <= this.world.maxRow) {
                        this.world.ballInPlay = false;
                        this.world.nextSpawn = 30000L + System.currentTimeMillis();
                        this.world.redActive = false;
                        this.world.redItem.spawnPending = true;
                    }
                }

                // The power-up sprites below are gated only by their active flag, and each hit
                // clears that flag, so each one fires at most once per call. Each hit starts a
                // 10-second effect through an end time. It plays sound 'P' and a 500 ms vibration
                // when those settings are on.
                if (this.world.invisibleActive && this.world.invisibleSprite.x / this.world.cellSize >= this.world.minCol && this.world.invisibleSprite.x / this.world.cellSize <= this.world.maxCol && this.world.invisibleSprite.y / this.world.cellSize >= this.world.minRow && this.world.invisibleSprite.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.blinkActive = true;
                    this.world.invisibleActive = false;
                    this.world.blinkEndTime = 10000L + System.currentTimeMillis();
                    // Parks the sprite at -100,-100, above and to the left of the drawing origin.
                    this.world.invisibleSprite.sprite.setPosition(-100, -100);
                    if (StatusIcons.soundEnabled) {
                        this.world.midlet.soundManager.playSound('P');
                    }

                    if (StatusIcons.vibrationEnabled) {
                        this.world.midlet.display.vibrate(500);
                    }
                }

                if (this.world.boltActive && this.world.boltSprite.x / this.world.cellSize >= this.world.minCol && this.world.boltSprite.x / this.world.cellSize <= this.world.maxCol && this.world.boltSprite.y / this.world.cellSize >= this.world.minRow && this.world.boltSprite.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.boostActive = true;
                    this.world.boltActive = false;
                    // The boost also sets wallSpeed to 8. This class does not restore it when
                    // boostEndTime passes.
                    this.world.wallSpeed = 8;
                    this.world.boostEndTime = 10000L + System.currentTimeMillis();
                    if (StatusIcons.soundEnabled) {
                        this.world.midlet.soundManager.playSound('P');
                    }

                    if (StatusIcons.vibrationEnabled) {
                        this.world.midlet.display.vibrate(500);
                    }
                }

                if (this.world.pauseSpriteActive && this.world.pauseSprite.x / this.world.cellSize >= this.world.minCol && this.world.pauseSprite.x / this.world.cellSize <= this.world.maxCol && this.world.pauseSprite.y / this.world.cellSize >= this.world.minRow && this.world.pauseSprite.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.pauseItemActive = true;
                    this.world.pauseSpriteActive = false;
                    this.world.pauseEndTime = 10000L + System.currentTimeMillis();
                    if (StatusIcons.soundEnabled) {
                        this.world.midlet.soundManager.playSound('P');
                    }

                    if (StatusIcons.vibrationEnabled) {
                        this.world.midlet.display.vibrate(500);
                    }
                }

                if (this.world.cornerActive && this.world.cornerSprite.x / this.world.cellSize >= this.world.minCol && this.world.cornerSprite.x / this.world.cellSize <= this.world.maxCol && this.world.cornerSprite.y / this.world.cellSize >= this.world.minRow && this.world.cornerSprite.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.cornerPauseActive = true;
                    this.world.cornerActive = false;
                    this.world.cornerPauseEndTime = 10000L + System.currentTimeMillis();
                    if (StatusIcons.soundEnabled) {
                        this.world.midlet.soundManager.playSound('P');
                    }

                    if (StatusIcons.vibrationEnabled) {
                        this.world.midlet.display.vibrate(500);
                    }
                }

                // The bomb also cancels state. It turns fire off and deactivates balls 0 to
                // ballCount - 1, counted by ballCount and not activeBallCount, and it plays sound
                // 'B' instead of 'P'.
                if (this.world.bombActive && this.world.bombSprite.x / this.world.cellSize >= this.world.minCol && this.world.bombSprite.x / this.world.cellSize <= this.world.maxCol && this.world.bombSprite.y / this.world.cellSize >= this.world.minRow && this.world.bombSprite.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.lockActive = true;
                    this.world.bombActive = false;
                    this.world.lockEndTime = 10000L + System.currentTimeMillis();
                    // Because fireActive is cleared here, the fire-object test after the loop is
                    // skipped on this call.
                    this.world.fireActive = false;

                    for (int i = 0; i < this.world.ballCount; ++i) {
                        this.world.balls[i].active = false;
                    }

                    if (StatusIcons.soundEnabled) {
                        this.world.midlet.soundManager.playSound('B');
                    }

                    if (StatusIcons.vibrationEnabled) {
                        this.world.midlet.display.vibrate(500);
                    }
                }
            }

            ++this.index;
        }

        // Any fire object whose cell lies in the rectangle is deactivated. The loop walks all
        // fireObjectCount entries, including ones already inactive.
        if (this.world.fireActive) {
            for (int i = 0; i < this.world.fireObjectCount; ++i) {
                if (this.world.fireObjects[i].x / this.world.cellSize >= this.world.minCol && this.world.fireObjects[i].x / this.world.cellSize <= this.world.maxCol && this.world.fireObjects[i].y / this.world.cellSize >= this.world.minRow && this.world.fireObjects[i].y / this.world.cellSize <= this.world.maxRow) {
                    this.world.ballInPlay = false;
                    this.world.fireObjects[i].active = false;
                }
            }
        }
    }
}
