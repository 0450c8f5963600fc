/*
 * Sends an HTTP request through the WnsService without blocking. send turns the buffered request
 * into bytes with the parent's buildRequest and hands them over with an AsyncResponseListener,
 * which later delivers an HttpResponse to the caller's listener. getInputStream returns null, so
 * the parent's blocking send-and-wait never runs here.
 */
package app.http;

import com.tencent.wns.client.api.WnsConnection;
import com.tencent.wns.client.api.WnsManager;
import com.tencent.wns.client.api.WnsService;

import com.tencent.wns.client.log.WnsLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * 异步发送Http请求
 * 
 */
public final class AsyncHttpUrlConnection extends WnsHttpUrlConnection {
  private WnsConnection.ConnectionListener request = null;
  private Map params = null;

  public AsyncHttpUrlConnection(final URL url) {
    super(url);
  }

  /**
   * Each entry becomes key=value followed by '&', in the map's iteration order, so a→"1" and b→"x
   * y" give "a=1&b=x+y&". A key or value that is not a String fails the cast, and send catches
   * that RuntimeException.
   */
  private static byte[] encodeParams(final Map parameters, final String encoding) {

    StringBuilder encodedParams = new StringBuilder();
    try {
      for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
        encodedParams.append(URLEncoder.encode((String) entry.getKey(), encoding));
        encodedParams.append('=');
        encodedParams.append(URLEncoder.encode((String) entry.getValue(), encoding));
        encodedParams.append('&');
      }
      return encodedParams.toString().getBytes(encoding);
    }
    catch (UnsupportedEncodingException e) {
      throw new RuntimeException("Encoding not supported: " + encoding, e);
    }
  }

  /**
   * Returns -1 at once for a null listener, or when preparing the body throws a RuntimeException.
   */
  public final int send(final WnsConnection.ConnectionListener listener) {
    int result = -1;
    if (listener == null) {
      return -1;
    } else {
      WnsService service = WnsManager.getService();

      // The command is the URL host plus path, without port or query.
      String cmd = getCommand();
      int timeout = getReadTimeout();
      byte[] buffer = null;
      try {
        // Only the read timeout counts here; the blocking path adds the connect timeout as well.
        if (timeout <= 0) {
          timeout = 60000;
        }
        // 如果设置了参数，尝试添加
        if ("POST".equals(this.getRequestMethod()) && params != null && !params.isEmpty()) {
          // 当同时设置了参数和body时，忽略参数。
          ByteArrayOutputStream outstream = (ByteArrayOutputStream) this.getOutputStream();
          byte[] bytes = null;
          if (outstream != null) {
            bytes = outstream.toByteArray();
            // A body already written to the output stream wins over the parameter map.
            if (bytes != null && bytes.length != 0) {
              WnsLogger.warnQuiet("WnsAsyncHttpUrlConnection", "set params but outputstram is not empty , so ignore params.");
            } else {
              bytes = encodeParams(params, "UTF-8");
              if (bytes == null && bytes.length != 0) {
                for (byte b : bytes) {
                  outstream.write(b);
                }
              } else {
                WnsLogger.errorQuiet("WnsAsyncHttpUrlConnection", "encodeparameters error");
              }
            }
          }
        }
      } catch (RuntimeException e) {
        WnsLogger.warn("WnsAsyncHttpUrlConnection", "prepare error", e);
        return -1;
      }

		buffer = buildRequest();

        if (buffer == null) {
            WnsLogger.errorQuiet("WnsAsyncHttpUrlConnection", "createRequest buffer is null");
        } else {
            // result stays -1 when the buffer is null. Otherwise it is whatever service.send returns.
            result = service.send(cmd, timeout, buffer, new AsyncResponseListener(this, cmd, listener));
        }
    }

    return result;
  }

  /**
   * Header getters call this through ensureResponse, so returning null lets them read the headers
   * AsyncResponseListener parsed without starting a blocking send.
   */
  @Override
  public final synchronized InputStream getInputStream() {
    return null;
  }

}
