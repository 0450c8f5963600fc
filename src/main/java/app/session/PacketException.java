/*
 * Checked exception for malformed received data; its constructor sets error code 517.
 */
package app.session;

public final class PacketException extends Exception {
	public int errorCode = 0;

	public PacketException(String msg) {
		super(msg);
		errorCode = 517;
	}
}
