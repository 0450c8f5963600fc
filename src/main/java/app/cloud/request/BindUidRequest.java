/*
 * Sends a bind command with an empty body and a caller-chosen command name and timeout, and logs
 * each stage to the session tracer under the request's sequence number. The constructor records
 * the command and timeout. The success or failure handler then appends a result line for the same
 * sequence number, and getCmd records the command string again each time it is read. Success
 * reaches the callback only when a downstream is present, and it passes no response object.
 */
package app.cloud.request;

import QMF_PROTOCAL.QmfDownstream;

import app.log.Logger;
import app.log.SessionTracer;

public final class BindUidRequest extends Request {
	public BindUidRequest(long uid, final String extraTag, final String cmd, int timeoutMs) {
		super(uid);
		setCommand(cmd);
		tag = extraTag;
		setTimeout(timeoutMs);
		
		// The traced timeout is read after setTimeout, so it shows the value just applied. This
		// record passes true, while the later records for this sequence number pass false.
		SessionTracer.getInstance().record(
				this.getSeqNo(),
				"seq=" + getSeqNo() + ",cmd=" + cmd + ",timeout=" + timeout + ",",
				true);
			
	}

	@Override
    final byte[] buildBusiData() {
		Logger.d("BindUidRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "BindUidRequest buildBusiData " + ",cmd=" + getCommand());
		// Returns an empty array rather than null, so the request body is zero bytes long.
		return new byte[0];
    }
    @Override
    final void onSuccess(final QmfDownstream downstream) {
    	if (null != downstream) {
    		Logger.d("BindUidRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "BindUidRequest Success "  + " ,cmd=" + getCommand());
    		
	    	SessionTracer.getInstance().record(
					  this.getSeqNo(),
					  ", Result["
					    + "WnsCode="
					    + downstream.wnsCode
					    + ", bizCode="
					    + downstream.bizCode
					    + ",errMs="
					    + downstream.errMsg +"]",
					  false);
    		
    		
        	if(null != callback) {
        		callback.onSuccess(getRequestId(), 0, null, false);
        	}
    	}
    }
    @Override
    final void onFailure(int errCode, String errMsg) {
    	Logger.w("BindUidRequest", String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", getSeqNo()) + "BindUidRequest Request Failed" + " errCode = " + errCode + ", cmd=" + getCommand());

    	SessionTracer.getInstance().record(
				  this.getSeqNo(),
				  ", Result["
				    + "requestFailed errCode ="
				    + errCode
				    + ", errMsg="
				    + errMsg +"]",
				  false);
    	
		  
    	if(null != callback) {
    		callback.onFailure(getRequestId(), errCode, errMsg);
    	}
    }
    
    @Override
    public final String getCmd() {
    	String str = super.getCmd();
    	
    	SessionTracer.getInstance().record(
    			  this.getSeqNo(),
    			  str,
    			  false);
    			  
    	return str;
    }
    
}
