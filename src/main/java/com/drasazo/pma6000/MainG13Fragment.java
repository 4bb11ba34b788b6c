/*
 * Builds the missed-call rows from GlobalShareFunction.aMissCallRecords and hands them to a
 * keypad-off and a keypad-on adapter. allAdapters reloads the records and keeps the keypad-off
 * rows in mainG13AllKboffFragmentDataObject. filterAdapters rebuilds both filtered lists from that
 * field, so it needs allAdapters to have run first.
 */
package com.drasazo.pma6000;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Missed calls (GlobalShareFunction.aMissCallRecords). A row's uncheck button marks the call
 * seen; a row tap marks it and calls back (action 13). The adapters do both.
 */
public class MainG13Fragment extends MainKeypadListFragment {

	/**
	 * Holds the unfiltered rows between the two adapter builds; each allAdapters call replaces it
	 * with a new list.
	 */
	List<MainG13AllKboffFragmentDataObject> mainG13AllKboffFragmentDataObject;

	@Override
	int[] layoutIds() {
		return new int[] { R.layout.activity_main_g13_fragment, R.id.activity_main_g13, R.id.activity_main_g13_all_fragment_listView_kb_on,
				R.id.activity_main_g13_all_fragment_listView_kb_off, R.id.activity_main_g13_filter_fragment_listView_kb_on,
				R.id.activity_main_g13_filter_fragment_listView_kb_off };
	}

	@Override
	int homeSubBtnItem() {
		return 3;
	}

	/** Rows in record order, numbered from 0. */
	@Override
	BaseAdapter[] allAdapters() {
		GlobalShareFunction gsf = main().getGSF();
		// Reloads the records before they are read, so the rows reflect the stored missed calls at
		// this moment.
		gsf.AMissCallRecordsDB_OnRefresh();
		mainG13AllKboffFragmentDataObject = new ArrayList<MainG13AllKboffFragmentDataObject>();
		List<MainG13AllKbonFragmentDataObject> kbon = new ArrayList<MainG13AllKbonFragmentDataObject>();
		// A null record list leaves both row lists empty.
		if (gsf.aMissCallRecords != null) {
			for (int i = 0; i < gsf.aMissCallRecords.size(); i++) {
				AMissCallRecord r = gsf.aMissCallRecords.get(i);
				long dateTime = Long.valueOf(r.getDateTime());
				// The row id is the record index, so the first missed call is row 0; every row's
				// update value starts at 0.
				mainG13AllKboffFragmentDataObject.add(new MainG13AllKboffFragmentDataObject(i, dateTime, r.getCheck(), r.getType(), r.getName(), r.getID(),
						r.getSubID(), r.getLanguage(), 0));
				kbon.add(new MainG13AllKbonFragmentDataObject(i, dateTime, r.getCheck(), r.getType(), r.getName(), r.getID(), r.getSubID(), r.getLanguage(), 0));
			}
		}
		return new BaseAdapter[] { new MainG13AllKboffFragmentAdapter(mActivity, mContext, mainG13AllKboffFragmentDataObject),
				new MainG13AllKbonFragmentAdapter(mActivity, mContext, kbon) };
	}

	@Override
	BaseAdapter[] filterAdapters() {
		List<MainG13FilterKboffFragmentDataObject> kboff = new ArrayList<MainG13FilterKboffFragmentDataObject>();
		List<MainG13FilterKbonFragmentDataObject> kbon = new ArrayList<MainG13FilterKbonFragmentDataObject>();
		// Filtered rows are renumbered from 0 over matches only. If records 0 and 2 match, they
		// become rows 0 and 1. The keypad-off and keypad-on entries share each number because j
		// grows only on the second add.
		int j = 0;
		for (MainG13AllKboffFragmentDataObject s : mainG13AllKboffFragmentDataObject) {
			if (matches(s.getID())) {
				kboff.add(new MainG13FilterKboffFragmentDataObject(j, s.getDateTime(), s.getCheck(), s.getType(), s.getName(), s.getID(), s.getSubID(),
						s.getLanguage(), s.getUpdate()));
				kbon.add(new MainG13FilterKbonFragmentDataObject(j++, s.getDateTime(), s.getCheck(), s.getType(), s.getName(), s.getID(), s.getSubID(),
						s.getLanguage(), s.getUpdate()));
			}
		}
		return new BaseAdapter[] { new MainG13FilterKboffFragmentAdapter(mActivity, mContext, kboff),
				new MainG13FilterKbonFragmentAdapter(mActivity, mContext, kbon) };
	}
}
