/*
 * Application subclass that keeps itself in a static field and, in onCreate, starts crash
 * reporting, analytics, toasts, one shared OkHttp client, an uncaught-exception hook and the ad
 * utilities, in that order. Other code reaches these through getInstance(), which returns null
 * until onCreate has run. The logged-in user is never cached: each call to getUserBean, getUserId
 * or isLoggedIn reads the PREFERENCE_USER_DATA preference again. An empty string there means
 * logged out; otherwise the string is parsed as JSON into a UserBean. getHttpClient returns the
 * client that initHttpClient built, so it is null before onCreate.
 */
package com.elvelio.idphotomake;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import com.google.gson.Gson;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.elvelio.idphotomake.bean.UserBean;
import com.elvelio.idphotomake.crash.CrashHandler;
import com.elvelio.idphotomake.prefs.PreferenceManager;
import com.elvelio.idphotomake.utils.AdManager;
import com.elvelio.idphotomake.utils.ChannelUtils;
import com.elvelio.idphotomake.utils.toast.ToastHandler;
import com.elvelio.idphotomake.utils.toast.ToastUtils;
import com.elvelio.idphotomake.utils.toast.lifecycle.ActivityCallbacks;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class IDPmakeApp extends MultiDexApplication {

    public static String apiKey1 = "YOUR_API_KEY_1";
    public static String apiKey2 = "YOUR_API_KEY_2";
    public static String apiKey3 = "YOUR_API_KEY_3";
    /**
     * Assigned in onCreate before any init step runs, so those steps can already call
     * getInstance().
     */
    private static IDPmakeApp instance;

    /**
     * Reads the first line of /proc/<pid>/cmdline; for pid 1234 that is /proc/1234/cmdline. trim()
     * strips trailing characters up to U+0020, which includes the NUL terminator found in cmdline.
     * Returns null on any failure. The reader is closed in finally whether or not the read
     * succeeded.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" +
                    "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static IDPmakeApp getInstance() {
        return instance;
    }

    private void initAppUtils() {
        AdManager.init(this);
    }

    private void initCrashReport() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Crash uploads are enabled only in the process whose name equals the package name. A
        // process name that could not be read (null) is treated as that main process too.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.initCrashReport(getApplicationContext(), strategy);
    }

    private void initExceptionHandler() {
        CrashHandler.register((t, e) -> new Handler(Looper.getMainLooper()).post(() -> {
        }));
    }

    /**
     * OkHttp
     */
    protected OkHttpClient httpClient;

    /**
     * getExternalCacheDir returns null when shared storage is unavailable. In that case the client
     * keeps OkHttp defaults with no disk cache. Otherwise it uses a 15 s connect timeout, 20 s
     * read and write timeouts, and a response cache of 1024*1024*10 = 10,485,760 bytes.
     */
    private void initHttpClient() {
        File cacheFile = getExternalCacheDir();
        if (cacheFile == null) {
            httpClient = new OkHttpClient();
        } else {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .cache(new Cache(cacheFile.getAbsoluteFile(), 1024 * 1024 * 10))
                    .build();
        }
    }

    private void initToast() {
        ToastUtils.setHandler(new ToastHandler() {
            @Override
            public boolean intercept(Toast toast, CharSequence message) {
                return super.intercept(toast, message);
            }
        });

        ToastUtils.init(this, new ActivityCallbacks(this));
    }

    /**
     * 获取设备信息
     *
     * @return 设备相关信息
     */
    public String getDeviceInfo() {
        // Builds "MANUFACTURER  MODEL  BRAND" with two spaces between fields. If an exception is
        // swallowed part-way, the fields appended so far are still returned.
        StringBuilder device = new StringBuilder();
        try {
            device.append(android.os.Build.MANUFACTURER);
            device.append("  ");
            device.append(android.os.Build.MODEL);
            device.append("  ");
            device.append(android.os.Build.BRAND);
        } catch (Exception ignored) {

        }
        return device.toString();
    }

    /**
     * Umeng
     */
    private void initUmeng() {
        UMConfigure.init(this, 1, null);

        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);

        UMConfigure.setProcessEvent(false);
        // Lets the analytics SDK record uncaught exceptions as well, next to the crash reporter
        // started before it.
        MobclickAgent.setCatchUncaughtExceptions(true);
        // 设置页面采集模式：AUTO
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because the init calls below may reach the app through getInstance().
        // Crash reporting starts before the other SDKs so that failures during their setup can be
        // captured.
        instance = this;
        initCrashReport();
        initUmeng();
        initToast();
        initHttpClient();
        initExceptionHandler();
        initAppUtils();
    }

    public String getChannelId() {
        return ChannelUtils.getChannel(this);
    }

    public UserBean getUserBean() {
        // The stored user is parsed again with a new Gson on every call. A missing key falls back
        // to "" and gives null, the same as logged out.
        String data = PreferenceManager.getPreferences().getString("PREFERENCE_USER_DATA", "");
        if (!"".equals(data)) {
            return new Gson().fromJson(data, UserBean.class);
        } else {
            return null;
        }
    }

    // 通过该方法获取唯一的OkHttpClient对象
    public OkHttpClient getHttpClient() {
        return this.httpClient;
    }


    public String getUserId() {
        // Calls getUserBean twice, so the preference is read and parsed twice. Returns "" rather
        // than null when no user is stored.
        if (getUserBean() != null) {
            return getUserBean().getId();
        } else {
            return "";
        }
    }

    public boolean isLoggedIn() {
        // Checks only that the stored string is non-empty; it does not parse it. A stored value
        // that fails to parse still counts as logged in here.
        String data = PreferenceManager.getPreferences().getString("PREFERENCE_USER_DATA", "");

        return !"".equals(data);

    }
}
