/*
 * Drives a list of function rows whose layout stacks three parallel button sets (unprefixed, tc_
 * and en_), each holding a normal and a _selected button per function plus one open-door button.
 * getView caches the 51 button references in a ViewHandler kept as the view's tag. It then uses
 * the row id (2 to 10) and SystemSettings.gLanguage (1 unprefixed, 0 tc_, 2 en_) to set visibility
 * and the normal button's enabled state. Finally it binds listeners to the 27 normal buttons. The
 * listeners share the SystemSettings flags gFragment, SS_MainActivity_ActionId and gHomeCount and
 * the static timerService, which must be set before any row is drawn.
 */
package com.drasazo.pma6000;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

import static com.drasazo.pma6000.MainActivity.timerService;

/**
 * Adapter for the main function list. Each row shows exactly one function button, chosen by the
 * row's getId(), from one of three button sets chosen by SystemSettings.gLanguage. A tap records
 * the choice on the row's data object and hands a window action id to MainActivity's timerService.
 *
 * Adapter that serves MainFunctionsDataObject entries from the data list, one per position.
 */
public class MainFunctionsAdapter extends BaseAdapter {
    /**
     * Needed only to fetch the LayoutInflater in getView. It is held for the adapter's whole life,
     * so whichever Context the caller passes stays referenced as long as the adapter does.
     */
    private Context mContext;
    // member Data List<>
    private List<MainFunctionsDataObject> data;
    //======================================================================================
    //Constructor
    public MainFunctionsAdapter(Context context, List<MainFunctionsDataObject> data) {
        // Stores both arguments as given, with no null checks. A null list fails in getCount or at
        // the first getView, and a null context fails only when a row first has to be inflated.
        this.mContext = context;
        // The caller's list object is kept, not copied, so later edits to it reach getCount,
        // getItem and getView. The list view redraws only after notifyDataSetChanged is called.
        this.data = data;

    }
    //======================================================================================
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final, like thisData just below, because the anonymous listeners created at the
        // end of this method capture both. A listener keeps acting on this call's row until a
        // later getView on the same recycled view binds new listeners over it.
        final ViewHandler holder;
        //Switch Record position
        final MainFunctionsDataObject thisData = (MainFunctionsDataObject) data.get(position);
        //Check Empty view
        if (convertView == null) {
            //Show Layout by R Map
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because parent only supplies layout parameters. The list view
            // adds the returned row itself, and an AdapterView does not accept children added by
            // the inflater.
            convertView = mInflater.inflate(R.layout.activity_main_functions_list_row, parent, false);
            //Set class of handler for mapping
            holder = new ViewHandler();
            //Map ID and Widget
            holder.activity_main_functions_indoor = (Button) convertView.findViewById(R.id.activity_main_functions_indoor);
            // A _selected look is its own Button, not a state of the normal one. The switch below
            // swaps the look by hiding one button and showing the other.
            holder.activity_main_functions_indoor_selected = (Button) convertView.findViewById(R.id.activity_main_functions_indoor_selected);

            // The text pair is shown for row id 10, and its listener sets action id 333, so for
            // this function the row id and the action id differ.
            holder.activity_main_functions_text = (Button) convertView.findViewById(R.id.activity_main_functions_text);
            holder.activity_main_functions_text_selected= (Button) convertView.findViewById(R.id.activity_main_functions_text_selected);
            // The sysdoorphone pair belongs to row id 3, and its listener sets action id 3.
            holder.activity_main_functions_sysdoorphone = (Button) convertView.findViewById(R.id.activity_main_functions_sysdoorphone);
            holder.activity_main_functions_sysdoorphone_selected = (Button) convertView.findViewById(R.id.activity_main_functions_sysdoorphone_selected);

            // The manager pair belongs to row id 4, and its listener sets action id 4.
            holder.activity_main_functions_manager = (Button) convertView.findViewById(R.id.activity_main_functions_manager);
            holder.activity_main_functions_manager_selected = (Button) convertView.findViewById(R.id.activity_main_functions_manager_selected);

            // The monitor pair belongs to row id 5, and its listener sets action id 5.
            holder.activity_main_functions_monitor = (Button) convertView.findViewById(R.id.activity_main_functions_monitor);
            holder.activity_main_functions_monitor_selected = (Button) convertView.findViewById(R.id.activity_main_functions_monitor_selected);

            // The directdialout pair belongs to row id 6, and its listener sets action id 6.
            holder.activity_main_functions_directdialout = (Button) convertView.findViewById(R.id.activity_main_functions_directdialout);
            holder.activity_main_functions_directdialout_selected = (Button) convertView.findViewById(R.id.activity_main_functions_directdialout_selected);

            // The videoplayback pair is shown for row id 7, but its listener sets action id 71, so
            // the two numbers cannot be used for each other.
            holder.activity_main_functions_videoplayback = (Button) convertView.findViewById(R.id.activity_main_functions_videoplayback);
            holder.activity_main_functions_videoplayback_selected = (Button) convertView.findViewById(R.id.activity_main_functions_videoplayback_selected);

            // The settings pair is shown for row id 8, and its listener sets action id 81.
            holder.activity_main_functions_settings = (Button) convertView.findViewById(R.id.activity_main_functions_settings);
            holder.activity_main_functions_settings_selected = (Button) convertView.findViewById(R.id.activity_main_functions_settings_selected);

            // Open door has no _selected twin. Row id 9 shows it without any selected or enable
            // check, and its listener sets action id 9.
            holder.activity_main_functions_opendoor = (Button) convertView.findViewById(R.id.activity_main_functions_opendoor);

            // The tc_ set mirrors the nine unprefixed functions one for one. It is the set made
            // visible when gLanguage is 0.
            holder.tc_activity_main_functions_indoor = (Button) convertView.findViewById(R.id.tc_activity_main_functions_indoor);
            holder.tc_activity_main_functions_indoor_selected = (Button) convertView.findViewById(R.id.tc_activity_main_functions_indoor_selected);

            // The tc_ text pair goes with row id 10 and action id 333, the same as its unprefixed
            // counterpart.
            holder.tc_activity_main_functions_text = (Button) convertView.findViewById(R.id.tc_activity_main_functions_text);
            holder.tc_activity_main_functions_text_selected= (Button) convertView.findViewById(R.id.tc_activity_main_functions_text_selected);
            holder.tc_activity_main_functions_sysdoorphone = (Button) convertView.findViewById(R.id.tc_activity_main_functions_sysdoorphone);
            holder.tc_activity_main_functions_sysdoorphone_selected = (Button) convertView.findViewById(R.id.tc_activity_main_functions_sysdoorphone_selected);

            holder.tc_activity_main_functions_manager = (Button) convertView.findViewById(R.id.tc_activity_main_functions_manager);
            holder.tc_activity_main_functions_manager_selected = (Button) convertView.findViewById(R.id.tc_activity_main_functions_manager_selected);

            holder.tc_activity_main_functions_monitor = (Button) convertView.findViewById(R.id.tc_activity_main_functions_monitor);
            holder.tc_activity_main_functions_monitor_selected = (Button) convertView.findViewById(R.id.tc_activity_main_functions_monitor_selected);

            holder.tc_activity_main_functions_directdialout = (Button) convertView.findViewById(R.id.tc_activity_main_functions_directdialout);
            holder.tc_activity_main_functions_directdialout_selected = (Button) convertView.findViewById(R.id.tc_activity_main_functions_directdialout_selected);

            holder.tc_activity_main_functions_videoplayback = (Button) convertView.findViewById(R.id.tc_activity_main_functions_videoplayback);
            holder.tc_activity_main_functions_videoplayback_selected = (Button) convertView.findViewById(R.id.tc_activity_main_functions_videoplayback_selected);

            holder.tc_activity_main_functions_settings = (Button) convertView.findViewById(R.id.tc_activity_main_functions_settings);
            holder.tc_activity_main_functions_settings_selected = (Button) convertView.findViewById(R.id.tc_activity_main_functions_settings_selected);

            // The tc_ open-door button, like the other two open-door buttons, has no _selected
            // counterpart to look up.
            holder.tc_activity_main_functions_opendoor = (Button) convertView.findViewById(R.id.tc_activity_main_functions_opendoor);

            // The en_ set is the third mirror of the same nine functions. It is the set made
            // visible when gLanguage is 2.
            holder.en_activity_main_functions_indoor = (Button) convertView.findViewById(R.id.en_activity_main_functions_indoor);
            holder.en_activity_main_functions_indoor_selected = (Button) convertView.findViewById(R.id.en_activity_main_functions_indoor_selected);

            holder.en_activity_main_functions_text = (Button) convertView.findViewById(R.id.en_activity_main_functions_text);
            holder.en_activity_main_functions_text_selected= (Button) convertView.findViewById(R.id.en_activity_main_functions_text_selected);
            holder.en_activity_main_functions_sysdoorphone = (Button) convertView.findViewById(R.id.en_activity_main_functions_sysdoorphone);
            holder.en_activity_main_functions_sysdoorphone_selected = (Button) convertView.findViewById(R.id.en_activity_main_functions_sysdoorphone_selected);

            holder.en_activity_main_functions_manager = (Button) convertView.findViewById(R.id.en_activity_main_functions_manager);
            holder.en_activity_main_functions_manager_selected = (Button) convertView.findViewById(R.id.en_activity_main_functions_manager_selected);

            holder.en_activity_main_functions_monitor = (Button) convertView.findViewById(R.id.en_activity_main_functions_monitor);
            holder.en_activity_main_functions_monitor_selected = (Button) convertView.findViewById(R.id.en_activity_main_functions_monitor_selected);

            holder.en_activity_main_functions_directdialout = (Button) convertView.findViewById(R.id.en_activity_main_functions_directdialout);
            holder.en_activity_main_functions_directdialout_selected = (Button) convertView.findViewById(R.id.en_activity_main_functions_directdialout_selected);

            holder.en_activity_main_functions_videoplayback = (Button) convertView.findViewById(R.id.en_activity_main_functions_videoplayback);
            holder.en_activity_main_functions_videoplayback_selected = (Button) convertView.findViewById(R.id.en_activity_main_functions_videoplayback_selected);

            holder.en_activity_main_functions_settings = (Button) convertView.findViewById(R.id.en_activity_main_functions_settings);
            holder.en_activity_main_functions_settings_selected = (Button) convertView.findViewById(R.id.en_activity_main_functions_settings_selected);

            // findViewById returns null when the layout lacks an id, and every field is
            // dereferenced unconditionally below. The row layout must therefore contain all 51
            // ids.
            holder.en_activity_main_functions_opendoor = (Button) convertView.findViewById(R.id.en_activity_main_functions_opendoor);

            //SAVE
            convertView.setTag(holder);
        } else { // Cache Memory
            // A recycled row reuses its holder, so its buttons still carry the visibility and
            // enabled state of the row they last showed. For that reason each handled case below
            // writes visibility for all three sets, not only for the button it wants shown.
            holder = (ViewHandler) convertView.getTag();
        }
        //==================================================================================

