/*
 * Count listener that rewrites the popup subtitle as count over the size of areaTagMap; for
 * example, count 2 with 5 stored tags gives 已选2/5个.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.ui.widget.SkillPickDialog;

final class TagSelectCountListener implements SkillPickDialog.SkillPickListener {

    final TagSelectClickListener owner;

    TagSelectCountListener(TagSelectClickListener activity) {
        this.owner = activity;
    }

    @Override
    public final void onCountChanged(int count) {
        // The denominator is read from areaTagMap on each change, not from the popup.
        owner.owner.dataLocationPopup.setSubTitle(new StringBuilder()
                .append("已选").append(count).append("/").append(owner.owner.areaTagMap.size())
                .append("个").toString());
    }
}
