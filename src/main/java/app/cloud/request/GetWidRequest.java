/*
 * Fetches an id and ticket from the server under wnscloud.getwid, optionally through a key
 * agreement. buildBusiData creates the native helper, keeps the local key it yields in localKey
 * and sends that key with the timestamp. onSuccess later reuses the same helper and localKey, so
 * buildBusiData must run first. With no server key and no local key the reply payload is decoded
 * as it is; otherwise the agreed key decrypts it first. Every path reports its outcome, and a
 * reply that reaches the end of onSuccess also drops and reopens the connection.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;

import QMF_SERVICE.WnsCloudCmdGetB2Rsp;
import QMF_SERVICE.WnsCloudCmdGetWidReq;
import QMF_SERVICE.WnsCloudCmdGetWidRsp;

import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.openssl.OpenSSLNative;

import app.codec.BusiDataCodec;
import app.codec.DefaultCodec;
import app.codec.CryptoUtil;
import app.log.Logger;
import app.protocol.WupCodec;
import app.report.ConnectionManager;

public final class GetWidRequest extends Request {
	private byte[] localKey;
	OpenSSLNative openSSLNative;
	
	public GetWidRequest(long requestId) {
		super(requestId);
		setCommand("wnscloud.getwid");
	}
	@Override
	protected final BusiDataCodec createCryptor() {
		return new DefaultCodec();
	}
	@Override
    final byte[] buildBusiData() {
		Logger.d("GetWidRequest", " getBusiData");
		try {
			openSSLNative = new OpenSSLNative();
			localKey = openSSLNative.a("");
		}catch (Throwable e) {
			Logger.w("GetWidRequest", "getBusiData Faild", e);
			localKey = null;
		}
		WnsCloudCmdGetWidReq qmfReq = new WnsCloudCmdGetWidReq();
		qmfReq.b = localKey;
		qmfReq.a = getTimestamp(); 
		return WupCodec.encode(qmfReq);
    }

    @Override
    final void onSuccess(final QmfDownstream downstream) {
    	if(null == downstream) {
    		onFailure(526, "服务器回应读取失败,downStream为空");
    		return;
    	}
    	
        final byte[] busiData = null == downstream ? null:downstream.busiBuff;
        if(null != busiData && busiData.length > 0) {
        	Logger.d("GetWidRequest", String.format("[S:%d] ", getSeqNo()) + "GetWidRequest success");
        	WnsCloudCmdGetWidRsp getWidRsp = (WnsCloudCmdGetWidRsp) WupCodec.decode(WnsCloudCmdGetWidRsp.class, busiData);
        	if(null == getWidRsp) {
        		String errMsg = "服务器回应读取失败,getWidRsp解析失败";
        		onFailure(526, errMsg);
        		return;
        	}
        	
        	byte[] pubKey = getWidRsp.b;
        	byte[] digest = getWidRsp.c;
        	final long uid = getWidRsp.a;
        	WnsCloudCmdGetB2Rsp b2Rsp = null;
        	// There are four cases. With no server key and no local key, the payload is decoded
        	// directly. A missing server key while a local key exists fails with 526. An empty
        	// payload also fails with 526. Otherwise the payload is decrypted with the agreed key.
        	if((null == pubKey || pubKey.length == 0) && localKey == null) { //不加密
        		b2Rsp = (WnsCloudCmdGetB2Rsp) WupCodec.decode(WnsCloudCmdGetB2Rsp.class, digest);
        	}
        	else if(null == pubKey || pubKey.length == 0) {
        		onFailure(526, "服务器回应读取失败,服务器公钥非法");
        		return;
        	}
        	else if(null == digest || digest.length <= 0) {
        		onFailure(526, "服务器回应读取失败,encodedB2非法");
        		return;
        	}
        	else {
        		try {
        			// Depends on the openSSLNative instance set in buildBusiData. An empty agreed
        			// key fails before any decryption is tried.
        			byte[] agreedKey = openSSLNative.a(pubKey, "");
        			if(null == agreedKey || agreedKey.length <= 0) {
        				onFailure(526, "服务器回应读取失败,计算机共享密钥失败");
        				return;
        			}
        			final byte[] decrypted = CryptoUtil.decrypt(digest, digest.length, agreedKey); 
        			b2Rsp = (WnsCloudCmdGetB2Rsp) WupCodec.decode(WnsCloudCmdGetB2Rsp.class, decrypted);
        		}catch (Exception e) {
        			Logger.e("GetWidRequest", "Key Agree Failed", e);
        			onFailure(526, "服务器回应读取失败,异常");
        			return;
        		}
        	}
        	
        	if(null == b2Rsp) {
        		onFailure(526, "服务器回应读取失败,b2Rsp为空");
        		return;  
        	}
        	
        	if(null != callback) {
        		// The first argument is the uid decoded from the reply, whereas the failure path
        		// passes 0.
        		callback.onSuccess(uid, 0, new B2Ticket(uid, b2Rsp.b, b2Rsp.a), this.needAck);
        	}
        }
        else if(null != callback) {
        	callback.onFailure(0, 526, "服务器回应读取失败");
        }
        
        reportInternal(getCommand(), downstream, "protocol = " + getProtocol());
    	
    	//getwid后帮忙重置一下连接状态
    	ConnectionManager.getInstance().disconnect();
		ConnectionManager.getInstance().reconnect();
    }
    @Override
    final void onFailure(int errCode, String errMsg) {
    	Logger.w("GetWidRequest", String.format("[S:%d] ", getSeqNo()) + "GetWidRequest failed" + " errCode = " + errCode + ", errMsg=" + errMsg);
    	
    	if(null != callback) {
    		callback.onFailure(0, errCode, errMsg);
    	}
    	
    	//失败的日志上报
    	reportInternal(getCommand(), errCode, "protocol = " + getProtocol());
    }
}
