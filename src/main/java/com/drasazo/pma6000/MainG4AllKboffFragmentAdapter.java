/*
 * Feeds a ListView with one row per MainG4AllKboffFragmentDataObject, showing the name, packed ID
 * and sub-ID in a single text field. getView inflates a row once and keeps its widgets in a
 * ViewHandler tag. Each call binds both buttons to the same steps: play a sound, call
 * MainActivity.timerService.onTimer04Set(900), and set action id 41. The steps then choose a call
 * type from ModelSubID, write the callOut* fields in SystemSettings and finally call
 * onTimer03Set(1).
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

public class MainG4AllKboffFragmentAdapter extends BaseAdapter{
	private Context mContext;
	private List<MainG4AllKboffFragmentDataObject> data;
	
	/**
	 * The context only supplies the LayoutInflater; the list is kept as given.
	 */
	public MainG4AllKboffFragmentAdapter( Context context , List<MainG4AllKboffFragmentDataObject> data ){
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The size of the list is the row count; a null list throws.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Final so the listeners below capture this position's element.
		final MainG4AllKboffFragmentDataObject thisData = data.get(position);
		
		ViewHandler viewHandler = null;
		// A fresh row is inflated only when none can be reused, with attachToRoot false so the
		// ListView adds it.
		if (convertView == null) {
			// View Holder
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_main_g4_all_fragment_list_row_kboff, parent, false);
			
			viewHandler = new ViewHandler();
			viewHandler.activity_main_g4_all_fragment_list_row_kboff_id = (TextView)  convertView.findViewById(R.id.activity_main_g4_all_fragment_list_row_kboff_id);
			viewHandler.activity_main_g4_all_fragment_list_row_kboff_manager_name_id_subid = (TextView)  convertView.findViewById(R.id.activity_main_g4_all_fragment_list_row_kboff_manager_name_id_subid);
			viewHandler.activity_main_g4_all_fragment_list_row_kboff_dialout = (Button)  convertView.findViewById(R.id.activity_main_g4_all_fragment_list_row_kboff_dialout);
			viewHandler.activity_main_g4_all_fragment_list_row_kboff_bg = (Button)  convertView.findViewById(R.id.activity_main_g4_all_fragment_list_row_kboff_bg);
			
			// The cached holder spares reused rows the findViewById calls.
			convertView.setTag(viewHandler);
		}
		else{
			viewHandler = (ViewHandler) convertView.getTag();
		}
		
		// Fill Data
		viewHandler.activity_main_g4_all_fragment_list_row_kboff_id.setText(String.format("%d.", thisData.getId()));
		// Name, packed ID and sub-ID share one field, so name "A", packed ID P and sub-ID 3 give
		// "A ( P - 3 )". The number label above shows "7." for id 7.
		viewHandler.activity_main_g4_all_fragment_list_row_kboff_manager_name_id_subid.setText(thisData.getName() + " ( "+ SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID() +" )");
		
		// Event Handler
		viewHandler.activity_main_g4_all_fragment_list_row_kboff_bg.setOnClickListener(new OnClickListener() {

	        // A new listener is set on each getView, so a reused row acts on its current element.
	        @Override
	        public void onClick(View v) {
	        	Effects.getInstance().playSound(1);
	        	
	        	MainActivity.timerService.onTimer04Set(900);
	        	
	        	// Make Call
	        	SystemSettings.SS_MainActivity_ActionId = 41;
	        	
	        	// Unlike the G3 adapters, this reads ModelSubID: exactly "2" gives call type 2,
	        	// and anything else, such as "12", gives 9. A null ModelSubID throws
	        	// NullPointerException.
	        	if(thisData.getModelSubID().compareTo("2")==0){
	        		SystemSettings.callOutType = 2;
	        	}
	        	else{
	        		SystemSettings.callOutType = 9;
	        	}
	        	SystemSettings.callOutID = thisData.getID();
	        	// Integer.valueOf throws NumberFormatException on a non-numeric sub-ID. The type
	        	// and ID are already written by then, and onTimer03Set is skipped.
	        	SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
	        	SystemSettings.callOutAliasName = thisData.getName();
	        	
	        	// Called last so all call fields are set first.
	        	MainActivity.timerService.onTimer03Set(1);
	        }
		});
		// Same steps as the background button; change both together.
		viewHandler.activity_main_g4_all_fragment_list_row_kboff_dialout.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	Effects.getInstance().playSound(1);
	        	
	        	MainActivity.timerService.onTimer04Set(900);
	        	
	        	// Make Call
	        	SystemSettings.SS_MainActivity_ActionId = 41;
	        	
	        	if(thisData.getModelSubID().compareTo("2")==0){
	        		SystemSettings.callOutType = 2;
	        	}
	        	else{
	        		SystemSettings.callOutType = 9;
	        	}
	        	SystemSettings.callOutID = thisData.getID();
	        	SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
	        	SystemSettings.callOutAliasName = thisData.getName();
	        	
	        	MainActivity.timerService.onTimer03Set(1);
	        }
		});
		
		// Runs on every row build or reuse, not just on clicks.
		MainActivity.timerService.onTimer04Set(900);
		
		return convertView;
	}

	
	/**
	 * Holds the row's widgets: one combined text field plus two buttons.
	 */
	private class ViewHandler {
		TextView activity_main_g4_all_fragment_list_row_kboff_id;
		TextView activity_main_g4_all_fragment_list_row_kboff_manager_name_id_subid;
		Button activity_main_g4_all_fragment_list_row_kboff_dialout;
		Button activity_main_g4_all_fragment_list_row_kboff_bg;
	}
}
