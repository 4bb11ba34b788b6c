/*
 * Runs one network job per instance on a thread that each public constructor starts, so a task is
 * live as soon as it is built. run dispatches on the private Job, which the constructor's
 * signature picks rather than DataMode alone: the ip+data form gives a UDP send or a TCP request,
 * the port-only form always listens, and the ip+port form always links. The worker thread owns the
 * sockets. close and writeData may come from other threads and meet it through the object's
 * monitor and the volatile closed flag.
 */
package tw.drasazo.peter.daemon;

import android.os.Handler;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import tw.drasazo.peter.daemon.DaemonData.DaemonStatus;

/**
 * A network job on its own thread. Each step is reported to handler as Message(what, DaemonData).
 * <ul>
 * <li>TCP: connect, send data, report the reply as DATA (String), then STOP.</li>
 * <li>UDP with ip: send data as one datagram (broadcast allowed), then STOP.</li>
 * <li>UDP without ip: listen on port; each datagram is DATA (String) with the sender as ip, until
 * close, then STOP.</li>
 * <li>BYTES: keep a TCP link: START when connected, DATA (byte[]) for what arrives, writeData to
 * send (SEND_ERROR on failure), STOP when the link ends.</li>
 * <li>HTTP: GET http://ip + urlPath into a file, reported as DATA (File).</li>
 * </ul>
 * A failed connect is CONNECT_ERROR.
 */
public class DaemonTask implements Runnable
{
	private static final String LOG_TAG = DaemonTask.class.getSimpleName();
	private static final int CONNECT_TIMEOUT_MS = 3000;
	private static final int READ_TIMEOUT_MS = 5000;

	public enum DataMode {
		TCP,
		UDP,
		BYTES,
	}

	private enum Job {
		TCP_REQUEST,
		UDP_SEND,
		UDP_LISTEN,
		BYTES_LINK,
		HTTP_GET,
	}

	private final Job job;
	private final Handler handler;
	private final int what;
	private final String ip;
	private final int port;
	private String data = null;
	private File dst = null;
	private String urlPath = null;

	private volatile boolean closed = false;
	private Socket socket = null;
	private DatagramSocket udp = null;
	private OutputStream os = null;

	public DaemonTask(DataMode mode, Handler handler, int what, String ip, int port, String data)
	{
		// Any mode other than UDP becomes a one-shot TCP request.
		this(mode == DataMode.UDP ? Job.UDP_SEND : Job.TCP_REQUEST, handler, what, ip, port);
		this.data = data;
		// data is set before start, and the new thread sees everything written before
		// Thread.start.
		start();
	}

	public DaemonTask(DataMode mode, Handler handler, int what, int port)
	{
		// mode is not read; this signature alone selects listening.
		this(Job.UDP_LISTEN, handler, what, null, port);
		start();
	}

	public DaemonTask(DataMode mode, Handler handler, int what, String ip, int port)
	{
		this(Job.BYTES_LINK, handler, what, ip, port);
		start();
	}

	public DaemonTask(Handler handler, int what, String ip, File dst, String urlPath)
	{
		// Port 80 only names the thread; the URL carries no port, so HTTP's default applies.
		this(Job.HTTP_GET, handler, what, ip, 80);
		this.dst = dst;
		this.urlPath = urlPath;
		start();
	}

	private DaemonTask(Job job, Handler handler, int what, String ip, int port)
	{
		this.job = job;
		this.handler = handler;
		this.what = what;
		this.ip = ip;
		this.port = port;
	}

	private void start()
	{
		// The thread is named by job and port, e.g. "DaemonTask:UDP_LISTEN:5000".
		new Thread(this, LOG_TAG + ":" + job + ":" + port).start();
	}

	private void report(DaemonStatus status, String from, Object d)
	{
		// Every report goes through the handler, so the owner gets events on its own thread in the
		// order the worker sent them.
		handler.obtainMessage(what, new DaemonData(this, status, from, d)).sendToTarget();
	}

	@Override
	public void run()
	{
		switch (job) {
		case TCP_REQUEST: tcpRequest(); break;
		case UDP_SEND: udpSend(); break;
		case UDP_LISTEN: udpListen(); break;
		case BYTES_LINK: bytesLink(); break;
		case HTTP_GET: httpGet(); break;
		}
	}

	private boolean connect()
	{
		try {
			Socket s = new Socket();
			// socket is published before connecting, so a close from another thread can abort a
			// connect in progress, which then reports CONNECT_ERROR.
			synchronized (this) {
				socket = s;
			}
			s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
			synchronized (this) {
				os = s.getOutputStream();
			}
			return true;
		} catch (IOException e) {
			Log.d(LOG_TAG, "connect " + ip + ":" + port + ":" + e);
			report(DaemonStatus.CONNECT_ERROR, ip, null);
			// The caller returns without STOP, so CONNECT_ERROR is the last report of a failed TCP
			// or link task.
			close();
			return false;
		}
	}

