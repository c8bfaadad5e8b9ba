/*
 * Base for Robolectric tests: before each test it creates the server, points ApiUrls at it and
 * builds a set-up Activity, and after each test it stops the server. HttpUtils answers on worker
 * threads and posts to the main looper, so tests poll with await, which idles the looper between
 * checks. Recorder serves as the listener for either layer.
 */
package com.belvazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvazo.stub.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** A game's Activity under Robolectric, and the server stand-in that ApiUrls points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected SdkServer server;
	protected Activity activity;

	@Before
	public void startServer() throws Exception {
		server = new SdkServer();
		server.pointApiUrls();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, as the answers arrive from worker threads. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Five-second budget; the condition is checked before each idle, so one that already holds
		// returns at once.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** An address on this machine where nothing listens. */
	protected static String closedUrl() throws IOException {
		// Port 0 gets a free port, and closing the socket at the end of try releases it, so a
		// connection there is normally refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}

	protected static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
	}

	protected static void click(Dialog dialog, String text) {
		View button = findText(dialog.getWindow().getDecorView(), text);
		if (button == null)
			throw new AssertionError("no button " + text);
		button.performClick();
		// Idles the main looper so that work posted by the click, such as a dismiss, has run
		// before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static View findText(View view, String text) {
		// Depth-first search where the first TextView, buttons included, whose text matches
		// exactly wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** What a game's listener hears, for either layer. */
	public static class Recorder implements com.ralrotia.core.SQResultListener,
			com.belvazo.msdk.api.SQResultListener {
		public Bundle success;
		public int code;
		public String msg;

		@Override
		public void onSuccess(Bundle bundle) {
			success = bundle;
		}

		@Override
		public void onFailture(int code, String msg) {
			this.code = code;
			this.msg = msg;
		}

		public boolean heard() {
			// A failure counts as heard only when msg is non-null, so an onFailture call with a
			// null message is missed.
			return success != null || msg != null;
		}
	}
}
