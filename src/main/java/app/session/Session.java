/*
 * Runs one server connection. connect picks a TCP or HTTP connection from the profile's protocol
 * and posts a connect message, and the connection then calls back into onConnect, onRecv, onError
 * and the other listener methods. After a successful connect, a handshake request goes out first,
 * and its listener either marks the session connected (with or without a redirect) or fails it,
 * reporting to Reconnector. Requests wait in the RequestManager and are sent from onEvent.
 * Incoming bytes pass through the WupBuffer decoder and PacketCallbackAdapter into the same
 * manager. Read timeouts are counted, and reaching a configured threshold forces a disconnect and
 * a session error.
 */
package app.session;

import QMF_PROTOCAL.QmfDownstream;

import QMF_SERVICE.WnsCmdHandShakeRsp;
import QMF_SERVICE.WnsIpInfo;

import app.cloud.request.HandShakeRequest;
import app.cloud.request.RequestCallback;
import app.cloud.request.Request;
import app.cloud.request.RequestManager;
import app.cloud.request.SessionCallback;
import app.config.ApnEndpoint;
import app.config.ConfigManager;
import app.config.ConfigNotifier;
import app.config.NetworkType;
import app.log.Logger;
import app.log.SessionTracer;
import app.protocol.WupCodec;
import app.report.ConnectionManager;
import app.report.RequestParams;
import app.wifi.CarrierType;
import app.wifi.NetworkInfo;
import app.wifi.WifiHelper;

import java.util.regex.PatternSyntaxException;

/**
 * Drives one server connection. state is 0 disconnected, 1 connecting, 2 connected. Work is posted
 * to the connection as messages 1 connect, 2 send request, 3 check read timeouts and 4 disconnect,
 * and it is handled in onEvent(int, Object).
 */
public final class Session implements ResultListener, com.tencent.wns.network.ConnectionListener
{
 /**
  * Set only by markFinished and read by isFinished; nothing in this class clears it.
  */
 private boolean finished = false;
 /**
  * Stamped by handleRequest; together with lastRecvTime it feeds getLastActiveTime.
  */
 private long lastRequestTime = 0L;
 /**
  * Stamped in onRecv before decoding, so it moves even when decoding then fails.
  */
 private long lastRecvTime = 0L;
 /**
  * Package-visible so both adapters can reach it. connect replaces it when the protocol changes,
  * and close and closeSession null it, after which postMessage rejects every message.
  */
 com.tencent.wns.network.Connection connection = null;
 private ServerProfile serverProfile = null;
 /**
  * Built by the handshake listener only when the server returns a first IP that differs from the
  * current profile's; exposed through getRedirectProfile.
  */
 private ServerProfile redirectProfile = null;
 /**
  * Copied into each handshake request; connect forces it false for profile types 7 and 8.
  */
 private boolean autoRedirect = true;
 /**
  * Shared with the adapters, which call into it directly for received packets and resends.
  */
 RequestManager packetManager = null;
 private WupBuffer packetDecoder = null;
 /**
  * Key given to connect; sent in every handshake and in each report.
  */
 private long sessionKey = 0L;
 /**
  * Counts read timeouts since the last decoded packet: PacketCallbackAdapter zeroes it per packet,
  * timeouts add to it and checkReadTimeout compares it with TimeoutRetryThreshold.
  */
 int readTimeoutCount = 0;
 /**
  * Set when message 1 begins the actual connect; both getConnectCost and the cost in reportConnect
  * measure from here.
  */
 private long connectStartTime = 0L;
 private int state = 0; // 0=断开 1=连接中 2=已连接

 int sessionNo = 0;
 /**
  * Set by redirect and onConnectFail only.
  */
 private long stateChangeTime = 0L; //连接结束时间(成功或失败)
 /**
  * Milliseconds spent in message 1 handling before the connect call, which includes any domain
  * resolution.
  */
 private long connectDelay = 0L;
 /**
  * Taken from the handshake response: true only when its crossOpr field equals 1.
  */
 private boolean crossOpr = false;
 
 /**
  * Given to the decoder in the constructor so decoded packets reach packetManager.
  */
 private PacketListener packetCallback = new PacketCallbackAdapter(this);
 

 /**
  * Given to the RequestManager so it can read the session number, query send status and trigger
  * resends or errors.
  */
 private SessionCallback listener = new SessionListenerAdapter(this);

