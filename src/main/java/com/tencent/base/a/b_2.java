package com.tencent.base.a;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digest helper. */
public final class b_2 {
    private b_2() {
    }

    /** MD5 of data, or null when the digest is unavailable. */
    public static byte[] a(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
