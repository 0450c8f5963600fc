/*
 * Describes one candidate server: host, port, optional proxy host and port, a protocol code (1
 * TCP, 2 HTTP) and a type code. ServerManager builds lists of these and matches them with
 * isSameAs. isSubstituteFor decides whether this server may stand in for another.
 */
package app.session;

import java.io.Serializable;

public final class ServerProfile implements Serializable {

	private int protocol;
	

	private String ip = null;
	

	private String proxyIp = null;
	

	private int port = 0;
	

	private int proxyPort = 0;
	

	private int type = 0;
	
	public ServerProfile(String ip, int port, int protocol, int type) {
		this(ip, port, null, 0, protocol, type);
	}
	
	public ServerProfile(String ip, int port, String proxyIp,
			int proxyPort, int protocol, int type) {
		this.ip = ip;
		this.port = port;
		this.proxyIp = proxyIp;
		this.proxyPort = proxyPort;
		this.protocol = protocol;
		this.type = type;
	}
	
	public final void markAsTcp() {
		this.protocol = 1;
	}
	
	public final String getIp() {
		return ip;
	}
	
	public final void setIp(String ip) {
		this.ip = ip;
	}
	
	public final String getProxyIp() {
		return proxyIp;
	}
	
	public final void setProxyIp(String proxyIp) {
		this.proxyIp = proxyIp;
	}
	
	public final int getPort() {
		return port;
	}
	
	public final int getProxyPort() {
		return proxyPort;
	}
	
	public final void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}
	
	public final int getProtocol() {
		return protocol;
	}
	
	public final int getType() {
		return type;
	}
	
	/**
	 * Equal when host and port match and the proxy matches. If neither side has a proxy host, they
	 * are equal whatever the proxyPort; otherwise proxy host and proxyPort must both match.
	 * Protocol and type are ignored, and a null host or port 0 on this side gives false.
	 */
	public final boolean isSameAs(ServerProfile server) {
		boolean isSame = false;
		do {
			if ((ip == null) || (port == 0) || (server == null)) {
				break;
			}
			
			if ((!ip.equals(server.ip)) || (port != server.port)) {
				break;
			}
			
			if ((proxyIp == null) && (server.proxyIp == null)) {
				isSame = true;
				break;
			}
			
			if (((proxyIp != null) && (server.proxyIp == null))
					|| ((proxyIp == null) && (server.proxyIp != null))) {
				break;
			}
			
			if (((proxyIp != null) && (!proxyIp.equals(server.proxyIp)))
					|| (proxyPort != server.proxyPort)) {
				break;
			}
			isSame = true;
		}

		while (false);

		return isSame;
	}
	
	/**
	 * True for a null server. A server with no host or port 0 never substitutes. A TCP server
	 * substitutes unless it is not type 2 while the other is a type-2 TCP server. An HTTP server
	 * substitutes only when it is type 2 and the other is not TCP. Any other protocol gives false.
	 */
	public final boolean isSubstituteFor(ServerProfile server) {
		boolean isSub = true;
		
		do {
			// nothing to compare against
			if (server == null) {
				break;
			}
			
			if ((ip == null) || (port == 0)) {
				isSub = false;
				break;
			}
			
			if (protocol == 1) {
				if ((type != 2) && (server.protocol == 1)
						&& (server.type == 2)) {
					isSub = false;
					break;
				}

				break;
			}
			
			if (protocol == 2) {
				if (server.protocol == 1) {
					isSub = false;
					break;
				}
				
				if (type == 2) {
					break;
				}
				
				isSub = false;
				break;
			}

			isSub = false;
		}

		while (false);

		return isSub;
	}
	
	@Override
	public final String toString() {
		return "sIP = " + ip + ",sPort = " + port + ",pIP = " + proxyIp
				+ ",pPort = " + proxyPort + ",protocol = "
				+ ProtocolNames.protocolName(protocol) + ",type = "
				+ ProtocolNames.typeName(type);
	}
	
	public final String toShortString() {
		return ip + ":" + port + " " + ProtocolNames.protocolName(protocol)
				+ " " + ProtocolNames.typeName(type);
	}

}
