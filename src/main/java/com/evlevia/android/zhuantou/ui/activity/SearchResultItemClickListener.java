/*
 * Opens ProfileEnterpriserDetailActivity for a tapped search result and passes the result's muid
 * as the tomuid extra.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evlevia.android.zhuantou.model.entity.PersonSearchEntity;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchByTagActivity activity;

    SearchResultItemClickListener(SearchByTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PersonSearchEntity entity;
        // The list view's own positions are one ahead of the adapter's
        int position2 = position - 1;
        // Position 1 maps to item 0 and position 4 to item 3; position 0 would give -1, so it is
        // clamped to item 0.
        if (position2 < 0) {
            position2 = 0;
        }
        // With no adapter, or no item at that index, the tap does nothing.
        if (!(this.activity.adapter == null || this.activity.adapter.getItem(position2) == null)) {
            entity = (PersonSearchEntity) this.activity.adapter.getItem(position2);
            Intent intent = new Intent();
            intent.putExtra("tomuid", entity.getMuid());
            intent.setClass(this.activity.context, ProfileEnterpriserDetailActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
