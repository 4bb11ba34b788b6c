/*
 * Fills each list row from one MainG4FilterKboffFragmentDataObject, showing its row number and a
 * single line of name, packed ID and sub-ID, and wires two buttons that both prepare an outgoing
 * call to that entry. The adapter keeps the list it is given rather than a copy, so changes to
 * that list show once the list view asks for rows again. A click writes the entry's call target
 * into static SystemSettings fields, sets SS_MainActivity_ActionId to 41 and then calls
 * onTimer03Set(1) on MainActivity's shared timer service. Every bind and every click also call
 * onTimer04Set(900) on that service.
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

public class MainG4FilterKboffFragmentAdapter extends BaseAdapter {

	private Context mContext;
	private List<MainG4FilterKboffFragmentDataObject> data;
	/**
	 * Kept in the row's tag, so a recycled row reuses its looked-up views instead of calling
	 * findViewById again.
	 */
	private class ViewHandler {
		TextView activity_main_g4_filter_fragment_list_row_kboff_id;
		TextView activity_main_g4_filter_fragment_list_row_kboff_manager_name_id_subid;
		Button activity_main_g4_filter_fragment_list_row_kboff_dialout,
				activity_main_g4_filter_fragment_list_row_kboff_bg;
	}

	public MainG4FilterKboffFragmentAdapter(Context c,
			List<MainG4FilterKboffFragmentDataObject> d) {
		mContext = c;
		data = d;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Every position reports id 0, so the row id carries no identity for this list.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final MainG4FilterKboffFragmentDataObject thisData = data
				.get(position);
		ViewHandler viewHandler;

		// A null convertView means no recycled row is available, so the row layout is inflated and
		// its views looked up once; otherwise the holder stored by setTag comes back through
		// getTag.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the ListView adds the returned row itself.
			convertView = li.inflate(
					R.layout.activity_main_g4_filter_fragment_list_row_kboff,
					parent, false);
			viewHandler = new ViewHandler();
			viewHandler.activity_main_g4_filter_fragment_list_row_kboff_id = (TextView) convertView
					.findViewById(R.id.activity_main_g4_filter_fragment_list_row_kboff_id);
			viewHandler.activity_main_g4_filter_fragment_list_row_kboff_manager_name_id_subid = (TextView) convertView
					.findViewById(R.id.activity_main_g4_filter_fragment_list_row_kboff_manager_name_id_subid);
			viewHandler.activity_main_g4_filter_fragment_list_row_kboff_dialout = (Button) convertView
					.findViewById(R.id.activity_main_g4_filter_fragment_list_row_kboff_dialout);
			viewHandler.activity_main_g4_filter_fragment_list_row_kboff_bg = (Button) convertView
					.findViewById(R.id.activity_main_g4_filter_fragment_list_row_kboff_bg);
			convertView.setTag(viewHandler);
		} else {
			viewHandler = (ViewHandler) convertView.getTag();
		}

		// Row number with a trailing dot, e.g. id 3 shows "3.".
		viewHandler.activity_main_g4_filter_fragment_list_row_kboff_id
				.setText(String.format("%d.", thisData.getId()));
		// One line in the form Name ( packed ID - SubID ), e.g. name Lobby with SubID "1" gives
		// "Lobby ( <packed ID> - 1 )".
		viewHandler.activity_main_g4_filter_fragment_list_row_kboff_manager_name_id_subid
				.setText(thisData.getName() + " ( "
						+ SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - "
						+ thisData.getSubID() + " )");

		// Listeners are set on every bind, not only at inflation, so a recycled row's buttons act
		// on the entry now at this position; the bg and dialout handlers do the same work.
		viewHandler.activity_main_g4_filter_fragment_list_row_kboff_bg
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Effects.getInstance().playSound(1);
						MainActivity.timerService.onTimer04Set(900);
						SystemSettings.SS_MainActivity_ActionId = 41;
						// String comparison, so ModelSubID "2" gives call type 2 while "02" or "3"
						// gives 9; a null ModelSubID throws here.
						if(thisData.getModelSubID().compareTo("2")==0) 
							SystemSettings.callOutType = 2;
						else
							SystemSettings.callOutType = 9;
						SystemSettings.callOutID = thisData.getID();
						// SubID must parse as a decimal integer, or Integer.valueOf throws
						// NumberFormatException from inside the click.
						SystemSettings.callOutSubID = Integer
								.valueOf(thisData.getSubID());
						SystemSettings.callOutAliasName = thisData.getName();
						// Called after every callOut field is assigned, so they already hold this
						// entry's values when onTimer03Set(1) runs.
						MainActivity.timerService.onTimer03Set(1);
					}
				});

		viewHandler.activity_main_g4_filter_fragment_list_row_kboff_dialout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Effects.getInstance().playSound(1);
						MainActivity.timerService.onTimer04Set(900);
						SystemSettings.SS_MainActivity_ActionId = 41;
						if(thisData.getModelSubID().compareTo("2")==0) 
							SystemSettings.callOutType = 2;
						else
							SystemSettings.callOutType = 9;
						SystemSettings.callOutID = thisData.getID();
						SystemSettings.callOutSubID = Integer
								.valueOf(thisData.getSubID());
						SystemSettings.callOutAliasName = thisData.getName();
						MainActivity.timerService.onTimer03Set(1);
					}
				});


		// Repeated on every bind, so scrolling or redrawing the list also calls onTimer04Set(900).
		MainActivity.timerService.onTimer04Set(900);
		return convertView;
	}

}
