/*
 * Adapts a list of MainG12FilterKbonFragmentDataObject records to rows inflated from the kbon row
 * layout, each with a numbered label, a date and time, and a dial-out or open-door button chosen
 * by the record's OpenDoor flag. getView inflates a row once and reuses it through a ViewHandler
 * tag, refilling text and rebinding listeners for the current position. The background, dial-out
 * and open-door buttons run one identical handler that writes the record's type, ID, SubID and
 * alias into static SystemSettings fields, sets SS_MainActivity_ActionId to 12 and calls
 * MainActivity.timerService.onTimer03Set(1). Drawing and clicking both need the static
 * MainActivity.timerService to be set.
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

public class MainG12FilterKbonFragmentAdapter extends BaseAdapter {
	
	/**
	 * Kept by reference; getCount and getItem read it directly, so positions map one to one onto
	 * list indexes.
	 */
	private List<MainG12FilterKbonFragmentDataObject> data;
	private Context mContext;
	
	/**
	 * Shared across getView calls rather than local: when gTimeFormat is neither 0 nor 1, timeStr
	 * still holds the last row's time, or "" if none was made yet.
	 */
	long todayLong = 0;
	String dateStr = "";  
	String timeStr = "";
 
	public MainG12FilterKbonFragmentAdapter(Context mContext, List<MainG12FilterKbonFragmentDataObject> data) {
   	this.mContext = mContext;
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
       // Constant 0 for all rows, so ids carry no identity.
       return 0;
   }

   @Override  
   public View getView(int position, View convertView, ViewGroup parent) {
       final MainG12FilterKbonFragmentDataObject thisData = data.get(position);
       final ViewHandler viewHandler;
       
       // No recycled view: inflate with attachToRoot false so the ListView adds the row itself,
       // then find the five child views once and store them as the tag for later reuse.
       if(convertView == null) {
           convertView = ((LayoutInflater) mContext.getSystemService(
           Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main_g12_filter_fragment_list_row_kbon, parent, false);
           
           viewHandler = new ViewHandler();
           
           viewHandler.activity_main_g12_filter_fragment_list_row_kbon_name_id_subid = (TextView) convertView
                   .findViewById(R.id.activity_main_g12_filter_fragment_list_row_kbon_name_id_subid);

           viewHandler.activity_main_g12_filter_fragment_list_row_kbon_datetime = (TextView) convertView
                   .findViewById(R.id.activity_main_g12_filter_fragment_list_row_kbon_datetime);
           
           viewHandler.activity_main_g12_filter_fragment_list_row_kbon_dialout = (Button) convertView
                   .findViewById(R.id.activity_main_g12_filter_fragment_list_row_kbon_dialout);
           
           viewHandler.activity_main_g12_filter_fragment_list_row_kbon_bg = (Button) convertView
                   .findViewById(R.id.activity_main_g12_filter_fragment_list_row_kbon_bg);

           viewHandler.activity_main_g12_filter_fragment_list_row_kbon_opendoor = (Button) convertView
                   .findViewById(R.id.activity_main_g12_filter_fragment_list_row_kbon_opendoor);
           
           convertView.setTag(viewHandler);
           
       } else {
           viewHandler = (ViewHandler) convertView.getTag();
       }
       
		 // For type 8 the label shows the ID formatted by packGroupRuleFormatX using the global
		 // groupRuleID and groupRuleFormat, with no Name or SubID; other types show Name, the
		 // packed ID and SubID. Numbering starts at 1: id 0, Name N and SubID "3" give "1. N (
		 // <packed ID> - 3 )".
		 if (thisData.getType()==8) {
			 viewHandler.activity_main_g12_filter_fragment_list_row_kbon_name_id_subid.setText(
		               String.valueOf(
		               thisData.getId() + 1 ) + 		                 
		                   ". " + 
		                 SystemSettings.packGroupRuleFormatX( SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID() ) + 
		                   " ( " + 
		                 SystemSettings.packStringToRuleFormatLen( thisData.getID() ) + 
		                   " )"
		       );
		 } else {
			 viewHandler.activity_main_g12_filter_fragment_list_row_kbon_name_id_subid.setText(
		               String.valueOf(
		               thisData.getId() + 1 ) + 		                 
		                   ". " + 
		                 thisData.getName() + 
		                   " ( " + 
		                 SystemSettings.packStringToRuleFormatLen( thisData.getID() ) + 
		                   " - " + 
		                 thisData.getSubID() + 
		                   " )"
		        );
		 }
       // DateTime is read as epoch milliseconds and printed in the default time zone and locale as
       // year/month/day, month and day zero-padded.
       todayLong = thisData.getDateTime();
	    dateStr = String.format("%tY/%tm/%td", todayLong, todayLong, todayLong);  
	    
       // 0 selects %tr, 12-hour time with AM/PM (e.g. 09:30:00 PM); 1 selects %tT, 24-hour time
       // (e.g. 21:30:00); other values skip both cases.
       switch(SystemSettings.gTimeFormat) {
           case 0:
		         timeStr = String.format("%tr", todayLong);  
              break;
           case 1:
		         timeStr = String.format("%tT", todayLong);  
              break;
       }

       viewHandler.activity_main_g12_filter_fragment_list_row_kbon_datetime.setText( 
               dateStr + " " 
               + timeStr
       );

       // Rebound on every call so a reused row's buttons act on the record at this position, which
       // each closure holds as the final thisData.
       viewHandler.activity_main_g12_filter_fragment_list_row_kbon_bg.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View arg0) {
							
	            Effects.getInstance().playSound(1);
	            
		        MainActivity.timerService.onTimer04Set(900);
					
				// The action id and every call-out field are written before onTimer03Set(1), so
				// this row's values are in place when it is called.
				SystemSettings.SS_MainActivity_ActionId = 12;
				
				SystemSettings.callOutType = thisData.getType();
				SystemSettings.callOutID = thisData.getID();
				// A null or non-numeric SubID makes Integer.valueOf throw NumberFormatException,
				// so the alias and onTimer03Set steps do not run.
				SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
				
				// Alias matches the row label: group-rule formatting of ID for type 8, the Name
				// for any other type.
				if ( SystemSettings.callOutType == 8 ) {
					SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX( SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID() );
				} else {
					SystemSettings.callOutAliasName = thisData.getName();
				}

	            MainActivity.timerService.onTimer03Set(1);
	 	   
	        }
	    });

       // Same steps as the background button; tapping any of the three buttons on a row starts one
       // identical call-out.
       viewHandler.activity_main_g12_filter_fragment_list_row_kbon_dialout.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View arg0) {
							
	            Effects.getInstance().playSound(1);
	            
		        MainActivity.timerService.onTimer04Set(900);
					
				SystemSettings.SS_MainActivity_ActionId = 12;
				
				SystemSettings.callOutType = thisData.getType();
				SystemSettings.callOutID = thisData.getID();
				SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
				
				if ( SystemSettings.callOutType == 8 ) {
					SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX( SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID() );
				} else {
					SystemSettings.callOutAliasName = thisData.getName();
				}

	            MainActivity.timerService.onTimer03Set(1);
	 	   
	        }
	    });

       viewHandler.activity_main_g12_filter_fragment_list_row_kbon_opendoor.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View arg0) {
							
	            Effects.getInstance().playSound(1);
	            
		        MainActivity.timerService.onTimer04Set(900);
					
				SystemSettings.SS_MainActivity_ActionId = 12;
				
				SystemSettings.callOutType = thisData.getType();
				SystemSettings.callOutID = thisData.getID();
				SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
				
				if ( SystemSettings.callOutType == 8 ) {
					SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX( SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID() );
				} else {
					SystemSettings.callOutAliasName = thisData.getName();
				}

	            MainActivity.timerService.onTimer03Set(1);
	 	   
	        }
	    });

	    // 1 makes open-door visible and dial-out invisible, anything else the opposite; both
	    // buttons are set in each branch so a reused row never keeps the previous record's state,
	    // and INVISIBLE still reserves the hidden button's space.
	    if ( thisData.getOpenDoor() == 1) {
	    	viewHandler.activity_main_g12_filter_fragment_list_row_kbon_dialout.setVisibility(View.INVISIBLE);
	    	viewHandler.activity_main_g12_filter_fragment_list_row_kbon_opendoor.setVisibility(View.VISIBLE);
	    } else {
	    	viewHandler.activity_main_g12_filter_fragment_list_row_kbon_dialout.setVisibility(View.VISIBLE);
	    	viewHandler.activity_main_g12_filter_fragment_list_row_kbon_opendoor.setVisibility(View.INVISIBLE);
	    }


	    // Called on each bind as well as on each click, so every row drawn calls it again.
	    MainActivity.timerService.onTimer04Set(900);
	    
	    
       return convertView;
   }

   /**
    * View holder filled once at inflation and attached as the row's tag.
    */
   private class ViewHandler {
	   TextView activity_main_g12_filter_fragment_list_row_kbon_name_id_subid;
	   TextView activity_main_g12_filter_fragment_list_row_kbon_datetime;
	   Button activity_main_g12_filter_fragment_list_row_kbon_dialout;
	   Button activity_main_g12_filter_fragment_list_row_kbon_bg;
	   Button activity_main_g12_filter_fragment_list_row_kbon_opendoor;
   }
}
