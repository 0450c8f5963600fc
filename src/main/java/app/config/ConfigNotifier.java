/*
 * Holds the access server addresses. Host names live in static fields shared by every instance,
 * while each instance keeps three endpoints parsed from "host" or "ip:port" text. update needs a
 * non-null config map; it replaces only the names and servers that are present and non-empty there
 * and keeps the previous values otherwise.
 */
package app.config;

import QMF_SERVICE.WnsIpInfo;

import java.util.Map;

/**
 * Address book of the access servers. Built-in defaults are replaced by the config sections
 * "WNSServerList" (host names) and "WifiOptimalSer" (the best server on Wi-Fi), whose values are
 * "host" or "ip:port" text.
 */
public final class ConfigNotifier
{
	private static volatile String defaultHost = "wns.sampleapp.example";
	private static volatile String cdnHost = "cdn.wns.sampleapp.example";
	private static volatile String primaryDomain = "wns.sampleapp.example";
	private static volatile String backupDomain = "wns-backup.sampleapp.example";
	private static volatile String primaryHost = "wns.sampleapp.example";
	private static volatile String backupHost = "wns-backup.sampleapp.example";

	/**
	 * Built at construction from the static names current at that moment, so an instance made
	 * after an update starts from the updated names.
	 */
	private volatile ApnEndpoint dnsEndpoint = endpoint(primaryDomain, 1);
	private volatile ApnEndpoint httpEndpoint = endpoint(backupHost, 5);
	private volatile ApnEndpoint wifiEndpoint = endpoint(defaultHost, 8);
	private volatile int userPrinciple = 0;

	public static String getDefaultHost()
	{
		return defaultHost;
	}

	public static String getCdnHost()
	{
		return cdnHost;
	}

	public static String getPrimaryDomain()
	{
		return primaryDomain;
	}

	public static String getBackupDomain()
	{
		return backupDomain;
	}

	public static String getPrimaryHost()
	{
		return primaryHost;
	}

	public static String getBackupHost()
	{
		return backupHost;
	}

	/** The IP of a WnsIpInfo is an int in network byte order, e.g. 0x7F000001 is 127.0.0.1. */
	public static ApnEndpoint toEndpoint(WnsIpInfo info)
	{
		// The shifts take the most significant byte first: 0xC0A80001 gives 192, 168, 0, 1.
		byte[] ip = { (byte) (info.a >>> 24), (byte) (info.a >>> 16), (byte) (info.a >>> 8), (byte) info.a };
		return new ApnEndpoint(ip, info.b, 2, 0);
	}

	private static ApnEndpoint endpoint(String address, int type)
	{
		ApnEndpoint e = new ApnEndpoint();
		int colon = address.lastIndexOf(':');
		e.ip = colon > 0 ? address.substring(0, colon) : address;
		// A non-numeric port throws NumberFormatException, which update catches.
		e.port = colon > 0 ? Integer.parseInt(address.substring(colon + 1)) : 0;
		e.type = type;
		return e;
	}

	private static String value(Map section, String key, String def)
	{
		Object v = section == null ? null : section.get(key);
		// A missing section, a missing key or empty text all keep def.
		return v == null || v.toString().length() == 0 ? def : v.toString();
	}

	public void update(Map cfgMap)
	{
		// A missing section gives null, which value treats as absent, so every field keeps its
		// current value.
		Map list = (Map) cfgMap.get("WNSServerList");
		defaultHost = value(list, "DefaultHost", defaultHost);
		cdnHost = value(list, "CdnHost", cdnHost);
		primaryDomain = value(list, "PrimaryDomain", primaryDomain);
		backupDomain = value(list, "BackupDomain", backupDomain);
		primaryHost = value(list, "PrimaryHost", primaryHost);
		backupHost = value(list, "BackupHost", backupHost);
		// The host names above are already committed when this runs; a bad port stops at the
		// failing endpoint, leaving it and the later ones unchanged while the earlier ones are
		// updated.
		try {
			// The fallbacks read the names just updated, so a new PrimaryDomain also moves the DNS
			// endpoint unless DnsServer is given.
			dnsEndpoint = endpoint(value(list, "DnsServer", primaryDomain), 1);
			httpEndpoint = endpoint(value(list, "HttpServer", backupHost), 5);
			wifiEndpoint = endpoint(value((Map) cfgMap.get("WifiOptimalSer"), "Server", defaultHost), 8);
		} catch (NumberFormatException e) {
			app.log.Logger.warn("ConfigNotifier", "bad server address in config", e);
		}
	}

	public ApnEndpoint getDnsEndpoint()
	{
		return dnsEndpoint;
	}

	public ApnEndpoint getHttpEndpoint()
	{
		return httpEndpoint;
	}

	public ApnEndpoint getWifiEndpoint()
	{
		return wifiEndpoint;
	}

	/** The carrier principle the server told in the handshake: 3 telecom, 5 unicom, 8 mobile. */
	public void setUserPrinciple(int principle)
	{
		this.userPrinciple = principle;
	}

	public int getUserPrinciple()
	{
		return userPrinciple;
	}
}
