/*
 * Static bit test; with mask 0 hasBit is always true, and value 0b100 fails mask 0b101 because one
 * bit is missing.
 */
package com.tencent.base.util.bit;

public final class BitUtils {
    private BitUtils() {
    }

    /** True when every bit of mask is set in value. */
    public static boolean hasBit(int value, int mask) {
        return (value & mask) == mask;
    }
}
