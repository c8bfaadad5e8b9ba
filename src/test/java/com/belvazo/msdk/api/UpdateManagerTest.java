package com.belvazo.msdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.belvazo.SdkTestBase;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.views.SQConfirmDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class UpdateManagerTest extends SdkTestBase {

	/** Offers an update, runs the game's init and returns the notice. */
	private Dialog notice(String force) throws Exception {
		server.update = new JSONObject().put("url", server.url("apk")).put("msg", "修复了已知问题").put("force", force);
		new BelvaZoCore(activity).init();
		await(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复了已知问题") != null);
		return ShadowDialog.getLatestDialog();
	}

	private Intent awaitInstaller() throws Exception {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals(server.apk.length, new File(intent.getData().getPath()).length());
		return intent;
	}

	@Test
	public void updateLaterThenInBackgroundThenInstall() throws Exception {
		Dialog notice = notice("0");
		click(notice, "以后再说");
		assertFalse(notice.isShowing());

		notice = notice("0");
		server.apkGate = new CountDownLatch(1);
		click(notice, "立即更新");
		Dialog download = ShadowDialog.getLatestDialog();
		assertTrue(download.isShowing() && !notice.isShowing());
		click(download, "后台下载");
		assertFalse(download.isShowing());
		server.apkGate.countDown();
		await(() -> ShadowDialog.getLatestDialog() instanceof SQConfirmDialog);
		click(ShadowDialog.getLatestDialog(), "确定");
		awaitInstaller();
	}

	@Test
	public void forcedUpdateStaysOpenAndInstallsWhenDownloaded() throws Exception {
		Dialog notice = notice("1");
		click(notice, "以后再说");
		assertTrue(notice.isShowing());
		assertEquals("此版本为强制更新版本，必须更新后才能继续游戏.", ShadowToast.getTextOfLatestToast());
		server.apkGate = new CountDownLatch(1);
		click(notice, "立即更新");
		Dialog download = ShadowDialog.getLatestDialog();
		click(download, "后台下载");
		assertTrue(download.isShowing());
		server.apkGate.countDown();
		awaitInstaller();
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		Dialog notice = notice("0");
		server.apkGate = new CountDownLatch(1);
		click(notice, "立即更新");
		Dialog download = ShadowDialog.getLatestDialog();
		click(download, "取消");
		assertFalse(download.isShowing());
		server.apkGate.countDown();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void forcedInstallDialogStaysOpenAndMissingApkCloses() throws Exception {
		UpdateManager manager = new UpdateManager(activity);
		manager.isForceDown = true;
		manager.downApkInBg(server.url("apk"));
		await(() -> ShadowDialog.getLatestDialog() instanceof SQConfirmDialog);
		Dialog install = ShadowDialog.getLatestDialog();
		click(install, "取消");
		assertTrue(install.isShowing());
		assertEquals("此次更新为强制更新。\n为了给您更好的游戏体验，更新后才能进入游戏。", ShadowToast.getTextOfLatestToast());

		for (File file : activity.getCacheDir().listFiles())
			file.delete();
		click(install, "确定");
		assertEquals("APK 文件不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(install.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
