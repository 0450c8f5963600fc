/*
 * Hides the second tips view of ExpertFragment on tap, after recording the hide through
 * PreferenceStore.setExpertDateHide.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

import com.evlevia.android.zhuantou.i.PreferenceStore;

final class UnreadHideClickListener implements View.OnClickListener {
    final ExpertFragment fragment;

    UnreadHideClickListener(ExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PreferenceStore.setExpertDateHide();
        fragment.secondTipsView.setVisibility(View.GONE);
    }
}
