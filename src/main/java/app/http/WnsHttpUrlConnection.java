/*
 * Implements HttpURLConnection without a socket. buildRequest writes HTTP/1.1 header text plus the
 * buffered body into one byte array, which is sent through the WnsService under a command built
 * from the URL host and path. On the blocking path, getInputStream sends once and waits on lock
 * until SyncResponseCallback stores the packet, calls setResponseBody and notifies. Header getters
 * reach that path through ensureResponse, and parseHeaders splits reply bytes into header
 * collections and a body start index for both the blocking and asynchronous paths.
 */
package app.http;

import com.tencent.wns.client.api.Messages;
import com.tencent.wns.client.api.WnsManager;
import com.tencent.wns.client.api.WnsService;

import com.tencent.wns.client.log.WnsLogger;

import android.text.TextUtils;
import android.util.Pair;

import app.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wns平台的http连接，定义请求的规范，cmd规则
 * 
 */
public class WnsHttpUrlConnection extends HttpURLConnection {
    public static final int CRLF_LENGTH = "\r\n".length();
    /**
     * Monitor shared with SyncResponseCallback: getInputStream waits on it and the callback
     * notifies it.
     */
    final Object lock = new Object();
    /**
     * Set by SyncResponseCallback on its own thread; it stays null if no reply came.
     */
    Messages.Packet response = null;
    /**
     * Maps a header name to its list of values; HashMap iteration order decides the order headers
     * are written in.
     */
    private HashMap requestHeaders = null;
    private HashMap responseHeaders = null;
    /**
     * volatile because the callback thread writes it and the waiting thread reads it.
     */
    private volatile InputStream responseStream = null;
    private ByteArrayOutputStream requestBody = null;
    /**
     * Set before sending, so a later getInputStream returns the stored stream instead of sending
     * again, even after a timeout left it null.
     */
    private volatile boolean responseReceived = false;

    private int contentLength = -1;
    /**
     * Name/value pairs in reply order, one per recorded header line, for the index-based getters.
     */
    private List headerPairs = null;

    WnsHttpUrlConnection(final URL url) {
        super(url);
        this.requestHeaders = new HashMap();
        this.requestBody = new ByteArrayOutputStream(1024);
    }

    /**
     * 构造503错误回包
     *
     * @return 回包字符串
     */
    protected static String buildErrorResponse(final int wnsError) {
        // parseHeaders reads this as headers and an empty body; for wnsError -2 it carries
        // "wns-http-result: -2".
        return new StringBuilder(512).append("HTTP/1.1 503 Service Unavailable \r\n").append("wns-http-result: "
                + wnsError + "\r\n").append("Connection: Close\r\n").append("Content-Length: 0\r\n").append("\r\n")
                .toString();
    }

    /**
     * Runs the send path once if no reply is in yet, so header getters block until the headers
     * exist.
     */
    private void ensureResponse() {
        if (!this.responseReceived) {
            try {
                // getInputStream 未声明 IOException，保留其异常处理
                if (false) {
                    throw (IOException) null;
                }
                getInputStream();
            } catch (IOException e) {
                WnsLogger.errorQuiet("WnsHttpUrlConnection", "getInputStream exception:" + e.getMessage());
            }
        }
    }

