/*
 * Handles share-popup choices for the discovery page: options 6 and 7 pass the share entity's URL,
 * title and description to WeChatShare.shareWebpage, with target 0 and 1 respectively, then
 * dismiss the popup.
 */
package com.evlevia.android.zhuantou.ui.activity;

import com.evlevia.android.zhuantou.repository.WeChatShare;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;

final class DiscoveryJumpShareListener implements SharePopup.OnOptionSelectedListener {

    final DiscoveryJumpWebActivity activity;

    DiscoveryJumpShareListener(DiscoveryJumpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(int id) {
        switch (id) {
        case 6:
            // When there is no share entity, the tap does nothing and the popup stays open.
            if (activity.shareEntity != null) {
                WeChatShare.shareWebpage(activity, 0,
                        activity.shareEntity.getUrl(), activity.shareEntity.getTitle(),
                        activity.shareEntity.getDesc());
                activity.sharePopup.dismiss();
            }
            break;
        case 7:
            if (activity.shareEntity != null) {
                WeChatShare.shareWebpage(activity, 1,
                        activity.shareEntity.getUrl(), activity.shareEntity.getTitle(),
                        activity.shareEntity.getDesc());
                activity.sharePopup.dismiss();
            }
            break;
        // Any other option id is ignored.
        default:
            break;
        }
    }
}
