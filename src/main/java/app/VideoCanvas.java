/*
 * Fetches a picture for the current level and difficulty, then downloads it and stores it on the
 * file system on background threads, reporting failures through showError. loadPicture builds the
 * feed query, parses the reply, picks an image URL and starts a SaveVideoTask, which calls
 * downloadPictureData and then saveImageToCard. startSaving raises the saving and downloading
 * flags, starts a ClickSaveTask thread and shows the loading screen. showError clears those flags
 * and switches to ErrorCanvas.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Platform;

public final class VideoCanvas extends Canvas implements CommandListener {
	StartMidlet midlet;
	private String feedUrl;
	private FileConnection fileConnection = null;
	private String savedPath = "";
	private OutputStream outputStream = null;
	Image image;
	/**
	 * saving and downloading are raised by startSaving. showError clears both, SaveVideoTask
	 * clears saving after a successful save, and SplashCanvas.stopAnimation clears downloading.
	 */
	boolean saving;
	boolean downloading;
	/**
	 * The URL chosen by loadPicture, later stored in the picture record by SaveVideoTask.
	 */
	String pictureUrl ="";
	
	private boolean sized = false;	
	
	public VideoCanvas(StartMidlet mid) {
		midlet = mid;		
		setFullScreenMode(false);
	}

	protected final void paint(Graphics g){
		
	}
	public final void showNotify() {
		if(Platform.isActive()){
			midlet.menu.startTimer();
		}
	}

	public final void hideNotify() {
		if(Platform.isActive()){
			midlet.menu.stopTimer();
		}
	}
	
	public final void sizeChanged(int w,int h){
		sized=false;
		repaint();
	}	
	public final void commandAction(Command cmd,Displayable disp){
		
		
	}
	public final void loadPicture(){
		System.out.println(" in getVideoFromURL12");
		try{
			// Level 26 asks the feed for label 25. Mode is difficulty + 1 in both branches, so
			// difficulty 0 sends Mode 1.
			if(midlet.gameState.levelNumber==26){
				feedUrl = (new StringBuffer("http://images.example/ImageApps/ImgFeed.php?")).append("Pid=").
						append(Platform.getPid()).append("&Imgsize=")
						.append("232*312").append("&Label=").append("25").append("&Mode=")
						.append(midlet.gameState.difficulty+1).toString();
			}else{
				feedUrl=(new StringBuffer("http://images.example/ImageApps/ImgFeed.php?")).append("Pid=")
			.append(Platform.getPid()).append("&Imgsize=")
			.append("232*312").append("&Label=")
			.append(midlet.gameState.levelNumber)
			.append("&Mode=")
			.append(" ")
			.append(midlet.gameState.difficulty+1).toString();
			}
			
		String result = midlet.gameState.http.fetch(feedUrl);
		midlet.gameState.parser.parse(result);
		// Only a non-empty reply starts the save, and an empty one shows the error screen.
		// Exceptions here are only logged and leave the screen as it is.
		if(result.length()>0){				
			// The alternate image URL is used while the game is playing, and the main one
			// otherwise.
			if(midlet.menu.game.playing){
				pictureUrl = midlet.gameState.parser.altImageUrl;
			}else{
				pictureUrl = midlet.gameState.parser.imageUrl;
			}
			System.out.println("on saveVideo");
			savePictureInBackground(pictureUrl);
		}else{
			showError("  No data found... please try later!!!");
		}
		}catch (Exception e) {			
			System.out.println("In Image Load Run time= " + e);				
		}
	}
		/**
		 * Runs on a new thread so loadPicture returns without waiting for network or file I/O.
		 */
		private void savePictureInBackground(String imagePath) {
		System.out.println("in TSaveVideo");
		try {
			Thread t  = new Thread(new SaveVideoTask(this,imagePath));
			t.start();	
		} catch (Exception ex) {
			System.out.println("Exception Found in menuList "+ ex);
		}
	}
		/**
		 * Returns the whole response body, or null after showing the error screen if opening or
		 * reading fails.
		 */
		public final byte[] downloadPictureData(String imgUrl) {
			ContentConnection connection = null;
			DataInputStream diStrm = null;
			String url = null;
			System.out.println(" in getVideoData");
			
			byte[] imageData = null;		

			try {
				url = UrlFetcher.encodeSpaces(imgUrl, ' ');
				connection = (ContentConnection) Connector.open(url);
				ByteArrayOutputStream imageStream = null;
				try {
					diStrm = connection.openDataInputStream();
					int length = 0;
					length = (int) (connection.getLength());
					// getLength is -1 when the length is unknown, so the stream is read byte by
					// byte until end of stream. Otherwise readFully fills an array of exactly that
					// size and throws if the stream ends early.
					if (length == -1) {
						imageStream = new ByteArrayOutputStream();
						int ch;
						while ((ch = diStrm.read()) != -1) {
							imageStream.write(ch);
						}
						imageData = imageStream.toByteArray();
						imageStream.close();
					} else {
						imageData = new byte[length];
						diStrm.readFully(imageData);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// Rethrown after the finally closes the stream and connection, so the outer
					// catches show the error and return null.
					throw ex;
				}finally {				
					if (diStrm != null) {
						diStrm.close();
					}
					if (connection != null) {
						connection.close();
					}
					if(imageStream != null) {
						imageStream.close();
					}
				}

				if (imageData == null) {
					return null;
				} else {
					return imageData;
				}
			} catch (IOException ioe) {
				showError(ioe.toString());
				ioe.printStackTrace();
			} catch (Exception ex) {
				showError(ex.toString());
				ex.printStackTrace();
			}
			return null;
		}
		/**
		 * Saves the bytes under a name built from pid, level and difficulty and returns the path.
		 * Any failure shows the error screen instead of throwing.
		 */
		public final String saveImageToCard(byte[] imageData) {
    		System.out.println("Into Save Image Folder ");
    		try {
    			boolean useSdCard = false;
    				
    			Enumeration roots = FileSystemRegistry.listRoots();
    			// The last matching root wins: roots sdcard/ then store/ choose the photos folder,
    			// and the reverse order chooses the SD card.
    			while( roots.hasMoreElements()) {
    				String card = (String)roots.nextElement();
    				System.out.println("..................card..."+card);
    				
    				if( card.equalsIgnoreCase("sdcard/") ){
    					useSdCard = true;
    				}else if( card.equalsIgnoreCase("store/") ){
    					useSdCard = false;
    				}
    			}
    			String strImgPath = useSdCard? "file:///SDCard/" : "fileconn.dir.photos";
    			String sImgPath = useSdCard? strImgPath : System.getProperty(strImgPath);
    			if (sImgPath == null) {
    				// Lands in the generic catch below, which shows the error screen.
    				throw new Exception ("Unable to get photos folder name");
    			} else {
    				savedPath = "";
    				midlet.gameState.store.load();
    				String questionName="";
    					// For example, pid 7, level 3, difficulty 1 makes 7level3 1.png, and level
    					// 26 makes 7level25.png.
    					if(midlet.gameState.levelNumber==26){
    						questionName= new StringBuffer(String
    				    							.valueOf(midlet.gameState.parser.pid))
    				    							.append("level").append("25").toString();
    					}else{
    					 questionName = new StringBuffer(String
    							.valueOf(midlet.gameState.parser.pid))
    							.append("level").append(midlet.gameState.levelNumber).append(" ")
    							.append(midlet.gameState.difficulty).toString();
    					}
    				savedPath = new StringBuffer(String.valueOf(sImgPath))
    				.append(questionName).append(".png")
    				.toString();
    				fileConnection = (FileConnection) Connector.open(savedPath,
    						Connector.READ_WRITE);
					// An existing file is left untouched and its path is still returned, so an
					// earlier save isn't overwritten.
					if (!fileConnection.exists()) { // if file doesn't exists
						fileConnection.create(); // create the file
						outputStream = fileConnection.openOutputStream();// save image in the file
						outputStream.write(imageData, 0, imageData.length);
						System.out.println("Video Added Path >> :"+savedPath);					
					}
    			}    		
    		}catch (IOException e) {
    			e.printStackTrace();
    			showError("  No data found... please try later!!!");
    			System.out.println("IO Exception : " + e.getMessage());
    		}catch (SecurityException e) {
    			showError("  No data found... please try later!!!");
    			e.printStackTrace();
    			System.out.println("Security Exception : " + e.getMessage());
    		}catch (Exception e) {
    			e.printStackTrace();
    			showError("  No data found... please try later!!!");
    			System.out.println("Exception occured : " + e.getMessage());
    		}finally{    		
    			try{
    				if (outputStream != null) {
    					outputStream.close();
    				}	
    				if (fileConnection != null) {
    					fileConnection.close();
    				}	
    			}catch(Exception e) {
    				showError("  No data found... please try later!!!");
    				e.printStackTrace();
    				System.out.println("Into the Exception block ");
    			}
    		}    		
    		return savedPath;
    	}
		/**
		 * Stops the loading animation only when a save was in progress. It calls startErrorTimer
		 * before switching screens so ErrorCanvas has its text and timer when first painted.
		 */
		public final void showError(String msg){
			if(saving){
				saving = false;
				midlet.menu.loadingScreen.stopAnimation();
			}
			if(downloading){
				downloading = false;
			}
			midlet.errorScreen.startErrorTimer(msg);
			if(Platform.isActive()){
				midlet.display.setCurrent(midlet.errorScreen);
			}else{
				midlet.setScreen(midlet.errorScreen);
	   	     }
		}
		/**
		 * Flags are raised before the ClickSaveTask thread starts, and rewardPending is set before
		 * the loading screen is shown.
		 */
		public final void startSaving() {
			saving = true;
			midlet.gameState.showingSkip = false;
			downloading = true;
					
			System.out.println(" in clickSaveVideoLink");
			try {
				Thread t  = new Thread(new ClickSaveTask(this));
				t.start();	
			} catch (Exception ex) {
				System.out.println("Exception Found in cityList "+ ex);
			}		
			midlet.gameState.rewardPending = true;
			midlet.videoScreen.saving = true;
			midlet.videoScreen.downloading = true;
			midlet.menu.loadingScreen.startAnimation(image);
			if(Platform.isActive()){
				midlet.display.setCurrent(midlet.menu.loadingScreen);
			}else{
				midlet.setScreen(midlet.menu.loadingScreen);
	   	     }
		}
	
}
