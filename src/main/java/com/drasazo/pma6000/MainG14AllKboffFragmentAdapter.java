/*
 * Binds a list of records to list rows with a numbered label, a formatted date and time, and
 * action buttons chosen by record type and door flag, and turns clicks into call-out requests.
 * getView inflates a row only when no recycled view is offered, caches its views in a ViewHandler
 * held as the view tag, and on every bind rewrites label, button visibility, date and listeners
 * from the record at that position. The background, dial-out and open-door buttons share one
 * action: copy the record's type, IDs and alias into the SystemSettings call-out fields with
 * action id 14, then call TimerService.onTimer03Set(1). Unlike the G13 adapter, rows here keep no
 * check state and write nothing to a database.
 */
package com.drasazo.pma6000;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class MainG14AllKboffFragmentAdapter extends BaseAdapter {

	/**
	 * Only a Context is needed here, since no handler in this adapter casts to MainActivity.
	 */
	private Context mContext;
	/**
	 * The caller's list object is kept, not a copy, so records the caller changes appear after the
	 * next notify or rebind.
	 */
	private List<MainG14AllKboffFragmentDataObject> data;
	
	/**
	 * Scratch fields shared by every getView call; each bind overwrites todayLong and dateStr
	 * before reading them.
	 */
	long todayLong = 0;
	String dateStr = "";
	String timeStr = "";
	
	public MainG14AllKboffFragmentAdapter(Context context, List<MainG14AllKboffFragmentDataObject> data) {
		mContext = context;
	    this.data = data;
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
		// Every position returns 0, so rows are told apart only by position.
		return 0;
	}
	
	/**
	 * For caching view
	 */
	private class ViewHandler {
		/**
		 * The seven views are looked up once per inflated row and reused for every record that row
		 * later shows.
		 */
		TextView	activity_main_g14_all_fragment_list_row_kboff_name_id_subid;
		TextView	activity_main_g14_all_fragment_list_row_kboff_datetime;
		Button		activity_main_g14_all_fragment_list_row_kboff_dialout;
		Button		activity_main_g14_all_fragment_list_row_kboff_bg;
		Button		activity_main_g14_all_fragment_list_row_kboff_monitor;
		Button		activity_main_g14_all_fragment_list_row_kboff_callout;
		Button		activity_main_g14_all_fragment_list_row_kboff_opendoor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listeners set below capture the record bound in this call.
		final MainG14AllKboffFragmentDataObject thisData = 
				(MainG14AllKboffFragmentDataObject) data.get(position);

		final ViewHandler rowHandler;
		// The ListView passes null when it has no recycled row; only then is the layout inflated
		// and its views looked up.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_main_g14_all_fragment_list_row_kboff, parent, false);

			ViewHandler handler = new ViewHandler();
			
			handler.activity_main_g14_all_fragment_list_row_kboff_name_id_subid	= (TextView) convertView.findViewById(R.id.activity_main_g14_all_fragment_list_row_kboff_name_id_subid);
			handler.activity_main_g14_all_fragment_list_row_kboff_name_id_subid.setSelected(true);//make text always running
			handler.activity_main_g14_all_fragment_list_row_kboff_datetime 		= (TextView) convertView.findViewById(R.id.activity_main_g14_all_fragment_list_row_kboff_datetime);
			handler.activity_main_g14_all_fragment_list_row_kboff_dialout 		= (Button) convertView.findViewById(R.id.activity_main_g14_all_fragment_list_row_kboff_dialout);
			handler.activity_main_g14_all_fragment_list_row_kboff_bg 			= (Button) convertView.findViewById(R.id.activity_main_g14_all_fragment_list_row_kboff_bg);
			handler.activity_main_g14_all_fragment_list_row_kboff_monitor		= (Button) convertView.findViewById(R.id.activity_main_g14_all_fragment_list_row_kboff_monitor);
			handler.activity_main_g14_all_fragment_list_row_kboff_callout 		= (Button) convertView.findViewById(R.id.activity_main_g14_all_fragment_list_row_kboff_callout);
			handler.activity_main_g14_all_fragment_list_row_kboff_opendoor 		= (Button) convertView.findViewById(R.id.activity_main_g14_all_fragment_list_row_kboff_opendoor);
			
			// The tag lets a later getView with this convertView skip the seven findViewById
			// calls.
			convertView.setTag(handler);
			rowHandler = handler;

		} else {
			rowHandler = (ViewHandler) convertView.getTag();
		}
		
		// Applied on every bind, not only at inflate, so recycled rows get it too.
		rowHandler.activity_main_g14_all_fragment_list_row_kboff_name_id_subid.setSelected(true);//make text always running
		// Type 8 labels from the group-rule formatter and leaves out Name and SubID; a record with
		// zero-based id 4 is labeled "5. ".
		if(thisData.getType() == 8){
			rowHandler.activity_main_g14_all_fragment_list_row_kboff_name_id_subid.setText(
					(thisData.getId()+1)+". "+
					SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID())+" "+
					"( "+SystemSettings.packStringToRuleFormatLen(thisData.getID())+" )");
		} else {
			rowHandler.activity_main_g14_all_fragment_list_row_kboff_name_id_subid.setText(
					(thisData.getId()+1)+". "+thisData.getName()+" "+
					"( "+SystemSettings.packStringToRuleFormatLen(thisData.getID())+" - "+thisData.getSubID()+" )");
		}
		
		// Types 3, 4, 10, 12 and 13 show the monitor button in place of the callout button; every
		// other type, such as 8, shows callout.
		switch (thisData.getType()) {
		case 3:
		case 4:
		case 10:
		case 12:
		case 13:
			rowHandler.activity_main_g14_all_fragment_list_row_kboff_monitor.setVisibility(View.VISIBLE);
			rowHandler.activity_main_g14_all_fragment_list_row_kboff_callout.setVisibility(View.INVISIBLE);
			break;
		default:
			rowHandler.activity_main_g14_all_fragment_list_row_kboff_monitor.setVisibility(View.INVISIBLE);
			rowHandler.activity_main_g14_all_fragment_list_row_kboff_callout.setVisibility(View.VISIBLE);
			break;
		}

		
		todayLong = thisData.getDateTime();
		// DateTime is read as epoch milliseconds and formatted as four-digit year, two-digit month
		// and two-digit day.
		dateStr = String.format("%tY/%tm/%td", todayLong, todayLong, todayLong);
		
		// 0 gives 12-hour time with AM/PM and 1 gives 24-hour time; for any other value timeStr
		// keeps the text from the previous bind.
		switch(SystemSettings.gTimeFormat){ 
	        case 0:	timeStr = String.format("%tr", todayLong); break;
	        case 1:	timeStr = String.format("%tT", todayLong); break;
		} 
		rowHandler.activity_main_g14_all_fragment_list_row_kboff_datetime.setText(dateStr+" "+timeStr);
		
		// Listeners are set again on every bind because the row may be recycled; each one replaces
		// the listener set for the row's previous record.
		rowHandler.activity_main_g14_all_fragment_list_row_kboff_bg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
				
				// Every call-out field is written before onTimer03Set(1) is called.
				SystemSettings.SS_MainActivity_ActionId = 14;
				SystemSettings.callOutType = thisData.getType();
				SystemSettings.callOutID = thisData.getID();
				// SubID must parse as a decimal int; otherwise NumberFormatException is thrown
				// after type and ID are set, skipping the alias and the timer call.
				SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
				// Type 8 uses the group-rule-formatted ID as its alias, the same text shown in the
				// label.
				if(SystemSettings.callOutType == 8){
					SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
				} else {
					SystemSettings.callOutAliasName = thisData.getName();
				}
				TimerService.onTimer03Set(1);
			}
		});
		
		// Runs the same steps as the background click, so a change to one handler must be made to
		// the others.
		rowHandler.activity_main_g14_all_fragment_list_row_kboff_dialout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
				
				SystemSettings.SS_MainActivity_ActionId = 14;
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
		// Open-door takes the same call-out action as dial-out; the two differ only in which one
		// the OpenDoor flag makes visible.
		rowHandler.activity_main_g14_all_fragment_list_row_kboff_opendoor.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
				
				SystemSettings.SS_MainActivity_ActionId = 14;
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
		
		// OpenDoor 1 puts the open-door button in the dial-out button's place; any other value,
		// including 0, shows dial-out.
		if(thisData.getOpenDoor() == 1 ){
			rowHandler.activity_main_g14_all_fragment_list_row_kboff_dialout.setVisibility(View.INVISIBLE);
			rowHandler.activity_main_g14_all_fragment_list_row_kboff_opendoor.setVisibility(View.VISIBLE);
		} else {
			rowHandler.activity_main_g14_all_fragment_list_row_kboff_dialout.setVisibility(View.VISIBLE);
			rowHandler.activity_main_g14_all_fragment_list_row_kboff_opendoor.setVisibility(View.INVISIBLE);
		}	
		
    	// Called on every bind as well as on every click, so scrolling the list also calls
    	// onTimer04Set(900).
    	TimerService.onTimer04Set(900);
		return convertView;
	}

}
