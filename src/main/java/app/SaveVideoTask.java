package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

final class SaveVideoTask implements Runnable {
   private VideoCanvas owner;
   private final String path;
   SaveVideoTask(VideoCanvas owner1, String path) {
      this.owner=owner1;
      this.path=path;
   }
   public final void run() {
      synchronized(this) {
         try {
        	String savedPath = "";
       	 	System.out.println(new StringBuffer("Load In MEmory Card").append(path).toString());
         	byte[] imageByteArray = owner.downloadVideoData(path);
         	System.out.println(new StringBuffer("image path ").append(path).toString());
         	savedPath =owner.saveImageToCard(imageByteArray);
         	String videoPath = owner.videoPath;
         	// record the image path together with the saved file
         	try {
         		owner.midlet.gameState.store.scoreStore = RecordStore.openRecordStore(owner.midlet.gameState.store.scoreStoreName, true);
         		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         		DataOutputStream dataStream = new DataOutputStream(byteStream);
         		dataStream.writeUTF(videoPath);
         		dataStream.writeUTF(savedPath);
         		dataStream.flush();
         		byte[] record = byteStream.toByteArray();
         		owner.midlet.gameState.store.scoreStore.addRecord(record, 0, record.length);
         		byteStream.reset();
         		byteStream.close();
         		dataStream.close();
         		owner.midlet.gameState.store.scoreStore.closeRecordStore();
         	} catch (Exception e) {
         		System.out.println("Exception in saving record into RMS.");
         	}
         	owner.saving = false;
         	System.out.println("picture saved");
         }catch (Exception ex) {
         	owner.showError(new StringBuffer().append(ex).toString());
         }
      }
   }
}
