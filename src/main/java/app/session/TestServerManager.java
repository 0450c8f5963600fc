/*
 * Route selector that points the client at fixed test servers. The constructor takes either a JSON
 * object with server strings for Wi-Fi, three mobile carriers and a default, or a plain string
 * used for every network. refresh loads the port list from the accPort setting, picks the server
 * string for the current network, parses it as host:port and returns one profile. selectRoutes
 * then returns that profile's ip with the next port from the list, one per call. isReady always
 * returns false and accept always returns true.
 */
package app.session;

import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.ConfigManager;
import app.log.Logger;
import app.util.ByteUtils;
import app.wifi.CarrierType;
import app.wifi.NetworkInfo;

public class TestServerManager extends RouteSelector {
	String wifiServer;
	String cmccServer;
	String unicomServer;
	String telecomServer;
	String defaultServer;
	/**
	 * Set only from the JSON form, and true when try_port is absent; the plain-string form leaves
	 * it false, so selectRoutes then returns null.
	 */
	private boolean tryPort;
	/**
	 * Filled by refresh and read by selectRoutes, so refresh has to run first.
	 */
	private int[] ports = null;
	/**
	 * Index of the next port to hand out; refresh sets it back to 0.
	 */
	private int portIndex = 0;
	String host;
	int port;

	public TestServerManager(String serverIpInfo) {
		// Only input starting with "{" is parsed as JSON; anything else, including null, is copied
		// into all five server fields.
		if ((serverIpInfo != null) && (serverIpInfo.startsWith("{"))) {
			try {
				JSONObject json = new JSONObject(serverIpInfo);
				String wifiServer = json.getString("wifi");
				JSONObject mobileObj = json.getJSONObject("mobile");
				String cmccServer = mobileObj.getString("cmcc");
				String unicomServer = mobileObj.getString("unicom");
				String telecomServer = mobileObj.getString("telecom");
				String defaultServer = json.getString("default");

				this.wifiServer = wifiServer;
				this.cmccServer = cmccServer;
				this.unicomServer = unicomServer;
				this.telecomServer = telecomServer;
				this.defaultServer = defaultServer;
				if (json.has("try_port"))
					this.tryPort = json.getBoolean("try_port");
				else
					this.tryPort = true;
			} catch (JSONException e) {
				// A missing or mistyped key clears every server, so refresh later returns null.
				this.wifiServer = null;
				this.cmccServer = null;
				this.unicomServer = null;
				this.telecomServer = null;
				this.defaultServer = null;
				Logger.warn("TestServerManager", "Debug IP Format Error : ", e);
			} catch (Exception e) {
				Logger.warn("TestServerManager", "Debug IP Format Error : ", e);
			}
		} else {
			this.wifiServer = serverIpInfo;
			this.cmccServer = serverIpInfo;
			this.unicomServer = serverIpInfo;
			this.telecomServer = serverIpInfo;
			this.defaultServer = serverIpInfo;
		}
	}

	@Override
	public final boolean isReady() {
		return false;
	}

	@Override
	public final boolean accept(ServerProfile router) {
		Logger.debug("TestServerManager", "save");
		return true;
	}

	@Override
	public final ServerProfile[] selectRoutes(ServerProfile router, int paramInt) {
		Logger.debug("TestServerManager", "getNext");
		// With ports {80, 443}, successive calls return the ip with 80, then with 443, then null
		// until the next refresh; a null router also gives null.
		if ((router != null) && this.tryPort && this.portIndex < this.ports.length) {
			ServerProfile r = new ServerProfile(router.getIp(), this.ports[this.portIndex++], router.getProtocol(),
					router.getType());
			return new ServerProfile[] { r };
		}
		return null;
	}

	@Override
	public final ServerProfile[] refresh(boolean paramBoolean) {
		String[] tmp = null;
		boolean ready = true;
		this.portIndex = 0;
		// accPort is a comma-separated list, so "80,8080" gives {80, 8080}; a single non-numeric
		// item, as in "80,x" or an empty string, makes the defaults below apply.
		String strPorts = (String) ConfigManager.getInstance().getConfigHolder().get("accPort", null);

		// When accPort is absent, the ports from an earlier refresh stay in use; on the first
		// refresh ports is still null, so the defaults apply.
		if (strPorts != null) {
			ready = true;
			try {
				tmp = strPorts.split(",");
			} catch (PatternSyntaxException exp) {
				ready = false;
			}
			if (tmp != null) {
				this.ports = new int[tmp.length];
				int k = 0;
				for (String s : tmp) {
					try {
						this.ports[k] = Integer.parseInt(s);
					} catch (NumberFormatException numExp) {
						ready = false;
						break;
					}
					k++;
				}
			}
		}
		if ((this.ports == null) || (this.ports.length <= 0) || (ready == false)) {
			this.ports = new int[4];
			this.ports[0] = 80;
			this.ports[1] = 443;
			this.ports[2] = 8080;
			this.ports[3] = 14000;
		}
		String server;
		// Wi-Fi takes precedence over the carrier, and an unlisted carrier uses the default
		// server.
		if (NetworkInfo.isWifi()) {
			server = this.wifiServer;
		} else {
			CarrierType type = NetworkInfo.getCarrierType();
			switch (type) {
			case CHINA_MOBILE:
				server = this.cmccServer;
				break;

			case CHINA_UNICOM:
				server = this.unicomServer;
				break;

			case CHINA_TELECOM:
				server = this.telecomServer;
				break;
				
			default:
				server = this.defaultServer;
				break;
			}
		}
		if (server == null) {
			return null;
		}
		try {
			// "h:8000" gives host h and port 8000, and a non-numeric port becomes 0; text without
			// a colon leaves host null and port 0, yet a profile is still returned.
			String[] ipinfo = server.split(":");

			if ((ipinfo != null) && (ipinfo.length > 1)) {
				this.host = ipinfo[0].trim();
				this.port = ByteUtils.safeParseInt(ipinfo[1].trim(), 0);
			} else {
				Logger.info("TestServerManager", "Server Format Error, Change to Null Server");
				this.host = null;
				this.port = 0;
			}
		} catch (NullPointerException exp) {
			Logger.error("TestServerManager", "reset NullPointerException", exp);
			return null;
		} catch (PatternSyntaxException exp) {
			Logger.error("TestServerManager", "reset NullPointerException", exp);
			return null;
		}
		ServerProfile[] routers = new ServerProfile[1];
		routers[0] = new ServerProfile(this.host, this.port, 1, 7);
		Logger.debug("TestServerManager", "reset " + routers[0]);
		return routers;
	}
}
