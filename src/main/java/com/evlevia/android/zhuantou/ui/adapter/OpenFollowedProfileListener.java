/*
 * Handles clicks on one follower row: opens ProfileEnterpriserDetailActivity for the muid captured
 * when the row was bound, using the adapter's context as the starting point.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.ui.activity.ProfileEnterpriserDetailActivity;

final class OpenFollowedProfileListener implements View.OnClickListener {

	OpenFollowedProfileListener(FollowListAdapter adapter, String mMuid) {
		this.adapter = adapter;
		this.muid = mMuid;
	}

	final FollowListAdapter adapter;
	final String muid;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("tomuid", muid);
		intent.setClass(adapter.context, ProfileEnterpriserDetailActivity.class);
		adapter.context.startActivity(intent);
	}

}
