/*
 * Applies a successful have-meet page on the UI thread. It appends the stored entity to the
 * adapter, decides whether more pages can be loaded, and shows an empty-state panel when the page
 * has no people.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.R;

final class HaveMeetSuccessRunnable implements Runnable {
    
    HaveMeetSuccessRunnable(HaveMeetResultCallback resultcallback) {
        callback = resultcallback;
    }

    @Override
    public final void run() {
        callback.activity.adapter.appendFollows(callback.activity.appointmentListData);
        // Paging stops when there is no entity, has_more is 0, or no pass_back value came back;
        // otherwise load-more stays enabled.
        if(callback.activity.appointmentListData == null || callback.activity.appointmentListData.getHas_more() == 0 || callback.activity.appointmentListData.getPass_back() == null) {
        	callback.activity.listView.stopRefresh();
        	callback.activity.listView.stopLoadMore();
        	callback.activity.listView.setPullLoadEnable(false);
        } else {
        	callback.activity.listView.setPullLoadEnable(true);
        }
        // loadFailed is set to false here, so an empty list is kept apart from the network-failure
        // case.
        if(callback.activity.appointmentListData == null || callback.activity.appointmentListData.getPerson_list().size() <= 0) {
        	callback.activity.loadFailLayout.setVisibility(View.VISIBLE);
        	callback.activity.loadFailText.setText("\u60A8\u8FD8\u6CA1\u6709\u4E0E\u5176\u4ED6\u4EBA\u78B0\u9762\u54E6");
        	callback.activity.loadFailImage.setImageResource(R.drawable.me_user_list_empt);
        	callback.activity.loadFailed = false;
        }
        // Message 1001 is sent in every case, after the list and the empty panel have been
        // updated.
        callback.activity.uiHandler.sendEmptyMessage(1001);
    }

    final HaveMeetResultCallback callback;
}
