/*
 * Routes a profile tap according to login state. A logged-out user goes to the login screen.
 * Otherwise the current user's muid is passed as the tomuid extra to the enterpriser detail
 * screen, and Constants.EVENT_PROFILE_CLICK is passed to com.c.a.b_2.a.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.activity.LoginActivity;
import com.evlevia.android.zhuantou.ui.activity.ProfileEnterpriserDetailActivity;

final class ProfileClickListener
  implements View.OnClickListener
{
  final ProfileFragment fragment;

  ProfileClickListener(ProfileFragment paramProfileFragment)
  {
    this.fragment = paramProfileFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    UserManager.getInstance();
    if (PreferenceStore.isLogout())
    {
      Intent localIntent = new Intent();
      localIntent.setClass(this.fragment.getActivity(), LoginActivity.class);
      this.fragment.startActivity(localIntent);
      // Returning here skips the detail screen and the later com.c.a.b_2.a call.
      return;
    }
    Intent localIntent = new Intent();
    // Reached only when not logged out, which is when getUser() is expected to return the current
    // user.
    localIntent.putExtra("tomuid", UserManager.getInstance().getUser().getMuid());
    localIntent.setClass(this.fragment.getActivity(), ProfileEnterpriserDetailActivity.class);
    this.fragment.startActivity(localIntent);
    com.c.a.b_2.a(this.fragment.context, Constants.EVENT_PROFILE_CLICK);
  }
}
