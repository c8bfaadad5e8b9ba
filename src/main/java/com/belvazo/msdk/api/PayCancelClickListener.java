/*
 * Cancel handler for a payment dialog. It reports code 206 to the result listener and then closes
 * the dialog.
 */
package com.belvazo.msdk.api;

import android.content.DialogInterface;

import java.lang.reflect.Field;

public final class PayCancelClickListener implements DialogInterface.OnClickListener {
	final SQResultListener listener;

	public PayCancelClickListener(SQResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field is looked up on the superclass of the dialog's runtime class. If the
		// reflection throws, the error is only printed and the listener is still notified.
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为true，使dismiss()能关闭对话框
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		listener.onFailture(206, "用户取消支付");
		dialog.dismiss();
	}
}
