/*
 * Receives a request's success with a code and result, its failure, or pushed data.
 */
package app.cloud.request;

public interface RequestCallback {
	abstract void onSuccess(long uid, int cmdId, Object response, boolean needAck);
	abstract void onFailure(long uid, int errCode, String errMsg);
	abstract void onPushData(boolean needAck, byte[] rspData);
}
