/*
 * Turns SystemSettings.managerRecords into numbered keypad-off and keypad-on rows, and for the
 * filter lists into the subset whose ID matches the keypad input. allAdapters stores the
 * keypad-off rows in mainG4AllKboffFragmentDataObject. filterAdapters reads that list, so it needs
 * allAdapters to have run first.
 */
package com.drasazo.pma6000;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Management stations (SystemSettings.managerRecords, the MANAGER settings). A row tap calls the station (action 41).
 */
public class MainG4Fragment extends MainKeypadListFragment {

	List<MainG4AllKboffFragmentDataObject> mainG4AllKboffFragmentDataObject;

	@Override
	int[] layoutIds() {
		return new int[] { R.layout.activity_main_g4_fragment, R.id.activity_main_g4, R.id.activity_main_g4_all_fragment_listView_kb_on,
				R.id.activity_main_g4_all_fragment_listView_kb_off, R.id.activity_main_g4_filter_fragment_listView_kb_on,
				R.id.activity_main_g4_filter_fragment_listView_kb_off };
	}

	@Override
	BaseAdapter[] allAdapters() {
		mainG4AllKboffFragmentDataObject = new ArrayList<MainG4AllKboffFragmentDataObject>();
		List<MainG4AllKbonFragmentDataObject> kbon = new ArrayList<MainG4AllKbonFragmentDataObject>();
		// Numbering starts at 1 in settings order, and both rows built from one station share a
		// number since n grows only after the second add.
		int n = 1;
		for (ManagerDataObject s : SystemSettings.managerRecords) {
			mainG4AllKboffFragmentDataObject.add(new MainG4AllKboffFragmentDataObject(n, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
			kbon.add(new MainG4AllKbonFragmentDataObject(n++, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
		}
		// The keypad-off adapter comes first, then the keypad-on one; the filter array keeps the
		// same order.
		return new BaseAdapter[] { new MainG4AllKboffFragmentAdapter(mContext, mainG4AllKboffFragmentDataObject),
				new MainG4AllKbonFragmentAdapter(mContext, kbon) };
	}

	@Override
	BaseAdapter[] filterAdapters() {
		List<MainG4FilterKboffFragmentDataObject> kboff = new ArrayList<MainG4FilterKboffFragmentDataObject>();
		List<MainG4FilterKbonFragmentDataObject> kbon = new ArrayList<MainG4FilterKbonFragmentDataObject>();
		// The filter restarts numbering at 1 and counts matching rows only, so a match on the
		// fifth station alone becomes row 1.
		int j = 1;
		for (MainG4AllKboffFragmentDataObject s : mainG4AllKboffFragmentDataObject) {
			if (matches(s.getID())) {
				kboff.add(new MainG4FilterKboffFragmentDataObject(j, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
				kbon.add(new MainG4FilterKbonFragmentDataObject(j++, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
			}
		}
		return new BaseAdapter[] { new MainG4FilterKboffFragmentAdapter(mContext, kboff), new MainG4FilterKbonFragmentAdapter(mContext, kbon) };
	}
}
