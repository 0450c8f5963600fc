/*
 * Builds, times and reports one request to the access server. The constructor draws a sequence
 * number from a counter shared by all requests. pack fills a QmfUpstream from the subclass's
 * command, body and extra entries, then encodes it, compresses it when asked and encrypts it with
 * createCryptor's codec. It prefixes a header and a B2 ticket chosen by that codec's type. After
 * sending, setSendTime fixes a deadline that restartTimer or refreshTimeout can move and
 * isReadTimeout checks. Replies come in through parseResponse or handleTlv, and reportInternal
 * sends the outcome, with server and elapsed time, to ConnectionManager.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;
import QMF_PROTOCAL.QmfUpstream;

import app.codec.BusiDataCodec;
import app.codec.DefaultCodec;
import app.codec.KeyCryptor;
import app.compress.CompressionFactory;
import app.log.Logger;
import app.protocol.DeviceInfo;
import app.protocol.WupCodec;
import app.report.ConnectionManager;
import app.report.RequestParams;
import app.ticket.ServiceRegistry;

import com.qq.a.a.d;
import com.tencent.base.util.bit.BitUtils;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.Client;
import com.tencent.wns.service.WnsGlobal;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request to the access server: the upstream frame it packs (header, B2, JCE QmfUpstream body,
 * compressed when flag 2 is set, encrypted by its cryptor), its callback and its timing. The
 * subclasses give the command, the business body and what to do with the reply.
 */
public abstract class Request extends Packet {
  /**
   * Shared by all requests, so the first request gets 1. Past Integer.MAX_VALUE the counter wraps
   * to negative numbers.
   */
  private static final AtomicInteger nextSeqNo = new AtomicInteger(0);

  /** Header cookie of every upstream frame, the same as the ping frame's. */
  private static final int COOKIE = 0x00010002;

  protected RequestCallback callback = null;

  /**
   * In ms. setSendTime adds it to the send time to form the deadline, so a later setTimeout only
   * counts after restartTimer or refreshTimeout.
   */
  protected int timeout = 60000;

  /** Header flags of the frame. */
  protected int flags = 0;

  protected String tag = null;

  protected int sessionNo = 0;

  protected boolean needAck = true;

  protected boolean isTlv = false;

  /**
   * The ticket whose B2 goes into the header when the codec's encrypt type is 1.
   */
  protected B2Ticket userTicket = null;

  /**
   * The ticket whose B2 goes into the header when the codec's encrypt type is 3.
   */
  protected B2Ticket sharedTicket = null;

  private long uin;

  private byte priority = 0;

  private QmfDownstream response = null;

  /**
   * Set by parseResponse even when the object given was not a QmfDownstream.
   */
  private boolean parsed = false;

  private Integer errorCode = null;

  private boolean timeoutExtended = false;

  private long sendTime = 0;

  /**
   * Absolute time in ms after which isReadTimeout turns true. It stays 0 until setSendTime.
   */
  private long deadline = 0;

  private long recvTime, handleTime, finishTime, firstRecvTime, lastRecvTime;

  private int recvLength = 0;

  private boolean partial = false;

  private String serverIp = null;

  private int serverPort = 0;

  private int connectionType = 0;

  /**
   * The id of the thread that constructed the request, narrowed from long to int.
   */
  private final int callThreadId = (int) Thread.currentThread().getId();

  /**
   * The sequence number is fixed here, so every pack of this request reuses it.
   */
  public Request(long uin) {
    this.uin = uin;
    setSeqNo(nextSeqNo.incrementAndGet());
    setTimestamp(System.currentTimeMillis());
  }

  /**
   * pack calls this each time it builds a frame; a RuntimeException thrown here makes pack return
   * null.
   */
  abstract byte[] buildBusiData();

  abstract void onSuccess(QmfDownstream downstream);

  abstract void onFailure(int errCode, String errMsg);

  /** The cryptor of the body: the default key unless a request type seals with a ticket. */
  protected BusiDataCodec createCryptor() {
    // A new codec is made for each pack call. A codec that is not a KeyCryptor makes pack use
    // encrypt type 0 with an empty B2.
    return new DefaultCodec();
  }

  /** Adds entries to the frame's extra map. */
  protected void fillExtra(d extraMap) {
  }

  /** A request that is a raw ping frame returns it here; others return null. */
  public byte[] buildPingPacket(long sessionSig, boolean sessionChanged) {
    return null;
  }

