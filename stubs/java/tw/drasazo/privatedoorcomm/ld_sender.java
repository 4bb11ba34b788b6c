/*
 * Stand-in for the household-door bus driver (ring, talk, monitor, learn, lock, beep, LED of the
 * door units). No door unit is on this bus: commands are logged, a monitor request is answered
 * with MONI_FAIL (what 16, "SUBID") after the bus timeout, and no call, card or tamper event
 * ever comes.
 */
package tw.drasazo.privatedoorcomm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ld_sender {
	private static final String LOG_TAG = "ld_sender";
	public static final int LDR_MONI_FAIL = 16;
	private static final int BUS_TIMEOUT_MS = 1000;

	private final Handler evt;
	private byte[] group_id;
	private String link_ip = null;

	public ld_sender(byte[] group_id, Handler evt) {
		this.group_id = group_id.clone();
		this.evt = evt;
	}

	public void setgroupid(byte[] id) {
		group_id = id.clone();
		Log.d(LOG_TAG, "group:" + new String(group_id));
	}

	public void monitor_ldr(int subid) {
		Log.d(LOG_TAG, "monitor:" + subid);
		Message m = Message.obtain(evt, LDR_MONI_FAIL);
		Bundle b = new Bundle();
		b.putString("SUBID", String.valueOf(subid));
		m.setData(b);
		evt.sendMessageDelayed(m, BUS_TIMEOUT_MS);
	}

	public void learn_ldr(int subid) { Log.d(LOG_TAG, "learn:" + subid); }

	public void cancel_learn_ldr() { Log.d(LOG_TAG, "cancel learn"); }

	public void open_lock(int subid, int sec) { Log.d(LOG_TAG, "open lock:" + subid + "," + sec); }

	public void beep(int subid, int beep) { Log.d(LOG_TAG, "beep:" + subid + "," + beep); }

	public void armled(int subid, boolean act) { Log.d(LOG_TAG, "armled:" + subid + "," + act); }

	public void talk_on(int subid) { Log.d(LOG_TAG, "talk on:" + subid); }

	public void talk_off(int subid) { Log.d(LOG_TAG, "talk off:" + subid); }

	public void ring(int subid) { Log.d(LOG_TAG, "ring:" + subid); }

	public void set_linkip(String ip) { link_ip = ip; }

	public boolean compare_ip(String ip) { return link_ip != null && link_ip.equals(ip); }

	public void exit() { evt.removeMessages(LDR_MONI_FAIL); }
}
