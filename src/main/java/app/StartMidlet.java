/*
 * MIDlet entry point that builds the screens and shared state and persists the sound and vibration
 * settings. startApp lets mr_startApp choose the path: 0 builds everything with old_con and then
 * restores settings with old_sa, 2 only restores settings, and other results do nothing. On exit,
 * old_da rewrites the settings record before notifyDestroyed2.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

import unnamed.MobileRated;
import unnamed.Platform;

public class StartMidlet extends MIDlet{
	public Display display;
	public MenuCanvas menu;
	private SplashCanvas2 mainScreen;
	GameState gameState;
	VideoCanvas videoScreen;
	ErrorCanvas errorScreen;
	SoundManager soundManager;
	SaveStore recordStorage;

	private Platform engine;
	
	public void old_sa(){
		recordStorage.loadRecords();
		// Applied only when at least one record was loaded; the first entry is used.
		if(recordStorage.soundFlags.length > 0){
			StatusIcons.soundEnabled = recordStorage.soundFlags[0];
			StatusIcons.vibrationEnabled = recordStorage.vibrationFlags[0];
		}
	}
	
	public StartMidlet() {
	}
	
	public final void tick(){
		Platform.tick();
	}
	
	public void pauseApp() {
	}
	
	public final void setScreen(Displayable screen){
		display.setCurrent(screen);
	}

	
	public final void showScreen(Displayable screen){
		display.setCurrent(screen);
	}

	/**
	 * Build order follows the constructor arguments: the menu takes the splash screen, and the
	 * Platform engine takes the menu. The first screen goes through Platform.setCurrent when the
	 * engine is active.
	 */
	public void old_con(){
		display=Display.getDisplay(this);
		new Initializer();
		mainScreen = new SplashCanvas2(this);
		soundManager = new SoundManager(this);
		recordStorage = new SaveStore();
		menu = new MenuCanvas(this, mainScreen);
		engine = new Platform(this, menu);
		Platform.configure(240, 320, 2, 240);
		Platform.setPrimaryColor(0xfc98e0);				
		Platform.setSecondaryColor(0xf929da);
		Platform.setTertiaryColor(0x0716f0);
		gameState=new GameState(this);
		if(Platform.isActive()){
			Platform.setCurrent(mainScreen);
		}else{
			setScreen(mainScreen);
		}
		errorScreen = new ErrorCanvas(this);
		videoScreen = new VideoCanvas(this);
	}

	protected final void startApp() throws MIDletStateChangeException {
		switch (MobileRated.mr_startApp(this)) {
		case 0:
			old_con();
			old_sa();
			break;
		case 2:
			old_sa();
			break;
		}
	}

	protected final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		old_da(unconditional);
		// Throwing asks the application manager to keep the MIDlet running, which MIDP honours
		// only when unconditional is false.
		if (MobileRated.mr_destroyApp(unconditional)) {
			throw new MIDletStateChangeException();
		}
	}

	public void old_da(boolean unconditional) throws MIDletStateChangeException{
		try{
			System.gc();
			boolean soundEnabled = StatusIcons.soundEnabled;
			boolean vibrationEnabled = StatusIcons.vibrationEnabled;
			// persist the status flags into a fresh record store
			try{
				// Every known record id is deleted, so the new record of two booleans (sound, then
				// vibration) replaces the old ones.
				recordStorage.loadRecords();
				for(int i = 0; i < SaveStore.recordIds.length; i++){
					recordStorage.deleteRecord(SaveStore.recordIds[i]);
				}
				recordStorage.store = RecordStore.openRecordStore(recordStorage.recordStoreName, true);
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(byteStream);
				dataStream.writeBoolean(soundEnabled);
				dataStream.writeBoolean(vibrationEnabled);
				dataStream.flush();
				byte[] record = byteStream.toByteArray();
				recordStorage.store.addRecord(record, 0, record.length);
				byteStream.reset();
				byteStream.close();
				dataStream.close();
				recordStorage.store.closeRecordStore();
			}catch(Exception e){
				System.out.println("Exception in saving record into RMS.");
			}
			// Reached even when saving failed, because the inner catch swallows storage errors.
			notifyDestroyed2();
		}catch(Exception e){
		}
	}

	
	/**
	 * Lets callers without a checked-exception path run old_da; the exception is discarded.
	 */
	public final void destroyApp2(boolean unconditional){
		try{
			old_da(unconditional);
		}catch(MIDletStateChangeException e){
		}
	}
	
	
	public final void notifyDestroyed2() {
		// The MIDlet's own notifyDestroyed runs only when mr_notifyDestroyed returns false.
		if (!MobileRated.mr_notifyDestroyed()) {
			this.notifyDestroyed();
		}
	}

}
