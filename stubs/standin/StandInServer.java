/*
 * Stand-in for the SDK's access server and, through Backend, for the app's backend: neither can
 * be had. One plain-JDK program on 127.0.0.1 that speaks the SDK's own frames (the contract in
 * the SDK's Request.pack / PacketParser / WupBuffer: magic "wns\0", length, 28-byte header, B2,
 * body = AES(compress?(JCE struct))), answers the wnscloud.* commands (handshake, getwid with the
 * EC key agreement and the login ticket, heartbeat, bind/unbind, push register, ping) and hands
 * every other command, an HTTP request tunnelled as the body, to Backend. push() sends a
 * "wns.push" frame (one PUSHAPI.STMsg) to the connected clients.
 *
 * The SDK service's own commands keep their state in Backend's tables (StandInServer.table), each
 * name "sdk_" and what it holds: "heartbeat" (each heartbeat: uin, scene, background), "config"
 * (section|key|value: the configuration a heartbeat whose config key differs gets), "bind"
 * (uin|uid), "pushreg" (uin|uid|token|on), "push" (each push: its seq, the uid or "" for all,
 * "acked" once the client acknowledged it with its token), "speedtest" (the speed test reports;
 * gettestip answers this server's own address) and "logupload" (the chunks of the trace files the
 * clients post over HTTP to this server's port). pushTo() pushes to a bound uid (kept for its next
 * heartbeat when it has no connection), askLogs() asks a bound uid's client for its log.
 *
 * Run: java -cp target/classes standin.StandInServer PORT [DATA_FILE]
 * In-process: StandInServer.start(0) returns the bound port; StandInServer.stop() ends it.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {

    static final byte[] MAGIC = {0x77, 0x6e, 0x73, 0};
    static final byte[] DEFAULT_KEY = "WnsDefaultKey#16".getBytes(StandardCharsets.US_ASCII);
    static final int COOKIE = 0x00010002;
    static final int FLAG_COMPRESSED = 2, FLAG_GZIP = 8, FLAG_PING = 256, FLAG_PUSH = 1024;
    /** wnsCode for a frame whose B2 ticket this server never issued: the client clears its session. */
    static final int WNS_CODE_BAD_TICKET = 1065;
    /** Largest frame the server takes. */
    static final int MAX_FRAME = 4 * 1024 * 1024;

    private static StandInServer running;

    private final ServerSocket listener;
    private final Backend backend;
    /** Open client connections, each with the uin of its last frame. */
    private final Map<Socket, Long> connections = new ConcurrentHashMap<>();
    /** Tickets issued by getwid: B2 bytes (as a string of their bytes) -> {uid, session key}. */
    private final Map<String, Object[]> tickets = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUid = 100000001L;
    private int nextPushSeq = 0x40000000;

    private StandInServer(int port, Path data) throws IOException {
        backend = new Backend(data);
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        backend.base = "http://" + listener.getInetAddress().getHostAddress() + ":" + listener.getLocalPort();
        Thread thread = new Thread(this::acceptLoop, "standin-accept");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the seed data; returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        String data = System.getProperty("standin.data", "stubs/standin/standin.data");
        running = new StandInServer(port, Paths.get(data));
        return running.listener.getLocalPort();
    }

    /** Stops the running server, closing its connections; its state goes with it. */
    public static synchronized void stop() {
        if (running != null) {
            try {
                running.listener.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            dropConnections();
            running = null;
        }
    }

    /** Closes every client connection, as a server that drops them; the server keeps listening. */
    public static synchronized void dropConnections() {
        if (running != null) {
            for (Socket socket : running.connections.keySet()) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already gone
                }
            }
        }
    }

    /**
     * Sends every connected client a push: a "wns.push" frame whose body is one STMsg with the
     * tag and data (WNSPushService reads the tag). Returns how many connections it went to.
     */
    public static synchronized int push(String tag, byte[] data) {
        return running == null ? 0 : running.sendPush(null, tag, data);
    }

    /**
     * Pushes to the clients of the uid a client bound (wnscloud.bind) and registered for pushes:
     * a "wns.push" frame to each of their connections; with none, the push waits for the uid's
     * next heartbeat. Returns how many connections it went to.
     */
    public static synchronized int pushTo(String uid, String tag, byte[] data) {
        return running == null ? 0 : running.sendPush(uid, tag, data);
    }

    /** Asks the clients of a bound uid for today's log, to be posted to this server. */
    public static synchronized int askLogs(String uid) {
        return askLogs(uid, 0);
    }

    /** Asks for the log from start (in seconds; 0: a day ago) until now. */
    public static synchronized int askLogs(String uid, int start) {
        if (running == null) {
            return 0;
        }
        String server = "http://127.0.0.1:" + running.listener.getLocalPort() + "/wnscloud/reportlog";
        Map<String, Map<String, byte[]>> ask = new HashMap<>();
        ask.put("server", Map.of("string", Jce.encode(new Jce.Struct().with(0, server))));
        if (start > 0) {
            ask.put("start", Map.of("int32", Jce.encode(new Jce.Struct().with(0, start))));
        }
        return running.send(uid, "wns.logupload", running.nextPushSeq++, Jce.encode(new Jce.Struct().with(0, ask)));
    }

    /** Sends the clients of a bound uid (null: every client) a frame of its own: cmd with the body. */
    public static synchronized int send(String uid, String cmd, byte[] body) {
        return running == null ? 0 : running.send(uid, cmd, running.nextPushSeq++, body);
    }

    private int sendPush(String uid, String tag, byte[] data) {
        int seq = nextPushSeq++;
        int sent = send(uid, "wns.push", seq, Jce.encode(new Jce.Struct().with(1, data).with(4, tag)));
        synchronized (backend) {
            backend.table("sdk_push").add(row("seq", sent > 0 ? seq : "", "uid", uid == null ? "" : uid, "tag", tag,
                    "data", new String(data == null ? new byte[0] : data, StandardCharsets.ISO_8859_1), "acked", 0));
        }
        return sent;
    }

    private int send(String uid, String cmd, int seq, byte[] body) {
        int sent = 0;
        for (Map.Entry<Socket, Long> connection : connections.entrySet()) {
            String uin = String.valueOf(connection.getValue());
            synchronized (backend) {
                Map<String, String> bound = backend.find("sdk_bind", "uin", uin);
                Map<String, String> reg = backend.find("sdk_pushreg", "uin", uin);
                if (uid != null && (bound == null || !uid.equals(bound.get("uid")) || reg == null || !"1".equals(reg.get("on")))) {
                    continue;
                }
            }
            byte[] frame = frame(true, 2, new byte[0], connection.getValue(), 0, downstream(seq, cmd, 0, 0, body, null));
            try {
                send(connection.getKey(), frame);
                sent++;
            } catch (IOException e) {
                // the connection is gone
            }
        }
        return sent;
    }

    /** The last verify code the backend sent to the phone for the op, as the phone would show it. */
    public static synchronized String sentCode(String phone, String op) {
        return running == null ? null : running.backend.sentCode(phone, op);
    }

    /** The running backend's rows of a table, for a caller that looks at or changes its state. */
    public static synchronized List<Map<String, String>> table(String name) {
        return running == null ? null : running.backend.table(name);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length > 1) {
            System.setProperty("standin.data", args[1]);
        }
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("standin: listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- connections

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                connections.put(socket, 0L);
                Thread thread = new Thread(() -> serve(socket), "standin-conn-" + socket.getPort());
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Reads frames one after another from the connection and writes each reply. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] head = new byte[8];
                in.readFully(head);
                if (new String(head, 0, 4, StandardCharsets.ISO_8859_1).equals("GET ")) {
                    page(s, in, head);
                    return;
                }
                if (new String(head, StandardCharsets.ISO_8859_1).startsWith("POST ")) {
                    postedFrame(s, in);
                    return;
                }
                long length = ByteBuffer.wrap(head, 4, 4).getInt() & 0xffffffffL;
                if (!Arrays.equals(Arrays.copyOf(head, 4), MAGIC) || length < 8 || length > MAX_FRAME) {
                    System.out.println("standin: bad frame start, closing the connection");
                    return;
                }
                byte[] frame = Arrays.copyOf(head, (int) length);
                in.readFully(frame, 8, (int) length - 8);
                connections.put(s, ByteBuffer.wrap(frame, 18, 8).getLong());
                byte[] reply = answer(frame);
                if (reply != null) {
                    send(s, reply);
                }
            }
        } catch (IOException e) {
            // the client closed or the server dropped the connection
        } finally {
            connections.remove(socket);
        }
    }

    /**
     * A plain HTTP GET, not a frame: a page or an image that the app's web views and image loader
     * fetch straight from this server (the addresses its answers hand out). Backend answers it.
     */
    private void page(Socket socket, InputStream in, byte[] head) throws IOException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        request.write(head);
        int b;
        while (!request.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (b = in.read()) >= 0) {
            request.write(b);
        }
        send(socket, (byte[]) backend.handle(request.toByteArray())[1]);
    }

    /**
     * A frame posted over HTTP (the SDK's log upload): the request's body is the frame; the
     * answer is HTTP 200 with the reply frame, and the connection closes.
     */
    private void postedFrame(Socket socket, DataInputStream in) throws IOException {
        int length = 0;
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c >= 0; c = in.read()) {
            if (c != '\n') {
                line.append((char) c);
                continue;
            }
            String header = line.toString().trim();
            line.setLength(0);
            if (header.isEmpty()) {
                break;
            }
            if (header.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        if (length < 28 || length > MAX_FRAME) {
            send(socket, "HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        byte[] frame = new byte[length];
        in.readFully(frame);
        byte[] reply = answer(frame);
        reply = reply == null ? new byte[0] : reply;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(("HTTP/1.1 200 OK\r\nContent-Length: " + reply.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(reply);
        send(socket, out.toByteArray());
    }

    private static void send(Socket socket, byte[] frame) throws IOException {
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            out.write(frame);
            out.flush();
        }
    }

    // ---------------------------------------------------------------- frames

    /** Answers one upstream frame; returns the reply frame, or null for none. */
    private byte[] answer(byte[] frame) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(frame);
        in.position(8);
        int headerType = in.get();
        int encryptType = in.get();
        int flags = in.getInt();
        in.getInt(); // cookie
        long uin = in.getLong();
        if ((flags & FLAG_PING) != 0) {
            return frame; // the ping frame comes back as it is
        }
        byte[] b2 = new byte[in.getShort() & 0xffff];
        in.get(b2);
        int seq = 0;
        if (headerType == 2) {
            seq = in.getInt();
        } else if (headerType == 3 || headerType == 4) {
            in.getInt();
            seq = in.getInt();
        }
        byte[] body = Arrays.copyOfRange(frame, in.position(), frame.length);
        Jce.Struct up;
        try {
            byte[] key = key(encryptType, b2);
            if (key == null) {
                return frame(false, 2, new byte[0], uin, seq, downstream(seq, "", WNS_CODE_BAD_TICKET, 0, null, "票据无效，请重新登录"));
            }
            byte[] plain = key.length == 0 ? body : crypt(Cipher.DECRYPT_MODE, key, body);
            if ((flags & FLAG_COMPRESSED) != 0) {
                plain = decompress(plain, (flags & FLAG_GZIP) != 0);
            }
            up = Jce.decode(plain);
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            System.out.println("standin: unreadable frame (" + e + "), closing the connection");
            throw new IOException(e);
        }
        String cmd = up.string(1);
        Jce.Struct down = command(cmd, up, seq == 0 ? (int) up.number(0) : seq, uin);
        return down == null ? null : frame(false, encryptType, b2, uin, seq, down);
    }

    /** The key for an encrypt type: empty for none, the default key, or the ticket's key (null if unknown). */
    private byte[] key(int encryptType, byte[] b2) {
        if (encryptType == 1) {
            Object[] ticket = tickets.get(new String(b2, StandardCharsets.ISO_8859_1));
            return ticket == null ? null : (byte[]) ticket[1];
        }
        return encryptType == 2 ? DEFAULT_KEY : new byte[0];
    }

    /**
     * A downstream frame: a reply (header type 2, the request's seq after B2, sealed as the request
     * was) or a push (header type 3 and the push flag; 0 and requestId 0 after B2).
     */
    private byte[] frame(boolean push, int encryptType, byte[] b2, long uin, int seq, Jce.Struct down) {
        byte[] body = Jce.encode(down);
        try {
            byte[] key = key(encryptType, b2);
            if (key.length > 0) {
                body = crypt(Cipher.ENCRYPT_MODE, key, body);
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        ByteBuffer out = ByteBuffer.allocate(28 + b2.length + (push ? 8 : 4) + body.length);
        out.put(MAGIC).putInt(out.capacity()).put((byte) (push ? 3 : 2)).put((byte) encryptType)
                .putInt(push ? FLAG_PUSH : 0).putInt(COOKIE).putLong(uin).putShort((short) b2.length).put(b2);
        if (push) {
            out.putInt(0);
        }
        return out.putInt(seq).put(body).array();
    }

    static Jce.Struct downstream(int seq, String cmd, int wnsCode, int bizCode, byte[] busiBuff, String errMsg) {
        return new Jce.Struct().with(0, seq).with(1, cmd).with(2, wnsCode).with(3, bizCode)
                .with(5, busiBuff).with(7, errMsg);
    }

    // ---------------------------------------------------------------- commands

    private Jce.Struct command(String cmd, Jce.Struct up, int seq, long uin) {
        byte[] busi = up.bytes(5);
        switch (cmd) {
            case "wnscloud.handshake":
                return downstream(seq, cmd, 0, 0, null, null);
            case "wnscloud.heartbeat":
            case "wnscloud.anony.heartbeat":
                return heartbeat(seq, cmd, uin, Jce.decode(busi), up.bytes(6));
            case "wnscloud.bind":
            case "wnscloud.unbind":
                synchronized (backend) {
                    backend.table("sdk_bind").removeIf(row -> row.get("uin").equals(String.valueOf(uin)));
                    if (cmd.equals("wnscloud.bind")) {
                        backend.table("sdk_bind").add(row("uin", uin, "uid", up.string(12)));
                    }
                }
                return downstream(seq, cmd, 0, 0, null, null);
            case "wnscloud.pushrsp": {
                Jce.Struct ack = Jce.decode(busi);
                synchronized (backend) {
                    Map<String, String> push = backend.find("sdk_push", "seq", String.valueOf(ack.number(0)));
                    Map<String, String> reg = backend.find("sdk_pushreg", "uin", String.valueOf(uin));
                    if (push != null && reg != null && reg.get("token").equals(ack.string(1))) {
                        push.put("acked", "1");
                    }
                }
                return null;
            }
            case "wnscloud.gettestip": {
                int ip = ByteBuffer.wrap(listener.getInetAddress().getAddress()).getInt();
                Jce.Struct address = new Jce.Struct().with(0, ip).with(1, "").with(2, listener.getLocalPort());
                return downstream(seq, cmd, 0, 0, Jce.encode(new Jce.Struct().with(0, List.of(address))), null);
            }
            case "wnscloud.speed4test":
                synchronized (backend) {
                    for (Object item : (List<?>) Jce.decode(busi).getOrDefault(0, List.of())) {
                        Jce.Struct info = (Jce.Struct) item;
                        backend.table("sdk_speedtest").add(row("uin", uin, "ip", info.number(1), "port", info.number(3) & 0xffff,
                                "result", info.number(0), "connect_ms", info.struct(4).number(0)));
                    }
                }
                return downstream(seq, cmd, 0, 0, null, null);
            case "wnscloud.reportlog": {
                Jce.Struct report = Jce.decode(busi);
                synchronized (backend) {
                    for (Object item : (List<?>) report.getOrDefault(0, List.of())) {
                        Jce.Struct log = (Jce.Struct) item;
                        backend.table("sdk_logupload").add(row("uin", uin, "batch", report.number(10), "tag", report.string(9),
                                "total", report.number(8), "offset", log.number(6),
                                "data", new String(log.bytes(5), StandardCharsets.UTF_8)));
                    }
                }
                return downstream(seq, cmd, 0, 0, null, null);
            }
            case "wnscloud.getwid":
                try {
                    return downstream(seq, cmd, 0, 0, getWid(Jce.decode(busi)), null);
                } catch (GeneralSecurityException e) {
                    return downstream(seq, cmd, 526, 0, null, "getwid: " + e.getMessage());
                }
            case "wnscloud.push.register":
            case "wnscloud.anony.register": {
                Jce.Struct register = Jce.decode(busi);
                String token = register.string(2);
                if (token.isEmpty()) {
                    token = "push-" + Long.toHexString(random.nextLong());
                }
                synchronized (backend) {
                    backend.table("sdk_pushreg").removeIf(row -> row.get("uin").equals(String.valueOf(uin)));
                    backend.table("sdk_pushreg").add(row("uin", uin, "uid", up.string(12), "token", token, "on", register.number(1)));
                }
                return downstream(seq, cmd, 0, 0, Jce.encode(new Jce.Struct().with(1, token)), null);
            }
            default:
                if (cmd.startsWith("wnscloud.")) {
                    return downstream(seq, cmd, 536, 0, null, "unknown command " + cmd);
                }
                Object[] http = backend.handle(busi);
                return downstream(seq, cmd, 0, (Integer) http[0], (byte[]) http[1], null);
        }
    }

    /**
     * Records the heartbeat and answers it: the configuration when the client's config key differs
     * from the current one (a new server list also asks the client to reconnect), and the oldest
     * push kept for the uin's uid as push data.
     */
    private Jce.Struct heartbeat(int seq, String cmd, long uin, Jce.Struct request, byte[] extra) {
        Jce.Struct connInfo = request.struct(1);
        Map<String, byte[]> sections = new java.util.TreeMap<>();
        byte[] pushData = null;
        synchronized (backend) {
            backend.table("sdk_heartbeat").add(row("uin", uin, "scene", request.number(2), "background", connInfo.number(2),
                    "time", System.currentTimeMillis()));
            Map<String, Map<Object, Object>> items = new java.util.TreeMap<>();
            for (Map<String, String> item : backend.table("sdk_config")) {
                items.computeIfAbsent(item.get("section"), k -> new java.util.TreeMap<>()).put(item.get("key"), item.get("value"));
            }
            for (Map.Entry<String, Map<Object, Object>> section : items.entrySet()) {
                sections.put(section.getKey(), Jce.encode(new Jce.Struct().with(0, section.getValue())));
            }
            Map<String, String> bound = backend.find("sdk_bind", "uin", String.valueOf(uin));
            for (Map<String, String> push : backend.table("sdk_push")) {
                if (bound != null && push.get("uid").equals(bound.get("uid")) && push.get("seq").isEmpty()) {
                    push.put("seq", String.valueOf(seq));
                    pushData = Jce.encode(new Jce.Struct().with(1, push.get("data").getBytes(StandardCharsets.ISO_8859_1)).with(4, push.get("tag")));
                    break;
                }
            }
        }
        String revision = Backend.md5(sections.keySet() + "" + items(sections));
        Map<String, Map<String, byte[]>> reply = new java.util.TreeMap<>();
        if (!sections.isEmpty() && !revision.equals(attribute(extra, "conf_info_req").string(2))) {
            byte[] config = Jce.encode(new Jce.Struct().with(0, 0).with(1, sections).with(2, revision));
            reply.put("conf_info_rsp_len", Map.of("int32", Jce.encode(new Jce.Struct().with(0, 0))));
            reply.put("conf_info_rsp", Map.of("list<char>", Jce.encode(new Jce.Struct().with(0, config))));
            if (sections.containsKey("WNSServerList")) {
                reply.put("reconnect", Map.of("int32", Jce.encode(new Jce.Struct().with(0, 1))));
            }
        }
        Jce.Struct down = downstream(seq, cmd, 0, 0, pushData, null);
        return reply.isEmpty() ? down : down.with(6, Jce.encode(new Jce.Struct().with(0, reply)));
    }

    private static String items(Map<String, byte[]> sections) {
        StringBuilder text = new StringBuilder();
        for (byte[] section : sections.values()) {
            text.append(new String(section, StandardCharsets.ISO_8859_1));
        }
        return text.toString();
    }

    /** A value of the frame's attribute map (name -> {type -> value at tag 0}); a struct's fields. */
    private static Jce.Struct attribute(byte[] extra, String name) {
        if (extra.length == 0) {
            return new Jce.Struct();
        }
        Object typed = ((Map<?, ?>) Jce.decode(extra).getOrDefault(0, Map.of())).get(name);
        if (!(typed instanceof Map) || ((Map<?, ?>) typed).isEmpty()) {
            return new Jce.Struct();
        }
        return Jce.decode((byte[]) ((Map<?, ?>) typed).values().iterator().next());
    }

    static Map<String, String> row(Object... columns) {
        Map<String, String> row = new java.util.LinkedHashMap<>();
        for (int i = 0; i < columns.length; i += 2) {
            row.put((String) columns[i], String.valueOf(columns[i + 1]));
        }
        return row;
    }

    /** Issues a login ticket: uid, session key and B2, under the key agreed with the client's EC key. */
    private byte[] getWid(Jce.Struct request) throws GeneralSecurityException {
        long uid;
        synchronized (this) {
            uid = nextUid++;
        }
        byte[] sessionKey = new byte[16];
        byte[] b2 = new byte[16];
        random.nextBytes(sessionKey);
        random.nextBytes(b2);
        tickets.put(new String(b2, StandardCharsets.ISO_8859_1), new Object[] {uid, sessionKey});
        byte[] ticket = Jce.encode(new Jce.Struct().with(0, sessionKey).with(1, b2));
        Jce.Struct reply = new Jce.Struct().with(0, uid);
        byte[] clientKey = request.bytes(1);
        if (clientKey.length == 0) {
            return Jce.encode(reply.with(2, ticket));
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = generator.generateKeyPair();
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(pair.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(clientKey)), true);
        byte[] agreed = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), 16);
        return Jce.encode(reply.with(1, pair.getPublic().getEncoded()).with(2, crypt(Cipher.ENCRYPT_MODE, agreed, ticket)));
    }

    // ---------------------------------------------------------------- ciphers and compression

    /** AES/CBC/PKCS5Padding with a random 16-byte IV in front of the ciphertext. */
    static byte[] crypt(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        if (mode == Cipher.DECRYPT_MODE) {
            if (data.length < 16) {
                throw new GeneralSecurityException("cipher text shorter than its IV");
            }
            cipher.init(mode, spec, new IvParameterSpec(data, 0, 16));
            return cipher.doFinal(data, 16, data.length - 16);
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        cipher.init(mode, spec, new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = Arrays.copyOf(iv, 16 + sealed.length);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return out;
    }

    private static byte[] decompress(byte[] data, boolean gzip) throws IOException {
        InputStream raw = new ByteArrayInputStream(data);
        try (InputStream in = gzip ? new GZIPInputStream(raw) : new InflaterInputStream(raw)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
