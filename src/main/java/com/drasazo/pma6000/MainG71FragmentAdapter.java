/*
 * Feeds the memo folder list with one row per MainG71FragmentDataObject, showing a formatted
 * folder name and three buttons. getView caches the row's widgets in a ViewHandler tag and
 * re-binds the click handlers to the current entry on every call. A click stores the entry's full
 * path in SystemSettings.SS_Memo_FullFolderName and sets SystemSettings.SS_MainActivity_ActionId.
 * The background and folder buttons set 711 and the delete button sets 712. The handler then calls
 * MainActivity.timerService.onTimer03Set(1).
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

public class MainG71FragmentAdapter extends BaseAdapter 
{

	private Context mContext;
	private List<MainG71FragmentDataObject> data;
	
	public MainG71FragmentAdapter(
			Context c,
			List<MainG71FragmentDataObject> array) 
	{
		mContext = c;
		data = array;
	}

	@Override
	public long getItemId(int position) 
	{
		// All rows report id 0, so callers must use the position instead.
		return 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return data.get(position);
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final MainG71FragmentDataObject thisData = data.get(position);
		ViewHandler view;
		if (convertView == null) 
		{
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.activity_main_g71_fragment_list_row,
					parent, false);
			view = new ViewHandler();
			view.activity_main_g71_fragment_list_row_foldername = (TextView) convertView.findViewById(R.id.activity_main_g71_fragment_list_row_foldername);
			view.activity_main_g71_fragment_list_row_bg = (Button) convertView.findViewById(R.id.activity_main_g71_fragment_list_row_bg);
			view.activity_main_g71_fragment_list_row_folder = (Button) convertView.findViewById(R.id.activity_main_g71_fragment_list_row_folder);
			view.activity_main_g71_fragment_list_row_delete = (Button) convertView.findViewById(R.id.activity_main_g71_fragment_list_row_delete);
			convertView.setTag(view);
		} 
		else
		{
			view = (ViewHandler) convertView.getTag();
		}

		// Names of 8 or more characters are split after the fourth and sixth characters, so
		// "12345678" shows as "1234 - 56 - 78". Characters past the eighth are dropped, and
		// shorter names show unchanged.
		if(thisData.getFolderName().length() >= 8)
			view.activity_main_g71_fragment_list_row_foldername.setText(thisData.getFolderName().substring(0, 4) + " - " +thisData.getFolderName().substring(4, 6)+ " - " +thisData.getFolderName().substring(6, 8));
		else
			view.activity_main_g71_fragment_list_row_foldername.setText(thisData.getFolderName());
		
		// Handlers are set again on every call so that a recycled row acts on its current entry
		// rather than the one it was first drawn for.
		view.activity_main_g71_fragment_list_row_bg.setOnClickListener(new View.OnClickListener()		
		{
			@Override
			public void onClick(View v) 
			{
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				SystemSettings.SS_Memo_FullFolderName = thisData.getFullFolderName();
				SystemSettings.SS_MainActivity_ActionId = 711;
				MainActivity.timerService.onTimer03Set(1);
			}
		});
		
		// Does exactly what the background button does, using the same path and action id 711.
		view.activity_main_g71_fragment_list_row_folder.setOnClickListener(new View.OnClickListener()		
		{
			@Override
			public void onClick(View v) 
			{
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				SystemSettings.SS_Memo_FullFolderName = thisData.getFullFolderName();
				SystemSettings.SS_MainActivity_ActionId = 711;
				MainActivity.timerService.onTimer03Set(1);
			}
		});
		
		view.activity_main_g71_fragment_list_row_delete.setOnClickListener(new View.OnClickListener()		
		{
			@Override
			public void onClick(View v) 
			{
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				SystemSettings.SS_Memo_FullFolderName = thisData.getFullFolderName();
				SystemSettings.SS_MainActivity_ActionId = 712;
				// As in the other two handlers, onTimer03Set(1) comes after the path and action id
				// are written, so both are already in place when it is called.
				MainActivity.timerService.onTimer03Set(1);
			}
		});

		// Runs for every row drawn, not only on clicks.
		MainActivity.timerService.onTimer04Set(900);
		return convertView;
	}

	private class ViewHandler 
	{
		TextView activity_main_g71_fragment_list_row_foldername;
		Button activity_main_g71_fragment_list_row_bg;
		Button activity_main_g71_fragment_list_row_folder;
		Button activity_main_g71_fragment_list_row_delete;
	}
}
