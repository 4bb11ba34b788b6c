package com.drasazo.pma6000;

import CMS.HttpDownloadBridge;
import CMS.TcpClientThread;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class LogoActivity extends Activity implements TextToSpeech.OnInitListener {

    static boolean FwDownloadFlag=false;
    
    private	GlobalShareFunction gsf = new GlobalShareFunction();
    
    private int mTypeOfNotice = 0;
    
	private class GlobalTimer00ReceiverEvent extends BroadcastReceiver {
	      @Override
	      public void onReceive(Context context, Intent intent) {
	    	  
	  		if (mTypeOfNotice == 0) {
	    	  
		    	  Calendar cal = Calendar.getInstance();  
		    	  
		    	  int Hour = cal.get(Calendar.HOUR);
		    	  int Min = cal.get(Calendar.MINUTE);
		    	  
		    	  if (cal.get(Calendar.AM_PM) != 0) Hour = Hour + 12;
		    	  
		    	  if ((SystemSettings.gAutomaticTime == 1) &&
		    			  ((Min == 0)||(Min == 20)||(Min == 40))) {
		    		  
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "-------------------------------------");
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetYear = " + cal.get(Calendar.YEAR));
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetMonth = " + cal.get(Calendar.MONTH));
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetDay = " + cal.get(Calendar.DAY_OF_MONTH));
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetHour = " + cal.get(Calendar.HOUR_OF_DAY));
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetMin = " + cal.get(Calendar.MINUTE));
		    		  Log.d("parse_UDP_CMS_Time_CmdId", "GetMin = " + cal.get(Calendar.SECOND));
		    		  
		    		  String SysDateTime = SystemSettings.pad4(cal.get(Calendar.YEAR)) + "/" + SystemSettings.pad2(cal.get(Calendar.MONTH)+1) + "/" + SystemSettings.pad2(cal.get(Calendar.DAY_OF_MONTH)) + " " + 
		    		                 SystemSettings.pad2(cal.get(Calendar.HOUR_OF_DAY)) + ":" + SystemSettings.pad2(cal.get(Calendar.MINUTE)) + ":" + SystemSettings.pad2(cal.get(Calendar.SECOND));
		    		  
		    		  
		    		  for(int index4=0;index4<SystemSettings.pmaTableRecords.size();index4++) {
			    		  if ((SystemSettings.pmaTableRecords.get(index4).getBroadcastAddress() != null) && 
			    				  (SystemSettings.pmaTableRecords.get(index4).getBroadcastAddress().length() != 0)) {
			    			    
			    			    String data = "{"+
			    			                  "\"broadcastAddress\":\""+SystemSettings.pmaTableRecords.get(index4).getBroadcastAddress()+"\","+
			    					          "\"content\":{"+
			    			                    "\"action\":\"" + "CMS-Time" + "\","+
			    					            "\"serial\":\"" + SystemSettings.gSerial + "\","+
			    					            "\"data\":\"" + SysDateTime + "\""+
			    			                  "}"+
			    			                  "}";
			    			    
	                            Log.d( "GetBroadcastAddress", SystemSettings.pmaTableRecords.get(index4).getModelID()+" - "+
	                                                          SystemSettings.pmaTableRecords.get(index4).getModelSubID()+" - "+
	                                                          SystemSettings.pmaTableRecords.get(index4).getID()+" - "+
	                                                          SystemSettings.pmaTableRecords.get(index4).getSubID()+" - "+
	                            		                      SystemSettings.pmaTableRecords.get(index4).getIP()+" - "+
	                            		                      SystemSettings.pmaTableRecords.get(index4).getNetMask());
	                            Log.e("onAction8210()", "data = " + data);
		    					
			    			    SystemSettings.gSerial++;
		    					new TcpClientThread(SystemSettings.pmaTableRecords.get(index4).getIP(),432,"broadcastProxy",data);
			      		  }
		    		  }
		    	  }
		    	  
		    	  
		    	  if (((Hour==0)&&(Min==1))||((Hour==12)&&(Min==1))) {
		   
			               if (SystemSettings.g_NoCMS==true || SystemSettings.g_IsKingManager==true) {
		                	   
		                   } else {
		           	   
  				       }
	           	        
			               GlobalTimerService.onTimer00Set(700);
			             
				  } else {
			             if (FwDownloadFlag == true) {
			            	 
			            	    FwDownloadFlag = false;
			            	 
	                            getGSF().parse_UDP_fwUpdate_CmdId(getHttpDownloadBridge(), getTcpClientBridge());
	                            
	                            GlobalTimerService.onTimer00Set(300);
			             } else {
			            	 
	                            if ((Hour==6)&&(Min==1)) {
	                            	
	                            	//sipLib not installed: remove the old apk and download it again
	                            	if (SystemSettings.checkFolder("/data/data/tw.drasazo.peter.siplib") == false) {
	                            		SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
	                            		getHttpDownloadBridge().SendHttpDownloadBridgeMsg(606, "sipLib", "/data/data/com.drasazo.pma6000/xSIPLIB");
	                            	}
                                  	
	                          	  try {
	                          		  SystemSettings.gTouchEffect = Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_TouchEffect));
	                          	  } catch (Exception err) {
	                          		  gsf.SetParameter(SystemSettings.PARAMETER.SS_TouchEffect, "1");
	                          		  SystemSettings.gTouchEffect = 1;
	                          		  GlobalTimerService.onTimer00Set(700);
	                          		  return;
	                              }
	                          	    
	                          	    if (SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS") == false) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS");
	                          	    
	                          	    //Back up IPTABLE
	                          	    if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE")) {
	                          	    	  try {
	                          	    		  SystemSettings.deleteFile("/mnt/internal_sd/PMA6000_SYS/IPTABLE");
				    		    	    	  SystemSettings.copy("/data/data/com.drasazo.pma6000/IPTABLE", "/mnt/internal_sd/PMA6000_SYS/IPTABLE");
				    		    	    } catch(IOException e1) {
				    		    	    	      e1.printStackTrace();
				    		    	    }
	                          	    }
	                          	    
	                                SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000_SYS/shared_prefs");
	                                SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000_SYS/asset");
	                                SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000_SYS/databases"); 
	                                
	                          	   
	                          	   
	                          	   File Subfolder[] = null;
	          		    	    	  if (SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/shared_prefs") == false) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS/shared_prefs");
	          		    	    	  if (SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/asset") == false) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS/asset");
	          		    	    	  if (SystemSettings.checkFolder("/mnt/internal_sd/PMA6000_SYS/databases") == false) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000_SYS/databases");
	          		    	    	  
	          		    	    	  //copy the shared_prefs folder
	          		    	    	  File SourceFile11 = new File("/data/data/com.drasazo.pma6000/shared_prefs");
	          		    	    	  
	          		    	    	  try {
		          		    	           //Get the file list
	          		    	    		   Subfolder = SourceFile11.listFiles();
	          		    	    		   
			          		    	       for (int i = 0; i < Subfolder.length; i++) {
			          		    	    	   
			    		    	                  Log.d("parse_HTTP_Download_fwDownload_CmdId", SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	    	  
					          		    	  SystemSettings.copy(Subfolder[i].toString(), "/mnt/internal_sd/PMA6000_SYS/shared_prefs/"+SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	                  
				    		    	      }
			          		    	  } catch (Exception err) {
		          		    	    	  err.printStackTrace();
		          		    	      }
		          		    	    	  
	          		    	    	  
	          		    	    	  //copy the asset folder
	          		    	    	  File SourceFile12 = new File("/data/data/com.drasazo.pma6000/asset");
	          		    	    	  
	          		    	    	  try {
		          		    	           //Get the file list
	          		    	    		   Subfolder = SourceFile12.listFiles();
	          		    	    		   
			          		    	       for (int i = 0; i < Subfolder.length; i++) {
			          		    	    	   
			    		    	                  Log.d("parse_HTTP_Download_fwDownload_CmdId", SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	    	  
					          		    	  SystemSettings.copy(Subfolder[i].toString(), "/mnt/internal_sd/PMA6000_SYS/asset/"+SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	                  
				    		    	      }
			          		    	  } catch (Exception err) {
		          		    	    	  err.printStackTrace();
		          		    	      }
		          		    	    	  
		          		    	      //copy the databases folder
	          		    	    	  File SourceFile13 = new File("/data/data/com.drasazo.pma6000/databases");
	          		    	    	  
	          		    	    	  try {
		          		    	           //Get the file list
	          		    	    		   Subfolder = SourceFile13.listFiles();
	          		    	    		   
			          		    	       for (int i = 0; i < Subfolder.length; i++) {
			          		    	    	   
			    		    	                  Log.d("parse_HTTP_Download_fwDownload_CmdId", SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	    	  
					          		    	  SystemSettings.copy(Subfolder[i].toString(), "/mnt/internal_sd/PMA6000_SYS/databases/"+SystemSettings.extractFileNameFromString(Subfolder[i].toString()));
			          		    	                  
				    		    	      }
			          		    	  } catch (Exception err) {
		          		    	    	  err.printStackTrace();
		          		    	      }
	          		    	    	  
	                          	   GlobalTimerService.onTimer00Set(700);
	                          	 
	                            } else {
	                   			GlobalTimerService.onTimer00Set(300);
	                            }
			             }
			      }
	  		} else {
	  			GlobalTimerService.onTimer00Set(300);
	  		}
          }
    }
	
	 private class EscapeReceiver extends BroadcastReceiver {
         @Override
         public void onReceive(Context context, Intent intent) {
            
             LogoActivity_EVENT_PROC(intent,null);
         }
     }
    
	/**
	 * Appends the system, voip, syslog and sip server settings to pdvp2prtp.ini.
	 */
	public void WriteSipServerInfo () {
		    
		    FileWriter mFileWriter = null;
			BufferedWriter mbufWriter = null;
			
			try {
				    File file = new File("/mnt/internal_sd/pdvp2prtp.ini");
				    if(!file.exists())
				    	file.createNewFile();
				    mFileWriter = new FileWriter(file,true);
					mbufWriter = new BufferedWriter(mFileWriter);
					
					mbufWriter.write("\r\n[System]\r\n");
					mbufWriter.write("CAP="+SystemSettings.System_CAP+"\r\n");
					
					mbufWriter.write("\r\n[Voip]\r\n");
					mbufWriter.write("FromPhoneVolume=128\r\n");
					mbufWriter.write("FromDeviceVolume=768\r\n");
					mbufWriter.write("iosFromPhoneVolume=256\r\n");
					mbufWriter.write("iosFromDeviceVolume=512\r\n");
					
					mbufWriter.write("\r\n[Syslog]\r\n");
					mbufWriter.write("SyslogServer="+SystemSettings.Syslog_SyslogServer+"\r\n");
					
					mbufWriter.write("\r\n[SipServer]\r\n");
					mbufWriter.write("Ip1="+SystemSettings.SipServer_Ip1+"\r\n");
					mbufWriter.write("Ip2="+SystemSettings.SipServer_Ip2+"\r\n");
					mbufWriter.write("Port="+SystemSettings.SipServer_Port+"\r\n");
					mbufWriter.write("Account="+SystemSettings.SipServer_Account+"\r\n");
					mbufWriter.write("Password="+SystemSettings.SipServer_Password+"\r\n");
					mbufWriter.write("Vendor="+SystemSettings.SipServer_Vendor+"\r\n");
					mbufWriter.write("Location="+SystemSettings.SipServer_Location+"\r\n");
					mbufWriter.write("Prefix="+SystemSettings.SipServer_Prefix+"\r\n");
					
					mbufWriter.write("\r\n");
					mbufWriter.close();
					
			} catch (IOException e) {
				    e.printStackTrace();
			} finally {
				    try{
				    	if(mbufWriter != null)
				    		mbufWriter.close();
				    	if(mFileWriter != null)
				    		mFileWriter.close();
				    }catch(IOException e2){
				    	e2.printStackTrace();
				    }
		    }
}
    
    public class BootReceiver extends BroadcastReceiver{
    	    @Override
    	    public void onReceive(Context context, Intent intent) {
    	    	
                Bundle extras = intent.getExtras();
                SystemSettings.gBootVersion = extras.getString("BootVersion");
    	    }
    }
    
    private class GlobalTimer01ReceiverEvent extends BroadcastReceiver {
    	    @Override
    	    public void onReceive(Context context, Intent intent) {
    	    }
    }
    
}
