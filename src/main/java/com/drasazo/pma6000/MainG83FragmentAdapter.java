/*
 * Binds a list of setting rows to the views of an Android list, and turns taps on each row's
 * buttons into changes of global settings. getView reuses row views through a holder kept in the
 * view tag and fills the label and content from the row's data object. It shows or hides the
 * buttons from the row's flags, and for certain row ids it overwrites the content with the current
 * value held in SystemSettings. It then attaches three click listeners that branch on the row id:
 * the main button records an action id (and, for the call-range rows, an index) in SystemSettings
 * and calls a TimerService method, while the left and right buttons step the row's selected option
 * down or up and wrap at the ends. Each step writes the new option to four places: the data
 * object, the content view, a SystemSettings field, and the SetParameter call of the activity's
 * getGSF() object.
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

/**
 * getCount and getItem read straight from the list given to the constructor. Any change to that
 * list, or to the objects in it, shows up the next time the owning view asks the adapter for rows.
 * The click listeners change those objects in place and also update the visible row themselves, so
 * a tap never needs notifyDataSetChanged to appear on screen.
 */
public class MainG83FragmentAdapter extends BaseAdapter {
	/**
	 * Holds the five child views of one inflated row so that a recycled row can skip the
	 * findViewById lookups. An instance is created once per inflated view, stored with setTag, and
	 * read back with getTag when the list hands the same view back for another position. The
	 * listeners update the content view through this holder.
	 */
	private class ViewHandler {
		TextView activity_main_g83_fragment_list_row_label;
		TextView activity_main_g83_fragment_list_row_content;
		Button activity_main_g83_fragment_list_row_btn;
		Button activity_main_g83_fragment_list_row_left_btn;
		Button activity_main_g83_fragment_list_row_right_btn;
	}

	/**
	 * Every listener casts this to MainActivity before calling getGSF(). The adapter must
	 * therefore be built with a MainActivity, or the first button tap throws ClassCastException
	 * even though construction and getView succeed.
	 */
	private Activity mActivity;
	/**
	 * Used in three ways: to get the layout inflater in getView, to look up the option strings
	 * shown on the rows, and as the context for CustomToast in the language rows.
	 */
	private Context mContext;
	/**
	 * The list is kept by reference, and the listeners call setSelOption and setContent on its
	 * elements. Changes made by a tap therefore persist in the caller's objects and are what the
	 * next getView shows for rows outside the mirror switch.
	 */
	private List<MainG83FragmentDataObject> data;
	long todayLong = 0;
    String dateStr = "";
    String timeStr = "";

	/**
	 * Stores the three references without checks. A null list is only noticed when getCount or
	 * getView first runs; a null context fails when getView asks it for the inflater.
	 */
	public MainG83FragmentAdapter(Activity activity, Context context, List<MainG83FragmentDataObject> data) {
		this.mActivity = activity;
		this.mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The row count is the live list size. Adding or removing elements takes effect once the
		// owning view re-queries the adapter.
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the data object itself, not a copy. The position must lie between 0 and size
		// minus 1, or List.get throws IndexOutOfBoundsException.
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the row id carries no information; callers that need to
		// identify a row must use the position or getItem(position).getId().
		return 0;
	}

