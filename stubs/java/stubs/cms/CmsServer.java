/*
 * Stand-in for the CMS, the management server that the panels report to (not rebuilt here; a plain
 * stand-in so the panel's CMS clients can run on 127.0.0.1). It serves, from a data folder that the
 * run gives:
 *  - TCP 53760 (CMS_CMD's CMS listen port): one JSON request {"action","data"} per connection.
 *    cardPass and cardEvent are answered from <data>/cards.json, FwUpdateStep gets an update serial
 *    (SN); every other action is acknowledged with {"success":true}. Each request is recorded in
 *    <data>/received.log (one JSON line) and in `received`.
 *  - HTTP: GET /Common/DMZ/Device/DownloadFile.ashx?option=<action>[&file=<name>] sends the file
 *    <data>/<name>, or <data>/<action> without a name (ipTable, pmaTable, fwList, sipLib, ...);
 *    POST /Common/DMZ/Device/UploadFile.ashx?option=<action>&file=<name> stores the body in
 *    <data>/uploads/<name> and answers {"success":true}.
 * cards.json: {"<cardNo>":{"result":"A"|"R","reason":"...","name":"...","mailInfo":{"OL":0,"RL":0,"PK":1}}}.
 * Run: java stubs.cms.CmsServer <data folder> [http port, default 53780]
 */
