/*
 * Runs one timer tick of wall building. After a loading countdown, it grows the line being dragged
 * and freezes each end against walls already laid. Once both ends are frozen, it records the wall,
 * paints its cells, resolves balls caught on it and runs region checks. Horizontal walls are Node
 * entries (row, minX, maxX) listed from topRoot, and vertical walls are Bounds entries (column,
 * minY, maxY) listed from bottomRoot. A horizontal line is frozen by the vertical list and
 * appended to the horizontal one, and a vertical line the reverse; all progress lives in GameState
 * fields.
 */
package app;

import java.util.TimerTask;

final class MovementTask extends TimerTask {

    private GameState game;
    /**
     * Region stepper for a finished horizontal wall: the completion code walks its segment along
     * the horizontal wall list and sets bounds on its world before calling its checker.
     */
    private Scene horizontalStepper;
	/**
	 * Same role as horizontalStepper for a finished vertical wall, walking the vertical wall list.
	 */
	private Zone verticalStepper;
	/**
	 * Cursor over the horizontal wall list, reused for the blocking scan of vertical lines and for
	 * finding the tail when appending.
	 */
	private Node topCursor;
	private Bounds bottomCursor;
	/**
	 * Whether each end of the line may advance this tick; reset to true on every drag tick, then
	 * cleared by the direction rule or by a wall in the way.
	 */
	private boolean canMoveStart = true, canMoveEnd = true;
	private int index = 0;

    public MovementTask(GameState game) {
        this.game = game;
        horizontalStepper = new Scene(this.game);
		verticalStepper = new Zone(this.game);
    }

