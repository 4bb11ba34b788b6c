/*
 * Stand-in for the board's GPIO driver. There are no GPIO lines here: a write to a pin is logged.
 */
package tw.drasazo.gpio;

import android.util.Log;

public class GPIOControl {
	public enum GPIOPin {
		PR_CTL;

		public void setValue(int v) {
			Log.i("GPIOControl", name() + "=" + v);
		}
	}
}
