/*
 * Joins the opening text of a request with its closing text and logs them as one info line; open
 * records are kept per sequence number.
 */
package app.log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Traces sessions and requests on the tag "SessionTracer". A request's record starts with
 * record(seq, text, true), gathers the texts of later calls and is logged whole when one of them
 * passes false.
 */
public final class SessionTracer {
    private static final SessionTracer INSTANCE = new SessionTracer();
    private final ConcurrentHashMap<Integer, StringBuilder> records = new ConcurrentHashMap<Integer, StringBuilder>();

    public static SessionTracer getInstance() {
        return INSTANCE;
    }

    public void record(int seq, String text, boolean begin) {
        if (begin) {
            // A second begin for the same seq replaces the earlier text.
            records.put(seq, new StringBuilder(text));
            return;
        }
        // remove is atomic, so only one closing call gets the record; a close with no open record
        // logs its own text alone.
        StringBuilder record = records.remove(seq);
        trace(record == null ? text : record.append(text).toString());
    }

    public void trace(String text) {
        Logger.info("SessionTracer", text);
    }
}
