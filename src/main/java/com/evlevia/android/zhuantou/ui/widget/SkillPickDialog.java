/*
 * Wraps a full-screen PopupWindow around a list backed by TagPopupAdapter, which holds both the
 * selection map and the count listener. The constructor inflates the layout and wires one listener
 * to both the done text and the back icon. The setters then fill in the title, the count line and
 * the tag groups before show(). The dialog itself keeps only the picked callback and the title
 * views.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.ui.adapter.TagPopupAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * A full-screen many-of tag picker (industries, cities, other abilities): the count listener hears
 * each toggle, done or back hands the picked tags (the caller's own map) to the picked callback.
 */
public final class SkillPickDialog {

    /** Told the number of picked tags after each toggle. */
    public interface SkillPickListener extends TagPopupAdapter.OnCountChangeListener {
    }

    /** Handed the picked tags on done or back. */
    public interface SkillPickedCallback extends TagPopupAdapter.OnSelectionListener {
    }

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final TextView titleText;
    private final TextView subTitleText;
    private final TagPopupAdapter tagAdapter;
    private SkillPickedCallback pickedCallback;

    public SkillPickDialog(Activity activity, HashMap<String, TagEntity> selectedTags) {
        this.activity = activity;
        View rootView = activity.getLayoutInflater().inflate(R.layout.popup_window_tag, null);
        // Fills the window; the last argument makes it focusable, so it receives key events such
        // as back.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        titleText = (TextView) rootView.findViewById(R.id.title_tv);
        subTitleText = (TextView) rootView.findViewById(R.id.sub_title_tv);
        tagAdapter = new TagPopupAdapter(activity, selectedTags);
        ((ListView) rootView.findViewById(R.id.list_lv)).setAdapter(tagAdapter);
        // Done and back share this listener, and it never dismisses the popup itself; dismiss() is
        // left to the caller, and with no callback set both clicks do nothing.
        View.OnClickListener done = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickedCallback != null) {
                    pickedCallback.onSkillsPicked(tagAdapter.getSelectedTags());
                }
            }
        };
        rootView.findViewById(R.id.done_tv).setOnClickListener(done);
        rootView.findViewById(R.id.left_iv).setOnClickListener(done);
    }

    public final void setTitle(String title) {
        titleText.setText(title);
    }

    public final void setTitle(int titleId) {
        titleText.setText(titleId);
    }

    public final void setSubTitle(String subTitle) {
        subTitleText.setText(subTitle);
    }

    /** The count line reads this until the first pick. */
    public final void setHintResId(int hintId) {
        // A hint shows only while the TextView's text is empty, so setCountText or setSubTitle
        // hides it.
        subTitleText.setHint(hintId);
    }

    /**
     * Writes the same TextView as setSubTitle.
     */
    public final void setCountText(String countText) {
        subTitleText.setText(countText);
    }

    public final void setTags(List<TagGroupEntity> tagGroups) {
        tagAdapter.setTagGroups(tagGroups);
    }

    /**
     * setCountListener and setOnPickListener make the same call; whichever runs last wins.
     */
    public final void setCountListener(SkillPickListener listener) {
        tagAdapter.setCountListener(listener);
    }

    public final void setOnPickListener(SkillPickListener listener) {
        tagAdapter.setCountListener(listener);
    }

    /**
     * Same as setPickedCallback; the last callback set is the one that done and back call.
     */
    public final void setSelectedListener(SkillPickedCallback callback) {
        this.pickedCallback = callback;
    }

    public final void setPickedCallback(SkillPickedCallback callback) {
        this.pickedCallback = callback;
    }

    public final void show(View parent) {
        // The parent only supplies the window to attach to; the popup fills the screen from its
        // top.
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    public final boolean isShowing() {
        return popupWindow.isShowing();
    }

    public final void dismiss() {
        popupWindow.dismiss();
    }
}
