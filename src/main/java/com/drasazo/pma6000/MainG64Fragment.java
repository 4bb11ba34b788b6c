/*
 * Direct-dial screen for monitors, dialled with action 51 and a type chosen from model and
 * sub-model.
 */
package com.drasazo.pma6000;

/**
 * Direct dial of a monitor (models 250, 260 and 240 with sub-model 1 to 3), as MainG5Fragment's
 * rows monitor them (action 51).
 */
public class MainG64Fragment extends MainG61Fragment {

	/**
	 * Indexed by sub-model minus 1: sub-model 1 gives 10, 2 gives 4, and 3 gives 12.
	 */
	static final int[] MODEL_240_TYPES = { 10, 4, 12 };

	@Override
	int dialType() {
		return 4;
	}

	@Override
	boolean dialsModel(int ModelID, int ModelSubID) {
		// The bound of 1 to 3 on model 240 keeps dialOut's table index between 0 and 2.
		return ModelID == 250 || ModelID == 260 || (ModelID == 240 && ModelSubID >= 1 && ModelSubID <= 3);
	}

	@Override
	void dialOut(SipIpTableRecord r) {
		int ModelID = Integer.valueOf(r.getModelID());
		SystemSettings.SS_MainActivity_ActionId = 51;
		SystemSettings.callOutType = (ModelID == 250) ? 3 : (ModelID == 260) ? 13 : MODEL_240_TYPES[Integer.valueOf(r.getModelSubID()) - 1];
		SystemSettings.callOutID = r.getID();
		SystemSettings.callOutSubID = Integer.valueOf(r.getSubID());
		SystemSettings.callOutAliasName = activity_main_directdialout_name.getText().toString();
		MainActivity.timerService.onTimer03Set(1);
	}
}
