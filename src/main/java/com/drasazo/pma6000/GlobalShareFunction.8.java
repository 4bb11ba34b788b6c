package com.drasazo.pma6000;
import android.util.Log;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drasazo.pma6000.SystemSettings.PARAMETER;

/**
 * Imports device settings from JSON files on the external SD card into stored parameters. Each
 * Import method returns early, changing nothing, when its file is absent or zero bytes long.
 */
public class GlobalShareFunction {
	/**
	 * Each element of the "monitor" array is one record of ';'-separated fields. Its fields are
	 * written to monitor_*_ keys, numbered from 1 by array position through pad3. The result is
	 * false on every path.
	 */
	public boolean ImportMonitor(){
		boolean retFlag = false;

		String monitor = "";
		//////////////////////////////////
		if( false == SystemSettings.checkFile("/mnt/external_sd/PMA6000/MONITOR")){
			//end sd card monitor
			return retFlag;
		}else{
			if( 0 == SystemSettings.getFileSize("/mnt/external_sd/PMA6000/MONITOR") ){
				//end sd card monitor
				return retFlag;
			}
		}
			//
			// 4. using JSONObject
			try {
				{
					monitor = "";
					monitor = SystemSettings.loadJSONFromFileUTF8("/mnt/external_sd/PMA6000/MONITOR");
					JSONObject json = new JSONObject(monitor);
					//
					// 5. Get the monitor JSONArray
					JSONArray jarray = json.getJSONArray("monitor");
					String[] sub_s;
					String temp;
					// Slots are written by position and never cleared here, so a shorter file
					// leaves higher-numbered slots from an earlier import in place.
					for (int i = 0; i < jarray.length(); i++) {
						// A limit of 10 keeps trailing empty fields, so "1;2;3;4;" still gives
						// five pieces with an empty alias. A record with fewer than five pieces
						// throws below. The catch then ends the import, keeping the records
						// already written and skipping the rest.
						sub_s = jarray.getString(i).split(";", 10);
						//String monitor_modelid_
						temp = "monitor_modelid_" + SystemSettings.pad3(i+1);
						SetParameterMonitor(temp,sub_s[0]);

						//String monitor_modelsubid_
						temp = "monitor_modelsubid_" + SystemSettings.pad3(i+1);
						SetParameterMonitor(temp,sub_s[1]);

						//String monitor_callid_
						temp = "monitor_callid_" + SystemSettings.pad3(i+1);
						SetParameterMonitor(temp,sub_s[2]);

						//String monitor_callsubid_
						temp = "monitor_callsubid_" + SystemSettings.pad3(i+1);
						SetParameterMonitor(temp,sub_s[3]);

						//String monitor_aliasname_
						temp = "monitor_aliasname_" + SystemSettings.pad3(i+1);
						SetParameterMonitor(temp,sub_s[4]);
					}//for sae monitor

				}
			} catch (Exception e) {
				// Logs the raw file text. It is still empty when the load itself threw.
				Log.w("monitor",monitor);
			}//catch
		//////////////////////////////////////
		return retFlag;
	}

	/**
	 * Same record layout and failure rules as ImportMonitor, written to sysdoorphone_*_ keys. The
	 * result is false on every path.
	 */
	public boolean ImportSysdoorphone(){
		boolean retFlag = false;

		String sysdoorphone = "";
		//////////////////////////////////
		if( false == SystemSettings.checkFile("/mnt/external_sd/PMA6000/SYSDOORPHONE")){
			//end sd card sysdoorphone
			return retFlag;
		}else{
			if( 0 == SystemSettings.getFileSize("/mnt/external_sd/PMA6000/SYSDOORPHONE") ){
				//end sd card sysdoorphone
				return retFlag;
			}
		}
			//
			// 4. using JSONObject
			try {
				{
					sysdoorphone = "";
					sysdoorphone = SystemSettings.loadJSONFromFileUTF8("/mnt/external_sd/PMA6000/SYSDOORPHONE");
					JSONObject json = new JSONObject(sysdoorphone);
					//
					// 5. Get the sysdoorphone JSONArray
					JSONArray jarray = json.getJSONArray("sysdoorphone");
					String[] sub_s;
					String temp;
					for (int i = 0; i < jarray.length(); i++) {
						sub_s = jarray.getString(i).split(";", 10);
						//String sysdoorphone_modelid_
						temp = "sysdoorphone_modelid_" + SystemSettings.pad3(i+1);
						SetParameterSysDoorPhone(temp,sub_s[0]);

						//String sysdoorphone_modelsubid_
						temp = "sysdoorphone_modelsubid_" + SystemSettings.pad3(i+1);
						SetParameterSysDoorPhone(temp,sub_s[1]);

						//String sysdoorphone_callid_
						temp = "sysdoorphone_callid_" + SystemSettings.pad3(i+1);
						SetParameterSysDoorPhone(temp,sub_s[2]);

						//String sysdoorphone_callsubid_
						temp = "sysdoorphone_callsubid_" + SystemSettings.pad3(i+1);
						SetParameterSysDoorPhone(temp,sub_s[3]);

						//String sysdoorphone_aliasname_
						temp = "sysdoorphone_aliasname_" + SystemSettings.pad3(i+1);
						SetParameterSysDoorPhone(temp,sub_s[4]);
					}//for sae sysdoorphone

				}
			} catch (Exception e) {
				Log.w("sysdoorphone",sysdoorphone);
			}//catch
		//////////////////////////////////////
		return retFlag;
	}

