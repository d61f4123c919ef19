/*
 * Background job that downloads a picture, saves it to the file system and appends a record of the
 * picture URL and saved path to the picture record store. A null download returns at once, since
 * downloadPictureData has already shown the error. Other failures reach showError through the
 * outer catch.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

final class SaveVideoTask implements Runnable {
   private VideoCanvas owner;
   private final String path;
   SaveVideoTask(VideoCanvas owner, String path) {
      this.owner=owner;
      this.path=path;
   }
   public final void run() {
      synchronized(this) {
         try {
        	String savedPath = "";
       	 	System.out.println(new StringBuffer("Load In MEmory Card").append(path).toString());
         	byte[] imageByteArray = owner.downloadPictureData(path);
         	if (imageByteArray == null) {
         		return; // the download failed and showed its error
         	}
         	System.out.println(new StringBuffer("image path ").append(path).toString());
         	savedPath =owner.saveImageToCard(imageByteArray);
         	String pictureUrl = owner.pictureUrl;
         	// record the image path together with the saved file
         	try {
         		owner.midlet.gameState.store.pictureStore = RecordStore.openRecordStore(owner.midlet.gameState.store.pictureStoreName, true);
         		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         		DataOutputStream dataStream = new DataOutputStream(byteStream);
         		// The URL is written before the path, so readers must take them in that order.
         		dataStream.writeUTF(pictureUrl);
         		dataStream.writeUTF(savedPath);
         		dataStream.flush();
         		byte[] record = byteStream.toByteArray();
         		owner.midlet.gameState.store.pictureStore.addRecord(record, 0, record.length);
         		byteStream.reset();
         		byteStream.close();
         		dataStream.close();
         	} catch (Exception e) {
         		System.out.println("Exception in saving record into RMS.");
         		// Rethrown so the outer catch shows the error; the finally still closes the store
         		// first.
         		throw e;
         	} finally {
         		owner.midlet.gameState.store.pictureStore.closeRecordStore();
         	}
         	// Cleared only on full success; on failure showError resets it.
         	owner.saving = false;
         	System.out.println("picture saved");
         }catch (Exception ex) {
         	owner.showError(new StringBuffer().append(ex).toString());
         }
      }
   }
}
