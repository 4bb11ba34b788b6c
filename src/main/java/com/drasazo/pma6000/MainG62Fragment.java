package com.drasazo.pma6000;

/**
 * Direct dial of a door station (models 220 and 260), as MainG3Fragment's rows call them
 * (action 31).
 */
public class MainG62Fragment extends MainG61Fragment {

	@Override
	int dialType() {
		return 2;
	}

	@Override
	boolean dialsModel(int ModelID, int ModelSubID) {
		return ModelID == 220 || ModelID == 260;
	}

	@Override
	void dialOut(SipIpTableRecord r) {
		SystemSettings.SS_MainActivity_ActionId = 31;
		SystemSettings.callOutType = (r.getModelID().compareTo("220") == 0) ? 1 : 7;
		SystemSettings.callOutID = r.getID();
		SystemSettings.callOutSubID = Integer.valueOf(r.getSubID());
		SystemSettings.callOutAliasName = activity_main_directdialout_name.getText().toString();
		MainActivity.timerService.onTimer03Set(1);
	}
}
