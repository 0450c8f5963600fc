/*
 * Chooses which server addresses a client tries, and in what order, and remembers the last working
 * TCP and HTTP server for each network. refresh rebuilds two candidate lists, one TCP and one
 * HTTP, from configured hosts and ports. It then returns the first servers to try, preferring a
 * remembered server in the foreground. After a failure, selectRoutes hands out more candidates
 * through the shared list cursors. accept records a working server in memory and in
 * RecentServerStore under the current network key. refresh must run before selectRoutes, because
 * it fills the lists and resets the cursors.
 */
package app.session;

import app.log.Logger;
import app.wifi.NetworkType;
import com.tencent.wns.network.NetworkManager;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Protocol code 1 marks TCP and 2 marks HTTP throughout. List entries use type 1 for the DNS host
 * or Wi-Fi endpoint, 4 for defaultTcpIp, 5 for httpIp and 6 for the CDN fallback. A remembered
 * server copied by accept gets type 3.
 */
public final class ServerManager extends RouteSelector {
  /**
   * Created lazily by getInstance under the class lock.
   */
  private static ServerManager instance = null;
  
  /**
   * Ports every host is tried on, parsed from the accPort setting by loadPortConfig. It is never
   * null or empty once the constructor has run.
   */
  private int[] ports = null;
  
  /**
   * BSSID seen at the last Wi-Fi check in refresh, where a change reloads the remembered servers.
   * It is not updated when the network type itself changes.
   */
  private String lastWifiId = null;
  
  /**
   * Port of the single CDN fallback HTTP entry, read from CdnPort on each loadPortConfig call.
   */
  private int cdnPort = 80;
  
  /**
   * Remembered TCP server for the current network, loaded by updateRecentServerProfile or replaced
   * by accept. refresh offers it alone, first, in the foreground.
   */
  private ServerProfile recentTcpServer = null;
  
  /**
   * Remembered HTTP server. refresh offers it only when no TCP server is remembered.
   */
  private ServerProfile recentHttpServer = null;
  
  /**
   * Set only when updateRecentServerProfile loads a stored profile. isReady measures elapsed time
   * from it.
   */
  private long recentTimeStamp = 0L; // Recent server IP timestamp
  
  /**
   * Starts as the NONE type name, so the first refresh on any other network type counts as a
   * change and loads the remembered servers.
   */
  private String lastNetworkName = NetworkType.NONE.getName();
  
  /**
   * Size of the TCP part of a parallel batch, overwritten from TcpParallelConnCount in the
   * constructor.
   */
  private int tcpParallelConnCount = 2;
  
  /**
   * Size of the HTTP part of a parallel batch, overwritten from HttpParallelConnCount.
   */
  private int httpParallelConnCount = 2;
  
  /**
   * Default host. refresh adds it on every port as type 4 entries in both lists.
   */
  private String defaultTcpIp = null;
  
  /**
   * DNS host. It yields type 1 entries only on the listed carriers, and is reloaded from the
   * notifier when refresh sees a network change.
   */
  private String dnsIp = null;
  
  /**
   * HTTP endpoint host, or the default host when no endpoint is configured. It yields type 5
   * entries only when it differs from dnsIp.
   */
  private String httpIp = null;
  
  /**
   * CDN host used for the last HTTP candidate.
   */
  private String fallbackIp = null;
  
  /**
   * Ordered TCP candidates rebuilt by each refresh. tcpServerIndex marks the next one to hand out.
   */
  private List tcpServerList = null;
  
  private List httpServerList = null;
  
  /**
   * Cursor shared by nextTcpServer, selectRoutes and the first batch in refresh. It is reset to 0
   * whenever refresh rebuilds the list.
   */
  private int tcpServerIndex = 0;
  
  private int httpServerIndex = 0;
  
  /**
   * Flag passed to the last refresh. When true, refresh skips the remembered servers, and accept
   * replaces and saves even an unchanged server.
   */
  private boolean isBackground = false;
  
  public static synchronized RouteSelector getInstance() {
    if (instance == null) {
      instance = new ServerManager();
    }
    return instance;
  }
  
