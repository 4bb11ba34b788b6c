/*
 * Fills a list with one row per MainG5FilterKbonFragmentDataObject and turns a press on either of
 * the row's two buttons into a dial-out request. getView inflates a row once and caches its
 * widgets in a ViewHandler kept as the row's tag. It then writes the entry's id, name, and padded
 * ID with sub ID into the row. Both click handlers do the same work: they write the entry's
 * call-out fields and action id 51 into static SystemSettings fields, then call
 * MainActivity.timerService.onTimer03Set(1). The list and whatever reads those fields therefore
 * share global state.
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

public class MainG5FilterKbonFragmentAdapter extends BaseAdapter 
{

	private Context mContext;
	/**
	 * The caller's list is kept by reference, not copied, so changes the caller makes show up
	 * after notifyDataSetChanged.
	 */
	private List<MainG5FilterKbonFragmentDataObject> data;
	
	public MainG5FilterKbonFragmentAdapter(
			Context c,
			List<MainG5FilterKbonFragmentDataObject> array) 
	{
		mContext = c;
		data = array;
	}

	@Override
	public long getItemId(int position) 
	{
		// Every row reports id 0, so rows cannot be told apart by item id; use the position or
		// getItem instead.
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
		final MainG5FilterKbonFragmentDataObject thisData = data.get(position);
		ViewHandler view;
		// convertView is null only when the ListView has no recycled row to hand over; otherwise
		// the cached ViewHandler from the tag is reused and findViewById is skipped.
		if (convertView == null) 
		{
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.activity_main_g5_filter_fragment_list_row_kbon,
					parent, false);
			view = new ViewHandler();
			view.activity_main_g5_filter_fragment_list_row_kbon_id = (TextView) convertView.findViewById(R.id.activity_main_g5_filter_fragment_list_row_kbon_id);
			view.activity_main_g5_filter_fragment_list_row_kbon_monitor_name = (TextView) convertView.findViewById(R.id.activity_main_g5_filter_fragment_list_row_kbon_monitor_name);
			view.activity_main_g5_filter_fragment_list_row_kbon_monitor_id_subid = (TextView) convertView.findViewById(R.id.activity_main_g5_filter_fragment_list_row_kbon_monitor_id_subid);
			view.activity_main_g5_filter_fragment_list_row_kbon_dialout = (Button) convertView.findViewById(R.id.activity_main_g5_filter_fragment_list_row_kbon_dialout);
			view.activity_main_g5_filter_fragment_list_row_kbon_bg = (Button) convertView.findViewById(R.id.activity_main_g5_filter_fragment_list_row_kbon_bg);
			convertView.setTag(view);
		}
		else
		{
			view = (ViewHandler) convertView.getTag();
		}

		// For example, getId() 3 shows as "3.".
		view.activity_main_g5_filter_fragment_list_row_kbon_id.setText(String.format("%d.", thisData.getId()));
		view.activity_main_g5_filter_fragment_list_row_kbon_monitor_name.setText(thisData.getName());
		// The ID goes through SystemSettings.packStringToRuleFormatLen before it is joined to the
		// sub ID with " - ".
		view.activity_main_g5_filter_fragment_list_row_kbon_monitor_id_subid.setText(SystemSettings.packStringToRuleFormatLen(thisData.getID())+" - "+thisData.getSubID());
		// Listeners are set on every call, not only when the row is inflated, because a recycled
		// row must capture this position's thisData.
		view.activity_main_g5_filter_fragment_list_row_kbon_bg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				SystemSettings.SS_MainActivity_ActionId = 51;
				
				// Model IDs 250, 260 and 240 select the call-out type. Any other model ID leaves
				// every SystemSettings call-out field untouched, though the sound,
				// onTimer04Set(900) and action id 51 have already been applied.
				if(thisData.getModelID() == 250)
				{					
					SystemSettings.callOutType 			= 3;
					SystemSettings.callOutID 			= thisData.getID(); 
					// Integer.valueOf throws NumberFormatException if the sub ID string is not a
					// whole number, such as "A1". That ends the handler before onTimer03Set(1)
					// runs, with callOutType already written.
					SystemSettings.callOutSubID 		= Integer.valueOf(thisData.getSubID());
					SystemSettings.callOutAliasName 	= thisData.getName();
					MainActivity.timerService.onTimer03Set(1);
				}
				else if(thisData.getModelID() == 260)
				{
					SystemSettings.callOutType 			= 13;
					SystemSettings.callOutID 			= thisData.getID();
					SystemSettings.callOutSubID 		= Integer.valueOf(thisData.getSubID());
					SystemSettings.callOutAliasName 	= thisData.getName();
					MainActivity.timerService.onTimer03Set(1);
				}
				else if(thisData.getModelID() == 240)
				{
					// Model 240 picks the type from its sub model: 1 gives 10, 2 gives 4, and 3
					// gives 12. Any other sub model leaves callOutType at whatever value it held
					// before.
					switch(thisData.getModelSubID())
					{
						case 1:
							SystemSettings.callOutType 	= 10;
							break;
						
						case 2:
							SystemSettings.callOutType 	= 4;
							break;
							
						case 3:
							SystemSettings.callOutType 	= 12;
							break;
					}
					
					SystemSettings.callOutID 			= thisData.getID();
					SystemSettings.callOutSubID 		= Integer.valueOf(thisData.getSubID());
					SystemSettings.callOutAliasName 	= thisData.getName();
					MainActivity.timerService.onTimer03Set(1);
				}
			}
		});
		// This handler uses the same steps and mapping as the row background handler, so a change
		// to one must be copied to the other.
		view.activity_main_g5_filter_fragment_list_row_kbon_dialout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				SystemSettings.SS_MainActivity_ActionId = 51;
				
				if(thisData.getModelID() == 250)
				{					
					SystemSettings.callOutType 			= 3;					
					SystemSettings.callOutID 			= thisData.getID(); 
					SystemSettings.callOutSubID 		= Integer.valueOf(thisData.getSubID());
					SystemSettings.callOutAliasName 	= thisData.getName();
					MainActivity.timerService.onTimer03Set(1);
				}
				else if(thisData.getModelID() == 260)
				{
					SystemSettings.callOutType 			= 13;
					SystemSettings.callOutID 			= thisData.getID(); 
					SystemSettings.callOutSubID 		= Integer.valueOf(thisData.getSubID());
					SystemSettings.callOutAliasName 	= thisData.getName();
					MainActivity.timerService.onTimer03Set(1);
				}
				else if(thisData.getModelID() == 240)
				{
					switch(thisData.getModelSubID())
					{
						case 1:
							SystemSettings.callOutType 	= 10;
							break;
						
						case 2:
							SystemSettings.callOutType 	= 4;
							break;
							
						case 3:
							SystemSettings.callOutType 	= 12;
							break;
					}
					
					SystemSettings.callOutID 			= thisData.getID(); 
					SystemSettings.callOutSubID 		= Integer.valueOf(thisData.getSubID());
					SystemSettings.callOutAliasName 	= thisData.getName();
					MainActivity.timerService.onTimer03Set(1);
				}			
			}
		});
		// Runs for each row drawn, not only on clicks.
		MainActivity.timerService.onTimer04Set(900);
		return convertView;
	}

	/**
	 * Holds the row's widgets so getView looks them up once per inflated row.
	 */
	private class ViewHandler 
	{
		TextView activity_main_g5_filter_fragment_list_row_kbon_id;
		TextView activity_main_g5_filter_fragment_list_row_kbon_monitor_name;
		TextView activity_main_g5_filter_fragment_list_row_kbon_monitor_id_subid;
		Button activity_main_g5_filter_fragment_list_row_kbon_dialout;
		Button activity_main_g5_filter_fragment_list_row_kbon_bg;
	}
}
