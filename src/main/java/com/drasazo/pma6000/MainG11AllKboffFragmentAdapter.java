/*
 * Binds a list of alarm records to list rows and handles their acknowledgement. getView fills each
 * row with its number, label, ids and alarm text, a date and time, and a check state shown as two
 * overlapping buttons. Tapping the uncheck button, or the row background while the record is
 * unchecked, acknowledges the alarm. It stops the sound, siren and LED, marks the record checked
 * in memory and in the alarm-record database, and refreshes the home unchecked count. For certain
 * types it sends "alarmSoundOff" to a device IP, then it calls SendAlarmChecked2CMS. The hosting
 * Activity must be a MainActivity, because the listeners and getAlarmIDString cast it.
 */
package com.drasazo.pma6000;

import ALARM.TcpDeviceAlarmClientBridge;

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

public class MainG11AllKboffFragmentAdapter extends BaseAdapter {

	/**
	 * Cast to MainActivity in every click path and in getAlarmIDString, so any other Activity type
	 * throws ClassCastException only when a row is bound or tapped.
	 */
	private Activity mActivity;
	/**
	 * Used only to get the LayoutInflater for new rows.
	 */
	private Context mContext;

	/**
	 * Held by reference, not copied: positions, getCount and getItem all read this list, and
	 * acknowledgement mutates its elements in place.
	 */
	private List<MainG11AllKboffFragmentDataObject> data;

	/**
	 * These three are instance fields overwritten on every getView call, so they are scratch
	 * values shared by all rows rather than per-row state.
	 */
	long todayLong = 0;
	String dateStr = "";
	String timeStr = "";

	public MainG11AllKboffFragmentAdapter(Activity itemBoardActivt, Context context, List<MainG11AllKboffFragmentDataObject> data) {

		this.mActivity = itemBoardActivt;
		this.mContext = context;
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHandler viewHandler;

		// Captured as final so both click listeners act on the record for this position, even
		// after the row view is later recycled and rebound.
		final MainG11AllKboffFragmentDataObject thisData = data.get(position);

		// A null convertView means no recycled row is available; otherwise the cached ViewHandler
		// from the tag is reused and findViewById is skipped.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// attachToRoot is false because the ListView adds the returned row itself; attaching
			// here would add it twice.
			convertView = inflater.inflate(R.layout.activity_main_g11_all_fragment_list_row_kboff, parent, false);

			viewHandler = new ViewHandler();

			viewHandler.activity_main_g11_all_fragment_list_row_kboff_name_id_subid = (TextView) convertView
					.findViewById(R.id.activity_main_g11_all_fragment_list_row_kboff_name_id_subid);
			viewHandler.activity_main_g11_all_fragment_list_row_kboff_name_id_subid.setSelected(true);

			viewHandler.activity_main_g11_all_fragment_list_row_kboff_datetime = (TextView) convertView
					.findViewById(R.id.activity_main_g11_all_fragment_list_row_kboff_datetime);

			viewHandler.activity_main_g11_all_fragment_list_row_kboff_bg = (Button) convertView
					.findViewById(R.id.activity_main_g11_all_fragment_list_row_kboff_bg);
			viewHandler.activity_main_g11_all_fragment_list_row_kboff_check = (Button) convertView
					.findViewById(R.id.activity_main_g11_all_fragment_list_row_kboff_check);
			viewHandler.activity_main_g11_all_fragment_list_row_kboff_uncheck = (Button) convertView
					.findViewById(R.id.activity_main_g11_all_fragment_list_row_kboff_uncheck);

			convertView.setTag(viewHandler);

		} else {
			viewHandler = (ViewHandler) convertView.getTag();

		}

		// A final copy of the handler lets the anonymous listeners update this row's views
		// directly.
		final ViewHandler capturedHandler = viewHandler;

