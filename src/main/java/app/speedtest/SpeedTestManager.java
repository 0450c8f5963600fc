/*
 * Runs network speed probes against server addresses and decides when a new round of probes is
 * due. prepareAndTest reads timeouts and a size limit from the configuration, turns each
 * WnsSpeedTestIpInfo into a report record with signal text, and hands the records to a
 * SpeedTestTask on the TaskExecutor. For one record, testIp tries a raw-socket exchange, then an
 * HTTP POST straight to the server, then an HTTP POST through the system proxy when one is needed,
 * and stops at the first success. Each attempt writes elapsed times and a status code into the
 * record. checkAndTest and onTestResult share the volatile state and the last test time and
 * outcome, which the constructor loads from SharedPreferences, so a round is skipped until a
 * success or failure interval has passed.
 */
package app.speedtest;

import QMF_SERVICE.WnsReportTestIpInfo;
import QMF_SERVICE.WnsSpeedLatencyInfo;
import QMF_SERVICE.WnsSpeedTestIpInfo;

import app.config.ConfigHolder;
import app.config.ConfigManager;
import app.session.Reconnector;
import app.common.TaskExecutor;
import app.util.ByteUtils;
import app.wifi.NetworkInfo;
import app.log.Logger;

import com.tencent.base.AppContext;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class SpeedTestManager {

    /**
     * Values for the state field: checkAndTest reads them to skip or start a round, and
     * onTestResult writes them.
     */
    public final static class TestStatus {

        /**
         * 空闲中
         */
        public static final int STATUS_IDLE = 1;

        /**
         * 测试中
         */
        public static final int STATUS_TESTING = 2;

        /**
         * 测试完成
         */
        public static final int STATUS_DONE = 3;

        private static final int[] STATUSES = {
                STATUS_IDLE,
                STATUS_TESTING,
                STATUS_DONE
        };

        /**
         * 受保护的构造函数
         */
        protected TestStatus() {
            super();
        }
    }

    /**
     * Phase reached inside sendDirect or sendViaProxy; when a SocketException or IOException is
     * caught, setErrorCode turns the last phase into a status code.
     */
    public final static class TestStep {

        public static final int STEP_INIT = 1;
        public static final int STEP_CONNECT = 2;
        public static final int STEP_SEND = 3;
        public static final int STEP_RECEIVE = 4;

        private static final int[] STEPS = {
                STEP_INIT,
                STEP_CONNECT,
                STEP_SEND,
                STEP_RECEIVE
        };

        /**
         * Returns a copy, so callers cannot change the shared STEPS array.
         */
        public static int[] values() {
            return STEPS.clone();
        }

        /**
         * 受保护的构造函数
         */
        protected TestStep() {
            super();
        }
    }

    // 代理信息记录结构
    public final class ProxyInfo {
        public String host;// 代理地址
        public int port;// 代理端口号

        public ProxyInfo(String host2, int localPort) {
            host = host2;
            port = localPort;
        }
    }

    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static SpeedTestManager instance = null;
    /**
     * Volatile because onTestResult writes it without holding the lock that guards checkAndTest,
     * so the synchronized check still sees the latest value.
     */
    private volatile int state = TestStatus.STATUS_IDLE;
    private TelephonyManager telephonyManager = null;
    String tag = SpeedTestManager.class.getName();
    /**
     * Milliseconds, cast to int at each connect; prepareAndTest replaces it with the configured
     * value, or with 30000 when that value is not positive.
     */
    private long connectTimeout = 30 * 1000;
    private long requestTimeout = 20 * 1000;

    // 默认为10Mbyte
    private long maxPacketSize = 1024 * 1024 * 10;
    // WNS头中长度偏移位置
    private int lengthFieldOffset = 4;
    // WNS头中扩展信息偏移量
    private int extraInfoOffset = 18;
    // 接收失败后重试次数
    private int maxReadRetries = 3;
    // Socket接收缓冲大小
    private int receiveBufferSize = (100 * 1024);
    // Socket发送缓冲大小
    private int sendBufferSize = (100 * 1024);
    // 返回包前导字节大小
    private int preambleSize = 8;
    // WNS返回包头大小
    private int headerSize = 216;

    // WNS数据包头部数据
    static byte[] PACKET_HEADER = {0x77, 0x6E, 0x73, 0x00,
            0x00, 0x00, 0x00, 0x20,
            0x02, 0x00, 0x00, 0x00,
            0x01, 0x00, 0x00, 0x01,
            0x00, 0x02, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00};
    // 返回头回应大小
    private int responseHeadSize = 26;
    /**
     * SDK level that decides whether proxy host and port come from the Proxy class or from the
     * http.proxyHost and http.proxyPort system properties.
     */
    int proxyApiLevel = 11;
    /**
     * Put into the signal text by prepareAndTest when the device is not on Wi-Fi; starts at 0.
     */
    int mobileSignal = 0;
    /**
     * Built by the field initializer, which runs before the constructor body, so the listener
     * already exists when the constructor registers it for signal strength changes.
     */
    private PhoneStateListener signalListener = new SignalStrengthListener(this);;

    /**
     * Yields -1 when no port can be read: Integer.parseInt throws NumberFormatException both for a
     * missing property (null) and for non-numeric text.
     */
    final int getProxyPort() {
        int port = -1;
        if (Build.VERSION.SDK_INT < proxyApiLevel) {
            // 如果android sdk版本11以下，采用getDefaultPort来获取。
            port = Proxy.getDefaultPort();
        } else {
            // 如果android sdk版本11及以上，采用System.getProperty(http.proxyPort)的方式来获取端口号。
            try {
                port = Integer.parseInt(System.getProperty("http.proxyPort"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return port;
    }

    // 依次尝试直连WNS、直连HTTP、经代理HTTP测速
    static void testIp(SpeedTestManager manager, WnsReportTestIpInfo info) {
        // Short-circuit order: nothing runs for a null record; the direct HTTP attempt runs only
        // if the raw attempt fails, and the proxy attempt only if both fail. When no proxy is
        // needed, proxyInfo stays null and the last call repeats the direct HTTP path.
        if (null != info && !manager.sendDirect(info, PACKET_HEADER)
                && !manager.sendViaProxy(info, PACKET_HEADER, null)) {
            ProxyInfo proxyInfo = null;
            if (NetworkInfo.isProxyNeeded()) {
                // The host is read the same way getProxyPort reads the port, so both halves of
                // ProxyInfo come from the same source for this SDK level.
                String proxyHost = Build.VERSION.SDK_INT < manager.proxyApiLevel ? Proxy.getDefaultHost()
                        : System.getProperty("http.proxyHost");
                proxyInfo = manager.new ProxyInfo(proxyHost, manager.getProxyPort());
            }
            manager.sendViaProxy(info, PACKET_HEADER, proxyInfo);
        }
    }

    /**
     * Raw-socket probe: connects, writes stH unchanged, reads a reply and checks it. record.a is
     * set to 1 on success or to a negative code on failure, and record.e.a to e.d receive the
     * connect, send, full-receive and first-receive times. Returns false for a null stH, an
     * invalid IPv4 string or any failure.
     */
    private boolean sendDirect(WnsReportTestIpInfo record, byte[] stH) {
        if (null == stH) {
            return false;
        }

        // Declared outside the try so the finally block can close it on every exit path, early
        // returns included.
        Socket socket = null;
        // Updated before each phase so the SocketException and IOException handlers know how far
        // the exchange got.
        int step = TestStep.STEP_INIT;

        try {
            socket = new Socket();
            // This dotted string is used only for logging and for the IPv4 check; the connection
            // itself is built from the raw bytes.
            String ip = ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b));
            Logger.debug(tag, "speed test IP = " + ip + " Domain = " + record.c + " port = " + record.d);
            // SocketAddress
            long startMillis = System.currentTimeMillis();
            InetSocketAddress address = null;
            // A non-zero record.b is the address packed into an int; zero means resolve the domain
            // in record.c. A non-IPv4 string returns false without touching record.a. The port is a
            // JCE short, read unsigned: -24013 is port 41523.
            if (0 != record.b) {
                if (false == isIpv4(ip)) {
                    return false;
                }

                address = new InetSocketAddress(InetAddress.getByAddress(ByteUtils.intToBytes(record.b)), record.d & 0xFFFF);
            } else {
                // Name lookup can throw UnknownHostException, which the handler below turns into
                // -1007.
                address = new InetSocketAddress(InetAddress.getByName(record.c), record.d & 0xFFFF);

            }

            // - 连接服务器
            step = TestStep.STEP_CONNECT;
            // Exceeding the timeout throws SocketTimeoutException, which is caught before
            // SocketException and gives -1003 whatever the step.
            socket.connect(address, (int) connectTimeout);
            long endMillis = System.currentTimeMillis();
            // startMillis was taken before the address was built, so for a domain record this time
            // includes the DNS lookup.
            record.e.a = (endMillis - startMillis);

            // Bounds each blocking read that follows; a read that stalls past requestTimeout also
            // ends as -1003.
            socket.setSoTimeout((int) requestTimeout);
            OutputStream os = socket.getOutputStream();
            step = TestStep.STEP_SEND;
            long startMillisSend = System.currentTimeMillis();
            // Sends the bytes of stH alone, with no HTTP framing, unlike sendViaProxy.
            os.write(stH);
            os.flush();
            long endMillisSend = System.currentTimeMillis();
            // Measures only write and flush into the socket, not delivery to the server.
            record.e.b = (endMillisSend - startMillisSend);

            // The first stage reads exactly responseHeadSize (26) bytes, enough for the prefix,
            // the length field at offset 4 and the int at offset 18.
            byte[] res = new byte[responseHeadSize];
            InputStream is = socket.getInputStream();

            // count holds the empty reads in a row; a read after more than maxReadRetries of them
            // fails with -1002.
            int count = 0;
            boolean isLoop = true;
            int offset = 0;

            long startMillisRecv = System.currentTimeMillis();

            while (true == isLoop) {
                step = TestStep.STEP_RECEIVE;
                // Asks only for the bytes still missing, so the buffer fills without overrun
                // across partial reads.
                int bytesRead = is.read(res, offset, res.length - offset);
                // 接收回包时间
                record.e.d = (System.currentTimeMillis() - startMillisRecv);
                if (bytesRead < 0 || count > maxReadRetries) {
                    Logger.warn(tag, "handleRead read package length = " + bytesRead);
                    record.a = -1002;
                    return false;
                }

                // With maxReadRetries at 3, four empty reads in a row make the fifth read fail,
                // whatever it returns.
                count = bytesRead > 0 ? 0 : count + 1;
                offset += bytesRead;

                if (offset >= res.length) {
                    isLoop = false;
                }
            }

            // A reply starting with HTTP (in any letter case) to the raw probe counts as a receive
            // failure.
            if (isHttpResponse(res)) {
                record.a = -1002;
                return false;
            }

            // The first four characters are upper-cased before the compare, so a lower-case prefix
            // is accepted as well.
            String fourByte = new String(res).substring(0, 4);
            fourByte = fourByte.toUpperCase();
            char[] replyPrefix = fourByte.toCharArray();
            boolean recvPrefixOK = replyPrefix[0] == 'W'
                    && replyPrefix[1] == 'N'
                    && replyPrefix[2] == 'S'
                    && replyPrefix[3] == '\0';

            if (recvPrefixOK) {
                // The big-endian int at offset 4 gives the whole packet length, including the 26
                // bytes already read, which are copied into data next. A value below 26 makes that
                // copy throw, which the generic handler turns into record.a = 0.
                int packLength = ByteUtils.readIntBigEndian(res, lengthFieldOffset);
                if (packLength > maxPacketSize) {
                    // 包超大
                    record.a = -1005;
                    return false;
                }

                // Stores the big-endian int found at offset 18 of the reply header.
                record.i = ByteUtils.readIntBigEndian(res, extraInfoOffset);
                byte[] data = new byte[packLength];
                System.arraycopy(res, 0, data, 0, offset);

                // Reads the rest of the packet into data; count carries on from the header loop,
                // so empty reads in both loops add up toward the same limit.
                while (true) {
                    int length = packLength - offset;
                    int bytesRead = is.read(data, offset, length);
                    if (bytesRead < 0 || count > maxReadRetries) {
                        Logger.warn(tag, "handleRead read package length = " + bytesRead);
                        record.a = -1002;
                        return false;
                    }

                    count = bytesRead > 0 ? 0 : count + 1;
                    offset += bytesRead;
                    if (offset >= packLength) {
                        break;
                    }
                }

                long endMillisR = System.currentTimeMillis();
                // Time from the first receive call until the full packet has arrived.
                record.e.c = (endMillisR - startMillisRecv);

            } else {
                record.a = -1002;
                return false;
            }

            // Status 1 marks a raw-socket success; sendViaProxy uses 2 for HTTP success.
            record.a = 1;

            // The finally block closes the socket again; a second close on a java.net.Socket has
            // no effect.
            socket.close();

        } catch (UnknownHostException e) {
            // Only name resolution raises this, so -1007 always means the domain could not be
            // resolved.
            record.a = -1007;
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;

        } catch (SocketTimeoutException e) {
            record.a = -1003;
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;
        } catch (SocketException e) {
            // Connection resets and similar errors take their code from the phase: -1003 while
            // connecting, -1001 while sending, -1002 while receiving.
            setErrorCode(record, step);
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;
        } catch (IOException e) {
            setErrorCode(record, step);
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;
        } catch (Exception e) {
            // Anything else, such as array index or size errors from a bad length field, gives 0.
            record.a = 0;
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;
        } catch (OutOfMemoryError e) {
            // Allocating data can need up to maxPacketSize bytes; running out of memory there
            // counts as a receive failure.
            record.a = -1002;
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;
        } finally {
            try {
                if (null != socket) {
                    socket.close();
                }
            } catch (IOException e) {
                Logger.error(tag, "close socket fail", e);
            }
        }//finally

        // Reached only when the try block ran to its end without returning.
        return true;

    }

    /**
     * 通过HTTP方式发送测速包，可经由代理。
     *
     * @param stH 需要发送的数据
     * @param proxyInfo 代理地址，为null时直连服务器
     * @return 发送及接收是否成功
     */
    private boolean sendViaProxy(WnsReportTestIpInfo record, byte[] stH, ProxyInfo proxyInfo) {
        // - 连接服务器
        Socket socket = null;
        // Same role as in sendDirect: the catch handlers read it to choose an error code.
        int step = TestStep.STEP_INIT;

        try {

            // Taken before name resolution, so the connect time stored below also includes any DNS
            // lookup for the target or the proxy.
            long startTime = System.currentTimeMillis();

            final InetAddress host;
            String hostIp = null;
            // When a proxy is given, the target is still resolved, but only for the request
            // headers; the socket connects to the proxy, and this branch skips the IPv4 string
            // check.
            if (null != proxyInfo) {
                Logger.debug(tag, "SendData open socket(HTTP) : mProxyIP = " + proxyInfo.host
                        + " Domain = " + record.c + " mProxyPort =" + proxyInfo.port);
                if (0 != record.b) {
                    host = InetAddress.getByAddress(ByteUtils.intToBytes(record.b));
                    hostIp = host.getHostAddress();
                } else {
                    host = InetAddress.getByName(record.c);
                    hostIp = host.getHostAddress();
                }

                socket = new Socket();

                step = TestStep.STEP_CONNECT;
                // A proxy port of -1 from getProxyPort makes InetSocketAddress throw
                // IllegalArgumentException, which ends in the generic handler with record.a = 0.
                socket.connect(new InetSocketAddress(InetAddress.getByName(proxyInfo.host), proxyInfo.port),
                        (int) connectTimeout);

            } else {
                String ip = ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b));
                Logger.debug(tag, "SendData open socket(HTTP) : mServerIP = " + ip + " Domain = "
                        + record.c + " mServerPort =" + record.d);

                if (0 != record.b) {
                    // Only the direct branch rejects a packed address whose dotted form fails
                    // isIpv4, returning false without setting a status.
                    if (false == isIpv4(ip)) {
                        return false;
                    }
                    host = InetAddress.getByAddress(ByteUtils.intToBytes(record.b));
                    hostIp = host.getHostAddress();
                } else {
                    host = InetAddress.getByName(record.c);
                    hostIp = host.getHostAddress();
                }

                socket = new Socket();

                step = TestStep.STEP_CONNECT;
                socket.connect(new InetSocketAddress(host, record.d & 0xFFFF), (int) connectTimeout);

            }

            long endTime = System.currentTimeMillis();
            record.e.a = (endTime - startTime);

            // Applied after connect; the buffer sizes are 100 KB each, from the fields above.
            socket.setSoTimeout((int) requestTimeout);
            socket.setSendBufferSize(sendBufferSize);
            socket.setReceiveBufferSize(receiveBufferSize);

            OutputStream os = socket.getOutputStream();
            InputStream is = socket.getInputStream();

            short port = record.d;
            Logger.info(tag, "httpPack address = " + hostIp);
            StringBuilder httpHeadbBuilder = new StringBuilder();
            // The request line and headers are joined with CRLF. When proxied, Host names the
            // proxy and x-online-host carries the target address and port; otherwise Host is the
            // target IP.
            httpHeadbBuilder.append("POST /upload HTTP/1.1").append("\r\n")
                    .append("User-Agent: Mozilla/4.0").append("\r\n")
                    .append("Connection:keep-alive").append("\r\n");
            httpHeadbBuilder.append("Host:");

            if (null != proxyInfo) {
                httpHeadbBuilder.append(proxyInfo.host);
                httpHeadbBuilder.append("\r\n").append("x-online-host:").append(hostIp).append(":").append(port);
            } else {
                httpHeadbBuilder.append(hostIp);
            }
            // Content-Length is the byte count of stH, and the blank line after it ends the
            // headers so stH follows as the body.
            httpHeadbBuilder.append("\r\n").append("Content-Length:").append(stH.length).append("\r\n\r\n");

            byte[] httpHeadBytes = httpHeadbBuilder.toString().getBytes();

            // The buffer is sized exactly to headers plus body, so array() holds the whole request
            // with no unused tail; flip does not change the backing array.
            ByteBuffer buf = ByteBuffer.allocate(httpHeadBytes.length + stH.length);
            buf.put(httpHeadBytes);
            buf.put(stH);
            buf.flip();

            byte[] httpPack = buf.array();

            step = TestStep.STEP_SEND;
            long startMillis = System.currentTimeMillis();
            os.write(httpPack, 0, httpPack.length);
            os.flush();

            long endMillis = System.currentTimeMillis();
            record.e.b = (endMillis - startMillis);

            step = TestStep.STEP_RECEIVE;
            // readResponse has already set record.a on each failure path that returns 0, so this
            // return keeps that code.
            if (readResponse(is, record) <= 0) {
                return false;
            }

            // Setting the reference to null lets the finally block skip a second close.
            socket.close();
            socket = null;
            Logger.debug(tag, "SendData close socket (HTTP)");
            // Status 2 marks a successful HTTP exchange, direct or through the proxy.
            record.a = 2;

        } catch (UnknownHostException e) {
            record.a = -1007;
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;
        } catch (SocketTimeoutException e) {
            record.a = -1003;
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;
        } catch (SocketException e) {
            setErrorCode(record, step);
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;
        } catch (IOException e) {
            setErrorCode(record, step);
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;
        } catch (Exception e) {
            record.a = 0;
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;
        } catch (OutOfMemoryError e) {
            record.a = -1002;
            Logger.error(tag, "IP:" + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(record.b)) + " port = "
                    + record.d, e);
            return false;
        } finally {
            try {
                if (null != socket) {
                    socket.close();
                }
            } catch (IOException e) {
                Logger.error(tag, "close socket fail", e);
            }
        }
        return true;

    }

    private static boolean isIpv4(String ip) {
        final String pattern = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
        return ip.matches(pattern);
    }

    /**
     * Reads an HTTP reply to the upload. It first takes the preambleSize (8) bytes and requires
     * them to start with HTTP, otherwise -1004. It then fills the 224-byte buffer to at least
     * headerSize (216) bytes, parses Content-Length, finds the four-byte marker in deli and reads
     * the packet length 4 bytes past the marker's start. The packet length must equal
     * Content-Length. On success it returns the number of bytes read; on failure it sets record.a
     * and returns 0.
     */
    private int readResponse(InputStream is, WnsReportTestIpInfo record) throws IOException {
        // 返回头，另有preambleSize字节前导头部
        byte[] res = new byte[headerSize + preambleSize];
        int offset = 0; // 已读取的字节数
        final long startMillisRecv = System.currentTimeMillis();
        while (true) {
            // The requested length shrinks as the preamble fills, so this loop never reads past
            // byte 8.
            int length = preambleSize - offset;
            int bytes = is.read(res, offset, length);
            offset += bytes;

            final long endMillisRecv = System.currentTimeMillis();
            // Updated on every preamble read, so it holds the time to the latest read.
            record.e.d = (endMillisRecv - startMillisRecv);

            if (bytes < 0) {
                Logger.error(tag, "handleRead read package length = " + bytes);
                record.a = -1002;
                return 0;
            }

            if (offset >= preambleSize) {
                break;
            }
        }

        if (isHttpResponse(res)) {
            while (true) {
                // Asks for up to the full 224 bytes but stops once 216 are in, so offset ends
                // between 216 and 224.
                int length = headerSize + preambleSize - offset;
                int bytes = is.read(res, offset, length);
                offset += bytes;
                if (bytes < 0) {
                    Logger.error(tag, "handleRead read package length = " + bytes);
                    record.a = -1002;
                    return 0;
                }

                if (offset >= headerSize) {
                    break;
                }
            }
        } else {
            Logger.error(tag, "no http header");
            record.a = -1004;
            return 0;
        }

        // The label is 15 bytes long, and copyBytes copies exactly 15, so contentLen holds the
        // label with no padding.
        byte[] head = "Content-Length:".getBytes();
        byte[] contentLen = new byte[15];
        copyBytes(contentLen, 0, head);
        // findBytes returns the index just past the match, which is where the header value begins;
        // the label match ignores letter case.
        int idx = findBytes(res, contentLen);
        if (idx < 0) {
            record.a = -1005;
            // Logs up to 512 bytes of the reply; the buffer here is 224 bytes, so all of it is
            // logged.
            Logger.debug(tag, "HTTP CONTENT : " + ByteUtils.toCharString(res, res.length > 512 ? 512 : res.length));
            return 0;
        }

        // For "Content-Length: 32" followed by CR LF, the value 32 is returned.
        int pkLen = parseContentLength(res, idx);

        byte[] deli = {0x77, 0x6E, 0x73, 0x00};
        // findBytes gives the index just past the marker, so subtracting lengthFieldOffset (4)
        // gives the marker's start. If the marker starts at res[150], idx is 150, the length is
        // read from res[154] and the extra int from res[168]. A missing marker yields -5 and falls
        // through to -1005.
        idx = findBytes(res, deli) - lengthFieldOffset;

        if (idx >= 0 && headerSize + preambleSize >= idx) {
            Logger.info(tag, "readHead recvData");
            int packLength = 0;

            if (res.length < preambleSize + headerSize) {
                packLength = 0;
            } else {
                packLength = ByteUtils.readIntBigEndian(res, lengthFieldOffset + idx);

                // A zero or oversized length becomes 0, so it fails the match below unless
                // Content-Length is also 0.
                if ((packLength == 0) || (packLength > maxPacketSize)) {
                    packLength = 0;
                }
            }

            // The body length announced by HTTP must equal the length inside the packet, or the
            // reply is rejected with -1005.
            if (pkLen != packLength) {
                record.a = -1005;
                return 0;
            }

            // Reads the extra int only if all four of its bytes lie inside the buffer.
            if (res.length >= extraInfoOffset + idx + 4) {
                record.i = ByteUtils.readIntBigEndian(res, extraInfoOffset + idx);
            }

            long endTime = System.currentTimeMillis();
            record.e.c = (endTime - startMillisRecv);

            // A positive count, which sendViaProxy treats as success; the body beyond this buffer
            // is not read.
            return offset;
        }

        record.a = -1005;
        return 0;
    }

    /**
     * Collects the bytes from idx up to the first CR, skipping spaces. Non-digit text makes
     * Integer.valueOf throw NumberFormatException, and a missing CR runs past the array; both
     * reach the caller's generic handler.
     */
    private static int parseContentLength(byte[] res, int idx) {
        StringBuilder contentLenBuilder = new StringBuilder();
        int conlenOffset = 0;
        while (0x0d != res[idx + conlenOffset]) {
            if (' ' != res[idx + conlenOffset]) {
                contentLenBuilder.append((char) res[idx + conlenOffset]);
            }
            conlenOffset++;
        }

        return Integer.valueOf(contentLenBuilder.toString());
    }

    /**
     * Slides a window the length of targetBytes over sourceBytes, with i at the window's last
     * byte, and returns i + 1, one past the first full match, or -1 if there is none. For a 4-byte
     * target at positions 10 to 13, i is 13 and 14 is returned. Bytes also match when a letter
     * differs by 32, such as 'c' (0x63) against 'C' (0x43).
     */
    private int findBytes(byte[] sourceBytes, byte[] targetBytes) {
        int retIdx = -1;
        Logger.info(tag, "findFormByte recvData");
        for (int i = targetBytes.length - 1; i < sourceBytes.length; i++) {
            int count = 0;
            // 寻找相同或仅大小写不同的字节
            for (int j = 0, len = targetBytes.length; j < len; j++) {
                byte htByte = sourceBytes[i - len + j + 1];
                byte sbByte = targetBytes[j];
                boolean ok = (htByte == sbByte)

                        || (Character.isLetter((char) htByte)
                        && Character.isLetter((char) htByte) && Math.abs(htByte - sbByte) == 'a' - 'A');
                count += ok ? 1 : 0;
            }

            if (count == targetBytes.length) {
                retIdx = i + 1;
                break;
            }
        }

        return retIdx;
    }

    /**
     * Writes the first 15 bytes of the third argument into the first argument from startIdx on;
     * both arrays need at least 15 bytes from those points.
     */
    private static void copyBytes(byte[] sourceBytes, int startIdx, byte[] targetBytes) {
        int ft = 0;
        for (int i = 0; i < 15; i++) {
            sourceBytes[startIdx++] = targetBytes[i + ft];
        }
    }

    /**
     * Synchronized so concurrent first calls build a single instance, whose constructor registers
     * the listener and reads preferences once.
     */
    public static synchronized SpeedTestManager getInstance() {
        if (null == instance) {
            instance = new SpeedTestManager();
        }

        return instance;
    }

    /**
     * Defaults in milliseconds: 24 hours after a success and 1 hour after a failure. checkAndTest
     * uses the configured values when they are positive.
     */
    private long traceSucInterval = 24 * 60 * 60 * 1000;
    private long traceFailInterval = 60 * 60 * 1000;

    /**
     * Maps the last phase reached to a status: connect -1003, send -1001, receive -1002, and 0 for
     * init or any other value.
     */
    private static void setErrorCode(WnsReportTestIpInfo record, int step) {
        if (TestStep.STEP_CONNECT == step) {
            record.a = -1003;
        } else if (TestStep.STEP_SEND == step) {
            record.a = -1001;
        } else if (TestStep.STEP_RECEIVE == step) {
            record.a = -1002;
        } else {
            record.a = 0;
        }
    }

    /**
     * Upper-cases the first four characters so "http" and "HTTP" both count.
     */
    private static boolean isHttpResponse(byte[] f) {
        String httpPrefix = new String(f).substring(0, 4);
        httpPrefix = httpPrefix.toUpperCase();
        char[] fh = httpPrefix.toCharArray();
        boolean recvPrefixOK = fh[0] == 'H'
                && fh[1] == 'T'
                && fh[2] == 'T'
                && fh[3] == 'P';

        return recvPrefixOK;
    }

    /**
     * Preference file and keys that hold the time and outcome of the last successful round,
     * written by onTestResult and read by the constructor.
     */
    String prefsName = "speed_test";
    String dateKey = "speed_test_date";
    String resultKey = "speed_test_date_result";

    /**
     * Milliseconds since the epoch; 0 when nothing is stored, which makes the first checkAndTest
     * find the interval expired.
     */
    private long lastTestTime = 0;
    private boolean lastTestSuccess = true;
    public final String dateFormat = "yyyy-MM-dd";

    /**
     * Needs AppContext to be ready. It starts listening to signal strength and restores the last
     * test time and outcome, with success as the default.
     */
    public SpeedTestManager() {
        telephonyManager =
                (TelephonyManager) AppContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        lastTestTime = prefs.getLong(dateKey, 0);
        lastTestSuccess = prefs.getBoolean(resultKey, true);
    }

    // 测速结果
    public final void onTestResult(int stat) {
        // Only a success is written to SharedPreferences; a failure changes just the in-memory
        // fields, so a new instance starts from the last stored success.
        if (stat == TestStatus.STATUS_DONE) {
            SharedPreferences prefs = AppContext.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            lastTestSuccess = true;
            lastTestTime = System.currentTimeMillis();
            editor.putLong(dateKey, lastTestTime);
            editor.putBoolean(resultKey, lastTestSuccess);
            // commit writes synchronously, on the caller's thread.
            editor.commit();
            state = TestStatus.STATUS_DONE;
            Logger.debug(tag, "IP test success");
        } else {
            // Any other status is stored as given, so passing STATUS_IDLE clears STATUS_TESTING
            // and lets the next checkAndTest run.
            state = stat;
            lastTestSuccess = false;
            lastTestTime = System.currentTimeMillis();
            Logger.debug(tag, "IP test fail");
        }
    }

    /**
     * Does nothing while a round is running. Otherwise it starts a round if the success interval
     * has passed, or, after a failure, if the failure interval has passed. With the defaults, a
     * success 30 hours ago or a failure 2 hours ago triggers a round, while a failure 30 minutes
     * ago does not.
     */
    public final synchronized void checkAndTest(long lTaskId, byte bType) {

        if (TestStatus.STATUS_TESTING == state) {
            Logger.debug(tag, "ip list is testing");
        } else {
            boolean isExpired = false;

            long expectSucInterval = traceSucInterval;
            long expectFailInterval = traceFailInterval;
            ConfigHolder cfgHolder = ConfigManager.getInstance().getConfigHolder();
            if (null != cfgHolder) {
                // A missing or non-positive configured value falls back to the default field.
                long trItvVal = cfgHolder.getLong("TraceSucReportInterval");
                expectSucInterval = trItvVal > 0 ? trItvVal : traceSucInterval;
                trItvVal = cfgHolder.getLong("TraceFailReportInterval");
                expectFailInterval = trItvVal > 0 ? trItvVal : traceFailInterval;
            }

            // Math.abs keeps a last time that lies in the future, for example after the clock was
            // set back, from blocking tests forever: the distance is still compared with the
            // interval.
            if (Math.abs(System.currentTimeMillis() - lastTestTime) > expectSucInterval) {
                isExpired = true;
                Logger.debug(tag, "IP test [time expired]");
            } else {
                Logger.debug(tag, "IP test [NO expired]");
                if (!lastTestSuccess) {
                    if (Math.abs(System.currentTimeMillis() - lastTestTime) > expectFailInterval) {
                        isExpired = true;
                    }
                }
            }//if(Math.abs(System.currentTimeMillis() - lastTestTime) > expectSucInterval)

            if (!isExpired) {
                state = TestStatus.STATUS_DONE;
                Logger.debug(tag, "ip test no time expired");
            } else {
                // Set before Reconnector starts, so any later call sees STATUS_TESTING and returns
                // until onTestResult changes the state.
                state = TestStatus.STATUS_TESTING;
                Reconnector.getInstance().start(lTaskId, bType);
            }
        }//if (TestStatus.STATUS_TESTING == state)
    }

    /**
     * Applies the configured limits, builds one report per input entry and clears the caller's
     * list. When configuration is present but has no MaxPacketSize, the limit becomes 2 MB rather
     * than the 10 MB field default.
     */
    public final synchronized void prepareAndTest(long lTaskId, byte bType, ArrayList<WnsSpeedTestIpInfo> sipTestInfos) {

        // 获取配置的测速参数
        ConfigHolder cfgHolder = ConfigManager.getInstance().getConfigHolder();
        if (null != cfgHolder) {
            long connTimeout = cfgHolder.getLong("TestSpeedConnTime", 30 * 1000);
            connectTimeout = connTimeout > 0 ? connTimeout : 30000;
            long reqTimeout = cfgHolder.getLong("TestSpeedReqTimeOut", 20 * 1000);
            requestTimeout = reqTimeout > 0 ? reqTimeout : 20000;
            long maxPkSize = cfgHolder.getLong("MaxPacketSize", 2 * 1024 * 1024);
            maxPacketSize = maxPkSize > 0 ? maxPkSize : (2 * 1024 * 1024);
        }
        ArrayList<WnsReportTestIpInfo> reportInfos = new ArrayList<WnsReportTestIpInfo>();

        String wifiMobileSignal = "";
        try {
            for (WnsSpeedTestIpInfo info : sipTestInfos) {
                WnsReportTestIpInfo report = new WnsReportTestIpInfo();
                // Each report starts at status 0 until a probe attempt writes its own code.
                report.a = 0;
                report.g = bType;
                report.c = info.b;
                report.b = info.a;
                report.d = info.c;

                // The signal text is rebuilt for each entry, so all reports from one call normally
                // carry the same text.
                if (NetworkInfo.isWifi()) {
                    WifiManager manager = (WifiManager) AppContext.getInstance().getSystemService(Context.WIFI_SERVICE);
                    if (null == manager) {
                        wifiMobileSignal = "[-]";
                    } else {
                        WifiInfo wifiInfo = manager.getConnectionInfo();

                        if (null == wifiInfo) {
                            wifiMobileSignal = "[-]";
                        } else {
                            String ssid = wifiInfo.getSSID();

                            // Maps the RSSI onto 5 levels, so signalLevel runs from 0 to 4.
                            int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                            String speed = String.valueOf(wifiInfo.getLinkSpeed()) + " Mbps";
                            StringBuffer sb = new StringBuffer();
                            sb.append('[').append(String.valueOf(signalLevel)).append(", ");
                            sb.append(ssid).append(", ");
                            sb.append(speed).append(']');
                            wifiMobileSignal = sb.toString();
                        }
                    }
                } else {
                    wifiMobileSignal = "[ MOBILE SIGNAL = " + mobileSignal + "]";
                } // if (NetworkInfo.isWifi())

                report.f = wifiMobileSignal;
                // Each report gets its own latency object, whose fields the probe methods fill
                // with elapsed milliseconds.
                report.e = new WnsSpeedLatencyInfo((byte) 0);
                reportInfos.add(report);
            }
        } catch (Exception e) {
            // An exception stops the loop, but the reports built so far are still submitted below.
            Logger.error(tag, "init WnsReportTestIpInfo fail", e);
        }

        // Empties the caller's list, so the input entries are consumed by this call.
        sipTestInfos.clear();

        // The probes run on the executor, so the lock held by this method covers only the setup,
        // not the network work.
        TaskExecutor.getInstance().execute(
                new SpeedTestTask(this, reportInfos, lTaskId));
    }

}
