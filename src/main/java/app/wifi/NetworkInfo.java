/*
 * Answers questions about the device's networks, carrier and signal by querying the connectivity
 * and telephony services through AppContext on every call, so nothing is cached except the
 * listener list. Most queries start from active(). A missing service or no active network turns
 * into false, NONE, "none", "" or -1 rather than an exception. addListener registers one
 * connectivity broadcast receiver, on the first call that finds a context, and passes each
 * broadcast on to every registered NetworkListener. Several public methods only return another
 * method's result, so those pairs always agree.
 */
package app.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.tencent.base.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of the device's networks, read from the system services at each call.
 */
public final class NetworkInfo
{
	/**
	 * Copy-on-write lets the receiver iterate while addListener adds, with no lock. Duplicates are
	 * kept, so a listener added twice is refreshed twice per broadcast.
	 */
	private static final List<NetworkListener> listeners = new CopyOnWriteArrayList<NetworkListener>();
	/**
	 * Read and written only inside the synchronized addListener. It is set to true once and never
	 * reset, so at most one receiver is ever registered.
	 */
	private static boolean receiverRegistered = false;

	/**
	 * Null either when the connectivity service is missing or when no network is active; every
	 * caller handles both cases.
	 */
	private static android.net.NetworkInfo active()
	{
		ConnectivityManager cm = (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	private static TelephonyManager telephony()
	{
		return (TelephonyManager) AppContext.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * True only when the active network is both connected and of the given type, so a network that
	 * is still connecting gives false.
	 */
	private static boolean activeIs(int type)
	{
		android.net.NetworkInfo info = active();
		return info != null && info.isConnected() && info.getType() == type;
	}

	/** Listeners are told of each connectivity change, on the main thread. */
	public static synchronized void addListener(NetworkListener listener)
	{
		// The listener is kept even when no context exists yet. A later call that finds a context
		// registers the receiver, and that receiver then reaches this listener too.
		listeners.add(listener);
		Context context = AppContext.getContext();
		if (!receiverRegistered && context != null) {
			receiverRegistered = true;
			// The receiver is anonymous and no reference to it is kept here, so this class never
			// unregisters it.
			context.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					for (NetworkListener l : listeners) {
						l.refresh();
					}
				}
			}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public static boolean isNetworkAvailable()
	{
		android.net.NetworkInfo info = active();
		return info != null && info.isConnected();
	}

	public static boolean isAvailable()
	{
		return isNetworkAvailable();
	}

	public static boolean isWifi()
	{
		return activeIs(ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobile()
	{
		return activeIs(ConnectivityManager.TYPE_MOBILE);
	}

	public static boolean isEthernet()
	{
		return activeIs(ConnectivityManager.TYPE_ETHERNET);
	}

	/**
	 * Unlike isWifi, this asks about the Wi-Fi network whether or not it is the active one, and it
	 * checks isAvailable rather than isConnected. It can therefore be true while the device is on
	 * mobile data.
	 */
	public static boolean isWifiAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isAvailable();
	}

	/** The mobile network class is told by its subtype: GPRS, EDGE, CDMA, 1xRTT and iDEN are 2G, LTE is 4G, the rest 3G. */
	public static NetworkType getNetworkType()
	{
		android.net.NetworkInfo info = active();
		// A network that is still connecting is reported as NONE, the same as no network at all.
		if (info == null || !info.isConnected()) {
			return NetworkType.NONE;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NetworkType.WIFI;
		case ConnectivityManager.TYPE_ETHERNET:
			return NetworkType.ETHERNET;
		case ConnectivityManager.TYPE_MOBILE:
			// Example: an active mobile network with subtype UMTS matches none of the listed
			// cases, falls to default and is reported as MOBILE_3G. Any unlisted or unknown
			// subtype gets the same result.
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return NetworkType.MOBILE_2G;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return NetworkType.MOBILE_4G;
			default:
				return NetworkType.MOBILE_3G;
			}
		// Any other connected type, such as Bluetooth or VPN, gives NONE even though
		// isNetworkAvailable is true.
		default:
			return NetworkType.NONE;
		}
	}

	public static String getNetworkTypeName()
	{
		return getNetworkType().getName();
	}

	/** Type, subtype and APN of the active network, for logs. */
	public static String getNetworkDescription()
	{
		android.net.NetworkInfo info = active();
		// Example: a mobile LTE network on APN cmnet gives something like MOBILE/LTE/cmnet. The
		// last part is whatever getApnName returns.
		return info == null ? "none" : info.getTypeName() + "/" + info.getSubtypeName() + "/" + getApnName();
	}

	/** The APN of the active mobile network in lower case, or "" when there is none. */
	public static String getApnName()
	{
		android.net.NetworkInfo info = active();
		// The extra info is read from the active network whatever its type, not only from mobile
		// networks. isWap adds an isMobile check on top of it.
		String apn = info == null ? null : info.getExtraInfo();
		// Lower-casing lets isWap match an APN written as WAP or as wap alike.
		return apn == null ? "" : apn.toLowerCase();
	}

	public static String getApn()
	{
		return getApnName();
	}

	public static boolean isWap()
	{
		// Example: mobile data on APN CMWAP gives cmwap, which ends in wap, so the result is true.
		// The same extra info over Wi-Fi gives false.
		return isMobile() && getApnName().endsWith("wap");
	}

	public static boolean hasProxy()
	{
		// Reads the process-wide http.proxyHost system property, not the APN. A null or empty
		// value counts as no proxy.
		String host = System.getProperty("http.proxyHost");
		return host != null && host.length() > 0;
	}

	/** A proxy is needed on a WAP APN that names one. */
	public static boolean isProxyNeeded()
	{
		// Both checks must hold. A WAP APN without the system property, or the property on a
		// non-WAP network, gives false.
		return isWap() && hasProxy();
	}

	public static MobileInfo getMobileInfo()
	{
		return new MobileInfo(getApnName());
	}

	/** Key of the mobile network for the recent-server store: carrier and APN. */
	public static String getMobileKey()
	{
		// With APN cmnet the key is mobile_ followed by the carrier code, an underscore and cmnet.
		// With no APN the key ends in the underscore.
		return "mobile_" + getCarrier().getCode() + "_" + getApnName();
	}

	public static CarrierType getSimProvider()
	{
		TelephonyManager tm = telephony();
		// Reads the SIM's operator, whereas getGpProvider reads the operator of the network the
		// phone is registered on, and the two can differ when roaming. A null operator is passed
		// on when the telephony service is missing.
		return CarrierType.fromOperator(tm == null ? null : tm.getSimOperator());
	}

	public static CarrierType getGpProvider()
	{
		TelephonyManager tm = telephony();
		return CarrierType.fromOperator(tm == null ? null : tm.getNetworkOperator());
	}

	/**
	 * getCarrier and getCarrierType both follow the SIM operator, not the registered network.
	 */
	public static CarrierType getCarrier()
	{
		return getSimProvider();
	}

	public static CarrierType getCarrierType()
	{
		return getSimProvider();
	}

	/** Signal level 0 to 4 of the mobile network, or -1 when unknown. */
	public static int getMobileSignalStrength()
	{
		TelephonyManager tm = telephony();
		SignalStrength ss = null;
		try {
			// A runtime exception from the service, such as a security exception, is swallowed and
			// leaves ss null, so the method returns -1.
			ss = tm == null ? null : tm.getSignalStrength();
		} catch (RuntimeException e) {
		}
		return ss == null ? -1 : ss.getLevel();
	}

	public static int getSignalStrength()
	{
		return getMobileSignalStrength();
	}

	/** The phone number of the SIM, or "" when it is unknown or not permitted. */
	public static String getMsisdn()
	{
		TelephonyManager tm = telephony();
		try {
			// Reading the number can be refused by a permission check. That SecurityException is a
			// RuntimeException and gives "", the same as a missing number.
			String number = tm == null ? null : tm.getLine1Number();
			return number == null ? "" : number;
		} catch (RuntimeException e) {
			return "";
		}
	}

	/**
	 * Holds the APN name as it was when getMobileInfo ran; it does not follow later network
	 * changes.
	 */
	public static final class MobileInfo
	{
		private final Apn apn;

		MobileInfo(String apnName)
		{
			this.apn = new Apn(apnName);
		}

		public Apn getApn()
		{
			return apn;
		}
	}

	public static final class Apn
	{
		/**
		 * When the Apn is built by getMobileInfo, the name is always lower case and never null,
		 * though it may be empty.
		 */
		private final String name;

		Apn(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}
	}
}
