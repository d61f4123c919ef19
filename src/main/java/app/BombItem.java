/*
 * Moves and draws one bouncing item each frame and, while a line is being dragged and blocked,
 * lets the item cut into that line to finish it. draw freezes the item when a lock is on.
 * Otherwise it places the item once at a ball's position and builds its lane checker and seeker on
 * the first unlocked call. When the sprite overlaps non-empty paint cells, it tests the dragged
 * line's span, commits the line into the main layer on a hit and starts a timed slow effect;
 * without a hit it steers with a short diagonal probe. Away from the paint layer it may trade
 * previous points with the black item, then bounces or moves on.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Per-frame state lives in fields from MovingSprite (x, y, prevX, prevY, the wall-hit and side
 * flags); draw resets the flags on each unlocked call, so no collision result carries over from
 * the previous frame.
 */
public final class BombItem extends MovingSprite{
  /**
   * True until the first unlocked draw builds laneChecker and seeker; they are not rebuilt
   * afterwards.
   */
  private boolean needsInit = true;
  private Seeker seeker;
  private LaneChecker laneChecker;
  /**
   * Set during a draw when this item completed the dragged line; it decides whether the probe step
   * is replaced by a plain moveAuto in the same call.
   */
  private boolean scored = false;
  /**
   * Package-visible; while it is true the next unlocked draw copies a ball's points into this item
   * and then clears it.
   */
  boolean spawnPending = true;
  /**
   * Only the index and sprite image are set here; the item gets no ball-based position until its
   * first unlocked draw.
   */
  public BombItem(GameState gameState, int index) {
    super(gameState);
    this.index = index;
    sprite = new Sprite(gameState.redBall);
    needsInit = true;
    spawnPending = true;
  }
  public final void draw(Graphics g) {
    // While the lock is on, the item is painted where it is and nothing moves, spawns or collides;
    // a pending spawn waits for the first unlocked frame.
    if(gameState.lockActive == true){
      sprite.setPosition(x,y);
      sprite.paint(g);
      return;
    }
      startY = 0;
      // A random ball is drawn every frame, but the pick is only used while spawnPending is set.
      spawnBallIndex = gameState.random.nextInt(gameState.ballCount);
      // Take the spawn point of a ball that is still scanning
      while (spawnPending) {
        // The loop body runs at most once because it clears spawnPending. If the random ball is
        // not ready, the first ready ball by index is taken instead; if none is ready the random
        // pick is kept. Example: ballCount 3, pick 2 not ready, ball 0 ready gives index 0.
        if(gameState.balls[spawnBallIndex].ready == false)
          for(int i = 0; i<gameState.ballCount;i++)
            if(gameState.balls[i].ready == true){
              spawnBallIndex = i;
              break;
            }
        // The ball's previous point becomes this item's current point and the ball's current point
        // becomes its previous one, so the two points are taken over in reverse.
        x = gameState.balls[spawnBallIndex].prevX;
        y = gameState.balls[spawnBallIndex].prevY;
        prevX = gameState.balls[spawnBallIndex].x;
        prevY = gameState.balls[spawnBallIndex].y;
        spawnPending = false;
      }
      // Built once, on the first draw that gets past the lock; every later path calls them, so
      // they must exist before any collision check below.
      if (needsInit) {
        laneChecker = new LaneChecker(gameState, this);
          seeker = new Seeker(gameState, this);
          needsInit = false;
      }
      // Every wall-hit and side flag is cleared each frame so the checks below start with no hit
      // recorded.
      horizontalWallHit = false;
      verticalWallHit = false;
      scored = false;
      reverseX = false;
      reverseY = false;
      fromLeft = false;
      fromRight = false;
      fromBelow = false;
      fromAbove = false;
      // With pixelLevel false this is a bounding-box test against the non-empty cells of the paint
      // layer, the same cells the line commit below empties.
      if (sprite.collidesWith(gameState.paintLayer, false) == true) {
          // While blinking, the item never completes the line, but it still takes the probe path
          // below.
          if (!gameState.blinkActive) {
              // The right and bottom edges lie one pixel past the sprite, so the second test in
              // each direction checks the cell just beyond its lower-right corner.
              rightEdge = x + sprite.getWidth();
              bottomEdge = y + sprite.getHeight();
              // The line is only completed while a drag is in progress and blocked is set; both
              // are cleared on a hit, so one hit ends the drag.
              if (gameState.dragging == true && gameState.blocked == true) {
                  if (sprite.collidesWith(gameState.paintLayer, false) == true) {
                      // The two direction tests are separate ifs, but the string can equal only
                      // one of them, so at most one block runs.
                      if (gameState.direction.equals("horizontal")) {
                          // Hit test in cell units: the top-left corner must be on y2's row and in
                          // a column strictly between x1's and x2's. Example with cellSize 8, x1
                          // 16, x2 64, y2 40: a sprite at (30, 42) is in row 5, the same as 40/8,
                          // and column 3, which lies between 2 and 8, so it hits.
                          if (y / gameState.cellSize == gameState.y2 / gameState.cellSize && x / gameState.cellSize > gameState.x1 / gameState.cellSize && x / gameState.cellSize < gameState.x2 / gameState.cellSize) {
                            gameState.dragging = false;
                            try{
                              // The span from cellStartCol, cellEndCol - cellStartCol cells wide
                              // and one row high, becomes tile 1 in the main layer and is emptied
                              // in the paint layer; the end column is not part of this fill. A
                              // negative width or out-of-range cells make fillCells throw, which
                              // is only logged, and the rest of the hit handling still runs.
                              gameState.mainLayer.fillCells(gameState.cellStartCol, gameState.cellStartRow, gameState.cellEndCol - gameState.cellStartCol, 1, 1);
                              gameState.paintLayer.fillCells(gameState.cellStartCol, gameState.cellStartRow, gameState.cellEndCol - gameState.cellStartCol, 1, 0);
                            }catch(Exception e){
                              System.out.println("orange 1 "+gameState.cellStartCol+"  "+gameState.cellEndCol+" "+gameState.cellStartRow+" "+gameState.cellEndRow);
                            }
                            // Completing the line turns the red item off and starts a slow effect
                            // that ends 8000 ms after now, with the wall speed set to 1.
                            gameState.slowPlayerActive = true;
                            gameState.redActive = false;
                            gameState.slowPlayerEnd = 8000L + System.currentTimeMillis();
                            gameState.wallSpeed = 1;
                            gameState.blocked = false;
                            // For directions 3 and 1 the end column is committed separately, since
                            // the fill stops one cell short of it. A pending mark becomes tile 2
                            // at the end column for direction 3 and at the start column for
                            // direction 1; clearing the flag places the mark once.
                            if(gameState.lineDirection == 3){
                              gameState.mainLayer.setCell(gameState.cellEndCol, gameState.cellStartRow, 1);
                              gameState.paintLayer.setCell(gameState.cellEndCol, gameState.cellStartRow, 0);
                              if(gameState.markPending == true){
                                gameState.markPending = false;
                                gameState.mainLayer.setCell(gameState.cellEndCol, gameState.cellStartRow, 2);
                              }
                            }if(gameState.lineDirection == 1){
                              gameState.mainLayer.setCell(gameState.cellEndCol, gameState.cellStartRow, 1);
                              gameState.paintLayer.setCell(gameState.cellEndCol, gameState.cellStartRow, 0);
                              if(gameState.markPending == true){
                                gameState.markPending = false;
                                gameState.mainLayer.setCell(gameState.cellStartCol, gameState.cellStartRow, 2);
                              }
                            }
                            // The pointer that drew the line returns to its line start and is
                            // released, then all four pointers are deactivated; lineDirection must
                            // be 0 to 3 to index the array.
                            gameState.pointers[gameState.lineDirection].posX = gameState.pointers[gameState.lineDirection].lineStartX;
                            gameState.pointers[gameState.lineDirection].posY = gameState.pointers[gameState.lineDirection].lineStartY;
                            gameState.pointers[gameState.lineDirection].stopped = false;
                            gameState.pointers[0].active = false;
                            gameState.pointers[1].active = false;
                            gameState.pointers[2].active = false;
                            gameState.pointers[3].active = false;
                            // Marks this frame as a completed line, so the probe step below is
                            // replaced by moveAuto.
                            scored = true;
                            if (StatusIcons.soundEnabled) {
                                gameState.midlet.soundManager.playSound('O');
                            }
                            if (StatusIcons.vibrationEnabled) {
                                gameState.midlet.display.vibrate(500);
                            }
                          } else if (bottomEdge / gameState.cellSize == gameState.y2 / gameState.cellSize && rightEdge / gameState.cellSize > gameState.x1 / gameState.cellSize && rightEdge / gameState.cellSize < gameState.x2 / gameState.cellSize) {
                            gameState.dragging = false;
                            try{
                              gameState.mainLayer.fillCells(gameState.cellStartCol, gameState.cellStartRow, gameState.cellEndCol - gameState.cellStartCol, 1, 1);
                              gameState.paintLayer.fillCells(gameState.cellStartCol, gameState.cellStartRow, gameState.cellEndCol - gameState.cellStartCol, 1, 0);
                            }catch(Exception e){
                              System.out.println("orange 2 "+gameState.cellStartCol+"  "+gameState.cellEndCol+" "+gameState.cellStartRow+" "+gameState.cellEndRow);
                            }
                            gameState.slowPlayerActive = true;
                            gameState.redActive = false;
                            gameState.slowPlayerEnd = 8000L + System.currentTimeMillis();
                            gameState.wallSpeed = 1;
                            scored = true;
                            gameState.blocked = false;
                            if(gameState.lineDirection == 3){
                              gameState.mainLayer.setCell(gameState.cellEndCol, gameState.cellStartRow, 1);
                              gameState.paintLayer.setCell(gameState.cellEndCol, gameState.cellStartRow, 0);
                              if(gameState.markPending == true){
                                gameState.markPending = false;
                                gameState.mainLayer.setCell(gameState.cellEndCol, gameState.cellStartRow, 2);
                              }
                            }if(gameState.lineDirection == 1){
                              gameState.mainLayer.setCell(gameState.cellEndCol, gameState.cellStartRow, 1);
                              gameState.paintLayer.setCell(gameState.cellEndCol, gameState.cellStartRow, 0);
                              if(gameState.markPending == true){
                                gameState.markPending = false;
                                gameState.mainLayer.setCell(gameState.cellStartCol, gameState.cellStartRow, 2);
                              }
                            }
                            gameState.pointers[gameState.lineDirection].posX = gameState.pointers[gameState.lineDirection].lineStartX;
                            gameState.pointers[gameState.lineDirection].posY = gameState.pointers[gameState.lineDirection].lineStartY;
                            gameState.pointers[gameState.lineDirection].stopped = false;
                            gameState.pointers[0].active = false;
                            gameState.pointers[1].active = false;
                            gameState.pointers[2].active = false;
                            gameState.pointers[3].active = false;
                            if (StatusIcons.soundEnabled) {
                                gameState.midlet.soundManager.playSound('O');
                            }
                            if (StatusIcons.vibrationEnabled) {
                                gameState.midlet.display.vibrate(500);
                            }
                          }
                      }if (gameState.direction.equals("vertical")) {
                          // Vertical form of the test: the left edge must share x2's column and
                          // the top edge must lie in a row strictly between y1's and y2's.
                          if (x / gameState.cellSize == gameState.x2 / gameState.cellSize && y / gameState.cellSize > gameState.y1 / gameState.cellSize && y / gameState.cellSize < gameState.y2 / gameState.cellSize) {
                            gameState.dragging = false;
                            try{
                              // The fill is one column wide and cellEndRow - cellStartRow rows
                              // tall; unlike the horizontal case no separate end cell is set.
                              gameState.mainLayer.fillCells(gameState.cellStartCol, gameState.cellStartRow, 1, gameState.cellEndRow - gameState.cellStartRow, 1);
                              gameState.paintLayer.fillCells(gameState.cellStartCol, gameState.cellStartRow, 1, gameState.cellEndRow - gameState.cellStartRow, 0);
                            }catch(Exception e){
                              System.out.println("orange 3 "+gameState.cellStartCol+"  "+gameState.cellEndCol+" "+gameState.cellStartRow+" "+gameState.cellEndRow);
                            }
                            gameState.slowPlayerActive = true;
                            gameState.redActive = false;
                            gameState.slowPlayerEnd = 8000L + System.currentTimeMillis();
                            gameState.wallSpeed = 1;
                            scored = true;
                            gameState.blocked = false;
                            // A pending mark goes at the start cell for direction 0 and at the end
                            // row for direction 2; both tests need markPending, so once the first
                            // clears it the second cannot fire.
                            if(gameState.markPending == true && gameState.lineDirection == 0){
                              gameState.markPending = false;
                              System.out.println("jjjjjjjjjhhhhhhhhhhhhhhkkkkkkkkyyyyyy");
                              gameState.mainLayer.setCell(gameState.cellStartCol, gameState.cellStartRow, 2);
                            }
                            if(gameState.markPending == true && gameState.lineDirection == 2){
                              gameState.markPending = false;
                              gameState.mainLayer.setCell(gameState.cellStartCol, gameState.cellEndRow, 2);
                            }
                          gameState.pointers[gameState.lineDirection].posX = gameState.pointers[gameState.lineDirection].lineStartX;
                          gameState.pointers[gameState.lineDirection].posY = gameState.pointers[gameState.lineDirection].lineStartY;
                          gameState.pointers[gameState.lineDirection].stopped = false;
                          gameState.pointers[0].active = false;
                          gameState.pointers[1].active = false;
                          gameState.pointers[2].active = false;
                          gameState.pointers[3].active = false;
                          if (StatusIcons.soundEnabled) {
                              gameState.midlet.soundManager.playSound('O');
                          }
                          if (StatusIcons.vibrationEnabled) {
                              gameState.midlet.display.vibrate(500);
                          }
                          } else if (rightEdge / gameState.cellSize == gameState.x2 / gameState.cellSize && bottomEdge / gameState.cellSize > gameState.y1 / gameState.cellSize && bottomEdge / gameState.cellSize < gameState.y2 / gameState.cellSize) {
                            gameState.dragging = false;
                            try{
                              gameState.mainLayer.fillCells(gameState.cellStartCol, gameState.cellStartRow, 1, gameState.cellEndRow - gameState.cellStartRow, 1);
                              gameState.paintLayer.fillCells(gameState.cellStartCol, gameState.cellStartRow, 1, gameState.cellEndRow - gameState.cellStartRow, 0);
                            }catch(Exception e){
                              System.out.println("orange 4 "+gameState.cellStartCol+"  "+gameState.cellEndCol+" "+gameState.cellStartRow+" "+gameState.cellEndRow);
                            }
                            gameState.slowPlayerActive = true;
                            gameState.redActive = false;
                            gameState.slowPlayerEnd = 8000L + System.currentTimeMillis();
                            gameState.wallSpeed = 1;
                            scored = true;
                            gameState.blocked = false;
                            if(gameState.markPending == true && gameState.lineDirection == 0){
                              gameState.markPending = false;
                              System.out.println("jjjjjjjjjhhhhhhhhhhhhhhkkkkkkkkyyyyyy");
                              gameState.mainLayer.setCell(gameState.cellStartCol, gameState.cellStartRow, 2);
                            }
                            if(gameState.markPending == true && gameState.lineDirection == 2){
                              gameState.markPending = false;
                              gameState.mainLayer.setCell(gameState.cellStartCol, gameState.cellEndRow, 2);
                            }
                          gameState.pointers[gameState.lineDirection].posX = gameState.pointers[gameState.lineDirection].lineStartX;
                          gameState.pointers[gameState.lineDirection].posY = gameState.pointers[gameState.lineDirection].lineStartY;
                          gameState.pointers[gameState.lineDirection].stopped = false;
                          gameState.pointers[0].active = false;
                          gameState.pointers[1].active = false;
                          gameState.pointers[2].active = false;
                          gameState.pointers[3].active = false;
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
          }
          // Not completed: probe at most two points, the current one and one sprite-size step down
          // and to the right. Example with width 8 and x 40: the checks run at 40, x becomes 48,
          // the checks run again and 48 == 40 + 8 ends the loop. A zero width stops after the
          // first check.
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
              // x and y go back to the start; probeX and probeY keep that point for the reversal
              // below.
              x = probeX;
              y = probeY;
              // If both flags are set, the item jumps back to its previous point and records the
              // probe start as its new previous point; exactly one flag means bounce, none means a
              // normal move.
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
              // After a completed line the item just moves on, with no lane checks this frame.
              moveAuto();
          }
          sprite.setPosition(x, y);
          sprite.paint(g);
          return;
      }
      // Outside the paint layer, a pixel-level overlap with the black item, while that item is
      // active, exchanges the two items' previous points; their current points are left unchanged.
      if(sprite.collidesWith(gameState.blackItem.sprite,true)){
        if(gameState.blackActive == true){
          int tempX = prevX;
          int tempY = prevY;
          prevX = gameState.blackItem.prevX;
          prevY = gameState.blackItem.prevY;
          gameState.blackItem.prevX = tempX;
          gameState.blackItem.prevY = tempY;
        }
      }
      // Normal frame: run the lane checks at the current point, then choose from the two wall-hit
      // flags: both call swapPrevious, exactly one bounces, neither moves on.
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
