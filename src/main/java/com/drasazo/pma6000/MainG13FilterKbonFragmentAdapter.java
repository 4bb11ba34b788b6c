/*
 * Binds a list of call records to list rows that show a numbered label, a formatted date and time,
 * and a checked or unchecked marker, and turns row clicks into database updates and call-out
 * requests. getView inflates a row only when no recycled view is offered, caches its views in a
 * ViewHandler stored as the view tag, and on every bind rewrites the text, the marker state and
 * all three click listeners from the record at that position. Clicking the uncheck marker, the row
 * background or the dial-out button on an unchecked record sets its Check and Update to 1, writes
 * an AMissCallRecord through the MainActivity's GSF helper, refreshes it and stores the new count
 * of unchecked records. The background and dial-out buttons then copy the record's type, IDs and
 * alias into the SystemSettings call-out fields with action id 13 and call
 * TimerService.onTimer03Set(1).
 */
package com.drasazo.pma6000;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class MainG13FilterKbonFragmentAdapter extends BaseAdapter {

	/**
	 * Every click handler casts this to MainActivity, so an Activity of another type fails with
	 * ClassCastException only when a row is clicked, not when the adapter is built.
	 */
	private Activity mActivity;
	/**
	 * Used only to fetch the LayoutInflater when a new row has to be inflated.
	 */
	private Context mContext;
	/**
	 * The caller's list object is kept, not a copy, so records the caller adds or edits appear
	 * after the next notify or rebind.
	 */
	private List<MainG13FilterKbonFragmentDataObject> data;
	
	/**
	 * Scratch fields shared by every getView call; each bind overwrites todayLong and dateStr
	 * before reading them.
	 */
	long todayLong = 0;
	String dateStr = "";
	String timeStr = "";
	
	public MainG13FilterKbonFragmentAdapter(Activity activity, Context context, List<MainG13FilterKbonFragmentDataObject> data) {
		mActivity = activity;
		mContext = context;
	    this.data = data;
	}

	@Override
	public int getCount() {
		// Follows the list size at call time; an empty list yields no rows.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position returns 0, so rows are told apart only by position.
		return 0;
	}

	/**
	 * For caching view
	 */
	private class ViewHandler {
		/**
		 * The six views are looked up once per inflated row and reused for every record that row
		 * later shows.
		 */
		TextView	activity_main_g13_filter_fragment_list_row_kbon_name_id_subid;
		TextView	activity_main_g13_filter_fragment_list_row_kbon_datetime;
		Button		activity_main_g13_filter_fragment_list_row_kbon_dialout;
		Button		activity_main_g13_filter_fragment_list_row_kbon_bg;
		Button		activity_main_g13_filter_fragment_list_row_kbon_check;
		Button		activity_main_g13_filter_fragment_list_row_kbon_uncheck;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listeners set below capture the record bound in this call.
		final MainG13FilterKbonFragmentDataObject thisData = 
				(MainG13FilterKbonFragmentDataObject) data.get(position);

		final ViewHandler rowHandler;
		// The ListView passes null when it has no recycled row; only then is the layout inflated
		// and its views looked up.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the ListView adds the row itself; parent is passed so
			// the row gets its layout params.
			convertView = inflater.inflate(R.layout.activity_main_g13_filter_fragment_list_row_kbon, parent, false);

			ViewHandler handler = new ViewHandler();
			
			handler.activity_main_g13_filter_fragment_list_row_kbon_name_id_subid	= (TextView) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kbon_name_id_subid);
			handler.activity_main_g13_filter_fragment_list_row_kbon_datetime 		= (TextView) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kbon_datetime);
			handler.activity_main_g13_filter_fragment_list_row_kbon_dialout 		= (Button) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kbon_dialout);
			handler.activity_main_g13_filter_fragment_list_row_kbon_bg 				= (Button) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kbon_bg);
			handler.activity_main_g13_filter_fragment_list_row_kbon_check 			= (Button) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kbon_check);
			handler.activity_main_g13_filter_fragment_list_row_kbon_uncheck 		= (Button) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kbon_uncheck);
			
			// The tag lets a later getView with this convertView skip the six findViewById calls.
			convertView.setTag(handler);
			rowHandler = handler;

		} else {
			rowHandler = (ViewHandler) convertView.getTag();
		}

		// Type 8 builds its label from the group-rule formatter and leaves out Name and SubID;
		// other types show Name and ID - SubID. getId() is zero-based, so a record with id 0 is
		// labeled "1. ".
		if(thisData.getType() == 8){
			rowHandler.activity_main_g13_filter_fragment_list_row_kbon_name_id_subid.setText(
					(thisData.getId()+1)+". "+
					SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID())+" "+
					"( "+SystemSettings.packStringToRuleFormatLen(thisData.getID())+" )");
		} else {
			rowHandler.activity_main_g13_filter_fragment_list_row_kbon_name_id_subid.setText(
					(thisData.getId()+1)+". "+thisData.getName()+" "+
					"( "+SystemSettings.packStringToRuleFormatLen(thisData.getID())+" - "+thisData.getSubID()+" )");
		}
		
		todayLong = thisData.getDateTime();
		// DateTime is read as epoch milliseconds; the pattern gives a four-digit year and
		// two-digit month and day, so a March date shows month 03.
		dateStr = String.format("%tY/%tm/%td", todayLong, todayLong, todayLong);
		
		// gTimeFormat 0 gives 12-hour time with AM/PM (%tr, like 03:04:05 PM) and 1 gives 24-hour
		// time (%tT, like 15:04:05); for any other value timeStr, being a field, keeps the text
		// from the previous bind.
		switch(SystemSettings.gTimeFormat){ 
	        case 0:	timeStr = String.format("%tr", todayLong); break;
	        case 1:	timeStr = String.format("%tT", todayLong); break;
		} 
		rowHandler.activity_main_g13_filter_fragment_list_row_kbon_datetime.setText(dateStr+" "+timeStr);
		
		// Check 0 shows the uncheck marker and colors the label with opaque ARGB 0xFFFF79A5; any
		// other value shows the check marker with white text.
		if(thisData.getCheck()==0){
			
			rowHandler.activity_main_g13_filter_fragment_list_row_kbon_uncheck.setVisibility(View.VISIBLE);
			rowHandler.activity_main_g13_filter_fragment_list_row_kbon_check.setVisibility(View.INVISIBLE);
			rowHandler.activity_main_g13_filter_fragment_list_row_kbon_name_id_subid.setTextColor(0xFFFF79A5);
		} else {
			
			rowHandler.activity_main_g13_filter_fragment_list_row_kbon_uncheck.setVisibility(View.INVISIBLE);
			rowHandler.activity_main_g13_filter_fragment_list_row_kbon_check.setVisibility(View.VISIBLE);
			rowHandler.activity_main_g13_filter_fragment_list_row_kbon_name_id_subid.setTextColor(0xFFFFFFFF);
		}
		
		// Listeners are set again on every bind because the row may be recycled; each one replaces
		// the listener set for the row's previous record.
		rowHandler.activity_main_g13_filter_fragment_list_row_kbon_uncheck.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
				
				// The in-memory record and the row's views change first, so the row shows as
				// checked whatever the database calls below do.
				thisData.setCheck(1);
				thisData.setUpdate(1);
				rowHandler.activity_main_g13_filter_fragment_list_row_kbon_uncheck.setVisibility(View.INVISIBLE);
				rowHandler.activity_main_g13_filter_fragment_list_row_kbon_check.setVisibility(View.VISIBLE);
				rowHandler.activity_main_g13_filter_fragment_list_row_kbon_name_id_subid.setTextColor(0xFFFFFFFF);
				
				// DateTime goes in as its decimal millisecond string; the record is built with
				// check 1 and otherwise copies this row's type, name, IDs and language.
				String dateTimeText = String.format("%d", thisData.getDateTime());
				AMissCallRecord tempRecord = new AMissCallRecord(
						dateTimeText,
						1,
						thisData.getType(),
						thisData.getName(),
						thisData.getID(),
						thisData.getSubID(),
						thisData.getLanguage());
				((MainActivity)mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(tempRecord);
		  		
				((MainActivity)mActivity).getGSF().AMissCallRecordsDB_OnRefresh();
				// Runs after updateDB and AMissCallRecordsDB_OnRefresh, and before
				// showHomeSubBtnItemTile(3).
				SystemSettings.SS_MainActivity_HomeNewMissCall = ((MainActivity)mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();
				
				((MainActivity)mActivity).showHomeSubBtnItemTile(3);
			}
			
		});
		
		// Marks an unchecked record exactly as the uncheck marker does, then starts a call-out for
		// the record whether or not it was already checked.
		rowHandler.activity_main_g13_filter_fragment_list_row_kbon_bg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
				
				// An already-checked record skips the database write and goes straight to the
				// call-out fields.
				if(thisData.getCheck()==0){
					
					thisData.setCheck(1);
					thisData.setUpdate(1);
					rowHandler.activity_main_g13_filter_fragment_list_row_kbon_uncheck.setVisibility(View.INVISIBLE);
					rowHandler.activity_main_g13_filter_fragment_list_row_kbon_check.setVisibility(View.VISIBLE);
					rowHandler.activity_main_g13_filter_fragment_list_row_kbon_name_id_subid.setTextColor(0xFFFFFFFF);
					
					String dateTimeText = String.format("%d", thisData.getDateTime());
					AMissCallRecord tempRecord = new AMissCallRecord(
							dateTimeText,
							1,
							thisData.getType(),
							thisData.getName(),
							thisData.getID(),
							thisData.getSubID(),
							thisData.getLanguage());
					((MainActivity)mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(tempRecord);
			  		
					((MainActivity)mActivity).getGSF().AMissCallRecordsDB_OnRefresh();
					SystemSettings.SS_MainActivity_HomeNewMissCall = ((MainActivity)mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();
					
					((MainActivity)mActivity).showHomeSubBtnItemTile(3);
				}
				
				// The shared call-out fields are all written before onTimer03Set(1) is called;
				// this adapter uses action id 13 where the G14 adapter uses 14.
				SystemSettings.SS_MainActivity_ActionId = 13;
				SystemSettings.callOutType = thisData.getType();
				SystemSettings.callOutID = thisData.getID();
				// SubID must parse as a decimal int; otherwise Integer.valueOf throws
				// NumberFormatException after type and ID are set, skipping the alias and the
				// timer call.
				SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
				// Type 8 uses the group-rule-formatted ID as its alias, the same text getView puts
				// in the label.
				if(SystemSettings.callOutType == 8){
					SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
				} else {
					SystemSettings.callOutAliasName = thisData.getName();
				}
				TimerService.onTimer03Set(1);
			}
			
		});
		
		// Runs the same steps as the background click, so a change to one handler must be made to
		// the other.
		rowHandler.activity_main_g13_filter_fragment_list_row_kbon_dialout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
				
				if(thisData.getCheck()==0){
					
					thisData.setCheck(1);
					thisData.setUpdate(1);
					rowHandler.activity_main_g13_filter_fragment_list_row_kbon_uncheck.setVisibility(View.INVISIBLE);
					rowHandler.activity_main_g13_filter_fragment_list_row_kbon_check.setVisibility(View.VISIBLE);
					rowHandler.activity_main_g13_filter_fragment_list_row_kbon_name_id_subid.setTextColor(0xFFFFFFFF);
					
					String dateTimeText = String.format("%d", thisData.getDateTime());
					AMissCallRecord tempRecord = new AMissCallRecord(
							dateTimeText,
							1,
							thisData.getType(),
							thisData.getName(),
							thisData.getID(),
							thisData.getSubID(),
							thisData.getLanguage());
					((MainActivity)mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(tempRecord);
			  		
					((MainActivity)mActivity).getGSF().AMissCallRecordsDB_OnRefresh();
					SystemSettings.SS_MainActivity_HomeNewMissCall = ((MainActivity)mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();
					
					((MainActivity)mActivity).showHomeSubBtnItemTile(3);
				}
				
				SystemSettings.SS_MainActivity_ActionId = 13;
				SystemSettings.callOutType = thisData.getType();
				SystemSettings.callOutID = thisData.getID();
				SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
				if(SystemSettings.callOutType == 8){
					SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
				} else {
					SystemSettings.callOutAliasName = thisData.getName();
				}
				TimerService.onTimer03Set(1);
			}
			
		});
		
    	// Called on every bind as well as on every click, so scrolling the list also calls
    	// onTimer04Set(900).
    	TimerService.onTimer04Set(900);
		return convertView;
	}

}
