/*
 * Caches SimpleDateFormat objects per pattern in a ThreadLocal map, each created with the default
 * locale on first request.
 */
package com.tencent.base.util;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * SimpleDateFormat is not thread-safe: each thread keeps its own format per pattern.
 */
public final class DateFormats {
    private static final ThreadLocal<Map<String, SimpleDateFormat>> FORMATS = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<String, SimpleDateFormat>();
        }
    };

    private DateFormats() {
    }

    public static SimpleDateFormat get(String pattern) {
        Map<String, SimpleDateFormat> formats = FORMATS.get();
        SimpleDateFormat format = formats.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern);
            // Later calls on the same thread get this same object, so changing its time zone or
            // leniency affects them too.
            formats.put(pattern, format);
        }
        return format;
    }
}
