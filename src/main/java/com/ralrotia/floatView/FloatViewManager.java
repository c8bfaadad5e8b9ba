/*
 * Process-wide singleton that keeps a parsed JSON config and at most one floating button in an
 * Activity's content view. parseConfig must run before onLoginSuccess, which adds the button only
 * when show is 1 and the context is an Activity. onLogout takes the button away again.
 */
package com.ralrotia.floatView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录后显示在游戏界面上的悬浮按钮，配置来自初始化的 d
 */
public class FloatViewManager {
    private static FloatViewManager instance;

    private JSONObject config;
    private Button floatView;

    /**
     * synchronized, so two threads calling at the same time still create a single instance.
     */
    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    public void parseConfig(String json) throws JSONException {
        // A malformed string throws before the assignment, leaving the previous config in place.
        config = new JSONObject(json);
    }

    public void onLoginSuccess(Context context) {
        if (config == null || config.optInt("show") != 1 || !(context instanceof Activity)) {
            return;
        }
        // Any earlier button is removed first, so repeated login calls leave one button rather
        // than a stack.
        onLogout();
        final Activity activity = (Activity) context;
        // The page is parsed once here; each tap builds a new VIEW intent for it.
        final Uri page = Uri.parse(config.optString("u"));
        floatView = new Button(activity);
        floatView.setText("助手");
        floatView.setBackgroundColor(0xCC1E88E5);
        floatView.setTextColor(0xFFFFFFFF);
        floatView.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, page)));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView, params);
    }

    public void onLogout() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
