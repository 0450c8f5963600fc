package com.evlevia.android.zhuantou.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.a.a.b.b_2;
import com.nostra13.universalimageloader.core.a.g;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;
import com.nostra13.universalimageloader.core.f_2;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.chat.ChatStateManager;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.crash.CrashHandler;
import com.evlevia.android.zhuantou.log.LogFileWriter;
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
        context = this;
        instance = this;

        // 异常捕获
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());

        // 初始化APP配置
        AppConfig.getInstance().init(context);

        UserManager.getInstance().init(context);

        d_2.a_2 option = new d_2.a_2();
        option.a();
        option.b();
        option.c();
        d_2 defaultOptions = option.d();

        final int MAXMEMORY = (int) Runtime.getRuntime().maxMemory();
        final int MEMORYCACHE = (MAXMEMORY >= 134217728) ? (MAXMEMORY / 8) : (MAXMEMORY / 12);
        f_2 config = new f_2.a_2(context)
                .a().b()
                .b(MEMORYCACHE)
                .c()
                .a(new b_2())
                .a(g.b)
                .a(defaultOptions)
                .d();
        UserManager.getInstance();

        PreferenceStore.setLogout(true);
        e_2.a().a(config);
        com.c.a.b_2.c(context);
        com.c.a.b_2.a();

        WeChatPayManager.getInstance().init(this);
        WnsManager.getInstance().init(this);

        if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext())) || "io.rong.push".equals(getProcessName(getApplicationContext()))) {
            UserManager.getInstance();
            if (PreferenceStore.isDebug()) {
                // 测试环境
                RongIM.init(context, "RONG_CLOUD_DEBUG_APP_KEY");
            } else {
                // 正式环境
                RongIM.init(context, "RONG_CLOUD_RELEASE_APP_KEY");
            }

            if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))) {
                ChatStateManager.init(context);
                LogFileWriter.release();
            }
        }

        created = true;
    }

}
