/*
 * Binds each MainG13AllKbonFragmentDataObject in the list to a row showing its number, identity
 * text, date/time and a checked or unchecked marker, with pink text for unchecked rows. Tapping
 * the uncheck button, the row background or the dial-out button marks an unchecked record as
 * checked in memory and stores it through the MainActivity's GSF database helper. The app then
 * refreshes the stored records, recounts the unchecked ones into SystemSettings and redraws home
 * tile 3. Background and dial-out taps also copy the record into the SystemSettings call-out
 * fields, set the action id to 13 and call TimerService.onTimer03Set(1).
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

public class MainG13AllKbonFragmentAdapter extends BaseAdapter {
	
	/**
	 * Used only to get the LayoutInflater; the activity must be a MainActivity, because the click
	 * handlers cast it.
	 */
	private Context mContext;
	private Activity mActivity;
	/**
	 * The adapter holds this list by reference and never copies it, so setCheck calls in the
	 * handlers change the caller's objects.
	 */
	private List<MainG13AllKbonFragmentDataObject> data;
	
	/**
	 * Scratch values shared by every getView call rather than locals, so each row overwrites them.
	 */
	long todayLong=0;
	String dateStr="";
	String timeStr="";
	
	public MainG13AllKbonFragmentAdapter(Activity ii_activity,Context ii_context,
			List<MainG13AllKbonFragmentDataObject> ii_data) {
		mActivity=ii_activity;
		mContext = ii_context;
		data = ii_data;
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
		// Every row reports id 0, so callers cannot tell rows apart by item id.
		return 0;
	}

	/**
	 * Reuses a recycled row when one is given, then rebinds every view and listener from the
	 * record at this position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHandler vh;
		final MainG13AllKbonFragmentDataObject thisData = data.get(position);
		
		// Views are looked up only when a row is first inflated; the holder stored with setTag
		// saves repeating findViewById on recycled rows.
		if(convertView==null)
		{
			final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.activity_main_g13_all_fragment_list_row_kbon,parent, false);
			
			vh = new ViewHandler();
			
			vh.activity_main_g13_all_fragment_list_row_kbon_name_id_subid = (TextView) convertView
					.findViewById(R.id.activity_main_g13_all_fragment_list_row_kbon_name_id_subid);
			vh.activity_main_g13_all_fragment_list_row_kbon_datetime = (TextView) convertView
					.findViewById(R.id.activity_main_g13_all_fragment_list_row_kbon_datetime);
			vh.activity_main_g13_all_fragment_list_row_kbon_dialout = (Button) convertView
					.findViewById(R.id.activity_main_g13_all_fragment_list_row_kbon_dialout);
			vh.activity_main_g13_all_fragment_list_row_kbon_bg = (Button) convertView
					.findViewById(R.id.activity_main_g13_all_fragment_list_row_kbon_bg);
			vh.activity_main_g13_all_fragment_list_row_kbon_check = (Button) convertView
					.findViewById(R.id.activity_main_g13_all_fragment_list_row_kbon_check);
			vh.activity_main_g13_all_fragment_list_row_kbon_uncheck = (Button) convertView
					.findViewById(R.id.activity_main_g13_all_fragment_list_row_kbon_uncheck);
			
			
			convertView.setTag(vh);
			
		}else{
			vh = (ViewHandler) convertView.getTag();
		}
		
		// Type 8 rows show the ID packed by the group rule in place of a name, followed by the
		// rule-length form of the ID. Other rows show name, ID and SubID. The row number is id +
		// 1, so the record with id 0 reads "1. ".
		if(thisData.getType()==8){
			vh.activity_main_g13_all_fragment_list_row_kbon_name_id_subid
					.setText((thisData.getId() + 1)
							+ ". "
							+ SystemSettings.packGroupRuleFormatX(
									SystemSettings.groupRuleID, SystemSettings.groupRuleFormat,
									thisData.getID())
							+ " ( "+SystemSettings.packStringToRuleFormatLen(thisData.getID())+" )");
		}else{
			vh.activity_main_g13_all_fragment_list_row_kbon_name_id_subid
						.setText((thisData.getId() + 1) 
								+ ". " 
								+ thisData.getName()
								+ " ( " 
								+ SystemSettings.packStringToRuleFormatLen(thisData.getID())
								+ " - " 
								+ thisData.getSubID()
								+ " )");
		}
		
		// DateTime is taken as epoch milliseconds and formatted in the default time zone, giving a
		// date like "2020/03/07".
		todayLong=thisData.getDateTime();
		dateStr=String.format("%tY/%tm/%td", 
				todayLong,todayLong, todayLong);
		// Format 0 gives 12-hour time such as "02:05:09 PM" and format 1 gives 24-hour "14:05:09".
		// Any other value leaves timeStr as the previous row set it.
		switch(SystemSettings.gTimeFormat){
		case 0:
			timeStr=String.format("%tr", todayLong);
			break;
		case 1:
			timeStr=String.format("%tT", todayLong);
			break;
		}
		vh.activity_main_g13_all_fragment_list_row_kbon_datetime	
						.setText(dateStr+" "+timeStr);
		
		// Both branches set both buttons and the text colour, because a recycled row still shows
		// the state of the record it last displayed.
		if(thisData.getCheck()==0){
			vh.activity_main_g13_all_fragment_list_row_kbon_uncheck
					.setVisibility(View.VISIBLE);
			
			vh.activity_main_g13_all_fragment_list_row_kbon_check
					.setVisibility(View.INVISIBLE);
			
			vh.activity_main_g13_all_fragment_list_row_kbon_name_id_subid
					.setTextColor(0xffff79a5);
			
		}else{
			vh.activity_main_g13_all_fragment_list_row_kbon_uncheck
					.setVisibility(View.INVISIBLE);
			
			vh.activity_main_g13_all_fragment_list_row_kbon_check
					.setVisibility(View.VISIBLE);
			
			vh.activity_main_g13_all_fragment_list_row_kbon_name_id_subid
					.setTextColor(0xffffffff);
		}
		
		// Listeners are replaced on every bind, so each closure captures this row's record and not
		// the one the recycled view held before.
		final ViewHandler vh1=vh;
		vh1.activity_main_g13_all_fragment_list_row_kbon_uncheck
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					//play sound
					Effects.getInstance().playSound(1);
					TimerService.onTimer04Set(900);
					
					// The record in memory is changed first so that a later rebind draws it as
					// checked, without reloading the list.
					thisData.setCheck(1);
					thisData.setUpdate(1);
					
					vh1.activity_main_g13_all_fragment_list_row_kbon_uncheck
						.setVisibility(View.INVISIBLE);
					vh1.activity_main_g13_all_fragment_list_row_kbon_check
						.setVisibility(View.VISIBLE);
					vh1.activity_main_g13_all_fragment_list_row_kbon_name_id_subid
						.setTextColor(0xffffffff);
					
					// The record is rebuilt with check forced to 1 and its DateTime written as a
					// decimal string, then passed to updateDB.
					String dateTimex=String.format("%d", thisData.getDateTime());
					AMissCallRecord aMissCallRecord1=new AMissCallRecord(
						dateTimex,
						1,
						thisData.getType(),
						thisData.getName(),
						thisData.getID(),
						thisData.getSubID(),
						thisData.getLanguage()
					);
					((MainActivity) mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(aMissCallRecord1);
					
					((MainActivity) mActivity).getGSF().AMissCallRecordsDB_OnRefresh();
					// The unchecked total is read back from the database only after the refresh,
					// so it includes the change just stored.
					SystemSettings.SS_MainActivity_HomeNewMissCall=((MainActivity) mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();
					((MainActivity) mActivity).showHomeSubBtnItemTile(3);
				}
			});
			
		vh1.activity_main_g13_all_fragment_list_row_kbon_bg
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
	        		//play sound
					Effects.getInstance().playSound(1);
					TimerService.onTimer04Set(900);
					
					// The database is written only on the first tap; a row that is already checked
					// goes straight to the call-out setup below.
					if(thisData.getCheck()==0){
						thisData.setCheck(1);
						thisData.setUpdate(1);
						
						vh1.activity_main_g13_all_fragment_list_row_kbon_uncheck
							.setVisibility(View.INVISIBLE);
						vh1.activity_main_g13_all_fragment_list_row_kbon_check
							.setVisibility(View.VISIBLE);
						vh1.activity_main_g13_all_fragment_list_row_kbon_name_id_subid
							.setTextColor(0xffffffff);
						
						String dateTimex=String.format("%d", thisData.getDateTime());
						AMissCallRecord aMissCallRecord1=new AMissCallRecord(
							dateTimex,
							1,
							thisData.getType(),
							thisData.getName(),
							thisData.getID(),
							thisData.getSubID(),
							thisData.getLanguage()
						);
						((MainActivity) mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(aMissCallRecord1);
						
						((MainActivity) mActivity).getGSF().AMissCallRecordsDB_OnRefresh();
						SystemSettings.SS_MainActivity_HomeNewMissCall=((MainActivity) mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();
						((MainActivity) mActivity).showHomeSubBtnItemTile(3);
					}
					
					SystemSettings.SS_MainActivity_ActionId=13;
					SystemSettings.callOutType=thisData.getType();
					SystemSettings.callOutID=thisData.getID();
					// SubID must hold a decimal integer, or Integer.valueOf throws
					// NumberFormatException and the tap stops here.
					SystemSettings.callOutSubID=Integer.valueOf(thisData.getSubID());
					
					// Uses the same alias rule as the row text: group-rule format for type 8,
					// otherwise the stored name.
					if(SystemSettings.callOutType==8)
						SystemSettings.callOutAliasName=SystemSettings.packGroupRuleFormatX(
								SystemSettings.groupRuleID, SystemSettings.groupRuleFormat,
								thisData.getID());
					else
						SystemSettings.callOutAliasName=thisData.getName();
					
					TimerService.onTimer03Set(1);
				}
			});
		
		// Does exactly the same work as the background button's handler, so a change to one must
		// be copied to the other.
		vh1.activity_main_g13_all_fragment_list_row_kbon_dialout
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
	        		//play sound
					Effects.getInstance().playSound(1);
					TimerService.onTimer04Set(900);
					
					if(thisData.getCheck()==0){
						thisData.setCheck(1);
						thisData.setUpdate(1);
						
						vh1.activity_main_g13_all_fragment_list_row_kbon_uncheck
							.setVisibility(View.INVISIBLE);
						vh1.activity_main_g13_all_fragment_list_row_kbon_check
							.setVisibility(View.VISIBLE);
						vh1.activity_main_g13_all_fragment_list_row_kbon_name_id_subid
							.setTextColor(0xffffffff);
						
						String dateTimex=String.format("%d", thisData.getDateTime());
						AMissCallRecord aMissCallRecord1=new AMissCallRecord(
							dateTimex,
							1,
							thisData.getType(),
							thisData.getName(),
							thisData.getID(),
							thisData.getSubID(),
							thisData.getLanguage()
						);
						((MainActivity) mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(aMissCallRecord1);
						
						((MainActivity) mActivity).getGSF().AMissCallRecordsDB_OnRefresh();
						SystemSettings.SS_MainActivity_HomeNewMissCall=((MainActivity) mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();
						((MainActivity) mActivity).showHomeSubBtnItemTile(3);
					}
					
					SystemSettings.SS_MainActivity_ActionId=13;
					SystemSettings.callOutType=thisData.getType();
					SystemSettings.callOutID=thisData.getID();
					SystemSettings.callOutSubID=Integer.valueOf(thisData.getSubID());
					
					if(SystemSettings.callOutType==8)
						SystemSettings.callOutAliasName=SystemSettings.packGroupRuleFormatX(
								SystemSettings.groupRuleID, SystemSettings.groupRuleFormat,
								thisData.getID());
					else
						SystemSettings.callOutAliasName=thisData.getName();
					
					TimerService.onTimer03Set(1);
				}
			});
		
		// Runs on every bind as well as on each tap.
		TimerService.onTimer04Set(900);
		return convertView;
	}
	
	/**
	 * Holds the six views of one row and is stored as that row's tag.
	 */
	private class ViewHandler{
		TextView activity_main_g13_all_fragment_list_row_kbon_name_id_subid;
		TextView activity_main_g13_all_fragment_list_row_kbon_datetime;
		Button activity_main_g13_all_fragment_list_row_kbon_dialout;
		Button activity_main_g13_all_fragment_list_row_kbon_bg;
		Button activity_main_g13_all_fragment_list_row_kbon_check;
		Button activity_main_g13_all_fragment_list_row_kbon_uncheck;
	}
}
