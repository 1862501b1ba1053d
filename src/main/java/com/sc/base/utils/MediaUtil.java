/*
 * Sorts numeric media ids into fixed sets (1, 3, 7 and 8 for isSmallVideo; 1, 3, 4 and 8 for
 * isVideo), maps 3 and 7 onto 1, and compares a user id with the static RoomActivity.loginUserId.
 */
package com.sc.base.utils;

import com.sc.lk.education.ui.activity.RoomActivity;

public class MediaUtil {

    public static boolean isSmallVideo(int mediaId) {
        return mediaId == 1
                || mediaId == 3
                || mediaId == 8
                || mediaId == 7;
    }

    public static int media2SmallVideo(int mediaId) {
        switch (mediaId) {
            case 3:
                return 1;
            case 7:
                return 1;
        }
        return mediaId;
    }

    public static boolean isVideo(int mediaId) {
        return mediaId == 1
                || mediaId == 4
                || mediaId == 3
                || mediaId == 8;
    }

    public static boolean isSelf(int userId) {
        return userId == RoomActivity.loginUserId;
    }
}
