/*
 * Turns a tap on a push notification into navigation and ignores dismissal. When
 * App.isProcessExist reports this process's pid, it starts MainActivity with NewsActivity stacked
 * on top in one startActivities call. Otherwise it starts only the launcher activity of the
 * package named in the string.
 */
package com.sc.lk.education.aliyunpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sc.lk.education.App;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.ui.activity.NewsActivity;

/**
 * Receives both the click and the dismiss broadcasts from MyNotification; onReceive reads the
 * action but not the message extra.
 */
public class NotificationBroadcast extends BroadcastReceiver {

    private static final String TAG = NotificationBroadcast.class.getName();
    public static final String EXTRA_KEY_ACTION = "ACTION";
    /**
     * Action codes under EXTRA_KEY_ACTION: MyNotification's click intent sends 10, its dismiss
     * intent 11.
     */
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;
    public static final String EXTRA_KEY_MSG = "MSG";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing action reads as -1 and is handled like a click; only ACTION_DISMISS returns
        // early.
        if (intent.getIntExtra(EXTRA_KEY_ACTION, -1) == ACTION_DISMISS) {
            return;
        }
        boolean isAppAlive = App.isProcessExist(context, android.os.Process.myPid());
        if (isAppAlive) {
            Log.i(TAG, "the app process is alive");
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setClass(context, MainActivity.class);
            launchIntent.setPackage("com.sc.e21education");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Intent detialIntent = new Intent();
            detialIntent.setClass(context, NewsActivity.class);
            // Order matters: the launcher intent becomes the back-stack root and NewsActivity the
            // visible top, so Back from the news screen lands on MainActivity.
            Intent[] intents = new Intent[]{launchIntent, detialIntent};
            App.getInstance()
                    .startActivities(intents);
        } else {
            Log.i(TAG, "the app process is dead");
            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // entry, so this path needs that package installed with one.
            Intent launchIntent = context
                    .getPackageManager().getLaunchIntentForPackage("com.sc.e21education");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
        }
    }
}
