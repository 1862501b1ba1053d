/*
 * Plays the device's default notification sound as a one-shot alert.
 */
package com.sc.lk.education.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * 提示音播放
 */
public class MediaPlayerUtils {

    /**
     * 奖杯提示音
     */
    public static void playTrophyAudio(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        // getRingtone can return null when no sound can be resolved for the URI; in that case
        // nothing plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