    public final void run() {
        // Game logic runs only once loadingStep has reached 20; before that the else branch counts
        // it up by one per tick, e.g. twenty ticks from 0.
        if (game.midlet.menu.loadingStep >= 20) {
            if (!game.dragging) {
                // -1 marks no line; the fill on completion is skipped while either start
                // coordinate is -1.
                game.cellStartCol = -1;
				game.cellStartRow = -1;
				game.repaint();
				return;
            }
			canMoveStart = true;
			canMoveEnd = true;
			
			// Only one end grows per direction: 0 and 1 extend x2 or y2, while 2 and 3 extend x1
			// or y1. Blocking cases exist for 1 and 3 in the horizontal branch and for 0 and 2 in
			// the vertical one.
			switch(game.lineDirection){
				case 0:
					canMoveStart = false;
					break;
				case 1:
					canMoveStart = false;
					break;
				case 2:
					canMoveEnd = false;
					break;
				case 3:
					canMoveEnd = false;
					break;
				default:
					break;
			}
			// Horizontal line: x1..x2 in pixels on row y1 / cellSize, frozen by the vertical walls
			// from bottomRoot.
			if(game.direction.equals("horizontal")) {
				bottomCursor = game.bottomRoot;
				game.cellStartRow = game.y1 / game.cellSize;
				// While blocked, the whole vertical list is scanned each tick; an end sitting in a
				// wall's column with the line's rows inside that wall's minY..maxY is frozen.
				if(game.blocked){
					do {
						// The x1 != x2 guard keeps a line collapsed to a point from freezing its
						// start by this test.
						if(game.x1/game.cellSize == bottomCursor.column && game.y1/game.cellSize >= bottomCursor.minY && game.y2/game.cellSize <= bottomCursor.maxY && game.x1 != game.x2){
							canMoveStart = false;
						}
						if(game.x2/game.cellSize == bottomCursor.column && game.y1/game.cellSize >= bottomCursor.minY && game.y2/game.cellSize <= bottomCursor.maxY && game.cellEndCol != game.cellStartCol){
							canMoveEnd = false;
						}
						if(bottomCursor.next == null){
							break;
						}
						bottomCursor = bottomCursor.next;
					}while(true);
				}
				// cellStartCol is read before the step, so it trails x1 by a tick: with cellSize
				// 16 and wallSpeed 4, x1 = 64 records column 4 and moves to 60, in column 3.
				if(canMoveStart) {
					game.cellStartCol = game.x1 / game.cellSize;
					game.x1 -= game.wallSpeed;
					game.pointers[game.lineDirection].posX = game.x1;
				}
				if(canMoveEnd) {
					game.x2 += game.wallSpeed;				
					game.pointers[game.lineDirection].posX = game.x2;
					game.cellEndCol = game.x2 / game.cellSize;
				}
				// If the growing end enters a main-layer cell whose value is 1, the line is marked
				// blocked and collapsed onto that end; from then on the wall-list scan above
				// decides where each end stops.
				switch(game.lineDirection){
					case 1:
						if(!game.blocked && game.mainLayer.getCell(game.cellEndCol, game.cellStartRow) == 1) {
							game.blocked = true;
							// Restart from the end's cell; a negative column is clamped to 0 with
							// x2 set to one cell width.
							game.cellStartCol = game.x2 / game.cellSize;
							if(game.cellStartCol < 0){
								game.cellStartCol = 0;
								game.x2 = game.cellSize;
							}
							game.x1 =  game.x2;
							if(game.mainLayer.getCell(game.cellEndCol, game.cellStartRow) == 2){
								game.markPending = true;
							}
						}
						break;
					case 3:
						if(!game.blocked && game.mainLayer.getCell(game.cellStartCol, game.cellStartRow) == 1) {
							game.blocked = true;
							game.x2 =  game.x1;
							// Snap forward to the next cell boundary: with cellSize 16 and x1 =
							// 37, cellEndCol becomes 3 and both x1 and x2 become 48.
							game.cellEndCol = game.x1 / game.cellSize + 1;
							game.x1 = game.cellEndCol * game.cellSize;
							game.x2 =  game.x1;
							if(game.mainLayer.getCell(game.cellStartCol, game.cellStartRow) == 2){
								game.markPending = true;
							}
						}
						break;
					default:
						break;
				}
				game.changed = false;
				// Before any blocking, reaching the listed wall columns checked below ends the
				// drag: the pointer returns to its line start, all four pointers are deactivated
				// and nothing is built.
				if(!game.blocked){
					switch(game.lineDirection){
						case 1:
							// Direction 1 compares its end cell with the first wall after
							// bottomRoot, then falls through to the start-cell check against
							// bottomRoot's column, which is all direction 3 tests.
							if(game.cellEndCol == game.bottomRoot.next.column){
								game.dragging = false;
								game.pointers[game.lineDirection].posX = game.pointers[game.lineDirection].lineStartX;
								game.pointers[game.lineDirection].posY = game.pointers[game.lineDirection].lineStartY;
								game.pointers[game.lineDirection].stopped = false;
								game.pointers[0].active = false;
								game.pointers[1].active = false;
								game.pointers[2].active = false;
								game.pointers[3].active = false;
								return;
							}
							// falls through to the start-cell check
						case 3:
							if(game.cellStartCol == game.bottomRoot.column){
								game.dragging = false;
								game.pointers[game.lineDirection].posX = game.pointers[game.lineDirection].lineStartX;
								game.pointers[game.lineDirection].posY = game.pointers[game.lineDirection].lineStartY;
								game.pointers[game.lineDirection].stopped = false;
								game.pointers[0].active = false;
								game.pointers[1].active = false;
								game.pointers[2].active = false;
								game.pointers[3].active = false;
								return;
							}
							break;
						default:
							break;
					}
				}
				// The wall is finished only when both ends are frozen; while either can move,
				// nothing more happens this tick.
				if(canMoveStart || canMoveEnd){
				}
				else{
					game.markPending = false;
					game.pointers[game.lineDirection].posX = game.pointers[game.lineDirection].lineStartX;
					game.pointers[game.lineDirection].posY = game.pointers[game.lineDirection].lineStartY;
					game.pointers[game.lineDirection].stopped = false;
					game.pointers[0].active = false;
					game.pointers[1].active = false;
					game.pointers[2].active = false;
					game.pointers[3].active = false;
					game.dragging = false;
					// Walk to the tail so the new wall is appended and the list keeps build order.
					topCursor = game.topRoot;
					while(topCursor.next != null)
						topCursor = topCursor.next;
					// Ends in the outermost cells snap to the edges: column 1 or less sets x1 = 0,
					// and column 24 or more sets x2 to 25 cell widths, e.g. cellSize 16 turns x2 =
					// 390 into 400.
					if(game.x1 / game.cellSize <= 1)
						game.x1 = 0;
					if(game.x2 / game.cellSize >= 24)
						game.x2 = 25 * game.cellSize;
					topCursor.next = new Node(game.y2 / game.cellSize, game.x1 / game.cellSize, game.x2 / game.cellSize);
					// Fill the line's cells in row cellStartRow, cellEndCol - cellStartCol wide
					// from cellStartCol: 1 in paintLayer and 2 in mainLayer.
					if(game.cellStartRow != -1 && game.cellStartCol != -1){
						if(game.direction.equals("horizontal")){
							game.paintLayer.fillCells(game.cellStartCol, game.cellStartRow, game.cellEndCol - game.cellStartCol, 1, 1);
							game.mainLayer.fillCells(game.cellStartCol, game.cellStartRow, game.cellEndCol - game.cellStartCol, 1, 2);
						}
						else{
							game.paintLayer.fillCells(game.cellStartCol, game.cellStartRow, 1, game.cellEndRow - game.cellStartRow, 1);
							game.mainLayer.fillCells(game.cellStartCol, game.cellStartRow, 1, game.cellEndRow - game.cellStartRow, 2);
						}
					}
					// A ball is caught when its sprite touches paintLayer, its rows span the
					// wall's row and its column lies strictly between the wall's end columns.
					for(index = 0; index < game.ballCount; index++){
						if(game.balls[index].sprite.collidesWith(game.paintLayer, false) && game.balls[index].y / game.cellSize <= game.y2/game.cellSize && ((game.balls[index].y + game.balls[index].sprite.getHeight()) / game.cellSize >= game.y2/game.cellSize)){
							if(game.balls[index].x / game.cellSize > game.x1/game.cellSize && game.balls[index].x / game.cellSize < game.x2/game.cellSize){
								game.balls[index].horizontalWallHit = false;
								game.balls[index].verticalWallHit = false;
								game.balls[index].savedX = game.balls[index].x;
								game.balls[index].savedY = game.balls[index].y;
								// Probe the saved spot with both scanners, then, if neither hit,
								// one sprite size down and right; the x == savedX + width test is
								// met once x has moved one width.
								do {
									game.balls[index].rowScanner.search();
									game.balls[index].columnScanner.updateCollision();
									if(game.balls[index].horizontalWallHit || game.balls[index].verticalWallHit || game.balls[index].x == game.balls[index].savedX + game.balls[index].sprite.getWidth())
										break;
									game.balls[index].x += game.balls[index].sprite.getWidth();
									game.balls[index].y += game.balls[index].sprite.getHeight();
								}while(true);
								// Restore the saved spot, then act on the hits: both hits swap the
								// ball with its previous position, no hit lets moveAuto carry on,
								// and one hit bounces it.
								game.balls[index].x = game.balls[index].savedX;
								game.balls[index].y = game.balls[index].savedY;
								if(game.balls[index].horizontalWallHit && game.balls[index].verticalWallHit){
									game.balls[index].y = game.balls[index].prevY;
									game.balls[index].x = game.balls[index].prevX;
									game.balls[index].prevX = game.balls[index].savedX;
									game.balls[index].prevY = game.balls[index].savedY;
								}
								else if(!game.balls[index].horizontalWallHit && !game.balls[index].verticalWallHit){
									game.balls[index].moveAuto();
								}
								else{
									game.balls[index].bounce();
								}
							}
						}
					}
					// Region walk: for each horizontal wall whose column span covers the new wall,
					// the rows between the two walls, over the new wall's columns, are set on
					// world and passed to checker.checkHits(). ballInPlay is set true first.
					horizontalStepper.world.ballInPlay = true;
					horizontalStepper.segment = horizontalStepper.world.topRoot;
					do {
						if((horizontalStepper.world.x1 / horizontalStepper.world.cellSize >= horizontalStepper.segment.minX) && (horizontalStepper.world.x2 / horizontalStepper.world.cellSize <= horizontalStepper.segment.maxX)){
							if(horizontalStepper.segment.row < (horizontalStepper.world.y2 / horizontalStepper.world.cellSize)){
								horizontalStepper.world.maxCol = horizontalStepper.world.x2 / horizontalStepper.world.cellSize;
								horizontalStepper.world.maxRow = horizontalStepper.world.y2 / horizontalStepper.world.cellSize;
								horizontalStepper.world.minCol = horizontalStepper.world.x1 / horizontalStepper.world.cellSize;
								horizontalStepper.world.minRow = horizontalStepper.segment.row;
								horizontalStepper.checker.checkHits();
							}
							if(horizontalStepper.segment.row > (horizontalStepper.world.y2 / horizontalStepper.world.cellSize)){
								horizontalStepper.world.maxCol = horizontalStepper.world.x2 / horizontalStepper.world.cellSize;
								horizontalStepper.world.maxRow = horizontalStepper.segment.row;
								horizontalStepper.world.minCol = horizontalStepper.world.x1 / horizontalStepper.world.cellSize;
								horizontalStepper.world.minRow = horizontalStepper.world.y2 / horizontalStepper.world.cellSize;
								horizontalStepper.checker.checkHits();
							}
						}
						// While ballInPlay stays true the walk moves on with boundsDirty cleared,
						// stopping at the tail.
						if(horizontalStepper.world.ballInPlay){
							horizontalStepper.world.boundsDirty = false;
							if(horizontalStepper.segment.next != null)
								horizontalStepper.segment = horizontalStepper.segment.next;
							else
								break;
						} else{
							// Once ballInPlay is false, later covering walls at rows strictly
							// between lastRow and the new wall's row tighten the bound. Example:
							// new wall row 10, minRow 2 and maxRow 10; a wall at row 5 lies
							// between them, and since minRow is not 10, minRow becomes 5.
							int lastRow = horizontalStepper.segment.row;
							while(horizontalStepper.segment.next != null){
								horizontalStepper.segment = horizontalStepper.segment.next;
								if((horizontalStepper.segment.row > (horizontalStepper.world.y2 / horizontalStepper.world.cellSize) && horizontalStepper.segment.row < lastRow) || (horizontalStepper.segment.row > lastRow && horizontalStepper.segment.row < (horizontalStepper.world.y2 / horizontalStepper.world.cellSize))){
									if((horizontalStepper.world.x1 / horizontalStepper.world.cellSize >= horizontalStepper.segment.minX) && (horizontalStepper.world.x2 / horizontalStepper.world.cellSize <= horizontalStepper.segment.maxX)){
										lastRow = horizontalStepper.segment.row;
										if(horizontalStepper.world.minRow == horizontalStepper.world.y2 / horizontalStepper.world.cellSize) {
											horizontalStepper.world.maxRow = lastRow;
											continue;
										}
										horizontalStepper.world.minRow = lastRow;
									}
								}
							}
							horizontalStepper.world.boundsDirty = true;
							break;
						}
					}while(true);
				}
				game.repaint();
			}
			// Vertical line: y1..y2 on column x1 / cellSize, frozen by the horizontal walls from
			// topRoot; the steps mirror the horizontal branch with rows and columns swapped.
			if(game.direction.equals("vertical")) {
				topCursor = game.topRoot;
				game.cellStartCol = game.x1 / game.cellSize;
				if(game.blocked){
					do {
						if(game.y1/game.cellSize == topCursor.row && game.x1/game.cellSize >= topCursor.minX && game.x2/game.cellSize <= topCursor.maxX && game.y1 != game.y2){
							canMoveStart = false;
						}
						if(game.y2/game.cellSize == topCursor.row && game.x1/game.cellSize >= topCursor.minX && game.x2/game.cellSize <= topCursor.maxX && game.cellEndRow != game.cellStartRow){
							canMoveEnd = false;
						}
						if(topCursor.next == null){
							break;
						}
						topCursor = topCursor.next;
					}while(true);
				}
				if(canMoveStart) {
					game.cellStartRow = game.y1 / game.cellSize;
					game.y1 -= game.wallSpeed;
					game.pointers[game.lineDirection].posY = game.y1;
				}
				if(canMoveEnd) {
					game.y2 += game.wallSpeed;
					game.cellEndRow = game.y2 / game.cellSize;
					game.pointers[game.lineDirection].posY = game.y2;
				}
				switch(game.lineDirection){
					case 0:
						// A value-1 cell under the growing end blocks the line and collapses it
						// onto y2.
						if(!game.blocked && game.mainLayer.getCell(game.cellStartCol, game.cellEndRow) == 1) {
							game.blocked = true;
							game.y1 =  game.y2;
							game.cellStartRow = game.y2 / game.cellSize;						
							if(game.mainLayer.getCell(game.cellStartCol, game.cellEndRow) == 2){
								game.markPending = true;
							}
						}
						break;
					case 2:
						if(!game.blocked && game.mainLayer.getCell(game.cellStartCol, game.cellStartRow) == 1) {
							game.blocked = true;
							game.y2 =  game.y1;
							// Snap to the next row boundary: cellSize 16 and y1 = 37 give
							// cellEndRow 3 and y1 = y2 = 48.
							game.cellEndRow = game.y1 / game.cellSize + 1;
							game.y2 = game.y1 = game.cellEndRow * game.cellSize;
							if(game.mainLayer.getCell(game.cellStartCol, game.cellStartRow) == 2){
								game.markPending = true;
							}
						}
						break;
					default:
						break;
				}
				game.changed = false;
				if(!game.blocked){
					switch(game.lineDirection){
						case 0:
							// Direction 0 checks its end row against the first wall after topRoot,
							// then falls through to direction 2's check of the start row against
							// topRoot's own row.
							if(game.cellEndRow == game.topRoot.next.row){
								game.dragging = false;
								game.pointers[game.lineDirection].posX = game.pointers[game.lineDirection].lineStartX;
								game.pointers[game.lineDirection].posY = game.pointers[game.lineDirection].lineStartY;
								game.pointers[game.lineDirection].stopped = false;
								game.pointers[0].active = false;
								game.pointers[1].active = false;
								game.pointers[2].active = false;
								game.pointers[3].active = false;
								return;
							}
							// falls through to the start-cell check
						case 2:
							if(game.cellStartRow == game.topRoot.row){
								game.dragging = false;
								game.pointers[game.lineDirection].posX = game.pointers[game.lineDirection].lineStartX;
								game.pointers[game.lineDirection].posY = game.pointers[game.lineDirection].lineStartY;
								game.pointers[game.lineDirection].stopped = false;
								game.pointers[0].active = false;
								game.pointers[1].active = false;
								game.pointers[2].active = false;
								game.pointers[3].active = false;
								return;
							}
							break;
						default:
							break;
					}
				}
				if(canMoveStart || canMoveEnd){
				}
				else{
					game.markPending = false;
					game.pointers[game.lineDirection].posX = game.pointers[game.lineDirection].lineStartX;
					game.pointers[game.lineDirection].posY = game.pointers[game.lineDirection].lineStartY;
					game.pointers[game.lineDirection].stopped = false;
					game.pointers[0].active = false;
					game.pointers[1].active = false;
					game.pointers[2].active = false;
					game.pointers[3].active = false;
					game.dragging = false;
					// Append the vertical wall at the tail of bottomRoot: column from x2, rows
					// from y1 to y2; unlike horizontal walls, the ends are not snapped to the
					// edges.
					bottomCursor = game.bottomRoot;
					while(bottomCursor.next != null)
						bottomCursor = bottomCursor.next;
					bottomCursor.next = new Bounds(game.x2 / game.cellSize, game.y1 / game.cellSize, game.y2 / game.cellSize);
					if(game.cellStartRow != -1 && game.cellStartCol != -1){
						if(game.direction.equals("horizontal")){
							game.paintLayer.fillCells(game.cellStartCol, game.cellStartRow, game.cellEndCol - game.cellStartCol, 1, 1);
							game.mainLayer.fillCells(game.cellStartCol, game.cellStartRow, game.cellEndCol - game.cellStartCol, 1, 2);
						}
						else{
							game.paintLayer.fillCells(game.cellStartCol, game.cellStartRow, 1, game.cellEndRow - game.cellStartRow, 1);
							game.mainLayer.fillCells(game.cellStartCol, game.cellStartRow, 1, game.cellEndRow - game.cellStartRow, 2);
						}
					}
					// Caught balls: sprite touching paintLayer, columns spanning the wall's
					// column, row strictly between the wall's end rows; resolution matches the
					// horizontal case.
					for(index = 0; index < game.ballCount; index++){
						if(game.balls[index].sprite.collidesWith(game.paintLayer, false) && game.balls[index].x / game.cellSize <= game.x2/game.cellSize && ((game.balls[index].x + game.balls[index].sprite.getWidth()) / game.cellSize >= game.x2/game.cellSize)){
							if(game.balls[index].y / game.cellSize > game.y1/game.cellSize && game.balls[index].y / game.cellSize < game.y2/game.cellSize){
								game.balls[index].horizontalWallHit = false;
								game.balls[index].verticalWallHit = false;
								game.balls[index].savedX = game.balls[index].x;
								game.balls[index].savedY = game.balls[index].y;
								do {
									game.balls[index].rowScanner.search();
									game.balls[index].columnScanner.updateCollision();
									if(game.balls[index].horizontalWallHit || game.balls[index].verticalWallHit || game.balls[index].x == game.balls[index].savedX + game.balls[index].sprite.getWidth())
										break;
									game.balls[index].x += game.balls[index].sprite.getWidth();
									game.balls[index].y += game.balls[index].sprite.getHeight();
								}while(true);

								game.balls[index].x = game.balls[index].savedX;
								game.balls[index].y = game.balls[index].savedY;
								if(game.balls[index].horizontalWallHit && game.balls[index].verticalWallHit){
									game.balls[index].y = game.balls[index].prevY;
									game.balls[index].x = game.balls[index].prevX;
									game.balls[index].prevX = game.balls[index].savedX;
									game.balls[index].prevY = game.balls[index].savedY;
								}
								else if(!game.balls[index].horizontalWallHit && !game.balls[index].verticalWallHit){
									game.balls[index].moveAuto();
								}
								else{
									game.balls[index].bounce();
								}
							}
						}
					}
					// Region walk over the vertical walls that cover the new wall's rows, passing
					// the columns between each one and the new wall to checkHits; ballInPlay is
					// read as it stands, without being set first.
					verticalStepper.segment = verticalStepper.world.bottomRoot;
					do {
						if((verticalStepper.world.y1 / verticalStepper.world.cellSize >= verticalStepper.segment.minY) && (verticalStepper.world.y2 / verticalStepper.world.cellSize <= verticalStepper.segment.maxY)){
							if(verticalStepper.segment.column < (verticalStepper.world.x2 / verticalStepper.world.cellSize)){
								verticalStepper.world.maxCol = verticalStepper.world.x2 / verticalStepper.world.cellSize;
								verticalStepper.world.maxRow = verticalStepper.world.y2 / verticalStepper.world.cellSize;
								verticalStepper.world.minCol = verticalStepper.segment.column;
								verticalStepper.world.minRow = verticalStepper.world.y1 / verticalStepper.world.cellSize;
								verticalStepper.checker.checkHits();
							}
							if(verticalStepper.segment.column > (verticalStepper.world.x2 / verticalStepper.world.cellSize)){
								verticalStepper.world.maxCol = verticalStepper.segment.column;
								verticalStepper.world.maxRow = verticalStepper.world.y2 / verticalStepper.world.cellSize;
								verticalStepper.world.minCol = verticalStepper.world.x1 / verticalStepper.world.cellSize;
								verticalStepper.world.minRow = verticalStepper.world.y1 / verticalStepper.world.cellSize;
								verticalStepper.checker.checkHits();
							}
						}
						// When ballInPlay is false, later walls between lastX and the new wall's
						// column tighten minCol or maxCol the same way rows are tightened in the
						// horizontal walk.
						if(!verticalStepper.world.ballInPlay){
							int lastX = verticalStepper.segment.column;
							while(verticalStepper.segment.next != null){
								verticalStepper.segment = verticalStepper.segment.next;
								if((verticalStepper.segment.column > (verticalStepper.world.x2 / verticalStepper.world.cellSize) && verticalStepper.segment.column < lastX) || (verticalStepper.segment.column > lastX && verticalStepper.segment.column < (verticalStepper.world.x2 / verticalStepper.world.cellSize))){
									if((verticalStepper.world.y1 / verticalStepper.world.cellSize >= verticalStepper.segment.minY) && (verticalStepper.world.y2 / verticalStepper.world.cellSize <= verticalStepper.segment.maxY)){
										lastX = verticalStepper.segment.column;
										if(verticalStepper.world.minCol == verticalStepper.world.x2 / verticalStepper.world.cellSize) {
											verticalStepper.world.maxCol = lastX;
											continue;
										}
										verticalStepper.world.minCol = lastX;
									}
								}
							}
							verticalStepper.world.boundsDirty = true;
							break;
						} else{
							if(verticalStepper.segment.next != null)
								verticalStepper.segment = verticalStepper.segment.next;
							else
								break;
						}
					}while(true);
				}
				game.repaint();
				return;
			}
        }
	    else {
	        game.midlet.menu.loadingStep++;
	        game.repaint();
	        return;
        }
	}
}
