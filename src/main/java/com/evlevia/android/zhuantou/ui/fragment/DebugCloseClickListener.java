/*
 * Leaves debug mode when the logged-out debug label is tapped: debug is turned off in WnsManager
 * and the preferences, the user is cleared, and LOGIN_OUT is posted so ProfileFragment rebinds.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import de.greenrobot.event.EventBus;

import android.view.View;

import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.repository.WnsManager;
import com.evlevia.android.zhuantou.util.ToastUtil;

final class DebugCloseClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    DebugCloseClickListener(ProfileFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.nologinDebugCloseTv.setVisibility(View.GONE);
        WnsManager.getInstance().setDebugMode(false);
        UserManager.getInstance();
        // Debug is cleared before the post because the LOGIN_OUT handler in ProfileFragment runs
        // loadProfile, which reads isDebug to decide whether both debug labels are shown.
        PreferenceStore.setDebug(false);
        UserManager.getInstance().clearUser();
        EventBus.getDefault().post(LoginEvent.LOGIN_OUT);
        ToastUtil.showToast(this.fragment.getActivity(), "切换为正式环境");
    }
}
