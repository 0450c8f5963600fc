/*
 * Renders one log record as text; the level letters follow LeveledLog's bit values.
 */
package app.daldelio;

import android.util.Log;

import com.tencent.base.util.DateFormats;

/**
 * One line per record: level letter, time, thread, tag and message, then the stack trace if any.
 */
public class TraceFormat {
    private static final TraceFormat DEFAULT = new TraceFormat();

    public static TraceFormat getDefault() {
        return DEFAULT;
    }

    private static char levelLetter(int level) {
        // Expects exactly one level bit: combined or unknown values, such as 3 or 0, give '-'.
        switch (level) {
            case 1: return 'V';
            case 2: return 'D';
            case 4: return 'I';
            case 8: return 'W';
            case 16: return 'E';
            case 32: return 'A';
            default: return '-';
        }
    }

    public String format(int level, Thread thread, long timestamp, String tag, String message, Throwable throwable) {
        // The capacity is only a size hint; a null message or tag is appended as "null".
        StringBuilder line = new StringBuilder(64 + (message == null ? 0 : message.length()));
        // A record at level 8 from thread main with tag Net reads "W/<time> [main][Net] text"; a
        // null thread prints N/A.
        line.append(levelLetter(level)).append('/')
                .append(DateFormats.get("yyyy-MM-dd HH:mm:ss.SSS").format(timestamp))
                .append(" [").append(thread == null ? "N/A" : thread.getName()).append("][")
                .append(tag).append("] ").append(message).append('\n');
        if (throwable != null) {
            line.append(Log.getStackTraceString(throwable)).append('\n');
        }
        return line.toString();
    }
}
