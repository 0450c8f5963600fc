/*
 * Dispatches clicks in an AuthPopupWindow by view id: the first and second buttons report source 0
 * or 1 to the window's listener, then the window is dismissed.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

import com.evlevia.android.zhuantou.R;

final class PopupClickListener implements View.OnClickListener {
	final AuthPopupWindow dialog;

	PopupClickListener(AuthPopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.popup_contain_rl:
			break;
		case R.id.first_btn:
			dialog.listener.onSourceSelected(0);
			break;
		case R.id.second_btn:
			dialog.listener.onSourceSelected(1);
			break;
		case R.id.cancel_btn:
			dialog.dismiss();
			return;
		// Unknown ids return without dismissing.
		default:
			return;
		}
		dialog.dismiss();
	}
}
