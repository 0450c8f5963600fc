/*
 * After a failed search, refreshes the result view and stops both the refresh and the load-more
 * gestures. Load-more is disabled only when the adapter exists and holds zero items.
 */
package com.evlevia.android.zhuantou.ui.activity;

class SearchEmptyRunnable implements Runnable {
    final SearchCallback outer;

    SearchEmptyRunnable(SearchCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.refreshResultView();
        this.outer.activity.xListView.stopRefresh();
        this.outer.activity.xListView.stopLoadMore();
        if (this.outer.activity.adapter != null && this.outer.activity.adapter.getCount() == 0) {
            this.outer.activity.xListView.setPullLoadEnable(false);
        }
    }
}
