/*
 * Binds each MainG2FilterKbonFragmentDataObject to a row inflated from
 * activity_call_transfer_list_row_kbon, showing its number as "n.", a name built by
 * SystemSettings.packGroupRuleFormatX and its ID passed through packStringToRuleFormatLen. The
 * background and dialout buttons carry identical handlers. Each handler plays sound 1, sets timer
 * 04 of CallInActivity.timerService to 900, writes the SystemSettings transfer fields from the
 * row, and only then calls onTimer03Set(1). The clicks act only through those static fields, the
 * static timerService and the Effects singleton.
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

public class MainG2FilterKbonTransferAdapter extends BaseAdapter {

	private List<MainG2FilterKbonFragmentDataObject> data;
	private Context mContext;

	/**
	 * Keeps the caller's list itself rather than a copy, so edits to it show once
	 * notifyDataSetChanged is called; mContext serves only to obtain the LayoutInflater.
	 */
	public MainG2FilterKbonTransferAdapter(Context mContext, List<MainG2FilterKbonFragmentDataObject> data) {
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final MainG2FilterKbonFragmentDataObject thisData;
		ViewHandler handler;
		thisData = data.get(position);

		// Without a recycled row, inflate one (false: use parent's layout params but do not
		// attach) and cache its child views in a ViewHandler tag so later binds skip findViewById.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(
					R.layout.activity_call_transfer_list_row_kbon, parent,
					false);

			handler = new ViewHandler();
			handler.activity_main_g2_filter_fragment_list_row_kbon_id = (TextView) convertView
					.findViewById(R.id.activity_call_transfer_list_row_kbon_id);
			handler.activity_main_g2_filter_fragment_list_row_kbon_indoor_name = (TextView) convertView
					.findViewById(R.id.activity_call_transfer_list_row_kbon_name);
			handler.activity_main_g2_filter_fragment_list_row_kbon_indoor_id_subid = (TextView) convertView
					.findViewById(R.id.activity_call_transfert_list_row_kbon_id_subid);

			handler.activity_main_g2_filter_fragment_list_row_kbon_dialout = (Button) convertView
					.findViewById(R.id.activity_call_transfer_list_row_kbon_dialout);

			handler.activity_main_g2_filter_fragment_list_row_kbon_bg = (Button) convertView
					.findViewById(R.id.activity_call_transfer_list_row_kbon_bg);

			convertView.setTag(handler);

		} else {
			// On a recycled row, all three texts and both listeners below are set again, so
			// nothing from the row's previous position survives.
			handler = (ViewHandler) convertView.getTag();
		}

		// Id No
		handler.activity_main_g2_filter_fragment_list_row_kbon_id.setText(String
				.format("%d.", thisData.getId()));

		// ID Name

		handler.activity_main_g2_filter_fragment_list_row_kbon_indoor_name
				.setText(SystemSettings.packGroupRuleFormatX(
						SystemSettings.groupRuleID,
						SystemSettings.groupRuleFormat, thisData.getID()));

		// Model and Serial No
		handler.activity_main_g2_filter_fragment_list_row_kbon_indoor_id_subid
				.setText(SystemSettings
						.packStringToRuleFormatLen(thisData.getID()));

		// setOnClickListener replaces the previous listener on each bind, and each captures this
		// position's final thisData, so a reused row transfers the entry it currently shows.
		handler.activity_main_g2_filter_fragment_list_row_kbon_bg
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Effects.getInstance().playSound(1);
						CallInActivity.timerService.onTimer04Set(900);

						SystemSettings.SS_MainActivity_ActionId = 21; // transfer
																		// call

						SystemSettings.transferType = 8;
						SystemSettings.transferID = thisData.getID();
						// SubID must hold a decimal integer such as "3"; null, empty or other text
						// makes Integer.valueOf throw NumberFormatException, ending the click
						// before timer 03 is set.
						SystemSettings.transferSubID = Integer
								.valueOf(thisData.getSubID());

						// Uses the same groupRuleID and groupRuleFormat as the name column, so the
						// alias equals the text the user tapped.
						SystemSettings.transferAliasName = SystemSettings
								.packGroupRuleFormatX(SystemSettings.groupRuleID,
										SystemSettings.groupRuleFormat,
										thisData.getID());

						// Called last, after every transfer field is written, so they are complete
						// when timer 03 is set.
						CallInActivity.timerService.onTimer03Set(1);

					}
				});

		handler.activity_main_g2_filter_fragment_list_row_kbon_dialout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Effects.getInstance().playSound(1);
						CallInActivity.timerService.onTimer04Set(900);

						SystemSettings.SS_MainActivity_ActionId = 21;

						SystemSettings.transferType = 8;
						SystemSettings.transferID = thisData.getID();
						SystemSettings.transferSubID = Integer
								.valueOf(thisData.getSubID());

						SystemSettings.transferAliasName = SystemSettings
								.packGroupRuleFormatX(SystemSettings.groupRuleID,
										SystemSettings.groupRuleFormat,
										thisData.getID());

						CallInActivity.timerService.onTimer03Set(1);
					}
				});

		// Runs on every bind, so scrolling the list also sets timer 04 to 900, as a click does.
		CallInActivity.timerService.onTimer04Set(900);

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
	 * Every row reports id 0; hasStableIds() keeps BaseAdapter's default of false.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHandler {
		TextView activity_main_g2_filter_fragment_list_row_kbon_id;
		TextView activity_main_g2_filter_fragment_list_row_kbon_indoor_name;
		TextView activity_main_g2_filter_fragment_list_row_kbon_indoor_id_subid;

		Button activity_main_g2_filter_fragment_list_row_kbon_dialout;

		Button activity_main_g2_filter_fragment_list_row_kbon_bg;
	}
}
