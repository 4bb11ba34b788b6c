package com.drasazo.pma6000;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that read the record lists held in SystemSettings.
 */
public class GlobalShareFunction {

    /**
     * Builds the call-out entries for one target. ModelID and ModelSubID pick a branch, which also
     * sets the mType code stored in each entry. For every branch except ModelID 230, the first
     * matching SIP/IP entry ends the search, so the list holds at most one item. For 230 it holds
     * one item per entry sharing ModelID and ID. The list is empty when the table is null or
     * empty, when nothing matches, or when the ModelID/ModelSubID pair fits no branch (for example
     * 210 with ModelSubID 3).
     */
    public List<CallOutListDataObject> SipIpTableRecordsDB_GetCallOutListInfo(String ModelID, String ModelSubID, String ID, String SubID) {
        CallOutListDataObject CallOutListDataObjectItem;
        List<CallOutListDataObject> AllData = new ArrayList<CallOutListDataObject>();

        String IP = "";
        int mType = 0;
        String mName = "";
        int SubIDx = 0;

        if (SystemSettings.sipIpTableRecords == null) {
            // Only the SIP/IP table is checked for null; the name tables read below are used
            // without a check.
            return AllData;
        }
        else
        {
            Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + ModelID + " * " + ModelSubID + " * " + ID + " * " + SubID);

            // SubID must be a decimal integer or Integer.valueOf throws NumberFormatException,
            // even for ModelID 230, which never matches on it. SubIDs are compared as numbers, so
            // "01" matches a record whose SubID is "1". ModelID, ModelSubID and ID are compared as
            // exact strings.
            SubIDx = Integer.valueOf(SubID).intValue();
        }

