package com.drasazo.pma6000;

import CMS.HttpCommunityBridge;
import CMS.HttpDownloadBridge;
import CMS.TcpClientBridge;

import android.content.Context;
import android.util.Log;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Handles incoming TCP, UDP and HTTP messages: parses their JSON, updates system settings,
 * refreshes the IP and PMA tables, weather data and boot/SIP library state, and
 * triggers downloads and installs.
 */
public class GlobalShareFunction {
	private static Context fixed_context;

	public boolean parse_TCP_cardEvent_CmdId(String reader){
		boolean result = false;
		JSONObject jsonobject;

		try {
			jsonobject = new JSONObject(reader);
		    String cardNo = jsonobject.getString("cardNo");
		    Log.d("parse_TCP_cardEvent_CmdId", "cardNo = "+cardNo);
		}
		catch (Exception ex) {
			return result;
		}

		try {
		    String userInfo = jsonobject.getString("userInfo");
			JSONObject jsonUserObject = new JSONObject(userInfo);
		    String name = jsonUserObject.getString("name");
		    Log.d("parse_TCP_cardEvent_CmdId", "name = "+name);
		}
		catch (Exception ex) {
		}

	    String mailInfo;
		try {
		    mailInfo = jsonobject.getString("mailInfo");
		}
		catch (Exception ex) {
			return result;
		}
		try {
			JSONObject jsonMailObject = new JSONObject(mailInfo);
		    int mail_OL = jsonMailObject.getInt("OL");
		    Log.d("parse_TCP_cardEvent_CmdId", "OL = "+mail_OL);	
		    if(mail_OL !=0){
	            result = true;			
		    }	   		    
		}
		catch (Exception ex) {
		}
		
		try {
			JSONObject jsonMailObject = new JSONObject(mailInfo);
		    int mail_RL = jsonMailObject.getInt("RL");
		    Log.d("parse_TCP_cardEvent_CmdId", "RL = "+mail_RL);	
		    if(mail_RL !=0){
	            result = true;			
		    }	   		    
		}
		catch (Exception ex) {
		}
		
		try {
			JSONObject jsonMailObject = new JSONObject(mailInfo);
		    int mail_PK = jsonMailObject.getInt("PK");
		    Log.d("parse_TCP_cardEvent_CmdId", "PK = "+mail_PK);	
		    if(mail_PK !=0){
	            result = true;			
		    }	   		    
		}
		catch (Exception ex) {
		}		
		return result;
	}

	public boolean parse_TCP_cardPass_CmdId(String reader){
		boolean result = false;
		JSONObject jsonobject;

		try {
			jsonobject = new JSONObject(reader);
			String cardNo = jsonobject.getString("cardNo");
			String tResult = jsonobject.getString("result");
			// "reason" must be present for the message to be accepted
			jsonobject.getString("reason");
			Log.d("parse_TCP_cardPass_CmdId", "cardNo = "+cardNo);
			Log.d("parse_TCP_cardPass_CmdId", "result = "+tResult);
		}
		catch (Exception ex) {
			return result;
		}

		try {
			String tResult = jsonobject.getString("result");
			
			if(tResult.compareTo("A")==0){
				result = true;
				SystemSettings.gCardNoResult = "A";
			}else{
				SystemSettings.gCardNoResult = "R";
			    String tReason = jsonobject.getString("reason");
			    Log.d("parse_TCP_cardPass_CmdId", "reason = "+tReason);
			}
		}
		catch (Exception ex) {
		}		
		return result;
	}	
		
