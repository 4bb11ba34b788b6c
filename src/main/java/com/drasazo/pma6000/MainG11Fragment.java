/*
 * Shows the alarm history as a keyboard-off and a keyboard-on list, plus filtered copies holding
 * only rows whose ID passes the inherited matches test. allAdapters refreshes the shared alarm
 * records, copies each record into one row of each kind, and keeps the keyboard-off rows in a
 * field. filterAdapters reads that field, so allAdapters has to run before it.
 */
package com.drasazo.pma6000;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm records (GlobalShareFunction.alarmRecords). Tapping an unchecked row acknowledges the
 * alarm; the adapters do that.
 */
public class MainG11Fragment extends MainKeypadListFragment {

	/**
	 * Keyboard-off rows from the last allAdapters call; filterAdapters filters this list instead
	 * of reading alarmRecords again, so both views show the same snapshot.
	 */
	List<MainG11AllKboffFragmentDataObject> mainG11AllKboffFragmentDataObject;

	@Override
	int[] layoutIds() {
		return new int[] { R.layout.activity_main_g11_fragment, R.id.activity_main_g11, R.id.activity_main_g11_all_fragment_listView_kb_on,
				R.id.activity_main_g11_all_fragment_listView_kb_off, R.id.activity_main_g11_filter_fragment_listView_kb_on,
				R.id.activity_main_g11_filter_fragment_listView_kb_off };
	}

	@Override
	int homeSubBtnItem() {
		return 1;
	}

	/** Rows in record order, numbered from 0. */
	@Override
	BaseAdapter[] allAdapters() {
		GlobalShareFunction gsf = main().getGSF();
		// Reloads alarmRecords before reading it, so each rebuild shows current records; if the
		// list is still null, both adapters get empty lists.
		gsf.AlarmRecordsDB_OnRefresh();
		mainG11AllKboffFragmentDataObject = new ArrayList<MainG11AllKboffFragmentDataObject>();
		List<MainG11AllKbonFragmentDataObject> kbon = new ArrayList<MainG11AllKbonFragmentDataObject>();
		if (gsf.alarmRecords != null) {
			for (int i = 0; i < gsf.alarmRecords.size(); i++) {
				AlarmRecord r = gsf.alarmRecords.get(i);
				// Converted once and shared by both rows built from this record.
				long dateTime = Long.valueOf(r.getDateTime());
				// Every row in the all lists starts with an update value of 0; filterAdapters
				// copies whatever getUpdate returns.
				mainG11AllKboffFragmentDataObject.add(new MainG11AllKboffFragmentDataObject(i, dateTime, r.getDateTimey(), r.getCheck(), r.getType(), r.getName(),
						r.getModelID(), r.getModelSubID(), r.getID(), r.getSubID(), r.getAlarmID(), r.getMode(), r.getWho(), r.getLanguage(), 0));
				kbon.add(new MainG11AllKbonFragmentDataObject(i, dateTime, r.getDateTimey(), r.getCheck(), r.getType(), r.getName(), r.getModelID(),
						r.getModelSubID(), r.getID(), r.getSubID(), r.getAlarmID(), r.getMode(), r.getWho(), r.getLanguage(), 0));
			}
		}
		return new BaseAdapter[] { new MainG11AllKboffFragmentAdapter(mActivity, mContext, mainG11AllKboffFragmentDataObject),
				new MainG11AllKbonFragmentAdapter(mActivity, mContext, kbon) };
	}

	@Override
	BaseAdapter[] filterAdapters() {
		List<MainG11FilterKboffFragmentDataObject> kboff = new ArrayList<MainG11FilterKboffFragmentDataObject>();
		List<MainG11FilterKbonFragmentDataObject> kbon = new ArrayList<MainG11FilterKbonFragmentDataObject>();
		// Filtered rows are renumbered densely: if only records 0, 2 and 5 match, they become rows
		// 0, 1 and 2 in both lists, because j advances only after the second add.
		int j = 0;
		for (MainG11AllKboffFragmentDataObject s : mainG11AllKboffFragmentDataObject) {
			if (matches(s.getID())) {
				kboff.add(new MainG11FilterKboffFragmentDataObject(j, s.getDateTime(), s.getDateTimey(), s.getCheck(), s.getType(), s.getName(), s.getModelID(),
						s.getModelSubID(), s.getID(), s.getSubID(), s.getAlarmID(), s.getMode(), s.getWho(), s.getLanguage(), s.getUpdate()));
				kbon.add(new MainG11FilterKbonFragmentDataObject(j++, s.getDateTime(), s.getDateTimey(), s.getCheck(), s.getType(), s.getName(), s.getModelID(),
						s.getModelSubID(), s.getID(), s.getSubID(), s.getAlarmID(), s.getMode(), s.getWho(), s.getLanguage(), s.getUpdate()));
			}
		}
		return new BaseAdapter[] { new MainG11FilterKboffFragmentAdapter(mActivity, mContext, kboff),
				new MainG11FilterKbonFragmentAdapter(mActivity, mContext, kbon) };
	}
}