package stubs.cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class CmsServer {
	public static final int TCP_PORT = 53760;
	public static final String DOWNLOAD_PATH = "/Common/DMZ/Device/DownloadFile.ashx";
	public static final String UPLOAD_PATH = "/Common/DMZ/Device/UploadFile.ashx";

	final File dataDir;
	final ServerSocket tcp;
	final HttpServer http;
	/** Every TCP request received, in arrival order. */
	public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
	int snCounter = 0;

	public CmsServer(File dataDir, int httpPort) throws IOException {
		this.dataDir = dataDir;
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		tcp = new ServerSocket();
		tcp.setReuseAddress(true);
		tcp.bind(new InetSocketAddress(lo, TCP_PORT));
		http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
		http.createContext(DOWNLOAD_PATH, this::download);
		http.createContext(UPLOAD_PATH, this::upload);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		Thread t = new Thread(this::acceptLoop, "CmsServer-tcp");
		t.setDaemon(true);
		t.start();
	}

	/** The address the panel's SystemSettings.gCmsUrl must hold. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void close() {
		try {
			tcp.close();
		} catch (IOException e) {
		}
		http.stop(0);
	}

	void acceptLoop() {
		while (!tcp.isClosed()) {
			try {
				final Socket s = tcp.accept();
				new Thread(() -> serve(s), "CmsServer-conn").start();
			} catch (IOException e) {
			}
		}
	}

	/** Reads until the text parses as one JSON object, answers, closes. */
	void serve(Socket s) {
		try {
			s.setSoTimeout(8000);
			InputStreamReader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
			StringBuilder text = new StringBuilder();
			char[] buf = new char[8192];
			JSONObject req = null;
			int len;
			while (req == null && (len = in.read(buf)) != -1) {
				text.append(buf, 0, len);
				try {
					req = new JSONObject(text.toString());
				} catch (JSONException notYet) {
				}
			}
			if (req != null) {
				record(req);
				PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
				out.println(answer(req.optString("action"), req.opt("data")));
				out.flush();
			}
		} catch (IOException e) {
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	synchronized void record(JSONObject req) {
		received.add(req);
		System.out.println("CMS <- " + req);
		try {
			dataDir.mkdirs();
			Files.write(new File(dataDir, "received.log").toPath(), (req + "\n").getBytes(StandardCharsets.UTF_8),
					java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
		} catch (IOException e) {
		}
	}

	String answer(String action, Object rawData) {
		if (!action.equals("cardPass") && !action.equals("cardEvent") && !action.equals("FwUpdateStep")) {
			return "{\"success\":true}";
		}
		try {
			JSONObject data = rawData instanceof JSONObject ? (JSONObject) rawData
					: rawData instanceof String ? new JSONObject((String) rawData) : new JSONObject();
			switch (action) {
			case "cardPass": {
				String cardNo = data.optString("cardNo");
				JSONObject card = cards().optJSONObject(cardNo);
				JSONObject ret = new JSONObject().put("cardNo", cardNo);
				if (card == null) {
					ret.put("result", "R").put("reason", "unknown card");
				} else {
					ret.put("result", card.optString("result", "A")).put("reason", card.optString("reason", ""));
				}
				return new JSONObject().put("success", true).put("data", ret).toString();
			}
			case "cardEvent": {
				String cardNo = data.optString("cardNo");
				JSONObject card = cards().optJSONObject(cardNo);
				if (card == null) {
					return new JSONObject().put("success", false).put("msg", "unknown card").toString();
				}
				JSONObject mail = card.optJSONObject("mailInfo");
				JSONObject ret = new JSONObject().put("cardNo", cardNo)
						.put("userInfo", new JSONObject().put("name", card.optString("name")))
						.put("mailInfo", mail != null ? mail : new JSONObject().put("OL", 0).put("RL", 0).put("PK", 0));
				return new JSONObject().put("success", true).put("data", ret).toString();
			}
			case "FwUpdateStep": {
				String sn = data.optString("SN");
				if (sn.length() == 0) {
					synchronized (this) {
						sn = String.valueOf(++snCounter);
					}
				}
				String step = data.optString("Step");
				boolean last = step.equals("5") || step.equals("13") || step.equals("14");
				JSONObject ret = new JSONObject().put("ID", data.optString("ID")).put("SubID", data.optString("SubID"))
						.put("SN", sn).put("finalStep", last ? "1" : "0");
				return new JSONObject().put("success", true).put("data", ret).toString();
			}
			default:
				return "{\"success\":true}";
			}
		} catch (JSONException e) {
			return "{\"success\":false,\"msg\":\"bad data\"}";
		}
	}

	JSONObject cards() throws JSONException {
		File f = new File(dataDir, "cards.json");
		try {
			return f.isFile() ? new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
		} catch (IOException e) {
			return new JSONObject();
		}
	}

	static Map<String, String> query(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
		return q;
	}

	/** A bare file name, or null when it would leave the folder. */
	static String safeName(String name) {
		return name == null || name.length() == 0 || name.contains("/") || name.contains("\\") || name.startsWith(".") ? null : name;
	}

	static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	void download(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		String name = safeName(q.containsKey("file") ? q.get("file") : q.get("option"));
		File f = name == null ? null : new File(dataDir, name);
		System.out.println("CMS HTTP GET " + ex.getRequestURI() + (f != null && f.isFile() ? "" : " -> 404"));
		if (f == null || !f.isFile()) {
			reply(ex, 404, new byte[0]);
			return;
		}
		reply(ex, 200, Files.readAllBytes(f.toPath()));
	}

	void upload(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		String name = safeName(q.get("file"));
		if (!"POST".equals(ex.getRequestMethod()) || name == null) {
			reply(ex, 400, "{\"success\":false}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		File dir = new File(dataDir, "uploads");
		dir.mkdirs();
		InputStream in = ex.getRequestBody();
		OutputStream out = new FileOutputStream(new File(dir, name));
		byte[] buf = new byte[16384];
		int len;
		while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
		out.close();
		System.out.println("CMS HTTP POST " + ex.getRequestURI() + " -> uploads/" + name);
		reply(ex, 200, "{\"success\":true}".getBytes(StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: CmsServer <data folder> [http port]");
			System.exit(2);
		}
		CmsServer s = new CmsServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 53780);
		System.out.println("CMS stand-in: TCP 127.0.0.1:" + TCP_PORT + ", HTTP " + s.url() + ", data " + args[0]);
		Thread.currentThread().join();
	}
}
