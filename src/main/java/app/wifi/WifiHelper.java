/*
 * Static helpers that read the current Wi-Fi connection through the WifiManager that AppContext
 * returns. Each call fetches fresh connection info and swallows any exception from
 * getConnectionInfo. A missing manager or missing info maps to null, -1 or "[-]", depending on the
 * method. Nothing is cached or shared between calls.
 */
package app.wifi;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.base.AppContext;

public final class WifiHelper {
    // Returns the current connection info, or the given fallback when it is unavailable.
    private static Object getConnectedInfoOr(Object o) {
        WifiManager wifiManager = (WifiManager) AppContext.getSystemService("wifi");
        if (wifiManager != null) {
            WifiInfo wifiInfo = null;
            try {
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception e) {
            }
            if (wifiInfo != null) {
                return wifiInfo;
            }
        }
        return o;
    }

    /**
     * Returns null when the manager or info is missing, or when the BSSID is "N/A", all zeros, or
     * all F's; only the all-F check ignores case.
     */
    public static String getBssid() {
        WifiManager wifiManager = (WifiManager) AppContext.getSystemService("wifi");
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        if (wifiInfo == null) {
            return null;
        }
        String bssid = wifiInfo.getBSSID();
        return ("N/A".equals(bssid) || "00:00:00:00:00:00".equals(bssid) || "FF:FF:FF:FF:FF:FF".equalsIgnoreCase(bssid)) ? null : bssid;
    }

    public static String getSsid() {
        WifiManager wifiManager = (WifiManager) AppContext.getSystemService("wifi");
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        // Null when either the manager or the connection info is unavailable.
        return wifiInfo == null ? null : wifiInfo.getSSID();
    }

    /**
     * -1 stands for an unavailable manager or connection info.
     */
    public static int getNetworkId() {
        WifiManager wifiManager = (WifiManager) AppContext.getSystemService("wifi");
        if (wifiManager == null) {
            return -1;
        }
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        return wifiInfo == null ? -1 : wifiInfo.getNetworkId();
    }

    /**
     * The == test is sound because the same literal object passed in comes back unchanged when no
     * info is available. Otherwise the RSSI is bucketed into levels 0 to 4.
     */
    public static int getSignalLevel() {
        Object info = getConnectedInfoOr("N/A");
        if (info == "N/A") {
            return -1;
        }
        return WifiManager.calculateSignalLevel(((WifiInfo) info).getRssi(), 5);
    }

    /**
     * Produces text such as "[3, lab, 72 Mbps, " followed by the BSSID and "]"; a missing manager
     * or info gives "[-]".
     */
    public static String describeConnection() {
        WifiManager wifiManager = (WifiManager) AppContext.getSystemService("wifi");
        if (wifiManager == null) {
            return "[-]";
        }
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        if (wifiInfo == null) {
            return "[-]";
        }
        String ssid = wifiInfo.getSSID();
        // Uses the same five-step scale as getSignalLevel, so the two values agree for the same
        // RSSI.
        String signalLevel = String.valueOf(WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5));
        String linkSpeed = String.valueOf(wifiInfo.getLinkSpeed()) + " Mbps";
        String bssid = wifiInfo.getBSSID();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append('[').append(signalLevel).append(", ").append(ssid).append(", ").append(linkSpeed).append(", ").append(bssid).append(']');
        return stringBuffer.toString();
    }
}
