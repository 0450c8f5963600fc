/*
 * Handles a pick in the first-level filter grid. It takes the tag at the given index from the
 * first TagGroupEntity in list, closes the filter popup if open, and shows the tag name in the top
 * bar. It then stores the tag's id and name through PreferenceStore, switches to the loading state
 * and reloads the expert list.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.ui.adapter.LocationGridAdapter;

import java.util.LinkedList;

// 一级筛选标签选择监听
final class TagSelectListener implements LocationGridAdapter.OnTagSelectedListener {

    final ExpertFragment fragment;
    final LinkedList list;

    TagSelectListener(ExpertFragment fragment, LinkedList list){
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void onTagSelected(int index) {
        // A null list, or an index past the first group's tags, returns with nothing changed; for
        // example, with 3 tags, index 3 is ignored.
        if (list == null || ((TagGroupEntity) list.get(0)).getTags().size() <= index) {
            return;
        }

        if (fragment.filterPopup.isShowing()) {
            fragment.filterPopup.dismiss();
        }

        com.c.a.b_2.a(fragment.context, Constants.LOCATION_TAG_SELECTED);
        fragment.topBarLeftText.setText(((TagEntity) ((TagGroupEntity) list.get(0)).getTags().get(index)).getName());
        // setLocationName receives the tag id, while setLocationNameChina receives its display
        // name.
        PreferenceStore.setLocationName(((TagEntity) ((TagGroupEntity) list.get(0)).getTags().get(index)).getId());
        PreferenceStore.setLocationNameChina(((TagEntity) ((TagGroupEntity) list.get(0)).getTags().get(index)).getName());
        // 刷新数据视图
        fragment.headerProgress.setVisibility(View.VISIBLE);
        fragment.changeTextView.setVisibility(View.GONE);
        // The show-experts flag and the loading views are set before reloadList is called.
        PreferenceStore.setShowExperts(true);
        fragment.reloadList();
    }
}
