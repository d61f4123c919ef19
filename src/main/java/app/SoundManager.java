/*
 * Builds one MMAPI Player per game sound from WAV resources under /sounds when constructed, and
 * plays them by one-letter code. All loading shares one try block, so if any resource or player
 * fails, the error is printed and the players after it stay null. The closing success messages
 * print either way.
 */
package app;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundManager {
	private InputStream bombStream;
	private InputStream gameOverStream;
	private InputStream levelCompleteStream;
	private InputStream lineIntersectStream;
	private InputStream powerStream;
	private InputStream tapStream;
	private InputStream negativeStream;
	private InputStream lifeReducedStream;
	
	
	private Player bombPlayer;
	private Player gameOverPlayer;
	private Player levelCompletePlayer;
	private Player lineIntersectPlayer;
	private Player powerPlayer;
	private Player tapPlayer;
	private Player negativePlayer;
	private Player lifeReducedPlayer;
	
	public SoundManager(StartMidlet midlet){
		try {
			// Release any previous player before replacing it; the same pattern repeats for each
			// sound.
			if(bombPlayer!=null){
				bombPlayer.deallocate();
				bombPlayer = null;
			}
			bombStream=null;
			// getResourceAsStream returns null for a missing resource, and createPlayer then
			// throws an IllegalArgumentException into the shared catch.
			bombStream = this.getClass().getResourceAsStream("/sounds/Bomb.wav");//Bomb.wav
			bombPlayer= Manager.createPlayer(bombStream,"audio/x-wav");
			// A loop count of 1 plays the clip once per start.
			bombPlayer.setLoopCount(1);
			

			
			if(gameOverPlayer!=null){
				gameOverPlayer.deallocate();
				gameOverPlayer = null;
			}
			gameOverStream=null;
			gameOverStream = this.getClass().getResourceAsStream("/sounds/gameover.wav");//gameover.wav
			gameOverPlayer= Manager.createPlayer(gameOverStream,"audio/x-wav");
			gameOverPlayer.setLoopCount(1);
			
			if(levelCompletePlayer!=null){
				levelCompletePlayer.deallocate();
				levelCompletePlayer = null;
			}
			
			levelCompleteStream=null;
			levelCompleteStream = this.getClass().getResourceAsStream("/sounds/LevelComplete.wav");//LevelComplete.wav
			levelCompletePlayer= Manager.createPlayer(levelCompleteStream,"audio/x-wav");
			levelCompletePlayer.setLoopCount(1);
			
			if(lineIntersectPlayer!=null){
				lineIntersectPlayer.deallocate();
				lineIntersectPlayer = null;
			}
			lineIntersectStream=null;
			lineIntersectStream = this.getClass().getResourceAsStream("/sounds/LineIntersect.wav");//LineIntersect.wav
			lineIntersectPlayer= Manager.createPlayer(lineIntersectStream,"audio/x-wav");
			lineIntersectPlayer.setLoopCount(1);
			
			if(powerPlayer!=null){
				powerPlayer.deallocate();
				powerPlayer = null;
			}
			powerStream=null;
			powerStream = this.getClass().getResourceAsStream("/sounds/powercollection.wav");//powercollection.wav
			powerPlayer= Manager.createPlayer(powerStream,"audio/x-wav");
			powerPlayer.setLoopCount(1);
			
			if(tapPlayer!=null){
				tapPlayer.deallocate();
				tapPlayer = null;
			}
				
			tapStream=null;
			tapStream = this.getClass().getResourceAsStream("/sounds/tap.wav");//tap.wav
			tapPlayer= Manager.createPlayer(tapStream,"audio/x-wav");
			tapPlayer.setLoopCount(1);
			
			if(negativePlayer!=null){
				negativePlayer.deallocate();
				negativePlayer = null;
			}
			negativeStream = null;
			negativeStream = this.getClass().getResourceAsStream("/sounds/negative.wav");//negative.wav
			negativePlayer = Manager.createPlayer(negativeStream,"audio/x-wav");
			negativePlayer.setLoopCount(1);
			
			if(lifeReducedPlayer!=null){
				lifeReducedPlayer.deallocate();
				lifeReducedPlayer = null;
			}
			lifeReducedStream = null;
			lifeReducedStream = this.getClass().getResourceAsStream("/sounds/LifeReduced.wav");//LifeReduced.wav
			lifeReducedPlayer = Manager.createPlayer(lifeReducedStream,"audio/x-wav");
			lifeReducedPlayer.setLoopCount(1);
			
		} catch (Exception e) {
			System.out.println("--Exception in initilizing Sound Players--");
		}
		System.out.println("----after init---");
		System.out.println("--sound load successful");
	}
	
	public final void playSound(char type){
		try {
			// A player that has reached its end plays again from the beginning on start, so one
			// player serves every repeat of its sound.
			switch(type){
				case 'T':
					tapPlayer.start();
					break;
				case 'P':
					powerPlayer.start();
					break;
				case 'L':
					levelCompletePlayer.start();
					break;
				case 'I':
					lineIntersectPlayer.start();
					break;
				case 'G':
					gameOverPlayer.start();
					break;
				case 'B':
					bombPlayer.start();
					break;
				case 'O':
					negativePlayer.start();
					break;
				case 'F':
					lifeReducedPlayer.start();
					break;
			}
		} catch (Exception e) {
			
		}
	}
	
	

}
