/*
 * Supplies an AdapterView with rows from a list of MainG2AllKbonFragmentDataObject. Each row shows
 * a running number, a formatted name and its ID in separate text views. getView inflates the row
 * layout only when no view is offered for reuse, caches the widgets in a ViewHandler kept in the
 * view's tag, and binds text and click listeners again on every call. Both buttons play sound 1,
 * call onTimer04Set(900), store the row's ID, sub ID and formatted name in static SystemSettings
 * fields, and then call onTimer03Set(1).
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

public class MainG2AllKbonFragmentAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Stored without copying, so the adapter always reads the caller's current list.
     */
    private List<MainG2AllKbonFragmentDataObject> data;

    public MainG2AllKbonFragmentAdapter(Context context, List<MainG2AllKbonFragmentDataObject> data){

        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The count follows the list size, so an empty list gives no rows and getView is not asked
        // for any position.
        return data.size();
    }

    @Override
    public Object getItem(int i){

        return data.get(i);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so position is the only way to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Final so the click listeners can capture the entry; each listener keeps the data for the
        // position it was bound with.
        final MainG2AllKbonFragmentDataObject thisData = data.get(i);

        View customView = view;

        ViewHandler viewHandler;

        // Inflation and the findViewById lookups run only when no view is offered for reuse;
        // attachToRoot is false because the parent adds the row itself.
        if(customView == null){

            LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            customView = layoutInflater.inflate(R.layout.activity_main_g2_all_fragment_list_row_kbon,viewGroup,false);

            viewHandler = new ViewHandler();

            viewHandler.activity_main_g2_all_fragment_list_row_kbon_id = (TextView)customView.findViewById(R.id.activity_main_g2_all_fragment_list_row_kbon_id);
            viewHandler.activity_main_g2_all_fragment_list_row_kbon_indoor_name = (TextView)customView.findViewById(R.id.activity_main_g2_all_fragment_list_row_kbon_indoor_name);
            viewHandler.activity_main_g2_all_fragment_list_row_kbon_indoor_id_subid = (TextView)customView.findViewById(R.id.activity_main_g2_all_fragment_list_row_kbon_indoor_id_subid);

            viewHandler.activity_main_g2_all_fragment_list_row_kbon_dialout = (Button)customView.findViewById(R.id.activity_main_g2_all_fragment_list_row_kbon_dialout);
            viewHandler.activity_main_g2_all_fragment_list_row_kbon_bg      = (Button)customView.findViewById(R.id.activity_main_g2_all_fragment_list_row_kbon_bg);


            // The tag links the view to its cached widgets for later reuse.
            customView.setTag(viewHandler);

        }
        else{
            // Only views made here carry a ViewHandler tag, so the cast relies on the parent
            // offering views from this adapter.
            viewHandler = (ViewHandler)customView.getTag();
        }

        // Numbered with a trailing dot, so getId() of 12 shows "12.".
        viewHandler.activity_main_g2_all_fragment_list_row_kbon_id.setText(String.format("%d.", thisData.getId()));

        // The name is built from the current groupRuleID and groupRuleFormat, so changing those
        // settings changes the label on the next bind.
        viewHandler.activity_main_g2_all_fragment_list_row_kbon_indoor_name.setText(SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID,SystemSettings.groupRuleFormat,thisData.getID()));

        // Unlike the kboff row, the ID is shown in its own view instead of being bracketed after
        // the name.
        viewHandler.activity_main_g2_all_fragment_list_row_kbon_indoor_id_subid.setText(SystemSettings.packStringToRuleFormatLen(thisData.getID()));


        // Listeners are replaced on each bind, so a reused row acts on the entry it now shows.
        viewHandler.activity_main_g2_all_fragment_list_row_kbon_bg.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                MainActivity.timerService.onTimer04Set(900);
                // All shared fields are assigned before onTimer03Set(1) is called.
                SystemSettings.SS_MainActivity_ActionId = 21;
                SystemSettings.callOutType      = 8;
                SystemSettings.callOutID = thisData.getID();
                SystemSettings.callOutSubID = Integer.valueOf(thisData.getSubID());
                SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getID());
                MainActivity.timerService.onTimer03Set(1);
            }
        });

        // Does the same as the background button, so the whole row and the dial button behave
        // alike.
        viewHandler.activity_main_g2_all_fragment_list_row_kbon_dialout.setOnClickListener(new View.OnClickListener(){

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

        // This call is made for every row bound, as well as on each click.
        MainActivity.timerService.onTimer04Set(900);

        return customView;
    }

    /**
     * Caches one row's widgets so each reused view is searched once.
     */
    private class ViewHandler{

        TextView activity_main_g2_all_fragment_list_row_kbon_id;
        TextView activity_main_g2_all_fragment_list_row_kbon_indoor_name;
        TextView activity_main_g2_all_fragment_list_row_kbon_indoor_id_subid;

        Button   activity_main_g2_all_fragment_list_row_kbon_dialout;
        Button   activity_main_g2_all_fragment_list_row_kbon_bg;
    }
}
