/*
 * Uploads caller-supplied log bytes under wnscloud.reportlog as the unchanged body. Success and
 * failure are only logged, and no callback is called.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;

import app.log.Logger;

public final class LogReportRequest extends Request {
	byte[] logData = null;
	
	public LogReportRequest(long uid, byte[] logData) {
		super(uid);
		setCommand("wnscloud.reportlog");
		this.logData = logData;
	}

	@Override
    final byte[] buildBusiData() {
		// The constructor stores the caller's array without copying it, so changes the caller
		// makes before sending show up in the body.
		return logData;
    }
    @Override
    final void onSuccess(final QmfDownstream downstream) {
    	Logger.d("LogReportRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "LogReportRequest success");
    }
    @Override
    final void onFailure(int errCode, String errMsg) {
    	Logger.w("LogReportRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "LogReportRequest Failed" + " errCode = " + errCode);
    }
}
