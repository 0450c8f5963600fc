/*
 * Carries an opaque body supplied by the caller under a given command, with its timeout, callback
 * and extra bytes. The constructor fixes crypto type 1 and records the request in the session
 * tracer. createCryptor builds a key cryptor from the user's ticket, or a default codec when there
 * is no ticket or key. Each outcome is traced and then passed to the callback.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;

import app.codec.BusiDataCodec;
import app.codec.DefaultCodec;
import app.codec.KeyCryptor;
import app.codec.NoneCryptor;
import app.log.Logger;
import app.log.SessionTracer;
import app.ticket.ServiceRegistry;

import com.tencent.wns.client.error.ErrorMessages;
import com.tencent.wns.data.ServerOptions;

public final class TransferRequest extends Request {
  byte[] cryptoBody = null;

  int cryptoType = 0;

  public TransferRequest(long seqNo, byte[] body, String command, boolean usePreferredSocket, int timeoutMillis, RequestCallback callback, byte[] extra) {
    super(seqNo);
    setCommand(command);
    setCallback(callback);
    this.cryptoType = 1;
    this.timeout = timeoutMillis;
    this.extra = extra;
    this.cryptoBody = body;
    // ORs two bits into flags, so bits set earlier are kept.
    if (usePreferredSocket) {
      this.flags = (this.flags | 0x10 | 0x80000);
    }
    SessionTracer.getInstance().record(getSeqNo(), new StringBuilder().append("seq=").append(getSeqNo()).append(",cmd=").append(command).append(",timeout=").append(timeoutMillis).append(",").toString(), true);
  }

  @Override
  final void onFailure(int errCode, String errMsg) {
    Logger.warn("TransferRequest", new StringBuilder().append(String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())})).append(String.format("[C:%s] ", new Object[]{getCommand()})).append("requestFailed errCode = ").append(errCode).append(ErrorMessages.getMessage(errCode)).toString());
    SessionTracer.getInstance().record(getSeqNo(), new StringBuilder().append(", Result[requestFailed errCode =").append(errCode).append(", errMsg=").append(errMsg).append("]").toString(), false);
    if (callback != null) {
      // Error 2103 on a command starting with $ becomes 563 when the server options report no
      // short-command support; errMsg is passed on unchanged.
      if ((errCode == 2103) && (getCommand().startsWith("$")) && (!ServerOptions.getInstance().supportsShortCommand())) {
        errCode = 563;
        Logger.warn("TransferRequest", "The server not support short command, pls uses long command!");
      }
      callback.onFailure(getRequestId(), errCode, errMsg);
    }
  }

  @Override
  final void onSuccess(QmfDownstream rsp) {
    // An exception from tracing or the callback is logged and swallowed, so it never reaches the
    // caller.
    try {
      SessionTracer.getInstance().record(getSeqNo(), new StringBuilder().append(", Result[WnsCode=").append((int) rsp.wnsCode).append(", bizCode=").append((int) rsp.bizCode).append(",errMs=").append(rsp.errMsg).append("]").toString(), false);

      Logger.info("TransferRequest", new StringBuilder().append(String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())})).append(String.format("[C:%s] ", new Object[]{getCommand()})).append("requestSuccess").toString());
      if (callback != null)
        callback.onSuccess(getRequestId(), 0, rsp, isTlv);
    } catch (Exception ex) {
      Logger.exception("TransferRequest", "Transfer request exception", ex);
    }
  }

  @Override
  final byte[] buildBusiData() {
    // The body is returned exactly as given; any encryption is left to the cryptor.
    return this.cryptoBody;
  }

  @Override
  public final String describe() {
    String strDes = super.describe();
    // Every describe call also appends the description to the session trace.
    SessionTracer.getInstance().record(getSeqNo(), strDes, false);
    return strDes;
  }

  @Override
  protected final BusiDataCodec createCryptor() {
    BusiDataCodec dataCryptor = null;

    // Types 1 and 3 use a KeyCryptor tagged with the type when a ticket with a key is found, and
    // DefaultCodec otherwise; the ticket is kept in userTicket or sharedTicket. Type 2 uses
    // DefaultCodec, and 0 or an unknown type uses NoneCryptor.
    switch (this.cryptoType) {
    case 0:
      dataCryptor = new NoneCryptor();
      break;
    case 1:
      this.userTicket = ServiceRegistry.getUserTicket(getRequestId());
      if (this.userTicket != null) {
        if (this.userTicket.getKey() != null)
          dataCryptor = new KeyCryptor((byte) 1, this.userTicket.getKey());
        else {
          dataCryptor = new DefaultCodec();
        }
      } else
        dataCryptor = new DefaultCodec();
      break;
    case 2:
      dataCryptor = new DefaultCodec();
      break;
    case 3:
      this.sharedTicket = ServiceRegistry.findTicket(getTicketId());
      if (this.sharedTicket != null) {
        if (this.sharedTicket.getKey() != null)
          dataCryptor = new KeyCryptor((byte) 3, this.sharedTicket.getKey());
        else {
          dataCryptor = new DefaultCodec();
        }
      } else
        dataCryptor = new DefaultCodec();
      break;
    default:
      dataCryptor = new NoneCryptor();
    }

    return dataCryptor;
  }
}
