/*
 * Tracks requests that await a server reply and routes incoming packets back to them.
 * handleRequest packs a request, with a session signature when session ids are enabled, and files
 * it in requestMap under its sequence number. onRecv parses the incoming bytes with the shared
 * parser and passes each downstream message to handleResponse, which matches it to a request or to
 * a push handler by command. onTlvRecv reads the request id that the parser last recorded. The
 * timeout, forced-failure and leftover-request paths empty requestMap and pendingRequests and
 * report each request by failing it, notifying an error or resending it.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;

import android.text.TextUtils;

import app.compress.CompressionFactory;
import app.compress.Compressor;
import app.config.ConfigManager;
import app.codec.BusiDataCodec;
import app.log.Logger;
import app.protocol.DeviceInfo;
import app.protocol.PacketParser;
import app.push.LogUploadHandler;
import app.push.PushHandler;
import app.push.PushHandlerFactory;
import app.session.Reconnector;
import app.session.ResponseData;
import app.ticket.ServiceRegistry;
import app.util.ByteUtils;

import com.tencent.wns.client.error.ErrorMessages;
import com.tencent.wns.data.Client;
import com.tencent.wns.service.WnsGlobal;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RequestManager {
  /**
   * Requests awaiting a reply, keyed by Integer sequence number. Entries are added in
   * handleRequest and removed on a final response, a timeout or a forced failure.
   */
  private ConcurrentHashMap requestMap = new ConcurrentHashMap();

  /**
   * Requests added by addPendingRequest, keyed by sequence number. Responses are never matched
   * against them; they are only failed or resent in bulk.
   */
  private ConcurrentHashMap pendingRequests = new ConcurrentHashMap();

  /**
   * Push handlers keyed by command. handleResponse looks messages up here when they match no
   * request.
   */
  private ConcurrentHashMap pushHandlers = new ConcurrentHashMap();

  private SessionCallback sessionCallback = null;

  /**
   * A single parser shared by onRecv and onTlvRecv. Parsing a new packet replaces the request id
   * and flags that both methods read.
   */
  private PacketParser packetCodec = new PacketParser();

  /**
   * Set to the requested value only while config EnableSessionId is 1; see setSessionIdEnabled.
   */
  private boolean sessionIdEnabled = false;

  /**
   * Hash of the last signature computed by handleRequest. Error codes and disabling session ids
   * reset it to 0, so the next computed hash counts as a session change unless that hash is itself
   * 0.
   */
  private long lastSignature = 0L;

  private final String appDownloadUrlKey = "app_dl_url";

  private final String pushAttachKey = "PUSH_ATTACH";

  /**
   * Registers the log-upload and push handlers before any message can arrive. The callback may be
   * null, and every use of it checks for null.
   */
  public RequestManager(SessionCallback callback) {
    pushHandlers.put("wns.logupload", LogUploadHandler.getInstance());
    pushHandlers.put("wns.push", PushHandlerFactory.getInstance());
    sessionCallback = callback;
  }

  /**
   * 处理服务器响应（含push）
   */
  private void handleResponse(long uin, boolean isPartial, QmfDownstream downstream, long time, boolean isPush) {
    if (downstream != null) {
      Logger.info("RequestManager", new StringBuilder().append(String.format("[Session No:%d] ", new Object[]{Integer.valueOf(this.sessionCallback != null ? this.sessionCallback.getSessionId() : 0)})).append(String.format("[S:%d] ", new Object[]{Integer.valueOf(downstream.seqNo)})).append(String.format("[C:%s] ", new Object[]{downstream.cmd})).append("handleResponse [WnsCode = ").append(downstream.wnsCode).append("]").toString());
      // A message matches a request only when its seqNo is in requestMap, its command equals the
      // request's (ignoring case) or is empty, and it is not flagged as push. Every other message
      // takes the push/unknown branch.
      Request req = (Request) this.requestMap.get(Integer.valueOf(downstream.seqNo));
      if ((req != null) && (req.getCommand().equalsIgnoreCase(downstream.cmd) || TextUtils.isEmpty(downstream.cmd)) && (!isPush)) {
        // A partial reply keeps the entry, so later chunks with the same seqNo still find the
        // request.
        if (!isPartial) {
          this.requestMap.remove(Integer.valueOf(downstream.seqNo));
        }
        req.setPartial(isPartial);
        req.setRecvTime(time);
        req.setHandleTime(System.currentTimeMillis());
        if (!isPartial) {
          req.setFinishTime(System.currentTimeMillis());
        }

        // Code 1915 reports the server's message to Reconnector, or a fixed default message when
        // the server sent none, together with url, which stays null unless both visitor checks
        // pass. Handling then continues below and still posts the response.
        if (downstream.wnsCode == 1915) {

          com.qq.a.a.d visitor = new com.qq.a.a.d();
          visitor.a(downstream.extra);

          String url = null;
          if ((!visitor.b()) && visitor.b("app_dl_url")) {
            url = (String) visitor.c("app_dl_url");
          }

          String errMsg = "对不起，您的QQ号码没有获得内测资格，请下载外网正式版使用。";
          if (downstream.errMsg != null) {
            errMsg = downstream.errMsg;
          }

          Reconnector.getInstance().notifyError(downstream.wnsCode, errMsg, url);
        }

        // Code 1053 clears the signature and hands the request to the callback; the response is
        // not posted in this case.
        if (downstream.wnsCode == 1053) {
          Logger.warn("RequestManager", "handleResponse WnsCode == Error.WNS_CODE_ACC_INVALID_SESSIONHASH");
          this.lastSignature = 0L;
          if (this.sessionCallback != null) {
            this.sessionCallback.onSessionHashInvalid(req);
          }
        } else {
          // Code 1062 asks the callback to reconnect, and code 1065 clears the signature and the
          // stored session for uin. Both codes, like every code other than 1053, still reach the
          // posting step below.
          if (downstream.wnsCode == 1062) {
            Logger.debug("RequestManager", new StringBuilder().append("handleResponse WnsCode == ").append(downstream.wnsCode).append(", reconnect").toString());
            if (this.sessionCallback != null) {
              this.sessionCallback.reconnect(downstream.wnsCode);
            }
          } else if (downstream.wnsCode == 1065) {
            this.lastSignature = 0L;
            ServiceRegistry.clearSession(uin);
          }

          if (req.expectsResponse()) {
            req.setUin(uin);
            req.setResponse(downstream);
            Reconnector.getInstance().postResponse(req, 0);
          }
        }
      } else {
        // A message with a non-empty command goes to the handler registered for that command. A
        // push-flagged message with no registered handler goes to the factory instance; anything
        // else is only logged.
        String cmd = downstream.cmd;
        if ((cmd != null) && (cmd.length() > 0)) {
          PushHandler pushHandler = (PushHandler) this.pushHandlers.get(cmd);
          if ((pushHandler == null) && (isPush)) {
            pushHandler = PushHandlerFactory.getInstance();
          }

          if (pushHandler != null) {
            Logger.debug("RequestManager", "is push message coming");
            pushHandler.handle(downstream);
          } else {
            Logger.warn("RequestManager", new StringBuilder().append(" got a unknown message1: cmd=").append(downstream.cmd).append(", seqNo=").append(downstream.seqNo).toString());
          }
        } else {
          Logger.warn("RequestManager", new StringBuilder().append(" got a unknown message2: cmd=").append(downstream.cmd).append(", seqNo=").append(downstream.seqNo).toString());
        }
      }
    } else
      Logger.debug("RequestManager", "handleResponse : null QmfDownstream.");
  }

  public final void resetSessionSignature() {
    // 清除会话签名，下次发送时重新计算
    this.lastSignature = 0L;
  }

  /**
   * Removing the request before failing it with 515 means a late reply finds nothing. An unknown
   * seqNo is ignored.
   */
  public final void timeoutRequest(int seqNo) {
    Request req = (Request) this.requestMap.remove(Integer.valueOf(seqNo));
    if (req != null) {
      req.onFailure(515, "read time out");
    }
  }

  /**
   * Collects every active and pending request first and fails them afterwards. Each request taken
   * from requestMap is also removed from pendingRequests, so it is queued and failed only once.
   */
  public final void forceAllTimeout(int errorCode, String errorMsg) {
    Iterator iter = this.requestMap.keySet().iterator();
    ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
    while (iter.hasNext()) {
      Integer key = (Integer) iter.next();
      if (key != null) {
        Request req = (Request) this.requestMap.remove(key);
        if (req != null) {
          queue.add(req);
          removePendingRequest(req);
        }
      }

    }

    iter = this.pendingRequests.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();

      Request req = (Request) entry.getValue();
      if (req != null) {
        removePendingRequest(req);
        queue.add(req);
      }
    }

    iter = queue.iterator();
    while (iter.hasNext()) {
      Request req = (Request) iter.next();
      if (req != null) {
        Logger.warn("RequestManager", new StringBuilder().append("forceAllTimeout").append(" requestMap request = ").append(req.getCommand()).append(" error code = ").append(errorCode).toString());
        req.onFailure(errorCode, errorMsg);
      }

    }

    queue.clear();
  }

  /**
   * The requested value applies only when config EnableSessionId is 1. Whenever session ids end up
   * off, the signature is cleared.
   */
  public final void setSessionIdEnabled(boolean sessionIdEnabled) {
    if (ConfigManager.getInstance().getConfigHolder().getLong("EnableSessionId", 0L) == 1L)
      this.sessionIdEnabled = sessionIdEnabled;
    else {
      this.sessionIdEnabled = false;
    }

    if (!this.sessionIdEnabled)
      this.lastSignature = 0L;
  }

  /**
   * Finds the request by the id from the packet the parser last handled. Returns false when no
   * such request exists or when decoding fails. A decrypt failure, a null decompression or a size
   * mismatch removes the request and notifies it with 554, 555 or 556; a missing cryptor or
   * compressor only logs.
   */
  public final boolean onTlvRecv(boolean zip, boolean isSync, int uncompressLen, byte[] body) {
    Request req = (Request) this.requestMap.get(Integer.valueOf(this.packetCodec.getRequestId()));
    if (req == null) {
      Logger.warn("RequestManager", "onTlvRecv request == null");
      return false;
    }

    // For a sync chunk the request leaves requestMap before decoding, so a later failure's second
    // remove does nothing.
    if (isSync) {
      this.requestMap.remove(Integer.valueOf(this.packetCodec.getRequestId()));
      req.setFinishTime(System.currentTimeMillis());
    }

    byte[] buf = null;
    ResponseData rsp;

    if (req.expectsResponse()) {
      // Adds 9 bytes to the body length: a 100-byte body records 109.
      req.setRecvLength(9 + body.length);

      if (this.packetCodec != null) {
        BusiDataCodec cryptor = this.packetCodec.getCryptor();
        if (cryptor != null)
          buf = cryptor.decode(body);
        else {
          Logger.warn("RequestManager", "onTlvRecv createCryptor fail");
          return false;
        }

        if (buf != null) {
          if (zip) {
            Compressor compressor = CompressionFactory.getCompressor(CompressionFactory.ConfigType.PRIMARY);
            byte[] uncompress = null;
            if (compressor != null) {
              uncompress = compressor.decompress(buf);
            } else {
              Logger.warn("RequestManager", "onTlvRecv createCompression fail");
              return false;
            }

            if (uncompress != null) {
              // The decompressed size must equal uncompressLen. For example, 2048 announced but
              // 2000 produced fails with 556.
              if (uncompressLen == uncompress.length)
                rsp = new ResponseData(req, isSync, uncompress);
              else {
                this.requestMap.remove(Integer.valueOf(this.packetCodec.getRequestId()));
                req.setErrorCode(Integer.valueOf(556));
                req.notifyError(556, new StringBuilder().append("onTlvRecv decompress fail uncompressLen[").append(uncompressLen).append("]  != uncompressBuf.length[").append(uncompress.length).append("]").toString());

                return false;
              }
            } else {
              this.requestMap.remove(Integer.valueOf(this.packetCodec.getRequestId()));
              req.setErrorCode(Integer.valueOf(555));
              req.notifyError(555, "onTlvRecv decompress fail uncompressBuf = null!");

              return false;
            }
          } else {
            rsp = new ResponseData(req, isSync, buf);
          }

        } else {
          this.requestMap.remove(Integer.valueOf(this.packetCodec.getRequestId()));
          req.setErrorCode(Integer.valueOf(554));
          req.notifyError(554, "onTlvRecv decrypt fail!");

          return false;
        }
      } else {
        rsp = new ResponseData(req, isSync, body);
      }

      // Requests that expect no response skip decoding and posting but still return true.
      req.markTlvReceived();
      Reconnector.getInstance().postTlvData(rsp, 1);
    }

    return true;
  }

  /**
   * Returns true only when a downstream message was parsed. A null parse of a ping packet drops
   * the first request whose command matches the ping check. Any other null parse is reported to
   * the request as code 601, and the method still returns false.
   */
  public final boolean onRecv(byte[] data) {
    boolean swParse = false;
    if (data == null) {
      return false;
    }
    this.packetCodec.setPacketData(data);
    try {
      long time = System.currentTimeMillis();
      QmfDownstream qmfDownstream = this.packetCodec.parse();

      // 当解析为ping报文时，在requestMap中寻找ping请求
      if (qmfDownstream == null) {
        if (this.packetCodec.isPingRequest()) {
          Iterator itr = this.requestMap.keySet().iterator();
          while (itr.hasNext()) {
            Integer id = (Integer) itr.next();
            Request req = (Request) this.requestMap.get(id);
            if ((req != null) && (req.getCommand() == "wnscloud.ping")) {
              this.requestMap.remove(id);
              break;
            }
          }
        }
        // 解析失败，返回601错误
        else {
          qmfDownstream = new QmfDownstream();
          qmfDownstream.seqNo = this.packetCodec.getRequestId();
          qmfDownstream.wnsCode = 601;
          qmfDownstream.errMsg = ErrorMessages.getMessage(qmfDownstream.wnsCode);
          handleResponse(this.packetCodec.getUin(), this.packetCodec.isPartial(), qmfDownstream, time, this.packetCodec.isPush()/*
             * isPush
             */);
        }

      } else {
        // Session-id state and any server command are applied before the response is dispatched.
        setSessionIdEnabled(this.packetCodec.isSessionIdEnabled());
        if (this.packetCodec.hasCommand()) {
          Reconnector.getInstance().handleCommand(qmfDownstream.cmd);
        }
        handleResponse(this.packetCodec.getUin(), this.packetCodec.isPartial(), qmfDownstream, time, this.packetCodec.isPush()/*
             * isPush
             */);
        swParse = true;
      }
    } catch (IOException e) {
      Logger.error("RequestManager", "OnRecv IOException");
      return false;
    }
    return swParse;
  }

  /**
   * Returns null, and registers nothing, for a null request or a failed pack. Only requests that
   * expect a response are registered.
   */
  public final byte[] handleRequest(Request request) {
    byte[] buffer = null;

    if (request != null) {
      boolean isSessionChanged = true;
      // The signature joins the session bytes, device info, client info, and the app id, version,
      // build and channel. Its String.hashCode is widened to long and compared with the previous
      // hash to tell pack whether the session changed. When session ids are off, the flag stays
      // true and the current lastSignature is passed.
      if (this.sessionIdEnabled) {
        byte[] body = request.getSessionData();
        String deviceInfo = DeviceInfo.getInstance().getDeviceInfo(false);
        String clientInfo = Request.getClientInfo();
        StringBuilder sb = new StringBuilder();
        Client account = WnsGlobal.getClient();
        if (account != null)
          sb.append(new StringBuilder().append(account.getAppId()).append(account.getVersion()).append(account.getBuildNumber()).append(account.getChannel()).toString());
        String signature = new StringBuilder().append(ByteUtils.bytesToString(body)).append(deviceInfo).append(clientInfo).append(sb.toString()).toString();
        long currentSession = signature.hashCode();
        isSessionChanged = currentSession != this.lastSignature;
        this.lastSignature = currentSession;
      }
      buffer = request.pack(this.lastSignature, isSessionChanged);
      if (buffer != null) {
        if (request.expectsResponse()) {
          this.requestMap.put(Integer.valueOf(request.getSeqNo()), request);
        }
      } else {
        Logger.warn("RequestManager", "sendBuf is NULL handle Request fail");
      }
    }
    return buffer;
  }

  public final int getRequestCount() {
    return this.requestMap.size();
  }

  /**
   * Makes sure at least half of the configured RequestTimeout remains, unless the request reports
   * it was already extended. Example: RequestTimeout 30000 gives 15000; with a timeout of 20000
   * and 12000 ms elapsed, 8000 remain, so the timeout grows by 7000 and the timer restarts.
   */
  public final void extendRequestTimeout(int seqNo) {
    Object obj = this.requestMap.get(Integer.valueOf(seqNo));
    if (obj != null) {
      Request req = (Request) obj;
      if (!req.isTimeoutExtended()) {
        int timePass = (int) (System.currentTimeMillis() - req.getSendTime());
        timePass = req.getTimeout() - timePass;
        long requestTimeout = ConfigManager.getInstance().getConfigHolder().getLongValue("RequestTimeout") / 2;
        if (timePass < requestTimeout) {
          req.extendTimeout(requestTimeout - timePass);
          req.restartTimer();
        }
      }
    }
  }

  public final void addPendingRequest(Request request) {
    if (request != null) {
      this.pendingRequests.put(Integer.valueOf(request.getSeqNo()), request);
    }
  }

  /**
   * Removes each request whose isReadTimeout is true, then notifies each with 515 and returns the
   * count. Removal comes first, so a late reply finds nothing.
   */
  public final int checkReadTimeout() {
    Iterator iter = this.requestMap.keySet().iterator();
    ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
    while (iter.hasNext()) {
      Integer seq = (Integer) iter.next();
      Request req = (Request) this.requestMap.get(seq);
      if (req == null)
        continue;
      if (req.isReadTimeout()) {
        this.requestMap.remove(seq);
        queue.add(req);
      }
    }

    int total = 0;
    for (iter = queue.iterator(); iter.hasNext();) {
      Request req = (Request) iter.next();
      Logger.warn("RequestManager", new StringBuilder().append("Request read time out").append(" command = ").append(req.getCommand()).append(" seqNo = ").append(req.getSeqNo()).toString());
      if (req != null) {
        req.setErrorCode(Integer.valueOf(515));
        req.notifyError(515, "read time out");
        total++;
      }
    }
    queue.clear();
    return total;
  }

  public final Request removePendingRequest(Request request) {
    if (request != null) {
      return (Request) this.pendingRequests.remove(Integer.valueOf(request.getSeqNo()));
    }
    return null;
  }

  public final boolean onRecvStart(int seqNo) {
    boolean bool;
    if (this.requestMap.containsKey(Integer.valueOf(seqNo))) {
      Request req = (Request) this.requestMap.get(Integer.valueOf(seqNo));
      if (req != null) {
        req.setFirstRecvTime(System.currentTimeMillis());
      }
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }

  public final boolean isEmpty() {
    return this.requestMap.isEmpty();
  }

  /**
   * Like onRecvStart, but records the latest receive time and refreshes the timeout on every
   * chunk.
   */
  public final boolean onRecvProgress(int seqNo) {
    boolean bool;
    if (this.requestMap.containsKey(Integer.valueOf(seqNo))) {
      Request req = (Request) this.requestMap.get(Integer.valueOf(seqNo));
      if (req != null) {
        req.setLastRecvTime(System.currentTimeMillis());
        req.refreshTimeout();
      }
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }

  /**
   * Empties requestMap. A request the callback reports alive, or every request when there is no
   * callback, fails with 532; the rest are resent. All remaining pending requests are then resent
   * too.
   */
  public final void handleRemainRequests() {
    Iterator iter = this.requestMap.keySet().iterator();
    while (iter.hasNext()) {
      Integer key = (Integer) iter.next();
      Object obj = this.requestMap.remove(key);
      if (obj == null)
        continue;
      if (this.sessionCallback == null || this.sessionCallback.isRequestAlive(key.intValue())) {
        Logger.warn("RequestManager", "remainRequest" + " timeout " + " request = " + ((Request) obj).getCommand() + ",seqNo = " + ((Request) obj).getSeqNo());
        ((Request) obj).onFailure(532, "send done but network broken");
      } else {
        Logger.warn("RequestManager",
            "remainRequest" + " remain " + " request = " + ((Request) obj).getCommand() + ",seqNo = " + ((Request) obj).getSeqNo());
        Reconnector.getInstance().resendRequest((Request) obj);
      }
      removePendingRequest((Request) obj);

    }

    Iterator pendingItr = this.pendingRequests.entrySet().iterator();
    while (pendingItr.hasNext()) {
      Map.Entry entry = (Map.Entry) pendingItr.next();
      removePendingRequest((Request) entry.getValue());
      Reconnector.getInstance().resendRequest((Request) entry.getValue());
    }
  }

  /**
   * True for an empty map, and false as soon as one request is not ignorable.
   */
  public final boolean areAllRequestsIgnorable() {
    boolean ret = true;
    Iterator iter = this.requestMap.keySet().iterator();
    while (iter.hasNext()) {
      Integer key = (Integer) iter.next();
      Request req = (Request) this.requestMap.get(key);
      if ((req != null) && (!req.isIgnorable())) {
        ret = false;
        break;
      }
    }
    return ret;
  }

  public final void removeHandshakeRequest() {
    for (Iterator itr = this.requestMap.keySet().iterator(); itr.hasNext();) {
      Integer next = (Integer) itr.next();
      Request req = (Request) this.requestMap.get(next);
      if ((req == null) || (req.getCommand() != "wnscloud.handshake"))
        continue;
      this.requestMap.remove(next);
      break;
    }
  }
}
