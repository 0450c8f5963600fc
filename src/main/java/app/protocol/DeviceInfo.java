/*
 * Builds and caches a key=value& string describing the phone, its display, network, ROM build and
 * package signature. One eager instance registers itself as a network listener on construction, so
 * each refresh callback rebuilds the string. Both the callback and direct callers go through the
 * synchronized getDeviceInfo.
 */
package app.protocol;

import app.shell.CommandRunner;
import app.wifi.NetworkInfo;
import app.wifi.NetworkListener;
import app.wifi.NetworkType;
import app.wifi.ScreenUtil;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 当前手机的信息
 *
 */
public final class DeviceInfo implements NetworkListener
{
	private static DeviceInfo instance = new DeviceInfo();

	private String cachedInfo = null;

	private DeviceInfo()
	{
		NetworkInfo.addListener(this);
	}

	public static synchronized DeviceInfo getInstance()
	{
		return instance;
	}

	/**
	 * 获取设备信息
	 *
	 * @param update 是否更新信息
	 */
	public synchronized String getDeviceInfo(final boolean update)
	{
		// A null or empty cache forces a rebuild even when update is false.
		if (cachedInfo != null && cachedInfo.length() > 0 && !update)
		{
			return cachedInfo;
		}

		final Context context = com.tencent.base.AppContext.getContext();
		if (context == null)
		{
			// Without a context nothing is rebuilt, so this can return null before the first
			// successful build.
			return cachedInfo;
		}

		final WindowManager wm = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
		final TelephonyManager telMngr = (TelephonyManager) com.tencent.base.AppContext.getContext().getSystemService(
				android.content.Context.TELEPHONY_SERVICE);
		final DisplayMetrics d = new DisplayMetrics();
		if (wm != null && wm.getDefaultDisplay() != null)
		{
			wm.getDefaultDisplay().getMetrics(d);
		}

		final StringBuilder sb = new StringBuilder();

		// 设备ID，获取失败时填N/A
		try
		{
			// A null TelephonyManager or a refused getDeviceId call throws here and is caught,
			// giving i=N/A.
			sb.append("i=").append(telMngr.getDeviceId()).append('&');
		}
		catch (Exception e)
		{
			sb.append("i=N/A&");
		}
		// 手机型号
		sb.append("m=").append(android.os.Build.MODEL).append('&');
		// 操作系统版本
		sb.append("o=").append(android.os.Build.VERSION.RELEASE).append('&');
		// 操作系统API
		sb.append("a=").append(android.os.Build.VERSION.SDK_INT).append('&');
		// 网络类型
		final NetworkType networkType = NetworkInfo.getNetworkType();
		String networkTypeStr = "";
		switch (networkType.getType())
		{
		case MOBILE_2G:
			networkTypeStr = "2g";
			break;
		case MOBILE_3G:
			networkTypeStr = "3g";
			break;
		case MOBILE_4G:
			networkTypeStr = "4g";
			break;
		case WIFI:
			networkTypeStr = "wifi";
			break;
		case ETHERNET:
			networkTypeStr = "ethernet";
			break;
		// Any network type not listed above is reported as wan.
		default:
			networkTypeStr = "wan";
			break;
		}
		sb.append("n=").append(networkTypeStr).append('&');
		// 屏幕是否点亮
		sb.append("sc=").append(ScreenUtil.isScreenOn() ? 1 : 0).append('&');
		// sd is always written as 0.
		sb.append("sd=").append(0).append('&');
		// 屏幕分辨率
		sb.append("p=").append(d.widthPixels).append('*').append(d.heightPixels).append('&');
		// 手机制造厂商
		sb.append("f=").append(android.os.Build.MANUFACTURER).append("&");
		// 像素密度
		sb.append("d=").append(d.density).append("&");
		sb.append("pid=").append(com.tencent.base.AppContext.getContext().getPackageName()).append("&");
		sb.append("rom=");
		final String result = CommandRunner.execute("getprop", 1500L);
		String romInfo = "";
		if (!TextUtils.isEmpty(result))
		{
			String buildInfo = null;
			// The lazy .+? stops at the first closing bracket, and only the first match is kept.
			// For "[ro.build.description]: [a b c]" the split gives "[ro.build.description]:",
			// "[a", "b", "c]", so rom=b,c]. With three or fewer tokens, rom stays empty.
			final Pattern pt = Pattern.compile("\\[ro.build.description\\]:\\s*\\[.+?\\]");
			final Matcher mc = pt.matcher(result);
			while (mc.find())
			{
				buildInfo = mc.group(0);
				break;
			}
			if (!TextUtils.isEmpty(buildInfo))
			{
				final String[] info = buildInfo.split("\\s+");
				if (info.length > 3)
				{
					romInfo = info[2] + "," + info[3];
				}
			}
		}
		sb.append(romInfo).append("&");

		// signature字段
		sb.append("sig=").append(PackageSignature.getPackageSignature(com.tencent.base.AppContext.getContext(), com.tencent.base.AppContext.getPackageName())).append("&");

		// Stored only after a complete build; later calls with update false reuse it until refresh
		// or an explicit update.
		cachedInfo = sb.toString();

		return cachedInfo;
	}

	@Override
	public void refresh()
	{
		getDeviceInfo(true);
	}
}
