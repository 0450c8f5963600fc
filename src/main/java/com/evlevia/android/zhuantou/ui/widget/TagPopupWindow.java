/*
 * Wraps a full-screen, focusable PopupWindow that lists tag groups through a PopupSingleTagAdapter
 * seeded with the caller's selected-tag map. The caller sets the groups, title, mode and
 * listeners, then calls show. The done text, back arrow and back key all pass the adapter's
 * selected tags to the OnTagsSelectedListener. None of them closes the window, which is left to
 * dismiss().
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.ui.adapter.PopupSingleTagAdapter;

import java.util.HashMap;
import java.util.List;

public final class TagPopupWindow {
    private PopupWindow popupWindow = null;
    /**
     * Package-private so the click and key listener classes can read the selection from it.
     */
    PopupSingleTagAdapter tagAdapter;

    private View contentView;
    private LayoutInflater layoutInflater;
    private ListView listView;
    /**
     * Must be set through setTagSelectListener before the user can press done, the back arrow or
     * back, since all three call it without a null check.
     */
    OnTagsSelectedListener tagSelectListener;
    private TextView titleTextView;
    private RelativeLayout popupContainer;
    private TextView subTitleTextView;
    private TextView doneTextView;
    private ImageView leftImage;
    private Context context;
    private int confirmMessage = 1001;
    /**
     * Starts at 0, so the status-bar lookup in the constructor always runs; it stays 0 if the
     * platform dimen is not found.
     */
    int statusBarHeight = 0;

    public TagPopupWindow(Activity activity, HashMap<String, TagEntity> selectedTags) {

        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.popup_window_tag, null);
        this.context = activity;
        if(statusBarHeight == 0){
            int resourceId = this.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if(resourceId > 0) {    
                 statusBarHeight = this.context.getResources().getDimensionPixelSize(resourceId); 
             }
            // Top padding equal to the status bar height keeps the full-screen content below it.
            contentView.setPadding(0, statusBarHeight, 0, 0);
        }
        
        // The field initializer leaves popupWindow null, so the window is always created here; the
        // last argument makes it focusable.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView,
            		ViewGroup.LayoutParams.MATCH_PARENT,
            		ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupContainer = (RelativeLayout) contentView.findViewById(R.id.popup_contain_rl);
        // The container must be focusable in touch mode to receive key events, which
        // TagPopupKeyListener relies on for the back key.
        popupContainer.setFocusableInTouchMode(true);
        popupContainer.setOnKeyListener(new TagPopupKeyListener(this));
        titleTextView = (TextView) contentView.findViewById(R.id.title_tv);
        subTitleTextView = (TextView) contentView.findViewById(R.id.sub_title_tv);
        listView = (ListView) contentView.findViewById(R.id.list_lv);
        doneTextView = (TextView) contentView.findViewById(R.id.done_tv);
        
        doneTextView.setOnClickListener(new TagPopupDoneClickListener(this));
        leftImage = (ImageView) contentView.findViewById(R.id.left_iv);

        leftImage.setOnClickListener(new TagPopupBackClickListener(this));
        // The caller's selected-tag map goes to the adapter, and the listeners report whatever
        // getSelectedTags returns.
        tagAdapter = new PopupSingleTagAdapter(activity, selectedTags);
        listView.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();
    }

    public final void setScaleTitle() {
        titleTextView.setText(R.string.register_chose_stuff_scale);
    }

    /**
     * The mode goes to the adapter, which the constructor always creates, and is also stored in
     * confirmMessage in place of its initial 1001.
     */
    public final void setSelectedTab(int mode) {
        if (tagAdapter != null) {
            tagAdapter.setMode(mode);
        }
        confirmMessage = mode;
    }

    public final void show(View parentView) {
        if (popupWindow != null) {
            // Anchored at the bottom with no offset; with MATCH_PARENT size the window covers the
            // screen.
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public final void setTagSelectListener(OnTagsSelectedListener tagsSelectedListener) {
        tagSelectListener = tagsSelectedListener;
    }

    /**
     * The listener is kept by the adapter, not by this class.
     */
    public final void setPageChangedListener(OnPageChangedListener listener) {
        tagAdapter.setCountListener(listener);
    }

    public final void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * Replaces the groups the adapter shows.
     */
    public final void setTags(List<TagGroupEntity> tagGroups) {
        tagAdapter.setTagGroups(tagGroups);
    }

    /**
     * Null-checked like show and isShowing, though the constructor always creates the window.
     */
    public final void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public final boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Page-number callback handed to the adapter through setPageChangedListener.
     */
    public interface OnPageChangedListener {
        void onPageChanged(int page);
    }


    /**
     * Receives the adapter's selected tags, keyed by String, from done, the back arrow or the back
     * key.
     */
    public interface OnTagsSelectedListener {
        void onTagsSelected(HashMap<String, TagEntity> selectedTags);
    }

}
