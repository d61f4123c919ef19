/*
 * Keeps the level reached per difficulty and a list of saved pictures in two RMS record stores.
 * The level store holds one four-byte int per difficulty at record id difficulty + 1. The picture
 * store holds records of two UTF strings, which load reads into three static parallel arrays. Each
 * method reopens its store before use and closes it afterwards.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SaveRecord{
  RecordStore pictureStore;
  RecordStore levelStore;
  String pictureStoreName = "UnmaskNewForServer";
  String levelStoreName = "UnmaskTheBabesNew";
  public static String[] urls;
  public static String[] savedPaths;
  public static int recordIds[];
  /**
   * Opens both stores, creating them if absent; a failure is only printed and leaves the failed
   * store, and any after it, null.
   */
  public SaveRecord(){
    try{
      pictureStore = RecordStore.openRecordStore(pictureStoreName, true);
      levelStore = RecordStore.openRecordStore(levelStoreName, true);
    }catch(Exception e){
      System.out.println("Exception in Open RecordStore.");
    }
  }
  /**
   * setRecord only overwrites a record that already exists, so the record for this difficulty must
   * have been added before; otherwise the exception is printed and nothing is saved. Example:
   * difficulty 2 and level 7 write the int 7 as 4 bytes into record 3.
   */
  public final void saveValue (int difficulty, int levelReached) {
    int recID;
    try {
      levelStore = levelStore.openRecordStore(levelStoreName, true);
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DataOutputStream dout;
      dout = new DataOutputStream(bout);
      dout.writeInt(levelReached);
      dout.flush();
      byte recordData[] = bout.toByteArray();
      // Record ids are 1-based, one record per difficulty
      recID = difficulty+1;
        levelStore.setRecord(recID,recordData,0,recordData.length);
      bout.reset();
      bout.close();
      dout.close();

    } catch (Exception error) {
      System.out.println("Exception in saving record into RMS.");
      return;
    } finally {
      try{ levelStore.closeRecordStore(); }catch(Exception e){}
    }
  }
  /**
   * Returns 1 when the store, the record or its int cannot be read, so a missing save counts as
   * level 1.
   */
  public final int loadValue(int difficulty) {
  DataInputStream tempStream;
  int levelReached = 1;
  try{
    levelStore = levelStore.openRecordStore(levelStoreName, true);
    RecordEnumeration r = levelStore.enumerateRecords(null, null, true);
    ByteArrayInputStream bin;
    bin = new ByteArrayInputStream(levelStore.getRecord(difficulty+1));
    tempStream = new DataInputStream(bin);
    levelReached = tempStream.readInt();
  }catch(Exception e){
    System.out.println("Exception in reading record into RMS."+e);
  }finally{
    try{ levelStore.closeRecordStore(); }catch(Exception e){}
  }
  return levelReached;
  }
  /**
   * Rebuilds urls, savedPaths and recordIds with one slot per record; slot i of each array comes
   * from the same record, read as url then saved path. The order follows the enumeration, which
   * RMS does not define without a comparator. On an exception the arrays keep whatever was read so
   * far.
   */
  public final void load(){
  DataInputStream tempStream;
  int recID;
  try{
    pictureStore = pictureStore.openRecordStore(pictureStoreName, true);
    RecordEnumeration r = pictureStore.enumerateRecords(null, null, true);
    ByteArrayInputStream bin;
    int nOfRec = recordCount();
    savedPaths = null;
    urls = null;
    recordIds = null;
    recordIds = new int[nOfRec];
    urls = new String[nOfRec];
    savedPaths = new String[nOfRec];
    int index = 0;
    while (r.hasNextElement()) {
      recID = r.nextRecordId();
      bin = new ByteArrayInputStream(pictureStore.getRecord(recID));
      tempStream = new DataInputStream(bin);
      recordIds[index] = recID;
      urls[index] = tempStream.readUTF();
      savedPaths[index] = tempStream.readUTF();
      index++;
    }
    pictureStore.closeRecordStore();
  }catch(Exception e){
    System.out.println("Exception in reading record into RMS."+e);
  }
  }
  /**
   * Walks every record and deletes the one whose id matches; an unknown id deletes nothing.
   */
  public final void deleteRecord(int recID){
    RecordEnumeration re;
    try {
      pictureStore = pictureStore.openRecordStore(pictureStoreName, true);
      re = pictureStore.enumerateRecords(null,null,true);
      int nRec = re.numRecords();
      if(nRec>0){
        while(re.hasNextElement()){
          int rid = re.nextRecordId();
          if(recID==rid)pictureStore.deleteRecord(rid);
        }
      }
      pictureStore.closeRecordStore();
    } catch (Exception error) {
      System.out.println("Exception in deleting record into RMS.");
      return;
    }
  }
  /**
   * Counts records in the currently open picture store, returning 0 if the count fails.
   */
  private int recordCount(){
    int nCount = 0;
    try{
      nCount = pictureStore.getNumRecords();
    }catch(Exception e){
    }
    return nCount;
  }
}
