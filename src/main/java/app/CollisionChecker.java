package app;

public final class CollisionChecker {

    private GameState world;
    private int index;

    public CollisionChecker(GameState world) {
        this.world = world;
    }

    public final void checkHits() {
        this.index = 0;
        this.world.ballInPlay = false;

        while (this.index <= this.world.slotCount) {
            if (this.index < this.world.activeBallCount) {
                if (this.world.balls[this.index].x / this.world.cellSize >= this.world.minCol && this.world.balls[this.index].x / this.world.cellSize <= this.world.maxCol && this.world.balls[this.index].prevX / this.world.cellSize >= this.world.minCol && this.world.balls[this.index].prevX / this.world.cellSize <= this.world.maxCol && this.world.balls[this.index].y / this.world.cellSize >= this.world.minRow && this.world.balls[this.index].y / this.world.cellSize <= this.world.maxRow && this.world.balls[this.index].prevY / this.world.cellSize >= this.world.minRow && this.world.balls[this.index].prevY / this.world.cellSize <= this.world.maxRow) {
                    if (this.world.balls[this.index].active) {
                        this.world.ballInPlay = true;
                        return;
                    }

                    this.world.ballInPlay = false;
                    this.world.balls[this.index].ready = false;
                }
            } else {
                if ((this.index == this.world.blueItem.index || this.world.bombCharged) && this.world.blueItem.x / this.world.cellSize >= this.world.minCol && this.world.blueItem.x / this.world.cellSize <= this.world.maxCol && this.world.blueItem.y / this.world.cellSize >= this.world.minRow && this.world.blueItem.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.ballInPlay = false;
                    this.world.nextSpawn = 30000L + System.currentTimeMillis();
                    this.world.bombCharged = false;
                    this.world.blueItem.respawn = true;
                }

                if (this.world.greenActive || this.index == this.world.greenItem.index) {
                    System.out.println("hello inside of grey");
                    if (this.world.greenItem.x / this.world.cellSize >= this.world.minCol && this.world.greenItem.x / this.world.cellSize <= this.world.maxCol && this.world.greenItem.y / this.world.cellSize >= this.world.minRow && this.world.greenItem.y / this.world.cellSize <= this.world.maxRow) {
                        this.world.ballInPlay = false;
                        this.world.nextSpawn = 30000L + System.currentTimeMillis();
                        this.world.greenActive = false;
                        this.world.greenItem.respawn = true;
                    }
                }

                if ((this.world.redActive || this.index == this.world.redItem.index) && this.world.redItem.x / this.world.cellSize >= this.world.minCol && this.world.redItem.x / this.world.cellSize <= this.world.maxCol && this.world.redItem.y / this.world.cellSize >= this.world.minRow && this.world.redItem.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.ballInPlay = false;
                    this.world.redActive = false;
                    this.world.redItem.respawn = true;
                }

                if ((this.index == this.world.pauseIcon.index || this.world.pauseIconActive) && this.world.pauseIcon.x / this.world.cellSize >= this.world.minCol && this.world.pauseIcon.x / this.world.cellSize <= this.world.maxCol && this.world.pauseIcon.y / this.world.cellSize >= this.world.minRow && this.world.pauseIcon.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.ballInPlay = false;
                    this.world.pauseIconActive = false;
                    this.world.savedTimeB = 25000L + System.currentTimeMillis();
                    this.world.pauseIcon.spawnPending = true;
                }

                if (this.index == this.world.timerIcon.index || this.world.timerActive) {
                    System.out.println("hello inside of black");
                    if (this.world.timerIcon.x / this.world.cellSize >= this.world.minCol && this.world.timerIcon.x / this.world.cellSize <= this.world.maxCol && this.world.timerIcon.y / this.world.cellSize >= this.world.minRow && this.world.timerIcon.y / this.world.cellSize <= this.world.maxRow) {
                        this.world.ballInPlay = false;
                        this.world.blackUntil = 20000L + System.currentTimeMillis();
                        this.world.timerActive = false;
                        this.world.timerIcon.spawnPending = true;
                    }
                }

                if (this.index == this.world.bombIcon.index || this.world.bombIconActive) {
                    System.out.println("hello inside of orange");
                    if (this.world.bombIcon.x / this.world.cellSize >= this.world.minCol && this.world.bombIcon.x / this.world.cellSize <= this.world.maxCol && this.world.bombIcon.y / this.world.cellSize >= this.world.minRow && this.world.bombIcon.y / this.world.cellSize <= this.world.maxRow) {
                        this.world.ballInPlay = false;
                        this.world.nextSpawn = 30000L + System.currentTimeMillis();
                        this.world.bombIconActive = false;
                        this.world.bombIcon.spawnPending = true;
                    }
                }

                if (this.world.invisibleActive && this.world.invisibleSprite.x / this.world.cellSize >= this.world.minCol && this.world.invisibleSprite.x / this.world.cellSize <= this.world.maxCol && this.world.invisibleSprite.y / this.world.cellSize >= this.world.minRow && this.world.invisibleSprite.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.blinkActive = true;
                    this.world.invisibleActive = false;
                    this.world.blinkEndTime = 10000L + System.currentTimeMillis();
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
                    this.world.lives = 8;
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
                    this.world.hintActive = true;
                    this.world.cornerActive = false;
                    this.world.hintEndTime = 10000L + System.currentTimeMillis();
                    if (StatusIcons.soundEnabled) {
                        this.world.midlet.soundManager.playSound('P');
                    }

                    if (StatusIcons.vibrationEnabled) {
                        this.world.midlet.display.vibrate(500);
                    }
                }

                if (this.world.bombActive && this.world.bombSprite.x / this.world.cellSize >= this.world.minCol && this.world.bombSprite.x / this.world.cellSize <= this.world.maxCol && this.world.bombSprite.y / this.world.cellSize >= this.world.minRow && this.world.bombSprite.y / this.world.cellSize <= this.world.maxRow) {
                    this.world.lockActive = true;
                    this.world.bombActive = false;
                    this.world.lockEndTime = 10000L + System.currentTimeMillis();
                    this.world.extraActive = false;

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

        if (this.world.extraActive) {
            for (int i = 0; i < this.world.extraBallCount; ++i) {
                if (this.world.extraBalls[i].x / this.world.cellSize >= this.world.minCol && this.world.extraBalls[i].x / this.world.cellSize <= this.world.maxCol && this.world.extraBalls[i].y / this.world.cellSize >= this.world.minRow && this.world.extraBalls[i].y / this.world.cellSize <= this.world.maxRow) {
                    this.world.ballInPlay = false;
                    this.world.extraBalls[i].active = false;
                }
            }
        }
    }
}
