package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

final class MovementTask extends TimerTask {

    private GameState game;
    private Scene horizontalStepper;
	private Zone verticalStepper;
	private Node cursorSegment;
	private Bounds segmentCursor;
	private boolean canMoveStart = true, canMoveEnd = true;
	private int index = 0;

    public MovementTask(GameState game) {
        this.game = game;
        horizontalStepper = new Scene(this.game);
		verticalStepper = new Zone(this.game);
    }

    public final void run() {
        if (game.midlet.assets.ticks >= 20) {
            if (!game.dragging) {
                game.cellStartX = -1;
				game.cellStartY = -1;
				((Canvas)game).repaint();
				return;
            }
			canMoveStart = true;
			canMoveEnd = true;
			
			switch(game.pointerIndex){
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
			if(game.direction.equals("horizontal")) {
				segmentCursor = game.bottomRoot;
				game.cellStartY = game.y1 / game.cellSize;
				if(game.blocked){
					do {
						if(game.x1/game.cellSize == segmentCursor.column && game.y1/game.cellSize >= segmentCursor.minY && game.y2/game.cellSize <= segmentCursor.maxY && game.x1 != game.x2){
							canMoveStart = false;
						}
						if(game.x2/game.cellSize == segmentCursor.column && game.y1/game.cellSize >= segmentCursor.minY && game.y2/game.cellSize <= segmentCursor.maxY && game.cellEndX != game.cellStartX){
							canMoveEnd = false;
						}
						if(segmentCursor.next == null){
							break;
						}
						segmentCursor = segmentCursor.next;
					}while(true);
				}
				if(canMoveStart) {
					game.cellStartX = game.x1 / game.cellSize;
					game.x1 -= game.lives;
					game.pointers[game.pointerIndex].pos = game.x1;
				}
				if(canMoveEnd) {
					game.x2 += game.lives;				
					game.pointers[game.pointerIndex].pos = game.x2;
					game.cellEndX = game.x2 / game.cellSize;
				}
				switch(game.pointerIndex){
					case 1:
						if(!game.blocked && game.mainLayer.getCell(game.cellEndX, game.cellStartY) == 1) {
							game.blocked = true;
							game.cellStartX = game.x2 / game.cellSize;
							if(game.cellStartX < 0){
								game.cellStartX = 0;
								game.x2 = game.cellSize;
							}
							game.x1 =  game.x2;
							if(game.mainLayer.getCell(game.cellEndX, game.cellStartY) == 2){
								game.itemHit = true;
							}
						}
						break;
					case 3:
						if(!game.blocked && game.mainLayer.getCell(game.cellStartX, game.cellStartY) == 1) {
							game.blocked = true;
							game.x2 =  game.x1;
							game.cellEndX = game.x1 / game.cellSize + 1;
							game.x1 = game.cellEndX * game.cellSize;
							game.x2 =  game.x1;
							if(game.mainLayer.getCell(game.cellStartX, game.cellStartY) == 2){
								game.itemHit = true;
							}
						}
						break;
					default:
						break;
				}
				game.changed = false;
				if(!game.blocked){
					switch(game.pointerIndex){
						case 1:
							if(game.cellEndX == game.bottomRoot.next.column){
								game.dragging = false;
								game.pointers[game.pointerIndex].pos = game.pointers[game.pointerIndex].startPos;
								game.pointers[game.pointerIndex].pos2 = game.pointers[game.pointerIndex].startPos2;
								game.pointers[game.pointerIndex].finished = false;
								game.pointers[0].active = false;
								game.pointers[1].active = false;
								game.pointers[2].active = false;
								game.pointers[3].active = false;
								return;
							}
							// falls through to the start-cell check
						case 3:
							if(game.cellStartX == game.bottomRoot.column){
								game.dragging = false;
								game.pointers[game.pointerIndex].pos = game.pointers[game.pointerIndex].startPos;
								game.pointers[game.pointerIndex].pos2 = game.pointers[game.pointerIndex].startPos2;
								game.pointers[game.pointerIndex].finished = false;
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
					game.itemHit = false;
					game.pointers[game.pointerIndex].pos = game.pointers[game.pointerIndex].startPos;
					game.pointers[game.pointerIndex].pos2 = game.pointers[game.pointerIndex].startPos2;
					game.pointers[game.pointerIndex].finished = false;
					game.pointers[0].active = false;
					game.pointers[1].active = false;
					game.pointers[2].active = false;
					game.pointers[3].active = false;
					game.dragging = false;
					cursorSegment = game.topRoot;
					while(cursorSegment.next != null)
						cursorSegment = cursorSegment.next;
					if(game.x1 / game.cellSize <= 1)
						game.x1 = 0;
					if(game.x2 / game.cellSize >= 24)
						game.x2 = 25 * game.cellSize;
					cursorSegment.next = new Node(game.y2 / game.cellSize, game.x1 / game.cellSize, game.x2 / game.cellSize);
					if(game.cellStartY != -1 && game.cellStartX != -1){
						if(game.direction.equals("horizontal")){
							game.paintLayer.fillCells(game.cellStartX, game.cellStartY, game.cellEndX - game.cellStartX, 1, 1);
							game.mainLayer.fillCells(game.cellStartX, game.cellStartY, game.cellEndX - game.cellStartX, 1, 2);
						}
						else{
							game.paintLayer.fillCells(game.cellStartX, game.cellStartY, 1, game.cellEndY - game.cellStartY, 1);
							game.mainLayer.fillCells(game.cellStartX, game.cellStartY, 1, game.cellEndY - game.cellStartY, 2);
						}
					}
					for(index = 0; index < game.ballCount; index++){
						if(game.balls[index].sprite.collidesWith(game.paintLayer, false) && game.balls[index].y / game.cellSize <= game.y2/game.cellSize && ((game.balls[index].y + game.balls[index].sprite.getHeight()) / game.cellSize >= game.y2/game.cellSize)){
							if(game.balls[index].x / game.cellSize > game.x1/game.cellSize && game.balls[index].x / game.cellSize < game.x2/game.cellSize){
								game.balls[index].turning = false;
								game.balls[index].paused = false;
								game.balls[index].savedX = game.balls[index].x;
								game.balls[index].savedY = game.balls[index].y;
								do {
									game.balls[index].stepper.advance();
									game.balls[index].checker.checkCollision();
									if(game.balls[index].turning || game.balls[index].paused || game.balls[index].x == game.balls[index].savedX + game.balls[index].sprite.getWidth())
										break;
									game.balls[index].x += game.balls[index].sprite.getWidth();
									game.balls[index].y += game.balls[index].sprite.getHeight();
								}while(true);
								game.balls[index].x = game.balls[index].savedX;
								game.balls[index].y = game.balls[index].savedY;
								if(game.balls[index].turning && game.balls[index].paused){
									game.balls[index].y = game.balls[index].prevY;
									game.balls[index].x = game.balls[index].prevX;
									game.balls[index].prevX = game.balls[index].savedX;
									game.balls[index].prevY = game.balls[index].savedY;
								}
								else if(!game.balls[index].turning && !game.balls[index].paused){
									game.balls[index].moveAuto();
								}
								else{
									game.balls[index].moveByInput();
								}
							}
						}
					}
					horizontalStepper.world.sweepDone = true;
					horizontalStepper.path = horizontalStepper.world.topRoot;
					do {
						if((horizontalStepper.world.x1 / horizontalStepper.world.cellSize >= horizontalStepper.path.y) && (horizontalStepper.world.x2 / horizontalStepper.world.cellSize <= horizontalStepper.path.level)){
							if(horizontalStepper.path.x < (horizontalStepper.world.y2 / horizontalStepper.world.cellSize)){
								horizontalStepper.world.hitX2 = horizontalStepper.world.x2 / horizontalStepper.world.cellSize;
								horizontalStepper.world.hitY2 = horizontalStepper.world.y2 / horizontalStepper.world.cellSize;
								horizontalStepper.world.hitX1 = horizontalStepper.world.x1 / horizontalStepper.world.cellSize;
								horizontalStepper.world.hitY1 = horizontalStepper.path.x;
								horizontalStepper.checker.checkHits();
							}
							if(horizontalStepper.path.x > (horizontalStepper.world.y2 / horizontalStepper.world.cellSize)){
								horizontalStepper.world.hitX2 = horizontalStepper.world.x2 / horizontalStepper.world.cellSize;
								horizontalStepper.world.hitY2 = horizontalStepper.path.x;
								horizontalStepper.world.hitX1 = horizontalStepper.world.x1 / horizontalStepper.world.cellSize;
								horizontalStepper.world.hitY1 = horizontalStepper.world.y2 / horizontalStepper.world.cellSize;
								horizontalStepper.checker.checkHits();
							}
						}
						if(horizontalStepper.world.sweepDone){
							horizontalStepper.world.boundsDirty = false;
							if(horizontalStepper.path.next != null)
								horizontalStepper.path = horizontalStepper.path.next;
							else
								break;
						} else{
							int lastX = horizontalStepper.path.x;
							while(horizontalStepper.path.next != null){
								horizontalStepper.path = horizontalStepper.path.next;
								if((horizontalStepper.path.x > (horizontalStepper.world.y2 / horizontalStepper.world.cellSize) && horizontalStepper.path.x < lastX) || (horizontalStepper.path.x > lastX && horizontalStepper.path.x < (horizontalStepper.world.y2 / horizontalStepper.world.cellSize))){
									if((horizontalStepper.world.x1 / horizontalStepper.world.cellSize >= horizontalStepper.path.y) && (horizontalStepper.world.x2 / horizontalStepper.world.cellSize <= horizontalStepper.path.level)){
										lastX = horizontalStepper.path.x;
										if(horizontalStepper.world.hitY1 == horizontalStepper.world.y2 / horizontalStepper.world.cellSize) {
											horizontalStepper.world.hitY2 = lastX;
											continue;
										}
										horizontalStepper.world.hitY1 = lastX;
									}
								}
							}
							horizontalStepper.world.boundsDirty = true;
							break;
						}
					}while(true);
				}
				((Canvas) game).repaint();
			}
			if(game.direction.equals("vertical")) {
				cursorSegment = game.topRoot;
				game.cellStartX = game.x1 / game.cellSize;
				if(game.blocked){
					do {
						if(game.y1/game.cellSize == cursorSegment.x && game.x1/game.cellSize >= cursorSegment.y && game.x2/game.cellSize <= cursorSegment.level && game.y1 != game.y2){
							canMoveStart = false;
						}
						if(game.y2/game.cellSize == cursorSegment.x && game.x1/game.cellSize >= cursorSegment.y && game.x2/game.cellSize <= cursorSegment.level && game.cellEndY != game.cellStartY){
							canMoveEnd = false;
						}
						if(cursorSegment.next == null){
							break;
						}
						cursorSegment = cursorSegment.next;
					}while(true);
				}
				if(canMoveStart) {
					game.cellStartY = game.y1 / game.cellSize;
					game.y1 -= game.lives;
					game.pointers[game.pointerIndex].pos2 = game.y1;
				}
				if(canMoveEnd) {
					game.y2 += game.lives;
					game.cellEndY = game.y2 / game.cellSize;
					game.pointers[game.pointerIndex].pos2 = game.y2;
				}
				switch(game.pointerIndex){
					case 0:
						if(!game.blocked && game.mainLayer.getCell(game.cellStartX, game.cellEndY) == 1) {
							game.blocked = true;
							game.y1 =  game.y2;
							game.cellStartY = game.y2 / game.cellSize;						
							if(game.mainLayer.getCell(game.cellStartX, game.cellEndY) == 2){
								game.itemHit = true;
							}
						}
						break;
					case 2:
						if(!game.blocked && game.mainLayer.getCell(game.cellStartX, game.cellStartY) == 1) {
							game.blocked = true;
							game.y2 =  game.y1;
							game.cellEndY = game.y1 / game.cellSize + 1;
							game.y2 = game.y1 = game.cellEndY * game.cellSize;
							if(game.mainLayer.getCell(game.cellStartX, game.cellStartY) == 2){
								game.itemHit = true;
							}
						}
						break;
					default:
						break;
				}
				game.changed = false;
				if(!game.blocked){
					switch(game.pointerIndex){
						case 0:
							if(game.cellEndY == game.topRoot.next.x){
								game.dragging = false;
								game.pointers[game.pointerIndex].pos = game.pointers[game.pointerIndex].startPos;
								game.pointers[game.pointerIndex].pos2 = game.pointers[game.pointerIndex].startPos2;
								game.pointers[game.pointerIndex].finished = false;
								game.pointers[0].active = false;
								game.pointers[1].active = false;
								game.pointers[2].active = false;
								game.pointers[3].active = false;
								return;
							}
							// falls through to the start-cell check
						case 2:
							if(game.cellStartY == game.topRoot.x){
								game.dragging = false;
								game.pointers[game.pointerIndex].pos = game.pointers[game.pointerIndex].startPos;
								game.pointers[game.pointerIndex].pos2 = game.pointers[game.pointerIndex].startPos2;
								game.pointers[game.pointerIndex].finished = false;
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
					game.itemHit = false;
					game.pointers[game.pointerIndex].pos = game.pointers[game.pointerIndex].startPos;
					game.pointers[game.pointerIndex].pos2 = game.pointers[game.pointerIndex].startPos2;
					game.pointers[game.pointerIndex].finished = false;
					game.pointers[0].active = false;
					game.pointers[1].active = false;
					game.pointers[2].active = false;
					game.pointers[3].active = false;
					game.dragging = false;
					segmentCursor = game.bottomRoot;
					while(segmentCursor.next != null)
						segmentCursor = segmentCursor.next;
					segmentCursor.next = new Bounds(game.x2 / game.cellSize, game.y1 / game.cellSize, game.y2 / game.cellSize);
					if(game.cellStartY != -1 && game.cellStartX != -1){
						if(game.direction.equals("horizontal")){
							game.paintLayer.fillCells(game.cellStartX, game.cellStartY, game.cellEndX - game.cellStartX, 1, 1);
							game.mainLayer.fillCells(game.cellStartX, game.cellStartY, game.cellEndX - game.cellStartX, 1, 2);
						}
						else{
							game.paintLayer.fillCells(game.cellStartX, game.cellStartY, 1, game.cellEndY - game.cellStartY, 1);
							game.mainLayer.fillCells(game.cellStartX, game.cellStartY, 1, game.cellEndY - game.cellStartY, 2);
						}
					}
					for(index = 0; index < game.ballCount; index++){
						if(game.balls[index].sprite.collidesWith(game.paintLayer, false) && game.balls[index].x / game.cellSize <= game.x2/game.cellSize && ((game.balls[index].x + game.balls[index].sprite.getWidth()) / game.cellSize >= game.x2/game.cellSize)){
							if(game.balls[index].y / game.cellSize > game.y1/game.cellSize && game.balls[index].y / game.cellSize < game.y2/game.cellSize){
								game.balls[index].turning = false;
								game.balls[index].paused = false;
								game.balls[index].savedX = game.balls[index].x;
								game.balls[index].savedY = game.balls[index].y;
								do {
									game.balls[index].stepper.advance();
									game.balls[index].checker.checkCollision();
									if(game.balls[index].turning || game.balls[index].paused || game.balls[index].x == game.balls[index].savedX + game.balls[index].sprite.getWidth())
										break;
									game.balls[index].x += game.balls[index].sprite.getWidth();
									game.balls[index].y += game.balls[index].sprite.getHeight();
								}while(true);

								game.balls[index].x = game.balls[index].savedX;
								game.balls[index].y = game.balls[index].savedY;
								if(game.balls[index].turning && game.balls[index].paused){
									game.balls[index].y = game.balls[index].prevY;
									game.balls[index].x = game.balls[index].prevX;
									game.balls[index].prevX = game.balls[index].savedX;
									game.balls[index].prevY = game.balls[index].savedY;
								}
								else if(!game.balls[index].turning && !game.balls[index].paused){
									game.balls[index].moveAuto();
								}
								else{
									game.balls[index].moveByInput();
								}
							}
						}
					}
					verticalStepper.zone = verticalStepper.world.bottomRoot;
					do {
						if((verticalStepper.world.y1 / verticalStepper.world.cellSize >= verticalStepper.zone.minY) && (verticalStepper.world.y2 / verticalStepper.world.cellSize <= verticalStepper.zone.maxY)){
							if(verticalStepper.zone.column < (verticalStepper.world.x2 / verticalStepper.world.cellSize)){
								verticalStepper.world.hitX2 = verticalStepper.world.x2 / verticalStepper.world.cellSize;
								verticalStepper.world.hitY2 = verticalStepper.world.y2 / verticalStepper.world.cellSize;
								verticalStepper.world.hitX1 = verticalStepper.zone.column;
								verticalStepper.world.hitY1 = verticalStepper.world.y1 / verticalStepper.world.cellSize;
								verticalStepper.checker.checkHits();
							}
							if(verticalStepper.zone.column > (verticalStepper.world.x2 / verticalStepper.world.cellSize)){
								verticalStepper.world.hitX2 = verticalStepper.zone.column;
								verticalStepper.world.hitY2 = verticalStepper.world.y2 / verticalStepper.world.cellSize;
								verticalStepper.world.hitX1 = verticalStepper.world.x1 / verticalStepper.world.cellSize;
								verticalStepper.world.hitY1 = verticalStepper.world.y1 / verticalStepper.world.cellSize;
								verticalStepper.checker.checkHits();
							}
						}
						if(!verticalStepper.world.sweepDone){
							int lastX = verticalStepper.zone.column;
							while(verticalStepper.zone.next != null){
								verticalStepper.zone = verticalStepper.zone.next;
								if((verticalStepper.zone.column > (verticalStepper.world.x2 / verticalStepper.world.cellSize) && verticalStepper.zone.column < lastX) || (verticalStepper.zone.column > lastX && verticalStepper.zone.column < (verticalStepper.world.x2 / verticalStepper.world.cellSize))){
									if((verticalStepper.world.y1 / verticalStepper.world.cellSize >= verticalStepper.zone.minY) && (verticalStepper.world.y2 / verticalStepper.world.cellSize <= verticalStepper.zone.maxY)){
										lastX = verticalStepper.zone.column;
										if(verticalStepper.world.hitX1 == verticalStepper.world.x2 / verticalStepper.world.cellSize) {
											verticalStepper.world.hitX2 = lastX;
											continue;
										}
										verticalStepper.world.hitX1 = lastX;
									}
								}
							}
							verticalStepper.world.boundsDirty = true;
							break;
						} else{
							if(verticalStepper.zone.next != null)
								verticalStepper.zone = verticalStepper.zone.next;
							else
								break;
						}
					}while(true);
				}
				((Canvas) game).repaint();
				return;
			}
        }
	    else {
	        game.midlet.assets.ticks++;
	        ((Canvas)game).repaint();
	        return;
        }
	}
}