    /**
     * Lines end only at CRLF; a lone '\n' does not end one. A line is recorded when it has a
     * colon, a non-empty name and a non-empty value, so a status line such as "HTTP/1.1 200 OK" is
     * skipped. The scan stops at the first empty line and returns the index just after it, or 0
     * for null input or no empty line.
     */
    public final int parseHeaders(final byte[] respBuffer) {
        int bodyStartIndex = 0;
        if (respBuffer != null) {
            String headerLine = null;
            this.responseHeaders = new HashMap();
            this.headerPairs = new ArrayList();
            int lastCrLfIndex = -1;
            for (int bi = 0; bi < respBuffer.length; ++bi) {
                byte cc = respBuffer[bi];
                if (cc == '\n' && (bi - 1) >= 0 && respBuffer[bi - 1] == '\r') {
                    if (bi > lastCrLfIndex + 1) {
                        // The line keeps its own CRLF: with lastCrLfIndex 16 and bi 18 it is the 2
                        // bytes "\r\n". Bytes are decoded with the platform default charset.
                        headerLine = new String(respBuffer, lastCrLfIndex + 1, bi - lastCrLfIndex);
                    }
                    if (!TextUtils.isEmpty(headerLine)) {
                        // Only the first colon splits, so "Location: h:8080/x" gives name
                        // "Location" and value "h:8080/x".
                        int sepIndex = headerLine.indexOf(":");
                        if (sepIndex >= 0) {
                            String name = headerLine.substring(0, sepIndex).trim();
                            String value = null;
                            if (!TextUtils.isEmpty(name)) {
                                sepIndex += 1;
                                value = headerLine.substring(sepIndex);
                                // The raw value still ends in CRLF: "X: a\r\n" gives " a\r\n",
                                // trimmed to "a". An empty or blank value ends up empty and the
                                // header is dropped.
                                if (value.length() > CRLF_LENGTH) {
                                    value = value.substring(0, value.length() - CRLF_LENGTH).trim();
                                } else {
                                    value = null;
                                }
                            }
                            if (!TextUtils.isEmpty(value)) {
                                // Repeated names add to one list in reply order;
                                // getHeaderField(String) returns the first.
                                if (!this.responseHeaders.containsKey(name)) {
                                    List vlist = new ArrayList();
                                    vlist.add(value);
                                    this.responseHeaders.put(name, vlist);
                                } else {
                                    List vlist = (List) this.responseHeaders.get(name);
                                    vlist.add(value);
                                    this.responseHeaders.put(name, vlist);
                                }
                                this.headerPairs.add(new Pair(name, value));
                            }
                        }
                    }
                    // A line that is only CRLF ends the header block.
                    if ("\r\n".equals(headerLine)) {
                        bodyStartIndex = bi + 1;
                        break;
                    }
                    headerLine = null;
                    lastCrLfIndex = bi;
                }
            }
        }
        return bodyStartIndex;
    }

    /**
     * Host "svc" with path "/a/b" gives "svc/a/b".
     */
    protected final String getCommand() {
        URL url = getURL();
        String cmd = url.getHost() + url.getPath();
        Logger.debug("WnsHttpUrlConnection", "get cmd from url, cmd = " + cmd);
        return cmd;
    }


    /**
     * 添加包头
     *
     * @param field
     * @param value
     */
    public void addRequestProperty(final String field, final String value) {
        // Null names or values are ignored. A repeated name appends, so adding "A"="1" and then
        // "A"="2" writes two "A" lines.
        if (field != null && value != null) {
            List list = null;
            if (this.requestHeaders.containsKey(field)) {
                list = (List) this.requestHeaders.get(field);
                list.add(value);
            } else {
                list = new ArrayList();
                list.add(value);
            }
            this.requestHeaders.put(field, list);
        }
    }

    /**
     * 设置包头，替换该名称下已有的值
     *
     * @param field
     * @param value
     */
    public void setRequestProperty(final String field, final String value) {
        // Replaces every earlier value for the name.
        if (field != null && value != null) {
            List list = new ArrayList();
            list.add(value);
            this.requestHeaders.put(field, list);
        }
    }

    /**
     * The stream holds only the bytes after the header block. With no blank line in resbuf, the
     * body counts as empty even if bytes follow.
     */
    protected final void setResponseBody(final byte[] resbuf) {
        if (resbuf == null) {
            this.contentLength = 0;
            this.responseStream = new ResponseBodyStream(new byte[0]);
        } else {
            int bodyIndex = parseHeaders(resbuf);

            this.contentLength = resbuf.length - bodyIndex;
            if (bodyIndex == 0) {
                this.contentLength = 0;
            }

            if (this.contentLength > 0) {
                byte[] bodyBuffer = new byte[this.contentLength];
                System.arraycopy(resbuf, bodyIndex, bodyBuffer, 0, this.contentLength);
                this.responseStream = new ResponseBodyStream(bodyBuffer);
            } else {
                this.responseStream = new ResponseBodyStream(new byte[0]);
            }
        }
    }

