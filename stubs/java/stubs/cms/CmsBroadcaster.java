/*
 * Stand-in for the CMS's UDP broadcasts to the panels (port 57600, CMS_CMD's UDP listen port).
 * Each datagram is {"action":A,"serial":"<n>","data":D}; the serial grows with every datagram,
 * since a panel drops a datagram equal to the one before it. D is sent as JSON when it parses as a
 * JSON object or array, else as a string. CMS-Address goes first and tells the panels where the CMS
 * stand-in listens.
 * On loopback it sends to 127.0.0.1 (unicast); a broadcast address (e.g. 10.0.0.255) works only
 * inside the network namespace that a run makes.
 * Run: java stubs.cms.CmsBroadcaster <to address> <cms url> <cms ip> [<action> <data>]...
 *   e.g. 127.0.0.1 http://127.0.0.1:53780 127.0.0.1 downloadIPTable "" onlineCheck 1
 */
package stubs.cms;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class CmsBroadcaster {
	public static final int UDP_PORT = 57600;

	final InetAddress to;
	long serial = System.currentTimeMillis() / 1000;

	public CmsBroadcaster(String toAddress) throws IOException {
		to = InetAddress.getByName(toAddress);
	}

	/** Sends one datagram and returns its text. */
	public synchronized String send(String action, String data) throws IOException {
		Object value = data;
		try {
			String t = data.trim();
			if (t.startsWith("{")) value = new JSONObject(t);
			else if (t.startsWith("[")) value = new JSONArray(t);
		} catch (JSONException notJson) {
		}
		String text;
		try {
			text = new JSONObject().put("action", action).put("serial", String.valueOf(++serial)).put("data", value).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		DatagramSocket s = new DatagramSocket();
		try {
			s.setBroadcast(true);
			s.send(new DatagramPacket(b, b.length, to, UDP_PORT));
		} finally {
			s.close();
		}
		System.out.println("CMS UDP -> " + to.getHostAddress() + ":" + UDP_PORT + " " + text);
		return text;
	}

	/** CMS-Address: where the panels find the CMS (HTTP url and TCP address). */
	public String sendCmsAddress(String url, String ip) throws IOException {
		try {
			return send("CMS-Address", new JSONObject().put("url", url).put("ip", ip).toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 3 || (args.length - 3) % 2 != 0) {
			System.err.println("usage: CmsBroadcaster <to address> <cms url> <cms ip> [<action> <data>]...");
			System.exit(2);
		}
		CmsBroadcaster b = new CmsBroadcaster(args[0]);
		b.sendCmsAddress(args[1], args[2]);
		for (int i = 3; i < args.length; i += 2) {
			Thread.sleep(300);
			b.send(args[i], args[i + 1]);
		}
	}
}
