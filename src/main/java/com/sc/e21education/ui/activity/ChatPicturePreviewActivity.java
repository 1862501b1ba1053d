/*
 * Shows one chat image full screen in a zoomable view, taken either from a chat message body or
 * from a plain URL passed in the intent. launch packs the body, URL and save flag as extras, and
 * initData reads them back. When a body is present, its path is resolved and handed to loadImage,
 * which draws a local file directly or asks an open chat screen's helper to download it. A tap on
 * the root view closes the screen, and a long press opens the save dialog only when the save flag
 * was set.
 */
package com.sc.e21education.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.chat.callback.FileDownLoadInfo;
import com.sc.e21education.chat.manager.ChatHelper;
import com.sc.e21education.chat.manager.ImageRequest;
import com.sc.e21education.chat.bean.MessageImgBody;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.utils.FileConstants;
import com.sc.e21education.utils.PictureSaveHelper;
import com.sc.e21education.view.zoom.PhotoView;

import java.io.File;
import java.io.Serializable;

public class ChatPicturePreviewActivity extends BaseActivity3 implements View.OnLongClickListener, FileDownLoadInfo {


    @BindView(R.id.Scaleimg)
    PhotoView Scaleimg;

    /**
     * Read from extra key2 at the end of initData, and checked in onLongClick before the save
     * dialog is shown.
     */
    public boolean canSave;

    /**
     * Set only when no message body was passed, and then loaded as-is through Glide.
     */
    public String imageUrl;
    /**
     * When non-null it takes precedence over imageUrl, and its user id is used both for the chat
     * folder path and for the download request.
     */
    public MessageImgBody messageBody;

    /**
     * The body is cast to Serializable before being stored, so it must be one at runtime; the
     * extra keys here must match those read in initData.
     */
    public static void launch(Context context, MessageImgBody beanBody, String imageUrl, boolean canSave) {
        Intent intent = new Intent();
        intent.setClass(context, ChatPicturePreviewActivity.class);
        intent.putExtra("key_bean", (Serializable) beanBody);
        intent.putExtra("key1", imageUrl);
        intent.putExtra("key2", canSave);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_picture_preview_;
    }

    @Override
    protected void initData() {
        findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Scaleimg.setOnLongClickListener(this);

        // A null body means the caller supplied only a URL, so the else branch falls back to key1.
        messageBody = (MessageImgBody) getIntent().getExtras().get("key_bean");
        if (messageBody != null) {
            // A body with an empty url loads nothing, which leaves the view blank.
            if (!TextUtils.isEmpty(messageBody.url)) {
                String url = messageBody.url;
                // a url outside external storage is relative to the user's chat folder
                if (!url.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    // For example, userId 5 and url a.jpg give CHAT_PATH followed by 5/a.jpg.
                    url = FileConstants.CHAT_PATH + messageBody.userId + "/" + messageBody.url;
                }
                loadImage(url);
            }
        } else {
            imageUrl = getIntent().getExtras().getString("key1");
            Glide.with(this).load(imageUrl).fitCenter().placeholder(R.drawable.bg_photo_normal_white)
                    .into(Scaleimg);
        }
        // A missing extra reads as false, so saving stays disabled.
        canSave = getIntent().getExtras().getBoolean("key2");


    }


    /**
     * Expects a full path, and the existence check decides between an immediate local load and a
     * download through a chat helper.
     */
    private void loadImage(String url) {
        if (new File(url).exists()) {
            Glide.with(App.getInstance()).load(url).placeholder(R.drawable.bg_photo_normal_white).into(Scaleimg);
        } else {
            // borrow the chat helper of an open chat screen to download the original image
            ChatHelper chatHelper = null;
            if (App.getInstance().activityList != null) {
                // The first ChatSingleActivity or ChatAllActivity in the app's activity list wins;
                // if neither is open, nothing is loaded and no toast appears.
                for (Activity activity : App.getInstance().activityList) {
                    if (activity instanceof ChatSingleActivity) {
                        chatHelper = ((ChatSingleActivity) activity).chatSendManager;
                        break;
                    } else if (activity instanceof ChatAllActivity) {
                        chatHelper = ((ChatAllActivity) activity).chatHelper;
                        break;
                    }
                }
            }
            if (chatHelper != null) {
                // Width and height use the same dimension, so the request is square; the user id
                // string must parse as an int, and this activity is passed as the download
                // callback.
                ImageRequest imageRequest = new ImageRequest(Integer.parseInt(messageBody.getUserId()), R.id.Scaleimg,
                        getResources().getDimensionPixelSize(R.dimen.recorder_im_p_w),
                        getResources().getDimensionPixelSize(R.dimen.recorder_im_p_w),
                        url, this, 34);
                chatHelper.displayImage(Scaleimg, imageRequest);

                // This toast appears only when a download was actually requested.
                Toast.makeText(this, "下载原图中。。。", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 21:
                if (msg.obj == null) {
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (canSave) {
            PictureSaveHelper.getInstance().show(this);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
