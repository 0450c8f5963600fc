/*
 * Implements ExpertFilterPopup.PopupListener with no methods of its own and only keeps its
 * ExpertFragment.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import com.evlevia.android.zhuantou.ui.widget.ExpertFilterPopup;

final class PopupCallbackStub implements ExpertFilterPopup.PopupListener {

    final ExpertFragment fragment;

    PopupCallbackStub(ExpertFragment fragment){
        this.fragment = fragment;
    }
}
