/*
 * Loading screen that draws a splash image with a ten-frame animation cycling on top, or a
 * saved-picture banner while savedMessageShown is set. startAnimation schedules a TransitionTask
 * every 100 ms and resets the banner. stopAnimation cancels that timer and clears the download and
 * image-loading flags. On showNotify, unless a reward is pending, it starts the loading animation
 * and a FetchTask thread.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Platform;

public final class SplashCanvas extends Canvas{
	StartMidlet midlet;
	Timer timer;
	private Image splashImage;
	private Font font;
	Image [] frames;
	public int frameIndex = 0;
	public int savedFrameCount = 0;
	private boolean smallScreen = false;
	protected boolean savedMessageShown = false;
	public SplashCanvas(StartMidlet mainMidlet){
		try{
			frames = new Image[10];
			for(int i = 0; i < 10; i++){
				frames[i] = Image.createImage("/animation/"+(i+1)+".png");
			}
		}catch(Exception e){
			
		}
		midlet = mainMidlet;
		setFullScreenMode(true);
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}
	
	public final void sizeChanged(int w,int h){
	// The screen counts as small only when both dimensions differ: 240x400 or 176x320 still use
	// the normal layout, 176x208 doesn't.
	if((w != 240 && h != 320)){
		smallScreen = true;
	}else{
		smallScreen = false;
	}	
	repaint();
	}
	public final void paint(Graphics g){
		if(!smallScreen){
			setFullScreenMode(true);
			if(splashImage != null){
				g.setColor(000000);
				g.fillRect(0, 0, getWidth(), getHeight());
				g.drawImage(splashImage, getWidth()/2,getHeight()/2,Graphics.VCENTER | Graphics.HCENTER);
			}
			// While a reward is pending, the source image covers the splash image.
			if(midlet.gameState.rewardPending){
					g.drawImage(midlet.gameState.sourceImage,getWidth()/2,getHeight()/2,Graphics.VCENTER | Graphics.HCENTER);
					}
			if(savedMessageShown){
				g.setColor(000000);
				g.fillRect((getWidth()/2-font.stringWidth(" Image Saved Successfully ")/2)-4, (getHeight()/2 - font.getHeight()/4), (font.stringWidth(" Image Saved SuccessFully ")+8), font.getHeight()+10);
				g.setColor(255, 255, 255);
				g.setFont(font);
				g.drawString(" Image Saved Successfully ",
						getWidth() / 2- font.stringWidth(" Image Saved SuccessFully ") / 2, getHeight() / 2, 0);
				g.setColor(000000);
				// The banner stays up for 22 paints: counts 0 to 20 increment, and the paint that
				// sees 21 hides it.
				if(savedFrameCount > 20){
					savedMessageShown = false;
				}else{
					savedFrameCount++;
				}
			}else{
				g.drawImage( frames[frameIndex], getWidth() / 2, getHeight()/2 , Graphics.VCENTER|Graphics.HCENTER);
				// Wraps after frames.length (10) frames, keeping the index in range.
				frameIndex++;
			    if (frameIndex == (frames.length)) { 
			    	frameIndex = 0;
			    	
			    } 
			}
		}else{
			g.setColor(000000);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255,255,255);
			g.setFont(MenuCanvas.boldFont);
			g.fillRoundRect(0, (getHeight()/2) - (MenuCanvas.boldFont.getHeight()*2), getWidth(),MenuCanvas.boldFont.getHeight()*4, 10,10);
			g.setColor(000000);
			
			g.drawString("Not supported in this mode",getWidth()/2-MenuCanvas.boldFont.stringWidth("Not supported in this mode")/2,getHeight()/2-MenuCanvas.boldFont.getHeight(),Graphics.TOP | Graphics.LEFT);
			g.drawString("Please turn into Normal mode",getWidth()/2-MenuCanvas.boldFont.stringWidth("Please turn into Normal mode")/2,getHeight()/2,Graphics.TOP | Graphics.LEFT);
		}
	}
	
	protected final void showNotify() {
		repaint();
		if(Platform.isActive()){
			midlet.menu.startTimer();
		}
		// Skipped while a reward is pending, so no level fetch runs then.
		if(!midlet.gameState.rewardPending){
		midlet.menu.loadingScreen.startAnimation(Initializer.buttonBgImage);
		new Thread(new FetchTask(this)).start();	
	}
	}

	public final void hideNotify() {
		if(Platform.isActive()){
			midlet.menu.stopTimer();
		}
	}
	
	public final void startAnimation(Image image){
		splashImage = image;
		timer = new Timer();
		timer.schedule(new TransitionTask(this), 0, 100);
		savedMessageShown = false;
		savedFrameCount = 0;
	}
	
	/**
	 * Needs a prior startAnimation, which creates the timer that is cancelled here.
	 */
	public final void stopAnimation(){
		timer.cancel();
		midlet.videoScreen.downloading=false;
		GameState.imageLoading = false;
	}
}