	/**
	 * Builds or rebinds the row view at position, in this order: get the row's data, obtain a
	 * holder (new or recycled), copy label and content, set button visibility, refresh mirrored
	 * values from SystemSettings, then attach fresh click listeners. The listeners are created on
	 * every call because recycled views may now show a different row; each new listener captures
	 * this call's thisData and handler, replacing the one that pointed at the row's previous data.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Declared final so the anonymous listeners can capture it. Each listener acts on exactly
		// the data object bound in this call, not on whatever sits at the position when the tap
		// happens.
		final MainG83FragmentDataObject thisData = this.data.get(position);
		
		final ViewHandler handler;
        // A null convertView means the list has no spare view to reuse, so a new row is inflated
        // and its holder built. Otherwise the holder stored earlier is reused and no lookups are
        // repeated.
        if(convertView == null) {
        	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing parent with attachToRoot false gives the row the layout parameters of the
			// parent's type without adding it to the parent; the list adds returned views itself,
			// and adding here as well would fail when the list tries.
			convertView = inflater.inflate(R.layout.activity_main_g83_fragment_list_row, parent, false);
			
			handler = new ViewHandler();
			// The ids must exist in activity_main_g83_fragment_list_row; a missing id leaves a
			// null field, and the first setText or setVisibility on it throws
			// NullPointerException.
			handler.activity_main_g83_fragment_list_row_label = (TextView) convertView.findViewById(R.id.activity_main_g83_fragment_list_row_label);
			handler.activity_main_g83_fragment_list_row_content = (TextView) convertView.findViewById(R.id.activity_main_g83_fragment_list_row_content);
			handler.activity_main_g83_fragment_list_row_btn = (Button) convertView.findViewById(R.id.activity_main_g83_fragment_list_row_btn);
			handler.activity_main_g83_fragment_list_row_left_btn = (Button) convertView.findViewById(R.id.activity_main_g83_fragment_list_row_left_btn);
			handler.activity_main_g83_fragment_list_row_right_btn = (Button) convertView.findViewById(R.id.activity_main_g83_fragment_list_row_right_btn);
			 
            // The holder goes into the view's tag so the reuse branch can fetch it; without this,
            // getTag below would return null and the first setText would throw.
            convertView.setTag(handler);

        } else {
            // The cast assumes every recycled view was inflated by this adapter and tagged with a
            // ViewHandler. Mixing in views from another adapter would throw ClassCastException
            // here.
            handler = (ViewHandler) convertView.getTag();
        }
        
        // Label and content come from the data object first. Rows whose id has no case in the
        // mirror switch below keep this content, which for option rows is the text last written by
        // a left or right tap.
        handler.activity_main_g83_fragment_list_row_label.setText(thisData.getLabel());
        handler.activity_main_g83_fragment_list_row_content.setText(thisData.getContent());
        
        // getBtn decides the main button. When it is off the text is blanked and the button
        // hidden, but it still gets a listener below; a hidden button cannot be tapped, so its
        // branch only runs for rows that show it.
        if(thisData.getBtn()) {
        	handler.activity_main_g83_fragment_list_row_btn.setText(thisData.getBtnName());
        	handler.activity_main_g83_fragment_list_row_btn.setVisibility(View.VISIBLE);
        } else {
        	handler.activity_main_g83_fragment_list_row_btn.setText("");
        	// INVISIBLE rather than GONE keeps the button's space in the layout, so rows with and
        	// without the button line up their label and content the same way.
        	handler.activity_main_g83_fragment_list_row_btn.setVisibility(View.INVISIBLE);
        }

        // One flag controls both arrow buttons together; a row shows either both or neither. These
        // are the buttons whose listeners step the row's option.
        if(thisData.getLeftRightBtn()) {
        	handler.activity_main_g83_fragment_list_row_left_btn.setVisibility(View.VISIBLE);
        	handler.activity_main_g83_fragment_list_row_right_btn.setVisibility(View.VISIBLE);
        } else {
        	handler.activity_main_g83_fragment_list_row_left_btn.setVisibility(View.INVISIBLE);
        	handler.activity_main_g83_fragment_list_row_right_btn.setVisibility(View.INVISIBLE);
        }
        
        // Refresh the rows whose content mirrors a global setting
        switch(thisData.getId()){
		// The content is re-read from SystemSettings on each bind so the row reflects the value
		// even when it was changed elsewhere, for example by the work started through the main
		// button. Both the data object and the view are written, so later reads of getContent
		// match the screen.
		case 122:
			// Looks up the manager record at gIncomingCall2OtherManagerIndex and shows its name.
			// The index must address an existing entry in managerRecords when this row is bound,
			// or the lookup fails and the whole getView call aborts.
			thisData.setContent(SystemSettings.managerRecords.get(SystemSettings.gIncomingCall2OtherManagerIndex).getName());
	    	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.managerRecords.get(SystemSettings.gIncomingCall2OtherManagerIndex).getName());
			break;
		case 203:
        	// Row 203 shows machineID exactly as stored; no formatting is applied.
        	thisData.setContent(SystemSettings.machineID);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.machineID);
        	break;
		case 204:
			// machineSubID is numeric, so it is turned into text with %d before display; a sub id
			// of 7 becomes "7". setContent needs a string here, which is why the formatting is
			// repeated for the model and the view.
			thisData.setContent(String.format("%d", SystemSettings.machineSubID));
        	handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", SystemSettings.machineSubID));
			break;
		case 206:
			// Rows 206, 207 and 208 mirror groupRuleFormat, reportGroup and reportID; each is
			// copied as-is into both the data object and the content view.
			thisData.setContent(SystemSettings.groupRuleFormat);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.groupRuleFormat);
			break;
		case 207:
			thisData.setContent(SystemSettings.reportGroup);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.reportGroup);
			break;
		case 208:
			thisData.setContent(SystemSettings.reportID);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.reportID);
			break;
		case 215:
			// Row 215 shows gCmsIP as stored. The stored text is not validated here, so whatever
			// was last saved in SystemSettings appears on the row.
			thisData.setContent(SystemSettings.gCmsIP);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCmsIP);
			break;
		case 232:
			// Rows 232 to 236 mirror the five static network fields (address, mask, gateway and
			// two DNS entries) one to one, each unchanged.
			thisData.setContent(SystemSettings.static_IP);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.static_IP);
			break;
		case 233:
			thisData.setContent(SystemSettings.static_Mask);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.static_Mask);
			break;
		case 234:
			thisData.setContent(SystemSettings.static_Gateway);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.static_Gateway);
			break;
		case 235:
			thisData.setContent(SystemSettings.static_DNS1);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.static_DNS1);
			break;
		case 236:
			thisData.setContent(SystemSettings.static_DNS2);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.static_DNS2);
			break;
		case 252:
			// Rows 252, 253 and 254 mirror the three gIot_manager fields. gIot_manager_SubID is
			// passed straight to setContent, unlike machineSubID, which row 204 formats with %d.
			thisData.setContent(SystemSettings.gIot_manager_IP);
			handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gIot_manager_IP);
			break;
		case 253:
			thisData.setContent(SystemSettings.gIot_manager_ID);
			handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gIot_manager_ID);
			break;
		case 254:
			thisData.setContent(SystemSettings.gIot_manager_SubID);
			handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gIot_manager_SubID);
			break;
		case 302:
			// Row 302 mirrors gManagerPassword into the content view like the other text rows.
			thisData.setContent(SystemSettings.gManagerPassword);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gManagerPassword);
			break;
		case 304:
			// Rows 304 through 333 each mirror one gCallRange entry, at index id minus 304: row
			// 304 shows entry 0, row 310 shows entry 6, row 333 shows entry 29. gCallRange must
			// hold at least 30 entries for every one of these rows to bind.
			thisData.setContent(SystemSettings.gCallRange[0]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[0]);
			break;
		case 305:
			thisData.setContent(SystemSettings.gCallRange[1]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[1]);
			break;
		case 306:
			thisData.setContent(SystemSettings.gCallRange[2]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[2]);
			break;
		case 307:
			thisData.setContent(SystemSettings.gCallRange[3]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[3]);
			break;
		case 308:
			thisData.setContent(SystemSettings.gCallRange[4]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[4]);
			break;
		case 309:
			thisData.setContent(SystemSettings.gCallRange[5]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[5]);
			break;
		case 310:
			thisData.setContent(SystemSettings.gCallRange[6]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[6]);
			break;
		case 311:
			thisData.setContent(SystemSettings.gCallRange[7]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[7]);
			break;
		case 312:
			thisData.setContent(SystemSettings.gCallRange[8]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[8]);
			break;
		case 313:
			thisData.setContent(SystemSettings.gCallRange[9]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[9]);
			break;
		case 314:
			thisData.setContent(SystemSettings.gCallRange[10]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[10]);
			break;
		case 315:
			thisData.setContent(SystemSettings.gCallRange[11]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[11]);
			break;
		case 316:
			thisData.setContent(SystemSettings.gCallRange[12]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[12]);
			break;
		case 317:
			thisData.setContent(SystemSettings.gCallRange[13]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[13]);
			break;
		case 318:
			thisData.setContent(SystemSettings.gCallRange[14]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[14]);
			break;
		case 319:
			thisData.setContent(SystemSettings.gCallRange[15]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[15]);
			break;
		case 320:
			thisData.setContent(SystemSettings.gCallRange[16]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[16]);
			break;
		case 321:
			thisData.setContent(SystemSettings.gCallRange[17]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[17]);
			break;
		case 322:
			thisData.setContent(SystemSettings.gCallRange[18]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[18]);
			break;
		case 323:
			thisData.setContent(SystemSettings.gCallRange[19]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[19]);
			break;
		case 324:
			thisData.setContent(SystemSettings.gCallRange[20]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[20]);
			break;
		case 325:
			thisData.setContent(SystemSettings.gCallRange[21]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[21]);
			break;
		case 326:
			thisData.setContent(SystemSettings.gCallRange[22]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[22]);
			break;
		case 327:
			thisData.setContent(SystemSettings.gCallRange[23]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[23]);
			break;
		case 328:
			thisData.setContent(SystemSettings.gCallRange[24]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[24]);
			break;
		case 329:
			thisData.setContent(SystemSettings.gCallRange[25]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[25]);
			break;
		case 330:
			thisData.setContent(SystemSettings.gCallRange[26]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[26]);
			break;
		case 331:
			thisData.setContent(SystemSettings.gCallRange[27]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[27]);
			break;
		case 332:
			thisData.setContent(SystemSettings.gCallRange[28]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[28]);
			break;
		case 333:
			thisData.setContent(SystemSettings.gCallRange[29]);
        	handler.activity_main_g83_fragment_list_row_content.setText(SystemSettings.gCallRange[29]);
			break;
		// Ids without a case, including all the option rows stepped by the arrows (101 to 125,
		// 251, 303, 1251, 1252, 2490), keep the content taken from the data object.
		default:
			break;
        }
        
        // The main button's text is set from getBtnName again after the visibility block, for
        // every row. A hidden button therefore carries the name too, though it is not drawn.
        handler.activity_main_g83_fragment_list_row_btn.setText(thisData.getBtnName());
        // Main-button handler. It runs the shared preamble, then, for known ids, stores an action
        // id in SystemSettings.SS_MainActivity_ActionId and calls a TimerService method with 1.
        // The adapter itself does no further work for these rows; the stored id is left for the
        // code reached through that timer call.
        handler.activity_main_g83_fragment_list_row_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) { 

				((MainActivity) mActivity).getGSF().StopSoundSettings();
				// Each of the three listeners begins with the same three calls in the same order:
				// StopSoundSettings on the activity's getGSF() object, onTimer04Set(900), and
				// playSound(1) on the Effects instance. In the music rows this places
				// StopSoundSettings before the PlaySoundSettings call made at the end of the
				// branch.
				TimerService.onTimer04Set(900);
				Effects.getInstance().playSound(1);
		    	
				// The row id, not the position, chooses the action, so rows can be reordered in
				// the list without changing what their buttons do.
				switch(thisData.getId()){
				case 122:
					// The action id is written before the timer call, so anything that runs from
					// onTimer03Set already sees the new value. Swapping the two lines could start
					// the timer while the id still holds the previous tap's action.
					SystemSettings.SS_MainActivity_ActionId = 122;
					TimerService.onTimer03Set(1);
					break;
				case 203:
					SystemSettings.SS_MainActivity_ActionId = 203;
					TimerService.onTimer03Set(1);
		 			break;
				case 204:
					SystemSettings.SS_MainActivity_ActionId = 204;
					TimerService.onTimer03Set(1);
					break;
				case 206:
					SystemSettings.SS_MainActivity_ActionId = 206;
					TimerService.onTimer03Set(1);
					break;
				case 207:
					SystemSettings.SS_MainActivity_ActionId = 207;
					TimerService.onTimer03Set(1);
					break;
				case 208:
					SystemSettings.SS_MainActivity_ActionId = 208;
					TimerService.onTimer03Set(1);
					break;
				case 215:
					SystemSettings.SS_MainActivity_ActionId = 215;
					TimerService.onTimer03Set(1);
					break;
				case 232:
					SystemSettings.SS_MainActivity_ActionId = 232;
					TimerService.onTimer03Set(1);
					break;
				case 233:
					SystemSettings.SS_MainActivity_ActionId = 233;
					TimerService.onTimer03Set(1);
					break;
				case 234:
					SystemSettings.SS_MainActivity_ActionId = 234;
					TimerService.onTimer03Set(1);
					break;
				case 235:
					SystemSettings.SS_MainActivity_ActionId = 235;
					TimerService.onTimer03Set(1);
					break;
				case 236:
					SystemSettings.SS_MainActivity_ActionId = 236;
					TimerService.onTimer03Set(1);
					break;
				// Row 237 has a main-button action but no case in getView's mirror switch, so its
				// content is whatever the data object holds.
				case 237:
					SystemSettings.SS_MainActivity_ActionId = 237;
					TimerService.onTimer03Set(1);
					break;
				case 252:
					SystemSettings.SS_MainActivity_ActionId = 252;
					TimerService.onTimer03Set(1);
					break;
				case 253:
					SystemSettings.SS_MainActivity_ActionId = 253;
					TimerService.onTimer03Set(1);
					break;
				case 254:
					SystemSettings.SS_MainActivity_ActionId = 254;
					TimerService.onTimer03Set(1);
					break;
				case 302:
					SystemSettings.SS_MainActivity_ActionId = 302;
					TimerService.onTimer03Set(1);
					break;
				// All call range rows share action 304; the index selects the entry
				case 304:
					// Row 304 selects entry 0; the following cases set index id minus 304 while
					// keeping action id 304, so for example row 305 sets index 1 and row 320 sets
					// index 16.
					SystemSettings.SS_MainActivity_ActionId = 304;
					// The index is written before onTimer03Set(1), for the same reason as the
					// action id: whatever the timer call reaches must see both values already set.
					SystemSettings.SS_MainActivity_IdIndex = 0;
					TimerService.onTimer03Set(1);
					break;
				case 305:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 1;
					TimerService.onTimer03Set(1);
					break;
				case 306:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 2;
					TimerService.onTimer03Set(1);
					break;
				case 307:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 3;
					TimerService.onTimer03Set(1);
					break;
				case 308:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 4;
					TimerService.onTimer03Set(1);
					break;
				case 309:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 5;
					TimerService.onTimer03Set(1);
					break;
				case 310:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 6;
					TimerService.onTimer03Set(1);
					break;
				case 311:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 7;
					TimerService.onTimer03Set(1);
					break;
				case 312:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 8;
					TimerService.onTimer03Set(1);
					break;
				case 313:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 9;
					TimerService.onTimer03Set(1);
					break;
				case 314:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 10;
					TimerService.onTimer03Set(1);
					break;
				case 315:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 11;
					TimerService.onTimer03Set(1); 
					break;
				case 316:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 12;
					TimerService.onTimer03Set(1); 
					break;
				case 317:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 13;
					TimerService.onTimer03Set(1); 
					break;
				case 318:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 14;
					TimerService.onTimer03Set(1); 
					break;
				case 319:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 15;
					TimerService.onTimer03Set(1); 
					break;
				case 320:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 16;
					TimerService.onTimer03Set(1); 
					break;
				case 321:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 17;
					TimerService.onTimer03Set(1); 
					break;
				case 322:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 18;
					TimerService.onTimer03Set(1); 
					break;
				case 323:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 19;
					TimerService.onTimer03Set(1); 
					break;
				case 324:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 20;
					TimerService.onTimer03Set(1); 
					break;
				case 325:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 21;
					TimerService.onTimer03Set(1); 
					break;
				case 326:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 22;
					TimerService.onTimer03Set(1); 
					break;
				case 327:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 23;
					TimerService.onTimer03Set(1); 
					break;
				case 328:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 24;
					TimerService.onTimer03Set(1); 
					break;
				case 329:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 25;
					TimerService.onTimer03Set(1); 
					break;
				case 330:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 26;
					TimerService.onTimer03Set(1); 
					break;
				case 331:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 27;
					TimerService.onTimer03Set(1); 
					break;
				case 332:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 28;
					TimerService.onTimer03Set(1); 
					break;
				// Row 333 is the last call-range row and sets index 29, matching the
				// gCallRange[29] entry that getView shows for the same row.
				case 333:
					SystemSettings.SS_MainActivity_ActionId = 304;
					SystemSettings.SS_MainActivity_IdIndex = 29;
					TimerService.onTimer03Set(1); 
					break;
				// Rows 801 to 812 have no mirror case in getView, so their buttons only hand an
				// action id to the timer path and leave the row's content as the data object holds
				// it.
				case 801:
					SystemSettings.SS_MainActivity_ActionId = 801;
					TimerService.onTimer03Set(1);
					break;
				case 802:
					SystemSettings.SS_MainActivity_ActionId = 802;
					TimerService.onTimer03Set(1);
					break;
				case 803:
					SystemSettings.SS_MainActivity_ActionId = 803;
					TimerService.onTimer03Set(1);
					break;
				case 804:
					SystemSettings.SS_MainActivity_ActionId = 804;
					TimerService.onTimer03Set(1);
					break;
				case 805:
					SystemSettings.SS_MainActivity_ActionId = 805;
					// Row 805 is the only case here that calls onTimer08Set instead of
					// onTimer03Set. Its action id is still stored first, in the same way as the
					// others.
					TimerService.onTimer08Set(1);
					break;
				case 806:
					SystemSettings.SS_MainActivity_ActionId = 806;
					TimerService.onTimer03Set(1);
					break;
				case 807:
					SystemSettings.SS_MainActivity_ActionId = 807;
					TimerService.onTimer03Set(1);
					break;
				case 808:
					SystemSettings.SS_MainActivity_ActionId = 808;
					TimerService.onTimer03Set(1);
					break;
				case 809:
					SystemSettings.SS_MainActivity_ActionId = 809;
					TimerService.onTimer03Set(1);
					break;
				case 810:
					SystemSettings.SS_MainActivity_ActionId = 810;
					TimerService.onTimer03Set(1);
					break;
				case 811:
					SystemSettings.SS_MainActivity_ActionId = 811;
					TimerService.onTimer03Set(1);
					break;
				case 812:
					SystemSettings.SS_MainActivity_ActionId = 812;
					TimerService.onTimer03Set(1);
					break;
				// Row 999 follows the common pattern with its own action id.
				case 999:
					SystemSettings.SS_MainActivity_ActionId = 999;
					TimerService.onTimer03Set(1);
					break;
				// An id with no case gets only the shared preamble: sounds are stopped, timer 04
				// is set and the click sound plays, but no action id is stored.
				default:
					break;
				} 				
	        	
			}
        });
        
        // Left-arrow handler. For each option row it computes the previous option (wrapping from
        // the lowest value to the highest), then writes it to the data object, the content view,
        // the matching SystemSettings field and SetParameter. A few rows also store an action id
        // and call onTimer03Set(1).
        handler.activity_main_g83_fragment_list_row_left_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				((MainActivity) mActivity).getGSF().StopSoundSettings();
				TimerService.onTimer04Set(900);
				Effects.getInstance().playSound(1);
				
				// Only the ids listed below react to the arrows. Other rows that show arrows get
				// just the shared preamble.
				switch(thisData.getId()){
				case 101:
	                // The toast is shown on every press of the language row, before the new value
	                // is applied; the third argument passed is 4000.
	                CustomToast.showToast(mContext, mContext.getResources().getString(R.string.MainShortCutPleaseWait), 4000); 
					// Despite being the left arrow, this cycles 0 to 1 to 2 and back to 0, the
					// same direction as the right arrow. Any stored option other than 0 or 1,
					// including out-of-range values, falls to the last branch and resets to 0.
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin1)); 
						
						// The global language field is set before SetParameter and before the
						// action id, so all three agree by the time onTimer03Set(1) runs.
						SystemSettings.gLanguage = 1;

						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Language, "1"); 
						
						// Unlike most option rows, the language row also stores action id 101 and
						// calls onTimer03Set(1) in each branch, so a language change reaches the
						// timer path as well as SetParameter.
						SystemSettings.SS_MainActivity_ActionId = 101;
						TimerService.onTimer03Set(1);
					
					}else if( thisData.getSelOption() == 1){ 
						
						thisData.setSelOption(2); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin2));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin2)); 
						
						SystemSettings.gLanguage = 2; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Language, "2"); 
	
						SystemSettings.SS_MainActivity_ActionId = 101;
						TimerService.onTimer03Set(1);
					
					}else{
						thisData.setSelOption(0);
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin0)); 
						
						SystemSettings.gLanguage = 0;
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Language, "0"); 
						
						SystemSettings.SS_MainActivity_ActionId = 101;
						TimerService.onTimer03Set(1);
					}
					break; 
					
				// Two-state toggle: 0 becomes 1 and any other value becomes 0, so repeated presses
				// alternate and a bad stored value recovers to 0 on the next press.
				case 102:
					if( thisData.getSelOption() == 0){ 
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gTouchEffect = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_TouchEffect, "1");

						// Enabling the touch effect plays sound 1 a second time, after
						// gTouchEffect has been set to 1; turning it off plays nothing extra.
						Effects.getInstance().playSound(1);
						
					}else { 
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gTouchEffect = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_TouchEffect, "0"); 
					}
					break; 
					
				// Same toggle shape as the row above, for gScreensaver, with its own strings;
				// enabling it also plays sound 1 again.
				case 103:
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin1));
 
						SystemSettings.gScreensaver = 1;
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Screensaver, "1"); 

						Effects.getInstance().playSound(1);
					}else { 
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin0)); 
						
						SystemSettings.gScreensaver = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Screensaver, "0"); 
					}
					break; 
					
				// Three-state cycle run backwards: 0 goes to 2, 2 to 1, and 1 to 0. A stored value
				// outside 0 to 2 matches no case and is left unchanged.
				case 104: 
					switch(thisData.getSelOption()){ 
					case 0:
						thisData.setSelOption(2); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin2));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin2)); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Backlight, "2"); 
						
						SystemSettings.gBacklight = 2; 
						break;
					case 1:
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin0)); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Backlight, "0"); 
						
						SystemSettings.gBacklight = 0;
						break;
					case 2:
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin1)); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Backlight, "1"); 
						
						SystemSettings.gBacklight = 1;
						break;
					default: 
						break;
					}
					
					// The action id is stored after the inner switch, so it is set even when the
					// option matched no case and nothing else changed.
					SystemSettings.SS_MainActivity_ActionId = 104;
					TimerService.onTimer03Set(1);
					break; 
					
				// gSensor toggle. Here SetParameter is called before the global field is assigned,
				// the reverse of the touch-effect row; both steps still happen within the same
				// tap.
				case 105: 
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin1));
 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Sensor, "1"); 
						SystemSettings.gSensor = 1;
					}else { 
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin0)); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Sensor, "0"); 
						SystemSettings.gSensor = 0;
					}
					break; 
					
				// gTimeFormat toggle. Like the language and backlight rows, it ends by storing
				// action id 106 and calling onTimer03Set(1), whichever branch ran.
				case 106:
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin1)); 
						
						SystemSettings.gTimeFormat = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_TimeFormat, "1");
						
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin0)); 
						
						SystemSettings.gTimeFormat = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_TimeFormat, "0"); 
					}
					
					SystemSettings.SS_MainActivity_ActionId = 106;
					TimerService.onTimer03Set(1);
					break;
					
				// Music selection steps down through 1 to 10; at 1 it wraps to 10. For example,
				// option 5 becomes 4, the view shows "Music 4", gIndoorMusicIndex becomes 4 and
				// "4" goes to SetParameter.
				case 108:

					if( thisData.getSelOption() == 1){
						thisData.setSelOption(10); 
						thisData.setContent("10"); 
						
						handler.activity_main_g83_fragment_list_row_content.setText("Music 10"); 
						
						SystemSettings.gIndoorMusicIndex = 10; 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IndoorMusicIndex, "10");

					}else{ 
						// The option is decremented first and then read back with getSelOption, so
						// the content text, the view, the global and the SetParameter string all
						// use the new value.
						thisData.setSelOption(thisData.getSelOption()-1);
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("Music %d", thisData.getSelOption())); 
						
						SystemSettings.gIndoorMusicIndex = thisData.getSelOption(); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IndoorMusicIndex, String.format("%d", thisData.getSelOption())); 

					}
					
					// After the index is updated, the matching numbered mp3 is played through
					// PlaySoundSettings with 0.2f and 1 as its first two arguments. Index 4 plays
					// the file ending in 0004. An index outside 1 to 10 matches no case and plays
					// nothing.
					switch(SystemSettings.gIndoorMusicIndex){
					case 1:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
						break;
					case 2:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
						break;
					case 3:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
						break;
					case 4:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
						break;
					case 5:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
						break;
					case 6:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
						break;
					case 7:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
						break;
					case 8:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
						break;
					case 9:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
						break;
					case 10:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
						break;
					default:
						break;
					
					}

					break; 
					
				// Same stepping and preview as the row above, but the value goes to
				// gSysdoorphoneMusicIndex and its own SetParameter key.
				case 109:     

					if( thisData.getSelOption() == 1){
						thisData.setSelOption(10); 
						thisData.setContent("10"); 
						
						handler.activity_main_g83_fragment_list_row_content.setText("Music 10"); 
						
						SystemSettings.gSysdoorphoneMusicIndex = 10; 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_SysdoorphoneMusicIndex, "10");

					}else{ 
						thisData.setSelOption(thisData.getSelOption()-1);
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("Music %d", thisData.getSelOption())); 
						
						SystemSettings.gSysdoorphoneMusicIndex = thisData.getSelOption(); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_SysdoorphoneMusicIndex, String.format("%d", thisData.getSelOption())); 

					}
					
					// The preview switch reads the global just assigned, so it always plays the
					// file for the value this tap produced.
					switch(SystemSettings.gSysdoorphoneMusicIndex){
					case 1:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
						break;
					case 2:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
						break;
					case 3:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
						break;
					case 4:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
						break;
					case 5:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
						break;
					case 6:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
						break;
					case 7:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
						break;
					case 8:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
						break;
					case 9:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
						break;
					case 10:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
						break;
					default:
						break;
					
					}
					
					break; 
					
				// Same stepping and preview again, this time for gManagerMusicIndex.
				case 110: 

					if( thisData.getSelOption() == 1){
						thisData.setSelOption(10); 
						thisData.setContent("10"); 
						
						handler.activity_main_g83_fragment_list_row_content.setText("Music 10"); 
						
						SystemSettings.gManagerMusicIndex = 10; 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_ManagerMusicIndex, "10");

					}else{ 
						thisData.setSelOption(thisData.getSelOption()-1);
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("Music %d", thisData.getSelOption())); 
						
						SystemSettings.gManagerMusicIndex = thisData.getSelOption(); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_ManagerMusicIndex, String.format("%d", thisData.getSelOption())); 

					}
					
					switch(SystemSettings.gManagerMusicIndex){
					case 1:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
						break;
					case 2:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
						break;
					case 3:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
						break;
					case 4:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
						break;
					case 5:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
						break;
					case 6:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
						break;
					case 7:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
						break;
					case 8:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
						break;
					case 9:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
						break;
					case 10:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
						break;
					default:
						break;
					
					}
					
					break; 
					
				// Volume stepping down through 1 to 10: at 1 it wraps to 10, otherwise it
				// decreases by one. For example 6 becomes 5, shown as "5" and sent to SetParameter
				// as "5".
				case 111:
					
					if( thisData.getSelOption() == 1){
						thisData.setSelOption(10); 
						thisData.setContent(String.format("10")); 

						handler.activity_main_g83_fragment_list_row_content.setText(String.format("10")); 
						SystemSettings.gBell4Volume = 10; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Bell4Volume, "10"); 
					
					}else{ 
						thisData.setSelOption(thisData.getSelOption()-1);
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", thisData.getSelOption())); 
						SystemSettings.gBell4Volume = thisData.getSelOption();
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Bell4Volume, String.format("%d", thisData.getSelOption())); 
					}
					
					break;
					
				// This volume range starts at 0 rather than 1: at 0 it wraps to 10, otherwise it
				// decreases, so a press at 1 gives 0.
				case 112:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(10);
						thisData.setContent(String.format("10")); 

						handler.activity_main_g83_fragment_list_row_content.setText(String.format("10")); 
						
						SystemSettings.gIntercomVolume = 10; 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomVolume, "10");
	
					}else{ 
						thisData.setSelOption(thisData.getSelOption()-1); 
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", thisData.getSelOption())); 
						SystemSettings.gIntercomVolume = thisData.getSelOption(); 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomVolume, String.format("%d", thisData.getSelOption())); 

					}
					
					break;
					
				// Six timer steps, where option i shows 30 times (i plus 1) seconds: 0 is "30 sec"
				// and 5 is "180 sec". The left arrow moves one step down and wraps from 0 to 5.
				// For example, option 3 ("120 sec") becomes 2, shown as "90 sec", with "2" sent to
				// SetParameter and gIntercomTimer set to 2.
				case 113:

					switch(thisData.getSelOption()){  
					case 5: 
						thisData.setSelOption(4); 
						thisData.setContent("150 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("150 sec");
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "4");
						SystemSettings.gIntercomTimer = 4;
						break;
					case 4:
						thisData.setSelOption(3); 
						thisData.setContent("120 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("120 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "3");
						SystemSettings.gIntercomTimer = 3;
						break;
					case 3:
						thisData.setSelOption(2); 
						thisData.setContent("90 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("90 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "2");
						SystemSettings.gIntercomTimer = 2;
						break;
					case 2:
						thisData.setSelOption(1); 
						thisData.setContent("60 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("60 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "1");
						SystemSettings.gIntercomTimer = 1;
						break;
					case 1:
						thisData.setSelOption(0); 
						thisData.setContent("30 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("30 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "0");
						SystemSettings.gIntercomTimer = 0;
						break;
					case 0:
						thisData.setSelOption(5); 
						thisData.setContent("180 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("180 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "5");
						SystemSettings.gIntercomTimer = 5;
						break;
					// Options outside 0 to 5 match no case, so the tap changes nothing on this
					// row.
					default:
						break; 
					}
					break;
					
				// Locker start time runs 1 to 10 seconds: at 1 it wraps to 10. The text gets a "
				// sec" suffix, while SetParameter and the global receive the bare number, so 4
				// becomes 3, shown as "3 sec" and stored as 3.
				case 114:
					if( thisData.getSelOption() == 1){
						thisData.setSelOption(10); 
						thisData.setContent(String.format("%d", 10) + " sec"); 
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", 10) + " sec"); 
						
						SystemSettings.gLockerStartTime = 10;
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStartTime, "10");
	
					}else{ 
						thisData.setSelOption(thisData.getSelOption()-1); 
						thisData.setContent(String.format("%d", thisData.getSelOption()) + " sec"); 
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", thisData.getSelOption()) + " sec");
						
						SystemSettings.gLockerStartTime = thisData.getSelOption();
					
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStartTime, String.format("%d", thisData.getSelOption())); 

					}
					
					break;
					
				// Four-way cycle run backwards: 3 to 2 to 1 to 0 and from 0 back to 3. Each option
				// has its own Item15 string; any other stored value is left as is.
				case 115:

					switch(thisData.getSelOption()){ 
					case 3: 
							thisData.setSelOption(2); 
							thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin2));
							handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin2)); 
							
							SystemSettings.gLockerStatusType = 2;

							((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStatusType, "2");

						break;
					case 2: 
							thisData.setSelOption(1); 
							thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin1));
							handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin1)); 
							
							SystemSettings.gLockerStatusType = 1;

							((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStatusType, "1");

						break;
					case 1: 
							thisData.setSelOption(0); 
							thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin0));
							handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin0)); 
							
							SystemSettings.gLockerStatusType = 0;

							((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStatusType, "0");

						break;
					case 0: 
							thisData.setSelOption(3); 
							thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin3));
							handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin3)); 
							
							SystemSettings.gLockerStatusType = 3;

							((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStatusType, "3");

						break;
					default:
						break; 
					}
					break;
					
				// gDeploy toggle. Its on and off text reuses the Item2 strings also used by the
				// touch-effect row, and many later toggles share them.
				case 116:
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gDeploy = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Deploy, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gDeploy = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Deploy, "0");
					}
					break;
					
				// gAlarmCheckMachineID toggle with the same shape and strings as the deploy row: 0
				// goes to 1, anything else to 0.
				case 117:
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gAlarmCheckMachineID = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmCheckMachineID, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gAlarmCheckMachineID = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmCheckMachineID, "0");
					}
					break;
					
				// gAlarmAck toggle, same shape: 0 goes to 1, anything else to 0.
				case 118:
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gAlarmAck = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmAck, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gAlarmAck = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmAck, "0");
					}
					break;
					
				// Same six-step mapping as the intercom timer row (option i shows 30 times (i plus
				// 1) seconds), stepped down with a wrap from 0 to 5, but stored in
				// gAlarmPlaySoundTime.
				case 119:

					switch(thisData.getSelOption()){  
					case 5: 
						thisData.setSelOption(4); 
						thisData.setContent("150 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("150 sec");
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "4");
						SystemSettings.gAlarmPlaySoundTime = 4;
						break;
					case 4:
						thisData.setSelOption(3); 
						thisData.setContent("120 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("120 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "3");
						SystemSettings.gAlarmPlaySoundTime = 3;
						break;
					case 3:
						thisData.setSelOption(2); 
						thisData.setContent("90 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("90 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "2");
						SystemSettings.gAlarmPlaySoundTime = 2;
						break;
					case 2:
						thisData.setSelOption(1); 
						thisData.setContent("60 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("60 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "1");
						SystemSettings.gAlarmPlaySoundTime = 1;
						break;
					case 1:
						thisData.setSelOption(0); 
						thisData.setContent("30 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("30 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "0");
						SystemSettings.gAlarmPlaySoundTime = 0;
						break;
					case 0:
						thisData.setSelOption(5); 
						thisData.setContent("180 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("180 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "5");
						SystemSettings.gAlarmPlaySoundTime = 5;
						break;
					default:
						break; 
					}
					break;
					
				// Alarm volume runs 1 to 15, a wider range than the other volumes: at 1 it wraps
				// to 15, otherwise it decreases by one.
				case 120:
					if( thisData.getSelOption() == 1){
						thisData.setSelOption(15); 
						thisData.setContent("15"); 

						handler.activity_main_g83_fragment_list_row_content.setText("15"); 
						SystemSettings.gAlarmPlaySoundVolume = 15; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundVolume, "15"); 
					
					}else{ 
						thisData.setSelOption(thisData.getSelOption()-1);
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", thisData.getSelOption())); 
						SystemSettings.gAlarmPlaySoundVolume = thisData.getSelOption();
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundVolume, String.format("%d", thisData.getSelOption())); 
					}
					break;

				// Rows 1251 and 1252 sit outside the 100-range ids but use the same two-state
				// toggle and strings. This one sets gAutomaticTime.
				case 1252:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gAutomaticTime = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AutomaticTime, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gAutomaticTime = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AutomaticTime, "0"); 
					}

					break;
					
				// gEmergencyCallRec toggle, same shape.
				case 1251:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gEmergencyCallRec = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_EmergencyCallRec, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gEmergencyCallRec = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_EmergencyCallRec, "0"); 
					}

					break;
					
				// Case label 124 sets gOpenDoorPrompt with the same toggle.
				case 124:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gOpenDoorPrompt = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorPrompt, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gOpenDoorPrompt = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorPrompt, "0");
					}

					break;
					
				// Case label 123 sets gRecordHouseholerRfid with the same toggle.
				case 123:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gRecordHouseholerRfid = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_RecordHouseholerRfid, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gRecordHouseholerRfid = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_RecordHouseholerRfid, "0");
					}

					break;
					
				// gRebootRecord toggle, same shape.
				case 125:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gRebootRecord = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_RebootRecord, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gRebootRecord = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_RebootRecord, "0");
					}
	
					break;  
					
				// Open-door alarm time uses the same six-step 30-second table as the intercom
				// timer row, stepping down with a wrap from 0 to 5.
				case 303:

					switch(thisData.getSelOption()){  
					case 5: 
						thisData.setSelOption(4); 
						thisData.setContent("150 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("150 sec");
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "4");
						SystemSettings.gOpenDoorAlarmTime = 4;
						break;
					case 4:
						thisData.setSelOption(3); 
						thisData.setContent("120 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("120 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "3");
						SystemSettings.gOpenDoorAlarmTime = 3;
						break;
					case 3:
						thisData.setSelOption(2); 
						thisData.setContent("90 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("90 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "2");
						SystemSettings.gOpenDoorAlarmTime = 2;
						break;
					case 2:
						thisData.setSelOption(1); 
						thisData.setContent("60 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("60 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "1");
						SystemSettings.gOpenDoorAlarmTime = 1;
						break;
					case 1:
						thisData.setSelOption(0); 
						thisData.setContent("30 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("30 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "0");
						SystemSettings.gOpenDoorAlarmTime = 0;
						break;
					case 0:
						thisData.setSelOption(5); 
						thisData.setContent("180 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("180 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "5");
						SystemSettings.gOpenDoorAlarmTime = 5;
						break;
					default:
						break; 
					}

					break;
					
				// Turns gIncomingCall2OtherManager on or off. The manager name mirrored by row 122
				// uses a separate field, gIncomingCall2OtherManagerIndex, which this row does not
				// touch.
				case 121:
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gIncomingCall2OtherManager = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IncomingCall2OtherManager, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gIncomingCall2OtherManager = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IncomingCall2OtherManager, "0");
					}

					break;
					
				// IoT call toggle with its own iot_call strings; turning it on plays sound 1 a
				// second time after the flag is set.
				case 251:
					 if( thisData.getSelOption() == 0){
							thisData.setSelOption(1); 
							thisData.setContent(mContext.getResources().getString(R.string.iot_call1_setting));
							handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.iot_call1_setting)); 
							
							SystemSettings.gIot_call = 1; 
							((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Iot_call, "1");
							
							Effects.getInstance().playSound(1);
						}else {  
							thisData.setSelOption(0); 
							thisData.setContent(mContext.getResources().getString(R.string.iot_call0_setting));
							handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.iot_call0_setting)); 
							
							SystemSettings.gIot_call = 0; 
							((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Iot_call, "0");
						}
					break;
					
				// App call timeout runs 10 to 20 seconds: at 10 it wraps to 20, otherwise it
				// decreases. The text carries " sec", but SetParameter gets just the number, so 15
				// becomes 14, shown as "14 sec" and stored as "14".
				case 2490:
					if( thisData.getSelOption() == 10){
						thisData.setSelOption(20); 
						thisData.setContent(String.format("%d sec", 20)); 
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d sec", 20)); 
						
						SystemSettings.gCallAppTimeout = 20; 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_CallAppTimeout, "20");

					}else{ 
						thisData.setSelOption(thisData.getSelOption()-1);
						thisData.setContent(String.format("%d sec", thisData.getSelOption())); 	
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d sec", thisData.getSelOption())); 
						
						SystemSettings.gCallAppTimeout = thisData.getSelOption(); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_CallAppTimeout, String.format("%d", thisData.getSelOption())); 

					}
					break;
				  
				// Ids without an arrow case get only the shared preamble on this button.
				default:
					break;
				}
	        }
        });
        
        // Right-arrow handler, the counterpart of the left one. It steps each option row up,
        // wrapping from the highest value to the lowest, and writes the same four places: the data
        // object, the content view, the SystemSettings field and SetParameter.
        handler.activity_main_g83_fragment_list_row_right_btn.setOnClickListener(new View.OnClickListener(){ 
			@Override
			public void onClick(View v) { 
				
				((MainActivity) mActivity).getGSF().StopSoundSettings();
				TimerService.onTimer04Set(900);
				Effects.getInstance().playSound(1);
				
				// The cases cover the same option ids as the left arrow, so a row that shows both
				// arrows can be stepped in both directions.
				switch(thisData.getId()){ 
				// Same 0 to 1 to 2 to 0 language cycle as the left arrow, with the same toast, so
				// both arrows move the language the same way.
				case 101: 
					CustomToast.showToast(mContext, mContext.getResources().getString(R.string.MainShortCutPleaseWait), 4000);
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin1)); 
						
						SystemSettings.gLanguage = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Language, "1"); 
						
						// As on the left arrow, each language branch ends by storing action id 101
						// and calling onTimer03Set(1).
						SystemSettings.SS_MainActivity_ActionId = 101;
						TimerService.onTimer03Set(1);
						
					}else if( thisData.getSelOption() == 1){ 

						thisData.setSelOption(2); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin2));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin2)); 
						
						SystemSettings.gLanguage = 2;
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Language, "2"); 
						
						SystemSettings.SS_MainActivity_ActionId = 101;
						TimerService.onTimer03Set(1);
						
					}else{ 
						thisData.setSelOption(0);
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin0)); 
						
						SystemSettings.gLanguage = 0;
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Language, "0"); 
						
						SystemSettings.SS_MainActivity_ActionId = 101;
						TimerService.onTimer03Set(1);
					}
					
					break;
					
				// Same touch-effect toggle as the left arrow; the direction makes no difference
				// for two-state rows.
				case 102:

					if( thisData.getSelOption() == 0){ 
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gTouchEffect = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_TouchEffect, "1");

						Effects.getInstance().playSound(1);
						
					}else { 
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gTouchEffect = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_TouchEffect, "0"); 
					}
			
					break;
					
				case 103:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin1)); 
						
						SystemSettings.gScreensaver = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Screensaver, "1");
	
						Effects.getInstance().playSound(1);
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin0)); 
						
						SystemSettings.gScreensaver = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Screensaver, "0");
					}

					break;
					
				// Backlight cycle forwards: 0 to 1 to 2 and back to 0, the reverse order of the
				// left arrow. The action id 104 is stored after the switch, whichever option
				// resulted.
				case 104: 
					switch(thisData.getSelOption()){ 
					case 0:
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin1)); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Backlight, "1");
						
						SystemSettings.gBacklight = 1; 
						break;
					case 1:
						thisData.setSelOption(2); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin2));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin2)); 

						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Backlight, "2");
						
						SystemSettings.gBacklight = 2;
						
						break;
					case 2:
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin0)); 

						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Backlight, "0");
						
						SystemSettings.gBacklight = 0;
						break;
					default: 
						break;
					} 
					
					SystemSettings.SS_MainActivity_ActionId = 104;
					TimerService.onTimer03Set(1);
					break;
					
				// gSensor toggle, identical to the left-arrow branch.
				case 105:
					if( thisData.getSelOption() == 0){ 
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin1)); 

						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Sensor, "1"); 
						SystemSettings.gSensor = 1;
					}else { 
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item5_Optin0)); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Sensor, "0"); 
						SystemSettings.gSensor = 0;
					}
		
					break;
					
				// gTimeFormat toggle followed by action id 106 and onTimer03Set(1), as on the left
				// arrow.
				case 106:

					if( thisData.getSelOption() == 0){ 
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin1)); 
						
						SystemSettings.gTimeFormat = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_TimeFormat, "1");
						
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin0)); 
						
						SystemSettings.gTimeFormat = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_TimeFormat, "0"); 
					}
					
					SystemSettings.SS_MainActivity_ActionId = 106;
					TimerService.onTimer03Set(1);
					break;
					
				// Music index steps up through 1 to 10 and wraps from 10 to 1. For example 3
				// becomes 4, the view shows "Music 4", and the preview below plays the file ending
				// in 0004.
				case 108: 

					if( thisData.getSelOption() == 10){
						thisData.setSelOption(1); 
						thisData.setContent(String.format("1")); 
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("Music %d", 1)); 
						
						SystemSettings.gIndoorMusicIndex = 1; 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IndoorMusicIndex, "1");

					}else{ 
						// Incremented first and then read back, so every later use in this branch
						// sees the new value; a stored 0 would become 1 here.
						thisData.setSelOption(thisData.getSelOption()+1);
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("Music %d", thisData.getSelOption())); 
						
						SystemSettings.gIndoorMusicIndex = thisData.getSelOption(); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IndoorMusicIndex, String.format("%d", thisData.getSelOption())); 

					}
					
					// Same preview table as the left arrow, keyed on the value just stored; values
					// outside 1 to 10 play nothing.
					switch(SystemSettings.gIndoorMusicIndex){
					case 1:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
						break;
					case 2:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
						break;
					case 3:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
						break;
					case 4:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
						break;
					case 5:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
						break;
					case 6:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
						break;
					case 7:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
						break;
					case 8:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
						break;
					case 9:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
						break;
					case 10:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
						break;
					default:
						break;
					
					}

					break; 
					
				// Doorphone music index, same upward step and preview.
				case 109:     

					if( thisData.getSelOption() == 10){
						thisData.setSelOption(1); 
						thisData.setContent(String.format("1")); 
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("Music %d", 1)); 
						
						SystemSettings.gSysdoorphoneMusicIndex = 1; 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_SysdoorphoneMusicIndex, "1");

					}else{ 
						thisData.setSelOption(thisData.getSelOption()+1);
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("Music %d", thisData.getSelOption())); 
						
						SystemSettings.gSysdoorphoneMusicIndex = thisData.getSelOption(); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_SysdoorphoneMusicIndex, String.format("%d", thisData.getSelOption())); 

					}
					
					switch(SystemSettings.gSysdoorphoneMusicIndex){
					case 1:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
						break;
					case 2:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
						break;
					case 3:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
						break;
					case 4:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
						break;
					case 5:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
						break;
					case 6:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
						break;
					case 7:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
						break;
					case 8:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
						break;
					case 9:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
						break;
					case 10:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
						break;
					default:
						break;
					
					}
					
					break; 
					
				// Manager music index, same upward step and preview.
				case 110: 

					if( thisData.getSelOption() == 10){
						thisData.setSelOption(1); 
						thisData.setContent(String.format("1")); 
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("Music %d", 1)); 
						
						SystemSettings.gManagerMusicIndex = 1; 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_ManagerMusicIndex, "1");

					}else{ 
						thisData.setSelOption(thisData.getSelOption()+1);
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("Music %d", thisData.getSelOption())); 
						
						SystemSettings.gManagerMusicIndex = thisData.getSelOption(); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_ManagerMusicIndex, String.format("%d", thisData.getSelOption())); 

					}
					
					switch(SystemSettings.gManagerMusicIndex){
					case 1:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0001.mp3");
						break;
					case 2:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0002.mp3");
						break;
					case 3:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0003.mp3");
						break;
					case 4:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0004.mp3");
						break;
					case 5:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0005.mp3");
						break;
					case 6:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0006.mp3");
						break;
					case 7:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0007.mp3");
						break;
					case 8:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0008.mp3");
						break;
					case 9:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0009.mp3");
						break;
					case 10:
						((MainActivity) mActivity).getGSF().PlaySoundSettings(0.2f, 1, "/data/data/com.drasazo.pma6000/asset/giga_effect_0010.mp3");
						break;
					default:
						break;
					
					}
					
					break; 
					
				case 111:

					// The wrap test is 10 or more, so any value at or above 10 resets to 1;
					// otherwise it increases by one, so 4 becomes 5.
					if( thisData.getSelOption() >= 10){
						thisData.setSelOption(1); 
						thisData.setContent(String.format("1")); 
	
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", 1)); 
						
						SystemSettings.gBell4Volume = 1; 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Bell4Volume, "1");

					}else{ 
						thisData.setSelOption(thisData.getSelOption()+1);
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						 
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", thisData.getSelOption())); 
						
						SystemSettings.gBell4Volume = thisData.getSelOption();

						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Bell4Volume, String.format("%d", thisData.getSelOption()));
					}
					
					break;
					
				case 112: 
					
					// Wraps from 10 or more down to 0, matching this row's 0 to 10 range;
					// otherwise it increases by one.
					if( thisData.getSelOption() >= 10){
						thisData.setSelOption(0); 
						thisData.setContent(String.format("0")); 

						handler.activity_main_g83_fragment_list_row_content.setText(String.format("0")); 
						
						SystemSettings.gIntercomVolume = 0; 
						 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomVolume, "0");

					}else{ 
						thisData.setSelOption(thisData.getSelOption()+1);
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", thisData.getSelOption())); 
						
						SystemSettings.gIntercomVolume = thisData.getSelOption(); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomVolume, String.format("%d", thisData.getSelOption()));

					}
					
					break;
					
				case 113: 

					// Intercom timer steps up: 0 to 1 and so on to 5, then back to 0, using the
					// same 30-second table, so option 4 shows "150 sec" and becomes "180 sec".
					switch(thisData.getSelOption()){  
					case 5: 
						thisData.setSelOption(0); 
						thisData.setContent("30 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("30 sec");
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "0");
						SystemSettings.gIntercomTimer = 0;
						break;
					case 4:
						thisData.setSelOption(5); 
						thisData.setContent("180 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("180 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "5");
						SystemSettings.gIntercomTimer = 5;
						break;
					case 3:
						thisData.setSelOption(4); 
						thisData.setContent("150 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("150 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "4");
						SystemSettings.gIntercomTimer = 4;
						break;
					case 2:
						thisData.setSelOption(3); 
						thisData.setContent("120 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("120 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "3");
						SystemSettings.gIntercomTimer = 3;
						break;
					case 1:
						thisData.setSelOption(2); 
						thisData.setContent("90 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("90 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "2");
						SystemSettings.gIntercomTimer = 2;
						break;
					case 0:
						thisData.setSelOption(1); 
						thisData.setContent("60 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("60 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IntercomTimer, "1");
						SystemSettings.gIntercomTimer = 1;
						break;
					default:
						break; 
					}
					
					break;
					
				case 114: 
					
					// Locker start time steps up through 1 to 10 seconds and wraps from 10 to 1.
					if( thisData.getSelOption() == 10){
						thisData.setSelOption(1); 
						thisData.setContent(String.format("%d", 1) + " sec"); 
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", 1) + " sec"); 
						
						SystemSettings.gLockerStartTime = 1;
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStartTime, "1");
						
					}else{ 
						thisData.setSelOption(thisData.getSelOption()+1); 
						thisData.setContent(String.format("%d", thisData.getSelOption()) + " sec"); 
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", thisData.getSelOption()) + " sec");
						
						SystemSettings.gLockerStartTime = thisData.getSelOption();
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStartTime, String.format("%d", thisData.getSelOption())); 

					}
					
					break;
					
				case 115:  
					// Locker status type cycles forwards: 0 to 1 to 2 to 3 and back to 0, with
					// values outside 0 to 3 left alone.
					switch(thisData.getSelOption()){ 
					case 0: 
							thisData.setSelOption(1); 
							thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin1));
							handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin1)); 
							
							SystemSettings.gLockerStatusType = 1;
							((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStatusType, "1");

						break;
					case 1: 
							thisData.setSelOption(2); 
							thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin2));
							handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin2)); 
							
							SystemSettings.gLockerStatusType = 2;
							((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStatusType, "2");

						break;
					case 2: 
							thisData.setSelOption(3); 
							thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin3));
							handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin3)); 
							
							SystemSettings.gLockerStatusType = 3; 
							((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStatusType, "3");

						break;
					case 3: 
							thisData.setSelOption(0); 
							thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin0));
							handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin0)); 
							
							SystemSettings.gLockerStatusType = 0;
							((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_LockerStatusType, "0");

						break;
					default:
						break; 
					}
					
					break;
					
				// gDeploy toggle, the same as the left-arrow branch.
				case 116:
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gDeploy = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Deploy, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gDeploy = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Deploy, "0");
					}
					break;
					
				// gAlarmCheckMachineID toggle, the same as the left-arrow branch.
				case 117:
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gAlarmCheckMachineID = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmCheckMachineID, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gAlarmCheckMachineID = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmCheckMachineID, "0");
					}
					break;
					
				// gAlarmAck toggle, the same as the left-arrow branch.
				case 118:
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gAlarmAck = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmAck, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gAlarmAck = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmAck, "0");
					}
					break;
					
				// Alarm sound time steps up on the 30-second table and wraps from 5 (180 sec) to 0
				// (30 sec).
				case 119:

					switch(thisData.getSelOption()){  
					case 5: 
						thisData.setSelOption(0); 
						thisData.setContent("30 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("30 sec");
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "0");
						SystemSettings.gAlarmPlaySoundTime = 0;
						break;
					case 4:
						thisData.setSelOption(5); 
						thisData.setContent("180 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("180 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "5");
						SystemSettings.gAlarmPlaySoundTime = 5;
						break;
					case 3:
						thisData.setSelOption(4); 
						thisData.setContent("150 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("150 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "4");
						SystemSettings.gAlarmPlaySoundTime = 4;
						break;
					case 2:
						thisData.setSelOption(3); 
						thisData.setContent("120 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("120 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "3");
						SystemSettings.gAlarmPlaySoundTime = 3;
						break;
					case 1:
						thisData.setSelOption(2); 
						thisData.setContent("90 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("90 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "2");
						SystemSettings.gAlarmPlaySoundTime = 2;
						break;
					case 0:
						thisData.setSelOption(1); 
						thisData.setContent("60 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("60 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundTime, "1");
						SystemSettings.gAlarmPlaySoundTime = 1;
						break;
					default:
						break; 
					}
					break;
					
				// Alarm volume steps up through 1 to 15 and wraps from 15 to 1; for example 14
				// becomes 15 and the next press gives 1.
				case 120:
					if( thisData.getSelOption() == 15){
						thisData.setSelOption(1); 
						thisData.setContent("1"); 

						handler.activity_main_g83_fragment_list_row_content.setText("1"); 
						SystemSettings.gAlarmPlaySoundVolume = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundVolume, "1"); 
					
					}else{ 
						thisData.setSelOption(thisData.getSelOption()+1);
						thisData.setContent(String.format("%d", thisData.getSelOption())); 	
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d", thisData.getSelOption())); 
						SystemSettings.gAlarmPlaySoundVolume = thisData.getSelOption();
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AlarmPlaySoundVolume, String.format("%d", thisData.getSelOption())); 
					}
					break;
					
				// gAutomaticTime toggle, the same as the left-arrow branch.
				case 1252:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gAutomaticTime = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AutomaticTime, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gAutomaticTime = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_AutomaticTime, "0"); 
					}

					break;
					
				// gEmergencyCallRec toggle, the same as the left-arrow branch.
				case 1251:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gEmergencyCallRec = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_EmergencyCallRec, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gEmergencyCallRec = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_EmergencyCallRec, "0"); 
					}

					break;
					
				// gOpenDoorPrompt toggle, the same as the left-arrow branch.
				case 124:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gOpenDoorPrompt = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorPrompt, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gOpenDoorPrompt = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorPrompt, "0");
					}

					break;
					
				// gRecordHouseholerRfid toggle, the same as the left-arrow branch.
				case 123:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gRecordHouseholerRfid = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_RecordHouseholerRfid, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gRecordHouseholerRfid = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_RecordHouseholerRfid, "0");
					}

					break;
					
				// gRebootRecord toggle, the same as the left-arrow branch.
				case 125:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gRebootRecord = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_RebootRecord, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gRebootRecord = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_RebootRecord, "0");
					}

					break; 
					
				// Open-door alarm time steps up on the 30-second table, wrapping from 5 back to 0.
				case 303:

					switch(thisData.getSelOption()){  
					case 5: 
						thisData.setSelOption(0); 
						thisData.setContent("30 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("30 sec");
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "0");
						SystemSettings.gOpenDoorAlarmTime = 0;
						break;
					case 4:
						thisData.setSelOption(5); 
						thisData.setContent("180 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("180 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "5");
						SystemSettings.gOpenDoorAlarmTime = 5;
						break;
					case 3:
						thisData.setSelOption(4); 
						thisData.setContent("150 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("150 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "4");
						SystemSettings.gOpenDoorAlarmTime = 4;
						break;
					case 2:
						thisData.setSelOption(3); 
						thisData.setContent("120 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("120 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "3");
						SystemSettings.gOpenDoorAlarmTime = 3;
						break;
					case 1:
						thisData.setSelOption(2); 
						thisData.setContent("90 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("90 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "2");
						SystemSettings.gOpenDoorAlarmTime = 2;
						break;
					case 0:
						thisData.setSelOption(1); 
						thisData.setContent("60 sec");
						handler.activity_main_g83_fragment_list_row_content.setText("60 sec");  
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_OpenDoorAlarmTime, "1");
						SystemSettings.gOpenDoorAlarmTime = 1;
						break;
					default:
						break; 
					}

					break;
					
				// gIncomingCall2OtherManager toggle, the same as the left-arrow branch.
				case 121:

					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1)); 
						
						SystemSettings.gIncomingCall2OtherManager = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IncomingCall2OtherManager, "1");
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0)); 
						
						SystemSettings.gIncomingCall2OtherManager = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IncomingCall2OtherManager, "0");
					}

					break;
					
				// Any value of 20 or more wraps to 10; otherwise it increases by one. For example
				// 15 becomes 16, shown as "16 sec", with gCallAppTimeout set to 16 and "16" sent
				// to SetParameter.
				case 2490:
					if( thisData.getSelOption() >= 20){
						thisData.setSelOption(10); 
						thisData.setContent(String.format("%d sec", 10)); 
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d sec", 10)); 
						
						SystemSettings.gCallAppTimeout = 10; 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_CallAppTimeout, "10");

					}else{ 
						thisData.setSelOption(thisData.getSelOption()+1);
						thisData.setContent(String.format("%d sec", thisData.getSelOption())); 	
						
						handler.activity_main_g83_fragment_list_row_content.setText(String.format("%d sec", thisData.getSelOption())); 
						
						SystemSettings.gCallAppTimeout = thisData.getSelOption(); 
						
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_CallAppTimeout, String.format("%d", thisData.getSelOption())); 

					}

					break;
					
				// IoT call toggle, the same as the left-arrow branch, including the extra click
				// sound when it is turned on.
				case 251:
					if( thisData.getSelOption() == 0){
						thisData.setSelOption(1); 
						thisData.setContent(mContext.getResources().getString(R.string.iot_call1_setting));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.iot_call1_setting)); 
						
						SystemSettings.gIot_call = 1; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Iot_call, "1");
						
						Effects.getInstance().playSound(1);
					}else {  
						thisData.setSelOption(0); 
						thisData.setContent(mContext.getResources().getString(R.string.iot_call0_setting));
						handler.activity_main_g83_fragment_list_row_content.setText(mContext.getResources().getString(R.string.iot_call0_setting)); 
						
						SystemSettings.gIot_call = 0; 
						((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_Iot_call, "0");
					}
				break;

				// Unlisted ids on the right arrow do nothing beyond the shared preamble.
				default:
					break;
				}
			}
        });
        
		// Returns the same view object that was recycled or inflated above, now holding this row's
		// text, visibility and three listeners bound to this row's data.
		return(convertView); 
	}
}
