/*
 * Feeds a ListView with one row per MainG3FilterKbonFragmentDataObject, and a click picks that
 * entry as a transfer target rather than as an outgoing call. The row building is the same as in
 * the call adapter: one inflation, a ViewHandler kept in the tag, and two buttons running the same
 * handler. The differences are a different row layout, CallInActivity.timerService instead of
 * MainActivity's, and SystemSettings.transfer* fields in place of callOut*. Each click ends with
 * onTimer03Set(1) after those fields are written.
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

public class MainG3FilterKbonTransferAdapter extends BaseAdapter{
	private Context mContext;
	private List<MainG3FilterKbonFragmentDataObject> data;
	
	/**
	 * The context is used only to get a LayoutInflater; the list is stored as passed, without a
	 * copy.
	 */
	public MainG3FilterKbonTransferAdapter( Context context , List<MainG3FilterKbonFragmentDataObject> data ){
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The row count is the list size; a null list throws here.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so only the position identifies a row.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Final so both listeners capture the element for this position.
		final MainG3FilterKbonFragmentDataObject thisData = data.get(position);
		
		ViewHandler viewHandler = null;
		// Inflates only when there is no row to reuse; attachToRoot is false because the ListView
		// attaches the row itself.
		if (convertView == null) {
			// View Holder
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_call_transfer_list_row_kbon, parent, false);
			
			viewHandler = new ViewHandler();
			viewHandler.activity_main_g3_filter_fragment_list_row_kbon_id = (TextView)  convertView.findViewById(R.id.activity_call_transfer_list_row_kbon_id);
			viewHandler.activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_name = (TextView)  convertView.findViewById(R.id.activity_call_transfer_list_row_kbon_name);
			// This id is spelled "transfert" and must match the layout resource exactly, or
			// findViewById returns null and the setText below throws.
			viewHandler.activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_id_subid = (TextView)  convertView.findViewById(R.id.activity_call_transfert_list_row_kbon_id_subid);
			viewHandler.activity_main_g3_filter_fragment_list_row_kbon_dialout = (Button)  convertView.findViewById(R.id.activity_call_transfer_list_row_kbon_dialout);
			viewHandler.activity_main_g3_filter_fragment_list_row_kbon_bg = (Button)  convertView.findViewById(R.id.activity_call_transfer_list_row_kbon_bg);
			
			// The tag carries the holder, so reused rows skip the lookups.
			convertView.setTag(viewHandler);
		}
		else{
			viewHandler = (ViewHandler) convertView.getTag();
		}
		
		// Fill Data
		viewHandler.activity_main_g3_filter_fragment_list_row_kbon_id.setText(String.format("%d.", thisData.getId()));
		viewHandler.activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_name.setText(thisData.getName());
		// The shown text is the packed ID, " - ", then the raw sub-ID, as in "P - 3" for a packed
		// ID P and sub-ID 3.
		viewHandler.activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_id_subid.setText(SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID());
		
		// Event Handler
		viewHandler.activity_main_g3_filter_fragment_list_row_kbon_bg.setOnClickListener(new OnClickListener() {

	        // Rebinding on every getView keeps a reused row's click tied to the element it now
	        // shows.
	        @Override
	        public void onClick(View v) {
	        	Effects.getInstance().playSound(1);
	        	
	        	// Uses CallInActivity's timerService, so that static field must be set before any
	        	// row is built or clicked.
	        	CallInActivity.timerService.onTimer04Set(900);
	        	
	        	// Transfer Target
	        	SystemSettings.SS_MainActivity_ActionId = 31;
	        	
	        	// Action id 31 is still written into SS_MainActivity_ActionId. A ModelID of
	        	// exactly "220" gives transfer type 1 and any other value gives 7; a null ModelID
	        	// throws.
	        	if(thisData.getModelID().compareTo("220")==0){
	        		SystemSettings.transferType = 1;
	        	}
	        	else{
	        		SystemSettings.transferType = 7;
	        	}
	        	SystemSettings.transferID = thisData.getID();
	        	// A non-numeric sub-ID makes Integer.valueOf throw NumberFormatException after the
	        	// type and ID are already written, so onTimer03Set is never reached.
	        	SystemSettings.transferSubID = Integer.valueOf(thisData.getSubID());
	        	SystemSettings.transferAliasName = thisData.getName();
	        	
	        	CallInActivity.timerService.onTimer03Set(1);
	        }
		});
		// Identical to the background handler; keep the two in step.
		viewHandler.activity_main_g3_filter_fragment_list_row_kbon_dialout.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	Effects.getInstance().playSound(1);
	        	
	        	CallInActivity.timerService.onTimer04Set(900);
	        	
	        	// Transfer Target
	        	SystemSettings.SS_MainActivity_ActionId = 31;
	        	
	        	if(thisData.getModelID().compareTo("220")==0){
	        		SystemSettings.transferType = 1;
	        	}
	        	else{
	        		SystemSettings.transferType = 7;
	        	}
	        	SystemSettings.transferID = thisData.getID();
	        	SystemSettings.transferSubID = Integer.valueOf(thisData.getSubID());
	        	SystemSettings.transferAliasName = thisData.getName();
	        	
	        	CallInActivity.timerService.onTimer03Set(1);
	        }
		});
		
		// This runs for every row built or reused, as well as on clicks.
		CallInActivity.timerService.onTimer04Set(900);
		
		return convertView;
	}

	
	private class ViewHandler {
		TextView activity_main_g3_filter_fragment_list_row_kbon_id;
		TextView activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_name;
		TextView activity_main_g3_filter_fragment_list_row_kbon_sysdoorphone_id_subid;
		Button activity_main_g3_filter_fragment_list_row_kbon_dialout;
		Button activity_main_g3_filter_fragment_list_row_kbon_bg;
	}
}