    /**
     * Only a POST carries a body, taken from everything written to getOutputStream. A GET with
     * doOutput counts as POST through getRequestMethod.
     */
    public final byte[] buildRequest() {
        byte[] body = null;
        int bodyLength = 0;

        if ("POST".equals(getRequestMethod())) {
            body = this.requestBody.toByteArray();
            int length = body.length;
            if (length > 0) {
                bodyLength = length;
            }
        }

        if (bodyLength > 0) {
            // fixedContentLength is HttpURLConnection's protected field, -1 unless set. Once it is
            // non-negative, it decides the Content-Length header below.
            this.fixedContentLength = bodyLength;
        }

        // build the request
        StringBuilder requestString = new StringBuilder(512 + bodyLength);
        requestString.append(getRequestMethod());
        requestString.append(' ');
        // getFile is the path plus query, for example "/a?b=1"; an empty one becomes "/".
        String file = this.url.getFile();
        if (file == null || file.length() == 0) {
            file = "/";
        }
        requestString.append(file);
        requestString.append(' ');
        requestString.append("HTTP/1.1");
        requestString.append("\r\n");
        //
        String key = null;
        List values = null;
        String field = null;
        String fieldLower = null;
        String value = null;

        boolean isContentLengthSet = false;
        Set<Map.Entry<String, List<String>>> entries = this.requestHeaders.entrySet();
        for (Map.Entry<String, List<String>> entry : entries) {

            key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            fieldLower = key.toLowerCase();

            // A wns-http-reqcmd header, in any letter case, is never written into the request.
            if (!"wns-http-reqcmd".toLowerCase().equals(fieldLower)) {
                values = entry.getValue();
                if (values != null) {
                    Iterator valuesItr = values.iterator();
                    while (valuesItr.hasNext()) {
                        field = key;
                        value = (String) valuesItr.next();
                        requestString.append(field);
                        fieldLower = field.toLowerCase();
                        // A caller's Content-Length is replaced when the length is known: a 5-byte
                        // POST body with Content-Length 99 goes out as "Content-Length: 5".
                        if (fieldLower.equals("Content-Length".toLowerCase())) {
                            isContentLengthSet = true;
                            if (this.fixedContentLength >= 0) {
                                value = String.valueOf(this.fixedContentLength);
                            }
                        }
                        // 当value为null时，只输出key
                        if (value != null) {
                            requestString.append(": ");
                            requestString.append(value);
                        }
                        requestString.append("\r\n");
                    }
                }
            }
        }
        // A GET with no body and no fixed length gets no Content-Length at all.
        if (this.fixedContentLength >= 0 && !isContentLengthSet) {
            requestString.append("Content-Length: ");
            requestString.append(String.valueOf(this.fixedContentLength));
            requestString.append("\r\n");
        }

        // 发送http.agent
        String agent = getRequestProperty("User-Agent");
        // getRequestProperty reads this class's own header map, so http.agent is used only when
        // the caller set no User-Agent and the property is non-empty.
        if (agent == null) {
            agent = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(agent)) {
                requestString.append("User-Agent: ");
                requestString.append(agent);
                requestString.append("\r\n");
            }
        }

        // 发送Host
        String host = getRequestProperty("Host");
        if (host == null) {
            String hostString = this.url.getHost();
            int port = this.url.getPort();
            requestString.append("Host: ");
            requestString.append(hostString);
            // getPort is -1 when the URL names no port. Port 8080 gives "Host: svc:8080"; port 80
            // gives "Host: svc".
            if (port > 0 && port != 80) {
                requestString.append(':');
                requestString.append(Integer.toString(port));
            }
            requestString.append("\r\n");
        }

        requestString.append("\r\n");

