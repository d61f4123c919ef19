/*
 * Runnable, started from SplashCanvas.showNotify, that loads the image for the game state's
 * current level on its own thread.
 */
package app;

final class FetchTask implements Runnable {
   private SplashCanvas owner;
   FetchTask(SplashCanvas owner) {
      this.owner=owner;
       }
   public final void run() {
      synchronized(this) {
         owner.midlet.gameState.loadLevelImage(owner.midlet.gameState.levelNumber);
      }
   }
}