	/**
	 * Same record layout and failure rules as ImportMonitor, written to emergency_*_ keys. The
	 * result is false on every path.
	 */
	public boolean ImportEmergency(){
		boolean retFlag = false;

		String emergency = "";
		//////////////////////////////////
		if( false == SystemSettings.checkFile("/mnt/external_sd/PMA6000/EMERGENCY")){
			//end sd card emergency
			return retFlag;
		}else{
			if( 0 == SystemSettings.getFileSize("/mnt/external_sd/PMA6000/EMERGENCY") ){
				//end sd card emergency
				return retFlag;
			}
		}
			//
			// 4. using JSONObject
			try {
				{
					emergency = "";
					emergency = SystemSettings.loadJSONFromFileUTF8("/mnt/external_sd/PMA6000/EMERGENCY");
					JSONObject json = new JSONObject(emergency);
					//
					// 5. Get the emergency JSONArray
					JSONArray jarray = json.getJSONArray("emergency");
					String[] sub_s;
					String temp;
					for (int i = 0; i < jarray.length(); i++) {
						sub_s = jarray.getString(i).split(";", 10);
						//String emergency_modelid_
						temp = "emergency_modelid_" + SystemSettings.pad3(i+1);
						SetParameterEmergency(temp,sub_s[0]);

						//String emergency_modelsubid_
						temp = "emergency_modelsubid_" + SystemSettings.pad3(i+1);
						SetParameterEmergency(temp,sub_s[1]);

						//String emergency_callid_
						temp = "emergency_callid_" + SystemSettings.pad3(i+1);
						SetParameterEmergency(temp,sub_s[2]);

						//String emergency_callsubid_
						temp = "emergency_callsubid_" + SystemSettings.pad3(i+1);
						SetParameterEmergency(temp,sub_s[3]);

						//String emergency_aliasname_
						temp = "emergency_aliasname_" + SystemSettings.pad3(i+1);
						SetParameterEmergency(temp,sub_s[4]);
					}//for sae emergency

				}
			} catch (Exception e) {
				Log.w("emergency",emergency);
			}//catch
		//////////////////////////////////////
		return retFlag;
	}