 public Session()
 {
	 connection = null;
	 serverProfile = null;
	 readTimeoutCount = 0;

	 // A fresh number per session, used in every log line and copied onto each request by
	 // handleRequest.
	 sessionNo = ProtocolNames.nextSessionNo();
	 // Field initializers have already run, so listener and packetCallback are non-null here.
	 packetManager = new RequestManager(listener);
	 packetDecoder = new WupBuffer(packetCallback);
	 state = 0;
 }

 /**
  * Reports a connect result to ConnectionManager and logs it. Nothing is reported when the network
  * is unavailable, or when an HTTP (protocol 2) connect failed. On success, errCode is replaced by
  * a code chosen from the profile type: for example, type 3 gives 543, and an unlisted type such
  * as 7 gives 0. On failure, it becomes 564, 565 or 566 by runtime mode, and keeps the passed
  * value in any other mode. When ProtocolNames.isFirstConnect() is true, a second report with the
  * same values and a different name is sent.
  */
 private void reportConnect(int errCode)
 {
  boolean bReport = true;
  String errInfo;
  long costTime;
  
  if (!NetworkInfo.isNetworkAvailable())
   return;

  if (serverProfile != null) {
   if (serverProfile.getProtocol() == 2) {
    if (errCode != 0) {
     bReport = false;
    }
   }
  }
  if (!bReport)
   return;

  errInfo = "";
  if (NetworkInfo.isMobile())
  {
   String strRssi = "signalStrength = " + NetworkInfo.getMobileSignalStrength();
   errInfo = errInfo + strRssi;
  } else {
   errInfo = errInfo + "signalStrength = " + WifiHelper.getSignalLevel();
  }

  // The profile's toString goes into the message; the closing bracket is added only to the logged
  // copy at the end.
  errInfo = "connect result:[" + this.serverProfile + ", " + errInfo;

  costTime = System.currentTimeMillis() - this.connectStartTime;

  if (errCode == 0) {
   switch (this.serverProfile.getType())
   {
   case 1:
    errCode = 541;
    break;
   case 2:
    errCode = 542;
    break;
   case 3:
    errCode = 543;
    break;
   case 4:
    errCode = 544;
    break;
   case 5:
    errCode = 545;
    break;
   case 6:
    errCode = 546;
    break;
   case 8:
    errCode = 572;
    break;
   default:
    errCode = 0;
   }

  }
  else
  {
   com.tencent.wns.service.RuntimeState.Mode localConnectionMode = com.tencent.wns.service.RuntimeState.getMode();
   if (localConnectionMode == com.tencent.wns.service.RuntimeState.Mode.Foreground) {
    errCode = 564;
   } else if (localConnectionMode == com.tencent.wns.service.RuntimeState.Mode.Background) {
    errCode = 565;
   } else if (localConnectionMode == com.tencent.wns.service.RuntimeState.Mode.PowerSaving) {
    errCode = 566;
   }
  }

  // Without a connection, the report carries an empty address and port 0.
  String srvIp = "";
  if (connection != null) {
   srvIp = this.connection.getServerIP();
  }

  int srvPort = 0;
  if (connection != null) {
   srvPort = this.connection.getServerPort();
  }
  
  RequestParams localRequestParams;
  localRequestParams = ConnectionManager.getInstance().createParams();
  localRequestParams.setValue(10, "wnscloud.internal.connect");
  localRequestParams.setValue(15, srvIp);
  localRequestParams.setValue(16, Integer.valueOf(srvPort));
  localRequestParams.setValue(9, Long.valueOf(this.sessionKey));
  localRequestParams.setValue(12, Long.valueOf(costTime));
  localRequestParams.setValue(11, Integer.valueOf(errCode));
  localRequestParams.setValue(17, errInfo);
  ConnectionManager.getInstance().report(localRequestParams);

  if (ProtocolNames.isFirstConnect()) {
	   localRequestParams = ConnectionManager.getInstance().createParams();
	   localRequestParams.setValue(10, "wnscloud.internal.connect.first");
	   localRequestParams.setValue(15, srvIp);
	   localRequestParams.setValue(16, Integer.valueOf(srvPort));
	   localRequestParams.setValue(9, Long.valueOf(this.sessionKey));
	   localRequestParams.setValue(12, Long.valueOf(costTime));
	   localRequestParams.setValue(11, Integer.valueOf(errCode));
	   localRequestParams.setValue(17, errInfo);
	   ConnectionManager.getInstance().report(localRequestParams);
  }

  errInfo += ",timecost = " + costTime + "ms,errorCode = " + errCode + "]";
  Object[] params = { Integer.valueOf(this.sessionNo), errInfo };
  Logger.warn("Session", String.format("[Session No:%d] %s", params));
 }

