package com.drasazo.pma6000;

import ELVIVIO.TcpCommClientThread;
import CMS.TcpClientBridge;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONObject;

public class GlobalShareFunction {

	RfidRecordsDBHlp rfidRecordsDBHlp = null;
	TextRecordsDBHlp aTextRecordsDBHlp = null;
	ArrayList<TextRecord> aTextRecords = null;

	
	public void BootFwUpdateStep(String UpdateVersion, int Step, TcpClientBridge tcpClientBridge) {
	
		String strJSON = "";
		
		if (Step == 1) // 開始更新
			SystemSettings.BootFwUpdateStepSN = "";
		
		strJSON = "{\"Step\":\""+Step+
				"\",\"ID\":\""+SystemSettings.machineID+
				"\",\"SubID\":\""+SystemSettings.machineSubID+
				"\",\"SN\":\""+SystemSettings.BootFwUpdateStepSN+
				"\",\"SWoldVersion\":\"BootStartService_"+SystemSettings.gBootVersion+
				"\",\"SWnewVersion\":\""+UpdateVersion+"\"}";
		Log.d("### BootFwUpdateStep ###", strJSON);
		TcpClientBridge.SendTcpClientBridgeMsg(423, "FwUpdateStep", strJSON);
		
		if (Step == 1) {
			if (UpdateVersion.length()!=0) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void SipFwUpdateStep(String UpdateVersion, int Step, TcpClientBridge tcpClientBridge) {
		
		String strJSON = "";
		
		if (Step == 1) // 開始更新
			SystemSettings.SipFwUpdateStepSN = "";
		
		strJSON = "{\"Step\":\""+Step+
				"\",\"ID\":\""+SystemSettings.machineID+
				"\",\"SubID\":\""+SystemSettings.machineSubID+
				"\",\"SN\":\""+SystemSettings.SipFwUpdateStepSN+
				"\",\"SWoldVersion\":\"SIPLib_"+SystemSettings.gSipVersion+
				"\",\"SWnewVersion\":\""+UpdateVersion+"\"}";
		Log.d("### SipFwUpdateStep ###", strJSON);
		TcpClientBridge.SendTcpClientBridgeMsg(422, "FwUpdateStep", strJSON);
		
		if (Step == 1) {
			if (UpdateVersion.length()!=0) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void FwUpdateStep(String UpdateVersion, int Step, TcpClientBridge tcpClientBridge) {
	
		String strJSON = "";

		if (Step == 13 || Step == 14) {
			strJSON = "{\"Step\":\""+Step+
					"\",\"ID\":\""+SystemSettings.machineID+
					"\",\"SubID\":\""+SystemSettings.machineSubID+
					"\",\"SN\":\"\""+
					",\"SWoldVersion\":\"PMA6000_"+SystemSettings.swVerion+
					"\",\"SWnewVersion\":\""+UpdateVersion+"\"}";
		}
		else {
			if (Step == 1) {// 開始更新
				SystemSettings.FwUpdateStepSN = "";	
				strJSON = "{\"Step\":\""+Step+
						"\",\"ID\":\""+SystemSettings.machineID+
						"\",\"SubID\":\""+SystemSettings.machineSubID+
						"\",\"SN\":\""+SystemSettings.FwUpdateStepSN+
						"\",\"SWoldVersion\":\"PMA6000_"+SystemSettings.swVerion+
						"\",\"SWnewVersion\":\""+UpdateVersion+"\"}";
				
			}
			else {
				strJSON = "{\"Step\":\""+Step+
						"\",\"ID\":\""+SystemSettings.machineID+
						"\",\"SubID\":\""+SystemSettings.machineSubID+
						"\",\"SN\":\""+SystemSettings.FwUpdateStepSN+
						"\",\"SWoldVersion\":\"PMA6000_"+SystemSettings.swVerion+
						"\",\"SWnewVersion\":\""+UpdateVersion+"\"}";
			}
		}
		Log.d("### FwUpdateStep ###", strJSON);
		TcpClientBridge.SendTcpClientBridgeMsg(421, "FwUpdateStep", strJSON);
		
		if (Step == 1) {
			if (UpdateVersion.length()!=0) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public boolean parse_TCP_FwUpdateStep_CmdId(String reader) {
		
		boolean retFlag = false;
	    try {
	    	JSONObject jsonobject = new JSONObject(reader);
	    	@SuppressWarnings("unused")
			String ID = jsonobject.getString("ID");
	    	@SuppressWarnings("unused")
			String SubID = jsonobject.getString("SubID");
	    	SystemSettings.FwUpdateStepSN = jsonobject.getString("SN");
		    Log.e("parse_TCP_FwUpdateStep_CmdId", "FwUpdateStepSN = "+SystemSettings.FwUpdateStepSN);
			retFlag = true;
	    } catch (Exception e) {
		   e.printStackTrace();
	    }
		   
	    return retFlag;
	} 
	
	public boolean parse_TCP_SipFwUpdateStep_CmdId(String reader) {
		
		boolean retFlag = false;
	    try {
	    	JSONObject jsonobject = new JSONObject(reader);
	    	@SuppressWarnings("unused")
			String ID = jsonobject.getString("ID");
	    	@SuppressWarnings("unused")
			String SubID = jsonobject.getString("SubID");
	    	SystemSettings.SipFwUpdateStepSN = jsonobject.getString("SN");
		    Log.e("parse_TCP_SipFwUpdateStep_CmdId", "SipFwUpdateStepSN = "+SystemSettings.SipFwUpdateStepSN);
			retFlag = true;
	    } catch (Exception e) {
		   e.printStackTrace();
	    }
		   
	    return retFlag;
	} 
	
	public boolean parse_TCP_BootFwUpdateStep_CmdId(String reader) {
		
		boolean retFlag = false;
	    try {
	    	JSONObject jsonobject = new JSONObject(reader);
	    	@SuppressWarnings("unused")
			String ID = jsonobject.getString("ID");
	    	@SuppressWarnings("unused")
			String SubID = jsonobject.getString("SubID");
	    	SystemSettings.BootFwUpdateStepSN = jsonobject.getString("SN");
		    Log.e("parse_TCP_BootFwUpdateStep_CmdId", "BootFwUpdateStepSN = "+SystemSettings.BootFwUpdateStepSN);
			retFlag = true;
	    } catch (Exception e) {
		   e.printStackTrace();
	    }
		   
	    return retFlag;
	} 
	
	public void autoinstall_BootStartService_Apk() {

	    String cmd_install = "pm install -r ";

	    String cmd = cmd_install+"/mnt/internal_sd/BootStartService.apk";
	    Log.i("autoinstall_BootStartService_Apk", cmd);

        int ret = excuteSuCMD(cmd);
        Log.i("autoinstall_BootStartService_Apk","Return Value = " + ret);
	}

	public void autoinstall_SIPLib_Apk() {

	    String cmd_install = "pm install -r ";

	    String cmd = cmd_install+"/mnt/internal_sd/SIPLib.apk";
	    Log.i("autoinstall_SIPLib_Apk", cmd);

        int ret = excuteSuCMD(cmd);
        Log.i("autoinstall_SIPLib_Apk","Return Value = " + ret);
	}

	public void autoinstall_PMA6000_Apk() {

	    String cmd_install = "pm install -r ";

	    String cmd = cmd_install+"/mnt/internal_sd/PMA6000.apk";
	    Log.i("autoinstall_PMA6000_Apk", cmd);

        int ret = excuteSuCMD(cmd);
        Log.i("autoinstall_PMA6000_Apk","Return Value = " + ret);
	}

	// Runs the command in a root shell, logs its output and returns its exit code (-1 on error).
	public int excuteSuCMD(String cmd) {
		
		try {
        	Process process = Runtime.getRuntime().exec("su");
        	DataOutputStream dos =
        			new DataOutputStream(process.getOutputStream());
        	dos.writeBytes(cmd + "\n");
        	dos.flush();        	
        	dos.writeBytes("exit\n");
        	dos.flush();

        	Log.i("excuteSuCMD", "Step 1");

        	InputStream stderr = process.getErrorStream();
        	InputStreamReader esr = new InputStreamReader(stderr);
        	BufferedReader ebr = new BufferedReader(esr);

            Log.i("excuteSuCMD", "-------------");
        	while ((cmd = ebr.readLine()) != null) {
           Log.i("excuteSuCMD", cmd);
        	}
            Log.i("excuteSuCMD", "-------------");

            InputStream stdout = process.getInputStream();
        	InputStreamReader osr = new InputStreamReader(stdout);
        	BufferedReader obr = new BufferedReader(osr);
            Log.i("excuteSuCMD", "<output>");
        	while ((cmd = obr.readLine()) != null) {
           Log.i("excuteSuCMD", cmd);
        	}
            Log.i("excuteSuCMD", "</output>");
        	
            process.waitFor();
        	int result = process.exitValue();
        	return Integer.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
	}
	
	public void parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId(String reader) {
			
		Log.d("parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId", "######");
				
		try {
			JSONObject jsonobject = new JSONObject(reader);
			String IP = jsonobject.getString("IP");
			String ID = jsonobject.getString("ID");
					
			Log.d("parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId", "IP = "+IP);
			Log.d("parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId", "ID = "+ID);
			if (aTextRecordsDBHlp == null || aTextRecords == null) {
				Log.d("parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId", "###### NO1");
				return;
			}
			
			for (int i=0; i<aTextRecords.size(); i++) {
				if (aTextRecords.get(i).getType()==1) {
					if (ID.compareTo(aTextRecords.get(i).getID()) == 0) {
						if (aTextRecords.get(i).getText().contains(getResourceString(R.string.TEXT_Txt110))) {
							new TcpCommClientThread(null, 412, IP, "ackMailPackageInfo", "\"YES\"");
							Log.d("parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId", "###### YES 1");
							return;
						}
						if (aTextRecords.get(i).getText().contains(getResourceString(R.string.TEXT_Txt112))) {
							new TcpCommClientThread(null, 412, IP, "ackMailPackageInfo", "\"YES\"");
							Log.d("parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId", "###### YES 2");
							return;
						}
						if (aTextRecords.get(i).getText().contains(getResourceString(R.string.TEXT_Txt113))) {
							new TcpCommClientThread(null, 412, IP, "ackMailPackageInfo", "\"YES\"");
							Log.d("parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId", "###### YES 3");
							return;
						}
						if (aTextRecords.get(i).getText().contains(getResourceString(R.string.TEXT_Txt114))) {
							new TcpCommClientThread(null, 412, IP, "ackMailPackageInfo", "\"YES\"");
							Log.d("parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId", "###### YES 4");
							return;
						}
						if (aTextRecords.get(i).getText().contains(getResourceString(R.string.TEXT_Txt111))) {
							Log.d("parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId", "###### NO2");
							return;
						}
					}
					
				}
			}
		}
	    catch (Exception e) {
		}
		Log.d("parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId", "###### NO3");
	}
	
	public boolean parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId(String reader) {
		
		Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", reader);
		
		Date today = new Date();
		long todayLong = today.getTime();
		String DateTime = String.format("%d", todayLong);
		
		boolean retFlag = false;
	    try {
	    	JSONObject jsonobject = new JSONObject(reader);
	    	String ModelID = jsonobject.getString("ModelID");
	    	String ModelSubID = jsonobject.getString("ModelSubID");
	    	String ID = jsonobject.getString("ID");
	    	String SubID = jsonobject.getString("SubID");
	    	String CardType = jsonobject.getString("CardType");
	    	String CardTypeID = jsonobject.getString("CardTypeID");
	    	String CardID = jsonobject.getString("CardID");
	    	String CardSeq = jsonobject.getString("CardSeq");
	    	String CardNoResult = jsonobject.getString("CardNoResult");
	    	
	    	Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "ModelID = "+ModelID);
	    	Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "ModelSubID = "+ModelSubID);
	    	Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "ID = "+ID);
	    	Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "SubID = "+SubID);
	    	Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "CardType = "+CardType);
	    	Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "CardTypeID = "+CardTypeID);
	    	Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "CardID = "+CardID);
	    	Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "CardSeq = "+CardSeq);
	    	Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "CardNoResult = "+CardNoResult);
	    	