		// Reapplied on every bind, so recycled rows that skipped the inflation branch also end up
		// selected.
		viewHandler.activity_main_g11_all_fragment_list_row_kboff_name_id_subid.setSelected(true);
		// Type 8 rows show a group-rule formatted ID in place of the name. Both branches build
		// "<id+1>. <label> ( <formatted ID> - <SubID> ) <alarm text>", so a record with id 4
		// starts with "5. ".
		if (thisData.getType() == 8) {
			viewHandler.activity_main_g11_all_fragment_list_row_kboff_name_id_subid
					.setText("" + (thisData.getId() + 1) + ". "
							+ SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID()) + " ( "
							+ SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID() + " ) " + getAlarmIDString(thisData.getAlarmID()));
		} else {
			viewHandler.activity_main_g11_all_fragment_list_row_kboff_name_id_subid.setText("" + (thisData.getId() + 1) + ". " + thisData.getName() + " ( "
					+ SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID() + " ) " + getAlarmIDString(thisData.getAlarmID()));
		}

		todayLong = thisData.getDateTime();
		// Four-digit year, then two-digit month and day, separated by slashes, all from the same
		// millisecond value.
		dateStr = String.format("%tY/%tm/%td", todayLong, todayLong, todayLong);
		// Format 0 gives a 12-hour time with AM/PM (%tr) and format 1 a 24-hour hh:mm:ss (%tT).
		// Any other value leaves timeStr as it was from the previous row bound.
		switch (SystemSettings.gTimeFormat) {
		case 0:
			timeStr = String.format("%tr", todayLong);
			break;
		case 1:
			timeStr = String.format("%tT", todayLong);
			break;
		}

		viewHandler.activity_main_g11_all_fragment_list_row_kboff_datetime.setText("" + dateStr + " " + timeStr);

		// Check 0 means unacknowledged: the uncheck button shows and the text uses the 0xffff79a5
		// colour. Any other value shows the check button with white text.
		if (thisData.getCheck() == 0) {
			viewHandler.activity_main_g11_all_fragment_list_row_kboff_uncheck.setVisibility(View.VISIBLE);
			viewHandler.activity_main_g11_all_fragment_list_row_kboff_check.setVisibility(View.INVISIBLE);
			viewHandler.activity_main_g11_all_fragment_list_row_kboff_name_id_subid.setTextColor(0xffff79a5);
		} else {
			viewHandler.activity_main_g11_all_fragment_list_row_kboff_uncheck.setVisibility(View.INVISIBLE);
			viewHandler.activity_main_g11_all_fragment_list_row_kboff_check.setVisibility(View.VISIBLE);
			viewHandler.activity_main_g11_all_fragment_list_row_kboff_name_id_subid.setTextColor(0xffffffff);
		}

		// Listeners are reassigned on every bind, so a recycled row never keeps a listener that
		// points at another position's record.
		viewHandler.activity_main_g11_all_fragment_list_row_kboff_uncheck.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Effects.getInstance().playSound(1);

				// The same 900 value is passed here, in the background listener and at the end of
				// every bind.
				MainActivity.timerService.onTimer04Set(900);

				((MainActivity) mActivity).getGSF().StopSoundAlarm();
				((MainActivity) mActivity).getSecurityPrs().set_siren(false);
				((MainActivity) mActivity).getSecurityPrs().set_led(0, SecurityPrs.LED_ACT.OFF);
				LogoActivity.globalTimerService.onTimer04Set(-1);

				// The in-memory record is updated and the views are flipped directly, with no
				// notifyDataSetChanged, so later binds of this position draw it as checked.
				thisData.setCheck(1);
				thisData.setUpdate(1);
				capturedHandler.activity_main_g11_all_fragment_list_row_kboff_uncheck.setVisibility(View.INVISIBLE);
				capturedHandler.activity_main_g11_all_fragment_list_row_kboff_check.setVisibility(View.VISIBLE);
				capturedHandler.activity_main_g11_all_fragment_list_row_kboff_name_id_subid.setTextColor(0xffffffff);

				// Store the record as checked
				String strSendMeg = String.format("%d", thisData.getDateTime());
				// The first argument is DateTime as a plain decimal string, and the check flag is
				// forced to 1. The remaining fields are copied from the record unchanged.
				AlarmRecord EventRecord = new AlarmRecord(strSendMeg, thisData.getDateTimey(), 1, thisData.getType(), thisData.getName(), thisData.getModelID(),
						thisData.getModelSubID(), thisData.getID(), thisData.getSubID(), thisData.getAlarmID(), thisData.getMode(), thisData.getWho(),
						thisData.getLanguage());
				((MainActivity) mActivity).getGSF().alarmRecordsDBHlp.updateDB(EventRecord);
				((MainActivity) mActivity).getGSF().AlarmRecordsDB_OnRefresh();

				// This must come after updateDB and AlarmRecordsDB_OnRefresh, so the fetched
				// unchecked set no longer includes this record before the home tile is redrawn.
				SystemSettings.SS_MainActivity_HomeNewAlarm = ((MainActivity) mActivity).getGSF().AlarmRecordsDB_GetUncheckRecords();
				((MainActivity) mActivity).showHomeSubBtnItemTile(1);

				// Emergency alarms: tell the device to turn its alarm sound off
				if (thisData.getType() == 1 || thisData.getType() == 7) {
					// Hex literal: 0x17 is 23. Integer.valueOf below throws NumberFormatException
					// if SubID is not a decimal integer.
					if (thisData.getAlarmID() == 0x17) {
						String S_IP = ((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(), thisData.getID(), Integer.valueOf(thisData.getSubID()));
						// An IP string shorter than four characters, including an empty one, sends
						// nothing.
						if (S_IP.length() >= 4) {
							((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420, S_IP, "alarmSoundOff", "1");
						}
					}
				}
				if (thisData.getType() == 22) {
					// Hex literal: 0x0b is 11. Only type 22 with this alarm ID triggers the second
					// sound-off message.
					if (thisData.getAlarmID() == 0x0b) {
						String S_IP = ((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(), thisData.getID(), Integer.valueOf(thisData.getSubID()));
						if (S_IP.length() >= 4) {
							((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420, S_IP, "alarmSoundOff", "1");
						}
					}
				}

				// This local shadows the adapter field. The CMS timestamp always uses
				// year/month/day plus 24-hour time, whatever gTimeFormat is set to.
				long todayLong = thisData.getDateTime();
				String todayStr = String.format("%tY/%tm/%td %tT", todayLong, todayLong, todayLong, todayLong);
				Log.d("SendAlarmChecked2CMS()", todayStr);
				Log.d("SendAlarmChecked2CMS()getModelID()", thisData.getModelID());
				Log.d("SendAlarmChecked2CMS()getModelSubID()", thisData.getModelSubID());
				((MainActivity) mActivity).getGSF().SendAlarmChecked2CMS(((MainActivity) mActivity).getTcpClientBridge(), thisData.getAlarmID(), todayStr,
						Integer.valueOf(thisData.getModelID()), Integer.valueOf(thisData.getModelSubID()), thisData.getID(), Integer.valueOf(thisData.getSubID()));

			}
		});

		// A tap on the row background repeats the uncheck-button steps, but only while the record
		// is unchecked.
		viewHandler.activity_main_g11_all_fragment_list_row_kboff_bg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Effects.getInstance().playSound(1);

				MainActivity.timerService.onTimer04Set(900);

				// This guard keeps an already acknowledged record from being stored and reported
				// again. A checked row only plays the sound and resets the timer.
				if (thisData.getCheck() == 0) {

					((MainActivity) mActivity).getGSF().StopSoundAlarm();
					((MainActivity) mActivity).getSecurityPrs().set_siren(false);
					((MainActivity) mActivity).getSecurityPrs().set_led(0, SecurityPrs.LED_ACT.OFF);
					LogoActivity.globalTimerService.onTimer04Set(-1);

					thisData.setCheck(1);
					thisData.setUpdate(1);
					capturedHandler.activity_main_g11_all_fragment_list_row_kboff_uncheck.setVisibility(View.INVISIBLE);
					capturedHandler.activity_main_g11_all_fragment_list_row_kboff_check.setVisibility(View.VISIBLE);
					capturedHandler.activity_main_g11_all_fragment_list_row_kboff_name_id_subid.setTextColor(0xffffffff);

					// Store the record as checked
					String strSendMeg = String.format("%d", thisData.getDateTime());
					AlarmRecord EventRecord = new AlarmRecord(strSendMeg, thisData.getDateTimey(), 1, thisData.getType(), thisData.getName(), thisData.getModelID(),
							thisData.getModelSubID(), thisData.getID(), thisData.getSubID(), thisData.getAlarmID(), thisData.getMode(), thisData.getWho(),
							thisData.getLanguage());
					((MainActivity) mActivity).getGSF().alarmRecordsDBHlp.updateDB(EventRecord);
					((MainActivity) mActivity).getGSF().AlarmRecordsDB_OnRefresh();

					SystemSettings.SS_MainActivity_HomeNewAlarm = ((MainActivity) mActivity).getGSF().AlarmRecordsDB_GetUncheckRecords();
					((MainActivity) mActivity).showHomeSubBtnItemTile(1);

					// Emergency alarms: tell the device to turn its alarm sound off
					if (thisData.getType() == 1 || thisData.getType() == 7) {
						if (thisData.getAlarmID() == 0x17) {
							String S_IP = ((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(), thisData.getID(),
									Integer.valueOf(thisData.getSubID()));
							if (S_IP.length() >= 4) {
								((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420, S_IP, "alarmSoundOff", "1");
							}
						}
					}
					if (thisData.getType() == 22) {
						if (thisData.getAlarmID() == 0x0b) {
							String S_IP = ((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(), thisData.getID(),
									Integer.valueOf(thisData.getSubID()));
							if (S_IP.length() >= 4) {
								((MainActivity) mActivity).getTcpDeviceAlarmClientBridge().SendTcpDeviceAlarmClientBridgeMsg(420, S_IP, "alarmSoundOff", "1");
							}
						}
					}

					long todayLong = thisData.getDateTime();
					String todayStr = String.format("%tY/%tm/%td %tT", todayLong, todayLong, todayLong, todayLong);
					Log.d("SendAlarmChecked2CMS()", todayStr);
					Log.d("SendAlarmChecked2CMS()getModelID()", thisData.getModelID());
					Log.d("SendAlarmChecked2CMS()getModelSubID()", thisData.getModelSubID());
					((MainActivity) mActivity).getGSF().SendAlarmChecked2CMS(((MainActivity) mActivity).getTcpClientBridge(), thisData.getAlarmID(), todayStr,
							Integer.valueOf(thisData.getModelID()), Integer.valueOf(thisData.getModelSubID()), thisData.getID(),
							Integer.valueOf(thisData.getSubID()));
				}

			}
		});

		// Runs on every bind, so scrolling the list also calls onTimer04Set(900), just as taps do.
		MainActivity.timerService.onTimer04Set(900);

		return convertView;

	}

	@Override
	public Object getItem(int index) {
		// Returns the record object itself, so callers can mutate the shared list element. An
		// out-of-range index throws, as List.get does.
		return data.get(index);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Stored in each row's tag so a recycled row can be rebound without repeated findViewById
	 * lookups.
	 */
	private class ViewHandler {

		TextView activity_main_g11_all_fragment_list_row_kboff_name_id_subid;
		TextView activity_main_g11_all_fragment_list_row_kboff_datetime;
		Button activity_main_g11_all_fragment_list_row_kboff_bg;
		Button activity_main_g11_all_fragment_list_row_kboff_check;
		Button activity_main_g11_all_fragment_list_row_kboff_uncheck;

	}

	/**
	 * Matches the decimal alarm ID against a fixed set of cases, for example 25 to
	 * D_ALARM_TYPE_0x25, and reads the localized text through the activity's getResourceString.
	 * Any unmatched value returns "", so the row text ends right after ") ".
	 */
	public String getAlarmIDString(int mAlarmID) {
		String rtnStr = "";
		switch (mAlarmID) {
		case 10:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x10);
			break;
		case 11:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x11);
			break;
		case 12:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x12);
			break;
		case 13:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x13);
			break;
		case 14:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x14);
			break;
		case 20:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x20);
			break;
		case 21:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x21);
			break;
		case 22:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x22);
			break;
		case 23:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x23);
			break;
		case 24:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x24);
			break;
		case 25:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x25);
			break;
		case 26:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x26);
			break;
		case 27:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x27);
			break;
		case 28:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x28);
			break;
		case 29:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x29);
			break;
		case 30:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x30);
			break;
		case 31:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x31);
			break;
		case 32:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x32);
			break;
		case 33:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x33);
			break;
		case 42:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x42);
			break;
		case 43:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x43);
			break;
		case 44:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x44);
			break;
		case 45:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x45);
			break;
		case 47:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x47);
			break;
		case 48:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x48);
			break;
		case 50:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x50);
			break;
		case 51:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x51);
			break;
		case 52:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x52);
			break;
		case 53:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x53);
			break;
		case 60:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x60);
			break;
		case 61:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x61);
			break;
		case 62:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x62);
			break;
		case 63:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x63);
			break;
		case 64:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x64);
			break;
		case 65:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x65);
			break;
		case 70:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x70);
			break;
		case 80:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x80);
			break;
		case 81:
			rtnStr = ((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x81);
			break;
		}
		return rtnStr;
	}

}
