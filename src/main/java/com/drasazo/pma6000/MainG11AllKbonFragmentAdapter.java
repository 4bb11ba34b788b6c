/*
 * Renders alarm records as list rows and lets the user acknowledge an unchecked alarm from its
 * row. getView inflates or recycles a row, caches its views in a ViewHandler tag, and fills them
 * from the MainG11AllKbonFragmentDataObject at that position. It then attaches listeners to the
 * uncheck button and the row background, and both run the same acknowledge sequence: silence
 * sound, siren and LED, mark the object checked, swap the row's buttons, rewrite the record in the
 * alarm database, recount unchecked alarms, and send the acknowledgement to devices and to the CMS
 * bridge. mActivity must be a MainActivity, because the listeners and getAlarmIDString cast to it.
 */
package com.drasazo.pma6000;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import tw.drasazo.peter.Security.SecurityPrs;

public class MainG11AllKbonFragmentAdapter extends BaseAdapter{
	/**
	 * Cast to MainActivity in every listener and alarm-text lookup, so any other Activity throws
	 * ClassCastException on the first click or on the first row whose alarm id has a case.
	 */
	private Activity mActivity;
	/**
	 * Held by reference, not copied. The listeners change these objects in place, so the next
	 * getView for the same position reads the new Check value.
	 */
	private List<MainG11AllKbonFragmentDataObject> data;
	private Context mContext;

	/**
	 * Scratch values shared by every getView call and overwritten on each bind. If gTimeFormat
	 * matches no case, timeStr is not reassigned and keeps the previous row's time.
	 */
	long todayLong = 0;
	String dateStr = "";
	String timeStr = "";

	public MainG11AllKbonFragmentAdapter(Activity mActivity,Context mContext,List<MainG11AllKbonFragmentDataObject> data ) {
		this.mActivity = mActivity;
		this.mContext = mContext;
		this.data = data;
	}



