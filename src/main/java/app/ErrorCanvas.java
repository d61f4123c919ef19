/*
 * Shows a connection-error message, then returns to the game's difficulty screen. startErrorTimer
 * stores the text, zeroes the paint count and schedules a RepaintTask every 1000 ms, and each
 * paint draws the text and counts itself.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Platform;

public final class ErrorCanvas extends Canvas {
	private Timer timer;
	private StartMidlet midlet;
	private int paintCount=0;
	private String errorText;
	public ErrorCanvas(StartMidlet mid){
   	  this.midlet = mid;
   	  setFullScreenMode(true);
	}
	protected final void paint(Graphics g){
		g.setColor(000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(255,255,255);
		g.drawString("Connection Error!", 20, 40,Graphics.TOP | Graphics.LEFT);
		g.drawString(errorText, 20, 60,Graphics.TOP | Graphics.LEFT);
		paintCount++;
		// The fourth paint pushes the count to 4, cancels the timer and switches to the game, so
		// the message stays up for four paints.
		if(paintCount>3){
			cleaning();
			midlet.menu.game.screenState =  midlet.menu.game.difficultyScreen;
			if(Platform.isActive()){
				midlet.display.setCurrent(midlet.menu.game);
			}else{
				midlet.setScreen(midlet.menu.game);
	   	     }
		}
	}
	public final void showNotify() {
		repaint();
		if(Platform.isActive()){
			midlet.menu.startTimer();
		}
	}

	public final void hideNotify() {
		if(Platform.isActive()){
			midlet.menu.stopTimer();
		}
	}

	private void cleaning() {
		timer.cancel();
		System.out.println("lllllljkkkkkkkkkkk2222222222");
}
public final void startErrorTimer(String errorMsg){
	paintCount =0;
	errorText = errorMsg;
	timer = new Timer();
	timer.schedule(new RepaintTask(this), 0, 1000);
}

}
