/*
 * Switches the search popup to its ability tab. The shared adapter gets the ability tag groups and
 * its selection is cleared. The done button and confirmReady are reset, so ConfirmHandler has to
 * re-arm them. The tab highlight, indicator and bold text then move to the ability tab.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

final class AbilityTabClickListener implements View.OnClickListener {
    final SearchTagPopup owner;

    AbilityTabClickListener(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.tagAdapter.setTagGroups(owner.abilityTags);
        owner.tagAdapter.clearSelection();
        owner.doneTextView.setSelected(false);
        owner.confirmReady = false;
        owner.abilityTextView.setSelected(true);
        owner.areaTextView.setSelected(false);
        owner.abilityIndicator.setVisibility(View.VISIBLE);
        owner.areaIndicator.setVisibility(View.INVISIBLE);
        owner.areaPaint.setFakeBoldText(false);
        owner.abilityPaint.setFakeBoldText(true);
    }
}
