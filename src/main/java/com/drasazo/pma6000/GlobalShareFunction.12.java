package com.drasazo.pma6000;

import CMS.HttpDownloadBridge;
import CMS.TcpClientBridge;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies configuration messages received over TCP to SystemSettings and the parameter store, and
 * pushes the results on to other components.
 */
public class GlobalShareFunction 
{
	/**
	 * Used only to fetch localized default names for blank contacts. It must be set before such a
	 * contact arrives; otherwise getResources fails, and the method ends at the outer handler
	 * after the list was cleared.
	 */
	private static Context fixed_context;
	/**
	 * Reset at the start of every call, so it holds only the last message's response id. Each
	 * instance keeps its own.
	 */
	int TCP_setConfig_RespId = 0;
	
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

}