 /**
  * Queues a message for onEvent on the connection. Returns false when there is no connection or
  * when PostMessage refuses it, which is logged as a full queue. A NullPointerException from
  * PostMessage is swallowed and leaves the result false.
  */
 private boolean postMessage(int uMsg, Object obj)
 {
  if (this.connection == null) {
   Object[] params = { Integer.valueOf(this.sessionNo), Integer.valueOf(uMsg) };
   Logger.error("Session", String.format("[Session No:%d] ", params) + "postMessage " + uMsg + " mConn == null!!!!");
   return false;
  }

  boolean ret = false;
  try {
   ret = this.connection.PostMessage(uMsg, obj, 0, this);
   if (!ret) {
    Object[] params = { Integer.valueOf(this.sessionNo), Integer.valueOf(uMsg) };
    Logger.error("Session", String.format("[Session No:%d] ", params) + "mMessage must be full!!!!uMsg = " + uMsg);
    return false;
   }
  }
  catch (NullPointerException localNullPointerException)
  {
  }

  return ret;
 }

 /**
  * Returns false only for a null profile or protocol 0; otherwise it posts message 1 and returns
  * true, even if the connection failed to start. With an existing profile, a new connection is
  * created only when the protocol differs, and the same protocol reuses the current connection.
  * Only the branch with no earlier profile reports a start failure, as error 562 to Reconnector.
  */
 public final boolean connect(long key, ServerProfile profile, boolean autoRedirect)
 {
  if ((profile == null) || (profile.getProtocol() == 0)) {
   return false;
  }
  // The read-timeout count restarts with every connect.
  this.sessionKey = key; this.autoRedirect = autoRedirect; this.readTimeoutCount = 0;

  if (this.serverProfile != null) {
   if (this.serverProfile.getProtocol() != profile.getProtocol()) {
    if (this.connection != null) {
     this.connection.stop();
    }

    if (profile.getProtocol() == 1)
     this.connection = new com.tencent.wns.network.TcpConnection(this);
    else if (profile.getProtocol() == 2) {
     this.connection = new com.tencent.wns.network.HttpConnection(this);
    }

    this.serverProfile = profile;
    try {
     this.connection.start();
    } catch (Throwable localThrowable1) {
     Logger.exception("Session", "connection start failed", localThrowable1);
    }
   }

  }
  else
  {
   if (profile.getProtocol() == 1)
    this.connection = new com.tencent.wns.network.TcpConnection(this);
   else if (profile.getProtocol() == 2) {
    this.connection = new com.tencent.wns.network.HttpConnection(this);
   }

   this.serverProfile = profile;

   boolean startConn = false;
   try {
    startConn = this.connection.start();
   } catch (Throwable localThrowable2) {
    Logger.exception("Session", "connection start failed", localThrowable2);
    startConn = false;
   }
   if (!startConn)
   {
    Reconnector.getInstance();
    Reconnector.onSessionError(this, 562);
   }
  }

  // Stored again so that a profile with the same protocol still replaces the old one.
  this.serverProfile = profile;

  // Profile types 7 and 8 always handshake with autoRedirect false, whatever the caller passed.
  if ((this.serverProfile.getType() == 7) || (this.serverProfile.getType() == 8)) {
   this.autoRedirect = false;
  }
  // Set before posting so that a socket error in onError() counts as a connect failure rather than a
  // session error.
  this.state = 1;

  postMessage(1, null);
  return true;
 }

 /**
  * Registers the request as pending, stamps the session number and posts message 2 so that onEvent
  * sends it. A failed post fails the request at once with 520, and the connection is still woken.
  * A null request only logs and returns false.
  */
 public final boolean handleRequest(Request req)
 {
  boolean ret = false;

  if (req == null) {
   Object[] params = { Integer.valueOf(this.sessionNo) };
   Logger.error("Session", String.format("[Session No:%d] ", params) + "handleRequest request == null");
  }
  else
  {
   Object[] params1 = { Integer.valueOf(this.sessionNo) };
   Logger.debug("Session", String.format("[Session No:%d] ", params1) + String.format("[S:%d] ", Integer.valueOf(req.getSeqNo())) + String.format("[C:%s] ", req.getCommand()) + "handleRequest");

   this.lastRequestTime = System.currentTimeMillis();
   // Added before posting because onEvent sends only requests it can still remove from the pending
   // list.
   this.packetManager.addPendingRequest(req);

   req.setSessionNo(this.sessionNo);
   ret = postMessage(2, req);
   if (!ret) {
    req.notifyError(520, "wns not ready");
   }
   if (this.connection != null)
    this.connection.wakeUp();
  }
  return ret;
 }

