/*
 * Supplies an AdapterView with rows built from a list of MainG2AllKboffFragmentDataObject. Each
 * row shows a running number and one text that joins a formatted name with its ID in brackets.
 * getView inflates the row layout only when no view is offered for reuse, and keeps the widgets in
 * a ViewHandler stored as the view's tag. Text and click listeners are bound again on every call.
 * Both buttons of a row play sound 1, call onTimer04Set(900), copy the row's call target into
 * static SystemSettings fields and then call onTimer03Set(1).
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

public class MainG2AllKboffFragmentAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list show up in
     * the next count or bind.
     */
    private List<MainG2AllKboffFragmentDataObject> data;

    public MainG2AllKboffFragmentAdapter(Context context, List<MainG2AllKboffFragmentDataObject> data){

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

        // Every row reports id 0, so rows can only be told apart by their position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Declared final so the anonymous click listeners below can capture it; each listener
        // keeps the entry for the position it was bound to.
        final MainG2AllKboffFragmentDataObject thisData = data.get(i);

        View customView = view;

        ViewHandler viewHandler;

        // A null view means there is nothing to reuse, so the row layout is inflated with
        // attachToRoot false, which leaves adding the row to the parent, and the widgets are
        // looked up once.
        if(customView == null){

            LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            customView = layoutInflater.inflate(R.layout.activity_main_g2_all_fragment_list_row_kboff,viewGroup,false);

            viewHandler = new ViewHandler();

            viewHandler.activity_main_g2_all_fragment_list_row_kboff_id = (TextView)customView.findViewById(R.id.activity_main_g2_all_fragment_list_row_kboff_id);
            viewHandler.activity_main_g2_all_fragment_list_row_kboff_indoor_name_id_subid = (TextView)customView.findViewById(R.id.activity_main_g2_all_fragment_list_row_kboff_indoor_name_id_subid);

            viewHandler.activity_main_g2_all_fragment_list_row_kboff_dialout = (Button)customView.findViewById(R.id.activity_main_g2_all_fragment_list_row_kboff_dialout);
            viewHandler.activity_main_g2_all_fragment_list_row_kboff_bg      = (Button)customView.findViewById(R.id.activity_main_g2_all_fragment_list_row_kboff_bg);


            // The tag carries the cached widget references, so later calls that reuse this view
            // skip findViewById.
            customView.setTag(viewHandler);

        }
        else{
            // Reuse assumes the offered view was built by this adapter, so its tag is a
            // ViewHandler.
            viewHandler = (ViewHandler)customView.getTag();
        }

        // Shows the running number with a trailing dot; for example, getId() of 3 gives "3.".
        viewHandler.activity_main_g2_all_fragment_list_row_kboff_id.setText(String.format("%d.", thisData.getId()));

        // Name and ID share one field: if the two helpers returned "A" and "B", the text would
        // read "A ( B )".
        viewHandler.activity_main_g2_all_fragment_list_row_kboff_indoor_name_id_subid.setText(SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID,SystemSettings.groupRuleFormat,thisData.getID())+" ( "+
                                                   SystemSettings.packStringToRuleFormatLen(thisData.getID())+" )");

        // A listener is set on every bind and replaces the one from the row this view showed
        // before, so a reused row never dials the old entry.
        viewHandler.activity_main_g2_all_fragment_list_row_kboff_bg.setOnClickListener(new View.OnClickListener(){

               public void onClick(View v) {
                    Effects.getInstance().playSound(1);
                    MainActivity.timerService.onTimer04Set(900);
                    // The action id and every call-out field are assigned before onTimer03Set(1)
                    // is called.
                    SystemSettings.SS_MainActivity_ActionId = 21;
                    SystemSettings.callOutType      = 8;
                    SystemSettings.callOutID = thisData.getID();
                    SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
                    SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
                    MainActivity.timerService.onTimer03Set(1);
               }
        });

        // Same steps as the background button, so tapping either part of the row starts the same
        // call-out.
        viewHandler.activity_main_g2_all_fragment_list_row_kboff_dialout.setOnClickListener(new View.OnClickListener(){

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

        // This runs on every bind, not only on clicks, so scrolling the list also calls
        // onTimer04Set(900).
        MainActivity.timerService.onTimer04Set(900);

        return customView;
    }

    /**
     * Holds one row's widgets so each reused view is searched only once.
     */
    private class ViewHandler{

        TextView activity_main_g2_all_fragment_list_row_kboff_id;
        TextView activity_main_g2_all_fragment_list_row_kboff_indoor_name_id_subid;

        Button   activity_main_g2_all_fragment_list_row_kboff_dialout;
        Button   activity_main_g2_all_fragment_list_row_kboff_bg;
    }
}
