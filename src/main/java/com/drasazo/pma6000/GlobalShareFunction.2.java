package com.drasazo.pma6000;
import android.util.Log;

public class GlobalShareFunction {
    /**
     * Looks up the caller by IP in SystemSettings.sipIpTableRecords and fills the shared call-in
     * fields (callInType, callInAliasName, callInID, callInSubID, callInIP). The first matching
     * row that is not skipped decides the result. Returns true for a match, and false for a null
     * table, no match, or a parse failure.
     */
    boolean SipIpTableRecordsDB_GetCallInInfo(String ip) {
        boolean clsDevice = false;

        if (SystemSettings.sipIpTableRecords != null) {
            Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallInInfo() = " + ip);
            // Cleared before the scan so a previous call's gateway flag cannot carry over. Only
            // model 270 sets it back to true.
            SystemSettings.callInFromIoTGW = false;
            for (int i = 0; i < SystemSettings.sipIpTableRecords.size(); i++) {
                int iTempResult = SystemSettings.sipIpTableRecords.get(i).getIP().compareTo(ip);
                try {
                    if (iTempResult == 0) {
                        if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 200 && Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelSubID()) == 1) {
                            // model 200/1 is not a caller; keep searching
                            continue;
                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 210) {
                            if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelSubID()) == 1) {
                                SystemSettings.callInType = 9;
                                SystemSettings.callInAliasName = "ADMIN PC";
                                // The resource label is the alias that remains when no manager
                                // record below matches this caller.
                                SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType3);

                                String SubModelID = "";
                                String InsideID = "";
                                int InsideSubID = 0;
                                String SipID;
                                // Only manager records with sub-model 1 are considered. A record
                                // must match both the ID and the sub ID, and the first such record
                                // wins.
                                for (int j = 0; j < SystemSettings.managerRecords.size(); j++) {
                                    SubModelID = "" + SystemSettings.managerRecords.get(j).getModelSubID();

                                    if (Integer.valueOf(SubModelID) == 1) {   // ADMIN PC
                                        InsideID = SystemSettings.managerRecords.get(j).getID();
                                        InsideSubID = Integer.valueOf(SystemSettings.managerRecords.get(j).getSubID());
                                        SipID = SystemSettings.sipIpTableRecords.get(i).getID();
                                        if ((InsideID.compareTo(SipID)==0) && (InsideSubID == Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()))) {
                                            SystemSettings.callInAliasName = SystemSettings.managerRecords.get(j).getName();
                                            // An empty name or the literal "empty" counts as
                                            // unnamed, so the generic type label is used instead.
                                            if ((SystemSettings.callInAliasName.length() == 0) || (SystemSettings.callInAliasName.compareTo("empty") == 0)) {
                                                SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                                                SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType3);
                                            }
                                            break;
                                        }
                                    }
                                }
                            } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelSubID()) == 2) {
                                SystemSettings.callInType = 2;
                                SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                                SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType2);

                                String SubModelID = "";
                                String InsideID = "";
                                int InsideSubID = 0;
                                String SipID;
                                // Same lookup as the sub-model 1 branch above, but it only
                                // considers manager records with sub-model 2.
                                for (int j = 0; j < SystemSettings.managerRecords.size(); j++) {
                                    SubModelID = "" + SystemSettings.managerRecords.get(j).getModelSubID();
                                    if (Integer.valueOf(SubModelID) == 2) {   // Manager
                                        InsideID = SystemSettings.managerRecords.get(j).getID();
                                        InsideSubID = Integer.valueOf(SystemSettings.managerRecords.get(j).getSubID());
                                        SipID = SystemSettings.sipIpTableRecords.get(i).getID();
                                        if ((InsideID.compareTo(SipID)==0) && (InsideSubID == Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()))) {
                                            SystemSettings.callInAliasName = SystemSettings.managerRecords.get(j).getName();
                                            // Unnamed manager records fall back to the
                                            // MainCallInType2 label.
                                            if ((SystemSettings.callInAliasName.length() == 0) || (SystemSettings.callInAliasName.compareTo("empty") == 0)) {
                                                SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                                                SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType2);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 220) {
                            SystemSettings.callInType = 1;
                            SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                            SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType1);

                            String SubModelID = "";
                            String InsideID = "";
                            int InsideModelID = 0, InsideSubID = 0;
                            String SipID;
                            // Only door-phone records with model 220 are candidates. The match
                            // rule is the same: ID and sub ID must both be equal.
                            for (int j = 0; j < SystemSettings.sysdoorphoneAllRecords.size(); j++) {
                                SubModelID = "" + SystemSettings.sysdoorphoneAllRecords.get(j).getModelSubID();
                                InsideModelID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(j).getModelID());
                                if (InsideModelID == 220) {
                                    InsideID = SystemSettings.sysdoorphoneAllRecords.get(j).getID();
                                    InsideSubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(j).getSubID());
                                    SipID = SystemSettings.sipIpTableRecords.get(i).getID();
                                    if ((InsideID.compareTo(SipID)==0) && (InsideSubID == Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()))) {
                                        SystemSettings.callInAliasName = SystemSettings.sysdoorphoneAllRecords.get(j).getName();
                                        if ((SystemSettings.callInAliasName.length() == 0) || (SystemSettings.callInAliasName.compareTo("empty") == 0)) {
                                            SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                                            SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType1);
                                        }
                                        break;
                                    }
                                }
                            }
                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 240) {
                            // model 240 is not a caller; keep searching
                            continue;
                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 230) {
                            SystemSettings.callInType = 8;
                            // Model 230 has no name lookup. The alias comes only from the group
                            // rule format applied to the row's ID.
                            SystemSettings.callInAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, SystemSettings.sipIpTableRecords.get(i).getID());

                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 260) {
                            SystemSettings.callInType = 7;
                            SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                            SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType4);

                            String SubModelID = "";
                            String InsideID = "";
                            int InsideModelID = 0, InsideSubID = 0;
                            String SipID;
                            // Same as the model 220 lookup, restricted to door-phone records with
                            // model 260.
                            for (int j = 0; j < SystemSettings.sysdoorphoneAllRecords.size(); j++) {
                                SubModelID = "" + SystemSettings.sysdoorphoneAllRecords.get(j).getModelSubID();
                                InsideModelID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(j).getModelID());
                                if (InsideModelID == 260) {
                                    InsideID = SystemSettings.sysdoorphoneAllRecords.get(j).getID();
                                    InsideSubID = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(j).getSubID());
                                    SipID = SystemSettings.sipIpTableRecords.get(i).getID();
                                    if ((InsideID.compareTo(SipID)==0) && (InsideSubID == Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID()))) {
                                        SystemSettings.callInAliasName = SystemSettings.sysdoorphoneAllRecords.get(j).getName();
                                        if ((SystemSettings.callInAliasName.length() == 0) || (SystemSettings.callInAliasName.compareTo("empty") == 0)) {
                                            SystemSettings.callInAliasName = SystemSettings.packStringToRuleFormatLen(SystemSettings.sipIpTableRecords.get(i).getID());
                                            SystemSettings.callInAliasName = this.getResourceString(R.string.MainCallInType4);
                                        }
                                        break;
                                    }
                                }
                            }

                        } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelID()) == 270) {
                            if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelSubID()) == 1) {
                                SystemSettings.callInType = 8;
                                // Sub-model 1 uses the row's own ID, unlike sub-model 3. It still
                                // marks the call as coming through the IoT gateway.
                                SystemSettings.callInAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, SystemSettings.sipIpTableRecords.get(i).getID());
                                SystemSettings.callInFromIoTGW = true;
                            } else if (Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getModelSubID()) == 3) { // incoming call through the IoT gateway
                                SystemSettings.callInType = 8;
                                // Sub-model 3 takes its caller ID from
                                // gIot_manager_IncomingCall_ID, not from the table row. It returns
                                // early so that the row's own ID and sub ID set below cannot
                                // overwrite these values.
                                SystemSettings.callInAliasName = SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, SystemSettings.gIot_manager_IncomingCall_ID);
                                SystemSettings.callInFromIoTGW = true;

                                SystemSettings.callInID = SystemSettings.gIot_manager_IncomingCall_ID;
                                // The sub ID is fixed at 1 for gateway-relayed calls, whatever the
                                // row holds.
                                SystemSettings.callInSubID = 1;
                                SystemSettings.callInIP = ip;

                                SystemSettings.DisplayCallInInfo();
                                return true;
                            }
                        }

                        // Reached for every matched model that did not return early. Here the
                        // caller's identity always comes from the matched table row.
                        SystemSettings.callInID = SystemSettings.sipIpTableRecords.get(i).getID();
                        SystemSettings.callInSubID = Integer.valueOf(SystemSettings.sipIpTableRecords.get(i).getSubID());
                        SystemSettings.callInIP = ip;

                        SystemSettings.DisplayCallInInfo();
                        return true;
                    }
                } catch (Exception e) {
                    // Any exception, such as Integer.valueOf on a non-numeric model or sub ID or a
                    // null record list, ends the whole scan here. Later rows that would match are
                    // never checked.
                    SystemSettings.DisplayCallInInfo();
                    return false;
                }
            }
            // No row matched, so the display is still refreshed and false is returned.
            SystemSettings.DisplayCallInInfo();
            return clsDevice;
        } else {
            // A null table returns false without refreshing the display.
            return clsDevice;
        }
    }

}