 /**
  * Removes the pending handshake, then times out every remaining request with code 515; the
  * connection itself is left open.
  */
 public final void forceAllTimeout() {
  if (this.packetManager != null) {
   this.packetManager.removeHandshakeRequest();
   this.packetManager.forceAllTimeout(515, "forceAllTImeout");
  }
 }

 /**
  * Maps the three named carriers to 1, 2 and 3, and null or any other carrier to 0, so two unknown
  * carriers compare equal in the handshake match check.
  */
 private static int carrierCode(CarrierType ct)
 {
  int ret = 0;
  if (ct != null) {
   if (ct == CarrierType.CHINA_MOBILE)
    ret = 1;
   else if (ct == CarrierType.CHINA_UNICOM)
    ret = 2;
   else if (ct == CarrierType.CHINA_TELECOM)
    ret = 3;
  }
  return ret;
 }

 /**
  * Once readTimeoutCount reaches TimeoutRetryThreshold (for example, a threshold of 3 after three
  * timeouts), posts a disconnect, lets packetManager handle the remaining requests, zeroes the
  * count and reports session error 515 to Reconnector. Below the threshold it does nothing.
  */
 private void checkReadTimeout()
 {
  if (this.readTimeoutCount >= ConfigManager.getInstance().getConfigHolder().getLong("TimeoutRetryThreshold"))
  {
   Object[] params = { Integer.valueOf(this.sessionNo) };
   Logger.error("Session", String.format("[Session No:%d] ", params) + "checkIsReadTimeOutTooMany mReadTimeoutCount = " + this.readTimeoutCount + ",force reconnect");

   postMessage(4, null);

   this.packetManager.handleRemainRequests();
   this.readTimeoutCount = 0;
   Reconnector.getInstance();
   Reconnector.onSessionError(this, 515);
  }
 }

 /**
  * Like close, but the timed-out requests carry the caller's reason; afterwards connection is
  * null, so later posts fail.
  */
 public final void closeSession(int reason) {
  if (this.packetManager != null) {
   this.packetManager.removeHandshakeRequest();
   this.packetManager.forceAllTimeout(reason, "close session");
  }

  if (this.connection != null) {
   this.connection.stop();
   this.connection = null;
  }
 }

