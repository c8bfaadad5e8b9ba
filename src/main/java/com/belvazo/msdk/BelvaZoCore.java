/*
 * Game-facing object of this layer, holding one MRequestManager built on the given context. init
 * sends the device-info upload and the device report, then starts an update check. pay opens a
 * number-only amount dialog whose buttons report to the given listener, and sendLog forwards to
 * Logger.
 */
package com.belvazo.msdk;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.belvazo.common.Logger;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.PayCancelClickListener;
import com.belvazo.msdk.api.RechargeAmountClickListener;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.UpdateManager;

/**
 * 多 SDK 层入口，游戏在 Activity 中调用
 */
public class BelvaZoCore {
	private final Context context;
	private final MRequestManager requestManager;

	public BelvaZoCore(Context context) {
		this.context = context;
		this.requestManager = new MRequestManager(context);
	}

	public static void sendLog(String msg) {
		Logger.log(msg);
	}

	public void init() {
		requestManager.uploadDeviceInfo();
		requestManager.reportDev();
		new UpdateManager(context).checkUpdate();
	}

	public void trackEvent(String name) {
		requestManager.trackEvent(name);
	}

	/**
	 * 充值金额对话框：确定后把金额交给 listener，取消报 206
	 */
	public void pay(SQResultListener listener) {
		EditText edit = new EditText(context);
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		new AlertDialog.Builder(context).setTitle("请输入充值金额").setView(edit)
				.setPositiveButton("确定", new RechargeAmountClickListener(edit, context, listener))
				.setNegativeButton("取消", new PayCancelClickListener(listener))
				.setCancelable(false).show();
	}

}
