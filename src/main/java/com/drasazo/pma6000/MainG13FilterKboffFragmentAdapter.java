/*
 * Adapts a list of MainG13FilterKboffFragmentDataObject rows into list rows that each show a
 * 1-based number, a label, a formatted timestamp and a checked or unchecked marker. The uncheck
 * button marks a row checked and writes the change to the database through MainActivity. The bg
 * and dialout buttons do the same marking when needed, then fill the shared SystemSettings callOut
 * fields and call TimerService.onTimer03Set(1). Rows are recycled through a tag holder, so every
 * getView call rebinds the text, the colors and all three click listeners to the item now at that
 * position.
 */
package com.drasazo.pma6000;

import static com.drasazo.pma6000.SystemSettings.SS_MainActivity_ActionId;
import static com.drasazo.pma6000.SystemSettings.SS_MainActivity_HomeNewMissCall;
import static com.drasazo.pma6000.SystemSettings.callOutAliasName;
import static com.drasazo.pma6000.SystemSettings.callOutID;
import static com.drasazo.pma6000.SystemSettings.callOutSubID;
import static com.drasazo.pma6000.SystemSettings.callOutType;
import static com.drasazo.pma6000.SystemSettings.gTimeFormat;
import static com.drasazo.pma6000.SystemSettings.groupRuleFormat;
import static com.drasazo.pma6000.SystemSettings.groupRuleID;
import static com.drasazo.pma6000.SystemSettings.packGroupRuleFormatX;
import static com.drasazo.pma6000.SystemSettings.packStringToRuleFormatLen;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class MainG13FilterKboffFragmentAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied; the click listeners change its items in place
     * through setCheck and setUpdate.
     */
    private List<MainG13FilterKboffFragmentDataObject> data;
    private Context mContext;

    private Activity mActivity;

    /**
     * Scratch values shared by every getView call; timeStr keeps the previous row's value when
     * gTimeFormat is neither 0 nor 1.
     */
    long todayLong=0L;
    String dateStr="";
    String timeStr="";

    /**
     * Caches the row's child views on the row through setTag, so a recycled row skips the
     * findViewById lookups.
     */
    private class ViewHandler {
        TextView activity_main_g13_filter_fragment_list_row_kboff_name_id_subid;
        TextView activity_main_g13_filter_fragment_list_row_kboff_datetime;
        Button activity_main_g13_filter_fragment_list_row_kboff_dialout;
        Button activity_main_g13_filter_fragment_list_row_kboff_bg;
        Button activity_main_g13_filter_fragment_list_row_kboff_check;
        Button activity_main_g13_filter_fragment_list_row_kboff_uncheck;
    }

    public MainG13FilterKboffFragmentAdapter(Activity activity, Context context, List<MainG13FilterKboffFragmentDataObject> items) {
        this.mActivity = activity;
        this.mContext = context;
        this.data = items;

    }

    @Override
    public int getCount() { return data.size();}

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHandler handler;

        // Declared final so the anonymous listeners below can capture the item for this position.
        final MainG13FilterKboffFragmentDataObject thisData = data.get(position);

        // A null convertView means there is no recycled row: inflate one and cache its views;
        // otherwise reuse the holder stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_main_g13_filter_fragment_list_row_kboff, parent, false);
            handler = new ViewHandler();
            handler.activity_main_g13_filter_fragment_list_row_kboff_name_id_subid = (TextView) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kboff_name_id_subid);
            handler.activity_main_g13_filter_fragment_list_row_kboff_datetime = (TextView) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kboff_datetime);
            handler.activity_main_g13_filter_fragment_list_row_kboff_dialout = (Button) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kboff_dialout);
            handler.activity_main_g13_filter_fragment_list_row_kboff_bg = (Button) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kboff_bg);
            handler.activity_main_g13_filter_fragment_list_row_kboff_check = (Button) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kboff_check);
            handler.activity_main_g13_filter_fragment_list_row_kboff_uncheck = (Button) convertView.findViewById(R.id.activity_main_g13_filter_fragment_list_row_kboff_uncheck);
            convertView.setTag(handler);
        } else {
            handler = (ViewHandler) convertView.getTag();
        }

        // Type 8 rows get their label from packGroupRuleFormatX and omit SubID; other types show
        // Name and "ID - SubID". The number is getId()+1, so id 0 shows as "1. ".
        if(thisData.getType()==8){
            handler.activity_main_g13_filter_fragment_list_row_kboff_name_id_subid
                .setText((thisData.getId()+1) + ". " + packGroupRuleFormatX(groupRuleID, groupRuleFormat, thisData.getID()) + " ( " + packStringToRuleFormatLen(thisData.getID()) + " )");
        }else{
            handler.activity_main_g13_filter_fragment_list_row_kboff_name_id_subid
                .setText((thisData.getId()+1) + ". " + thisData.getName() + " ( " + packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID() + " )");
        }

        // DateTime is formatted as epoch milliseconds in the default time zone.
        todayLong=thisData.getDateTime();
        // Gives a four-digit year, then a two-digit month and day, separated by slashes.
        dateStr=String.format("%tY/%tm/%td", todayLong, todayLong, todayLong);
        // gTimeFormat 0 gives a 12-hour time with AM/PM (%tr); 1 gives a 24-hour HH:MM:SS time
        // (%tT).
        switch(gTimeFormat) {
           case 0:
               timeStr=String.format("%tr", todayLong);
               break;
           case 1:
               timeStr=String.format("%tT", todayLong);
               break;
        }
        handler.activity_main_g13_filter_fragment_list_row_kboff_datetime.setText(dateStr + " " + timeStr);

        // Check 0 means unchecked: the uncheck button shows and the label uses the pink ARGB
        // color. Any other value shows the check button with white text.
        if(thisData.getCheck()==0){
            handler.activity_main_g13_filter_fragment_list_row_kboff_uncheck.setVisibility (View.VISIBLE);
            handler.activity_main_g13_filter_fragment_list_row_kboff_check.setVisibility (View.INVISIBLE);
            //Set the Text Color of the Rows
            handler.activity_main_g13_filter_fragment_list_row_kboff_name_id_subid.setTextColor(0xFFFF79A5);
        }else{
            handler.activity_main_g13_filter_fragment_list_row_kboff_uncheck.setVisibility (View.INVISIBLE);
            handler.activity_main_g13_filter_fragment_list_row_kboff_check.setVisibility (View.VISIBLE);
            //Set the Text Color of the Rows
            handler.activity_main_g13_filter_fragment_list_row_kboff_name_id_subid.setTextColor(0xFFFFFFFF);
        }

        // The listeners update the views through this holder, which is the holder of the row being
        // bound.
        final ViewHandler rowHandler = handler;

        // Listeners are set again on every bind, so a recycled row never keeps listeners that
        // still point at an earlier item.
        handler.activity_main_g13_filter_fragment_list_row_kboff_uncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);

                TimerService.onTimer04Set(900);

                // Update 1 flags the in-memory item as changed; the visibility and color changes
                // below repeat the checked branch above without a full list refresh.
                thisData.setCheck(1);
                thisData.setUpdate(1);

                rowHandler.activity_main_g13_filter_fragment_list_row_kboff_uncheck.setVisibility (View.INVISIBLE);
                rowHandler.activity_main_g13_filter_fragment_list_row_kboff_check.setVisibility (View.VISIBLE);
                //Set the Text Color of the Rows
                rowHandler.activity_main_g13_filter_fragment_list_row_kboff_name_id_subid.setTextColor(0xFFFFFFFF);

                // The record key is DateTime written as a plain decimal string; a DateTime of
                // 12345 gives "12345".
                String record_id_pack_str=String.format("%d", thisData.getDateTime());

                // Rebuilds the record with status 1 from the item's fields so updateDB can
                // overwrite the stored row that has the same key.
                AMissCallRecord aMissCallRecord=new AMissCallRecord(record_id_pack_str
                    , 1
                    , thisData.getType()
                    , thisData.getName()
                    , thisData.getID()
                    , thisData.getSubID()
                    , thisData.getLanguage()
                );

                //update AMissCallRecord to DB
                ((MainActivity)mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(aMissCallRecord);

                ((MainActivity)mActivity).getGSF().AMissCallRecordsDB_OnRefresh();

                // Recounts after the refresh so the home count reflects this row's new checked
                // state; showHomeSubBtnItemTile(3) then redraws tile 3.
                SS_MainActivity_HomeNewMissCall = ((MainActivity)mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();

                ((MainActivity)mActivity).showHomeSubBtnItemTile(3);
        }});

        //G13 Select
        handler.activity_main_g13_filter_fragment_list_row_kboff_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);

                TimerService.onTimer04Set(900);

                // Only an unchecked row is marked and stored; an already checked row skips
                // straight to filling the callOut values.
                if(thisData.getCheck()==0){
                    thisData.setCheck(1);
                    thisData.setUpdate(1);

                    rowHandler.activity_main_g13_filter_fragment_list_row_kboff_uncheck.setVisibility (View.INVISIBLE);
                    rowHandler.activity_main_g13_filter_fragment_list_row_kboff_check.setVisibility (View.VISIBLE);
                    //Set the Text Color of the Rows
                    rowHandler.activity_main_g13_filter_fragment_list_row_kboff_name_id_subid.setTextColor(0xFFFFFFFF);

                    String record_id_pack_str=String.format("%d", thisData.getDateTime());

                    AMissCallRecord aMissCallRecord=new AMissCallRecord(record_id_pack_str
                        , 1
                        , thisData.getType()
                        , thisData.getName()
                        , thisData.getID()
                        , thisData.getSubID()
                        , thisData.getLanguage()
                    );

                    //update AMissCallRecord to DB
                    ((MainActivity)mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(aMissCallRecord);

                    ((MainActivity)mActivity).getGSF().AMissCallRecordsDB_OnRefresh();

                    SS_MainActivity_HomeNewMissCall = ((MainActivity)mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();

                    ((MainActivity)mActivity).showHomeSubBtnItemTile(3);
                }

                // Fills the action id and the callOut fields first, then calls onTimer03Set(1)
                // last.
                SS_MainActivity_ActionId = 13;

                callOutType = thisData.getType();
                callOutID = thisData.getID();
                // Integer.valueOf throws NumberFormatException when SubID is null or not a decimal
                // integer, so the callOut fields after this point would stay unset.
                callOutSubID = Integer.valueOf(thisData.getSubID());

                // Builds the alias name the same way the row label does: type 8 uses
                // packGroupRuleFormatX, other types use Name.
                if(callOutType==8){
                    callOutAliasName = packGroupRuleFormatX(groupRuleID, groupRuleFormat, thisData.getID());
                }else{
                    callOutAliasName = thisData.getName();
                }
                TimerService.onTimer03Set(1);
            }
        });

        //Icon Select
        handler.activity_main_g13_filter_fragment_list_row_kboff_dialout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);

                TimerService.onTimer04Set(900);

                // Same steps as the bg button listener: mark an unchecked row as checked and store
                // it, then fill the callOut fields.
                if(thisData.getCheck()==0){
                    thisData.setCheck(1);
                    thisData.setUpdate(1);

                    rowHandler.activity_main_g13_filter_fragment_list_row_kboff_uncheck.setVisibility (View.INVISIBLE);
                    rowHandler.activity_main_g13_filter_fragment_list_row_kboff_check.setVisibility (View.VISIBLE);
                    //Set the Text Color of the Rows
                    rowHandler.activity_main_g13_filter_fragment_list_row_kboff_name_id_subid.setTextColor(0xFFFFFFFF);

                    String record_id_pack_str=String.format("%d", thisData.getDateTime());

                    AMissCallRecord aMissCallRecord=new AMissCallRecord(record_id_pack_str
                        , 1
                        , thisData.getType()
                        , thisData.getName()
                        , thisData.getID()
                        , thisData.getSubID()
                        , thisData.getLanguage()
                    );

                    //update AMissCallRecord to DB
                    ((MainActivity)mActivity).getGSF().aMissCallRecordsDBHlp.updateDB(aMissCallRecord);

                    ((MainActivity)mActivity).getGSF().AMissCallRecordsDB_OnRefresh();

                    SS_MainActivity_HomeNewMissCall = ((MainActivity)mActivity).getGSF().AMissCallRecordsDB_GetUncheckRecords();

                    ((MainActivity)mActivity).showHomeSubBtnItemTile(3);
                }

                SS_MainActivity_ActionId = 13;

                callOutType = thisData.getType();
                callOutID = thisData.getID();
                callOutSubID = Integer.valueOf(thisData.getSubID());

                if(callOutType==8){
                    callOutAliasName = packGroupRuleFormatX(groupRuleID, groupRuleFormat, thisData.getID());
                }else{
                    callOutAliasName = thisData.getName();
                }
                TimerService.onTimer03Set(1);
            }
        });

        // Called once for each row bound, as well as on each click.
        TimerService.onTimer04Set(900);

        return convertView;
    }
}