 @Override
 public final void onEvent(int uMsgID, Object param)
 {
  switch (uMsgID)
  {
  case 1:
  {
   long lastTick = System.currentTimeMillis();
   int timeout;
   // With no profile, the connect fails at once with error type 1.
   if (this.serverProfile == null) {
    timeout = 1;
    Object[] params = { Integer.valueOf(this.sessionNo) };
    Logger.error("Session", String.format("[Session No:%d] ", params) + "OnMsgProc mServerProfile == null!!!");
    onConnectFail(timeout);
    break;
   }

   String ip = this.serverProfile.getIp();
   // Only the configured primary and backup domains are resolved here; any other profile address
   // is passed on unchanged. A failed resolution fails the connect with error type 1.
   if ((ConfigNotifier.getPrimaryDomain().equals(this.serverProfile.getIp())) || (ConfigNotifier.getBackupDomain().equals(this.serverProfile.getIp())))
   {
    ip = com.tencent.wns.network.NetworkManager.getInstance().resolveIp(this.serverProfile.getIp());
    SessionTracer.getInstance().trace("[会话][开始][" + this.serverProfile.toShortString() + "]" + " " + "[域名解析:" + ip + "]");
    if (ip == null) {
     onConnectFail(1);
     break;
    }
   } else {
    SessionTracer.getInstance().trace("[会话][开始][" + this.serverProfile.toShortString() + "]");
   }

   Object[] params = { Integer.valueOf(this.sessionNo) };
   Logger.info("Session", String.format("[Session No:%d] ", params) + "connect " + this.serverProfile);

   this.connectStartTime = System.currentTimeMillis();

   this.connectDelay = (this.connectStartTime - lastTick);
   // Read on each connect, so a changed ConnectTimeout applies to the next attempt.
   timeout = (int)ConfigManager.getInstance().getConfigHolder().getLong("ConnectTimeout");
   if (this.connection != null) {
    this.connection.connect(ip, this.serverProfile.getPort(), this.serverProfile.getProxyIp(), this.serverProfile.getProxyPort(), timeout, 0);
   }

   break;
  }
  case 3:
   // Adds the number of requests that packetManager finds timed out, then applies the threshold.
   this.readTimeoutCount += this.packetManager.checkReadTimeout();
   checkReadTimeout();
   break;
  case 4:
   if (this.connection != null) {
    this.connection.disconnect();
   }
   break;
  case 2:
  {
   Request req = (Request)param;

   // A request no longer in the pending list is dropped without any error.
   if ((req != null) && (this.packetManager.removePendingRequest(req) != null)) {
    // For HTTP (protocol 2), the session id is turned off before encoding.
    if ((this.serverProfile != null) && (this.serverProfile.getProtocol() == 2)) {
     this.packetManager.setSessionIdEnabled(false);
    }

    byte[] data = this.packetManager.handleRequest(req);
    // A null encoding of a handshake request is retried once with a rebuilt handshake after a
    // signature reset. Any other command, or a second null, fails the original request with 526.
    // When the retry succeeds, the rebuilt handshake's bytes are sent under req's sequence number.
    if (data == null) {
     if ("wnscloud.handshake".equals(req.getCommand()))
     {
      int timeout = (int)ConfigManager.getInstance().getConfigHolder().getLong("HandshakeTimeout");
      byte netType = NetworkType.Unknown.getValue();
      if (NetworkInfo.isMobile()) {
       netType = NetworkType.fromApnName(NetworkInfo.getMobileInfo().getApn().getName());
      } else if (NetworkInfo.isWifi()) {
       netType = NetworkType.WIFI.getValue();
      }

      HandShakeRequest hsq = new HandShakeRequest(this.sessionKey, this.autoRedirect, new HandShakeListener(), (byte)this.serverProfile.getType(), netType);
      hsq.setTimeout(timeout);
      
      if (this.packetManager != null) {
       this.packetManager.resetSessionSignature();
      }

      data = this.packetManager.handleRequest(hsq);
      if (data == null) {
       req.notifyError(526, "wns package error");
       return;
      }
     } else {
      req.notifyError(526, "wns package error");
      return;
     }
    }

    // The request records the server address, send time and connection type before its bytes go
    // out.
    req.setServerIp(this.connection.getServerIP());
    req.setServerPort(this.connection.getServerPort());
    req.setSendTime(System.currentTimeMillis());
    req.setConnectionType(this.connection.getConnectionType());

    this.connection.SendData(data, req.getSeqNo(), req.getCallThreadId(), req.getCallId());

   }

   break;
  }
  default:
   Object[] params = { Integer.valueOf(this.sessionNo) };
   Logger.error("Session", String.format("[Session No:%d] ", params) + "OnMsgProc unknow uMsgID = " + uMsgID);
  }
 }

 /**
  * Handles a timeout by type. 514 sets state 0, posts a disconnect and reports session error 514.
  * 527 and 515 time out the request with that sequence number and count one read timeout. 530,
  * which PacketCallbackAdapter sends with a packet size as handle, extends a request's timeout.
  * Other types are only logged. Always returns true.
  */
 @Override
 public final boolean onTimeout(int handle, int type)
 {
  Object[] params = { Integer.valueOf(this.sessionNo), Integer.valueOf(handle), Integer.valueOf(type) };
  Logger.debug("Session", String.format("[Session No:%d] ", params) + "OnTimeOut seqNo = " + handle + ",reason = " + type);

  if (type == 514) {
   this.state = 0;
   postMessage(4, null);

   Reconnector.getInstance();
   Reconnector.onSessionError(this, 514);
  } else if ((type == 527) || (type == 515))
  {
   this.packetManager.timeoutRequest(handle);
   this.readTimeoutCount += 1;
   checkReadTimeout();
  } else if (type == 530)
  {
   this.packetManager.extendRequestTimeout(handle);
  }
  return true;
 }

 /**
  * On success, reports the connect and sends a priority-1 handshake through handleRequest; state
  * stays 1 until the handshake listener calls redirect or onConnectFail. On failure, reports and
  * fails with error type 1.
  */
 @Override
 public final boolean onConnect(boolean bSuccess, int errCode)
 {
  if (bSuccess) {
   reportConnect(errCode);

   Object[] params = { Integer.valueOf(this.sessionNo) };
   Logger.debug("Session", String.format("[Session No:%d] ", params) + "sendHandShake");

   int timeout = (int)ConfigManager.getInstance().getConfigHolder().getLong("HandshakeTimeout");

   // The network type comes from the APN name on mobile and is WIFI on wifi; otherwise it stays
   // Unknown.
   byte netType = NetworkType.Unknown.getValue();
   if (NetworkInfo.isMobile()) {
    netType = NetworkType.fromApnName(NetworkInfo.getMobileInfo().getApn().getName());
   } else if (NetworkInfo.isWifi()) {
    netType = NetworkType.WIFI.getValue();
   }

   HandShakeRequest hsq = new HandShakeRequest(this.sessionKey, this.autoRedirect, new HandShakeListener(), (byte)this.serverProfile.getType(), netType);

   hsq.setTimeout(timeout);
   hsq.setPriority((byte)1);
   
   if (this.packetManager != null) {
    this.packetManager.resetSessionSignature();
   }

   SessionTracer.getInstance().trace("[会话][握手][" + this.serverProfile.toShortString() + "]");

   handleRequest(hsq);
  } else {
   reportConnect(errCode);
   onConnectFail(1);
  }
  return true;
 }