    /**
     * Same record layout and failure rules as ImportMonitor, written to ipcamlink_*_ keys,
     * followed by a refresh of the cached link count.
     */
    public boolean ImportIPCamLink(){
		boolean retFlag = false;

        String ipcamlink = "";
        //////////////////////////////////
        if ( false == SystemSettings.checkFile("/mnt/external_sd/PMA6000/IPCamLink")){
            //end sd card ipcamlink
            return retFlag;
        }else{
            if( 0 == SystemSettings.getFileSize("/mnt/external_sd/PMA6000/IPCamLink") ){
                //end sd card ipcamlink
                return retFlag;
            }
        }
        //
        // 4. using JSONObject
        try {
            {
                ipcamlink = "";
                ipcamlink = SystemSettings.loadJSONFromFileUTF8("/mnt/external_sd/PMA6000/IPCamLink");
                JSONObject json = new JSONObject(ipcamlink);
                //
                // 5. Get the ipcamlink JSONArray
                JSONArray jarray = json.getJSONArray("ipcamlink");
                String[] sub_s;
                String temp;
                for (int i = 0; i < jarray.length(); i++) {
                    sub_s = jarray.getString(i).split(";", 10);
                    //String ipcamlink_modelid_
                    temp = "ipcamlink_modelid_" + SystemSettings.pad3(i+1);
                    SetParameterIPCamLink(temp,sub_s[0]);

                    //String ipcamlink_modelsubid_
                    temp = "ipcamlink_modelsubid_" + SystemSettings.pad3(i+1);
                    SetParameterIPCamLink(temp,sub_s[1]);

                    //String ipcamlink_callid_
                    temp = "ipcamlink_callid_" + SystemSettings.pad3(i+1);
                    SetParameterIPCamLink(temp,sub_s[2]);

                    //String ipcamlink_callsubid_
                    temp = "ipcamlink_callsubid_" + SystemSettings.pad3(i+1);
                    SetParameterIPCamLink(temp,sub_s[3]);

                    //String ipcamlink_aliasname_
                    temp = "ipcamlink_aliasname_" + SystemSettings.pad3(i+1);
                    SetParameterIPCamLink(temp,sub_s[4]);
                }//for sae ipcamlink
                // Only reached when every record parsed. After a failure part-way, the cached
                // count keeps its previous value.
                SystemSettings.gIPCamLinkCount = GetIPCamLinkCount();

            }
        } catch (Exception e) {
            Log.w("ipcamlink",ipcamlink);
        }//catch
        //////////////////////////////////////
        return retFlag;
    }

