/*
 * Opens InputExperienceEditActivity from the registration detail screen for slot 0 of the shared
 * ResumeManager state, and the result returns to the owner under request code 0.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.repository.ResumeManager;

final class AddWorkExperienceClickListener implements View.OnClickListener {
    final RegisterEnterpriserDetailActivity owner;

    AddWorkExperienceClickListener(RegisterEnterpriserDetailActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // The index and the loaded flag are set on the singleton before the launch, so the editor
        // finds them already in place when it starts.
        ResumeManager.getInstance().setCurrentIndex(0);
        ResumeManager.getInstance().setLoaded(true);
        intent.setClass(owner, InputExperienceEditActivity.class);
        owner.startActivityForResult(intent, 0);
    }
}
