/*
 * Adapts the rows built by MainG72Fragment to a ListView, showing each row's number, alias and
 * date-time. A row is inflated once, and its child views are cached in a ViewHandler stored as the
 * view's tag, so recycled rows skip the lookups. Each of the three row buttons copies the row's
 * id, path, alias and date-time into SystemSettings, sets an action id and calls onTimer03Set(1).
 * Background and play both use 723, and delete uses 722.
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

public class MainG72FragmentAdapter extends BaseAdapter{	
	
	/**
	 * The same list object the fragment holds, so clearing it there changes what this adapter
	 * reports.
	 */
	private List<MainG72FragmentDataObject> data;
	
	private Context mContext;


	public MainG72FragmentAdapter(Context mContext, List<MainG72FragmentDataObject> data) {
		
        this.mContext = mContext;  
        this.data=data;  
        
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; the button handlers use getId on the data object instead.
		return 0;
	}

	/**
	 * Caches a row's child views, so findViewById runs only when a row is first inflated.
	 */
	private class ViewHandler {
		TextView activity_main_g72_fragment_list_row_filename;
		TextView activity_main_g72_fragment_list_row_datetime;
		Button activity_main_g72_fragment_list_row_bg;
		Button activity_main_g72_fragment_list_row_play;
		Button activity_main_g72_fragment_list_row_delete;
	}
	
	@Override  
	public View getView(final int position, View convertView, ViewGroup parent) {  
		View vi=convertView;  
        ViewHandler viewHandler;
	    
	    // Captured as final so that the button listeners below act on the item bound at this
	    // position.
	    final MainG72FragmentDataObject thisData = data.get(position);

	    if (vi==null)
	    {
	    	vi = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main_g72_fragment_list_row, parent, false);
	    	
	    	viewHandler = new ViewHandler();

	    	viewHandler.activity_main_g72_fragment_list_row_filename = (TextView)vi.findViewById(R.id.activity_main_g72_fragment_list_row_filename);
	    	viewHandler.activity_main_g72_fragment_list_row_datetime = (TextView)vi.findViewById(R.id.activity_main_g72_fragment_list_row_datetime);
	    	viewHandler.activity_main_g72_fragment_list_row_bg = (Button)vi.findViewById(R.id.activity_main_g72_fragment_list_row_bg);
	    	viewHandler.activity_main_g72_fragment_list_row_play = (Button)vi.findViewById(R.id.activity_main_g72_fragment_list_row_play);
	    	viewHandler.activity_main_g72_fragment_list_row_delete = (Button)vi.findViewById(R.id.activity_main_g72_fragment_list_row_delete);
	    	
	    	vi.setTag(viewHandler);	
	    	
	    } else {
	    	// A recycled view already carries the ViewHandler set in the inflate branch.
	    	viewHandler = (ViewHandler) vi.getTag();
	    }

	    // Row text is "<index>. <alias>", so the first sorted row reads "1. " followed by its
	    // alias.
	    viewHandler.activity_main_g72_fragment_list_row_filename.setText(String.valueOf(thisData.getIndex()) + ". " + String.valueOf(thisData.getAliasName()));

	    viewHandler.activity_main_g72_fragment_list_row_datetime.setText(thisData.getDateTime());


		// Listeners are set again on every bind because a recycled row may now show a different
		// item.
		viewHandler.activity_main_g72_fragment_list_row_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				// getId is the row's position in memoVideoRecords, which the fragment keeps in the
				// same order as the rows.
				SystemSettings.SS_Memo_FileIndex = thisData.getId();
				SystemSettings.SS_Memo_FullFileName = thisData.getFullFileName();
				SystemSettings.SS_Memo_FileAliasName = thisData.getAliasName();
				SystemSettings.SS_Memo_FileDateTime = thisData.getDateTime();

			    SystemSettings.SS_MainActivity_ActionId = 723;
				
				MainActivity.timerService.onTimer03Set(1);
			}
		});

		viewHandler.activity_main_g72_fragment_list_row_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				SystemSettings.SS_Memo_FileIndex = thisData.getId();
				SystemSettings.SS_Memo_FullFileName = thisData.getFullFileName();
				SystemSettings.SS_Memo_FileAliasName = thisData.getAliasName();
				SystemSettings.SS_Memo_FileDateTime = thisData.getDateTime();

			    SystemSettings.SS_MainActivity_ActionId = 723;
				
				MainActivity.timerService.onTimer03Set(1);
			}
		});
		
		viewHandler.activity_main_g72_fragment_list_row_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				SystemSettings.SS_Memo_FileIndex = thisData.getId();
				SystemSettings.SS_Memo_FullFileName = thisData.getFullFileName();
				SystemSettings.SS_Memo_FileAliasName = thisData.getAliasName();
				SystemSettings.SS_Memo_FileDateTime = thisData.getDateTime();

			    SystemSettings.SS_MainActivity_ActionId = 722;
				MainActivity.timerService.onTimer03Set(1);
				  
			}
		});
		
		// Binding any row also calls onTimer04Set(900), so each row drawn while scrolling makes
		// the same call as a touch.
		MainActivity.timerService.onTimer04Set(900);
		
	    return vi;  
		
	}
	
}
