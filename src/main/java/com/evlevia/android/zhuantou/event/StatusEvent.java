/*
 * Holds a single enum value. FIRST is a separate int constant and does not match the ordinal of
 * CHANGED, which is 0.
 */
package com.evlevia.android.zhuantou.event;

/**
 * A status change; ProfileSwitchMap, the switch map of a screen not in the tree, numbers its kinds
 * from FIRST.
 */
public final class StatusEvent {

    public enum Status {
        CHANGED;

        public static final int FIRST = 1;
    }
}
