package com.belvazo.stub;

import com.belvazo.msdk.api.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SDK's own back end (config, sign-in, tracking, updates), which cannot be had
 * here: an HTTP server on 127.0.0.1 that answers each request from what it is sent, and serves
 * the APK and image bytes that its answers point at.
 */
public class SdkServer {
	/** The init answer's data, which a caller may change; null answers state 0. */
	public JSONObject init;
	/** The update offer ({url, msg, force}); null answers state 0, no update. */
	public JSONObject update;
	public final byte[] apk = new byte[256 * 1024];
	/** While it is closed the APK is held back, as a slow download would be. */
	public volatile CountDownLatch apkGate = new CountDownLatch(0);
	/** The params last sent to each path, such as "trackUrl". */
	public final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();

	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	private final HttpServer server;
	private final byte[] png;

	public SdkServer() throws IOException, JSONException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		png = SdkServer.class.getResourceAsStream("/stub.png").readAllBytes();
		init = new JSONObject("{\"u\":{},\"e\":\"\",\"d\":{\"show\":1,\"u\":\"" + url("page")
				+ "\"},\"c\":{\"gg\":{\"n\":\"公告\",\"u\":\"" + url("notice") + "\"},"
				+ "\"dl\":{\"n\":\"下载\",\"u\":\"" + url("download") + "\",\"dpgn\":\"com.example.game\"},"
				+ "\"wtip\":\"钱包\",\"stip\":\"安全中心\",\"bptip\":\"绑定手机\",\"gn\":\"示例游戏\","
				+ "\"smst\":\"10690001\",\"aid\":\"1001\",\"brand\":\"demo\"}}");
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
	}

	/** Points every ApiUrls address at this server, each at the path of its field's name. */
	public void pointApiUrls() throws IllegalAccessException {
		for (Field field : ApiUrls.class.getFields()) {
			if (field.getType() == String.class && !Modifier.isFinal(field.getModifiers()))
				field.set(null, url(field.getName()));
		}
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body = path.equals("img") ? png : null;
		if (path.equals("apk")) {
			try {
				apkGate.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			body = apk;
		} else if (body == null) {
			Map<String, String> params = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2)
					params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			received.put(path, params);
			try {
				JSONObject answer = answer(path, params);
				body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private JSONObject answer(String path, Map<String, String> params) throws JSONException {
		switch (path) {
		case "activeUrl":
			return init == null ? fail("游戏未开通") : ok(init);
		case "enterUrl":
			String uname = params.get("uname");
			if (uname == null || params.getOrDefault("upwd", "").isEmpty())
				return fail("账号或密码错误");
			String token = UUID.randomUUID().toString();
			tokens.put(token, uname);
			return ok(user(token, uname));
		case "tokenVerifyUrl":
			String owner = tokens.get(params.getOrDefault("token", ""));
			return owner == null ? fail("登录已失效，请重新登录") : ok(user(params.get("token"), owner));
		case "vbetacUrl":
			return update == null ? fail("已是最新版本") : ok(update);
		case "trackUrl":
		case "logUrl":
		case "reportDevUrl":
			return ok(new JSONObject(params));
		default:
			return null;
		}
	}

	private static JSONObject user(String token, String uname) throws JSONException {
		return new JSONObject().put("token", token).put("uname", uname)
				.put("uid", String.valueOf(Math.abs(uname.hashCode())));
	}

	private static JSONObject ok(JSONObject data) throws JSONException {
		return new JSONObject().put("state", 1).put("data", data);
	}

	private static JSONObject fail(String msg) throws JSONException {
		return new JSONObject().put("state", 0).put("msg", msg);
	}
}
