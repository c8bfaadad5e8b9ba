/*
 * Builds its layout in onCreate: an image 400 pixels high, an exit button and a stay button, then
 * starts loading imagePath on a new thread. The setters must run before the dialog is first shown,
 * because onCreate reads imagePath then. openPromotion reads pkn and url only when the image is
 * tapped.
 */
package com.ralrotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvazo.msdk.api.ImageDownloadTask;

/**
 * 退出对话框：推广图片、退出游戏和继续游戏两个按钮
 */
public class ExitDialog extends Dialog {
    private final ExitCallBack callBack;
    private String url = "";
    private String pkn = "";
    private String imagePath = "";

    public ExitDialog(Context context, ExitCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPkn(String pkn) {
        this.pkn = pkn;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final ImageView image = new ImageView(context);
        // 图片加载前显示占位色
        image.setBackgroundColor(0xFF546E7A);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(v -> openPromotion());
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        Button exit = new Button(context);
        exit.setText("退出游戏");
        exit.setOnClickListener(v -> {
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            callBack.exit();
            dismiss();
        });
        layout.addView(exit);
        Button stay = new Button(context);
        stay.setText("继续游戏");
        // Stay only dismisses the dialog; the callback is not told.
        stay.setOnClickListener(v -> dismiss());
        layout.addView(stay);
        setContentView(layout);
        // Only a message with what 1 replaces the placeholder with the downloaded bitmap.
        new Thread(new ImageDownloadTask(imagePath, new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                image.setImageBitmap((Bitmap) msg.obj);
            }
            return true;
        }))).start();
    }

    /**
     * 已安装 pkn 时启动它，否则用浏览器打开 url
     */
    private void openPromotion() {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(pkn);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        getContext().startActivity(intent);
    }

    public interface ExitCallBack {
        void exit();
    }
}
