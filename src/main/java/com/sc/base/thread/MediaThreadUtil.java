/*
 * Builds a UserMedia for a user id and media type and sends it through RoomPresenter.mcu, using
 * message code 14 to open and 15 to close. While mcu is null, both methods do nothing.
 */
package com.sc.base.thread;

import com.sc.lk.education.jni.UserMedia;
import com.sc.lk.education.presenter.main.RoomPresenter;

public class MediaThreadUtil {
    public static void openUserMedia(int userid, int medioType) {
        final  UserMedia media = new UserMedia();
        media._userid = userid;
        media._mediaType = medioType;
        if (RoomPresenter.mcu != null) {
            RoomPresenter.mcu.MediaControlUnit_sendMsg(14, media);
        }
    }

    public static void closeUserMedia(int userid, int medioType) {
        final  UserMedia media = new UserMedia();
        media._userid = userid;
        media._mediaType = medioType;
        if (RoomPresenter.mcu != null) {
            RoomPresenter.mcu.MediaControlUnit_sendMsg(15, media);
        }
    }
}
