/*
 * Builds list rows from a list of record objects held by reference. Each row shows the record's
 * number and text, plus its timestamp as date and time followed by a tag in parentheses. Each
 * row's button plays a sound and rearms global timer slot 4. The activity passed in must be a
 * MainActivity, because the type 0 tag is fetched through a cast to it.
 */
package com.drasazo.pma6000;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class MainG10DBFragmentAdapter extends BaseAdapter {
	private List<MainG10DBFragmentDataObject> data;
	private Activity mActivity;
	private Context mContext;
	/**
	 * Scratch values overwritten on each getView call; if gTimeFormat is neither 0 nor 1, timeStr
	 * keeps the previous row's value.
	 */
	long todayLong = 0;
	String dateStr = "";
	String timeStr = "";

	public MainG10DBFragmentAdapter(Activity activity, Context c,
			List<MainG10DBFragmentDataObject> resultp) {

		mActivity = activity;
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
	 * Always 0, so item ids do not tell rows apart.
	 */
	public long getItemId(int position) {

		return 0;
	}

	// Initialize holder early and save time finding views
	private class ViewHandler {

		Button activity_main_g10_fragment_list_db_row_label; // Button
		TextView activity_main_g10_fragment_list_db_row_message; // TextView
		TextView activity_main_g10_fragment_list_db_row_datetime; // TextView

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHandler holder = null;
		// A new row is inflated only when none is recycled. Its views are looked up once and kept
		// in the tag, so recycled rows reuse them.
		if (rowView == null) {

			LayoutInflater inflator = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflator.inflate(
					R.layout.activity_main_g10_fragment_list_db_row, parent,
					false);

			holder = new ViewHandler();

			holder.activity_main_g10_fragment_list_db_row_label = (Button) rowView
					.findViewById(R.id.activity_main_g10_fragment_list_db_row_label);

			holder.activity_main_g10_fragment_list_db_row_message = (TextView) rowView
					.findViewById(R.id.activity_main_g10_fragment_list_db_row_message);

			holder.activity_main_g10_fragment_list_db_row_datetime = (TextView) rowView
					.findViewById(R.id.activity_main_g10_fragment_list_db_row_datetime);

			rowView.setTag(holder);

		} else {
			holder = (ViewHandler) rowView.getTag();
		}

		final MainG10DBFragmentDataObject thisData = data.get(position);

		// Numbering starts at one: id 0 shows as "1. " followed by the text.
		holder.activity_main_g10_fragment_list_db_row_message.setText(""
				+ (thisData.getId() + 1) + ". " + thisData.getText());
		todayLong = thisData.getDateTime();
		// The stored time is read as milliseconds and formatted as a four-digit year, then a
		// two-digit month and day, separated by slashes.
		dateStr = String.format("%tY/%tm/%td", todayLong, todayLong, todayLong);
		switch (SystemSettings.gTimeFormat) {
		case 0: // 0 = 12 Hours
			timeStr = String.format("%tr", todayLong);
			break;
		case 1: // 1 = 24 Hours
			timeStr = String.format("%tT", todayLong);
			break;
		}
		// Type 0 records are tagged with a fixed resource string; any other type is tagged with
		// the record's ID formatted by the group rule settings.
		if (thisData.getType() == 0) {
			holder.activity_main_g10_fragment_list_db_row_datetime
					.setText(dateStr
							+ " "
							+ timeStr
							+ "( "
							+ ((MainActivity) mActivity)
									.getGSF()
									.getResourceString(R.string.TEXT_Txt099)
							+ " )");
		} else {
			holder.activity_main_g10_fragment_list_db_row_datetime
					.setText(dateStr
							+ " "
							+ timeStr
							+ "( "
							+ SystemSettings.packGroupRuleFormatX(
									SystemSettings.groupRuleID,
									SystemSettings.groupRuleFormat,
									thisData.getID()) + " )");

		}

		holder.activity_main_g10_fragment_list_db_row_label
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Effects.getInstance().playSound(1);

						// 900 ticks of 100 ms restart slot 4's countdown at about 90 seconds on
						// each tap.
						MainActivity.timerService.onTimer04Set(900);

					}
				});

		return rowView;
	}

}
