package com.drasazo.pma6000;

import CMS.TcpClientBridge;
import android.util.Log;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers: alarm checks, alarm event and alarm checked messages to CMS,
 * zone building and door phone table updates, emergency IP lookup and the
 * parameter backup routine.
 */
public class GlobalShareFunction { 
	
	/**
	 * Returns 1 only for the listed IDs and 0 for any other value.
	 */
	public int CheckAlarmID(int alarmID){
		if ( (alarmID == 10) ||
			 (alarmID == 20) ||
			 (alarmID == 21) ||
			 (alarmID == 50) ||
			 (alarmID == 70) ||			 
			 (alarmID == 13) ||
			 (alarmID == 14) ||
			 (alarmID == 48) ||
			 (alarmID == 81) )			 	
			return 1;				
		else
			return 0;		
	}
	
	/**
	 * Returns 1 only for 20 and 21, both of which CheckAlarmID also accepts.
	 */
	public int CheckDeployAlarmID(int alarmID){
		if ( (alarmID == 20) ||
			 (alarmID == 21) )			 	
			return 1;				
		else
			return 0;		
	}	
	
	/**
	 * Message 409 is always sent; the same payload is packed again for 440.
	 */
	public void SendAlarmEvent2CMS(TcpClientBridge tcpClientBridge, int alarmEvent, String mode, String name){	
		TcpClientBridge.SendTcpClientBridgeMsg(409, "alarmEvent", 
												SystemSettings.packAlarmEvent2CMS(alarmEvent, mode, name));
		// Also forward the alarm to the IoT server when one is configured
		if (SystemSettings.gIoTIP.length() != 0)
			TcpClientBridge.SendTcpClientBridgeMsg(440, "alarmEvent", 
												SystemSettings.packAlarmEvent2CMS(alarmEvent, mode, name));				
	}	
	
	public void SendAlarmChecked2CMS(TcpClientBridge tcpClientBridge, int alarmEvent, String dateTime, int ModelId, int ModelSubId, String Id, int SubID){	
		TcpClientBridge.SendTcpClientBridgeMsg(415, "alarmChecked", 
												SystemSettings.packAlarmChecked2CMS(alarmEvent, dateTime, ModelId, ModelSubId, Id, SubID));			
	}
	