  /**
   * Packs the upstream frame, or returns null when the body cannot be encoded, compressed or
   * encrypted. Client and device info go only when the session signature changed.
   */
  public byte[] pack(long sessionSig, boolean sessionChanged) {
    // A ping frame is returned as it is, skipping the body, compression, encryption and header
    // below.
    byte[] ping = buildPingPacket(sessionSig, sessionChanged);
    if (ping != null) {
      return ping;
    }
    try {
      QmfUpstream upstream = new QmfUpstream();
      // Both this seq and the number at the end of the header come from getSeqNo(), so they always
      // match.
      upstream.seq = getSeqNo();
      upstream.appId = getClientType();
      upstream.uin = uin;
      upstream.cmd = getCommand();
      upstream.tag = tag;
      // Without a session change, qua and deviceInfo stay null.
      if (sessionChanged) {
        upstream.qua = getClientInfo();
        upstream.deviceInfo = DeviceInfo.getInstance().getDeviceInfo(false);
      }
      upstream.busiBuff = buildBusiData();
      d extraMap = new d();
      extraMap.a(extra);
      // fillExtra runs after extraMap.a(extra), so subclass entries go into the same map.
      fillExtra(extraMap);
      upstream.extra = extraMap.b() ? null : extraMap.a();
      upstream.sessionSig = sessionSig;
      byte[] body = WupCodec.encode(upstream);

      // Flag 8 is tested before flag 4, so GZIP is used when both are set and DEFAULT when neither
      // is.
      if (BitUtils.hasBit(flags, 2)) {
        CompressionFactory.ConfigType type = BitUtils.hasBit(flags, 8) ? CompressionFactory.ConfigType.GZIP
            : BitUtils.hasBit(flags, 4) ? CompressionFactory.ConfigType.ZLIB : CompressionFactory.ConfigType.DEFAULT;
        body = CompressionFactory.getCompressor(type).compress(body);
      }
      BusiDataCodec cryptor = createCryptor();
      // A codec that is not a KeyCryptor gives type 0. Type 1 takes its B2 from userTicket and
      // type 3 from sharedTicket. Any other type, or a ticket without B2, sends an empty B2.
      byte encryptType = cryptor instanceof KeyCryptor ? ((KeyCryptor) cryptor).getType() : 0;
      B2Ticket ticket = encryptType == 1 ? userTicket : encryptType == 3 ? sharedTicket : null;
      byte[] b2 = ticket != null && ticket.getB2() != null ? ticket.getB2() : new byte[0];
      // A null from compression skips the cryptor and fails the pack just like a null from the
      // cryptor.
      body = body == null ? null : cryptor.encode(body);
      if (body == null) {
        Logger.warn("Request", String.format("[S:%d] ", getSeqNo()) + "pack fail, cmd = " + getCommand());
        return null;
      }

      // The header fields after magic and before B2 take 24 bytes (length 4, version 1, encrypt
      // type 1, flags 4, cookie 4, uin 8, B2 length 2), so 28 leaves 4 for magic. The extra 4 is
      // the trailing sequence number. Example: a 16-byte B2 and a 100-byte body give 148, and that
      // total is also written as the length field.
      ByteBuffer frame = ByteBuffer.allocate(28 + b2.length + 4 + body.length);
      frame.put(magic).putInt(frame.capacity()).put((byte) 2).put(encryptType).putInt(flags).putInt(COOKIE)
          .putLong(uin).putShort((short) b2.length).put(b2).putInt(getSeqNo()).put(body);
      return frame.array();
    } catch (RuntimeException e) {
      // Any RuntimeException while building is logged and turns into null, so callers must handle
      // a null frame.
      Logger.exception("Request", String.format("[S:%d] ", getSeqNo()) + "pack fail, cmd = " + getCommand(), e);
      return null;
    }
  }

  /** The client's identity: appId/version/build/channel. */
  public static String getClientInfo() {
    Client client = WnsGlobal.getClient();
    // Example: appId 1000, version "1.2", build 34 and channel "web" give "1000/1.2/34/web". With
    // no client it returns "".
    return client == null ? "" : client.getAppId() + "/" + client.getVersion() + "/" + client.getBuildNumber() + "/" + client.getChannel();
  }

  /** What identifies the session besides the client: the B2 of the account's ticket. */
  public byte[] getSessionData() {
    // Looks the ticket up by uin in ServiceRegistry, not in userTicket. It returns an empty array,
    // never null, when there is no ticket or no B2.
    B2Ticket ticket = ServiceRegistry.getB2Ticket(uin);
    return ticket != null && ticket.getB2() != null ? ticket.getB2() : new byte[0];
  }

