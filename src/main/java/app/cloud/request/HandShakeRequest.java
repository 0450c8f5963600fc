/*
 * Sends the handshake command with a redirect flag and connection details (ip principle, apn type
 * and background flag), using the default codec. On any non-null reply the callback first gets the
 * raw downstream. The reply body is then decoded only to report whether a redirect address came
 * back. On failure the callback is told; an error code of 526 also records the codec's last error
 * and drops and reopens the connection.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;

import QMF_SERVICE.SdkConnMgrInfo;
import QMF_SERVICE.WnsCmdHandShakeReq;
import QMF_SERVICE.WnsCmdHandShakeRsp;
import QMF_SERVICE.WnsIpInfo;

import app.codec.BusiDataCodec;
import app.codec.DefaultCodec;
import app.config.NetworkType;
import app.log.Logger;
import app.protocol.WupCodec;
import app.report.ConnectionManager;
import app.util.ByteUtils;

public final class HandShakeRequest extends Request {
	
	boolean needRedirect = false;
	/**
	 * Starts at 4, but the constructor replaces it with the caller's value. isBackground is always
	 * sent as 0.
	 */
	private byte ipPrinciple = 4;
	private byte apnType = NetworkType.Unknown.getValue();
	private byte isBackground = 0;
	
	public HandShakeRequest(long uid, boolean needRedirect, RequestCallback callback, byte principle, byte type) {
		super(uid);
		
		setCommand("wnscloud.handshake");
		setCallback(callback);
		this.needRedirect = needRedirect;
		this.ipPrinciple = principle;
		this.apnType = type;
		this.isBackground = 0;
	}
	
	@Override
    final byte[] buildBusiData() {
		Logger.d("HandShakeRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "getBusiData needRedirect = " + needRedirect + ",ipPrinciple = " + this.ipPrinciple + ",apnType =" + this.apnType + ",isBackground = " + this.isBackground);
		// The redirect flag goes out as an int: 1 for true, 0 for false.
		WnsCmdHandShakeReq req = new WnsCmdHandShakeReq(needRedirect ? 1 : 0, new SdkConnMgrInfo(this.ipPrinciple, this.apnType, this.isBackground));
		return WupCodec.encode(req);
    }
    @Override
    final void onSuccess(final QmfDownstream downstream) {
    	if (null != downstream) {
        	Logger.d("HandShakeRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "HandShakeRequest success");
        	
        	if(null != callback) {
        		// The callback gets the whole downstream before any decoding, so its result does
        		// not depend on the decode below, which only feeds the report.
        		callback.onSuccess(getRequestId(), 0, downstream, false);
        	}
        	
        	if(downstream.busiBuff == null || downstream.busiBuff.length <= 0){ 
        		reportInternal("wnscloud.internal.handshake", downstream, "no need redirect");
        	}else {
        		WnsCmdHandShakeRsp rsp = (WnsCmdHandShakeRsp) WupCodec.decode(WnsCmdHandShakeRsp.class, downstream.busiBuff);
    			if(rsp == null ||  rsp.ipList == null || rsp.ipList.size() <= 0){ 
    				reportInternal("wnscloud.internal.handshake", downstream, "no need redirect");
    			}else {
    				WnsIpInfo ipInfo = rsp.ipList.get(0);
    				// Only the first list entry is reported. Its field a is turned into bytes and
    				// printed as unsigned values under the ip label, with b as the port.
    				reportInternal("wnscloud.internal.handshake", downstream, "need redirect ip = " + ByteUtils.bytesToUnsignedString(ByteUtils.intToBytes(ipInfo.a)) + ",port = " + ipInfo.b);
    			}
        	}
    	}
    }
    @Override
    final void onFailure(int errCode, String errMsg) {
    	
    	Logger.w("HandShakeRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "HandShakeRequest Failed errCode = " + errCode);
    	if(null != callback) {
    		callback.onFailure(getRequestId(), errCode, errMsg);
    	}
    	
    	if (errCode == 526){
    		reportInternal("wnscloud.internal.handshake", errCode, "no need redirect current errMessage = " + WupCodec.takeLastError());
    		//handshake失败，需要重新断链
    		ConnectionManager.getInstance().disconnect();
    		ConnectionManager.getInstance().reconnect();
    	}else {
    		reportInternal("wnscloud.internal.handshake", errCode, "no need redirect");
    	}
    }
    
	@Override
	final protected BusiDataCodec createCryptor() {
		return new DefaultCodec();
	}
}
