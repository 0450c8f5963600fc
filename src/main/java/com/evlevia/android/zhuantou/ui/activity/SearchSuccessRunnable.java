/*
 * Appends a successful search page to the adapter and decides whether more pages can be pulled.
 */
package com.evlevia.android.zhuantou.ui.activity;

class SearchSuccessRunnable implements Runnable {
    final SearchCallback outer;

    SearchSuccessRunnable(SearchCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.refreshResultView();
        this.outer.activity.adapter.addSearchResults(this.outer.activity.searchResult);
        // Load-more stays enabled only when has_more is nonzero and pass_back is non-null. In that
        // case the spinners are not stopped here; otherwise both stop and paging is switched off.
        if (this.outer.activity.searchResult != null && this.outer.activity.searchResult.getHas_more() != 0 && this.outer.activity.searchResult.getPass_back() != null) {
            this.outer.activity.xListView.setPullLoadEnable(true);
            return;
        }
        this.outer.activity.xListView.stopRefresh();
        this.outer.activity.xListView.stopLoadMore();
        this.outer.activity.xListView.setPullLoadEnable(false);
    }
}
