package app;

final class ClickSaveTask implements Runnable {
   private VideoCanvas owner;
   ClickSaveTask(VideoCanvas owner, String imageId, String city) {
      this.owner = owner;
   }
   public final void run() {
      owner.loadVideo();
   }
}
