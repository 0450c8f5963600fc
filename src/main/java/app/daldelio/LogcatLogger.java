/*
 * Shared LogAppender that sends each record to Android logcat, picking the Log call from the level
 * code.
 */
package app.daldelio;

import android.util.Log;

public final class LogcatLogger extends LogAppender {
    public static final LogcatLogger INSTANCE = new LogcatLogger();

    @Override
    protected final void emit(int level, Thread thread, long timestamp, String tag, String msg, Throwable throwable) {
        // Levels are single-bit codes from 1 to 32; any other value, including combinations such
        // as 3, is dropped. Priority 7 via println takes no throwable, so its stack trace is
        // appended to the message.
        switch (level) {
            case 1:
                Log.v(tag, msg, throwable); // verbose
                break;
            case 2:
                Log.d(tag, msg, throwable); // debug
                break;
            case 4:
                Log.i(tag, msg, throwable); // info
                break;
            case 8:
                Log.w(tag, msg, throwable); // warning
                break;
            case 16:
                Log.e(tag, msg, throwable); // error
                break;
            case 32:
                Log.println(7, tag, msg + "\n" + Log.getStackTraceString(throwable)); // assert
                break;
            default:
                break;
        }
    }
}
