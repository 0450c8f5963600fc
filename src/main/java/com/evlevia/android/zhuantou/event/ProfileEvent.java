/*
 * Constants naming profile results and requests, passed around as event values.
 */
package com.evlevia.android.zhuantou.event;

public enum ProfileEvent {

    PROFILE_SUCC, PROFILE_FAIL, PROFILE_GET, PROFILE_REFRESH
}