  /**
   * Only reads configuration and creates empty lists. No candidates or remembered servers exist
   * until refresh runs.
   */
  private ServerManager() {
    loadPortConfig();
    
    this.tcpParallelConnCount = (int) app.config.ConfigManager.getInstance().getConfigHolder()
        .getLong("TcpParallelConnCount");
    
    this.httpParallelConnCount = (int) app.config.ConfigManager.getInstance().getConfigHolder()
        .getLong("HttpParallelConnCount");
    
    this.tcpServerList = new ArrayList();
    this.httpServerList = new ArrayList();
    
    this.tcpServerIndex = 0;
    this.httpServerIndex = 0;
    
    this.defaultTcpIp = app.config.ConfigNotifier.getDefaultHost();
    this.dnsIp = app.config.ConfigManager.getInstance().getNotifier().getDnsEndpoint().ip;
    
    // Uses the default host when no HTTP endpoint is configured, the same rule refresh applies
    // after a network change.
    app.config.ApnEndpoint apnServer = app.config.ConfigManager.getInstance().getNotifier().getHttpEndpoint();
    if (apnServer == null) {
      this.httpIp = app.config.ConfigNotifier.getDefaultHost();
    } 
    else {
      this.httpIp = apnServer.ip;
    }
    this.fallbackIp = app.config.ConfigNotifier.getCdnHost();
    
    this.recentTcpServer = null;
    this.recentHttpServer = null;
    
    this.isBackground = false;
  }
  
  /**
   * Builds the key remembered servers are stored under: the mobile key on cellular, the BSSID on
   * Wi-Fi, "ethernet" on wired, otherwise null. Callers skip loading or saving when the key is
   * null.
   */
  private static String getCurrentNetworkKey() {
    String key = null;
    
    if (app.wifi.NetworkInfo.isMobile()) {
      key = app.wifi.NetworkInfo.getMobileKey();
    }
    else if (app.wifi.NetworkInfo.isWifi()) {
      key = app.wifi.WifiHelper.getBssid();
    }
    else if (app.wifi.NetworkInfo.isEthernet()) {
      key = "ethernet";
    }
    else {
      Logger.debug("MutiServerManager", "Network("
          + app.wifi.NetworkInfo.getNetworkDescription() + ") is unkown,so donot save recently IP");

    }
    
    // A BSSID of all zeros is turned into null, so no profile is stored or loaded under it.
    if ("00:00:00:00:00:00".equals(key)) {
      key = null;
    }
    return key;
  }
  
  /**
   * Clears the in-memory servers first, so a network with no key or no stored profile starts with
   * none. recentTimeStamp keeps its old value in those cases.
   */
  private void updateRecentServerProfile() {
    this.recentTcpServer = null;
    this.recentHttpServer = null;
    
    String key = getCurrentNetworkKey();
    if (key == null) {
      Logger.error("MutiServerManager",
          "updateRecentlyServerProfile key == null!!!");
      
      return;
    }
    
    Logger.debug("MutiServerManager",
        "updateRecentlyServerProfile key = " + key);
    
    RecentServerStore recentServerStore = new RecentServerStore();
    RecentServerProfile recently = recentServerStore.load(key);
    if (recently != null) {
      this.recentTcpServer = recently.getTcpServer();
      this.recentHttpServer = recently.getHttpServer();
      this.recentTimeStamp = recently.getTimeStamp();
    }
  }
  
