/*
 * Picks four menu icons: options, then sound and vibration icons chosen from the shared static
 * flags at construction, then back. Later changes to the flags do not alter an existing array.
 */
package app;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class StatusIcons{
	  public static boolean soundEnabled = true;
	  public static boolean vibrationEnabled = true;
	  Image[] icons;
	  public StatusIcons(GameState gameState){
	    icons = new Image[4];
	    icons[0] = Initializer.optionIconImage;
	    if(soundEnabled == false){
	      icons[1] = Initializer.soundOffImage;
	    }
	    else{
	      icons[1] = Initializer.soundOnImage;
	    }
	    if(vibrationEnabled == false){
	      icons[2] = Initializer.vibrationOffImage;
	    }
	    else{
	      icons[2] = Initializer.vibrationOnImage;
	    }
		icons[3] = Initializer.backImage;
	  }
	}
