/*
 * Opens an existing experience entry for editing when a list row is tapped, recording the row
 * position in ResumeManager before it launches the edit screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evlevia.android.zhuantou.repository.ResumeManager;

/**
 * 经历项目选中监听器
 */
final class CareerExperienceItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterZhuantouCareerActivity parent;

    CareerExperienceItemClickListener(RegisterZhuantouCareerActivity activity) {
        parent = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // Unlike the add button, loaded is set to false and the tapped position becomes the resume
        // index; markReady follows, and the screen starts without asking for a result.
        ResumeManager.getInstance().setLoaded(false);
        ResumeManager.getInstance().setResumeIndex(position);
        ResumeManager.getInstance().markReady();
        Intent i = new Intent();
        i.setClass(parent.context, InputExperienceEditActivity.class);
        parent.startActivity(i);
    }
}