	public boolean parse_TCP_SetManagedLink_CmdId(String reader, HttpCommunityBridge httpCommunityBridge){
		boolean result = false;
		
/*
['MODE'] = 'CommunitySystem';
['ID'] = ModelID_ModelSubID_ID_SubID;
*/	
		Log.d("parse_TCP_SetManagedLink_CmdId", reader);
		
		try {
		JSONObject jsonobject = new JSONObject(reader);
		
		try {
			String tMODE = jsonobject.getString("MODE");
			String tID = jsonobject.getString("ID");
			Log.d("parse_TCP_SetManagedLink_CmdId", "MODE = "+tMODE);
			Log.d("parse_TCP_SetManagedLink_CmdId", "ID = "+tID);
			
			if(tMODE.compareTo("CommunitySystem")==0&&SystemSettings.gIot_call == 0){
				SystemSettings.gIot_call = 1;
				SetParameter(SystemSettings.PARAMETER.SS_Iot_call, "1");
			}
			
			String [] sub_s = tID.split("_", 10);
			if(sub_s == null || sub_s.length != 4){
			    return result;
			}else{
				String Gateway_ModelID = sub_s[0];
				String Gateway_ModelSubID = sub_s[1];
				String Gateway_ID = sub_s[2];
				String Gateway_SubID = sub_s[3];
		
				if(SystemSettings.gIot_manager_ID.compareTo(Gateway_ID)!=0||SystemSettings.gIot_manager_SubID.compareTo(Gateway_SubID)!=0){
					SystemSettings.gIot_manager_ID = Gateway_ID;
				    SystemSettings.gIot_manager_SubID = Gateway_SubID;
				    SetParameter(SystemSettings.PARAMETER.SS_Iot_manager_ID, SystemSettings.gIot_manager_ID);
				    SetParameter(SystemSettings.PARAMETER.SS_Iot_manager_SubID, SystemSettings.gIot_manager_SubID);
				}

				SystemSettings.gIot_manager_IP = SipIpTableRecordsDB_GetIP(Gateway_ModelID, Gateway_ModelSubID, SystemSettings.gIot_manager_ID, SystemSettings.gIot_manager_SubID);
				Log.d("parse_TCP_SetManagedLink_CmdId", "SystemSettings.gIot_manager_IP = "+SystemSettings.gIot_manager_IP);
					
				if(SystemSettings.gIot_manager_IP!=null&&SystemSettings.gIot_manager_IP.length()!=0){
					HttpCommunityBridge.SendHttpCommunityBridgeMsg(1000, "getPushMessageContent", "http://"+SystemSettings.gIot_manager_IP+":8008/cloud/getPushMessageContent");
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}	
	
	public void parse_UDP_IOT_Address_CmdId(String reader){
		
	}
	
	public void parse_UDP_IOTFindMyGroup_CmdId(TcpClientBridge tcpClientBridge, String reader){
		
	}	
	
	public boolean parse_HTTP_Download_ipTable_CmdId(){
		boolean result = false;
		// Each "iptable" entry is a ';'-separated record
		String  strBuf = "";
		if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xIPTABLE") == true) {
		    if(SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xIPTABLE") != 0) {
		    	try {
		    		strBuf = "";
		    		strBuf = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xIPTABLE");
			        JSONObject jsonobject = new JSONObject(strBuf);
			    	JSONArray jarray = jsonobject.getJSONArray("iptable");
			    	
			    	try {
		            	SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/IPTABLE");
	      		        try {
	      		            SystemSettings.copy("/data/data/com.drasazo.pma6000/xIPTABLE", "/data/data/com.drasazo.pma6000/IPTABLE");
	      		        }
	      		        catch(IOException ex){					            		        	
	      		        }	      		        
	      		        
	      		        strBuf = "";
	      		        strBuf = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/IPTABLE");			            		        
	      		        jsonobject = new JSONObject(strBuf);
	      		        jarray = jsonobject.getJSONArray("iptable");	      		        	      		        

		            	if(SystemSettings.sipIpTableRecords == null){
		    	    	    SystemSettings.sipIpTableRecords = new ArrayList<SipIpTableRecord>();
		    	        }
		            	else{
		    	            if(SystemSettings.sipIpTableRecords.size() != 0)
		    	            	SystemSettings.sipIpTableRecords.clear();
		            	}			    	        

		            	for (int i = 0; i < jarray.length(); i++) {
							SipIpTableRecord aSipIpTableRecord = null;
							String [] sub_s = jarray.getString(i).split(";", 10);

							aSipIpTableRecord = new SipIpTableRecord(sub_s[0], sub_s[1], SystemSettings.packTo8(sub_s[2]), sub_s[3], sub_s[4], sub_s[5]);
							SystemSettings.sipIpTableRecords.add(aSipIpTableRecord);
	    	    		}				    
		                		
	      		        result = true;
	      		        if(SystemSettings.sipIpTableRecords != null)
	      		        	Log.d("parse_HTTP_Download_ipTable_CmdId", "SystemSettings.sipIpTableRecords IP Count = "+SystemSettings.sipIpTableRecords.size());
	      		        
		            	UpdateZoneBuilding();
		            	SystemSettings.gZoneBuildingCount = GetZoneBuildingCount();
		            	
		            	Log.d("==== ipTable ====", strBuf);
		            	VDPMsg.SetCnfgJson("/",strBuf);
		    	    }
			        catch(Exception ex){
			        	Log.w("ipTable", strBuf);
			        }
		    		
		        }
			    catch(Exception ex){
		        	Log.w("ipTable", strBuf);
			    }
		    }
			
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xIPTABLE");
		}
		
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xIPTABLE");
		return result;	
	}
	
	public boolean parse_HTTP_Download_pmaTable_CmdId(){
		boolean result = false;
		// Each "pmatable" entry is a ';'-separated record
		String  strBuf = "";
		if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xPMATABLE") == true) {
			if(SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xPMATABLE") != 0) {
				try {
		    		strBuf = "";
		    		strBuf = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xPMATABLE");
			        JSONObject jsonobject = new JSONObject(strBuf);
			    	JSONArray jarray = jsonobject.getJSONArray("pmatable");

			    	try {
	            	   SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/PMATABLE");
      		            try {
      		                SystemSettings.copy("/data/data/com.drasazo.pma6000/xPMATABLE", "/data/data/com.drasazo.pma6000/PMATABLE");
      		            }
      		            catch(IOException ex){					            		        	
      		            }
      		            strBuf = "";
      		            strBuf = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/PMATABLE");
      		            jsonobject = new JSONObject(strBuf);
      		            jarray = jsonobject.getJSONArray("pmatable");

	            	    if(SystemSettings.pmaTableRecords == null){
	    	    	        SystemSettings.pmaTableRecords = new ArrayList<PmaTableRecord>();
	    	            }
	            	    else{
	    	                if(SystemSettings.pmaTableRecords.size() != 0)
	    	            	    SystemSettings.pmaTableRecords.clear();
	            	    }			    	        

	            	    for (int i = 0; i < jarray.length(); i++) {
	            		    PmaTableRecord aPmaTableRecord = null;
						    String [] sub_s = jarray.getString(i).split(";", 10);
						    aPmaTableRecord = new PmaTableRecord(sub_s[0], sub_s[1], SystemSettings.packTo8(sub_s[2]), sub_s[3], sub_s[4], sub_s[5], null);
						    SystemSettings.pmaTableRecords.add(aPmaTableRecord);
	            	    }
		                		
      		            result = true;
      		            if(SystemSettings.pmaTableRecords != null)
      		        	    Log.d("parse_HTTP_Download_pmaTable_CmdId", "SystemSettings.pmaTableRecords IP Count = "+SystemSettings.pmaTableRecords.size());
      		        
	            	    GetBroadcastAddress();
			    	}
			    	catch(Exception ex){
			    		Log.w("pmaTable", strBuf);
			    	}
			        
		        }
			    catch(Exception ex){
		        	Log.w("pmaTable", strBuf);
			    }
			}
			
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xPMATABLE");
		}
		
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xPMATABLE");
		return result;	
	}
	
	public boolean parse_HTTP_Download_currentWeatherInfo_CmdId(String reader){
		boolean result = false;
		try {
			Weather.parseJSON(reader);
			Weather.valid = true;
			result = true;
		}
		catch(JSONException ex) {
			Weather.valid = false;
		}

		return result;
	}	
	
	public boolean parse_HTTP_Download_bootStartService_CmdId(HttpDownloadBridge httpDownloadBridge){
		boolean result = false;
		Log.d("parse_HTTP_Download_bootStartService_CmdId", "parse_HTTP_Download_bootStartService_CmdId");

		if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE") == true) {
		    if(SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE") != 0) {
		    	try {
		    	    String fwlist = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
		    	    Log.d("parse_HTTP_Download_bootStartService_CmdId", "fwlist = " + fwlist);
		            SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/BOOTSTARTSERVICE");
	      		    try {
		        	    SystemSettings.copy("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE", "/data/data/com.drasazo.pma6000/BOOTSTARTSERVICE");
		    	    } catch (IOException e) {
		    		    e.printStackTrace();
		    	    }

		    	    String [] sub_s = fwlist.split(",", 20);
		    	    int size = sub_s.length;
		    	    if(size == 0)
		    	    	return result;

		    	    String swVerion = "";
		    	    if(SystemSettings.gBootVersion.length() == 0)
		    	    	swVerion = SystemSettings.swVerion;
		    	    else
		    	    	swVerion = SystemSettings.gBootVersion;
		    	    Log.d("parse_HTTP_Download_bootStartService_CmdId", "swVerion = " + swVerion);
		    	    swVerion = swVerion.toUpperCase();
		    	    swVerion = swVerion.replaceAll("V", "");
		    	    swVerion = swVerion.replaceAll("APK", "");
		    	    swVerion = swVerion.replaceAll("_", "");
		    	    swVerion = swVerion.replaceAll("-", "");
		    	    swVerion = swVerion.replaceAll(" ", "");
		    	    swVerion = swVerion.replaceAll("\\.", "");
		    	    int iBootVersion;
		    	    if(SystemSettings.gBootVersion.length() == 0)
		    	    	iBootVersion = Integer.valueOf(swVerion).intValue()-1;
		    	    else
		    	    	iBootVersion = Integer.valueOf(swVerion).intValue();

		    	    SystemSettings.swBootStartServiceUpdateVerion = "";
		    	    for(int i=0; i<size; i++){
		    	    	String temp = sub_s[i];
		    	    	Log.d("parse_HTTP_Download_bootStartService_CmdId", "temp = " + temp);
		    	    	sub_s[i] = sub_s[i].toUpperCase();
		    	    	sub_s[i] = sub_s[i].replaceAll("V2-", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("BOOTSTARTSERVICE", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("V", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("APK", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("_", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("-", "");
		    	    	sub_s[i] = sub_s[i].replaceAll(" ", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("\\.", "");
		    	    		Log.d("parse_HTTP_Download_bootStartService_CmdId", "sub_s[i] = " + sub_s[i]);
		    	    		Log.d("parse_HTTP_Download_bootStartService_CmdId", "swVerion = " + swVerion);
		    	    		if(Integer.valueOf(sub_s[i]).intValue()>iBootVersion){
		    	    		    SystemSettings.swBootStartServiceUpdateVerion = temp;
		    	    			swVerion = sub_s[i];
		    	    			iBootVersion = Integer.valueOf(swVerion).intValue();
		    	                Calendar c1 = Calendar.getInstance();
									int Hour = c1.get(Calendar.HOUR);
									c1.get(Calendar.MINUTE);
								int AMPM = c1.get(Calendar.AM_PM);   //AM:0      PM:1
								if(AMPM == 1)
									Hour = Hour+12;
		    	                if(Hour == 6){
		    	                CustomToast.showToast(fixed_context, getResourceString(R.string.SettingsActivity_Txt39), 4000);
		    	                }

		    	                result = true;
		    	    		}
		    	    }
		        }
			    catch(Exception ex){
			    	ex.printStackTrace();
			    }

		        if(result){
		    	    Log.d("parse_HTTP_Download_bootStartService_CmdId", "SystemSettings.swBootStartServiceUpdateVerion = " + SystemSettings.swBootStartServiceUpdateVerion);
		            HttpDownloadBridge.SendHttpDownloadBridgeMsg(612, "bootStartService_fwDownload", "/mnt/internal_sd/BootStartService.apk");
		        }
		    }		
		    SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
		}
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
		return result;	
	}
	
	public boolean parse_HTTP_Download_bootStartService_fwDownload_CmdId(){
		boolean result = false;
		Log.d("parse_HTTP_Download_bootStartService_fwDownload_CmdId", "parse_HTTP_Download_bootStartService_fwDownload_CmdId");

        if (SystemSettings.checkFile("/mnt/internal_sd/BootStartService.apk") == true) {
		    if(SystemSettings.getFileSize("/mnt/internal_sd/BootStartService.apk") != 0) {
		        Log.d("parse_HTTP_Download_bootStartService_fwDownload_CmdId", "auto install app = " + "/mnt/internal_sd/BootStartService.apk");
		        autoinstall_BootStartService_Apk();
		        Log.d("parse_HTTP_Download_bootStartService_fwDownload_CmdId", "SystemSettings.deleteFile(SystemSettings.CMS_BOOTSTARTSERVICE_FWDOWNLOAD_TEMP_PATH)");
		        SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
		        result = true;
		        return result;
		    }
		    SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
		}
		SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
		
		return result;	
	}
	
	
	public boolean parse_HTTP_Download_sipLib_CmdId(HttpDownloadBridge httpDownloadBridge){
		boolean result = false;
		Log.d("parse_HTTP_Download_sipLib_CmdId", "parse_HTTP_Download_sipLib_CmdId");

		if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xSIPLIB") == true) {
		    if(SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xSIPLIB") != 0) {
		    	try {
		    	    String fwlist = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xSIPLIB");
		    	    Log.d("parse_HTTP_Download_sipLib_CmdId", "fwlist = " + fwlist);
		            SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/SIPLIB");
	      		    try {
		        	    SystemSettings.copy("/data/data/com.drasazo.pma6000/xSIPLIB", "/data/data/com.drasazo.pma6000/SIPLIB");
		    	    } catch (IOException e) {
		    		    e.printStackTrace();
		    	    }

		    	    String [] sub_s = fwlist.split(",", 30);
		    	    int size = sub_s.length;
		    	    if(size == 0)
		    	    	return result;

		    	    String swVerion = "";
		    	    if(SystemSettings.gSipVersion.length() == 0)
		    	    	swVerion = SystemSettings.swVerion;
		    	    else
		    	    	swVerion = SystemSettings.gSipVersion;
		    	    Log.d("parse_HTTP_Download_sipLib_CmdId", "swVerion = " + swVerion);
		    	    swVerion = swVerion.toUpperCase();
		    	    swVerion = swVerion.replaceAll("V", "");
		    	    swVerion = swVerion.replaceAll("APK", "");
		    	    swVerion = swVerion.replaceAll("_", "");
		    	    swVerion = swVerion.replaceAll("-", "");
		    	    swVerion = swVerion.replaceAll(" ", "");
		    	    swVerion = swVerion.replaceAll("\\.", "");
		    	    int iSipVersion;
		    	    if(SystemSettings.gSipVersion.length() == 0)
		    	    	iSipVersion = Integer.valueOf(swVerion).intValue()-1;
		    	    else
		    	    	iSipVersion = Integer.valueOf(swVerion).intValue();

		    	    SystemSettings.swSipLibUpdateVerion = "";
		    	    for(int i=0; i<size; i++){
		    	    	String temp = sub_s[i];
		    	    	Log.d("parse_HTTP_Download_sipLib_CmdId", "temp = " + temp);
		    	    	sub_s[i] = sub_s[i].toUpperCase();
		    	    	sub_s[i] = sub_s[i].replaceAll("V2-", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("SIPLIB", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("V", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("APK", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("_", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("-", "");
		    	    	sub_s[i] = sub_s[i].replaceAll(" ", "");
		    	    	sub_s[i] = sub_s[i].replaceAll("\\.", "");
		    			SystemSettings.swSipLibUpdateVerion = temp;
		    	    		if(Integer.valueOf(sub_s[i]).intValue() > iSipVersion){
		    	    		    SystemSettings.swSipLibUpdateVerion = temp;
		    	    			iSipVersion = Integer.valueOf(sub_s[i]).intValue();
		    	                Calendar c1 = Calendar.getInstance();
									int Hour = c1.get(Calendar.HOUR);
									c1.get(Calendar.MINUTE);
								int AMPM = c1.get(Calendar.AM_PM);   //AM:0      PM:1
								if(AMPM == 1)
									Hour = Hour+12;
		    	                if(Hour == 6){
		    	                CustomToast.showToast(fixed_context, getResourceString(R.string.SettingsActivity_Txt39), 4000);
		    	                }

	        	                result = true;
		    	    		}
		    	    }
		    	    
		    	    // Download anyway when the SIP library is not installed yet
		    	    if(SystemSettings.swSipLibUpdateVerion.length()!=0&&SystemSettings.checkFolder("/data/data/tw.drasazo.devuser.siplib")==false){
		    	    	result = true;
		    	    }
		        }
			    catch(Exception ex){
			    	ex.printStackTrace();
			    }

		        if(result){
		    	    Log.d("parse_HTTP_Download_sipLib_CmdId", "SystemSettings.swSipLibUpdateVerion = " + SystemSettings.swSipLibUpdateVerion);
		            HttpDownloadBridge.SendHttpDownloadBridgeMsg(607, "sipLib_fwDownload", "/mnt/internal_sd/SIPLib.apk");
		        }
		    }
			
		    SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xSIPLIB");
		}
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xSIPLIB");
		return result;	
	}
	
}
