/*
 * Empty abstract FragmentActivity base that only adds the com.sea_monster.c.b_2 interface.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.support.v4.app.FragmentActivity;

public abstract class BaseApiActivity extends FragmentActivity implements com.sea_monster.c.b_2 {
    
}
