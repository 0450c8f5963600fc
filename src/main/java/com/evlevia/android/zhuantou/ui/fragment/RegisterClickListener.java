/*
 * Opens the registration screen on a tap, using a local Intent rather than the fragment's shared
 * intent field.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.evlevia.android.zhuantou.ui.activity.RegisterToZhuantouActivity;

final class RegisterClickListener
  implements View.OnClickListener
{
  final ProfileFragment fragment;

  RegisterClickListener(ProfileFragment paramProfileFragment)
  {
    this.fragment = paramProfileFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.fragment.getActivity(), RegisterToZhuantouActivity.class);
    this.fragment.startActivity(localIntent);
  }
}
