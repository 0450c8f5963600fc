/*
 * Forwards a delete-icon tap to the owning SkillAdapter's listener with the row position captured
 * at bind time; a listener must be set first.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

final class SkillDeleteClickListener implements View.OnClickListener {
	final SkillAdapter owner;
	final int position;

	@Override
	public final void onClick(View v) {
		owner.listener.onDelete(position);
	}

	SkillDeleteClickListener(SkillAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
}
