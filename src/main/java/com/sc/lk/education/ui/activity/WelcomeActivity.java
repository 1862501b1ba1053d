/*
 * Shows the welcome screen, reads the optional `cn` and `code` query parameters from the launching
 * URI, and moves on to `LoginActivity` with them. `onCreate` posts message 1002 to
 * `WelcomeHandler` one second later. On API levels below 23 (M) the handler opens login at once.
 * Otherwise it asks for camera, audio and storage permissions with request code 100, and
 * `onRequestPermissionsResult` opens login and finishes the activity whatever the user answered.
 */
package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.base.BaseHandler;
import com.sc.lk.education.R;
import com.sc.lk.education.utils.PermissionUtils;
import com.sc.lk.education.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WelcomeActivity extends Activity implements Animator.AnimatorListener, PermissionUtils.PermissionGrant {
    /**
     * Created in `onCreate` before the delayed message is posted, and it holds this activity so
     * that `handleMessage` can read `cn` and `code`.
     */
    private WelcomeHandler welcomeHandler;
    private final static String TAG = "WelcomeActivity";

    /**
     * Filled only when the launching intent carries a data URI; otherwise it stays null and null
     * is passed to `LoginActivity.start`.
     */
    private String cn;
    private String code;

    /**
     * android 9.0错误解决
     */
    private void closeAndroidPDialog() {
        // Makes the `String` constructor of `PackageParser$Package` accessible through reflection;
        // any exception is printed and ignored.
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gets the current `ActivityThread` object through its `currentActivityThread` method and
        // sets its boolean field `mHiddenApiWarningShown` to true. It sits in its own try block,
        // so a failure in the first block does not skip it.
        try {
            Class leakActivity = Class.forName("android.app.ActivityThread");
            Method declaredMethod = leakActivity.getDeclaredMethod("currentActivityThread", new Class[0]);
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = leakActivity.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Only on API 28 (P) and above, because the reflective steps target fields and classes
        // looked up by name on that platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            closeAndroidPDialog();
        }

        welcomeHandler = new WelcomeHandler(this);
        setContentView(R.layout.activity_welcome_);

        Log.e(TAG, getIntent().toString());
        // A missing URI is not an error; any exception while reading the query parameters is only
        // logged, and `cn`/`code` keep whatever was set before.
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                cn = uri.getQueryParameter("cn");
                code = uri.getQueryParameter("code");
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        TextView tv = (TextView) findViewById(R.id.tagLine);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        // Sets the tagline's bottom margin to the pixel value `dip2px` returns for 220; the left,
        // top and right margins become 0.
        lp.setMargins(0, 0, 0, ScreenUtils.dip2px(WelcomeActivity.this, 220));
        tv.setLayoutParams(lp);

        // Waits 1000 ms before the permission step or the login step, so the welcome layout stays
        // on screen for at least that long.
        welcomeHandler.sendEmptyMessageDelayed(1002, 1000);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    /**
     * 处理权限请求的回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限名称
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                // The `break` leaves only this loop, so at most one toast appears even if several
                // permissions are denied. Login still starts below in every case.
                for (int result : grantResults) {
                    Log.e("PermissionsResult", result + ":grant");
                    if (result == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(WelcomeActivity.this, "有关键权限未被允许，为确保正常使用，请检查相机、录音、存储权限并手动开启", Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                LoginActivity.start(WelcomeActivity.this, cn, code);
                finish();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * `handleMessage` first checks that `getTag()` returns a non-null activity; if it is null, the
     * message is dropped.
     */
    public static class WelcomeHandler extends BaseHandler<WelcomeActivity> {
        public WelcomeHandler(WelcomeActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final WelcomeActivity activity = getTag();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1001:
                    LoginActivity.start(activity, activity.cn, activity.code);
                    activity.finish();
                    break;
                // The 100 request code used here must match the `case 100` in
                // `onRequestPermissionsResult`, or login would never start after the dialog.
                case 1002:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        LoginActivity.start(activity, activity.cn, activity.code);
                        activity.finish();
                        return;
                    }
                    //active permission request
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA
                            , Manifest.permission.RECORD_AUDIO
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    break;
            }
        }
    }
}
