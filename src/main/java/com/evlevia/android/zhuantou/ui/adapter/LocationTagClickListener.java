/*
 * Click handler for one location grid cell: it reports the captured position to the adapter's
 * listener, then stores that tag's name as the selection without asking the grid to redraw.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

import com.evlevia.android.zhuantou.model.entity.TagEntity;

final class LocationTagClickListener implements View.OnClickListener {
    
    final LocationGridAdapter adapter;
    final int position;
    
    LocationTagClickListener(LocationGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onTagSelected(position);
        adapter.selectedName = adapter.tags.get(position).getName();
    }

}
