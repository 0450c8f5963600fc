/*
 * Static facade over LeveledLog.log: each method only fixes the level bit, and several names share
 * a level (d and debug; i, info and log; w and warn; e, error, exception and logException).
 * Nothing is filtered here; filtering happens in LeveledLog.
 */
package app.log;

/**
 * Static logging of the service-side classes, at the levels of LeveledLog.
 */
public final class Logger {
    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        // Level 1 is outside the default file mask of 62, so these records reach the file only
        // when the mask is 63.
        LeveledLog.log(1, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        LeveledLog.log(2, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        LeveledLog.log(2, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        LeveledLog.log(4, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        LeveledLog.log(4, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        LeveledLog.log(4, tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable throwable) {
        // The level follows the throwable: null logs as info (4), anything else as error (16).
        LeveledLog.log(throwable == null ? 4 : 16, tag, msg, throwable);
    }

    public static void w(String tag, String msg) {
        LeveledLog.log(8, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        LeveledLog.log(8, tag, msg, throwable);
    }

    public static void warn(String tag, String msg) {
        LeveledLog.log(8, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        LeveledLog.log(8, tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        LeveledLog.log(16, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        LeveledLog.log(16, tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        LeveledLog.log(16, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        LeveledLog.log(16, tag, msg, throwable);
    }

    public static void exception(String tag, String msg, Throwable throwable) {
        LeveledLog.log(16, tag, msg, throwable);
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        LeveledLog.log(16, tag, msg, throwable);
    }

    public static void f(String tag, String msg) {
        // Level 32, printed with the letter A.
        LeveledLog.log(32, tag, msg, null);
    }
}