  /**
   * Parses accPort as comma-separated integers into ports. An entry that cannot be parsed, as in
   * "80,x", stops the loop and falls back to 80, 443, 8080 and 14000. An empty string also falls
   * back, because split gives one empty entry that parseInt rejects. If accPort is absent and
   * ports was already set by an earlier call, the old ports stay.
   */
  private void loadPortConfig() {
    boolean success = true;
    String accPort = (String) app.config.ConfigManager.getInstance()
        .getConfigHolder().get("accPort", null);
    
    if (accPort != null) {
      String[] portStrs = null;
      try {
        portStrs = accPort.split(",");
      } catch (PatternSyntaxException pse) {
        success = false;
      }
      if (portStrs != null) {
        this.ports = new int[portStrs.length];
        
        int i = 0;
        int k = portStrs.length;
        while (i < k) {
          String portStr = portStrs[i];
          try {
            // On a failed parse the loop stops, and the partly filled array is replaced by the
            // defaults below because success is false.
            this.ports[(i++)] = Integer.parseInt(portStr);
          }
          catch (NumberFormatException nfe) {
            success = false;
            break;
          }
        }
        
      }
      
    }
    
    if ((this.ports == null) || (this.ports.length <= 0) || (!success)) {
      this.ports = new int[4];
      this.ports[0] = 80;
      this.ports[1] = 443;
      this.ports[2] = 8080;
      this.ports[3] = 14000;
    }
    
    // Read on every call, so each refresh picks up a changed CdnPort.
    this.cdnPort = (int) app.config.ConfigManager.getInstance().getConfigHolder()
        .getLong("CdnPort");
  }
  
  /**
   * Returns the TCP candidate at the cursor and advances the cursor. It returns null once every
   * entry has been handed out, and selectRoutes may put such nulls into a batch.
   */
  private ServerProfile nextTcpServer() {
    if (this.tcpServerIndex == this.tcpServerList.size()) {
      return null;
    }
    
    return (ServerProfile) this.tcpServerList.get(this.tcpServerIndex++);
  }
  
  /**
   * Same cursor rule as nextTcpServer, applied to the HTTP list.
   */
  private ServerProfile nextHttpServer() {
    if (this.httpServerIndex == this.httpServerList.size()) {
      return null;
    }
    
    return (ServerProfile) this.httpServerList.get(this.httpServerIndex++);
  }
  
  /**
   * True when a remembered server exists and enough time has passed since recentTimeStamp.
   * NoneTcpRetryInterval applies when only an HTTP server is remembered, and
   * UpdateOptimumIpInterval when a TCP server is. For example, with the interval at 60000 and a
   * profile saved 90000 ms ago, 90000 >= 60000 gives true.
   */
  @Override
  public final boolean isReady() {
    
    boolean flag = false;
    
    if ((this.recentTcpServer == null) && (this.recentHttpServer == null)) {
      return false;
    }
    
    long currTimeStamp = System.currentTimeMillis();
    if (this.recentTcpServer == null) {
      // only a recent HTTP server is known: retry TCP after NoneTcpRetryInterval
      flag = currTimeStamp - this.recentTimeStamp >= app.config.ConfigManager.getInstance().getConfigHolder()
          .getLong("NoneTcpRetryInterval");
    }
    else {
      flag = currTimeStamp - this.recentTimeStamp >= app.config.ConfigManager.getInstance().getConfigHolder()
          .getLong("UpdateOptimumIpInterval");
    }
    
    return flag;
  }
  
