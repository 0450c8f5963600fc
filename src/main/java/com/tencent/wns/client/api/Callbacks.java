/*
 * Holds three single-method listener interfaces, taking nothing, a Messages.Packet, or a
 * Messages.Request.
 */
package com.tencent.wns.client.api;

public final class Callbacks {

	public interface OnFinishListener {
		public void onFinish();
	}

	public interface OnPacketListener {
		public void onPacket(Messages.Packet response);
	}

	public interface OnResponseListener {
		public void onResponse(Messages.Request response);
	}

}
