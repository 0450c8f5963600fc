/*
 * Supplies app-wide settings: folders for logs, tags and profile data, a persisted per-install
 * device id, and version and channel strings read from the package manager. The folder getters and
 * getDeviceId2 are static, while version and channel data live on the single instance from
 * getInstance. init must run first, since it stores the contexts those lookups use and fills
 * versionCode and versionName, which stay 0 and null until then.
 */
package com.evlevia.android.zhuantou.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evlevia.android.zhuantou.application.ApplicationContext;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.ui.activity.MainActivity;
import com.evlevia.android.zhuantou.util.StorageUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * APP配置
 *
 */
public final class AppConfig {

    private static AppConfig instance = null;
    private Context context;
    private int versionCode; // 版本代码
    private String versionName; // 版本号
    private final String logTag = "AppConfig";

    public static int protocolVersion = 202202;
    public static int appId = 10006993;
    
    private static Context appContext;

    private AppConfig() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; it holds no
     * data until init is called.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * 获取日志目录
     */
    public static String getLogDir() {
        // Under mounted external storage the path is the external root plus .sampleapp/logs/;
        // otherwise it is the app cache folder itself, which the tag and profile getters also
        // return, so all three then share one folder. Returns null when the cache folder is
        // missing.
        String path = null;
        if (StorageUtil.isExternalStorageMounted()) {
            path = StorageUtil.getExternalStoragePath() + ".sampleapp/logs/";
        } else {
            File storeDir = ApplicationContext.getInstance().getCacheDir();
            if (storeDir != null && storeDir.exists()) {
                path = storeDir.getPath();
            }
        }
        if (path != null) {
            File mkFile = new File(path);
            if (!mkFile.exists()) {
                mkFile.mkdirs();
            }
        }
        return path;
    }

    /**
     * 获取tag目录
     */
    public static String getTagDir() {
        // Same flow as getLogDir with the tag folder.
        String path = null;
        if (StorageUtil.isExternalStorageMounted()) {
            path = StorageUtil.getExternalStoragePath() + ".sampleapp/tag/";
        } else {
            File storeDir = ApplicationContext.getInstance().getCacheDir();
            if (storeDir != null && storeDir.exists()) {
                path = storeDir.getPath();
            }
        }
        if (path != null) {
            File mkFile = new File(path);
            if (!mkFile.exists()) {
                mkFile.mkdirs();
            }
        }
        return path;
    }
    
    /**
     * 获取个人信息目录
     */
    public static String getProfileDir() {
        // Same flow again with the profile folder.
        String path = null;
        if (StorageUtil.isExternalStorageMounted()) {
            path = StorageUtil.getExternalStoragePath() + ".sampleapp/profile/";
        } else {
            File storeDir = ApplicationContext.getInstance().getCacheDir();
            if (storeDir != null && storeDir.exists()) {
                path = storeDir.getPath();
            }
        }
        if (path != null) {
            File mkFile = new File(path);
            if (!mkFile.exists()) {
                mkFile.mkdirs();
            }
        }
        return path;
    }

    /**
     * Cached id shared by all callers; filled once by getDeviceId2 and returned as is afterwards.
     */
    protected static String deviceId;

    /**
     * Tries the cached field, then the value saved in preferences, then derives a fresh id and
     * saves it. The check is repeated inside the lock so only the first caller to enter builds the
     * id. appContext comes from init, so this must not run before it.
     */
    public static String getDeviceId2() {
        if (deviceId  == null) {
            synchronized (MainActivity.class) {
                if (deviceId  == null) {
                    final SharedPreferences prefs =  appContext.getSharedPreferences("gank_device_id.xml", 0);
                    final String id = prefs.getString("gank_device_id", null);

                    if (id != null) {
                        deviceId = id;
                    } else {
                        String androidSystemId = Settings.Secure.getString(appContext.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        try {

                            // ANDROID_ID is used unless it equals this one hard-coded value;
                            // nameUUIDFromBytes is name-based, so the same ANDROID_ID always
                            // yields the same UUID.
                            if (!"9774d56d682e549c".equals(androidSystemId)) {
                                deviceId = UUID.nameUUIDFromBytes(androidSystemId.getBytes("utf8")).toString();
                            } else {
                                // This local shadows the static field, which is why the assignment
                                // below names AppConfig.deviceId explicitly; a null telephony id
                                // falls back to a random UUID.
                                final String deviceId = ((TelephonyManager) appContext.getSystemService(
                                        Context.TELEPHONY_SERVICE)).getDeviceId();
                                AppConfig.deviceId = deviceId != null ? UUID.nameUUIDFromBytes(
                                        deviceId.getBytes("utf8")).toString() : UUID.randomUUID().toString();
                            }

                        } catch (UnsupportedEncodingException e) {
                            // Java requires every platform to support UTF-8, so this is not
                            // expected to be reached.
                            throw new RuntimeException(e);
                        }

                        // commit writes synchronously, so later launches read the saved id instead
                        // of deriving a new one.
                        prefs.edit().putString("gank_device_id", deviceId).commit();
                    }
                }
            }
        }

        return deviceId;
    }

    /**
     * 初始化
     */
    public final void init(Context context) {
        this.context = context;
        // appContext is static, so assigning it here also makes it available to getDeviceId2.
        this.appContext = context;

        try {
            // 获取当前版本代码
            PackageInfo packageInfo = this.context.getPackageManager()
                    .getPackageInfo(this.context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            // After a failed package lookup, versionCode and versionName keep 0 and null.
            try {
                e.printStackTrace();
            }
            catch (Exception ex) {
                ex.toString();
                LogFileWriter.release();
            }
        }
    }


    /**
     * Reads the channel string from the application's manifest meta-data; it returns null before
     * init, when the key or the meta-data is absent, or when the package lookup fails.
     */
    public final String getChannel() {
        String channel = null;
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo ai =
                            pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (ai != null && ai.metaData != null) {
                        channel = ai.metaData.getString("UMENG_CHANNEL");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    /**
     * Joins a fixed prefix, the version code and the channel with slashes: versionCode 12 and
     * channel store give SampleApp/Android/12/store, and before init the last two parts read 0 and
     * null.
     */
    public final String getUserAgent() {
        return "SampleApp/Android/" + String.valueOf(versionCode) + "/" + getChannel();
    }

    /**
     * Example: versionName 1.2.0 gives V1_AND_ZT_1.2.0; before init the suffix reads null.
     */
    public final String getClientTag() {
        return "V1_AND_ZT_" + versionName;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }

}
