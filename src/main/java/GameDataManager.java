/*
 * Keeps a high-score name and score, plus one integer setting, in two MIDP record stores named
 * after the owning MIDlet's class. GetRecords and getSettings open their store with creation
 * enabled and copy the stored values into the game canvas. saveRecords and saveSettings open
 * without creation, so they write only once the store exists. Each record is a boolean flag
 * followed by an int or a UTF string, and readers skip the flag.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class GameDataManager   
{
	GameCanvas owner;	
	/**
	 * These defaults match the ids a fresh store gives out, score first (1) then name (2), which
	 * is the order saveRecords adds them in; both save methods reassign them from addRecord.
	 */
	static int nameid=2, scoreid=1;
	static RecordStore recordsettings;
	 String nameStr="";
	 String nameval;
	 int scoreval;
	static RecordStore recordset;
	byte[] namedata,scoredata;
	static String RSNAME;
	char chars[][];
	static String SettingsDb="Settings";
	GameDataManager(GameCanvas owner)
	{
		this.owner=owner;
		// These names are static, so the latest constructor call sets them for every instance;
		// building them from the MIDlet class name keeps the stores of different MIDlets apart.
		RSNAME=this.owner.parent.getClass().getName()+"Datas1";
		SettingsDb=this.owner.parent.getClass().getName()+"settings";
		System.out.println("rsname :"+GameDataManager.RSNAME);
	}
	

    public void GetRecords()
    {
	try
	{
	    try
	    {
		recordset=RecordStore.openRecordStore( RSNAME, true );
		int numRecords = recordset.getNumRecords();
		if (numRecords > 0)
		{
	        System.out.println("no of rec :"+numRecords);
		   // A score record is one boolean byte then a 4-byte int, 5 bytes in all; the boolean is
		   // read only to step past it.
		   scoredata = recordset.getRecord(scoreid);
		   DataInputStream dis = 
		   new DataInputStream(new ByteArrayInputStream (scoredata));
		   dis.readBoolean();
		   owner.rscore = dis.readInt();
		   namedata = recordset.getRecord(nameid);
		   DataInputStream dis1 = 
			new DataInputStream(new ByteArrayInputStream (namedata));
		   dis1.readBoolean();
		   GameCanvas.rname = dis1.readUTF();
		}
		else
		{
			// An empty store means nothing is saved yet, so the canvas values are reset to no name
			// and a score of 0.
			GameCanvas.rname =null;
			owner.rscore =0;
		}
		recordset.closeRecordStore();
	     }
		catch ( RecordStoreException e)
	     {
		 	System.out.println("ERROR"+e);
	     }
		 
		 
	}
      catch ( IOException e)
      {
		System.out.println("ERROR1"+e);
      }
    }
    
