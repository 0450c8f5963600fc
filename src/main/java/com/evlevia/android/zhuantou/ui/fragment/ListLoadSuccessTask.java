/*
 * Runs on the UI handler after experts load: it shows changeTextView, hides headerProgress, passes
 * the data to showExperts and then refreshes the no-bill and login tips.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

import java.util.LinkedList;

final class ListLoadSuccessTask implements Runnable {

    final ListDataCallback callback;
    final Object data;

    ListLoadSuccessTask(ListDataCallback callback, Object data){
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        callback.fragment.changeTextView.setVisibility(View.VISIBLE);
        callback.fragment.headerProgress.setVisibility(View.GONE);
        // data must be a LinkedList; any other type throws ClassCastException here on the UI
        // thread.
        callback.fragment.showExperts((LinkedList) data);
        callback.fragment.refreshNoBillTips();
        callback.fragment.refreshLoginTips();
    }

}
