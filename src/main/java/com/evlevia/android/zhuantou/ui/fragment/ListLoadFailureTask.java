/*
 * Runs on the UI handler after an expert load fails: it shows changeTextView again, hides
 * headerProgress and lets the fragment show its load error.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

final class ListLoadFailureTask implements Runnable {

    final ListDataCallback callback;

    ListLoadFailureTask(ListDataCallback callback){
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.changeTextView.setVisibility(View.VISIBLE);
        callback.fragment.headerProgress.setVisibility(View.GONE);
        callback.fragment.showLoadError();
    }

}
