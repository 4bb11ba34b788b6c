/*
 * Shows each MainG5AllKboffFragmentDataObject as a row with its number and one line of name,
 * packed ID and sub-ID, and lets either of two buttons prepare an outgoing call. Unlike the G4
 * adapters, a click sets SS_MainActivity_ActionId to 51 and picks the call type from the entry's
 * ModelID and, for ModelID 240, also from its ModelSubID. When a ModelID branch applies, the
 * handler copies ID, sub-ID and name into SystemSettings and then calls onTimer03Set(1) on
 * MainActivity's shared timer service. Each bind and each click also call onTimer04Set(900).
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

public class MainG5AllKboffFragmentAdapter extends BaseAdapter {

	private Context mContext;
	private List<MainG5AllKboffFragmentDataObject> data;
	/**
	 * Kept in the row tag so recycled rows skip the view lookups.
	 */
	private class ViewHandler {
		TextView activity_main_g5_all_fragment_list_row_kboff_id;
		TextView activity_main_g5_all_fragment_list_row_kboff_monitor_name_id_subid;
		Button activity_main_g5_all_fragment_list_row_kboff_dialout,
				activity_main_g5_all_fragment_list_row_kboff_bg;
	}

	public MainG5AllKboffFragmentAdapter(Context c,
			List<MainG5AllKboffFragmentDataObject> d) {
		mContext = c;
		data = d;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final MainG5AllKboffFragmentDataObject thisData = data
				.get(position);
		ViewHandler viewHandler;

		// Only a new row is inflated and looked up; a recycled row returns its holder through
		// getTag.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(
					R.layout.activity_main_g5_all_fragment_list_row_kboff,
					parent, false);
			viewHandler = new ViewHandler();
			viewHandler.activity_main_g5_all_fragment_list_row_kboff_id = (TextView) convertView
					.findViewById(R.id.activity_main_g5_all_fragment_list_row_kboff_id);
			viewHandler.activity_main_g5_all_fragment_list_row_kboff_monitor_name_id_subid = (TextView) convertView
					.findViewById(R.id.activity_main_g5_all_fragment_list_row_kboff_monitor_name_id_subid);
			viewHandler.activity_main_g5_all_fragment_list_row_kboff_dialout = (Button) convertView
					.findViewById(R.id.activity_main_g5_all_fragment_list_row_kboff_dialout);
			viewHandler.activity_main_g5_all_fragment_list_row_kboff_bg = (Button) convertView
					.findViewById(R.id.activity_main_g5_all_fragment_list_row_kboff_bg);
			convertView.setTag(viewHandler);
		} else {
			viewHandler = (ViewHandler) convertView.getTag();
		}

		// Row number with a trailing dot, e.g. id 7 shows "7.".
		viewHandler.activity_main_g5_all_fragment_list_row_kboff_id
				.setText(String.format("%d.", thisData.getId()));
		// Same form as the G4 kboff row: Name ( packed ID - SubID ).
		viewHandler.activity_main_g5_all_fragment_list_row_kboff_monitor_name_id_subid
				.setText(thisData.getName() + " ( "
						+ SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - "
						+ thisData.getSubID() + " )");

		// Set on each bind so reused rows call the entry now shown; both buttons share this logic.
		viewHandler.activity_main_g5_all_fragment_list_row_kboff_bg
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Effects.getInstance().playSound(1);
						MainActivity.timerService.onTimer04Set(900);
						SystemSettings.SS_MainActivity_ActionId = 51;
						// ModelID picks the call type: 250 gives 3, 260 gives 13, and 240 defers
						// to ModelSubID. Any other ModelID writes no callOut field and skips
						// onTimer03Set, so only the sound, onTimer04Set(900) and action id 51 take
						// effect.
						if(thisData.getModelID() == 250) {
							SystemSettings.callOutType = 3;
							SystemSettings.callOutID = thisData.getID();
							// SubID must parse as a decimal integer or this throws
							// NumberFormatException.
							SystemSettings.callOutSubID = Integer
									.valueOf(thisData.getSubID());
							SystemSettings.callOutAliasName = thisData.getName();
							// Comes after the fields are filled, so onTimer03Set(1) runs with this
							// entry's target in place.
							MainActivity.timerService.onTimer03Set(1);
						} else if(thisData.getModelID() == 260) {
							SystemSettings.callOutType = 13;
							SystemSettings.callOutID = thisData.getID();
							SystemSettings.callOutSubID = Integer
									.valueOf(thisData.getSubID());
							SystemSettings.callOutAliasName = thisData.getName();
							MainActivity.timerService.onTimer03Set(1);
						} else if(thisData.getModelID() == 240) {
							// ModelSubID 1, 2 and 3 map to call types 10, 4 and 12; any other
							// value keeps whatever callOutType was set before, yet ID, sub-ID and
							// name are still written and onTimer03Set(1) still runs.
							switch (thisData.getModelSubID()) {
							case 1:
								SystemSettings.callOutType = 10;
								break;
							case 2:
								SystemSettings.callOutType = 4;
								break;
							case 3:
								SystemSettings.callOutType = 12;
								break;
							default:
								break;
							}
							SystemSettings.callOutID = thisData.getID();
							SystemSettings.callOutSubID = Integer
									.valueOf(thisData.getSubID());
							SystemSettings.callOutAliasName = thisData.getName();
							MainActivity.timerService.onTimer03Set(1);
						}						
					}
				});

		viewHandler.activity_main_g5_all_fragment_list_row_kboff_dialout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Effects.getInstance().playSound(1);
						MainActivity.timerService.onTimer04Set(900);
						SystemSettings.SS_MainActivity_ActionId = 51;
						// Same branches as the bg button, e.g. ModelID 240 with ModelSubID 2 gives
						// callOutType 4 and ModelID 260 gives 13.
						if(thisData.getModelID() == 250) {
							SystemSettings.callOutType = 3;
							SystemSettings.callOutID = thisData.getID();
							SystemSettings.callOutSubID = Integer
									.valueOf(thisData.getSubID());
							SystemSettings.callOutAliasName = thisData.getName();
							MainActivity.timerService.onTimer03Set(1);
						} else if(thisData.getModelID() == 260) {
							SystemSettings.callOutType = 13;
							SystemSettings.callOutID = thisData.getID();
							SystemSettings.callOutSubID = Integer
									.valueOf(thisData.getSubID());
							SystemSettings.callOutAliasName = thisData.getName();
							MainActivity.timerService.onTimer03Set(1);
						} else if(thisData.getModelID() == 240) {
							switch (thisData.getModelSubID()) {
							case 1:
								SystemSettings.callOutType = 10;
								break;
							case 2:
								SystemSettings.callOutType = 4;
								break;
							case 3:
								SystemSettings.callOutType = 12;
								break;
							default:
								break;
							}
							SystemSettings.callOutID = thisData.getID();
							SystemSettings.callOutSubID = Integer
									.valueOf(thisData.getSubID());
							SystemSettings.callOutAliasName = thisData.getName();
							MainActivity.timerService.onTimer03Set(1);
						}
					}
				});


		// Called on every bind, so scrolling also calls onTimer04Set(900).
		MainActivity.timerService.onTimer04Set(900);
		return convertView;
	}

}
