package com.drasazo.pma6000;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Direct dial (action 6): choose what to call, key its ID, see the name the ip table gives it,
 * and dial with the call-out fields and action of the list screens (21, 31, 41, 51). This class
 * dials indoor units on activity_main_g61_fragment; MainG62Fragment (door stations),
 * MainG63Fragment (management stations) and MainG64Fragment (monitors) dial the others on their
 * layouts. The type buttons switch between them through actions 61 to 64.
 */
public class MainG61Fragment extends MainKeypadFragment {

	static final int[] LAYOUT_IDS = { R.layout.activity_main_g61_fragment, R.layout.activity_main_g62_fragment,
			R.layout.activity_main_g63_fragment, R.layout.activity_main_g64_fragment };
	static final int[] ROOT_IDS = { R.id.activity_main_g61, R.id.activity_main_g62, R.id.activity_main_g63, R.id.activity_main_g64 };
	static final int[] TYPE_BUTTON_IDS = { R.id.activity_main_directdialout_indoor, R.id.activity_main_directdialout_sysdoorphone,
			R.id.activity_main_directdialout_manager, R.id.activity_main_directdialout_monitor };
	static final int[] TYPE_SELECTED_IDS = { R.id.activity_main_directdialout_indoor_selected,
			R.id.activity_main_directdialout_sysdoorphone_selected, R.id.activity_main_directdialout_manager_selected,
			R.id.activity_main_directdialout_monitor_selected };

	TextView activity_main_directdialout_name;

	/** The ip-table entry SearchInput names, null while there is none. */
	SipIpTableRecord dialRecord;

	/** 1 indoor units, 2 door stations, 3 management stations, 4 monitors. */
	int dialType() {
		return 1;
	}

	/** Whether an ip-table entry of this model and sub-model is dialled by this screen. */
	boolean dialsModel(int ModelID, int ModelSubID) {
		return ModelID == 230;
	}

	@Override
	int maxInput() {
		return PAD_IDS.length;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflateKeypad(inflater, container, LAYOUT_IDS[dialType() - 1], ROOT_IDS[dialType() - 1]);
		showKeys(true, false);

		for (int i = 0; i < TYPE_BUTTON_IDS.length; i++) {
			final int type = i + 1;
			Button typeButton = (Button) rootView.findViewById(TYPE_BUTTON_IDS[i]);
			typeButton.setVisibility(type == dialType() ? View.INVISIBLE : View.VISIBLE);
			rootView.findViewById(TYPE_SELECTED_IDS[i]).setVisibility(type == dialType() ? View.VISIBLE : View.INVISIBLE);
			typeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Effects.getInstance().playSound(1);
					MainActivity.timerService.onTimer04Set(900);
					SystemSettings.SS_MainActivity_ActionId = 60 + type;
					MainActivity.timerService.onTimer03Set(1);
				}
			});
		}

		activity_main_directdialout_name = (TextView) rootView.findViewById(R.id.activity_main_directdialout_name);
		rootView.findViewById(R.id.activity_main_directdialout_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (dialRecord != null) {
					dialOut(dialRecord);
				}
			}
		});

		onSearchInputChanged();
		MainActivity.timerService.onTimer04Set(900);
		return rootView;
	}

	/** Looks SearchInput up in the ip table and shows the entry's name or why there is none. */
	@Override
	void onSearchInputChanged() {
		dialRecord = null;
		if (SearchInput.length() == 0) {
			activity_main_directdialout_name.setText(R.string.DirectDialOutFragment_Txt05);
			return;
		}
		if (SystemSettings.sipIpTableRecords != null) {
			for (SipIpTableRecord r : SystemSettings.sipIpTableRecords) {
				if (dialsModel(Integer.valueOf(r.getModelID()), Integer.valueOf(r.getModelSubID()))
						&& (r.getID().compareTo(SearchInput) == 0 || SystemSettings.packStringToRuleFormatLen(r.getID()).compareTo(SearchInput) == 0)) {
					dialRecord = r;
					break;
				}
			}
		}
		if (dialRecord == null) {
			activity_main_directdialout_name.setText(R.string.DirectDialOutFragment_Txt06);
		} else {
			activity_main_directdialout_name.setText(main().getGSF().SipIpTableRecordsDB_GetNameInfo(Integer.valueOf(dialRecord.getModelID()),
					Integer.valueOf(dialRecord.getModelSubID()), dialRecord.getID(), Integer.valueOf(dialRecord.getSubID())));
		}
	}

	/** Sets the call-out fields of the entry and the call action, and has MainActivity run it. */
	void dialOut(SipIpTableRecord r) {
		SystemSettings.SS_MainActivity_ActionId = 21;
		SystemSettings.callOutType = 8;
		SystemSettings.callOutID = r.getID();
		SystemSettings.callOutSubID = Integer.valueOf(r.getSubID());
		SystemSettings.callOutAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, r.getID());
		MainActivity.timerService.onTimer03Set(1);
	}
}