 /**
  * Clears partly decoded bytes so the next connection starts with an empty decoder, drops the
  * handshake and lets packetManager handle the remaining requests; state is not changed here.
  */
 @Override
 public final boolean onDisconnect()
 {
  Object[] params = { Integer.valueOf(this.sessionNo) };
  Logger.info("Session", String.format("[Session No:%d] ", params) + "OnDisconnect");

  this.packetDecoder.clear();
  if (this.packetManager != null) {
   this.packetManager.removeHandshakeRequest();
   this.packetManager.handleRemainRequests();
  }

  return true;
 }

 /**
  * Feeds raw bytes to the decoder, which calls PacketCallbackAdapter for each complete packet.
  * Outside the foreground, a wake lock lasting WakeLockOnRecvLife ms (1000 by default) is held
  * during decoding and released in finally, where -1 is passed when none was taken. A
  * PacketException posts a disconnect and sends its error code to onError; other exceptions are
  * only logged. Returns false on any exception.
  */
 @Override
 public final boolean onRecv(byte[] data)
 {
  if (this.packetDecoder != null) {
   int idWakeLock = -1;
   this.lastRecvTime = System.currentTimeMillis();
   try
   {
    if (!com.tencent.wns.service.RuntimeState.isForeground()) {
     idWakeLock = com.tencent.wns.service.WakeLockPool.getInstance().acquire(com.tencent.base.AppContext.getContext(), ConfigManager.getInstance().getConfigHolder().getLong("WakeLockOnRecvLife", 1000L));
    }
    this.packetDecoder.append(data);
   }
   catch (PacketException e) {
    Object[] params = { Integer.valueOf(this.sessionNo) };
    Logger.exception("Session", String.format("[Session No:%d] ", params) + "OnRecv", e);
    postMessage(4, null);
    onError(e.errorCode);
    return false;
   } catch (Exception e) {
    Object[] params = { Integer.valueOf(this.sessionNo) };
    Logger.exception("Session", String.format("[Session No:%d] ", params) + "OnRecv", e);
    return false;
   } finally {
    com.tencent.wns.service.WakeLockPool.getInstance().release(idWakeLock);
   }

  }
  return true;
 }

 public final void close() {
  if (this.packetManager != null) {
   this.packetManager.removeHandshakeRequest();
   this.packetManager.forceAllTimeout(515, "close session");
  }

  if (this.connection != null) {
   this.connection.stop();
   this.connection = null;
  }
 }

 /**
  * Marks the session connected once the handshake completes and tells Reconnector. Within this
  * class, type 1 is passed only after redirectProfile has been set, and 0 otherwise.
  */
 public final void redirect(int redirectType) {
  this.stateChangeTime = System.currentTimeMillis();
  this.state = 2;
  SessionTracer.getInstance().trace("[会话][成功][" + this.serverProfile.toShortString() + "] " + "重定向:" + redirectType + " " + "耗时:" + getConnectCost() + "ms");
  Reconnector.getInstance();
  Reconnector.onSessionConnected(this, redirectType);
 }

 public final void requestDisconnect() {
  postMessage(4, null);
 }

 /**
  * Sets state 0, stamps the end time for getConnectCost and reports the error type to Reconnector;
  * this class passes types 1, 2 and 3.
  */
 public final void onConnectFail(int errorType) {
  this.stateChangeTime = System.currentTimeMillis();
  this.state = 0;

  SessionTracer.getInstance().trace("[会话][失败][" + this.serverProfile.toShortString() + "] " + "信息:" + ProtocolNames.getErrorMessage(errorType) + ", " + "耗时:" + getConnectCost() + "ms");
  Reconnector.getInstance();
  Reconnector.onSessionFailed(this, errorType);
 }

 public final ServerProfile getServerProfile() {
  return this.serverProfile;
 }