	/**
	 * Set to 1 when any setting from the SYSTEM file changed, and decides whether zone/building
	 * data is rebuilt. It is an instance field, so its value outlives a call.
	 */
	int TCP_setConfig_RespId = 0;
	/**
	 * Applies the "Where" settings of the SYSTEM file. Returns true only if the rule format, the
	 * unit texts or the suffixes changed.
	 */
	public boolean ImportSystemBlock(){
		boolean retFlag = false;
		Log.d("ImportSystemBlock()", "ImportSystemBlock()");

		if( false == SystemSettings.checkFile("/mnt/external_sd/PMA6000/SYSTEM")){
			//end sd card system
			return retFlag;
		}else{
			if( 0 == SystemSettings.getFileSize("/mnt/external_sd/PMA6000/SYSTEM") ){
				//end sd card system
				return retFlag;
			}
		}
    		String value = "";
		JSONObject jsonobject_System,jsonobject_Where;
		try{
    			{
				String system = SystemSettings.loadJSONFromFileUTF8("/mnt/external_sd/PMA6000/SYSTEM") ;
				Log.d("System", system);
				JSONObject json = new JSONObject(system);
				// The change flag is reset just after this. If the file fails to parse before that
				// point, the flag left by the previous call decides the rebuild at the end.
				jsonobject_System = json.getJSONObject("System");
				////////////////////
				TCP_setConfig_RespId = 0;

				jsonobject_Where = jsonobject_System.getJSONObject("Where");
				// each entry of "Where" is optional; a missing one is skipped
				try{////////////////////////////////////////////////////////////////////Rule
					value = jsonobject_Where.getString("Rule");
					Log.d("System","[ Rule ] = "+value);
					// Any "Rule" entry, even an empty or unchanged one, forces the rule id to 7 in
					// memory and in storage.
					SystemSettings.groupRuleID = 7 ;
					SetParameter(PARAMETER.SS_GroupRule,"7");
					// An empty format is ignored, so the stored one is kept.
					if(0!=value.compareTo(SystemSettings.groupRuleFormat) && value.length()!=0){
						SetParameter(PARAMETER.SS_GroupRuleFormat,value);
						// Read back so the in-memory copy equals what was stored.
						SystemSettings.groupRuleFormat = GetParameter(PARAMETER.SS_GroupRuleFormat);
						TCP_setConfig_RespId = 1;
						retFlag = true;
					}
				}catch(JSONException e){
				}
				try{////////////////////////////////////////////////////////////////////UnitText
					boolean bhasChange = false;
					JSONArray jarray = jsonobject_Where.getJSONArray("UnitText");
					// Only the first eight entries are compared, and extra entries are ignored.
					// Stored texts beyond the array length are not compared. So a shorter array
					// whose entries all match leaves the trailing stored texts as they were.
					for (int i = 0;i < jarray.length();i++) {
						value = jarray.getString(i);
						Log.i("System","xx[ UnitText ] = "+value);
						switch (i) {
							case 0:
								if (0 != SystemSettings.fieldStr0.compareTo(value)) bhasChange = true;
								break;
							case 1:
								if (0 != SystemSettings.fieldStr1.compareTo(value)) bhasChange = true;
								break;
							case 2:
								if (0 != SystemSettings.fieldStr2.compareTo(value)) bhasChange = true;
								break;
							case 3:
								if (0 != SystemSettings.fieldStr3.compareTo(value)) bhasChange = true;
								break;
							case 4:
								if (0 != SystemSettings.fieldStr4.compareTo(value)) bhasChange = true;
								break;
							case 5:
								if (0 != SystemSettings.fieldStr5.compareTo(value)) bhasChange = true;
								break;
							case 6:
								if (0 != SystemSettings.fieldStr6.compareTo(value)) bhasChange = true;
								break;
							case 7:
								if (0 != SystemSettings.fieldStr7.compareTo(value)) bhasChange = true;
								break;
							default:
								break;
						}
					}///for
					// All eight fields are emptied first so that any field past the new array's
					// length ends empty. For example, a three-entry array leaves fields 4 to 8
					// blank.
					if(bhasChange){
						SetParameter(PARAMETER.SS_GroupRuleField1, "");
						SetParameter(PARAMETER.SS_GroupRuleField2, "");
						SetParameter(PARAMETER.SS_GroupRuleField3, "");
						SetParameter(PARAMETER.SS_GroupRuleField4, "");
						SetParameter(PARAMETER.SS_GroupRuleField5, "");
						SetParameter(PARAMETER.SS_GroupRuleField6, "");
						SetParameter(PARAMETER.SS_GroupRuleField7, "");
						SetParameter(PARAMETER.SS_GroupRuleField8, "");
						SystemSettings.fieldStr0 = "";
						SystemSettings.fieldStr1 = "";
						SystemSettings.fieldStr2 = "";
						SystemSettings.fieldStr3 = "";
						SystemSettings.fieldStr4 = "";
						SystemSettings.fieldStr5 = "";
						SystemSettings.fieldStr6 = "";
						SystemSettings.fieldStr7 = "";
						///////////////////////////////////////////////////////
						for (int i = 0;i < jarray.length();i++) {
							value = jarray.getString(i);
							Log.d("System","[ UnitText ] = "+value);
							switch (i) {
								case 0:
									SetParameter(PARAMETER.SS_GroupRuleField1, value);
									break;
								case 1:
									SetParameter(PARAMETER.SS_GroupRuleField2, value);
									break;
								case 2:
									SetParameter(PARAMETER.SS_GroupRuleField3, value);
									break;
								case 3:
									SetParameter(PARAMETER.SS_GroupRuleField4, value);
									break;
								case 4:
									SetParameter(PARAMETER.SS_GroupRuleField5, value);
									break;
								case 5:
									SetParameter(PARAMETER.SS_GroupRuleField6, value);
									break;
								case 6:
									SetParameter(PARAMETER.SS_GroupRuleField7, value);
									break;
								case 7:
									SetParameter(PARAMETER.SS_GroupRuleField8, value);
									break;

								default:
									break;
							}
						}

						retFlag = true;
						TCP_setConfig_RespId = 1;
						// Reloaded from storage so that memory mirrors the stored fields.
						SystemSettings.fieldStr0 = GetParameter(PARAMETER.SS_GroupRuleField1);
						SystemSettings.fieldStr1 = GetParameter(PARAMETER.SS_GroupRuleField2);
						SystemSettings.fieldStr2 = GetParameter(PARAMETER.SS_GroupRuleField3);
						SystemSettings.fieldStr3 = GetParameter(PARAMETER.SS_GroupRuleField4);
						SystemSettings.fieldStr4 = GetParameter(PARAMETER.SS_GroupRuleField5);
						SystemSettings.fieldStr5 = GetParameter(PARAMETER.SS_GroupRuleField6);
						SystemSettings.fieldStr6 = GetParameter(PARAMETER.SS_GroupRuleField7);
						SystemSettings.fieldStr7 = GetParameter(PARAMETER.SS_GroupRuleField8);
					}///bhasChange
				}catch(JSONException e){
				}

				try{////////////////////////////////////////////////////////////////////SuffixUnitText
					boolean bhasChange = false;
					JSONArray jarray = jsonobject_Where.getJSONArray("SuffixUnitText");
					// Same comparison rules as UnitText, made against the suffix values.
					for (int i = 0;i < jarray.length();i++) {
						value = jarray.getString(i);
						Log.i("System","xx[ SuffixUnitText ] = "+value);
						switch (i) {
							case 0:
								if (0 != SystemSettings.fieldStr0Suffix.compareTo(value)) bhasChange = true;
								break;
							case 1:
								if (0 != SystemSettings.fieldStr1Suffix.compareTo(value)) bhasChange = true;
								break;
							case 2:
								if (0 != SystemSettings.fieldStr2Suffix.compareTo(value)) bhasChange = true;
								break;
							case 3:
								if (0 != SystemSettings.fieldStr3Suffix.compareTo(value)) bhasChange = true;
								break;
							case 4:
								if (0 != SystemSettings.fieldStr4Suffix.compareTo(value)) bhasChange = true;
								break;
							case 5:
								if (0 != SystemSettings.fieldStr5Suffix.compareTo(value)) bhasChange = true;
								break;
							case 6:
								if (0 != SystemSettings.fieldStr6Suffix.compareTo(value)) bhasChange = true;
								break;
							case 7:
								if (0 != SystemSettings.fieldStr7Suffix.compareTo(value)) bhasChange = true;
								break;
							default:
								break;
						}
					}///for
					if(bhasChange){
						// Suffixes default to "1". Slots past the array's length, and empty
						// entries below, both end as "1".
						SystemSettings.fieldStr0Suffix = "1";
						SystemSettings.fieldStr1Suffix = "1";
						SystemSettings.fieldStr2Suffix = "1";
						SystemSettings.fieldStr3Suffix = "1";
						SystemSettings.fieldStr4Suffix = "1";
						SystemSettings.fieldStr5Suffix = "1";
						SystemSettings.fieldStr6Suffix = "1";
						SystemSettings.fieldStr7Suffix = "1";
						///////////////////////////////////////////////////////
						for (int i = 0;i < jarray.length();i++) {
							value = jarray.getString(i);
							Log.d("System","[ SuffixUnitText ] = "+value);
							switch (i) {
								case 0:
									SystemSettings.fieldStr0Suffix = value;
									break;
								case 1:
									SystemSettings.fieldStr1Suffix = value;
									break;
								case 2:
									SystemSettings.fieldStr2Suffix = value;
									break;
								case 3:
									SystemSettings.fieldStr3Suffix = value;
									break;
								case 4:
									SystemSettings.fieldStr4Suffix = value;
									break;
								case 5:
									SystemSettings.fieldStr5Suffix = value;
									break;
								case 6:
									SystemSettings.fieldStr6Suffix = value;
									break;
								case 7:
									SystemSettings.fieldStr7Suffix = value;
									break;
								default:
									break;
							}
						}

						///////////////////////////////////////////////////////
						if(SystemSettings.fieldStr0Suffix.length() == 0) SystemSettings.fieldStr0Suffix = "1";
						if(SystemSettings.fieldStr1Suffix.length() == 0) SystemSettings.fieldStr1Suffix = "1";
						if(SystemSettings.fieldStr2Suffix.length() == 0) SystemSettings.fieldStr2Suffix = "1";
						if(SystemSettings.fieldStr3Suffix.length() == 0) SystemSettings.fieldStr3Suffix = "1";
						if(SystemSettings.fieldStr4Suffix.length() == 0) SystemSettings.fieldStr4Suffix = "1";
						if(SystemSettings.fieldStr5Suffix.length() == 0) SystemSettings.fieldStr5Suffix = "1";
						if(SystemSettings.fieldStr6Suffix.length() == 0) SystemSettings.fieldStr6Suffix = "1";
						if(SystemSettings.fieldStr7Suffix.length() == 0) SystemSettings.fieldStr7Suffix = "1";
						retFlag = true;
						TCP_setConfig_RespId = 1;
						// Unlike the unit texts, the suffixes are set in memory first and then
						// stored.
						SetParameter(PARAMETER.SS_GroupSuffixField1, SystemSettings.fieldStr0Suffix);
						SetParameter(PARAMETER.SS_GroupSuffixField2, SystemSettings.fieldStr1Suffix);
						SetParameter(PARAMETER.SS_GroupSuffixField3, SystemSettings.fieldStr2Suffix);
						SetParameter(PARAMETER.SS_GroupSuffixField4, SystemSettings.fieldStr3Suffix);
						SetParameter(PARAMETER.SS_GroupSuffixField5, SystemSettings.fieldStr4Suffix);
						SetParameter(PARAMETER.SS_GroupSuffixField6, SystemSettings.fieldStr5Suffix);
						SetParameter(PARAMETER.SS_GroupSuffixField7, SystemSettings.fieldStr6Suffix);
						SetParameter(PARAMETER.SS_GroupSuffixField8, SystemSettings.fieldStr7Suffix);
					}///bhasChange
				}catch(JSONException e){
				}
			}// json file read succ.
		} catch(JSONException exe) {

		}
		// Zone/building data is rebuilt only after a change. The count is refreshed on every path
		// that reaches here, including after a parse failure.
		if(TCP_setConfig_RespId == 1){
			UpdateZoneBuilding();
		}
		SystemSettings.gZoneBuildingCount = GetZoneBuildingCount();
		return retFlag;
	}//ImportSystemBlock
	/**
	 * Replaces the IP table from the IPTABLE file. The result is false on every path.
	 */
	public boolean ImportIPTable(){
		boolean retFlag = false;

    		String ipTable = "";
	//////////////////////////////////
		if( false == SystemSettings.checkFile("/mnt/external_sd/PMA6000/IPTABLE")){
			//end sd card iptable
			return retFlag;
		}else{
			if( 0 == SystemSettings.getFileSize("/mnt/external_sd/PMA6000/IPTABLE")){
				//end sd card iptable
				return retFlag;
			}
		}
		//
		// 4. using JSONObject
		try {
			{
				ipTable = "";
				ipTable = SystemSettings.loadJSONFromFileUTF8("/mnt/external_sd/PMA6000/IPTABLE");
				// Receives the raw text before it is parsed, so it is passed on even when it is
				// not valid JSON.
				VDPMsg.SetCnfgJson( "/", ipTable );
				// Zone/building entries are cleared before parsing. If parsing or a record fails,
				// they stay cleared, because the rebuild below does not run.
				SetParameterZoneBuildingClear();
				SystemSettings.gZoneBuildingCount = GetZoneBuildingCount();
				JSONObject json = new JSONObject(ipTable);
				//
				// 5. Get the iptable JSONArray
				JSONArray jarray = json.getJSONArray("iptable");
				String[] sub_s;

                try {
                    // The old copy in app storage is deleted first. A failed copy is ignored, so
                    // the app may then hold no copy at all.
                    SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/IPTABLE");
                    try {
                        SystemSettings.copy("/mnt/external_sd/PMA6000/IPTABLE","/data/data/com.drasazo.pma6000/IPTABLE");
                    } catch (IOException e) {}
                    // The shared record list is emptied before reading, so it ends up holding only
                    // this file's records.
                    if(SystemSettings.sipIpTableRecords == null) {
                        SystemSettings.sipIpTableRecords = new ArrayList<SipIpTableRecord>();
                    } else if (SystemSettings.sipIpTableRecords.size() != 0) {
                        SystemSettings.sipIpTableRecords.clear();
                    }

                    for (int i = 0; i < jarray.length(); i++) {
                        // Each record needs at least six ';'-separated fields. A shorter record
                        // throws, which ends the loop with earlier records kept and skips the
                        // rebuild and recount below. The count then stays at the value computed
                        // after the clear.
                        sub_s = jarray.getString(i).split(";", 10);
                        SipIpTableRecord aSipIpTableRecord1 = new SipIpTableRecord(sub_s[0], sub_s[1], SystemSettings.packTo8(sub_s[2]), sub_s[3],sub_s[4],sub_s[5]);
                        SystemSettings.sipIpTableRecords.add(aSipIpTableRecord1);
                    }//for

                    if (SystemSettings.sipIpTableRecords != null) {
                        Log.d("parse_HTTP_Download_ipTable_CmdId", "SystemSettings.sipIpTableRecords IP Count = " + SystemSettings.sipIpTableRecords.size());
                    }
                    // Rebuilds only once the record list is complete. The count is recomputed
                    // after the rebuild.
                    UpdateZoneBuilding();
                    SystemSettings.gZoneBuildingCount = GetZoneBuildingCount();
                } catch (Exception e) {
                    Log.w("ipTable", ipTable);
                }
			}
		} catch (Exception e) {
			Log.w("ipTable",ipTable);
		}//catch

		//////////////////////////////////////
		return retFlag;
	}
}
