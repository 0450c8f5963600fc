/*
 * Turns either ItemListener event into message 1002 on the fragment's handler. Pending 1002
 * messages are removed first, so a burst of events leaves one queued message; index and item are
 * ignored.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import com.evlevia.android.zhuantou.callback.ItemListener;

final class RefreshHandlerCallback implements ItemListener {

    final ExpertFragment fragment;

    RefreshHandlerCallback(ExpertFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onItemAdded(int index, Object item) {
        fragment.handler.removeMessages(1002);
        fragment.handler.sendEmptyMessage(1002);
    }

    @Override
    public final void onItemRemoved(int index, Object item) {
        fragment.handler.removeMessages(1002);
        fragment.handler.sendEmptyMessage(1002);
    }

}
