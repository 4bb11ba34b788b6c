/*
 * Binds a list of entries to list rows, each showing a numbered name/ID label, a date-time stamp
 * and buttons whose visibility depends on the entry's type and open-door flag. getView inflates
 * the row layout only when no recycled view is given, and caches the child views in a ViewHandler
 * stored as the view's tag. Three row buttons share one click action: it plays a sound, writes the
 * row's type, ID, sub-ID and alias name into static SystemSettings fields, sets action id 14, and
 * only then sets timer 03 to 1. Each getView call and each click also reset timer 04 to 900.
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

public class MainG14FilterKbonFragmentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list by reference, so changes to it show in the rows the next time the
     * list is redrawn; a null list makes getCount throw.
     */
    private List<MainG14FilterKbonFragmentDataObject> data;

    /**
     * Instance scratch fields reused by every getView call, so a value set while binding one row
     * can carry over to the next.
     */
    long todayLong = 0;
    String dateStr = "", timeStr = "";

    public MainG14FilterKbonFragmentAdapter(Context context, List<MainG14FilterKbonFragmentDataObject> data) {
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
    public long getItemId(int position) { return 0; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Captured as final so the click listeners built below read this row's values; because the
        // listeners are replaced on each bind, a recycled view always acts on its current row.
        final MainG14FilterKbonFragmentDataObject thisData = (MainG14FilterKbonFragmentDataObject) data.get(position);

        ViewHandler viewHandler;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means the list has no recycled row to offer, so the layout is
        // inflated and its children looked up once; otherwise the cached handler from the tag is
        // reused.
        if(convertView == null) {
            // attachToRoot is false because the list adds the row itself; parent only supplies
            // layout parameters.
            convertView = inflater.inflate(R.layout.activity_main_g14_filter_fragment_list_row_kbon, parent, false);

            viewHandler = new ViewHandler();
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_name_id_subid = (TextView) convertView.findViewById(R.id.activity_main_g14_filter_fragment_list_row_kbon_name_id_subid);
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_datetime = (TextView) convertView.findViewById(R.id.activity_main_g14_filter_fragment_list_row_kbon_datetime);

            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_dialout = (Button) convertView.findViewById(R.id.activity_main_g14_filter_fragment_list_row_kbon_dialout);
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_bg = (Button) convertView.findViewById(R.id.activity_main_g14_filter_fragment_list_row_kbon_bg);
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_monitor  = (Button) convertView.findViewById(R.id.activity_main_g14_filter_fragment_list_row_kbon_monitor );
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_callout = (Button) convertView.findViewById(R.id.activity_main_g14_filter_fragment_list_row_kbon_callout );
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_opendoor  = (Button) convertView.findViewById(R.id.activity_main_g14_filter_fragment_list_row_kbon_opendoor );

            convertView.setTag(viewHandler);
        } else
            viewHandler = (ViewHandler) convertView.getTag();

        //name and ID
        if (thisData.getType() == 8)
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_name_id_subid.setText((thisData.getId() + 1) + ". " +
                    SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID()) + " ( " +
                    SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " )" );
        else
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_name_id_subid.setText((thisData.getId() + 1) + ". " + thisData.getName() + " ( " +
                    SystemSettings.packStringToRuleFormatLen(thisData.getID()) + " - " + thisData.getSubID() + " )");

        // Types 3, 4, 10, 12 and 13 show the monitor button and hide callout; every other type,
        // for example 8, does the reverse. INVISIBLE keeps the hidden button's space, so the row
        // layout doesn't shift.
        switch (thisData.getType()) {
            case 3:
            case 4:
            case 10:
            case 12:
            case 13:
                viewHandler.activity_main_g14_filter_fragment_list_row_kbon_monitor.setVisibility(View.VISIBLE);
                viewHandler.activity_main_g14_filter_fragment_list_row_kbon_callout.setVisibility(View.INVISIBLE);

                break;
            default:
                viewHandler.activity_main_g14_filter_fragment_list_row_kbon_monitor.setVisibility(View.INVISIBLE);
                viewHandler.activity_main_g14_filter_fragment_list_row_kbon_callout.setVisibility(View.VISIBLE);

                break;
        }

        //date and time
        todayLong = thisData.getDateTime();
        // Each %t conversion consumes its own argument, so the millisecond value is passed three
        // times; the result is a four-digit year, two-digit month and two-digit day separated by
        // slashes.
        dateStr = String.format("%tY/%tm/%td", todayLong, todayLong, todayLong);
        // Format 0 gives a 12-hour time with seconds and AM/PM (%tr), format 1 a 24-hour HH:mm:ss
        // time (%tT); any other value leaves timeStr as it was from the previous bind, or empty on
        // the first.
        switch (SystemSettings.gTimeFormat) {
            case 0:
                timeStr = String.format("%tr", todayLong);
                break;
            case 1:
                timeStr = String.format("%tT", todayLong);
                break;
        }
        viewHandler.activity_main_g14_filter_fragment_list_row_kbon_datetime.setText(dateStr + " " + timeStr);

        // set CallOutType, CallOutId, CallOutSubId and CallOutAliasName from this row
        viewHandler.activity_main_g14_filter_fragment_list_row_kbon_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bg, dialout and opendoor listeners run identical steps, so a change to one
                // must be made to all three.
                Effects.getInstance().playSound(1);
                MainActivity.timerService.onTimer04Set(900);
                // Action id 14 is set together with the call-out fields below.
                SystemSettings.SS_MainActivity_ActionId = 14;
                SystemSettings.callOutType = thisData.getType();
                SystemSettings.callOutID = thisData.getID();
                // Parses the sub-ID text; a null or non-numeric sub-ID throws
                // NumberFormatException here, after type and ID have already been overwritten.
                SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());

                //Type 8 shows the group rule format
                if (SystemSettings.callOutType == 8)
                    SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
                else
                    SystemSettings.callOutAliasName = thisData.getName();

                // Setting timer 03 is the last step, so all call-out fields are written before it.
                MainActivity.timerService.onTimer03Set(1);
            }
        });

        viewHandler.activity_main_g14_filter_fragment_list_row_kbon_dialout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                MainActivity.timerService.onTimer04Set(900);
                SystemSettings.SS_MainActivity_ActionId = 14;
                SystemSettings.callOutType = thisData.getType();
                SystemSettings.callOutID = thisData.getID();
                SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());

                //Type 8 shows the group rule format
                if (SystemSettings.callOutType == 8)
                    SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
                else
                    SystemSettings.callOutAliasName = thisData.getName();

                MainActivity.timerService.onTimer03Set(1);
            }
        });

        viewHandler.activity_main_g14_filter_fragment_list_row_kbon_opendoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                MainActivity.timerService.onTimer04Set(900);
                SystemSettings.SS_MainActivity_ActionId = 14;
                SystemSettings.callOutType = thisData.getType();
                SystemSettings.callOutID = thisData.getID();
                SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());

                //Type 8 shows the group rule format
                if (SystemSettings.callOutType == 8)
                    SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
                else
                    SystemSettings.callOutAliasName = thisData.getName();

                MainActivity.timerService.onTimer03Set(1);
            }
        });

        // Only an open-door value of exactly 1 swaps the dialout button for the opendoor button;
        // both run the same action, so this choice changes only which button is shown.
        if (thisData.getOpenDoor() == 1) {
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_dialout.setVisibility(View.INVISIBLE);
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_opendoor.setVisibility(View.VISIBLE);
        } else {
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_dialout.setVisibility(View.VISIBLE);
            viewHandler.activity_main_g14_filter_fragment_list_row_kbon_opendoor.setVisibility(View.INVISIBLE);
        }

        // Runs for every bound row, so scrolling the list keeps resetting timer 04 to 900.
        MainActivity.timerService.onTimer04Set(900);

        return convertView;
    }

    /**
     * Holds the row's child views so recycled rows skip the findViewById lookups.
     */
    private class ViewHandler {
        TextView activity_main_g14_filter_fragment_list_row_kbon_name_id_subid;
        TextView activity_main_g14_filter_fragment_list_row_kbon_datetime;
        Button activity_main_g14_filter_fragment_list_row_kbon_dialout;
        Button activity_main_g14_filter_fragment_list_row_kbon_bg;
        Button activity_main_g14_filter_fragment_list_row_kbon_monitor ;
        Button activity_main_g14_filter_fragment_list_row_kbon_callout ;
        Button activity_main_g14_filter_fragment_list_row_kbon_opendoor ;
    }
}
