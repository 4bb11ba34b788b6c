package com.drasazo.pma6000;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started by StartupReceiver at boot. It has no screen: it starts LogoActivity, the root of the
 * activity tree, and finishes.
 */
public class LoaderActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent0 = new Intent(this, LogoActivity.class);
        intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent0);

        finish();
    }
}
