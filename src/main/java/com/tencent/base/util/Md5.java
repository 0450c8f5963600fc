/*
 * Computes MD5 digests through java.security.MessageDigest.
 */
package com.tencent.base.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digest helper. */
public final class Md5 {
    private Md5() {
    }

    /** MD5 of data, or null when the digest is unavailable. */
    public static byte[] digest(byte[] data) {
        try {
            // A fresh MessageDigest is made on each call, so concurrent callers share no state;
            // the result is 16 bytes.
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
