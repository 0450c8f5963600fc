/*
 * Prepares a blank SkillProofEntity in the shared ResumeManager at the last skill-proof index,
 * marks the state loaded and opens the display screen with request code 2.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.repository.ResumeManager;
import com.evlevia.android.zhuantou.model.entity.SkillProofEntity;

import java.util.ArrayList;

final class RegisterAddSkillClickListener implements View.OnClickListener {
    final RegisterEnterpriserDetailActivity owner;

    RegisterAddSkillClickListener(RegisterEnterpriserDetailActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        int index = 0;
        SkillProofEntity entity = new SkillProofEntity();
        ArrayList<SkillProofEntity> arraylist = ResumeManager.getInstance().getSkillProofs();
        if(arraylist != null) {
            // Takes the last position of the list, so a list of size 3 gives index 2, which is
            // passed along with the new entity.
            index = arraylist.size() - 1;
        }
        // A null list leaves index at 0, and an empty list gives -1, which is clamped to 0, so
        // setSkillProof never receives a negative index.
        if(index < 0) {
            index = 0;
        }
        ResumeManager.getInstance().setSkillProof(index, entity);
        ResumeManager.getInstance().setLoaded(true);
        intent.setClass(owner, RegisterEnterpriserDetailDispalyActivity.class);
        // Request code 2 lets the owner tell this result apart from the experience editors, which
        // use 0 and 1.
        owner.startActivityForResult(intent, 2);
    }
}
