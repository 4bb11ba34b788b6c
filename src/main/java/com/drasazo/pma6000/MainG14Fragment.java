/*
 * Builds the call-out rows from GlobalShareFunction.aCallOutXRecords, reloaded in allAdapters, and
 * filters them by ID in filterAdapters. filterAdapters reads the list that allAdapters keeps, so
 * it needs allAdapters to have run first. Each method returns one adapter in both slots, so the
 * keypad-on and keypad-off lists share one instance and its data.
 */
package com.drasazo.pma6000;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls out and monitorings (GlobalShareFunction.aCallOutXRecords). A row tap calls again
 * (action 14). The group has an All Kboff and a Filter Kbon adapter only, so each serves both its
 * lists.
 */
public class MainG14Fragment extends MainKeypadListFragment {

	List<MainG14AllKboffFragmentDataObject> mainG14AllKboffFragmentDataObject;

	@Override
	int[] layoutIds() {
		return new int[] { R.layout.activity_main_g14_fragment, R.id.activity_main_g14, R.id.activity_main_g14_all_fragment_listView_kb_on,
				R.id.activity_main_g14_all_fragment_listView_kb_off, R.id.activity_main_g14_filter_fragment_listView_kb_on,
				R.id.activity_main_g14_filter_fragment_listView_kb_off };
	}

	@Override
	int homeSubBtnItem() {
		return 4;
	}

	/** Rows in record order, numbered from 0. */
	@Override
	BaseAdapter[] allAdapters() {
		GlobalShareFunction gsf = main().getGSF();
		// Refreshes the record list before it is read; a null list leaves no rows.
		gsf.ACallOutXRecordsDB_OnRefresh();
		mainG14AllKboffFragmentDataObject = new ArrayList<MainG14AllKboffFragmentDataObject>();
		if (gsf.aCallOutXRecords != null) {
			for (int i = 0; i < gsf.aCallOutXRecords.size(); i++) {
				ACallOutXRecord r = gsf.aCallOutXRecords.get(i);
				// The row id is the record index from 0, and OpenDoor is copied from the record.
				mainG14AllKboffFragmentDataObject.add(new MainG14AllKboffFragmentDataObject(i, Long.valueOf(r.getDateTime()), r.getType(), r.getName(), r.getID(),
						r.getSubID(), r.getLanguage(), r.getOpenDoor()));
			}
		}
		BaseAdapter adapter = new MainG14AllKboffFragmentAdapter(mContext, mainG14AllKboffFragmentDataObject);
		return new BaseAdapter[] { adapter, adapter };
	}

	@Override
	BaseAdapter[] filterAdapters() {
		List<MainG14FilterKbonFragmentDataObject> kbon = new ArrayList<MainG14FilterKbonFragmentDataObject>();
		// Filtered ids restart at 0 and count matches only: with matches at records 1 and 4, the
		// rows are 0 and 1.
		int j = 0;
		for (MainG14AllKboffFragmentDataObject s : mainG14AllKboffFragmentDataObject) {
			if (matches(s.getID())) {
				kbon.add(new MainG14FilterKbonFragmentDataObject(j++, s.getDateTime(), s.getType(), s.getName(), s.getID(), s.getSubID(), s.getLanguage(),
						s.getOpenDoor()));
			}
		}
		BaseAdapter adapter = new MainG14FilterKbonFragmentAdapter(mContext, kbon);
		return new BaseAdapter[] { adapter, adapter };
	}
}
