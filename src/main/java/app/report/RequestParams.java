/*
 * Pooled holder for up to 27 report values, each indexed by an integer key and turned into URL
 * query text. obtain pops a recycled instance from a singly linked free list guarded by POOL_LOCK,
 * or allocates a new one. recycle clears the values and pushes the instance back while fewer than
 * 100 are pooled. buildQuery writes a single entry as plain name=value pairs, or several entries
 * in a compact column layout. Key indices map to parameter names through the static KEYS table.
 */
package app.report;

import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public final class RequestParams {
    /**
     * Index-to-name table filled in the static block; an index with no entry yields null from
     * keyName.
     */
    private static final SparseArray KEYS = new SparseArray();
    private static final Object POOL_LOCK = new Object();
    // Head of the linked pool of recycled instances.
    private static RequestParams sPool;
    /**
     * Number of pooled instances, changed only under POOL_LOCK together with sPool and capped at
     * 100 by recycle.
     */
    private static int poolSize = 0;
    /**
     * Link to the next pooled instance; obtain clears it so an instance in use never points into
     * the pool.
     */
    private RequestParams next;
    /**
     * One slot per key index from 0 to 26; null means unset, so the slot is skipped or written as
     * an empty value.
     */
    private Object[] values = new Object[27];

    private RequestParams() {
    }

    /**
     * Instances from the pool have all values null because recycle cleared them; when the pool is
     * empty, a new instance is allocated outside the lock.
     */
    public static RequestParams obtain() {
        synchronized (POOL_LOCK) {
            if (sPool != null) {
                RequestParams pool = sPool;
                sPool = pool.next;
                // Detaching here keeps the caller's instance from holding the rest of the pool
                // reachable.
                pool.next = null;
                RequestParams requestParams = pool;
                poolSize--;
                return requestParams;
            }
        }
        return new RequestParams();
    }

    static {
        KEYS.put(0, "apn");
        KEYS.put(1, "stime");
        KEYS.put(2, "appid");
        KEYS.put(3, "releaseversion");
        KEYS.put(4, "build");
        KEYS.put(5, "qua");
        KEYS.put(19, "runmode");
        KEYS.put(20, "cipuser");
        KEYS.put(21, "ldns");
        KEYS.put(6, "dtype");
        KEYS.put(7, "odetails");
        KEYS.put(8, "test");
        KEYS.put(9, "wid");
        KEYS.put(10, "commandid");
        KEYS.put(11, "wnscode");
        KEYS.put(12, "tmcost");
        KEYS.put(13, "reqsize");
        KEYS.put(14, "rspsize");
        KEYS.put(15, "serverip");
        KEYS.put(16, "port");
        KEYS.put(17, "detail");
        KEYS.put(18, "seq");
        KEYS.put(23, "usid");
        KEYS.put(24, "wid");
        KEYS.put(25, "bizcode");
        KEYS.put(26, "wnssubcode");
    }

    /**
     * A null value becomes an empty string; if UTF-8 were unsupported, the raw unescaped text
     * would be returned instead.
     */
    public static String encodeValue(Object obj) {
        try {
            return obj == null ? "" : URLEncoder.encode(obj.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return obj.toString();
        }
    }

    /**
     * Appends to the given builder, adding '&' first if it already holds text, and returns the
     * builder's whole content; every list element must be a RequestParams. Returns null for an
     * empty list, or in the multi-entry case when no entry has any value set.
     */
    public static String buildQuery(StringBuilder stringBuilder, List list) {
        int size = list.size();
        if (size <= 0) {
            return null;
        }
        // Example: an entry with values[2]="a b" and values[18]=7 appends "appid=a+b&seq=7", since
        // URLEncoder encodes a space as '+'.
        if (size == 1) {
            RequestParams requestParams = (RequestParams) list.get(0);
            int i = 0;
            for (Object obj : requestParams.values) {
                if (obj != null) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append('&');
                    }
                    stringBuilder.append(keyName(i)).append('=');
                    stringBuilder.append(encodeValue(obj));
                }
                i++;
            }
            return stringBuilder.toString();
        }
        // Several entries: list the used keys once, then each value as "<entry>_<column>=value".
        LinkedList usedKeys = new LinkedList();
        // Collects every key index set in at least one entry, in ascending order; the break lists
        // each key only once.
        for (int key = 0; key < 27; key++) {
            for (int item = 0; item < size; item++) {
                if (((RequestParams) list.get(item)).values[key] != null) {
                    usedKeys.add(Integer.valueOf(key));
                    break;
                }
            }
        }
        int keyCount = usedKeys.size();
        if (keyCount <= 0) {
            return null;
        }
        Integer[] keys = new Integer[keyCount];
        usedKeys.toArray(keys);
        if (stringBuilder.length() > 0) {
            stringBuilder.append('&');
        }
        stringBuilder.append("key=");
        for (int k = 0; k < keyCount - 1; k++) {
            stringBuilder.append(keyName(keys[k].intValue()));
            stringBuilder.append(',');
        }
        stringBuilder.append(keyName(keys[keyCount - 1].intValue()));
        // Example: two entries with only appid and seq set give
        // "key=appid,seq&1_1=..&2_1=..&1_2=..&2_2=..&count=2". Column numbers follow the position
        // in the key list, not the raw index, and an entry missing that key writes an empty value.
        for (int k = 0; k < keyCount; k++) {
            int keyIndex = keys[k].intValue();
            int column = k + 1;
            for (int item = 0; item < size; item++) {
                stringBuilder.append('&').append(item + 1).append('_').append(column).append('=');
                stringBuilder.append(((RequestParams) list.get(item)).getValue(keyIndex));
            }
        }
        stringBuilder.append("&count=").append(size);
        return stringBuilder.toString();
    }

    private static String keyName(int i) {
        return (String) KEYS.get(i);
    }

    /**
     * An index outside 0..26 reads as an empty string instead of throwing.
     */
    public final String getValue(int i) {
        return (i < 0 || i >= this.values.length) ? "" : encodeValue(this.values[i]);
    }

    /**
     * An out-of-range index is ignored without error.
     */
    public final void setValue(int i, Object obj) {
        if (i >= 0 && i < this.values.length) {
            this.values[i] = obj;
        }
    }

    /**
     * Values are cleared under the instance lock, then the instance joins the pool only while
     * fewer than 100 are held; otherwise it is simply dropped. Callers must stop using it
     * afterwards, because obtain may hand it out again.
     */
    public final void recycle() {
        synchronized (this) {
            for (int i = 0; i < this.values.length; i++) {
                this.values[i] = null;
            }
        }
        synchronized (POOL_LOCK) {
            if (poolSize < 100) {
                this.next = sPool;
                sPool = this;
                poolSize++;
            }
        }
    }
}
