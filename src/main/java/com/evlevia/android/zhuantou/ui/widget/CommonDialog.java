/*
 * Shows a dialog styled by R.style.common_dialog whose layout supplies a title, a message, an edit
 * field and ok and cancel buttons. The constructor looks these views up once into fields, and the
 * public setters then only change their text, visibility or click listeners, so they can be called
 * in any order. The back key is handled in onKeyDown under a flag that disableBackDismiss clears.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;

/**
 *自定义dialog
 *
 */
public final class CommonDialog extends Dialog {

	private Context context;
	private TextView titleView;
	private Button cancelButton;
	private Button okButton;
	private EditText editText;
	private TextView messageView;
	private boolean backDismissEnabled = true;

	public CommonDialog(Context context) {
		super(context, R.style.common_dialog);
		setContentView(R.layout.dialog_common);
		this.context = context;
		titleView = (TextView) findViewById(R.id.title);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		okButton = (Button) findViewById(R.id.btn_ok);
		editText = (EditText) findViewById(R.id.edit);
		messageView = (TextView) findViewById(R.id.dialog_message);

		// Gives the cancel button a default listener; setCancelListener later replaces it, since a
		// view holds one click listener.
		cancelButton.setOnClickListener(new PopupDismissListener(this));

		// A stray tap outside the dialog leaves it open.
		setCanceledOnTouchOutside(false);
	}

	public final void hideTitle() {
		titleView.setVisibility(View.GONE);
	}

	public final void setOkTextRes(int resId) {
		okButton.setText(resId);
	}

	public final void setOkListener(View.OnClickListener listener) {
		okButton.setOnClickListener(listener);
	}

	public final void setCancelText(CharSequence cancelText) {
		cancelButton.setText(cancelText);
	}

	public final void hideOkButton() {
		okButton.setVisibility(View.GONE);
	}

	public final void setCancelTextRes(int resId) {
		cancelButton.setText(resId);
	}

	public final void setCancelListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public final void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	/**
	 * No method sets the flag back to true, so this lasts for the dialog's lifetime.
	 */
	public final void disableBackDismiss() {
		backDismissEnabled = false;
	}

	/**
	 * Back with the flag set dismisses and returns false; with it cleared, returning true consumes
	 * the key so the dialog stays open.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backDismissEnabled) {
				this.dismiss();
				return false;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void setTitle(final int id) {
		titleView.setText(id);
	}

}
