/*
 * Builds monitor rows from SystemSettings.monitorRecords, numbered from 1, and filters them by ID
 * against the keypad input. Each method returns one adapter in both slots, so both keypad lists of
 * a kind share it. filterAdapters reads the list that allAdapters stores, so it needs allAdapters
 * to have run first.
 */
package com.drasazo.pma6000;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Monitors (SystemSettings.monitorRecords, the MONITOR settings). A row tap monitors the camera or
 * door station (action 51). The group has an All Kboff and a Filter Kbon adapter only, so each
 * serves both its lists.
 */
public class MainG5Fragment extends MainKeypadListFragment {

	List<MainG5AllKboffFragmentDataObject> mainG5AllKboffFragmentDataObject;

	@Override
	int[] layoutIds() {
		return new int[] { R.layout.activity_main_g5_fragment, R.id.activity_main_g5, R.id.activity_main_g5_all_fragment_listView_kb_on,
				R.id.activity_main_g5_all_fragment_listView_kb_off, R.id.activity_main_g5_filter_fragment_listView_kb_on,
				R.id.activity_main_g5_filter_fragment_listView_kb_off };
	}

	@Override
	BaseAdapter[] allAdapters() {
		mainG5AllKboffFragmentDataObject = new ArrayList<MainG5AllKboffFragmentDataObject>();
		int n = 1;
		for (MonitorDataObject s : SystemSettings.monitorRecords) {
			// Model and sub-model become ints here because the row type takes ints; the filter
			// rows copy those ints unchanged.
			mainG5AllKboffFragmentDataObject.add(new MainG5AllKboffFragmentDataObject(n++, s.getName(), s.getID(), s.getSubID(),
					Integer.valueOf(s.getModelID()), Integer.valueOf(s.getModelSubID())));
		}
		BaseAdapter adapter = new MainG5AllKboffFragmentAdapter(mContext, mainG5AllKboffFragmentDataObject);
		return new BaseAdapter[] { adapter, adapter };
	}

	@Override
	BaseAdapter[] filterAdapters() {
		List<MainG5FilterKbonFragmentDataObject> kbon = new ArrayList<MainG5FilterKbonFragmentDataObject>();
		// Numbering restarts at 1 over matching rows only.
		int j = 1;
		for (MainG5AllKboffFragmentDataObject s : mainG5AllKboffFragmentDataObject) {
			if (matches(s.getID())) {
				kbon.add(new MainG5FilterKbonFragmentDataObject(j++, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
			}
		}
		BaseAdapter adapter = new MainG5FilterKbonFragmentAdapter(mContext, kbon);
		return new BaseAdapter[] { adapter, adapter };
	}
}
