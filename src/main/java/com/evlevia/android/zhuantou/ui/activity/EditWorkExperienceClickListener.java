/*
 * Opens InputExperienceEditActivity for slot 1 of the shared ResumeManager state, and the result
 * returns under request code 1.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.repository.ResumeManager;

final class EditWorkExperienceClickListener implements View.OnClickListener {
    final RegisterEnterpriserDetailActivity owner;

    EditWorkExperienceClickListener(RegisterEnterpriserDetailActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // Uses index 1 and request code 1, where the add listener uses 0 and 0, so the owner can
        // tell the two results apart in onActivityResult.
        ResumeManager.getInstance().setCurrentIndex(1);
        ResumeManager.getInstance().setLoaded(true);
        intent.setClass(owner, InputExperienceEditActivity.class);
        owner.startActivityForResult(intent, 1);
    }
}
