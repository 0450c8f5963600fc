/*
 * Passes decoded packet events to its Session. Each decoded packet resets the read-timeout count
 * and goes to the request manager; a size notice becomes an onTimeout call.
 */
package app.session;

final class PacketCallbackAdapter implements PacketListener {

	final Session session;

	PacketCallbackAdapter(Session session) {
		this.session = session;
	}

	@Override
	public final boolean onPacketSize(int size) {
		// The size is passed as the handle with type 530, which Session.onTimeout handles by
		// extending that request's timeout.
		return session.onTimeout(size, 530);
	}

	@Override
	public final boolean onTlvPacket(boolean isLogin, boolean isPush,
			int uinKey, byte[] oicq) {
		session.readTimeoutCount = 0;
		return session.packetManager.onTlvRecv(isLogin, isPush, uinKey, oicq);
	}

	@Override
	public final boolean onPacket(byte[] packet) {
		session.readTimeoutCount = 0;
		return session.packetManager.onRecv(packet);
	}

}
