package com.tencent.wns.data;

/**
 * Whether the last reply frame carried the mbToken flag (512).
 */
public final class i {
    private static final i INSTANCE = new i();

    private volatile boolean mbToken;

    public static i a() {
        return INSTANCE;
    }

    public void a(boolean mbToken) {
        this.mbToken = mbToken;
    }
}
