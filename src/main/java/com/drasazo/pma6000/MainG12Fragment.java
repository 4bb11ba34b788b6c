/*
 * Shows the answered-call history as a keyboard-off and a keyboard-on list, plus filtered copies
 * keyed on each row's ID, with every row carrying the door-opened value. allAdapters refreshes
 * ansCallXRecords and stores the keyboard-off rows in a field that filterAdapters later filters,
 * so allAdapters has to run before filterAdapters.
 */
package com.drasazo.pma6000;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Answered calls (GlobalShareFunction.ansCallXRecords), with the door-opened mark. A row tap calls
 * the party back (action 12).
 */
public class MainG12Fragment extends MainKeypadListFragment {

	/**
	 * Snapshot kept for filterAdapters, so the filtered view never rereads ansCallXRecords.
	 */
	List<MainG12AllKboffFragmentDataObject> mainG12AllKboffFragmentDataObject;

	@Override
	int[] layoutIds() {
		return new int[] { R.layout.activity_main_g12_fragment, R.id.activity_main_g12, R.id.activity_main_g12_all_fragment_listView_kb_on,
				R.id.activity_main_g12_all_fragment_listView_kb_off, R.id.activity_main_g12_filter_fragment_listView_kb_on,
				R.id.activity_main_g12_filter_fragment_listView_kb_off };
	}

	@Override
	int homeSubBtnItem() {
		return 2;
	}

	/** Rows in record order, numbered from 0. */
	@Override
	BaseAdapter[] allAdapters() {
		GlobalShareFunction gsf = main().getGSF();
		// Refreshes the records first; a null list leaves both adapters empty.
		gsf.AnsCallXRecordsDB_OnRefresh();
		mainG12AllKboffFragmentDataObject = new ArrayList<MainG12AllKboffFragmentDataObject>();
		List<MainG12AllKbonFragmentDataObject> kbon = new ArrayList<MainG12AllKbonFragmentDataObject>();
		if (gsf.ansCallXRecords != null) {
			for (int i = 0; i < gsf.ansCallXRecords.size(); i++) {
				AnsCallXRecord r = gsf.ansCallXRecords.get(i);
				// Converted once for both rows; the row id i is the record's index in
				// ansCallXRecords.
				long dateTime = Long.valueOf(r.getDateTime());
				mainG12AllKboffFragmentDataObject.add(new MainG12AllKboffFragmentDataObject(i, dateTime, r.getType(), r.getName(), r.getID(), r.getSubID(),
						r.getLanguage(), r.getOpenDoor()));
				kbon.add(new MainG12AllKbonFragmentDataObject(i, dateTime, r.getType(), r.getName(), r.getID(), r.getSubID(), r.getLanguage(), r.getOpenDoor()));
			}
		}
		return new BaseAdapter[] { new MainG12AllKboffFragmentAdapter(mContext, mainG12AllKboffFragmentDataObject),
				new MainG12AllKbonFragmentAdapter(mContext, kbon) };
	}

	@Override
	BaseAdapter[] filterAdapters() {
		List<MainG12FilterKboffFragmentDataObject> kboff = new ArrayList<MainG12FilterKboffFragmentDataObject>();
		List<MainG12FilterKbonFragmentDataObject> kbon = new ArrayList<MainG12FilterKbonFragmentDataObject>();
		// Shared counter for both filtered lists, advanced only on the second add: matches at
		// records 1 and 4 become rows 0 and 1.
		int j = 0;
		for (MainG12AllKboffFragmentDataObject s : mainG12AllKboffFragmentDataObject) {
			if (matches(s.getID())) {
				kboff.add(new MainG12FilterKboffFragmentDataObject(j, s.getDateTime(), s.getType(), s.getName(), s.getID(), s.getSubID(), s.getLanguage(),
						s.getOpenDoor()));
				kbon.add(new MainG12FilterKbonFragmentDataObject(j++, s.getDateTime(), s.getType(), s.getName(), s.getID(), s.getSubID(), s.getLanguage(),
						s.getOpenDoor()));
			}
		}
		// Unlike the alarm adapters, these take only the context, not the activity.
		return new BaseAdapter[] { new MainG12FilterKboffFragmentAdapter(mContext, kboff), new MainG12FilterKbonFragmentAdapter(mContext, kbon) };
	}
}
