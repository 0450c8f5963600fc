/*
 * Handles share popup choices for DiscoveryFragment. Option 6 calls WeChatShare.shareWebpage with
 * 0, and option 7 calls it with 1, each time passing the cached entity's url, title and
 * description, then dismisses the panel.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import com.evlevia.android.zhuantou.repository.WeChatShare;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;

final class ShareMenuCallback
  implements SharePopup.OnOptionSelectedListener
{
  final DiscoveryFragment fragment;

  ShareMenuCallback(DiscoveryFragment paramDiscoveryFragment)
  {
    this.fragment = paramDiscoveryFragment;
  }

  @Override
  public final void onOptionSelected(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    case 6:
      // With no share entity, nothing is shared and the panel stays open. Any other option id is
      // also ignored.
      if (this.fragment.shareEntity != null)
      {
        WeChatShare.shareWebpage(this.fragment.getActivity(), 0, this.fragment.shareEntity.getUrl(), this.fragment.shareEntity.getTitle(), this.fragment.shareEntity.getDesc());
        this.fragment.sharePanel.dismiss();
        return;
      }
      break;
    case 7:
      if (this.fragment.shareEntity != null)
      {
        WeChatShare.shareWebpage(this.fragment.getActivity(), 1, this.fragment.shareEntity.getUrl(), this.fragment.shareEntity.getTitle(), this.fragment.shareEntity.getDesc());
        this.fragment.sharePanel.dismiss();
        return;
      }
      break;
    }
  }
}