  /**
   * Records a server that worked as the remembered one for its protocol. It first resolves the
   * host through NetworkManager. It then replaces the remembered TCP or HTTP server unless the
   * same server is already remembered in the foreground, in which case it returns true without
   * saving. Protocols other than 1 and 2 return false.
   */
  @Override
  public final boolean accept(ServerProfile serverInfo) {
    if (serverInfo == null) {
      return false;
    }
    
    String realIP = NetworkManager.getInstance().resolveIp(serverInfo.getIp());
    
    // Changes the caller's object, so the stored copy and later isSameAs checks use the resolved
    // address.
    serverInfo.setIp(realIP);
    
    if (serverInfo.getProtocol() == 1) {
      if ((this.isBackground) || (this.recentTcpServer == null)
          || (!this.recentTcpServer.isSameAs(serverInfo))) {
        
        // The copy keeps host, port and proxy but gets type 3, which selectRoutes treats as a
        // failure of a remembered server.
        this.recentTcpServer = new ServerProfile(serverInfo.getIp(), serverInfo.getPort(), serverInfo.getProxyIp(), serverInfo.getProxyPort(), serverInfo.getProtocol(), 3);

      }
      else
      {

        return true;
      }
      
    }
    else if (serverInfo.getProtocol() == 2) {
      if ((this.isBackground) || (this.recentHttpServer == null)
          || (!this.recentHttpServer.isSameAs(serverInfo))) {
        
        this.recentHttpServer = new ServerProfile(serverInfo.getIp(), serverInfo.getPort(), serverInfo.getProxyIp(), serverInfo.getProxyPort(), serverInfo.getProtocol(), 3);
      }
      else
      {

        return true;
      }
      
    }
    else
    {
      return false;
    }
    
    // The in-memory remembered server is already replaced at this point. A null key still changes
    // later refresh results, even though false is returned and nothing is stored.
    String key = getCurrentNetworkKey();
    if (key == null) {
      Logger.error("MutiServerManager",
          "save key == null!!!");
      
      return false;
    }
    
    Logger.debug("MutiServerManager",
        "save key = " + key + ", server profile = "
        + serverInfo);
    
    RecentServerStore recentServerStore = new RecentServerStore();
    // The stored profile is loaded only to reuse the object. Both servers and the timestamp are
    // overwritten, so the other protocol's remembered server is also written from memory.
    RecentServerProfile recently = recentServerStore.load(key);
    if (recently == null) {
      recently = new RecentServerProfile();
    }
    recently.setTcpServer(this.recentTcpServer);
    recently.setHttpServer(this.recentHttpServer);
    // Only the stored copy gets the new time. recentTimeStamp in memory keeps its loaded value
    // until the next updateRecentServerProfile.
    recently.setTimeStamp(System.currentTimeMillis());
    
    recentServerStore.save(key, recently);
    
    return true;
  }
  
