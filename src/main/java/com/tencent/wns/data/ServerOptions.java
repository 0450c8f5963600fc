/*
 * A single shared instance whose supportsShortCommand always returns false, so any caller that
 * branches on it always takes the unsupported path.
 */
package com.tencent.wns.data;

/**
 * What the access server supports. No reply tells that short ("$") commands are supported, so
 * they count as unsupported.
 */
public final class ServerOptions {
    private static final ServerOptions INSTANCE = new ServerOptions();

    public static ServerOptions getInstance() {
        return INSTANCE;
    }

    public boolean supportsShortCommand() {
        return false;
    }
}
