/*
 * Click handler that rebuilds the location picker with the TAG_HOTCITY tag groups, the activity's
 * areaTagMap and freeTimes, then shows it anchored to the clicked view. One attached listener
 * keeps the subtitle count in step; the other stores the final selection and saves it. The popup
 * stays in dataLocationPopup, which the save tasks later dismiss.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.view.View;

import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.model.entity.TagType;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.ui.widget.DataLocationPopup;

import java.util.LinkedList;

final class TagSelectClickListener implements View.OnClickListener {

    final ProfileEnterpriserDetailActivity owner;

    TagSelectClickListener(ProfileEnterpriserDetailActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        // An open popup is closed and cleared first, so only the newly built one is referenced.
        if (owner.dataLocationPopup != null && owner.dataLocationPopup.isShown()) {
            owner.dataLocationPopup.dismiss();
            owner.dataLocationPopup = null;
        }
        LinkedList<TagGroupEntity> groups = TagManager.getInstance().getTagGroups(TagType.TAG_HOTCITY);
        owner.dataLocationPopup = new DataLocationPopup(owner, owner.areaTagMap, owner.freeTimes);
        owner.dataLocationPopup.setTagGroups(groups);
        owner.dataLocationPopup.setDefaultTitle();
        // Starts the count at zero over areaTagMap.size(); for five stored tags this reads 已选0/5个.
        owner.dataLocationPopup.setSubTitle(new StringBuilder()
                .append("已选").append(0).append("/")
                .append(owner.areaTagMap.size()).append("个").toString());
        owner.dataLocationPopup.setTagClickListener(new TagSelectCountListener(this));
        owner.dataLocationPopup.setSelectionListener(new TagSelectResultListener(this));
        owner.dataLocationPopup.show(v);
    }
}
