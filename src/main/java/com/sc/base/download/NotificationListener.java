/*
 * Connects FileDownloader's notification handling to NotificationItem. Each task gets an item with
 * the stored title, an empty description, a fixed channel id and the shared completion listener.
 * The remaining overrides only defer to the base class.
 */
package com.sc.base.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;

public class NotificationListener extends FileDownloadNotificationListener {
    private String title;
    private NotificationItem.OnDownLoadCompletedListener completedListener;
    /**
     * Passed to each item, which uses it as the notification channel only on Android O and later.
     */
    private static final String channelId = "file_downloader_channel";

    public NotificationListener(String title, NotificationItem.OnDownLoadCompletedListener listener) {
        super(new FileDownloadNotificationHelper());
        this.title = title;
        this.completedListener = listener;
    }

    @Override
    protected BaseNotificationItem create(BaseDownloadTask task) {
        return new NotificationItem(task.getId(), title, "", channelId, completedListener);
    }

    @Override
    public void addNotificationItem(BaseDownloadTask task) {
        super.addNotificationItem(task);
    }

    @Override
    protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem n) {
        // Returning false never holds back the base class's cancel handling for a task's
        // notification.
        return false;
    }

    @Override
    public void destroyNotification(BaseDownloadTask task) {
        super.destroyNotification(task);
    }

    @Override
    protected boolean disableNotification(BaseDownloadTask task) {
        return super.disableNotification(task);
    }
}
