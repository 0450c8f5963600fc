/*
 * Shows tags in a GridView through a LocationGridAdapter. The adapter fixes its highlighted name
 * when built, so setSelectedTag replaces the adapter outright and copies the stored tag listener
 * into it; the listener therefore survives a change of highlight. The constructor must assign tags
 * and gridView before its setSelectedTag call, which reads both.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.adapter.LocationGridAdapter;

import java.util.ArrayList;

/**
 * The home tab's city filter: a grid of the hot-city tags under the top bar, the current city
 * highlighted.
 */
public final class ExpertFilterPopup extends PopupWindow {

    private final GridView gridView;
    private final ArrayList<TagEntity> tags;
    private LocationGridAdapter.OnTagSelectedListener tagSelectListener;
    private PopupListener popupCallback;

    /** What the popup tells its host besides a picked tag; the home tab needs nothing more. */
    public interface PopupListener {
    }

    public ExpertFilterPopup(Activity activity, ArrayList<TagEntity> tags, String selectedName) {
        // Full width and the height of its content, and focusable. With a background set,
        // setOutsideTouchable lets a touch outside close the popup.
        super(activity.getLayoutInflater().inflate(R.layout.popup_expert_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.tags = tags;
        this.gridView = (GridView) getContentView().findViewById(R.id.filter_grid_gv);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
        // tagSelectListener is still null here, so the first adapter has no listener until
        // setTagSelectListener is called.
        setSelectedTag(selectedName);
    }

    public final void setTagSelectListener(LocationGridAdapter.OnTagSelectedListener listener) {
        // The listener is stored for later adapters and also set on the current one. The cast
        // holds because setSelectedTag is the only code here that sets the grid's adapter.
        this.tagSelectListener = listener;
        ((LocationGridAdapter) gridView.getAdapter()).setListener(listener);
    }

    /** The adapter keeps its highlighted name from construction, so a new name gets a new one. */
    public final void setSelectedTag(String selectedName) {
        LocationGridAdapter adapter = new LocationGridAdapter(selectedName);
        adapter.setTags(tags);
        adapter.setListener(tagSelectListener);
        gridView.setAdapter(adapter);
    }

    public final void setPopupCallback(PopupListener callback) {
        // Kept for the host. PopupListener declares no methods, so nothing is called on it.
        this.popupCallback = callback;
    }
}
