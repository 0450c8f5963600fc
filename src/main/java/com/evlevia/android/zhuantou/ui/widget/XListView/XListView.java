/*
 * Extends ListView with a TextView header and a TextView footer that carry the refresh and
 * load-more states. Two flags keep each request single: refreshing is set by showRefreshing() and
 * cleared by stopRefresh(), and loading is set by a footer click and cleared by stopLoadMore() or
 * setPullLoadEnable(). Neither gesture does anything until a listener is set. The screen must end
 * each request, or no further one of that kind starts.
 */
package com.evlevia.android.zhuantou.ui.widget.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;

/**
 * A list with a refresh header and a "more" footer. A pull past the top asks the listener to
 * refresh (onRefresh()), a click on the footer to load the next page (onLoadMore()); the screen
 * ends each with stopRefresh() and stopLoadMore(), or enables the footer again for a further page.
 */
public class XListView extends ListView {

    /** The screen that loads the list's pages. */
    public interface IXListViewListener {
        /** Reload from the first page. */
        void onRefresh();

        /** Load the next page. */
        void onLoadMore();
    }

    private IXListViewListener listener;
    private final TextView headerView;
    private final TextView footerView;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime = "";

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setGravity(android.view.Gravity.CENTER);
        headerView.setVisibility(View.GONE);
        // Added as not selectable, but it still counts as position 0, so item click positions are
        // one past the adapter's.
        addHeaderView(headerView, null, false);
        // The footer layout's root must be a TextView for this cast.
        footerView = (TextView) View.inflate(context, R.layout.xlistview_footer, null);
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading flag drops clicks while a page is still on its way.
                if (!loading && listener != null) {
                    loading = true;
                    footerView.setText(R.string.loading);
                    listener.onLoadMore();
                }
            }
        });
        addFooterView(footerView, null, false);
    }

    public final void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Whether a next page may be asked for: shows or hides the footer, ready for a click. The
     * screens enable it when a page came in with more to follow, so that also ends a refresh.
     */
    public final void setPullLoadEnable(boolean pullLoadEnable) {
        if (pullLoadEnable && refreshing) {
            stopRefresh();
        }
        // Also clears loading, so a footer left showing the loading text becomes clickable again.
        loading = false;
        footerView.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
        footerView.setText(R.string.load_more);
    }

    /** Shows the header as refreshing until stopRefresh(). */
    public final void showRefreshing() {
        refreshing = true;
        headerView.setText(R.string.loading);
        headerView.setVisibility(View.VISIBLE);
    }

    /** The time shown in the header of the last refresh. */
    public final void setRefreshTime(String time) {
        this.refreshTime = time;
    }

    public final void stopRefresh() {
        refreshing = false;
        headerView.setText(refreshTime);
        headerView.setVisibility(View.GONE);
    }

    public final void stopLoadMore() {
        loading = false;
        footerView.setText(R.string.load_more);
    }

    /**
     * Called by the list while scrolling, with how far it tries to move past its ends.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A pull past the top while not refreshing starts a refresh.
        if (isTouchEvent && deltaY < 0 && scrollY <= 0 && !refreshing && listener != null) {
            // isTouchEvent leaves out flings that reach the top, and the refreshing flag keeps a
            // long drag from calling onRefresh again on each move.
            showRefreshing();
            listener.onRefresh();
        }
        // super still runs, so the list's own over-scroll handling is unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
