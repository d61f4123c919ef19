package app;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class StatusIcons{
	  public static boolean soundOn = true;
	  public static boolean vibrationOn = true;
	  Image[] icons;
	  public StatusIcons(GameState b){
		int rectX = b.getWidth();
		int rectY = b.getHeight();
	    icons = new Image[4];
	    icons[0] = Initializer.leadIcon;
	    if(soundOn == false){
	      icons[1] = Initializer.soundOffIcon;
	    }
	    else{
	      icons[1] = Initializer.soundOnIcon;
	    }
	    if(vibrationOn == false){
	      icons[2] = Initializer.vibrationOffIcon;
	    }
	    else{
	      icons[2] = Initializer.vibrationOnIcon;
	    }
		icons[3] = Initializer.trailIcon;
		int iconWidth = Initializer.iconTemplate.getWidth();
		int iconHeight = Initializer.iconTemplate.getHeight();
	  }
	}
