package com.qq.taf.a;

import java.nio.ByteBuffer;

/**
 * Stand-in for the JCE (TAF) runtime's callback for a buffer that cannot grow (no registry serves
 * the runtime): told the exception, the buffer and its old and wanted sizes.
 */
public interface h {
    void a(IllegalArgumentException e, ByteBuffer bs, int oldLen, int newLen);
}
