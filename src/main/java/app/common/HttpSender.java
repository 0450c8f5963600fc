/*
 * Sends one blocking HTTP request per call and reports only its status code. request goes directly
 * or through the proxy the system chooses, writes the optional body, reads and discards the
 * response, then closes the connection. Every failure folds into -1, and isSuccess tells callers
 * whether a status counts as delivered.
 */
package app.common;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP requests of the SDK (log upload), sent directly or through the system's proxy.
 */
public final class HttpSender {
    /** How requests last got through. */
    public static final class SendMode {
        public static final int UNKNOWN = 0;
        public static final int DIRECT = 1;
        public static final int PROXY = 2;
    }

    public enum ProxyType {
        /** The proxy the system names for the URL. */
        DEFAULT
    }

    private HttpSender() {
    }

    /**
     * Sends data with the method and returns the HTTP status, or -1 when the request fails. A null
     * proxy type sends directly.
     */
    public static int request(String url, String method, byte[] data, boolean useCaches, ProxyType proxyType,
            Map<String, String> headers) {
        HttpURLConnection conn = null;
        try {
            Proxy proxy = Proxy.NO_PROXY;
            if (proxyType == ProxyType.DEFAULT) {
                // An unparsable URL throws URISyntaxException here and ends in -1; the selector
                // may also return Proxy.NO_PROXY, and the request then goes directly.
                List<Proxy> proxies = ProxySelector.getDefault().select(new URI(url));
                if (!proxies.isEmpty()) {
                    proxy = proxies.get(0);
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection(proxy);
            conn.setRequestMethod(method);
            conn.setUseCaches(useCaches);
            // Twenty seconds each for connecting and for every read, so a stalled server costs
            // about that much per blocking step.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A null body opens no output stream at all, so the request carries no content.
            if (data != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            int status = conn.getResponseCode();
            // From status 400 up the response body is on the error stream, which can be null;
            // calling getInputStream there would throw instead.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                byte[] buf = new byte[1024];
                while (in.read(buf) > 0) {
                    // drained so the connection can be reused
                }
                in.close();
            }
            // Every HTTP status is returned, 404 and 500 included; only an exception gives -1.
            return status;
        } catch (Exception e) {
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static boolean isSuccess(int status) {
        // Only 2xx counts: 204 is a success, while 304, 404 and the failure value -1 are not.
        return status >= 200 && status < 300;
    }
}
