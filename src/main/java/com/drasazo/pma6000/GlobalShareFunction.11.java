package com.drasazo.pma6000;

import android.util.Log;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.peter.Comm.CommLinkPrs;

// Handlers that parse incoming UDP and TCP command messages (reboot, CMS time, card key, online checks
// and voice/MP3 broadcast control) and start or stop audio multicast.
@SuppressWarnings("ALL")
public class GlobalShareFunction
{
    // get UDP string
    // parse UDP reboot target id cmd
    public boolean parse_UDP_rebootbyTarget_CmdId( String reader )
    {
        boolean retFlag = false;

        Log.d("parse_UDP_rebootbyTarget_CmdId", reader);

        try
        {
            JSONObject jsonobject = new JSONObject(reader);

            String targetID = jsonobject.getString("targetID");

            if (targetID.compareTo("########") == 0)
            {
                retFlag = true;
            }
            else
            {
                targetID = targetID.replaceAll("#","");
                int len = targetID.length();
                if (targetID.compareTo(SystemSettings.machineID.substring( 0, len )) == 0)
                {
                    retFlag = true;
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return retFlag;
    }

    public String parse_UDP_CMS_Time_CmdId( String reader )
    {
        String dateTime = "";

        SystemSettings.g_NoCMS = true;

        Log.d("parse_UDP_CMS_Time_CmdId","dateTime = " + reader);

        dateTime = reader.replace(" ", ".").replace("/", "").replace(":", "").replace(":", "");
        Log.d("parse_UDP_CMS_Time_CmdId", "dateTime (new format) = " + dateTime);

        String temp = dateTime.substring(0, 4);
        Log.d("parse_UDP_CMS_Time_CmdId","CMS DateTime Year = " + temp);

        if ( Integer.valueOf(temp) >= 2039 ) {
            dateTime = "";
            return dateTime;
        }

        String strDateTimeLong = dateTime.replace(".", "");
        Log.d("parse_UDP_CMS_Time_CmdId","strDateTimeLong = " + strDateTimeLong);

        try
        {

            int Year = Integer.valueOf(strDateTimeLong.substring(0, 4));
            int Month = Integer.valueOf(strDateTimeLong.substring(4, 6));
            int Day = Integer.valueOf(strDateTimeLong.substring(6, 8));
            int Hour = Integer.valueOf(strDateTimeLong.substring(8, 10));
            int Min = Integer.valueOf(strDateTimeLong.substring(10, 12));
            int Sec = Integer.valueOf(strDateTimeLong.substring(12, 14));

            Date nowCMS = new Date(Year-1900, Month-1, Day, Hour, Min, Sec);
            long DateTimeLong = nowCMS.getTime();

            Date today = new Date();
            long todayLong = today.getTime();

            Log.d("parse_UDP_CMS_Time_CmdId","CMS DateTimeLong = " + DateTimeLong);
            Log.d("parse_UDP_CMS_Time_CmdId","Device DateTimeLong = " + todayLong);
            Log.d("------------------------","---------------------------------------------------");

            // if time too large, adjust time.
            if ( Math.abs(DateTimeLong - todayLong) > 30000 )
            {
                Log.e("parse_UDP_CMS_Time_CmdId", "New DateTime = " + dateTime);
            }
            else
            {
                dateTime = "";
            }
        }
        catch(Exception e)
        {
            dateTime = "";
        }

        return dateTime; // new datetime for adjust
    }

    public void parse_UDP_cardKey_CmdId( String reader )
    {
        SystemSettings.gCardKey = reader;

        Log.d("parse_UDP_cardKey_CmdId","cardKey = " + SystemSettings.gCardKey );
    }

    public boolean parse_UDP_onlineCheck_CmdId()
    {
        return true;
    }

    public boolean parse_UDP_IOTonlineCheck_CmdId(String reader)
    {
        Log.e("parse_UDP_IOTonlineCheck_CmdId", reader);
        return false;
    }

    public boolean parse_UDP_voiceBroadcastStart_CmdId(String reader)
    {
        Log.e("parse_UDP_voiceBroadcastStart_CmdId", "parse_UDP_voiceBroadcastStart_CmdId");
        return false;
    }

    public boolean parse_UDP_voiceBroadcastEnd_CmdId(String reader)
    {
        Log.e("parse_UDP_voiceBroadcastEnd_CmdId", "parse_UDP_voiceBroadcastEnd_CmdId");
        return false;
    }

    // UDP packet format
    // {"targetID":"########","command":0,"voiceType":1,"ip":"234.8.8.8","port":5004,"volLevel":20}
    // 0 : nothing to do
    // 1 : voice broadcast
    // 2 : mp3 stream broadcast
    public int parse_UDP_voiceBroadcast_CmdId(String reader)
    {
        Log.e("parse_UDP_voiceBroadcast_CmdId", reader);

        String targetID = "";
        String command = "";
        String voiceType = "";
        String ip = "";
        String port = "";
        String volLevel = "";

        try
        {
            JSONObject jsonobject = new JSONObject(reader);

            try
            {
                targetID = jsonobject.getString("targetID");
                command = jsonobject.getString("command");
                voiceType = jsonobject.getString("voiceType");
                ip = jsonobject.getString("ip");
                port = jsonobject.getString("port");
                volLevel = jsonobject.getString("volLevel");

                Log.d("parse_UDP_voiceBroadcast_CmdId", "targetID = " + targetID);
                Log.d("parse_UDP_voiceBroadcast_CmdId", "command = " + command);
                Log.d("parse_UDP_voiceBroadcast_CmdId", "voiceType = " + voiceType);
                Log.d("parse_UDP_voiceBroadcast_CmdId", "ip = " + ip);
                Log.d("parse_UDP_voiceBroadcast_CmdId", "port = " + port);
                Log.d("parse_UDP_voiceBroadcast_CmdId", "volLevel = " + volLevel);

                if ( targetID.compareTo("########") == 0 ) // all
                {
                    switch ( Integer.valueOf(command) ) {
                        case 0:
                        {
                            switch ( Integer.valueOf(voiceType) ) {
                                case 1: { // voice broadcast
                                    if (SystemSettings.gBroadcast_VOICE_command == 0) {
                                        Log.e("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = STOP");
                                        return 0;
                                    }

                                    // -- input data
                                    SystemSettings.gBroadcast_VOICE_targetID = targetID;
                                    SystemSettings.gBroadcast_VOICE_command = 0;
                                    SystemSettings.gBroadcast_VOICE_ip = ip;
                                    SystemSettings.gBroadcast_VOICE_port = port;
                                    SystemSettings.gBroadcast_VOICE_volLevel = Integer.valueOf(volLevel);

                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_targetID = " + targetID);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = " + command);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_ip = " + ip);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_port = " + port);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_volLevel = " + volLevel);

                                    return 1;
                                }

                                case 2: { // mp3 stream broadcast
                                    if (SystemSettings.gBroadcast_MP3_command == 0) {
                                        Log.e("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = STOP");
                                        return 0;
                                    }

                                    // -- input data
                                    SystemSettings.gBroadcast_MP3_targetID = targetID;
                                    SystemSettings.gBroadcast_MP3_command = 0;
                                    SystemSettings.gBroadcast_MP3_ip = ip;
                                    SystemSettings.gBroadcast_MP3_port = port;
                                    SystemSettings.gBroadcast_MP3_volLevel = Integer.valueOf(volLevel);

                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_targetID = " + targetID);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = " + command);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_ip = " + ip);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_port = " + port);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_volLevel = " + volLevel);

                                    return 2;
                                }

                                default:
                                    break;
                            }
                        }
                        break;

                        case 1:
                        {
                            switch ( Integer.valueOf(voiceType) ) {
                                case 1: { // voice broadcast
                                    // -- input data
                                    SystemSettings.gBroadcast_VOICE_targetID = targetID;
                                    SystemSettings.gBroadcast_VOICE_command = 1;
                                    SystemSettings.gBroadcast_VOICE_ip = ip;
                                    SystemSettings.gBroadcast_VOICE_port = port;
                                    SystemSettings.gBroadcast_VOICE_volLevel = Integer.valueOf(volLevel);

                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_targetID = " + targetID);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = " + command);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_ip = " + ip);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_port = " + port);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_volLevel = " + volLevel);

                                    return 1;
                                }

                                case 2: { // mp3 stream broadcast
                                    // -- input data
                                    SystemSettings.gBroadcast_MP3_targetID = targetID;
                                    SystemSettings.gBroadcast_MP3_command = 1;
                                    SystemSettings.gBroadcast_MP3_ip = ip;
                                    SystemSettings.gBroadcast_MP3_port = port;
                                    SystemSettings.gBroadcast_MP3_volLevel = Integer.valueOf(volLevel);

                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_targetID = " + targetID);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = " + command);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_ip = " + ip);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_port = " + port);
                                    Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_volLevel = " + volLevel);

                                    return 2;
                                }

                                default:
                                    break;
                            }
                        }
                        break;

