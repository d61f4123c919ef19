package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BombItem extends MovingSprite{
  private boolean initialized = true;
  private Seeker seeker;
  private LaneChecker laneChecker;
  private boolean scored = false;
  boolean spawnPending = true;
  public BombItem(GameState b, int t) {
    super(b);
    maxX = t;
    sprite = new Sprite(GameState.enemyImage);
    initialized = true;
    spawnPending = true;
  }
  public final void paintActor(Graphics g) {
    if(gameState.frozen == true){
      sprite.setPosition(x,y);
      return;
    }
      startY = 0;
      stepCount = gameState.random.nextInt(gameState.ballCount);
      // Take the spawn point of a ball that is still scanning
      while (spawnPending) {
        if(gameState.balls[stepCount].scanner == false)
          for(int i = 0; i<gameState.ballCount;i++)
            if(gameState.balls[i].scanner == true){
              stepCount = i;
              break;
            }
        x = gameState.balls[stepCount].spawnX;
        y = gameState.balls[stepCount].spawnY;
        prevX = gameState.balls[stepCount].offsetX;
        prevY = gameState.balls[stepCount].offsetY;
        spawnPending = false;
      }
      if (initialized) {
        laneChecker = new LaneChecker(gameState, this);
          seeker = new Seeker(gameState, this);
          initialized = false;
      }
      turning = false;
      paused = false;
      scored = false;
      movingUp = false;
      movingSideways = false;
      movingDown = false;
      movingRight = false;
      movingLeft = false;
      movingLeftDown = false;
      if (sprite.collidesWith(gameState.paintLayer, false) == true) {
          if (!gameState.gameOver) {
              minY = x + sprite.getWidth();
              startX = y + sprite.getHeight();
              if (gameState.inPlay == true && gameState.armed == true) {
                  if (sprite.collidesWith(gameState.paintLayer, false) == true) {
                      if (gameState.orientation.equals("horizontal")) {
                          if (y / gameState.cellSize == gameState.boundBottom / gameState.cellSize && x / gameState.cellSize > gameState.boundLeft / gameState.cellSize && x / gameState.cellSize < gameState.boundRight / gameState.cellSize) {
                            gameState.inPlay = false;
                            try{
                              gameState.mainLayer.fillCells(gameState.leftCol, gameState.topRow, gameState.rightCol - gameState.leftCol, 1, 1);
                              gameState.paintLayer.fillCells(gameState.leftCol, gameState.topRow, gameState.rightCol - gameState.leftCol, 1, 0);
                            }catch(Exception e){
                              System.out.println("orange 1 "+gameState.leftCol+"  "+gameState.rightCol+" "+gameState.topRow+" "+gameState.bottomRow);
                            }
                            gameState.ballHit = true;
                            gameState.itemReady = false;
                            gameState.timerEnd = 8000L + System.currentTimeMillis();
                            gameState.lives = 1;
                            gameState.armed = false;
                            if(gameState.hitIndex == 3){
                              gameState.mainLayer.setCell(gameState.rightCol, gameState.topRow, 1);
                              gameState.paintLayer.setCell(gameState.rightCol, gameState.topRow, 0);
                              if(gameState.bonusPending == true){
                                gameState.bonusPending = false;
                                gameState.mainLayer.setCell(gameState.rightCol, gameState.topRow, 2);
                              }
                            }if(gameState.hitIndex == 1){
                              gameState.mainLayer.setCell(gameState.rightCol, gameState.topRow, 1);
                              gameState.paintLayer.setCell(gameState.rightCol, gameState.topRow, 0);
                              if(gameState.bonusPending == true){
                                gameState.bonusPending = false;
                                gameState.mainLayer.setCell(gameState.leftCol, gameState.topRow, 2);
                              }
                            }
                            gameState.pointers[gameState.hitIndex].curX = gameState.pointers[gameState.hitIndex].homeX;
                            gameState.pointers[gameState.hitIndex].curY = gameState.pointers[gameState.hitIndex].homeY;
                            gameState.pointers[gameState.hitIndex].active = false;
                            gameState.pointers[0].locked = false;
                            gameState.pointers[1].locked = false;
                            gameState.pointers[2].locked = false;
                            gameState.pointers[3].locked = false;
                            scored = true;
                            if (StatusIcons.soundOn) {
                                gameState.midlet.soundPlayer.playEffect('O');
                            }
                            if (StatusIcons.vibrationOn) {
                                gameState.midlet.display.vibrate(500);
                            }
                          } else if (startX / gameState.cellSize == gameState.boundBottom / gameState.cellSize && minY / gameState.cellSize > gameState.boundLeft / gameState.cellSize && minY / gameState.cellSize < gameState.boundRight / gameState.cellSize) {
                            gameState.inPlay = false;
                            try{
                              gameState.mainLayer.fillCells(gameState.leftCol, gameState.topRow, gameState.rightCol - gameState.leftCol, 1, 1);
                              gameState.paintLayer.fillCells(gameState.leftCol, gameState.topRow, gameState.rightCol - gameState.leftCol, 1, 0);
                            }catch(Exception e){
                              System.out.println("orange 2 "+gameState.leftCol+"  "+gameState.rightCol+" "+gameState.topRow+" "+gameState.bottomRow);
                            }
                            gameState.ballHit = true;
                            gameState.itemReady = false;
                            gameState.timerEnd = 8000L + System.currentTimeMillis();
                            gameState.lives = 1;
                            scored = true;
                            gameState.armed = false;
                            if(gameState.hitIndex == 3){
                              gameState.mainLayer.setCell(gameState.rightCol, gameState.topRow, 1);
                              gameState.paintLayer.setCell(gameState.rightCol, gameState.topRow, 0);
                              if(gameState.bonusPending == true){
                                gameState.bonusPending = false;
                                gameState.mainLayer.setCell(gameState.rightCol, gameState.topRow, 2);
                              }
                            }if(gameState.hitIndex == 1){
                              gameState.mainLayer.setCell(gameState.rightCol, gameState.topRow, 1);
                              gameState.paintLayer.setCell(gameState.rightCol, gameState.topRow, 0);
                              if(gameState.bonusPending == true){
                                gameState.bonusPending = false;
                                gameState.mainLayer.setCell(gameState.leftCol, gameState.topRow, 2);
                              }
                            }
                            gameState.pointers[gameState.hitIndex].curX = gameState.pointers[gameState.hitIndex].homeX;
                            gameState.pointers[gameState.hitIndex].curY = gameState.pointers[gameState.hitIndex].homeY;
                            gameState.pointers[gameState.hitIndex].active = false;
                            gameState.pointers[0].locked = false;
                            gameState.pointers[1].locked = false;
                            gameState.pointers[2].locked = false;
                            gameState.pointers[3].locked = false;
                            if (StatusIcons.soundOn) {
                                gameState.midlet.soundPlayer.playEffect('O');
                            }
                            if (StatusIcons.vibrationOn) {
                                gameState.midlet.display.vibrate(500);
                            }
                          }
                      }if (gameState.orientation.equals("vertical")) {
                          if (x / gameState.cellSize == gameState.boundRight / gameState.cellSize && y / gameState.cellSize > gameState.boundTop / gameState.cellSize && y / gameState.cellSize < gameState.boundBottom / gameState.cellSize) {
                            gameState.inPlay = false;
                            try{
                              gameState.mainLayer.fillCells(gameState.leftCol, gameState.topRow, 1, gameState.bottomRow - gameState.topRow, 1);
                              gameState.paintLayer.fillCells(gameState.leftCol, gameState.topRow, 1, gameState.bottomRow - gameState.topRow, 0);
                            }catch(Exception e){
                              System.out.println("orange 3 "+gameState.leftCol+"  "+gameState.rightCol+" "+gameState.topRow+" "+gameState.bottomRow);
                            }
                            gameState.ballHit = true;
                            gameState.itemReady = false;
                            gameState.timerEnd = 8000L + System.currentTimeMillis();
                            gameState.lives = 1;
                            scored = true;
                            gameState.armed = false;
                            if(gameState.bonusPending == true && gameState.hitIndex == 0){
                              gameState.bonusPending = false;
                              System.out.println("jjjjjjjjjhhhhhhhhhhhhhhkkkkkkkkyyyyyy");
                              gameState.mainLayer.setCell(gameState.leftCol, gameState.topRow, 2);
                            }
                            if(gameState.bonusPending == true && gameState.hitIndex == 2){
                              gameState.bonusPending = false;
                              gameState.mainLayer.setCell(gameState.leftCol, gameState.bottomRow, 2);
                            }
                          gameState.pointers[gameState.hitIndex].curX = gameState.pointers[gameState.hitIndex].homeX;
                          gameState.pointers[gameState.hitIndex].curY = gameState.pointers[gameState.hitIndex].homeY;
                          gameState.pointers[gameState.hitIndex].active = false;
                          gameState.pointers[0].locked = false;
                          gameState.pointers[1].locked = false;
                          gameState.pointers[2].locked = false;
                          gameState.pointers[3].locked = false;
                          if (StatusIcons.soundOn) {
                              gameState.midlet.soundPlayer.playEffect('O');
                          }
                          if (StatusIcons.vibrationOn) {
                              gameState.midlet.display.vibrate(500);
                          }
                          } else if (minY / gameState.cellSize == gameState.boundRight / gameState.cellSize && startX / gameState.cellSize > gameState.boundTop / gameState.cellSize && startX / gameState.cellSize < gameState.boundBottom / gameState.cellSize) {
                            gameState.inPlay = false;
                            try{
                              gameState.mainLayer.fillCells(gameState.leftCol, gameState.topRow, 1, gameState.bottomRow - gameState.topRow, 1);
                              gameState.paintLayer.fillCells(gameState.leftCol, gameState.topRow, 1, gameState.bottomRow - gameState.topRow, 0);
                            }catch(Exception e){
                              System.out.println("orange 4 "+gameState.leftCol+"  "+gameState.rightCol+" "+gameState.topRow+" "+gameState.bottomRow);
                            }
                            gameState.ballHit = true;
                            gameState.itemReady = false;
                            gameState.timerEnd = 8000L + System.currentTimeMillis();
                            gameState.lives = 1;
                            scored = true;
                            gameState.armed = false;
                            if(gameState.bonusPending == true && gameState.hitIndex == 0){
                              gameState.bonusPending = false;
                              System.out.println("jjjjjjjjjhhhhhhhhhhhhhhkkkkkkkkyyyyyy");
                              gameState.mainLayer.setCell(gameState.leftCol, gameState.topRow, 2);
                            }
                            if(gameState.bonusPending == true && gameState.hitIndex == 2){
                              gameState.bonusPending = false;
                              gameState.mainLayer.setCell(gameState.leftCol, gameState.bottomRow, 2);
                            }
                          gameState.pointers[gameState.hitIndex].curX = gameState.pointers[gameState.hitIndex].homeX;
                          gameState.pointers[gameState.hitIndex].curY = gameState.pointers[gameState.hitIndex].homeY;
                          gameState.pointers[gameState.hitIndex].active = false;
                          gameState.pointers[0].locked = false;
                          gameState.pointers[1].locked = false;
                          gameState.pointers[2].locked = false;
                          gameState.pointers[3].locked = false;
                          if (StatusIcons.soundOn) {
                              gameState.midlet.soundPlayer.playEffect('O');
                          }
                          if (StatusIcons.vibrationOn) {
                              gameState.midlet.display.vibrate(500);
                          }
                          }
                      }
                  }
              }
          }
          if (!scored) {
              turning = false;
              paused = false;
              maxY = x;
              minX = y;
              // Probe ahead diagonally one sprite step until a lane blocks
              for (;;) {
                  laneChecker.updateCollision();
                  seeker.search();
                  if (turning || paused || x == maxY + sprite.getWidth()) {
                      break;
                  }
                  x += sprite.getWidth();
                  y += sprite.getHeight();
              }
              x = maxY;
              y = minX;
              if (turning && paused) {
                  y = prevY;
                  x = prevX;
                  prevX = maxY;
                  prevY = minX;
              } else {
                  if (turning && !paused || !turning && paused) {
                      moveByInput();
                  } else {
                      if (!turning && !paused) {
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
      if(sprite.collidesWith(gameState.timerIcon.sprite,true)){
        if(gameState.swapEnabled == true){
          int tempX = prevX;
          int tempY = prevY;
          prevX = gameState.timerIcon.prevX;
          prevY = gameState.timerIcon.prevY;
          gameState.timerIcon.prevX = tempX;
          gameState.timerIcon.prevY = tempY;
        }
      }
      laneChecker.updateCollision();
      seeker.search();
      if (turning && paused) {
          swapPrevious();
      } else {
          if (turning && !paused || !turning && paused) {
              moveByInput();
          } else {
              if (!turning && !paused) {
                  moveAuto();
              }
          }
      }
      sprite.setPosition(x, y);
      sprite.paint(g);
  }
}
