/*
 * Installs itself as the process-wide default uncaught exception handler. On a crash it logs,
 * writes a text report synchronously to private preferences, schedules the entry screen's pending
 * intent one second later, finishes the activities and kills the process. init must run first
 * because it supplies the context every other path needs, and each init also tries to upload a
 * report left by a previous crash.
 */
package com.huawei.ihuaweiframe.app;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweiframe.login.activity.EntranceActivity;
import com.huawei.ihuaweiframe.login.request.LoginHttpService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息存下来，1 秒后从启动页重启应用并结束当前进程；
 * 下次启动 init 时把存下的崩溃信息通过 sendExceptionToService 上报，上报成功后删除。
 */
public final class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String SP_NAME = "crash_report";
    private static final String KEY_REPORT = "report";

    private static AppCrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private AppCrashHandler() {
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized AppCrashHandler getInstance() {
        if (instance == null) {
            instance = new AppCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skips storing itself when init runs again; otherwise the delegate call would loop back
        // into this handler.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        sendSavedReport();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Before init there is nowhere to save the report, so the crash goes to the previous
        // handler, if there is one.
        if (context == null) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
            return;
        }
        LogUtils.error("uncaught exception in " + thread.getName(), ex);
        // commit 是同步写入，进程结束前保证落盘
        prefs().edit().putString(KEY_REPORT, buildReport(thread, ex)).commit();
        // When EntranceActivity.intent is null, the process still dies but nothing relaunches it.
        if (EntranceActivity.intent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, EntranceActivity.intent);
        }
        App app = App.getInstance();
        if (app != null) {
            app.finishAllActivity();
        }
        // The previous handler is not called on this path; the process ends here.
        Process.killProcess(Process.myPid());
    }

    /**
     * 上报上次崩溃存下的信息
     */
    private void sendSavedReport() {
        // Read into a final local so the success callback compares against the exact text that was
        // sent.
        final String report = prefs().getString(KEY_REPORT, null);
        if (TextUtils.isEmpty(report)) {
            return;
        }
        LoginHttpService.sendExceptionToService(context, new ResultCallback() {
            @Override
            public void onSuccess(int featureId) {
                // 只删除已上报的那一份
                if (report.equals(prefs().getString(KEY_REPORT, null))) {
                    prefs().edit().remove(KEY_REPORT).apply();
                }
            }

            @Override
            public void onFail(int featureId, String reason, Exception exp) {
                // On failure the report stays stored and is sent again at the next init.
                LogUtils.error(reason);
            }
        }, report);
    }

    /**
     * Produces lines for time, app version, device and thread, followed by the full stack trace;
     * if the package lookup fails, the version line is left out and the rest is still built.
     */
    private String buildReport(Thread thread, Throwable ex) {
        StringBuilder sb = new StringBuilder();
        sb.append("time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                .append('\n');
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("version: ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append('\n');
        sb.append("thread: ").append(thread.getName()).append('\n');
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        sb.append(writer.toString());
        return sb.toString();
    }

    /**
     * Needs context, so it may be called only after init.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
