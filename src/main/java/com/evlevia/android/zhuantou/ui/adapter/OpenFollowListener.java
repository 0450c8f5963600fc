/*
 * Handles clicks on FollowListAdapter's footer: opens FollowActivity with the adapter's muid and
 * userType. Both are read at click time, so userType holds the last bound follower's value.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.ui.activity.FollowActivity;

final class OpenFollowListener implements View.OnClickListener {

	OpenFollowListener(FollowListAdapter adapter) {
		this.adapter = adapter;
	}

	final FollowListAdapter adapter;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("tomuid", adapter.muid);
		intent.putExtra("userType", adapter.userType);
		intent.setClass(adapter.context, FollowActivity.class);
		adapter.context.startActivity(intent);
	}

}
