/*
 * Posts a form-encoded request on a new thread per call, then posts one outcome to a
 * RequestListener on the main looper. The worker builds the body, sends it with a 5 s connect and
 * 10 s read timeout, and reads a 200 answer as UTF-8 text. Any other status, or any IOException,
 * becomes an error string, and the main-thread step makes exactly one success or error call.
 */
package com.belvazo.common;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	/**
	 * Sends the params form-encoded on a worker thread; the listener hears on the main looper.
	 */
	public static void post(final String url, final Map<String, String> params,
			final RequestListener listener) {
		new Thread(() -> {
			String body = null;
			String error = null;
			try {
				StringBuilder form = new StringBuilder();
				// Pairs are joined as key=value with '&' only between them, in the map's iteration
				// order; an empty map sends an empty body.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (form.length() > 0)
						form.append('&');
					form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(10000);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form.toString().getBytes("UTF-8"));
				}
				int code = conn.getResponseCode();
				// Only 200 counts as success; another 2xx such as 201 reaches the listener as the
				// error "HTTP 201".
				if (code == HttpURLConnection.HTTP_OK) {
					try (InputStream in = conn.getInputStream()) {
						body = read(in);
					}
				} else {
					error = "HTTP " + code;
				}
			} catch (IOException e) {
				error = e.toString();
			}
			final String result = body;
			final String reason = error;
			new Handler(Looper.getMainLooper()).post(() -> {
				// Success is chosen by a non-null body, so a 200 answer with no content still
				// reaches onRequestSuccess, with "".
				if (result != null)
					listener.onRequestSuccess(result);
				else
					listener.onRequestError(reason);
			});
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		// The whole buffer is decoded at the end rather than per chunk, so a multi-byte character
		// split across two 4096-byte reads stays intact.
		return out.toString("UTF-8");
	}

}
