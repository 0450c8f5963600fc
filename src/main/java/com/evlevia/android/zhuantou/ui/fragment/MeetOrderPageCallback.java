/*
 * Sends meet-order page events to ExpertFragment's UI handler: onItemAdded passes the item to
 * MeetOrderPageUpdateTask, and onItemRemoved posts MeetOrderErrorTask; the index argument is not
 * used.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class MeetOrderPageCallback implements ItemListener {

    final ExpertFragment fragment;

    MeetOrderPageCallback(ExpertFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onItemAdded(int index, Object item) {
        fragment.postToUi(new MeetOrderPageUpdateTask(this, item));
    }

    @Override
    public final void onItemRemoved(int index, Object item) {
        fragment.postToUi(new MeetOrderErrorTask(this));
    }
}
