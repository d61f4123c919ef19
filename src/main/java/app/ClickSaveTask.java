/*
 * Defers a call to the owning canvas's loadPicture until this task is run.
 */
package app;

final class ClickSaveTask implements Runnable {
   private VideoCanvas owner;
   ClickSaveTask(VideoCanvas owner) {
      this.owner = owner;
   }
   public final void run() {
      owner.loadPicture();
   }
}
