package app;

final class FetchTask implements Runnable {
   private SplashCanvas owner;
   FetchTask(SplashCanvas owner1) {
      this.owner=owner1;
       }
   public final void run() {
      synchronized(this) {
         owner.midlet.gameState.loadLevelImage(owner.midlet.gameState.levelNumber);
      }
   }
}
