package app;

import javax.microedition.lcdui.game.Layer;

public final class CollisionChecker {

    private GameState world;
    private int index;

    public CollisionChecker(GameState world) {
        this.world = world;
    }

    public final void checkHits() {
        this.index = 0;
        this.world.ballInPlay = false;

        while (this.index <= this.world.lastBallIndex) {
            if (this.index < this.world.activeBallCount) {
                if (this.world.balls[this.index].x / this.world.cellSize >= this.world.gridLeft && this.world.balls[this.index].x / this.world.cellSize <= this.world.gridRight && this.world.balls[this.index].prevX / this.world.cellSize >= this.world.gridLeft && this.world.balls[this.index].prevX / this.world.cellSize <= this.world.gridRight && this.world.balls[this.index].y / this.world.cellSize >= this.world.gridTop && this.world.balls[this.index].y / this.world.cellSize <= this.world.gridBottom && this.world.balls[this.index].prevY / this.world.cellSize >= this.world.gridTop && this.world.balls[this.index].prevY / this.world.cellSize <= this.world.gridBottom) {
                    if (this.world.balls[this.index].active) {
                        this.world.ballInPlay = true;
                        return;
                    }

                    this.world.ballInPlay = false;
                    this.world.balls[this.index].ready = false;
                }
            } else {
                if ((this.index == this.world.blueItem.maxX || this.world.bluePending) && this.world.blueItem.x / this.world.cellSize >= this.world.gridLeft && this.world.blueItem.x / this.world.cellSize <= this.world.gridRight && this.world.blueItem.y / this.world.cellSize >= this.world.gridTop && this.world.blueItem.y / this.world.cellSize <= this.world.gridBottom) {
                    this.world.ballInPlay = false;
                    this.world.speedUntil = 30000L + System.currentTimeMillis();
                    this.world.bluePending = false;
                    this.world.blueItem.pending = true;
                }

                if (this.world.greenPending || this.index == this.world.greenItem.maxX) {
                    System.out.println("hello inside of grey");
                    if (this.world.greenItem.x / this.world.cellSize >= this.world.gridLeft && this.world.greenItem.x / this.world.cellSize <= this.world.gridRight && this.world.greenItem.y / this.world.cellSize >= this.world.gridTop && this.world.greenItem.y / this.world.cellSize <= this.world.gridBottom) {
                        this.world.ballInPlay = false;
                        this.world.speedUntil = 30000L + System.currentTimeMillis();
                        this.world.greenPending = false;
                        this.world.greenItem.pending = true;
                    }
                }

                if ((this.world.redPending || this.index == this.world.redItem.maxX) && this.world.redItem.x / this.world.cellSize >= this.world.gridLeft && this.world.redItem.x / this.world.cellSize <= this.world.gridRight && this.world.redItem.y / this.world.cellSize >= this.world.gridTop && this.world.redItem.y / this.world.cellSize <= this.world.gridBottom) {
                    this.world.ballInPlay = false;
                    this.world.redPending = false;
                    this.world.redItem.pending = true;
                }

                if ((this.index == this.world.pauseIcon.maxX || this.world.pausePending) && this.world.pauseIcon.x / this.world.cellSize >= this.world.gridLeft && this.world.pauseIcon.x / this.world.cellSize <= this.world.gridRight && this.world.pauseIcon.y / this.world.cellSize >= this.world.gridTop && this.world.pauseIcon.y / this.world.cellSize <= this.world.gridBottom) {
                    this.world.ballInPlay = false;
                    this.world.pausePending = false;
                    this.world.pauseUntil = 25000L + System.currentTimeMillis();
                    this.world.pauseIcon.pending = true;
                }

                if (this.index == this.world.timerIcon.maxX || this.world.blackPending) {
                    System.out.println("hello inside of black");
                    if (this.world.timerIcon.x / this.world.cellSize >= this.world.gridLeft && this.world.timerIcon.x / this.world.cellSize <= this.world.gridRight && this.world.timerIcon.y / this.world.cellSize >= this.world.gridTop && this.world.timerIcon.y / this.world.cellSize <= this.world.gridBottom) {
                        this.world.ballInPlay = false;
                        this.world.blackUntil = 20000L + System.currentTimeMillis();
                        this.world.blackPending = false;
                        this.world.timerIcon.pending = true;
                    }
                }

                if (this.index == this.world.bombIcon.maxX || this.world.bombPending) {
                    System.out.println("hello inside of orange");
                    if (this.world.bombIcon.x / this.world.cellSize >= this.world.gridLeft && this.world.bombIcon.x / this.world.cellSize <= this.world.gridRight && this.world.bombIcon.y / this.world.cellSize >= this.world.gridTop && this.world.bombIcon.y / this.world.cellSize <= this.world.gridBottom) {
                        this.world.ballInPlay = false;
                        this.world.speedUntil = 30000L + System.currentTimeMillis();
                        this.world.bombPending = false;
                        this.world.blueItem.pending = true;
                    }
                }

                if (this.world.hitsItemReady && this.world.hitsItem.x / this.world.cellSize >= this.world.gridLeft && this.world.hitsItem.x / this.world.cellSize <= this.world.gridRight && this.world.hitsItem.y / this.world.cellSize >= this.world.gridTop && this.world.hitsItem.y / this.world.cellSize <= this.world.gridBottom) {
                    this.world.hitsDisabled = true;
                    this.world.hitsItemReady = false;
                    this.world.hitsDisabledUntil = 10000L + System.currentTimeMillis();
                    ((Layer)this.world.hitsItem.sprite).setPosition(-100, -100);
                    if (StatusIcons.soundOn) {
                        this.world.midlet.soundPlayer.play('P');
                    }

                    if (StatusIcons.vibrationOn) {
                        this.world.midlet.display.vibrate(500);
                    }
                }

                if (this.world.lifeItemReady && this.world.lifeItem.x / this.world.cellSize >= this.world.gridLeft && this.world.lifeItem.x / this.world.cellSize <= this.world.gridRight && this.world.lifeItem.y / this.world.cellSize >= this.world.gridTop && this.world.lifeItem.y / this.world.cellSize <= this.world.gridBottom) {
                    this.world.lifeActive = true;
                    this.world.lifeItemReady = false;
                    this.world.lives = 8;
                    this.world.lifeUntil = 10000L + System.currentTimeMillis();
                    if (StatusIcons.soundOn) {
                        this.world.midlet.soundPlayer.play('P');
                    }

                    if (StatusIcons.vibrationOn) {
                        this.world.midlet.display.vibrate(500);
                    }
                }

                if (this.world.lockItemReady && this.world.lockItem.x / this.world.cellSize >= this.world.gridLeft && this.world.lockItem.x / this.world.cellSize <= this.world.gridRight && this.world.lockItem.y / this.world.cellSize >= this.world.gridTop && this.world.lockItem.y / this.world.cellSize <= this.world.gridBottom) {
                    this.world.lockActive = true;
                    this.world.lockItemReady = false;
                    this.world.lockUntil = 10000L + System.currentTimeMillis();
                    if (StatusIcons.soundOn) {
                        this.world.midlet.soundPlayer.play('P');
                    }

                    if (StatusIcons.vibrationOn) {
                        this.world.midlet.display.vibrate(500);
                    }
                }

                if (this.world.banItemReady && this.world.banItem.x / this.world.cellSize >= this.world.gridLeft && this.world.banItem.x / this.world.cellSize <= this.world.gridRight && this.world.banItem.y / this.world.cellSize >= this.world.gridTop && this.world.banItem.y / this.world.cellSize <= this.world.gridBottom) {
                    this.world.banActive = true;
                    this.world.banItemReady = false;
                    this.world.banUntil = 10000L + System.currentTimeMillis();
                    if (StatusIcons.soundOn) {
                        this.world.midlet.soundPlayer.play('P');
                    }

                    if (StatusIcons.vibrationOn) {
                        this.world.midlet.display.vibrate(500);
                    }
                }

                if (this.world.frozenItemReady && this.world.frozenItem.x / this.world.cellSize >= this.world.gridLeft && this.world.frozenItem.x / this.world.cellSize <= this.world.gridRight && this.world.frozenItem.y / this.world.cellSize >= this.world.gridTop && this.world.frozenItem.y / this.world.cellSize <= this.world.gridBottom) {
                    this.world.frozen = true;
                    this.world.frozenItemReady = false;
                    this.world.frozenUntil = 10000L + System.currentTimeMillis();
                    this.world.extraActive = false;

                    for (int i = 0; i < this.world.ballCount; ++i) {
                        this.world.balls[i].active = false;
                    }

                    if (StatusIcons.soundOn) {
                        this.world.midlet.soundPlayer.play('B');
                    }

                    if (StatusIcons.vibrationOn) {
                        this.world.midlet.display.vibrate(500);
                    }
                }
            }

            ++this.index;
        }

        if (this.world.extraActive) {
            for (int i = 0; i < this.world.extraCount; ++i) {
                if (this.world.extraBalls[i].x / this.world.cellSize >= this.world.gridLeft && this.world.extraBalls[i].x / this.world.cellSize <= this.world.gridRight && this.world.extraBalls[i].y / this.world.cellSize >= this.world.gridTop && this.world.extraBalls[i].y / this.world.cellSize <= this.world.gridBottom) {
                    this.world.ballInPlay = false;
                    this.world.extraBalls[i].active = false;
                }
            }
        }
    }
}
