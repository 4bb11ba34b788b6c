package com.drasazo.pma6000;

import android.media.MediaPlayer;
import android.util.Log;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the system settings returned by the HTTP server, updates the group rule
 * and SIP server values, writes the SIP server ini file, and holds the sound
 * completion listeners.
 */
public class GlobalShareFunction
{
	static MediaPlayer mpSoundBell = null;
	static MediaPlayer mpSoundAlarm = null;
	static MediaPlayer mpSoundSettings = null;

	public boolean parse_HTTP_getSystem_CmdId(String response)
	{
		String result = "";
		String data = "";
		try
		{
			JSONObject jo = new JSONObject(response);
			result = jo.getString("success");
			data = jo.getString("data");

			if (result.compareTo("true") == 0)
            {
				Log.d( "### HTTP_Community_getSystem_CmdId ###", data );
				
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "CAP = " + SystemSettings.System_CAP );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "Syslog_SyslogServer = " + SystemSettings.Syslog_SyslogServer );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Ip1 = " + SystemSettings.SipServer_Ip1 );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Ip2 = " + SystemSettings.SipServer_Ip2 );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Port = " + SystemSettings.SipServer_Port );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Account = " + SystemSettings.SipServer_Account );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Vendor = " + SystemSettings.SipServer_Vendor );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Location = " + SystemSettings.SipServer_Location );
				Log.e( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Prefix = " + SystemSettings.SipServer_Prefix );

				JSONObject jo2 = new JSONObject(data);
				String System = jo2.getString("System");
				
				JSONObject jo3 = new JSONObject(System);
				String objWhere = jo3.getString("Where");
				
				JSONObject jo4 = new JSONObject(objWhere);
				String Rule = jo4.getString("Rule");
				Log.d( "System", "[ Rule ] = " + Rule );
				
				SystemSettings.groupRuleID = 7;
				SetParameter( SystemSettings.PARAMETER.SS_GroupRule, SystemSettings.groupRuleID+"" );
				
				if ( ( Rule.compareTo( SystemSettings.groupRuleFormat ) != 0 ) && ( Rule.length() != 0 ) )	{
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleFormat, Rule );
					SystemSettings.groupRuleFormat = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleFormat );
				}
				
				JSONArray jarray = jo4.getJSONArray("UnitText");
				boolean UnitText_changed = false;

				//	check if the UnitText setting is changed
				for ( int i = 0; i < jarray.length(); i++ ) {
					String s = jarray.getString(i);
					Log.i( "System", "xx[ UnitText ] = " + s );
					
					switch ( i )
					{
					case 0: if ( SystemSettings.fieldStr0.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 1: if ( SystemSettings.fieldStr1.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 2: if ( SystemSettings.fieldStr2.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 3: if ( SystemSettings.fieldStr3.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 4: if ( SystemSettings.fieldStr4.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 5: if ( SystemSettings.fieldStr5.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 6: if ( SystemSettings.fieldStr6.compareTo( s ) != 0 ) UnitText_changed = true; break;
					case 7: if ( SystemSettings.fieldStr7.compareTo( s ) != 0 ) UnitText_changed = true; break;
							
					default: break;
					}
				}
				
				if ( true == UnitText_changed )
				{
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField1, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField2, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField3, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField4, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField5, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField6, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField7, "" );
					SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField8, "" );

					SystemSettings.fieldStr0 = "";
					SystemSettings.fieldStr1 = "";
					SystemSettings.fieldStr2 = "";
					SystemSettings.fieldStr3 = "";
					SystemSettings.fieldStr4 = "";
					SystemSettings.fieldStr5 = "";
					SystemSettings.fieldStr6 = "";
					SystemSettings.fieldStr7 = "";
					
					for ( int i = 0; i < jarray.length(); i++ ) {
						String s = jarray.getString(i);
						Log.d( "System", "[ UnitText ] = " + s );

						switch ( i )
						{
						case 0: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField1, s ); break;
						case 1: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField2, s ); break;
						case 2: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField3, s ); break;
						case 3: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField4, s ); break;
						case 4: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField5, s ); break;
						case 5: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField6, s ); break;
						case 6: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField7, s ); break;
						case 7: SetParameter( SystemSettings.PARAMETER.SS_GroupRuleField8, s ); break;
						default: break;
						}
					}
					
					SystemSettings.fieldStr0 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField1 );
					SystemSettings.fieldStr1 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField2 );
					SystemSettings.fieldStr2 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField3 );
					SystemSettings.fieldStr3 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField4 );
					SystemSettings.fieldStr4 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField5 );
					SystemSettings.fieldStr5 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField6 );
					SystemSettings.fieldStr6 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField7 );
					SystemSettings.fieldStr7 = GetParameter( SystemSettings.PARAMETER.SS_GroupRuleField8 );
				}
				
				JSONArray jarraySuffixUnitText = jo4.getJSONArray("SuffixUnitText");
				boolean SuffixUnitText_changed = false;

				//	check if the SuffixUnitText setting is changed
				for ( int i = 0; i < jarraySuffixUnitText.length(); i++ ) {
					String s = jarraySuffixUnitText.getString(i);
					Log.i( "System", "xx[ SuffixUnitText ] = " + s );
					
					switch ( i )
					{
					case 0: if ( SystemSettings.fieldStr0Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 1: if ( SystemSettings.fieldStr1Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 2: if ( SystemSettings.fieldStr2Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 3: if ( SystemSettings.fieldStr3Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 4: if ( SystemSettings.fieldStr4Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 5: if ( SystemSettings.fieldStr5Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 6: if ( SystemSettings.fieldStr6Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
					case 7: if ( SystemSettings.fieldStr7Suffix.compareTo( s ) != 0 ) SuffixUnitText_changed = true; break;
							
					default: break;
					}
				}
				
				if ( true == SuffixUnitText_changed )
				{
					SystemSettings.fieldStr0Suffix = "1";
					SystemSettings.fieldStr1Suffix = "1";
					SystemSettings.fieldStr2Suffix = "1";
					SystemSettings.fieldStr3Suffix = "1";
					SystemSettings.fieldStr4Suffix = "1";
					SystemSettings.fieldStr5Suffix = "1";
					SystemSettings.fieldStr6Suffix = "1";
					SystemSettings.fieldStr7Suffix = "1";

					for ( int i = 0; i < jarraySuffixUnitText.length(); i++ ) {
						String s = jarraySuffixUnitText.getString(i);
						Log.d( "System", "[ SuffixUnitText ] = " + s );

						switch ( i )
						{
						case 0: SystemSettings.fieldStr0Suffix = s; break;
						case 1: SystemSettings.fieldStr1Suffix = s; break;
						case 2: SystemSettings.fieldStr2Suffix = s; break;
						case 3: SystemSettings.fieldStr3Suffix = s; break;
						case 4: SystemSettings.fieldStr4Suffix = s; break;
						case 5: SystemSettings.fieldStr5Suffix = s; break;
						case 6: SystemSettings.fieldStr6Suffix = s; break;
						case 7: SystemSettings.fieldStr7Suffix = s; break;
						default: break;
						}
					}
					
					//	fill "1" for empty values
					if ( SystemSettings.fieldStr0Suffix.length() == 0 ) SystemSettings.fieldStr0Suffix = "1";
					if ( SystemSettings.fieldStr1Suffix.length() == 0 ) SystemSettings.fieldStr1Suffix = "1";
					if ( SystemSettings.fieldStr2Suffix.length() == 0 ) SystemSettings.fieldStr2Suffix = "1";
					if ( SystemSettings.fieldStr3Suffix.length() == 0 ) SystemSettings.fieldStr3Suffix = "1";
					if ( SystemSettings.fieldStr4Suffix.length() == 0 ) SystemSettings.fieldStr4Suffix = "1";
					if ( SystemSettings.fieldStr5Suffix.length() == 0 ) SystemSettings.fieldStr5Suffix = "1";
					if ( SystemSettings.fieldStr6Suffix.length() == 0 ) SystemSettings.fieldStr6Suffix = "1";
					if ( SystemSettings.fieldStr7Suffix.length() == 0 ) SystemSettings.fieldStr7Suffix = "1";
				
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField1, SystemSettings.fieldStr0Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField2, SystemSettings.fieldStr1Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField3, SystemSettings.fieldStr2Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField4, SystemSettings.fieldStr3Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField5, SystemSettings.fieldStr4Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField6, SystemSettings.fieldStr5Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField7, SystemSettings.fieldStr6Suffix );
					SetParameter( SystemSettings.PARAMETER.SS_GroupSuffixField8, SystemSettings.fieldStr7Suffix );
				}
				
				String CID = jo4.getString("CID");
				String CIDNAME = jo4.getString("CidName");
				String DEVICENAME = jo4.getString("DevName");
				SystemSettings.System_CID = CID;
				SystemSettings.System_CIDNAME = CIDNAME;
				SystemSettings.System_DEVICENAME = DEVICENAME;
				Log.d( "System", "[ CID ] = " + SystemSettings.System_CID );

				Log.d( "System", "[ CIDNAME ] = " + SystemSettings.System_CIDNAME );

				Log.d( "System", "[ DEVICENAME ] = " + SystemSettings.System_DEVICENAME );

				
				String Who = jo3.getString("Who");
				JSONObject jo5 = new JSONObject(Who);
				
				String CAP = jo5.getString("CAP");
				String SipVendor = jo5.getString("SipVendor");
				String SipLocation = jo5.getString("SipLocation");
				String SipPrefix = jo5.getString("SipPrefix");
				String SipServerIp1 = jo5.getString("SipServerIp1");
				String SipServerIp2 = jo5.getString("SipServerIp2");
				String SipServerPort = jo5.getString("SipServerPort");
				String SipAccount = jo5.getString("SipAccount");
				String SipPassword = jo5.getString("SipPassword");

				SystemSettings.System_CAP = CAP;

				if ( ( SystemSettings.SipServer_Ip1.compareTo(SipServerIp1) != 0 ) ||
					 ( SystemSettings.SipServer_Ip2.compareTo(SipServerIp2) != 0 ) ||
					 ( SystemSettings.SipServer_Port.compareTo(SipServerPort) != 0 ) ||
					 ( SystemSettings.SipServer_Account.compareTo(SipAccount) != 0 ) ||
					 ( SystemSettings.SipServer_Password.compareTo(SipPassword) != 0 ) ||
					 ( SystemSettings.SipServer_Vendor.compareTo(SipVendor) != 0 ) ||
					 ( SystemSettings.SipServer_Location.compareTo(SipLocation) != 0 ) ||
					 ( SystemSettings.SipServer_Prefix.compareTo(SipPrefix) != 0 ) )
				{
					SystemSettings.SipServer_Ip1 = SipServerIp1;
					SystemSettings.SipServer_Ip2 = SipServerIp2;
					SystemSettings.SipServer_Port = SipServerPort;
					SystemSettings.SipServer_Account = SipAccount;
					SystemSettings.SipServer_Password = SipPassword;
					SystemSettings.SipServer_Vendor = SipVendor;
					SystemSettings.SipServer_Location = SipLocation;
					SystemSettings.SipServer_Prefix = SipPrefix;

					WriteSipServerInfo();
					
					SystemSettings.SipServer_Changed = true;
					
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "CAP = " + SystemSettings.System_CAP );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "Syslog_SyslogServer = " + SystemSettings.Syslog_SyslogServer );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Ip1 = " + SystemSettings.SipServer_Ip1 );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Ip2 = " + SystemSettings.SipServer_Ip2 );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Port = " + SystemSettings.SipServer_Port );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Account = " + SystemSettings.SipServer_Account );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Vendor = " + SystemSettings.SipServer_Vendor );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Location = " + SystemSettings.SipServer_Location );
					Log.d( "### HTTP_Community_getSystem_CmdId ###", "SipServer_Prefix = " + SystemSettings.SipServer_Prefix );
					
					return true;
				}
            }
			else
            {
				return false;
            }

        }
		catch( Exception e )
		{
		}

		return false;
	}

	public void WriteSipServerInfo()
	{
		Log.d( "### HTTP_Community_getSystem_CmdId ###", "WriteSipServerInfo()" );

		SystemSettings.deleteFile( "/mnt/internal_sd/pdvp2prtp.ini" );

		File f = null;
		FileWriter fw = null;
		BufferedWriter bw = null;
		
		try
		{
			f = new File( "/mnt/internal_sd/pdvp2prtp.ini" );

			if ( !f.exists() )
				f.createNewFile();

			fw = new FileWriter( f, true );
			bw = new BufferedWriter( fw );

			bw.write( "\r\n" );
			bw.write( "[System]\r\n" );
			bw.write( "CAP=" + iniValue( SystemSettings.System_CAP ) + "\r\n" );

			bw.write( "\r\n" );
			bw.write( "[Voip]\r\n" );
			bw.write( "FromPhoneVolume=128\r\n");
			bw.write( "FromDeviceVolume=768\r\n");
			bw.write( "iosFromPhoneVolume=256\r\n");
			bw.write( "iosFromDeviceVolume=512\r\n");
			
			bw.write( "\r\n" );
			bw.write( "[Syslog]\r\n" );
			bw.write( "SyslogServer=" + iniValue( SystemSettings.Syslog_SyslogServer ) + "\r\n");

			bw.write( "\r\n" );
        	bw.write( "[SipServer]\r\n" );
        	bw.write( "Ip1=" + iniValue( SystemSettings.SipServer_Ip1 ) + "\r\n" );
			bw.write( "Ip2=" + iniValue( SystemSettings.SipServer_Ip2 ) + "\r\n" );
        	bw.write( "Port=" + iniValue( SystemSettings.SipServer_Port ) + "\r\n" );
        	bw.write( "Account=" + iniValue( SystemSettings.SipServer_Account ) + "\r\n" );
			bw.write( "Password=" + iniValue( SystemSettings.SipServer_Password ) + "\r\n" );
        	bw.write( "Vendor=" + iniValue( SystemSettings.SipServer_Vendor ) + "\r\n" );
        	bw.write( "Location=" + iniValue( SystemSettings.SipServer_Location ) + "\r\n" );
			bw.write( "Prefix=" + iniValue( SystemSettings.SipServer_Prefix ) + "\r\n" );
			bw.write( "\r\n" );
			
			bw.close();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if ( bw != null )
					bw.close();

				if ( fw != null )
					fw.close();
			}
			catch ( IOException e2 )
			{
				e2.printStackTrace();
			}
		}
	}

	private static String iniValue( String value )
	{
		if ( value == null )
			return null;

		return value.replace( "\r", "" ).replace( "\n", "" );
	}

	private static class MyCompletionBell implements MediaPlayer.OnCompletionListener
	{
		int num;

		MyCompletionBell( int n )
		{
			num = n; // Number of times to play
		}

		@Override
		public void onCompletion( MediaPlayer mp )
		{
			num--;

			if( num <= 0 ) // If you have repeated the specified number of times
			{
				// Stop playing MediaPlayer and free the linked resource
				mpSoundBell.stop();
				mpSoundBell.release();
				mpSoundBell = null;
			}
			else
			{
				// Play again from the beginning
				mpSoundBell.start();
			}
		}
	}

	private static class MyCompletionAlarm implements MediaPlayer.OnCompletionListener
	{
		int num;

		MyCompletionAlarm( int n )
		{
			num = n; // Number of times to play
		}

		@Override
		public void onCompletion( MediaPlayer mp )
		{
			num--;

			if( num <= 0 ) // If you have repeated the specified number of times
			{
				// Stop playing MediaPlayer and free the linked resource
				mpSoundAlarm.stop();
				mpSoundAlarm.release();
				mpSoundAlarm = null;
			}
			else
			{
				// Play again from the beginning
				mpSoundAlarm.start();
			}
		}
	}

	private static class MyCompletionSettings implements MediaPlayer.OnCompletionListener
	{
		int num;

		MyCompletionSettings( int n )
		{
			num = n; // Number of times to play
		}

		@Override
		public void onCompletion( MediaPlayer mp )
		{
			num--;

			if( num <= 0 ) // If you have repeated the specified number of times
			{
				// Stop playing MediaPlayer and free the linked resource
				mpSoundSettings.stop();
				mpSoundSettings.release();
				mpSoundSettings = null;
			}
			else
			{
				// Play again from the beginning
				mpSoundSettings.start();
			}
		}
	}
}
