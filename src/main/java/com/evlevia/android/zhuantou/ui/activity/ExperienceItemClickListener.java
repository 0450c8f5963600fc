/*
 * Opens the editor for the tapped row. ResumeManager gets the row position as its resume index,
 * its loaded flag set to false and a markReady call. The editor then starts for a result with
 * request code 0, the same code AddExperienceClickListener uses.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evlevia.android.zhuantou.repository.ResumeManager;

class ExperienceItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterZhuantouExperienceActivity activity;

    ExperienceItemClickListener(RegisterZhuantouExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        ResumeManager.getInstance().setResumeIndex(position);
        ResumeManager.getInstance().setLoaded(false);
        ResumeManager.getInstance().markReady();
        intent.setClass(activity.context, InputExperienceEditActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
