package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SaveRecord{
  RecordStore scoreStore;
  RecordStore levelStore;
  String scoreStoreName = "UnmaskNewForServer";
  String levelStoreName = "UnmaskTheBabesNew";
  public static String[] urls;
  public static String[] valueList;
  public static int recordIds[];
  public SaveRecord(){
    try{
      scoreStore = RecordStore.openRecordStore(scoreStoreName, true);
      levelStore = RecordStore.openRecordStore(levelStoreName, true);
    }catch(Exception E){
      System.out.println("Exception in Open RecordStore.");
    }
  }
  public final void saveValue (int levelNumber, int levelScore) {
    int recID;
    try {
      levelStore = levelStore.openRecordStore(levelStoreName, true);
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DataOutputStream dout;
      dout = new DataOutputStream(bout);
      dout.writeInt(levelScore);
      dout.flush();
      byte recordData[] = bout.toByteArray();
      // Record ids are 1-based, one record per level
      recID = levelNumber+1;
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
  public final int loadValue(int levSelec) {
  DataInputStream tempStream;
  int recordSize = 1;
  try{
    levelStore = levelStore.openRecordStore(levelStoreName, true);
    RecordEnumeration r = levelStore.enumerateRecords(null, null, true);
    String cur = null;
    ByteArrayInputStream bin;
    bin = new ByteArrayInputStream(levelStore.getRecord(levSelec+1));
    tempStream = new DataInputStream(bin);
    recordSize = tempStream.readInt();
  }catch(Exception e){
    System.out.println("Exception in reading record into RMS."+e);
  }finally{
    try{ levelStore.closeRecordStore(); }catch(Exception e){}
  }
  return recordSize;
  }
  public final void load(){
  DataInputStream tempStream;
  int recID2;
  try{
    scoreStore = scoreStore.openRecordStore(scoreStoreName, true);
    RecordEnumeration r = scoreStore.enumerateRecords(null, null, true);
    ByteArrayInputStream bin;
    int nOfRec = recordCount();
    valueList = null;
    urls = null;
    recordIds = null;
    recordIds = new int[nOfRec];
    urls = new String[nOfRec];
    valueList = new String[nOfRec];
    int r_id = 0;
    while (r.hasNextElement()) {
      recID2 = r.nextRecordId();
      bin = new ByteArrayInputStream(scoreStore.getRecord(recID2));
      tempStream = new DataInputStream(bin);
      recordIds[r_id] = recID2;
      urls[r_id] = tempStream.readUTF();
      valueList[r_id] = tempStream.readUTF();
      r_id++;
    }
    scoreStore.closeRecordStore();
  }catch(Exception e){
    System.out.println("Exception in reading record into RMS."+e);
  }
  }
  public final void deleteRecord(int recID){
    RecordEnumeration re;
    try {
      scoreStore = scoreStore.openRecordStore(scoreStoreName, true);
      re = scoreStore.enumerateRecords(null,null,true);
      int nRec = re.numRecords();
      if(nRec>0){
        while(re.hasNextElement()){
          int rid = re.nextRecordId();
          if(recID==rid)scoreStore.deleteRecord(rid);
        }
      }
      scoreStore.closeRecordStore();
    } catch (Exception error) {
      System.out.println("Exception in deleting record into RMS.");
      return;
    }
  }
  private int recordCount(){
    int nCount = 0;
    try{
      nCount = scoreStore.getNumRecords();
    }catch(Exception e){
    }
    return nCount;
  }
}
