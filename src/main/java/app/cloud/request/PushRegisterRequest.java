/*
 * Registers or unregisters for push, using the anonymous command when the uid is 999, and sends
 * the BizConfig push token both as bytes and as a string. The flag field starts at 1, but the
 * constructor sets it to 0, and scene is always 0. On success the callback gets the whole
 * downstream, but only when the reply has a non-empty body.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;

import QMF_SERVICE.WnsCmdPushRegisterReq;

import app.biz.BizConfig;
import app.log.Logger;
import app.protocol.WupCodec;

public final class PushRegisterRequest extends Request {
	public boolean onOff = true;
	public int flag = 1;
	private short scene = 0;
	
	public PushRegisterRequest(long uid, boolean onOff, final String extraTag) {
		super(uid);
		setCommand(uid == 999 ? "wnscloud.anony.register" : "wnscloud.push.register");
		this.onOff = onOff;
		this.flag = 0;
		this.scene = 0;
		this.tag = extraTag;
		Logger.d("PushRegisterRequest", "PUSH-REGISTER init, with ON-OFF = " + this.onOff + " & flag = " + this.flag + ",scene=" + this.scene);
	}

	@Override
    final byte[] buildBusiData() {
		Logger.d("PushRegisterRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "PUSH-REGISTER buildBusiData");
		// getBytes uses the platform default charset, so for non-ASCII tokens the byte form can
		// differ from the string form.
		byte[] token = BizConfig.pushToken.getBytes();
		WnsCmdPushRegisterReq req = new WnsCmdPushRegisterReq(token, onOff, BizConfig.pushToken, this.flag, "", scene, "", "");
		byte[] data=WupCodec.encode(req);
		// A zero-length encoding is replaced by a single byte of value 32, so the body is not sent
		// empty.
		if (data.length == 0) {
			data = new byte[]{32};
		}
		return data;
    }
    @Override
    final void onSuccess(final QmfDownstream downstream) {
    	if (null != downstream) {
        	Logger.d("PushRegisterRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "PushRegisterRequest Success");
             
        	if(downstream.busiBuff != null && downstream.busiBuff.length > 0 && null != callback) {
        		callback.onSuccess(getRequestId(), 0, downstream, false);
        	}
    	}
    }
    @Override
    final void onFailure(int errCode, String errMsg) {
    	Logger.w("PushRegisterRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "PUSH-REGISTER Request Failed" + " errCode = " + errCode);
    	if(null != callback) {
    		callback.onFailure(getRequestId(), errCode, errMsg);
    	}
    }
    
}
