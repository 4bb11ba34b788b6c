package com.drasazo.pma6000;
import CMS.HttpDownloadBridge;
import CMS.TcpClientBridge;
import CMS.Utils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalShareFunction 
{
	public void GetBroadcastAddress()
	{
		if(SystemSettings.pmaTableRecords == null)
		{
			return;
		}
		
		for(int k = 0; k < SystemSettings.pmaTableRecords.size(); k++)
		{
			if(SystemSettings.pmaTableRecords.get(k).getIP().compareTo("0.0.0.0") == 0)
			{
				SystemSettings.pmaTableRecords.get(k).setBroadcastAddress("");			
			}
			else if(SystemSettings.pmaTableRecords.get(k).getIP().length() == 0)
			{
				SystemSettings.pmaTableRecords.get(k).setBroadcastAddress("");			
			}
			else if(SystemSettings.pmaTableRecords.get(k).getNetMask().compareTo("0.0.0.0") == 0)
			{
				SystemSettings.pmaTableRecords.get(k).setBroadcastAddress("");			
			}
			else if(SystemSettings.pmaTableRecords.get(k).getNetMask().length() == 0)
			{
				SystemSettings.pmaTableRecords.get(k).setBroadcastAddress("");			
			}
			else if((SystemSettings.pmaTableRecords.get(k).getModelID().compareTo("210") == 0 && SystemSettings.pmaTableRecords.get(k).getModelSubID().compareTo("2") == 0) ||
						   SystemSettings.pmaTableRecords.get(k).getModelID().compareTo("220") == 0 ||
						   SystemSettings.pmaTableRecords.get(k).getModelID().compareTo("230") == 0     
					)
			{			
				int[] ip = new int[4];
							  
				String ips = SystemSettings.pmaTableRecords.get(k).getIP();
				String[] ips_sub = ips.split("\\.");
				for (int i = 0; i < 4; i++ )
				{
					ip[i] = Integer.parseInt(ips_sub[i]);		
				}
				
				int ipNumber = 0;
				for (int i = 0; i < 4; i++ ) 
				{
					ipNumber += ip[i] << 24-i*8;
				}
							
				int[] nm = new int[4];
				String nms = SystemSettings.pmaTableRecords.get(k).getNetMask();
				String[] nms_sub = nms.split("\\.");
				for (int i = 0; i < 4; i++ )
				{
					nm[i] = Integer.parseInt(nms_sub[i]);		
				}
				
				int netMask = 0;
		        for (int i = 0; i < 4; i++ ) 
		        {
		        	netMask += nm[i] << 24-i*8;
		        }
		
		        int broadcast = ipNumber & netMask | ~netMask;
		
		        SystemSettings.pmaTableRecords.get(k).setBroadcastAddress(String.format("%d.%d.%d.%d",
		        					(broadcast >> 24) & 0xFF,
		        					(broadcast >> 16) & 0xFF,
		        					(broadcast >> 8) & 0xFF,
		        					broadcast & 0xFF
				));
			}
			else
			{
				SystemSettings.pmaTableRecords.get(k).setBroadcastAddress("");							
			}
		}
		
		// The device's own address needs no broadcast
		for(int k = 0; k < SystemSettings.pmaTableRecords.size(); k++)
		{
			if(SystemSettings.pmaTableRecords.get(k).getIP().compareTo(Utils.getIPAddress(true)) == 0)
			{
				SystemSettings.pmaTableRecords.get(k).setBroadcastAddress("");
				
				break;
			}
		}
		
		// Keep each broadcast address only once
	    for(int k = 0; k < SystemSettings.pmaTableRecords.size(); k++)
		{
			if(SystemSettings.pmaTableRecords.get(k).getBroadcastAddress().length() != 0)
			{
				for(int m = k+1; m < SystemSettings.pmaTableRecords.size(); m++)
				{
					if(SystemSettings.pmaTableRecords.get(m).getBroadcastAddress().compareTo(SystemSettings.pmaTableRecords.get(k).getBroadcastAddress()) == 0)
					{
						SystemSettings.pmaTableRecords.get(m).setBroadcastAddress("");
					}
				}		
			}
		}			
		
		Log.d("GetBroadcastAddress", "---------------------------------------------------");
		for(int k = 0; k < SystemSettings.pmaTableRecords.size(); k++)
		{
			if(SystemSettings.pmaTableRecords.get(k).getBroadcastAddress().length() != 0)
			{
				Log.d	("GetBroadcastAddress", SystemSettings.pmaTableRecords.get(k).getModelID() + " - " +
												SystemSettings.pmaTableRecords.get(k).getModelSubID() + " - " +
												SystemSettings.pmaTableRecords.get(k).getID() + " - " + 
												SystemSettings.pmaTableRecords.get(k).getSubID() + " - " +
												SystemSettings.pmaTableRecords.get(k).getIP() + " - " +
												SystemSettings.pmaTableRecords.get(k).getNetMask()
					 		  		);
				Log.e	("GetBroadcastAddress", "BroadcastAddress = " + SystemSettings.pmaTableRecords.get(k).getBroadcastAddress());
			}			
		}
		Log.d("GetBroadcastAddress", "---------------------------------------------------");
	}
	
	public boolean parse_UDP_CMS_Address_CmdId(String reader) 
	{
		boolean retFlag = false;
		
		try 
		{
			JSONObject jsonobject = new JSONObject(reader);
		    
			String temp = jsonobject.getString("url"); 
			String tempUrl = temp.replace("\\", "");
			
			if(temp.compareTo(SystemSettings.gCmsUrl) != 0)
			{
				retFlag = true;
				
				SystemSettings.gCmsUrl = tempUrl;
				SetParameter(SystemSettings.PARAMETER.SS_CmsUrl, SystemSettings.gCmsUrl);
			}
			
			temp = jsonobject.getString("ip"); 
			if(temp.compareTo(SystemSettings.gCmsIP) != 0)
			{
				retFlag = true;
				
				SystemSettings.gCmsIP = temp;
				SetParameter(SystemSettings.PARAMETER.SS_CmsIP, SystemSettings.gCmsIP);
			}							
		} 
		catch (JSONException e) 
		{
		}
		
		if(retFlag == true)
		{
			WriteDeviceParameter();
		}
		
		Log.d("parse_UDP_CMS_Address_CmdId", "SystemSettings.gCmsUrl = " + SystemSettings.gCmsUrl);
		Log.d("parse_UDP_CMS_Address_CmdId", "SystemSettings.gCmsIP = " + SystemSettings.gCmsIP);
		
		return retFlag;		
	}
	
	public void parse_UDP_fwUpdate_CmdId(HttpDownloadBridge httpDownloadBridge, TcpClientBridge tcpClientBridge) 
	{
		boolean retFlag = false;
		
		
		Log.e("parse_UDP_fwUpdate_CmdId", "#######################################################");
		Log.d("parse_UDP_fwUpdate_CmdId", "SystemSettings.checkFile(SystemSettings.CMS_BOOTSTARTSERVICE_TEMP_PATH) =" + SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE"));		
		Log.d("parse_UDP_fwUpdate_CmdId", "SystemSettings.checkFile(SystemSettings.CMS_BOOTSTARTSERVICE_FWDOWNLOAD_TEMP_PATH) =" + SystemSettings.checkFile("/mnt/internal_sd/BootStartService.apk"));		
		
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE") == false && 
		   SystemSettings.checkFile("/mnt/internal_sd/BootStartService.apk") == false)
		{
			Log.e("parse_UDP_fwUpdate_CmdId", "/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
			HttpDownloadBridge.SendHttpDownloadBridgeMsg(611, "bootStartService", "/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
			
			retFlag = true;
			
			try 
			{
				Thread.sleep(500);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		
		Log.d("parse_UDP_fwUpdate_CmdId", "SystemSettings.checkFile(SystemSettings.CMS_SIPLIB_TEMP_PATH) =" + SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xSIPLIB"));		
		Log.d("parse_UDP_fwUpdate_CmdId", "SystemSettings.checkFile(SystemSettings.CMS_SIPLIB_FWDOWNLOAD_TEMP_PATH) =" + SystemSettings.checkFile("/mnt/internal_sd/SIPLib.apk"));
		
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xSIPLIB") == false &&
		   SystemSettings.checkFile("/mnt/internal_sd/SIPLib.apk") == false)
		{
			Log.e("parse_UDP_fwUpdate_CmdId", "/data/data/com.drasazo.pma6000/xSIPLIB");
			HttpDownloadBridge.SendHttpDownloadBridgeMsg(606, "sipLib", "/data/data/com.drasazo.pma6000/xSIPLIB");
			
			retFlag = true;
			
			try 
			{
				Thread.sleep(500);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		
		Log.d("parse_UDP_fwUpdate_CmdId", "SystemSettings.checkFile(SystemSettings.CMS_FWLIST_TEMP_PATH) =" + SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xFWLIST"));
		Log.d("parse_UDP_fwUpdate_CmdId", "SystemSettings.checkFile(SystemSettings.CMS_FWDOWNLOAD_TEMP_PATH) =" + SystemSettings.checkFile("/mnt/internal_sd/PMA6000.apk"));
		
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xFWLIST") == false &&
		   SystemSettings.checkFile("/mnt/internal_sd/PMA6000.apk") == false)
		{
			Log.e("parse_UDP_fwUpdate_CmdId", "/data/data/com.drasazo.pma6000/xFWLIST");		
			HttpDownloadBridge.SendHttpDownloadBridgeMsg(608, "fwList", "/data/data/com.drasazo.pma6000/xFWLIST");
			
			retFlag = true;
			
			try 
			{
				Thread.sleep(500);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}	
		
		if(retFlag == true)
		{
			FwUpdateStep("", 13, tcpClientBridge);			
		}
		else
		{
			FwUpdateStep("", 14, tcpClientBridge);						
		}
		
		Log.e("parse_UDP_fwUpdate_CmdId", "###########################");
	}
	
	public void parse_UDP_fwUpdate_CmdIdX(HttpDownloadBridge httpDownloadBridge, TcpClientBridge tcpClientBridge) 
	{
		boolean FwDownload = false;

		Log.d("parse_UDP_fwUpdate_CmdIdX", "");
		
		String LocalIP = Utils.getIPAddress(true);	
		
		if(LocalIP.length() != 0)
		{
			String[] sub_s = LocalIP.split("\\.");   
	        if(sub_s.length == 4)
	        {
	        	// Delay the download by the last address byte so devices do not start at once
	        	GlobalTimerService.onTimer00Set(Integer.valueOf(sub_s[3]) * 10 * 10);
	        	
	        	LogoActivity.FwDownloadFlag = true;
	        	
	        	return;
	        }
	        else
	        {
	        	LogoActivity.FwDownloadFlag = FwDownload;
	        }
		}			
		else
		{
			LogoActivity.FwDownloadFlag = FwDownload;
		}
		
		parse_UDP_fwUpdate_CmdId(httpDownloadBridge, tcpClientBridge);						
	}
	
	public boolean parse_UDP_fwUpdatebyversion_CmdId(String reader) 
	{
		boolean retFlag = false;
		
		Log.d("parse_UDP_fwUpdatebyversion_CmdId", reader);
		
		try 
		{
			JSONObject jsonobject_Root = new JSONObject(reader);
		    
			
				String code = jsonobject_Root.getString("code");
				String subcode = jsonobject_Root.getString("subcode");
			    
				Log.d("parse_UDP_fwUpdatebyversion_CmdId", SystemSettings.swVerion);
				Log.d("parse_UDP_fwUpdatebyversion_CmdId", SystemSettings.machineTypeID + " - " + code);
				Log.d("parse_UDP_fwUpdatebyversion_CmdId", SystemSettings.machineTypeSubID + " - " + subcode);
				
				if(code.compareTo(SystemSettings.machineTypeID) == 0 &&
				   subcode.compareTo(SystemSettings.machineTypeSubID) == 0)
				{
					Log.e("parse_UDP_fwUpdatebyversion_CmdId", reader);
					
					JSONArray SWversion_jarray = jsonobject_Root.getJSONArray("SWversion");
					JSONArray HWversion_jarray = jsonobject_Root.getJSONArray("HWversion");
					
					Log.e("parse_UDP_fwUpdatebyversion_CmdId", "SystemSettings.gGetHwInfo = " + SystemSettings.gGetHwInfo.length());				
					Log.e("parse_UDP_fwUpdatebyversion_CmdId", "SWversion_jarray = " + SWversion_jarray.length());
					Log.e("parse_UDP_fwUpdatebyversion_CmdId", "HWversion_jarray = " + HWversion_jarray.length());	 
					if(SystemSettings.gGetHwInfo.length() == 0 || 
					   HWversion_jarray.length() == 0)
					{
						for(int i = 0; i < SWversion_jarray.length(); i++)
						{
							String value = SWversion_jarray.getString(i);
							
							Log.d("parse_UDP_fwUpdatebyversion_CmdId", "SWversion - " + value);
							
							if(value.compareTo(SystemSettings.swVerion) == 0)
							{
								Log.d("parse_UDP_fwUpdatebyversion_CmdId", "SWversion = " + SystemSettings.swVerion);
								Log.d("parse_UDP_fwUpdatebyversion_CmdId", "true");
								
								return true;
							}
							else
							{
								Log.e("parse_UDP_fwUpdatebyversion_CmdId", "SWversion = " + SystemSettings.swVerion);
							}
						}
					}
					else
					{
						if(SWversion_jarray.length() == 0)
						{
							for(int i = 0; i < HWversion_jarray.length(); i++)
							{
								String value = HWversion_jarray.getString(i);
								
								Log.d("parse_UDP_fwUpdatebyversion_CmdId", "HWversion - " + value);
								
								if(value.compareTo(SystemSettings.gGetHwInfo) == 0)
								{
									Log.d("parse_UDP_fwUpdatebyversion_CmdId", "true");
								
									return true;
								}
							}
						}
						else
						{
							int kk = 0;
							for( kk = 0; kk < SWversion_jarray.length(); kk++)
							{
								String value = SWversion_jarray.getString(kk);
								
								Log.e("parse_UDP_fwUpdatebyversion_CmdId", "SWversion - " + value);
								
								if(value.compareTo(SystemSettings.swVerion) == 0)
								{
									break;
								}
							}
							if(kk == SWversion_jarray.length())
							{
								Log.d("parse_UDP_fwUpdatebyversion_CmdId", "false1");
								
								return false;
							}
							
							for(int i = 0; i < HWversion_jarray.length(); i++)
							{
								String value = HWversion_jarray.getString(i);
								
								Log.e("parse_UDP_fwUpdatebyversion_CmdId", "HWversion - " + value);
								
								if(value.compareTo(SystemSettings.gGetHwInfo) == 0)
								{
									Log.d("parse_UDP_fwUpdatebyversion_CmdId", "true");
								
									return true;
								}
							}
						}
					}
				}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		Log.d("parse_UDP_fwUpdatebyversion_CmdId", "false2");
		
		return retFlag;
	}
	public boolean parse_UDP_downloadIPTablebyTarget_CmdId(String reader)
	{
		boolean retFlag = false;
		
		Log.d("parse_UDP_downloadIPTablebyTarget_CmdId", reader);
		
		try 
		{
			JSONObject jsonobject = new JSONObject(reader);
		    
			String targetID = jsonobject.getString("targetID");
			
			if(targetID.compareTo("########") == 0)
			{
				retFlag = true;
			}
			else
			{
				targetID = targetID.replaceAll("#", "");
			
			    int len = targetID.length();
								
				if(targetID.compareTo(SystemSettings.machineID.substring(0,len)) == 0)
				{
					retFlag = true;
				}
			}
			    
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return retFlag;
	}
	public boolean parse_UDP_fwUpdatebytarget_CmdId(String reader) 
	{
		boolean retFlag = false;
		
		Log.d("parse_UDP_fwUpdatebytarget_CmdId", reader);
		
		try 
		{
			JSONObject jsonobject = new JSONObject(reader);
		    
			String targetID = jsonobject.getString("targetID");
											
			if(targetID.compareTo("########") == 0)
			{
				retFlag = true;
			}
			else
			{
				targetID = targetID.replaceAll("#", "");
				
				int len = targetID.length();
											
				if(targetID.compareTo(SystemSettings.machineID.substring(0,len)) == 0)
				{
					retFlag = true;
				}
			}
				    
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return retFlag;
	}	
	
	public boolean parse_UDP_MinifwUpdatebyversion_CmdId(String reader) 
	{
		boolean retFlag = false;
		
		Log.d("parse_UDP_MinifwUpdatebyversion_CmdId", reader);
		
		try 
		{
			JSONObject jsonobject_Root = new JSONObject(reader);
		    
			String code = jsonobject_Root.getString("code");
			String subcode = jsonobject_Root.getString("subcode");
			
			if(code.compareTo(SystemSettings.machineTypeID) == 0 &&
			   subcode.compareTo(SystemSettings.machineTypeSubID) == 0)
			{
				JSONArray SWversion_jarray = jsonobject_Root.getJSONArray("SWversion");
				JSONArray HWversion_jarray = jsonobject_Root.getJSONArray("HWversion");
				 
				if(SystemSettings.gGetHwInfo.length() == 0 || 
				   HWversion_jarray.length() == 0)
				{
					for(int i = 0; i < SWversion_jarray.length(); i++)
					{
						String value = SWversion_jarray.getString(i);
						
						if(value.compareTo(SystemSettings.swVerion) == 0)
						{
							return true;
						}
					}
				}
				else
				{
					if(SWversion_jarray.length() == 0)
					{
						for(int i = 0; i < HWversion_jarray.length(); i++)
						{
							String value = HWversion_jarray.getString(i);
								
							if(value.compareTo(SystemSettings.gGetHwInfo) == 0)
							{
								return true;
							}
						}
					}
					else
					{
						int kk = 0;
						for( kk = 0; kk < SWversion_jarray.length(); kk++)
						{
							String value = SWversion_jarray.getString(kk);
							
							if(value.compareTo(SystemSettings.swVerion) == 0)
							{								
								break;
							}
						}
						if(kk == SWversion_jarray.length())
						{								
							return false;
						}
							
						for(int i = 0; i < HWversion_jarray.length(); i++)
						{
							String value = HWversion_jarray.getString(i);
							if(value.compareTo(SystemSettings.gGetHwInfo) == 0)
							{
								return true;
							}
						}
					}
				}
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return retFlag;
	}
	
	
	public void parse_UDP_MinifwUpdate_CmdId(HttpDownloadBridge httpDownloadBridge) 
	{
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE") == false && 
           SystemSettings.checkFile("/mnt/internal_sd/BootStartService.apk") == false)		
		{
			Log.e("parse_UDP_MinifwUpdate_CmdId", "/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
			HttpDownloadBridge.SendHttpDownloadBridgeMsg(617, "Mini_bootStartService", "/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
		}
		
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xSIPLIB") == false && 
		   SystemSettings.checkFile("/mnt/internal_sd/SIPLib.apk") == false)					   		
		{
			Log.e("parse_UDP_MinifwUpdate_CmdId", "/data/data/com.drasazo.pma6000/xSIPLIB");
			HttpDownloadBridge.SendHttpDownloadBridgeMsg(613, "Mini_sipLib", "/data/data/com.drasazo.pma6000/xSIPLIB");
		}
		
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xFWLIST") == false && 
		   SystemSettings.checkFile("/mnt/internal_sd/PMA6000.apk") == false)										
		{
			Log.e("parse_UDP_MinifwUpdate_CmdId", "/data/data/com.drasazo.pma6000/xFWLIST");
			HttpDownloadBridge.SendHttpDownloadBridgeMsg(615, "Mini_fwList", "/data/data/com.drasazo.pma6000/xFWLIST");
		}
	}
	
	public boolean parse_UDP_rebootbyversion_CmdId(String reader) 
	{
		boolean retFlag = false;
		
		Log.d("parse_UDP_rebootbyversion_CmdId", reader);
		
		try 
		{
			JSONObject jsonobject_Root = new JSONObject(reader);
		    
			String code = jsonobject_Root.getString("code");
			String subcode = jsonobject_Root.getString("subcode");
			
			if(code.compareTo(SystemSettings.machineTypeID) == 0 &&
			   subcode.compareTo(SystemSettings.machineTypeSubID) == 0)
			{
				JSONArray SWversion_jarray = jsonobject_Root.getJSONArray("SWversion");
				JSONArray HWversion_jarray = jsonobject_Root.getJSONArray("HWversion");
				 
				if(SystemSettings.gGetHwInfo.length() == 0 || 
				   HWversion_jarray.length() == 0)
				{
					for(int i = 0; i < SWversion_jarray.length(); i++)
					{
						String value = SWversion_jarray.getString(i);
						
						if(value.compareTo(SystemSettings.swVerion) == 0)
						{
							return true;
						}
					}
				}
				else
				{
					if(SWversion_jarray.length() == 0)
					{
						for(int i = 0; i < HWversion_jarray.length(); i++)
						{
							String value = HWversion_jarray.getString(i);
								
							if(value.compareTo(SystemSettings.gGetHwInfo) == 0)
							{
								return true;
							}
						}
					}
					else
					{
						int kk = 0;
						for( kk = 0; kk < SWversion_jarray.length(); kk++)
						{
							String value = SWversion_jarray.getString(kk);
							
							if(value.compareTo(SystemSettings.swVerion) == 0)
							{								
								break;
							}
						}
						if(kk == SWversion_jarray.length())
						{								
							return false;
						}
							
						for(int i = 0; i < HWversion_jarray.length(); i++)
						{
							String value = HWversion_jarray.getString(i);
							if(value.compareTo(SystemSettings.gGetHwInfo) == 0)
							{
								return true;
							}
						}
					}
				}
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return retFlag;
	}
}
