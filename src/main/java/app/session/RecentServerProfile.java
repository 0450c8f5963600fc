/*
 * Serializable record of the TCP and HTTP server profiles last accepted on one network, with the
 * time they were saved. ServerManager loads it from RecentServerStore by network key and writes it
 * back after accept.
 */
package app.session;

import java.io.Serializable;

public final class RecentServerProfile implements Serializable {
	
	private ServerProfile tcpServer = null;
	
	private ServerProfile httpServer = null;
	
	/**
	 * Milliseconds from System.currentTimeMillis(), set by ServerManager.accept when saving.
	 */
	private long timeStamp = 0L;
	
	@Override
	public final String toString() {
		return "[recentlyTcpServerProfile = " + tcpServer + ","
				+ "recentlyHttpServerProfile = " + httpServer + "," + "timeStamp = "
				+ timeStamp + "]";
	}
	
	public final ServerProfile getTcpServer() {
		return tcpServer;
	}
	
	public final void setTcpServer(ServerProfile tcpServer) {
		this.tcpServer = tcpServer;
	}
	
	public final ServerProfile getHttpServer() {
		return httpServer;
	}
	
	public final void setHttpServer(ServerProfile httpServer) {
		this.httpServer = httpServer;
	}
	
	public final long getTimeStamp() {
		return timeStamp;
	}
	
	public final void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	
}
