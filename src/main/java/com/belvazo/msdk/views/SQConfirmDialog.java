/*
 * Builds its view in onCreate, from the message given to the constructor, as a vertical stack of
 * the text, a confirm button and a cancel button. The listener field is read only when a button is
 * tapped, so it may be set or replaced after show but must be non-null by the first tap.
 */
package com.belvazo.msdk.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two buttons that only call the listener: the dialog never closes itself and is not cancelable.
 */
public class SQConfirmDialog extends Dialog {
	private final String message;
	private ConfirmListener listener;

	public SQConfirmDialog(Context context, String message) {
		super(context);
		this.message = message;
		setCancelable(false);
	}

	public void setConfirmListener(ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(40, 40, 40, 20);
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(text);
		Button confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(v -> listener.onConfirm());
		layout.addView(confirm);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(v -> listener.onCancel());
		layout.addView(cancel);
		setContentView(layout);
	}

	/**
	 * onConfirm follows the confirm button and onCancel follows the cancel button, each called on
	 * the main thread.
	 */
	public interface ConfirmListener {
		void onConfirm();

		void onCancel();
	}
}
