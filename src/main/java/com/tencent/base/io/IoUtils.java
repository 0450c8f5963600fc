/*
 * Closes any Closeable while swallowing its failure, for cleanup code.
 */
package com.tencent.base.io;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream, if any, ignoring the error of closing it. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // Any Exception is caught, runtime ones included; Errors still propagate.
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing to do about it
        }
    }
}
