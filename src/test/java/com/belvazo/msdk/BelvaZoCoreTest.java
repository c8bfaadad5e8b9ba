package com.belvazo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belvazo.SdkTestBase;
import com.belvazo.common.Logger;
import com.belvazo.common.WindowUtils;
import com.belvazo.msdk.api.ApiUrls;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BelvaZoCoreTest extends SdkTestBase {

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("sqsdk", Context.MODE_PRIVATE);
	}

	@Test
	public void initReportsTheDeviceAndChecksForUpdates() throws Exception {
		new BelvaZoCore(activity).init();
		Dialog wait = ShadowDialog.getLatestDialog();
		await(() -> prefs().contains("mDevIds") && !wait.isShowing());

		assertEquals(Build.MODEL, server.received.get("logUrl").get("model"));
		assertEquals(ApiUrls.osVersion, server.received.get("logUrl").get("os"));
		String devs = server.received.get("reportDevUrl").get("devs");
		assertEquals(Build.MODEL, new JSONObject(devs).getString("model"));
		assertEquals(devs, prefs().getString("mDevIds", null));
		assertTrue(server.received.containsKey("vbetacUrl"));
		assertEquals(wait, ShadowDialog.getLatestDialog());
	}

	@Test
	public void networkErrorsKeepIdsAndCloseTheWaitDialog() throws Exception {
		ApiUrls.reportDevUrl = closedUrl();
		ApiUrls.vbetacUrl = closedUrl();
		new BelvaZoCore(activity).init();
		Dialog wait = ShadowDialog.getLatestDialog();
		await(() -> logged("reportDev fail") && !wait.isShowing());
		assertFalse(prefs().contains("mDevIds"));
		assertTrue(logged("网络异常，请稍候再试"));
		assertEquals("网络请求失败，请重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void trackEventReachesTheServer() throws Exception {
		new BelvaZoCore(activity).trackEvent("open_shop");
		await(() -> logged("event = open_shop, trackActionSuccess"));
		assertEquals("open_shop", server.received.get("trackUrl").get("event"));
	}

	@Test
	public void payHandsOnAValidAmount() {
		Recorder result = new Recorder();
		new BelvaZoCore(activity).pay(result);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText amount = (EditText) shadowOf(dialog).getView();
		for (String invalid : new String[] {"", "0", "99999999999"}) {
			amount.setText(invalid);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());
			assertFalse(result.heard());
		}
		amount.setText("50");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, result.success.getInt("money"));
		assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
	}

	@Test
	public void payCancelReports206() {
		Recorder result = new Recorder();
		new BelvaZoCore(activity).pay(result);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(206, result.code);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loggerAndImmersiveWindow() {
		Logger.log("game started");
		assertTrue(logged("game started"));
		Logger.enabled = false;
		Logger.log("muted line");
		Logger.enabled = true;
		assertFalse(logged("muted line"));

		WindowUtils.setImmersive(null);
		assertTrue(logged("windon is null"));
		WindowUtils.setImmersive(activity.getWindow());
		int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
		assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
				flags & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
	}
}
