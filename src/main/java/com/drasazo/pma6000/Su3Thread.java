/*
 * Runs three shell commands in order through su -c on a background thread, logging each one before
 * it starts.
 */
package com.drasazo.pma6000;

import android.util.Log;

public class Su3Thread extends Thread implements java.lang.Runnable {
    String cmd1;
    String cmd2;
    String cmd3;

    public Su3Thread(String c1, String c2, String c3) {
        cmd1 = c1;
        cmd2 = c2;
        cmd3 = c3;
        // Creating the object is enough to launch the commands, because the constructor itself
        // starts a thread running run.
        new Thread(this).start();
    }

    public void run() {
        Process proc = null;
        Log.d("### su ###", cmd1);
        try {
            proc = Runtime.getRuntime().exec(new String[]{"su","-c",cmd1});
            proc.waitFor();
        } catch (Exception e) {
            Log.e("### su ###", cmd1, e);
            // An exception stops the sequence, but exit codes go unchecked, so a command that
            // exits with failure still lets the next one run.
            return;
        }
        Log.d("### su ###", cmd2);
        try {
            proc = Runtime.getRuntime().exec(new String[]{"su","-c",cmd2});
            proc.waitFor();
        } catch (Exception e) {
            Log.e("### su ###", cmd2, e);
            return;
        }
        Log.d("### su ###", cmd3);
        try {
            proc = Runtime.getRuntime().exec(new String[]{"su","-c",cmd3});
            proc.waitFor();
        } catch (Exception e) {
            Log.e("### su ###", cmd3, e);
        }
    }
}
