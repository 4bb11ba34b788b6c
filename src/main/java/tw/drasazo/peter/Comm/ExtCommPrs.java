package tw.drasazo.peter.Comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.EntryRunnable;

/**
 * Owner of the network state of this device: keeps local.ip and local.connected up to date from
 * the connectivity broadcasts and tells the regTriggerNetConnect triggers of each change. Also the
 * sink of the stack's sysLog lines.
 */
public class ExtCommPrs extends EntryData
{
	private static final String LOG_TAG = ExtCommPrs.class.getSimpleName();

	public enum LogLevel {
		Emergency(Log.ERROR),
		Alert(Log.ERROR),
		Critical(Log.ERROR),
		Error(Log.ERROR),
		Warning(Log.WARN),
		Notice(Log.INFO),
		Info(Log.INFO),
		Debug(Log.DEBUG);
		final int priority;
		LogLevel(int priority) {
			this.priority = priority;
		}
	}

	private final Context context;
	private final Handler main_handler;
	private final LinkedList<EntryRunnable> triggerNetConnect = new LinkedList<EntryRunnable>();

	private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			update_net();
		}
	};

	public ExtCommPrs(Context context, Looper looper)
	{
		this.context = context;
		main_handler = new Handler(looper);
		register_prs(this);
		update_net();
		context.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), null, main_handler);
	}

	public void destroy()
	{
		context.unregisterReceiver(netReceiver);
	}

	public synchronized void regTriggerNetConnect(EntryRunnable evt)
	{
		triggerNetConnect.add(evt);
		if (local.connected) evt.exec(local);
	}

	private synchronized void execTriggerNetConnect()
	{
		for (EntryRunnable evt : triggerNetConnect) {
			evt.exec(local);
		}
	}

	/**
	 * Connected while the active network is; the address is the first IPv4 address of an up,
	 * non-loopback interface, or the loopback one when there is none.
	 */
	private void update_net()
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		String ip = connected ? find_ipv4() : local.ip;
		boolean changed = (connected != local.connected) | local.set_ip(ip);
		local.connected = connected;
		if (changed) {
			sys_log(LogLevel.Notice, LOG_TAG, "net:" + local.ip + ",connected:" + local.connected);
			execTriggerNetConnect();
		}
	}

	private static String find_ipv4()
	{
		String loopback = "127.0.0.1";
		try {
			for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!intf.isUp()) continue;
				for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
					if (!(addr instanceof Inet4Address)) continue;
					if (!addr.isLoopbackAddress()) return addr.getHostAddress();
					loopback = addr.getHostAddress();
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return loopback;
	}

	public void sys_log(LogLevel level, String tag, String log)
	{
		Log.println(level.priority, tag, log);
	}

	public void sys_log(LogLevel level, String tag, String log, String v)
	{
		sys_log(level, tag, log + v);
	}

	public void sys_log(LogLevel level, String tag, String log, int v)
	{
		sys_log(level, tag, log + v);
	}

	public void sys_log(LogLevel level, String tag, String log, boolean v)
	{
		sys_log(level, tag, log + v);
	}

	public void sys_log(LogLevel level, String tag, String log, int[] v)
	{
		sys_log(level, tag, log + Arrays.toString(v));
	}
}
