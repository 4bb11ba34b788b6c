/*
 * Turns SystemSettings.sysdoorphoneRecords into numbered keypad-off and keypad-on rows, and for
 * the filter lists into the subset whose ID matches the keypad input. allAdapters keeps the
 * keypad-off rows in mainG3AllKboffFragmentDataObject, which filterAdapters reads, so
 * filterAdapters needs allAdapters to have run first.
 */
package com.drasazo.pma6000;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * System door phones (SystemSettings.sysdoorphoneRecords, the SYSDOORPHONE settings). A row tap calls the door phone (action 31).
 */
public class MainG3Fragment extends MainKeypadListFragment {

	List<MainG3AllKboffFragmentDataObject> mainG3AllKboffFragmentDataObject;

	@Override
	int[] layoutIds() {
		// The order is the layout, the root view, then the all and filter list views, with
		// keypad-on before keypad-off in each pair.
		return new int[] { R.layout.activity_main_g3_fragment, R.id.activity_main_g3, R.id.activity_main_g3_all_fragment_listView_kb_on,
				R.id.activity_main_g3_all_fragment_listView_kb_off, R.id.activity_main_g3_filter_fragment_listView_kb_on,
				R.id.activity_main_g3_filter_fragment_listView_kb_off };
	}

	@Override
	BaseAdapter[] allAdapters() {
		mainG3AllKboffFragmentDataObject = new ArrayList<MainG3AllKboffFragmentDataObject>();
		List<MainG3AllKbonFragmentDataObject> kbon = new ArrayList<MainG3AllKbonFragmentDataObject>();
		// Rows are numbered from 1 in settings order. The two rows made from one record share a
		// number because n grows only on the second add.
		int n = 1;
		for (SysdoorphoneDataObject s : SystemSettings.sysdoorphoneRecords) {
			mainG3AllKboffFragmentDataObject.add(new MainG3AllKboffFragmentDataObject(n, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
			kbon.add(new MainG3AllKbonFragmentDataObject(n++, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
		}
		return new BaseAdapter[] { new MainG3AllKboffFragmentAdapter(mContext, mainG3AllKboffFragmentDataObject),
				new MainG3AllKbonFragmentAdapter(mContext, kbon) };
	}

	@Override
	BaseAdapter[] filterAdapters() {
		List<MainG3FilterKboffFragmentDataObject> kboff = new ArrayList<MainG3FilterKboffFragmentDataObject>();
		List<MainG3FilterKbonFragmentDataObject> kbon = new ArrayList<MainG3FilterKbonFragmentDataObject>();
		// Filtered rows are renumbered from 1 over matches only, so the third door phone becomes
		// row 1 if it is the only match.
		int j = 1;
		for (MainG3AllKboffFragmentDataObject s : mainG3AllKboffFragmentDataObject) {
			if (matches(s.getID())) {
				kboff.add(new MainG3FilterKboffFragmentDataObject(j, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
				kbon.add(new MainG3FilterKbonFragmentDataObject(j++, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
			}
		}
		return new BaseAdapter[] { new MainG3FilterKboffFragmentAdapter(mContext, kboff), new MainG3FilterKbonFragmentAdapter(mContext, kbon) };
	}
}
