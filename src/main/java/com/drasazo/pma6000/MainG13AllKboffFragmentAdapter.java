/*
 * Binds a list of MainG13AllKboffFragmentDataObject items to rows of a list view, where each row
 * shows a numbered label, a formatted date and time, and a checked or unchecked state. Rows are
 * recycled through a ViewHandler stored in the view tag, so every getView call rebinds the text,
 * the visibility and the click listeners for the current item. The unchecked button, the row
 * background and the dial button all set the item's check to 1 when it is 0, write that to the
 * database through MainActivity's getGSF(), refresh the uncheck count in SystemSettings and redraw
 * the home tile. The background and dial buttons also fill the SystemSettings callOut fields
 * before calling timerService.onTimer03Set(1).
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

public class MainG13AllKboffFragmentAdapter extends BaseAdapter{

	/**
	 * Cast to MainActivity inside the click handlers, so the adapter only works when created by
	 * that activity.
	 */
	private Activity mActivity;
	/**
	 * Used only to get the LayoutInflater when a row has to be inflated.
	 */
	private Context mContext;
	/**
	 * The list is not copied, so getCount and getView always read the caller's current contents,
	 * and check changes made in the click handlers land on these same objects.
	 */
	private List<MainG13AllKboffFragmentDataObject> data;
	/**
	 * Scratch values shared by every getView call and overwritten for each row; timeStr keeps the
	 * previous row's text when gTimeFormat is neither 0 nor 1.
	 */
	long todayLong = 0; String dateStr = ""; String timeStr = "";
	
	public MainG13AllKboffFragmentAdapter(Activity activity, Context context, List<MainG13AllKboffFragmentDataObject> data){
		
		this.mActivity = activity;
		this.mContext = context;
		this.data = data;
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
		// Every row reports id 0; nothing in this class reads the id.
		return 0;
	}
	
	/**
	 * Holds the row's child views so recycled rows skip findViewById; an instance is created once
	 * per inflated row and stored as its tag.
	 */
	private class ViewHandler{
		Button activity_main_g13_all_fragment_list_row_kboff_bg;
		Button activity_main_g13_all_fragment_list_row_kboff_dialout;
		TextView activity_main_g13_all_fragment_list_row_kboff_name_id_subid;
		Button activity_main_g13_all_fragment_list_row_kboff_check;
		Button activity_main_g13_all_fragment_list_row_kboff_uncheck;
		TextView activity_main_g13_all_fragment_list_row_kboff_datetime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ViewHandler handler;
		// Declared final so the click listeners below capture the item for this position, not
		// whatever item the recycled row showed before.
		final MainG13AllKboffFragmentDataObject thisData = data.get(position);
		
		// A null convertView means no row is available to recycle, so a new one is inflated with
		// parent for layout params and without attaching it; otherwise the handler tagged at
		// inflation is reused.
		if(convertView == null){
    		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate(R.layout.activity_main_g13_all_fragment_list_row_kboff,parent,false);
    		
    		handler = new ViewHandler();
    		
    		handler.activity_main_g13_all_fragment_list_row_kboff_name_id_subid = (TextView) convertView.findViewById(R.id.activity_main_g13_all_fragment_list_row_kboff_name_id_subid);
    		handler.activity_main_g13_all_fragment_list_row_kboff_name_id_subid.setSelected(true);
    		handler.activity_main_g13_all_fragment_list_row_kboff_datetime = (TextView) convertView.findViewById(R.id.activity_main_g13_all_fragment_list_row_kboff_datetime);
    		handler.activity_main_g13_all_fragment_list_row_kboff_dialout = (Button) convertView.findViewById(R.id.activity_main_g13_all_fragment_list_row_kboff_dialout);
    		handler.activity_main_g13_all_fragment_list_row_kboff_check = (Button) convertView.findViewById(R.id.activity_main_g13_all_fragment_list_row_kboff_check);
    		handler.activity_main_g13_all_fragment_list_row_kboff_uncheck = (Button) convertView.findViewById(R.id.activity_main_g13_all_fragment_list_row_kboff_uncheck);
    		handler.activity_main_g13_all_fragment_list_row_kboff_bg = (Button) convertView.findViewById(R.id.activity_main_g13_all_fragment_list_row_kboff_bg);
    		
    		//  Tag ViewHandler Controls  
    		convertView.setTag(handler);
    	}else{
    		handler = (ViewHandler)convertView.getTag();
    	}
		
		
		// Applied on every bind, not just at inflation, so a recycled row keeps the selected state
		// as well.
		handler.activity_main_g13_all_fragment_list_row_kboff_name_id_subid.setSelected(true);
		// Type 8 builds the label from the group-rule formatted ID; other types use the name plus
		// ID and SubID. Example: an item with id 0, name N and SubID 2 shows "1. N ( <formatted
		// ID> - 2 )".
		if(thisData.getType() == 8){
			//----- 중계국데이터 리스트 ID  -----
			handler.activity_main_g13_all_fragment_list_row_kboff_name_id_subid.setText(
    				(thisData.getId()+1) +". "+ SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat,thisData.getID() ) + " ( "+ SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " )" );
		}else{
			//-----  전화번호데이터 리스트  -----
			handler.activity_main_g13_all_fragment_list_row_kboff_name_id_subid.setText(
    				(thisData.getId()+1) +". "+ thisData.getName() + " ( "+ SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID()+ " )" );
		}
		
		//-----  제어기수신일시   -----
		todayLong = thisData.getDateTime();
		// Formatter treats the long as milliseconds since the epoch, and each %t conversion needs
		// its own argument, hence the value passed three times.
		dateStr = String.format("%tY/%tm/%td", todayLong , todayLong, todayLong);
		// Case 0 uses %tr for 12-hour time with an AM/PM marker in the default locale; case 1 uses
		// %tT for 24-hour HH:MM:SS.
		switch(SystemSettings.gTimeFormat)
		{
			case 0:
				timeStr = String.format("%tr", todayLong);//오후 07:40:50 현지에 맞는 A.M P.M /오후 07:40:50
				break;
			case 1:
				timeStr = String.format("%tT", todayLong);//19:08:42 09:06:25 현지어와 상관없이 24시간
		}
		handler.activity_main_g13_all_fragment_list_row_kboff_datetime.setText(dateStr+" "+ timeStr);
		
		//----- 체크상태에 따른 리스트 배경색  -----
		if( thisData.getCheck() == 0 ){//확인체크 신호값 : 0 = 미확인 , 1 = 확인
			// An unchecked item shows the uncheck button and the -34395 text colour, while a
			// checked item shows the check button and colour -1; the click handlers copy the
			// checked branch so the row updates without a rebind.
			handler.activity_main_g13_all_fragment_list_row_kboff_uncheck.setVisibility(View.VISIBLE);
			handler.activity_main_g13_all_fragment_list_row_kboff_check.setVisibility(View.INVISIBLE);
			handler.activity_main_g13_all_fragment_list_row_kboff_name_id_subid.setTextColor(-34395);
		}else{
			handler.activity_main_g13_all_fragment_list_row_kboff_uncheck.setVisibility(View.INVISIBLE);
			handler.activity_main_g13_all_fragment_list_row_kboff_check.setVisibility(View.VISIBLE);
			handler.activity_main_g13_all_fragment_list_row_kboff_name_id_subid.setTextColor(-1);
		}
		    		
		//-----  미확인  -----
		handler.activity_main_g13_all_fragment_list_row_kboff_uncheck.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						// Listeners are replaced on each bind because a recycled row's buttons
						// still hold listeners for the item it showed before.
						Effects.getInstance().playSound(1);
						MainActivity.timerService.onTimer04Set(900);
						// Update is set to 1 along with Check, marking the item as changed in
						// memory as well as in the database.
						thisData.setCheck(1);
						thisData.setUpdate(1);
						
						handler.activity_main_g13_all_fragment_list_row_kboff_uncheck.setVisibility(View.INVISIBLE);
						handler.activity_main_g13_all_fragment_list_row_kboff_check.setVisibility(View.VISIBLE);
						handler.activity_main_g13_all_fragment_list_row_kboff_name_id_subid.setTextColor(-1);
						
						//----- 미확인 최신 리스트의 [미확인] 버튼 클릭할때마다 DB상태와 동기화 시킨다.  -----
						String datetime = String.format("%d", thisData.getDateTime() );
						// The date time is written as a plain decimal string and the check as 1,
						// and this record is passed to updateDB.
						AMissCallRecord aMissCallRecord = new AMissCallRecord(datetime, 1, thisData.getType(), thisData.getName(), thisData.getID(), thisData.getSubID(), thisData.getLanguage() );
						
						((MainActivity) mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(aMissCallRecord);
						((MainActivity) mActivity).getGSF().AMissCallRecordsDB_OnRefresh();
						// The refresh must run before the uncheck records are read, so the count
						// stored for the home screen reflects the update just written.
						SystemSettings.SS_MainActivity_HomeNewMissCall    = ((MainActivity) mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();
						
						((MainActivity) mActivity).showHomeSubBtnItemTile(3);
						
                   }
				});
		
        //-----  미확인 리스트 뿐만 아니라 전화걸기/종료 클릭시에도 미확인 상태값이 그대로 남아있기때문에 수동동기화가 되야 한다.  -----
        handler.activity_main_g13_all_fragment_list_row_kboff_bg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Effects.getInstance().playSound(1);
						MainActivity.timerService.onTimer04Set(900);
						// The database write happens only on the first click of an unchecked item;
						// a checked item goes straight to the call-out setup.
						if( thisData.getCheck() == 0 ){
							thisData.setCheck(1);
							thisData.setUpdate(1);
							
							handler.activity_main_g13_all_fragment_list_row_kboff_uncheck.setVisibility(View.INVISIBLE);
							handler.activity_main_g13_all_fragment_list_row_kboff_check.setVisibility(View.VISIBLE);
							handler.activity_main_g13_all_fragment_list_row_kboff_name_id_subid.setTextColor(-1);
							
							//-----  미확인 리스트 뿐만 아니라 전화걸기/종료 클릭시에도 확인 상태값이 그대로 남아있기때문에 수동동기화가 되야한다.  -----
							String datetime = String.format("%d", thisData.getDateTime() );
							AMissCallRecord aMissCallRecord = new AMissCallRecord(datetime, 1, thisData.getType(), thisData.getName(), thisData.getID(), thisData.getSubID(), thisData.getLanguage() );

							((MainActivity) mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(aMissCallRecord);
							((MainActivity) mActivity).getGSF().AMissCallRecordsDB_OnRefresh();
							SystemSettings.SS_MainActivity_HomeNewMissCall = ((MainActivity) mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();
							
							((MainActivity) mActivity).showHomeSubBtnItemTile(3);
						}
						
						// These SystemSettings fields must all be set before onTimer03Set(1),
						// which starts the call from them.
						SystemSettings.SS_MainActivity_ActionId = 13;
						SystemSettings.callOutType = thisData.getType(); //호출형태
						SystemSettings.callOutID = thisData.getID();  //호출ID
						// Integer.valueOf throws NumberFormatException when SubID is null or not a
						// decimal integer, so the call is never started for such an item.
						SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID()); //호출독립ID
						if(SystemSettings.callOutType == 8){
							SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat,thisData.getID());
						}else{
							SystemSettings.callOutAliasName = thisData.getName();
						}
						//전화걸기
						MainActivity.timerService.onTimer03Set(1);
					}
				});
		

		
		//-----  전화걸기/종료  -----
		handler.activity_main_g13_all_fragment_list_row_kboff_dialout.setOnClickListener(new View.OnClickListener() {
			

				// Does the same as the row background click: the check sync on an unchecked item,
				// the same call-out fields, and the same onTimer03Set(1).
				@Override
				public void onClick(View v) {
					Effects.getInstance().playSound(1);
					MainActivity.timerService.onTimer04Set(900);
					if( thisData.getCheck() == 0 ){
						thisData.setCheck(1);
						thisData.setUpdate(1);
						
						handler.activity_main_g13_all_fragment_list_row_kboff_uncheck.setVisibility(View.INVISIBLE);
						handler.activity_main_g13_all_fragment_list_row_kboff_check.setVisibility(View.VISIBLE);
						handler.activity_main_g13_all_fragment_list_row_kboff_name_id_subid.setTextColor(-1);
						
						//-----  미확인 리스트 뿐만 아니라 전화걸기/종료 클릭시에도 확인 상태값이 그대로 남아있기때문에 수동동기화가 되야한다.  -----
						String datetime = String.format("%d", thisData.getDateTime() );
						AMissCallRecord aMissCallRecord = new AMissCallRecord(datetime, 1, thisData.getType(), thisData.getName(), thisData.getID(), thisData.getSubID(), thisData.getLanguage() );

						((MainActivity) mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(aMissCallRecord);
						((MainActivity) mActivity).getGSF().AMissCallRecordsDB_OnRefresh();
						SystemSettings.SS_MainActivity_HomeNewMissCall = ((MainActivity) mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();
						
						((MainActivity) mActivity).showHomeSubBtnItemTile(3);
					}
					
					SystemSettings.SS_MainActivity_ActionId = 13;
					SystemSettings.callOutType = thisData.getType(); //호출형태
					SystemSettings.callOutID = thisData.getID();  //호출ID
					SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID()); //호출독립ID
					if(SystemSettings.callOutType == 8){
						SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat,thisData.getID());
					}else{
						SystemSettings.callOutAliasName = thisData.getName();
					}
				    
					//전화걸기/종료
					MainActivity.timerService.onTimer03Set(1);
				}
			});
			
		// Runs on every bind, so scrolling the list resets timer 04 with 900 just as a click does.
		MainActivity.timerService.onTimer04Set(900);
		
		return convertView;
	}
}
