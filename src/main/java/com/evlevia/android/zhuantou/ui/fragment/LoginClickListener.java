/*
 * Opens the login screen when the view is tapped. It then passes the fragment context and
 * Constants.EVENT_LOGIN_CLICK to com.c.a.b_2.a. The Intent is stored in the fragment's shared
 * intent field.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.ui.activity.LoginActivity;

final class LoginClickListener
  implements View.OnClickListener
{
  final ProfileFragment fragment;

  LoginClickListener(ProfileFragment paramProfileFragment)
  {
    this.fragment = paramProfileFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.fragment.intent = new Intent();
    this.fragment.intent.setClass(this.fragment.getActivity(), LoginActivity.class);
    this.fragment.startActivity(this.fragment.intent);
    com.c.a.b_2.a(this.fragment.context, Constants.EVENT_LOGIN_CLICK);
  }
}
