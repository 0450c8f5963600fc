/*
 * Sends expert-list load events to ExpertFragment's UI handler: onItemAdded passes the loaded item
 * to ListLoadSuccessTask, and onItemRemoved posts ListLoadFailureTask; index is ignored.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class ListDataCallback implements ItemListener {

    final ExpertFragment fragment;

    ListDataCallback(ExpertFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onItemAdded(int index, Object item) {
        fragment.postToUi(new ListLoadSuccessTask(this, item));
    }

    @Override
    public final void onItemRemoved(int index, Object item) {
        fragment.postToUi(new ListLoadFailureTask(this));
    }
}
