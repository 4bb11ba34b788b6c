/*
 * Builds list rows from a list of filter records. Each row shows the record's number, a name
 * formatted by the group rule settings and an ID formatted to the rule length, both taken from
 * getID(). Tapping a row's background plays a sound, rearms timer slot 4, stores the row's ID in
 * MainActivity.textToID and asks the activity to update. The context passed in must be a
 * MainActivity, or the tap fails on the cast.
 */
package com.drasazo.pma6000;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class MainG10FilterKbonTransferAdapter extends BaseAdapter {
	private List<MainG10FilterKbonFragmentDataObject> data;
	private Context mContext;

	
	public MainG10FilterKbonTransferAdapter(Context c,
			List<MainG10FilterKbonFragmentDataObject> resultp) {
		mContext = c;
		data = resultp;

	}	
	public int getCount() {
		return data.size();
	}	
	public Object getItem(int position) {
		return data.get(position);
	}
	/**
	 * Always 0, for every row.
	 */
	public long getItemId(int position) {
		return 0;
	}	
	
	// Initialize holder early and save time finding views
	private class ViewHandler {		
		TextView activity_main_g2_filter_fragment_list_row_kbon_id; // TextView
		TextView activity_main_g2_filter_fragment_list_row_kbon_indoor_name;		
		TextView activity_main_g2_filter_fragment_list_row_kbon_indoor_id_subid;
		Button activity_main_g2_filter_fragment_list_row_kbon_bg;
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHandler holder = null;
		// Inflates the row and looks up its views only when none is recycled; recycled rows take
		// the holder from their tag.
		if (rowView == null) {
			LayoutInflater inflator = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflator.inflate(
					R.layout.activity_new_text_list_row_kbon, parent, false);
			holder = new ViewHandler();
			holder.activity_main_g2_filter_fragment_list_row_kbon_id = (TextView) rowView.findViewById(R.id.activity_call_transfer_list_row_kbon_id);
			holder.activity_main_g2_filter_fragment_list_row_kbon_indoor_name = (TextView) rowView.findViewById(R.id.activity_call_transfer_list_row_kbon_name);			
			holder.activity_main_g2_filter_fragment_list_row_kbon_indoor_id_subid = (TextView) rowView.findViewById(R.id.activity_call_transfert_list_row_kbon_id_subid);
			holder.activity_main_g2_filter_fragment_list_row_kbon_bg = (Button) rowView.findViewById(R.id.activity_call_transfer_list_row_kbon_bg);
			rowView.setTag(holder);

		} else {
			holder = (ViewHandler) rowView.getTag();
		}

		final MainG10FilterKbonFragmentDataObject thisData = data.get(position);


		// Shows getId() with a trailing dot, so 3 shows as "3.".
		holder.activity_main_g2_filter_fragment_list_row_kbon_id.setText(String.format("%d.", thisData.getId()));
		holder.activity_main_g2_filter_fragment_list_row_kbon_indoor_name.setText(SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID()));  
		holder.activity_main_g2_filter_fragment_list_row_kbon_indoor_id_subid.setText(SystemSettings.packStringToRuleFormatLen(thisData.getID()));
		holder.activity_main_g2_filter_fragment_list_row_kbon_bg
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900); // reset timer

				// Logs the chosen ID and the current MainActivity.textToContent under the tag
				// TEXT.
				Log.d("TEXT", "ID = " + thisData.getID());
				Log.d("TEXT", "TEXT = " + MainActivity.textToContent);
				
			    // Assigned before the call, so it holds this row's ID when NewTextToUpdateIndoor
			    // runs.
			    MainActivity.textToID = thisData.getID();
			    ((MainActivity) mContext).NewTextToUpdateIndoor();
			}
		});

		// Every row that is drawn also sets slot 4 back to 900, so scrolling the list restarts the
		// countdown just as a tap does.
		MainActivity.timerService.onTimer04Set(900); // reset timer
		return rowView;
	}
}
