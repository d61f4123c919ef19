/*
 * Base for sprites that step by speed pixels per axis, where the direction is the sign of x-prevX
 * and y-prevY. moveAuto repeats the last step, bounce flips one axis according to the reverse and
 * from flags, and swapPrevious steps back. Each move copies x,y into prevX,prevY first, so the
 * pair keeps encoding the last step.
 */
package app;

import javax.microedition.lcdui.game.Sprite;

public abstract class MovingSprite {

    int x, y, prevX, prevY;
    int index, probeX, probeY, rightEdge, bottomEdge, startY;
    int spawnBallIndex;
    
    boolean verticalWallHit = false;
    boolean reverseX, reverseY, fromLeft, fromRight, fromBelow, fromAbove;
	boolean horizontalWallHit = false;
	/**
	 * Static, so a value set by any sprite applies to all of them.
	 */
	public static int speed = 2;
	GameState gameState;
	Sprite sprite;
	
	public MovingSprite(GameState gameState){
    	this.gameState = gameState;
    }
    
    /**
     * Negates the encoded direction: after the swap x-prevX equals the old prevX-x, so the next
     * moveAuto heads back.
     */
    public final void swapPrevious(){
    	int tempX = prevX;
    	int tempY = prevY;
    	prevX = this.x;
    	prevY = this.y;
    	this.x = tempX;
    	this.y = tempY;
    }
    public final void bounce(){
    	// Speed follows the game mode unless a slow or fast effect is active.
    	if(!gameState.slowBallsActive && !gameState.fastBallsActive){
    		speed = GameState.gameMode;
    	}
       // Horizontal bounce sets the x step by the side that was hit and keeps the vertical step;
       // at speed 2, fromLeft with x=50, y=30, prevY=28 gives x=48, y=32. It returns so the
       // vertical flags aren't also applied.
       if(reverseX){
    	   if(fromLeft){
    		   if(y > prevY){
    			   prevX = x;
    			   prevY = y;
    			   x = x - speed;
    			   y = y + speed;
    		   }else if(y < prevY){
    			   prevX = x;
    			   prevY = y;
    			   x = x - speed;
    			   y = y - speed;
    		   }else{
    			   prevX = x;
    			   prevY = y;
    			   x = x - speed;
    		   }
    		   return;
    	   }else if(fromRight){
    		   if(y > prevY){
    			   prevX  = x;
    			   prevY = y;
    			   x = x + speed;
    			   y = y + speed;
    		   }else if(y < prevY){
    			   prevX = x;
    			   prevY = y;
    			   x = x + speed;
    			   y = y - speed;
    		   }else{
    			   prevX = x;
    			   prevY = y;
    			   x = x + speed;
    		   }
    		   return;
    	   }
       }
       if(reverseY){
    	   if(fromBelow){
    		   if(x < prevX){
    			   prevX = x;
    			   prevY = y;
    			   x = x - speed;
    			   y = y + speed;
    		   }else if(x > prevX){
    			   prevX = x;
    			   prevY = y;
    			   x = x + speed;
    			   y = y + speed;
    		   }else{
    			   prevX = x;
    			   prevY = y;
    			   y = y + speed;
    		   }
    	   }else if(fromAbove){
    		   if(x > prevX){
    			   prevX = x;
    			   prevY = y;
    			   x = x + speed;
    			   y = y - speed;
    		   }else if(x < prevX){
    			   prevX = x;
    			   prevY = y;
    			   x = x - speed;
    			   y = y - speed;
    		   }else{
    			   prevX = x;
    			   prevY = y;
    			   y = y - speed;
    		   }
    	   }
       }
    }
    
    public final void moveAuto(){
    	if(GameState.gameMode == 3){
    		speed = GameState.gameMode;
    	}
        // Example at speed 2: x=10, prevX=8, y=5, prevY=7 moves to x=12, y=3. With no previous
        // movement the sprite goes up.
        if(x > prevX){
            if(y < prevY){
            	prevX = x;
            	prevY = y;
            	y = y - speed;
            	x = x + speed;
            }else if(y > prevY){
            	prevX = x;
            	prevY = y;
            	x = x + speed;
            	y = y + speed;
            }else{
            	prevX = x;
            	prevY = y;
            	x = x + speed;
            }
         }else if(x == prevX){
            if(y > prevY){
            	prevX = x;
            	prevY = y;
            	y = y + speed;
             }else{
            	prevX = x;
            	prevY = y;
            	y = y - speed;
             }
         }else{
            if(y == prevY){
            	prevX = x;
            	prevY = y;
            	x = x - speed;
             }else if(y > prevY){
            	prevX = x;
            	prevY = y;
            	x = x - speed;	
            	y = y + speed;
             }else{
            	prevX = x;
            	prevY = y;
            	x = x - speed;	
            	y = y - speed;
             }
         }
    }
    
}
