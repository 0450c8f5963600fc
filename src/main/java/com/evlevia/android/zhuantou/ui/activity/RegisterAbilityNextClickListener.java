package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.repository.ProfileManager;

final class RegisterAbilityNextClickListener implements View.OnClickListener {
    final RegisterZhuantouAbilityActivity parent;

    RegisterAbilityNextClickListener(RegisterZhuantouAbilityActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless a main and a secondary skill are chosen (else a toast says which).
        if (parent.checkSkillsSelected()) {
            // The skills are kept on both paths; the experience step's submit sends them. When
            // busy, the screen closes; otherwise loading is dismissed and the experience screen
            // opens while this one stays.
            parent.saveSkills();
            if (ProfileManager.getInstance().isBusy()) {
                parent.finish();
            } else {
                parent.dismissLoading();
                Intent intent = new Intent();
                intent.setClass(parent.context, RegisterZhuantouExperienceActivity.class);
                parent.startActivity(intent);
            }
        }
    }
}