        switch (thisData.getId()){

            // Row id 2 shows the indoor pair. An id outside 2 to 10, or a gLanguage other than 0,
            // 1 or 2, matches no branch, so such a row keeps whatever visibility it was inflated
            // or last recycled with.
            case 2:
                // gLanguage 1 selects the unprefixed set, so all 34 tc_ and en_ buttons are hidden
                // first. Without this, a view last drawn under another language could keep a
                // visible button from that set.
                if(SystemSettings.gLanguage==1 ){
                    // INVISIBLE, rather than GONE, keeps each hidden button's space in the layout.
                    // A hidden button is also not handed touch events by its parent, so its
                    // listener cannot fire.
                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ block lists text before indoor, unlike the tc_ block. The order of
                    // these calls does not matter, because the row is drawn only after getView
                    // returns.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The unprefixed open door is hidden ahead of the selected check because
                    // neither branch below touches it. A view recycled from row id 9 would
                    // otherwise keep it visible.
                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected path. getSelected() becomes true once one of this row's
                        // listeners calls setSelected(true), and this adapter never sets it back,
                        // so the pressed look persists across redraws.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        // indoor_selected is the only unprefixed button left visible on this path.
                        // It has no click listener, so tapping a selected row does nothing.
                        holder.activity_main_functions_indoor_selected.setVisibility(View.VISIBLE);

                        // The other seven unprefixed pairs are hidden on both paths, since a
                        // recycled view may still show one of them from an earlier row.
                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // The enabled state is written in both directions because a recycled
                        // button keeps its previous setting. Without the else, a button disabled
                        // for one row would stay disabled for the next row that uses the same
                        // view.
                        if(thisData.getBtnEnable()){
                            holder.activity_main_functions_indoor.setEnabled(true);
                        }else{
                            holder.activity_main_functions_indoor.setEnabled(false);
                        }
                        // Made visible after its enabled state is set. A disabled button does not
                        // call its click listener, so getBtnEnable false shows indoor without
                        // letting it start action 2.
                        holder.activity_main_functions_indoor.setVisibility(View.VISIBLE);
                        // The _selected twin is hidden so the normal and selected looks never show
                        // together.
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        // The remaining pairs are cleared in the same order as on the selected
                        // path, so both paths end with exactly one unprefixed button visible.
                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Manage
                }else if(SystemSettings.gLanguage==0){
                    // gLanguage 0 selects the tc_ set. The unprefixed block is hidden in full,
                    // open door included, since it is the set that language 1 would have left
                    // visible on a recycled view.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // en_ buttons are cleared too. With three sets, each language branch has to
                    // hide both of the sets it does not use.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The tc_ open door is hidden before the selected check, because neither path
                    // below touches it.
                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Same selected-or-normal choice as under language 1, now applied to the
                        // tc_ indoor pair.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        // tc_ indoor_selected is the single visible button in the row on this
                        // path.
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.VISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // getBtnEnable governs only the normal tc_ indoor button. The enabled
                        // state of _selected buttons is never written in this adapter.
                        if(thisData.getBtnEnable()){
                            holder.tc_activity_main_functions_indoor.setEnabled(true);
                        }else{
                            holder.tc_activity_main_functions_indoor.setEnabled(false);
                        }
                        // Example: id 2, gLanguage 0, not selected and getBtnEnable true ends with
                        // tc_ indoor as the one visible, enabled button in the row.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.VISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }
                }else if(SystemSettings.gLanguage==2){
                    // gLanguage 2 selects the en_ set. The unprefixed and tc_ sets, open doors
                    // included, are hidden in full before the en_ pair is chosen.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The tc_ block begins with text here. Every tc_ button is still hidden, just
                    // in a different order from the language 1 branch.
                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ open door is hidden before the selected check, matching the other
                    // two language branches.
                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected en_ path: of the 17 en_ buttons, only en_ indoor_selected ends
                        // visible.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        // Shown instead of en_ indoor, so the row keeps the pressed look on every
                        // redraw after the tap.
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.VISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // The same two-way enable write as in the other languages, applied to en_
                        // indoor.
                        if(thisData.getBtnEnable()){
                            holder.en_activity_main_functions_indoor.setEnabled(true);
                        }else{
                            holder.en_activity_main_functions_indoor.setEnabled(false);
                        }
                        // Visible en_ indoor is the button whose listener sets action id 2 when
                        // tapped.
                        holder.en_activity_main_functions_indoor.setVisibility(View.VISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// End Button Selected
                }
                // Without this break, case 2 would fall through into case 3 and re-hide the indoor
                // button it just showed.
                break;
            // Row id 3 shows the sysdoorphone pair. Its listeners set action id 3, so row id and
            // action id match for this function.
            case 3:
                // Language 1 again hides the 34 tc_ and en_ buttons before deciding which
                // unprefixed sysdoorphone look to show.
                if(SystemSettings.gLanguage==1 ){
                    // This hide block is the same for every function under language 1. Only the
                    // later selected-or-normal choice differs between cases.
                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // en_ buttons are hidden here for the same recycling reason as the tc_ ones
                    // above.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The unprefixed open door is hidden before the branch, as neither path below
                    // sets it.
                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected path for id 3: the pairs before and after sysdoorphone are
                        // hidden, and only its _selected look is shown.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        // sysdoorphone_selected is the one visible unprefixed button when the row
                        // was tapped earlier.
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.VISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal path: the indoor and text pairs are hidden first, then
                        // sysdoorphone's enabled state is set before it is shown.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        // The explicit true and false keep a recycled sysdoorphone button from
                        // carrying another row's enabled state.
                        if(thisData.getBtnEnable()){
                            holder.activity_main_functions_sysdoorphone.setEnabled(true);
                        }else{
                            holder.activity_main_functions_sysdoorphone.setEnabled(false);
                        }
                        // Visible normal sysdoorphone. When enabled, a tap here runs the listener
                        // that sets action id 3.
                        holder.activity_main_functions_sysdoorphone.setVisibility(View.VISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        // The pairs after sysdoorphone are hidden so a view reused from, say, row
                        // id 8 cannot keep settings showing.
                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Selected
                }else if(SystemSettings.gLanguage==0){

                    // Language 0 for id 3: the unprefixed and en_ sets are hidden in full, 34
                    // buttons, so only a tc_ button can remain.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ block starts with text, and every en_ button is still covered.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The tc_ open door is hidden ahead of the selected check.
                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: tc_ sysdoorphone_selected is shown and every other tc_ pair is
                        // hidden.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        // The only visible button in the row on this path.
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.VISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal path: tc_ indoor and text are hidden before the enable write.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        // The enabled state follows getBtnEnable in both directions for the tc_
                        // sysdoorphone button.
                        if(thisData.getBtnEnable()){
                            holder.tc_activity_main_functions_sysdoorphone.setEnabled(true);
                        }else{
                            holder.tc_activity_main_functions_sysdoorphone.setEnabled(false);
                        }
                        // Example: id 3, language 0, unselected and getBtnEnable false leaves tc_
                        // sysdoorphone visible but disabled, so tapping it does not reach its
                        // listener.
                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.VISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }
                }else if(SystemSettings.gLanguage==2){
                    // Language 2 for id 3: the unprefixed and tc_ sets are hidden in full, so only
                    // an en_ button remains.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ open door is hidden before the selected check.
                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // The selected en_ path shows en_ sysdoorphone_selected and hides the
                        // seven other en_ pairs.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        // The selected look replaces the normal one. Tapping it has no effect,
                        // because _selected buttons get no listener.
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.VISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal en_ path: the pairs ahead of sysdoorphone are hidden, then the
                        // button is enabled or disabled and shown.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for en_ sysdoorphone.
                        if(thisData.getBtnEnable()){
                            holder.en_activity_main_functions_sysdoorphone.setEnabled(true);
                        }else{
                            holder.en_activity_main_functions_sysdoorphone.setEnabled(false);
                        }
                        // Visible en_ sysdoorphone. Its listener sets action id 3, as in the other
                        // two sets.
                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.VISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Selected
                }
                // Ends id 3. Falling through would overwrite its result with the manager layout.
                break;
            // Row id 4 shows the manager pair, whose listeners set action id 4.
            case 4:
                // Language 1: hide the tc_ and en_ sets, then pick the unprefixed manager look.
                if(SystemSettings.gLanguage==1 ){
                    // A view recycled from a row drawn under language 0 would still show a tc_
                    // button. This block clears it.
                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ set is cleared in full, text first.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The unprefixed open door is hidden ahead of the selected check.
                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: the indoor, text and sysdoorphone pairs are hidden, then
                        // manager_selected is shown.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        // manager_selected stays visible until a later getView draws this view for
                        // a row whose data object is not selected.
                        holder.activity_main_functions_manager_selected.setVisibility(View.VISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // The normal path hides the three pairs above manager first.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        // The enabled state is written both ways for unprefixed manager.
                        if(thisData.getBtnEnable()){
                            holder.activity_main_functions_manager.setEnabled(true);
                        }else{
                            holder.activity_main_functions_manager.setEnabled(false);
                        }
                        // Visible unprefixed manager, enabled or not according to getBtnEnable.
                        holder.activity_main_functions_manager.setVisibility(View.VISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        // The pairs after manager are hidden so none of them survives from a
                        // reused view.
                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Selected
                }else if(SystemSettings.gLanguage==0){

                    // Language 0 for id 4: the 34 unprefixed and en_ buttons are hidden.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The tc_ open door is hidden before the selected check.
                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: tc_ manager_selected is shown alone among the tc_ buttons.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        // The only VISIBLE call on this path, so the row shows a single button.
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.VISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    }else{
                        // Normal tc_ path: the pairs before manager are hidden.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for tc_ manager.
                        if(thisData.getBtnEnable()){
                            holder.tc_activity_main_functions_manager.setEnabled(true);
                        }else{
                            holder.tc_activity_main_functions_manager.setEnabled(false);
                        }
                        // Visible tc_ manager. Tapping it sets action id 4.
                        holder.tc_activity_main_functions_manager.setVisibility(View.VISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// End Button Selected
                }else if(SystemSettings.gLanguage==2){
                    // Language 2 for id 4: the unprefixed and tc_ sets are hidden in full.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ open door is hidden before the selected check.
                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: en_ manager_selected is shown, with every other en_ pair
                        // hidden.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        // The one visible button for a selected id-4 row under language 2.
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.VISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else {
                        // Normal en_ path: the pairs before manager are cleared first.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for en_ manager.
                        if (thisData.getBtnEnable()){
                            holder.en_activity_main_functions_manager.setEnabled(true);
                        }else{
                            holder.en_activity_main_functions_manager.setEnabled(false);
                        }
                        // Example: id 4, language 2, unselected and getBtnEnable true leaves en_
                        // manager visible and tappable, giving action id 4.
                        holder.en_activity_main_functions_manager.setVisibility(View.VISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Selected
                }
                // Ends id 4.
                break;
            // Row id 5 shows the monitor pair, whose listeners set action id 5.
            case 5:
                // Language 1: the 34 tc_ and en_ buttons are hidden before the unprefixed monitor
                // look is chosen.
                if(SystemSettings.gLanguage==1 ){
                    // The tc_ set is cleared first, in the same order as for the other ids under
                    // language 1.
                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ set is cleared next.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The unprefixed open door is hidden here because neither path below writes
                    // it.
                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: the four pairs before monitor and the three after it are
                        // hidden, and monitor_selected is shown.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        // monitor_selected is the single visible unprefixed button once this row
                        // has been tapped.
                        holder.activity_main_functions_monitor_selected.setVisibility(View.VISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal path: the four pairs above monitor are hidden.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        // The enabled state is written both ways for unprefixed monitor.
                        if(thisData.getBtnEnable()){
                            holder.activity_main_functions_monitor.setEnabled(true);
                        }else {
                            holder.activity_main_functions_monitor.setEnabled(false);
                        }
                        // Visible unprefixed monitor. Its listener sets action id 5.
                        holder.activity_main_functions_monitor.setVisibility(View.VISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        // The pairs after monitor are hidden.
                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Selected
                }else if(SystemSettings.gLanguage==0){

                    // Language 0 for id 5: the unprefixed and en_ sets are hidden, leaving only
                    // tc_ candidates.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The tc_ open door is hidden before the selected check.
                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: tc_ monitor_selected is shown alone.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        // Visible selected look for tc_ monitor.
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.VISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal tc_ path: the pairs before monitor are hidden.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for tc_ monitor.
                        if(thisData.getBtnEnable()){
                            holder.tc_activity_main_functions_monitor.setEnabled(true);
                        }else{
                            holder.tc_activity_main_functions_monitor.setEnabled(false);
                        }
                        // Visible tc_ monitor. Tapping it when enabled sets action id 5.
                        holder.tc_activity_main_functions_monitor.setVisibility(View.VISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }
                }else if(SystemSettings.gLanguage==2){
                    // Language 2 for id 5: the unprefixed and tc_ sets are hidden in full.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ open door is hidden before the selected check.
                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: en_ monitor_selected is shown alone.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        // The one visible button on this path.
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.VISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal en_ path.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for en_ monitor.
                        if(thisData.getBtnEnable()){
                            holder.en_activity_main_functions_monitor.setEnabled(true);
                        }else{
                            holder.en_activity_main_functions_monitor.setEnabled(false);
                        }
                        // Visible en_ monitor, the button whose listener sets action id 5.
                        holder.en_activity_main_functions_monitor.setVisibility(View.VISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Selected
                }
                // Ends id 5.
                break;
            // Row id 6 shows the directdialout pair, whose listeners set action id 6.
            case 6:
                // Language 1: hide the tc_ and en_ sets, then choose the unprefixed directdialout
                // look.
                if(SystemSettings.gLanguage==1 ){
                    // The same 17 tc_ hides as in every language 1 case.
                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The same 17 en_ hides as in every language 1 case.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The unprefixed open door is hidden before the selected check.
                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: the five pairs before directdialout and the two after it are
                        // hidden, and directdialout_selected is shown.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        // directdialout_selected is visible. It has no listener, so further taps
                        // do nothing.
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.VISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal path: the five pairs above directdialout are hidden.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        // The enabled state is written both ways for unprefixed directdialout.
                        if(thisData.getBtnEnable()){
                            holder.activity_main_functions_directdialout.setEnabled(true);
                        }else{
                            holder.activity_main_functions_directdialout.setEnabled(false);
                        }
                        // Visible unprefixed directdialout.
                        holder.activity_main_functions_directdialout.setVisibility(View.VISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        // The videoplayback and settings pairs after it are hidden.
                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// End Button Selected
                }else if(SystemSettings.gLanguage==0){
                    // Language 0 for id 6: the unprefixed and en_ sets are hidden in full.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The tc_ open door is hidden before the selected check.
                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: tc_ directdialout_selected is shown alone.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        // The only VISIBLE write on this path.
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.VISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal tc_ path.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for tc_ directdialout.
                        if(thisData.getBtnEnable()){
                            holder.tc_activity_main_functions_directdialout.setEnabled(true);
                        }else{
                            holder.tc_activity_main_functions_directdialout.setEnabled(false);
                        }
                        // Example: id 6, language 0, unselected and getBtnEnable true shows tc_
                        // directdialout. Tapping it sets action id 6.
                        holder.tc_activity_main_functions_directdialout.setVisibility(View.VISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }
                }else if(SystemSettings.gLanguage==2){
                    // Language 2 for id 6: the unprefixed and tc_ sets are hidden in full.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ open door is hidden before the selected check.
                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: en_ directdialout_selected is shown alone.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        // Visible selected en_ directdialout.
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.VISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal en_ path.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for en_ directdialout.
                        if(thisData.getBtnEnable()){
                            holder.en_activity_main_functions_directdialout.setEnabled(true);
                        }else{
                            holder.en_activity_main_functions_directdialout.setEnabled(false);
                        }
                        // Visible en_ directdialout.
                        holder.en_activity_main_functions_directdialout.setVisibility(View.VISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Selected
                }
                // Ends id 6.
                break;
            // Row id 7 shows the videoplayback pair, but its listeners set action id 71, not 7.
            case 7:
                // Language 1: the 34 tc_ and en_ buttons are hidden first.
                if(SystemSettings.gLanguage==1 ){
                    // The tc_ set is cleared.
                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ set is cleared.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The unprefixed open door is hidden before the selected check.
                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: every unprefixed pair except videoplayback is hidden, and
                        // videoplayback_selected is shown.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        // The selected look for id 7 under language 1.
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.VISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal path: the six pairs above videoplayback are hidden.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        // The enabled state is written both ways for unprefixed videoplayback.
                        if(thisData.getBtnEnable()){
                            holder.activity_main_functions_videoplayback.setEnabled(true);
                        }else {
                            holder.activity_main_functions_videoplayback.setEnabled(false);
                        }
                        // Visible unprefixed videoplayback. Its listener sets action id 71.
                        holder.activity_main_functions_videoplayback.setVisibility(View.VISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        // Only the settings pair follows videoplayback, and it is hidden.
                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Selected
                }else if(SystemSettings.gLanguage==0){

                    // Language 0 for id 7: the unprefixed and en_ sets are hidden in full.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The tc_ open door is hidden before the selected check.
                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: tc_ videoplayback_selected is shown alone.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        // The only visible button on this path.
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.VISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal tc_ path.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for tc_ videoplayback.
                        if(thisData.getBtnEnable()){
                            holder.tc_activity_main_functions_videoplayback.setEnabled(true);
                        }else {
                            holder.tc_activity_main_functions_videoplayback.setEnabled(false);
                        }
                        // Visible tc_ videoplayback. A tap sets action id 71.
                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.VISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }
                }else if(SystemSettings.gLanguage==2){
                    // Language 2 for id 7: the unprefixed and tc_ sets are hidden in full.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ open door is hidden before the selected check.
                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: en_ videoplayback_selected is shown alone.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        // Visible selected en_ videoplayback.
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.VISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }else{
                        // Normal en_ path.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for en_ videoplayback.
                        if(thisData.getBtnEnable()){
                            holder.en_activity_main_functions_videoplayback.setEnabled(true);
                        }else {
                            holder.en_activity_main_functions_videoplayback.setEnabled(false);
                        }
                        // Example: id 7, language 2, unselected shows en_ videoplayback. Tapping
                        // it stores action id 71, so the row id 7 is not what reaches
                        // SS_MainActivity_ActionId.
                        holder.en_activity_main_functions_videoplayback.setVisibility(View.VISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Selected
                }
                // Ends id 7.
                break;
            // Row id 8 shows the settings pair, whose listeners set action id 81.
            case 8:
                // Language 1: the tc_ and en_ sets are hidden before the unprefixed settings look
                // is chosen.
                if(SystemSettings.gLanguage==1 ){
                    // The tc_ set is cleared.
                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ set is cleared.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    // The en_ and unprefixed open doors are both hidden here, ahead of the
                    // selected check.
                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: all seven pairs before settings are hidden, and
                        // settings_selected is shown.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        // settings_selected is the last write on this path and the only VISIBLE
                        // one.
                        holder.activity_main_functions_settings_selected.setVisibility(View.VISIBLE);
                    }else{
                        // Normal path: the seven pairs above settings are hidden.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        // The enabled state is written both ways for unprefixed settings.
                        if(thisData.getBtnEnable()){
                            holder.activity_main_functions_settings.setEnabled(true);
                        }else {
                            holder.activity_main_functions_settings.setEnabled(false);
                        }
                        // Visible unprefixed settings. Its listener sets action id 81.
                        holder.activity_main_functions_settings.setVisibility(View.VISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Selected
                }else if(SystemSettings.gLanguage==0){

                    // Language 0 for id 8: the unprefixed and en_ sets are hidden in full.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    // The en_ and tc_ open doors are hidden together, before the selected check.
                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: tc_ settings_selected is shown alone.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        // The only visible button on this path.
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.VISIBLE);
                    }else{
                        // Normal tc_ path.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for tc_ settings.
                        if(thisData.getBtnEnable()){
                            holder.tc_activity_main_functions_settings.setEnabled(true);
                        }else {
                            holder.tc_activity_main_functions_settings.setEnabled(false);
                        }
                        // Visible tc_ settings. A tap sets action id 81.
                        holder.tc_activity_main_functions_settings.setVisibility(View.VISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }
                }else if(SystemSettings.gLanguage==2){
                    // Language 2 for id 8: the unprefixed and tc_ sets are hidden in full.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ open door is hidden before the selected check.
                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: en_ settings_selected is shown alone.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        // Visible selected en_ settings.
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.VISIBLE);
                    }else{
                        // Normal en_ path.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for en_ settings.
                        if(thisData.getBtnEnable()){
                            holder.en_activity_main_functions_settings.setEnabled(true);
                        }else {
                            holder.en_activity_main_functions_settings.setEnabled(false);
                        }
                        // Visible en_ settings, enabled per getBtnEnable.
                        holder.en_activity_main_functions_settings.setVisibility(View.VISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// View Selected
                }
                // Ends id 8.
                break;
            // Row id 9 shows only the open-door button of the current set. There is no selected
            // look, getSelected() and getBtnEnable() are not consulted, and the button's enabled
            // state is left as it was.
            case 9://Open Door


                // Language 1: all tc_ and en_ buttons are hidden, then the unprefixed open door is
                // shown and the unprefixed function pairs are hidden.
                if(SystemSettings.gLanguage==1 ){
                    // The tc_ set is cleared, including its open door.
                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ set is cleared, including its open door.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The open door is shown before the other unprefixed buttons are hidden. Each
                    // view is written once, so the order does not change the result.
                    holder.activity_main_functions_opendoor.setVisibility(View.VISIBLE);

                    // These 16 hides matter for recycled views that last showed a function row.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                }else if(SystemSettings.gLanguage==0){

                    // Language 0: the unprefixed and en_ sets are hidden, and the tc_ open door is
                    // shown.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ set is cleared in full.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The tc_ open door is visible. Its listener sets action id 9 and sets
                    // gFragment back to true.
                    holder.tc_activity_main_functions_opendoor.setVisibility(View.VISIBLE);

                    // The remaining tc_ function pairs are hidden so only the open door shows.
                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                }else if(SystemSettings.gLanguage==2){
                    // Language 2: the unprefixed and tc_ sets are hidden, and the en_ open door is
                    // shown.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The tc_ set is cleared, open door last.
                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ open door is visible. Its enabled state is never written in this
                    // adapter, so it keeps whatever it already had.
                    holder.en_activity_main_functions_opendoor.setVisibility(View.VISIBLE);

                    // The en_ function pairs are hidden so the open door is the only en_ button
                    // left.
                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                }
                // Ends id 9.
                break;
            // Row id 10 shows the text pair, whose listeners set action id 333. Row id and action
            // id differ, so neither can be worked out from the other.
            case 10:
                // Language 1: the 34 tc_ and en_ buttons are hidden first.
                if(SystemSettings.gLanguage==1 ){
                    // The tc_ set is cleared.
                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ set is cleared.
                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The unprefixed open door is hidden before the selected check.
                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: indoor is hidden, and text_selected is shown with the six
                        // later pairs hidden.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                        // text_selected is the visible look for a tapped id-10 row.
                        holder.activity_main_functions_text_selected.setVisibility(View.VISIBLE);

                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    }else{
                        // Normal path: only indoor precedes text, so it is the only pair hidden
                        // before the enable write.
                        holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        // The enabled state is written both ways for unprefixed text.
                        if(thisData.getBtnEnable()){
                            holder.activity_main_functions_text.setEnabled(true);
                        }else{
                            holder.activity_main_functions_text.setEnabled(false);
                        }

                        // Visible unprefixed text. Its listener sets action id 333.
                        holder.activity_main_functions_text.setVisibility(View.VISIBLE);
                        holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        // The six pairs after text are hidden.
                        holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// All View Selected
                }else if(SystemSettings.gLanguage==0){

                    // Language 0 for id 10: the unprefixed and en_ sets are hidden in full.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The tc_ open door is hidden before the selected check.
                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: tc_ text_selected is shown alone.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        // The only visible button on this path.
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.VISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    }else{
                        // Normal tc_ path: tc_ indoor is hidden first.
                        holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for tc_ text.
                        if(thisData.getBtnEnable()){
                            holder.tc_activity_main_functions_text.setEnabled(true);
                        }else{
                            holder.tc_activity_main_functions_text.setEnabled(false);
                        }

                        // Visible tc_ text. A tap sets action id 333.
                        holder.tc_activity_main_functions_text.setVisibility(View.VISIBLE);
                        holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// All View Selected

                }else if(SystemSettings.gLanguage==2){
                    // Language 2 for id 10: the unprefixed and tc_ sets are hidden in full.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    holder.tc_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);

                    // The en_ open door is hidden before the selected check.
                    holder.en_activity_main_functions_opendoor.setVisibility(View.INVISIBLE);
                    //If button selected
                    if(thisData.getSelected()){
                        // Selected: en_ text_selected is shown alone.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_text.setVisibility(View.INVISIBLE);
                        // Visible selected en_ text.
                        holder.en_activity_main_functions_text_selected.setVisibility(View.VISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);

                    }else{
                        // Normal en_ path.
                        holder.en_activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_indoor_selected.setVisibility(View.INVISIBLE);

                        // Two-way enable write for en_ text.
                        if(thisData.getBtnEnable()){
                            holder.en_activity_main_functions_text.setEnabled(true);
                        }else{
                            holder.en_activity_main_functions_text.setEnabled(false);
                        }

                        // Example: id 10, language 2, unselected and getBtnEnable true shows en_
                        // text. Tapping it stores 333 in SS_MainActivity_ActionId.
                        holder.en_activity_main_functions_text.setVisibility(View.VISIBLE);
                        holder.en_activity_main_functions_text_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_sysdoorphone.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_manager.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_manager_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_monitor.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_monitor_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_directdialout.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_directdialout_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_videoplayback.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_videoplayback_selected.setVisibility(View.INVISIBLE);

                        holder.en_activity_main_functions_settings.setVisibility(View.INVISIBLE);
                        holder.en_activity_main_functions_settings_selected.setVisibility(View.INVISIBLE);
                    }// All View Selected

                }
                // Ends id 10. Listener binding below runs for every row, whatever branch ran.
                break;
        }
        //==================================================================================
        holder.activity_main_functions_indoor.setOnClickListener(new View.OnClickListener() {
            // Bound on every getView call, replacing any listener left from the view's previous
            // position. A listener is attached even when the language hides this button, but an
            // invisible button receives no taps.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // The gFragment flag was cleared just above, so a second tap on any guarded
                    // function button does nothing beyond the timer reset until the flag is true
                    // again. In this adapter only the open-door listeners set it back to true.
                    Log.d("MainFunctions","Clicked = indoor "+thisData.getId());
                    // Sound 1 is played by every button in this adapter.
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // setBtnClick is set together with setSelected but is not read anywhere in
                    // this adapter.
                    thisData.setBtnClick(true);

                    // The look is swapped at once on the captured holder rather than waiting for
                    // the next getView. setSelected(true) above makes any later getView draw the
                    // same selected look.
                    holder.activity_main_functions_indoor.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_indoor_selected.setVisibility(View.VISIBLE);

                    //Set Next Window = 2
                    SystemSettings.SS_MainActivity_ActionId = 2;
                    // The action id is stored before onTimer03Set(1) is called, so it is already
                    // in place when the timer is set.
                    timerService.onTimer03Set(1);//Timer Action
                    // gHomeCount is cleared after the timer call. The open-door taps leave it
                    // untouched.
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });
        // The unprefixed text listener follows the indoor pattern but stores action id 333.
        holder.activity_main_functions_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Logs the row id, which for the text button is normally 10, not the action
                    // id.
                    Log.d("MainFunctions","Clicked = text "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // Both flags are set on the row's data object, so the selected look survives
                    // scrolling away and back.
                    thisData.setBtnClick(true);

                    // The normal text button is hidden and text_selected shown, so a further tap
                    // lands on a view with no listener.
                    holder.activity_main_functions_text.setVisibility(View.INVISIBLE);
                    holder.activity_main_functions_text_selected.setVisibility(View.VISIBLE);

                    //Set Next Window = 333
                    SystemSettings.SS_MainActivity_ActionId = 333;
                    // Action id 333 is already stored when this timer call is made.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // The unprefixed sysdoorphone listener: same guard and steps as the others, with action id
        // 3.
        holder.activity_main_functions_sysdoorphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Reached only when gFragment was true on entry.
                    Log.d("MainFunctions","Clicked = sysdoorphone "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // Marks the row so getView's selected path shows sysdoorphone_selected from
                    // now on.
                    thisData.setBtnClick(true);

                    // Immediate visual swap on this row's buttons.
                    holder.activity_main_functions_sysdoorphone.setVisibility(View. INVISIBLE);
                    holder.activity_main_functions_sysdoorphone_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 3
                    SystemSettings.SS_MainActivity_ActionId = 3;
                    // Action id 3 is in place before the timer is set.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // The unprefixed manager listener, with action id 4.
        holder.activity_main_functions_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Guarded by gFragment, so only the first function tap in a burst gets here.
                    Log.d("MainFunctions","Clicked = manager "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The selected flag is written before the buttons are swapped, matching the
                    // order of the other listeners.
                    thisData.setBtnClick(true);

                    // Shows manager_selected in place of manager.
                    holder.activity_main_functions_manager.setVisibility(View. INVISIBLE);
                    holder.activity_main_functions_manager_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 4
                    SystemSettings.SS_MainActivity_ActionId = 4;
                    // Action id 4 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // The unprefixed monitor listener, with action id 5.
        holder.activity_main_functions_monitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Example: a first tap with gFragment true logs, plays sound 1, stores 5 and
                    // clears gHomeCount. A second tap only resets the timer.
                    Log.d("MainFunctions","Clicked = monitor "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // Stored on the shared data object, which getItem also returns.
                    thisData.setBtnClick(true);

                    // Immediate swap to monitor_selected.
                    holder.activity_main_functions_monitor.setVisibility(View. INVISIBLE);
                    holder.activity_main_functions_monitor_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 5
                    SystemSettings.SS_MainActivity_ActionId = 5;
                    // Action id 5 is set before the timer call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0;//Clear offTime timer

                }// Act Main
            }
        });

        // Direct Dial Out
        holder.activity_main_functions_directdialout.setOnClickListener(new View.OnClickListener() {
            // The unprefixed directdialout listener, with action id 6.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Runs only after the gFragment guard passed and cleared it.
                    Log.d("MainFunctions","Clicked = directdialout "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The row is now marked both selected and clicked.
                    thisData.setBtnClick(true);

                    // Shows directdialout_selected at once.
                    holder.activity_main_functions_directdialout.setVisibility(View. INVISIBLE);
                    holder.activity_main_functions_directdialout_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 6
                    SystemSettings.SS_MainActivity_ActionId = 6;
                    // Action id 6 is in place before onTimer03Set(1).
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // VideoPlayback
        holder.activity_main_functions_videoplayback.setOnClickListener(new View.OnClickListener() {
            // The unprefixed videoplayback listener, which stores action id 71 even though the row
            // id is 7.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // The log shows row id 7, while the stored action is 71.
                    Log.d("MainFunctions","Clicked = videoplayback "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // Marks the row for the selected path in getView.
                    thisData.setBtnClick(true);

                    // Immediate swap to videoplayback_selected.
                    holder.activity_main_functions_videoplayback.setVisibility(View. INVISIBLE);
                    holder.activity_main_functions_videoplayback_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 71
                    SystemSettings.SS_MainActivity_ActionId = 71;
                    // Action id 71 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    // gHomeCount is reset after the timer call, as in the other function
                    // listeners.
                    SystemSettings.gHomeCount=0;//Clear
                }// Act Main
            }
        });

        // Setting
        holder.activity_main_functions_settings.setOnClickListener(new View.OnClickListener() {
            // The unprefixed settings listener, which stores action id 81 for row id 8.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Reached only through the gFragment guard.
                    Log.d("MainFunctions","Clicked = settings "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The row is marked selected and clicked.
                    thisData.setBtnClick(true);

                    // Immediate swap to settings_selected.
                    holder.activity_main_functions_settings.setVisibility(View. INVISIBLE);
                    holder.activity_main_functions_settings_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = action code = 81
                    SystemSettings.SS_MainActivity_ActionId = 81;
                    // Action id 81 is stored before the timer call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // Open door
        holder.activity_main_functions_opendoor.setOnClickListener(new View.OnClickListener() {
            // Open door has no gFragment guard and does not mark the row selected, so it acts on
            // every tap.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                // Setting gFragment to true reopens the guard the function listeners check, so
                // their buttons respond again after an open-door tap.
                SystemSettings.gFragment = true;
                // Same sound as the function buttons.
                Effects.getInstance().playSound(1);
                //Set Next Window = 9
                SystemSettings.SS_MainActivity_ActionId = 9;
                // Action id 9 is stored just before this call. gHomeCount is not cleared here,
                // unlike in the function listeners.
                timerService.onTimer03Set(1);

            }
        });
        //==================================================================================
        holder.tc_activity_main_functions_indoor.setOnClickListener(new View.OnClickListener() {
            // tc_ indoor listener: same steps as the unprefixed indoor one, so both sets produce
            // action id 2.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // The log text does not say which set was tapped, since all three indoor
                    // listeners log the same message.
                    Log.d("MainFunctions","Clicked = indoor "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The selected flag on the data object is shared by all three sets, so
                    // switching language keeps the row selected.
                    thisData.setBtnClick(true);

                    // Swaps the tc_ pair, the set visible under gLanguage 0.
                    holder.tc_activity_main_functions_indoor.setVisibility(View. INVISIBLE);
                    holder.tc_activity_main_functions_indoor_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 2
                    SystemSettings.SS_MainActivity_ActionId = 2;
                    // Action id 2 is in place before the timer is set.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });
        // tc_ text listener, storing action id 333 like the unprefixed and en_ text buttons.
        holder.tc_activity_main_functions_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Reached only through the gFragment guard.
                    Log.d("MainFunctions","Clicked = text "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // Marks the row so getView shows tc_ text_selected from now on.
                    thisData.setBtnClick(true);

                    // Immediate swap of the tc_ text pair.
                    holder.tc_activity_main_functions_text.setVisibility(View. INVISIBLE);
                    holder.tc_activity_main_functions_text_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 333
                    SystemSettings.SS_MainActivity_ActionId = 333;
                    // Action id 333 is set before the timer call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // tc_ sysdoorphone listener, with action id 3.
        holder.tc_activity_main_functions_sysdoorphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // A repeated tap while gFragment is false never reaches this line.
                    Log.d("MainFunctions","Clicked = sysdoorphone "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The row is marked selected and clicked.
                    thisData.setBtnClick(true);

                    // Swaps to tc_ sysdoorphone_selected.
                    holder.tc_activity_main_functions_sysdoorphone.setVisibility(View. INVISIBLE);
                    holder.tc_activity_main_functions_sysdoorphone_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 3
                    SystemSettings.SS_MainActivity_ActionId = 3;
                    // Action id 3 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // tc_ manager listener, with action id 4.
        holder.tc_activity_main_functions_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Runs once per open guard.
                    Log.d("MainFunctions","Clicked = manager "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The selected and clicked flags are set on the row's data object.
                    thisData.setBtnClick(true);

                    // Swaps to tc_ manager_selected.
                    holder.tc_activity_main_functions_manager.setVisibility(View. INVISIBLE);
                    holder.tc_activity_main_functions_manager_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 4
                    SystemSettings.SS_MainActivity_ActionId = 4;
                    // Action id 4 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // tc_ monitor listener, with action id 5.
        holder.tc_activity_main_functions_monitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Reached only with gFragment true on entry.
                    Log.d("MainFunctions","Clicked = monitor "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // Marks the row for the selected path.
                    thisData.setBtnClick(true);

                    // Swaps to tc_ monitor_selected.
                    holder.tc_activity_main_functions_monitor.setVisibility(View. INVISIBLE);
                    holder.tc_activity_main_functions_monitor_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 5
                    SystemSettings.SS_MainActivity_ActionId = 5;
                    // Action id 5 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0;//Clear offTime timer

                }// Act Main
            }
        });

        // Direct Dial Out
        holder.tc_activity_main_functions_directdialout.setOnClickListener(new View.OnClickListener() {
            // tc_ directdialout listener, with action id 6.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Guarded like every function listener.
                    Log.d("MainFunctions","Clicked = directdialout "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The row is marked selected and clicked.
                    thisData.setBtnClick(true);

                    // Swaps to tc_ directdialout_selected.
                    holder.tc_activity_main_functions_directdialout.setVisibility(View. INVISIBLE);
                    holder.tc_activity_main_functions_directdialout_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 6
                    SystemSettings.SS_MainActivity_ActionId = 6;
                    // Action id 6 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // VideoPlayback
        holder.tc_activity_main_functions_videoplayback.setOnClickListener(new View.OnClickListener() {
            // tc_ videoplayback listener, storing action id 71.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // The log shows row id 7, while the stored action is 71.
                    Log.d("MainFunctions","Clicked = videoplayback "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // Marks the row for the selected path.
                    thisData.setBtnClick(true);

                    // Swaps to tc_ videoplayback_selected.
                    holder.tc_activity_main_functions_videoplayback.setVisibility(View. INVISIBLE);
                    holder.tc_activity_main_functions_videoplayback_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 71
                    SystemSettings.SS_MainActivity_ActionId = 71;
                    // Action id 71 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0;//Clear
                }// Act Main
            }
        });

        // Setting
        holder.tc_activity_main_functions_settings.setOnClickListener(new View.OnClickListener() {
            // tc_ settings listener, storing action id 81.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Guarded by gFragment.
                    Log.d("MainFunctions","Clicked = settings "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The row is marked selected and clicked.
                    thisData.setBtnClick(true);

                    // Swaps to tc_ settings_selected.
                    holder.tc_activity_main_functions_settings.setVisibility(View. INVISIBLE);
                    holder.tc_activity_main_functions_settings_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = action code = 81
                    SystemSettings.SS_MainActivity_ActionId = 81;
                    // Action id 81 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // Open door
        holder.tc_activity_main_functions_opendoor.setOnClickListener(new View.OnClickListener() {
            // tc_ open-door listener, unguarded like the other two open-door listeners.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                // Reopens the gFragment guard for the function buttons.
                SystemSettings.gFragment = true;
                Effects.getInstance().playSound(1);
                //Set Next Window = 9
                SystemSettings.SS_MainActivity_ActionId = 9;
                // Action id 9 is set just before this call, and gHomeCount is left as it is.
                timerService.onTimer03Set(1);
            }
        });
        //==================================================================================
        holder.en_activity_main_functions_indoor.setOnClickListener(new View.OnClickListener() {
            // en_ indoor listener, the en_ counterpart of the indoor listeners, storing action id
            // 2.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Reached only when the gFragment guard was open.
                    Log.d("MainFunctions","Clicked = indoor "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The row is marked selected and clicked.
                    thisData.setBtnClick(true);

                    // Swaps the en_ pair, the set visible under gLanguage 2.
                    holder.en_activity_main_functions_indoor.setVisibility(View. INVISIBLE);
                    holder.en_activity_main_functions_indoor_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 2
                    SystemSettings.SS_MainActivity_ActionId = 2;
                    // Action id 2 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });
        // en_ text listener, storing action id 333.
        holder.en_activity_main_functions_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Guarded by gFragment.
                    Log.d("MainFunctions","Clicked = text "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // Marks the row for the selected path.
                    thisData.setBtnClick(true);

                    // Swaps to en_ text_selected.
                    holder.en_activity_main_functions_text.setVisibility(View. INVISIBLE);
                    holder.en_activity_main_functions_text_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 333
                    SystemSettings.SS_MainActivity_ActionId = 333;
                    // Action id 333 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // en_ sysdoorphone listener, with action id 3.
        holder.en_activity_main_functions_sysdoorphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Runs once per open guard.
                    Log.d("MainFunctions","Clicked = sysdoorphone "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The row is marked selected and clicked.
                    thisData.setBtnClick(true);

                    // Swaps to en_ sysdoorphone_selected.
                    holder.en_activity_main_functions_sysdoorphone.setVisibility(View. INVISIBLE);
                    holder.en_activity_main_functions_sysdoorphone_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 3
                    SystemSettings.SS_MainActivity_ActionId = 3;
                    // Action id 3 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // en_ manager listener, with action id 4.
        holder.en_activity_main_functions_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Guarded by gFragment.
                    Log.d("MainFunctions","Clicked = manager "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // Marks the row for the selected path.
                    thisData.setBtnClick(true);

                    // Swaps to en_ manager_selected.
                    holder.en_activity_main_functions_manager.setVisibility(View. INVISIBLE);
                    holder.en_activity_main_functions_manager_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 4
                    SystemSettings.SS_MainActivity_ActionId = 4;
                    // Action id 4 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // en_ monitor listener, with action id 5.
        holder.en_activity_main_functions_monitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Reached only with the guard open.
                    Log.d("MainFunctions","Clicked = monitor "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The row is marked selected and clicked.
                    thisData.setBtnClick(true);

                    // Swaps to en_ monitor_selected.
                    holder.en_activity_main_functions_monitor.setVisibility(View. INVISIBLE);
                    holder.en_activity_main_functions_monitor_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 5
                    SystemSettings.SS_MainActivity_ActionId = 5;
                    // Action id 5 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0;//Clear offTime timer

                }// Act Main
            }
        });

        // Direct Dial Out
        holder.en_activity_main_functions_directdialout.setOnClickListener(new View.OnClickListener() {
            // en_ directdialout listener, with action id 6.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Guarded by gFragment.
                    Log.d("MainFunctions","Clicked = directdialout "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // Marks the row for the selected path.
                    thisData.setBtnClick(true);

                    // Swaps to en_ directdialout_selected.
                    holder.en_activity_main_functions_directdialout.setVisibility(View. INVISIBLE);
                    holder.en_activity_main_functions_directdialout_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 6
                    SystemSettings.SS_MainActivity_ActionId = 6;
                    // Action id 6 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // VideoPlayback
        holder.en_activity_main_functions_videoplayback.setOnClickListener(new View.OnClickListener() {
            // en_ videoplayback listener, storing action id 71.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // The log shows row id 7, while the stored action is 71.
                    Log.d("MainFunctions","Clicked = videoplayback "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // The row is marked selected and clicked.
                    thisData.setBtnClick(true);

                    // Swaps to en_ videoplayback_selected.
                    holder.en_activity_main_functions_videoplayback.setVisibility(View. INVISIBLE);
                    holder.en_activity_main_functions_videoplayback_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = 71
                    SystemSettings.SS_MainActivity_ActionId = 71;
                    // Action id 71 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0;//Clear
                }// Act Main
            }
        });

        // Setting
        holder.en_activity_main_functions_settings.setOnClickListener(new View.OnClickListener() {
            // en_ settings listener, storing action id 81.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                //If no other window is being opened
                if (SystemSettings.gFragment){
                    // invalid others
                    SystemSettings.gFragment=false;

                    // Guarded by gFragment.
                    Log.d("MainFunctions","Clicked = settings "+thisData.getId());
                    Effects.getInstance().playSound(1);
                    //Set UI
                    thisData.setSelected(true);
                    // Marks the row for the selected path.
                    thisData.setBtnClick(true);

                    // Swaps to en_ settings_selected.
                    holder.en_activity_main_functions_settings.setVisibility(View. INVISIBLE);
                    holder.en_activity_main_functions_settings_selected.setVisibility(View. VISIBLE);

                    //Set Next Window = action code = 81
                    SystemSettings.SS_MainActivity_ActionId = 81;
                    // Action id 81 is stored before this call.
                    timerService.onTimer03Set(1);//Timer Action
                    SystemSettings.gHomeCount=0; //Clear offTime timer
                }// Act Main
            }
        });

        // Open door
        holder.en_activity_main_functions_opendoor.setOnClickListener(new View.OnClickListener() {
            // en_ open-door listener: no guard, no selected flag, action id 9.
            @Override
            public void onClick(View v) {
                // Reset Offtime
                timerService.onTimer04Set(900);

                // Reopens the gFragment guard checked by the function listeners.
                SystemSettings.gFragment = true;
                Effects.getInstance().playSound(1);
                //Set Next Window = 9
                SystemSettings.SS_MainActivity_ActionId = 9;
                // Action id 9 is set just before this call, and gHomeCount is not cleared.
                timerService.onTimer03Set(1);
            }
        });

        //Clear Main Window time
        timerService.onTimer04Set(900);
        // The onTimer04Set(900) call just above runs on every getView, so drawing or scrolling
        // rows resets that timer as well as taps do.
        return convertView;

    }//End

    /**
     * Row count comes straight from the list.
     */
    @Override
    public int getCount() {
        // An empty list gives zero rows, so getView is never called.
        return data.size();
    }

    /**
     * The return type is narrowed to the data class, so callers get the row object without a cast.
     */
    @Override
    public MainFunctionsDataObject getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException, as List.get does.
        return data.get(position);
    }

    /**
     * Row ids are not used to tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0. The function a row shows comes from getItem(position).getId()
        // instead.
        return 0;
    }

    // Holds the function buttons for each language variant (default, en_, tc_) and their selected states
    private class ViewHandler {
        /**
         * The monitor buttons of all three sets are grouped first. The fields below follow the
         * same per-set naming, and all 51 are filled once per inflated row.
         */
        Button activity_main_functions_monitor;
        Button en_activity_main_functions_monitor;
        Button tc_activity_main_functions_monitor;

        /**
         * The monitor _selected twins, one per set, shown only for selected rows with id 5.
         */
        Button activity_main_functions_monitor_selected;
        Button en_activity_main_functions_monitor_selected;
        Button tc_activity_main_functions_monitor_selected;

        /**
         * The unprefixed normal buttons, including the open door, which has no _selected twin.
         */
        Button activity_main_functions_opendoor;
        Button activity_main_functions_directdialout;
        Button activity_main_functions_videoplayback;
        Button activity_main_functions_text;
        Button activity_main_functions_indoor;
        Button activity_main_functions_sysdoorphone;
        Button activity_main_functions_manager;
        Button activity_main_functions_settings;

        /**
         * The unprefixed _selected twins. They never get click listeners.
         */
        Button activity_main_functions_directdialout_selected;
        Button activity_main_functions_videoplayback_selected;
        Button activity_main_functions_text_selected;
        Button activity_main_functions_indoor_selected;
        Button activity_main_functions_sysdoorphone_selected;
        Button activity_main_functions_manager_selected;
        Button activity_main_functions_settings_selected;

        /**
         * The en_ normal buttons, shown under gLanguage 2.
         */
        Button en_activity_main_functions_opendoor;
        Button en_activity_main_functions_directdialout;
        Button en_activity_main_functions_videoplayback;
        Button en_activity_main_functions_text;
        Button en_activity_main_functions_indoor;
        Button en_activity_main_functions_sysdoorphone;
        Button en_activity_main_functions_manager;
        Button en_activity_main_functions_settings;

        /**
         * The en_ _selected twins.
         */
        Button en_activity_main_functions_directdialout_selected;
        Button en_activity_main_functions_videoplayback_selected;
        Button en_activity_main_functions_text_selected;
        Button en_activity_main_functions_indoor_selected;
        Button en_activity_main_functions_sysdoorphone_selected;
        Button en_activity_main_functions_manager_selected;
        Button en_activity_main_functions_settings_selected;

        /**
         * The tc_ normal buttons, shown under gLanguage 0.
         */
        Button tc_activity_main_functions_opendoor;
        Button tc_activity_main_functions_directdialout;
        Button tc_activity_main_functions_videoplayback;
        Button tc_activity_main_functions_text;
        Button tc_activity_main_functions_indoor;
        Button tc_activity_main_functions_sysdoorphone;
        Button tc_activity_main_functions_manager;
        Button tc_activity_main_functions_settings;

        /**
         * The tc_ _selected twins.
         */
        Button tc_activity_main_functions_directdialout_selected;
        Button tc_activity_main_functions_videoplayback_selected;
        Button tc_activity_main_functions_text_selected;
        Button tc_activity_main_functions_indoor_selected;
        Button tc_activity_main_functions_sysdoorphone_selected;
        Button tc_activity_main_functions_manager_selected;
        Button tc_activity_main_functions_settings_selected;
    }
}
