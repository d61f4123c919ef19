/*
 * Moves and paints one ball on a tile grid once per frame. draw picks one of three modes: snapping
 * to a corner of filled cells, staying frozen, or normal roaming. In roaming mode, a random start
 * and previous position are chosen on cells valued 1 the first time. After that, a LaneChecker and
 * a Seeker built around this ball run each frame, and the wall flags then choose between moveAuto,
 * bounce or swapping the current and previous positions. Touching the line on paintLayer calls
 * collideWithLine, which writes the line into mainLayer, costs a life or plays another sound, and
 * resets the shared pointers; otherwise overlaps with other balls and items exchange stored
 * previous positions.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Ball2 extends MovingSprite {
   /**
    * drawIndex decides in collideWithLine whether a line hit costs a life, and draw sets it back
    * to 0 after every roaming frame. savedX and savedY hold the position while the probe loop in
    * draw steps the ball away from it.
    */
   int drawIndex,stuckFrames,savedX,savedY;
   /**
    * searching starts true and is only ever set false here, so the random placement in draw runs
    * until it first succeeds and never again in this class.
    */
   boolean  searching = true,ready,active = false;
   /**
    * hitLine is set only by collideWithLine and cleared at the start of every roaming frame; while
    * it is set, a single wall hit does not call bounce. needsInit defers building the scanners
    * until the first roaming frame.
    */
   private boolean hitLine=false,enabled,needsInit=true;
   Seeker rowScanner;
   LaneChecker columnScanner;
   /**
    * Scratch values used while exchanging previous positions in resolveBallCollisions.
    */
   private int swapX,swapY;
   /**
    * The image depends on the slot: an index below activeBallCount gets the blue ball image and
    * any other index gets the orange one.
    */
   public Ball2(GameState gameState,int index) {
      super(gameState);
      this.index=index;
      if(index<gameState.activeBallCount)
         sprite=new Sprite(gameState.blueBall);
      else
         sprite=new Sprite(gameState.orangeBall);

      // A new ball is enabled and active, so its first draw goes through the roaming or pause
      // modes.
      ready=true;active=true;enabled=true;needsInit=true;
      drawIndex=0;stuckFrames=0;
   }
   /**
    * draw does more than paint. Outside the two pause modes it also decides and applies this
    * frame's movement, so it must be called once per frame per ball.
    */
   public final void draw(Graphics g) {
      if(enabled) {
         if(active){
            // Corner pause mode moves the ball to the far corner of its block without touching the
            // collision flags.
            if(gameState.cornerPauseActive){
               // move the ball to the far corner of the filled cells it sits on
               int gridX = x / gameState.cellSize;
               int gridY = y / gameState.cellSize;

               // Scans right along the ball's row while mainLayer cells equal 1. Running off the
               // grid throws, and the catch below then takes over.
               try{
                  while(gameState.mainLayer.getCell(gridX, gridY)==1){
                     gridX++;
                     System.out.println("inside col try");
                  }
               }
               catch(Exception e){
                  // in case of array index out of bounds access when scanning any of the scan region for red ball
                  System.out.println("inside col catch");
                  // The fallback starts again from the ball's own column and walks paintLayer to
                  // the first cell equal to 1, stopping at the last column.
                  gridX = x / gameState.cellSize;
                  while(gridX < gameState.paintLayer.getColumns() && gameState.paintLayer.getCell(gridX, gridY)!=1){
                     gridX++;
                  }
               }
               // Scans down in column gridX-1, which is the last column found to be filled, while
               // its mainLayer cells equal 1.
               try{
                  System.out.println("inside row try");
                  while(gameState.mainLayer.getCell(gridX-1, gridY)==1){
                     gridY++;
                  }
               }
               catch(Exception e){
                  // in case of array index out of bounds access when scanning any of the scan region for red ball
                  System.out.println("inside row catch");
                  // The same bounded fallback as for columns, this time walking down paintLayer
                  // rows.
                  gridY = y / gameState.cellSize;
                  while(gridY < gameState.paintLayer.getRows() && gameState.paintLayer.getCell(gridX-1, gridY)!=1){
                     gridY++;
                  }
               }

               // Both scans stop one cell past the run, so each index steps back onto its last
               // matching cell.
               gridX--;
               gridY--;
               // The ball's right and bottom edges are placed on that cell's left and top edges.
               // For example, with cellSize 8 and x 20, gridX starts at 2; if columns 2 and 3 are
               // 1 and column 4 is not, the scan ends at 4 and steps back to 3, so x becomes 24
               // minus the width.
               x = gridX * gameState.cellSize-sprite.getWidth();
               y = gridY * gameState.cellSize-sprite.getHeight();
               sprite.setPosition(x,y);
               sprite.paint(g);
            }
            else if(gameState.pauseItemActive){
               // In pause item mode the ball does not move, but a line still in progress can still
               // run into it. That only counts when the line is being dragged and blocked, and not
               // while blinkActive is set.
               if (sprite.collidesWith(gameState.paintLayer, false)) {
                  if (gameState.dragging && gameState.blocked) {// ball collides with line
                     if (!gameState.blinkActive)
                        collideWithLine();
                  }
               }
               sprite.setPosition(x,y);
               sprite.paint(g);
            }
            else{
               // pick random start and target positions on open cells
               while(searching){
                  // Start and previous positions are drawn independently. x is in 0 to
                  // gridWidthPixels-21, so gridWidthPixels must exceed 20 for nextInt to accept
                  // the bound.
                  x=gameState.random.nextInt(gameState.gridWidthPixels-20);
                  y=gameState.random.nextInt(gameState.gridHeightPixels);
                  prevX=gameState.random.nextInt(gameState.gridWidthPixels-20);
                  prevY=gameState.random.nextInt(gameState.gridHeightPixels);
                  try{
                  // Both points must lie on cells equal to 1, and the start row must sit more than
                  // 10 rows inside the band from bottomRoot.column to bottomRoot.next.column.
                  // Reading a cell off the grid throws and ends this attempt.
                  if(gameState.mainLayer.getCell(x/gameState.cellSize,y/gameState.cellSize)==1
                     && y/gameState.cellSize > gameState.bottomRoot.column+10
                     && y/gameState.cellSize < gameState.bottomRoot.next.column-10
                     && gameState.mainLayer.getCell(prevX/gameState.cellSize,prevY/gameState.cellSize)==1
                     ){
                     searching=false;
                  }
                  }
                  catch(Exception e){
                     // A failed attempt is only logged, and the loop draws again.
                     System.out.println("red 1 "+x/gameState.cellSize+"  "+y/gameState.cellSize);
                  }
               }
               // The scanners receive this ball, so they are built only after a position exists.
               if(needsInit){
                  columnScanner=new LaneChecker(gameState,this);
                  rowScanner=new Seeker(gameState,this);
                  needsInit=false;
               }
               // Every roaming frame starts with no wall, line or direction flags. This class only
               // clears the wall flags; each frame they are refilled by the scanner calls below.
               horizontalWallHit=false;verticalWallHit=false;hitLine=false;
               reverseX=reverseY=fromLeft=fromRight=fromBelow=fromAbove=false;
               // Slow wins over fast. When neither is active, speed keeps its previous value.
               if(gameState.slowBallsActive) speed=1;
               else if(gameState.fastBallsActive) speed=4;


               // In big ball mode, only slots below activeBallCount - extraSlots switch to
               // swapImage, used as a single frame the size of the whole image.
               if (gameState.bigBallsActive) {
                  if (index < gameState.activeBallCount - gameState.extraSlots)
                     sprite.setImage(gameState.swapImage,
                                     gameState.swapImage.getWidth() ,
                                     gameState.swapImage.getHeight());
               }

               // The ball overlaps the line layer. A drag in progress is first checked as a real
               // line hit, and then the flags are cleared so the probe below starts fresh.
               if (sprite.collidesWith(gameState.paintLayer, false)) {
                  if (gameState.dragging)
                     if (!gameState.blinkActive)
                        collideWithLine();
                  horizontalWallHit = false;
                  verticalWallHit = false;
                  savedX = x;
                  savedY = y;
                  // The probe scans at the current position and, if nothing is hit, at one sprite
                  // size down and to the right. Stepping once makes x equal savedX + width, so the
                  // loop makes at most two scans.
                  while (true) {
                     columnScanner.updateCollision();
                     rowScanner.search();
                     if (horizontalWallHit || verticalWallHit || x == (savedX + sprite.getWidth())) {
                        break;
                     }
                     x = x + sprite.getWidth();
                     y = y + sprite.getHeight();
                  }
                  // The probe only samples; the ball's real position is put back before it moves.
                  x = savedX;
                  y = savedY;

                  // Walls on both axes swap the current and previous positions, which reverses the
                  // ball.
                  if (horizontalWallHit && verticalWallHit) {
                     y = prevY;
                     x = prevX;
                     prevX = savedX;
                     prevY = savedY;
                  }
                  else if (!horizontalWallHit && !verticalWallHit) {
                     // With no wall, the ball continues its normal motion.
                     moveAuto();
                  }
                  else if (!hitLine) {
                     bounce();
                  }
                  sprite.setPosition(x, y);
                  // The position is always updated, but the ball is painted only once the menu's
                  // loadingStep reaches 20.
                  if (gameState.midlet.menu.loadingStep >= 20)
                     sprite.paint(g);
               }
               else {
                  // Away from the line, overlaps with other balls and items are settled before the
                  // wall scan, so the movement uses the exchanged previous position.
                  resolveBallCollisions();
                  columnScanner.updateCollision();
                  rowScanner.search();
                  if (horizontalWallHit && verticalWallHit) {
                     swapPrevious();
                  }
                  else if (!horizontalWallHit && !verticalWallHit) {
                     moveAuto();
                  }
                  else {
                     bounce();
                  }
                  sprite.setPosition(x, y);
                  if (gameState.midlet.menu.loadingStep >= 20)
                     sprite.paint(g);
               }
               // drawIndex is back at 0 before the next collideWithLine check.
               drawIndex=0;
            }
         }
         else{
            // An inactive ball keeps its coordinates but is hidden.
            sprite.setPosition(x,y);
            sprite.setVisible(false);
         }
      }
      else{
         // A disabled ball is parked off screen at -100,-100 as well as hidden.
         sprite.setPosition(-100,-100);
         sprite.setVisible(false);
      }
   }
   /**
    * For every slot from 0 to slotCount inclusive that this ball overlaps at pixel level,
    * exchanges prevX and prevY with that ball or item. Slots below activeBallCount are balls, and
    * the four slots after them are items.
    */
   private void resolveBallCollisions() {
      // swap stored previous positions with any ball or item this ball overlaps
      for(int i=0; i<= gameState.slotCount; i++){
         if (i < gameState.activeBallCount) {
            // The ball skips its own slot, since it always overlaps itself.
            if (i != index && sprite.collidesWith(gameState.balls[i].sprite, true)) {
               swapX=prevX;swapY=prevY;
               prevX=gameState.balls[i].prevX;
               prevY=gameState.balls[i].prevY;
               gameState.balls[i].prevX=swapX;
               gameState.balls[i].prevY=swapY;
            }
         }
         else {
            // Slot activeBallCount is shared by the purple, gray and pink items, checked in that
            // order. If this ball A overlaps purple P and gray G, after the purple swap A holds
            // P's value and purple holds A's. After the gray swap A holds G's value and gray holds
            // P's, so the values rotate.
            if (i == gameState.activeBallCount) {
               if (gameState.purpleActive &&
                     sprite.collidesWith(gameState.purpleItem.sprite, true)) {
                  swapX=prevX;swapY=prevY;
                  prevX=gameState.purpleItem.prevX;
                  prevY=gameState.purpleItem.prevY;
                  gameState.purpleItem.prevX=swapX;
                  gameState.purpleItem.prevY=swapY;
               }
               if (gameState.grayActive &&
                     i == gameState.activeBallCount &&
                     sprite.collidesWith(gameState.grayItem.sprite, true)) {
                  swapX=prevX;swapY=prevY;
                  prevX=gameState.grayItem.prevX;
                  prevY=gameState.grayItem.prevY;
                  gameState.grayItem.prevX=swapX;
                  gameState.grayItem.prevY=swapY;
               }
               if (gameState.pinkActive &&
                     i == gameState.activeBallCount &&
                     sprite.collidesWith(gameState.pinkItem.sprite, true)) {
                  swapX=prevX;swapY=prevY;
                  prevX=gameState.pinkItem.prevX;
                  prevY=gameState.pinkItem.prevY;
                  gameState.pinkItem.prevX=swapX;
                  gameState.pinkItem.prevY=swapY;
               }
            }
            // The green item is reached only when slotCount is at least activeBallCount + 1; black
            // and red need +2 and +3.
            if (i == gameState.activeBallCount + 1) {
               if (gameState.greenActive && sprite.collidesWith(gameState.greenItem.sprite, true)){
                  swapX=prevX;swapY=prevY;
                  prevX=gameState.greenItem.prevX;
                  prevY=gameState.greenItem.prevY;
                  gameState.greenItem.prevX=swapX;
                  gameState.greenItem.prevY=swapY;
               }
            }
            if (i == gameState.activeBallCount + 2) {
               if (gameState.blackActive && sprite.collidesWith(gameState.blackItem.sprite, true)){
                  swapX=prevX;swapY=prevY;
                  prevX=gameState.blackItem.prevX;
                  prevY=gameState.blackItem.prevY;
                  gameState.blackItem.prevX=swapX;
                  gameState.blackItem.prevY=swapY;
               }
            }
            if (i == gameState.activeBallCount + 3) {
               if (gameState.redActive && sprite.collidesWith(gameState.redItem.sprite, true)){
                  swapX=prevX;swapY=prevY;
                  prevX=gameState.redItem.prevX;
                  prevY=gameState.redItem.prevY;
                  gameState.redItem.prevX=swapX;
                  gameState.redItem.prevY=swapY;
               }
            }
         }
      }

   }
   /**
    * Decides whether the line now being drawn hits this ball. On a hit it writes the line's cell
    * range into mainLayer as 1, clears it from paintLayer and fillLayer, applies the penalty, and
    * resets the line and pointer state. Each hit branch returns, so at most one applies per call.
    */
   private void collideWithLine() {
      // rightEdge and bottomEdge are recomputed from the current position before every test.
      rightEdge = x + sprite.getWidth();
      bottomEdge = y + sprite.getHeight();
      // direction is compared by equals, so it must not be null. A value other than these two
      // strings matches no branch.
      if (gameState.direction.equals("horizontal")) {
         // Every test divides by cellSize, so positions compare at cell precision. For example,
         // with cellSize 8, a ball at y 13 with bottomEdge 21 covers rows 1 to 2, so a line with
         // y2 16 (row 2) counts if the ball's left column lies between the line's end columns.
         if (gameState.y2 / gameState.cellSize >= y / gameState.cellSize && gameState.y2 / gameState.cellSize <= bottomEdge / gameState.cellSize
               && x / gameState.cellSize >= gameState.x1 / gameState.cellSize && x / gameState.cellSize <= gameState.x2 / gameState.cellSize) {
            if (index == 0) {
               System.out.println("collision of 0 with line");
            }
            // Clearing dragging stops the line from growing any further.
            hitLine = true;
            gameState.dragging = false;
            try {
               // A negative start column is clamped to 0 so the fill starts at the grid edge.
               if (gameState.cellStartCol < 0) {
                  gameState.cellStartCol = 0;
               }
               // The filled width is cellEndCol - cellStartCol, so the end column itself is not
               // written.
               gameState.mainLayer.fillCells(
                     gameState.cellStartCol,
                     gameState.cellStartRow,
                     gameState.cellEndCol - gameState.cellStartCol,
                     1,1);
               gameState.paintLayer.fillCells(gameState.cellStartCol,
                                                                  gameState.cellStartRow,
                                                                  gameState.cellEndCol - gameState.cellStartCol,
                                                                  1, 0);
               // In this branch the whole fillLayer grid is cleared, not just the line's row.
               gameState.fillLayer.fillCells(
                                                                 0,0,
                                                                 gameState.gridWidthPixels / gameState.cellSize,
                                                                 gameState.gridHeightPixels / gameState.cellSize,
                                                                 0);
            }
            catch (Exception e) {
               // fillCells throws if the region leaves the grid or its width is negative. The
               // fills after the failing one are then skipped, but the penalty and reset below
               // still run.
               System.out.println("value of ball "+gameState.lineDirection);
               System.out.println("red 2 " + gameState.cellStartCol + "  " +
                                  gameState.cellEndCol + " " +
                                  gameState.cellStartRow + " " +
                                  gameState.cellEndRow );
            }

            if (drawIndex < gameState.activeBallCount - gameState.extraSlots) {
               gameState.lives--;
               if (StatusIcons.soundEnabled)
                  gameState.midlet.soundManager.playSound('F');
               if (StatusIcons.vibrationEnabled)
                  gameState.midlet.display.vibrate(500);
            }
            else {
               if (StatusIcons.soundEnabled)
                  gameState.midlet.soundManager.playSound('I');
               if (StatusIcons.vibrationEnabled)
                  gameState.midlet.display.vibrate(500);
            }
            //line start and end grid coordinates now not needed
            gameState.cellStartRow = 0;
            gameState.cellEndRow = 0;
            gameState.cellStartCol = 0;
            gameState.cellEndCol = 0;

            // The line is no longer blocked, and the pointer for lineDirection goes back to its
            // line start, unstopped. pointers needs at least four entries.
            gameState.blocked = false;
            gameState.pointers[gameState.lineDirection].posX = gameState.pointers[gameState.lineDirection].
                  lineStartX;
            gameState.pointers[gameState.lineDirection].posY = gameState.pointers[gameState.lineDirection].
                  lineStartY;
            gameState.pointers[gameState.lineDirection].stopped = false;
            gameState.pointers[0].active = false;
            gameState.pointers[1].active = false;
            gameState.pointers[2].active = false;
            gameState.pointers[3].active = false;
            // The early return keeps the later checks from applying a second penalty.
            return;
         }
         else if(bottomEdge/gameState.cellSize==gameState.y2/gameState.cellSize
                 && rightEdge/gameState.cellSize>gameState.x1/gameState.cellSize
                 && rightEdge/gameState.cellSize<gameState.x2/gameState.cellSize
                ) {
            //the case when line collides with ball
            if (index == 0) {
               System.out.println("collision of 0 with line");
            }
            // Second horizontal case: the ball's bottom edge is on the line's row and its right
            // edge column lies strictly between the line's end columns.
            hitLine = true;
            gameState.dragging = false;
            try {
               if (gameState.cellStartCol < 0) {
                  gameState.cellStartCol = 0;
               }
               gameState.mainLayer.fillCells(
                     gameState.cellStartCol,
                     gameState.cellStartRow,
                     gameState.cellEndCol - gameState.cellStartCol,
                     1,1);
               gameState.paintLayer.fillCells(gameState.cellStartCol,
                                                                  gameState.cellStartRow,
                                                                  gameState.cellEndCol - gameState.cellStartCol,
                                                                  1, 0);
               // Unlike the first case, fillLayer is cleared only over the line's own row segment.
               gameState.fillLayer.fillCells(gameState.cellStartCol,
                                                                  gameState.cellStartRow,
                                                                  gameState.cellEndCol - gameState.cellStartCol,
                                                                  1,
                                                                  0);
            }
            catch (Exception e) {
               System.out.println("red 3 " + gameState.cellStartCol + "  " +
                                  gameState.cellEndCol + " " +
                                  gameState.cellStartRow + " " +
                                  gameState.cellEndRow );
            }

            if (drawIndex < gameState.activeBallCount - gameState.extraSlots) {
               gameState.lives--;
               if (StatusIcons.soundEnabled)
                  gameState.midlet.soundManager.playSound('F');
               if (StatusIcons.vibrationEnabled)
                  gameState.midlet.display.vibrate(500);
            }
            else {
               if (StatusIcons.soundEnabled)
                  gameState.midlet.soundManager.playSound('I');
               if (StatusIcons.vibrationEnabled)
                  gameState.midlet.display.vibrate(500);
            }
            //line start and end grid coordinates now not needed
            gameState.cellStartRow = 0;
            gameState.cellEndRow = 0;
            gameState.cellStartCol = 0;
            gameState.cellEndCol = 0;

            gameState.blocked = false;
            gameState.pointers[gameState.lineDirection].posX = gameState.pointers[gameState.lineDirection].
                  lineStartX;
            gameState.pointers[gameState.lineDirection].posY = gameState.pointers[gameState.lineDirection].
                  lineStartY;
            gameState.pointers[gameState.lineDirection].stopped = false;
            gameState.pointers[0].active = false;
            gameState.pointers[1].active = false;
            gameState.pointers[2].active = false;
            gameState.pointers[3].active = false;
            return;
         }
      }
      // The vertical checks mirror the horizontal ones with rows and columns exchanged.
      if (gameState.direction.equals("vertical")) {
         // The line's column must lie within the ball's columns, and the ball's top row must lie
         // between the line's end rows, both inclusive.
         if (
            gameState.x2 / gameState.cellSize >= x / gameState.cellSize && gameState.x2 / gameState.cellSize <= rightEdge / gameState.cellSize &&

            y / gameState.cellSize >= gameState.y1 / gameState.cellSize && y / gameState.cellSize <= gameState.y2 / gameState.cellSize
                  ) {
            //the case when line collides with ball
            if (index == 0) {
               System.out.println("collision of 0 with line");
            }
            hitLine = true;
            gameState.dragging = false;
            System.out.println("red ball collides 1");
            try {
               // When lineDirection is 0, the line starts at or above the topOffset row, and
               // mainLayer holds 2 in that row, the fill starts one row lower. The count stays the
               // same, so the last row written moves down by one. For example, with cellSize 4,
               // topOffset 8, start row 2 and end row 6, rows 3 to 6 are written instead of 2 to
               // 5.
               if(gameState.lineDirection==0 
                  && gameState.cellStartRow 
                  <= (gameState.topOffset/gameState.cellSize) 
                  && gameState.mainLayer.getCell(gameState.cellStartCol, gameState.topOffset/gameState.cellSize)
                  ==2){
                  gameState.mainLayer.fillCells(gameState.cellStartCol,
                                                         gameState.cellStartRow+1, 1,
                                                         gameState.cellEndRow - gameState.cellStartRow, 1);
               }
               else
               gameState.mainLayer.fillCells(gameState.cellStartCol,
                                           gameState.cellStartRow, 1,
                                           gameState.cellEndRow - gameState.cellStartRow, 1);

               // paintLayer and fillLayer are cleared over the unshifted rows in both cases.
               gameState.paintLayer.fillCells(gameState.cellStartCol,
                                              gameState.cellStartRow, 1,
                                              gameState.cellEndRow - gameState.cellStartRow, 0);
               gameState.fillLayer.fillCells(gameState.cellStartCol,
                                             gameState.cellStartRow,
                                             1,
                                             gameState.cellEndRow - gameState.cellStartRow, 0);
            }
            catch (Exception e) {
               System.out.println("red 4 " + gameState.cellStartCol + "  " +
                                  gameState.cellEndCol + " " +
                                  gameState.cellStartRow + " " +
                                  gameState.cellEndRow);
            }
            // The penalty and reset follow the same rules as in the horizontal branches.
            if (drawIndex < gameState.activeBallCount - gameState.extraSlots) {
               gameState.lives--;
               if (StatusIcons.soundEnabled)
                  gameState.midlet.soundManager.playSound('F');
               if (StatusIcons.vibrationEnabled)
                  gameState.midlet.display.vibrate(500);
            }
            else {
               if (StatusIcons.soundEnabled)
                  gameState.midlet.soundManager.playSound('I');
               if (StatusIcons.vibrationEnabled)
                  gameState.midlet.display.vibrate(500);
            }
            //line start and end grid coordinates now not needed
            gameState.cellStartRow = 0;
            gameState.cellEndRow = 0;
            gameState.cellStartCol = 0;
            gameState.cellEndCol = 0;

            gameState.blocked = false;
            gameState.pointers[gameState.lineDirection].posX = gameState.pointers[gameState.lineDirection].lineStartX;
            gameState.pointers[gameState.lineDirection].posY = gameState.pointers[gameState.lineDirection].lineStartY;
            gameState.pointers[gameState.lineDirection].stopped = false;
            gameState.pointers[0].active = false;
            gameState.pointers[1].active = false;
            gameState.pointers[2].active = false;
            gameState.pointers[3].active = false;
            return;
         }
         else if(rightEdge/gameState.cellSize==gameState.x2/gameState.cellSize
                 && bottomEdge/gameState.cellSize>gameState.y1/gameState.cellSize
                 && bottomEdge/gameState.cellSize<gameState.y2/gameState.cellSize){
            //the case when line collides with ball
            if (index == 0) {
               System.out.println("collision of 0 with line");
            }
            // Second vertical case: the ball's right edge is on the line's column and its bottom
            // row lies strictly between the line's end rows.
            hitLine = true;
            gameState.dragging = false;
            try {
               // The same topOffset shift as in the first vertical case applies here.
               if(gameState.lineDirection==0 
                  && gameState.cellStartRow 
                  <= (gameState.topOffset/gameState.cellSize) 
                  && gameState.mainLayer.getCell(gameState.cellStartCol, gameState.topOffset/gameState.cellSize)
                  ==2){
                  gameState.mainLayer.fillCells(gameState.cellStartCol,
                                                         gameState.cellStartRow+1, 1,
                                                         gameState.cellEndRow - gameState.cellStartRow, 1);
               }
               else
               gameState.mainLayer.fillCells(gameState.cellStartCol,
                                          gameState.cellStartRow, 1,
                                          gameState.cellEndRow - gameState.cellStartRow, 1);
               gameState.paintLayer.fillCells(gameState.cellStartCol,
                                              gameState.cellStartRow, 1,
                                              gameState.cellEndRow - gameState.cellStartRow, 0);
               // Only the line's column segment is cleared from fillLayer.
               gameState.fillLayer.fillCells(gameState.cellStartCol,
                                                                 gameState.cellStartRow, 1,
                                                                 gameState.cellEndRow - gameState.cellStartRow, 0);
            }
            catch (Exception e) {
               System.out.println("red 5 " + gameState.cellStartCol + "  " +
                                  gameState.cellEndCol + " " +
                                  gameState.cellStartRow + " " +
                                  gameState.cellEndRow);
            }
            if (drawIndex < gameState.activeBallCount - gameState.extraSlots) {
               gameState.lives--;
               if (StatusIcons.soundEnabled)
                  gameState.midlet.soundManager.playSound('F');
               if (StatusIcons.vibrationEnabled)
                  gameState.midlet.display.vibrate(500);
            }
            else {
               if (StatusIcons.soundEnabled)
                  gameState.midlet.soundManager.playSound('I');
               if (StatusIcons.vibrationEnabled)
                  gameState.midlet.display.vibrate(500);
            }
            //line start and end grid coordinates now not needed
            gameState.cellStartRow = 0;
            gameState.cellEndRow = 0;
            gameState.cellStartCol = 0;
            gameState.cellEndCol = 0;

            gameState.blocked = false;
            gameState.pointers[gameState.lineDirection].posX = gameState.pointers[gameState.lineDirection].
                  lineStartX;
            gameState.pointers[gameState.lineDirection].posY = gameState.pointers[gameState.lineDirection].
                  lineStartY;
            gameState.pointers[gameState.lineDirection].stopped = false;
            gameState.pointers[0].active = false;
            gameState.pointers[1].active = false;
            gameState.pointers[2].active = false;
            gameState.pointers[3].active = false;
            // The vertical branches also return right after a hit, so a call applies its effects
            // only once.
            return;
         }
      }
   }

}
