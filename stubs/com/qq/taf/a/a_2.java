package com.qq.taf.a;

/**
 * Stand-in for the JCE (TAF) runtime's decode exception, part of the SDK's serialisation library
 * that no registry serves. Unchecked, as WupCodec catches it beside reflection errors.
 */
public class a_2 extends RuntimeException {
    public a_2(String msg) {
        super(msg);
    }
}
