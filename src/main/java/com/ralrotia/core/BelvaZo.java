/*
 * Game-facing object of the core layer. Init, login, token login and exit each build a callback or
 * task object around this instance and the game's listener, then hand off to RequestManager,
 * LoginProgressManager or the main looper. The package-private flags and methods are what those
 * objects can reach from the same package.
 */
package com.ralrotia.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belvazo.msdk.api.ApiUrls;
import com.belvazo.msdk.api.ImageDownloadTask;
import com.ralrotia.floatView.FloatViewManager;
import com.ralrotia.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 核心 SDK 入口，游戏在 Activity 中调用
 */
public class BelvaZo {
    /**
     * Public and static, so there is one value for the whole process that any code can read or
     * write.
     */
    public static boolean isSQLoginSuccess = false;

    Context context;
    boolean isInit = false;
    boolean isInitResponse = false;
    FloatViewManager floatViewManager = FloatViewManager.getInstance();

    private final RequestManager requestManager;

    public BelvaZo(Context context) {
        this.context = context;
        this.requestManager = new RequestManager(context);
    }

    public void init(SQResultListener listener) {
        requestManager.initRequest(new InitResponseCallBack(this, listener));
    }

    public void login(String uname, String upwd, SQResultListener listener) {
        new LoginProgressManager(context).login(uname, upwd, new LoginResultListener(this, context, listener));
    }

    public void tokenLogin(String token, SQResultListener listener) {
        new LoginProgressManager(context).tokenLogin(token, new LoginResultListener(this, context, listener));
    }

    public void exit(SQResultListener listener) {
        Runnable task;
        // A non-empty IConfig.exitImgPath picks the image exit task, otherwise the plain one;
        // either way the task is posted to the main looper.
        if (!TextUtils.isEmpty(IConfig.exitImgPath)) {
            task = new ShowExitDialogTask(this, new ExitConfirmCallBack(this, listener));
        } else {
            task = new ExitDialogTask(this, context, listener);
        }
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void trackAction(String event) {
        requestManager.trackAction(event);
    }

    /**
     * u 中以 ApiUrls 字段名为键的地址替换该字段
     */
    void checkUrlNeedUpdate(String u) throws JSONException {
        // A malformed u throws JSONException to the caller before any field changes.
        JSONObject urls = new JSONObject(u);
        for (Iterator<String> keys = urls.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                // Each key names a public static String field of ApiUrls, e.g. {"trackUrl": "..."}
                // replaces ApiUrls.trackUrl. Unknown names, final fields and fields of another
                // type are logged and skipped, and the remaining keys still apply.
                ApiUrls.class.getField(key).set(null, urls.getString(key));
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                LogUtil.e("无法更新地址: " + key);
            }
        }
    }

    void readSplashConfig(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A null or empty url skips the splash; posting through the main looper lets this be
            // called from any thread.
            new Handler(Looper.getMainLooper()).post(new ShowSplashTask(this, url));
        }
    }

    void showSplash(String url) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.show();
        // The image loads on its own thread, and only a message with what 1 is applied, with obj
        // cast to Bitmap; other messages are consumed and ignored.
        new Thread(new ImageDownloadTask(url, new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                image.setImageBitmap((Bitmap) msg.obj);
            }
            return true;
        }))).start();
    }
}
