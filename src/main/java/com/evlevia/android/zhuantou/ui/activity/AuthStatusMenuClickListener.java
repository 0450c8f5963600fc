/*
 * Builds a new AuthPopupWindow on every tap, then sets its title, content and listeners in that
 * order. It attaches a TakePhotoChoiceListener wrapping this listener and shows the popup at the
 * bottom centre of the window that holds the tapped view.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.Gravity;
import android.view.View;

import com.evlevia.android.zhuantou.ui.widget.AuthPopupWindow;

/** A tap on the card photo offers the camera or the gallery for a new one. */
final class AuthStatusMenuClickListener implements View.OnClickListener {

    final AuthStatusActivity activity;

    AuthStatusMenuClickListener(AuthStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AuthPopupWindow popup = new AuthPopupWindow(activity);
        popup.setTitle("选择照片或者拍照");
        popup.setupContent();
        popup.setupListeners();
        popup.setPhotoSourceListener(new TakePhotoChoiceListener(this));
        popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
