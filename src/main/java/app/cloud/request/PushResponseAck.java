/*
 * Acknowledges a received push under wnscloud.pushrsp, using the push's sequence number, token and
 * push id. This request asks for no ack itself, and the ack flag in the body is always 0. Replies
 * and failures are only logged.
 */
package app.cloud.request;

import PUSHAPI.PushRsp;

import QMF_PROTOCAL.QmfDownstream;

import app.log.Logger;
import app.protocol.WupCodec;

public final class PushResponseAck extends Request {
	String pushId = null;
	boolean ackFlag = false;
	PushInfo pushInfo = null;
	
	public PushResponseAck(long uid, PushInfo pushInfo, String pushId) {
		super(uid);
		setNeedAck(false);
		setCommand("wnscloud.pushrsp");
		this.pushInfo = pushInfo;
		this.ackFlag = false;
		this.pushId = pushId;
	}
	
	@Override
    final byte[] buildBusiData() {
		return WupCodec.encode(new PushRsp(pushInfo.seqNo, pushInfo.token, this.ackFlag ? (byte)1 : 0, pushId));
    }
    @Override
    final void onSuccess(final QmfDownstream downstream) {
    	Logger.d("PushResponseAck", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "requestSuccess");
    }
    @Override
    final void onFailure(int errCode, String errMsg) {
    	Logger.w("PushResponseAck", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "requestFailed errCode = " + errCode);
    }
    
    
    public final static class PushInfo {
    	/**
    	 * The enclosing class reads these fields directly when building the body, which Java
    	 * allows for private fields of a nested class.
    	 */
    	private long seqNo = 0;
		private String token = "";
		
		public PushInfo(long seqNo, String token) {
			this.seqNo = seqNo;
			this.token = token;
		}
    }
}
