/*
 * Click listener that dismisses the AuthPopupWindow passed to its constructor, whatever view was
 * clicked.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final AuthPopupWindow dialog;

	DismissClickListener(AuthPopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
