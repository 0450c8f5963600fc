/*
 * Opens the authentication status screen when the status label is tapped; ProfileFragment attaches
 * it for auth status 1, and it also passes AUTH_STATUS with the context to com.c.a.b_2.a.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.ui.activity.AuthStatusActivity;

final class ReviewStatusClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    ReviewStatusClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Replaces the fragment's shared intent with a fresh one, which ProfileFragment.onClick
        // then keeps reusing.
        this.fragment.intent = new Intent();
        this.fragment.intent.setClass(this.fragment.getActivity(), AuthStatusActivity.class);
        this.fragment.startActivity(this.fragment.intent);
        com.c.a.b_2.a(this.fragment.context, Constants.AUTH_STATUS);
    }
}
