/*
 * Stand-in for the IoT / community gateway (a server of another program; not rebuilt here), HTTP on
 * 127.0.0.1:8008 (the port the panel's code names), answering from a data folder that the run gives:
 *  - GET  /cloud/getSystem               -> {"success":"true","data":<system.json>}
 *        system.json: {"System":{"Where":{"Rule":"...","UnitText":[...],"SuffixUnitText":[...]}}}
 *  - GET  /cloud/getPushMessageContent   -> {"pushMessage":"<pushMessage.json as text>"}
 *        pushMessage.json: {"global":["..."],"person":["..."]}
 *  - POST /cloud/pushCommunityNotify     -> body appended as one line to pushCommunityNotify.log,
 *        answer {"success":true}
 *  - GET  /cloud/CallAPPList?ID=<id>     -> {"success":"true","data":<callAPPList.json[id]>}
 *        callAPPList.json: {"<id>":{"list":"<call no>[;<phone no>]","ModelID":"..","ModelSubID":"..","ID":"..","SubID":".."}}
 * A missing file or entry gives {"success":"false"}.
 * Run: java stubs.gateway.GatewayServer <data folder> [port, default 8008]
 */
package stubs.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.Executors;

public class GatewayServer {
	public static final int PORT = 8008;
	static final String FAIL = "{\"success\":\"false\"}";

	final File dataDir;
	final HttpServer http;

	public GatewayServer(File dataDir, int port) throws IOException {
		this.dataDir = dataDir;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/cloud/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	public void close() {
		http.stop(0);
	}

	String read(String name) throws IOException {
		File f = new File(dataDir, name);
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
	}

	String answer(HttpExchange ex) throws IOException, JSONException {
		String path = ex.getRequestURI().getPath();
		String method = ex.getRequestMethod();
		if (path.equals("/cloud/getSystem")) {
			String system = read("system.json");
			return system == null ? FAIL : new JSONObject().put("success", "true").put("data", new JSONObject(system)).toString();
		}
		if (path.equals("/cloud/getPushMessageContent")) {
			String push = read("pushMessage.json");
			return push == null ? FAIL : new JSONObject().put("pushMessage", new JSONObject(push).toString()).toString();
		}
		if (path.equals("/cloud/pushCommunityNotify") && method.equals("POST")) {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) body.write(buf, 0, len);
			new JSONObject(body.toString("UTF-8"));
			dataDir.mkdirs();
			Files.write(new File(dataDir, "pushCommunityNotify.log").toPath(),
					(body.toString("UTF-8").replace("\n", " ") + "\n").getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			return "{\"success\":true}";
		}
		if (path.equals("/cloud/CallAPPList")) {
			String id = "";
			String q = ex.getRequestURI().getRawQuery();
			if (q != null) {
				for (String kv : q.split("&")) {
					if (kv.startsWith("ID=")) id = URLDecoder.decode(kv.substring(3), "UTF-8");
				}
			}
			String list = read("callAPPList.json");
			JSONObject entry = list == null ? null : new JSONObject(list).optJSONObject(id);
			return entry == null ? FAIL : new JSONObject().put("success", "true").put("data", entry).toString();
		}
		return null;
	}

	void handle(HttpExchange ex) throws IOException {
		String body;
		try {
			body = answer(ex);
		} catch (JSONException e) {
			body = FAIL;
		}
		System.out.println("Gateway " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + body);
		byte[] b = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: GatewayServer <data folder> [port]");
			System.exit(2);
		}
		new GatewayServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : PORT);
		System.out.println("Gateway stand-in: HTTP http://127.0.0.1:" + (args.length > 1 ? args[1] : PORT) + "/cloud/, data " + args[0]);
		Thread.currentThread().join();
	}
}
