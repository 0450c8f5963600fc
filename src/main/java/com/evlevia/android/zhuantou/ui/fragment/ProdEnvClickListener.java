/*
 * Restores the production environment from the visible debug control, and also logs the current
 * user out.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import de.greenrobot.event.EventBus;

import android.view.View;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.repository.WnsManager;
import com.evlevia.android.zhuantou.util.ToastUtil;

final class ProdEnvClickListener
  implements View.OnClickListener
{
  final ProfileFragment fragment;

  ProdEnvClickListener(ProfileFragment paramProfileFragment)
  {
    this.fragment = paramProfileFragment;
  }

  // Switches back to the production environment and logs the user out
  @Override
  public final void onClick(View paramView)
  {
    // This hides debugCloseTv, not the nologinDebugCloseTv that EnvToggleClickListener controls.
    this.fragment.debugCloseTv.setVisibility(View.GONE);
    WnsManager.getInstance().setDebugMode(false);
    UserManager.getInstance();
    PreferenceStore.setDebug(false);
    // Clearing the user before posting LOGIN_OUT means subscribers already see the user as cleared
    // when they handle the event.
    UserManager.getInstance().clearUser();
    EventBus.getDefault().post(LoginEvent.LOGIN_OUT);
    ToastUtil.showToast(this.fragment.getActivity(), "切换为正式环境");
  }
}
