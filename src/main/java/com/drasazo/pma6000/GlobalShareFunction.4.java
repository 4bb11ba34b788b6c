package com.drasazo.pma6000;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;

/**
 * Holds one database helper and one cached record list per record type, plus the name lookup for
 * incoming SIP/IP callers.
 */
public class GlobalShareFunction
{
    /**
     * Shared by every instance. All helpers are constructed with this context.
     */
    private static Context fixed_context;

    /**
     * A helper is null while paused and a list is null until loaded; every method checks these
     * before use.
     */
    AlarmRecordsDBHlp alarmRecordsDBHlp = null;
    ArrayList<AlarmRecord> alarmRecords = null;

    RfidRecordsDBHlp rfidRecordsDBHlp = null;
    ArrayList<RfidRecord> rfidRecords = null;

    ACallOutRecordsDBHlp aCallOutRecordsDBHlp = null;
    ArrayList<ACallOutRecord> aCallOutRecords = null;

    ACallOutXRecordsDBHlp aCallOutXRecordsDBHlp = null;
    ArrayList<ACallOutXRecord> aCallOutXRecords = null;

    AMissCallRecordsDBHlp aMissCallRecordsDBHlp = null;
    ArrayList<AMissCallRecord> aMissCallRecords = null;


    // Known model types only look at the first SIP/IP table entry and fall back to the
    // type's default name; unknown types scan the whole table and yield "".
    public String SipIpTableRecordsDB_GetNameInfo( int ModelID, int ModelSubID, String ID, int SubID )
    {
        String name = "";

        Log.d("sipIpTableRecords", "SipIpTableRecordsDB_GetNameInfo() = " + ModelID + " * " + ModelSubID + " * " + ID + " * " + SubID );

        // Every recognised branch ends in break, so an empty table skips the loop entirely and
        // returns "", even for model 230, which never reads the entry.
        for( int M = 0; M < SystemSettings.sipIpTableRecords.size(); M++ )
        {
            // ModelSubID only matters for 210 and 240. For 210, sub-model 2 and sub-model 1 get
            // different default names and both look in managerRecords.
            if( ModelID == 210 && ModelSubID == 2 )
            {
                // The default is set before the entry is compared, so a first entry that does not
                // match still yields the type's default name rather than "".
                name = getResourceString(R.string.MainCallInType2);

                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                    Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelSubID()) == ModelSubID &&
                    SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                    Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType2);

                    // The first manager record whose ID and SubID both match wins. Later
                    // duplicates are never read.
                    for( int m = 0; m < SystemSettings.managerRecords.size(); m++ )
                    {
                        if( SystemSettings.managerRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.managerRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.managerRecords.get(m).getName();

                            // A stored name that is empty or the literal "empty" counts as unset
                            // and falls back to the default name.
                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType2);

                            break;
                        }
                    }
                }

                break;
            }
            else if( ModelID == 210 && ModelSubID == 1 )
            {
                name = getResourceString(R.string.MainCallInType3);

                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelSubID()) == ModelSubID &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType3);

                    for( int m = 0; m < SystemSettings.managerRecords.size(); m++ )
                    {
                        if( SystemSettings.managerRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.managerRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.managerRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType3);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 220)
            {
                name = getResourceString(R.string.MainCallInType1);

                // Model 220 ignores ModelSubID on both the caller's side and the table side.
                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType1);

                    for( int m = 0; m < SystemSettings.sysdoorphoneAllRecords.size(); m++ )
                    {
                        if( SystemSettings.sysdoorphoneAllRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.sysdoorphoneAllRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType1);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 260)
            {
                name = getResourceString(R.string.MainCallInType4);

                // For model 260 the table entry must carry model ID 0 rather than 260, and neither
                // side's sub-model ID is compared. The name then comes from
                // sysdoorphoneAllRecords, as for 220.
                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == 0 &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType4);

                    for( int m = 0; m < SystemSettings.sysdoorphoneAllRecords.size(); m++ )
                    {
                        if( SystemSettings.sysdoorphoneAllRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.sysdoorphoneAllRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.sysdoorphoneAllRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType4);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 250)
            {
                name = getResourceString(R.string.MainCallInType6);

                // For model 250 the table entry must carry model ID 0 rather than 250, and
                // sub-model IDs are not compared. The name comes from monitorRecords.
                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == 0 &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType6);

                    for( int m = 0; m < SystemSettings.monitorRecords.size(); m++ )
                    {
                        if( SystemSettings.monitorRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.monitorRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.monitorRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType6);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 240 && Integer.valueOf(ModelSubID) == 1)
            {
                name = getResourceString(R.string.MainCallInType5);

                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelSubID()) == ModelSubID &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType5);

                    for( int m = 0; m < SystemSettings.monitorRecords.size(); m++ )
                    {
                        if( SystemSettings.monitorRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.monitorRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.monitorRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType5);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 240 && Integer.valueOf(ModelSubID) == 2)
            {
                name = getResourceString(R.string.MainCallInType5);

                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelSubID()) == ModelSubID &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType5);

                    for( int m = 0; m < SystemSettings.monitorRecords.size(); m++ )
                    {
                        if( SystemSettings.monitorRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.monitorRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.monitorRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType5);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 240 && Integer.valueOf(ModelSubID) == 3)
            {
                name = getResourceString(R.string.MainCallInType5);

                if( Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelID()) == ModelID &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getModelSubID()) == ModelSubID &&
                        SystemSettings.sipIpTableRecords.get(M).getID().compareTo(ID) == 0 &&
                        Integer.valueOf(SystemSettings.sipIpTableRecords.get(M).getSubID()) == SubID )
                {
                    name = getResourceString(R.string.MainCallInType5);

                    for( int m = 0; m < SystemSettings.monitorRecords.size(); m++ )
                    {
                        if( SystemSettings.monitorRecords.get(m).getID().compareTo(ID) == 0 &&
                                Integer.valueOf(SystemSettings.monitorRecords.get(m).getSubID()) == SubID )
                        {
                            name = SystemSettings.monitorRecords.get(m).getName();

                            if( name.length() == 0 || name.compareTo("empty") == 0 )
                                name = getResourceString(R.string.MainCallInType5);

                            break;
                        }
                    }
                }

                break;
            }
            else if(Integer.valueOf(ModelID) == 230)
            {
                // Model 230 builds its name only from the group rule settings and ID. It still
                // needs at least one table entry to reach this line.
                name = SystemSettings.packGroupRuleFormatX( SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, ID );
                break;
            }
        }

        return name;
    }


    void AlarmRecordsDB_OnResume()
    {
        // The helper is created lazily from fixed_context, which must already be set. A second
        // OnResume keeps the existing helper.
        if( alarmRecordsDBHlp == null )
            alarmRecordsDBHlp = new AlarmRecordsDBHlp( fixed_context );

    }

    void AlarmRecordsDB_OnPause()
    {
        // After a pause both the helper and the list are null, so every other method for this
        // record type does nothing until OnResume is called.
        if( alarmRecordsDBHlp != null )
        {
            alarmRecordsDBHlp.close();
            alarmRecordsDBHlp = null;
        }

        if( alarmRecords != null )
        {
            alarmRecords.clear();
            alarmRecords = null;
        }

    }

    void AlarmRecordsDB_OnRefresh()
    {
        // The order matters: pause drops the old helper and list, resume builds a fresh helper,
        // then the list is reloaded. Resuming first would keep the old helper and then pause would
        // null it, so nothing would load.
        AlarmRecordsDB_OnPause();
        AlarmRecordsDB_OnResume();

        AlarmRecordsDB_GetAllRecords();
    }

    void AlarmRecordsDB_GetAllRecords()
    {
        if( alarmRecordsDBHlp != null )
        {
            if( alarmRecords != null )
            {
                alarmRecords.clear();
                alarmRecords = null;
            }

            // The returned list is used directly, so getAllRecords must not return null.
            alarmRecords = alarmRecordsDBHlp.getAllRecords();

            // The helper's total count is kept equal to the list size, because DeleteIndexRecord
            // and DeleteOldestRecord index the list through that count.
            if( alarmRecords.isEmpty() )
                alarmRecordsDBHlp.setTotalCountRecords( 0 );    //set the total records
            else
                alarmRecordsDBHlp.setTotalCountRecords( alarmRecords.size() );    //set the total records
        }
    }

    void AlarmRecordsDB_ClearAllRecords()
    {
        if( alarmRecordsDBHlp != null )
        {
            // Nothing is deleted unless the list has been loaded since the last pause. A resumed
            // but never-loaded helper leaves the table untouched.
            if( alarmRecords != null )
            {
                alarmRecordsDBHlp.deleteAllDB( );	//delete all records

                // A full refresh closes and reopens the helper before reloading, instead of only
                // reloading the list.
                AlarmRecordsDB_OnRefresh();
            }
        }
    }

    void AlarmRecordsDB_DeleteIndexRecord( int index )
    {
        if( alarmRecordsDBHlp != null && alarmRecords != null )
        {
            // Only the upper bound is checked, against the count set by the last GetAllRecords.
            // The caller must pass a non-negative index taken from the current list.
            if( index < alarmRecordsDBHlp.getTotalCountRecords() )
            {
                // The row is deleted by its getDateTimey value, not by position. The list must
                // therefore match the table when the index is chosen.
                alarmRecordsDBHlp.deleteDB( alarmRecords.get(index).getDateTimey() );	//delete the row data from the table

                AlarmRecordsDB_GetAllRecords();
            }
        }
    }

    void AlarmRecordsDB_DeleteOldestRecord()
    {
        if( alarmRecordsDBHlp != null && alarmRecords != null )
        {
            // The list is reloaded after every delete so that isFullRecords, the total count and
            // the last index all reflect the removal. Without the reload, the same stale entry
            // would be picked again.
            while( alarmRecordsDBHlp.isFullRecords() )
            {
                // The entry at the end of the list is treated as the oldest, so this depends on
                // the order getAllRecords returns. Example: with a total of 50, entry 49 is
                // deleted, then the list is reloaded with 49.
                alarmRecordsDBHlp.deleteDB( alarmRecords.get(alarmRecordsDBHlp.getTotalCountRecords()-1).getDateTimey() );	//delete the last records

                AlarmRecordsDB_GetAllRecords();
            }
        }
    }

    void AlarmRecordsDB_LogoutToDisplayAllRecords()
    {
    }

    int AlarmRecordsDB_GetUncheckRecords()
    {
        int count = 0;

        // Returns 0 while paused or before the first load. Only records whose check value is 0 are
        // counted.
        if( alarmRecordsDBHlp != null )
        {
            if( alarmRecords != null )
            {
                for( int m = 0; m < alarmRecords.size(); m++ )
                {
                    if( alarmRecords.get(m).getCheck() == 0 )
                        count++;
                }
            }
        }

        return count;
    }



    /**
     * The Rfid, ACallOut, ACallOutX and AMissCall groups below follow the same lifecycle, count
     * and delete rules as the alarm group. Their rows are keyed by getDateTime.
     */
    void RfidRecordsDB_OnResume()
    {
        if( rfidRecordsDBHlp == null )
            rfidRecordsDBHlp = new RfidRecordsDBHlp( fixed_context );

    }

    void RfidRecordsDB_OnPause()
    {
        if( rfidRecordsDBHlp != null )
        {
            rfidRecordsDBHlp.close();
            rfidRecordsDBHlp = null;
        }

        if( rfidRecords != null )
        {
            rfidRecords.clear();
            rfidRecords = null;
        }

    }

    void RfidRecordsDB_OnRefresh()
    {
        RfidRecordsDB_OnPause();
        RfidRecordsDB_OnResume();

        RfidRecordsDB_GetAllRecords();
    }

    void RfidRecordsDB_GetAllRecords()
    {
        if( rfidRecordsDBHlp != null )
        {
            if( rfidRecords != null )
            {
                rfidRecords.clear();
                rfidRecords = null;
            }

            rfidRecords = rfidRecordsDBHlp.getAllRecords();

            if( rfidRecords.isEmpty() )
                rfidRecordsDBHlp.setTotalCountRecords( 0 );    //set the total records
            else
                rfidRecordsDBHlp.setTotalCountRecords( rfidRecords.size() );    //set the total records
        }
    }

    void RfidRecordsDB_ClearAllRecords()
    {
        if( rfidRecordsDBHlp != null )
        {
            // Nothing is deleted unless the list has been loaded since the last pause.
            if( rfidRecords != null )
            {
                rfidRecordsDBHlp.deleteAllDB( );	//delete all records

                RfidRecordsDB_OnRefresh();
            }
        }
    }

    void RfidRecordsDB_DeleteIndexRecord( int index )
    {
        if( rfidRecordsDBHlp != null && rfidRecords != null )
        {
            // Only the upper bound is checked; the index must be non-negative and taken from the
            // current list.
            if( index < rfidRecordsDBHlp.getTotalCountRecords() )
            {
                rfidRecordsDBHlp.deleteDB( rfidRecords.get(index).getDateTime() );	//delete the row data from the table

                RfidRecordsDB_GetAllRecords();
            }
        }
    }

    void RfidRecordsDB_DeleteOldestRecord()
    {
        if( rfidRecordsDBHlp != null && rfidRecords != null )
        {
            // As in the alarm version, the list is reloaded on every pass so the last index and
            // the full check stay current.
            while( rfidRecordsDBHlp.isFullRecords() )
            {
                rfidRecordsDBHlp.deleteDB( rfidRecords.get(rfidRecordsDBHlp.getTotalCountRecords()-1).getDateTime() );	//delete the last records

                RfidRecordsDB_GetAllRecords();
            }
        }
    }

    void RfidRecordsDB_LogoutToDisplayAllRecords()
    {
    }

    void ACallOutRecordsDB_OnResume()
    {
        if( aCallOutRecordsDBHlp == null )
            aCallOutRecordsDBHlp = new ACallOutRecordsDBHlp( fixed_context );

    }

    void ACallOutRecordsDB_OnPause()
    {
        if( aCallOutRecordsDBHlp != null )
        {
            aCallOutRecordsDBHlp.close();
            aCallOutRecordsDBHlp = null;
        }

        if( aCallOutRecords != null )
        {
            aCallOutRecords.clear();
            aCallOutRecords = null;
        }

    }

    void ACallOutRecordsDB_OnRefresh()
    {
        ACallOutRecordsDB_OnPause();
        ACallOutRecordsDB_OnResume();

        ACallOutRecordsDB_GetAllRecords();
    }

    void ACallOutRecordsDB_GetAllRecords()
    {
        if( aCallOutRecordsDBHlp != null )
        {
            if( aCallOutRecords != null )
            {
                aCallOutRecords.clear();
                aCallOutRecords = null;
            }

            aCallOutRecords = aCallOutRecordsDBHlp.getAllRecords();

            if( aCallOutRecords.isEmpty() )
                aCallOutRecordsDBHlp.setTotalCountRecords( 0 );    //set the total records
            else
                aCallOutRecordsDBHlp.setTotalCountRecords( aCallOutRecords.size() );    //set the total records
        }
    }

    void ACallOutRecordsDB_ClearAllRecords()
    {
        if( aCallOutRecordsDBHlp != null )
        {
            // Nothing is deleted unless the list has been loaded since the last pause.
            if( aCallOutRecords != null )
            {
                aCallOutRecordsDBHlp.deleteAllDB( );	//delete all records

                ACallOutRecordsDB_OnRefresh();
            }
        }
    }

    void ACallOutRecordsDB_DeleteIndexRecord( int index )
    {
        if( aCallOutRecordsDBHlp != null && aCallOutRecords != null )
        {
            if( index < aCallOutRecordsDBHlp.getTotalCountRecords() )
            {
                aCallOutRecordsDBHlp.deleteDB( aCallOutRecords.get(index).getDateTime() );	//delete the row data from the table

                ACallOutRecordsDB_GetAllRecords();
            }
        }
    }

    void ACallOutRecordsDB_DeleteOldestRecord()
    {
        if( aCallOutRecordsDBHlp != null && aCallOutRecords != null )
        {
            // As in the alarm version, the list is reloaded on every pass so the last index and
            // the full check stay current.
            while( aCallOutRecordsDBHlp.isFullRecords() )
            {
                aCallOutRecordsDBHlp.deleteDB( aCallOutRecords.get(aCallOutRecordsDBHlp.getTotalCountRecords()-1).getDateTime() );	//delete the last records

                ACallOutRecordsDB_GetAllRecords();
            }
        }
    }

    void ACallOutRecordsDB_LogoutToDisplayAllRecords()
    {
    }

    void ACallOutXRecordsDB_OnResume()
    {
        if( aCallOutXRecordsDBHlp == null )
            aCallOutXRecordsDBHlp = new ACallOutXRecordsDBHlp( fixed_context );

    }

    void ACallOutXRecordsDB_OnPause()
    {
        if( aCallOutXRecordsDBHlp != null )
        {
            aCallOutXRecordsDBHlp.close();
            aCallOutXRecordsDBHlp = null;
        }

        if( aCallOutXRecords != null )
        {
            aCallOutXRecords.clear();
            aCallOutXRecords = null;
        }

    }

    void ACallOutXRecordsDB_OnRefresh()
    {
        ACallOutXRecordsDB_OnPause();
        ACallOutXRecordsDB_OnResume();

        ACallOutXRecordsDB_GetAllRecords();
    }

    void ACallOutXRecordsDB_GetAllRecords()
    {
        if( aCallOutXRecordsDBHlp != null )
        {
            if( aCallOutXRecords != null )
            {
                aCallOutXRecords.clear();
                aCallOutXRecords = null;
            }

            aCallOutXRecords = aCallOutXRecordsDBHlp.getAllRecords();

            if( aCallOutXRecords.isEmpty() )
                aCallOutXRecordsDBHlp.setTotalCountRecords( 0 );    //set the total records
            else
                aCallOutXRecordsDBHlp.setTotalCountRecords( aCallOutXRecords.size() );    //set the total records
        }
    }

    void ACallOutXRecordsDB_ClearAllRecords()
    {
        if( aCallOutXRecordsDBHlp != null )
        {
            // Nothing is deleted unless the list has been loaded since the last pause.
            if( aCallOutXRecords != null )
            {
                aCallOutXRecordsDBHlp.deleteAllDB( );	//delete all records

                ACallOutXRecordsDB_OnRefresh();
            }
        }
    }

    void ACallOutXRecordsDB_DeleteIndexRecord( int index )
    {
        if( aCallOutXRecordsDBHlp != null && aCallOutXRecords != null )
        {
            if( index < aCallOutXRecordsDBHlp.getTotalCountRecords() )
            {
                aCallOutXRecordsDBHlp.deleteDB( aCallOutXRecords.get(index).getDateTime() );	//delete the row data from the table

                ACallOutXRecordsDB_GetAllRecords();
            }
        }
    }

    void ACallOutXRecordsDB_DeleteOldestRecord()
    {
        if( aCallOutXRecordsDBHlp != null && aCallOutXRecords != null )
        {
            // As in the alarm version, the list is reloaded on every pass so the last index and
            // the full check stay current.
            while( aCallOutXRecordsDBHlp.isFullRecords() )
            {
                aCallOutXRecordsDBHlp.deleteDB( aCallOutXRecords.get(aCallOutXRecordsDBHlp.getTotalCountRecords()-1).getDateTime() );	//delete the last records

                ACallOutXRecordsDB_GetAllRecords();
            }
        }
    }

    void ACallOutXRecordsDB_LogoutToDisplayAllRecords()
    {
    }


    void AMissCallRecordsDB_OnResume()
    {
        if( aMissCallRecordsDBHlp == null )
            aMissCallRecordsDBHlp = new AMissCallRecordsDBHlp( fixed_context );

    }

    void AMissCallRecordsDB_OnPause()
    {
        if( aMissCallRecordsDBHlp != null )
        {
            aMissCallRecordsDBHlp.close();
            aMissCallRecordsDBHlp = null;
        }

        if( aMissCallRecords != null )
        {
            aMissCallRecords.clear();
            aMissCallRecords = null;
        }

    }

    void AMissCallRecordsDB_OnRefresh()
    {
        // Pause must come before resume so that a fresh helper is opened before the reload.
        AMissCallRecordsDB_OnPause();
        AMissCallRecordsDB_OnResume();

        AMissCallRecordsDB_GetAllRecords();
    }

}