	/**
	 * Sets every field and listener on each call, because Android hands back recycled rows.
	 * Anything not reset here would keep showing the previous row's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHandler holder;
		// Final so the anonymous listeners can capture it. They act on this exact object, not on
		// whatever position the recycled row shows later.
		final MainG11AllKbonFragmentDataObject thisData =  data.get(position);
		final ViewHandler rowHandler;
		// Only new rows pay for inflate and findViewById. Later binds read the holder back from
		// the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_main_g11_all_fragment_list_row_kbon, parent,false);
			holder = new ViewHandler();
			holder.activity_main_g11_all_fragment_list_row_kbon_name_id_subid = (TextView) convertView.findViewById(R.id.activity_main_g11_all_fragment_list_row_kbon_name_id_subid);
			holder.activity_main_g11_all_fragment_list_row_kbon_datetime = (TextView) convertView.findViewById(R.id.activity_main_g11_all_fragment_list_row_kbon_datetime);
			holder.activity_main_g11_all_fragment_list_row_kbon_bg = (Button) convertView.findViewById(R.id.activity_main_g11_all_fragment_list_row_kbon_bg);
			holder.activity_main_g11_all_fragment_list_row_kbon_check = (Button) convertView.findViewById(R.id.activity_main_g11_all_fragment_list_row_kbon_check);
			holder.activity_main_g11_all_fragment_list_row_kbon_uncheck = (Button) convertView.findViewById(R.id.activity_main_g11_all_fragment_list_row_kbon_uncheck);
			convertView.setTag(holder);//將container內的已建立的View再次利用，丟給ViewHandler用。
		} else {
			holder = (ViewHandler) convertView.getTag();//由於已有在記憶體內的view可以利用，直接取出來使用。
		}
		// Bind the data efficiently with the holder.
		if(thisData.getType() == 8) {
			holder.activity_main_g11_all_fragment_list_row_kbon_name_id_subid.setText( (thisData.getId()+1)  + ". " + SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID()) + " ( " + SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID() + " ) ");
		} else {
			holder.activity_main_g11_all_fragment_list_row_kbon_name_id_subid.setText( (thisData.getId()+1)  + ". " + thisData.getName() + " ( " + SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID() + " ) ");
		}

		todayLong = thisData.getDateTime();
		// Formatter reads the long as epoch milliseconds. The date comes out as a four-digit year,
		// then a zero-padded month and day, separated by slashes.
		dateStr = String.format("%tY/%tm/%td", todayLong,todayLong,todayLong);
		// For the same instant, format 0 gives 12-hour text such as 02:05:09 PM and format 1 gives
		// 24-hour text such as 14:05:09.
		switch(SystemSettings.gTimeFormat) {
			case 0:timeStr = String.format("%tr", todayLong); break;//12;
			case 1:timeStr = String.format("%tT", todayLong); break;//24;
		}
		// An alarm id with no case in getAlarmIDString adds an empty label, so the text ends in "(
		// ) ".
		holder.activity_main_g11_all_fragment_list_row_kbon_datetime.setText(dateStr+" "+timeStr + " ( " + getAlarmIDString(thisData.getAlarmID()) + " ) ");

		// Check 0 shows only the uncheck button and gives the label the alert color. Any nonzero
		// Check shows the check button and opaque white text.
		if(thisData.getCheck() == 0) {
			holder.activity_main_g11_all_fragment_list_row_kbon_uncheck.setVisibility(View.VISIBLE);
			holder.activity_main_g11_all_fragment_list_row_kbon_check.setVisibility(View.INVISIBLE);
			holder.activity_main_g11_all_fragment_list_row_kbon_name_id_subid.setTextColor(0xffff79a5);
		} else {
			holder.activity_main_g11_all_fragment_list_row_kbon_uncheck.setVisibility(View.INVISIBLE);
			holder.activity_main_g11_all_fragment_list_row_kbon_check.setVisibility(View.VISIBLE);
			holder.activity_main_g11_all_fragment_list_row_kbon_name_id_subid.setTextColor(0xffffffff);
		}

		// Final copy for the listeners. holder is assigned in both branches above, so it cannot be
		// captured itself.
		rowHandler = holder;

		// Replaces any listener left over from an earlier bind. Unlike the background handler,
		// this one does not test Check, so it runs every time the button is tapped.
		holder.activity_main_g11_all_fragment_list_row_kbon_uncheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Effects.getInstance().playSound(1);

				MainActivity.timerService.onTimer04Set(900);
				((MainActivity) mActivity).getGSF().StopSoundAlarm();
				((MainActivity) mActivity).getSecurityPrs().set_siren(false);
				((MainActivity) mActivity).getSecurityPrs().set_led(0, SecurityPrs.LED_ACT.OFF);
				LogoActivity.globalTimerService.onTimer04Set(-1);

				// Change backend data
				thisData.setCheck(1);
				thisData.setUpdate(1);

				// Change UI
				rowHandler.activity_main_g11_all_fragment_list_row_kbon_uncheck.setVisibility(View.INVISIBLE);
				rowHandler.activity_main_g11_all_fragment_list_row_kbon_check.setVisibility(View.VISIBLE);
				rowHandler.activity_main_g11_all_fragment_list_row_kbon_name_id_subid.setTextColor(0xffffffff);

				// Update database
				String dateTimeStr = String.format("%d", thisData.getDateTime());
				// Rebuilt from the object's fields, with the check argument fixed at 1 and
				// DateTime given as plain decimal text (123456 becomes "123456"). updateDB
				// receives this new record, not the list object.
				AlarmRecord addAlarmRecord = new AlarmRecord(dateTimeStr, thisData.getDateTimey(), 1, thisData.getType(), thisData.getName(), thisData.getModelID(), thisData.getModelSubID(), thisData.getID(), thisData.getSubID(), thisData.getAlarmID(), thisData.getMode(), thisData.getWho(), thisData.getLanguage());
				((MainActivity) mActivity).getGSF().alarmRecordsDBHlp.updateDB(addAlarmRecord);

				((MainActivity) mActivity).getGSF().AlarmRecordsDB_OnRefresh();
				// The records are reloaded before counting, so the unchecked total stored here
				// already excludes this alarm. showHomeSubBtnItemTile runs only after the total is
				// stored.
				SystemSettings.SS_MainActivity_HomeNewAlarm = ((MainActivity) mActivity).getGSF().AlarmRecordsDB_GetUncheckRecords();

				// Check Home Icon is ok
				((MainActivity) mActivity).showHomeSubBtnItemTile(1);

				// Only type 1 or 7 with alarm 23, and type 22 with alarm 11 below, send
				// alarmSoundOff, and only when the looked-up address has at least four characters.
				// A non-numeric SubID makes Integer.valueOf throw NumberFormatException, which
				// happens after the database is already updated.
				if( (thisData.getType() == 1 || thisData.getType() == 7 ) && thisData.getAlarmID() == 23 ) {
					String h01IP = ((MainActivity) mActivity).getGSF().getSysEmergencyIP( thisData.getType(), thisData.getID(),Integer.valueOf( thisData.getSubID() ));
					if(h01IP.length() >= 4) {
						((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420,h01IP,"alarmSoundOff","1");
					}
				}

				if(thisData.getType() == 22 && thisData.getAlarmID() == 11) {
					String h01IP = ((MainActivity) mActivity).getGSF().getSysEmergencyIP( thisData.getType(), thisData.getID(),Integer.valueOf( thisData.getSubID() ));
					if(h01IP.length() >= 4) {
						((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420,h01IP,"alarmSoundOff","1");
					}
				}

				// Send to CMS
				long DateTimey = thisData.getDateTime();
					// Same instant as the row label, but the time is always in 24-hour form here,
					// whatever gTimeFormat says.
					String tempDateTimey = String.format("%tY/%tm/%td %tT", DateTimey, DateTimey, DateTimey, DateTimey);
				// The CMS call parses ModelID, ModelSubID and SubID with Integer.valueOf, so
				// non-numeric values throw there, after the logging and the local update.
				Log.d("SendAlarmChecked2CMS()",tempDateTimey);
				Log.d("SendAlarmChecked2CMS()getModelID()",thisData.getModelID());
				Log.d("SendAlarmChecked2CMS()getModelSubID()",thisData.getModelSubID());
				((MainActivity) mActivity).getGSF().SendAlarmChecked2CMS(((MainActivity) mActivity).getTcpClientBridge(), thisData.getAlarmID(), tempDateTimey, Integer.valueOf(thisData.getModelID()), Integer.valueOf(thisData.getModelSubID()), thisData.getID(), Integer.valueOf(thisData.getSubID()));

			}
		});

		// Tapping the row background also acknowledges, but only while Check is 0. Later taps only
		// play the click sound and set timer 04.
		holder.activity_main_g11_all_fragment_list_row_kbon_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if(thisData.getCheck() == 0) {
					((MainActivity) mActivity).getGSF().StopSoundAlarm();
					((MainActivity) mActivity).getSecurityPrs().set_siren(false);
					((MainActivity) mActivity).getSecurityPrs().set_led(0, SecurityPrs.LED_ACT.OFF);
					LogoActivity.globalTimerService.onTimer04Set(-1);

					thisData.setCheck(1);
					thisData.setUpdate(1);

					rowHandler.activity_main_g11_all_fragment_list_row_kbon_uncheck.setVisibility(View.INVISIBLE);
					rowHandler.activity_main_g11_all_fragment_list_row_kbon_check.setVisibility(View.VISIBLE);
					rowHandler.activity_main_g11_all_fragment_list_row_kbon_name_id_subid.setTextColor(0xffffffff);


					String dateTimeStr = String.format("%d", thisData.getDateTime());
					AlarmRecord addAlarmRecord = new AlarmRecord(dateTimeStr, thisData.getDateTimey(), 1, thisData.getType(), thisData.getName(), thisData.getModelID(), thisData.getModelSubID(), thisData.getID(), thisData.getSubID(), thisData.getAlarmID(), thisData.getMode(), thisData.getWho(), thisData.getLanguage());
					((MainActivity) mActivity).getGSF().alarmRecordsDBHlp.updateDB(addAlarmRecord);

					((MainActivity) mActivity).getGSF().AlarmRecordsDB_OnRefresh();
					SystemSettings.SS_MainActivity_HomeNewAlarm = ((MainActivity) mActivity).getGSF().AlarmRecordsDB_GetUncheckRecords();

					// Check Home Icon is ok
					((MainActivity) mActivity).showHomeSubBtnItemTile(1);

					if( (thisData.getType() == 1 || thisData.getType() == 7 ) && thisData.getAlarmID() == 23 ) {
						String h01IP = ((MainActivity) mActivity).getGSF().getSysEmergencyIP( thisData.getType(), thisData.getID(),Integer.valueOf( thisData.getSubID() ));
						if(h01IP.length() >= 4) {
							((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420,h01IP,"alarmSoundOff","1");
						}
					}

					if(thisData.getType() == 22 && thisData.getAlarmID() == 11) {
						String h01IP = ((MainActivity) mActivity).getGSF().getSysEmergencyIP( thisData.getType(), thisData.getID(),Integer.valueOf( thisData.getSubID() ));
						if(h01IP.length() >= 4) {
							((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420,h01IP,"alarmSoundOff","1");
						}
					}


					// Send to CMS
					long DateTimey = thisData.getDateTime();
					String tempDateTimey = String.format("%tY/%tm/%td %tT", DateTimey, DateTimey, DateTimey, DateTimey);
					Log.d("SendAlarmChecked2CMS()",tempDateTimey);
					Log.d("SendAlarmChecked2CMS()getModelID()",thisData.getModelID());
					Log.d("SendAlarmChecked2CMS()getModelSubID()",thisData.getModelSubID());
					((MainActivity) mActivity).getGSF().SendAlarmChecked2CMS(((MainActivity) mActivity).getTcpClientBridge(), thisData.getAlarmID(), tempDateTimey, Integer.valueOf(thisData.getModelID()), Integer.valueOf(thisData.getModelSubID()), thisData.getID(), Integer.valueOf(thisData.getSubID()));

				}
			}
		});

		MainActivity.timerService.onTimer04Set(900);
		return convertView;
	}

	/**
	 * Reads the list size on every call, so the count follows changes made to the shared list.
	 */
	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Every row reports id 0, so rows can be told apart only by position.
	 */
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Cached views of one row, stored as the row's tag so that a recycled row skips findViewById.
	 */
	private class ViewHandler {
		TextView  activity_main_g11_all_fragment_list_row_kbon_name_id_subid;
		TextView activity_main_g11_all_fragment_list_row_kbon_datetime;
		Button activity_main_g11_all_fragment_list_row_kbon_bg;
		Button activity_main_g11_all_fragment_list_row_kbon_check;
		Button activity_main_g11_all_fragment_list_row_kbon_uncheck;
	}

