/*
 * Handles taps on a hidden environment toggle using a tap counter kept on ProfileFragment. The
 * listener only increments refreshFlag and compares it with two thresholds. Each switch updates
 * the visibility of the no-login debug view, the Wns debug mode and the stored debug preference
 * together, so the three stay in step.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.view.View;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.repository.WnsManager;
import com.evlevia.android.zhuantou.util.ToastUtil;

final class EnvToggleClickListener
  implements View.OnClickListener
{
  final ProfileFragment fragment;

  EnvToggleClickListener(ProfileFragment paramProfileFragment)
  {
    this.fragment = paramProfileFragment;
  }

  // The 12th tap switches to the test environment, more than 20 taps switch back to production
  @Override
  public final void onClick(View paramView)
  {
    // Example: taps 1 to 11 do nothing, tap 12 enables test mode, and taps 13 to 20 do nothing.
    // Tap 21 and every tap after it repeat the production switch, because nothing here lowers the
    // counter.
    this.fragment.refreshFlag++;
    // This is checked before the equality test, but the two conditions can never both hold for one
    // tap.
    if (this.fragment.refreshFlag > 20)
    {
      // Only this branch calls onSwitchToProduction. The test branch has no matching fragment
      // callback.
      this.fragment.onSwitchToProduction();
      this.fragment.nologinDebugCloseTv.setVisibility(View.GONE);
      WnsManager.getInstance().setDebugMode(false);
      ToastUtil.showToast(this.fragment.getActivity(), "切换为正式环境");
      UserManager.getInstance();
      PreferenceStore.setDebug(false);
    }
    if (this.fragment.refreshFlag == 12)
    {
      this.fragment.nologinDebugCloseTv.setVisibility(View.VISIBLE);
      WnsManager.getInstance().setDebugMode(true);
      ToastUtil.showToast(this.fragment.getActivity(), "切换为测试环境");
      UserManager.getInstance();
      PreferenceStore.setDebug(true);
    }
  }
}
