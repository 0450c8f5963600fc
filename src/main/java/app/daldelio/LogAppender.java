/*
 * Base log sink: trace is final and passes every record unchanged to the subclass's emit. Each
 * appender keeps the TraceFormat it was built with, which is the shared default unless one is
 * given.
 */
package app.daldelio;

/**
 * A destination for log records; subclasses write them out in emit.
 */
public abstract class LogAppender {
    private final TraceFormat format;

    protected LogAppender() {
        this(TraceFormat.getDefault());
    }

    protected LogAppender(TraceFormat format) {
        this.format = format;
    }

    public final TraceFormat getFormat() {
        return format;
    }

    public final void trace(int level, Thread thread, long timestamp, String tag, String message, Throwable throwable) {
        emit(level, thread, timestamp, tag, message, throwable);
    }

    protected abstract void emit(int level, Thread thread, long timestamp, String tag, String message, Throwable throwable);
}
