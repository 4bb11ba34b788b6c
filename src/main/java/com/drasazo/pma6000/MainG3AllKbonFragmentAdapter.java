/*
 * Binds each MainG3AllKbonFragmentDataObject to a row inflated from
 * activity_main_g3_all_fragment_list_row_kbon with three texts. These are the number as "n.", the
 * Name alone, and "X - SubID", where X is packStringToRuleFormatLen applied to ID. For example,
 * SubID "3" shows as "X - 3". The background and dialout buttons share identical handlers: play
 * sound 1 and set timer 04 of MainActivity.timerService to 900. Then they set SystemSettings
 * action 31, callOutType, callOutID, callOutSubID and callOutAliasName from the row, and finally
 * call onTimer03Set(1).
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

public class MainG3AllKbonFragmentAdapter extends BaseAdapter {

	private List<MainG3AllKbonFragmentDataObject> data;
	private Context mContext;

	/**
	 * Stores the caller's list by reference, not a copy; mContext is needed only for the
	 * LayoutInflater.
	 */
	public MainG3AllKbonFragmentAdapter(Context mContext, List<MainG3AllKbonFragmentDataObject> data) {
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final MainG3AllKbonFragmentDataObject thisData;
		ViewHandler handler;
		thisData = data.get(position);

		// A null convertView means nothing to recycle: inflate with attach false and save the five
		// child views as the row's tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(
					R.layout.activity_main_g3_all_fragment_list_row_kbon,
					parent, false);

			handler = new ViewHandler();
			handler.activity_main_g3_all_fragment_list_row_kbon_id = (TextView) convertView
					.findViewById(R.id.activity_main_g3_all_fragment_list_row_kbon_id);

			handler.activity_main_g3_all_fragment_list_row_kbon_sysdoorphone_name = (TextView) convertView
					.findViewById(R.id.activity_main_g3_all_fragment_list_row_kbon_sysdoorphone_name);
			handler.activity_main_g3_all_fragment_list_row_kbon_sysdoorphone_id_subid = (TextView) convertView
					.findViewById(R.id.activity_main_g3_all_fragment_list_row_kbon_sysdoorphone_id_subid);

			handler.activity_main_g3_all_fragment_list_row_kbon_dialout = (Button) convertView
					.findViewById(R.id.activity_main_g3_all_fragment_list_row_kbon_dialout);

			handler.activity_main_g3_all_fragment_list_row_kbon_bg = (Button) convertView
					.findViewById(R.id.activity_main_g3_all_fragment_list_row_kbon_bg);

			convertView.setTag(handler);

		} else {
			// Recycled rows reuse the cached views; every text and listener is set again below.
			handler = (ViewHandler) convertView.getTag();
		}

		// Id No
		handler.activity_main_g3_all_fragment_list_row_kbon_id.setText(String
				.format("%d.", thisData.getId()));

		// ID Name
		handler.activity_main_g3_all_fragment_list_row_kbon_sysdoorphone_name
				.setText(thisData.getName());

		// Model and Serial No
		handler.activity_main_g3_all_fragment_list_row_kbon_sysdoorphone_id_subid
		.setText(SystemSettings
				.packStringToRuleFormatLen(
						thisData.getID()) + " - "
				+ thisData.getSubID());

		// Fresh listeners are installed on every bind and capture this position's thisData, so a
		// reused row calls the entry it now shows.
		handler.activity_main_g3_all_fragment_list_row_kbon_bg
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Effects.getInstance().playSound(1);
						MainActivity.timerService.onTimer04Set(900);

						SystemSettings.SS_MainActivity_ActionId = 31;

						// Only an exact "220" yields callOutType 1; "220 " or "0220" yields 7, and
						// a null ModelID throws NullPointerException.
						if (thisData.getModelID().compareTo("220") == 0) {
							SystemSettings.callOutType = 1;

						} else {
							SystemSettings.callOutType = 7;
						}
						SystemSettings.callOutID = thisData.getID();
						// Integer.valueOf needs SubID to be a decimal integer such as "3"; null or
						// other text throws NumberFormatException and timer 03 is never set.
						SystemSettings.callOutSubID = Integer.valueOf(thisData
								.getSubID());

						// The alias is the raw Name, the same text as the name column.
						SystemSettings.callOutAliasName = thisData.getName();

						// Comes after every callOut field is written, so they are complete when
						// timer 03 is set.
						MainActivity.timerService.onTimer03Set(1);

					}
				});

		// Identical steps to the background button; keep the two in step when changing either.
		handler.activity_main_g3_all_fragment_list_row_kbon_dialout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Effects.getInstance().playSound(1);
						MainActivity.timerService.onTimer04Set(900);

						SystemSettings.SS_MainActivity_ActionId = 31;

						if (thisData.getModelID().compareTo("220") == 0) {
							SystemSettings.callOutType = 1;

						} else {
							SystemSettings.callOutType = 7;
						}
						SystemSettings.callOutID = thisData.getID();
						SystemSettings.callOutSubID = Integer.valueOf(thisData
								.getSubID());

						SystemSettings.callOutAliasName = thisData.getName();

						MainActivity.timerService.onTimer03Set(1);
					}
				});

		// Every bind sets timer 04 to 900, so scrolling has the same effect on it as a click.
		MainActivity.timerService.onTimer04Set(900);

		return convertView;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	/**
	 * Each row reports id 0; hasStableIds() keeps its default of false.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHandler {
		TextView activity_main_g3_all_fragment_list_row_kbon_id;
		TextView activity_main_g3_all_fragment_list_row_kbon_sysdoorphone_name;
		TextView activity_main_g3_all_fragment_list_row_kbon_sysdoorphone_id_subid;

		Button activity_main_g3_all_fragment_list_row_kbon_dialout;

		Button activity_main_g3_all_fragment_list_row_kbon_bg;
	}
}
