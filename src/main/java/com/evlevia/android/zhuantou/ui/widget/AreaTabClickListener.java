/*
 * Switches the search popup to its area tab. The shared adapter gets the area tag groups and its
 * selection is cleared. The done button and confirmReady are reset until ConfirmHandler re-arms
 * them, and the highlight, indicator and bold text move to the area tab.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.view.View;

final class AreaTabClickListener implements View.OnClickListener {
    final SearchTagPopup owner;

    AreaTabClickListener(SearchTagPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.tagAdapter.setTagGroups(owner.areaTags);
        owner.tagAdapter.clearSelection();
        owner.doneTextView.setSelected(false);
        owner.confirmReady = false;
        owner.abilityTextView.setSelected(false);
        owner.areaTextView.setSelected(true);
        owner.abilityIndicator.setVisibility(View.INVISIBLE);
        owner.areaIndicator.setVisibility(View.VISIBLE);
        owner.areaPaint.setFakeBoldText(true);
        owner.abilityPaint.setFakeBoldText(false);
    }
}
