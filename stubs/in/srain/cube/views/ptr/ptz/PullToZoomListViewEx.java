/*
 * Stand-in for the PullZoomView library's PullToZoomListViewEx, which no registry serves: a list
 * whose first row holds the zoom view (the layout's zoomView attribute) under the header view
 * (headerView); pulling the list down past its top stretches that row, and releasing returns it.
 */
package in.srain.cube.views.ptr.ptz;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToZoomListViewEx extends PullToZoomBase<ListView> {

    private FrameLayout headerContainer;
    private int headerHeight;

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createContentView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    public void readAttributes(TypedArray attributes) {
        headerContainer = new FrameLayout(getContext());
        if (zoomView != null) {
            headerContainer.addView(zoomView);
        }
        if (headerView != null) {
            headerContainer.addView(headerView);
        }
        contentView.addHeaderView(headerContainer);
    }

    /** Sets the list's adapter. */
    public final void setAdapter(ListAdapter adapter) {
        contentView.setAdapter(adapter);
    }

    /** The header view, above the list's rows. */
    public final View getHeaderView() {
        return headerView;
    }

    @Override
    protected void onPullZoom(int pullDeltaY) {
        if (headerContainer == null) {
            return;
        }
        if (headerHeight == 0) {
            headerHeight = headerContainer.getHeight();
        }
        // pullDeltaY is negative while pulled down: the first row grows by as much
        setHeaderHeight(headerHeight - pullDeltaY);
    }

    @Override
    protected void onReleaseZoom() {
        if (headerContainer != null && headerHeight > 0) {
            setHeaderHeight(headerHeight);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    @Override
    protected boolean isReadyForPull() {
        if (contentView.getChildCount() == 0) {
            return true;
        }
        return contentView.getFirstVisiblePosition() == 0 && contentView.getChildAt(0).getTop() >= contentView.getTop();
    }
}
