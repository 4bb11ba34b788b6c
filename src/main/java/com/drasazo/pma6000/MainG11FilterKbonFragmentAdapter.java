/*
 * Turns a list of alarm records into list rows, each showing a numbered contact label, the alarm
 * time and alarm type, and a checked or unchecked marker. getView reuses inflated rows through the
 * ViewHandler cache, builds the text from the record and SystemSettings, and attaches two click
 * handlers. The uncheck button and the row background run the same acknowledge sequence, and the
 * background runs it only while the record is unchecked. That sequence silences the alarm outputs,
 * marks the record and the row as checked, and writes the record back through the activity's
 * store. It then refreshes the home alarm count, may send a sound-off message to a device address,
 * and reports the check over the activity's TCP client. Every handler and getAlarmIDString reach
 * these services by casting the Activity to MainActivity.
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

public class MainG11FilterKbonFragmentAdapter extends BaseAdapter {
	/**
	 * Must be a MainActivity: the click handlers and getAlarmIDString cast it without a check, so
	 * any other Activity throws ClassCastException there.
	 */
	private Activity						mActivity;
	/**
	 * Used only to fetch the LayoutInflater when a row is first inflated.
	 */
	private Context							mContext;
	/**
	 * Held by reference: getCount and getView read it live, and the click handlers change its
	 * elements in place, so holders of the list see Check and Update changes without a reload.
	 */
	private List<MainG11FilterKbonFragmentDataObject> data;

	public MainG11FilterKbonFragmentAdapter(Activity activity, Context context,
			List<MainG11FilterKbonFragmentDataObject> list) {
		this.mActivity = activity;
		this.mContext = context;
		this.data = list;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int location) {
		return data.get(location);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Scratch values shared by every getView call; todayLong and dateStr are overwritten for each
	 * row, and the click handlers declare their own local todayLong instead.
	 */
	long  todayLong=0;
	String  dateStr="";
	String  timeStr="";
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHandler viewHandler;
		// Read before the view branch so the row text and both click handlers, which capture it as
		// final, refer to this position's object.
		final MainG11FilterKbonFragmentDataObject thisData = data.get(position);

		// Inflates and caches child views only when the ListView has no recycled row; a recycled
		// row's ViewHandler comes back from its tag, so findViewById runs once per row view rather
		// than on every bind.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) 
					mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.activity_main_g11_filter_fragment_list_row_kbon, parent,false);
			viewHandler = new ViewHandler();

			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_name_id_subid = 
					(TextView)convertView.findViewById(R.id.activity_main_g11_filter_fragment_list_row_kbon_name_id_subid);
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_datetime = 
					(TextView)convertView.findViewById(R.id.activity_main_g11_filter_fragment_list_row_kbon_datetime);
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_bg = 
					(Button)convertView.findViewById(R.id.activity_main_g11_filter_fragment_list_row_kbon_bg);
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_check = 
					(Button)convertView.findViewById(R.id.activity_main_g11_filter_fragment_list_row_kbon_check);
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_uncheck = 
					(Button)convertView.findViewById(R.id.activity_main_g11_filter_fragment_list_row_kbon_uncheck);

			convertView.setTag(viewHandler);
		} else {
			viewHandler = (ViewHandler) convertView.getTag();
		}


		// Type 8 rows show the ID repacked through SystemSettings' group-rule format instead of
		// the stored name, and other types show the name. getId()+1 is integer addition done
		// before string concatenation, so id 0 is shown as "1. " and id 9 as "10. ".
		if(thisData.getType()==8){
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_name_id_subid.setText(thisData.getId()+1+". "
					+SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID())+" ( "
					+SystemSettings.packStringToRuleFormatLen(thisData.getID())+" - "+ thisData.getSubID()+" ) ");
		}else{
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_name_id_subid.setText(thisData.getId()+1+". "
					+thisData.getName()+" ( "+SystemSettings.packStringToRuleFormatLen(thisData.getID())+" - "+ thisData.getSubID()+" ) ");
		}

		todayLong = thisData.getDateTime();
		// DateTime is treated as epoch milliseconds; %tY/%tm/%td gives a four-digit year and a
		// zero-padded month and day joined by slashes, and each specifier consumes one of the
		// three repeated arguments.
		dateStr = String.format("%tY/%tm/%td", todayLong, todayLong, todayLong);
		// gTimeFormat 0 gives 12-hour time with seconds and AM/PM (%tr), and 1 gives 24-hour
		// hh:mm:ss (%tT); only these two values assign timeStr.
		switch (SystemSettings.gTimeFormat) {
		case 0:
			timeStr = String.format("%tr", todayLong);
			break;
		case 1:
			timeStr = String.format("%tT", todayLong);
			break;
		}
		// The alarm type label comes from getAlarmIDString, so an alarm ID it doesn't list leaves
		// empty parentheses.
		viewHandler.activity_main_g11_filter_fragment_list_row_kbon_datetime.setText(dateStr+" "+timeStr+" ( "+getAlarmIDString( thisData.getAlarmID())+" ) ");

		// Check 0 means unacknowledged: only the uncheck button is visible and the label uses the
		// highlight colour, while any non-zero Check shows the check button with white text. Both
		// branches set every state because a recycled row keeps the previous row's visibility and
		// colour.
		if(thisData.getCheck()==0){
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_uncheck.setVisibility(View.VISIBLE);
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_check.setVisibility(View.INVISIBLE);
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_name_id_subid.setTextColor(0xFFFF79A5);
		}else{
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_uncheck.setVisibility(View.INVISIBLE);
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_check.setVisibility(View.VISIBLE);
			viewHandler.activity_main_g11_filter_fragment_list_row_kbon_name_id_subid.setTextColor(0xFFFFFFFF);
		}

		// Final copy so the anonymous listeners can reach this row's views; a recycled row gets
		// new listeners on each bind, and setOnClickListener keeps only the latest one.
		final ViewHandler	fviewhandler=viewHandler;
		// Shown only for unchecked records, so this handler does not test Check itself. It stops
		// the sound alarm, the siren and LED 0 first, then updates the in-memory record and the
		// row's look at once, before the store and network calls below.
		viewHandler.activity_main_g11_filter_fragment_list_row_kbon_uncheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
				((MainActivity) mActivity).getGSF().StopSoundAlarm();
				((MainActivity) mActivity).getSecurityPrs().set_siren(false);
				((MainActivity) mActivity).getSecurityPrs().set_led(0, SecurityPrs.LED_ACT.OFF);
				GlobalTimerService.onTimer04Set(-1);
				thisData.setCheck(1);
				thisData.setUpdate(1);
				fviewhandler.activity_main_g11_filter_fragment_list_row_kbon_uncheck.setVisibility(View.INVISIBLE);
				fviewhandler.activity_main_g11_filter_fragment_list_row_kbon_check.setVisibility(View.VISIBLE);
				fviewhandler.activity_main_g11_filter_fragment_list_row_kbon_name_id_subid.setTextColor(0xFFFFFFFF);
				// mark the record as checked in the DB
				String DateTimex=String.format("%d", thisData.getDateTime());
				long   DateTimey=thisData.getDateTimey();
				int    Check=1;
				int    Type=thisData.getType();
				String Name=thisData.getName();
				String ModelID=thisData.getModelID();
				String ModelSubID=thisData.getModelSubID();
				String ID=thisData.getID();
				String SubID=thisData.getSubID();
				int    AlarmID=thisData.getAlarmID();
				String Mode=thisData.getMode();
				String Who=thisData.getWho();
				int    Language=thisData.getLanguage();


				AlarmRecord alarmRecord = new AlarmRecord(DateTimex,
						DateTimey,
						Check,
						Type,
						Name,
						ModelID,
						ModelSubID,
						ID,
						SubID,
						AlarmID,
						Mode,
						Who,
						Language);
				((MainActivity) mActivity).getGSF().alarmRecordsDBHlp.updateDB(alarmRecord);
				((MainActivity) mActivity).getGSF().AlarmRecordsDB_OnRefresh();
				// The unchecked count is queried only after updateDB and the refresh, so it is
				// read from the store as just written, before showHomeSubBtnItemTile(1) is called.
				SystemSettings.SS_MainActivity_HomeNewAlarm=((MainActivity) mActivity).getGSF().AlarmRecordsDB_GetUncheckRecords();
				((MainActivity) mActivity).showHomeSubBtnItemTile(1);

				// Two type and alarm-ID pairs also send an alarmSoundOff message with code 420 to
				// the address getSysEmergencyIP returns for the contact, and a result shorter than
				// four characters skips the send. Integer.valueOf throws NumberFormatException if
				// SubID is not a decimal integer, which ends the handler before the CMS report.
				if((thisData.getType()==1 || thisData.getType()==7) && thisData.getAlarmID()==23 ){
					String utIP=((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(),thisData.getID(),Integer.valueOf(thisData.getSubID()));
					if(utIP.length()>=4){			
						((MainActivity) mActivity).getTcpDeviceAlarmClientBridge();
						TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeMsg(420,utIP,"alarmSoundOff","1");
					}
				}
				if(thisData.getType()==22 && thisData.getAlarmID()==11 ){
					String utIP=((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(),thisData.getID(),Integer.valueOf(thisData.getSubID()));
					if(utIP.length()>=4){
						((MainActivity) mActivity).getTcpDeviceAlarmClientBridge();
						TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeMsg(420,utIP,"alarmSoundOff","1");
					}
				}


				// send  Check status to CMS;
				long todayLong = thisData.getDateTime();
				// The CMS timestamp always uses 24-hour %tT in year/month/day hh:mm:ss order,
				// whatever gTimeFormat is. ModelID, ModelSubID and SubID are parsed to int, so "3"
				// is sent as 3 and a non-numeric value throws.
				String dateStrLong = String.format("%tY/%tm/%td %tT", todayLong, todayLong, todayLong, todayLong);
				Log.d("SendAlarmChecked2CMS()",dateStrLong);
				Log.d("SendAlarmChecked2CMS()getModelID()",thisData.getModelID());
				Log.d("SendAlarmChecked2CMS()getModelSubID()",thisData.getModelSubID());
				((MainActivity) mActivity).getGSF().SendAlarmChecked2CMS(((MainActivity) mActivity).getTcpClientBridge(), 
						thisData.getAlarmID(), 
						dateStrLong, 
						Integer.valueOf(thisData.getModelID()), 
						Integer.valueOf(thisData.getModelSubID()), 
						thisData.getID(), 
						Integer.valueOf(thisData.getSubID()));		
				
			}
		});

		// Runs the same sequence as the uncheck button, but only while Check is 0. On a checked
		// row a tap only plays the click sound and resets the timer, so repeated taps don't
		// rewrite the store or resend to CMS.
		viewHandler.activity_main_g11_filter_fragment_list_row_kbon_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
				if(thisData.getCheck()==0){
					((MainActivity) mActivity).getGSF().StopSoundAlarm();
					((MainActivity) mActivity).getSecurityPrs().set_siren(false);
					((MainActivity) mActivity).getSecurityPrs().set_led(0, SecurityPrs.LED_ACT.OFF);
					GlobalTimerService.onTimer04Set(-1);
					thisData.setCheck(1);
					thisData.setUpdate(1);
					fviewhandler.activity_main_g11_filter_fragment_list_row_kbon_uncheck.setVisibility(View.INVISIBLE);
					fviewhandler.activity_main_g11_filter_fragment_list_row_kbon_check.setVisibility(View.VISIBLE);
					fviewhandler.activity_main_g11_filter_fragment_list_row_kbon_name_id_subid.setTextColor(0xFFFFFFFF);
					// mark the record as checked in the DB
					String DateTimex=String.format("%d", thisData.getDateTime());
					long   DateTimey=thisData.getDateTimey();
					int    Check=1;
					int    Type=thisData.getType();
					String Name=thisData.getName();
					String ModelID=thisData.getModelID();
					String ModelSubID=thisData.getModelSubID();
					String ID=thisData.getID();
					String SubID=thisData.getSubID();
					int    AlarmID=thisData.getAlarmID();
					String Mode=thisData.getMode();
					String Who=thisData.getWho();
					int    Language=thisData.getLanguage();


					AlarmRecord alarmRecord = new AlarmRecord(DateTimex,
							DateTimey,
							Check,
							Type,
							Name,
							ModelID,
							ModelSubID,
							ID,
							SubID,
							AlarmID,
							Mode,
							Who,
							Language);
					((MainActivity) mActivity).getGSF().alarmRecordsDBHlp.updateDB(alarmRecord);
					((MainActivity) mActivity).getGSF().AlarmRecordsDB_OnRefresh();
					SystemSettings.SS_MainActivity_HomeNewAlarm=((MainActivity) mActivity).getGSF().AlarmRecordsDB_GetUncheckRecords();
					((MainActivity) mActivity).showHomeSubBtnItemTile(1);

					if((thisData.getType()==1 || thisData.getType()==7) && thisData.getAlarmID()==23 ){
						String utIP=((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(),thisData.getID(),Integer.valueOf(thisData.getSubID()));
						if(utIP.length()>=4){			
							((MainActivity) mActivity).getTcpDeviceAlarmClientBridge();
							TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeMsg(420,utIP,"alarmSoundOff","1");
						}
					}
					if(thisData.getType()==22 && thisData.getAlarmID()==11 ){
						String utIP=((MainActivity) mActivity).getGSF().getSysEmergencyIP(thisData.getType(),thisData.getID(),Integer.valueOf(thisData.getSubID()));
						if(utIP.length()>=4){
							((MainActivity) mActivity).getTcpDeviceAlarmClientBridge();
							TcpDeviceAlarmClientBridge.SendTcpDeviceAlarmClientBridgeMsg(420,utIP,"alarmSoundOff","1");
						}
					}


					// send  Check status to CMS;
					long todayLong = thisData.getDateTime();
					String dateStrLong = String.format("%tY/%tm/%td %tT", todayLong, todayLong, todayLong, todayLong);
					Log.d("SendAlarmChecked2CMS()",dateStrLong);
					Log.d("SendAlarmChecked2CMS()getModelID()",thisData.getModelID());
					Log.d("SendAlarmChecked2CMS()getModelSubID()",thisData.getModelSubID());
					((MainActivity) mActivity).getGSF().SendAlarmChecked2CMS(((MainActivity) mActivity).getTcpClientBridge(), 
							thisData.getAlarmID(), 
							dateStrLong, 
							Integer.valueOf(thisData.getModelID()), 
							Integer.valueOf(thisData.getModelSubID()), 
							thisData.getID(), 
							Integer.valueOf(thisData.getSubID()));		

				}
			}
		});		

		// Every bind also sets timer 04 to 900, the same call the handlers make on each tap.
		TimerService.onTimer04Set(900);
		return convertView;
	}


	/**
	 * Stored in each row view's tag so rebinding skips view lookups; its fields are filled once at
	 * inflation and never reassigned.
	 */
	private class ViewHandler {
		TextView	 activity_main_g11_filter_fragment_list_row_kbon_name_id_subid;
		TextView 	 activity_main_g11_filter_fragment_list_row_kbon_datetime;
		Button		 activity_main_g11_filter_fragment_list_row_kbon_bg;
		Button		 activity_main_g11_filter_fragment_list_row_kbon_check;
		Button		 activity_main_g11_filter_fragment_list_row_kbon_uncheck;
	}

	/**
	 * Maps the decimal alarm ID to the string resource whose name repeats the same digits after
	 * 0x, so 23 gives D_ALARM_TYPE_0x23. IDs not listed, such as 15 or 46, return an empty string.
	 * The lookup goes through the activity's getResourceString, so mActivity must be a
	 * MainActivity.
	 */
	public String getAlarmIDString(int alarm_ID) {
		String retStr="";

		switch (alarm_ID) {
		case 10:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x10);
			break;
		case 11:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x11);
			break;
		case 12:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x12);
			break;
		case 13:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x13);
			break;
		case 14:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x14);
			break;
		case 20:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x20);
			break;
		case 21:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x21);
			break;
		case 22:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x22);
			break;
		case 23:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x23);
			break;
		case 24:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x24);
			break;
		case 25:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x25);
			break;
		case 26:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x26);
			break;
		case 27:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x27);
			break;
		case 28:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x28);
			break;
		case 29:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x29);
			break;
		case 30:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x30);
			break;
		case 31:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x31);
			break;
		case 32:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x32);
			break;
		case 33:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x33);
			break;
		case 42:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x42);
			break;
		case 43:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x43);
			break;
		case 44:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x44);
			break;
		case 45:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x45);
			break;
		case 47:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x47);
			break;
		case 48:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x48);
			break;
		case 50:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x50);
			break;
		case 51:
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x51);
			break;
		case 52:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x52);
			break;
		case 53:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x53);
			break;
		case 60:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x60);
			break;
		case 61:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x61);
			break;
		case 62:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x62);
			break;
		case 63:
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x63);
			break;
		case 64:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x64);
			break;
		case 65:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x65);
			break;
		case 70:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x70);
			break;
		case 80:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x80);
			break;
		case 81:	
			retStr=((MainActivity) mActivity).getGSF().getResourceString(R.string.D_ALARM_TYPE_0x81);
			break;
		}

		return retStr;
	}

}
