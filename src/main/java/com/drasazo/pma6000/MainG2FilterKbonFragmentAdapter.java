/*
 * Supplies an AdapterView with rows from a list of MainG2FilterKbonFragmentDataObject, each row
 * showing a running number, a formatted name and its ID in separate text views. getView inflates
 * the row layout only when no view is offered for reuse, caches the widgets in a ViewHandler
 * stored as the view's tag, and binds text and click listeners again on every call. Both buttons
 * of a row play sound 1, call onTimer04Set(900), write the row's ID, sub ID and formatted name
 * into static SystemSettings fields, and then call onTimer03Set(1).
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

public class MainG2FilterKbonFragmentAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Not copied, so the rows always reflect the caller's list as it is when the adapter view next
     * asks.
     */
    private List<MainG2FilterKbonFragmentDataObject> data;

    public MainG2FilterKbonFragmentAdapter(Context context, List<MainG2FilterKbonFragmentDataObject> data){

        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // An empty list yields zero rows, so getView is never asked for a position.
        return data.size();
    }

    @Override
    public Object getItem(int i){

        return data.get(i);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so only the position tells rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Declared final so the two listeners created below can capture it; each keeps the data
        // for the position it was bound to.
        final MainG2FilterKbonFragmentDataObject thisData = data.get(i);

        View customView = view;

        ViewHandler viewHandler;

        // The row is inflated and its widgets looked up only when no view is offered for reuse;
        // attachToRoot stays false because the parent adds the row.
        if(customView == null){

            LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            customView = layoutInflater.inflate(R.layout.activity_main_g2_filter_fragment_list_row_kbon,viewGroup,false);

            viewHandler = new ViewHandler();

            viewHandler.activity_main_g2_filter_fragment_list_row_kbon_id = (TextView)customView.findViewById(R.id.activity_main_g2_filter_fragment_list_row_kbon_id);
            viewHandler.activity_main_g2_filter_fragment_list_row_kbon_indoor_name = (TextView)customView.findViewById(R.id.activity_main_g2_filter_fragment_list_row_kbon_indoor_name);
            viewHandler.activity_main_g2_filter_fragment_list_row_kbon_indoor_id_subid = (TextView)customView.findViewById(R.id.activity_main_g2_filter_fragment_list_row_kbon_indoor_id_subid);

            viewHandler.activity_main_g2_filter_fragment_list_row_kbon_dialout = (Button)customView.findViewById(R.id.activity_main_g2_filter_fragment_list_row_kbon_dialout);
            viewHandler.activity_main_g2_filter_fragment_list_row_kbon_bg      = (Button)customView.findViewById(R.id.activity_main_g2_filter_fragment_list_row_kbon_bg);


            // Storing the holder in the tag lets later reuses skip the lookups.
            customView.setTag(viewHandler);

        }
        else{
            // Relies on every offered view having come from this adapter and so carrying a
            // ViewHandler tag.
            viewHandler = (ViewHandler)customView.getTag();
        }

        // Shows the running number with a dot, so getId() of 5 reads "5.".
        viewHandler.activity_main_g2_filter_fragment_list_row_kbon_id.setText(String.format("%d.", thisData.getId()));

        // The name depends on groupRuleID and groupRuleFormat as they stand at bind time, so a
        // settings change shows only after the row is bound again.
        viewHandler.activity_main_g2_filter_fragment_list_row_kbon_indoor_name.setText(SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID,SystemSettings.groupRuleFormat,thisData.getID()));

        // The ID sits in its own view here, while the kboff row brackets it after the name.
        viewHandler.activity_main_g2_filter_fragment_list_row_kbon_indoor_id_subid.setText(SystemSettings.packStringToRuleFormatLen(thisData.getID()));


        // Set again on every bind, replacing the earlier listener, so a reused row acts on its
        // current entry.
        viewHandler.activity_main_g2_filter_fragment_list_row_kbon_bg.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                MainActivity.timerService.onTimer04Set(900);
                // The action id and call-out fields are all assigned before onTimer03Set(1) runs.
                SystemSettings.SS_MainActivity_ActionId = 21;
                SystemSettings.callOutType      = 8;
                SystemSettings.callOutID = thisData.getID();
                SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
                SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
                MainActivity.timerService.onTimer03Set(1);
            }
        });

        // Same steps as the background button, so both controls start the same call-out.
        viewHandler.activity_main_g2_filter_fragment_list_row_kbon_dialout.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                MainActivity.timerService.onTimer04Set(900);
                SystemSettings.SS_MainActivity_ActionId = 21;
                SystemSettings.callOutType      = 8;
                SystemSettings.callOutID = thisData.getID();
                SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
                SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
                MainActivity.timerService.onTimer03Set(1);
            }
        });

        // Called for every row bound as well as on each click, so scrolling also calls
        // onTimer04Set(900).
        MainActivity.timerService.onTimer04Set(900);

        return customView;
    }

    /**
     * Caches one row's five widgets so each reused view is searched only once.
     */
    private class ViewHandler{

        TextView activity_main_g2_filter_fragment_list_row_kbon_id;
        TextView activity_main_g2_filter_fragment_list_row_kbon_indoor_name;
        TextView activity_main_g2_filter_fragment_list_row_kbon_indoor_id_subid;

        Button   activity_main_g2_filter_fragment_list_row_kbon_dialout;
        Button   activity_main_g2_filter_fragment_list_row_kbon_bg;
    }
}
