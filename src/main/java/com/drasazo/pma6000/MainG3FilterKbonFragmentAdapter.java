/*
 * Feeds a ListView with one row per MainG3FilterKbonFragmentDataObject in the list passed in,
 * which is stored without copying, so each call reads the list's current contents. getView
 * inflates a row once, caches its widgets in a ViewHandler tag, fills the text fields and binds
 * both buttons to the same steps. A click plays a sound and calls
 * MainActivity.timerService.onTimer04Set(900). It then writes the outgoing call target into static
 * SystemSettings fields and finally calls onTimer03Set(1).
 */
package com.drasazo.pma6000;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * Customized ListView Adapter 
 */

public class MainG3FilterKbonFragmentAdapter extends BaseAdapter{
	private Context mContext;
	private List<MainG3FilterKbonFragmentDataObject> data;
	
	/**
	 * The context is used only to get a LayoutInflater in getView.
	 */
	public MainG3FilterKbonFragmentAdapter( Context context , List<MainG3FilterKbonFragmentDataObject> data ){
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The row count is the list size, so a null list throws NullPointerException here.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids do not tell rows apart and only the position
		// identifies a row.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Declared final so the anonymous click listeners below can capture the element for this
		// position.
		final MainG3FilterKbonFragmentDataObject thisData = data.get(position);
		
		ViewHandler viewHandler = null;
		// A null convertView means there is no row to reuse; the row is inflated with attachToRoot
		// false because the ListView adds it to the parent itself.
		if (convertView == null) {
			// View Holder
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_main_g3_filter_fragment_list_row_kbon, parent, false);
			
			viewHandler = new ViewHandler();
			viewHandler.activity_main_g3_filter_fragment_list_row_kbon_id = (TextView)  convertView.findViewById(R.id.activity_main_g3_filter_fragment_list_row_kbon_id);
			viewHandler.activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_name = (TextView)  convertView.findViewById(R.id.activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_name);
			viewHandler.activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_id_subid = (TextView)  convertView.findViewById(R.id.activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_id_subid);
			viewHandler.activity_main_g3_filter_fragment_list_row_kbon_dialout = (Button)  convertView.findViewById(R.id.activity_main_g3_filter_fragment_list_row_kbon_dialout);
			viewHandler.activity_main_g3_filter_fragment_list_row_kbon_bg = (Button)  convertView.findViewById(R.id.activity_main_g3_filter_fragment_list_row_kbon_bg);
			
			// Keeping the holder as the tag lets a reused row skip the findViewById lookups.
			convertView.setTag(viewHandler);
		}
		else{
			// A reused row was inflated in the branch above, so its tag holds a ViewHandler.
			viewHandler = (ViewHandler) convertView.getTag();
		}
		
		// Fill Data
		viewHandler.activity_main_g3_filter_fragment_list_row_kbon_id.setText(String.format("%d.", thisData.getId()));
		viewHandler.activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_name.setText(thisData.getName());
		// The number label above shows the element's id and a dot, so id 7 gives "7.". Here the ID
		// goes through SystemSettings.packStringToRuleFormatLen, followed by " - " and the sub-ID
		// unchanged, so a packed ID P and sub-ID 3 give "P - 3".
		viewHandler.activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_id_subid.setText(SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID());
		
		// Event Handler
		viewHandler.activity_main_g3_filter_fragment_list_row_kbon_bg.setOnClickListener(new OnClickListener() {

	        // The listener is replaced on every getView call, so a reused row's button acts on the
	        // element it now shows, not on the one it showed before.
	        @Override
	        public void onClick(View v) {
	        	Effects.getInstance().playSound(1);
	        	
	        	MainActivity.timerService.onTimer04Set(900);
	        	
	        	// Make Call
	        	SystemSettings.SS_MainActivity_ActionId = 31;
	        	
	        	// Only a ModelID exactly equal to "220" selects call type 1; any other value, such
	        	// as "221" or "2200", selects 7. A null ModelID throws NullPointerException after
	        	// the action id is already set to 31.
	        	if(thisData.getModelID().compareTo("220")==0){
	        		SystemSettings.callOutType = 1;
	        	}
	        	else{
	        		SystemSettings.callOutType = 7;
	        	}
	        	SystemSettings.callOutID = thisData.getID();
	        	// Integer.valueOf throws NumberFormatException for a sub-ID that is not a decimal
	        	// integer, such as "3a". By then the action id, type and ID are written, but the
	        	// alias name is not and onTimer03Set is not called.
	        	SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
	        	SystemSettings.callOutAliasName = thisData.getName();
	        	
	        	// onTimer03Set(1) comes last, so it runs only after every call field above is
	        	// written.
	        	MainActivity.timerService.onTimer03Set(1);
	        }
		});
		// The dial-out button repeats the background button's steps exactly, so a change to one
		// handler must be made in the other too.
		viewHandler.activity_main_g3_filter_fragment_list_row_kbon_dialout.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	Effects.getInstance().playSound(1);
	        	
	        	MainActivity.timerService.onTimer04Set(900);
	        	
	        	// Make Call
	        	SystemSettings.SS_MainActivity_ActionId = 31;
	        	
	        	if(thisData.getModelID().compareTo("220")==0){
	        		SystemSettings.callOutType = 1;
	        	}
	        	else{
	        		SystemSettings.callOutType = 7;
	        	}
	        	SystemSettings.callOutID = thisData.getID();
	        	SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
	        	SystemSettings.callOutAliasName = thisData.getName();
	        	
	        	MainActivity.timerService.onTimer03Set(1);
	        }
		});
		
		// This call runs every time a row is built or reused, not only on a click, so scrolling
		// the list also makes it.
		MainActivity.timerService.onTimer04Set(900);
		
		return convertView;
	}

	
	/**
	 * Holds the row's widgets; it is filled once when the row is inflated and read each time the
	 * row is reused.
	 */
	private class ViewHandler {
		TextView activity_main_g3_filter_fragment_list_row_kbon_id;
		TextView activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_name;
		TextView activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_id_subid;
		Button activity_main_g3_filter_fragment_list_row_kbon_dialout;
		Button activity_main_g3_filter_fragment_list_row_kbon_bg;
	}
}
