package com.qq.taf.a;

/**
 * Stand-in for the JCE (TAF) runtime's struct base (no registry serves the runtime): a struct
 * writes its fields to {@link e} and reads them back from {@link d}, each under its tag.
 */
public abstract class f {
    public abstract void a(e out);

    public abstract void a(d in);
}
