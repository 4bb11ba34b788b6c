/*
 * Starts LoaderActivity for any broadcast received, without checking the intent's action. NEW_TASK
 * is set because a receiver's context is not an activity.
 */
package com.drasazo.pma6000;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myIntent = new Intent(context, LoaderActivity.class);

        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }
}