	/**
	 * Rebuilds the zone building parameters from indoor records (model 230) in sipIpTableRecords,
	 * grouping them by a leading ID prefix whose length comes from groupRuleFormat. Nothing is
	 * written past the clear when sipIpTableRecords is null.
	 */
	public void UpdateZoneBuilding(){
		String PreIndoorID = "";
		String indoorID = "";
		String indoorIDbcc = "";
		String zoneBuilding = "";			
		String temp = "";			
		int i, acc, bcc, newSeg;
		int j = 0;
		int k = 0;
		boolean found = false;		
		List<CallOutListDataObject> zoneBuildingDataObjectList;
		CallOutListDataObject singleObject0;
		int[] GroupRuleValid = new int[8];
		
		for (i = 0; i < 8; i++){
			GroupRuleValid[i] = 0;			
		}
		
		// Count how many digits of the ID each group letter of the rule covers
		for (i = 0; i < SystemSettings.groupRuleFormat.length(); i++){
			switch (SystemSettings.groupRuleFormat.charAt(i))
			{
				case 'A':
				case 'a':
					GroupRuleValid[0]++;
					break;
				case 'B':
				case 'b':
					GroupRuleValid[1]++;
					break;
				case 'C':
				case 'c':
					GroupRuleValid[2]++;
					break;
				case 'D':
				case 'd':
					GroupRuleValid[3]++;
					break;	
				case 'E':
				case 'e':
					GroupRuleValid[4]++;
					break;
				case 'F':
				case 'f':
					GroupRuleValid[5]++;
					break;
				case 'G':
				case 'g':
					GroupRuleValid[6]++;
					break;
				case 'H':
				case 'h':
					GroupRuleValid[7]++;
					break;
			}
		}		
		
		acc = 0;
		bcc = 0;
		newSeg = 0;
		// Number of leading digits that make up a zone building segment
		switch (SystemSettings.groupRuleFormat.length()){
			case 1:
				newSeg = 0;	
                break;	
			case 2:
				newSeg = 1;	
                break;
			case 3:
				newSeg = 2;	
                break;
			case 4:
				newSeg = 2;	
                break;
			case 5:
				newSeg = 3;	
                break;
			case 6:
				newSeg = 3;	
                break;
			case 7:
				newSeg = 4;	
                break;
			case 8:
				newSeg = 4;	
                break;
		}		
		
		if (SystemSettings.machineID.compareTo("00000000") == 0){
			// With an all-zero machine ID every indoor record is grouped; acc is the largest sum
			// of whole group counts not above newSeg.
			for (i = 0; i < 8; i++){
				acc += GroupRuleValid[i];
				if (acc > newSeg){
					acc -=  GroupRuleValid[i];
					break;
				}				
			}			
			found = false;
			SetParameterZoneBuildingClear();
						
			if (SystemSettings.sipIpTableRecords != null)
			{
				zoneBuildingDataObjectList = new ArrayList<CallOutListDataObject>();
				for (i = 0; i < SystemSettings.sipIpTableRecords.size(); i++){
					if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()).intValue() == 230){  						
						// Each record ID must be at least acc characters long, or substring
						// throws.
						indoorID = SystemSettings.sipIpTableRecords.get(i).getID().substring(0,acc);						
						// One list entry per distinct packed prefix name; a record whose prefix
						// already exists is added to the current zone j.
						for (CallOutListDataObject z : zoneBuildingDataObjectList) {
						  if (z.getName().compareTo(SystemSettings.packGroupRuleFormat(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, indoorID, indoorID.length())) == 0){ 
						     // A record with the same ID as the one just written is skipped, so
						     // consecutive duplicates take no slot.
						     if (PreIndoorID.compareTo(SystemSettings.sipIpTableRecords.get(i).getID()) != 0){
						     	k++;
						     	temp = "IndoorCallid_" + SystemSettings.pad3(k);		
						     	SetParameterZoneBuilding(temp, SystemSettings.sipIpTableRecords.get(i).getID(), j);
						     	PreIndoorID = SystemSettings.sipIpTableRecords.get(i).getID();
						     }
						     found = true;
						     break;
						  }
						}
						// New prefix: commit the zone built so far, then open zone j+1 with k
						// restarted so its members number from 001.
						if (!found){
							singleObject0 = new CallOutListDataObject("","","","","",0, SystemSettings.packGroupRuleFormat(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, indoorID, indoorID.length()));
							zoneBuildingDataObjectList.add(singleObject0);
							k = 0;
							SetParameterZoneBuildingCommitX();
							
							// Zone indexes start at 1, since j is incremented before its first
							// use.
							j++;							
							// Pads the prefix with '#' to 8 characters, e.g. "1203" becomes
							// "1203####"; prefixes longer than 8 leave zoneBuilding unchanged.
							switch (indoorID.length())
							{
								case 0:
									zoneBuilding = indoorID + "########";	
                            		break;
	                            case 1:
	                            	zoneBuilding = indoorID + "#######";	
	                            	break;	
	                            case 2:	
	                            	zoneBuilding = indoorID + "######";	    
	                            	break;
	                            case 3:	
	                            	zoneBuilding = indoorID + "#####";	    
	                            	break;
	                            case 4:	
	                            	zoneBuilding = indoorID + "####";	    
	                            	break;
	                            case 5:	
	                            	zoneBuilding = indoorID + "###";	    
	                            	break;	
	                            case 6:
	                            	zoneBuilding = indoorID + "##";	 
	                            	break;
	                            case 7:
	                            	zoneBuilding = indoorID + "#";	  
	                            	break;
	                            case 8:
	                            	zoneBuilding = indoorID;	  
	                            	break;						
							}
							
							// Slot 000 holds the zone pattern; member IDs follow from 001.
							temp = "IndoorCallid_000";
							SetParameterZoneBuilding(temp, zoneBuilding, j);
							
							k++;
							temp = "IndoorCallid_" + SystemSettings.pad3(k);		
							SetParameterZoneBuilding(temp, SystemSettings.sipIpTableRecords.get(i).getID(), j);
							PreIndoorID = SystemSettings.sipIpTableRecords.get(i).getID();																
						}
						found = false;
					}
				}
				// Commits the last zone, which the loop never commits itself.
				SetParameterZoneBuildingCommitX();							 
				Log.d("UpdateZoneBuilding", "===================================================");
				Log.d("UpdateZoneBuilding", "===> total Zone Building  = " + zoneBuildingDataObjectList.size());
			}
		}else{
			Log.d("UpdateZoneBuilding", "SystemSettings.groupRuleFormat ---> " + SystemSettings.groupRuleFormat);
			Log.d("UpdateZoneBuilding", "SystemSettings.machineID ---> " + SystemSettings.machineID);
			// Adds whole groups until the sum hits newSeg exactly, or backs off the group that
			// overshoots it; with "AABBCCDD" acc stops at 2+2=4.
			for (i = 0; i < SystemSettings.groupRuleFormat.length(); i++){
				acc += GroupRuleValid[i];
				if (acc == newSeg){ 
    				break; 
    			}
    			if (acc > newSeg){
    				acc -=  GroupRuleValid[i];
    				break;
    			}				
			}
			Log.d("UpdateZoneBuilding", "acc ---> " + acc);
			
			// Trailing digits of this machine's ID that are all '0' are not part of its zone prefix
			for (i = 8-1; i > 0; i--){
				bcc += GroupRuleValid[i];
				if (bcc >= newSeg){
					Log.d("UpdateZoneBuilding", "bcc ---> " + bcc + ", i = " + i);

					for (j = SystemSettings.groupRuleFormat.length() - bcc; j < SystemSettings.groupRuleFormat.length(); j++){
						// 0x30 is the character '0'; one nonzero digit in the checked tail removes
						// group i from the trailing count.
						if (SystemSettings.machineID.charAt(j) != 0x30){ 
				  			bcc =  bcc - GroupRuleValid[i];	
				  			break;
				  		}
					}																				
				}								
			}			
			// bcc becomes the number of leading ID characters that must equal this machine's ID
			// for a record to be included.
			bcc = SystemSettings.groupRuleFormat.length() - bcc;
			
			Log.d("UpdateZoneBuilding", "bcc ---> " + bcc);
			
			found = false;
			
			j = 0;
			SetParameterZoneBuildingClear();				
			if (SystemSettings.sipIpTableRecords != null)
			{
				zoneBuildingDataObjectList = new ArrayList<CallOutListDataObject>();		
				for (i = 0; i < SystemSettings.sipIpTableRecords.size(); i++){
					if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()).intValue() == 230){						
						indoorID = SystemSettings.sipIpTableRecords.get(i).getID().substring(0,acc);												
						// Each record ID must also be at least bcc characters long, and machineID
						// as well.
						indoorIDbcc = SystemSettings.sipIpTableRecords.get(i).getID().substring(0,bcc);	
						if (indoorIDbcc.compareTo(SystemSettings.machineID.substring(0,bcc)) == 0){																											 						
							for (CallOutListDataObject z : zoneBuildingDataObjectList) {
							  if (z.getName().compareTo(SystemSettings.packGroupRuleFormat(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, indoorID, indoorID.length())) == 0){ 
							     if (PreIndoorID.compareTo(SystemSettings.sipIpTableRecords.get(i).getID()) != 0){
							     	k++;
							     	temp = "IndoorCallid_" + SystemSettings.pad3(k);		
							     	SetParameterZoneBuilding(temp, SystemSettings.sipIpTableRecords.get(i).getID(), j);
							      	PreIndoorID = SystemSettings.sipIpTableRecords.get(i).getID();
							     }							     
							     found = true;
							     break;
							  }
							}
							if (!found){
								singleObject0 = new CallOutListDataObject("","","","","",0, SystemSettings.packGroupRuleFormat(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, indoorID, indoorID.length()));
								zoneBuildingDataObjectList.add(singleObject0);
								Log.d("UpdateZoneBuilding", "zoneBuildingName ---> " + singleObject0.getName());
								
								SetParameterZoneBuildingCommitX();
								k = 0;
								
								j++;																													
								switch (indoorID.length())
								{
									case 0:
										zoneBuilding = indoorID + "########";	
                                		break;
		                            case 1:
		                            	zoneBuilding = indoorID + "#######";	
		                            	break;	
		                            case 2:	
		                            	zoneBuilding = indoorID + "######";	    
		                            	break;
		                            case 3:	
		                            	zoneBuilding = indoorID + "#####";	    
		                            	break;
		                            case 4:	
		                            	zoneBuilding = indoorID + "####";	    
		                            	break;
		                            case 5:	
		                            	zoneBuilding = indoorID + "###";	    
		                            	break;	
		                            case 6:
		                            	zoneBuilding = indoorID + "##";	 
		                            	break;
		                            case 7:
		                            	zoneBuilding = indoorID + "#";	  
		                            	break;
		                            case 8:
		                            	zoneBuilding = indoorID;	  
		                            	break;						
								}								
								temp = "IndoorCallid_000";
								SetParameterZoneBuilding(temp, zoneBuilding, j);
								
								Log.d("UpdateZoneBuilding", "zoneBuilding ---> " + zoneBuilding);
								
								k++;
								temp = "IndoorCallid_" + SystemSettings.pad3(k);		
								SetParameterZoneBuilding(temp, SystemSettings.sipIpTableRecords.get(i).getID(), j);
								PreIndoorID = SystemSettings.sipIpTableRecords.get(i).getID();
							}
							found = false;
						}
					}
				}
				SetParameterZoneBuildingCommitX();
				Log.d("UpdateZoneBuilding", "===================================================");
				Log.d("UpdateZoneBuilding", "===> total Zone Building  = " + zoneBuildingDataObjectList.size());
			}					
		}
	}
	
	/**
	 * Builds one numbered table of door phone records followed by emergency records. Both
	 * sysdoorphoneRecords and emergencyRecords must be non-null.
	 */
	public void CombineSysdoorphoneEmergency(){
		String ModelId, ModelSubId, callerId, callerSubId, mName;		
		String temp = "";
		int i;
		
		SetParameterSysDoorPhoneAllClear();
		
		// The combined list is emptied before refilling so it mirrors the numbered slots exactly.
		if ( SystemSettings.sysdoorphoneAllRecords == null )
			SystemSettings.sysdoorphoneAllRecords = new ArrayList<SysdoorphoneAllDataObject>();
		else{
			if ( SystemSettings.sysdoorphoneAllRecords.size() != 0 )
				SystemSettings.sysdoorphoneAllRecords.clear(); 
		}			
		
		// k runs across both loops so emergency slots follow the door phone slots: 3 door phones
		// and 2 emergency records fill 001 to 003 and 004 to 005.
		int k = 0;
		for ( i = 0; i < SystemSettings.sysdoorphoneRecords.size(); i++){	   	
	   		callerId = SystemSettings.sysdoorphoneRecords.get(i).getID();
	   		temp = "sysdoorphone_callid_" + SystemSettings.pad3(k+1);
	   		SetParameterSysDoorPhoneAll(temp, callerId);   	   	
	   		
	   		callerSubId = SystemSettings.sysdoorphoneRecords.get(i).getSubID();
	   		temp = "sysdoorphone_callsubid_" + SystemSettings.pad3(k+1);
	   		SetParameterSysDoorPhoneAll(temp, callerSubId);
	   	
	   		mName = SystemSettings.sysdoorphoneRecords.get(i).getName();
	   		temp = "sysdoorphone_aliasname_" + SystemSettings.pad3(k+1);
	   		SetParameterSysDoorPhoneAll(temp, mName);
	   	
	   		ModelId = SystemSettings.sysdoorphoneRecords.get(i).getModelID();
	   		temp = "sysdoorphone_modelid_" + SystemSettings.pad3(k+1);
	   		SetParameterSysDoorPhoneAll(temp, ModelId);
	   	
	   		ModelSubId = SystemSettings.sysdoorphoneRecords.get(i).getModelSubID();
	   		temp = "sysdoorphone_modelsubid_" + SystemSettings.pad3(k+1);
	   		SetParameterSysDoorPhoneAll(temp, ModelSubId);	   		  	               
      	 	
       		SysdoorphoneAllDataObject aSysdoorphoneAllDataObject = new SysdoorphoneAllDataObject(ModelId, ModelSubId, callerId, callerSubId, mName);
       		SystemSettings.sysdoorphoneAllRecords.add(aSysdoorphoneAllDataObject);
       		
       		k++;		
		}
	   
		for ( i = 0; i < SystemSettings.emergencyRecords.size(); i++){	   	
	   		callerId = SystemSettings.emergencyRecords.get(i).getID();
	   		temp = "sysdoorphone_callid_" + SystemSettings.pad3(k+1);
	   		SetParameterSysDoorPhoneAll(temp, callerId);
	   	
	   		callerSubId = SystemSettings.emergencyRecords.get(i).getSubID();
	   		temp = "sysdoorphone_callsubid_" + SystemSettings.pad3(k+1);
	   		SetParameterSysDoorPhoneAll(temp, callerSubId);
	   	
	   		mName = SystemSettings.emergencyRecords.get(i).getName();
	   		temp = "sysdoorphone_aliasname_" + SystemSettings.pad3(k+1);
	   		SetParameterSysDoorPhoneAll(temp, mName);
	   	
	   		ModelId = SystemSettings.emergencyRecords.get(i).getModelID();
	   		temp = "sysdoorphone_modelid_" + SystemSettings.pad3(k+1);
	   		SetParameterSysDoorPhoneAll(temp, ModelId);
	   	
	   		ModelSubId = SystemSettings.emergencyRecords.get(i).getModelSubID();
	   		temp = "sysdoorphone_modelsubid_" + SystemSettings.pad3(k+1);
	   		SetParameterSysDoorPhoneAll(temp, ModelSubId);	   		  	               
      	 	
       		SysdoorphoneAllDataObject aSysdoorphoneAllDataObject = new SysdoorphoneAllDataObject(ModelId, ModelSubId, callerId, callerSubId, mName);
       		SystemSettings.sysdoorphoneAllRecords.add(aSysdoorphoneAllDataObject);  
       		
       		k++;
       		
		}
	   // Count equals door phone records plus emergency records.
	   SystemSettings.gSysDoorPhoneAllCount = SystemSettings.sysdoorphoneAllRecords.size();
	}
	
	/**
	 * Returns the IP of the first record matching the model for type (1 gives 220, 7 gives 260, 22
	 * gives 281) plus ID and subID; returns "" when the table is null, nothing matches or the type
	 * is another value.
	 */
	public String getSysEmergencyIP(int type, String ID, int subID){		
		String IP = "";
		
		if (SystemSettings.sipIpTableRecords != null)
		{
			Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetIP() = Type - " + type + " * " + ID + " * " + subID);				
			for (int i=0; i<SystemSettings.sipIpTableRecords.size(); i++){
				if ( type == 1 ){
					// Non-numeric model or sub IDs make Integer.valueOf throw
					// NumberFormatException.
					if ( (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()).intValue() == 220) && 
	   					 (SystemSettings.sipIpTableRecords.get(i).getID().compareTo(ID) == 0) && 
	   					 (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()).intValue() == subID) ){
						IP = SystemSettings.sipIpTableRecords.get(i).getIP();
						Log.d("getSysEmergencyIP()", "IP = " + IP);				
						return IP;	      		
					}
				}
				else if ( type == 7 ){
					if ( (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()).intValue() == 260) &&
						 (SystemSettings.sipIpTableRecords.get(i).getID().compareTo(ID) == 0) &&
						 (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()).intValue() == subID) ){	  			
						IP = SystemSettings.sipIpTableRecords.get(i).getIP();	
						Log.d("getSysEmergencyIP()", "IP = " + IP);				
						return IP;
					}
		  		}
				else if ( type == 22 ){
					if ((Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()).intValue() == 281) && 
						(SystemSettings.sipIpTableRecords.get(i).getID().compareTo(ID) == 0) && 
						(Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()).intValue() == subID) ){
			  			IP = SystemSettings.sipIpTableRecords.get(i).getIP();
			  			Log.d("getSysEmergencyIP()", "IP = " + IP);				
						return IP;
					}
					
				}				
			}
		}
		
		return IP;
	}
	
	/**
	 * Copies IPTABLE, PMATABLE and shared_prefs from app storage to /mnt/internal_sd/PMA6000;
	 * failures are only printed, and each table is copied independently.
	 */
	public void BackParameterOnly()	{	
		if (!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000"))						
			SystemSettings.makeFolder("/mnt/internal_sd/PMA6000");
						
		//IPTABLE
		if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE"))					
		{
			try {
				// The old copy is deleted first; a table missing from app storage leaves any
				// earlier backup in place.
				SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/IPTABLE");
				SystemSettings.copy("/data/data/com.drasazo.pma6000/IPTABLE", "/mnt/internal_sd/PMA6000/IPTABLE");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
		
		//PMATABLE
		if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE"))					
		{
			try {
				SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/PMATABLE");
				SystemSettings.copy("/data/data/com.drasazo.pma6000/PMATABLE", "/mnt/internal_sd/PMA6000/PMATABLE");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		//shared_prefs
		SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/shared_prefs");
					
		if (!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/shared_prefs"))						
			SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/shared_prefs");
		
		File shared_prefsFile = new File("/data/data/com.drasazo.pma6000/shared_prefs");
		
		try{	
			// listFiles returns null when the folder is missing or unreadable; the resulting
			// NullPointerException lands in the catch below.
			File[] shared_prefsfilenames = shared_prefsFile.listFiles();
					
			// A failed copy stops the remaining files, since the try surrounds the whole loop.
			for(int i = 0; i < shared_prefsfilenames.length; i++){	
				Log.d("parse_HTTP_Download_fwDownload_CmdId", SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
				SystemSettings.copy(shared_prefsfilenames[i].toString(), "/mnt/internal_sd/PMA6000/shared_prefs/" + SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
			}
		}catch (Exception e) {
				e.printStackTrace();
		}							
	}	
}
