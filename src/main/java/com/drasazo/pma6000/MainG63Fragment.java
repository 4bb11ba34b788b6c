/*
 * Direct-dial screen for management stations: an ip-table entry qualifies only with model 210, and
 * dialling sets up action 41 with the looked-up name as alias.
 */
package com.drasazo.pma6000;

/**
 * Direct dial of a management station (model 210), as MainG4Fragment's rows call them
 * (action 41).
 */
public class MainG63Fragment extends MainG61Fragment {

	@Override
	int dialType() {
		return 3;
	}

	@Override
	boolean dialsModel(int ModelID, int ModelSubID) {
		return ModelID == 210;
	}

	@Override
	void dialOut(SipIpTableRecord r) {
		SystemSettings.SS_MainActivity_ActionId = 41;
		// Sub-model "2" gives call-out type 2; any other sub-model gives 9.
		SystemSettings.callOutType = (r.getModelSubID().compareTo("2") == 0) ? 2 : 9;
		SystemSettings.callOutID = r.getID();
		SystemSettings.callOutSubID = Integer.valueOf(r.getSubID());
		SystemSettings.callOutAliasName = activity_main_directdialout_name.getText().toString();
		MainActivity.timerService.onTimer03Set(1);
	}
}