        // The branch depends only on the caller's ModelID and ModelSubID, so every iteration takes
        // the same branch and only the record at k changes. The branch test is numeric while the
        // record match is by string, so a caller ModelID of "0220" enters the 220 branch but
        // matches only records whose ModelID is also "0220".
        for (int k = 0; k < SystemSettings.sipIpTableRecords.size(); k++) {
            if ((Integer.valueOf(ModelID).intValue() == 210) && (Integer.valueOf(ModelSubID).intValue() == 2)) {
                // Because || short-circuits, a record's SubID is parsed only after its string
                // fields match. A non-numeric SubID on an unrelated record does not throw, but one
                // on a record with matching ModelID, ModelSubID and ID does.
                mType = 2;

                //1.Match the SIP/IP table entry by ModelID/ModelSubID/ID/SubID
                //2.Manager records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getModelSubID().compareTo(ModelSubID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    // Default name, kept when no manager record has this ID and SubID.
                    mName = getResourceString(R.string.MainCallInType2);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    // Name tables are keyed by ID and SubID only, not by ModelID. The first record
                    // with both equal wins, and later duplicates are ignored.
                    for (int i = 0; i < SystemSettings.managerRecords.size(); i++) {
                        mTableID1 = SystemSettings.managerRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.managerRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.managerRecords.get(i).getName();

                            // A blank name or the literal "empty" falls back to the default
                            // resource string.
                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType2);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    // Reached when the IP matched but no name record did; the entry still carries
                    // the default name.
                    return AllData;
                }
            }
            else if ((Integer.valueOf(ModelID).intValue() == 210) && (Integer.valueOf(ModelSubID).intValue() == 1)) {
                // Same steps as the 210/2 branch, with type 9 and MainCallInType3 as the default
                // name.
                mType = 9;

                //1.Match the SIP/IP table entry by ModelID/ModelSubID/ID/SubID
                //2.Manager records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getModelSubID().compareTo(ModelSubID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType3);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.managerRecords.size(); i++) {
                        mTableID1 = SystemSettings.managerRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.managerRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.managerRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType3);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if (Integer.valueOf(ModelID).intValue() == 220) {
                // ModelSubID is not part of the match here. The entry takes the matched record's
                // ModelSubID instead of the caller's, so any ModelSubID passed for 220 gives the
                // same result.
                mType = 1;

                //1.Match the SIP/IP table entry by ModelID/ID/SubID
                //2.Sys-Door records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType1);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.sysdoorphoneAllRecords.size(); i++) {
                        mTableID1 = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.sysdoorphoneAllRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType1);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if (Integer.valueOf(ModelID).intValue() == 260) {
                // As for 220, ModelSubID is ignored in the match and copied from the record. Names
                // come from the same sys-door table, with MainCallInType4 as the default.
                mType = 7;

                //1.Match the SIP/IP table entry by ModelID/ID/SubID
                //2.Sys-Door records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType4);

                    Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + IP);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.sysdoorphoneAllRecords.size(); i++) {
                        mTableID1 = SystemSettings.sysdoorphoneAllRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.sysdoorphoneAllRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType4);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if (Integer.valueOf(ModelID).intValue() == 250) {
                // Unlike the other branches, the record's ModelID is compared as a number against
                // 250. It is the first test, so every record reached here has its ModelID parsed.
                // "0250" in the table matches, and any non-numeric ModelID in the table throws
                // NumberFormatException. ModelSubID is ignored and copied from the record.
                mType = 3;

                //1.Match the SIP/IP table entry by ModelID/ID/SubID
                //2.Monitor records --> look up the display name by ID/SubID
                if ((Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getModelID()).intValue() != 250) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType6);

                    Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + IP);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.monitorRecords.size(); i++) {
                        mTableID1 = SystemSettings.monitorRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.monitorRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.monitorRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType6);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, SystemSettings.sipIpTableRecords.get(k).getModelSubID(), ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if ((Integer.valueOf(ModelID).intValue() == 240) && (Integer.valueOf(ModelSubID).intValue() == 1)) {
                // The three 240 branches share the MainCallInType5 default name and differ only in
                // the stored mType: ModelSubID 1 gives 10, 2 gives 4, 3 gives 12.
                mType = 10;

                //1.Match the SIP/IP table entry by ModelID/ModelSubID/ID/SubID
                //2.Monitor records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getModelSubID().compareTo(ModelSubID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType5);

                    Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + IP);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.monitorRecords.size(); i++) {
                        mTableID1 = SystemSettings.monitorRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.monitorRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.monitorRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType5);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if ((Integer.valueOf(ModelID).intValue() == 240) && (Integer.valueOf(ModelSubID).intValue() == 2)) {
                mType = 4;

                //1.Match the SIP/IP table entry by ModelID/ModelSubID/ID/SubID
                //2.Monitor records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getModelSubID().compareTo(ModelSubID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType5);

                    Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + IP);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.monitorRecords.size(); i++) {
                        mTableID1 = SystemSettings.monitorRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.monitorRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.monitorRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType5);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if ((Integer.valueOf(ModelID).intValue() == 240) && (Integer.valueOf(ModelSubID).intValue() == 3)) {
                mType = 12;

                //1.Match the SIP/IP table entry by ModelID/ModelSubID/ID/SubID
                //2.Monitor records --> look up the display name by ID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getModelSubID().compareTo(ModelSubID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0) ||
                        (Integer.valueOf(SystemSettings.sipIpTableRecords.get(k).getSubID()).intValue() != SubIDx)) {
                    continue;
                } else {
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();
                    mName = getResourceString(R.string.MainCallInType5);

                    Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetCallOutListInfo() = " + IP);

                    String mTableID1 = "";
                    int mTableID2 = 0;
                    for (int i = 0; i < SystemSettings.monitorRecords.size(); i++) {
                        mTableID1 = SystemSettings.monitorRecords.get(i).getID();
                        mTableID2 = Integer.valueOf(SystemSettings.monitorRecords.get(i).getSubID()).intValue();

                        if ((mTableID1.compareTo(ID) == 0) && (mTableID2 == SubIDx)) {
                            mName = SystemSettings.monitorRecords.get(i).getName();

                            if ((mName.length() == 0) || (mName.compareTo("empty") == 0)) {
                                mName = getResourceString(R.string.MainCallInType5);
                            }
                            CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                                    IP, mType, mName);
                            AllData.add(CallOutListDataObjectItem);
                            return AllData;
                        }
                    }
                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    return AllData;
                }
            }
            else if (Integer.valueOf(ModelID).intValue() == 230) {
                // No name lookup for 230; every entry carries an empty name.
                mType = 8;

                mName = "";

                //Every entry matching ModelID/ID is added, taking its own ModelSubID/SubID
                if ((SystemSettings.sipIpTableRecords.get(k).getModelID().compareTo(ModelID) != 0) ||
                        (SystemSettings.sipIpTableRecords.get(k).getID().compareTo(ID) != 0)) {
                    continue;
                } else {
                    // Reassigning the parameters is per entry and does not change the branch taken
                    // on later iterations, which depends only on ModelID. SubIDx still holds the
                    // caller's value but is not used in this branch.
                    ModelSubID = SystemSettings.sipIpTableRecords.get(k).getModelSubID();
                    SubID = SystemSettings.sipIpTableRecords.get(k).getSubID();
                    IP = SystemSettings.sipIpTableRecords.get(k).getIP();

                    CallOutListDataObjectItem = new CallOutListDataObject(ModelID, ModelSubID, ID, SubID,
                            IP, mType, mName);
                    AllData.add(CallOutListDataObjectItem);
                    // Keeps scanning instead of returning, so every matching entry is collected in
                    // table order.
                    continue;
                }
            }
        }
        // Reached for ModelID 230, or when no entry matched the chosen branch.
        return AllData;
    }
}
