/*
 * Opens the auth status screen when the view is tapped. The Intent is kept in the fragment's
 * shared intent field, which LoginClickListener also writes, so each click replaces whatever was
 * there.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.ui.activity.AuthStatusActivity;

final class AuthStatusClickListener
  implements View.OnClickListener
{
  final ProfileFragment fragment;

  AuthStatusClickListener(ProfileFragment paramProfileFragment)
  {
    this.fragment = paramProfileFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.fragment.intent = new Intent();
    this.fragment.intent.setClass(this.fragment.getActivity(), AuthStatusActivity.class);
    this.fragment.startActivity(this.fragment.intent);
  }
}
