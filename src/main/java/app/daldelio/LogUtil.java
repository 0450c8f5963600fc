/*
 * Writes start-up timing messages as debug records under one fixed tag.
 */
package app.daldelio;

import app.log.Logger;

/** Logs timings of the SDK's start-up steps. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        Logger.debug("WnsCost", message);
    }
}
