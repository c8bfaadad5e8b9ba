/*
 * Builds and shows a confirmation dialog asking whether to quit the game. Only the confirm button
 * gets a handler, ExitDialogConfirmClick. The cancel button is given no listener, so it never
 * calls the SQResultListener.
 */
package com.ralrotia.core;

import android.content.Context;

import com.belvazo.common.widget.dialog.CommonDialogBuilder;

class ExitDialogTask implements Runnable {
    final BelvaZo belvazo;
    final Context context;
    final SQResultListener listener;

    ExitDialogTask(BelvaZo belvazo, Context context, SQResultListener listener) {
        this.belvazo = belvazo;
        this.context = context;
        this.listener = listener;
    }

    public void run() {
        new CommonDialogBuilder(context).setMessage("您确定退出游戏吗？").setPositiveButton("确定", new ExitDialogConfirmClick(this)).setNegativeButton("取消", null).show();
    }
}
