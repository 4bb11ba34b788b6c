/*
 * Fills the kbon list layout with one row per MainG12AllKbonFragmentDataObject, held by reference
 * in list order. A row is inflated only when no recycled view is offered, and its five child views
 * are kept in a ViewHandler tag for reuse. Each bind rewrites the label, the formatted time stamp,
 * the three click listeners and which action button shows. Every button click stores the record's
 * call-out details in SystemSettings before calling TimerService.onTimer03Set(1).
 */
package com.drasazo.pma6000;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class MainG12AllKbonFragmentAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<MainG12AllKbonFragmentDataObject> data;
	/**
	 * Fields reused across binds; timeStr is only rewritten when gTimeFormat is 0 or 1, so other
	 * values keep the last row's time, or "" before any.
	 */
	long todayLong = 0;
	String dateStr = "";
	String timeStr = "";

	public MainG12AllKbonFragmentAdapter(Context context, List<MainG12AllKbonFragmentDataObject> data) {
		this.mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Row count tracks the list size at each call.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Captured by the listeners, so each click reads the record bound at that moment; position
		// must be in range.
		final MainG12AllKbonFragmentDataObject thisData = data.get(position);
		
		ViewHandler viewHolder;
		
		// Inflated with attachToRoot false because the ListView adds the row itself; the tag lets
		// later binds skip the lookups.
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main_g12_all_fragment_list_row_kbon, parent, false);
			viewHolder = new ViewHandler();
			viewHolder.activity_main_g12_all_fragment_list_row_kbon_name_id_subid = (TextView) convertView.findViewById(R.id.activity_main_g12_all_fragment_list_row_kbon_name_id_subid);
	        viewHolder.activity_main_g12_all_fragment_list_row_kbon_datetime = (TextView) convertView.findViewById(R.id.activity_main_g12_all_fragment_list_row_kbon_datetime);
	        viewHolder.activity_main_g12_all_fragment_list_row_kbon_dialout = (Button) convertView.findViewById(R.id.activity_main_g12_all_fragment_list_row_kbon_dialout);
	        viewHolder.activity_main_g12_all_fragment_list_row_kbon_bg = (Button) convertView.findViewById(R.id.activity_main_g12_all_fragment_list_row_kbon_bg);
	        viewHolder.activity_main_g12_all_fragment_list_row_kbon_opendoor = (Button) convertView.findViewById(R.id.activity_main_g12_all_fragment_list_row_kbon_opendoor);
	        
			convertView.setTag(viewHolder);
		}
		else {
			// The reused row holds stale content from another record, so all of it is overwritten
			// below.
			viewHolder = (ViewHandler) convertView.getTag();
		}

		// Label is the one-based index, then either the group-formatted ID (type 8) or Name, then
		// the packed ID, plus " - " and SubID for non-group rows. For example, id 4 starts with
		// "5. ".
		if (thisData.getType() == 8) {//Group//
			viewHolder.activity_main_g12_all_fragment_list_row_kbon_name_id_subid.setText((thisData.getId() + 1) + ". " + SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID()) + " ( " + SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " )");
	    } else {
            viewHolder.activity_main_g12_all_fragment_list_row_kbon_name_id_subid.setText((thisData.getId() + 1) + ". " + thisData.getName() + " ( " + SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID() + " )");
	    }
		
		// Interpreted as epoch milliseconds in the default time zone.
		todayLong = thisData.getDateTime();
		dateStr = String.format("%tY/%tm/%td", todayLong, todayLong, todayLong);//2018/02/02//
		
		// Format 0 gives 12-hour "hh:mm:ss AM/PM" via %tr, and format 1 gives 24-hour "HH:mm:ss"
		// via %tT.
		switch (SystemSettings.gTimeFormat) {
		case 0://12//
			timeStr = String.format("%tr", todayLong);
			break;
		case 1://24//
			timeStr = String.format("%tT", todayLong);
			break;
		default:
			break;
		}

        viewHolder.activity_main_g12_all_fragment_list_row_kbon_datetime.setText(dateStr + " " + timeStr);
		// All three buttons assign the same call-out fields from this record. A SubID that is not
		// a decimal integer throws NumberFormatException here.
		viewHolder.activity_main_g12_all_fragment_list_row_kbon_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			 public void onClick(View v) {
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
				SystemSettings.SS_MainActivity_ActionId = 12;
				SystemSettings.callOutType = thisData.getType();
				SystemSettings.callOutID = thisData.getID();
				SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
				if (SystemSettings.callOutType == 8) {
					SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
		    	} else {
		    		SystemSettings.callOutAliasName = thisData.getName();
		    	}
				TimerService.onTimer03Set(1);
			}
		});

		viewHolder.activity_main_g12_all_fragment_list_row_kbon_dialout.setOnClickListener(new View.OnClickListener() {
			@Override
			 public void onClick(View v) {
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
				SystemSettings.SS_MainActivity_ActionId = 12;
				SystemSettings.callOutType = thisData.getType();
				SystemSettings.callOutID = thisData.getID();
				SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
				if (SystemSettings.callOutType == 8) {
					SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
		    	} else {
		    		SystemSettings.callOutAliasName = thisData.getName();
		    	}
				TimerService.onTimer03Set(1);
			}
			
	    });

		viewHolder.activity_main_g12_all_fragment_list_row_kbon_opendoor.setOnClickListener(new View.OnClickListener() {
			@Override
			 public void onClick(View v) {
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
				SystemSettings.SS_MainActivity_ActionId = 12;
				SystemSettings.callOutType = thisData.getType();
				SystemSettings.callOutID = thisData.getID();
				SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
				if (SystemSettings.callOutType == 8) {
					SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
		    	} else {
		    		SystemSettings.callOutAliasName = thisData.getName();
		    	}
				TimerService.onTimer03Set(1);
			}
	    });
		
		// Only one action button is visible: open-door when OpenDoor is 1, otherwise dial-out.
		// INVISIBLE still reserves space for the other.
		if (thisData.getOpenDoor() == 1) {
			viewHolder.activity_main_g12_all_fragment_list_row_kbon_dialout.setVisibility(View.INVISIBLE);
			viewHolder.activity_main_g12_all_fragment_list_row_kbon_opendoor.setVisibility(View.VISIBLE);
		} else {
			viewHolder.activity_main_g12_all_fragment_list_row_kbon_dialout.setVisibility(View.VISIBLE);
			viewHolder.activity_main_g12_all_fragment_list_row_kbon_opendoor.setVisibility(View.INVISIBLE);
		}
		
		// Also called from each click handler.
		TimerService.onTimer04Set(900);
		return convertView;
    }
	/**
	 * Child views of one row, found once when the row is inflated.
	 */
	private class ViewHandler {
		TextView activity_main_g12_all_fragment_list_row_kbon_name_id_subid;
        TextView activity_main_g12_all_fragment_list_row_kbon_datetime;
        Button activity_main_g12_all_fragment_list_row_kbon_dialout;
        Button activity_main_g12_all_fragment_list_row_kbon_bg;
        Button activity_main_g12_all_fragment_list_row_kbon_opendoor;
	}
}
