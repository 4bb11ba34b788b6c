/*
 * Fills a list with alarm records, one row per MainG11FilterKboffFragmentDataObject, showing a
 * numbered label, the record's date and time, and a checked or unchecked marker. getView inflates
 * and caches row views through ViewHandler, builds the label and timestamp from SystemSettings,
 * and attaches click listeners that acknowledge the alarm. Acknowledging silences the local sound,
 * siren and LED, and marks the data object checked and updated. It then writes an AlarmRecord
 * through the host activity's database helper, refreshes the unchecked-record value, may send
 * alarmSoundOff to an emergency device, and reports the check over the TCP client bridge. The
 * adapter keeps the list it was given, so marks made here land on the caller's objects.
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

public class MainG11FilterKboffFragmentAdapter extends BaseAdapter {

	/**
	 * Scratch fields shared by every getView call, holding the current row's timestamp in epoch
	 * milliseconds and its formatted date and time text.
	 */
	long todayLong = 0;
	String dateStr = "", timeStr = "";
	
	/**
	 * Must be a MainActivity: the listeners and getAlarmIDString cast it without a check, so any
	 * other Activity throws ClassCastException on first use.
	 */
	private Activity mActivity;
	private Context mContext;
	/**
	 * Held by reference, not copied, so setCheck and setUpdate in the listeners change the
	 * caller's objects.
	 */
	private List<MainG11FilterKboffFragmentDataObject> data;

	public MainG11FilterKboffFragmentAdapter(Activity a, Context context,
			List<MainG11FilterKboffFragmentDataObject> d) {
		mActivity = a;
		mContext = context;
		data = d;		
	}
	
	/**
	 * Caches the five child views of one row so a recycled row skips findViewById; it is stored as
	 * the row view's tag.
	 */
	private class ViewHandler {
		Button activity_main_g11_filter_fragment_list_row_kboff_bg;
		TextView activity_main_g11_filter_fragment_list_row_kboff_name_id_subid;
		TextView activity_main_g11_filter_fragment_list_row_kboff_datetime;
		Button activity_main_g11_filter_fragment_list_row_kboff_check;
		Button activity_main_g11_filter_fragment_list_row_kboff_uncheck;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart; callers must go by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHandler vHanlder;
		// Declared final so the anonymous listeners capture this row's object; each getView call
		// attaches new listeners, so a recycled row always acts on its current item.
		final MainG11FilterKboffFragmentDataObject thisData = data.get(position);
				
		// A null convertView means no recycled row is available. The layout is then inflated with
		// attachToRoot false, because the ListView adds the row itself, and the holder is saved as
		// the tag. Otherwise the holder is read back from the tag, which assumes every recycled
		// view was built by this branch.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			convertView = inflater.inflate(R.layout.activity_main_g11_filter_fragment_list_row_kboff, parent, false);

			vHanlder = new ViewHandler();

			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_name_id_subid = (TextView) convertView
					.findViewById(R.id.activity_main_g11_filter_fragment_list_row_kboff_name_id_subid);
			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_datetime = (TextView) convertView
					.findViewById(R.id.activity_main_g11_filter_fragment_list_row_kboff_datetime);

			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_bg = (Button) convertView
					.findViewById(R.id.activity_main_g11_filter_fragment_list_row_kboff_bg);
			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_check = (Button) convertView
					.findViewById(R.id.activity_main_g11_filter_fragment_list_row_kboff_check);
			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_uncheck = (Button) convertView
					.findViewById(R.id.activity_main_g11_filter_fragment_list_row_kboff_uncheck);

			convertView.setTag(vHanlder);

		} else {
			vHanlder = (ViewHandler) convertView.getTag();
		}
		
		// Type 8 rows label with the ID run through packGroupRuleFormatX under the current group
		// rule, and all other types use the stored name. Both number the row as id + 1, so id 0
		// shows as "1. ", followed by the ID through packStringToRuleFormatLen, the sub ID and the
		// alarm text.
		if(thisData.getType() == 8){
			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_name_id_subid.setText(""
					+ (thisData.getId() + 1)
					+ ". "
					+ SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID()) 
					+ " ( " 
					+ SystemSettings.packStringToRuleFormatLen(thisData.getID()) 
					+ " - " 
					+ thisData.getSubID()
					+ " ) " 
					+ getAlarmIDString(thisData.getAlarmID())
					);			
		}else{
			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_name_id_subid.setText(""
					+ (thisData.getId() + 1)
					+ ". "
					+ thisData.getName() 
					+ " ( " 
					+ SystemSettings.packStringToRuleFormatLen(thisData.getID()) 
					+ " - " 
					+ thisData.getSubID()
					+ " ) " 
					+ getAlarmIDString(thisData.getAlarmID())
					);			
		}
		
		
		todayLong = thisData.getDateTime();
		// The long is read as epoch milliseconds in the default time zone, giving a four-digit
		// year and a zero-padded two-digit month and day joined by slashes.
		dateStr = String.format("%tY/%tm/%td",
				todayLong, todayLong, todayLong);

		// Value 0 selects %tr, a 12-hour time with seconds and an AM/PM marker, and value 1
		// selects %tT, 24-hour hours:minutes:seconds. Any other value leaves timeStr as the
		// previous call set it, or as its initial value on the first call.
		switch (SystemSettings.gTimeFormat) {
		case 0: // 12 hours
			// 11:53:15 PM
			timeStr = String.format("%tr", todayLong);
			break;
		case 1: // 24 hours
			// 12:54:48
			timeStr = String.format("%tT", todayLong);
			break;
		}

		/**
		 * setText Data Time
		 */
		vHanlder.activity_main_g11_filter_fragment_list_row_kboff_datetime.setText(
				""
				+ dateStr
				+ " "
				+ timeStr
				);

		
		// 依核對與否顯示不同圖示
		if(thisData.getCheck() == 0) {
			// A Check of 0 shows the uncheck button and the first text colour, and any non-zero
			// value shows the check mark and white text. Both branches set all three properties
			// because the row may be recycled from a row in the other state.
			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_uncheck.setVisibility(View.VISIBLE);
			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_check.setVisibility(View.INVISIBLE);
			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_name_id_subid.setTextColor(0xFFFF79A5);
		}else{
			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_uncheck.setVisibility(View.INVISIBLE);
			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_check.setVisibility(View.VISIBLE);
			vHanlder.activity_main_g11_filter_fragment_list_row_kboff_name_id_subid.setTextColor(0xFFFFFFFF);
		}
		
	
		/**
		 * Listener
		 */
		vHanlder.activity_main_g11_filter_fragment_list_row_kboff_uncheck
				.setOnClickListener(new View.OnClickListener() {

					// Runs the whole acknowledgment even if the row is already checked, whereas
					// the row-background listener first tests getCheck.
					@Override
					public void onClick(View v) {
						// 播放按鈕音
						Effects.getInstance().playSound(1);
						
						// Set TimerService
						MainActivity.timerService.onTimer04Set(900);

						((MainActivity) mActivity).getGSF().StopSoundAlarm();
						((MainActivity) mActivity).getSecurityPrs().set_siren(false);
						((MainActivity) mActivity)
								.getSecurityPrs()
								.set_led(0,
										SecurityPrs.LED_ACT.OFF);
						
						LogoActivity.globalTimerService
								.onTimer04Set(-1);

						// Local silencing and marking happen before the database and network
						// steps, so the sound, siren, LED and icons change even if a later step
						// throws. The icons are switched directly through the holder, so only this
						// row's views change.
						thisData.setCheck(1);
						thisData.setUpdate(1);
						vHanlder.activity_main_g11_filter_fragment_list_row_kboff_uncheck.setVisibility(View.INVISIBLE);
						vHanlder.activity_main_g11_filter_fragment_list_row_kboff_check.setVisibility(View.VISIBLE);
						vHanlder.activity_main_g11_filter_fragment_list_row_kboff_name_id_subid.setTextColor(0xFFFFFFFF);
						
						// 核對
						String dateTimex = String.format("%d",
								thisData.getDateTime());
						// The record stores the timestamp as the decimal text of the millisecond
						// value, with 1 in third position, the same value just given to setCheck.
						// All other fields are copied from the data object.
						AlarmRecord alarmRecord = new AlarmRecord(dateTimex,
								thisData.getDateTimey(), 1, thisData.getType(),
								thisData.getName(), thisData.getModelID(),
								thisData.getModelSubID(), thisData.getID(),
								thisData.getSubID(), thisData.getAlarmID(),
								thisData.getMode(), thisData.getWho(),
								thisData.getLanguage());

						((MainActivity) mActivity).getGSF().alarmRecordsDBHlp
								.updateDB(alarmRecord);
						((MainActivity) mActivity).getGSF()
								.AlarmRecordsDB_OnRefresh();
						// Read only after AlarmRecordsDB_OnRefresh, so the unchecked-record result
						// already includes this update before showHomeSubBtnItemTile(1) runs.
						SystemSettings.SS_MainActivity_HomeNewAlarm = ((MainActivity) mActivity)
								.getGSF().AlarmRecordsDB_GetUncheckRecords();
						((MainActivity) mActivity).showHomeSubBtnItemTile(1);
						// ---------------------------------------------------------//
						// Turn off the alarm sound on the emergency device for these types
						
						if (thisData.getType() == 1 || thisData.getType() == 7) {
							
							// Only type 1 or 7 with alarm 23, or type 22 with alarm 11, sends
							// alarmSoundOff to the device address; the row-background listener
							// repeats the same checks.
							if (thisData.getAlarmID() == 23) {
								
								// Integer.valueOf throws NumberFormatException if SubID is not a
								// decimal integer, ending onClick after the database update has
								// already been written.
								String ip = ((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(), thisData.getID(), Integer.valueOf(thisData.getSubID()));
								// Addresses shorter than 4 characters are treated as no device,
								// and the send is skipped.
								if(ip.length() >= 4){
									// quick send
									((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420, ip, "alarmSoundOff", "1");
								}
							}
						}
						
						if (thisData.getType() == 22) {

							if (thisData.getAlarmID() == 11) {
								
								String ip = ((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(), thisData.getID(), Integer.valueOf(thisData.getSubID()));
								if(ip.length() >= 4){
									// quick send
									((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420, ip, "alarmSoundOff", "1");
								}
							}
						}
						
						// Send Alarm Checked 2 CMS
						long todayLongx = thisData.getDateTime();
						// The report uses the same timestamp with a fixed %tT 24-hour time,
						// whatever SystemSettings.gTimeFormat holds.
						String dateTime = String.format("%tY/%tm/%td %tT",
								todayLongx, todayLongx, todayLongx, todayLongx);
						// ModelID and ModelSubID are logged before they are parsed, so if
						// Integer.valueOf fails below, their raw text is already in the log.
						Log.d("SendAlarmChecked2CMS()", dateTime);
						Log.d("SendAlarmChecked2CMS()getModelID()",
								thisData.getModelID());
						Log.d("SendAlarmChecked2CMS()getModelSubID()",
								thisData.getModelSubID());
						
						((MainActivity) mActivity).getGSF().SendAlarmChecked2CMS(
								((MainActivity) mActivity).getTcpClientBridge(),
								thisData.getAlarmID(),
								dateTime,
								Integer.valueOf(thisData.getModelID()),
								Integer.valueOf(thisData.getModelSubID()),
								thisData.getID(),
								Integer.valueOf(thisData.getSubID()));		
					}
				});
		
		// Tapping the row background acknowledges only an unchecked alarm; on a checked row it
		// just plays the click sound and sets the timer.
		vHanlder.activity_main_g11_filter_fragment_list_row_kboff_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 播放按鈕音
				Effects.getInstance().playSound(1);
				
				// Set TimerService
				MainActivity.timerService.onTimer04Set(900);
				
				// The steps inside repeat the uncheck button's sequence, so a change to one
				// sequence must be made to both.
				if(thisData.getCheck() == 0) {
					((MainActivity) mActivity).getGSF().StopSoundAlarm();
					((MainActivity) mActivity).getSecurityPrs().set_siren(false);
					((MainActivity) mActivity)
							.getSecurityPrs()
							.set_led(0,
									SecurityPrs.LED_ACT.OFF);
					
					LogoActivity.globalTimerService
							.onTimer04Set(-1);
				
					thisData.setCheck(1);
					thisData.setUpdate(1);
					vHanlder.activity_main_g11_filter_fragment_list_row_kboff_uncheck.setVisibility(View.INVISIBLE);
					vHanlder.activity_main_g11_filter_fragment_list_row_kboff_check.setVisibility(View.VISIBLE);
					vHanlder.activity_main_g11_filter_fragment_list_row_kboff_name_id_subid.setTextColor(0xFFFFFFFF);
					
					
					// 核對
					String dateTimex = String.format("%d",
							thisData.getDateTime());
					AlarmRecord alarmRecord = new AlarmRecord(dateTimex,
							thisData.getDateTimey(), 1, thisData.getType(),
							thisData.getName(), thisData.getModelID(),
							thisData.getModelSubID(), thisData.getID(),
							thisData.getSubID(), thisData.getAlarmID(),
							thisData.getMode(), thisData.getWho(),
							thisData.getLanguage());

					((MainActivity) mActivity).getGSF().alarmRecordsDBHlp
							.updateDB(alarmRecord);
					((MainActivity) mActivity).getGSF()
							.AlarmRecordsDB_OnRefresh();
					SystemSettings.SS_MainActivity_HomeNewAlarm = ((MainActivity) mActivity)
							.getGSF().AlarmRecordsDB_GetUncheckRecords();
					((MainActivity) mActivity).showHomeSubBtnItemTile(1);
					// ---------------------------------------------------------//
					// Turn off the alarm sound on the emergency device for these types
					
					if (thisData.getType() == 1 || thisData.getType() == 7) {

						if (thisData.getAlarmID() == 23) {
							
							String ip = ((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(), thisData.getID(), Integer.valueOf(thisData.getSubID()));
							if(ip.length() >= 4){
								// quick send
								((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420, ip, "alarmSoundOff", "1");
							}
						}
					}
					
					if (thisData.getType() == 22) {

						if (thisData.getAlarmID() == 11) {
							
							String ip = ((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(), thisData.getID(), Integer.valueOf(thisData.getSubID()));
							if(ip.length() >= 4){
								// quick send
								((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420, ip, "alarmSoundOff", "1");
							}
						}
					}
					
					// Send Alarm Checked 2 CMS
					long todayLongx = thisData.getDateTime();
					String dateTime = String.format("%tY/%tm/%td %tT",
							todayLongx, todayLongx, todayLongx, todayLongx);
					Log.d("SendAlarmChecked2CMS()", dateTime);
					Log.d("SendAlarmChecked2CMS()getModelID()",
							thisData.getModelID());
					Log.d("SendAlarmChecked2CMS()getModelSubID()",
							thisData.getModelSubID());
					
					((MainActivity) mActivity).getGSF().SendAlarmChecked2CMS(
							((MainActivity) mActivity).getTcpClientBridge(),
							thisData.getAlarmID(),
							dateTime,
							Integer.valueOf(thisData.getModelID()),
							Integer.valueOf(thisData.getModelSubID()),
							thisData.getID(),
							Integer.valueOf(thisData.getSubID()));
				}			
			}
		});		

		// Runs on every row bind, so scrolling or redrawing the list also calls onTimer04Set(900).
		MainActivity.timerService.onTimer04Set(900);
		
		return convertView;
	}	

	
	// Maps an alarm ID to its display text
	public String getAlarmIDString(int firID){
		// Each case fetches a string resource through the host activity's getResourceString, and
		// case 10 selects the resource named D_ALARM_TYPE_0x10. Alarm IDs with no case, such as 15
		// or 46, return an empty string, so the row label ends with " ) ".
		String retStr = "";
	
		switch (firID) {
		case 10:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x10);
			break;
		case 11:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x11);
			break;
		case 12:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x12);
			break;
		case 13:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x13);
			break;
		case 14:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x14);
			break;
			
		case 20:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x20);
			break;
		case 21:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x21);
			break;
		case 22:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x22);
			break;
		case 23:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x23);
			break;
		case 24:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x24);
			break;
		case 25:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x25);
			break;
		case 26:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x26);
			break;
		case 27:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x27);
			break;
		case 28:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x28);
			break;
		case 29:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x29);
			break;
			
		case 30:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x30);
			break;
		case 31:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x31);
			break;
		case 32:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x32);
			break;
		case 33:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x33);
			break;
		case 42:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x42);
			break;
		case 43:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x43);
			break;
		case 44:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x44);
			break;
		case 45:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x45);
			break;
		case 47:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x47);
			break;
		case 48:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x48);
			break;
			
		case 50:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x50);
			break;
		case 51:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x51);
			break;
		case 52:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x52);
			break;
		case 53:
			retStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x53);
			break;			
		case 60:
			retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x60);
			break;
		case 61:
			retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x61);
			break;
		case 62:
			retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x62);
			break;
		case 63:
			retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x63);
			break;
		case 64:
			retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x64);
			break;
		case 65:
			retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x65);
			break;			
			
		case 70:
			retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x70);
			break;
			
		case 80:
			retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x80);
			break;
		case 81:
			retStr =  ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x81);
			break;			
	
		}
	
		return retStr;		
	}
	
}
