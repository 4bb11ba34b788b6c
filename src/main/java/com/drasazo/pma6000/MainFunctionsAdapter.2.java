package com.drasazo.pma6000;

import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

/**
 * Adapter that serves MainFunctionsDataObject entries from the data list, one per position.
 */
public class MainFunctionsAdapter extends BaseAdapter {
    private List<MainFunctionsDataObject> data;

    @Override
    public int getCount() {
        // The data list must be non-null before the adapter is queried, or this throws
        // NullPointerException.
        return data.size();
    }

    @Override
    public MainFunctionsDataObject getItem(int position) {
        // Position must be within 0 to getCount() - 1; List.get throws IndexOutOfBoundsException
        // otherwise.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    // Holds the function buttons for each language variant (default, en_, tc_) and their selected states
    private class ViewHandler {
        Button activity_main_functions_monitor;
        Button en_activity_main_functions_monitor;
        Button tc_activity_main_functions_monitor;

        /**
         * Monitor keeps its normal and selected buttons grouped across all three language
         * variants.
         */
        Button activity_main_functions_monitor_selected;
        Button en_activity_main_functions_monitor_selected;
        Button tc_activity_main_functions_monitor_selected;

        Button activity_main_functions_opendoor;
        Button activity_main_functions_directdialout;
        Button activity_main_functions_videoplayback;
        Button activity_main_functions_text;
        Button activity_main_functions_indoor;
        Button activity_main_functions_sysdoorphone;
        Button activity_main_functions_manager;
        Button activity_main_functions_settings;

        /**
         * Open door has no selected-state button in any language set, unlike the other functions.
         */
        Button activity_main_functions_directdialout_selected;
        Button activity_main_functions_videoplayback_selected;
        Button activity_main_functions_text_selected;
        Button activity_main_functions_indoor_selected;
        Button activity_main_functions_sysdoorphone_selected;
        Button activity_main_functions_manager_selected;
        Button activity_main_functions_settings_selected;

        Button en_activity_main_functions_opendoor;
        Button en_activity_main_functions_directdialout;
        Button en_activity_main_functions_videoplayback;
        Button en_activity_main_functions_text;
        Button en_activity_main_functions_indoor;
        Button en_activity_main_functions_sysdoorphone;
        Button en_activity_main_functions_manager;
        Button en_activity_main_functions_settings;

        Button en_activity_main_functions_directdialout_selected;
        Button en_activity_main_functions_videoplayback_selected;
        Button en_activity_main_functions_text_selected;
        Button en_activity_main_functions_indoor_selected;
        Button en_activity_main_functions_sysdoorphone_selected;
        Button en_activity_main_functions_manager_selected;
        Button en_activity_main_functions_settings_selected;

        Button tc_activity_main_functions_opendoor;
        Button tc_activity_main_functions_directdialout;
        Button tc_activity_main_functions_videoplayback;
        Button tc_activity_main_functions_text;
        Button tc_activity_main_functions_indoor;
        Button tc_activity_main_functions_sysdoorphone;
        Button tc_activity_main_functions_manager;
        Button tc_activity_main_functions_settings;

        Button tc_activity_main_functions_directdialout_selected;
        Button tc_activity_main_functions_videoplayback_selected;
        Button tc_activity_main_functions_text_selected;
        Button tc_activity_main_functions_indoor_selected;
        Button tc_activity_main_functions_sysdoorphone_selected;
        Button tc_activity_main_functions_manager_selected;
        Button tc_activity_main_functions_settings_selected;
    }
}
