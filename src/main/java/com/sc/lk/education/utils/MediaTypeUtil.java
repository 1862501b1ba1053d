/*
 * Treats media type as bit flags, so one int can hold video, audio, both or neither.
 */
package com.sc.lk.education.utils;

/**
 * 媒体类型位: 第1位表示视频, 第2位表示音频
 */
public class MediaTypeUtil {

    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;

    /**
     * For example, mediaType 3 has both bits, so both checks are true; 0 has neither.
     */
    public static boolean hasVideoMedia(int mediaType) {
        return (mediaType & MEDIA_TYPE_VIDEO) != 0;
    }

    public static boolean hasAudioMedia(int mediaType) {
        return (mediaType & MEDIA_TYPE_AUDIO) != 0;
    }
}
