/*
 * Handles a tap on a tag row as a single-choice toggle: it notifies the owner's listener, then
 * flips the tapped tag's state and clears all the others.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
	final TagSelectAdapter owner;
	final int position;

	@Override
	public final void onClick(View v) {
		owner.listener.onSelected();
		for (int i = 0; i < owner.checkedStates.size(); i++) {
			if (position == i) {
				// For example, [true,false] with position 1 becomes [false,true], and tapping 1
				// again leaves every state false.
				owner.checkedStates.set(position, !owner.checkedStates.get(position));
			} else {
				owner.checkedStates.set(i, false);
			}
		}
	}

	TagClickListener(TagSelectAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
}
