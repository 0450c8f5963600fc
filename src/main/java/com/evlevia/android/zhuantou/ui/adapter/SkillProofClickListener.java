/*
 * Opens the achievement edit screen for one row. It stores the row's position and entity in the
 * shared ResumeManager and marks that data as not loaded, then starts the detail activity for a
 * result with request code 4. The adapter's context is cast to Activity, so the adapter must be
 * created with an Activity.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.model.entity.SkillProofEntity;
import com.evlevia.android.zhuantou.repository.ResumeManager;
import com.evlevia.android.zhuantou.ui.activity.RegisterEnterpriserDetailDispalyActivity;

final class SkillProofClickListener implements View.OnClickListener {
    
    final SkillProofAdapter adapter;
    final int position;
    final SkillProofEntity entity;

    SkillProofClickListener(SkillProofAdapter adapter, int position, SkillProofEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        ResumeManager.getInstance().setSkillProof(position, entity);
        ResumeManager.getInstance().setLoaded(false);
        Intent intent = new Intent();
        intent.setClass(adapter.context, RegisterEnterpriserDetailDispalyActivity.class);
        ((Activity)adapter.context).startActivityForResult(intent, 4);
    }
}
