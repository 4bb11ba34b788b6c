/*
 * Binds a list of MainG12AllKboffFragmentDataObject records to rows of the kboff list layout, one
 * row per record in list order. The list is kept by reference, not copied. getView inflates a row
 * once and caches its child views in a ViewHandler stored as the row's tag. On every call it
 * refills the name line, the date-time line and the button visibility from the record. Each of the
 * three row buttons copies that record's type, ID, sub ID and display name into SystemSettings
 * call-out fields, then calls TimerService.onTimer03Set(1).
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

public class MainG12AllKboffFragmentAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<MainG12AllKboffFragmentDataObject> data;
	/**
	 * Scratch values shared by all getView calls and overwritten on each one, except that timeStr
	 * keeps the previous row's text when gTimeFormat is neither 0 nor 1.
	 */
	long todayLong = 0;
	String dateStr = "";
	String timeStr = "";

	public MainG12AllKboffFragmentAdapter(Context context, List<MainG12AllKboffFragmentDataObject> data) {
		this.mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// An empty list gives no rows.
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
		// Declared final so the click listeners below capture this row's record; position must be
		// below getCount().
		final MainG12AllKboffFragmentDataObject thisData = data.get(position);
		
		ViewHandler viewHolder;
		
		// No recycled row is available: inflate one without attaching it to parent, and find its
		// five child views once so later binds skip findViewById.
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main_g12_all_fragment_list_row_kboff, parent, false);
			viewHolder = new ViewHandler();
        viewHolder.activity_main_g12_all_fragment_list_row_kboff_name_id_subid = (TextView) convertView.findViewById(R.id.activity_main_g12_all_fragment_list_row_kboff_name_id_subid);
        viewHolder.activity_main_g12_all_fragment_list_row_kboff_name_id_subid.setSelected(true);
        viewHolder.activity_main_g12_all_fragment_list_row_kboff_datetime = (TextView) convertView.findViewById(R.id.activity_main_g12_all_fragment_list_row_kboff_datetime);
        viewHolder.activity_main_g12_all_fragment_list_row_kboff_dialout = (Button) convertView.findViewById(R.id.activity_main_g12_all_fragment_list_row_kboff_dialout);
        viewHolder.activity_main_g12_all_fragment_list_row_kboff_bg = (Button) convertView.findViewById(R.id.activity_main_g12_all_fragment_list_row_kboff_bg);
        viewHolder.activity_main_g12_all_fragment_list_row_kboff_opendoor = (Button) convertView.findViewById(R.id.activity_main_g12_all_fragment_list_row_kboff_opendoor);

			convertView.setTag(viewHolder);
		}
		else {
			// A recycled row still shows the previous record's text, listeners and visibility, so
			// everything below is set again.
			viewHolder = (ViewHandler) convertView.getTag();
		}
		
		// Selected state keeps the marquee of the name line running
		viewHolder.activity_main_g12_all_fragment_list_row_kboff_name_id_subid.setSelected(true);
		// Type 8 rows show the ID through packGroupRuleFormatX, and other rows show Name plus the
		// sub ID. The leading number is the zero-based id plus one, so id 0 reads "1. ".
		if (thisData.getType() == 8) {//Group//
			viewHolder.activity_main_g12_all_fragment_list_row_kboff_name_id_subid.setText((thisData.getId() + 1) + ". " + SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID()) + " ( " + SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " )");
	    } else {
            viewHolder.activity_main_g12_all_fragment_list_row_kboff_name_id_subid.setText((thisData.getId() + 1) + ". " + thisData.getName() + " ( " + SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID() + " )");
	    }
		
		// The long is read as milliseconds since the epoch, using the default locale and time
		// zone.
		todayLong = thisData.getDateTime();
		dateStr = String.format("%tY/%tm/%td", todayLong, todayLong, todayLong);//2018/02/02//
		
		// For 13:05:09, format 0 (%tr) gives "01:05:09 PM" and format 1 (%tT) gives "13:05:09".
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

        viewHolder.activity_main_g12_all_fragment_list_row_kboff_datetime.setText(dateStr + " " + timeStr);
		// Listeners are replaced on each bind so a recycled row acts on its current record. SubID
		// must be a decimal integer string, or Integer.valueOf throws NumberFormatException on
		// click.
		viewHolder.activity_main_g12_all_fragment_list_row_kboff_bg.setOnClickListener(new View.OnClickListener() {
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

		viewHolder.activity_main_g12_all_fragment_list_row_kboff_dialout.setOnClickListener(new View.OnClickListener() {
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

		viewHolder.activity_main_g12_all_fragment_list_row_kboff_opendoor.setOnClickListener(new View.OnClickListener() {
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
		
		// OpenDoor 1 shows only the open-door button, and any other value shows only dial-out.
		// INVISIBLE keeps the hidden button's space, so the row doesn't shift.
		if (thisData.getOpenDoor() == 1) {
			viewHolder.activity_main_g12_all_fragment_list_row_kboff_dialout.setVisibility(View.INVISIBLE);
			viewHolder.activity_main_g12_all_fragment_list_row_kboff_opendoor.setVisibility(View.VISIBLE);
		} else {
			viewHolder.activity_main_g12_all_fragment_list_row_kboff_dialout.setVisibility(View.VISIBLE);
			viewHolder.activity_main_g12_all_fragment_list_row_kboff_opendoor.setVisibility(View.INVISIBLE);
		}
		
		// Runs on every bind as well as on every click.
		TimerService.onTimer04Set(900);
		return convertView;
    }
	private class ViewHandler {
		TextView activity_main_g12_all_fragment_list_row_kboff_name_id_subid;
        TextView activity_main_g12_all_fragment_list_row_kboff_datetime;
        Button activity_main_g12_all_fragment_list_row_kboff_dialout;
        Button activity_main_g12_all_fragment_list_row_kboff_bg;
        Button activity_main_g12_all_fragment_list_row_kboff_opendoor;
	}
}
