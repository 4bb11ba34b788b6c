package com.drasazo.pma6000;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import java.util.ArrayList;

public class GlobalShareFunction
{
	private final static boolean 	DEBUG = false;

	/**
	 * Static, so every instance shares the context passed in last.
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

    static MediaPlayer mpSoundAlarm = null;
    static MediaPlayer mpSoundBell = null;
    static MediaPlayer mpSoundSettings = null;

    private SharedPreferences	SSS = null;
    private SharedPreferences	WWW = null;
    private SharedPreferences	UUU = null;
    private SharedPreferences	TTT = null;
    private SharedPreferences	XXX = null;
    private SharedPreferences	YYY = null;
    private SharedPreferences	ZZZ = null;
    private SharedPreferences	VVV = null;
    private SharedPreferences	DDD = null;

	SharedPreferences.Editor	editorWWW = null;
	
	
    AlarmRecordsDBHlp					alarmRecordsDBHlp    	= null;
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
}
