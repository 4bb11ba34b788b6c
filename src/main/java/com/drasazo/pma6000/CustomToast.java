package com.drasazo.pma6000;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast shown for a given number of milliseconds rather than Toast's two fixed lengths.
 */
public class CustomToast {

	/**
	 * Shows text for duration ms. May be called from any thread; the toast is shown on the main
	 * thread and shown again each second until the time is up.
	 */
	public static void showToast(final Context context, final String text, final int duration) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
				toast.show();
				new CountDownTimer(duration, 1000) {
					public void onTick(long millisUntilFinished) {
						toast.show();
					}

					public void onFinish() {
						toast.cancel();
					}
				}.start();
			}
		});
	}
}