	/**
	 * Maps each listed alarm id to the resource string named after that case label, e.g. 23 gives
	 * D_ALARM_TYPE_0x23. An id with no case, such as 15, returns an empty string.
	 */
	public String getAlarmIDString(int alarm_id){
		String retStr = "";
		switch(alarm_id){
			case 10: 	retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x10); break;
			case 11: retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x11); break;
			case 12: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x12); break;
			case 13: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x13); break;
			case 14: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x14); break;
			case 20: 	 retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x20); break;
			case 21: 	 retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x21); break;
			case 22: 	 retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x22); break;
			case 23: 	 retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x23); break;
			case 24: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x24); break;
			case 25: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x25); break;
			case 26: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x26); break;
			case 27: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x27); break;
			case 28: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x28); break;
			case 29: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x29); break;
			case 30: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x30); break;
			case 31: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x31); break;
			case 32: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x32); break;
			case 33: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x33); break;
			case 42: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x42); break;
			case 43: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x43); break;
			case 44: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x44); break;
			case 45: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x45); break;
			case 47: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x47); break;
			case 48: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x48); break;
			case 50: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x50); break;
			case 51: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x51); break;
			case 52: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x52); break;
			case 53: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x53); break;
			case 60: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x60); break;
			case 61: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x61); break;
			case 62: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x62); break;
			case 63: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x63); break;
			case 64: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x64); break;
			case 65: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x65); break;
			case 70: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x70); break;
			case 80: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x80); break;
			case 81: retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x81); break;
		}
		return retStr;
	}
}