 /**
  * The meaning of a socket error depends on state. While connecting it is a connect failure: 526
  * gives error type 3 and any other code gives 2. Once connected, it drops to state 0, lets
  * remaining requests be handled and reports a session error with the same code. When
  * disconnected, it is only logged. SessionListenerAdapter.reconnect and onRecv also call it.
  */
 @Override
 public final boolean onError(int uSocketError)
 {
  Object[] params = { Integer.valueOf(this.sessionNo), Integer.valueOf(uSocketError) };
  Logger.error("Session", String.format("[Session No:%d] ", params) + "onError socketStatus " + uSocketError);

  switch (this.state) {
  case 1:
   this.packetManager.removeHandshakeRequest();
   if (uSocketError == 526)
    onConnectFail(3);
   else
    onConnectFail(2);
   break;
  case 2:
   this.state = 0;
   this.packetManager.handleRemainRequests();

   Reconnector.getInstance();
   Reconnector.onSessionError(this, uSocketError);
   break;
  default:
   Object[] args1 = { Integer.valueOf(this.sessionNo), Integer.valueOf(this.state) };
   Logger.error("Session", String.format("[Session No:%d] ", args1) + "onError wrong state = " + this.state);
  }

  return true;
 }

 public final ServerProfile getRedirectProfile() {
  return this.redirectProfile;
 }

 @Override
 public final boolean onSendBegin(int reqID) {
  return this.packetManager.onRecvStart(reqID);
 }

 /**
  * Posts the timeout check (message 3) only when requests are queued; with an empty queue it
  * returns true without posting.
  */
 public final boolean flushPending() {
  return this.packetManager.isEmpty() ? true : postMessage(3, null);
 }

 /**
  * After a send, tells Reconnector the sender is idle, except while connecting or when a connected
  * session still holds requests that are not all ignorable.
  */
 @Override
 public final boolean onSendEnd(int reqID)
 {
  boolean bRet = this.packetManager.onRecvProgress(reqID);

  boolean bSendIdle = false;
  switch (this.state) {
  case 1:
   break;
  case 2:
   if (this.packetManager.areAllRequestsIgnorable())
    bSendIdle = true;
   break;
  default:
   bSendIdle = true;
   break;
  }
  if (bSendIdle)
  {
   Reconnector.getInstance().onSendIdle();
  }
  return bRet;
 }

 public final boolean isQueueEmpty() {
  return this.packetManager.isEmpty();
 }

 public final int getPendingCount() {
  return this.packetManager.getRequestCount();
 }

 /**
  * True when disconnected, or when connected with no requests; never while connecting.
  */
 public final boolean isReadyToSend() {
  boolean bReady = false;
  switch (this.state) {
  case 1:
   break;
  case 2:
   if (this.packetManager.getRequestCount() == 0)
    bReady = true;
   break;
  default:
   bReady = true;
   break;
  }
  return bReady;
 }

 public final boolean isConnected() {
  boolean ret = false;
  switch (this.state) {
  case 2:
   ret = true;
  }
  return ret;
 }

 public final boolean isCrossOpr() {
  return this.crossOpr;
 }

 /**
  * Measures up to the last stateChangeTime, so it covers the current attempt only after redirect
  * or onConnectFail has run for it.
  */
 public final long getConnectCost() {
  return this.stateChangeTime - this.connectStartTime;
 }

 public final long getConnectDelay() {
  return this.connectDelay;
 }

 /**
  * Names the calling thread by protocol; any other protocol leaves the name unchanged.
  */
 @Override
 public final boolean onStart() {
  if ((this.serverProfile != null) && (this.serverProfile.getProtocol() == 1)){ 
	  Thread.currentThread().setName("TcpSession");
  }
  if ((this.serverProfile != null) && (this.serverProfile.getProtocol() == 2))
  {
   Thread.currentThread().setName("HttpSession");
  }
  return true;
 }

 public final int getSessionNo() {
  return this.sessionNo;
 }

 public final boolean isFinished() {
  return this.finished;
 }

 public final void markFinished() {
  this.finished = true;
 }

 public final long getLastRequestTime() {
  return this.lastRequestTime;
 }

 /**
  * The later of the last request and last receive times; 0 when neither has happened.
  */
 public final long getLastActiveTime() {
	return lastRequestTime > lastRecvTime ? lastRequestTime : lastRecvTime;
 }

 /**
  * Ends the connect phase from the handshake result: every path calls redirect or onConnectFail,
  * except a null response object, which returns without either.
  */
 private final class HandShakeListener implements RequestCallback
 {
  private HandShakeListener()
  {
  }

  @Override
  public final void onPushData(boolean bSuccessful, byte[] data) {
  }

