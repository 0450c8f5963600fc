/*
 * Opens a tapped education row in the shared edit screen after it stores the row position in
 * ResumeManager.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evlevia.android.zhuantou.repository.ResumeManager;

/**
 * 经历项目选中监听器
 */
final class EducationItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterZhuantouEducationActivity parent;

    EducationItemClickListener(RegisterZhuantouEducationActivity activity) {
        parent = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The steps match the career list listener, except that markReady runs before
        // setResumeIndex rather than after it; no result is requested.
        ResumeManager.getInstance().setLoaded(false);
        ResumeManager.getInstance().markReady();
        ResumeManager.getInstance().setResumeIndex(position);
        Intent intent = new Intent();
        intent.setClass(parent.context, InputExperienceEditActivity.class);
        parent.startActivity(intent);
    }
}
