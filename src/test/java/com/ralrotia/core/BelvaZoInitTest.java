package com.ralrotia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvazo.SdkTestBase;
import com.belvazo.msdk.api.ApiUrls;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BelvaZoInitTest extends SdkTestBase {

	@Test
	public void initAppliesTheServerConfig() throws Exception {
		server.init.put("u", new JSONObject().put("trackUrl", server.url("moved")));
		server.init.getJSONObject("c").put("scode", "1");
		BelvaZo belvaZo = new BelvaZo(activity);
		Recorder result = new Recorder();
		belvaZo.init(result);
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog && wait.isShowing());
		await(result::heard);

		assertNotNull(result.success);
		assertTrue(belvaZo.isInit && belvaZo.isInitResponse);
		assertFalse(wait.isShowing());
		assertEquals("10690001", IConfig.smst);
		assertEquals("示例游戏", IConfig.gameName);
		assertEquals("com.example.game", IConfig.packageName);
		assertTrue(activity.getSharedPreferences("sqsdk", Context.MODE_PRIVATE).getBoolean("isLessFunctionSDK", false));

		belvaZo.trackAction("level_up");
		await(() -> server.received.containsKey("moved"));
		assertEquals("level_up", server.received.get("moved").get("event"));
	}

	@Test
	public void initFailuresReport203() throws Exception {
		BelvaZo belvaZo = new BelvaZo(activity);
		server.init.getJSONObject("c").remove("smst");
		Recorder missingKey = new Recorder();
		belvaZo.init(missingKey);
		await(missingKey::heard);
		assertEquals(203, missingKey.code);
		assertEquals("数据异常，初始化失败", missingKey.msg);
		assertFalse(belvaZo.isInit);
		assertTrue(logged("s层初始化解析过程-异常"));

		server.init = null;
		Recorder refused = new Recorder();
		belvaZo.init(refused);
		await(refused::heard);
		assertEquals(203, refused.code);
		assertEquals("游戏未开通", refused.msg);

		ApiUrls.activeUrl = closedUrl();
		Recorder offline = new Recorder();
		belvaZo.init(offline);
		Dialog wait = ShadowDialog.getLatestDialog();
		await(offline::heard);
		assertEquals(203, offline.code);
		assertEquals("网络异常，请稍候再试", offline.msg);
		assertFalse(wait.isShowing());
	}

	@Test
	public void splashImageShowsAfterInitAndClosesOnTouch() throws Exception {
		server.init.put("e", server.url("img"));
		Recorder result = new Recorder();
		new BelvaZo(activity).init(result);
		await(result::heard);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertFalse(splash instanceof ProgressDialog);
		ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		await(() -> image.getDrawable() != null);
		image.performClick();
		assertFalse(splash.isShowing());
	}
}
