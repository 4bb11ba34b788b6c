package com.drasazo.pma6000;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;
import com.drasazo.pma6000.SystemSettings.PARAMETER;
import android.net.Uri;
import CMS.HttpDownloadBridge;
import CMS.TcpClientBridge;
import CMS.Utils;
import tw.drasazo.peter.Comm.CommLinkPrs;
import java.util.Iterator;
import CMS.HttpCommunityBridge;
import java.util.Calendar;
import java.io.File;
import tw.drasazo.peter.Security.SecurityPrs;
import ELVIVIO.TcpCommClientThread;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import tw.drasazo.peter.Ehome.EhomePrs;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.SimpleDateFormat;

public class GlobalShareFunction
{
	private final static boolean 	DEBUG = false;

	/**
	 * Static, so every instance shares the context passed in last.
	 *
	 * Shared by every instance. All helpers are constructed with this context.
	 *
	 * Every preference file and record database helper in this class is opened through this one
	 * static context.
	 *
	 * Shared by every instance; it must be set before the first GetParameter call, because each
	 * one opens its preferences file through it.
	 *
	 * Every resource, preference and MediaPlayer call goes through this context, so it must be
	 * non-null before any of these methods run.
	 *
	 * Used only to fetch localized default names for blank contacts. It must be set before such a
	 * contact arrives; otherwise getResources fails, and the method ends at the outer handler
	 * after the list was cleared.
	 */
	private static Context fixed_context = null;
	GlobalShareFunction()
	{
	}
	public static void SetGlobalShareFunctionContext(Context context)
	{
		fixed_context = context;
	}
	
	
    public static final String ECHO_SOUND = "/data/data/com.drasazo.pma6000/asset/Ringing.mp3";
    public static final String SOUND_ALARM = "/data/data/com.drasazo.pma6000/asset/giga_effect_0110_1.mp3";	//alarm
    public static final String SOUND_1 = "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3";
    public static final String SOUND_2 = "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3";
    public static final String SOUND_3 = "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3";
    public static final String SOUND_4 = "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3";
    public static final String SOUND_5 = "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3";
    public static final String SOUND_6 = "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3";
    public static final String SOUND_7 = "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3";
    public static final String SOUND_8 = "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3";
    public static final String SOUND_9 = "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3";
    public static final String SOUND_10 = "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3";
  /**
   * There is one shared player per sound kind. Starting a sound of a kind replaces the earlier
   * sound of that kind, while other kinds keep playing.
   */
  static MediaPlayer mpSoundAlarm = null;
    static MediaPlayer mpSoundBell = null;
    static MediaPlayer mpSoundSettings = null;

    private SharedPreferences	settingsPrefs = null;
    private SharedPreferences	zoneBuildingPrefs = null;
    private SharedPreferences	sysDoorPhoneAllPrefs = null;
	/**
	 * Each field caches one preferences file, opened on first use by its getter and reused
	 * afterwards.
	 */
	private SharedPreferences emergencyPrefs = null;
    private SharedPreferences	managerPrefs = null;
    private SharedPreferences	sysDoorPhonePrefs = null;
    private SharedPreferences	monitorPrefs = null;
    private SharedPreferences	ipCamLinkPrefs = null;
    private SharedPreferences	cityNamePrefs = null;

	SharedPreferences.Editor	zoneBuildingEditor = null;

    /**
     * Starts null and is not assigned here. It must be set before an event reaches a recording
     * branch, or insertDB throws and the event returns false.
     *
     * A helper is null while paused and a list is null until loaded; every method checks these
     * before use.
     */
    AlarmRecordsDBHlp alarmRecordsDBHlp = null;
    ArrayList<AlarmRecord> 				alarmRecords 			= null;

    RfidRecordsDBHlp					rfidRecordsDBHlp    	= null;
    ArrayList<RfidRecord> 				rfidRecords = null;

    ACallOutRecordsDBHlp				aCallOutRecordsDBHlp    = null;
    ArrayList<ACallOutRecord> 			aCallOutRecords			= null;

    ACallOutXRecordsDBHlp				aCallOutXRecordsDBHlp    = null;
    ArrayList<ACallOutXRecord> 			aCallOutXRecords			= null;

    AMissCallRecordsDBHlp				aMissCallRecordsDBHlp   = null;
    ArrayList<AMissCallRecord> 			aMissCallRecords		= null;

    AnsCallXRecordsDBHlp				ansCallXRecordsDBHlp      = null;
    ArrayList<AnsCallXRecord>   		ansCallXRecords           = null;

    AnsCallRecordsDBHlp					ansCallRecordsDBHlp    = null;
    ArrayList<AnsCallRecord> 			ansCallRecords		= null;

    TextRecordsDBHlp					aTextRecordsDBHlp    = null;
    ArrayList<TextRecord> 				aTextRecords 		= null;

	/**
	 * Each OnResume call sits directly before the matching GetAllRecords call. Keep each pair
	 * together and in this order.
	 */
	public void InitDB()
	{
        
        RfidRecordsDB_OnResume();
        RfidRecordsDB_GetAllRecords();
    	AlarmRecordsDB_OnResume();
    	AlarmRecordsDB_GetAllRecords();
    	ACallOutRecordsDB_OnResume();
    	ACallOutRecordsDB_GetAllRecords();
    	ACallOutXRecordsDB_OnResume();
    	ACallOutXRecordsDB_GetAllRecords();
    	AMissCallRecordsDB_OnResume();
    	AMissCallRecordsDB_GetAllRecords();
    	AnsCallRecordsDB_OnResume();
    	AnsCallRecordsDB_GetAllRecords();
    	AnsCallXRecordsDB_OnResume();
    	AnsCallXRecordsDB_GetAllRecords();
    	TextRecordsDB_OnResume();
    	TextRecordsDB_GetAllRecords();
	}

	/**
	 * Pauses the same eight tables that InitDB opens. A table added to one method needs adding to
	 * the other.
	 */
	public void DbClose()
	{
        RfidRecordsDB_OnPause();
		AlarmRecordsDB_OnPause();
		ACallOutRecordsDB_OnPause();
		ACallOutXRecordsDB_OnPause();
		AMissCallRecordsDB_OnPause();
		AnsCallRecordsDB_OnPause();
		AnsCallXRecordsDB_OnPause();
		TextRecordsDB_OnPause();
	}

	/**
	 * Set to 1 when any setting from the SYSTEM file changed, and decides whether zone/building
	 * data is rebuilt. It is an instance field, so its value outlives a call.
	 *
	 * Reset at the start of every call, so it holds only the last message's response id. Each
	 * instance keeps its own.
	 */
	int TCP_setConfig_RespId = 0;
	
	/**
	 * Every export path below sits under this folder.
	 */
	static final String ExportFolder_PATH = "/mnt/external_sd/PMA6000";
	
	static final String ExportToSystem_PATH = "/mnt/external_sd/PMA6000/SYSTEM";
	static final String ExportToManagerTable_PATH = "/mnt/external_sd/PMA6000/MANAGER";
	static final String ExportToMonitorTable_PATH = "/mnt/external_sd/PMA6000/MONITOR";
	static final String ExportToIpTable_PATH = "/mnt/external_sd/PMA6000/IPTABLE";
	static final String ExportToSysdoorphoneTable_PATH = "/mnt/external_sd/PMA6000/SYSDOORPHONE";
    static final String ExportToSysdoorphoneAll_PATH = "/mnt/external_sd/PMA6000/SYSDOORPHONEALL";
    static final String ExportToPmaTable_PATH = "/mnt/external_sd/PMA6000/PMATABLE";
    static final String ExportToEmergency_PATH = "/mnt/external_sd/PMA6000/EMERGENCY";
    static final String ExportToIPCamLink_PATH = "/mnt/external_sd/PMA6000/IPCamLink";
	
