package com.ralrotia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvazo.SdkTestBase;
import com.belvazo.msdk.api.ApiUrls;
import com.ralrotia.widget.ExitDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

// The progress dialog's clock is then the device's, which runs only as the test lets it.
@Config(instrumentedPackages = "com.ralrotia.core")
public class BelvaZoLoginTest extends SdkTestBase {

	private BelvaZo initialized() throws Exception {
		BelvaZo belvaZo = new BelvaZo(activity);
		Recorder init = new Recorder();
		belvaZo.init(init);
		await(init::heard);
		return belvaZo;
	}

	/** Waits for the login answer, then lets the progress dialog's minimum time pass. */
	private static void answerAfterMinimumTime(Recorder result, Dialog progress) throws Exception {
		awaitAnswer();
		assertFalse(result.heard());
		assertTrue(progress.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(progress.isShowing());
	}

	private static void awaitAnswer() throws InterruptedException {
		await(() -> logged("登陆成功请求防沉迷配置"));
		ShadowLog.clear();
	}

	private View floatView() {
		return findText(activity.getWindow().getDecorView(), "助手");
	}

	@Test
	public void loginShowsProgressForAtLeastMinimumTime() throws Exception {
		BelvaZo belvaZo = initialized();
		BelvaZo.isSQLoginSuccess = false;
		Recorder result = new Recorder();
		belvaZo.login("player1", "secret", result);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing() && LoginProgressManager.dialogShowing);
		answerAfterMinimumTime(result, progress);

		assertEquals("player1", result.success.getString("uname"));
		assertNotNull(result.success.getString("token"));
		assertNotNull(result.success.getString("uid"));
		assertTrue(BelvaZo.isSQLoginSuccess);
		assertFalse(LoginProgressManager.dialogShowing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		floatView().performClick();
		assertEquals(server.url("page"), shadowOf(activity).getNextStartedActivity().getDataString());

		Recorder byToken = new Recorder();
		belvaZo.tokenLogin(result.success.getString("token"), byToken);
		answerAfterMinimumTime(byToken, ShadowDialog.getLatestDialog());
		assertEquals("player1", byToken.success.getString("uname"));
	}

	@Test
	public void loginFailuresCancelAndUnknownToken() throws Exception {
		BelvaZo belvaZo = initialized();
		Recorder wrong = new Recorder();
		belvaZo.login("player1", "", wrong);
		answerAfterMinimumTime(wrong, ShadowDialog.getLatestDialog());
		assertEquals(204, wrong.code);
		assertEquals("账号或密码错误", wrong.msg);

		Recorder unknown = new Recorder();
		belvaZo.tokenLogin("no-such-token", unknown);
		answerAfterMinimumTime(unknown, ShadowDialog.getLatestDialog());
		assertEquals(204, unknown.code);

		BelvaZo.isSQLoginSuccess = false;
		Recorder cancelled = new Recorder();
		belvaZo.login("player1", "secret", cancelled);
		ShadowDialog.getLatestDialog().cancel();
		awaitAnswer();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(cancelled.heard());
		assertFalse(BelvaZo.isSQLoginSuccess);

		ApiUrls.enterUrl = closedUrl();
		Recorder offline = new Recorder();
		belvaZo.login("player1", "secret", offline);
		Dialog progress = ShadowDialog.getLatestDialog();
		await(offline::heard);
		assertEquals(204, offline.code);
		assertFalse(progress.isShowing());

		ApiUrls.tokenVerifyUrl = closedUrl();
		Recorder offlineToken = new Recorder();
		belvaZo.tokenLogin("no-such-token", offlineToken);
		progress = ShadowDialog.getLatestDialog();
		await(offlineToken::heard);
		assertEquals(204, offlineToken.code);
		assertFalse(progress.isShowing());
	}

	private BelvaZo loggedIn() throws Exception {
		BelvaZo belvaZo = initialized();
		Recorder login = new Recorder();
		belvaZo.login("player1", "secret", login);
		answerAfterMinimumTime(login, ShadowDialog.getLatestDialog());
		assertNotNull(floatView());
		return belvaZo;
	}

	private static Dialog exitDialog(BelvaZo belvaZo, Recorder exit) {
		belvaZo.exit(exit);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private void assertLoggedOut(Recorder exit, Dialog dialog) {
		assertNotNull(exit.success);
		assertFalse(BelvaZo.isSQLoginSuccess);
		assertNull(floatView());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitWithImageDialogLogsOut() throws Exception {
		server.init.getJSONObject("c").put("tt", new JSONObject().put("img", server.url("img"))
				.put("u", server.url("promo")).put("dpgn", "com.example.other"));
		BelvaZo belvaZo = loggedIn();
		Recorder exit = new Recorder();
		Dialog dialog = exitDialog(belvaZo, exit);
		assertTrue(dialog instanceof ExitDialog);
		click(dialog, "继续游戏");
		assertFalse(dialog.isShowing() || exit.heard());

		dialog = exitDialog(belvaZo, exit);
		ImageView image = (ImageView) ((ViewGroup) findText(dialog.getWindow().getDecorView(), "退出游戏").getParent()).getChildAt(0);
		await(() -> image.getDrawable() != null);
		image.performClick();
		assertEquals(server.url("promo"), shadowOf(activity).getNextStartedActivity().getDataString());
		click(dialog, "退出游戏");
		assertLoggedOut(exit, dialog);
	}

	@Test
	public void exitWithoutImageAsksToConfirm() throws Exception {
		IConfig.exitImgPath = ""; // a new game process, whose init had no tt
		BelvaZo belvaZo = loggedIn();
		Recorder exit = new Recorder();
		Dialog dialog = exitDialog(belvaZo, exit);
		assertNotNull(findText(dialog.getWindow().getDecorView(), "您确定退出游戏吗？"));
		click(dialog, "取消");
		assertFalse(dialog.isShowing() || exit.heard());
		assertTrue(BelvaZo.isSQLoginSuccess);

		dialog = exitDialog(belvaZo, exit);
		click(dialog, "确定");
		assertLoggedOut(exit, dialog);
	}
}
