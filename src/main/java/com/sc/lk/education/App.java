/*
 * The Application keeps app-wide state: a static instance, screen size in pixels, the list of open
 * activities, and a lazily built dependency graph. A main-thread handler ends the session when the
 * account logs in elsewhere: it clears the login state, closes every listed activity and restarts
 * at the launcher activity. Payment results from Alipay and WeChat are posted to the same handler
 * and sent to every open room activity. It also has small string helpers that mask phone numbers
 * and cut date-time text.
 */
package com.sc.lk.education;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sc.lk.education.di.component.AppComponent;
import com.sc.lk.education.di.component.DaggerAppComponent;
import com.sc.lk.education.di.module.AppModule;
import com.sc.lk.education.presenter.im.RoomContract;
import com.sc.lk.education.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: 全局实例、屏幕尺寸、打开中的 activity 列表与依赖注入的根.
 */
public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static App instance;
    private static AppComponent appComponent;

    /**
     * Pixel size of the display when the application started; not updated on rotation.
     */
    public int ScreenWidth;
    public int ScreenHeigh;
    /**
     * 打开中的 activity, 由 SimpleActivity 在创建/销毁时维护
     */
    public List<Activity> allActivities = new ArrayList<>();
    /**
     * 访客位置 (访问统计用)
     */
    public String addressContent;

    /**
     * what 1: 账号在别处登录, 清除登录状态, 关闭所有页面并从启动页重新进入
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ToastUtils.getToastUtils().makeText(App.this, "您的账号已在其他设备登录");
                // Login state is saved as false first, so the restarted app starts logged out.
                getAppComponent().preferencesHelper().setLoginState(false);
                // Closes the pages but keeps the process alive, so the restart below can run.
                exitApp(false);
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    // From the application context NEW_TASK is required, and CLEAR_TASK removes
                    // whatever is left in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }
    };

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Loads libeducation.so; if it is missing, this throws UnsatisfiedLinkError and the app
        // stops at start-up.
        System.loadLibrary("education");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ScreenWidth = dm.widthPixels;
        ScreenHeigh = dm.heightPixels;
    }

    public static AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule())
                    .build();
        }
        return appComponent;
    }

    /**
     * 关闭所有页面, isKill 为 true 时结束进程
     */
    public void exitApp(boolean isKill) {
        // The loop runs over a copy, so the list can change during finish without breaking the
        // iteration.
        for (Activity activity : new ArrayList<>(allActivities)) {
            activity.finish();
        }
        allActivities.clear();
        if (isKill) {
            // Ends the process at once; code after this call does not run.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 支付宝支付结果 (未指定 handler 时) 转给教室页
     */
    public void CallBackPayMsgToRoomActivity(final Message msg) {
        // Alipay results carry arg1 0, arg2 1 and the result in obj. WeChat results carry the
        // error code in arg1 and arg2 0, so arg2 tells the receiver which channel answered.
        sendPayResultToRoom(0, 1, msg.obj);
    }

    /**
     * 微信支付结果 (errCode 0 为成功) 转给教室页
     */
    public void onPayResult(int errCode) {
        sendPayResultToRoom(errCode, 0, null);
    }

    private void sendPayResultToRoom(final int arg1, final int arg2, final Object obj) {
        // Posted to the main-looper handler, so room activities get the message on the UI thread
        // whatever thread the result came from.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every open activity that is a RoomContract.View gets the message.
                for (Activity activity : new ArrayList<>(allActivities)) {
                    if (activity instanceof RoomContract.View) {
                        ((RoomContract.View) activity).handleMessage(Message.obtain(null, 458788, arg1, arg2, obj));
                    }
                }
            }
        });
    }

    /**
     * 版本号 (versionCode)
     */
    public int getVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 1 is returned if the package's own info cannot be read.
            return 1;
        }
    }

    public String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(applicationInfo);
        // A null label becomes "".
        return label == null ? "" : label.toString();
    }

    /**
     * 进程 pid 是否在运行
     */
    public static boolean isProcessExist(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null, and then the pid counts as not running.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 手机号中间四位隐藏: 13812345678 -> 138****5678
     */
    public static String switchPhone(String phone) {
        // Null gives ""; empty or shorter than 11 characters is returned unchanged.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        // Keeps the first three characters and everything from index 7, so a 12-character input
        // "138123456789" gives "138****56789".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 取日期部分 (连同其后的分隔符): "yyyy-MM-dd "
     */
    public static String switchTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // A value of 11 characters or fewer is returned whole.
        return time.length() > 11 ? time.substring(0, 11) : time;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 精确到分钟: "yyyy-MM-dd HH:mm"
     */
    public static String switchToMinute(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // A value of 16 characters or fewer is returned whole.
        return time.length() > 16 ? time.substring(0, 16) : time;
    }
}
