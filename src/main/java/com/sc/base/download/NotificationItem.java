/*
 * Draws one download notification for a FileDownloader task. The builder is made once in the
 * constructor: with the given channel on Android O and later, and otherwise with lights and
 * minimum priority. Each show call maps the task status to a status text and a progress bar, then
 * reposts the notification under the task id, replacing the previous one. On completion it also
 * runs the optional completion listener.
 */
package com.sc.base.download;

import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.sc.e21education.R;

public class NotificationItem extends BaseNotificationItem {

    private NotificationCompat.Builder builder;
    private OnDownLoadCompletedListener completedListener;

    public NotificationItem(int id, String title, String desc, String channelId, OnDownLoadCompletedListener listener) {
        super(id, title, desc);
        this.completedListener = listener;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //适配android O
            builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), channelId);
        } else {
            builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext())
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setPriority(NotificationCompat.PRIORITY_MIN);
        }

        builder.setContentTitle(getTitle())
                .setContentText(desc)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    @Override
    public void show(boolean statusChanged, int status, boolean isShowProgress) {
        Log.e("NotificationItem", "statusChanged:" + statusChanged + "--status:" + status + "--isShowProgress:" + isShowProgress);
        String desc = "";
        switch (status) {
            case FileDownloadStatus.pending:
                desc += "准备下载";
                // Pending, started and retry show an indeterminate bar because the size may still
                // be unknown.
                builder.setProgress(getTotal(), getSofar(),
                        true);
                break;
            case FileDownloadStatus.started:
                desc += "开始下载";
                builder.setProgress(getTotal(), getSofar(),
                        true);
                break;
            case FileDownloadStatus.progress:
                desc += "下载进度：" + getSofar() + "/" + getTotal();
                builder.setProgress(getTotal(), getSofar(),
                        getTotal() <= 0);
                break;
            case FileDownloadStatus.retry:
                desc += "准备重试";
                builder.setProgress(getTotal(), getSofar(),
                        true);
                break;
            case FileDownloadStatus.error:
                desc += "下载出错";
                builder.setProgress(getTotal(), getSofar(),
                        false);
                break;
            case FileDownloadStatus.paused:
                desc += "下载暂停";
                builder.setProgress(getTotal(), getSofar(),
                        false);
                break;
            case FileDownloadStatus.completed:
                desc += "下载完成";
                // A 1-of-1 bar shows a full bar whatever the byte counts are. The listener runs
                // each time show receives the completed status.
                builder.setProgress(1, 1, false);
                if (completedListener != null) completedListener.onDownLoadCompleted();
                break;
            case FileDownloadStatus.warn:
                desc += "下载出错";
                builder.setProgress(0, 0, true);
                break;
            // For any other status the description stays empty, so the notification text is
            // cleared.
            default:
                break;
        }

        builder.setContentTitle(getTitle()).setContentText(desc);

        getManager().notify(getId(), builder.build());
    }

    public interface OnDownLoadCompletedListener {
        void onDownLoadCompleted();
    }
}
