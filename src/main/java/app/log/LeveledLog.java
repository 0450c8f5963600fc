/*
 * Central log dispatch. log always writes to logcat, and also to the registered logger's file
 * tracer when that logger has a tracer and its traceLevel mask contains the record's level bit.
 * register keeps one logger at a time, and getLogFile finds files through that logger's
 * TraceConfig.
 */
package app.log;

import android.content.Context;
import android.content.SharedPreferences;

import app.daldelio.FileTracer;
import app.daldelio.LogcatLogger;
import app.daldelio.TraceConfig;

import com.tencent.base.AppContext;
import com.tencent.base.util.DateFormats;

import java.io.File;

/**
 * Base of the SDK's loggers. Levels are the bits 1 verbose, 2 debug, 4 info, 8 warn, 16 error and
 * 32 assert. Every record goes to logcat; the registered logger's tracer also writes those of its
 * levels to the day's log file.
 */
public abstract class LeveledLog implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Seven days in milliseconds, 604800000.
     */
    private static final long MAX_AGE_MS = 7L * 24 * 3600 * 1000;
    private static volatile LeveledLog current;

    /**
     * The log directory is fixed when each instance is built; without an app context it lies under
     * java.io.tmpdir.
     */
    protected TraceConfig config = new TraceConfig(logDir(), 24, "Wns.File.Tracer", ".log", MAX_AGE_MS);
    protected FileTracer tracer;
    /**
     * Bit mask of the levels written to file: 62 is 2+4+8+16+32, every level but verbose.
     */
    protected volatile int traceLevel = 62;

    private static File logDir() {
        Context context = AppContext.getContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "wns_logs");
    }

    public static void register(LeveledLog log) {
        // Replaces any previous logger; the field is volatile, so other threads see the new logger
        // at their next log call.
        current = log;
    }

    public static void log(int level, String tag, String msg, Throwable throwable) {
        Thread thread = Thread.currentThread();
        long now = System.currentTimeMillis();
        LogcatLogger.INSTANCE.trace(level, thread, now, tag, msg, throwable);
        // Read once into a local, so a concurrent register cannot swap the logger between the
        // check and the write.
        LeveledLog log = current;
        // Example: verbose (1) & 62 is 0, so only logcat gets it; warn (8) & 62 is 8, so the file
        // gets it too.
        if (log != null && log.tracer != null && (level & log.traceLevel) != 0) {
            log.tracer.trace(level, thread, now, tag, msg, throwable);
        }
    }

    /**
     * Debuggable builds write every level to the file, others all but verbose.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Any preference change, whatever its key, recomputes the mask; 63 adds the verbose bit.
        traceLevel = AppContext.isDebug() ? 63 : 62;
    }

    public static String formatTime(long time) {
        return DateFormats.get("yyyy-MM-dd HH:mm:ss").format(time);
    }

    /**
     * The newest log file of the day of endTime, when a logger is registered and that day has one.
     */
    public static File getLogFile(long endTime, long span) {
        LeveledLog log = current;
        // With no registered logger, or no file for that day, the result is null.
        if (log == null || !log.config.hasFileFor(endTime)) {
            return null;
        }
        File[] files = log.config.listLogFiles(log.config.dirForTime(endTime));
        if (files == null || files.length == 0) {
            return null;
        }
        files = log.config.sortFiles(files);
        return files[files.length - 1];
    }
}
