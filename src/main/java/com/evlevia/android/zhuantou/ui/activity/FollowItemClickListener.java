/*
 * Opens ProfileEnterpriserDetailActivity for a tapped follow row, passing the entity's muid as the
 * tomuid extra.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evlevia.android.zhuantou.model.entity.FollowEntity;

final class FollowItemClickListener implements AdapterView.OnItemClickListener {

    final FollowActivity activity;

    FollowItemClickListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted down by one to account for a leading row; for example, position 3
        // maps to adapter item 2, and position 0 clamps to item 0.
        int changPosition = position - 1;
        if (changPosition < 0)
            changPosition = 0;
        // The bounds and null checks make a tap beyond the adapter's items do nothing.
        if (activity.adapter != null && activity.adapter.getCount() > changPosition
                && activity.adapter.getItem(changPosition) != null) {
            FollowEntity entity = (FollowEntity) activity.adapter.getItem(changPosition);
            Intent intent = new Intent();
            intent.putExtra("tomuid", entity.getMuid());
            intent.setClass(activity.context, ProfileEnterpriserDetailActivity.class);
            activity.startActivity(intent);
        }
    }
}
