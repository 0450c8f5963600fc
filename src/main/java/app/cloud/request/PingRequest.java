/*
 * Builds a ping under wnscloud.ping whose packet is a fixed byte array; the sequence number and
 * qmf flag passed in are ignored. buildBusiData returns null and success does nothing. Failure
 * logs the error text for the code and passes it to the callback.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;

import com.tencent.wns.client.error.ErrorMessages;

import app.log.Logger;

public final class PingRequest extends Request {
	
	public PingRequest(long uid) {
		super(uid);
		setCommand("wnscloud.ping");
	}
	
	@Override
    final byte[] buildBusiData() {
		return null;
    }
    @Override
    public final byte[] buildPingPacket(long ssoSeqNo, boolean isQmfPing) {
        byte[] testBuf = new byte[]{119,110,115,0,0,0,0,32,2,0,0,0,1,0,0,1,0,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
        return testBuf;
    }
    @Override
    final void onSuccess(final QmfDownstream downstream) {
    }
    @Override
    final void onFailure(int errCode, String errMsg) {
    	Logger.w("PingRequest", String.format("[S:%d] ", getSeqNo()) + String.format("[C:%s] ", getCommand()) + "requestFailed errCode = " + errCode + ErrorMessages.getMessage(errCode));
    	if(null != callback) {
    		callback.onFailure(getRequestId(), errCode, errMsg);
    	}
    }
}
