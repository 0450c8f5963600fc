/*
 * Click handler on the update dialog that opens the entity's download URL with an ACTION_VIEW
 * intent and then dismisses the dialog; unlike the download handler it stores no timestamp.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evlevia.android.zhuantou.model.entity.UpdateEntity;

final class MainUpdateSkipListener implements View.OnClickListener {

    final MainActivity activity;

    final UpdateEntity entity;

    MainUpdateSkipListener(MainActivity activity, UpdateEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownload_url()));
        activity.startActivity(intent);
        activity.dismissDialog();
    }

}