  /**
   * Picks what to try after serverInfo failed; reason is only logged. It returns null when
   * serverInfo is null, the network is unavailable, the protocol is unknown, or the list is
   * exhausted where a single next candidate is needed. Batches built from nextTcpServer and
   * nextHttpServer can hold null slots once a list runs out, so callers must skip nulls.
   */
  @Override
  public final ServerProfile[] selectRoutes(ServerProfile serverInfo,
      int reason) {
    if (serverInfo == null)
    {

      Logger.error("MutiServerManager", "getNext serverProfile == null!!!");
      return null;
    }
    
    if (!app.wifi.NetworkInfo.isAvailable()) {
      Logger.error("MutiServerManager",
          "getNext Network is not available!!!");
      
      return null;
    }
    
    Logger.debug("MutiServerManager", "getNext failserver info:"
        + serverInfo + ",failReason = " + reason);
    

    if (serverInfo.getProtocol() == 1) {
      // Types 3 and 8 both take the batch path: several candidates are tried at once rather than
      // one at a time.
      if ((serverInfo.getType() == 3)
          || (serverInfo.getType() == 8))
      {
        // With a remembered HTTP server, the batch is tcpParallelConnCount TCP candidates followed
        // by that HTTP server. With a count of 2 this gives [tcp, tcp, recentHttp].
        if (this.recentHttpServer != null) {
          ServerProfile[] tcpTestArrays = new ServerProfile[this.tcpParallelConnCount + 1];

          for (int i = 0; i < this.tcpParallelConnCount; i++) {
            tcpTestArrays[i] = nextTcpServer();
          }
          // try recently http server
          tcpTestArrays[this.tcpParallelConnCount] = this.recentHttpServer;
          for (int i = 0; i < tcpTestArrays.length; i++) {
            Logger.debug("MutiServerManager", "getNext recently tcp failed,and has rencently http server,so try "
                + this.tcpParallelConnCount + "+1"
                + ", server No." + i + ":" + tcpTestArrays[i]);
          }
          return tcpTestArrays;
        }
        // Otherwise the batch holds the TCP candidates and then httpParallelConnCount HTTP
        // candidates. For example, 2+2 gives four slots, with HTTP starting at index 2.
        ServerProfile[] tcpTestArrays = new ServerProfile[this.tcpParallelConnCount
            + this.httpParallelConnCount];
        for (int i = 0; i < this.tcpParallelConnCount; i++) {
          tcpTestArrays[i] = nextTcpServer();
        }
        for (int i = 0; i < this.httpParallelConnCount; i++) {
          tcpTestArrays[(this.tcpParallelConnCount + i)] = nextHttpServer();
        }

        for (int i = 0; i < tcpTestArrays.length; i++) {
          Logger.debug("MutiServerManager", "getNext recently tcp failed,and has no rencently http server,so try "
              + this.tcpParallelConnCount + "+"
              + this.httpParallelConnCount + ", server No."
              + i + ":" + tcpTestArrays[i]);
        }
        return tcpTestArrays;
      }

      // A failed ordinary list entry advances to exactly one next TCP candidate.
      if (this.tcpServerIndex == this.tcpServerList.size()) {
        Logger.debug("MutiServerManager", "getNext no tcp server to try");

        return null;
      }
      ServerProfile[] tcpTestArrays = new ServerProfile[1];
      tcpTestArrays[0] = nextTcpServer();
      Logger.debug("MutiServerManager", "getNext get tcp server," + tcpTestArrays[0]);

      return tcpTestArrays;
    }

    if (serverInfo.getProtocol() == 2) {
      if ((serverInfo.getType() == 3)
          || (serverInfo.getType() == 8))
      {
        // Only HTTP candidates are offered here, even though TCP entries may remain.
        ServerProfile[] tcpHttpTestArrays = new ServerProfile[this.httpParallelConnCount];

        for (int i = 0; i < this.httpParallelConnCount; i++) {
          tcpHttpTestArrays[i] = nextHttpServer();
        }

        for (int i = 0; i < tcpHttpTestArrays.length; i++) {
          Logger.debug("MutiServerManager", "getNext recently http failed,so try "
              + this.httpParallelConnCount + " http server"
              + ", server No." + i + ":"
              + tcpHttpTestArrays[i]);
        }
        return tcpHttpTestArrays;
      }
      // On a WAP network, an HTTP server without a proxy is retried through the default WAP proxy.
      // The proxy is set on the caller's object, so a second failure of that object skips this
      // branch and moves to the next list entry.
      if ((app.wifi.NetworkInfo.isWap())
          && (serverInfo.getProxyIp() == null))
      {
        // proxy
        serverInfo.setProxyIp(app.network.wap.WapProxy.DEFAULT.getHost());
        serverInfo.setProxyPort(app.network.wap.WapProxy.DEFAULT.getPort());
        ServerProfile[] httpTestArrays = new ServerProfile[1];
        httpTestArrays[0] = serverInfo;
        Logger.debug("MutiServerManager", "getNext http server failed,and is wap network,so try  :"
            + serverInfo);
        return httpTestArrays;
      }

      if (this.httpServerIndex == this.httpServerList.size()) {
        Logger.debug("MutiServerManager", "getNext no http server to try");
        return null;
      }
      ServerProfile[] httpTestArrays = new ServerProfile[1];
      httpTestArrays[0] = nextHttpServer();
      Logger.debug("MutiServerManager", "getNext get http server," + httpTestArrays[0]);
      return httpTestArrays;
    }
    
    // Protocols other than 1 and 2 get no candidates.
    return null;
  }
  
