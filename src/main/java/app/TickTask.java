/*
 * Timer task that ticks the menu canvas each run, then calls Platform.refresh() and restarts the
 * shared seconds count once it reaches Platform.getRefreshInterval().
 */
package app;

import java.util.TimerTask;

import unnamed.Platform;

final class TickTask extends TimerTask {

    private MenuCanvas owner;

    public TickTask(MenuCanvas canvas)
    {
        owner = canvas;
    }

    public final void run()
    {
      owner.tick();
           if (GameConfig.elapsedSeconds
							>= Platform.getRefreshInterval()) {
    
          
		Platform.refresh();
				 GameConfig.elapsedSeconds = 0;
          }
        
    }

   
}