	/*
	 * Compare SipIp table
	 */
	boolean  SipIpTableRecordsDB_Exist(String ModelID, String ModelSubID, String ID, String SubID, String IP)
	{
   		boolean retFlag = false;
    	
    	if(SystemSettings.sipIpTableRecords == null)
    		return retFlag;
    	
    	
    	//find the compare table
		Log.d("sipIpTableRecords", "SipIpTableRecordsDB_Exist() = "+ModelID + " * "+ModelSubID+ " * "+ID + " * "+SubID);
		// SubID is parsed, so a null or non-numeric value throws NumberFormatException. The sub ID
		// is compared numerically, so "01" matches "1". All other fields must match as exact
		// strings.
		int SubIDx = Integer.valueOf(SubID);
		for(int i = 0 ; i < SystemSettings.sipIpTableRecords.size() ; i++)
		{
			// The nested ifs act as one AND over all five fields. The loop stops at the first
			// match.
			if(SystemSettings.sipIpTableRecords.get(i).getModelID().compareTo(ModelID) == 0)
			if(SystemSettings.sipIpTableRecords.get(i).getModelSubID().compareTo(ModelSubID) == 0)
			if(SystemSettings.sipIpTableRecords.get(i).getID().compareTo(ID) == 0)
			if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()).intValue() == SubIDx)
			if(SystemSettings.sipIpTableRecords.get(i).getIP().compareTo(IP) == 0)
			{
				retFlag = true;
				break;
			}
		}
		return retFlag;
	}
	
	String  SipIpTableRecordsDB_GetIP(String ModelID, String ID)
	{   	
    	String ip = "";
    	
    	if(SystemSettings.sipIpTableRecords == null)
    		return ip;
    	
    	//find the compare table
		Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetIP() = "+ModelID + " * "+ID);
		// This overload ignores ModelSubID and matches only entries whose sub ID parses to 1. It
		// returns the first such IP, or "" if the table is null or nothing matches.
		int SubIDx = 1;
		for(int i = 0 ; i < SystemSettings.sipIpTableRecords.size() ; i++)
		{
			if(SystemSettings.sipIpTableRecords.get(i).getModelID().compareTo(ModelID) == 0)
			if(SystemSettings.sipIpTableRecords.get(i).getID().compareTo(ID) == 0)
			if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()).intValue() == SubIDx)
			{
				ip = SystemSettings.sipIpTableRecords.get(i).getIP();
				break;
			}
		}
		return ip;
	}

	/**
	 * Matches on model, sub-model, ID and numeric sub ID, and returns the first IP found. It
	 * returns "" when nothing matches.
	 */
	String  SipIpTableRecordsDB_GetIP(String ModelID, String ModelSubID, String ID, String SubID)
	{   	
    	String ip = "";
    	
    	if(SystemSettings.sipIpTableRecords == null)
    		return ip;
    	
    	//find the compare table
		Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetIP() = "+ModelID + " * "+ModelSubID+ " * "+ID + " * "+SubID);
		int SubIDx = Integer.valueOf(SubID);
		for(int i = 0 ; i < SystemSettings.sipIpTableRecords.size() ; i++)
		{
			if(SystemSettings.sipIpTableRecords.get(i).getModelID().compareTo(ModelID) == 0)
			if(SystemSettings.sipIpTableRecords.get(i).getModelSubID().compareTo(ModelSubID) == 0)
			if(SystemSettings.sipIpTableRecords.get(i).getID().compareTo(ID) == 0)
			if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()).intValue() == SubIDx)
			{
				ip = SystemSettings.sipIpTableRecords.get(i).getIP();
				break;
			}
		}
		return ip;
	}
	
	/**
	 * Sets the SystemSettings call-in fields as a side effect and returns true only when the entry
	 * at this IP has model ID 220 or 230. Only the first entry whose IP matches is examined,
	 * because every path inside the try returns. A null table returns false without calling
	 * DisplayCallInInfo. Every other path calls it.
	 */
	boolean SipIpTableRecordsDB_GetCallInInfo_HouseholderSysOnly(String ip)
	{
   		boolean retFlag = false;
   		
   		if(SystemSettings.sipIpTableRecords == null)
    		return retFlag;
    	
    	Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallInInfo_HouseholderSysOnly() = "+ip);
		for(int k = 0; k <  SystemSettings.sipIpTableRecords.size() ; k++)
		{
			// IPs are compared as exact strings. The ip argument must not be null: compareTo
			// throws outside the try, so the exception reaches the caller.
			if(SystemSettings.sipIpTableRecords.get(k).getIP().compareTo(ip) == 0)
			{
				try
				{
					// A non-numeric model ID or sub ID goes to the catch, which still displays the
					// call-in info and returns false. Any fields set before the failure keep their
					// new values.
					if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelID()).intValue() == 220)
					{
						SystemSettings.callInType = 1;
						SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(k).getID());			
						SystemSettings.callInAliasName = getResourceString(R.string.MainCallInType1 );
						
						/*
						 * Check the ID/Name is from System Doorphone Table 
						 */
						for(int i = 0 ; i < SystemSettings.sysdoorphoneAllRecords.size() ; i++)
						{
							SystemSettings.sysdoorphoneAllRecords.get(i).getModelSubID();
							// A doorphone name replaces the default alias only when its row has
							// model ID 220, the same ID and the same numeric sub ID. A blank name
							// or the literal "empty" falls back to the resource string.
							int  modelid = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getModelID());
							if(modelid == 220)
							{
								String Id = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
								int subId = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID());
								if(Id.compareTo(SystemSettings.sipIpTableRecords.get(k).getID()) == 0)
								{
									if(subId == Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue())
									{
										SystemSettings.callInAliasName = SystemSettings.sysdoorphoneAllRecords.get(i).getName();			
										if(SystemSettings.callInAliasName.length() == 0 ||
												SystemSettings.callInAliasName.compareTo("empty") == 0)
										{
											SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(k).getID());			
											SystemSettings.callInAliasName = getResourceString(R.string.MainCallInType1 );
										}
										break;
									}
								}
							}
						}
						
						
						// All call-in fields are assigned before DisplayCallInInfo runs.
						SystemSettings.callInID = SystemSettings.sipIpTableRecords.get(k).getID();			
						SystemSettings.callInSubID = Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID());
						SystemSettings.callInIP = ip;
						// Show the call-in info
						SystemSettings.DisplayCallInInfo();
						
						return true;
					}
					else if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelID()).intValue() == 230)
					{
						SystemSettings.callInType = 8;
						// Model 230 takes its alias from the group rule format and does not
						// consult the doorphone table.
						SystemSettings.callInAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, SystemSettings.sipIpTableRecords.get(k).getID());			
						SystemSettings.callInID = SystemSettings.sipIpTableRecords.get(k).getID();			
						SystemSettings.callInSubID = Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID());
						// The IP is looked up again by ID, using sub ID 1 only. So callInIP can
						// differ from the incoming ip, and it becomes "" when no sub ID 1 entry
						// exists.
						SystemSettings.callInIP = SipIpTableRecordsDB_GetIP("230",SystemSettings.callInID);
						// Show the call-in info
						SystemSettings.DisplayCallInInfo();
						
						return true;
					}
					
					// An entry at this IP with any other model ID ends the search with false.
					// Later entries with the same IP are never checked.
					return false;
				}
				catch(Exception e)
				{
					e.printStackTrace();
					SystemSettings.DisplayCallInInfo();
					return false;
				}
			}
		}		
		
		//Show the calling info
		SystemSettings.DisplayCallInInfo();
		
		// Reached only when no entry has this IP.
		return retFlag;
	}
	
	//Get call in name
	String SipIpTableRecordsDB_GetTransferInfo(String ip)
	{
		String retStr = "";
		
		if(SystemSettings.sipIpTableRecords == null)
    		return retStr;
    	
		Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetTransferInfo() IP = "+ip);
		for(int k = 0; k <  SystemSettings.sipIpTableRecords.size() ; k++)
		{
			if(SystemSettings.sipIpTableRecords.get(k).getIP().compareTo(ip) == 0)
			{
				try
				{
					// ModelSubID is checked only for model IDs 200 and 210. Entries with 220, 260
					// and 230 match regardless of sub-model.
					if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelID()).intValue() == 200 && 
	    					Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelSubID()).intValue() == 1)
					{
						// this entry keeps the name found so far
					}
					else if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelID()).intValue() == 210 && 
	    					Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelSubID()).intValue() == 1)
					{
						// This resource string is the default. It is replaced by a manager name
						// only when a manager row has the same sub-model, ID and numeric sub ID.
						retStr = getResourceString(R.string.MainCallInType3);
						// read manager table
						for(int i = 0 ; i < SystemSettings.managerRecords.size() ; i++)
						{
							// Manager rows are filtered by their own ModelSubID. This branch uses
							// 1 and the next one uses 2, so a row is never matched across
							// sub-models.
							if(Integer.valueOf(SystemSettings.managerRecords.get(i).getModelSubID()).intValue() == 1)
							{
								String Id = SystemSettings.managerRecords.get(i).getID();
								int subId = Integer.valueOf(SystemSettings.managerRecords.get(i).getSubID());
								if(Id.compareTo(SystemSettings.sipIpTableRecords.get(k).getID()) == 0)
								{
									if(subId == Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue())
									{
										retStr = SystemSettings.managerRecords.get(i).getName();
										if(retStr.length() == 0 || retStr.compareTo("empty") == 0)
										{
											retStr = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(k).getID());			
											retStr = getResourceString(R.string.MainCallInType3);
										}
										break;
									}
								}
							}
						}					
					}
					else if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelID()).intValue() == 210 && 
	    					Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelSubID()).intValue() == 2)
					{
						retStr = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(k).getID());			
						retStr = getResourceString(R.string.MainCallInType2);
						// read manager table
						for(int i = 0 ; i < SystemSettings.managerRecords.size() ; i++)
						{
							if(Integer.valueOf(SystemSettings.managerRecords.get(i).getModelSubID()).intValue() == 2)
							{
								String Id = SystemSettings.managerRecords.get(i).getID();
								int subId = Integer.valueOf(SystemSettings.managerRecords.get(i).getSubID());
								if(Id.compareTo(SystemSettings.sipIpTableRecords.get(k).getID()) == 0)
								{
									if(subId == Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue())
									{
										retStr = SystemSettings.managerRecords.get(i).getName();
										if(retStr.length() == 0 || retStr.compareTo("empty") == 0)
										{
											retStr = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(k).getID());			
											retStr = getResourceString(R.string.MainCallInType2);
										}
										break;
									}
								}
							}
						}					
					}
					
					else if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelID()).intValue() == 220)
					{
						retStr = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(k).getID());			
						retStr = getResourceString(R.string.MainCallInType1);
						
						/*
						 * Check the ID/Name is from System Doorphone Table 
						 */
						for(int i = 0 ; i < SystemSettings.sysdoorphoneAllRecords.size() ; i++)
						{
							SystemSettings.sysdoorphoneAllRecords.get(i).getModelSubID();
							int  modelid = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getModelID());
							if(modelid == 220)
							{
								String Id = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
								int subId = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID());
								if(Id.compareTo(SystemSettings.sipIpTableRecords.get(k).getID()) == 0)
								{
									if(subId == Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue())
									{
										retStr = SystemSettings.sysdoorphoneAllRecords.get(i).getName();			
										if(retStr.length() == 0 || retStr.compareTo("empty") == 0)
										{
											retStr = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(k).getID());			
											retStr = getResourceString(R.string.MainCallInType1);
										}
										break;
									}
								}
							}
						}
						
					}		
                    else if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelID()).intValue() == 260)
                    {
                        retStr = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(k).getID());
                        retStr = getResourceString(R.string.MainCallInType4);

                        /*
                         * Check the ID/Name is from System Doorphone Table
                         */
                        for(int i = 0 ; i < SystemSettings.sysdoorphoneAllRecords.size() ; i++)
                        {
                            SystemSettings.sysdoorphoneAllRecords.get(i).getModelSubID();
                            int  modelid = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getModelID());
                            if(modelid == 260)
                            {
                                String Id = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
                                int subId = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID());
                                if(Id.compareTo(SystemSettings.sipIpTableRecords.get(k).getID()) == 0)
                                {
                                    if(subId == Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue())
                                    {
                                        retStr = SystemSettings.sysdoorphoneAllRecords.get(i).getName();
                                        if(retStr.length() == 0 || retStr.compareTo("empty") == 0)
                                        {
                                            retStr = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(k).getID());
                                            retStr = getResourceString(R.string.MainCallInType4);
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                    }
	    			else if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelID()).intValue() == 240)
	    			{
	    				// this entry keeps the name found so far
	    			}
	    			else if(Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelID()).intValue() == 230)
	    			{
	    				// The group-format name is used as is, with no table lookup.
	    				retStr = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID,
																	 SystemSettings.groupRuleFormat,
																	 SystemSettings.sipIpTableRecords.get(k).getID());
	    			}
					
				}
				catch(Exception e)
				{
					e.printStackTrace();					
				}
			}
		}
		
		Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetTransferInfo() Name = "+retStr);
		return retStr;
	}
    /**
     * Looks up the caller by IP in SystemSettings.sipIpTableRecords and fills the shared call-in
     * fields (callInType, callInAliasName, callInID, callInSubID, callInIP). The first matching
     * row that is not skipped decides the result. Returns true for a match, and false for a null
     * table, no match, or a parse failure.
     */
    boolean SipIpTableRecordsDB_GetCallInInfo(String ip) {
        boolean clsDevice = false;

        if (SystemSettings.sipIpTableRecords != null) {
            Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallInInfo() = " + ip);
            // Cleared before the scan so a previous call's gateway flag cannot carry over. Only
            // model 270 sets it back to true.
            SystemSettings.callInFromIoTGW = false;
            for (int i = 0; i < SystemSettings.sipIpTableRecords.size(); i++) {
                int iTempResult = SystemSettings.sipIpTableRecords.get(i).getIP().compareTo(ip);
                try {
                    if (iTempResult == 0) {
                        if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 200 && Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelSubID()) == 1) {
                            // model 200/1 is not a caller; keep searching
                            continue;
                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 210) {
                            if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelSubID()) == 1) {
                                SystemSettings.callInType = 9;
                                SystemSettings.callInAliasName = "ADMIN PC";
                                // The resource label is the alias that remains when no manager
                                // record below matches this caller.
                                SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType3);

                                String SubModelID = "";
                                String InsideID = "";
                                int InsideSubID = 0;
                                String SipID;
                                // Only manager records with sub-model 1 are considered. A record
                                // must match both the ID and the sub ID, and the first such record
                                // wins.
                                for (int j = 0; j < SystemSettings.managerRecords.size(); j++) {
                                    SubModelID = "" + SystemSettings.managerRecords.get(j).getModelSubID();

                                    if (Integer.valueOf(SubModelID) == 1) {   // ADMIN PC
                                        InsideID = SystemSettings.managerRecords.get(j).getID();
                                        InsideSubID = Integer.valueOf(SystemSettings.managerRecords.get(j).getSubID());
                                        SipID = SystemSettings.sipIpTableRecords.get(i).getID();
                                        if ((InsideID.compareTo(SipID)==0) && (InsideSubID == Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()))) {
                                            SystemSettings.callInAliasName = SystemSettings.managerRecords.get(j).getName();
                                            // An empty name or the literal "empty" counts as
                                            // unnamed, so the generic type label is used instead.
                                            if ((SystemSettings.callInAliasName.length() == 0) || (SystemSettings.callInAliasName.compareTo("empty") == 0)) {
                                                SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                                                SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType3);
                                            }
                                            break;
                                        }
                                    }
                                }
                            } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelSubID()) == 2) {
                                SystemSettings.callInType = 2;
                                SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                                SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType2);

                                String SubModelID = "";
                                String InsideID = "";
                                int InsideSubID = 0;
                                String SipID;
                                // Same lookup as the sub-model 1 branch above, but it only
                                // considers manager records with sub-model 2.
                                for (int j = 0; j < SystemSettings.managerRecords.size(); j++) {
                                    SubModelID = "" + SystemSettings.managerRecords.get(j).getModelSubID();
                                    if (Integer.valueOf(SubModelID) == 2) {   // Manager
                                        InsideID = SystemSettings.managerRecords.get(j).getID();
                                        InsideSubID = Integer.valueOf(SystemSettings.managerRecords.get(j).getSubID());
                                        SipID = SystemSettings.sipIpTableRecords.get(i).getID();
                                        if ((InsideID.compareTo(SipID)==0) && (InsideSubID == Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()))) {
                                            SystemSettings.callInAliasName = SystemSettings.managerRecords.get(j).getName();
                                            // Unnamed manager records fall back to the
                                            // MainCallInType2 label.
                                            if ((SystemSettings.callInAliasName.length() == 0) || (SystemSettings.callInAliasName.compareTo("empty") == 0)) {
                                                SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                                                SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType2);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 220) {
                            SystemSettings.callInType = 1;
                            SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                            SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType1);

                            String SubModelID = "";
                            String InsideID = "";
                            int InsideModelID = 0, InsideSubID = 0;
                            String SipID;
                            // Only door-phone records with model 220 are candidates. The match
                            // rule is the same: ID and sub ID must both be equal.
                            for (int j = 0; j < SystemSettings.sysdoorphoneAllRecords.size(); j++) {
                                SubModelID = "" + SystemSettings.sysdoorphoneAllRecords.get(j).getModelSubID();
                                InsideModelID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(j).getModelID());
                                if (InsideModelID == 220) {
                                    InsideID = SystemSettings.sysdoorphoneAllRecords.get(j).getID();
                                    InsideSubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(j).getSubID());
                                    SipID = SystemSettings.sipIpTableRecords.get(i).getID();
                                    if ((InsideID.compareTo(SipID)==0) && (InsideSubID == Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()))) {
                                        SystemSettings.callInAliasName = SystemSettings.sysdoorphoneAllRecords.get(j).getName();
                                        if ((SystemSettings.callInAliasName.length() == 0) || (SystemSettings.callInAliasName.compareTo("empty") == 0)) {
                                            SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                                            SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType1);
                                        }
                                        break;
                                    }
                                }
                            }
                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 240) {
                            // model 240 is not a caller; keep searching
                            continue;
                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 230) {
                            SystemSettings.callInType = 8;
                            // Model 230 has no name lookup. The alias comes only from the group
                            // rule format applied to the row's ID.
                            SystemSettings.callInAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, SystemSettings.sipIpTableRecords.get(i).getID());

                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 260) {
                            SystemSettings.callInType = 7;
                            SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                            SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType4);

                            String SubModelID = "";
                            String InsideID = "";
                            int InsideModelID = 0, InsideSubID = 0;
                            String SipID;
                            // Same as the model 220 lookup, restricted to door-phone records with
                            // model 260.
                            for (int j = 0; j < SystemSettings.sysdoorphoneAllRecords.size(); j++) {
                                SubModelID = "" + SystemSettings.sysdoorphoneAllRecords.get(j).getModelSubID();
                                InsideModelID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(j).getModelID());
                                if (InsideModelID == 260) {
                                    InsideID = SystemSettings.sysdoorphoneAllRecords.get(j).getID();
                                    InsideSubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(j).getSubID());
                                    SipID = SystemSettings.sipIpTableRecords.get(i).getID();
                                    if ((InsideID.compareTo(SipID)==0) && (InsideSubID == Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()))) {
                                        SystemSettings.callInAliasName = SystemSettings.sysdoorphoneAllRecords.get(j).getName();
                                        if ((SystemSettings.callInAliasName.length() == 0) || (SystemSettings.callInAliasName.compareTo("empty") == 0)) {
                                            SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                                            SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType4);
                                        }
                                        break;
                                    }
                                }
                            }

                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 270) {
                            if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelSubID()) == 1) {
                                SystemSettings.callInType = 8;
                                // Sub-model 1 uses the row's own ID, unlike sub-model 3. It still
                                // marks the call as coming through the IoT gateway.
                                SystemSettings.callInAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, SystemSettings.sipIpTableRecords.get(i).getID());
                                SystemSettings.callInFromIoTGW = true;
                            } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelSubID()) == 3) { // incoming call through the IoT gateway
                                SystemSettings.callInType = 8;
                                // Sub-model 3 takes its caller ID from
                                // gIot_manager_IncomingCall_ID, not from the table row. It returns
                                // early so that the row's own ID and sub ID set below cannot
                                // overwrite these values.
                                SystemSettings.callInAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, SystemSettings.gIot_manager_IncomingCall_ID);
                                SystemSettings.callInFromIoTGW = true;

                                SystemSettings.callInID = SystemSettings.gIot_manager_IncomingCall_ID;
                                // The sub ID is fixed at 1 for gateway-relayed calls, whatever the
                                // row holds.
                                SystemSettings.callInSubID = 1;
                                SystemSettings.callInIP = ip;

                                SystemSettings.DisplayCallInInfo();
                                return true;
                            }
                        }

                        // Reached for every matched model that did not return early. Here the
                        // caller's identity always comes from the matched table row.
                        SystemSettings.callInID = SystemSettings.sipIpTableRecords.get(i).getID();
                        SystemSettings.callInSubID = Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID());
                        SystemSettings.callInIP = ip;

                        SystemSettings.DisplayCallInInfo();
                        return true;
                    }
                } catch (Exception e) {
                    // Any exception, such as Integer.valueOf on a non-numeric model or sub ID or a
                    // null record list, ends the whole scan here. Later rows that would match are
                    // never checked.
                    SystemSettings.DisplayCallInInfo();
                    return false;
                }
            }
            // No row matched, so the display is still refreshed and false is returned.
            SystemSettings.DisplayCallInInfo();
            return clsDevice;
        } else {
            // A null table returns false without refreshing the display.
            return clsDevice;
        }
    }

    /*
     * Helpers that read the record lists held in SystemSettings.
     */

    /**
     * Builds the call-out entries for one target. ModelID and ModelSubID pick a branch, which also
     * sets the mType code stored in each entry. For every branch except ModelID 230, the first
     * matching SIP/IP entry ends the search, so the list holds at most one item. For 230 it holds
     * one item per entry sharing ModelID and ID. The list is empty when the table is null or
     * empty, when nothing matches, or when the ModelID/ModelSubID pair fits no branch (for example
     * 210 with ModelSubID 3).
     */
    public List<CallOutListDataObject> SipIpTableRecordsDB_GetCallOutListInfo(String ModelID, String ModelSubID, String ID, String SubID) {
        CallOutListDataObject CallOutListDataObjectItem;
        List<CallOutListDataObject> AllData = new ArrayList<CallOutListDataObject>();

        String IP = "";
        int mType = 0;
        String mName = "";
        int SubIDx = 0;

        if (SystemSettings.sipIpTableRecords == null) {
            // Only the SIP/IP table is checked for null; the name tables read below are used
            // without a check.
            return AllData;
        }
        else
        {
            Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + ModelID + " * " + ModelSubID + " * " + ID + " * " + SubID);

            // SubID must be a decimal integer or Integer.valueOf throws NumberFormatException,
            // even for ModelID 230, which never matches on it. SubIDs are compared as numbers, so
            // "01" matches a record whose SubID is "1". ModelID, ModelSubID and ID are compared as
            // exact strings.
            SubIDx = Integer.valueOf(SubID).intValue();
        }

        // The branch depends only on the caller's ModelID and ModelSubID, so every iteration takes
        // the same branch and only the record at k changes. The branch test is numeric while the
        // record match is by string, so a caller ModelID of "0220" enters the 220 branch but
        // matches only records whose ModelID is also "0220".
        for (int k = 0; k < SystemSettings.sipIpTableRecords.size(); k++) {
            if ((Integer.valueOf(ModelID).intValue() == 210) && (Integer.valueOf(ModelSubID).intValue() == 2)) {
                // Because || short-circuits, a record's SubID is parsed only after its string
                // fields match. A non-numeric SubID on an unrelated record does not throw, but one
                // on a record with matching ModelID, ModelSubID and ID does.
                mType = 2;

                //1.Match the SIP/IP table entry by ModelID/ModelSubID/ID/SubID
                //2.Manager records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getModelSubID().compareTo(ModelSubID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    // Default name, kept when no manager record has this ID and SubID.
                    mName = getResourceString(R.string.MainCallInType2);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    // Name tables are keyed by ID and SubID only, not by ModelID. The first record
                    // with both equal wins, and later duplicates are ignored.
                    for (int i = 0; i < SystemSettings.managerRecords.size(); i++) {
                        mTableID1 = SystemSettings.managerRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.managerRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.managerRecords.get(i).getName();

                            // A blank name or the literal "empty" falls back to the default
                            // resource string.
                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType2);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    // Reached when the IP matched but no name record did; the entry still carries
                    // the default name.
                    return AllData;
                }
            }
            else if ((Integer.valueOf(ModelID).intValue() == 210) && (Integer.valueOf(ModelSubID).intValue() == 1)) {
                // Same steps as the 210/2 branch, with type 9 and MainCallInType3 as the default
                // name.
                mType = 9;

                //1.Match the SIP/IP table entry by ModelID/ModelSubID/ID/SubID
                //2.Manager records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getModelSubID().compareTo(ModelSubID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType3);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.managerRecords.size(); i++) {
                        mTableID1 = SystemSettings.managerRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.managerRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.managerRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType3);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if (Integer.valueOf(ModelID).intValue() == 220) {
                // ModelSubID is not part of the match here. The entry takes the matched record's
                // ModelSubID instead of the caller's, so any ModelSubID passed for 220 gives the
                // same result.
                mType = 1;

                //1.Match the SIP/IP table entry by ModelID/ID/SubID
                //2.Sys-Door records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType1);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.sysdoorphoneAllRecords.size(); i++) {
                        mTableID1 = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.sysdoorphoneAllRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType1);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if (Integer.valueOf(ModelID).intValue() == 260) {
                // As for 220, ModelSubID is ignored in the match and copied from the record. Names
                // come from the same sys-door table, with MainCallInType4 as the default.
                mType = 7;

                //1.Match the SIP/IP table entry by ModelID/ID/SubID
                //2.Sys-Door records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType4);

                    Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + IP);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.sysdoorphoneAllRecords.size(); i++) {
                        mTableID1 = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.sysdoorphoneAllRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType4);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if (Integer.valueOf(ModelID).intValue() == 250) {
                // Unlike the other branches, the record's ModelID is compared as a number against
                // 250. It is the first test, so every record reached here has its ModelID parsed.
                // "0250" in the table matches, and any non-numeric ModelID in the table throws
                // NumberFormatException. ModelSubID is ignored and copied from the record.
                mType = 3;

                //1.Match the SIP/IP table entry by ModelID/ID/SubID
                //2.Monitor records --> look up the display name by ID/SubID
                if ((Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelID()).intValue() != 250) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType6);

                    Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + IP);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.monitorRecords.size(); i++) {
                        mTableID1 = SystemSettings.monitorRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.monitorRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.monitorRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType6);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if ((Integer.valueOf(ModelID).intValue() == 240) && (Integer.valueOf(ModelSubID).intValue() == 1)) {
                // The three 240 branches share the MainCallInType5 default name and differ only in
                // the stored mType: ModelSubID 1 gives 10, 2 gives 4, 3 gives 12.
                mType = 10;

                //1.Match the SIP/IP table entry by ModelID/ModelSubID/ID/SubID
                //2.Monitor records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getModelSubID().compareTo(ModelSubID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType5);

                    Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + IP);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.monitorRecords.size(); i++) {
                        mTableID1 = SystemSettings.monitorRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.monitorRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.monitorRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType5);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if ((Integer.valueOf(ModelID).intValue() == 240) && (Integer.valueOf(ModelSubID).intValue() == 2)) {
                mType = 4;

                //1.Match the SIP/IP table entry by ModelID/ModelSubID/ID/SubID
                //2.Monitor records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getModelSubID().compareTo(ModelSubID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType5);

                    Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + IP);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.monitorRecords.size(); i++) {
                        mTableID1 = SystemSettings.monitorRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.monitorRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.monitorRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType5);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if ((Integer.valueOf(ModelID).intValue() == 240) && (Integer.valueOf(ModelSubID).intValue() == 3)) {
                mType = 12;

                //1.Match the SIP/IP table entry by ModelID/ModelSubID/ID/SubID
                //2.Monitor records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getModelSubID().compareTo(ModelSubID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType5);

                    Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + IP);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.monitorRecords.size(); i++) {
                        mTableID1 = SystemSettings.monitorRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.monitorRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.monitorRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType5);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if (Integer.valueOf(ModelID).intValue() == 230) {
                // No name lookup for 230; every entry carries an empty name.
                mType = 8;

                mName = "";

                //Every entry matching ModelID/ID is added, taking its own ModelSubID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0)) {
                    continue;
                } else {
                    // Reassigning the parameters is per entry and does not change the branch taken
                    // on later iterations, which depends only on ModelID. SubIDx still holds the
                    // caller's value but is not used in this branch.
                    ModelSubID = SystemSettings.sipIpTableRecords.get(k).getModelSubID();
                    SubID = SystemSettings.sipIpTableRecords.get(k).getSubID();
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();

                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    // Keeps scanning instead of returning, so every matching entry is collected in
                    // table order.
                    continue;
                }
            }
        }
        // Reached for ModelID 230, or when no entry matched the chosen branch.
        return AllData;
    }

    /*
     * Holds one database helper and one cached record list per record type, plus the name lookup for
     * incoming SIP/IP callers.
     */

    // Known model types only look at the first SIP/IP table entry and fall back to the
    // type's default name; unknown types scan the whole table and yield "".
    public String SipIpTableRecordsDB_GetNameInfo( int ModelID, int ModelSubID, String ID, int SubID )
    {
        String name = "";

        Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetNameInfo() = " + ModelID + " * " + ModelSubID + " * " + ID + " * " + SubID );

        // Every recognised branch ends in break, so an empty table skips the loop entirely and
        // returns "", even for model 230, which never reads the entry.
        for( int M = 0; M < SystemSettings.sipIpTableRecords.size(); M++ )
        {
            // ModelSubID only matters for 210 and 240. For 210, sub-model 2 and sub-model 1 get
            // different default names and both look in managerRecords.
            if( ModelID == 210 && ModelSubID == 2 )
            {
                // The default is set before the entry is compared, so a first entry that does not
                // match still yields the type's default name rather than "".
                name = getResourceString(R.string.MainCallInType2);

                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                    Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelSubID()) == ModelSubID &&
                    SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                    Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType2);

                    // The first manager record whose ID and SubID both match wins. Later
                    // duplicates are never read.
                    for( int m = 0; m < SystemSettings.managerRecords.size(); m++ )
                    {
                        if( SystemSettings.managerRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.managerRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.managerRecords.get(m).getName();

                            // A stored name that is empty or the literal "empty" counts as unset
                            // and falls back to the default name.
                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType2);

                            break;
                        }
                    }
                }

                break;
            }
            else if( ModelID == 210 && ModelSubID == 1 )
            {
                name = getResourceString(R.string.MainCallInType3);

                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelSubID()) == ModelSubID &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType3);

                    for( int m = 0; m < SystemSettings.managerRecords.size(); m++ )
                    {
                        if( SystemSettings.managerRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.managerRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.managerRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType3);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 220)
            {
                name = getResourceString(R.string.MainCallInType1);

                // Model 220 ignores ModelSubID on both the caller's side and the table side.
                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType1);

                    for( int m = 0; m < SystemSettings.sysdoorphoneAllRecords.size(); m++ )
                    {
                        if( SystemSettings.sysdoorphoneAllRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.sysdoorphoneAllRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType1);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 260)
            {
                name = getResourceString(R.string.MainCallInType4);

                // For model 260 the table entry must carry model ID 0 rather than 260, and neither
                // side's sub-model ID is compared. The name then comes from
                // sysdoorphoneAllRecords, as for 220.
                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == 0 &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType4);

                    for( int m = 0; m < SystemSettings.sysdoorphoneAllRecords.size(); m++ )
                    {
                        if( SystemSettings.sysdoorphoneAllRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.sysdoorphoneAllRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType4);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 250)
            {
                name = getResourceString(R.string.MainCallInType6);

                // For model 250 the table entry must carry model ID 0 rather than 250, and
                // sub-model IDs are not compared. The name comes from monitorRecords.
                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == 0 &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType6);

                    for( int m = 0; m < SystemSettings.monitorRecords.size(); m++ )
                    {
                        if( SystemSettings.monitorRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.monitorRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.monitorRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType6);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 240 && Integer.valueOf(ModelSubID) == 1)
            {
                name = getResourceString(R.string.MainCallInType5);

                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelSubID()) == ModelSubID &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType5);

                    for( int m = 0; m < SystemSettings.monitorRecords.size(); m++ )
                    {
                        if( SystemSettings.monitorRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.monitorRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.monitorRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType5);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 240 && Integer.valueOf(ModelSubID) == 2)
            {
                name = getResourceString(R.string.MainCallInType5);

                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelSubID()) == ModelSubID &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType5);

                    for( int m = 0; m < SystemSettings.monitorRecords.size(); m++ )
                    {
                        if( SystemSettings.monitorRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.monitorRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.monitorRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType5);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 240 && Integer.valueOf(ModelSubID) == 3)
            {
                name = getResourceString(R.string.MainCallInType5);

                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelSubID()) == ModelSubID &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType5);

                    for( int m = 0; m < SystemSettings.monitorRecords.size(); m++ )
                    {
                        if( SystemSettings.monitorRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.monitorRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.monitorRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType5);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 230)
            {
                // Model 230 builds its name only from the group rule settings and ID. It still
                // needs at least one table entry to reach this line.
                name = SystemSettings.packGroupRuleFormatX( SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, ID );
                break;
            }
        }

        return name;
    }

    void AlarmRecordsDB_OnResume()
    {
        // The helper is created lazily from fixed_context, which must already be set. A second
        // OnResume keeps the existing helper.
        if( alarmRecordsDBHlp == null )
            alarmRecordsDBHlp = new AlarmRecordsDBHlp( fixed_context );

    }

    void AlarmRecordsDB_OnPause()
    {
        // After a pause both the helper and the list are null, so every other method for this
        // record type does nothing until OnResume is called.
        if( alarmRecordsDBHlp != null )
        {
            alarmRecordsDBHlp.close();
            alarmRecordsDBHlp = null;
        }

        if( alarmRecords != null )
        {
            alarmRecords.clear();
            alarmRecords = null;
        }

    }

    void AlarmRecordsDB_OnRefresh()
    {
        // The order matters: pause drops the old helper and list, resume builds a fresh helper,
        // then the list is reloaded. Resuming first would keep the old helper and then pause would
        // null it, so nothing would load.
        AlarmRecordsDB_OnPause();
        AlarmRecordsDB_OnResume();

        AlarmRecordsDB_GetAllRecords();
    }

    void AlarmRecordsDB_GetAllRecords()
    {
        if( alarmRecordsDBHlp != null )
        {
            if( alarmRecords != null )
            {
                alarmRecords.clear();
                alarmRecords = null;
            }

            // The returned list is used directly, so getAllRecords must not return null.
            alarmRecords = alarmRecordsDBHlp.getAllRecords();

            // The helper's total count is kept equal to the list size, because DeleteIndexRecord
            // and DeleteOldestRecord index the list through that count.
            if( alarmRecords.isEmpty() )
                alarmRecordsDBHlp.setTotalCountRecords( 0 );    //set the total records
            else
                alarmRecordsDBHlp.setTotalCountRecords( alarmRecords.size() );    //set the total records
        }
    }

    void AlarmRecordsDB_ClearAllRecords()
    {
        if( alarmRecordsDBHlp != null )
        {
            // Nothing is deleted unless the list has been loaded since the last pause. A resumed
            // but never-loaded helper leaves the table untouched.
            if( alarmRecords != null )
            {
                alarmRecordsDBHlp.deleteAllDB( );	//delete all records

                // A full refresh closes and reopens the helper before reloading, instead of only
                // reloading the list.
                AlarmRecordsDB_OnRefresh();
            }
        }
    }

    void AlarmRecordsDB_DeleteIndexRecord( int index )
    {
        if( alarmRecordsDBHlp != null && alarmRecords != null )
        {
            // Only the upper bound is checked, against the count set by the last GetAllRecords.
            // The caller must pass a non-negative index taken from the current list.
            if( index < alarmRecordsDBHlp.getTotalCountRecords() )
            {
                // The row is deleted by its getDateTimey value, not by position. The list must
                // therefore match the table when the index is chosen.
                alarmRecordsDBHlp.deleteDB( alarmRecords.get(index).getDateTimey() );	//delete the row data from the table

                AlarmRecordsDB_GetAllRecords();
            }
        }
    }

    void AlarmRecordsDB_DeleteOldestRecord()
    {
        if( alarmRecordsDBHlp != null && alarmRecords != null )
        {
            // The list is reloaded after every delete so that isFullRecords, the total count and
            // the last index all reflect the removal. Without the reload, the same stale entry
            // would be picked again.
            while( alarmRecordsDBHlp.isFullRecords() )
            {
                // The entry at the end of the list is treated as the oldest, so this depends on
                // the order getAllRecords returns. Example: with a total of 50, entry 49 is
                // deleted, then the list is reloaded with 49.
                alarmRecordsDBHlp.deleteDB( alarmRecords.get(alarmRecordsDBHlp.getTotalCountRecords()-1).getDateTimey() );	//delete the last records

                AlarmRecordsDB_GetAllRecords();
            }
        }
    }

    void AlarmRecordsDB_LogoutToDisplayAllRecords()
    {
    }

    int AlarmRecordsDB_GetUncheckRecords()
    {
        int count = 0;

        // Returns 0 while paused or before the first load. Only records whose check value is 0 are
        // counted.
        if( alarmRecordsDBHlp != null )
        {
            if( alarmRecords != null )
            {
                for( int m = 0; m < alarmRecords.size(); m++ )
                {
                    if( alarmRecords.get(m).getCheck() == 0 )
                        count++;
                }
            }
        }

        return count;
    }

    /**
     * The Rfid, ACallOut, ACallOutX and AMissCall groups below follow the same lifecycle, count
     * and delete rules as the alarm group. Their rows are keyed by getDateTime.
     */
    void RfidRecordsDB_OnResume()
    {
        if( rfidRecordsDBHlp == null )
            rfidRecordsDBHlp = new RfidRecordsDBHlp( fixed_context );

    }

    void RfidRecordsDB_OnPause()
    {
        if( rfidRecordsDBHlp != null )
        {
            rfidRecordsDBHlp.close();
            rfidRecordsDBHlp = null;
        }

        if( rfidRecords != null )
        {
            rfidRecords.clear();
            rfidRecords = null;
        }

    }

    void RfidRecordsDB_OnRefresh()
    {
        RfidRecordsDB_OnPause();
        RfidRecordsDB_OnResume();

        RfidRecordsDB_GetAllRecords();
    }

    void RfidRecordsDB_GetAllRecords()
    {
        if( rfidRecordsDBHlp != null )
        {
            if( rfidRecords != null )
            {
                rfidRecords.clear();
                rfidRecords = null;
            }

            rfidRecords = rfidRecordsDBHlp.getAllRecords();

            if( rfidRecords.isEmpty() )
                rfidRecordsDBHlp.setTotalCountRecords( 0 );    //set the total records
            else
                rfidRecordsDBHlp.setTotalCountRecords( rfidRecords.size() );    //set the total records
        }
    }

    void RfidRecordsDB_ClearAllRecords()
    {
        if( rfidRecordsDBHlp != null )
        {
            // Nothing is deleted unless the list has been loaded since the last pause.
            if( rfidRecords != null )
            {
                rfidRecordsDBHlp.deleteAllDB( );	//delete all records

                RfidRecordsDB_OnRefresh();
            }
        }
    }

    void RfidRecordsDB_DeleteIndexRecord( int index )
    {
        if( rfidRecordsDBHlp != null && rfidRecords != null )
        {
            // Only the upper bound is checked; the index must be non-negative and taken from the
            // current list.
            if( index < rfidRecordsDBHlp.getTotalCountRecords() )
            {
                rfidRecordsDBHlp.deleteDB( rfidRecords.get(index).getDateTime() );	//delete the row data from the table

                RfidRecordsDB_GetAllRecords();
            }
        }
    }

    void RfidRecordsDB_DeleteOldestRecord()
    {
        if( rfidRecordsDBHlp != null && rfidRecords != null )
        {
            // As in the alarm version, the list is reloaded on every pass so the last index and
            // the full check stay current.
            while( rfidRecordsDBHlp.isFullRecords() )
            {
                rfidRecordsDBHlp.deleteDB( rfidRecords.get(rfidRecordsDBHlp.getTotalCountRecords()-1).getDateTime() );	//delete the last records

                RfidRecordsDB_GetAllRecords();
            }
        }
    }

    void RfidRecordsDB_LogoutToDisplayAllRecords()
    {
    }

    void ACallOutRecordsDB_OnResume()
    {
        if( aCallOutRecordsDBHlp == null )
            aCallOutRecordsDBHlp = new ACallOutRecordsDBHlp( fixed_context );

    }

    void ACallOutRecordsDB_OnPause()
    {
        if( aCallOutRecordsDBHlp != null )
        {
            aCallOutRecordsDBHlp.close();
            aCallOutRecordsDBHlp = null;
        }

        if( aCallOutRecords != null )
        {
            aCallOutRecords.clear();
            aCallOutRecords = null;
        }

    }

    void ACallOutRecordsDB_OnRefresh()
    {
        ACallOutRecordsDB_OnPause();
        ACallOutRecordsDB_OnResume();

        ACallOutRecordsDB_GetAllRecords();
    }

    void ACallOutRecordsDB_GetAllRecords()
    {
        if( aCallOutRecordsDBHlp != null )
        {
            if( aCallOutRecords != null )
            {
                aCallOutRecords.clear();
                aCallOutRecords = null;
            }

            aCallOutRecords = aCallOutRecordsDBHlp.getAllRecords();

            if( aCallOutRecords.isEmpty() )
                aCallOutRecordsDBHlp.setTotalCountRecords( 0 );    //set the total records
            else
                aCallOutRecordsDBHlp.setTotalCountRecords( aCallOutRecords.size() );    //set the total records
        }
    }

    void ACallOutRecordsDB_ClearAllRecords()
    {
        if( aCallOutRecordsDBHlp != null )
        {
            // Nothing is deleted unless the list has been loaded since the last pause.
            if( aCallOutRecords != null )
            {
                aCallOutRecordsDBHlp.deleteAllDB( );	//delete all records

                ACallOutRecordsDB_OnRefresh();
            }
        }
    }

    void ACallOutRecordsDB_DeleteIndexRecord( int index )
    {
        if( aCallOutRecordsDBHlp != null && aCallOutRecords != null )
        {
            if( index < aCallOutRecordsDBHlp.getTotalCountRecords() )
            {
                aCallOutRecordsDBHlp.deleteDB( aCallOutRecords.get(index).getDateTime() );	//delete the row data from the table

                ACallOutRecordsDB_GetAllRecords();
            }
        }
    }

    void ACallOutRecordsDB_DeleteOldestRecord()
    {
        if( aCallOutRecordsDBHlp != null && aCallOutRecords != null )
        {
            // As in the alarm version, the list is reloaded on every pass so the last index and
            // the full check stay current.
            while( aCallOutRecordsDBHlp.isFullRecords() )
            {
                aCallOutRecordsDBHlp.deleteDB( aCallOutRecords.get(aCallOutRecordsDBHlp.getTotalCountRecords()-1).getDateTime() );	//delete the last records

                ACallOutRecordsDB_GetAllRecords();
            }
        }
    }

    void ACallOutRecordsDB_LogoutToDisplayAllRecords()
    {
    }

    void ACallOutXRecordsDB_OnResume()
    {
        if( aCallOutXRecordsDBHlp == null )
            aCallOutXRecordsDBHlp = new ACallOutXRecordsDBHlp( fixed_context );

    }

    void ACallOutXRecordsDB_OnPause()
    {
        if( aCallOutXRecordsDBHlp != null )
        {
            aCallOutXRecordsDBHlp.close();
            aCallOutXRecordsDBHlp = null;
        }

        if( aCallOutXRecords != null )
        {
            aCallOutXRecords.clear();
            aCallOutXRecords = null;
        }

    }

    void ACallOutXRecordsDB_OnRefresh()
    {
        ACallOutXRecordsDB_OnPause();
        ACallOutXRecordsDB_OnResume();

        ACallOutXRecordsDB_GetAllRecords();
    }

    void ACallOutXRecordsDB_GetAllRecords()
    {
        if( aCallOutXRecordsDBHlp != null )
        {
            if( aCallOutXRecords != null )
            {
                aCallOutXRecords.clear();
                aCallOutXRecords = null;
            }

            aCallOutXRecords = aCallOutXRecordsDBHlp.getAllRecords();

            if( aCallOutXRecords.isEmpty() )
                aCallOutXRecordsDBHlp.setTotalCountRecords( 0 );    //set the total records
            else
                aCallOutXRecordsDBHlp.setTotalCountRecords( aCallOutXRecords.size() );    //set the total records
        }
    }

    void ACallOutXRecordsDB_ClearAllRecords()
    {
        if( aCallOutXRecordsDBHlp != null )
        {
            // Nothing is deleted unless the list has been loaded since the last pause.
            if( aCallOutXRecords != null )
            {
                aCallOutXRecordsDBHlp.deleteAllDB( );	//delete all records

                ACallOutXRecordsDB_OnRefresh();
            }
        }
    }

    void ACallOutXRecordsDB_DeleteIndexRecord( int index )
    {
        if( aCallOutXRecordsDBHlp != null && aCallOutXRecords != null )
        {
            if( index < aCallOutXRecordsDBHlp.getTotalCountRecords() )
            {
                aCallOutXRecordsDBHlp.deleteDB( aCallOutXRecords.get(index).getDateTime() );	//delete the row data from the table

                ACallOutXRecordsDB_GetAllRecords();
            }
        }
    }

    void ACallOutXRecordsDB_DeleteOldestRecord()
    {
        if( aCallOutXRecordsDBHlp != null && aCallOutXRecords != null )
        {
            // As in the alarm version, the list is reloaded on every pass so the last index and
            // the full check stay current.
            while( aCallOutXRecordsDBHlp.isFullRecords() )
            {
                aCallOutXRecordsDBHlp.deleteDB( aCallOutXRecords.get(aCallOutXRecordsDBHlp.getTotalCountRecords()-1).getDateTime() );	//delete the last records

                ACallOutXRecordsDB_GetAllRecords();
            }
        }
    }

    void ACallOutXRecordsDB_LogoutToDisplayAllRecords()
    {
    }

    void AMissCallRecordsDB_OnResume()
    {
        if( aMissCallRecordsDBHlp == null )
            aMissCallRecordsDBHlp = new AMissCallRecordsDBHlp( fixed_context );

    }

    void AMissCallRecordsDB_OnPause()
    {
        if( aMissCallRecordsDBHlp != null )
        {
            aMissCallRecordsDBHlp.close();
            aMissCallRecordsDBHlp = null;
        }

        if( aMissCallRecords != null )
        {
            aMissCallRecords.clear();
            aMissCallRecords = null;
        }

    }

    void AMissCallRecordsDB_OnRefresh()
    {
        // Pause must come before resume so that a fresh helper is opened before the reload.
        AMissCallRecordsDB_OnPause();
        AMissCallRecordsDB_OnResume();

        AMissCallRecordsDB_GetAllRecords();
    }

    /*
     * Record database helpers for missed calls, answered calls, answered call extras and text records,
     * plus the shared preference getters and setters for settings, zones, managers and other groups.
     */

    /**
     * Replaces the cached list and sets the helper's total count to its size. Index checks in the
     * delete methods compare against that count, so it must be refreshed after every change to the
     * database. Nothing happens while the helper is null.
     */
    void AMissCallRecordsDB_GetAllRecords() {
        if (this.aMissCallRecordsDBHlp != null) {
            if (this.aMissCallRecords != null) {
                this.aMissCallRecords.clear();
                this.aMissCallRecords = null;
            }
            this.aMissCallRecords = this.aMissCallRecordsDBHlp.getAllRecords();
            if (this.aMissCallRecords.isEmpty()) {
                this.aMissCallRecordsDBHlp.setTotalCountRecords(0);
            } else {
                this.aMissCallRecordsDBHlp.setTotalCountRecords(this.aMissCallRecords.size());
            }
        }
    }

    void AMissCallRecordsDB_ClearAllRecords() {
        // Clearing needs a loaded list as well as an open helper. Afterwards the refresh leaves an
        // empty list and a count of 0.
        if (this.aMissCallRecordsDBHlp != null && this.aMissCallRecords != null) {
            this.aMissCallRecordsDBHlp.deleteAllDB();
            AMissCallRecordsDB_OnRefresh();
        }
    }

    void AMissCallRecordsDB_DeleteIndexRecord(int index) {
        // The index is checked against the count from the last reload, not the current list size.
        // The record is removed by its date-time key, and the list is reloaded so indices match
        // the database again.
        if (this.aMissCallRecordsDBHlp != null && this.aMissCallRecords != null && index < this.aMissCallRecordsDBHlp.getTotalCountRecords()) {
            this.aMissCallRecordsDBHlp.deleteDB(this.aMissCallRecords.get(index).getDateTime());
            AMissCallRecordsDB_GetAllRecords();
        }
    }

    void AMissCallRecordsDB_DeleteOldestRecord() {
        if (this.aMissCallRecordsDBHlp != null && this.aMissCallRecords != null) {
            // Each pass removes the entry at the end of the list and reloads. Reloading keeps the
            // count and the list in step for the next pass. The loop ends only when isFullRecords
            // turns false.
            while (this.aMissCallRecordsDBHlp.isFullRecords()) {
                this.aMissCallRecordsDBHlp.deleteDB(this.aMissCallRecords.get(this.aMissCallRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());
                AMissCallRecordsDB_GetAllRecords();
            }
        }
    }

    void AMissCallRecordsDB_LogoutToDisplayAllRecords() {
    }

    /**
     * Counts loaded records whose check flag is 0. Returns 0 when no list is loaded.
     */
    int AMissCallRecordsDB_GetUncheckRecords() {
        int count = 0;

        if (this.aMissCallRecordsDBHlp != null && this.aMissCallRecords != null) {
            for (int i = 0; i < this.aMissCallRecords.size(); i++)
            {
                if (this.aMissCallRecords.get(i).getCheck() == 0)
                {
                    count++;
                }
            }
        }
        return (count);
    }

    /**
     * Only opens the helper. Methods that also need the record list do nothing until GetAllRecords
     * has run.
     */
    void AnsCallXRecordsDB_OnResume() {

        if (this.ansCallXRecordsDBHlp == null) {
            this.ansCallXRecordsDBHlp = new AnsCallXRecordsDBHlp(fixed_context);
        }
    }

    void AnsCallXRecordsDB_OnPause() {

        if (this.ansCallXRecordsDBHlp != null) {
            this.ansCallXRecordsDBHlp.close();
            this.ansCallXRecordsDBHlp = null;
        }
        if (this.ansCallXRecords != null) {
            this.ansCallXRecords.clear();
            this.ansCallXRecords = null;
        }
    }

    /**
     * Order matters here. Pause closes the helper and drops the list, Resume reopens the helper,
     * and only then can GetAllRecords load, since it skips when the helper is null.
     */
    void AnsCallXRecordsDB_OnRefresh() {

        AnsCallXRecordsDB_OnPause();
        AnsCallXRecordsDB_OnResume();
        AnsCallXRecordsDB_GetAllRecords();
    }

    void AnsCallXRecordsDB_GetAllRecords() {

        if (this.ansCallXRecordsDBHlp != null) {
            if (this.ansCallXRecords != null) {
                this.ansCallXRecords.clear();
                this.ansCallXRecords = null;
            }
            this.ansCallXRecords = this.ansCallXRecordsDBHlp.getAllRecords();
            if (this.ansCallXRecords.isEmpty()) {
                this.ansCallXRecordsDBHlp.setTotalCountRecords(0);
            } else {
                this.ansCallXRecordsDBHlp.setTotalCountRecords(this.ansCallXRecords.size());
            }
        }
    }

    void AnsCallXRecordsDB_ClearAllRecords() {

        if (this.ansCallXRecordsDBHlp != null && this.ansCallXRecords != null) {
            this.ansCallXRecordsDBHlp.deleteAllDB();
            AnsCallXRecordsDB_OnRefresh();
        }
    }

    void AnsCallXRecordsDB_DeleteIndexRecord(int index) {

        if (this.ansCallXRecordsDBHlp != null && this.ansCallXRecords != null && index < this.ansCallXRecordsDBHlp.getTotalCountRecords()) {
            this.ansCallXRecordsDBHlp.deleteDB(this.ansCallXRecords.get(index).getDateTime());
            AnsCallXRecordsDB_GetAllRecords();
        }
    }

    void AnsCallXRecordsDB_DeleteOldestRecord() {

        if (this.ansCallXRecordsDBHlp != null && this.ansCallXRecords != null) {
            while (this.ansCallXRecordsDBHlp.isFullRecords()) {
                this.ansCallXRecordsDBHlp.deleteDB(this.ansCallXRecords.get(this.ansCallXRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());
                AnsCallXRecordsDB_GetAllRecords();
            }
        }
    }

    void AnsCallXRecordsDB_LogoutToDisplayAllRecords() {
    }

    void AnsCallRecordsDB_OnResume() {
        if (this.ansCallRecordsDBHlp == null) {
            this.ansCallRecordsDBHlp = new AnsCallRecordsDBHlp(fixed_context);
        }
    }

    void AnsCallRecordsDB_OnPause() {

        if (this.ansCallRecordsDBHlp != null) {
            this.ansCallRecordsDBHlp.close();
            this.ansCallRecordsDBHlp = null;
        }
        if (this.ansCallRecords != null) {
            this.ansCallRecords.clear();
            this.ansCallRecords = null;
        }
    }

    void AnsCallRecordsDB_OnRefresh() {
        AnsCallRecordsDB_OnPause();
        AnsCallRecordsDB_OnResume();
        AnsCallRecordsDB_GetAllRecords();
    }

    void AnsCallRecordsDB_GetAllRecords() {

        if (this.ansCallRecordsDBHlp != null) {
            if (this.ansCallRecords != null) {
                this.ansCallRecords.clear();
                this.ansCallRecords = null;
            }
            this.ansCallRecords = this.ansCallRecordsDBHlp.getAllRecords();
            if (this.ansCallRecords.isEmpty()) {
                this.ansCallRecordsDBHlp.setTotalCountRecords(0);
            } else {
                this.ansCallRecordsDBHlp.setTotalCountRecords(this.ansCallRecords.size());
            }
        }
    }

    void AnsCallRecordsDB_ClearAllRecords() {

        if (this.ansCallRecordsDBHlp != null && this.ansCallRecords != null) {
            this.ansCallRecordsDBHlp.deleteAllDB();
            AnsCallRecordsDB_OnRefresh();
        }
    }

    void AnsCallRecordsDB_DeleteIndexRecord(int index) {

        if (this.ansCallRecordsDBHlp != null && this.ansCallRecords != null && index < this.ansCallRecordsDBHlp.getTotalCountRecords()) {
            this.ansCallRecordsDBHlp.deleteDB(this.ansCallRecords.get(index).getDateTime());
            AnsCallRecordsDB_GetAllRecords();
        }
    }

    void AnsCallRecordsDB_DeleteOldestRecord() {

        if (this.ansCallRecordsDBHlp != null && this.ansCallRecords != null) {
            while (this.ansCallRecordsDBHlp.isFullRecords()) {
                this.ansCallRecordsDBHlp.deleteDB(this.ansCallRecords.get(this.ansCallRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());
                AnsCallRecordsDB_GetAllRecords();
            }
        }
    }

    void AnsCallRecordsDB_LogoutToDisplayAllRecords() {
    }

    void TextRecordsDB_OnResume() {
        if (this.aTextRecordsDBHlp == null) {
            this.aTextRecordsDBHlp = new TextRecordsDBHlp(fixed_context);
        }
    }

    void TextRecordsDB_OnPause() {

        if (this.aTextRecordsDBHlp != null) {
            this.aTextRecordsDBHlp.close();
            this.aTextRecordsDBHlp = null;
        }
        if (this.aTextRecords != null) {
            this.aTextRecords.clear();
            this.aTextRecords = null;
        }
    }

    void TextRecordsDB_OnRefresh() {

        TextRecordsDB_OnPause();
        TextRecordsDB_OnResume();
        TextRecordsDB_GetAllRecords();
    }

    void TextRecordsDB_GetAllRecords() {

        if (this.aTextRecordsDBHlp != null) {
            if (this.aTextRecords != null) {
                this.aTextRecords.clear();
                this.aTextRecords = null;
            }
            this.aTextRecords = this.aTextRecordsDBHlp.getAllRecords();
            if (this.aTextRecords.isEmpty()) {
                this.aTextRecordsDBHlp.setTotalCountRecords(0);
            } else {
                this.aTextRecordsDBHlp.setTotalCountRecords(this.aTextRecords.size());
            }
        }
    }

    void TextRecordsDB_ClearAllRecords() {

        if (this.aTextRecordsDBHlp != null && this.aTextRecords != null) {
            this.aTextRecordsDBHlp.deleteAllDB();
            TextRecordsDB_OnRefresh();
        }
    }

    void TextRecordsDB_DeleteIndexRecord(int index) {

        if (this.aTextRecordsDBHlp != null && this.aTextRecords != null && index < this.aTextRecordsDBHlp.getTotalCountRecords()) {
            this.aTextRecordsDBHlp.deleteDB(this.aTextRecords.get(index).getDateTime());
            TextRecordsDB_GetAllRecords();
        }
    }

    void TextRecordsDB_DeleteOldestRecord() {

        if (this.aTextRecordsDBHlp != null && this.aTextRecords != null) {
            while (this.aTextRecordsDBHlp.isFullRecords()) {
                this.aTextRecordsDBHlp.deleteDB(this.aTextRecords.get(this.aTextRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());
                TextRecordsDB_GetAllRecords();
            }
        }
    }

    void TextRecordsDB_LogoutToDisplayAllRecords() {
    }

    void TextRecordsDB_Add(final int Type, final String Content, final String ID) {
        // Nothing is stored unless the helper is open and the list has been loaded, either through
        // OnResume plus GetAllRecords or through OnRefresh.
        if (this.aTextRecordsDBHlp != null && this.aTextRecords != null) {

            Log.d("TextRecordsDB_Add", "### " + Type + " - " + ID + "\n### " + Content);

            Date today = new Date();
            // record key is the current time in seconds
            long todayL = today.getTime() / 1000;
            // The key is the time in whole seconds as a decimal string; 1234567890 seconds gives
            // "1234567890". Two adds within the same second get the same key.
            TextRecord aTextRecord = new TextRecord(String.format("%d", todayL), Type, Content, ID, SystemSettings.gLanguage);
            this.aTextRecordsDBHlp.insertDB(aTextRecord);
            // Close, reopen and reload so the list and total count include the new record.
            TextRecordsDB_OnRefresh();
        }
    }

    /**
     * Every setter commits its own edit, so this commit carries no pending values.
     */
    public void SetParameterCommit() {
        if (settingsPrefs == null)
            settingsPrefs = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        settingsPrefs.edit().commit();
    }

    public void SetParameterClear() {
        if (settingsPrefs == null)
            settingsPrefs = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        settingsPrefs.edit().clear().commit();
    }

    public void SetParameterZoneBuildingCommit() {
        // Only the unbroken run of zone files starting at 001 is visited. zoneBuildingPrefs is left pointing at
        // the last file opened.
        for (int i = 1; i < 1000; i++) {
            String File = "ZoneBuilding" + SystemSettings.pad3(i);
            // The path must be the shared_prefs file for the same name passed to
            // getSharedPreferences, with ".xml" added. Otherwise the existence check and the
            // preferences disagree.
            if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml") == false)
                break;

            zoneBuildingPrefs = fixed_context.getSharedPreferences(File, Context.MODE_PRIVATE);

            zoneBuildingPrefs.edit().commit();
        }
    }

    public void SetParameterZoneBuildingClear() {
        // Stops at the first index with no file, so only the unbroken run from 001 is cleared and
        // deleted.
        for (int i = 1; i < 1000; i++) {
            String File = "ZoneBuilding" + SystemSettings.pad3(i);
            if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml") == false)
                break;

            zoneBuildingPrefs = fixed_context.getSharedPreferences(File, Context.MODE_PRIVATE);

            zoneBuildingPrefs.edit().clear().commit();
            // The clear is committed before the file is deleted. A commit writes the file, so
            // deleting first would let the commit recreate it as an empty file that checkFile
            // still finds.
            SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml");
        }
    }

    /**
     * Returns true only when the file existed. Counting stops at the first gap, so removing a
     * middle index hides the files after it. For example, deleting 002 from files 001 to 004 makes
     * GetZoneBuildingCount report 1.
     */
    public boolean SetParameterZoneBuildingClear(int i) {
        boolean bRetn = false;
        String File = "ZoneBuilding" + SystemSettings.pad3(i);
        if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml") == true) {
            zoneBuildingPrefs = fixed_context.getSharedPreferences(File, Context.MODE_PRIVATE);

            zoneBuildingPrefs.edit().clear().commit();
            SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml");
            bRetn = true;
        }
        return (bRetn);
    }

    public void SetParameterManagerCommit() {
        if (managerPrefs == null)
            managerPrefs = fixed_context.getSharedPreferences("MANAGER", Context.MODE_PRIVATE);

        managerPrefs.edit().commit();
    }

    public void SetParameterManagerClear() {
        if (managerPrefs == null)
            managerPrefs = fixed_context.getSharedPreferences("MANAGER", Context.MODE_PRIVATE);

        managerPrefs.edit().clear().commit();
    }

    public void SetParameterSysDoorPhoneAllCommit() {
        if (sysDoorPhoneAllPrefs == null)
            sysDoorPhoneAllPrefs = fixed_context.getSharedPreferences("SYSDOORPHONEALL", Context.MODE_PRIVATE);

        sysDoorPhoneAllPrefs.edit().commit();
    }

    public void SetParameterSysDoorPhoneAllClear() {
        if (sysDoorPhoneAllPrefs == null)
            sysDoorPhoneAllPrefs = fixed_context.getSharedPreferences("SYSDOORPHONEALL", Context.MODE_PRIVATE);

        sysDoorPhoneAllPrefs.edit().clear().commit();
    }

    public void SetParameterSysDoorPhoneCommit() {
        if (sysDoorPhonePrefs == null)
            sysDoorPhonePrefs = fixed_context.getSharedPreferences("SYSDOORPHONE", Context.MODE_PRIVATE);

        sysDoorPhonePrefs.edit().commit();
    }

    public void SetParameterSysDoorPhoneClear() {
        if (sysDoorPhonePrefs == null)
            sysDoorPhonePrefs = fixed_context.getSharedPreferences("SYSDOORPHONE", Context.MODE_PRIVATE);

        sysDoorPhonePrefs.edit().clear().commit();
    }

    public void SetParameterMonitorCommit() {
        if (monitorPrefs == null)
            monitorPrefs = fixed_context.getSharedPreferences("MONITOR", Context.MODE_PRIVATE);

        monitorPrefs.edit().commit();
    }

    public void SetParameterMonitorClear() {
        if (monitorPrefs == null)
            monitorPrefs = fixed_context.getSharedPreferences("MONITOR", Context.MODE_PRIVATE);

        monitorPrefs.edit().clear().commit();
    }

    public void SetParameterIPCamLinkCommit() {
        if (ipCamLinkPrefs == null)
            ipCamLinkPrefs = fixed_context.getSharedPreferences("IPCamLink", Context.MODE_PRIVATE);

        ipCamLinkPrefs.edit().commit();
    }

    public void SetParameterIPCamLinkClear() {
        if (ipCamLinkPrefs == null)
            ipCamLinkPrefs = fixed_context.getSharedPreferences("IPCamLink", Context.MODE_PRIVATE);

        ipCamLinkPrefs.edit().clear().commit();
    }

    public void SetParameterEmergencyCommit() {
        if (emergencyPrefs == null)
            emergencyPrefs = fixed_context.getSharedPreferences("EMERGENCY", Context.MODE_PRIVATE);

        emergencyPrefs.edit().commit();
    }

    public void SetParameterEmergencyClear() {
        if (emergencyPrefs == null)
            emergencyPrefs = fixed_context.getSharedPreferences("EMERGENCY", Context.MODE_PRIVATE);

        emergencyPrefs.edit().clear().commit();
    }

    public void SetParameterCityNameCommit() {
        if (cityNamePrefs == null)
            cityNamePrefs = fixed_context.getSharedPreferences("CITY_NAME", Context.MODE_PRIVATE);

        cityNamePrefs.edit().commit();
    }

    public void SetParameterCityNameClear() {
        if (cityNamePrefs == null)
            cityNamePrefs = fixed_context.getSharedPreferences("CITY_NAME", Context.MODE_PRIVATE);

        cityNamePrefs.edit().clear().commit();
    }

    public void SetParameter(SystemSettings.PARAMETER keyId, String value) {
        if (settingsPrefs == null)
            settingsPrefs = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        // The write is committed at once, and commit blocks until it is written.
        settingsPrefs.edit().putString(keyId.getKey(keyId), value).commit();
    }

    public void SetParameter(String keyId, String value) {
        if (settingsPrefs == null)
            settingsPrefs = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        settingsPrefs.edit().putString(keyId, value).commit();
    }

    /**
     * The file index only takes effect on the first call after SetParameterZoneBuildingCommitX,
     * when zoneBuildingPrefs is null. Until the next commit, every later value goes into the editor of the file
     * opened first, whatever i is passed.
     */
    public void SetParameterZoneBuilding(String tagStr, String value, int i) {
        String File = "ZoneBuilding" + SystemSettings.pad3(i); // start 1
        // values are buffered in the editor until SetParameterZoneBuildingCommitX
        if (zoneBuildingPrefs == null) {
            zoneBuildingPrefs = fixed_context.getSharedPreferences(File, Context.MODE_PRIVATE);
            zoneBuildingEditor = zoneBuildingPrefs.edit();
        }

        if (zoneBuildingEditor != null)
            zoneBuildingEditor.putString(tagStr, value);

    }

    /**
     * Writes all buffered zone values in one commit. It then resets both zoneBuildingPrefs and zoneBuildingEditor, so the
     * next SetParameterZoneBuilding opens the file for its own index.
     */
    public void SetParameterZoneBuildingCommitX() {
        if (zoneBuildingPrefs != null) {
            if (zoneBuildingEditor != null) {
                zoneBuildingEditor.commit();
                zoneBuildingEditor = null;
            }
            zoneBuildingPrefs = null;
            zoneBuildingEditor = null;
        }
    }

    public void SetParameterManager(String tagStr, String value) {
        if (managerPrefs == null) {
            managerPrefs = fixed_context.getSharedPreferences("MANAGER", Context.MODE_PRIVATE);
        }
        managerPrefs.edit().putString(tagStr, value).commit();
    }

    public void SetParameterSysDoorPhoneAll(String tagStr, String value) {
        if (sysDoorPhoneAllPrefs == null)
            sysDoorPhoneAllPrefs = fixed_context.getSharedPreferences("SYSDOORPHONEALL", Context.MODE_PRIVATE);

        sysDoorPhoneAllPrefs.edit().putString(tagStr, value).commit();
    }

    public void SetParameterSysDoorPhone(String tagStr, String value) {
        if (sysDoorPhonePrefs == null)
            sysDoorPhonePrefs = fixed_context.getSharedPreferences("SYSDOORPHONE", Context.MODE_PRIVATE);

        sysDoorPhonePrefs.edit().putString(tagStr, value).commit();
    }

    public void SetParameterMonitor(String tagStr, String value) {
        if (monitorPrefs == null)
            monitorPrefs = fixed_context.getSharedPreferences("MONITOR", Context.MODE_PRIVATE);

        monitorPrefs.edit().putString(tagStr, value).commit();
    }

    public void SetParameterEmergency(String tagStr, String value) {
        if (emergencyPrefs == null)
            emergencyPrefs = fixed_context.getSharedPreferences("EMERGENCY", Context.MODE_PRIVATE);

        emergencyPrefs.edit().putString(tagStr, value).commit();
    }

    public void SetParameterIPCamLink(String tagStr, String value) {
        if (ipCamLinkPrefs == null)
            ipCamLinkPrefs = fixed_context.getSharedPreferences("IPCamLink", Context.MODE_PRIVATE);

        ipCamLinkPrefs.edit().putString(tagStr, value).commit();
    }

    public void SetParameterCityName(String tagStr, String value) {
        if (cityNamePrefs == null)
            cityNamePrefs = fixed_context.getSharedPreferences("CITY_NAME", Context.MODE_PRIVATE);

        cityNamePrefs.edit().putString(tagStr, value).commit();
    }

    public String GetParameter(SystemSettings.PARAMETER keyId) {
        if (settingsPrefs == null)
            settingsPrefs = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        SystemSettings.DEFAULT_PARAMETER defaultId = keyId.getDefaultId(keyId.getKey(keyId));
        // When the key is unset, the default comes from the key's own default entry rather than
        // one shared value.
        String value = settingsPrefs.getString(keyId.getKey(keyId), defaultId.getDefaultValue(defaultId));
        return value;
    }

    public String GetParameter(String keyId) {
        if (settingsPrefs == null)
            settingsPrefs = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        // When the key is not set, this overload returns the text "empty".
        String value = settingsPrefs.getString(keyId, "empty");
        return value;
    }

    /**
     * Counts consecutive zone files from 001 and stops at the first one missing. With files 001,
     * 002 and 004 this returns 2.
     */
    public int GetZoneBuildingCount() {
        int i;
        for (i = 1; i < 1000; i++) {
            String File = "ZoneBuilding" + SystemSettings.pad3(i);
            if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/shared_prefs/" + File + ".xml") == false) {
                return (i - 1);
            }
        }
        return (0);
    }

    public String GetParameterZoneBuilding(String tagStr, String defaultValue, int i) {
        String File = "ZoneBuilding" + SystemSettings.pad3(i);
        // This reassigns zoneBuildingPrefs, the same field SetParameterZoneBuilding checks. A read between a
        // zone write and its commit leaves zoneBuildingPrefs pointing at the file just read, while the buffered
        // editor still belongs to the file opened first.
        zoneBuildingPrefs = fixed_context.getSharedPreferences(File, Context.MODE_PRIVATE);
        String value = zoneBuildingPrefs.getString(tagStr, defaultValue);
        return value;
    }

    public String GetParameterManager(String tagStr, String defaultValue) {
        if (managerPrefs == null) {
            managerPrefs = fixed_context.getSharedPreferences("MANAGER", Context.MODE_PRIVATE);
        }
        String value = managerPrefs.getString(tagStr, defaultValue);
        return value;
    }

    public int GetManagerCount() {
        // The shared list is rebuilt from scratch on every call, so callers must not keep indices
        // from an earlier call.
        if (SystemSettings.managerRecords == null) {
            SystemSettings.managerRecords = new ArrayList<ManagerDataObject>();
        } else if (SystemSettings.managerRecords.size() != 0) {
            SystemSettings.managerRecords.clear();
        }

        int i;
        for (i = 1; i < 1000; i++) {
            // Each manager slot is a set of tags sharing one padded index, and the slots are read
            // from 001 upward.
            String aManagerTag = "manager_aliasname_" + SystemSettings.pad3(i);
            String aTag = "manager_callid_" + SystemSettings.pad3(i);
            String aTag2 = "manager_callsubid_" + SystemSettings.pad3(i);
            // An index counts as unused only when alias name, call id and sub id all read back as
            // "empty". The result is the count of slots before the first unused one. With slots
            // 001 to 004 filled it returns 4.
            if ((this.GetParameterManager(aManagerTag, SystemSettings.default_manager).compareTo("empty") == 0) &&
                    (this.GetParameterManager(aTag, SystemSettings.default_manager).compareTo("empty") == 0) &&
                    (this.GetParameterManager(aTag2, SystemSettings.default_manager).compareTo("empty") == 0)) {
                return (i - 1);
            }
            aManagerTag = "manager_aliasname_" + SystemSettings.pad3(i);
            String Name = this.GetParameterManager(aManagerTag, SystemSettings.default_manager);
            aTag = "manager_callid_" + SystemSettings.pad3(i);
            String ID = this.GetParameterManager(aTag, SystemSettings.default_manager);
            aTag2 = "manager_callsubid_" + SystemSettings.pad3(i);
            String SubID = this.GetParameterManager(aTag2, SystemSettings.default_manager);

            aTag = "manager_modelid_" + SystemSettings.pad3(i);
            String ModelID = this.GetParameterManager(aTag, SystemSettings.default_manager);
            aTag2 = "manager_modelsubid_" + SystemSettings.pad3(i);
            String ModelSubID = this.GetParameterManager(aTag2, SystemSettings.default_manager);
            // skip this device's own manager entry
            if (((Integer.valueOf(ModelID) != 210) || (Integer.valueOf(ModelSubID) != 2)) || ((ID.compareTo(SystemSettings.machineID) != 0) || (Integer.valueOf(SubID) != SystemSettings.machineSubID))) {
                ManagerDataObject aManagerDataObject = new ManagerDataObject(ModelID, ModelSubID, ID, SubID, Name);
                SystemSettings.managerRecords.add(aManagerDataObject);
            }
        }
        i = 0;
        return (i);
    }

    public String GetParameterSysDoorPhoneAll(String tagStr, String defaultValue) {
        if (sysDoorPhoneAllPrefs == null) {
            sysDoorPhoneAllPrefs = fixed_context.getSharedPreferences("SYSDOORPHONEALL", Context.MODE_PRIVATE);
        }
        String value = sysDoorPhoneAllPrefs.getString(tagStr, defaultValue);
        return value;
    }

	/*
	 * Reads slot-numbered door phone, monitor, emergency and camera link entries from preferences,
	 * fills the shared lists in SystemSettings, and exports entries to files on internal and external
	 * storage.
	 */

	public int GetSysDoorPhoneAllCount() {
        // The shared list is created if still null and cleared otherwise, so calling this again
        // rebuilds it instead of appending duplicates.
        if (SystemSettings.sysdoorphoneAllRecords == null) {
            SystemSettings.sysdoorphoneAllRecords = new ArrayList<>();
        } else if (SystemSettings.sysdoorphoneAllRecords.size() != 0) {
            SystemSettings.sysdoorphoneAllRecords.clear();
        }
        // Scans slots 1 through 999.
        for (int i = 1; i < 1000; i++){
            String tag1 = "sysdoorphone_aliasname_" + SystemSettings.pad3(i);
            String tag2 = "sysdoorphone_callid_" + SystemSettings.pad3(i);
            String tag3 = "sysdoorphone_callsubid_" + SystemSettings.pad3(i);
            // A slot counts as vacant only when alias, call ID and call sub-ID all read back
            // exactly "empty", whether stored that way or supplied by the default. Model IDs play
            // no part. The first vacant slot ends the scan, so any filled slot after a gap is
            // neither counted nor listed.
            if(GetParameterSysDoorPhoneAll(tag1, SystemSettings.default_sysdoorphone).compareTo("empty") == 0 &&
                    GetParameterSysDoorPhoneAll(tag2, SystemSettings.default_sysdoorphone).compareTo("empty") == 0 &&
                    GetParameterSysDoorPhoneAll(tag3, SystemSettings.default_sysdoorphone).compareTo("empty") == 0){
                // Slots start at 1, so i-1 is the number of filled slots before the first vacant
                // one; e.g. slots 001 and 002 filled and 003 vacant gives 2.
                return i-1;
            } else {
                String temp = "sysdoorphone_aliasname_" + SystemSettings.pad3(i);
                String Name = GetParameterSysDoorPhoneAll(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_callid_" + SystemSettings.pad3(i);
                String ID = GetParameterSysDoorPhoneAll(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_callsubid_" + SystemSettings.pad3(i);
                String SubID = GetParameterSysDoorPhoneAll(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_modelid_" + SystemSettings.pad3(i);
                String ModelID = GetParameterSysDoorPhoneAll(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_modelsubid_" + SystemSettings.pad3(i);
                String ModelSubID = GetParameterSysDoorPhoneAll(temp, SystemSettings.default_sysdoorphone);

                // The constructor takes the model IDs first and the name last, the reverse of the
                // order in which they are read above.
                SysdoorphoneAllDataObject aSysdoorphoneAllDataObject = new SysdoorphoneAllDataObject( ModelID,
                                                                                                  ModelSubID,
                                                                                                  ID,
                                                                                                  SubID,
                                                                                                  Name);
                SystemSettings.sysdoorphoneAllRecords.add(aSysdoorphoneAllDataObject);
            }
        }
        return 0;
	}

    public String GetParameterSysDoorPhone(String tagStr, String defaultValue){
        // Opened on the first call with mode 0 (private to the app) and kept for later calls.
        if(sysDoorPhonePrefs == null) sysDoorPhonePrefs = fixed_context.getSharedPreferences("SYSDOORPHONE", 0);
        return sysDoorPhonePrefs.getString(tagStr, defaultValue);
    }

    /**
     * Same scan as GetSysDoorPhoneAllCount, but reads the SYSDOORPHONE store and fills
     * sysdoorphoneRecords.
     */
    public int GetSysDoorPhoneCount() {
        if (SystemSettings.sysdoorphoneRecords == null) {
            SystemSettings.sysdoorphoneRecords = new ArrayList<>();
        } else if (SystemSettings.sysdoorphoneRecords.size() != 0) {
            SystemSettings.sysdoorphoneRecords.clear();
        }
        for (int i = 1; i < 1000; i++){
            String tag1 = "sysdoorphone_aliasname_" + SystemSettings.pad3(i);
            String tag2 = "sysdoorphone_callid_" + SystemSettings.pad3(i);
            String tag3 = "sysdoorphone_callsubid_" + SystemSettings.pad3(i);
            if(GetParameterSysDoorPhone(tag1, SystemSettings.default_sysdoorphone).compareTo("empty") == 0 &&
                    GetParameterSysDoorPhone(tag2, SystemSettings.default_sysdoorphone).compareTo("empty") == 0 &&
                    GetParameterSysDoorPhone(tag3, SystemSettings.default_sysdoorphone).compareTo("empty") == 0){
                return i-1;
            } else {
                String temp = "sysdoorphone_aliasname_" + SystemSettings.pad3(i);
                String Name = GetParameterSysDoorPhone(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_callid_" + SystemSettings.pad3(i);
                String ID = GetParameterSysDoorPhone(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_callsubid_" + SystemSettings.pad3(i);
                String SubID = GetParameterSysDoorPhone(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_modelid_" + SystemSettings.pad3(i);
                String ModelID = GetParameterSysDoorPhone(temp, SystemSettings.default_sysdoorphone);

                temp = "sysdoorphone_modelsubid_" + SystemSettings.pad3(i);
                String ModelSubID = GetParameterSysDoorPhone(temp, SystemSettings.default_sysdoorphone);

                SysdoorphoneDataObject aSysdoorphoneDataObject = new SysdoorphoneDataObject( ModelID,
                                                                                                ModelSubID,
                                                                                                ID,
                                                                                                SubID,
                                                                                                Name);
                SystemSettings.sysdoorphoneRecords.add(aSysdoorphoneDataObject);
            }
        }
        return 0;
    }

    public String GetParameterMonitor(String tagStr, String defaultValue){
        if(monitorPrefs == null) monitorPrefs = fixed_context.getSharedPreferences("MONITOR", 0);
        return monitorPrefs.getString(tagStr, defaultValue);
    }

    /**
     * Same scan over the MONITOR store, using default_monitor and filling monitorRecords.
     */
    public int GetMonitorCount() {
        if (SystemSettings.monitorRecords == null) {
            SystemSettings.monitorRecords = new ArrayList<>();
        } else if (SystemSettings.monitorRecords.size() != 0) {
            SystemSettings.monitorRecords.clear();
        }
        for (int i = 1; i < 1000; i++){
            String tag1 = "monitor_aliasname_" + SystemSettings.pad3(i);
            String tag2 = "monitor_callid_" + SystemSettings.pad3(i);
            String tag3 = "monitor_callsubid_" + SystemSettings.pad3(i);
            if(GetParameterMonitor(tag1, SystemSettings.default_monitor).compareTo("empty") == 0 &&
                    GetParameterMonitor(tag2, SystemSettings.default_monitor).compareTo("empty") == 0 &&
                    GetParameterMonitor(tag3, SystemSettings.default_monitor).compareTo("empty") == 0){
                return i-1;
            } else {
                String temp = "monitor_aliasname_" + SystemSettings.pad3(i);
                String Name = GetParameterMonitor(temp, SystemSettings.default_monitor);

                temp = "monitor_callid_" + SystemSettings.pad3(i);
                String ID = GetParameterMonitor(temp, SystemSettings.default_monitor);

                temp = "monitor_callsubid_" + SystemSettings.pad3(i);
                String SubID = GetParameterMonitor(temp, SystemSettings.default_monitor);

                temp = "monitor_modelid_" + SystemSettings.pad3(i);
                String ModelID = GetParameterMonitor(temp, SystemSettings.default_monitor);

                temp = "monitor_modelsubid_" + SystemSettings.pad3(i);
                String ModelSubID = GetParameterMonitor(temp, SystemSettings.default_monitor);

                MonitorDataObject aMonitorDataObject = new MonitorDataObject( ModelID,
                                                                            ModelSubID,
                                                                            ID,
                                                                            SubID,
                                                                            Name);
                SystemSettings.monitorRecords.add(aMonitorDataObject);
            }
        }
        return 0;
    }

    public String GetParameterEmergency(String tagStr, String defaultValue){
        if(emergencyPrefs == null) emergencyPrefs = fixed_context.getSharedPreferences("EMERGENCY", 0);
        return emergencyPrefs.getString(tagStr, defaultValue);
    }

    /**
     * Same scan over the EMERGENCY store, using default_emergency and filling emergencyRecords.
     */
    public int GetEmergencyCount() {
        if (SystemSettings.emergencyRecords == null) {
            SystemSettings.emergencyRecords = new ArrayList<>();
        } else if (SystemSettings.emergencyRecords.size() != 0) {
            SystemSettings.emergencyRecords.clear();
        }
        for (int i = 1; i < 1000; i++){
            String tag1 = "emergency_aliasname_" + SystemSettings.pad3(i);
            String tag2 = "emergency_callid_" + SystemSettings.pad3(i);
            String tag3 = "emergency_callsubid_" + SystemSettings.pad3(i);
            if(GetParameterEmergency(tag1, SystemSettings.default_emergency).compareTo("empty") == 0 &&
                    GetParameterEmergency(tag2, SystemSettings.default_emergency).compareTo("empty") == 0 &&
                    GetParameterEmergency(tag3, SystemSettings.default_emergency).compareTo("empty") == 0){
                return i-1;
            } else {
                String temp = "emergency_aliasname_" + SystemSettings.pad3(i);
                String Name = GetParameterEmergency(temp, SystemSettings.default_emergency);

                temp = "emergency_callid_" + SystemSettings.pad3(i);
                String ID = GetParameterEmergency(temp, SystemSettings.default_emergency);

                temp = "emergency_callsubid_" + SystemSettings.pad3(i);
                String SubID = GetParameterEmergency(temp, SystemSettings.default_emergency);

                temp = "emergency_modelid_" + SystemSettings.pad3(i);
                String ModelID = GetParameterEmergency(temp, SystemSettings.default_emergency);

                temp = "emergency_modelsubid_" + SystemSettings.pad3(i);
                String ModelSubID = GetParameterEmergency(temp, SystemSettings.default_emergency);

                EmergencyDataObject aEmergencyDataObject = new EmergencyDataObject( ModelID,
                                                                                ModelSubID,
                                                                                ID,
                                                                                SubID,
                                                                                Name);
                SystemSettings.emergencyRecords.add(aEmergencyDataObject);
            }
        }
        return 0;
    }

    public String GetParameterIPCamLink(String tagStr, String defaultValue){
        if(ipCamLinkPrefs == null) ipCamLinkPrefs = fixed_context.getSharedPreferences("IPCamLink", 0);
        return ipCamLinkPrefs.getString(tagStr, defaultValue);
    }

    /**
     * Applies the same vacancy rule to the IPCamLink store, but only counts; no record list is
     * built.
     */
    public int GetIPCamLinkCount() {
        for (int i = 1; i < 1000; i++){
            String tag1 = "ipcamlink_aliasname_" + SystemSettings.pad3(i);
            String tag2 = "ipcamlink_callid_" + SystemSettings.pad3(i);
            String tag3 = "ipcamlink_callsubid_" + SystemSettings.pad3(i);
            if(GetParameterIPCamLink(tag1, SystemSettings.default_monitor).compareTo("empty") == 0 &&
                    GetParameterIPCamLink(tag2, SystemSettings.default_monitor).compareTo("empty") == 0 &&
                    GetParameterIPCamLink(tag3, SystemSettings.default_monitor).compareTo("empty") == 0){
                return i-1;
            }
        }
        return 0;
    }

    /**
     * Opens the CITY_NAME store on first use, in the same way as the other getters.
     */
    public String GetParameterCityName(String tagStr, String defaultValue){
        if(cityNamePrefs == null) cityNamePrefs = fixed_context.getSharedPreferences("CITY_NAME", 0);
        return cityNamePrefs.getString(tagStr, defaultValue);
    }

    /**
     * Writes the manager entries to a file on internal storage, then copies that file to external
     * storage. Returns true in every case; write and copy errors are only printed.
     */
    public boolean ExportManager(){
        Writer output = null;
        try {
            FileOutputStream fos =new FileOutputStream("/mnt/internal_sd/PMA6000" + "/MANAGER");
            // "UTF8" is an accepted Java alias for the UTF-8 charset.
            output = new OutputStreamWriter(fos, "UTF8");
            output.write("{ \n");
            output.write("\t  \"manager\": [ \n");
            // Exports slots 1 to gManagerCount, relying on that count rather than rescanning the
            // store. A count of 0 writes an empty array.
            for(int i=0; i< SystemSettings.gManagerCount; i++){
                String str = "manager_aliasname_" + SystemSettings.pad3(i + 1);
                // A missing key comes out as the literal "empty" in the file.
                String manager_aliasname = GetParameterManager(str, "empty");
                str = "manager_callid_" + SystemSettings.pad3(i + 1);
                String manager_callid = GetParameterManager(str, "empty");
                str = "manager_callsubid_" + SystemSettings.pad3(i + 1);
                String manager_callsubid = GetParameterManager(str, "empty");
                str = "manager_modelid_" + SystemSettings.pad3(i + 1);
                String manager_modelid = GetParameterManager(str, "empty");
                str = "manager_modelsubid_" + SystemSettings.pad3(i + 1);
                String manager_modelsubid = GetParameterManager(str, "empty");
                // Each entry is one quoted string of five fields separated by ';' in the order
                // model ID, model sub-ID, call ID, call sub-ID, alias. For example, 1, 0, 101, 2
                // and Lobby give "1;0;101;2;Lobby".
                str = String.format("\t  \"%s;%s;%s;%s;%s\"",
                        manager_modelid, manager_modelsubid,
                        manager_callid, manager_callsubid,
                        manager_aliasname);
                // Every entry except the last gets a trailing comma so the array stays
                // well-formed. With a count of 3, entries 0 and 1 end in ",\n" and entry 2 ends in
                // "\n".
                if(i != SystemSettings.gManagerCount -1){
                    str += ",\n";
                } else {
                    str += "\n";
                }
                output.write(str);
            }
            output.write("\t  ]\n");
            output.write("}\n");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Flush and close run even after a write error, so the file is released before the
            // copy below reads it.
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException ignored) { }
            }
        }
        // The external folder is created when missing, and the old external file is deleted before
        // the newly written internal file is copied over.
        if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000")){
            SystemSettings.makeFolder("/mnt/external_sd/PMA6000");
        }
        SystemSettings.deleteFile("/mnt/external_sd/PMA6000/MANAGER");
        try {
            SystemSettings.copy("/mnt/internal_sd/PMA6000/MANAGER", "/mnt/external_sd/PMA6000/MANAGER");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same format and copy steps as ExportManager, reading the MONITOR store for slots 1 to
     * gMonitorCount.
     */
    public boolean ExportMonitor(){
        Writer output = null;
        try {
            FileOutputStream fos =new FileOutputStream("/mnt/internal_sd/PMA6000" + "/MONITOR");
            output = new OutputStreamWriter(fos, "UTF8");
            output.write("{ \n");
            output.write("\t  \"monitor\": [ \n");
            for(int i=0; i< SystemSettings.gMonitorCount; i++){
                String str = "monitor_aliasname_" + SystemSettings.pad3(i + 1);
                String monitor_aliasname = GetParameterMonitor(str, "empty");
                str = "monitor_callid_" + SystemSettings.pad3(i + 1);
                String monitor_callid = GetParameterMonitor(str, "empty");
                str = "monitor_callsubid_" + SystemSettings.pad3(i + 1);
                String monitor_callsubid = GetParameterMonitor(str, "empty");
                str = "monitor_modelid_" + SystemSettings.pad3(i + 1);
                String monitor_modelid = GetParameterMonitor(str, "empty");
                str = "monitor_modelsubid_" + SystemSettings.pad3(i + 1);
                String monitor_modelsubid = GetParameterMonitor(str, "empty");
                str = String.format("\t  \"%s;%s;%s;%s;%s\"",
                                    monitor_modelid, monitor_modelsubid,
                                    monitor_callid, monitor_callsubid,
                                    monitor_aliasname);
                if(i != SystemSettings.gMonitorCount -1){
                    str += ",\n";
                } else {
                    str += "\n";
                }
                output.write(str);
            }
            output.write("\t  ]\n");
            output.write("}\n");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException ignored) { }
            }
        }
        if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000")){
            SystemSettings.makeFolder("/mnt/external_sd/PMA6000");
        }
        SystemSettings.deleteFile("/mnt/external_sd/PMA6000/MONITOR");
        try {
            SystemSettings.copy("/mnt/internal_sd/PMA6000/MONITOR", "/mnt/external_sd/PMA6000/MONITOR");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same format and copy steps as ExportManager, reading the SYSDOORPHONE store for slots 1 to
     * gSysDoorPhoneCount.
     */
    public boolean ExportSysdoorphone(){
        Writer output = null;
        try {
            FileOutputStream fos =new FileOutputStream("/mnt/internal_sd/PMA6000" + "/SYSDOORPHONE");
            output = new OutputStreamWriter(fos, "UTF8");
            output.write("{ \n");
            output.write("\t  \"sysdoorphone\": [ \n");
            for(int i=0; i< SystemSettings.gSysDoorPhoneCount; i++){
                String str = "sysdoorphone_aliasname_" + SystemSettings.pad3(i + 1);
                String sysdoorphone_aliasname = GetParameterSysDoorPhone(str, "empty");
                str = "sysdoorphone_callid_" + SystemSettings.pad3(i + 1);
                String sysdoorphone_callid = GetParameterSysDoorPhone(str, "empty");
                str = "sysdoorphone_callsubid_" + SystemSettings.pad3(i + 1);
                String sysdoorphone_callsubid = GetParameterSysDoorPhone(str, "empty");
                str = "sysdoorphone_modelid_" + SystemSettings.pad3(i + 1);
                String sysdoorphone_modelid = GetParameterSysDoorPhone(str, "empty");
                str = "sysdoorphone_modelsubid_" + SystemSettings.pad3(i + 1);
                String sysdoorphone_modelsubid = GetParameterSysDoorPhone(str, "empty");
                str = String.format("\t  \"%s;%s;%s;%s;%s\"",
                                    sysdoorphone_modelid, sysdoorphone_modelsubid,
                                    sysdoorphone_callid, sysdoorphone_callsubid,
                                    sysdoorphone_aliasname);
                if(i != SystemSettings.gSysDoorPhoneCount -1){
                    str += ",\n";
                } else {
                    str += "\n";
                }
                output.write(str);
            }
            output.write("\t  ]\n");
            output.write("}\n");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException ignored) { }
            }
        }
        if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000")){
            SystemSettings.makeFolder("/mnt/external_sd/PMA6000");
        }
        SystemSettings.deleteFile("/mnt/external_sd/PMA6000/SYSDOORPHONE");
        try {
            SystemSettings.copy("/mnt/internal_sd/PMA6000/SYSDOORPHONE", "/mnt/external_sd/PMA6000/SYSDOORPHONE");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Writes the emergency entries as JSON to internal storage, then mirrors that file to the
     * external card. Errors are only printed.
     */
    public boolean ExportEmergency()
	{
	    int i = 0;
	    Writer fileWriter = null;
	    
		try 
		{
            FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/PMA6000/EMERGENCY"); //데이터 이어쓰기를 false  설정
            fileWriter = new OutputStreamWriter(fos, "UTF8");
            
			fileWriter.write("{ \n");
			fileWriter.write("\t  \"emergency\": [ \n");
			
			for(i=0; i<SystemSettings.gEmergency; i++)
			{
				String tagStr   = "emergency_aliasname_" + SystemSettings.pad3(i+1);
				// A tag with no stored value is written as the literal text "empty".
				String callName = GetParameterEmergency(tagStr, "empty");

				tagStr = "emergency_callid_" + SystemSettings.pad3(i+1);
				String callId = GetParameterEmergency(tagStr, "empty");

				tagStr = "emergency_callsubid_" + SystemSettings.pad3(i+1);
				String callSubId = GetParameterEmergency(tagStr, "empty");

				tagStr = "emergency_modelid_" + SystemSettings.pad3(i+1);
				String modelId = GetParameterEmergency(tagStr, "empty");

				tagStr = "emergency_modelsubid_" + SystemSettings.pad3(i+1);
				String modelSubId = GetParameterEmergency(tagStr, "empty");

				// MID / MSID / CID / CSID / AliasName
				fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s\"", modelId, modelSubId, callId, callSubId, callName));
				
				// The last entry gets no trailing comma, so the array stays valid JSON. When
				// gEmergency is 0, the array is written with no entries.
				if(i != SystemSettings.gEmergency-1) 
				    fileWriter.write(",\n");
                else
                    fileWriter.write("\n");
            }

	        fileWriter.write("\t  ]\n");
	        fileWriter.write("}\n");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
		    // Closing happens here, before the copy below, so every buffered character has reached
		    // the internal file before it is read. Errors from close are ignored.
		    if (fileWriter != null)
		    {
		        try 
		        {
		            fileWriter.flush();
		            fileWriter.close();	    
		        } 
		        catch (IOException e) 
		        {
	            }
            }
		}

		// The copy runs even if writing failed above, so the external file then mirrors whatever
		// partial content the internal file holds.
		if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000"))
			SystemSettings.makeFolder("/mnt/external_sd/PMA6000");

		// The old external file is removed first so the copy starts from nothing.
		SystemSettings.deleteFile("/mnt/external_sd/PMA6000/EMERGENCY");
		try{
			SystemSettings.copy("/mnt/internal_sd/PMA6000/EMERGENCY", "/mnt/external_sd/PMA6000/EMERGENCY");
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}     
			
		return true;
	}

	public boolean ExportIPCamLink()
	{
	    int i = 0;
	    Writer fileWriter = null;
	    
		try 
		{
            FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/PMA6000/IPCamLink"); //데이터 이어쓰기를 false  설정
            fileWriter = new OutputStreamWriter(fos, "UTF8");
            
			fileWriter.write("{ \n");
			fileWriter.write("\t  \"ipcamlink\": [ \n");
			
			for(i=0; i<SystemSettings.gIPCamLinkCount; i++)
			{
				String tagStr   = "ipcamlink_aliasname_" + SystemSettings.pad3(i+1);
				String callName = GetParameterIPCamLink(tagStr, "empty");

				tagStr = "ipcamlink_callid_" + SystemSettings.pad3(i+1);
				String callId = GetParameterIPCamLink(tagStr, "empty");

				tagStr = "ipcamlink_callsubid_" + SystemSettings.pad3(i+1);
				String callSubId = GetParameterIPCamLink(tagStr, "empty");

				tagStr = "ipcamlink_modelid_" + SystemSettings.pad3(i+1);
				String modelId = GetParameterIPCamLink(tagStr, "empty");

				tagStr = "ipcamlink_modelsubid_" + SystemSettings.pad3(i+1);
				String modelSubId = GetParameterIPCamLink(tagStr, "empty");

				// MID / MSID / CID / CSID / AliasName
				fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s\"", modelId, modelSubId, callId, callSubId, callName));
				
				// The last entry gets no trailing comma. When gIPCamLinkCount is 0, the array is
				// written with no entries.
				if(i != SystemSettings.gIPCamLinkCount-1) 
				    fileWriter.write(",\n");
                else
                    fileWriter.write("\n");
            }

	        fileWriter.write("\t  ]\n");
	        fileWriter.write("}\n");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
		    if (fileWriter != null)
		    {
		        try 
		        {
		            fileWriter.flush();
		            fileWriter.close();	    
		        } 
		        catch (IOException e) 
		        {
	            }
            }
		}

		if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000"))
			SystemSettings.makeFolder("/mnt/external_sd/PMA6000");

		SystemSettings.deleteFile("/mnt/external_sd/PMA6000/IPCamLink");
		try{
			SystemSettings.copy("/mnt/internal_sd/PMA6000/IPCamLink", "/mnt/external_sd/PMA6000/IPCamLink");
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}     
			
		return true;
	}

	/**
	 * Writes the group rule and the eight unit and suffix texts as one JSON object, then mirrors
	 * the file to the external card.
	 */
	public boolean ExportSystemBlock()
	{
	    Writer fileWriter = null;
	    
		try 
		{
            FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/PMA6000/SYSTEM"); //데이터 이어쓰기를 false  설정
            fileWriter = new OutputStreamWriter(fos, "UTF8");
            
			fileWriter.write("{ \n");
			fileWriter.write("\t  \"System\": { \n");
			fileWriter.write("\t  \"Where\": { \n");

			fileWriter.write(String.format("\t  \"Rule\": \"%s\",\n", SystemSettings.groupRuleFormat));

			fileWriter.write("\t  \"UnitText\": [\n");

			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr0));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr1));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr2));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr3));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr4));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr5));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr6));
			// The eighth entry has no trailing comma, which closes the list as valid JSON.
			fileWriter.write(String.format("\t  \t  \"%s\"\n",  SystemSettings.fieldStr7));

			fileWriter.write("\t  \t  ],\n");

			fileWriter.write("\t  \"SuffixUnitText\": [\n");

			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr0Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr1Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr2Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr3Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr4Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr5Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr6Suffix));
			// The eighth entry has no trailing comma, which closes the list as valid JSON.
			fileWriter.write(String.format("\t  \t  \"%s\"\n",  SystemSettings.fieldStr7Suffix));

			fileWriter.write("\t  \t  ]\n");
	        
			// These two braces close "Where" and then "System". The line after closes the
			// top-level object.
			fileWriter.write("\t  }\n");
			fileWriter.write("\t  }\n");
			fileWriter.write("}\n");
				
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
		    if (fileWriter != null)
		    {
		        try 
		        {
		            fileWriter.flush();
		            fileWriter.close();	    
		        } 
		        catch (IOException e) 
		        {
	            }
            }
		}

		if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000"))
			SystemSettings.makeFolder("/mnt/external_sd/PMA6000");

		SystemSettings.deleteFile("/mnt/external_sd/PMA6000/SYSTEM");
		try{
			SystemSettings.copy("/mnt/internal_sd/PMA6000/SYSTEM", "/mnt/external_sd/PMA6000/SYSTEM");
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}     
			
		return true;
	}
        
	/**
	 * Rewrites the stored IPTABLE records as JSON, fitting the third field to 8 characters, then
	 * mirrors the file to the external card.
	 */
	public boolean ExportIPTable()
	{
	    int i = 0;
	    Writer fileWriter = null;
	    String ipTable = "";
	    
		try 
		{
            FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/PMA6000/IPTABLE"); //데이터 이어쓰기를 false  설정
            fileWriter = new OutputStreamWriter(fos, "UTF8");
            
			fileWriter.write("{ \n");
			fileWriter.write("\t  \"iptable\": [ \n");
			
			// This inner try sits inside the file try so that a bad or missing source still lets
			// the closing bracket and brace below be written. With no IPTABLE source file, the
			// array is written with no entries.
			try
			{
	            ipTable = "";
	            if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE"))
	            {
	                ipTable = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/IPTABLE");
	                
	                JSONObject jsonObject = new JSONObject(ipTable);
                    JSONArray jarray = jsonObject.getJSONArray("iptable");   // JSONArray 생성
                    for(i=0; i < jarray.length(); i++)
                    {
                        String s = jarray.getString(i);
                        
                        // A limit of 10 keeps trailing empty fields, so "a;b;c;d;e;" still yields
                        // six parts with "" last. Anything past the ninth separator stays joined
                        // in the tenth part. Only parts 0 to 5 are written.
                        String[] sub_s = s.split(";", 10);

                        if(sub_s[0] == null) sub_s[0] = "";
                        if(sub_s[1] == null) sub_s[1] = "";
                        if(sub_s[2] == null) sub_s[2] = "";
                        if(sub_s[3] == null) sub_s[3] = "";
                        if(sub_s[4] == null) sub_s[4] = "";
                        if(sub_s[5] == null) sub_s[5] = "";

                        // the third field is written with exactly 8 characters
                        if(sub_s[2].length() >= 8)
                        {
                            // Longer values are cut to their first 8 characters, so "1234567890"
                            // is written as "12345678".
                            fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s;%s\"", sub_s[0], sub_s[1], sub_s[2].subSequence(0, 8), sub_s[3], sub_s[4], sub_s[5]));
                        }
                        else
                        {
                            fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s;%s\"", sub_s[0], sub_s[1], SystemSettings.packTo8(sub_s[2]), sub_s[3], sub_s[4], sub_s[5]));
                        }
                        
                        // The last entry gets no trailing comma.
                        if(i != jarray.length()-1) 
                            fileWriter.write(",\n");
                        else
                            fileWriter.write("\n");
                    }
	            }
	            
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// The raw source text is logged so a parse failure can be traced back to its
				// input.
				Log.w("ipTable", ipTable);
			}

	        fileWriter.write("\t  ]\n");
	        fileWriter.write("}\n");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
		    if (fileWriter != null)
		    {
		        try 
		        {
		            fileWriter.flush();
		            fileWriter.close();	    
		        } 
		        catch (IOException e) 
		        {
	            }
            }
		}

		if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000"))
			SystemSettings.makeFolder("/mnt/external_sd/PMA6000");

		SystemSettings.deleteFile("/mnt/external_sd/PMA6000/IPTABLE");
		try{
			SystemSettings.copy("/mnt/internal_sd/PMA6000/IPTABLE", "/mnt/external_sd/PMA6000/IPTABLE");
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}     
			
		return true;
	}

	public boolean ExportPmaTable()
	{
	    int i = 0;
	    Writer fileWriter = null;
	    String ipTable = "";
	    
		try 
		{
            FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/PMA6000/PMATABLE"); //데이터 이어쓰기를 false  설정
            fileWriter = new OutputStreamWriter(fos, "UTF8");
            
			fileWriter.write("{ \n");
			fileWriter.write("\t  \"pmatable\": [ \n");
			
			try
			{
	            ipTable = "";
	            ipTable = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/PMATABLE");
	            
	            JSONObject jsonObject = new JSONObject(ipTable);
                JSONArray jarray = jsonObject.getJSONArray("pmatable");   // JSONArray 생성
                for(i=0; i < jarray.length(); i++)
                {
                    String s = jarray.getString(i);
                    
                    // A record with fewer than six parts throws when indexed. The catch below then
                    // ends the loop, and the entries after it are dropped.
                    String[] sub_s = s.split(";", 10);

                    if(sub_s[0] == null) sub_s[0] = "";
                    if(sub_s[1] == null) sub_s[1] = "";
                    if(sub_s[2] == null) sub_s[2] = "";
                    if(sub_s[3] == null) sub_s[3] = "";
                    if(sub_s[4] == null) sub_s[4] = "";
                    if(sub_s[5] == null) sub_s[5] = "";

                    // the third field is written with exactly 8 characters
                    if(sub_s[2].length() >= 8)
                    {
                        // Longer values are cut to their first 8 characters. Shorter ones go
                        // through packTo8.
                        fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s;%s\"", sub_s[0], sub_s[1], sub_s[2].subSequence(0, 8), sub_s[3], sub_s[4], sub_s[5]));
                    }
                    else
                    {
                        fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s;%s\"", sub_s[0], sub_s[1], SystemSettings.packTo8(sub_s[2]), sub_s[3], sub_s[4], sub_s[5]));
                    }
                    
                    if(i != jarray.length()-1) 
                        fileWriter.write(",\n");
                    else
                        fileWriter.write("\n");
                }
	            
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// The raw source text is logged so a parse failure can be traced back to its
				// input.
				Log.w("pmaTable", ipTable);
			}

	        fileWriter.write("\t  ]\n");
	        fileWriter.write("}\n");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
		    if (fileWriter != null)
		    {
		        try 
		        {
		            fileWriter.flush();
		            fileWriter.close();	    
		        } 
		        catch (IOException e) 
		        {
	            }
            }
		}

		if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000"))
			SystemSettings.makeFolder("/mnt/external_sd/PMA6000");

		SystemSettings.deleteFile("/mnt/external_sd/PMA6000/PMATABLE");
		try{
			SystemSettings.copy("/mnt/internal_sd/PMA6000/PMATABLE", "/mnt/external_sd/PMA6000/PMATABLE");
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}     
			
		return true;
	}		

	/**
	 * Loads manager entries from the external card into numbered manager parameters.
	 */
	public boolean ImportManager()
	{
		String manager = "";

		// A missing or zero-length file ends the import before any parameter is touched.
		if(!SystemSettings.checkFile("/mnt/external_sd/PMA6000/MANAGER") || SystemSettings.getFileSize("/mnt/external_sd/PMA6000/MANAGER") == 0)
			return false;

		try
		{
			manager = "";
			manager = SystemSettings.loadJSONFromFileUTF8("/mnt/external_sd/PMA6000/MANAGER");
				
			JSONObject jsonObject = new JSONObject(manager);
			JSONArray jarray      = jsonObject.getJSONArray("manager");   // JSONArray 생성

			// An entry with fewer than five parts throws inside this loop. Entries stored before
			// it stay set.
			for(int i=0; i < jarray.length(); i++)
			{			
				String s = jarray.getString(i);
				// The parts are used in MID, MSID, CID, CSID, AliasName order, the same order the
				// export methods write.
				String[] sub_s = s.split(";", 10);

				// Slots are numbered from 1 by array position. Only slots 1 to n are written here,
				// and higher slots keep their earlier values.
				String tagStr = "manager_modelid_" + SystemSettings.pad3(i+1);
				SetParameterManager(tagStr, sub_s[0]);

				tagStr = "manager_modelsubid_" + SystemSettings.pad3(i+1);
				SetParameterManager(tagStr, sub_s[1]);

				tagStr = "manager_callid_" + SystemSettings.pad3(i+1);	
				SetParameterManager(tagStr, sub_s[2]);

				tagStr = "manager_callsubid_" + SystemSettings.pad3(i+1);
				SetParameterManager(tagStr, sub_s[3]);

				tagStr = "manager_aliasname_" + SystemSettings.pad3(i+1);
				SetParameterManager(tagStr, sub_s[4]);
			}

		}
		catch(Exception e)
		{
		    Log.w("manager", manager);
		}

		return false;
	}

	/*
	 * Imports device settings from JSON files on the external SD card into stored parameters. Each
	 * Import method returns early, changing nothing, when its file is absent or zero bytes long.
	 */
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

  public boolean ImportPmaTable()
  {
    boolean retFlag = false;
    JSONObject jsonobject = null;
    JSONArray jarray = null;
    PmaTableRecord aPmaTableRecord = null;
    String data = "";

    if (SystemSettings.checkFile("/mnt/external_sd/PMA6000/PMATABLE")) {
      long size = SystemSettings.getFileSize("/mnt/external_sd/PMA6000/PMATABLE");
      try {
        if (size != 0) {
          data = "";
          data = SystemSettings.loadJSONFromFileUTF8("/mnt/external_sd/PMA6000/PMATABLE");
          // The external file is parsed before the private copy is deleted, so malformed JSON or a
          // missing "pmatable" array leaves the private copy untouched.
          jsonobject = new JSONObject(data);
          jarray = jsonobject.getJSONArray("pmatable");
          try {
            // The private copy is deleted before copying because the copy target must not exist.
            // If the copy fails, the records are still built from the external file.
            SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/PMATABLE");
            try {
              SystemSettings.copy("/mnt/external_sd/PMA6000/PMATABLE",
                  "/data/data/com.drasazo.pma6000/PMATABLE");
            } catch (IOException e) {
            }

            // The list is reused and cleared, so an import replaces the table instead of appending
            // to it.
            if (SystemSettings.pmaTableRecords == null) {
              SystemSettings.pmaTableRecords  = new ArrayList<PmaTableRecord>();
            } else if (SystemSettings.pmaTableRecords.size() != 0) {
              SystemSettings.pmaTableRecords.clear();
            }
            for (int i = 0; i < jarray.length(); i++) {
              // Each entry is one string of ';'-separated fields, split into at most 10 pieces. An
              // entry needs at least 6 pieces, as in "a;b;c;d;e;f". A shorter entry throws, the
              // catch below logs it, and the list keeps only the records added before that entry.
              String[] sub_s = jarray.getString(i).split(";", 10);
              aPmaTableRecord = new PmaTableRecord(sub_s[0], sub_s[1], SystemSettings.packTo8(sub_s[2]), sub_s[3], sub_s[4], sub_s[5], null);
              SystemSettings.pmaTableRecords.add(aPmaTableRecord);
            }
            if (SystemSettings.pmaTableRecords != null) {
              Log.d("parse_HTTP_Download_pmaTable_CmdId","SystemSettings.pmaTableRecords IP Count = " + SystemSettings.pmaTableRecords.size());
            }
            // This runs only after the whole table has been rebuilt without error.
            GetBroadcastAddress();
          } catch (Exception exception) {
            Log.w("pmaTable", data);
          }
        }
      } catch (Exception exception) {
        Log.w("pmaTable", data);
      }
    }
    return retFlag;
  }

  public boolean WriteDeviceParameter()
  {
    boolean retFlag = false;
    SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt");
    SystemSettings.deleteFile("/mnt/internal_sd/DEVICE_PARAMETER.txt");
    // Both files are deleted first. While the identity is still the factory default ("Z0000001",
    // sub ID 1, as set in LoadFactoryDefault), nothing is written back and no file remains.
    if (SystemSettings.machineID.compareTo("Z0000001") != 0 || SystemSettings.machineSubID != Integer.valueOf("1")) {
      Log.d("WriteDeviceParameter", "SystemSettings.machineID = " + SystemSettings.machineID);
      Log.d("WriteDeviceParameter", "SystemSettings.machineSubID = " + SystemSettings.machineSubID);
      Log.d("WriteDeviceParameter", "SystemSettings.gCmsIP = " + SystemSettings.gCmsIP);
      Writer writer = null;
      try {
        FileOutputStream fos = new FileOutputStream("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt");
        writer = new OutputStreamWriter(fos, "UTF8");
        writer.write("{");
        writer.write(String.format("\"ID\":\"%s\",", SystemSettings.machineID));
        // SubID is written as a quoted string because CheckDeviceParameter reads it with
        // getString.
        writer.write(String.format("\"SubID\":\"%d\",", SystemSettings.machineSubID));
        writer.write(String.format("\"CmsIP\":\"%s\"", SystemSettings.gCmsIP));
        writer.write("}");
      } catch (IOException ex) {
      } finally {
        try {
          // If opening the file failed, writer is null, and the resulting exception is caught
          // here.
          writer.flush();
          writer.close();
        } catch (Exception ex) {/*ignore*/}
      }
      writer = null;
      try {
        // The same JSON is written to a second location, and each write fails independently of the
        // other.
        FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/DEVICE_PARAMETER.txt");
        writer = new OutputStreamWriter(fos, "UTF8");
        writer.write("{");
        writer.write(String.format("\"ID\":\"%s\",", SystemSettings.machineID));
        writer.write(String.format("\"SubID\":\"%d\",", SystemSettings.machineSubID));
        writer.write(String.format("\"CmsIP\":\"%s\"", SystemSettings.gCmsIP));
        writer.write("}");
      } catch (IOException ex) {
      } finally {
        try {
          writer.flush();
          writer.close();
        } catch (Exception ex) {/*ignore*/}
      }

      retFlag = true;
    }
    return retFlag;
  }

  /**
   * The file holds the identity that should survive a settings reset. A missing, empty or
   * unparsable file is rewritten from the current values. Returns true only when the file was read
   * and parsed.
   */
  public boolean CheckDeviceParameter()
  {
    boolean retFlag = false;
    Log.d("CheckDeviceParameter", "SystemSettings.machineID = " + SystemSettings.machineID);
    Log.d("CheckDeviceParameter", "SystemSettings.machineSubID = " + SystemSettings.machineSubID);
    Log.d("CheckDeviceParameter", "SystemSettings.gCmsIP = " + SystemSettings.gCmsIP);
    if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt")) {
      long size = SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt");
      if (size == 0) {
        WriteDeviceParameter();
      } else {
        // While the device still has the factory identity, the stored identity is adopted in
        // memory and in preferences, then written back.
        if (SystemSettings.machineID.compareTo("Z0000001") == 0 && SystemSettings.machineSubID == Integer.valueOf("1")) {
          try {
            String data = "";
            data = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt");
            Log.e("CheckDeviceParameter", data);
            JSONObject jsonobject = new JSONObject(data);
            String ID = jsonobject.getString("ID");
            Log.e("CheckDeviceParameter", "ID = " + ID);
            String SubID = jsonobject.getString("SubID");
            Log.e("CheckDeviceParameter", "SubID = " + SubID);
            String CmsIP = jsonobject.getString("CmsIP");
            Log.e("CheckDeviceParameter", "CmsIP = " + CmsIP);
            SystemSettings.machineID = ID;
            SystemSettings.machineSubID = Integer.valueOf(SubID);
            SystemSettings.gCmsIP = CmsIP;
            SetParameter(SystemSettings.PARAMETER.SS_MachineID, ID);
            SetParameter(SystemSettings.PARAMETER.SS_MachineSubID, SubID);
            SetParameter(SystemSettings.PARAMETER.SS_CmsIP, CmsIP);
            WriteDeviceParameter();
            retFlag = true;
          } catch (Exception ex) {
            ex.printStackTrace();
            WriteDeviceParameter();
          }
        } else {
          try {
            String data = "";
            data = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/DEVICE_PARAMETER.txt");
            Log.e("CheckDeviceParameter", data);
            JSONObject jsonobject = new JSONObject(data);
            String ID = jsonobject.getString("ID");
            Log.e("CheckDeviceParameter", "ID = " + ID);
            String SubID = jsonobject.getString("SubID");
            Log.e("CheckDeviceParameter", "SubID = " + SubID);
            String CmsIP = jsonobject.getString("CmsIP");
            Log.e("CheckDeviceParameter", "CmsIP = " + CmsIP);

            // Once the device has its own identity, the file wins: any difference in ID, SubID or
            // CmsIP overwrites all three current values.
            if (SystemSettings.machineID.compareTo(ID) == 0) {
              Log.d("CheckDeviceParameter", "SystemSettings.machineID = ID = " + SystemSettings.machineID);
            } else {
              Log.e("CheckDeviceParameter", "SystemSettings.machineID != ID = " + ID);
              retFlag = true;
            }
            // A non-numeric SubID throws here, and the catch rewrites the file from the current
            // values.
            if (SystemSettings.machineSubID == Integer.valueOf(SubID)) {
              Log.d("CheckDeviceParameter", "SystemSettings.machineSubID = SubID = " + SystemSettings.machineSubID);
            } else {
              Log.e("CheckDeviceParameter", "SystemSettings.machineSubID != SubID = " + SubID);
              retFlag = true;
            }
            if (SystemSettings.gCmsIP.compareTo(CmsIP) == 0) {
              Log.d("CheckDeviceParameter", "SystemSettings.gCmsIP = CmsIP = " + SystemSettings.gCmsIP);
            } else {
              Log.e("CheckDeviceParameter", "SystemSettings.gCmsIP != CmsIP = " + CmsIP);
              retFlag = true;
            }

            if (retFlag) {
              SystemSettings.machineID = ID;
              SystemSettings.machineSubID = Integer.valueOf(SubID);
              SystemSettings.gCmsIP = CmsIP;
              SetParameter(SystemSettings.PARAMETER.SS_MachineID, ID);
              SetParameter(SystemSettings.PARAMETER.SS_MachineSubID, SubID);
              SetParameter(SystemSettings.PARAMETER.SS_CmsIP, CmsIP);
              WriteDeviceParameter();
            }
            // Reaching this point means the file parsed, whether or not any value differed.
            retFlag = true;
          } catch (Exception ex) {
            ex.printStackTrace();
            WriteDeviceParameter();
          }
        }
      }
    } else {
      WriteDeviceParameter();
    }

    return retFlag;
  }

  /**
   * Must run before LoadFactoryDefault, which stores these default_ fields into preferences.
   * Fields 6 to 8 share one string.
   */
  public void InitDefaultValue()
  {
    SystemSettings.default_groupRuleField1 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt50);
    SystemSettings.default_groupRuleField2 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt51);
    SystemSettings.default_groupRuleField3 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt56);
    SystemSettings.default_groupRuleField4 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt57);
    SystemSettings.default_groupRuleField5 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt58);
    SystemSettings.default_groupRuleField6 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt59);
    SystemSettings.default_groupRuleField7 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt59);
    SystemSettings.default_groupRuleField8 = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt59);
    SystemSettings.default_groupSuffixField1 = "1";
    SystemSettings.default_groupSuffixField2 = "1";
    SystemSettings.default_groupSuffixField3 = "1";
    SystemSettings.default_groupSuffixField4 = "1";
    SystemSettings.default_groupSuffixField5 = "1";
    SystemSettings.default_groupSuffixField6 = "1";
    SystemSettings.default_groupSuffixField7 = "1";
    SystemSettings.default_groupSuffixField8 = "1";
    SystemSettings.default_machineNote = fixed_context.getResources().getString(R.string.BasicSettingsActivity_Txt70);
  }

  public String getResourceString(int rid)
  {
    return fixed_context.getResources().getString(rid);
  }

  public void LoadFactoryDefault()
  {
    // commit writes synchronously, so the defaults are stored before this returns. Keys not listed
    // here keep their old values.
    settingsPrefs = fixed_context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
    settingsPrefs.edit()
        .putString("restartAppDisableSuperUser", "no")
        .putString("where-rule-option", "7")
        .putString("where-rule", "bCddffff")
        .putString("who-MAC", "FFFFFFFFFFFFFFFF")
        .putString("where-am-I-ID","Z0000001")
        .putString("where-am-I-subID","1")
        .putString("CMS-rule-field1",SystemSettings.default_groupRuleField1)
        .putString("CMS-rule-field2",SystemSettings.default_groupRuleField2)
        .putString("CMS-rule-field3",SystemSettings.default_groupRuleField3)
        .putString("CMS-rule-field4",SystemSettings.default_groupRuleField4)
        .putString("CMS-rule-field5",SystemSettings.default_groupRuleField5)
        .putString("CMS-rule-field6",SystemSettings.default_groupRuleField6)
        .putString("CMS-rule-field7",SystemSettings.default_groupRuleField7)
        .putString("CMS-rule-field8",SystemSettings.default_groupRuleField8)
        .putString("CMS-Suffix-field1",SystemSettings.default_groupSuffixField1)
        .putString("CMS-Suffix-field2",SystemSettings.default_groupSuffixField2)
        .putString("CMS-Suffix-field3",SystemSettings.default_groupSuffixField3)
        .putString("CMS-Suffix-field4",SystemSettings.default_groupSuffixField4)
        .putString("CMS-Suffix-field5",SystemSettings.default_groupSuffixField5)
        .putString("CMS-Suffix-field6",SystemSettings.default_groupSuffixField6)
        .putString("CMS-Suffix-field7",SystemSettings.default_groupSuffixField7)
        .putString("CMS-Suffix-field8",SystemSettings.default_groupSuffixField8)
        .putString("report-group","0000")
        .putString("report-ID","000")
        .putString("who-model", SystemSettings.machineType)
        .putString("who-model-ID", SystemSettings.machineTypeID)
        .putString("who-model-subID", SystemSettings.machineTypeSubID)
        .putString("who-DB","V1.0.00" )
        .putString("who-remark-20", SystemSettings.default_machineNote)
        .putString("key-tone","1")
        .putString("screensaver", "1")
        .putString("backlight", "1")
        .putString("language", "0")
        .putString("timeFormat", "0")
        .putString("sensor", "0")
        .putString("memoSpeaker", "1")
        .putString("memoVolume", "15")
        .putString("ioT_IP", "")
        .putString("ioT_URL", "")
        .putString("indoorMusicIndex", "1")
        .putString("sysdoorphoneMusicIndex", "1")
        .putString("managerMusicIndex", "1")
        .putString("bell4Volume", "1")
        .putString("intercomVolume", "10")
        .putString("intercomTimer", "5")
        .putString("lockerStartTime", "3")
        .putString("lockerStatusType", "1")
        .putString("deploy", "1")
        .putString("alarmCheckMachineID", "1")
        .putString("alarmAck", "1")
        .putString("alarmPlaySoundTime", "0")//(default 0, 0:30S, 1:60S, 2:90S, 3:120S, 4:150S, 5:180S)
        .putString("alarmPlaySoundVolume", "5")
        .putString("incomingCall2OtherManager", "0")
        .putString("incomingCall2OtherManagerIndex", "0")
        .putString("recordHouseholerRfid", "1")
        .putString("openDoorPrompt", "1")
        .putString("rebootRecord", "0")
        .putString("emergencyCallRec", "1")
        .putString("automaticTime", "0")
        .putString("managerPassword", "0000")
        .putString("openDoorAlarmTime", "5")
        .putString("callRange01", "########")
        .putString("callRange02", "########")
        .putString("callRange03", "########")
        .putString("callRange04", "########")
        .putString("callRange05", "########")
        .putString("callRange06", "########")
        .putString("callRange07", "########")
        .putString("callRange08", "########")
        .putString("callRange09", "########")
        .putString("callRange10", "########")
        .putString("callRange11", "########")
        .putString("callRange12", "########")
        .putString("callRange13", "########")
        .putString("callRange14", "########")
        .putString("callRange15", "########")
        .putString("callRange16", "########")
        .putString("callRange17", "########")
        .putString("callRange18", "########")
        .putString("callRange19", "########")
        .putString("callRange20", "########")
        .putString("callRange21", "########")
        .putString("callRange22", "########")
        .putString("callRange23", "########")
        .putString("callRange24", "########")
        .putString("callRange25", "########")
        .putString("callRange26", "########")
        .putString("callRange27", "########")
        .putString("callRange28", "########")
        .putString("callRange29", "########")
        .putString("callRange30", "########")
        .putString("communityServiceUrl", "http://www.vendor.example")
        .putString("cmsIP", "192.168.0.1")
        .putString("cmsUrl", "http://192.168.0.1:80")
        .putString("iot_call", "0")
        .putString("iot_manager_IP", "192.168.0.1")
        .putString("iot_manager_ID", "00000000")
        .putString("iot_manager_SubID", "1")
        .putString("companyName","EXAMPLECO")
        .commit();
  }

  static void PlaySoundAlarm(int CycleCount, String filename)
  {
    // Only one alarm player exists at a time. Any sound still playing is stopped and released
    // before it is replaced.
    if(mpSoundAlarm != null){
      mpSoundAlarm.stop();
      mpSoundAlarm.release();
      mpSoundAlarm = null;
    }
    Uri selectedUri = Uri.parse("file://" + filename);
    // gAlarmPlaySoundVolume is an index into gAlarmVol, so it must stay within that array's
    // bounds.
    float volume = SystemSettings.gAlarmVol[SystemSettings.gAlarmPlaySoundVolume];
    // Maps the stored option 0..5 to a countdown of 30..180 seconds in 30-second steps. Any other
    // value leaves the previous countdown unchanged.
    switch(SystemSettings.gAlarmPlaySoundTime) {
    case 0:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 30;
      break;
    case 1:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 60;
      break;
    case 2:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 90;
      break;
    case 3:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 120;
      break;
    case 4:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 150;
      break;
    case 5:
      SystemSettings.gAlarmPlaySoundTimeCountDown = 180;
      break;
    }
    // This runs before the player is created, so the timer is set even if the file cannot be
    // opened.
    LogoActivity.globalTimerService.onTimer04Set(10);
    // MediaPlayer.create returns null when the file cannot be opened or read. The null checks
    // below then skip playback instead of crashing.
    mpSoundAlarm = MediaPlayer.create(fixed_context, selectedUri);
    try {
      if (mpSoundAlarm != null) {
        mpSoundAlarm.prepare();
      }
    } catch (IllegalStateException e1) {
    } catch (IOException e1) {
    }
    if (mpSoundAlarm != null) {
      mpSoundAlarm.setOnCompletionListener(new MyCompletionAlarm(CycleCount));
      mpSoundAlarm.start();
      // The volume is applied right after start on the same player, so each new sound takes the
      // current setting.
      mpSoundAlarm.setVolume(volume, volume);
    }
  }

  static void StopSoundAlarm()
  {
    if(mpSoundAlarm != null){
      mpSoundAlarm.stop();
      mpSoundAlarm.release();
      mpSoundAlarm = null;
    }
  }

	// Replays the alarm until it has played num times, then releases the player.
	private static class MyCompletionAlarm implements MediaPlayer.OnCompletionListener
	{
		int num;

		MyCompletionAlarm( int n )
		{
			num = n; // Number of times to play
		}

		/**
		 * The count is only checked after a play finishes, so a CycleCount of 1, 0 or less plays
		 * exactly once. The player released here is the static field, not the one passed in.
		 */
		@Override
		public void onCompletion( MediaPlayer mp )
		{
			num--;

			if( num <= 0 ) // If you have repeated the specified number of times
			{
				// Stop playing MediaPlayer and free the linked resource
				mpSoundAlarm.stop();
				mpSoundAlarm.release();
				mpSoundAlarm = null;
			}
			else
			{
				// Play again from the beginning
				mpSoundAlarm.start();
			}
		}
	}

  static void PlaySoundBell(int CycleCount, String filename)
  {
    float volume = 0;
    if(mpSoundBell != null){
      mpSoundBell.stop();
      mpSoundBell.release();
      mpSoundBell = null;
    }
    Uri selectedUri = Uri.parse("file://" + filename);
    // Maps gBell4Volume from 0..15 onto a player gain of 0.0..1.0, so 15 gives 1.0 and 10 gives 1
    // - 5/15 ≈ 0.67. The 15.0 keeps the division in floating point.
    volume = (float) (1 - (15 - SystemSettings.gBell4Volume) / 15.0);
    // Level 0 returns only after any ringing bell has been stopped and released, so setting the
    // volume to 0 both silences the current bell and skips creating a new one.
    if (SystemSettings.gBell4Volume == 0) {
      return;
    }
    mpSoundBell = MediaPlayer.create(fixed_context, selectedUri);
    try {
      if (mpSoundBell != null) {
        mpSoundBell.prepare();
      }
    } catch (IllegalStateException e1) {
    } catch (IOException e1) {
    }
    if (mpSoundBell != null) {
      mpSoundBell.setOnCompletionListener(new MyCompletionBell(CycleCount));
      mpSoundBell.start();
      mpSoundBell.setVolume(volume, volume);
    }
  }

  /**
   * The caller passes the gain here. There is no zero-volume check, and the countdown is not
   * touched.
   */
  static void PlaySoundBell(float volume, int CycleCount, String filename)
  {
    if(mpSoundBell != null){
      mpSoundBell.stop();
      mpSoundBell.release();
      mpSoundBell = null;
    }
    Uri selectedUri = Uri.parse("file://" + filename);
    mpSoundBell = MediaPlayer.create(fixed_context, selectedUri);
    try {
      if (mpSoundBell != null) {
        mpSoundBell.prepare();
      }
    } catch (IllegalStateException e1) {
    } catch (IOException e1) {
    }
    if (mpSoundBell != null) {
      mpSoundBell.setOnCompletionListener(new MyCompletionBell(CycleCount));
      mpSoundBell.start();
      mpSoundBell.setVolume(volume, volume);
    }
  }

  static void StopSoundBell()
  {
    if(mpSoundBell != null){
      mpSoundBell.stop();
      mpSoundBell.release();
      mpSoundBell = null;
    }
  }

	private static class MyCompletionBell implements MediaPlayer.OnCompletionListener
	{
		int num;

		MyCompletionBell( int n )
		{
			num = n; // Number of times to play
		}

		@Override
		public void onCompletion( MediaPlayer mp )
		{
			num--;

			if( num <= 0 ) // If you have repeated the specified number of times
			{
				// Stop playing MediaPlayer and free the linked resource
				mpSoundBell.stop();
				mpSoundBell.release();
				mpSoundBell = null;
			}
			else
			{
				// Play again from the beginning
				mpSoundBell.start();
			}
		}
	}

  /**
   * Settings sounds use their own player, so they do not interrupt an alarm or a bell.
   */
  static void PlaySoundSettings(float volume, int CycleCount, String filename)
  {
    if(mpSoundSettings != null){
      mpSoundSettings.stop();
      mpSoundSettings.release();
      mpSoundSettings = null;
    }
    Uri selectedUri = Uri.parse("file://" + filename);
    mpSoundSettings = MediaPlayer.create(fixed_context, selectedUri);
    try {
      if (mpSoundSettings != null) {
        mpSoundSettings.prepare();
      }
    } catch (IllegalStateException e1) {
    } catch (IOException e1) {
    }
    if (mpSoundSettings != null) {
      mpSoundSettings.setOnCompletionListener(new MyCompletionSettings(CycleCount));
      mpSoundSettings.start();
      mpSoundSettings.setVolume(volume, volume);
    }
  }

  static void StopSoundSettings()
  {
    if(mpSoundSettings != null){
      mpSoundSettings.stop();
      mpSoundSettings.release();
      mpSoundSettings = null;
    }
  }

	private static class MyCompletionSettings implements MediaPlayer.OnCompletionListener
	{
		int num;

		MyCompletionSettings( int n )
		{
			num = n; // Number of times to play
		}

		@Override
		public void onCompletion( MediaPlayer mp )
		{
			num--;

			if( num <= 0 ) // If you have repeated the specified number of times
			{
				// Stop playing MediaPlayer and free the linked resource
				mpSoundSettings.stop();
				mpSoundSettings.release();
				mpSoundSettings = null;
			}
			else
			{
				// Play again from the beginning
				mpSoundSettings.start();
			}
		}
	}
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

    // Handlers that parse incoming UDP and TCP command messages (reboot, CMS time, card key, online checks
    // and voice/MP3 broadcast control) and start or stop audio multicast.

    // get UDP string
    // parse UDP reboot target id cmd
    public boolean parse_UDP_rebootbyTarget_CmdId( String reader )
    {
        boolean retFlag = false;

        Log.d("parse_UDP_rebootbyTarget_CmdId", reader);

        try
        {
            JSONObject jsonobject = new JSONObject(reader);

            String targetID = jsonobject.getString("targetID");

            if (targetID.compareTo("########") == 0)
            {
                retFlag = true;
            }
            else
            {
                targetID = targetID.replaceAll("#","");
                int len = targetID.length();
                if (targetID.compareTo(SystemSettings.machineID.substring( 0, len )) == 0)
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

    public String parse_UDP_CMS_Time_CmdId( String reader )
    {
        String dateTime = "";

        SystemSettings.g_NoCMS = true;

        Log.d("parse_UDP_CMS_Time_CmdId","dateTime = " + reader);

        dateTime = reader.replace(" ", ".").replace("/", "").replace(":", "").replace(":", "");
        Log.d("parse_UDP_CMS_Time_CmdId", "dateTime (new format) = " + dateTime);

        String temp = dateTime.substring(0, 4);
        Log.d("parse_UDP_CMS_Time_CmdId","CMS DateTime Year = " + temp);

        if ( Integer.valueOf(temp) >= 2039 ) {
            dateTime = "";
            return dateTime;
        }

        String strDateTimeLong = dateTime.replace(".", "");
        Log.d("parse_UDP_CMS_Time_CmdId","strDateTimeLong = " + strDateTimeLong);

        try
        {

            int Year = Integer.valueOf(strDateTimeLong.substring(0, 4));
            int Month = Integer.valueOf(strDateTimeLong.substring(4, 6));
            int Day = Integer.valueOf(strDateTimeLong.substring(6, 8));
            int Hour = Integer.valueOf(strDateTimeLong.substring(8, 10));
            int Min = Integer.valueOf(strDateTimeLong.substring(10, 12));
            int Sec = Integer.valueOf(strDateTimeLong.substring(12, 14));

            Date nowCMS = new Date(Year-1900, Month-1, Day, Hour, Min, Sec);
            long DateTimeLong = nowCMS.getTime();

            Date today = new Date();
            long todayLong = today.getTime();

            Log.d("parse_UDP_CMS_Time_CmdId","CMS DateTimeLong = " + DateTimeLong);
            Log.d("parse_UDP_CMS_Time_CmdId","Device DateTimeLong = " + todayLong);
            Log.d("------------------------","---------------------------------------------------");

            // if time too large, adjust time.
            if ( Math.abs(DateTimeLong - todayLong) > 30000 )
            {
                Log.e("parse_UDP_CMS_Time_CmdId", "New DateTime = " + dateTime);
            }
            else
            {
                dateTime = "";
            }
        }
        catch(Exception e)
        {
            dateTime = "";
        }

        return dateTime; // new datetime for adjust
    }

    public void parse_UDP_cardKey_CmdId( String reader )
    {
        SystemSettings.gCardKey = reader;

        Log.d("parse_UDP_cardKey_CmdId","cardKey = " + SystemSettings.gCardKey );
    }

    public boolean parse_UDP_onlineCheck_CmdId()
    {
        return true;
    }

    public boolean parse_UDP_IOTonlineCheck_CmdId(String reader)
    {
        Log.e("parse_UDP_IOTonlineCheck_CmdId", reader);
        return false;
    }

    public boolean parse_UDP_voiceBroadcastStart_CmdId(String reader)
    {
        Log.e("parse_UDP_voiceBroadcastStart_CmdId", "parse_UDP_voiceBroadcastStart_CmdId");
        return false;
    }

    public boolean parse_UDP_voiceBroadcastEnd_CmdId(String reader)
    {
        Log.e("parse_UDP_voiceBroadcastEnd_CmdId", "parse_UDP_voiceBroadcastEnd_CmdId");
        return false;
    }

    // UDP packet format
    // {"targetID":"########","command":0,"voiceType":1,"ip":"234.8.8.8","port":5004,"volLevel":20}
    // 0 : nothing to do
    // 1 : voice broadcast
    // 2 : mp3 stream broadcast
    public int parse_UDP_voiceBroadcast_CmdId(String reader)
    {
        Log.e("parse_UDP_voiceBroadcast_CmdId", reader);

        String targetID = "";
        String command = "";
        String voiceType = "";
        String ip = "";
        String port = "";
        String volLevel = "";

        try
        {
            JSONObject jsonobject = new JSONObject(reader);

            try
            {
                targetID = jsonobject.getString("targetID");
                command = jsonobject.getString("command");
                voiceType = jsonobject.getString("voiceType");
                ip = jsonobject.getString("ip");
                port = jsonobject.getString("port");
                volLevel = jsonobject.getString("volLevel");

                Log.d("parse_UDP_voiceBroadcast_CmdId", "targetID = " + targetID);
                Log.d("parse_UDP_voiceBroadcast_CmdId", "command = " + command);
                Log.d("parse_UDP_voiceBroadcast_CmdId", "voiceType = " + voiceType);
                Log.d("parse_UDP_voiceBroadcast_CmdId", "ip = " + ip);
                Log.d("parse_UDP_voiceBroadcast_CmdId", "port = " + port);
                Log.d("parse_UDP_voiceBroadcast_CmdId", "volLevel = " + volLevel);

                if ( targetID.compareTo("########") == 0 ) // all
                {
                    switch ( Integer.valueOf(command) ) {
                        case 0:
                        {
                            switch ( Integer.valueOf(voiceType) ) {
                                case 1: { // voice broadcast
                                    if (SystemSettings.gBroadcast_VOICE_command == 0) {
                                        Log.e("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = STOP");
                                        return 0;
                                    }

                                    // -- input data
                                    SystemSettings.gBroadcast_VOICE_targetID = targetID;
                                    SystemSettings.gBroadcast_VOICE_command = 0;
                                    SystemSettings.gBroadcast_VOICE_ip = ip;
                                    SystemSettings.gBroadcast_VOICE_port = port;
                                    SystemSettings.gBroadcast_VOICE_volLevel = Integer.valueOf(volLevel);

                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_targetID = " + targetID);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = " + command);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_ip = " + ip);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_port = " + port);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_volLevel = " + volLevel);

                                    return 1;
                                }

                                case 2: { // mp3 stream broadcast
                                    if (SystemSettings.gBroadcast_MP3_command == 0) {
                                        Log.e("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = STOP");
                                        return 0;
                                    }

                                    // -- input data
                                    SystemSettings.gBroadcast_MP3_targetID = targetID;
                                    SystemSettings.gBroadcast_MP3_command = 0;
                                    SystemSettings.gBroadcast_MP3_ip = ip;
                                    SystemSettings.gBroadcast_MP3_port = port;
                                    SystemSettings.gBroadcast_MP3_volLevel = Integer.valueOf(volLevel);

                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_targetID = " + targetID);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = " + command);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_ip = " + ip);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_port = " + port);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_volLevel = " + volLevel);

                                    return 2;
                                }

                                default:
                                    break;
                            }
                        }
                        break;

                        case 1:
                        {
                            switch ( Integer.valueOf(voiceType) ) {
                                case 1: { // voice broadcast
                                    // -- input data
                                    SystemSettings.gBroadcast_VOICE_targetID = targetID;
                                    SystemSettings.gBroadcast_VOICE_command = 1;
                                    SystemSettings.gBroadcast_VOICE_ip = ip;
                                    SystemSettings.gBroadcast_VOICE_port = port;
                                    SystemSettings.gBroadcast_VOICE_volLevel = Integer.valueOf(volLevel);

                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_targetID = " + targetID);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = " + command);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_ip = " + ip);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_port = " + port);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_volLevel = " + volLevel);

                                    return 1;
                                }

                                case 2: { // mp3 stream broadcast
                                    // -- input data
                                    SystemSettings.gBroadcast_MP3_targetID = targetID;
                                    SystemSettings.gBroadcast_MP3_command = 1;
                                    SystemSettings.gBroadcast_MP3_ip = ip;
                                    SystemSettings.gBroadcast_MP3_port = port;
                                    SystemSettings.gBroadcast_MP3_volLevel = Integer.valueOf(volLevel);

                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_targetID = " + targetID);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = " + command);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_ip = " + ip);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_port = " + port);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_volLevel = " + volLevel);

                                    return 2;
                                }

                                default:
                                    break;
                            }
                        }
                        break;

                        default:
                            break;
                    }
                    return 0;
                }
                else
                {
                    targetID = targetID.replaceAll("#", "");
                    int len = targetID.length();

                    if (targetID.compareTo(SystemSettings.machineID.substring( 0, len )) == 0) // equal with machine id
                    {
                        switch ( Integer.valueOf(command) ) {
                            case 0:
                            {
                                switch ( Integer.valueOf(voiceType) ) {
                                    case 1: { // voice broadcast
                                        if (SystemSettings.gBroadcast_VOICE_command == 0) {
                                            Log.e("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = STOP");
                                            return 0;
                                        }

                                        // -- input data
                                        SystemSettings.gBroadcast_VOICE_targetID = targetID;
                                        SystemSettings.gBroadcast_VOICE_command = 0;
                                        SystemSettings.gBroadcast_VOICE_ip = ip;
                                        SystemSettings.gBroadcast_VOICE_port = port;
                                        SystemSettings.gBroadcast_VOICE_volLevel = Integer.valueOf(volLevel);

                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_targetID = " + targetID);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = " + command);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_ip = " + ip);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_port = " + port);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_volLevel = " + volLevel);

                                        return 1;
                                    }

                                    case 2: { // mp3 stream broadcast

                                        if (SystemSettings.gBroadcast_MP3_command == 0) {
                                            Log.e("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = STOP");
                                            return 0;
                                        }

                                        // -- input data
                                        SystemSettings.gBroadcast_MP3_targetID = targetID;
                                        SystemSettings.gBroadcast_MP3_command = 0;
                                        SystemSettings.gBroadcast_MP3_ip = ip;
                                        SystemSettings.gBroadcast_MP3_port = port;
                                        SystemSettings.gBroadcast_MP3_volLevel = Integer.valueOf(volLevel);

                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_targetID = " + targetID);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = " + command);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_ip = " + ip);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_port = " + port);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_volLevel = " + volLevel);

                                        return 2;

                                    }

                                    default:
                                        break;
                                }
                            }
                            break;

                            case 1:
                            {
                                switch ( Integer.valueOf(voiceType) ) {
                                    case 1: { // voice broadcast

                                        // -- input data
                                        SystemSettings.gBroadcast_VOICE_targetID = targetID;
                                        SystemSettings.gBroadcast_VOICE_command = 1;
                                        SystemSettings.gBroadcast_VOICE_ip = ip;
                                        SystemSettings.gBroadcast_VOICE_port = port;
                                        SystemSettings.gBroadcast_VOICE_volLevel = Integer.valueOf(volLevel);

                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_targetID = " + targetID);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = " + command);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_ip = " + ip);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_port = " + port);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_volLevel = " + volLevel);

                                        return 1;
                                    }

                                    case 2: { // mp3 stream broadcast

                                        // -- input data
                                        SystemSettings.gBroadcast_MP3_targetID = targetID;
                                        SystemSettings.gBroadcast_MP3_command = 1;
                                        SystemSettings.gBroadcast_MP3_ip = ip;
                                        SystemSettings.gBroadcast_MP3_port = port;
                                        SystemSettings.gBroadcast_MP3_volLevel = Integer.valueOf(volLevel);

                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_targetID = " + targetID);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = " + command);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_ip = " + ip);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_port = " + port);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_volLevel = " + volLevel);

                                        return 2;
                                    }

                                    default:
                                        break;
                                }
                            }
                            break;

                            default:
                                break;
                        }

                        return 0;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public void StopBroadcastVoice(CommLinkPrs comm_link_prs)
    {
        Log.e("StopBroadcastVoice()", "StopBroadcastVoice()");
        comm_link_prs.stopAudioMultiCast();
    }

    public void StartBroadcastVoice(CommLinkPrs comm_link_prs)
    {
        Log.e("StartBroadcastVoice()", "StartBroadcastVoice()");
        comm_link_prs.setAudioMultiCastIpGroup( SystemSettings.gBroadcast_VOICE_ip, Integer.valueOf(SystemSettings.gBroadcast_VOICE_port) );
    }

    public void StopBroadcastMP3(CommLinkPrs comm_link_prs)
    {
        Log.e("StopBroadcastMP3()", "StopBroadcastMP3()");
        comm_link_prs.stopAudioMultiCast();
    }

    public void StartBroadcastMP3(CommLinkPrs comm_link_prs)
    {
        Log.e("StartBroadcastMP3()", "StartBroadcastMP3()");
        comm_link_prs.setAudioMultiCastIpGroup( SystemSettings.gBroadcast_MP3_ip, Integer.valueOf(SystemSettings.gBroadcast_MP3_port) );
    }

    // sets the reboot flag
    public boolean parse_TCP_reboot_CmdId()
    {
        Log.e("parse_TCP_reboot_CmdId", "parse_TCP_reboot_CmdId");

        Log.d("auto reboot", "auto reboot = " + GetParameter("autoReboot"));
        SetParameter("autoReboot", "1");
        Log.d("auto reboot", "auto reboot = " + GetParameter("autoReboot"));
        BackupParameterDB();

        return true;
    }

	/*
	 * Applies configuration messages received over TCP to SystemSettings and the parameter store, and
	 * pushes the results on to other components.
	 */
	
	// Parses a setConfig message received over TCP, applies the changed settings and
	// sets TCP_setConfig_RespId to the matching response id.
	public boolean parse_TCP_setConfig_CmdId(TcpClientBridge tcpClientBridge, String reader, HttpDownloadBridge httpDownloadBridge)
	{
		// writeFile is reused per phase: first ID and SubID, then network presence, then the
		// remaining settings. For Root, System and General it is also the return value.
		boolean writeFile = false;
		JSONObject jsonobject;
		String temp;
		// 指定回應封包類別
		// 0: 未設定
		// 1: System
		// 3: AdminContacts
		// 5: DoorContacts
		// 6: CameraContacts
		// 7: EmergencyContacts
		// 8: Root
		// 9: General
		// 10: Manager
		// 11: Manager 含 IPCamLink
		TCP_setConfig_RespId = 0;
		try 
		{
			// Malformed JSON or a missing configName lands in the outer JSONException catch, and
			// the method returns false.
			jsonobject = new JSONObject(reader);
			temp = jsonobject.getString("configName"); 
			
			// Names match exactly and case-sensitively. Any other configName falls through to
			// return false.
			if (temp.compareTo("Root") == 0)
			{
				// configName => "Root"
				temp = jsonobject.getString("content"); 
				Log.d("parse_TCP_setConfig_CmdId", "Root = " + temp);
				// content is itself a JSON string, parsed a second time. A missing content key
				// ends the method at the outer catch.
				jsonobject = new JSONObject(temp);

				try
				{
					// Without System, all of its parts are skipped, but the zone count, deviceInfo
					// check, General and Manager still run.
					JSONObject jsonobject_System = jsonobject.getJSONObject("System");
					try
					{
						JSONObject jsonobject_Who = jsonobject_System.getJSONObject("Who");
						try
						{
							temp = jsonobject_Who.getString("ID");
							Log.d("System", "[ ID ] = " + temp);
							if (SystemSettings.machineID.compareTo(temp) != 0)
							{
								// 避免不必要的存檔
								SetParameter(SystemSettings.PARAMETER.SS_MachineID, temp);
								// Read back from the store so memory holds exactly what
								// SetParameter kept.
								SystemSettings.machineID = GetParameter(SystemSettings.PARAMETER.SS_MachineID);
								writeFile = true;
								TCP_setConfig_RespId = 8;
							}
						}
						catch (JSONException e)
						{
						}
						try
						{
							temp = jsonobject_Who.getString("SubID");
							Log.d("System", "[ SubID ] = " + temp);
							// SubID is compared as a number, so "7" and "007" count as equal. A
							// non-numeric value throws NumberFormatException, which this
							// JSONException catch does not take. The rest of the message is then
							// abandoned at the outer handler, and the method returns the current
							// writeFile.
							if (SystemSettings.machineSubID != Integer.valueOf(temp).intValue())
							{
								// 避免不必要的存檔
								SystemSettings.machineSubID = Integer.valueOf(temp).intValue();
								// Memory takes the parsed int and the store gets its pad3 form.
								// Unlike ID, the stored text is not read back.
								SetParameter(SystemSettings.PARAMETER.SS_MachineSubID, SystemSettings.pad3(SystemSettings.machineSubID));
								writeFile = true;
								TCP_setConfig_RespId = 8;
							}
						}
						catch (JSONException e)
						{
						}
						if (writeFile == true)
						{
							// An ID or SubID change is saved and the full root config pushed at
							// once, before the network part reuses writeFile.
							WriteDeviceParameter();
							VDPMsg.SetCnfgJson("/", SystemSettings.Security_GetRoot());
						}
						// Runs on every Root message, changed or not. The System branch has no
						// such call.
						BackParameterOnly();
						// From here writeFile is reused to mean "at least one network key was
						// present". The device-parameter save above has to run before this reset,
						// or an ID or SubID change would not be written.
						writeFile = false;
						try
						{
							temp = jsonobject_Who.getString("IP");
							Log.d("System", "[ IP ] = " + temp);
							SystemSettings.static_IP = temp;
							// The address is taken even when it equals the current one, so any IP,
							// SubMask or GateWay key triggers a SetIP message. Keys left out keep
							// their previous static values.
							writeFile = true;
						}
						catch (JSONException e)
						{
						}
						try
						{
							temp = jsonobject_Who.getString("SubMask");
							Log.d("System", "[ SubMask ] = " + temp);
							SystemSettings.static_Mask = temp;
							writeFile = true;
						}
						catch (JSONException e)
						{
						}
						try
						{
							temp = jsonobject_Who.getString("GateWay");
							Log.d("System", "[ GateWay ] = " + temp);
							SystemSettings.static_Gateway = temp;
							writeFile = true;
						}
						catch (JSONException e)
						{
						}
						if (writeFile == true)
						{
							// A null or empty DNS falls back to the public resolvers, so SetIP
							// always carries both. DNS values already set are kept.
							if (SystemSettings.static_DNS1 == null || SystemSettings.static_DNS1.length() == 0) SystemSettings.static_DNS1 = "8.8.8.8";
							if (SystemSettings.static_DNS2 == null || SystemSettings.static_DNS2.length() == 0) SystemSettings.static_DNS2 = "8.8.4.4";
							
							Log.d("System", "[ static_IP ] = " + SystemSettings.static_IP);
							Log.d("System", "[ static_Mask ] = " + SystemSettings.static_Mask);
							Log.d("System", "[ static_Gateway ] = " + SystemSettings.static_Gateway);
							Log.d("System", "[ static_DNS1 ] = " + SystemSettings.static_DNS1);
							Log.d("System", "[ static_DNS2 ] = " + SystemSettings.static_DNS2);
							JSONObject jsonobject_SetIP = new JSONObject();
							jsonobject_SetIP.put("ip", String.valueOf(SystemSettings.static_IP));
							jsonobject_SetIP.put("netmask", String.valueOf(SystemSettings.static_Mask));
							jsonobject_SetIP.put("gateway", String.valueOf(SystemSettings.static_Gateway));
							jsonobject_SetIP.put("dns1", String.valueOf(SystemSettings.static_DNS1));
							jsonobject_SetIP.put("dns2", String.valueOf(SystemSettings.static_DNS2));
							// All five fields are sent together. String.valueOf turns a null field
							// into the text "null".
							TcpClientBridge.SendTcpClientBridgeMsg(900, "SetIP", jsonobject_SetIP.toString());
						}
					}
					catch (JSONException e)
					{
					}

					try
					{
						JSONObject jsonobject_Where = jsonobject_System.getJSONObject("Where");
						try
						{
							// Group-rule keys are applied only when the IoT call mode is not 1 or
							// no manager IP is set. Otherwise Rule, UnitText and SuffixUnitText
							// are ignored and writeFile is left alone.
							if (SystemSettings.gIot_call != 1 || (SystemSettings.gIot_manager_IP == null || SystemSettings.gIot_manager_IP.length() == 0))
							{
								temp = jsonobject_Where.getString("Rule");
								Log.d("System", "[ Rule ] = " + temp);
								// The rule id is forced to 7 and stored whenever a Rule key is
								// present, even if the format is unchanged or empty. A missing
								// Rule throws before this line and leaves the id as it was.
								SystemSettings.groupRuleID = 7;
								SetParameter(SystemSettings.PARAMETER.SS_GroupRule, "7");
								// An empty Rule never replaces the stored format.
								if (temp.compareTo(SystemSettings.groupRuleFormat) != 0 && temp.length() != 0)
								{
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleFormat, temp);
									SystemSettings.groupRuleFormat = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleFormat);
									writeFile = true;
									TCP_setConfig_RespId = 8;
								}
							}
						}
						catch (JSONException e2)
						{
						}
						
						try
						{
							if (SystemSettings.gIot_call != 1 || (SystemSettings.gIot_manager_IP == null || SystemSettings.gIot_manager_IP.length() == 0))
							{
								JSONArray jsonarray_UnitText = jsonobject_Where.getJSONArray("UnitText");
								boolean uUNITTEXT = false;
								for (int i = 0; i < jsonarray_UnitText.length(); i++)
								{
									temp = jsonarray_UnitText.getString(i);
									Log.i("System", "xx[ UnitText ] = " + temp);
		
									// Only the first eight entries are compared. Stored fields
									// past the array's length are not looked at, so an array
									// matching them as a prefix counts as unchanged.
									switch (i)
									{
									case 0:
										if (SystemSettings.fieldStr0.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 1:
										if (SystemSettings.fieldStr1.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 2:
										if (SystemSettings.fieldStr2.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 3:
										if (SystemSettings.fieldStr3.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 4:
										if (SystemSettings.fieldStr4.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 5:
										if (SystemSettings.fieldStr5.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 6:
										if (SystemSettings.fieldStr6.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 7:
										if (SystemSettings.fieldStr7.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									}
								}
								
								if (uUNITTEXT == true)
								{
									// All eight stored fields are blanked first. Slots without an
									// array entry then end up empty rather than keeping old text,
									// and entries past the eighth are dropped.
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField1,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField2,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField3,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField4,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField5,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField6,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField7,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField8,	"");
									
									SystemSettings.fieldStr0 = "";
									SystemSettings.fieldStr1 = "";
									SystemSettings.fieldStr2 = "";
									SystemSettings.fieldStr3 = "";
									SystemSettings.fieldStr4 = "";
									SystemSettings.fieldStr5 = "";
									SystemSettings.fieldStr6 = "";
									SystemSettings.fieldStr7 = "";
									
									for (int i = 0; i < jsonarray_UnitText.length(); i++)
									{
										temp = jsonarray_UnitText.getString(i);
										Log.d("System", "[ UnitText ] = " + temp);
										
										switch (i)
										{
										case 0:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField1,	temp);
											break;
										case 1:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField2,	temp);
											break;
										case 2:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField3,	temp);
											break;
										case 3:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField4,	temp);
											break;
										case 4:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField5,	temp);
											break;
										case 5:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField6,	temp);
											break;
										case 6:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField7,	temp);
											break;
										case 7:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField8,	temp);
											break;
										}
									}
									
									writeFile = true;
									TCP_setConfig_RespId = 8;
									
									// Memory is reloaded from the store after the writes, so both
									// hold the same eight strings.
									SystemSettings.fieldStr0 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField1);
									SystemSettings.fieldStr1 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField2);
									SystemSettings.fieldStr2 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField3);
									SystemSettings.fieldStr3 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField4);
									SystemSettings.fieldStr4 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField5);
									SystemSettings.fieldStr5 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField6);
									SystemSettings.fieldStr6 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField7);
									SystemSettings.fieldStr7 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField8);
								}
							}
						}
						catch (JSONException e2)
						{
						}

						try
						{
							if (SystemSettings.gIot_call != 1 || (SystemSettings.gIot_manager_IP == null || SystemSettings.gIot_manager_IP.length() == 0))
							{
								JSONArray jsonarray_UnitText = jsonobject_Where.getJSONArray("SuffixUnitText");
								boolean uUNITTEXT = false;
								for (int i = 0; i < jsonarray_UnitText.length(); i++)
								{
									temp = jsonarray_UnitText.getString(i);
									Log.i("System", "xx[ SuffixUnitText ] = " + temp);
		
									switch (i)
									{
									case 0:
										if (SystemSettings.fieldStr0Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 1:
										if (SystemSettings.fieldStr1Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 2:
										if (SystemSettings.fieldStr2Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 3:
										if (SystemSettings.fieldStr3Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 4:
										if (SystemSettings.fieldStr4Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 5:
										if (SystemSettings.fieldStr5Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 6:
										if (SystemSettings.fieldStr6Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 7:
										if (SystemSettings.fieldStr7Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									}
								}
								
								if (uUNITTEXT == true)
								{
									// Every suffix starts at "1", so a slot with no array entry
									// gets "1", not its old value.
									SystemSettings.fieldStr0Suffix = "1";
									SystemSettings.fieldStr1Suffix = "1";
									SystemSettings.fieldStr2Suffix = "1";
									SystemSettings.fieldStr3Suffix = "1";
									SystemSettings.fieldStr4Suffix = "1";
									SystemSettings.fieldStr5Suffix = "1";
									SystemSettings.fieldStr6Suffix = "1";
									SystemSettings.fieldStr7Suffix = "1";
									
									for (int i = 0; i < jsonarray_UnitText.length(); i++)
									{
										temp = jsonarray_UnitText.getString(i);
										Log.d("System", "[ SuffixUnitText ] = " + temp);
										
										switch (i)
										{
										case 0:
											SystemSettings.fieldStr0Suffix = temp;
											break;
										case 1:
											SystemSettings.fieldStr1Suffix = temp;
											break;
										case 2:
											SystemSettings.fieldStr2Suffix = temp;
											break;
										case 3:
											SystemSettings.fieldStr3Suffix = temp;
											break;
										case 4:
											SystemSettings.fieldStr4Suffix = temp;
											break;
										case 5:
											SystemSettings.fieldStr5Suffix = temp;
											break;
										case 6:
											SystemSettings.fieldStr6Suffix = temp;
											break;
										case 7:
											SystemSettings.fieldStr7Suffix = temp;
											break;
										}
									}
									
									// An empty suffix also becomes "1". For example, ["2", "",
									// "3"] keeps 2, 1 and 3, and the other five slots get 1.
									if (SystemSettings.fieldStr0Suffix.length() == 0) SystemSettings.fieldStr0Suffix = "1";
									if (SystemSettings.fieldStr1Suffix.length() == 0) SystemSettings.fieldStr1Suffix = "1";
									if (SystemSettings.fieldStr2Suffix.length() == 0) SystemSettings.fieldStr2Suffix = "1";
									if (SystemSettings.fieldStr3Suffix.length() == 0) SystemSettings.fieldStr3Suffix = "1";
									if (SystemSettings.fieldStr4Suffix.length() == 0) SystemSettings.fieldStr4Suffix = "1";
									if (SystemSettings.fieldStr5Suffix.length() == 0) SystemSettings.fieldStr5Suffix = "1";
									if (SystemSettings.fieldStr6Suffix.length() == 0) SystemSettings.fieldStr6Suffix = "1";
									if (SystemSettings.fieldStr7Suffix.length() == 0) SystemSettings.fieldStr7Suffix = "1";
									
									writeFile = true;
									TCP_setConfig_RespId = 8;
									// Suffixes are set in memory first and then persisted, the
									// reverse of the UnitText order, so no reload follows.
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField1,	SystemSettings.fieldStr0Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField2,	SystemSettings.fieldStr1Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField3,	SystemSettings.fieldStr2Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField4,	SystemSettings.fieldStr3Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField5,	SystemSettings.fieldStr4Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField6,	SystemSettings.fieldStr5Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField7,	SystemSettings.fieldStr6Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField8,	SystemSettings.fieldStr7Suffix);
								}
							}
						}
						catch (JSONException e2)
						{
						}
					}
					catch (JSONException e)
					{
					}
				}
				catch (JSONException e)
				{
				}
				
				// At this point only an ID, SubID, Rule, UnitText or SuffixUnitText change has set
				// the id to 8. A network change alone leaves it at 0 and skips the zone rebuild.
				// The building count is read again either way.
				if (TCP_setConfig_RespId == 8) UpdateZoneBuilding();
				SystemSettings.gZoneBuildingCount = GetZoneBuildingCount();
				
				// writeFile can be true here only because IP, SubMask or GateWay was present, so
				// deviceInfo is sent after a pure address message too, even an unchanged one.
				if (writeFile == true) TcpClientBridge.SendTcpClientBridgeMsg(410, "deviceInfo", SystemSettings.CMS_Get_deviceInfo());
				
				// Cleared so that the General and Manager parts alone decide whether the root
				// config without System is pushed, and what Root returns.
				writeFile = false;
				// From here Root always answers with response id 8, whatever changed. The
				// zone-building check just above must stay before this assignment, because after
				// it the id no longer shows whether the System part changed anything.
				TCP_setConfig_RespId = 8;
				try
				{
					// General and HomePage must both be present. If either is missing, every
					// HomePage setting is skipped and the Manager part still runs.
					JSONObject jsonobject_General = jsonobject.getJSONObject("General");
					JSONObject jsonobject_HomePage = jsonobject_General.getJSONObject("HomePage");

					try
					{
						temp = jsonobject_HomePage.getString("TouchActionSound");
						Log.d("HomePage", "[ TouchActionSound ] = " + temp);
						// The value is stored before it is compared, so the store is written even
						// when nothing changed. The comparison uses the stored text read back as
						// an int. A non-numeric value is already stored when Integer.valueOf
						// throws, and the message ends at the outer handler.
						SetParameter(SystemSettings.PARAMETER.SS_TouchEffect, temp);
						if (SystemSettings.gTouchEffect != Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_TouchEffect)).intValue())
						{
							SystemSettings.gTouchEffect = Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_TouchEffect)).intValue();
							// Only a change to 1 requests the contact list and the IP-table
							// download. A change away from 1 sends nothing.
							if (SystemSettings.gTouchEffect == 1)
							{
								TcpClientBridge.SendTcpClientBridgeMsg(412, "getContacts", "");
								HttpDownloadBridge.SendHttpDownloadBridgeMsg(602, "ipTable", "/data/data/com.drasazo.pma6000/xIPTABLE");
							}
							
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_HomePage.getString("Backlight");
						Log.d("HomePage", "[ Backlight ] = " + temp);
						SetParameter(SystemSettings.PARAMETER.SS_Backlight, temp);
						if (SystemSettings.gBacklight != Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_Backlight)).intValue())
						{
							SystemSettings.gBacklight = Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_Backlight)).intValue();
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_HomePage.getString("UiLanguage");
						Log.d("HomePage", "[ UiLanguage ] = " + temp);
						SetParameter(SystemSettings.PARAMETER.SS_Language, temp);
						if (SystemSettings.gLanguage != Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_Language)).intValue())
						{
							SystemSettings.gLanguage = Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_Language)).intValue();
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_HomePage.getString("TimeFormat");
						Log.d("HomePage", "[ TimeFormat ] = " + temp);
						SetParameter(SystemSettings.PARAMETER.SS_TimeFormat, temp);
						if (SystemSettings.gTimeFormat != Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_TimeFormat)).intValue())
						{
							SystemSettings.gTimeFormat = Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_TimeFormat)).intValue();
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
				}
				catch (JSONException e)
				{
				}
				
				try
				{
					JSONObject jsonobject_Manager = jsonobject.getJSONObject("Manager");

					try
					{
						temp = jsonobject_Manager.getString("IndoorMusicIndex");
						Log.d("Manager", "[ IndoorMusicIndex ] = " + temp);
						// Incoming music indexes are 0-based and kept 1-based. An incoming "2"
						// matches a stored 3, and a different value is stored plus one.
						if (SystemSettings.gIndoorMusicIndex - 1 != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gIndoorMusicIndex = Integer.valueOf(temp).intValue() + 1;
							SetParameter(SystemSettings.PARAMETER.SS_IndoorMusicIndex, String.format("%d", SystemSettings.gIndoorMusicIndex));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("SysdoorphoneMusicIndex");
						Log.d("Manager", "[ SysdoorphoneMusicIndex ] = " + temp);
						if (SystemSettings.gSysdoorphoneMusicIndex - 1 != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gSysdoorphoneMusicIndex = Integer.valueOf(temp).intValue() + 1;
							SetParameter(SystemSettings.PARAMETER.SS_SysdoorphoneMusicIndex, String.format("%d", SystemSettings.gSysdoorphoneMusicIndex));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("ManagerMusicIndex");
						Log.d("Manager", "[ ManagerMusicIndex ] = " + temp);
						if (SystemSettings.gManagerMusicIndex - 1 != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gManagerMusicIndex = Integer.valueOf(temp).intValue() + 1;
							SetParameter(SystemSettings.PARAMETER.SS_ManagerMusicIndex, String.format("%d", SystemSettings.gManagerMusicIndex));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("BellVolume");
						Log.d("Manager", "[ BellVolume ] = " + temp);
						// Stored as the plain decimal of the incoming number, with no offset,
						// unlike the music indexes.
						if (SystemSettings.gBell4Volume != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gBell4Volume = Integer.valueOf(temp).intValue();
							SetParameter(SystemSettings.PARAMETER.SS_Bell4Volume, String.format("%d", SystemSettings.gBell4Volume));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("IntercomVolume");
						Log.d("Manager", "[ IntercomVolume ] = " + temp);
						if (SystemSettings.gIntercomVolume != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gIntercomVolume = Integer.valueOf(temp).intValue();
							SetParameter(SystemSettings.PARAMETER.SS_IntercomVolume, String.format("%d", SystemSettings.gIntercomVolume));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("IntercomTimer");
						Log.d("Manager", "[ IntercomTimer ] = " + temp);
						if (SystemSettings.gIntercomTimer != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gIntercomTimer = Integer.valueOf(temp).intValue();
							SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, String.format("%d", SystemSettings.gIntercomTimer));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("LockerStartTime");
						Log.d("Manager", "[ LockerStartTime ] = " + temp);
						if (SystemSettings.gLockerStartTime != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gLockerStartTime = Integer.valueOf(temp).intValue();
							SetParameter(SystemSettings.PARAMETER.SS_LockerStartTime, String.format("%d", SystemSettings.gLockerStartTime));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("LockerStatusType");
						Log.d("Manager", "[ LockerStatusType ] = " + temp);
						if (SystemSettings.gLockerStatusType != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gLockerStatusType = Integer.valueOf(temp).intValue();
							SetParameter(SystemSettings.PARAMETER.SS_LockerStatusType, String.format("%d", SystemSettings.gLockerStatusType));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("Deploy");
						Log.d("Manager", "[ Deploy ] = " + temp);
						if (SystemSettings.gDeploy != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gDeploy = Integer.valueOf(temp).intValue();
							SetParameter(SystemSettings.PARAMETER.SS_Deploy, String.format("%d", SystemSettings.gDeploy));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("AlarmCheckMachineID");
						Log.d("Manager", "[ AlarmCheckMachineID ] = " + temp);
						if (SystemSettings.gAlarmCheckMachineID != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gAlarmCheckMachineID = Integer.valueOf(temp).intValue();
							SetParameter(SystemSettings.PARAMETER.SS_AlarmCheckMachineID, String.format("%d", SystemSettings.gAlarmCheckMachineID));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("AlarmAck");
						Log.d("Manager", "[ AlarmAck ] = " + temp);
						if (SystemSettings.gAlarmAck != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gAlarmAck = Integer.valueOf(temp).intValue();
							SetParameter(SystemSettings.PARAMETER.SS_AlarmAck, String.format("%d", SystemSettings.gAlarmAck));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("AlarmPlaySoundTime");
						Log.d("Manager", "[ AlarmPlaySoundTime ] = " + temp);
						if (SystemSettings.gAlarmPlaySoundTime != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gAlarmPlaySoundTime = Integer.valueOf(temp).intValue();
							SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, String.format("%d", SystemSettings.gAlarmPlaySoundTime));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("AlarmPlaySoundVolume");
						Log.d("Manager", "[ AlarmPlaySoundVolume ] = " + temp);
						if (SystemSettings.gAlarmPlaySoundVolume != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gAlarmPlaySoundVolume = Integer.valueOf(temp).intValue();
							SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundVolume, String.format("%d", SystemSettings.gAlarmPlaySoundVolume));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("ManagerPassword");
						Log.d("Manager", "[ ManagerPassword ] = ****");
						// A password shorter than four characters is ignored with no error. The
						// log line never shows the value.
						if (SystemSettings.gManagerPassword.compareTo(temp) != 0 && temp.length() >= 4)
						{
							SystemSettings.gManagerPassword = temp;
							SetParameter(SystemSettings.PARAMETER.SS_ManagerPassword, SystemSettings.gManagerPassword);
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						temp = jsonobject_Manager.getString("OpenDoorAlarmTime");
						Log.d("Manager", "[ OpenDoorAlarmTime ] = " + temp);
						if (SystemSettings.gOpenDoorAlarmTime != Integer.valueOf(temp).intValue())
						{
							SystemSettings.gOpenDoorAlarmTime = Integer.valueOf(temp).intValue();
							SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, String.format("%d", SystemSettings.gOpenDoorAlarmTime));
							writeFile = true;
							TCP_setConfig_RespId = 8;
						}
					}
					catch (JSONException e)
					{
					}
					try
					{
						JSONArray jsonarray_AlarmRange = jsonobject_Manager.getJSONArray("AlarmRange");
						// At most as many entries as gCallRange holds are read. Extra entries are
						// ignored, and a shorter array leaves the remaining ranges unchanged.
						int alarmRangeCount = Math.min(jsonarray_AlarmRange.length(), SystemSettings.gCallRange.length);
						for (int i = 0; i < alarmRangeCount; i++)
						{
							temp = jsonarray_AlarmRange.getString(i);
							Log.d("Manager", "[ AlarmRange ][ " + i + " ] " + temp);
							if (SystemSettings.gCallRange[i].compareTo(temp) != 0)
							{
								SystemSettings.gCallRange[i] = temp;
								// Index i maps to the 1-based key: index 0 to SS_CallRange01,
								// index 29 to SS_CallRange30.
								switch (i)
								{
								case 0: SetParameter(SystemSettings.PARAMETER.SS_CallRange01, SystemSettings.gCallRange[i]); break;
								case 1: SetParameter(SystemSettings.PARAMETER.SS_CallRange02, SystemSettings.gCallRange[i]); break;
								case 2: SetParameter(SystemSettings.PARAMETER.SS_CallRange03, SystemSettings.gCallRange[i]); break;
								case 3: SetParameter(SystemSettings.PARAMETER.SS_CallRange04, SystemSettings.gCallRange[i]); break;
								case 4: SetParameter(SystemSettings.PARAMETER.SS_CallRange05, SystemSettings.gCallRange[i]); break;
								case 5: SetParameter(SystemSettings.PARAMETER.SS_CallRange06, SystemSettings.gCallRange[i]); break;
								case 6: SetParameter(SystemSettings.PARAMETER.SS_CallRange07, SystemSettings.gCallRange[i]); break;
								case 7: SetParameter(SystemSettings.PARAMETER.SS_CallRange08, SystemSettings.gCallRange[i]); break;
								case 8: SetParameter(SystemSettings.PARAMETER.SS_CallRange09, SystemSettings.gCallRange[i]); break;
								case 9: SetParameter(SystemSettings.PARAMETER.SS_CallRange10, SystemSettings.gCallRange[i]); break;
								case 10: SetParameter(SystemSettings.PARAMETER.SS_CallRange11, SystemSettings.gCallRange[i]); break;
								case 11: SetParameter(SystemSettings.PARAMETER.SS_CallRange12, SystemSettings.gCallRange[i]); break;
								case 12: SetParameter(SystemSettings.PARAMETER.SS_CallRange13, SystemSettings.gCallRange[i]); break;
								case 13: SetParameter(SystemSettings.PARAMETER.SS_CallRange14, SystemSettings.gCallRange[i]); break;
								case 14: SetParameter(SystemSettings.PARAMETER.SS_CallRange15, SystemSettings.gCallRange[i]); break;
								case 15: SetParameter(SystemSettings.PARAMETER.SS_CallRange16, SystemSettings.gCallRange[i]); break;
								case 16: SetParameter(SystemSettings.PARAMETER.SS_CallRange17, SystemSettings.gCallRange[i]); break;
								case 17: SetParameter(SystemSettings.PARAMETER.SS_CallRange18, SystemSettings.gCallRange[i]); break;
								case 18: SetParameter(SystemSettings.PARAMETER.SS_CallRange19, SystemSettings.gCallRange[i]); break;
								case 19: SetParameter(SystemSettings.PARAMETER.SS_CallRange20, SystemSettings.gCallRange[i]); break;
								case 20: SetParameter(SystemSettings.PARAMETER.SS_CallRange21, SystemSettings.gCallRange[i]); break;
								case 21: SetParameter(SystemSettings.PARAMETER.SS_CallRange22, SystemSettings.gCallRange[i]); break;
								case 22: SetParameter(SystemSettings.PARAMETER.SS_CallRange23, SystemSettings.gCallRange[i]); break;
								case 23: SetParameter(SystemSettings.PARAMETER.SS_CallRange24, SystemSettings.gCallRange[i]); break;
								case 24: SetParameter(SystemSettings.PARAMETER.SS_CallRange25, SystemSettings.gCallRange[i]); break;
								case 25: SetParameter(SystemSettings.PARAMETER.SS_CallRange26, SystemSettings.gCallRange[i]); break;
								case 26: SetParameter(SystemSettings.PARAMETER.SS_CallRange27, SystemSettings.gCallRange[i]); break;
								case 27: SetParameter(SystemSettings.PARAMETER.SS_CallRange28, SystemSettings.gCallRange[i]); break;
								case 28: SetParameter(SystemSettings.PARAMETER.SS_CallRange29, SystemSettings.gCallRange[i]); break;
								case 29: SetParameter(SystemSettings.PARAMETER.SS_CallRange30, SystemSettings.gCallRange[i]); break;
								}
								writeFile = true;
								TCP_setConfig_RespId = 8;
							}
						}
					}
					catch (JSONException e)
					{
					}
				}
				catch (JSONException e)
				{
				}
				
				try
				{
					if (writeFile == true) 
					{
						// The root config without System is pushed once, after both General and
						// Manager, and only if one of them changed.
						VDPMsg.SetCnfgJson("/", SystemSettings.Security_GetRootWoSystem());
					}
				}
				catch (Exception e)
				{
				}
			}
			else if (temp.compareTo("System") == 0)
			{
				// configName => "System"
				try
				{
					temp = jsonobject.getString("content"); 
					Log.d("parse_TCP_setConfig_CmdId", "System = " + temp);
					JSONObject jsonobject_System = new JSONObject(temp);
					
					try
					{
						JSONObject jsonobject_Who = jsonobject_System.getJSONObject("Who");
						try
						{
							temp = jsonobject_Who.getString("ID");
							Log.d("System", "[ ID ] = " + temp);
							if (SystemSettings.machineID.compareTo(temp) != 0)
							{
								// 避免不必要的存檔
								SetParameter(SystemSettings.PARAMETER.SS_MachineID, temp);
								SystemSettings.machineID = GetParameter(SystemSettings.PARAMETER.SS_MachineID);
								writeFile = true;
								// Same rules as in Root; only the response id differs.
								TCP_setConfig_RespId = 1;
							}
						}
						catch (JSONException e)
						{
						}
						try
						{
							temp = jsonobject_Who.getString("SubID");
							Log.d("System", "[ SubID ] = " + temp);
							if (SystemSettings.machineSubID != Integer.valueOf(temp).intValue())
							{
								// 避免不必要的存檔
								SystemSettings.machineSubID = Integer.valueOf(temp).intValue();
								SetParameter(SystemSettings.PARAMETER.SS_MachineSubID, SystemSettings.pad3(SystemSettings.machineSubID));
								writeFile = true;
								TCP_setConfig_RespId = 1;
							}
						}
						catch (JSONException e)
						{
						}
						// As in Root, an ID or SubID change is saved and pushed before writeFile
						// is reused for the network keys.
						if (writeFile == true)
						{
							WriteDeviceParameter();
							VDPMsg.SetCnfgJson("/", SystemSettings.Security_GetRoot());
						}
						// From here writeFile again means "a network key was present".
						writeFile = false;
						try
						{
							temp = jsonobject_Who.getString("IP");
							Log.d("System", "[ IP ] = " + temp);
							SystemSettings.static_IP = temp;
							writeFile = true;
						}
						catch (JSONException e)
						{
						}
						try
						{
							temp = jsonobject_Who.getString("SubMask");
							Log.d("System", "[ SubMask ] = " + temp);
							SystemSettings.static_Mask = temp;
							writeFile = true;
						}
						catch (JSONException e)
						{
						}
						try
						{
							temp = jsonobject_Who.getString("GateWay");
							Log.d("System", "[ GateWay ] = " + temp);
							SystemSettings.static_Gateway = temp;
							writeFile = true;
						}
						catch (JSONException e)
						{
						}
						if (writeFile == true) 
						{
							if (SystemSettings.static_DNS1 == null || SystemSettings.static_DNS1.length() == 0) SystemSettings.static_DNS1 = "8.8.8.8";
							if (SystemSettings.static_DNS2 == null || SystemSettings.static_DNS2.length() == 0) SystemSettings.static_DNS2 = "8.8.4.4";
							
							Log.d("System", "[ static_IP ] = " + SystemSettings.static_IP);
							Log.d("System", "[ static_Mask ] = " + SystemSettings.static_Mask);
							Log.d("System", "[ static_Gateway ] = " + SystemSettings.static_Gateway);
							Log.d("System", "[ static_DNS1 ] = " + SystemSettings.static_DNS1);
							Log.d("System", "[ static_DNS2 ] = " + SystemSettings.static_DNS2);
							JSONObject jsonobject_SetIP = new JSONObject();
							jsonobject_SetIP.put("ip", String.valueOf(SystemSettings.static_IP));
							jsonobject_SetIP.put("netmask", String.valueOf(SystemSettings.static_Mask));
							jsonobject_SetIP.put("gateway", String.valueOf(SystemSettings.static_Gateway));
							jsonobject_SetIP.put("dns1", String.valueOf(SystemSettings.static_DNS1));
							jsonobject_SetIP.put("dns2", String.valueOf(SystemSettings.static_DNS2));
							TcpClientBridge.SendTcpClientBridgeMsg(900, "SetIP", jsonobject_SetIP.toString());
						}
					}
					catch (JSONException e)
					{
					}

					try
					{
						JSONObject jsonobject_Where = jsonobject_System.getJSONObject("Where");
						try
						{
							// Same IoT condition as in Root. A blocked message changes no
							// group-rule value and leaves the id untouched.
							if (SystemSettings.gIot_call != 1 || (SystemSettings.gIot_manager_IP == null || SystemSettings.gIot_manager_IP.length() == 0))
							{
								temp = jsonobject_Where.getString("Rule");
								Log.d("System", "[ Rule ] = " + temp);
								SystemSettings.groupRuleID = 7;
								SetParameter(SystemSettings.PARAMETER.SS_GroupRule, "7");
								// As in Root, an empty Rule is ignored, but the rule id 7 is still
								// stored.
								if (temp.compareTo(SystemSettings.groupRuleFormat) != 0 && temp.length() != 0)
								{
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleFormat, temp);
									SystemSettings.groupRuleFormat = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleFormat);
									writeFile = true;
									TCP_setConfig_RespId = 1;
								}
							}
						}
						catch (JSONException e2)
						{
						}
						
						try
						{
							if (SystemSettings.gIot_call != 1 || (SystemSettings.gIot_manager_IP == null || SystemSettings.gIot_manager_IP.length() == 0))
							{
								JSONArray jsonarray_UnitText = jsonobject_Where.getJSONArray("UnitText");
								boolean uUNITTEXT = false;
								for (int i = 0; i < jsonarray_UnitText.length(); i++)
								{
									temp = jsonarray_UnitText.getString(i);
									Log.i("System", "xx[ UnitText ] = " + temp);
		
									switch (i)
									{
									// Only the first eight entries are compared, as in Root.
									case 0:
										if (SystemSettings.fieldStr0.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 1:
										if (SystemSettings.fieldStr1.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 2:
										if (SystemSettings.fieldStr2.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 3:
										if (SystemSettings.fieldStr3.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 4:
										if (SystemSettings.fieldStr4.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 5:
										if (SystemSettings.fieldStr5.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 6:
										if (SystemSettings.fieldStr6.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 7:
										if (SystemSettings.fieldStr7.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									}
								}
								
								if (uUNITTEXT == true)
								{
									// As in Root, all eight fields are blanked before the new
									// entries are written.
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField1,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField2,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField3,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField4,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField5,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField6,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField7,	"");
									SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField8,	"");
									
									SystemSettings.fieldStr0 = "";
									SystemSettings.fieldStr1 = "";
									SystemSettings.fieldStr2 = "";
									SystemSettings.fieldStr3 = "";
									SystemSettings.fieldStr4 = "";
									SystemSettings.fieldStr5 = "";
									SystemSettings.fieldStr6 = "";
									SystemSettings.fieldStr7 = "";
									
									for (int i = 0; i < jsonarray_UnitText.length(); i++)
									{
										temp = jsonarray_UnitText.getString(i);
										Log.d("System", "[ UnitText ] = " + temp);
										
										switch (i)
										{
										case 0:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField1,	temp);
											break;
										case 1:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField2,	temp);
											break;
										case 2:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField3,	temp);
											break;
										case 3:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField4,	temp);
											break;
										case 4:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField5,	temp);
											break;
										case 5:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField6,	temp);
											break;
										case 6:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField7,	temp);
											break;
										case 7:
											SetParameter(SystemSettings.PARAMETER.SS_GroupRuleField8,	temp);
											break;
										}
									}
									
									writeFile = true;
									// Every System-branch change answers 1, so that the zone
									// update below runs.
									TCP_setConfig_RespId = 1;
									
									SystemSettings.fieldStr0 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField1);
									SystemSettings.fieldStr1 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField2);
									SystemSettings.fieldStr2 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField3);
									SystemSettings.fieldStr3 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField4);
									SystemSettings.fieldStr4 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField5);
									SystemSettings.fieldStr5 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField6);
									SystemSettings.fieldStr6 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField7);
									// Reloaded from the store, as in Root, so memory and store
									// agree.
									SystemSettings.fieldStr7 = GetParameter(SystemSettings.PARAMETER.SS_GroupRuleField8);
								}
							}
						}
						catch (JSONException e2)
						{
						}

						try
						{
							if (SystemSettings.gIot_call != 1 || (SystemSettings.gIot_manager_IP == null || SystemSettings.gIot_manager_IP.length() == 0))
							{
								JSONArray jsonarray_UnitText = jsonobject_Where.getJSONArray("SuffixUnitText");
								boolean uUNITTEXT = false;
								for (int i = 0; i < jsonarray_UnitText.length(); i++)
								{
									temp = jsonarray_UnitText.getString(i);
									Log.i("System", "xx[ SuffixUnitText ] = " + temp);
		
									switch (i)
									{
									case 0:
										if (SystemSettings.fieldStr0Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 1:
										if (SystemSettings.fieldStr1Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 2:
										if (SystemSettings.fieldStr2Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 3:
										if (SystemSettings.fieldStr3Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 4:
										if (SystemSettings.fieldStr4Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 5:
										if (SystemSettings.fieldStr5Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 6:
										if (SystemSettings.fieldStr6Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									case 7:
										if (SystemSettings.fieldStr7Suffix.compareTo(temp) != 0) uUNITTEXT = true;
										break;
									}
								}
								
								if (uUNITTEXT == true)
								{
									// As in Root, unprovided or empty suffixes become "1".
									SystemSettings.fieldStr0Suffix = "1";
									SystemSettings.fieldStr1Suffix = "1";
									SystemSettings.fieldStr2Suffix = "1";
									SystemSettings.fieldStr3Suffix = "1";
									SystemSettings.fieldStr4Suffix = "1";
									SystemSettings.fieldStr5Suffix = "1";
									SystemSettings.fieldStr6Suffix = "1";
									SystemSettings.fieldStr7Suffix = "1";
									
									for (int i = 0; i < jsonarray_UnitText.length(); i++)
									{
										temp = jsonarray_UnitText.getString(i);
										Log.d("System", "[ SuffixUnitText ] = " + temp);
										
										switch (i)
										{
										case 0:
											SystemSettings.fieldStr0Suffix = temp;
											break;
										case 1:
											SystemSettings.fieldStr1Suffix = temp;
											break;
										case 2:
											SystemSettings.fieldStr2Suffix = temp;
											break;
										case 3:
											SystemSettings.fieldStr3Suffix = temp;
											break;
										case 4:
											SystemSettings.fieldStr4Suffix = temp;
											break;
										case 5:
											SystemSettings.fieldStr5Suffix = temp;
											break;
										case 6:
											SystemSettings.fieldStr6Suffix = temp;
											break;
										case 7:
											SystemSettings.fieldStr7Suffix = temp;
											break;
										}
									}
									
									if (SystemSettings.fieldStr0Suffix.length() == 0) SystemSettings.fieldStr0Suffix = "1";
									if (SystemSettings.fieldStr1Suffix.length() == 0) SystemSettings.fieldStr1Suffix = "1";
									if (SystemSettings.fieldStr2Suffix.length() == 0) SystemSettings.fieldStr2Suffix = "1";
									if (SystemSettings.fieldStr3Suffix.length() == 0) SystemSettings.fieldStr3Suffix = "1";
									if (SystemSettings.fieldStr4Suffix.length() == 0) SystemSettings.fieldStr4Suffix = "1";
									if (SystemSettings.fieldStr5Suffix.length() == 0) SystemSettings.fieldStr5Suffix = "1";
									if (SystemSettings.fieldStr6Suffix.length() == 0) SystemSettings.fieldStr6Suffix = "1";
									if (SystemSettings.fieldStr7Suffix.length() == 0) SystemSettings.fieldStr7Suffix = "1";
									
									writeFile = true;
									TCP_setConfig_RespId = 1;
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField1,	SystemSettings.fieldStr0Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField2,	SystemSettings.fieldStr1Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField3,	SystemSettings.fieldStr2Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField4,	SystemSettings.fieldStr3Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField5,	SystemSettings.fieldStr4Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField6,	SystemSettings.fieldStr5Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField7,	SystemSettings.fieldStr6Suffix);
									SetParameter(SystemSettings.PARAMETER.SS_GroupSuffixField8,	SystemSettings.fieldStr7Suffix);
								}
							}
						}
						catch (JSONException e2)
						{
						}
					}
					catch (JSONException e)
					{
					}
				}
				catch (JSONException e)
				{
				}
				// Errors from the zone update or the deviceInfo send are swallowed here, so the
				// method still returns writeFile.
				try
				{
					// System answers 1 only if ID, SubID or a group-rule value changed. Unlike
					// Root, the id is not forced afterwards, so a network-only message answers 0.
					if (TCP_setConfig_RespId == 1) UpdateZoneBuilding();
					SystemSettings.gZoneBuildingCount = GetZoneBuildingCount();
					
					// Sent when any ID, SubID, network or group-rule key took effect. A network
					// key counts even when the address is unchanged.
					if (writeFile == true) TcpClientBridge.SendTcpClientBridgeMsg(410, "deviceInfo", SystemSettings.CMS_Get_deviceInfo());
				}
				catch (Exception e)
				{
				}
			}
			else if (temp.compareTo("General") == 0)
			{
				// configName => "General"
				temp = jsonobject.getString("content"); 
				Log.d("parse_TCP_setConfig_CmdId", "General = " + temp);

				JSONObject jsonobject_General = new JSONObject(temp);
				// Here HomePage is read outside any inner catch. A missing HomePage reaches the
				// outer handler, and the method returns false with response id 0.
				JSONObject jsonobject_HomePage = jsonobject_General.getJSONObject("HomePage");

				try
				{
					temp = jsonobject_HomePage.getString("TouchActionSound");
					Log.d("HomePage", "[ TouchActionSound ] = " + temp);
					// Same store-then-compare order as in Root: the store is written even when the
					// value is unchanged.
					SetParameter(SystemSettings.PARAMETER.SS_TouchEffect, temp);
					if (SystemSettings.gTouchEffect != Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_TouchEffect)).intValue())
					{
						SystemSettings.gTouchEffect = Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_TouchEffect)).intValue();
						if (SystemSettings.gTouchEffect == 1)
						{
							TcpClientBridge.SendTcpClientBridgeMsg(412, "getContacts", "");
							HttpDownloadBridge.SendHttpDownloadBridgeMsg(602, "ipTable", "/data/data/com.drasazo.pma6000/xIPTABLE");
						}
						
						writeFile = true;
						// General answers 9 only when a HomePage value actually changed. An
						// unchanged message leaves the id at 0 and returns false.
						TCP_setConfig_RespId = 9;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_HomePage.getString("Backlight");
					Log.d("HomePage", "[ Backlight ] = " + temp);
					SetParameter(SystemSettings.PARAMETER.SS_Backlight, temp);
					if (SystemSettings.gBacklight != Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_Backlight)).intValue())
					{
						SystemSettings.gBacklight = Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_Backlight)).intValue();
						writeFile = true;
						TCP_setConfig_RespId = 9;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_HomePage.getString("UiLanguage");
					Log.d("HomePage", "[ UiLanguage ] = " + temp);
					SetParameter(SystemSettings.PARAMETER.SS_Language, temp);
					if (SystemSettings.gLanguage != Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_Language)).intValue())
					{
						SystemSettings.gLanguage = Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_Language)).intValue();
						writeFile = true;
						TCP_setConfig_RespId = 9;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_HomePage.getString("TimeFormat");
					Log.d("HomePage", "[ TimeFormat ] = " + temp);
					SetParameter(SystemSettings.PARAMETER.SS_TimeFormat, temp);
					if (SystemSettings.gTimeFormat != Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_TimeFormat)).intValue())
					{
						SystemSettings.gTimeFormat = Integer.valueOf(GetParameter(SystemSettings.PARAMETER.SS_TimeFormat)).intValue();
						writeFile = true;
						TCP_setConfig_RespId = 9;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					// Pushed only when at least one HomePage value changed.
					if (writeFile == true) 
					{
						VDPMsg.SetCnfgJson("/", SystemSettings.Security_GetRootWoSystem());
					}
				}
				catch (Exception e)
				{
				}
			}
			else if (temp.compareTo("Manager") == 0)
			{
				// configName => "Manager"
				temp = jsonobject.getString("content"); 
				Log.d("parse_TCP_setConfig_CmdId", "Manager = " + temp);

				// A non-object content string ends the method at the outer catch before any
				// setting is touched.
				JSONObject jsonobject_Manager = new JSONObject(temp);
				try
				{
					temp = jsonobject_Manager.getString("IndoorMusicIndex");
					Log.d("Manager", "[ IndoorMusicIndex ] = " + temp);
					// Same 0-based incoming, 1-based stored rule as in Root.
					if (SystemSettings.gIndoorMusicIndex - 1 != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gIndoorMusicIndex = Integer.valueOf(temp).intValue() + 1;
						SetParameter(SystemSettings.PARAMETER.SS_IndoorMusicIndex, String.format("%d", SystemSettings.gIndoorMusicIndex));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("SysdoorphoneMusicIndex");
					Log.d("Manager", "[ SysdoorphoneMusicIndex ] = " + temp);
					if (SystemSettings.gSysdoorphoneMusicIndex - 1 != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gSysdoorphoneMusicIndex = Integer.valueOf(temp).intValue() + 1;
						SetParameter(SystemSettings.PARAMETER.SS_SysdoorphoneMusicIndex, String.format("%d", SystemSettings.gSysdoorphoneMusicIndex));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("ManagerMusicIndex");
					Log.d("Manager", "[ ManagerMusicIndex ] = " + temp);
					if (SystemSettings.gManagerMusicIndex - 1 != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gManagerMusicIndex = Integer.valueOf(temp).intValue() + 1;
						SetParameter(SystemSettings.PARAMETER.SS_ManagerMusicIndex, String.format("%d", SystemSettings.gManagerMusicIndex));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("BellVolume");
					Log.d("Manager", "[ BellVolume ] = " + temp);
					// Stored as the plain decimal of the incoming number, with no offset, unlike
					// the music indexes.
					if (SystemSettings.gBell4Volume != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gBell4Volume = Integer.valueOf(temp).intValue();
						SetParameter(SystemSettings.PARAMETER.SS_Bell4Volume, String.format("%d", SystemSettings.gBell4Volume));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("IntercomVolume");
					Log.d("Manager", "[ IntercomVolume ] = " + temp);
					if (SystemSettings.gIntercomVolume != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gIntercomVolume = Integer.valueOf(temp).intValue();
						SetParameter(SystemSettings.PARAMETER.SS_IntercomVolume, String.format("%d", SystemSettings.gIntercomVolume));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("IntercomTimer");
					Log.d("Manager", "[ IntercomTimer ] = " + temp);
					if (SystemSettings.gIntercomTimer != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gIntercomTimer = Integer.valueOf(temp).intValue();
						SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, String.format("%d", SystemSettings.gIntercomTimer));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("LockerStartTime");
					Log.d("Manager", "[ LockerStartTime ] = " + temp);
					if (SystemSettings.gLockerStartTime != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gLockerStartTime = Integer.valueOf(temp).intValue();
						SetParameter(SystemSettings.PARAMETER.SS_LockerStartTime, String.format("%d", SystemSettings.gLockerStartTime));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("LockerStatusType");
					Log.d("Manager", "[ LockerStatusType ] = " + temp);
					if (SystemSettings.gLockerStatusType != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gLockerStatusType = Integer.valueOf(temp).intValue();
						SetParameter(SystemSettings.PARAMETER.SS_LockerStatusType, String.format("%d", SystemSettings.gLockerStatusType));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("Deploy");
					Log.d("Manager", "[ Deploy ] = " + temp);
					if (SystemSettings.gDeploy != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gDeploy = Integer.valueOf(temp).intValue();
						SetParameter(SystemSettings.PARAMETER.SS_Deploy, String.format("%d", SystemSettings.gDeploy));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("AlarmCheckMachineID");
					Log.d("Manager", "[ AlarmCheckMachineID ] = " + temp);
					if (SystemSettings.gAlarmCheckMachineID != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gAlarmCheckMachineID = Integer.valueOf(temp).intValue();
						SetParameter(SystemSettings.PARAMETER.SS_AlarmCheckMachineID, String.format("%d", SystemSettings.gAlarmCheckMachineID));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("AlarmAck");
					Log.d("Manager", "[ AlarmAck ] = " + temp);
					if (SystemSettings.gAlarmAck != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gAlarmAck = Integer.valueOf(temp).intValue();
						SetParameter(SystemSettings.PARAMETER.SS_AlarmAck, String.format("%d", SystemSettings.gAlarmAck));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("AlarmPlaySoundTime");
					Log.d("Manager", "[ AlarmPlaySoundTime ] = " + temp);
					if (SystemSettings.gAlarmPlaySoundTime != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gAlarmPlaySoundTime = Integer.valueOf(temp).intValue();
						SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, String.format("%d", SystemSettings.gAlarmPlaySoundTime));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("AlarmPlaySoundVolume");
					Log.d("Manager", "[ AlarmPlaySoundVolume ] = " + temp);
					if (SystemSettings.gAlarmPlaySoundVolume != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gAlarmPlaySoundVolume = Integer.valueOf(temp).intValue();
						SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundVolume, String.format("%d", SystemSettings.gAlarmPlaySoundVolume));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("ManagerPassword");
					Log.d("Manager", "[ ManagerPassword ] = ****");
					// Same four-character minimum as in Root.
					if (SystemSettings.gManagerPassword.compareTo(temp) != 0 && temp.length() >= 4)
					{
						SystemSettings.gManagerPassword = temp;
						SetParameter(SystemSettings.PARAMETER.SS_ManagerPassword, SystemSettings.gManagerPassword);
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					temp = jsonobject_Manager.getString("OpenDoorAlarmTime");
					Log.d("Manager", "[ OpenDoorAlarmTime ] = " + temp);
					if (SystemSettings.gOpenDoorAlarmTime != Integer.valueOf(temp).intValue())
					{
						SystemSettings.gOpenDoorAlarmTime = Integer.valueOf(temp).intValue();
						SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, String.format("%d", SystemSettings.gOpenDoorAlarmTime));
						writeFile = true;
						TCP_setConfig_RespId = 10;
					}
				}
				catch (JSONException e)
				{
				}
				try
				{
					JSONArray jsonarray_AlarmRange = jsonobject_Manager.getJSONArray("AlarmRange");
					// Same bounds as in Root: entries beyond gCallRange's length are ignored.
					int alarmRangeCount = Math.min(jsonarray_AlarmRange.length(), SystemSettings.gCallRange.length);
					for (int i = 0; i < alarmRangeCount; i++)
					{
						temp = jsonarray_AlarmRange.getString(i);
						Log.d("Manager", "[ AlarmRange ][ " + i + " ] = " + temp);
						if (SystemSettings.gCallRange[i].compareTo(temp) != 0)
						{
							SystemSettings.gCallRange[i] = temp;
							switch (i)
							{
							case 0: SetParameter(SystemSettings.PARAMETER.SS_CallRange01, SystemSettings.gCallRange[i]); break;
							case 1: SetParameter(SystemSettings.PARAMETER.SS_CallRange02, SystemSettings.gCallRange[i]); break;
							case 2: SetParameter(SystemSettings.PARAMETER.SS_CallRange03, SystemSettings.gCallRange[i]); break;
							case 3: SetParameter(SystemSettings.PARAMETER.SS_CallRange04, SystemSettings.gCallRange[i]); break;
							case 4: SetParameter(SystemSettings.PARAMETER.SS_CallRange05, SystemSettings.gCallRange[i]); break;
							case 5: SetParameter(SystemSettings.PARAMETER.SS_CallRange06, SystemSettings.gCallRange[i]); break;
							case 6: SetParameter(SystemSettings.PARAMETER.SS_CallRange07, SystemSettings.gCallRange[i]); break;
							case 7: SetParameter(SystemSettings.PARAMETER.SS_CallRange08, SystemSettings.gCallRange[i]); break;
							case 8: SetParameter(SystemSettings.PARAMETER.SS_CallRange09, SystemSettings.gCallRange[i]); break;
							case 9: SetParameter(SystemSettings.PARAMETER.SS_CallRange10, SystemSettings.gCallRange[i]); break;
							case 10: SetParameter(SystemSettings.PARAMETER.SS_CallRange11, SystemSettings.gCallRange[i]); break;
							case 11: SetParameter(SystemSettings.PARAMETER.SS_CallRange12, SystemSettings.gCallRange[i]); break;
							case 12: SetParameter(SystemSettings.PARAMETER.SS_CallRange13, SystemSettings.gCallRange[i]); break;
							case 13: SetParameter(SystemSettings.PARAMETER.SS_CallRange14, SystemSettings.gCallRange[i]); break;
							case 14: SetParameter(SystemSettings.PARAMETER.SS_CallRange15, SystemSettings.gCallRange[i]); break;
							case 15: SetParameter(SystemSettings.PARAMETER.SS_CallRange16, SystemSettings.gCallRange[i]); break;
							case 16: SetParameter(SystemSettings.PARAMETER.SS_CallRange17, SystemSettings.gCallRange[i]); break;
							case 17: SetParameter(SystemSettings.PARAMETER.SS_CallRange18, SystemSettings.gCallRange[i]); break;
							case 18: SetParameter(SystemSettings.PARAMETER.SS_CallRange19, SystemSettings.gCallRange[i]); break;
							case 19: SetParameter(SystemSettings.PARAMETER.SS_CallRange20, SystemSettings.gCallRange[i]); break;
							case 20: SetParameter(SystemSettings.PARAMETER.SS_CallRange21, SystemSettings.gCallRange[i]); break;
							case 21: SetParameter(SystemSettings.PARAMETER.SS_CallRange22, SystemSettings.gCallRange[i]); break;
							case 22: SetParameter(SystemSettings.PARAMETER.SS_CallRange23, SystemSettings.gCallRange[i]); break;
							case 23: SetParameter(SystemSettings.PARAMETER.SS_CallRange24, SystemSettings.gCallRange[i]); break;
							case 24: SetParameter(SystemSettings.PARAMETER.SS_CallRange25, SystemSettings.gCallRange[i]); break;
							case 25: SetParameter(SystemSettings.PARAMETER.SS_CallRange26, SystemSettings.gCallRange[i]); break;
							case 26: SetParameter(SystemSettings.PARAMETER.SS_CallRange27, SystemSettings.gCallRange[i]); break;
							case 27: SetParameter(SystemSettings.PARAMETER.SS_CallRange28, SystemSettings.gCallRange[i]); break;
							case 28: SetParameter(SystemSettings.PARAMETER.SS_CallRange29, SystemSettings.gCallRange[i]); break;
							case 29: SetParameter(SystemSettings.PARAMETER.SS_CallRange30, SystemSettings.gCallRange[i]); break;
							}
							writeFile = true;
							TCP_setConfig_RespId = 10;
						}
					}
				}
				catch (JSONException e)
				{
				}
				// The config is pushed before the IPCamLink part. The push therefore still happens
				// if that part then fails.
				if (writeFile == true) 
				{
					VDPMsg.SetCnfgJson("/", SystemSettings.Security_GetRootWoSystem());
				}

				// IPCamLink 清單
				JSONArray jsonarray = jsonobject_Manager.getJSONArray("IPCamLink");
				// The IPCamLink list is cleared and rewritten on every Manager message, with no
				// change check. The array read just above has no inner catch. A missing IPCamLink
				// therefore ends the method before this clear, and it returns writeFile with the
				// id still 10 or 0.
				SetParameterIPCamLinkClear();
				for (int i = 0; i < jsonarray.length(); i++)
				{
					// A non-object entry throws ClassCastException and a missing key throws
					// JSONException. Either one ends the method after the clear, leaving only the
					// links written so far.
					JSONObject jsonobjectArray = (JSONObject)jsonarray.get(i);
					String ID		= jsonobjectArray.getString("ID");
					String SubID	= jsonobjectArray.getString("SubID");
					String Name		= jsonobjectArray.getString("Name");
					String ModelID	= jsonobjectArray.getString("ModelID");
					String ModelSubID	= jsonobjectArray.getString("ModelSubID");
					// Logged before the blank-name default is applied, so the log shows the name
					// as received.
					Log.d("IPCamLink", "" + Name + "-" + ID + "-" + SubID + "-" + ModelID + "-" + ModelSubID);
					
					// 空白名稱改用預設名稱
					if (Name.trim().length() == 0) Name = fixed_context.getResources().getString(R.string.MainCallInType5);

					// Slots are 1-based: entry i is stored under pad3(i + 1).
					temp = "ipcamlink_aliasname_" + SystemSettings.pad3(i + 1);
					SetParameterIPCamLink(temp, Name);
					temp = "ipcamlink_callid_" + SystemSettings.pad3(i + 1);
					SetParameterIPCamLink(temp, ID);
					temp = "ipcamlink_callsubid_" + SystemSettings.pad3(i + 1);
					SetParameterIPCamLink(temp, SubID);
					temp = "ipcamlink_modelid_" + SystemSettings.pad3(i + 1);
					SetParameterIPCamLink(temp, ModelID);
					temp = "ipcamlink_modelsubid_" + SystemSettings.pad3(i + 1);
					SetParameterIPCamLink(temp, ModelSubID);
				}
				// The count is read back from the store, not taken from the array length.
				SystemSettings.gIPCamLinkCount = GetIPCamLinkCount();
				// Answers 11 and true even when no Manager setting changed.
				TCP_setConfig_RespId = 11;
				return true;
			}
			else if (temp.compareTo("AdminContacts") == 0)
			{
				// configName => "AdminContacts"
				temp = jsonobject.getString("content"); 
				Log.d("parse_TCP_setConfig_CmdId", "AdminContacts = " + temp);
				// The content string must be a JSON array. Anything else ends the method at the
				// outer catch with false.
				JSONArray jsonarray = new JSONArray(temp);
				// A null record list is replaced by an empty one so the size check can run. A
				// stored list then counts as empty.
				if (SystemSettings.managerRecords == null) SystemSettings.managerRecords = new ArrayList<ManagerDataObject>();
				// The list counts as changed when its length differs from the loaded records, or
				// when some incoming entry matches no record on all five fields. Order does not
				// matter.
				if (SystemSettings.managerRecords.size() != jsonarray.length())
				{
					// 內容數不同直接更新
					writeFile = true;
				}
				else
				{
					// 內容數相同比對資料
					for (int i = 0; i < jsonarray.length(); i++)
					{
						// A non-object entry or a missing key during this comparison ends the
						// method at the outer handler before anything is cleared. The stored list
						// stays as it was and false is returned.
						JSONObject jsonobjectArray = (JSONObject)jsonarray.get(i);
						String ID		= jsonobjectArray.getString("ID");
						String SubID	= jsonobjectArray.getString("SubID");
						String Name		= jsonobjectArray.getString("Name");
						String ModelID	= jsonobjectArray.getString("ModelID");
						String ModelSubID	= jsonobjectArray.getString("ModelSubID");
						
						boolean find = false;
						// Every record is scanned for each incoming entry, so the check grows with
						// the product of both lengths.
						Iterator<ManagerDataObject> itr = SystemSettings.managerRecords.iterator();
						while (itr.hasNext())
						{
							ManagerDataObject t1 = (ManagerDataObject) itr.next();
							if (t1.getID().compareTo(ID) == 0 && t1.getSubID().compareTo(SubID) == 0 && t1.getName().compareTo(Name) == 0 && t1.getModelID().compareTo(ModelID) == 0 && t1.getModelSubID().compareTo(ModelSubID) == 0)
							{
								find = true;
							}
						}
						// The first unmatched entry is enough; the rest are not read.
						if (find == false) 
						{
							writeFile = true;
							break;
						}
					}
				}
				// 聯絡人清單為空時也更新
				if (jsonarray.length() == 0) writeFile = true;
				// The loop body runs once. An unchanged list returns true with its response id and
				// leaves the store untouched. A changed one breaks out to be rewritten.
				while (true)
				{
					Log.e("parse_TCP_setConfig_CmdId", "AdminContacts Update");
					if (writeFile != true) 
					{
						TCP_setConfig_RespId = 3;
						return true;
					}
					else break;
				}
				// The stored list is cleared and fully rewritten. A missing key or non-object
				// entry in the loop below ends the method after the clear, leaving only the
				// entries written so far.
				Log.e("parse_TCP_setConfig_CmdId", "AdminContacts Updating...");

				// 清空資料
				SetParameterManagerClear();
				// 寫入聯絡人清單
				for (int i = 0; i < jsonarray.length(); i++)
				{
					JSONObject jsonobjectArray = (JSONObject)jsonarray.get(i);
					String ID		= jsonobjectArray.getString("ID");
					String SubID	= jsonobjectArray.getString("SubID");
					String Name		= jsonobjectArray.getString("Name");
					String ModelID	= jsonobjectArray.getString("ModelID");
					String ModelSubID	= jsonobjectArray.getString("ModelSubID");
					
					// 空白名稱改用預設名稱
					if (Name.trim().length() == 0) Name = fixed_context.getResources().getString(R.string.MainCallInType2);

					// Slots are 1-based, so the first contact goes under pad3(1).
					temp = "manager_aliasname_" + SystemSettings.pad3(i + 1);
					SetParameterManager(temp, Name);
					temp = "manager_callid_" + SystemSettings.pad3(i + 1);
					SetParameterManager(temp, ID);
					temp = "manager_callsubid_" + SystemSettings.pad3(i + 1);
					SetParameterManager(temp, SubID);
					temp = "manager_modelid_" + SystemSettings.pad3(i + 1);
					SetParameterManager(temp, ModelID);
					temp = "manager_modelsubid_" + SystemSettings.pad3(i + 1);
					SetParameterManager(temp, ModelSubID);
				}
				// The count is read back from the store after the rewrite.
				SystemSettings.gManagerCount = GetManagerCount();
				TCP_setConfig_RespId = 3;
				return true;
			}
			else if (temp.compareTo("DoorContacts") == 0)
			{
				// configName => "DoorContacts"
				temp = jsonobject.getString("content"); 
				Log.d("parse_TCP_setConfig_CmdId", "DoorContacts = " + temp);
				// Same format rule as for AdminContacts.
				JSONArray jsonarray = new JSONArray(temp);
				if (SystemSettings.sysdoorphoneRecords == null) SystemSettings.sysdoorphoneRecords = new ArrayList<SysdoorphoneDataObject>();
				// Same change rules as for AdminContacts: length first, then a five-field match
				// per entry.
				if (SystemSettings.sysdoorphoneRecords.size() != jsonarray.length())
				{
					// 內容數不同直接更新
					writeFile = true;
				}
				else
				{
					// 內容數相同比對資料
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSONObject jsonobjectArray = (JSONObject)jsonarray.get(i);
						String ID		= jsonobjectArray.getString("ID");
						String SubID	= jsonobjectArray.getString("SubID");
						String Name		= jsonobjectArray.getString("Name");
						String ModelID	= jsonobjectArray.getString("ModelID");
						String ModelSubID	= jsonobjectArray.getString("ModelSubID");
						
						boolean find = false;
						Iterator<SysdoorphoneDataObject> itr = SystemSettings.sysdoorphoneRecords.iterator();
						while (itr.hasNext())
						{
							SysdoorphoneDataObject t1 = (SysdoorphoneDataObject) itr.next();
							if (t1.getID().compareTo(ID) == 0 && t1.getSubID().compareTo(SubID) == 0 && t1.getName().compareTo(Name) == 0 && t1.getModelID().compareTo(ModelID) == 0 && t1.getModelSubID().compareTo(ModelSubID) == 0)
							{
								find = true;
							}
						}
						if (find == false) 
						{
							writeFile = true;
							break;
						}
					}
				}
				// 聯絡人清單為空時也更新
				if (jsonarray.length() == 0) writeFile = true;
				while (true)
				{
					Log.e("parse_TCP_setConfig_CmdId", "DoorContacts Update");
					if (writeFile != true) 
					{
						TCP_setConfig_RespId = 5;
						return true;
					}
					else break;
				}
				// From here the door-contact store is cleared and rewritten in full.
				Log.e("parse_TCP_setConfig_CmdId", "DoorContacts Updating...");
				
				// 清空資料
				SetParameterSysDoorPhoneClear();
				// 寫入聯絡人清單
				for (int i = 0; i < jsonarray.length(); i++)
				{
					JSONObject jsonobjectArray = (JSONObject)jsonarray.get(i);
					String ID		= jsonobjectArray.getString("ID");
					String SubID	= jsonobjectArray.getString("SubID");
					String Name		= jsonobjectArray.getString("Name");
					String ModelID	= jsonobjectArray.getString("ModelID");
					String ModelSubID	= jsonobjectArray.getString("ModelSubID");
					
					// 空白名稱改用預設名稱
					if (Name.trim().length() == 0) Name = fixed_context.getResources().getString(R.string.MainCallInType1);

					temp = "sysdoorphone_aliasname_" + SystemSettings.pad3(i + 1);
					SetParameterSysDoorPhone(temp, Name);
					temp = "sysdoorphone_callid_" + SystemSettings.pad3(i + 1);
					SetParameterSysDoorPhone(temp, ID);
					temp = "sysdoorphone_callsubid_" + SystemSettings.pad3(i + 1);
					SetParameterSysDoorPhone(temp, SubID);
					temp = "sysdoorphone_modelid_" + SystemSettings.pad3(i + 1);
					SetParameterSysDoorPhone(temp, ModelID);
					temp = "sysdoorphone_modelsubid_" + SystemSettings.pad3(i + 1);
					SetParameterSysDoorPhone(temp, ModelSubID);
				}
				SystemSettings.gSysDoorPhoneCount = GetSysDoorPhoneCount();
				TCP_setConfig_RespId = 5;
				// Door contacts feed the combined list, so it is rebuilt after every rewrite. An
				// unchanged list returned earlier and skips this.
				CombineSysdoorphoneEmergency();
				return true;
			}
			else if (temp.compareTo("CameraContacts") == 0)
			{
				// configName => "CameraContacts"
				temp = jsonobject.getString("content"); 
				Log.d("parse_TCP_setConfig_CmdId", "CameraContacts = " + temp);
				// Same format rule as for AdminContacts.
				JSONArray jsonarray = new JSONArray(temp);
				if (SystemSettings.monitorRecords == null) SystemSettings.monitorRecords = new ArrayList<MonitorDataObject>();
				// Same change rules as for AdminContacts.
				if (SystemSettings.monitorRecords.size() != jsonarray.length())
				{
					// 內容數不同直接更新
					writeFile = true;
				}
				else
				{
					// 內容數相同比對資料
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSONObject jsonobjectArray = (JSONObject)jsonarray.get(i);
						String ID		= jsonobjectArray.getString("ID");
						String SubID	= jsonobjectArray.getString("SubID");
						String Name		= jsonobjectArray.getString("Name");
						String ModelID	= jsonobjectArray.getString("ModelID");
						String ModelSubID	= jsonobjectArray.getString("ModelSubID");
						
						boolean find = false;
						Iterator<MonitorDataObject> itr = SystemSettings.monitorRecords.iterator();
						while (itr.hasNext())
						{
							MonitorDataObject t1 = (MonitorDataObject) itr.next();
							if (t1.getID().compareTo(ID) == 0 && t1.getSubID().compareTo(SubID) == 0 && t1.getName().compareTo(Name) == 0 && t1.getModelID().compareTo(ModelID) == 0 && t1.getModelSubID().compareTo(ModelSubID) == 0)
							{
								find = true;
							}
						}
						if (find == false) 
						{
							writeFile = true;
							break;
						}
					}
				}
				// 聯絡人清單為空時也更新
				if (jsonarray.length() == 0) writeFile = true;
				while (true)
				{
					Log.e("parse_TCP_setConfig_CmdId", "CameraContacts Update");
					if (writeFile != true) 
					{
						TCP_setConfig_RespId = 6;
						return true;
					}
					else break;
				}
				// From here the camera-contact store is cleared and rewritten in full.
				Log.e("parse_TCP_setConfig_CmdId", "CameraContacts Updating...");

				// 清空資料
				SetParameterMonitorClear();
				// 寫入聯絡人清單
				for (int i = 0; i < jsonarray.length(); i++)
				{
					JSONObject jsonobjectArray = (JSONObject)jsonarray.get(i);
					String ID		= jsonobjectArray.getString("ID");
					String SubID	= jsonobjectArray.getString("SubID");
					String Name		= jsonobjectArray.getString("Name");
					String ModelID	= jsonobjectArray.getString("ModelID");
					String ModelSubID	= jsonobjectArray.getString("ModelSubID");
					
					// 空白名稱改用預設名稱
					if (Name.trim().length() == 0) Name = fixed_context.getResources().getString(R.string.MainCallInType5);

					temp = "monitor_aliasname_" + SystemSettings.pad3(i + 1);
					SetParameterMonitor(temp, Name);
					temp = "monitor_callid_" + SystemSettings.pad3(i + 1);
					SetParameterMonitor(temp, ID);
					temp = "monitor_callsubid_" + SystemSettings.pad3(i + 1);
					SetParameterMonitor(temp, SubID);
					temp = "monitor_modelid_" + SystemSettings.pad3(i + 1);
					SetParameterMonitor(temp, ModelID);
					temp = "monitor_modelsubid_" + SystemSettings.pad3(i + 1);
					SetParameterMonitor(temp, ModelSubID);
				}
				// The count is read back from the store after the rewrite.
				SystemSettings.gMonitorCount = GetMonitorCount();
				TCP_setConfig_RespId = 6;
				return true;
			}
			else if (temp.compareTo("EmergencyContacts") == 0)
			{
				// configName => "EmergencyContacts"
				temp = jsonobject.getString("content"); 
				Log.d("parse_TCP_setConfig_CmdId", "EmergencyContacts = " + temp);
				// Same format rule as for AdminContacts.
				JSONArray jsonarray = new JSONArray(temp);
				if (SystemSettings.emergencyRecords == null) SystemSettings.emergencyRecords = new ArrayList<EmergencyDataObject>();
				// The comparison counts every incoming entry, including those later skipped for
				// their ModelID.
				if (SystemSettings.emergencyRecords.size() != jsonarray.length())
				{
					// 內容數不同直接更新
					writeFile = true;
				}
				else
				{
					// 內容數相同比對資料
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSONObject jsonobjectArray = (JSONObject)jsonarray.get(i);
						String ID		= jsonobjectArray.getString("ID");
						String SubID	= jsonobjectArray.getString("SubID");
						String Name		= jsonobjectArray.getString("Name");
						String ModelID	= jsonobjectArray.getString("ModelID");
						String ModelSubID	= jsonobjectArray.getString("ModelSubID");
						
						boolean find = false;
						Iterator<EmergencyDataObject> itr = SystemSettings.emergencyRecords.iterator();
						while (itr.hasNext())
						{
							EmergencyDataObject t1 = (EmergencyDataObject) itr.next();
							if (t1.getID().compareTo(ID) == 0 && t1.getSubID().compareTo(SubID) == 0 && t1.getName().compareTo(Name) == 0 && t1.getModelID().compareTo(ModelID) == 0 && t1.getModelSubID().compareTo(ModelSubID) == 0)
							{
								find = true;
							}
						}
						if (find == false) 
						{
							writeFile = true;
							break;
						}
					}
				}
				// 聯絡人清單為空時也更新
				if (jsonarray.length() == 0) writeFile = true;
				while (true)
				{
					Log.e("parse_TCP_setConfig_CmdId", "EmergencyContacts Update");
					if (writeFile != true) 
					{
						TCP_setConfig_RespId = 7;
						return true;
					}
					else break;
				}
				// From here the emergency store is cleared, and only ModelID 260 entries are
				// written back.
				Log.e("parse_TCP_setConfig_CmdId", "EmergencyContacts Updating...");

				// 清空資料
				SetParameterEmergencyClear();
				// 寫入聯絡人清單 (只取 ModelID 260)
				int i1 = 0;
				for (int i = 0; i < jsonarray.length(); i++)
				{
					JSONObject jsonobjectArray = (JSONObject)jsonarray.get(i);
					String ID		= jsonobjectArray.getString("ID");
					String SubID	= jsonobjectArray.getString("SubID");
					String Name		= jsonobjectArray.getString("Name");
					String ModelID	= jsonobjectArray.getString("ModelID");
					String ModelSubID	= jsonobjectArray.getString("ModelSubID");
					
					// Only entries with ModelID 260 are stored. A non-numeric ModelID throws
					// NumberFormatException and ends the method after the clear, at the outer
					// handler.
					if (Integer.valueOf(ModelID).intValue() == 260)
					{
						// Kept entries are numbered one after another from 1, with skipped entries
						// leaving no gap. For ModelIDs [250, 260, 260], slots 1 and 2 get the
						// second and third entries.
						i1++;
						// 空白名稱改用預設名稱
						if (Name.trim().length() == 0) Name = fixed_context.getResources().getString(R.string.MainCallInType4);
	
						// The slot number comes from i1, not i, because skipped entries take no
						// slot.
						temp = "emergency_aliasname_" + SystemSettings.pad3(i1);
						SetParameterEmergency(temp, Name);
						temp = "emergency_callid_" + SystemSettings.pad3(i1);
						SetParameterEmergency(temp, ID);
						temp = "emergency_callsubid_" + SystemSettings.pad3(i1);
						SetParameterEmergency(temp, SubID);
						temp = "emergency_modelid_" + SystemSettings.pad3(i1);
						SetParameterEmergency(temp, ModelID);
						temp = "emergency_modelsubid_" + SystemSettings.pad3(i1);
						SetParameterEmergency(temp, ModelSubID);
					}
				}
				// The count reflects only the kept entries, so it can be lower than the array
				// length.
				SystemSettings.gEmergency = GetEmergencyCount();
				TCP_setConfig_RespId = 7;
				
				// Emergency contacts also feed the combined list, so it is rebuilt here as after
				// DoorContacts.
				CombineSysdoorphoneEmergency();
				return true;
			}
		}
		catch (JSONException e)
		{
		}
		catch (Exception e)
		{
		}
		
		// Reached by Root, System and General, by an unknown or missing configName, and by any
		// exception. It returns whether the last phase changed something; an unknown configName
		// gives false with response id 0.
		return writeFile;
	}

	/*
	 * Handles incoming TCP, UDP and HTTP messages: parses their JSON, updates system settings,
	 * refreshes the IP and PMA tables, weather data and boot/SIP library state, and
	 * triggers downloads and installs.
	 */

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
			SystemSettings.gCardNo = cardNo;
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
	
	public boolean parse_HTTP_Download_sipLib_fwDownload_CmdId()
	{
		Log.d("parse_HTTP_Download_sipLib_fwDownload_CmdId","parse_HTTP_Download_sipLib_fwDownload_CmdId");
		boolean PatchResult = false;
		
		if(SystemSettings.checkFile("/mnt/internal_sd/SIPLib.apk")==true)
		{
			if (SystemSettings.getFileSize("/mnt/internal_sd/SIPLib.apk") != 0) 
			{
				Log.d("parse_HTTP_Download_sipLib_fwDownload_CmdId","auto install app = /mnt/internal_sd/SIPLib.apk");
				autoinstall_SIPLib_Apk();	

				Log.d("parse_HTTP_Download_sipLib_fwDownload_CmdId", "SystemSettings.deleteFile(SystemSettings.CMS_SIPLIB_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");									
				
				PatchResult = true;
			}
			else
			{
				SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
			}
		}
		else
		{
			SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
		}
		
		return PatchResult;
	}//parse_HTTP_Download_sipLib_fwDownload_CmdId

	public boolean parse_HTTP_Download_fwList_CmdId(HttpDownloadBridge httpDownloadBridge)
	{
		Log.d("parse_HTTP_Download_fwList_CmdId","parse_HTTP_Download_fwList_CmdId");
		boolean IsAvailableFW = false;
		
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xFWLIST")==true)
		{
			if (SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xFWLIST") != 0) 
			{
				try
				{
					String fwlist = "";
					fwlist = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xFWLIST");
					
					Log.d("parse_HTTP_Download_fwList_CmdId","fwlist = "+fwlist);
					SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/FWLIST");
					try {
						SystemSettings.copy("/data/data/com.drasazo.pma6000/xFWLIST", "/data/data/com.drasazo.pma6000/FWLIST");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					String[] sub_s = fwlist.split(",",30);
					
					/* assign the pushed version to variable */
					String temp = null;
					
					
					int len = 0;
					len = sub_s.length;
					
					if (len == 0) {
						return false;
					}
					
					
					/* get the current version of AP */
					String swVerion = SystemSettings.swVerion;
					
					Log.d("parse_HTTP_Download_fwList_CmdId","swVerion = "+swVerion);
					
					swVerion = swVerion.toUpperCase();
					swVerion = swVerion.replaceAll("V", "");
					swVerion = swVerion.replaceAll("APK", "");
					swVerion = swVerion.replaceAll("_", "");
					swVerion = swVerion.replaceAll("-", "");
					swVerion = swVerion.replaceAll(" ", "");
					swVerion = swVerion.replaceAll("\\.", "");
										
					/* Initialize the firmware upgrade name */
					SystemSettings.swUpdateVerion = "";
					
					for (int i = 0; i < len; i++) 
					{
						/* record the pushed version name */
						temp = sub_s[i];
						Log.d("parse_HTTP_Download_fwList_CmdId","temp = "+temp);
						
						sub_s[i] = sub_s[i].toUpperCase();
						sub_s[i] = sub_s[i].replaceAll("V2-", "");
						sub_s[i] = sub_s[i].replaceAll("PMA6000", "");
						sub_s[i] = sub_s[i].replaceAll("V", "");
						sub_s[i] = sub_s[i].replaceAll("APK", "");
						sub_s[i] = sub_s[i].replaceAll("_", "");
						sub_s[i] = sub_s[i].replaceAll("-", "");
						sub_s[i] = sub_s[i].replaceAll(" ", "");
						sub_s[i] = sub_s[i].replaceAll("\\.", "");
						
						
						
						/* Check the firmware version */
						if ((Integer.valueOf(sub_s[i])).intValue() > (Integer.valueOf(swVerion)).intValue()) 
						{
							/* record the firmware upgrade name to string */
							SystemSettings.swUpdateVerion = temp;
							swVerion = sub_s[i];
							
							/* show a notice when the current hour is 6 */
							Calendar c1 = Calendar.getInstance();
							int Hour = c1.get(Calendar.HOUR);
							c1.get(Calendar.MINUTE);
							if (c1.get(Calendar.AM_PM) != 0) { /* PM mode */
								Hour += 12;
							}
							
							if(Hour==6)
							{
								CustomToast.showToast(fixed_context, getResourceString(R.string.SettingsActivity_Txt39), 4000);
							}
							
							IsAvailableFW = true;
							
						}
						
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			
			
			if(IsAvailableFW==true)
			{
				Log.d("parse_HTTP_Download_fwList_CmdId","SystemSettings.swUpdateVerion = "+SystemSettings.swUpdateVerion);
				HttpDownloadBridge.SendHttpDownloadBridgeMsg(609, "fwDownload", "/mnt/internal_sd/PMA6000.apk");
			}					
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xFWLIST");
		}
		else
		{
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xFWLIST");
		}
		
		return IsAvailableFW;
	}//parse_HTTP_Download_fwList_CmdId

	public boolean parse_HTTP_Download_fwList_Cloud_CmdId(HttpDownloadBridge httpDownloadBridge)
	{
		Log.d("parse_HTTP_Download_fwList_Cloud_CmdId","parse_HTTP_Download_fwList_Cloud_CmdId");
		boolean IsAvailableFW = false;
		
		if(SystemSettings.checkFile("/mnt/internal_sd/xCloud_FWLIST")==true)
		{
			if (SystemSettings.getFileSize("/mnt/internal_sd/xCloud_FWLIST") != 0) 
			{
				try
				{
					String fwlist = "";
					fwlist = SystemSettings.loadJSONFromFileUTF8("/mnt/internal_sd/xCloud_FWLIST");
					
					Log.d("parse_HTTP_Download_fwList_Cloud_CmdId","fwlist = "+fwlist);
					SystemSettings.deleteFile("/mnt/internal_sd/Cloud_FWLIST");
					try {
						SystemSettings.copy("/mnt/internal_sd/xCloud_FWLIST", "/mnt/internal_sd/Cloud_FWLIST");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					String[] sub_s = fwlist.split(",",20);
					
					/* assign the pushed version to variable */
					String temp = null;
					
					
					int len = 0;
					len = sub_s.length;
					
					if (len == 0) {
						return false;
					}
					
					
					/* get the current version of AP */
					String swVerion = SystemSettings.swVerion;
					
					Log.d("parse_HTTP_Download_fwList_Cloud_CmdId","swVerion = "+swVerion);
					
					swVerion = swVerion.toUpperCase();
					swVerion = swVerion.replaceAll("V", "");
					swVerion = swVerion.replaceAll("APK", "");
					swVerion = swVerion.replaceAll("_", "");
					swVerion = swVerion.replaceAll("-", "");
					swVerion = swVerion.replaceAll(" ", "");
					swVerion = swVerion.replaceAll("\\.", "");
										
					/* Initialize the firmware upgrade name */
					SystemSettings.swUpdateVerion = "";
					
					for (int i = 0; i < len; i++) 
					{
						/* record the pushed version name */
						temp = sub_s[i];
						Log.d("parse_HTTP_Download_fwList_Cloud_CmdId","temp = "+temp);
						
						sub_s[i] = sub_s[i].toUpperCase();
						sub_s[i] = sub_s[i].replaceAll("V2-", "");
						sub_s[i] = sub_s[i].replaceAll("PMA6000", "");
						sub_s[i] = sub_s[i].replaceAll("V", "");
						sub_s[i] = sub_s[i].replaceAll("APK", "");
						sub_s[i] = sub_s[i].replaceAll("_", "");
						sub_s[i] = sub_s[i].replaceAll("-", "");
						sub_s[i] = sub_s[i].replaceAll(" ", "");
						sub_s[i] = sub_s[i].replaceAll("\\.", "");
						
						
						
						/* Check the firmware version */
						if ((Integer.valueOf(sub_s[i])).intValue() > (Integer.valueOf(swVerion)).intValue()) 
						{
							/* record the firmware upgrade name to string */
							SystemSettings.swUpdateVerion = temp;
							swVerion = sub_s[i];
							
							IsAvailableFW = true;
							
						}
						
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			
			
			if(IsAvailableFW==true)
			{
				Log.d("parse_HTTP_Download_fwList_Cloud_CmdId","SystemSettings.swUpdateVerion = "+SystemSettings.swUpdateVerion);
				HttpDownloadBridge.SendHttpDownloadBridgeMsg(543, "fwDownload_Cloud", "/mnt/internal_sd/Cloud_PMA6000.apk");
			}					
			SystemSettings.deleteFile("/mnt/internal_sd/xCloud_FWLIST");
		}
		else
		{
			SystemSettings.deleteFile("/mnt/internal_sd/xCloud_FWLIST");
		}
		
		return IsAvailableFW;
	}//parse_HTTP_Download_fwList_Cloud_CmdId

	public boolean parse_HTTP_Download_fwDownload_CmdId(SecurityPrs security_prs)
	{
		Log.d("parse_HTTP_Download_fwDownload_CmdId","parse_HTTP_Download_fwDownload_CmdId");
		boolean IsAvailableFW = false;
		
		if(SystemSettings.checkFile("/mnt/internal_sd/PMA6000.apk")==true)
		{
			if (SystemSettings.getFileSize("/mnt/internal_sd/PMA6000.apk") != 0) 
			{
				Log.d("parse_HTTP_Download_fwDownload_CmdId","auto install app = /mnt/internal_sd/PMA6000.apk");
				AutoAppFwUpdate();					

				Log.d("auto reboot","auto reboot = "+GetParameter("autoReboot"));
				SetParameter("autoReboot", "1");
				SetParameter("autoUpdate", SystemSettings.FwUpdateStepSN);
				Log.d("auto reboot","auto reboot = "+GetParameter("autoReboot"));
				
				SystemSettings.WDT_EXIT = true;
				security_prs.wdt_clr(50);
				
				SetParameterCommit();
				SetParameterZoneBuildingCommit();
				SetParameterManagerCommit();
				SetParameterSysDoorPhoneAllCommit();
				SetParameterSysDoorPhoneCommit();
				SetParameterMonitorCommit();
				SetParameterIPCamLinkCommit();
				SetParameterEmergencyCommit();
				SetParameterCityNameCommit();
				DbClose();
				
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000");
				}
				
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE")==true)
				{				
					try 
					{
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/IPTABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/IPTABLE","/mnt/internal_sd/PMA6000/IPTABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE")==true)
				{
					try 
					{
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/PMATABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/PMATABLE","/mnt/internal_sd/PMA6000/PMATABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/shared_prefs");				
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/asset");
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/databases");
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/shared_prefs")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/shared_prefs");
				}
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/asset")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/asset");
				}
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/databases")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/databases");
				}
				
				
				//shared_prefs copy
				File shared_prefsFile = new File("/data/data/com.drasazo.pma6000/shared_prefs");
				try
				{
					File[] shared_prefsfilenames = shared_prefsFile.listFiles();
					
					for(int i=0;i<shared_prefsfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_CmdId",SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
						SystemSettings.copy(shared_prefsfilenames[i].toString(), "/mnt/internal_sd/PMA6000/shared_prefs/"+SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				
				//asset copy
				File assetFile = new File("/data/data/com.drasazo.pma6000/asset");
				try
				{
					File[] assetfilenames = assetFile.listFiles();
					
					for(int i=0;i<assetfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_CmdId",SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
						SystemSettings.copy(assetfilenames[i].toString(), "/mnt/internal_sd/PMA6000/asset/"+SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				//databases copy
				File databasesFile = new File("/data/data/com.drasazo.pma6000/databases");
				try
				{
					File[] databasesfilenames = databasesFile.listFiles();
					
					for(int i=0;i<databasesfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_CmdId",SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
						SystemSettings.copy(databasesfilenames[i].toString(), "/mnt/internal_sd/PMA6000/databases/"+SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000x")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000x");
				}
				
				
				autoinstall_PMA6000_Apk();
				Log.d("parse_HTTP_Download_fwDownload_CmdId", "SystemSettings.deleteFile(SystemSettings.CMS_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");									
				
				IsAvailableFW = true;
			}
			else
			{
				SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
			}
		}
		else
		{
			SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
		}
		
		return IsAvailableFW;
	}//parse_HTTP_Download_fwDownload_CmdId
	
	public boolean parse_HTTP_Download_fwDownload_Cloud_CmdId(SecurityPrs security_prs)
	{
		Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId","parse_HTTP_Download_fwDownload_Cloud_CmdId");
		boolean IsAvailableFW = false;
		
		if(SystemSettings.checkFile("/mnt/internal_sd/Cloud_PMA6000.apk")==true)
		{
			if (SystemSettings.getFileSize("/mnt/internal_sd/Cloud_PMA6000.apk") != 0) 
			{
				Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId","auto install app = /mnt/internal_sd/Cloud_PMA6000.apk");
				AutoAppFwUpdate();					

				Log.d("auto reboot","auto reboot = "+GetParameter("autoReboot"));
				SetParameter("autoReboot", "1");
				SetParameter("autoUpdate", SystemSettings.FwUpdateStepSN);
				Log.d("auto reboot","auto reboot = "+GetParameter("autoReboot"));
				
				SystemSettings.WDT_EXIT = true;
				security_prs.wdt_clr(50);
				
				SetParameterCommit();
				SetParameterZoneBuildingCommit();
				SetParameterManagerCommit();
				SetParameterSysDoorPhoneAllCommit();
				SetParameterSysDoorPhoneCommit();
				SetParameterMonitorCommit();
				SetParameterIPCamLinkCommit();
				SetParameterEmergencyCommit();
				SetParameterCityNameCommit();
				DbClose();
				
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000");
				}
				
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE")==true)
				{				
					try 
					{
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/IPTABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/IPTABLE","/mnt/internal_sd/PMA6000/IPTABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE")==true)
				{
					try 
					{
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/PMATABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/PMATABLE","/mnt/internal_sd/PMA6000/PMATABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/shared_prefs");				
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/asset");
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/databases");
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/shared_prefs")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/shared_prefs");
				}
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/asset")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/asset");
				}
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/databases")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/databases");
				}
				
				
				//shared_prefs copy
				File shared_prefsFile = new File("/data/data/com.drasazo.pma6000/shared_prefs");
				try
				{
					File[] shared_prefsfilenames = shared_prefsFile.listFiles();
					
					for(int i=0;i<shared_prefsfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId",SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
						SystemSettings.copy(shared_prefsfilenames[i].toString(), "/mnt/internal_sd/PMA6000/shared_prefs/"+SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				
				//asset copy
				File assetFile = new File("/data/data/com.drasazo.pma6000/asset");
				try
				{
					File[] assetfilenames = assetFile.listFiles();
					
					for(int i=0;i<assetfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId",SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
						SystemSettings.copy(assetfilenames[i].toString(), "/mnt/internal_sd/PMA6000/asset/"+SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				//databases copy
				File databasesFile = new File("/data/data/com.drasazo.pma6000/databases");
				try
				{
					File[] databasesfilenames = databasesFile.listFiles();
					
					for(int i=0;i<databasesfilenames.length;i++)
					{
						Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId",SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
						SystemSettings.copy(databasesfilenames[i].toString(), "/mnt/internal_sd/PMA6000/databases/"+SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				
				if(SystemSettings.checkFolder("/mnt/internal_sd/PMA6000x")==false)
				{
					SystemSettings.makeFolder("/mnt/internal_sd/PMA6000x");
				}
				
				
				autoinstall_Cloud_PMA6000_Apk();
				Log.d("parse_HTTP_Download_fwDownload_Cloud_CmdId", "SystemSettings.deleteFile(SystemSettings.Cloud_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/Cloud_PMA6000.apk");									
				
				IsAvailableFW = true;
			}
			else
			{
				SystemSettings.deleteFile("/mnt/internal_sd/Cloud_PMA6000.apk");
			}
		}
		else
		{
			SystemSettings.deleteFile("/mnt/internal_sd/Cloud_PMA6000.apk");
		}
		
		return IsAvailableFW;
	}//parse_HTTP_Download_fwDownload_Cloud_CmdId

	public void autoinstall_Cloud_PMA6000_Apk()
	{
		String cmd_install = "pm install -r ";
		String cmd = cmd_install + "/mnt/internal_sd/Cloud_PMA6000.apk";
		
		Log.i("autoinstall_PMA6000_Apk", cmd);
		
		int ret = excuteSuCMD(cmd);
		
		Log.i("autoinstall_PMA6000_Apk", "Return Value = " + ret);
	}//autoinstall_Cloud_PMA6000_Apk
	
	public boolean parse_HTTP_Download_Mini_bootStartService_CmdId(HttpDownloadBridge HttpDownloadBridge_) {
		Calendar c1;
		String fwlist;
		boolean retFlag;
		String swVerion;
		int iBootVersion;
		String temp;
		
		Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","parse_HTTP_Download_Mini_bootStartService_CmdId");
		retFlag = false;
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE")) {
			if(SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE") != 0) {
				try {
					fwlist = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
					Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","fwlist = " + fwlist);
					SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/BOOTSTARTSERVICE");
					try {
						SystemSettings.copy("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE","/data/data/com.drasazo.pma6000/BOOTSTARTSERVICE");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					String[] sub_s = fwlist.split(",", 20);
					int len = sub_s.length;
					if(len == 0) return false;
					if(SystemSettings.gBootVersion.length() == 0) {
						swVerion = SystemSettings.swVerion;
					}else {
						swVerion = SystemSettings.gBootVersion;
					}
					Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","swVerion = " + swVerion);
					// strip markers and separators so the version compares as a plain integer
					swVerion = swVerion.toUpperCase().replaceAll("V", "").replaceAll("APK", "").replaceAll("_", "").replaceAll("-", "").replaceAll(" ", "").replaceAll("\\.", "");
					if(SystemSettings.gBootVersion.length() == 0) {
						iBootVersion = Integer.valueOf(swVerion);
						iBootVersion--;
					}else {
						iBootVersion = Integer.valueOf(swVerion);
					}
					SystemSettings.swBootStartServiceUpdateVerion = "";
					for(int i = 0; i < len; i ++) {
						temp = sub_s[i];
						Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","temp = " + temp);
						sub_s[i] = sub_s[i].toUpperCase();
						sub_s[i] = sub_s[i].replaceAll("V2-", "");
						sub_s[i] = sub_s[i].replaceAll("BOOTSTARTSERVICE", "");
						sub_s[i] = sub_s[i].replaceAll("V", "");
						sub_s[i] = sub_s[i].replaceAll("APK", "");
						sub_s[i] = sub_s[i].replaceAll("_", "");
						sub_s[i] = sub_s[i].replaceAll("-", "");
						sub_s[i] = sub_s[i].replaceAll(" ", "");
						sub_s[i] = sub_s[i].replaceAll("\\.", "");
						Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","sub_s[i] = " + sub_s[i]);
						Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","swVerion = " + swVerion);
							if(Integer.valueOf(sub_s[i]) > iBootVersion) {
								SystemSettings.swBootStartServiceUpdateVerion = temp;
								swVerion = sub_s[i];
								iBootVersion = Integer.valueOf(swVerion);
								c1 = Calendar.getInstance();
								int Hour = c1.get(Calendar.HOUR);
								c1.get(Calendar.MINUTE);
								if(c1.get(Calendar.AM_PM)!=0){ //PM
									Hour = (Hour + 12);
								}
								if(Hour == 6) {
									CustomToast.showToast(fixed_context, getResourceString(R.string.SettingsActivity_Txt39), 4000);
								}
								retFlag = true;
							}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(retFlag) {
				Log.d("parse_HTTP_Download_Mini_bootStartService_CmdId","SystemSettings.swBootStartServiceUpdateVerion = " + SystemSettings.swBootStartServiceUpdateVerion);
				HttpDownloadBridge_.SendHttpDownloadBridgeMsg(618, "Mini_bootStartService_fwDownload", "/mnt/internal_sd/BootStartService.apk");
			}
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
		}
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xBOOTSTARTSERVICE");
		return retFlag;
	}
	
	public boolean parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId() {
		Log.d("parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId","parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId");
		boolean retFlag = false;
		if(SystemSettings.checkFile("/mnt/internal_sd/BootStartService.apk")) {
			if(SystemSettings.getFileSize("/mnt/internal_sd/BootStartService.apk") != 0) {
				Log.d("parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId","auto install app = /mnt/internal_sd/BootStartService.apk");
					autoinstall_BootStartService_Apk();
				Log.d("parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId","SystemSettings.deleteFile(SystemSettings.CMS_BOOTSTARTSERVICE_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
				retFlag = true;
				return retFlag;
			}else {
				SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
			}
		}
		SystemSettings.deleteFile("/mnt/internal_sd/BootStartService.apk");
		return retFlag;
	}
	
	public boolean parse_HTTP_Download_Mini_sipLib_CmdId(HttpDownloadBridge HttpDownloadBridge_) {
		Calendar c1;
		int Hour;
		String fwlist;
		boolean retFlag;
		
		Log.d("parse_HTTP_Download_Mini_sipLib_CmdId","parse_HTTP_Download_Mini_sipLib_CmdId");
		retFlag = false;
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xSIPLIB")) {
			if(SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xSIPLIB") != 0) {
				try {
					fwlist = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xSIPLIB");
					Log.d("parse_HTTP_Download_Mini_sipLib_CmdId","fwlist = " + fwlist);
					SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/SIPLIB");
					try {
						SystemSettings.copy("/data/data/com.drasazo.pma6000/xSIPLIB","/data/data/com.drasazo.pma6000/SIPLIB");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					String[] sub_s = fwlist.split(",", 30);
					int len = sub_s.length;
					String swVerion;
					int iSipVersion;
					if(len == 0) return false;
					if(SystemSettings.gSipVersion.length() == 0) {
						swVerion = SystemSettings.swVerion;
					}else {
						swVerion = SystemSettings.gSipVersion;
					}
					Log.d("parse_HTTP_Download_Mini_sipLib_CmdId","swVerion = " + swVerion);
					swVerion = swVerion.toUpperCase().replaceAll("V", "").replaceAll("APK", "").replaceAll("_", "").replaceAll("-", "").replaceAll(" ", "").replaceAll("\\.", "");
					if(SystemSettings.gSipVersion.length() == 0) {
						iSipVersion = Integer.valueOf(swVerion);
						iSipVersion--;
					}else {
						iSipVersion = Integer.valueOf(swVerion);
					}
					SystemSettings.swSipLibUpdateVerion = "";
					for(int i = 0; i < len; i ++) {
						String temp = sub_s[i];
						Log.d("parse_HTTP_Download_Mini_sipLib_CmdId","temp = " + temp);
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
							if(Integer.valueOf(sub_s[i]) > iSipVersion) {
								SystemSettings.swSipLibUpdateVerion = temp;
								iSipVersion = Integer.valueOf(sub_s[i]);
								c1 = Calendar.getInstance();
								Hour = c1.get(Calendar.HOUR);
								c1.get(Calendar.MINUTE);
								if(c1.get(Calendar.AM_PM)!=0){ //PM
									Hour = (Hour + 12);
								}
								if(Hour == 6) {
									CustomToast.showToast(fixed_context, getResourceString(R.string.SettingsActivity_Txt39), 4000);
								}
								retFlag = true;
							}
					}
					
					// download anyway when the SIP library is not installed yet
					if(SystemSettings.swSipLibUpdateVerion.length() != 0) {
						if(!SystemSettings.checkFolder("/data/data/tw.drasazo.peter.siplib")) {
							retFlag = true;
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(retFlag) {
				Log.d("parse_HTTP_Download_Mini_sipLib_CmdId","SystemSettings.swSipLibUpdateVerion = " + SystemSettings.swSipLibUpdateVerion);
				HttpDownloadBridge_.SendHttpDownloadBridgeMsg(614, "Mini_sipLib_fwDownload", "/mnt/internal_sd/SIPLib.apk");
			}
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xSIPLIB");
		}
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xSIPLIB");
		return retFlag;
	}
	
	public boolean parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId() {
		Log.d("parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId","parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId");
		boolean retFlag = false;
		if(SystemSettings.checkFile("/mnt/internal_sd/SIPLib.apk")) {
			if(SystemSettings.getFileSize("/mnt/internal_sd/SIPLib.apk") != 0) {
				Log.d("parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId","auto install app = /mnt/internal_sd/SIPLib.apk");
					autoinstall_SIPLib_Apk();
				Log.d("parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId","SystemSettings.deleteFile(SystemSettings.CMS_SIPLIB_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
				retFlag = true;
				return retFlag;
			}else {
				SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
			}
		}
		SystemSettings.deleteFile("/mnt/internal_sd/SIPLib.apk");
		return retFlag;
	}
	
	public boolean parse_HTTP_Download_Mini_fwList_CmdId(HttpDownloadBridge HttpDownloadBridge_) {
		Calendar c1;
		int Hour;
		String fwlist;
		boolean retFlag;
		
		Log.d("parse_HTTP_Download_Mini_fwList_CmdId","parse_HTTP_Download_Mini_fwList_CmdId");
		retFlag = false;
		if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/xFWLIST")) {
			if(SystemSettings.getFileSize("/data/data/com.drasazo.pma6000/xFWLIST") != 0) {
				try {
					fwlist = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/xFWLIST");
					Log.d("parse_HTTP_Download_Mini_fwList_CmdId","fwlist = " + fwlist);
					SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/FWLIST");
					try {
						SystemSettings.copy("/data/data/com.drasazo.pma6000/xFWLIST","/data/data/com.drasazo.pma6000/FWLIST");
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					String[] sub_s = fwlist.split(",", 30);
					int len = sub_s.length;
					String swVerion = SystemSettings.swVerion;
					if(len == 0) return false;
					Log.d("parse_HTTP_Download_Mini_fwList_CmdId","swVerion = " + swVerion);
					swVerion = swVerion.toUpperCase().replaceAll("V", "").replaceAll("APK", "").replaceAll("_", "").replaceAll("-", "").replaceAll(" ", "").replaceAll("\\.", "");
					SystemSettings.swUpdateVerion = "";
					for(int i = 0; i < len; i ++) {
						String temp = sub_s[i];
						Log.d("parse_HTTP_Download_Mini_fwList_CmdId","temp = " + temp);
						sub_s[i] = sub_s[i].toUpperCase();
						sub_s[i] = sub_s[i].replaceAll("V2-", "");
						sub_s[i] = sub_s[i].replaceAll("PMA6000", "");
						sub_s[i] = sub_s[i].replaceAll("V", "");
						sub_s[i] = sub_s[i].replaceAll("APK", "");
						sub_s[i] = sub_s[i].replaceAll("_", "");
						sub_s[i] = sub_s[i].replaceAll("-", "");
						sub_s[i] = sub_s[i].replaceAll(" ", "");
						sub_s[i] = sub_s[i].replaceAll("\\.", "");
						if(Integer.valueOf(sub_s[i]) > Integer.valueOf(swVerion)) {
							SystemSettings.swUpdateVerion = temp;
							swVerion = sub_s[i];
							c1 = Calendar.getInstance();
							Hour = c1.get(Calendar.HOUR);
							c1.get(Calendar.MINUTE);
							if(c1.get(Calendar.AM_PM)!=0){ //PM
								Hour = (Hour + 12);
							}
							if(Hour == 6) {
								CustomToast.showToast(fixed_context, getResourceString(R.string.SettingsActivity_Txt39), 4000);
							}
							retFlag = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(retFlag) {
				Log.d("parse_HTTP_Download_Mini_fwList_CmdId","SystemSettings.swUpdateVerion = " + SystemSettings.swUpdateVerion);
				HttpDownloadBridge_.SendHttpDownloadBridgeMsg(616, "Mini_fwDownload", "/mnt/internal_sd/PMA6000.apk");
			}
			SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xFWLIST");
		}
		SystemSettings.deleteFile("/data/data/com.drasazo.pma6000/xFWLIST");
		return retFlag;
	}
	
	public boolean parse_HTTP_Download_Mini_fwDownload_CmdId(SecurityPrs security_prs) {
		Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId","parse_HTTP_Download_Mini_fwDownload_CmdId");
		boolean retFlag = false;
		if(SystemSettings.checkFile("/mnt/internal_sd/PMA6000.apk")) {
			if(SystemSettings.getFileSize("/mnt/internal_sd/PMA6000.apk") != 0) {
				Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId","auto install app = /mnt/internal_sd/PMA6000.apk");
				AutoAppFwUpdate();
				Log.d("auto reboot","auto reboot = " + GetParameter("autoReboot"));
				SetParameter("autoReboot", "1");
				Log.d("auto reboot","auto reboot = " + GetParameter("autoReboot"));
				SystemSettings.WDT_EXIT = true; 
				security_prs.wdt_clr(50);
				SetParameterCommit();
				SetParameterZoneBuildingCommit();
				SetParameterManagerCommit();
				SetParameterSysDoorPhoneAllCommit();
				SetParameterSysDoorPhoneCommit();
				SetParameterMonitorCommit();
				SetParameterIPCamLinkCommit();
				SetParameterEmergencyCommit();
				SetParameterCityNameCommit();
				DbClose();
				// back up the app's tables, preferences, assets and databases before reinstalling
				if(!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000")) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000");
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE")) {
					try {
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/IPTABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/IPTABLE","/mnt/internal_sd/PMA6000/IPTABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(SystemSettings.checkFile("/data/data/com.drasazo.pma6000/PMATABLE")) {
					try {
						SystemSettings.deleteFile("/mnt/internal_sd/PMA6000/PMATABLE");
						SystemSettings.copy("/data/data/com.drasazo.pma6000/PMATABLE","/mnt/internal_sd/PMA6000/PMATABLE");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/shared_prefs");
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/asset");
				SystemSettings.deleteFolder("/mnt/internal_sd/PMA6000/databases");
				if(!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/shared_prefs")) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/shared_prefs");
				if(!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/asset")) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/asset");
				if(!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000/databases")) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000/databases");
				File shared_prefsFile = new File("/data/data/com.drasazo.pma6000/shared_prefs");
				try {
				    File[] shared_prefsfilenames = shared_prefsFile.listFiles();
				    for (int i = 0; i < shared_prefsfilenames.length; i++) { 
				        Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId", SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
				        SystemSettings.copy(shared_prefsfilenames[i].toString(),"/mnt/internal_sd/PMA6000/shared_prefs/"+SystemSettings.extractFileNameFromString(shared_prefsfilenames[i].toString()));
				    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				File assetFile = new File("/data/data/com.drasazo.pma6000/asset");
				try {
				    File[] assetfilenames = assetFile.listFiles();
				    for (int i = 0; i < assetfilenames.length; i++) { 
				        Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId", SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
				        SystemSettings.copy(assetfilenames[i].toString(),"/mnt/internal_sd/PMA6000/asset/"+SystemSettings.extractFileNameFromString(assetfilenames[i].toString()));
				    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				File databasesFile = new File("/data/data/com.drasazo.pma6000/databases");
				try {
				    File[] databasesfilenames = databasesFile.listFiles();
				    for (int i = 0; i < databasesfilenames.length; i++) { 
				        Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId", SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
				        SystemSettings.copy(databasesfilenames[i].toString(),"/mnt/internal_sd/PMA6000/databases/"+SystemSettings.extractFileNameFromString(databasesfilenames[i].toString()));
				    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(!SystemSettings.checkFolder("/mnt/internal_sd/PMA6000x")) SystemSettings.makeFolder("/mnt/internal_sd/PMA6000x");
				autoinstall_PMA6000_Apk();
				
				Log.d("parse_HTTP_Download_Mini_fwDownload_CmdId","SystemSettings.deleteFile(SystemSettings.CMS_FWDOWNLOAD_TEMP_PATH)");
				SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
				retFlag = true;
				return retFlag;
			}else {
				SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
			}
		}
		SystemSettings.deleteFile("/mnt/internal_sd/PMA6000.apk");
		return retFlag;
	}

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

    /*
     * Holds the alarm-record helper used when logging incoming alarm events.
     */

    /**
     * Handles one alarm-event JSON string. Returns false when parsing fails, the event is filtered
     * out, or the source is not in the IP table, and true otherwise. For recognised models it
     * plays a sound, stores an AlarmRecord and writes a text block to the UART.
     */
    public boolean parse_ALARM_CMD_TCP_alarmEvent_CmdId(EhomePrs ehomePrs, SecurityPrs security_prs, boolean bRing, String retvalue) {
        JSONObject json;
        String ModelID = "";
        String ModelSubID = "";
        String ID = "";
        String SubID = "";
        String IP = "";
        String alarmNo = "";
        String alarmDateTime = "";
        String mode = "";
        String who = "";
        int mType = 0;
        String mName = "";
        boolean retFlag = false;
        long add_hours = 0;
        Date today;
        long todayLongx;
        long todayLongKey;

        try {
            json = new JSONObject(retvalue);
            try {
                // A missing required key throws JSONException. The catch below logs it and returns
                // false before anything is played or stored.
                ModelID = json.getString("ModelID");
                ModelSubID = json.getString("ModelSubID");
                ID = json.getString("ID");

                SubID = json.getString("SubID");
                IP = json.getString("IP");
                alarmNo = json.getString("alarmNo");
                alarmDateTime = json.getString("alarmDateTime");

                // mode and name are optional. If mode is missing, name is not read either and both
                // stay "". If mode exists but name does not, mode keeps its value.
                try {
                    mode = json.getString("mode");
                    who = json.getString("name");
                } catch (Exception e) {
                }

                // Alarm number 10 is dropped when gRebootRecord is 0, before the IP-table lookup.
                // A non-numeric alarmNo throws here and the method returns false.
                if (Integer.valueOf(alarmNo).intValue() == 10) {
                    if (SystemSettings.gRebootRecord == 0)
                        return false;
                }

                // Stripping separators turns "yyyy/MM/dd HH:mm:ss" into the 14-digit
                // "yyyyMMddHHmmss". The substrings below slice that at 0-4, 4-6, 6-8, 8-10, 10-12
                // and 12-14.
                alarmDateTime = alarmDateTime.replace(" ", "");
                alarmDateTime = alarmDateTime.replace("/", "");
                alarmDateTime = alarmDateTime.replace(":", "");

                // This receipt time comes from the device clock and is separate from the event
                // time in the JSON. Both are stored in the record.
                todayLongKey = new Date().getTime();

                // Events from devices not in the IP table are dropped before any sound, record or
                // UART output.
                if (!SipIpTableRecordsDB_Exist(ModelID, ModelSubID, ID, SubID, IP)) {
                    Log.d("parse_ALARM_CMD_TCP_alarmEvent_CmdId", "Check IP exist in the IPTABLE ?  [NO]");
                    return false;
                }

                // Set only after the IP check. The 200/1 and 210/1 filters below still return
                // false. A ModelID that matches no branch stores nothing but still reaches the
                // siren block and returns true.
                retFlag = true;

                // This deprecated Date constructor takes the year as an offset from 1900 and a
                // 0-based month, read in the device's local time zone. It needs at least 14
                // digits; a shorter or non-numeric string throws and the method returns false.
                // This runs before the model filters, so a bad timestamp fails even for models
                // that would be dropped.
                today = new Date(Integer.valueOf(alarmDateTime.substring(0, 4)).intValue() - 1900,
                        Integer.valueOf(alarmDateTime.substring(4, 6)).intValue() - 1,
                        Integer.valueOf(alarmDateTime.substring(6, 8)).intValue(),
                        Integer.valueOf(alarmDateTime.substring(8, 10)).intValue(),
                        Integer.valueOf(alarmDateTime.substring(10, 12)).intValue(),
                        Integer.valueOf(alarmDateTime.substring(12, 14)).intValue());
                // add_hours is 0, so todayLongx equals the parsed event time. Each added hour
                // would be 3,600,000 ms.
                todayLongx = today.getTime() + (add_hours * 3600000);

                // Models 200/1 and 210/1 pass the IP check but return false, with no record, UART
                // output or siren.
                if (Integer.valueOf(ModelID).intValue() == 200 && Integer.valueOf(ModelSubID).intValue() == 1)
                    return false;

                if (Integer.valueOf(ModelID).intValue() == 210 && Integer.valueOf(ModelSubID).intValue() == 1)
                    return false;

                if ((Integer.valueOf(ModelID).intValue() == 210 && Integer.valueOf(ModelSubID).intValue() == 2)) {
                    mType = 2;
                    mName = getResourceString(R.string.MainCallInType2);
                    // The sound starts before the record is written. A later exception, for
                    // example while alarmRecordsDBHlp is still null, leaves it playing while the
                    // method returns false.
                    Effects.getInstance().playAlarmSound(2);

                    // Looks for a manager entry with model 210, the same ID string and the same
                    // numeric SubID, so "5" and "005" match. With no match, the default name set
                    // above stays. A stored SubID or ModelID that isn't numeric throws and aborts
                    // the whole event with false.
                    for (int i = 0; i < SystemSettings.managerRecords.size(); i++) {
                        String managerRecord_ModelID = SystemSettings.managerRecords.get(i).getModelID();
                        String managerRecord_ID = SystemSettings.managerRecords.get(i).getID();
                        int managerRecord_SubID = Integer.valueOf(SystemSettings.managerRecords.get(i).getSubID()).intValue();
                        if (Integer.valueOf(managerRecord_ModelID).intValue() == 210 && managerRecord_ID.compareTo(ID) == 0 && (managerRecord_SubID == Integer.valueOf(SubID).intValue())) {
                            mName = SystemSettings.managerRecords.get(i).getName();
                            // A blank name or the literal "empty" falls back to the resource
                            // string.
                            if (mName.length() == 0 || mName.compareTo("empty") == 0) mName = getResourceString(R.string.MainCallInType2);
                            break;
                        }
                    }
                    if (SystemSettings.managerRecords.size() == 0) mName = getResourceString(R.string.MainCallInType2);

                    // The oldest record is removed before the insert in every branch. Delete,
                    // insert and refresh stay in this order.
                    AlarmRecordsDB_DeleteOldestRecord();
                    // The first argument is the event time as decimal millis, the second the
                    // receipt time. ModelID and ModelSubID are stored as received, SubID through
                    // pad3.
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    // The %t conversions take the long as epoch millis and print "yyyy/MM/dd
                    // HH:mm:ss" in the default time zone. Each line ends "\n\r", and the last line
                    // doubles it to leave a blank line between events. Bytes use the platform
                    // default charset.
                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    // Returning true here skips the siren and LED block at the end. Only alarm IDs
                    // for which CheckAlarmID is not 1 fall through and trigger them.
                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 220) {
                    mType = 1;
                    mName = getResourceString(R.string.MainCallInType1);
                    Effects.getInstance().playAlarmSound(2);

                    // Models 220, 260 and 250 share this doorphone list. Each branch filters on
                    // its own model ID, and its default name stays when nothing matches.
                    for (int i = 0; i < SystemSettings.sysdoorphoneAllRecords.size(); i++) {
                        String sysdoorphoneRecord_ModelID = SystemSettings.sysdoorphoneAllRecords.get(i).getModelID();
                        String sysdoorphoneRecord_ID = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
                        int sysdoorphoneRecord_SubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID()).intValue();
                        if (Integer.valueOf(sysdoorphoneRecord_ModelID).intValue() == 220 && sysdoorphoneRecord_ID.compareTo(ID) == 0 && (sysdoorphoneRecord_SubID == Integer.valueOf(SubID).intValue())) {
                            mName = SystemSettings.sysdoorphoneAllRecords.get(i).getName();
                            if (mName.length() == 0 || mName.compareTo("empty") == 0) mName = getResourceString(R.string.MainCallInType1);
                            break;
                        }
                    }
                    if (SystemSettings.sysdoorphoneAllRecords.size() == 0) mName = getResourceString(R.string.MainCallInType1);

                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }

                }
                else if (Integer.valueOf(ModelID).intValue() == 260) {
                    mType = 7;
                    mName = getResourceString(R.string.MainCallInType4);
                    Effects.getInstance().playAlarmSound(2);

                    for (int i = 0; i < SystemSettings.sysdoorphoneAllRecords.size(); i++) {
                        String sysdoorphoneRecord_ModelID = SystemSettings.sysdoorphoneAllRecords.get(i).getModelID();
                        String sysdoorphoneRecord_ID = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
                        int sysdoorphoneRecord_SubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID()).intValue();
                        if (Integer.valueOf(sysdoorphoneRecord_ModelID).intValue() == 260 && sysdoorphoneRecord_ID.compareTo(ID) == 0 && (sysdoorphoneRecord_SubID == Integer.valueOf(SubID).intValue())) {
                            mName = SystemSettings.sysdoorphoneAllRecords.get(i).getName();
                            if (mName.length() == 0 || mName.compareTo("empty") == 0) mName = getResourceString(R.string.MainCallInType4);
                            break;
                        }
                    }
                    if (SystemSettings.sysdoorphoneAllRecords.size() == 0) mName = getResourceString(R.string.MainCallInType4);

                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 250) {
                    mType = 3;
                    mName = getResourceString(R.string.MainCallInType6);
                    Effects.getInstance().playAlarmSound(2);

                    for (int i = 0; i < SystemSettings.sysdoorphoneAllRecords.size(); i++) {
                        String sysdoorphoneRecord_ModelID = SystemSettings.sysdoorphoneAllRecords.get(i).getModelID();
                        String sysdoorphoneRecord_ID = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
                        int sysdoorphoneRecord_SubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID()).intValue();
                        if (Integer.valueOf(sysdoorphoneRecord_ModelID).intValue() == 250 && sysdoorphoneRecord_ID.compareTo(ID) == 0 && (sysdoorphoneRecord_SubID == Integer.valueOf(SubID).intValue())) {
                            mName = SystemSettings.sysdoorphoneAllRecords.get(i).getName();
                            if (mName.length() == 0 || mName.compareTo("empty") == 0) mName = getResourceString(R.string.MainCallInType6);
                            break;
                        }
                    }
                    if (SystemSettings.sysdoorphoneAllRecords.size() == 0) mName = getResourceString(R.string.MainCallInType6);

                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 280) {
                    // Models 280, 281 and 290 use a fixed resource name with no device lookup.
                    mType = 20;
                    mName = getResourceString(R.string.MainCallInType9);
                    Effects.getInstance().playAlarmSound(2);
                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 281) {
                    mType = 22;
                    mName = getResourceString(R.string.MainCallInType102);
                    Effects.getInstance().playAlarmSound(2);
                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 290) {
                    mType = 21;
                    mName = getResourceString(R.string.MainCallInType101);
                    Effects.getInstance().playAlarmSound(2);
                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
                else if (Integer.valueOf(ModelID).intValue() == 230) {
                    mType = 8;
                    // When gDeploy is 0 and CheckDeployAlarmID returns 1, the event is reported as
                    // handled (true) but nothing is played, stored, sent or sounded. mName stays
                    // "" for this model because there is no name lookup.
                    if ((SystemSettings.gDeploy == 0) && (CheckDeployAlarmID(Integer.valueOf(alarmNo).intValue()) == 1))
                        return true;
                    Effects.getInstance().playAlarmSound(2);
                    AlarmRecordsDB_DeleteOldestRecord();
                    AlarmRecord alarmRecord0 = new AlarmRecord(String.format("%d", todayLongx), todayLongKey, CheckAlarmID(Integer.valueOf(alarmNo).intValue()), mType, mName, ModelID, ModelSubID, ID, SystemSettings.pad3(Integer.valueOf(SubID).intValue()), Integer.valueOf(alarmNo).intValue(), mode, who, SystemSettings.gLanguage);
                    alarmRecordsDBHlp.insertDB(alarmRecord0);
                    AlarmRecordsDB_OnRefresh();


                    ehomePrs.sendUart(String.format("%tY/%tm/%td %tT\n\r", todayLongx, todayLongx, todayLongx, todayLongx).getBytes());
                    ehomePrs.sendUart(String.format("Model_ID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Model_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(ModelSubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Device_ID = %s\n\r", ID).getBytes());
                    ehomePrs.sendUart(String.format("Device_SubID = %s\n\r", SystemSettings.pad3(Integer.valueOf(SubID).intValue())).getBytes());
                    ehomePrs.sendUart(String.format("Alarm_Event = %s\n\r\n\r", SystemSettings.pad2(Integer.valueOf(alarmNo).intValue())).getBytes());

                    if (CheckAlarmID(Integer.valueOf(alarmNo).intValue()) == 1) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Only reached after the IP-table check has passed and the branch did not return early, so
        // retFlag is always true here. With bRing, the file sound plays before siren and LED 0
        // flash. Without it, the siren and LED still fire but no file sound plays. Events for
        // which CheckAlarmID is 1 never get here.
        if (bRing == true) {
            if (retFlag) {
                PlaySoundAlarm(99, "/data/data/com.drasazo.pma6000/asset/giga_effect_0110_1.mp3");
                security_prs.set_siren(true);
                security_prs.set_led(0, SecurityPrs.LED_ACT.FLASH_HIGH);
            }
        } else {
            security_prs.set_siren(true);
            security_prs.set_led(0, SecurityPrs.LED_ACT.FLASH_HIGH);
        }

        return retFlag;
    }

	/*
	 * Shared helpers: alarm checks, alarm event and alarm checked messages to CMS,
	 * zone building and door phone table updates, emergency IP lookup and the
	 * parameter backup routine.
	 */ 
	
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

	/*
	 * Parses the system settings returned by the HTTP server, updates the group rule
	 * and SIP server values, writes the SIP server ini file, and holds the sound
	 * completion listeners.
	 */

	public boolean parse_HTTP_getSystem_CmdId(String response)
	{
		String result = "";
		String data = "";
		try
		{
			JSONObject jo = new JSONObject(response);
			result = jo.getString("success");
			data = jo.getString("data");

			if (result.compareTo("true") == 0)
            {
				Log.d( "### HTTP_Community_getSystem_CmdId ###", data );
				
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "CAP = " + SystemSettings.System_CAP );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "Syslog_SyslogServer = " + SystemSettings.Syslog_SyslogServer );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Ip1 = " + SystemSettings.SipServer_Ip1 );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Ip2 = " + SystemSettings.SipServer_Ip2 );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Port = " + SystemSettings.SipServer_Port );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Account = " + SystemSettings.SipServer_Account );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Vendor = " + SystemSettings.SipServer_Vendor );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Location = " + SystemSettings.SipServer_Location );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Prefix = " + SystemSettings.SipServer_Prefix );

				JSONObject jo2 = new JSONObject(data);
				String System = jo2.getString("System");
				
				JSONObject jo3 = new JSONObject(System);
				String objWhere = jo3.getString("Where");
				
				JSONObject jo4 = new JSONObject(objWhere);
				String Rule = jo4.getString("Rule");
				Log.d( "System", "[ Rule ] = " + Rule );
				
				SystemSettings.groupRuleID = 7;
				SetParameter( SystemSettings.PARAMETER.SS_GroupRule, SystemSettings.groupRuleID+"" );
				
				if ( ( Rule.compareTo( SystemSettings.groupRuleFormat ) != 0 ) && ( Rule.length() != 0 ) )	{
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleFormat, Rule );
					SystemSettings.groupRuleFormat = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleFormat );
				}
				
				JSONArray jarray = jo4.getJSONArray("UnitText");
				boolean UnitText_changed = false;

				//	check if the UnitText setting is changed
				for ( int i = 0; i < jarray.length(); i++ ) {
					String s = jarray.getString(i);
					Log.i( "System", "xx[ UnitText ] = " + s );
					
					switch ( i )
					{
					case 0: if ( SystemSettings.fieldStr0.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 1: if ( SystemSettings.fieldStr1.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 2: if ( SystemSettings.fieldStr2.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 3: if ( SystemSettings.fieldStr3.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 4: if ( SystemSettings.fieldStr4.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 5: if ( SystemSettings.fieldStr5.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 6: if ( SystemSettings.fieldStr6.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 7: if ( SystemSettings.fieldStr7.compareTo( s ) != 0 ) UnitText_changed = true; break;
							
					default: break;
					}
				}
				
				if ( true == UnitText_changed )
				{
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField1, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField2, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField3, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField4, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField5, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField6, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField7, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField8, "" );

					SystemSettings.fieldStr0 = "";
					SystemSettings.fieldStr1 = "";
					SystemSettings.fieldStr2 = "";
					SystemSettings.fieldStr3 = "";
					SystemSettings.fieldStr4 = "";
					SystemSettings.fieldStr5 = "";
					SystemSettings.fieldStr6 = "";
					SystemSettings.fieldStr7 = "";
					
					for ( int i = 0; i < jarray.length(); i++ ) {
						String s = jarray.getString(i);
						Log.d( "System", "[ UnitText ] = " + s );

						switch ( i )
						{
						case 0: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField1, s ); break;
						case 1: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField2, s ); break;
						case 2: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField3, s ); break;
						case 3: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField4, s ); break;
						case 4: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField5, s ); break;
						case 5: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField6, s ); break;
						case 6: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField7, s ); break;
						case 7: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField8, s ); break;
						default: break;
						}
					}
					
					SystemSettings.fieldStr0 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField1 );
					SystemSettings.fieldStr1 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField2 );
					SystemSettings.fieldStr2 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField3 );
					SystemSettings.fieldStr3 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField4 );
					SystemSettings.fieldStr4 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField5 );
					SystemSettings.fieldStr5 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField6 );
					SystemSettings.fieldStr6 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField7 );
					SystemSettings.fieldStr7 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField8 );
				}
				
				JSONArray jarraySuffixUnitText = jo4.getJSONArray("SuffixUnitText");
				boolean SuffixUnitText_changed = false;

				//	check if the SuffixUnitText setting is changed
				for ( int i = 0; i < jarraySuffixUnitText.length(); i++ ) {
					String s = jarraySuffixUnitText.getString(i);
					Log.i( "System", "xx[ SuffixUnitText ] = " + s );
					
					switch ( i )
					{
					case 0: if ( SystemSettings.fieldStr0Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 1: if ( SystemSettings.fieldStr1Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 2: if ( SystemSettings.fieldStr2Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 3: if ( SystemSettings.fieldStr3Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 4: if ( SystemSettings.fieldStr4Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 5: if ( SystemSettings.fieldStr5Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 6: if ( SystemSettings.fieldStr6Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 7: if ( SystemSettings.fieldStr7Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
							
					default: break;
					}
				}
				
				if ( true == SuffixUnitText_changed )
				{
					SystemSettings.fieldStr0Suffix = "1";
					SystemSettings.fieldStr1Suffix = "1";
					SystemSettings.fieldStr2Suffix = "1";
					SystemSettings.fieldStr3Suffix = "1";
					SystemSettings.fieldStr4Suffix = "1";
					SystemSettings.fieldStr5Suffix = "1";
					SystemSettings.fieldStr6Suffix = "1";
					SystemSettings.fieldStr7Suffix = "1";

					for ( int i = 0; i < jarraySuffixUnitText.length(); i++ ) {
						String s = jarraySuffixUnitText.getString(i);
						Log.d( "System", "[ SuffixUnitText ] = " + s );

						switch ( i )
						{
						case 0: SystemSettings.fieldStr0Suffix = s; break;
						case 1: SystemSettings.fieldStr1Suffix = s; break;
						case 2: SystemSettings.fieldStr2Suffix = s; break;
						case 3: SystemSettings.fieldStr3Suffix = s; break;
						case 4: SystemSettings.fieldStr4Suffix = s; break;
						case 5: SystemSettings.fieldStr5Suffix = s; break;
						case 6: SystemSettings.fieldStr6Suffix = s; break;
						case 7: SystemSettings.fieldStr7Suffix = s; break;
						default: break;
						}
					}
					
					//	fill "1" for empty values
					if ( SystemSettings.fieldStr0Suffix.length() == 0 ) SystemSettings.fieldStr0Suffix = "1";
					if ( SystemSettings.fieldStr1Suffix.length() == 0 ) SystemSettings.fieldStr1Suffix = "1";
					if ( SystemSettings.fieldStr2Suffix.length() == 0 ) SystemSettings.fieldStr2Suffix = "1";
					if ( SystemSettings.fieldStr3Suffix.length() == 0 ) SystemSettings.fieldStr3Suffix = "1";
					if ( SystemSettings.fieldStr4Suffix.length() == 0 ) SystemSettings.fieldStr4Suffix = "1";
					if ( SystemSettings.fieldStr5Suffix.length() == 0 ) SystemSettings.fieldStr5Suffix = "1";
					if ( SystemSettings.fieldStr6Suffix.length() == 0 ) SystemSettings.fieldStr6Suffix = "1";
					if ( SystemSettings.fieldStr7Suffix.length() == 0 ) SystemSettings.fieldStr7Suffix = "1";
				
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField1, SystemSettings.fieldStr0Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField2, SystemSettings.fieldStr1Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField3, SystemSettings.fieldStr2Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField4, SystemSettings.fieldStr3Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField5, SystemSettings.fieldStr4Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField6, SystemSettings.fieldStr5Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField7, SystemSettings.fieldStr6Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField8, SystemSettings.fieldStr7Suffix );
				}
				
				String CID = jo4.getString("CID");
				String CIDNAME = jo4.getString("CidName");
				String DEVICENAME = jo4.getString("DevName");
				SystemSettings.System_CID = CID;
				SystemSettings.System_CIDNAME = CIDNAME;
				SystemSettings.System_DEVICENAME = DEVICENAME;
				Log.d( "System", "[ CID ] = " + SystemSettings.System_CID );

				Log.d( "System", "[ CIDNAME ] = " + SystemSettings.System_CIDNAME );

				Log.d( "System", "[ DEVICENAME ] = " + SystemSettings.System_DEVICENAME );

				
				String Who = jo3.getString("Who");
				JSONObject jo5 = new JSONObject(Who);
				
				String CAP = jo5.getString("CAP");
				String SipVendor = jo5.getString("SipVendor");
				String SipLocation = jo5.getString("SipLocation");
				String SipPrefix = jo5.getString("SipPrefix");
				String SipServerIp1 = jo5.getString("SipServerIp1");
				String SipServerIp2 = jo5.getString("SipServerIp2");
				String SipServerPort = jo5.getString("SipServerPort");
				String SipAccount = jo5.getString("SipAccount");
				String SipPassword = jo5.getString("SipPassword");

				SystemSettings.System_CAP = CAP;

				if ( ( SystemSettings.SipServer_Ip1.compareTo(SipServerIp1) != 0 ) ||
					 ( SystemSettings.SipServer_Ip2.compareTo(SipServerIp2) != 0 ) ||
					 ( SystemSettings.SipServer_Port.compareTo(SipServerPort) != 0 ) ||
					 ( SystemSettings.SipServer_Account.compareTo(SipAccount) != 0 ) ||
					 ( SystemSettings.SipServer_Password.compareTo(SipPassword) != 0 ) ||
					 ( SystemSettings.SipServer_Vendor.compareTo(SipVendor) != 0 ) ||
					 ( SystemSettings.SipServer_Location.compareTo(SipLocation) != 0 ) ||
					 ( SystemSettings.SipServer_Prefix.compareTo(SipPrefix) != 0 ) )
				{
					SystemSettings.SipServer_Ip1 = SipServerIp1;
					SystemSettings.SipServer_Ip2 = SipServerIp2;
					SystemSettings.SipServer_Port = SipServerPort;
					SystemSettings.SipServer_Account = SipAccount;
					SystemSettings.SipServer_Password = SipPassword;
					SystemSettings.SipServer_Vendor = SipVendor;
					SystemSettings.SipServer_Location = SipLocation;
					SystemSettings.SipServer_Prefix = SipPrefix;

					WriteSipServerInfo();
					
					SystemSettings.SipServer_Changed = true;
					
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "CAP = " + SystemSettings.System_CAP );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "Syslog_SyslogServer = " + SystemSettings.Syslog_SyslogServer );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Ip1 = " + SystemSettings.SipServer_Ip1 );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Ip2 = " + SystemSettings.SipServer_Ip2 );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Port = " + SystemSettings.SipServer_Port );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Account = " + SystemSettings.SipServer_Account );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Vendor = " + SystemSettings.SipServer_Vendor );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Location = " + SystemSettings.SipServer_Location );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Prefix = " + SystemSettings.SipServer_Prefix );
					
					return true;
				}
            }
			else
            {
				return false;
            }

        }
		catch( Exception e )
		{
		}

		return false;
	}

	public void WriteSipServerInfo()
	{
		Log.d( "### HTTP_Community_getSystem_CmdId ###", "WriteSipServerInfo()" );

		SystemSettings.deleteFile( "/mnt/internal_sd/pdvp2prtp.ini" );

		File f = null;
		FileWriter fw = null;
		BufferedWriter bw = null;
		
		try
		{
			f = new File( "/mnt/internal_sd/pdvp2prtp.ini" );

			if ( !f.exists() )
				f.createNewFile();

			fw = new FileWriter( f, true );
			bw = new BufferedWriter( fw );

			bw.write( "\r\n" );
			bw.write( "[System]\r\n" );
			bw.write( "CAP=" + iniValue( SystemSettings.System_CAP ) + "\r\n" );

			bw.write( "\r\n" );
			bw.write( "[Voip]\r\n" );
			bw.write( "FromPhoneVolume=128\r\n");
			bw.write( "FromDeviceVolume=768\r\n");
			bw.write( "iosFromPhoneVolume=256\r\n");
			bw.write( "iosFromDeviceVolume=512\r\n");
			
			bw.write( "\r\n" );
			bw.write( "[Syslog]\r\n" );
			bw.write( "SyslogServer=" + iniValue( SystemSettings.Syslog_SyslogServer ) + "\r\n");

			bw.write( "\r\n" );
        	bw.write( "[SipServer]\r\n" );
        	bw.write( "Ip1=" + iniValue( SystemSettings.SipServer_Ip1 ) + "\r\n" );
			bw.write( "Ip2=" + iniValue( SystemSettings.SipServer_Ip2 ) + "\r\n" );
        	bw.write( "Port=" + iniValue( SystemSettings.SipServer_Port ) + "\r\n" );
        	bw.write( "Account=" + iniValue( SystemSettings.SipServer_Account ) + "\r\n" );
			bw.write( "Password=" + iniValue( SystemSettings.SipServer_Password ) + "\r\n" );
        	bw.write( "Vendor=" + iniValue( SystemSettings.SipServer_Vendor ) + "\r\n" );
        	bw.write( "Location=" + iniValue( SystemSettings.SipServer_Location ) + "\r\n" );
			bw.write( "Prefix=" + iniValue( SystemSettings.SipServer_Prefix ) + "\r\n" );
			bw.write( "\r\n" );
			
			bw.close();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if ( bw != null )
					bw.close();

				if ( fw != null )
					fw.close();
			}
			catch ( IOException e2 )
			{
				e2.printStackTrace();
			}
		}
	}

	private static String iniValue( String value )
	{
		if ( value == null )
			return null;

		return value.replace( "\r", "" ).replace( "\n", "" );
	}
}
