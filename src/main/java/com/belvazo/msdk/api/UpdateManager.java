/*
 * Runs the update flow: a version check, a notice dialog, an APK download into the cache
 * directory, then an install. On state 1, checkUpdate stores the url and msg in mHashMap and sets
 * isForceDown before showing the notice. The button listeners of both dialogs are given this
 * instance, and the package-private members are what they can reach from the same package.
 */
package com.belvazo.msdk.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.views.SQConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新，下载并安装新版本
 */
public class UpdateManager {
	Context mContext;
	HashMap<String, String> mHashMap = new HashMap<>();
	boolean isForceDown = false;
	/**
	 * Read by the download thread after each chunk and by the main-thread completion step;
	 * volatile, so a change from another thread is seen inside the loop.
	 */
	volatile boolean isCancelUpdate = false;
	boolean isFinishDown = false;
	AlertDialog downDialog;

	private File apkFile;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdate() {
		Map<String, String> params = new HashMap<>();
		params.put("version", versionCode());
		new MRequestManager(mContext).request(ApiUrls.vbetacUrl, params, new MRequestCallBack() {
			@Override
			public void onRequestSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// state 不为 1 表示没有更新
					if (json.getInt("state") != 1) {
						return;
					}
					// The data field holds JSON as a string, so it is parsed a second time; a
					// missing url or msg throws and is logged like a parse error.
					JSONObject data = new JSONObject(json.getString("data"));
					mHashMap.put("url", data.getString("url"));
					mHashMap.put("msg", data.getString("msg"));
					// optString turns a missing field into "", so only a force value that reads as
					// "1", as a string or as the number, makes the update forced.
					isForceDown = "1".equals(data.optString("force"));
					showNoticeDialog();
				} catch (JSONException e) {
					BelvaZoCore.sendLog("checkUpdate error: " + e);
				}
			}

			@Override
			public void onRequestError(String msg) {
				BelvaZoCore.sendLog("checkUpdate error: " + msg);
			}
		}, true);
	}

	private String versionCode() {
		try {
			return String.valueOf(mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}

	private void showNoticeDialog() {
		AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("发现新版本")
				.setMessage(mHashMap.get("msg")).setPositiveButton("立即更新", null)
				.setNegativeButton("以后再说", null).setCancelable(false).show();
		// The listeners go on the button views after show, replacing the default handler that
		// would dismiss the dialog, so closing it is left to each listener.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE)
				.setOnClickListener(new UpdateDownloadClickListener(this, dialog));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
				.setOnClickListener(new ForceUpdateCancelClickListener(this, dialog));
	}

	void showDownloadDialog() {
		ProgressBar progressBar = new ProgressBar(mContext, null,
				android.R.attr.progressBarStyleHorizontal);
		downDialog = new AlertDialog.Builder(mContext).setTitle("正在下载新版本")
				.setView(progressBar).setPositiveButton("后台下载", null)
				.setNegativeButton("取消", null).setCancelable(false).show();
		downDialog.getButton(AlertDialog.BUTTON_POSITIVE)
				.setOnClickListener(new UpdateConfirmClickListener(this));
		downDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
				.setOnClickListener(new UpdateCancelClickListener(this));
		download(mHashMap.get("url"), progressBar);
	}

	void downApkInBg(String url) {
		download(url, null);
	}

	void installApk() {
		ApkFileUtils.installApk(mContext, apkFile);
	}

	/**
	 * With a progress bar the download belongs to the download dialog and stops on
	 * isCancelUpdate; without one it runs in the background and ends in the install dialog.
	 */
	private void download(final String url, final ProgressBar progressBar) {
		new Thread(() -> {
			File file;
			try {
				// Each run writes a new temp file named update*.apk in the cache directory.
				file = File.createTempFile("update", ".apk", mContext.getCacheDir());
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				// This is -1 when the server sends no length, and progress is then never updated.
				int length = conn.getContentLength();
				try (InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int count = 0;
					int n;
					while ((n = in.read(buffer)) > 0) {
						// Cancel is checked only in foreground mode and only between chunks; the
						// partial file is deleted and nothing is posted to the main thread.
						if (progressBar != null && isCancelUpdate) {
							file.delete();
							return;
						}
						out.write(buffer, 0, n);
						count += n;
						if (progressBar != null && length > 0) {
							// Multiplies as long before dividing: after 3,000,000 of 6,000,000
							// bytes, this gives 300,000,000 / 6,000,000 = 50. Int math would
							// overflow once count passed about 21 MB.
							progressBar.setProgress((int) (count * 100L / length));
						}
					}
				}
			} catch (IOException e) {
				BelvaZoCore.sendLog("download error: " + e);
				return;
			}
			new Handler(Looper.getMainLooper()).post(() -> {
				// Background mode always ends in the install prompt, even when isCancelUpdate is
				// set. Foreground mode stores the file and starts the installer only if no cancel
				// has arrived by now.
				if (progressBar == null) {
					showInstallDialog(file);
				} else if (!isCancelUpdate) {
					apkFile = file;
					isFinishDown = true;
					installApk();
				}
			});
		}).start();
	}

	private void showInstallDialog(File file) {
		SQConfirmDialog dialog = new SQConfirmDialog(mContext, "新版本已下载完成，是否立即安装？");
		// isForceDown is copied by value here, so later changes do not reach the listener.
		dialog.setConfirmListener(new ApkInstallConfirmListener(mContext, file, dialog, isForceDown));
		dialog.show();
	}

}
