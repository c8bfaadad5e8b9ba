/*
 * Collects a message and up to two button labels with click listeners, then builds and shows an
 * AlertDialog in one show() call. The setters return the builder for chaining and may come in any
 * order before show(). The buttons are wired only after the dialog is shown, because getButton has
 * no button to return before then.
 */
package com.belvazo.common.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CommonDialogBuilder {

	private final Context context;
	private String message;
	private String positiveText;
	private String negativeText;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;

	public CommonDialogBuilder(Context context) {
		this.context = context;
	}

	public CommonDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public CommonDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public CommonDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	/**
	 * A click dismisses the dialog first, then runs the button's listener when one was given.
	 */
	public Dialog show() {
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(positiveText, null).setNegativeButton(negativeText, null).show();
		bind(dialog, AlertDialog.BUTTON_POSITIVE, positiveListener);
		bind(dialog, AlertDialog.BUTTON_NEGATIVE, negativeListener);
		return dialog;
	}

	private static void bind(final AlertDialog dialog, int which, final View.OnClickListener listener) {
		dialog.getButton(which).setOnClickListener(v -> {
			dialog.dismiss();
			if (listener != null)
				listener.onClick(v);
		});
	}

}
