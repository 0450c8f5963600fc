/*
 * Holds process-wide counters and fixed number-to-text tables used by the session code, plus the
 * Wi-Fi login check, which calls CdnPicChecker and retries only when a check throws.
 */
package app.session;

import app.log.Logger;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names of protocols, server types and connect errors, and the session numbering.
 */
public final class ProtocolNames
{
	/**
	 * Shared by all callers in the process and never reset, so numbers keep rising until the
	 * process ends.
	 */
	private static final AtomicInteger sessionCounter = new AtomicInteger(0);
	private static final AtomicBoolean connectedBefore = new AtomicBoolean(false);

	/** Session numbers count from 1 in the process. */
	public static int nextSessionNo()
	{
		return sessionCounter.incrementAndGet();
	}

	/** True for the first call in the process only. */
	public static boolean isFirstConnect()
	{
		// getAndSet is atomic, so even with calls racing on several threads exactly one of them
		// sees false and returns true.
		return !connectedBefore.getAndSet(true);
	}

	/** Session's connect error types: 1 lookup or connect, 2 handshake, 3 socket error while connecting. */
	public static String getErrorMessage(int errorType)
	{
		switch (errorType) {
		case 1:
			return "connect failed";
		case 2:
			return "handshake failed";
		case 3:
			return "socket error while connecting";
		default:
			// Any other code, such as 0 or 4, gives this text with the number, so a new type still
			// shows up in logs.
			return "unknown error " + errorType;
		}
	}

	public static String protocolName(int protocol)
	{
		switch (protocol) {
		case 1:
			return "TCP";
		case 2:
			return "HTTP";
		default:
			// Covers 0 and every other code, which is why isTcpDetectEnabled counts anything but 1
			// as not TCP.
			return "NONE";
		}
	}

	/** Where a server profile came from. */
	public static String typeName(int type)
	{
		switch (type) {
		case 1:
			return "dns";
		case 2:
			return "redirect";
		case 3:
			return "recent";
		case 4:
			return "default";
		case 5:
			return "backup";
		case 6:
			return "cdn";
		case 7:
			return "test";
		case 8:
			return "wifi";
		default:
			return "unknown";
		}
	}

	/**
	 * Whether the Wi-Fi in use holds connections behind a login page: on a named network, up to
	 * tries CDN checks, the first that gets an answer deciding.
	 */
	public static boolean checkWifiAuth(int tries, String uin, String ssid, String bssid)
	{
		// Either name alone is enough to go on; with both null no check is made.
		if (ssid == null && bssid == null) {
			return false;
		}
		// A tries of zero or less makes no check and gives false.
		for (int i = 0; i < tries; i++) {
			try {
				// The first check that does not throw ends the loop, so later tries run only after
				// an IOException; a result of 0 or 1 both give false.
				return CdnPicChecker.check() == 2;
			} catch (IOException e) {
				Logger.debug("SessionManager", "wifi auth check for " + uin + " got no answer: " + e);
			}
		}
		return false;
	}
}
