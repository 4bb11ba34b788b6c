package com.drasazo.pma6000;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalShareFunction {

	 public void BackupParameterDB(){
		 	SetParameterCommit();
		 	SetParameterZoneBuildingCommit();
		 	SetParameterManagerCommit();
		 	SetParameterSysDoorPhoneAllCommit();
		 	SetParameterSysDoorPhoneCommit();
		 	SetParameterMonitorCommit();
		 	SetParameterIPCamLinkCommit();
		 	SetParameterEmergencyCommit();
		 	SetParameterCityNameCommit();
		 	// Every commit and DbClose run before any copy, so the database and preference files
		 	// on disk hold the committed values when they are copied.
		 	DbClose();
		 	//prepare data space to copy data
		 	//check PMA6000 folder exist or not
		 	if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000")==false)
		 		SystemSettings.makeFolder("/mnt/internal_sd/PMA6000");
		 	
		 	//copy IPTABLE file
		 	if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE")==true){
		 		try {
		 			// The old backup copy is deleted first, so the copy replaces it rather than
		 			// landing beside it.
		 			SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/IPTABLE");
					SystemSettings.copy("/data/data/com.drasazo.pma6000/IPTABLE", "/mnt/internal_sd/PMA6000/IPTABLE");
				} catch (IOException e) {
					e.printStackTrace();
				}
		 	}
		 	
		 	//copy PMATABLE file
		 	if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE")==true){
		 		try {
		 			SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/PMATABLE");
					SystemSettings.copy("/data/data/com.drasazo.pma6000/PMATABLE", "/mnt/internal_sd/PMA6000/PMATABLE");
				} catch (IOException e) {
					e.printStackTrace();
				}
		 	}
		 	
		 	// The three backup folders are wiped and then recreated, so files no longer in the
		 	// source folders do not linger in the backup.
		 	SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/shared_prefs");
		 	SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/asset");
		 	SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/databases");
		 	
		 	//check data folder exist or not
		 	if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/shared_prefs")==false)
		 		SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/shared_prefs");
		 	if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/asset")==false)
		 		SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/asset");
		 	if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/databases")==false)
		 		SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/databases");
		 	
		 	//copy shared_prefs files
		 	File shared_prefsFile = new File("/data/data/com.drasazo.pma6000/shared_prefs");
		 	File[] shared_prefsfilenames = null;
		 	
		 	try {
		 		// listFiles returns null when the folder is missing. The resulting
		 		// NullPointerException is caught below, so that folder is skipped. An error
		 		// partway through the loop stops only this folder's copy; the later folders are
		 		// still copied.
		 		shared_prefsfilenames = shared_prefsFile.listFiles();
   
				for (int i = 0; i < shared_prefsfilenames.length; i++) {
					Log.d("parse_HTTP_Download_fwDownload_CmdId",SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
					SystemSettings.copy(shared_prefsfilenames[i].toString(), "/mnt/internal_sd/PMA6000/shared_prefs/"+SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
				}
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

		 	//copy asset files
		 	File assetFile = new File("/data/data/com.drasazo.pma6000/asset");
		 	File[] assetfilenames = null;
		 	
		 	try {
		 		assetfilenames = assetFile.listFiles();
				
				for (int i = 0; i < assetfilenames.length; i++) {
					Log.d("parse_HTTP_Download_fwDownload_CmdId",SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
					SystemSettings.copy(assetfilenames[i].toString(), "/mnt/internal_sd/PMA6000/asset/"+SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
				}
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		 	
		 	//copy databases files
		 	File databasesFile = new File("/data/data/com.drasazo.pma6000/databases");
		 	File[] databasesfilenames = null;
		 	
		 	try {
		 		databasesfilenames = databasesFile.listFiles();
				
				for (int i = 0; i < databasesfilenames.length; i++) {
					Log.d("parse_HTTP_Download_fwDownload_CmdId",SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
					SystemSettings.copy(databasesfilenames[i].toString(), "/mnt/internal_sd/PMA6000/databases/"+SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
				}
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		 
		 	// This folder is made after all copy steps have run, including failed ones, because
		 	// their exceptions are caught above.
		 	if (SystemSettings.checkFolder("/mnt/internal_sd/PMA6000x")==false)
		 		SystemSettings.makeFolder("/mnt/internal_sd/PMA6000x");
	}
	 public void AppendToBackupLogFile(String BackupLog){
			FileWriter writer=null;
			BufferedWriter output=null;
	        try{
	        	File file=new File("/mnt/internal_sd/BackupLog.txt");
	    		if(!file.exists())
	    			file.createNewFile();
	            // Append mode: each call adds a new block, so the log keeps every earlier entry.
	            writer=new FileWriter(file, true);  //True = Append to file, false = Overwrite
	            output=new BufferedWriter(writer);
	            
	            Date mDate=new Date();
	            String date=(new SimpleDateFormat("yyyy-MM-dd")).format(mDate);
				Calendar c = Calendar.getInstance();
				
	            output.write("\r\n--------------------------------------------------------------\r\n");
	            // Hour, minute and second are not zero-padded, so 09:05:03 is written as "9 : 5 :
	            // 3".
	            output.write("\r\n "+ date + " " +c.get(Calendar.HOUR_OF_DAY) +" : "+c.get(Calendar.MINUTE)+ " : "+c.get(Calendar.SECOND)+"\r\n");
	            output.write(BackupLog);
	            // Closing flushes the buffered text. The finally block closes again in case a
	            // write threw first.
	            output.close();
	      }catch (IOException e) {
	            e.printStackTrace();
	      }finally{
	    	  try{
	    		  if(null!=output) output.close();
	    		  if(null!=writer) writer.close();
	    	  }catch (IOException e) {
	    		  e.printStackTrace();
	    	  }
	      } 
	 }
	 
	 public void AutoAppFwUpdate(){
			FileWriter writer=null;
			BufferedWriter output=null;
	        try{
	        	File file=new File("/mnt/internal_sd/AppFwUpdate.txt");
	    		if(!file.exists())
	    			file.createNewFile();
	            writer=new FileWriter(file, true);  //True = Append to file, false = Overwrite
	            output=new BufferedWriter(writer);

	            // Each call appends the file's own path, so the file grows by one path string per
	            // call.
	            output.write("/mnt/internal_sd/AppFwUpdate.txt");
	            output.close();
	      }catch (IOException e) {
	            e.printStackTrace();
	      }finally{
	    	  try{
	    		  if(null!=output) output.close();
	    		  if(null!=writer) writer.close();
	    	  }catch (IOException e) {
	    		  e.printStackTrace();
	    	  }
	      } 
	 }
	 
	public void parse_HTTP_getPushMessageContent_CmdId(String httpResponse){
	    	try {
					JSONObject jObj = new JSONObject(httpResponse);
			        // "pushMessage" holds JSON as a string and is parsed a second time below.
			        String sTmp = jObj.getString("pushMessage");
			        
			        JSONObject jsonobject_pushMessage = new JSONObject(sTmp);			        
					JSONArray jarray_global = jsonobject_pushMessage.getJSONArray("global");
					JSONArray jarray_person = jsonobject_pushMessage.getJSONArray("person");
			        
			        CantMessageObject aObj;
					// The list is cleared only after both the "global" and "person" arrays were
					// read. A bad response therefore leaves the old list intact, while a failure
					// inside the loops leaves it partly filled.
					SystemSettings.cantMessageRecords.clear();
		            
			        //Make default value for Cant Message
			        aObj = new CantMessageObject("person",getResourceString(R.string.TEXT_Txt111));
					SystemSettings.cantMessageRecords.add(aObj);
			        
			        aObj = new CantMessageObject("person",getResourceString(R.string.TEXT_Txt110));
					SystemSettings.cantMessageRecords.add(aObj);
					
			        aObj = new CantMessageObject("person",getResourceString(R.string.TEXT_Txt112));
					SystemSettings.cantMessageRecords.add(aObj);
			            
			        aObj = new CantMessageObject("person",getResourceString(R.string.TEXT_Txt113));
					SystemSettings.cantMessageRecords.add(aObj);
			            
			        aObj = new CantMessageObject("person",getResourceString(R.string.TEXT_Txt114));
					SystemSettings.cantMessageRecords.add(aObj);
					
					String value;
			        for(int i = 0; i < jarray_person.length(); i++){
			            value = jarray_person.getString(i);
			            
			            aObj = new CantMessageObject("person",value);
			            
			            Log.d("parse_HTTP_getPushMessageContent_CmdId","## person - "+value);
			            SystemSettings.cantMessageRecords.add(aObj);
			        }
					
			        for(int i = 0; i < jarray_global.length(); i++){
			            value = jarray_global.getString(i);
			            
			            aObj = new CantMessageObject("global",value);
			            Log.d("parse_HTTP_getPushMessageContent_CmdId","## global - "+value);
			            SystemSettings.cantMessageRecords.add(aObj);
			        }
				} catch (Exception e) {
				}
	    }
}
