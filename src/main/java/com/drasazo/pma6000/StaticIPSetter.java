/*
 * Saves and reads static Ethernet settings as Settings.System entries, and separately restarts
 * eth0 through su commands. saveEthInfoFromStatic writes five address strings and sets the
 * use-static flag to 1. getEthInfoFromStatic reads the five strings back, copies them into shared
 * SystemSettings fields and returns them joined by newlines.
 */
package com.drasazo.pma6000;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class StaticIPSetter {
    static String TAG = "StaticSetter";

    /**
     * The methods index this array directly, so key order matters: 0 to 4 hold ip, netmask,
     * gateway and the two DNS keys, and 5 holds the use-static flag.
     */
    private static String[] mSettingNames = {"ethernet_static_ip", "ethernet_static_netmask",
            "ethernet_static_gateway", "ethernet_static_dns1", "ethernet_static_dns2",
            "ethernet_use_static_ip"};

    public static void saveEthInfoFromStatic(ContentResolver cr, String ip, String mask, String gw, String dns1, String dns2) {
        Settings.System.putString(cr, mSettingNames[0], ip);
        Settings.System.putString(cr, mSettingNames[1], mask);
        Settings.System.putString(cr, mSettingNames[2], gw);
        Settings.System.putString(cr, mSettingNames[3], dns1);
        Settings.System.putString(cr, mSettingNames[4], dns2);
        Settings.System.putInt(cr, mSettingNames[5], 1);
    }

    public static String getEthInfoFromStatic(ContentResolver cr) {

        String mEthIpAddress = Settings.System.getString(cr, mSettingNames[0]);
        String mEthNetmask = Settings.System.getString(cr, mSettingNames[1]);
        String mEthGateway = Settings.System.getString(cr, mSettingNames[2]);
        String mEthdns1 = Settings.System.getString(cr, mSettingNames[3]);
        String mEthdns2 = Settings.System.getString(cr, mSettingNames[4]);

        SystemSettings.static_IP = mEthIpAddress;
        SystemSettings.static_Mask = mEthNetmask;
        SystemSettings.static_Gateway = mEthGateway;
        SystemSettings.static_DNS1 = mEthdns1;
        SystemSettings.static_DNS2 = mEthdns2;

        // Missing settings come back null, and SystemSettings gets empty strings in their place.
        // The returned info below still uses the raw values, where Java concatenation turns null
        // into the text null.
        if (SystemSettings.static_IP == null) SystemSettings.static_IP = "";
        if (SystemSettings.static_Mask == null) SystemSettings.static_Mask = "";
        if (SystemSettings.static_Gateway == null) SystemSettings.static_Gateway = "";
        if (SystemSettings.static_DNS1 == null) SystemSettings.static_DNS1 = "";
        if (SystemSettings.static_DNS2 == null) SystemSettings.static_DNS2 = "";

        String info = mEthIpAddress+"\n"+mEthNetmask+"\n"+mEthGateway+"\n"+mEthdns1+"\n"+mEthdns2;
        return info;
    }

    public static void restartEthernet() {
        StringBuffer sb = new StringBuffer();
        try {
            // waitFor blocks until each su command exits, so the up step starts only after down
            // has finished; exit codes are not checked.
            Process p = Runtime.getRuntime().exec(new String[] { "su", "-c", "ifconfig eth0 down" });
            p.waitFor();
            p.destroy();
            p = Runtime.getRuntime().exec(new String[] { "su", "-c", "ifconfig eth0 up" });
            p.waitFor();
            BufferedReader osRes = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String ln;
            while ( (ln = osRes.readLine()) != null ) {
                sb.append(ln+"\n");
            }
            osRes.close();
            p.destroy();
        } catch (Exception e) { e.printStackTrace(); }
        // Logged at error level in every case; after an exception it holds only the output
        // gathered before it.
        Log.e(TAG, sb.toString());
    }

}