	    	if (Integer.valueOf(ModelID) == 220) {
	    		String Name = getResourceString(R.string.MainCallInType1);
	    		
    			Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "111");
	    	   	int callerIndex;
		    	for (callerIndex=0; callerIndex<SystemSettings.sysdoorphoneAllRecords.size(); callerIndex++) {
		    		String aModelID = SystemSettings.sysdoorphoneAllRecords.get(callerIndex).getModelID();
			    	String aID = SystemSettings.sysdoorphoneAllRecords.get(callerIndex).getID();
			    	int aSubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(callerIndex).getSubID());
			    	if (Integer.valueOf(aModelID) == 220 && aID.compareTo(ID)==0 && aSubID==Integer.valueOf(SubID)) {
			    		Name = SystemSettings.sysdoorphoneAllRecords.get(callerIndex).getName();
			    		if (Name.length()==0 || (Name.compareTo("empty")==0))
				    		Name = getResourceString(R.string.MainCallInType1);
			    		break;
			    	}
		    	}
    			Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "222");
		    	if (callerIndex == SystemSettings.sysdoorphoneAllRecords.size()) {
		    		Name = getResourceString(R.string.MainCallInType1);
		    	}
		    	
		    	if (SystemSettings.gRecordHouseholerRfid == 0 && Integer.valueOf(CardType) != 0) {
			    	RfidRecordsDB_DeleteOldestRecord();
			    	RfidRecord rfidRecord = new RfidRecord(DateTime, Name, ModelID, ModelSubID, ID, SubID, CardType, 
			    			CardTypeID, CardID, CardSeq, CardNoResult);
		    	
		    		rfidRecordsDBHlp.insertDB(rfidRecord);
		    		RfidRecordsDB_OnRefresh();
            		Effects.getInstance().playAlarmSound(1);
		    		retFlag = true;
	    			Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "333");
		    	}
		    	else if (SystemSettings.gRecordHouseholerRfid == 1) {
		    		RfidRecordsDB_DeleteOldestRecord();
			    	RfidRecord rfidRecord = new RfidRecord(DateTime, Name, ModelID, ModelSubID, ID, SubID, CardType, 
			    			CardTypeID, CardID, CardSeq, CardNoResult);
		    	
		    		rfidRecordsDBHlp.insertDB(rfidRecord);
		    		RfidRecordsDB_OnRefresh();
            		Effects.getInstance().playAlarmSound(1);
		    		retFlag = true;
	    			Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "444");
		    	}
		    	else 
		    		retFlag = false;
	    	}
	    	else if (Integer.valueOf(ModelID) == 260) {
	    		String Name = getResourceString(R.string.MainCallInType4);
	    		
    			Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "555");
	    	   	int callerIndex;
		    	for (callerIndex=0; callerIndex<SystemSettings.sysdoorphoneAllRecords.size(); callerIndex++) {
		    		String aModelID = SystemSettings.sysdoorphoneAllRecords.get(callerIndex).getModelID();
			    	String aID = SystemSettings.sysdoorphoneAllRecords.get(callerIndex).getID();
			    	int aSubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(callerIndex).getSubID());
			    	if (Integer.valueOf(aModelID) == 260 && aID.compareTo(ID)==0 && aSubID==Integer.valueOf(SubID)) {
			    		Name = SystemSettings.sysdoorphoneAllRecords.get(callerIndex).getName();
			    		if (Name.length()==0 || (Name.compareTo("empty")==0))
				    		Name = getResourceString(R.string.MainCallInType4);
			    		break;
			    	}
		    	}
    			Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "666");
		    	if (callerIndex == SystemSettings.sysdoorphoneAllRecords.size()) {
		    		Name = getResourceString(R.string.MainCallInType4);
		    	}
		    	
		    	if (SystemSettings.gRecordHouseholerRfid == 0 && Integer.valueOf(CardType) != 0) {
			    	RfidRecordsDB_DeleteOldestRecord();
			    	RfidRecord rfidRecord = new RfidRecord(DateTime, Name, ModelID, ModelSubID, ID, SubID, CardType, 
			    			CardTypeID, CardID, CardSeq, CardNoResult);
		    	
		    		rfidRecordsDBHlp.insertDB(rfidRecord);
		    		RfidRecordsDB_OnRefresh();
            		Effects.getInstance().playAlarmSound(1);
		    		retFlag = true;
	    			Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "777");
		    	}
		    	else if (SystemSettings.gRecordHouseholerRfid == 1) {
		    		RfidRecordsDB_DeleteOldestRecord();
			    	RfidRecord rfidRecord = new RfidRecord(DateTime, Name, ModelID, ModelSubID, ID, SubID, CardType, 
			    			CardTypeID, CardID, CardSeq, CardNoResult);
		    	
		    		rfidRecordsDBHlp.insertDB(rfidRecord);
		    		RfidRecordsDB_OnRefresh();
            		Effects.getInstance().playAlarmSound(1);
		    		retFlag = true;
	    			Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "888");
		    	}
		    	else 
		    		retFlag = false;
	    	}
	    	else if (Integer.valueOf(ModelID) == 281 && Integer.valueOf(ModelSubID) == 1) {
	    		String Name = getResourceString(R.string.MainCallInType102);
	    		if (SystemSettings.gRecordHouseholerRfid == 0 && Integer.valueOf(CardType) != 0) {
			    	RfidRecordsDB_DeleteOldestRecord();
			    	RfidRecord rfidRecord = new RfidRecord(DateTime, Name, ModelID, ModelSubID, ID, SubID, CardType, 
			    			CardTypeID, CardID, CardSeq, CardNoResult);
		    	
		    		rfidRecordsDBHlp.insertDB(rfidRecord);
		    		RfidRecordsDB_OnRefresh();
            		Effects.getInstance().playAlarmSound(1);
		    		retFlag = true;
	    			Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "777");
		    	}
		    	else if (SystemSettings.gRecordHouseholerRfid == 1) {
		    		RfidRecordsDB_DeleteOldestRecord();
			    	RfidRecord rfidRecord = new RfidRecord(DateTime, Name, ModelID, ModelSubID, ID, SubID, CardType, 
			    			CardTypeID, CardID, CardSeq, CardNoResult);
		    	
		    		rfidRecordsDBHlp.insertDB(rfidRecord);
		    		RfidRecordsDB_OnRefresh();
            		Effects.getInstance().playAlarmSound(1);
		    		retFlag = true;
	    			Log.d("parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId", "888");
		    	}
	    	}
	    	
	    } catch (Exception e) {
		   e.printStackTrace();
	    }
		   
	    return retFlag;
	}

}