                        default:
                            break;
                    }
                    return 0;
                }
                else
                {
                    targetID = targetID.replaceAll("#", "");
                    int len = targetID.length();

                    if (targetID.compareTo(SystemSettings.machineID.substring( 0, len )) == 0) // equal with machine id
                    {
                        switch ( Integer.valueOf(command) ) {
                            case 0:
                            {
                                switch ( Integer.valueOf(voiceType) ) {
                                    case 1: { // voice broadcast
                                        if (SystemSettings.gBroadcast_VOICE_command == 0) {
                                            Log.e("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = STOP");
                                            return 0;
                                        }

                                        // -- input data
                                        SystemSettings.gBroadcast_VOICE_targetID = targetID;
                                        SystemSettings.gBroadcast_VOICE_command = 0;
                                        SystemSettings.gBroadcast_VOICE_ip = ip;
                                        SystemSettings.gBroadcast_VOICE_port = port;
                                        SystemSettings.gBroadcast_VOICE_volLevel = Integer.valueOf(volLevel);

                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_targetID = " + targetID);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = " + command);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_ip = " + ip);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_port = " + port);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_volLevel = " + volLevel);

                                        return 1;
                                    }

                                    case 2: { // mp3 stream broadcast

                                        if (SystemSettings.gBroadcast_MP3_command == 0) {
                                            Log.e("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = STOP");
                                            return 0;
                                        }

                                        // -- input data
                                        SystemSettings.gBroadcast_MP3_targetID = targetID;
                                        SystemSettings.gBroadcast_MP3_command = 0;
                                        SystemSettings.gBroadcast_MP3_ip = ip;
                                        SystemSettings.gBroadcast_MP3_port = port;
                                        SystemSettings.gBroadcast_MP3_volLevel = Integer.valueOf(volLevel);

                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_targetID = " + targetID);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = " + command);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_ip = " + ip);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_port = " + port);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_volLevel = " + volLevel);

                                        return 2;

                                    }

                                    default:
                                        break;
                                }
                            }
                            break;

                            case 1:
                            {
                                switch ( Integer.valueOf(voiceType) ) {
                                    case 1: { // voice broadcast

                                        // -- input data
                                        SystemSettings.gBroadcast_VOICE_targetID = targetID;
                                        SystemSettings.gBroadcast_VOICE_command = 1;
                                        SystemSettings.gBroadcast_VOICE_ip = ip;
                                        SystemSettings.gBroadcast_VOICE_port = port;
                                        SystemSettings.gBroadcast_VOICE_volLevel = Integer.valueOf(volLevel);

                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_targetID = " + targetID);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_command = " + command);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_ip = " + ip);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_port = " + port);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_VOICE_volLevel = " + volLevel);

                                        return 1;
                                    }

                                    case 2: { // mp3 stream broadcast

                                        // -- input data
                                        SystemSettings.gBroadcast_MP3_targetID = targetID;
                                        SystemSettings.gBroadcast_MP3_command = 1;
                                        SystemSettings.gBroadcast_MP3_ip = ip;
                                        SystemSettings.gBroadcast_MP3_port = port;
                                        SystemSettings.gBroadcast_MP3_volLevel = Integer.valueOf(volLevel);

                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_targetID = " + targetID);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_command = " + command);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_ip = " + ip);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_port = " + port);
                                        Log.d("parse_UDP_voiceBroadcast_CmdId", "gBroadcast_MP3_volLevel = " + volLevel);

                                        return 2;
                                    }

                                    default:
                                        break;
                                }
                            }
                            break;

                            default:
                                break;
                        }

                        return 0;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public void StopBroadcastVoice(CommLinkPrs comm_link_prs)
    {
        Log.e("StopBroadcastVoice()", "StopBroadcastVoice()");
        comm_link_prs.stopAudioMultiCast();
    }

    public void StartBroadcastVoice(CommLinkPrs comm_link_prs)
    {
        Log.e("StartBroadcastVoice()", "StartBroadcastVoice()");
        comm_link_prs.setAudioMultiCastIpGroup( SystemSettings.gBroadcast_VOICE_ip, Integer.valueOf(SystemSettings.gBroadcast_VOICE_port) );
    }

    public void StopBroadcastMP3(CommLinkPrs comm_link_prs)
    {
        Log.e("StopBroadcastMP3()", "StopBroadcastMP3()");
        comm_link_prs.stopAudioMultiCast();
    }

    public void StartBroadcastMP3(CommLinkPrs comm_link_prs)
    {
        Log.e("StartBroadcastMP3()", "StartBroadcastMP3()");
        comm_link_prs.setAudioMultiCastIpGroup( SystemSettings.gBroadcast_MP3_ip, Integer.valueOf(SystemSettings.gBroadcast_MP3_port) );
    }

    // sets the reboot flag
    public boolean parse_TCP_reboot_CmdId()
    {
        Log.e("parse_TCP_reboot_CmdId", "parse_TCP_reboot_CmdId");

        Log.d("auto reboot", "auto reboot = " + GetParameter("autoReboot"));
        SetParameter("autoReboot", "1");
        Log.d("auto reboot", "auto reboot = " + GetParameter("autoReboot"));
        BackupParameterDB();

        return true;
    }
}