  @Override
  public final void onSuccess(long packetId, int iCmdId, Object data, boolean isPushData) {
   if (data == null) {
    return;
   }
   QmfDownstream qd = (QmfDownstream)data;
   // An empty body counts as success without a redirect.
   if ((qd.busiBuff == null) || (qd.busiBuff.length == 0)) {
    redirect(0);
    return;
   }
   WnsCmdHandShakeRsp rsp = (WnsCmdHandShakeRsp)WupCodec.decode(WnsCmdHandShakeRsp.class, qd.busiBuff);

   if (rsp == null) {
    onConnectFail(2);
    return;
   }

   // clientInfo is split on '/': the first part becomes the client info, and the last part, if
   // numeric, becomes the user principle. With no '/', both are the same string; for example, "8"
   // sets client info "8" and principle 8. A non-numeric last part skips the principle and the
   // match report.
   if ((rsp.clientInfo != null) && (rsp.clientInfo.length() > 0)) {
    ConfigNotifier notifier = ConfigManager.getInstance().getNotifier();
    if (notifier != null) {
     try {
      String[] strs = rsp.clientInfo.split("/");
      if ((strs != null) && (strs.length > 0)) {
       ConnectionManager.getInstance().setClientInfo(strs[0]);
       String strPrinciple = strs[(strs.length - 1)];
       try {
        int uPrinciple = Integer.parseInt(strPrinciple);
        notifier.setUserPrinciple(uPrinciple);

        // Off wifi, principles 3, 5 and 8 select a network type; any other value leaves netType at
        // 0.
        if (!NetworkInfo.isWifi()) {
         byte netType = 0;
         if (uPrinciple == 3)
          netType = NetworkType.CMCT.getValue();
         else if (uPrinciple == 5)
          netType = NetworkType.Unicom.getValue();
         else if (uPrinciple == 8) {
          netType = NetworkType.CMCC.getValue();
         }

         // Bit 1 is set when the SIM and GP carriers differ, bit 2 when netType differs from the
         // GP code, and bit 4 when it differs from the SIM code. For example, a China Mobile SIM
         // (1) with China Unicom GP (2) sets bit 1.
         int nMatchType = 0;

         int sim = carrierCode(NetworkInfo.getSimProvider());
         int gp = carrierCode(NetworkInfo.getGpProvider());
         if (sim != gp) {
          nMatchType |= 1;
         }
         if (netType != gp) {
          nMatchType |= 2;
         }
         if (netType != sim) {
          nMatchType |= 4;
         }
         String msisdn = NetworkInfo.getMsisdn();
         RequestParams newParams = ConnectionManager.getInstance().createParams();
         newParams.setValue(10, "wnscloud.internal.netmatchinfo");
         newParams.setValue(11, Integer.valueOf(nMatchType));
         newParams.setValue(17, netType + "|" + NetworkInfo.getApnName() + "|" + msisdn);
         newParams.setValue(9, Long.valueOf(sessionKey));
         ConnectionManager.getInstance().report(newParams);
        }
       }
       catch (NumberFormatException localNumberFormatException)
       {
       }
      }
     }
     catch (PatternSyntaxException localPatternSyntaxException)
     {
     }

    }

   }

   crossOpr = (rsp.crossOpr == 1);
   Object[] params = { Integer.valueOf(sessionNo) };
   Logger.info("Session", String.format("[Session No:%d] ", params) + String.format("[S:%d] ", new Object[] { Integer.valueOf(qd.seqNo) }) + "HandShake success " + "[clientinfo = " + rsp.clientInfo + ",uprinciple = " + rsp.upPrinciple + ",cross_opr = " + rsp.crossOpr + "]");

   // Only the first returned IP is used, and the list is cleared. An IP equal to the current one
   // means no redirect; otherwise redirectProfile takes the new address, the current proxy and
   // protocol, and type 2.
   if (rsp.ipList.size() > 0) {
    ApnEndpoint newIp = ConfigNotifier.toEndpoint((WnsIpInfo)rsp.ipList.get(0));
    rsp.ipList.clear();
    if (serverProfile.getIp().equals(newIp.ip)) {
     redirect(0);
    } else {
     Logger.warn("Session", "HandShake need redirect ip = " + newIp.ip + ", port = " + newIp.port);
     redirectProfile = new ServerProfile(newIp.ip, newIp.port, serverProfile.getProxyIp(), serverProfile.getProxyPort(), serverProfile.getProtocol(), 2);
     redirect(1);
    }
   } else {
    redirect(0);
   }
  }

  @Override
  public final void onFailure(long packetId, int errorType, String msg) {
   onConnectFail(2);
  }

 }

}
