/*
 * Lists the indoor units found in the zone-building settings of every zone from 1 to
 * SystemSettings.gZoneBuildingCount as keypad-off and keypad-on rows. allAdapters scans the
 * settings and keeps the keypad-off rows in mainG2AllKboffFragmentDataObject. filterAdapters keeps
 * the rows whose ID matches the keypad input, so it needs allAdapters to have run first.
 */
package com.drasazo.pma6000;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Neighbours: the indoor units of this unit's zones and buildings, as GlobalShareFunction's
 * UpdateZoneBuilding stores them (files ZoneBuilding001 on, keys IndoorCallid_001 on), this unit
 * itself left out. A row tap calls the unit (action 21).
 */
public class MainG2Fragment extends MainKeypadListFragment {

	List<MainG2AllKboffFragmentDataObject> mainG2AllKboffFragmentDataObject;

	@Override
	int[] layoutIds() {
		return new int[] { R.layout.activity_main_g2_fragment, R.id.activity_main_g2, R.id.activity_main_g2_all_fragment_listView_kb_on,
				R.id.activity_main_g2_all_fragment_listView_kb_off, R.id.activity_main_g2_filter_fragment_listView_kb_on,
				R.id.activity_main_g2_filter_fragment_listView_kb_off };
	}

	@Override
	BaseAdapter[] allAdapters() {
		mainG2AllKboffFragmentDataObject = new ArrayList<MainG2AllKboffFragmentDataObject>();
		List<MainG2AllKbonFragmentDataObject> kbon = new ArrayList<MainG2AllKbonFragmentDataObject>();
		// One counter runs across all zones, so ids keep rising from zone to zone, and a skipped
		// unit takes no number.
		int n = 1;
		for (int zone = 1; zone <= SystemSettings.gZoneBuildingCount; zone++) {
			// Key numbers 1 to 999 are read in order until an ID equals "empty", so a gap ends
			// that zone's scan even if later keys exist. Example: if zone 1 holds A, this unit, B,
			// then nothing, it gives rows 1 (A) and 2 (B), and the next zone starts at 3.
			for (int k = 1; k < 1000; k++) {
				String ID = main().getGSF().GetParameterZoneBuilding("IndoorCallid_" + SystemSettings.pad3(k), "empty", zone);
				if (ID.compareTo("empty") == 0) break;
				if (ID.compareTo(SystemSettings.machineID) == 0) continue;
				String name = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, ID);
				// Model 230 is the model that MainG61Fragment dials as an indoor unit.
				mainG2AllKboffFragmentDataObject.add(new MainG2AllKboffFragmentDataObject(n, name, ID, "0", "230", "0"));
				kbon.add(new MainG2AllKbonFragmentDataObject(n++, name, ID, "0", "230", "0"));
			}
		}
		return new BaseAdapter[] { new MainG2AllKboffFragmentAdapter(mContext, mainG2AllKboffFragmentDataObject),
				new MainG2AllKbonFragmentAdapter(mContext, kbon) };
	}

	@Override
	BaseAdapter[] filterAdapters() {
		List<MainG2FilterKboffFragmentDataObject> kboff = new ArrayList<MainG2FilterKboffFragmentDataObject>();
		List<MainG2FilterKbonFragmentDataObject> kbon = new ArrayList<MainG2FilterKbonFragmentDataObject>();
		int j = 1;
		for (MainG2AllKboffFragmentDataObject s : mainG2AllKboffFragmentDataObject) {
			if (matches(s.getID())) {
				kboff.add(new MainG2FilterKboffFragmentDataObject(j, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
				kbon.add(new MainG2FilterKbonFragmentDataObject(j++, s.getName(), s.getID(), s.getSubID(), s.getModelID(), s.getModelSubID()));
			}
		}
		return new BaseAdapter[] { new MainG2FilterKboffFragmentAdapter(mContext, kboff), new MainG2FilterKbonFragmentAdapter(mContext, kbon) };
	}
}
