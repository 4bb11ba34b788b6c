/*
 * Lists the same kbon entries as the filter adapter but in the call-transfer row layout, and turns
 * a button click into a transfer request instead of an outgoing call. A click writes the entry
 * into the static SystemSettings transfer fields, sets SS_MainActivity_ActionId to 41 and ends
 * with onTimer03Set(1) on CallInActivity's shared timer service, not MainActivity's. Each bind and
 * each click also call onTimer04Set(900) on that service.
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

public class MainG4FilterKbonTransferAdapter extends BaseAdapter {

	private Context mContext;
	private List<MainG4FilterKbonFragmentDataObject> data;
	/**
	 * Kept in the row tag so recycled rows reuse their looked-up views.
	 */
	private class ViewHandler {
		TextView activity_main_g4_filter_fragment_list_row_kbon_id;
		TextView activity_main_g4_filter_fragment_list_row_kbon_manager_name;
		TextView activity_main_g4_filter_fragment_list_row_kbon_manager_id_subid;
		Button activity_main_g4_filter_fragment_list_row_kbon_dialout,
				activity_main_g4_filter_fragment_list_row_kbon_bg;
	}

	public MainG4FilterKbonTransferAdapter(Context c,
			List<MainG4FilterKbonFragmentDataObject> d) {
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
		final MainG4FilterKbonFragmentDataObject thisData = data
				.get(position);
		ViewHandler viewHandler;

		// New rows inflate the transfer layout once; recycled rows recover their holder from
		// getTag.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(
					R.layout.activity_call_transfer_list_row_kbon,
					parent, false);
			viewHandler = new ViewHandler();
			// Field names follow the filter row, while the view ids come from the transfer layout;
			// a view added to that layout must be looked up here as well.
			viewHandler.activity_main_g4_filter_fragment_list_row_kbon_id = (TextView) convertView
					.findViewById(R.id.activity_call_transfer_list_row_kbon_id);
			viewHandler.activity_main_g4_filter_fragment_list_row_kbon_manager_name = (TextView) convertView
					.findViewById(R.id.activity_call_transfer_list_row_kbon_name);
			viewHandler.activity_main_g4_filter_fragment_list_row_kbon_manager_id_subid = (TextView) convertView
					.findViewById(R.id.activity_call_transfert_list_row_kbon_id_subid);
			viewHandler.activity_main_g4_filter_fragment_list_row_kbon_dialout = (Button) convertView
					.findViewById(R.id.activity_call_transfer_list_row_kbon_dialout);
			viewHandler.activity_main_g4_filter_fragment_list_row_kbon_bg = (Button) convertView
					.findViewById(R.id.activity_call_transfer_list_row_kbon_bg);
			convertView.setTag(viewHandler);
		} else {
			viewHandler = (ViewHandler) convertView.getTag();
		}

		// Row number with a trailing dot, e.g. id 5 shows "5.".
		viewHandler.activity_main_g4_filter_fragment_list_row_kbon_id
				.setText(String.format("%d.", thisData.getId()));
		viewHandler.activity_main_g4_filter_fragment_list_row_kbon_manager_name
				.setText(thisData.getName());
		// Shows the packed ID and SubID joined by " - ".
		viewHandler.activity_main_g4_filter_fragment_list_row_kbon_manager_id_subid
				.setText(SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - "
						+ thisData.getSubID());
		// Re-set on each bind so a recycled row acts on its current entry; both buttons run the
		// same steps.
		viewHandler.activity_main_g4_filter_fragment_list_row_kbon_bg
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Effects.getInstance().playSound(1);
						CallInActivity.timerService.onTimer04Set(900);
						SystemSettings.SS_MainActivity_ActionId = 41;
						// String match on "2" picks transfer type 2 and any other text gives 9; a
						// null ModelSubID throws.
						if(thisData.getModelSubID().compareTo("2")==0) 
							SystemSettings.transferType = 2;
						else
							SystemSettings.transferType = 9;
						SystemSettings.transferID = thisData.getID();
						// Throws NumberFormatException if SubID is not a decimal integer.
						SystemSettings.transferSubID = Integer
								.valueOf(thisData.getSubID());
						SystemSettings.transferAliasName = thisData.getName();
						// Last step, after every transfer field is set, so onTimer03Set(1) runs
						// with this entry's values in place.
						CallInActivity.timerService.onTimer03Set(1);
					}
				});

		viewHandler.activity_main_g4_filter_fragment_list_row_kbon_dialout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Effects.getInstance().playSound(1);
						CallInActivity.timerService.onTimer04Set(900);
						SystemSettings.SS_MainActivity_ActionId = 41;
						if(thisData.getModelSubID().compareTo("2")==0) 
							SystemSettings.transferType = 2;
						else
							SystemSettings.transferType = 9;
						SystemSettings.transferID = thisData.getID();
						SystemSettings.transferSubID = Integer
								.valueOf(thisData.getSubID());
						SystemSettings.transferAliasName = thisData.getName();
						CallInActivity.timerService.onTimer03Set(1);
					}
				});

		// Runs on every bind, so redrawing rows also calls onTimer04Set(900) on CallInActivity's
		// timer service.
		CallInActivity.timerService.onTimer04Set(900);
		return convertView;
	}

}
