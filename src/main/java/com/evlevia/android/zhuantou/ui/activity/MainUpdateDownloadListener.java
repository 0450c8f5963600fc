/*
 * Download button of the update dialog: records the current time through
 * PreferenceStore.setUpdateShow, opens the entity's download URL with an ACTION_VIEW intent, then
 * dismisses the dialog.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.model.entity.UpdateEntity;

final class MainUpdateDownloadListener implements View.OnClickListener {

    final MainActivity activity;

    final UpdateEntity entity;

    MainUpdateDownloadListener(MainActivity activity, UpdateEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        PreferenceStore.setUpdateShow(System.currentTimeMillis());
        // If no app handles this URI, startActivity throws ActivityNotFoundException before the
        // dialog is dismissed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownload_url()));
        activity.startActivity(intent);
        activity.dismissDialog();
    }

}
