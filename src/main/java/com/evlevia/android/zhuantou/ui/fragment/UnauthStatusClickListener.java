/*
 * Opens the authentication status screen when the status label is tapped; ProfileFragment attaches
 * it for auth status 2.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.ui.activity.AuthStatusActivity;

final class UnauthStatusClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    UnauthStatusClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Swaps in a fresh shared intent before starting the activity, as the other status
        // listeners do.
        this.fragment.intent = new Intent();
        this.fragment.intent.setClass(this.fragment.getActivity(), AuthStatusActivity.class);
        this.fragment.startActivity(this.fragment.intent);
    }
}