public void clearHighScore(){
	//remove the high score record store and reload the (now empty) values
	try {
		
		// The store is opened without creation, so a missing store throws and the empty catch
		// skips the rest; it is closed first because MIDP refuses to delete an open store.
		recordset = RecordStore.openRecordStore(RSNAME, false);
		recordset.closeRecordStore();
		RecordStore.deleteRecordStore(RSNAME);
		// This recreates the store empty, which resets the canvas name and score.
		GetRecords();
	} catch (Exception e) { }
}
    
    public void saveRecords()
    {
	nameval=nameStr;
	 try {
	    
	    // With creation off, a store that does not exist yet throws RecordStoreNotFoundException,
	    // which is caught silently, and nothing is written.
	    recordset=RecordStore.openRecordStore(RSNAME,false);
	    ByteArrayOutputStream baos  = new ByteArrayOutputStream();
	     DataOutputStream dos   = new DataOutputStream( baos );
		 
		ByteArrayOutputStream sbaos = new ByteArrayOutputStream();
	    DataOutputStream bdos   = new DataOutputStream( sbaos );
	    		
	    
	    	try
		    {
			dos.writeBoolean(true);
			// writeUTF adds a 2-byte length, so the name "Ann" encodes as 1 + 2 + 3 = 6 bytes.
			dos.writeUTF(nameval);
			namedata =baos.toByteArray();
			
			bdos.writeBoolean(true);
			bdos.writeInt(owner.rscore);
			scoredata=sbaos.toByteArray();
			
			if(recordset.getNumRecords()==0)
			{
				scoreid=recordset.addRecord(scoredata,0,scoredata.length);
				nameid=recordset.addRecord(namedata,0,namedata.length);
			}
			else
			{
				// Rather than overwriting, the store is deleted and recreated, so the two new
				// records again get ids 1 and 2, the ones GetRecords reads.
				recordset.closeRecordStore();
				RecordStore.deleteRecordStore(RSNAME);
				recordset=RecordStore.openRecordStore(RSNAME,true);
				scoreid=recordset.addRecord(scoredata,0,scoredata.length);
				nameid=recordset.addRecord(namedata,0,namedata.length);
				
			}
			
			// The read-back fills only scoreval and nameval, not the canvas; Spider calls
			// GetRecords afterwards for that.
			scoredata = recordset.getRecord(scoreid);
		   
		   DataInputStream dis = 
		   new DataInputStream(new ByteArrayInputStream (scoredata));
		   dis.readBoolean();
		   scoreval = dis.readInt();
		   namedata = recordset.getRecord(nameid);
		   DataInputStream dis1 = 
			new DataInputStream(new ByteArrayInputStream (namedata));
		   dis1.readBoolean();
		   nameval = dis1.readUTF();
		   recordset.closeRecordStore();
			
		}
		 catch ( IOException e)
		{
		}
	    }
	
 
      catch ( RecordStoreNotFoundException e)
      {
		
      }
      catch ( RecordStoreException e)
      {
      }
    }
    
     public void saveSettings(int value)
    {
	 try {
	    
	    recordsettings=RecordStore.openRecordStore(SettingsDb,false);
	    ByteArrayOutputStream sbaos  = new ByteArrayOutputStream();
	    DataOutputStream bdos    = new DataOutputStream( sbaos );
	    		
	    
	    	try
		    {
			bdos.writeBoolean(true);
			bdos.writeInt(value);
			scoredata=sbaos.toByteArray();
			
			if(recordsettings.getNumRecords()==0)
			{
				scoreid=recordsettings.addRecord(scoredata,0,scoredata.length);
			}
			else
			{
				recordsettings.closeRecordStore();
				RecordStore.deleteRecordStore(SettingsDb);
				recordsettings=RecordStore.openRecordStore(SettingsDb,true);
				scoreid=recordsettings.addRecord(scoredata,0,scoredata.length);
			}
			
			scoredata = recordsettings.getRecord(scoreid);
		   
		   DataInputStream dis = 
		   new DataInputStream(new ByteArrayInputStream (scoredata));
		   dis.readBoolean();
		   scoreval = dis.readInt();
			  
		   recordsettings.closeRecordStore();
			
		}
		 catch ( IOException e)
		{
		}
	    }
	
 
      catch ( RecordStoreNotFoundException e)
      {
		
      }
      catch ( RecordStoreException e)
      {
      }
    }
    
     public void getSettings()
    {
	 
	try
	{
	    try
	    {
		recordsettings=RecordStore.openRecordStore(SettingsDb,true);
		int numRecords  = recordsettings.getNumRecords();
		if (numRecords>0)
		{
	  		// This read uses the scoreid shared with the high-score store; saveSettings sets it
	  		// from addRecord on a freshly made settings store.
	  		scoredata = recordsettings.getRecord(scoreid);
		   
		   DataInputStream dis = 
		   new DataInputStream(new ByteArrayInputStream (scoredata));
		   dis.readBoolean();
		   owner.SoundOn = dis.readInt();
		
		}
		else
		{
			owner.SoundOn=1;
			
		}
		System.out.println("Got the setings");
		recordsettings.closeRecordStore();
	     }
		catch ( RecordStoreException e)
	     {
		 	System.out.println("ERROR"+e);
	     }
		 
		 
	}
      catch ( IOException e)
      {
		System.out.println("ERROR1"+e);
      }
    }

}
