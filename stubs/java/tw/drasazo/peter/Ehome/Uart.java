/*
 * Stand-in for the panel's serial port (the UART that prints alarm reports and talks to the
 * meter). There is no serial device here: the port counts and logs what is written to it, and
 * nothing is ever read.
 */
package tw.drasazo.peter.Ehome;

import android.util.Log;

public class Uart {
	private final int baud;
	private boolean open = true;
	private long sent = 0;

	public Uart(int baud) {
		this.baud = baud;
		Log.i("Uart", "open:" + baud);
	}

	public synchronized void put(UartData d) {
		if (!open) return;
		sent += d.data.length;
		Log.i("Uart", new String(d.data) + " (" + sent + " bytes at " + baud + ")");
	}

	public synchronized void close() {
		open = false;
	}
}
