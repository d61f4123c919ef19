package app;

final class ClickSaveTask implements Runnable {
   private VideoCanvas owner;
   private final String imageId;
   private final String city;
   ClickSaveTask(VideoCanvas owner, String imageId, String city) {
      this.owner = owner;
      this.imageId = imageId;
      this.city = city;
   }
   public final void run() {
      owner.loadVideo();
   }
}