  public void setCallback(RequestCallback callback) {
    this.callback = callback;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public int getTimeout() {
    return timeout;
  }

  public void setNeedAck(boolean needAck) {
    this.needAck = needAck;
  }

  /** Whether a reply is awaited; requests sent without ack are not tracked. */
  public boolean expectsResponse() {
    return needAck;
  }

  /** Adds bits to the header flags. */
  public void setFlag(byte flag) {
    // Bits only accumulate; nothing here clears a flag once it is set.
    this.flags |= flag;
  }

  public void setPriority(byte priority) {
    this.priority = priority;
  }

  /** The account uin the request is sent for. */
  public long getRequestId() {
    // Both this and getTicketId return uin, so setUin changes them together.
    return uin;
  }

  public void setUin(long uin) {
    this.uin = uin;
  }

  /** The id of the ticket that seals a shared-ticket request: the account's uin. */
  public long getTicketId() {
    return uin;
  }

  public String getCmd() {
    return getCommand();
  }

  public int getProtocol() {
    return connectionType;
  }

  public String describe() {
    return "seq=" + getSeqNo() + ",cmd=" + getCommand() + ",uin=" + uin + ",timeout=" + timeout + ",server=" + serverIp + ":" + serverPort
        + ",protocol=" + connectionType + ",sendTime=" + sendTime + ",recvTime=" + recvTime + ",finishTime=" + finishTime
        + ",recvLength=" + recvLength + ",errorCode=" + errorCode + ",priority=" + priority + ",partial=" + partial
        + ",firstRecvTime=" + firstRecvTime + ",lastRecvTime=" + lastRecvTime + ",handleTime=" + handleTime;
  }

  /** Reports the request's result with its server and cost; a reply reports its wnsCode. */
  void reportInternal(String cmd, QmfDownstream downstream, String msg) {
    // A null downstream throws NullPointerException. Example: wnsCode 0, bizCode 5 and msg "ok"
    // report code 0 with "ok,bizCode=5".
    reportInternal(cmd, downstream.wnsCode, msg + ",bizCode=" + downstream.bizCode);
  }

  void reportInternal(String cmd, int errCode, String msg) {
    RequestParams params = ConnectionManager.getInstance().createParams();
    params.setValue(10, cmd);
    params.setValue(15, serverIp);
    params.setValue(16, Integer.valueOf(serverPort));
    params.setValue(9, Long.valueOf(uin));
    // Elapsed ms since sending, or 0 when sendTime is still 0 because the request was never sent.
    params.setValue(12, Long.valueOf(sendTime > 0 ? System.currentTimeMillis() - sendTime : 0));
    params.setValue(11, Integer.valueOf(errCode));
    params.setValue(17, msg);
    ConnectionManager.getInstance().report(params);
  }

  /** Fails the request with this code. */
  public void notifyError(int errCode, String errMsg) {
    // Goes straight to the subclass's onFailure; errorCode is not set here.
    onFailure(errCode, errMsg);
  }

  public void setErrorCode(Integer errorCode) {
    this.errorCode = errorCode;
  }

  public void setResponse(QmfDownstream response) {
    this.response = response;
  }

  public QmfDownstream getResponse() {
    return response;
  }

  public boolean isParsed() {
    return parsed;
  }

  public void parseResponse(Object downstream) {
    // Any other object leaves response as it was, but parsed is still set.
    if (downstream instanceof QmfDownstream) {
      response = (QmfDownstream) downstream;
    }
    parsed = true;
  }

  /** Hands a TLV part of the reply to the callback. */
  public void handleTlv(boolean isLast, byte[] body) {
    // Without a callback, the TLV part is dropped.
    if (callback != null) {
      callback.onPushData(isLast, body);
    }
  }

  public void markTlvReceived() {
    isTlv = true;
  }

  /** Requests that await no reply do not keep the session busy. */
  public boolean isIgnorable() {
    return !expectsResponse();
  }

  public void setSendTime(long sendTime) {
    this.sendTime = sendTime;
    // Example: sent at 1000 with timeout 60000 gives a deadline of 61000.
    this.deadline = sendTime + timeout;
  }

  public long getSendTime() {
    return sendTime;
  }

  public boolean isTimeoutExtended() {
    return timeoutExtended;
  }

  /** Lengthens the timeout once; restartTimer applies it. */
  public void extendTimeout(long millis) {
    // Only timeout grows here and the deadline stays put until restartTimer. Example: sent at 1000
    // with timeout 60000, extending by 30000 gives timeout 90000 while the deadline stays 61000.
    // It becomes 91000 after restartTimer. The (int) cast truncates millis beyond the int range.
    timeout += (int) millis;
    timeoutExtended = true;
  }

  public void restartTimer() {
    deadline = sendTime + timeout;
  }

  /** A reply is still arriving: the timeout counts again from now. */
  public void refreshTimeout() {
    // Unlike restartTimer, this counts from the current time rather than the send time.
    deadline = System.currentTimeMillis() + timeout;
  }

  public boolean isReadTimeout() {
    // An unsent request, with sendTime 0, never times out even though its deadline is 0.
    return sendTime > 0 && System.currentTimeMillis() > deadline;
  }

  public void setSessionNo(int sessionNo) {
    this.sessionNo = sessionNo;
  }

  public void setServerIp(String serverIp) {
    this.serverIp = serverIp;
  }

  public void setServerPort(int serverPort) {
    this.serverPort = serverPort;
  }

  public void setConnectionType(int connectionType) {
    this.connectionType = connectionType;
  }

  public int getCallThreadId() {
    return callThreadId;
  }

  public int getCallId() {
    // The call id is the sequence number, so it matches the seq inside the frame.
    return getSeqNo();
  }

  public void setPartial(boolean partial) {
    this.partial = partial;
  }

  public void setRecvTime(long time) {
    recvTime = time;
  }

  public void setHandleTime(long time) {
    handleTime = time;
  }

  public void setFinishTime(long time) {
    finishTime = time;
  }

  public void setFirstRecvTime(long time) {
    firstRecvTime = time;
  }

  public void setLastRecvTime(long time) {
    lastRecvTime = time;
  }

  public void setRecvLength(int length) {
    recvLength = length;
  }
}
