/*
 * Fetches an image with HTTP GET on whatever thread runs this task and posts the result to the
 * given Handler. Message what 1 carries the decoded Bitmap. What -1 signals any failure.
 */
package com.belvazo.msdk.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageDownloadTask implements Runnable {
	final String url;
	final Handler handler;

	public ImageDownloadTask(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			// Only the connect phase is bounded, at five seconds. No read timeout is set here.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				// decodeStream returns null for data it cannot decode, and that null is still sent
				// with what 1.
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				handler.obtainMessage(1, bitmap).sendToTarget();
			} else {
				handler.obtainMessage(-1).sendToTarget();
			}
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException, including a malformed URL, is reported as -1.
			handler.obtainMessage(-1).sendToTarget();
		}
	}
}
