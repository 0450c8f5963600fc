/*
 * Opens the enterprise profile of the tapped entry in the have-meet list, passing that entry's
 * muid as the "tomuid" extra.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evlevia.android.zhuantou.model.entity.FollowEntity;

final class HaveMeetItemClickListener implements AdapterView.OnItemClickListener {
    
    HaveMeetItemClickListener(HaveMeetActivity haveMeetActivity) {
        activity = haveMeetActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The list position is one ahead of the adapter index, so position 3 opens item 2.
        // Position 0 is clamped to item 0.
        int j = i - 1;
        if(j < 0)
            j = 0;
        // Taps past the adapter's count, or on a null item, do nothing.
        if(activity.adapter != null && activity.adapter.getCount() > j && activity.adapter.getItem(j) != null)
        {
            FollowEntity followentity = (FollowEntity)activity.adapter.getItem(j);
            Intent intent = new Intent();
            intent.putExtra("tomuid", followentity.getMuid());
            intent.setClass(activity.context, com.evlevia.android.zhuantou.ui.activity.ProfileEnterpriserDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    final HaveMeetActivity activity;
}
