/*
 * Opens the experience registration screen when the resume list's footer row is tapped, starting
 * the activity from the owning ResumeAdapter's context with an explicit class intent.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.ui.activity.RegisterZhuantouExperienceActivity;

final class AddExperienceClickListener implements View.OnClickListener {
	final ResumeAdapter owner;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, RegisterZhuantouExperienceActivity.class);
		owner.context.startActivity(intent);
	}

	AddExperienceClickListener(ResumeAdapter owner) {
		this.owner = owner;
	}
}
