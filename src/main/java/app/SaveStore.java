/*
 * Keeps per-record sound and vibration flags in an RMS record store, opening it (creating it if
 * absent) in the constructor and again in each method. loadRecords rebuilds three parallel arrays
 * from every record, with recordIds shared statically, and deleteRecord removes the record with a
 * given id. Each method catches and prints its exceptions.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/*===========================================================================
   Save Store Class Implementation:
         1- It contains Methods to load records and delete records.
//===========================================================================
*/

public final class SaveStore
{
   RecordStore store;
   String recordStoreName = "Unmask Sounds";
   public static int [] recordIds;
   public boolean [] soundFlags;
   public boolean [] vibrationFlags;
 
   
   
   public SaveStore()
   {
	 
	   try
	   {
		   store = RecordStore.openRecordStore(recordStoreName, true);
	   }
	   catch (Exception e){
		   System.out.println("Exception in Open RecordStore.");
	   } 
   }
   public final void loadRecords()
   {
      ByteArrayInputStream bais = null;
      DataInputStream dis = null;
      try
      {
    	  System.out.println("hello 2323  ");
         store = RecordStore.openRecordStore(recordStoreName, true);
         // No filter or comparator, so order is the store's own; index i of all three arrays
         // refers to the same record.
         RecordEnumeration re = store.enumerateRecords(null, null, true);
         int counter = 0;
         // Arrays are sized from the record count before reading; with no records they are empty
         // and the loop does not run.
         int size = this.getRecordCount();
         soundFlags=null;
         recordIds=null;
         vibrationFlags=null;
         recordIds = new int [size];
         soundFlags = new boolean [size];
         
         vibrationFlags = new boolean [size];
         while(re.hasNextElement())
         {
            int id = re.nextRecordId();
            byte buffer[] = store.getRecord(id);
            bais = new ByteArrayInputStream(buffer);
            dis = new DataInputStream(bais);
            recordIds[counter] = id;
            // Each record must start with two booleans, sound then vibration; a shorter record
            // throws, the catch logs it, and later slots keep false and 0.
            soundFlags[counter] = dis.readBoolean();
            vibrationFlags[counter] = dis.readBoolean();
            counter++;
         }
         store.closeRecordStore();
         
      }
      catch(Exception e){
    	  System.out.println("Exception in reading record into RMS."+e);
      }
   }
   
   public final void deleteRecord(int recordId)
   {
      try
      {
         store = RecordStore.openRecordStore(recordStoreName, true);
         RecordEnumeration re = store.enumerateRecords(null, null, true);
         int id;
         
         // Every record is visited and only the one whose id matches is deleted, so an unknown id
         // changes nothing.
         if(re.numRecords() > 0)
         {
            while(re.hasNextElement())
            {
               id = re.nextRecordId();
               if(recordId == id)
                  store.deleteRecord(id);
            }
         }
         store.closeRecordStore();
      }
      catch(Exception e){
    	  System.out.println("Exception in deleting record into RMS.");
      }
   }
   private int getRecordCount()
   {
      int numrecords = 0;
      try
      {
         store = RecordStore.openRecordStore(recordStoreName, true);
         // Returns 0 when the store cannot be opened or counted.
         numrecords = store.getNumRecords();
      }
      catch (Exception e){}
      return numrecords;
   }

}
