/*
 * Opens the authentication status screen when the status label of the profile view is tapped;
 * ProfileFragment attaches it for auth status 4.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.ui.activity.AuthStatusActivity;

final class AuthorizedStatusClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    AuthorizedStatusClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Replaces the fragment's shared intent with a fresh one, and later taps in
        // ProfileFragment.onClick keep reusing it with only its target class changed.
        this.fragment.intent = new Intent();
        this.fragment.intent.setClass(this.fragment.getActivity(), AuthStatusActivity.class);
        this.fragment.startActivity(this.fragment.intent);
    }
}
