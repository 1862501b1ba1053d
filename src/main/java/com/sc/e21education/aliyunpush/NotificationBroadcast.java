/*
 * Opens the app when a notification broadcast arrives. If the process check passes, it starts the
 * main launcher screen with a news screen stacked on top, so going back from the news screen
 * returns to the main one. Otherwise it starts the package's launch intent, the same way the
 * launcher would.
 */
package com.sc.e21education.aliyunpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sc.e21education.App;
import com.sc.e21education.MainActivity;
import com.sc.e21education.ui.activity.NewsActivity;

public class NotificationBroadcast extends BroadcastReceiver {

    private static final String TAG = NotificationBroadcast.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // 判断应用进程是否存活
        if (App.isProcessAlive(context, android.os.Process.myPid())) {
            Log.i(TAG, "the app process is alive");
            Intent main_page = new Intent(Intent.ACTION_MAIN);
            main_page.addCategory(Intent.CATEGORY_LAUNCHER);
            main_page.setClass(context, MainActivity.class);
            main_page.setPackage("com.sc.e21education");
            // NEW_TASK is required because the start request comes from a receiver, not from an
            // activity.
            main_page.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent second_page = new Intent();
            second_page.setClass(context, NewsActivity.class);
            // Order matters: startActivities shows the last intent and places the earlier ones
            // beneath it.
            Intent[] intents = new Intent[2];
            intents[0] = main_page;
            intents[1] = second_page;
            App.getInstance().startActivities(intents);

        } else {
            Log.i(TAG, "the app process is dead");
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.sc.e21education");
            // The same flags are used, so a task that already exists is brought forward rather
            // than duplicated.
            launchIntent.setFlags(
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }
}
