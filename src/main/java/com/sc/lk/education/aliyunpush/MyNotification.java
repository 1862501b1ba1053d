/*
 * Posts one push notification at a time from a MyNotificationData title and text, with both its
 * tap and its swipe-away sent as broadcasts to NotificationBroadcast. showNotification clears the
 * app's earlier notifications, builds the new one, then attaches the PendingIntents from
 * getClickPendingIntent and getDismissPendingIntent. Each intent carries the message JSON and an
 * action code. All work uses the App singleton's context, not the caller's.
 */
package com.sc.lk.education.aliyunpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sc.lk.education.App;
import com.sc.lk.education.R;

import java.util.Random;

/**
 * 阿里推送消息通知工具类
 */
public class MyNotification {
    static MyNotification instence;

    public static MyNotification getInstence() {
        if (instence == null) {
            instence = new MyNotification();
        }
        return instence;
    }

    public void showNotification(MyNotificationData data) {
        // The id is random, but cancelAll below removes every notification this app posted first,
        // so at most one is shown and a repeated id changes nothing.
        int notificationId = new Random(System.nanoTime()).nextInt();
        NotificationManager notificationManager =
                (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        //创建通知
        Notification.Builder builder;
        builder = new Notification.Builder(App.getInstance());

        builder.setContentTitle(data.title)
                .setContentText(data.text)
                .setWhen(System.currentTimeMillis())//设置时间
                .setSmallIcon(R.mipmap.icon)//设置图标
                .setAutoCancel(true);

        Notification notification=builder.getNotification();

        PendingIntent pIntentapplicationNotification = getClickPendingIntent(App.getInstance(),data);
        PendingIntent dIntentapplicationNotification = getDismissPendingIntent(App.getInstance(),data);
        // deleteIntent fires when the user clears the notification; contentIntent fires on tap,
        // after which auto-cancel removes it.
        notification.deleteIntent = dIntentapplicationNotification;
        notification.contentIntent = pIntentapplicationNotification;

        //发送通知
        notificationManager.notify(notificationId, notification);
    }
    /**
     * 创建删除或点击时的待定Intent
     *
     * @param msg2 消息实体数据
     */
    public PendingIntent getClickPendingIntent(Context context,MyNotificationData msg2) {
        PendingIntent broadcastPendingIntent = null;
        Intent intent = new Intent();
        // 点击或删除通知栏都会发送广播，这里设置广播接收器
        intent.setClass(context, NotificationBroadcast.class);
        // getRaw always returns a new empty JSONObject, so this extra holds the string "{}".
        intent.putExtra(NotificationBroadcast.EXTRA_KEY_MSG, msg2.getRaw().toString());
        intent.putExtra(NotificationBroadcast.EXTRA_KEY_ACTION,
                NotificationBroadcast.ACTION_CLICK);

        // The request code is the current time cut to int, and the dismiss intent adds one.
        // PendingIntents that differ only in extras count as equal, so with FLAG_CANCEL_CURRENT a
        // shared code would cancel the click intent when the dismiss one is made.
        broadcastPendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return broadcastPendingIntent;
    }
    /**
     * 创建删除或点击时的待定Intent
     *
     * @param msg2 消息实体数据
     */
    public PendingIntent getDismissPendingIntent(Context context,MyNotificationData msg2) {
        PendingIntent broadcastPendingIntent = null;
        Intent intent = new Intent();
        // 点击或删除通知栏都会发送广播，这里设置广播接收器
        intent.setClass(context, NotificationBroadcast.class);
        intent.putExtra(NotificationBroadcast.EXTRA_KEY_MSG, msg2.getRaw().toString());
        intent.putExtra(NotificationBroadcast.EXTRA_KEY_ACTION,
                NotificationBroadcast.ACTION_DISMISS);

        broadcastPendingIntent = PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis()+1),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return broadcastPendingIntent;
    }
}
