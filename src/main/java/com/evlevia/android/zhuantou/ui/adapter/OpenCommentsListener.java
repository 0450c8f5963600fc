/*
 * Handles clicks on ProfileHomeAdapter's comment footer: opens CommentsActivity with the adapter's
 * muid as "tomuid" and the profile's user type as "userType". setData must have set a profile
 * first.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.ui.activity.CommentsActivity;

final class OpenCommentsListener implements View.OnClickListener {

	OpenCommentsListener(ProfileHomeAdapter adapter) {
		this.adapter = adapter;
	}

	final ProfileHomeAdapter adapter;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("tomuid", adapter.muid);
		intent.putExtra("userType", adapter.profile.getUser_type());

		intent.setClass(adapter.context, CommentsActivity.class);
		adapter.context.startActivity(intent);
	}

}
