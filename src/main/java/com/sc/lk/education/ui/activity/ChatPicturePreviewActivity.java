/*
 * Shows one chat image full screen in a zoomable PhotoView. Tapping the root layout closes the
 * screen, and a long press opens a save dialog only when the caller allowed it. Callers launch it
 * through start, which packs an image body, a fallback URL and the long-press flag into extras,
 * and initEventAndData reads them back. With a body, a local path is built and the file is shown
 * if it exists; otherwise a download is handed to the image helper of an open chat screen. Without
 * a body, the plain URL is loaded with Glide.
 */
package com.sc.lk.education.ui.activity;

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
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.bean.MessageImgBody;
import com.sc.lk.education.chat.download.DownController;
import com.sc.lk.education.chat.download.ImageHelper;
import com.sc.lk.education.chat.download.ImageHelperData;
import com.sc.lk.education.chat.inface.UploadCallBack;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.view.zoom.PhotoView;

import java.io.File;
import java.io.Serializable;

/**
 * 图片放大查看
 */
public class ChatPicturePreviewActivity extends SimpleActivity implements UploadCallBack, View.OnLongClickListener {

    public String extra_url;

    @BindView(R.id.Scaleimg)
    PhotoView Scaleimg;

    public MessageImgBody extra_bean;

    public boolean extra_longClick;

    /**
     * The bean is cast to Serializable for the extra, so a MessageImgBody that isn't serializable
     * fails here with ClassCastException. A null bean makes the screen fall back to the url in
     * key1.
     */
    public static void start(Context context, MessageImgBody bean, String url, boolean longClick) {
        Intent intent = new Intent();
        intent.setClass(context, ChatPicturePreviewActivity.class);
        intent.putExtra("key_bean", (Serializable) bean);
        intent.putExtra("key1", url);
        intent.putExtra("key2", longClick);
        context.startActivity(intent);
    }

    @Override
    protected void initEventAndData() {
        //点击关闭
        findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //保存图片
        Scaleimg.setOnLongClickListener(this);

        // start always puts key2, so getExtras is non-null for launches made through it.
        extra_bean = (MessageImgBody) getIntent().getExtras().get("key_bean");
        if (extra_bean != null) {
            if (!TextUtils.isEmpty(extra_bean.url)) {
                String url;
                // A url that already contains the external storage root is used as a full path.
                // Any other value is treated as a file name under a per-user folder: url "a.jpg"
                // with userId "12" gives PATH_SDCARD + "12/a.jpg".
                if (extra_bean.url.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    url = extra_bean.url;
                } else {
                    url = Constants.PATH_SDCARD + extra_bean.userId + "/" + extra_bean.url;
                }
                // When the body's url is empty, nothing is loaded and the view keeps its empty
                // state.
                initializeData(url);
            }
        } else {
            extra_url = getIntent().getExtras().getString("key1");
            //加载图片
            Glide.with(ChatPicturePreviewActivity.this).load(extra_url).fitCenter().placeholder(R.drawable.bg_photo_normal_white).into(Scaleimg);
        }
        extra_longClick = getIntent().getExtras().getBoolean("key2");
    }

    /**
     * Loads the file directly when it exists on disk. Otherwise it borrows the imageHelper of the
     * first ChatSingleActivity or ChatAllActivity found in the app's activity list. If no such
     * screen is open, no download starts and no toast is shown.
     */
    private void initializeData(String url) {
        File file = new File(url);
        if (file.exists()) {
            Glide.with(App.getInstance()).load(url).placeholder(R.drawable.bg_photo_normal_white).into(Scaleimg);
        } else {
            ImageHelper imageHelper = null;
            if (null != App.getInstance().allActivities) {
                for (Activity activity : App.getInstance().allActivities) {
                    if (activity instanceof ChatSingleActivity) {
                        imageHelper = ((ChatSingleActivity) activity).imageHelper;
                        break;
                    } else if (activity instanceof ChatAllActivity) {
                        imageHelper = ((ChatAllActivity) activity).imageHelper;
                        break;
                    }
                }
            }
            if (null != imageHelper) {
                // getUserId must be numeric, or parseInt throws NumberFormatException. Width and
                // height both come from recorder_im_p_w, and this activity is passed as the
                // callback.
                ImageHelperData imageHelperData = new ImageHelperData(Integer.parseInt(extra_bean.getUserId()),
                        R.id.Scaleimg,
                        getResources().getDimensionPixelSize(R.dimen.recorder_im_p_w),
                        getResources().getDimensionPixelSize(R.dimen.recorder_im_p_w),
                        url,
                        this,
                        34);

                imageHelper.downIamge(Scaleimg, imageHelperData);
                Toast.makeText(this,"下载原图中。。。",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This is the UploadCallBack entry; it only matches the download-success code.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DownController.DOWN_LOAD_IMAGE_SUCCESS:
                Object obj = msg.obj;
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chat_picture_preview_;
    }

    @Override
    public boolean onLongClick(View v) {
        if (extra_longClick) {
            //长按保存图片
            AlertDialogManager.getInstance().showSaveChatPictureDialog(this);
        }
        // Returning false leaves the long press unconsumed, so the framework may still treat the
        // release as a click.
        return false;
    }
}
