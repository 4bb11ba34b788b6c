/*
 * Supplies an AdapterView with rows from a list of MainG2FilterKboffFragmentDataObject, giving
 * each row a running number and one text that joins a formatted name with its ID in brackets.
 * getView inflates the row layout only when no view is offered for reuse, and keeps the widgets in
 * a ViewHandler held in the view's tag. Text and click listeners are bound again on every call.
 * Either button of a row plays sound 1, calls onTimer04Set(900), writes the row's target into
 * static SystemSettings fields, and then calls onTimer03Set(1).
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

public class MainG2FilterKboffFragmentAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The reference is kept as given, so additions or removals in the caller's list appear on the
     * next count or bind.
     */
    private List<MainG2FilterKboffFragmentDataObject> data;

    public MainG2FilterKboffFragmentAdapter(Context context, List<MainG2FilterKboffFragmentDataObject> data){

        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i){

        return data.get(i);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so rows are identified only by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Final so both anonymous listeners can capture this row's entry, each keeping the data
        // for the position it was bound with.
        final MainG2FilterKboffFragmentDataObject thisData = data.get(i);

        View customView = view;

        ViewHandler viewHandler;

        // A view is built only when none is offered for reuse; inflating with attachToRoot false
        // lets the parent add the row.
        if(customView == null){

            LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            customView = layoutInflater.inflate(R.layout.activity_main_g2_filter_fragment_list_row_kboff,viewGroup,false);

            viewHandler = new ViewHandler();

            viewHandler.activity_main_g2_filter_fragment_list_row_kboff_id = (TextView)customView.findViewById(R.id.activity_main_g2_filter_fragment_list_row_kboff_id);
            viewHandler.activity_main_g2_filter_fragment_list_row_kboff_indoor_name_id_subid = (TextView)customView.findViewById(R.id.activity_main_g2_filter_fragment_list_row_kboff_indoor_name_id_subid);

            viewHandler.activity_main_g2_filter_fragment_list_row_kboff_dialout = (Button)customView.findViewById(R.id.activity_main_g2_filter_fragment_list_row_kboff_dialout);
            viewHandler.activity_main_g2_filter_fragment_list_row_kboff_bg      = (Button)customView.findViewById(R.id.activity_main_g2_filter_fragment_list_row_kboff_bg);


            // The ViewHandler rides on the view so a later reuse finds the widgets without
            // searching again.
            customView.setTag(viewHandler);

        }
        else{
            // The cast holds only for views this adapter made, since those are the ones tagged
            // with a ViewHandler.
            viewHandler = (ViewHandler)customView.getTag();
        }

        // Running number plus a dot, for example getId() of 7 shows "7.".
        viewHandler.activity_main_g2_filter_fragment_list_row_kboff_id.setText(String.format("%d.", thisData.getId()));

        // One field shows both values; helper results "A" and "B" would display as "A ( B )".
        viewHandler.activity_main_g2_filter_fragment_list_row_kboff_indoor_name_id_subid.
                setText(SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID,SystemSettings.groupRuleFormat,thisData.getID())+" ( "+
                        SystemSettings.packStringToRuleFormatLen(thisData.getID())+" )");

        // The listener is replaced on each bind, so after reuse a click targets the row now shown,
        // not an earlier one.
        viewHandler.activity_main_g2_filter_fragment_list_row_kboff_bg.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                MainActivity.timerService.onTimer04Set(900);
                // The action id and call-out fields are all set before onTimer03Set(1) is called.
                SystemSettings.SS_MainActivity_ActionId = 21;
                SystemSettings.callOutType      = 8;
                SystemSettings.callOutID = thisData.getID();
                SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
                SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
                MainActivity.timerService.onTimer03Set(1);
            }
        });

        // Repeats the background button's steps, so both controls start the same call-out.
        viewHandler.activity_main_g2_filter_fragment_list_row_kboff_dialout.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                MainActivity.timerService.onTimer04Set(900);
                SystemSettings.SS_MainActivity_ActionId = 21;
                SystemSettings.callOutType             = 8;
                SystemSettings.callOutID        = thisData.getID();
                SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
                SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
                MainActivity.timerService.onTimer03Set(1);
            }
        });

        // Runs on every bind as well as on each click, so scrolling also calls onTimer04Set(900).
        MainActivity.timerService.onTimer04Set(900);

        return customView;
    }

    /**
     * Holds one row's widgets so each reused view is searched once.
     */
    private class ViewHandler{

        TextView activity_main_g2_filter_fragment_list_row_kboff_id;
        TextView activity_main_g2_filter_fragment_list_row_kboff_indoor_name_id_subid;

        Button   activity_main_g2_filter_fragment_list_row_kboff_dialout;
        Button   activity_main_g2_filter_fragment_list_row_kboff_bg;
    }
}
