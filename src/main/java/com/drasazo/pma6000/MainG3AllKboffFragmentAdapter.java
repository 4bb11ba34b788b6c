/*
 * Binds each MainG3AllKboffFragmentDataObject to a row inflated from
 * activity_main_g3_all_fragment_list_row_kboff, with its number as "n." and one text "Name ( X -
 * SubID )", where X is packStringToRuleFormatLen applied to ID. For example, Name "Gate" and SubID
 * "3" show as "Gate ( X - 3 )". Both buttons on a row run identical handlers that play sound 1,
 * set timer 04 of MainActivity.timerService to 900, and fill the static SystemSettings callOut
 * fields with action 31. Only after that do they call onTimer03Set(1).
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

public class MainG3AllKboffFragmentAdapter extends BaseAdapter {

	private List<MainG3AllKboffFragmentDataObject> data;
	private Context mContext;

	/**
	 * Holds the caller's list by reference; mContext is used only to get the LayoutInflater.
	 */
	public MainG3AllKboffFragmentAdapter(Context mContext, List<MainG3AllKboffFragmentDataObject> data) {
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final MainG3AllKboffFragmentDataObject thisData;
		ViewHandler handler;
		thisData = data.get(position);

		// Views are inflated and looked up only when no recycled row is passed in; the ViewHandler
		// tag carries them to later binds.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(
					R.layout.activity_main_g3_all_fragment_list_row_kboff, parent,
					false);

			handler = new ViewHandler();
			handler.activity_main_g3_all_fragment_list_row_kboff_id = (TextView) convertView
					.findViewById(R.id.activity_main_g3_all_fragment_list_row_kboff_id);
			handler.activity_main_g3_all_fragment_list_row_kboff_sysdoorphone_name_id_subid = (TextView) convertView
					.findViewById(R.id.activity_main_g3_all_fragment_list_row_kboff_sysdoorphone_name_id_subid);

			handler.activity_main_g3_all_fragment_list_row_kboff_dialout = (Button) convertView
					.findViewById(R.id.activity_main_g3_all_fragment_list_row_kboff_dialout);

			handler.activity_main_g3_all_fragment_list_row_kboff_bg = (Button) convertView
					.findViewById(R.id.activity_main_g3_all_fragment_list_row_kboff_bg);

			convertView.setTag(handler);

		} else {
			handler = (ViewHandler) convertView.getTag();
		}

		// Id No
		handler.activity_main_g3_all_fragment_list_row_kboff_id.setText(String
				.format("%d.", thisData.getId()));

		// ID Name

		handler.activity_main_g3_all_fragment_list_row_kboff_sysdoorphone_name_id_subid
				.setText(thisData.getName() + " ( "
						+ SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - "
						+ thisData.getSubID() + " )");

		// Each bind installs fresh listeners capturing this position's thisData, replacing those
		// left from the row's earlier position.
		handler.activity_main_g3_all_fragment_list_row_kboff_bg
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Effects.getInstance().playSound(1);
						MainActivity.timerService.onTimer04Set(900);

						SystemSettings.SS_MainActivity_ActionId = 31;

						// compareTo returns 0 only for exactly "220": ModelID "220" gives
						// callOutType 1, while "0220" or "220 " gives 7. A null ModelID throws
						// NullPointerException.
						if (thisData.getModelID().compareTo("220") == 0) {
							SystemSettings.callOutType = 1;

						} else {
							SystemSettings.callOutType = 7;
						}
						SystemSettings.callOutID = thisData.getID();
						// SubID must parse as a decimal integer; otherwise NumberFormatException
						// ends the click before timer 03 is set.
						SystemSettings.callOutSubID = Integer.valueOf(thisData
								.getSubID());

						SystemSettings.callOutAliasName = thisData.getName();

						// Called after all callOut fields are written, so they are complete when
						// timer 03 is set.
						MainActivity.timerService.onTimer03Set(1);

					}
				});

		// Repeats the background button's steps exactly, so a change to one must be made to both.
		handler.activity_main_g3_all_fragment_list_row_kboff_dialout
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

		// Each bind also sets timer 04 to 900, so scrolling affects it just as a click does.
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
	 * All rows report id 0, and stable ids stay off.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches the four child views found once per inflated row.
	 */
	private class ViewHandler {
		TextView activity_main_g3_all_fragment_list_row_kboff_id;
		TextView activity_main_g3_all_fragment_list_row_kboff_sysdoorphone_name_id_subid;

		Button activity_main_g3_all_fragment_list_row_kboff_dialout;

		Button activity_main_g3_all_fragment_list_row_kboff_bg;
	}
}
