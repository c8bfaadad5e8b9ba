/*
 * Confirm handler for an amount-entry dialog. It parses the typed text as an int. A zero or
 * unreadable value keeps the dialog open and shows a tip. Any other value is passed to the
 * listener in a Bundle and the dialog is then closed.
 */
package com.belvazo.msdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import java.lang.reflect.Field;

public final class RechargeAmountClickListener implements
		DialogInterface.OnClickListener {
	final EditText amountInput;
	final Context context;
	final SQResultListener listener;

	public RechargeAmountClickListener(EditText amountInput, Context context,
			SQResultListener listener) {
		this.amountInput = amountInput;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String amount = amountInput.getText().toString();
		int money;
		try {
			money = Integer.parseInt(amount);
		} catch (NumberFormatException e) {
			money = 0; // 空、非数字或超出范围的金额
		}

		// Empty input, "0", "00", non-numeric and oversized input are all rejected.
		if (money == 0) {
			MultiSDKUtils.showTips(context, "请输入大于0的金额");

			// Forcing mShowing to false makes the dismiss that follows a button click see the
			// dialog as not shown. The dialog therefore stays on screen for another try.
			try {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				// 将mShowing变量设为false，表示对话框已关闭
				field.set(dialog, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;
		}

		// Sets mShowing back to true so the dismiss below really closes the dialog, even when an
		// earlier rejected attempt left it false.
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为true，使dismiss()能关闭对话框
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The amount goes under the key "money", so input "12" yields a Bundle with money = 12.
		Bundle bundle = new Bundle();
		bundle.putInt("money", money);
		listener.onSuccess(bundle);
		dialog.dismiss();
	}
}
