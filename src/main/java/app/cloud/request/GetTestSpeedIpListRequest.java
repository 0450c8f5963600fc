/*
 * Asks the server for a speed-test IP list for one network type under the fixed command
 * wnscloud.gettestip. The request body is the encoded network type. On success the response body
 * is decoded and its field a goes to the callback. A missing body or one that fails to decode ends
 * with a log line only, and the callback is not called.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;

import QMF_SERVICE.WnsCmdGetTestSpeedIpListReq;
import QMF_SERVICE.WnsCmdGetTestSpeedIpListRsp;

import app.config.NetworkType;
import app.log.Logger;
import app.protocol.WupCodec;

public final class GetTestSpeedIpListRequest extends Request {
	
	/**
	 * Defaults to the Unknown network value, which the constructor always overwrites with the apn
	 * type it is given.
	 */
	byte networkType = NetworkType.Unknown.getValue();
	
	public GetTestSpeedIpListRequest(long uid, byte apnType) {
		super(uid);
		networkType = apnType;
		setCommand("wnscloud.gettestip");
	}
	@Override
    final byte[] buildBusiData() {
		WnsCmdGetTestSpeedIpListReq req = new WnsCmdGetTestSpeedIpListReq(networkType);
		return WupCodec.encode(req);
    }
    @Override
    final void onSuccess(final QmfDownstream downstream) {
    	if (null != downstream && null != downstream.busiBuff && downstream.busiBuff.length > 0) {
    		Logger.d("GetTestSpeedIpListRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "GetTestSpeedIpListRequest Success");
        	WnsCmdGetTestSpeedIpListRsp rsp = (WnsCmdGetTestSpeedIpListRsp) WupCodec.decode(WnsCmdGetTestSpeedIpListRsp.class, downstream.busiBuff);
        	if (null == rsp) {
        		Logger.w("GetTestSpeedIpListRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "WnsCmdGetTestSpeedIpListRsp is null");
        		// Returns without calling the callback, so the caller sees a decode failure as
        		// neither success nor failure.
        		return;
        	}
        	
        	if(null != callback) {
        		callback.onSuccess(getRequestId(), 0, rsp.a, false);
        	}
    	}
    }
    @Override
    final void onFailure(int errCode, String errMsg) {
    	Logger.w("GetTestSpeedIpListRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "GetTestSpeedIpListRequest Failed" + " errCode= " + errCode);
    	if(null != callback) {
    		callback.onFailure(getRequestId(), errCode, errMsg);
    	}
    }
}
