/*
 * Moves and draws one power-up item each frame; catching it in the line being dragged turns on
 * whichever ball effect is active and sends the item off screen. draw follows the same order as
 * the bomb item: a lock freezes it, a pending respawn places it at a ball, the lane checker and
 * seeker are built once, and the probe or plain lane checks choose between reversing, bounce and
 * moveAuto. Outside the paint layer it can also trade previous points with the black and red
 * items.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Item extends MovingSprite{

  /**
   * Scratch values for the red-item swap only; the black-item swap uses locals of the same names.
   */
  private int tempX, tempY;

  private boolean needsInit = true;
  private Seeker seeker;
  private LaneChecker laneChecker;
  private boolean scored = false;
  /**
   * While true, the next unlocked draw copies a ball's points into this item and clears it; in
   * this class only the constructors set it.
   */
  boolean respawn = true;

  public Item(GameState gameState, int index) {
    super(gameState);
    this.index = index;
    sprite = new Sprite(gameState.purpleBall);
    needsInit = true;
    respawn = true;
  }

  /**
   * Same as the other constructor, but uses the given image instead of the purple ball image.
   */
  public Item(GameState gameState, int index, Image image) {
    super(gameState);
    this.index = index;
    sprite = new Sprite(image);
    needsInit = true;
    respawn = true;
  }

  public final void draw(Graphics g) {

    if (gameState.lockActive == true) {
      sprite.setPosition(x, y);
      sprite.paint(g);
      return;
    }
    startY = 0;
    spawnBallIndex = gameState.random.nextInt(gameState.ballCount);
    // Take the spawn point of a ball that is still scanning
    while (respawn) {
      if (gameState.balls[spawnBallIndex].ready == false) {
        for (int i = 0; i < gameState.ballCount; i++) {
          if (gameState.balls[i].ready == true) {
            spawnBallIndex = i;
            break;
          }
        }
      }
      x = gameState.balls[spawnBallIndex].prevX;
      y = gameState.balls[spawnBallIndex].prevY;
      prevX = gameState.balls[spawnBallIndex].x;
      prevY = gameState.balls[spawnBallIndex].y;
      respawn = false;
    }
    if (needsInit) {
      laneChecker = new LaneChecker(gameState, this);
      seeker = new Seeker(gameState, this);
      needsInit = false;
    }
    horizontalWallHit = false;
    verticalWallHit = false;
    scored = false;
    reverseX = false;
    reverseY = false;
    fromLeft = false;
    fromRight = false;
    fromBelow = false;
    fromAbove = false;
    if (sprite.collidesWith(gameState.paintLayer, false) == true) {
      if (!gameState.blinkActive) {
        rightEdge = x + sprite.getWidth();
        bottomEdge = y + sprite.getHeight();
        // Unlike the bomb item, only a drag in progress is needed, not blocked, and the line is
        // neither committed nor ended here.
        if (gameState.dragging == true) {
          if (gameState.direction.equals("horizontal")) {
            // Same cell-unit test as the bomb item: the top-left corner on y2's row and in a
            // column strictly between x1's and x2's.
            if (y / gameState.cellSize == gameState.y2 / gameState.cellSize && x / gameState.cellSize > gameState.x1 / gameState.cellSize && x / gameState.cellSize < gameState.x2 / gameState.cellSize) {
              // Only the first active flag in the order purple, gray, pink is consumed, giving
              // slow, fast or big balls; with none active no effect starts, but the item is still
              // removed.
              if (gameState.purpleActive == true) {
                gameState.slowBallsActive = true;
                gameState.purpleActive = false;
              } else if (gameState.grayActive == true) {
                gameState.fastBallsActive = true;
                gameState.grayActive = false;
              } else if (gameState.pinkActive == true) {
                gameState.bigBallsActive = true;
                gameState.pinkActive = false;
                gameState.bigBallsEnd = 8000L + System.currentTimeMillis();
              }
              // The item moves to (-10, -10) off the screen, and the next spawn is pushed to twice
              // the level duration from now. Example: levelDuration 5000 gives nextSpawn now +
              // 10000.
              x = -10;
              y = -10;
              gameState.nextSpawn = gameState.levelDuration * 2 + System.currentTimeMillis();
              // Both the slow and fast end times become 8000 ms from now whichever effect started;
              // the big-balls end is set only in the pink case.
              gameState.slowBallsEnd = 8000L + System.currentTimeMillis();
              gameState.fastBallsEnd = 8000L + System.currentTimeMillis();
              scored = true;
              if (StatusIcons.soundEnabled) {
                gameState.midlet.soundManager.playSound('O');
              }
              if (StatusIcons.vibrationEnabled) {
                gameState.midlet.display.vibrate(500);
              }
            } else if (bottomEdge / gameState.cellSize == gameState.y2 / gameState.cellSize && rightEdge / gameState.cellSize > gameState.x1 / gameState.cellSize && rightEdge / gameState.cellSize < gameState.x2 / gameState.cellSize) {
              if (gameState.purpleActive == true) {
                gameState.slowBallsActive = true;
                gameState.purpleActive = false;
              } else {
                if (gameState.grayActive == true) {
                  gameState.fastBallsActive = true;
                  gameState.grayActive = false;
                } else {
                  if (gameState.pinkActive == true) {
                    gameState.bigBallsActive = true;
                    gameState.pinkActive = false;
                    gameState.bigBallsEnd = 8000L + System.currentTimeMillis();
                  }
                }
              }
              x = -10;
              y = -10;
              gameState.nextSpawn = gameState.levelDuration * 2 + System.currentTimeMillis();
              gameState.slowBallsEnd = 8000L + System.currentTimeMillis();
              gameState.fastBallsEnd = 8000L + System.currentTimeMillis();
              scored = true;
              if (StatusIcons.soundEnabled) {
                gameState.midlet.soundManager.playSound('O');
              }
              if (StatusIcons.vibrationEnabled) {
                gameState.midlet.display.vibrate(500);
              }
            }
          }
          // Vertical tests: the left edge in x2's column and the top edge in a row strictly
          // between y1's and y2's, then the lower-right corner form.
          if (gameState.direction.equals("vertical")) {
            if (x / gameState.cellSize == gameState.x2 / gameState.cellSize && y / gameState.cellSize > gameState.y1 / gameState.cellSize && y / gameState.cellSize < gameState.y2 / gameState.cellSize) {
              if (gameState.purpleActive == true) {
                gameState.slowBallsActive = true;
                gameState.purpleActive = false;
              } else if (gameState.grayActive == true) {
                gameState.fastBallsActive = true;
                gameState.grayActive = false;
              } else if (gameState.pinkActive == true) {
                gameState.bigBallsActive = true;
                gameState.pinkActive = false;
                gameState.bigBallsEnd = 8000L + System.currentTimeMillis();
              }
              x = -10;
              y = -10;
              gameState.nextSpawn = gameState.levelDuration * 2 + System.currentTimeMillis();

              gameState.slowBallsEnd = 8000L + System.currentTimeMillis();
              gameState.fastBallsEnd = 8000L + System.currentTimeMillis();
              scored = true;
              if (StatusIcons.soundEnabled) {
                gameState.midlet.soundManager.playSound('O');
              }
              if (StatusIcons.vibrationEnabled) {
                gameState.midlet.display.vibrate(500);
              }
            } else if (rightEdge / gameState.cellSize == gameState.x2 / gameState.cellSize && bottomEdge / gameState.cellSize > gameState.y1 / gameState.cellSize && bottomEdge / gameState.cellSize < gameState.y2 / gameState.cellSize) {
              if (gameState.purpleActive == true) {
                gameState.slowBallsActive = true;
                gameState.purpleActive = false;
              } else if (gameState.grayActive == true) {
                gameState.fastBallsActive = true;
                gameState.grayActive = false;
              } else if (gameState.pinkActive == true) {
                gameState.bigBallsActive = true;
                gameState.pinkActive = false;
                gameState.bigBallsEnd = 8000L + System.currentTimeMillis();
              }
              x = -10;
              y = -10;
              gameState.nextSpawn = gameState.levelDuration * 2 + System.currentTimeMillis();
              gameState.slowBallsEnd = 8000L + System.currentTimeMillis();
              gameState.fastBallsEnd = 8000L + System.currentTimeMillis();
              scored = true;
              if (StatusIcons.soundEnabled) {
                gameState.midlet.soundManager.playSound('O');
              }
              if (StatusIcons.vibrationEnabled) {
                gameState.midlet.display.vibrate(500);
              }
            }
          }
        }
      }
      // Probe the current point and one diagonal sprite step, as in the bomb item; after a catch
      // the item only calls moveAuto from its off-screen point.
      if (!scored) {
        horizontalWallHit = false;
        verticalWallHit = false;
        probeX = x;
        probeY = y;
        // Probe ahead diagonally one sprite step until a lane blocks
        for (;;) {
          laneChecker.updateCollision();
          seeker.search();
          if (horizontalWallHit || verticalWallHit || x == probeX + sprite.getWidth()) {
            break;
          }
          x += sprite.getWidth();
          y += sprite.getHeight();
        }
        x = probeX;
        y = probeY;
        // Both flags: go back to the previous point and keep the probe start as the new previous
        // point.
        if (horizontalWallHit && verticalWallHit) {
          y = prevY;
          x = prevX;
          prevX = probeX;
          prevY = probeY;
        } else {
          if (horizontalWallHit && !verticalWallHit || !horizontalWallHit && verticalWallHit) {
            bounce();
          } else {
            if (!horizontalWallHit && !verticalWallHit) {
              moveAuto();
            }
          }
        }
      } else {
        moveAuto();
      }
      sprite.setPosition(x, y);
      sprite.paint(g);
      return;
    }
    // Pixel-level overlaps exchange previous points with the black item when it is active and with
    // the red item when red is active; current points stay put.
    if (sprite.collidesWith(gameState.blackItem.sprite, true)) {
      if (gameState.blackActive == true) {
        int tempX = prevX;
        int tempY = prevY;
        prevX = gameState.blackItem.prevX;
        prevY = gameState.blackItem.prevY;
        gameState.blackItem.prevX = tempX;
        gameState.blackItem.prevY = tempY;
      }
    }
    if (gameState.redActive && sprite.collidesWith(gameState.redItem.sprite, true)) {
        tempX = prevX;
        tempY = prevY;
        prevX = gameState.redItem.prevX;
        prevY = gameState.redItem.prevY;
        gameState.redItem.prevX = tempX;
        gameState.redItem.prevY = tempY;
    }

    // Normal lane checks: both flags call swapPrevious, exactly one bounces, none moves on.
    laneChecker.updateCollision();
    seeker.search();
    if (horizontalWallHit && verticalWallHit) {
      swapPrevious();
    } else {
      if (horizontalWallHit && !verticalWallHit || !horizontalWallHit && verticalWallHit) {
        bounce();
      } else {
        if (!horizontalWallHit && !verticalWallHit) {
          moveAuto();
        }
      }
    }
    sprite.setPosition(x, y);
    sprite.paint(g);
  }
}
