/*
 * Sends a heartbeat, or the anonymous variant when the uid is 999, carrying the server time and
 * connection details, and fillExtra adds a config request to the extra section. A reply can carry
 * push data, which goes to the push handler, and an extra block holding a config response and a
 * reconnect flag. A config response reaches the callback under code 548, and a reconnect flag of 1
 * triggers a reconnect using this request's timestamp. The plain success callback with code 0
 * follows. A 526 failure drops and reopens the connection.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;
import QMF_PROTOCAL.mobile_get_config_req;
import QMF_PROTOCAL.mobile_get_config_rsp;

import QMF_SERVICE.SdkConnMgrInfo;
import QMF_SERVICE.WnsCmdHeartBeatReq;

import com.qq.a.a.d;
import com.tencent.base.util.bit.BitUtils;

import app.compress.CompressionFactory;
import app.compress.Compressor;
import app.config.ConfigManager;
import app.config.NetworkType;
import app.log.Logger;
import app.protocol.WupCodec;
import app.push.PushHandlerFactory;
import app.report.ConnectionManager;
import app.session.Reconnector;
import app.util.ByteUtils;

public final class HeartBeatRequest extends Request {

	byte[] uid = null;
	private byte ipPrinciple = 4;
	private byte apnType = NetworkType.Unknown.getValue();
	private byte isBackground = 0;
	private boolean isShamHeartBeat = false;
	private byte scene = 0;


	public HeartBeatRequest(long uid, byte ipPrinciple, byte apnType, byte isBackground, byte scene) {
		super(uid);
		setCommand(uid == 999 ? "wnscloud.anony.heartbeat" :"wnscloud.heartbeat");
		this.ipPrinciple = ipPrinciple;
		this.apnType = apnType;
		this.isBackground = isBackground;
		this.isShamHeartBeat = false;
		this.scene = scene;
	}

	@Override
	final byte[] buildBusiData() {
		long ts = PushHandlerFactory.getInstance().getServerTime();
		// The server time is cast to int, so only its low 32 bits are sent.
		WnsCmdHeartBeatReq req=new WnsCmdHeartBeatReq((int)ts, new SdkConnMgrInfo(this.ipPrinciple, this.apnType, this.isBackground),scene);
		byte[] data=WupCodec.encode(req);
		Logger.d("HeartBeatReqeust", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "getBusiData UID = " + ByteUtils.bytesToString(uid) + ",mScene="+this.scene +",busi data len=" + data.length);
		return data;
	}

	@Override
	final void onSuccess(final QmfDownstream downstream) {
		if (null != downstream) {
			Logger.d("HeartBeatReqeust", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "HeartBeatReqeust success");

			// Push data is passed on only when a callback is set, even though the push handler is
			// not given the callback.
			if (downstream.busiBuff != null && downstream.busiBuff.length > 0 && null != callback) {
				PushHandlerFactory.getInstance().handlePushData(downstream);
			}	
			if (downstream.extra != null && downstream.extra.length > 0) {
				d extra = new d();
				extra.a(downstream.extra);
				
				// 快速检测更新
				mobile_get_config_rsp configRsp = null;
				
				if (extra.b("conf_info_rsp_len")) {
					Integer configLen = (Integer)extra.c("conf_info_rsp_len");
					byte[] data =  (byte[])extra.c("conf_info_rsp");
					// A length of 0 marks the config bytes as uncompressed. Any other value sends
					// them through the default decompressor first, and if no decompressor is
					// returned, no config is decoded.
					if (configLen ==0 ) {
						//没有压缩
						configRsp = (mobile_get_config_rsp) WupCodec.decode(mobile_get_config_rsp.class,data);
					}else{
						//解压缩
						Compressor configCompress = CompressionFactory.getCompressor(CompressionFactory.ConfigType.DEFAULT);
						if (configCompress != null) {
							data = configCompress.decompress(data);
							configRsp = (mobile_get_config_rsp) WupCodec.decode(mobile_get_config_rsp.class,data);
						}
					}
				}else {
					// In this branch the value stored under conf_info_rsp is cast straight to the
					// response type instead of being decoded from bytes.
					configRsp = (mobile_get_config_rsp)extra.c("conf_info_rsp");	
				}
				
				if(null != configRsp && null != callback) {
					callback.onSuccess(getRequestId(), 548, configRsp, false);
				}
				
				Integer reconnect =0;
				if(extra.b("reconnect")){
					reconnect = (Integer) extra.c("reconnect");
				}
				Logger.i("HeartBeatReqeust", "get extra reconnect_flag = " + reconnect);
				// reconnect defaults to 0, so only an explicit value of 1 under the reconnect key
				// triggers the reconnect.
				if(reconnect == 1){
					Reconnector.getInstance().reconnect(this.getTimestamp());
				}
			}
			reportInternal("wnscloud.internal.heartbeat", downstream, "protocol = " + getProtocol());

			if (null != callback) {
				callback.onSuccess(getRequestId(), 0, null, false);
			}
		}
	}

	@Override
	final void onFailure(int errCode, String errMsg) {

		Logger.w("HeartBeatReqeust", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "HeartBeatReqeust Failed errCode = " + errCode);

		if (errCode == 526){	

			reportInternal("wnscloud.internal.heartbeat", errCode, WupCodec.takeLastError());
			//heartbeat失败
			ConnectionManager.getInstance().disconnect();
			ConnectionManager.getInstance().reconnect();
		}else {
			reportInternal("wnscloud.internal.heartbeat", errCode, "protocol = " + getProtocol());
		}

		if (null != callback) {
			callback.onFailure(getRequestId(), errCode, errMsg);
		}
	}
	
	@Override
	protected final void fillExtra(d writeBuffer) {
		String configKey = null;
		// Scenes 1 to 5 each test the config type with BitUtils.hasBit against 1, 2, 4, 8 or 16,
		// and leave the key null when that test is true. Any other scene always sends the key.
		int bit = ConfigManager.getInstance().getConfigType();
		ConfigManager.getInstance().getConfigKey();
		switch (scene) {
			case 1:
				if(!BitUtils.hasBit(bit, 1)) {
					configKey = ConfigManager.getInstance().getConfigKey();
				}
				break;
			case 2:
				if(!BitUtils.hasBit(bit, 2)) {
					configKey = ConfigManager.getInstance().getConfigKey();
				}
				break;
			case 3:
				if(!BitUtils.hasBit(bit, 4)) {
					configKey = ConfigManager.getInstance().getConfigKey();
				}
				break;
			case 4:
				if(!BitUtils.hasBit(bit, 8)) {
					configKey = ConfigManager.getInstance().getConfigKey();
				}
				break;
			case 5:
				if(!BitUtils.hasBit(bit, 16)) {
					configKey = ConfigManager.getInstance().getConfigKey();
				}
				break;
			default:
				configKey = ConfigManager.getInstance().getConfigKey();
		}
		// The config request is always written, with a null key when the check above held it back.
		writeBuffer.a("conf_info_req",new mobile_get_config_req(Packet.getClientType(),scene,configKey));
	}
	
	@Override
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" seqNO = " + this.getSeqNo());
		buffer.append(" command = " + this.getCommand());
		buffer.append(" isShamHeartBeat = " + this.isShamHeartBeat);
		
		return buffer.toString();
	}

}
