/*
 * Android Application object for the whole process. It records itself in static fields and, in
 * onCreate, sets up crash handling, app configuration, user state, the image loader, payment and
 * WNS managers, and the Rong IM client. The Rong client is set up only in the main process or the
 * Rong push process. Other classes reach it through getInstance() or the static context field, and
 * both are set at the start of onCreate, so they refer to the framework-created object only after
 * the application has been created. onCreate runs once in every process the app starts, so chat
 * state setup is limited to the main process.
 */
package com.evlevia.android.zhuantou.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.push.ChatStateManager;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.crash.CrashHandler;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;
import com.evlevia.android.zhuantou.repository.WnsManager;

import io.rong.imkit.RongIM;

public class ApplicationContext extends Application {

    private static ApplicationContext instance = null;
    private String tag = "ApplicationContext";
    private boolean ready = false;
    private boolean created = false;
    public static Context context;

    /**
     * onCreate overwrites this field with the framework-created object, so callers get that object
     * once the application has started.
     */
    public static ApplicationContext getInstance() {
        if (null == instance) {
            instance = new ApplicationContext();
        }
        return instance;
    }


    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // Finds the calling process's name by matching its pid against the list ActivityManager
        // reports, and returns null if no entry matches.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set before anything else runs, because CrashHandler's static instance
        // is built from getInstance() when it is first touched on the next statement; setting them
        // first hands it this object.
        context = this;
        instance = this;

        // 异常捕获
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());

        // 初始化APP配置
        AppConfig.getInstance().init(context);

        UserManager.getInstance().init(context);
        TagManager.getInstance().setContext(context);

        DisplayImageOptions.Builder option = new DisplayImageOptions.Builder();
        option.cacheInMemory(true);
        option.cacheOnDisk(true);
        option.considerExifParams(true);
        DisplayImageOptions defaultOptions = option.build();

        // The memory cache is one eighth of the heap limit when that limit is at least 128 MiB,
        // and one twelfth otherwise. For example, a 256 MiB limit gives 32 MiB and a 96 MiB limit
        // gives 8 MiB.
        final int MAXMEMORY = (int) Runtime.getRuntime().maxMemory();
        final int MEMORYCACHE = (MAXMEMORY >= 134217728) ? (MAXMEMORY / 8) : (MAXMEMORY / 12);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(MEMORYCACHE)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        UserManager.getInstance();

        PreferenceStore.setLogout(true);
        ImageLoader.getInstance().init(config);
        com.c.a.b_2.c(context);
        com.c.a.b_2.a();

        WeChatPayManager.getInstance().init(this);
        WnsManager.getInstance().init(this);

        // The Rong client is initialised in both the app's own process and the io.rong.push
        // process; PreferenceStore's debug flag picks which app key it gets.
        if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext())) || "io.rong.push".equals(getProcessName(getApplicationContext()))) {
            UserManager.getInstance();
            if (PreferenceStore.isDebug()) {
                // 测试环境
                RongIM.init(context, "RONG_CLOUD_DEBUG_APP_KEY");
            } else {
                // 正式环境
                RongIM.init(context, "RONG_CLOUD_RELEASE_APP_KEY");
            }

            // Chat state tracking is started only in the main process, not in the push process.
            if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))) {
                ChatStateManager.init(context);
                LogFileWriter.release();
            }
        }

        created = true;
    }

}
