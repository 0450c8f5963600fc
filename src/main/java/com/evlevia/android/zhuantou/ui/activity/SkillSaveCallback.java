/*
 * Result callback for an introduction update: success runs SkillSaveSuccessRunnable and failure
 * runs DismissDialogRunnable, both posted to the UI thread of the activity reached through its
 * owner.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class SkillSaveCallback implements ItemListener {

    final SkillSaveConfirmCallback owner;

    SkillSaveCallback(SkillSaveConfirmCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemAdded(int address, Object data) {
        owner.activity.runOnUiThread(new SkillSaveSuccessRunnable(this, data));
    }

    @Override
    public final void onItemRemoved(int address, Object data) {
        owner.activity.runOnUiThread(new DismissDialogRunnable(this, data));
    }
}