  /**
   * Rebuilds both candidate lists and returns the first servers to try, resetting both cursors. If
   * the network type changed, or the BSSID changed on Wi-Fi, the remembered servers and the DNS
   * and HTTP hosts are reloaded first. In the foreground, a remembered TCP server, or failing that
   * a remembered HTTP server, is returned alone. Otherwise it returns a parallel batch.
   */
  @Override
  public final ServerProfile[] refresh(boolean background) {
    String networkName = app.wifi.NetworkInfo.getNetworkTypeName();
    // Type names are compared ignoring case. A change of type reloads everything but leaves
    // lastWifiId as it was.
    if (!this.lastNetworkName.equalsIgnoreCase(networkName)) {
      this.lastNetworkName = networkName;
      updateRecentServerProfile();
      this.dnsIp = app.config.ConfigManager.getInstance().getNotifier().getDnsEndpoint().ip;
      app.config.ApnEndpoint apnServer = app.config.ConfigManager
          .getInstance().getNotifier()
          .getHttpEndpoint();
      
      if (apnServer == null) {
        this.httpIp = app.config.ConfigNotifier.getDefaultHost();
      }
      else
        this.httpIp = apnServer.ip;
    }
    else if (app.wifi.NetworkInfo.isWifi()) {
      String wifiId = app.wifi.WifiHelper.getBssid();
      // A null BSSID is ignored, keeping the previous Wi-Fi id and remembered servers.
      if ((wifiId != null) && (!wifiId.equals(this.lastWifiId))) {
        this.lastWifiId = app.wifi.WifiHelper.getBssid();
        updateRecentServerProfile();
        this.dnsIp = app.config.ConfigManager.getInstance().getNotifier().getDnsEndpoint().ip;
        
        app.config.ApnEndpoint apnServer = app.config.ConfigManager
            .getInstance().getNotifier()
            .getHttpEndpoint();
        
        if (apnServer == null) {
          this.httpIp = app.config.ConfigNotifier.getDefaultHost();
        }
        else
          this.httpIp = apnServer.ip;
      }
    }
    // Ports are parsed again on each refresh, so configuration changes reach the rebuilt lists.
    loadPortConfig();

    this.tcpServerList.clear();
    this.tcpServerIndex = 0;
    // On one of three listed carriers, the DNS host comes first on every port. On other Wi-Fi
    // networks, the configured Wi-Fi endpoint, if any, comes first as a single entry.
    if ((app.wifi.NetworkInfo.getCarrier().getCode() == app.wifi.CarrierType.CHINA_MOBILE.getCode())
        || (app.wifi.NetworkInfo.getCarrier().getCode() == app.wifi.CarrierType.CHINA_UNICOM
        .getCode())
        || (app.wifi.NetworkInfo.getCarrier().getCode() == app.wifi.CarrierType.CHINA_TELECOM
        .getCode()))
    {
      for (int i = 0; i < this.ports.length; i++) {
        ServerProfile tcpInfo = new ServerProfile(this.dnsIp, this.ports[i], 1, 1);
        this.tcpServerList.add(tcpInfo);
      }
    } 
    else if (app.wifi.NetworkInfo.isWifi()) {
      app.config.ApnEndpoint apnServer = app.config.ConfigManager
          .getInstance().getNotifier().getWifiEndpoint();
      if (apnServer != null) {
        ServerProfile tcpInfo = new ServerProfile(apnServer.ip,
            apnServer.port, 1, 1);
        this.tcpServerList.add(tcpInfo);
      }
    }
    
    // Default-host entries follow on every port, so the list holds at least one entry per port.
    for (int i = 0; i < this.ports.length; i++) {
      ServerProfile tcpInfo = new ServerProfile(this.defaultTcpIp, this.ports[i], 1, 4);
      this.tcpServerList.add(tcpInfo);
    }
    
    // HTTP-host entries are added only when httpIp is non-null and differs from dnsIp, even when
    // no dnsIp entries were added. With the four default ports on a listed carrier, the TCP list
    // holds 4+4+4 = 12 entries.
    if ((this.httpIp != null) && (!this.httpIp.equals(this.dnsIp))) {
      for (int i = 0; i < this.ports.length; i++) {
        ServerProfile tcpInfo = new ServerProfile(this.httpIp, this.ports[i], 1, 5);
        this.tcpServerList.add(tcpInfo);
      }
    }

    // The HTTP list mirrors the TCP list with protocol 2.
    this.httpServerList.clear();
    this.httpServerIndex = 0;
    if ((app.wifi.NetworkInfo.getCarrier().getCode() == app.wifi.CarrierType.CHINA_MOBILE.getCode())
        || (app.wifi.NetworkInfo.getCarrier().getCode() == app.wifi.CarrierType.CHINA_UNICOM
        .getCode())
        || (app.wifi.NetworkInfo.getCarrier().getCode() == app.wifi.CarrierType.CHINA_TELECOM
        .getCode()))
    {
      for (int i = 0; i < this.ports.length; i++) {
        ServerProfile tcpInfo = new ServerProfile(this.dnsIp, this.ports[i], 2, 1);
        this.httpServerList.add(tcpInfo);
      }
    } 
    else if (app.wifi.NetworkInfo.isWifi()) {
      app.config.ApnEndpoint apnServer = app.config.ConfigManager
          .getInstance().getNotifier().getWifiEndpoint();
      if (apnServer != null) {
        ServerProfile tcpInfo = new ServerProfile(apnServer.ip,
            apnServer.port, 2, 1);
        this.httpServerList.add(tcpInfo);
      }
    }
    
    for (int i = 0; i < this.ports.length; i++) {
      ServerProfile httpInfo = new ServerProfile(this.defaultTcpIp, this.ports[i], 2, 4);
      this.httpServerList.add(httpInfo);
    }
    
    if ((this.httpIp != null) && (!this.httpIp.equals(this.dnsIp))) {
      for (int i = 0; i < this.ports.length; i++) {
        ServerProfile httpInfo = new ServerProfile(this.httpIp, this.ports[i], 2, 5);
        this.httpServerList.add(httpInfo);
      }
    }

    // One CDN fallback entry on cdnPort ends the HTTP list, making 13 entries in the example
    // above.
    ServerProfile httpInfo = new ServerProfile(this.fallbackIp, this.cdnPort, 2, 6);
    this.httpServerList.add(httpInfo);
    
    // Kept for accept, which replaces the remembered server every time while in the background.
    this.isBackground = background;
    if (!this.isBackground) {

      // The remembered server is removed from its list at the first isSameAs match, which ignores
      // type, so the list does not offer it again after it is tried alone.
      if ((this.recentTcpServer != null)
          && (this.recentTcpServer.getProtocol() == 1))
      {
        for (int i = 0; i < this.tcpServerList.size(); i++) {
          if (this.recentTcpServer.isSameAs((ServerProfile) this.tcpServerList
              .get(i))) {
            this.tcpServerList.remove(i);
            break;
          }
        }
      }
      

      if ((this.recentHttpServer != null)
          && (this.recentHttpServer.getProtocol() == 2))
      {
        for (int i = 0; i < this.httpServerList.size(); i++) {
          if (this.recentHttpServer.isSameAs((ServerProfile) this.httpServerList
              .get(i))) {
            this.httpServerList.remove(i);
            break;
          }
        }
      }
      
      // If there are recently tcp server to use only the recently tcp server
      // once again
      if (this.recentTcpServer != null) {
        ServerProfile[] testArrays = new ServerProfile[1];
        testArrays[0] = this.recentTcpServer;
        
        Logger.debug("MutiServerManager", "reset isBackGroud = "
            + this.isBackground + ",has recently tcp server"
            + this.recentTcpServer);
        
        return testArrays;
      }
      
      // Only once again if recently there are http server to use
      if (this.recentHttpServer != null) {
        ServerProfile[] testArrays = new ServerProfile[1];
        testArrays[0] = this.recentHttpServer;
        
        Logger.debug("MutiServerManager", "reset isBackGroud = "
            + this.isBackground + ",has recently http server"
            + this.recentHttpServer);
        
        return testArrays;
      }
    }

    // Reads the lists directly rather than through nextTcpServer. Each list must hold at least its
    // parallel count of entries, or get throws IndexOutOfBoundsException. The cursors end at the
    // two counts.
    ServerProfile[] testArrays = new ServerProfile[this.tcpParallelConnCount + this.httpParallelConnCount];

    for (int i = 0; i < this.tcpParallelConnCount; i++) {
      testArrays[i] = ((ServerProfile) this.tcpServerList.get(this.tcpServerIndex++));
    }

    for (int i = 0; i < this.httpParallelConnCount; i++) {
      testArrays[(this.tcpParallelConnCount + i)] = ((ServerProfile) this.httpServerList
          .get(this.httpServerIndex++));
    }

    for (int i = 0; i < testArrays.length; i++) {
      Logger.debug(
					"MutiServerManager",
							"reset isBackGroud = " + this.isBackground + ",has no recently server, so try "
									+ this.tcpParallelConnCount + "+"
									+ this.httpParallelConnCount + ",server No."
									+ i + ":" + testArrays[i]);
    }
    return testArrays;
  }
}