        try {
         String headerString = requestString.toString();
          WnsLogger.debug("WnsHttpUrlConnection", "header string is : \n" + headerString + ";\nbody is:\n"
                  + (bodyLength > 0 ? new String(body, 0, Math.min(100, bodyLength)) : ""));
          byte[] header = headerString.getBytes("ISO8859_1");

          // body is null for non-POST requests, so only the header bytes go out; for a POST,
          // header and body are joined into one array.
          if (header == null) {
              header = body;
          } else if (body != null) {
              byte[] rbuf = new byte[header.length + body.length];
              System.arraycopy(header, 0, rbuf, 0, header.length);
              System.arraycopy(body, 0, rbuf, header.length, body.length);
              header = rbuf;
          }
          return header;
      } catch (UnsupportedEncodingException e) {
          WnsLogger.errorQuiet("WnsHttpUrlConnection", "create request exception:" + e.getMessage());
          return null;
      }
    }

    /**
     * Nothing to open; the request is sent on the first getInputStream.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    /**
     * Stays -1 if no reply body was ever set.
     */
    public int getContentLength() {
        ensureResponse();
        return contentLength;
    }

    /**
     * pos counts only recorded header lines, starting at 0. A position out of range, or any call
     * before a reply, gives null.
     */
    public String getHeaderField(final int pos) {
        ensureResponse();
        return headerPairs != null && pos >= 0 && pos < headerPairs.size() ? (String) ((Pair) headerPairs.get(pos)).second
                : null;
    }

    public String getHeaderField(final String key) {
        ensureResponse();
        return responseHeaders != null && responseHeaders.containsKey(key) ? ((List<String>) responseHeaders.get(key))
                .get(0) : null;
    }

    public String getHeaderFieldKey(final int pos) {
        ensureResponse();
        return headerPairs != null && pos >= 0 && pos < headerPairs.size() ? (String) ((Pair) headerPairs.get(pos)).first
                : null;
    }

    /**
     * Returns the map itself, or null if no reply was parsed.
     */
    public Map getHeaderFields() {
        ensureResponse();
        return responseHeaders;
    }

    /**
     * The lock is held from before service.send until wait releases it, which lets the callback
     * enter and notify only once this thread is waiting.
     */
    public synchronized InputStream getInputStream() {
        InputStream stream = null;
        synchronized (lock) {
            if (!responseReceived) {
                responseReceived = true;
                WnsService service = WnsManager.getService();

                String cmd = getCommand();
                // Connect 10000 ms plus read 20000 ms gives a 30000 ms send timeout and a 60000 ms
                // wait. A total of zero or less uses 60000.
                int timeout = getConnectTimeout() + getReadTimeout();
                if (timeout <= 0) {
                    timeout = 60000;
                }

                byte[] buffer = buildRequest();
                if (buffer == null) {
                    WnsLogger.errorQuiet("WnsHttpUrlConnection", "createRequest buffer is null");
                } else {

                    int seqNo = service.send(cmd, timeout, buffer, new SyncResponseCallback(this, cmd));

                    try {

                        WnsLogger.debug("WnsHttpUrlConnection", "waiting for lock begin...");
                        // 同步等待的超时时间比请求超时多30s
                        lock.wait(timeout + 30000);
                        WnsLogger.debug("WnsHttpUrlConnection", "waiting for lock end...");
                        // Reached after a notify or when the wait times out. After a timeout,
                        // responseStream is still null, so null is returned.
                        service.cancel(seqNo);
                        stream = responseStream;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                stream = responseStream;
            }

            return stream;
        }
    }

    /**
     * Always the same buffer; whatever is written here becomes the POST body when buildRequest
     * runs.
     */
    public OutputStream getOutputStream() {
        return requestBody;
    }

    /**
     * Rewrites the method field itself, so once doOutput is true a GET stays POST on every later
     * call.
     */
    public String getRequestMethod() {
        if ("GET".equals(this.method) && this.getDoOutput()) {
            this.method = "POST";
        }
        return this.method;
    }

    public String getRequestProperty(final String key) {
        return key != null && this.requestHeaders.containsKey(key) ? ((List<String>) this.requestHeaders.get(key)).get(0)
                : null;
    }

    public int getResponseCode() {
        getInputStream();
        return response != null ? response.getCount() : -1;
    }

    public String getResponseMessage() {
        getInputStream();
        return response != null ? response.getName() : null;
    }

    public boolean usingProxy() {
        return false;
    }

    /**
     * 响应的body流
     */
    public static final class ResponseBodyStream extends InputStream {
        private byte[] data = null;
        private int position = 0;

        public ResponseBodyStream(final byte[] buffer) {
            super();
            this.data = buffer;
        }

        @Override
        public final int read() {
            // Masking with 0xFF makes byte 0xFF read as 255 rather than the end-of-stream value
            // -1.
            return this.data == null ? 0 : this.position < this.data.length ? this.data[this.position++] & 0xFF : -1;
        }
    }
}
