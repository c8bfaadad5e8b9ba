package com.belvazo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.belvazo.SdkTestBase;
import com.belvazo.msdk.BelvaZoCore;
import com.ralrotia.core.BelvaZo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A game's part, run by the README's example command: the SDK on Robolectric against the server
 * stand-in, printing what each listener hears and which dialog shows.
 */
public class SdkExample extends SdkTestBase {

	static class Printer extends Recorder {
		final String call;

		Printer(String call) {
			this.call = call;
		}

		@Override
		public void onSuccess(Bundle bundle) {
			super.onSuccess(bundle);
			System.out.println(call + " -> onSuccess " + bundle);
		}

		@Override
		public void onFailture(int code, String msg) {
			super.onFailture(code, msg);
			System.out.println(call + " -> onFailture " + code + " " + msg);
		}
	}

	/** The device's time goes on until the listener hears. */
	private static void play(Printer listener) throws InterruptedException {
		await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return listener.heard();
		});
	}

	private static Dialog shown() {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("dialog shown: " + dialog.getClass().getSimpleName());
		return dialog;
	}

	@Test
	public void game() throws Exception {
		server.update = new JSONObject().put("url", server.url("apk")).put("msg", "新版本上线").put("force", "0");
		BelvaZo sdk = new BelvaZo(activity);
		Printer init = new Printer("BelvaZo.init");
		sdk.init(init);
		play(init);
		Printer login = new Printer("BelvaZo.login");
		sdk.login("player1", "secret", login);
		play(login);
		Printer tokenLogin = new Printer("BelvaZo.tokenLogin");
		sdk.tokenLogin(login.success.getString("token"), tokenLogin);
		play(tokenLogin);
		sdk.trackAction("level_up");
		await(() -> server.received.containsKey("trackUrl"));
		System.out.println("BelvaZo.trackAction sent " + server.received.get("trackUrl"));
		Printer exit = new Printer("BelvaZo.exit");
		sdk.exit(exit);
		click(shown(), "确定");

		BelvaZoCore core = new BelvaZoCore(activity);
		core.init();
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && server.received.containsKey("vbetacUrl")
				&& findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本上线") != null);
		click(shown(), "以后再说");
		server.received.remove("trackUrl");
		core.trackEvent("open_shop");
		await(() -> server.received.containsKey("trackUrl"));
		System.out.println("BelvaZoCore.trackEvent sent " + server.received.get("trackUrl"));
		Printer pay = new Printer("BelvaZoCore.pay");
		core.pay(pay);
		AlertDialog amount = (AlertDialog) shown();
		((EditText) shadowOf(amount).getView()).setText("30");
		amount.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		play(pay);
	}
}
