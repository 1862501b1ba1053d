/*
 * Opens ChatPicturePreviewActivity for a clicked chat image, passing the message body when one is
 * held and otherwise only the URL, together with the longClick flag.
 */
package com.sc.lk.education.chat.inface;

import android.content.Context;
import android.view.View;

import com.sc.lk.education.chat.bean.MessageImgBody;
import com.sc.lk.education.ui.activity.ChatPicturePreviewActivity;

public class PictureOnclick implements View.OnClickListener {
    private Context context;
    private MessageImgBody chatBean;
    private String url;
    private boolean longClick;

    public PictureOnclick(Context context, MessageImgBody chatBean, String url, boolean longClick) {
        this.context = context;
        this.chatBean = chatBean;
        this.url = url;
        this.longClick = longClick;
    }

    @Override
    public void onClick(View v) {
        // A non-null body wins even if a URL was given; the argument not used goes as null.
        if (chatBean != null) {
            ChatPicturePreviewActivity.start(context, chatBean, null, longClick);
        } else {
            ChatPicturePreviewActivity.start(context, null, url, longClick);
        }
    }
}