	private void tcpRequest()
	{
		if (!connect()) return;
		try {
			// The request is one line ending in a newline. The reply is whatever the first read
			// returns, at most 4096 bytes, and a read of -1 gives empty text. A read taking longer
			// than 5 s counts as SEND_ERROR.
			os.write((data + "\n").getBytes("UTF-8"));
			os.flush();
			socket.setSoTimeout(READ_TIMEOUT_MS);
			byte[] buf = new byte[4096];
			int len = socket.getInputStream().read(buf);
			report(DaemonStatus.DATA, ip, len > 0 ? new String(buf, 0, len, "UTF-8") : "");
		} catch (IOException e) {
			// A close from another thread also breaks the read, and closed keeps that from being
			// reported as an error.
			if (!closed) report(DaemonStatus.SEND_ERROR, ip, null);
		}
		close();
		report(DaemonStatus.STOP, ip, null);
	}

	private void udpSend()
	{
		DatagramSocket s = null;
		try {
			s = new DatagramSocket();
			s.setBroadcast(true);
			byte[] b = data.getBytes("UTF-8");
			s.send(new DatagramPacket(b, b.length, InetAddress.getByName(ip), port));
			s.close();
		} catch (IOException e) {
			Log.d(LOG_TAG, "udp send " + ip + ":" + port + ":" + e);
			report(DaemonStatus.SEND_ERROR, ip, null);
		} finally {
			if (s != null) s.close();
		}
		// STOP follows in every case, after SEND_ERROR if the send failed.
		report(DaemonStatus.STOP, ip, null);
	}

	private void udpListen()
	{
		try {
			// setReuseAddress only takes effect before bind, hence the unbound constructor.
			DatagramSocket s = new DatagramSocket(null);
			s.setReuseAddress(true);
			s.bind(new InetSocketAddress(port));
			synchronized (this) {
				udp = s;
			}
			// A close that ran before udp was set could not reach this socket, so it is closed
			// here and the loop is skipped.
			if (closed) s.close();
			byte[] buf = new byte[2048];
			// receive blocks until a datagram arrives; close ends it with an exception that is
			// logged only when not closed. buf is reused, but each report gets a String copied out
			// of it.
			while (!closed) {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				s.receive(p);
				report(DaemonStatus.DATA, p.getAddress().getHostAddress(), new String(p.getData(), 0, p.getLength(), "UTF-8"));
			}
		} catch (IOException e) {
			if (!closed) Log.d(LOG_TAG, "udp listen " + port + ":" + e);
		}
		close();
		// A listener has no peer, so STOP names 0.0.0.0.
		report(DaemonStatus.STOP, "0.0.0.0", null);
	}

	private void bytesLink()
	{
		if (!connect()) return;
		// START comes only after a connect, so a failed link reports CONNECT_ERROR alone.
		report(DaemonStatus.START, ip, null);
		try {
			InputStream is = socket.getInputStream();
			byte[] buf = new byte[4096];
			int len;
			// read returns -1 when the peer ends the link. Each chunk is copied out because the
			// next read refills buf while the handler may still hold the last one.
			while (!closed && (len = is.read(buf)) >= 0) {
				byte[] d = new byte[len];
				System.arraycopy(buf, 0, d, 0, len);
				report(DaemonStatus.DATA, ip, d);
			}
		} catch (IOException e) {
			Log.d(LOG_TAG, "link " + ip + ":" + port + ":" + e);
		}
		close();
		report(DaemonStatus.STOP, ip, null);
	}

	private void httpGet()
	{
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream out = null;
		try {
			// urlPath is appended directly to the host, so it needs its own leading slash.
			conn = (HttpURLConnection) new URL("http://" + ip + urlPath).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			conn.setReadTimeout(READ_TIMEOUT_MS);
			is = conn.getInputStream();
			out = new FileOutputStream(dst);
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			// The streams are closed before DATA so the file is complete when the owner opens it.
			out.close();
			is.close();
			report(DaemonStatus.DATA, ip, dst);
		} catch (IOException e) {
			Log.d(LOG_TAG, "http " + ip + urlPath + ":" + e);
			// Any IOException here is CONNECT_ERROR, an HTTP error status included, since
			// getInputStream throws for it. No STOP follows an HTTP job.
			report(DaemonStatus.CONNECT_ERROR, ip, null);
		} finally {
			closeQuietly(out);
			closeQuietly(is);
			if (conn != null) conn.disconnect();
		}
	}

	private static void closeQuietly(Closeable c)
	{
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
			Log.d(LOG_TAG, "close:" + e);
		}
	}

	/**
	 * Sends on a BYTES link. Called from the owner's thread; a failed write is SEND_ERROR.
	 */
	public void writeData(byte[] b)
	{
		OutputStream out;
		synchronized (this) {
			// os is read under the monitor to pair with close, which nulls it. The write runs
			// outside that lock so it does not hold up close, and locking the stream keeps two
			// writers from interleaving.
			out = os;
		}
		try {
			if (out == null) throw new IOException("not connected");
			synchronized (out) {
				out.write(b);
				out.flush();
			}
		} catch (IOException e) {
			// SEND_ERROR arrives later as a handler message, even when the caller is on the
			// owner's thread.
			report(DaemonStatus.SEND_ERROR, ip, null);
		}
	}

	public synchronized void close()
	{
		// closed is set first, so the worker, woken by its socket closing, treats the exception as
		// a shutdown. A repeated call closes already-closed sockets, which has no effect.
		closed = true;
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (udp != null) udp.close();
		// With os null, later writeData calls report SEND_ERROR.
		os = null;
	}
}
