package com.tencent.base.a;

/** Text helper. */
public final class h {
    private h() {
    }

    /** True for null or empty text. */
    public static boolean b(String text) {
        return text == null || text.length() == 0;
    }
}
