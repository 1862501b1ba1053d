/*
 * Shows a chat image in a fixed-size dialog. setImagePath must be called before the view is
 * created; without a path the dialog closes itself. If the path names an existing local file,
 * Glide shows it at once. Otherwise the host, which must be a RoomActivity, downloads it through
 * its image helper, with this fragment's presenter passed in the request. handleMessage only shows
 * or hides the progress bar for the download status codes, and tapping anywhere or the exit button
 * dismisses the dialog.
 */
package com.sc.lk.education.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.bean.MessageImgBody;
import com.sc.lk.education.chat.download.DownController;
import com.sc.lk.education.chat.download.ImageHelperData;
import com.sc.lk.education.presenter.main.OriginalImagePersenter;
import com.sc.lk.education.presenter.main.PersenterToView;
import com.sc.lk.education.ui.activity.RoomActivity;

import java.io.File;

public class originalImageShowDialogFragment extends BasePresenterDialogFragment<OriginalImagePersenter> implements PersenterToView {
    private ImageView iv;
    private ProgressBar tv;
    private MessageImgBody path;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The presenter is created here, before onCreateView, because the download request built
        // there carries it.
        persenter = new OriginalImagePersenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int[] getDialogWH() {
        // Returns the dialog width and height in pixels, read from dimension resources through the
        // application instance.
        return new int[]{App.getInstance().getResources().getDimensionPixelOffset(R.dimen.originalImageShowDialogFragment_w),
                App.getInstance().getResources().getDimensionPixelOffset(R.dimen.originalImageShowDialogFragment_h)
        };
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        View target = inflater.inflate(R.layout.original_image_show_layout, null);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state.
                originalImageShowDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        iv = (ImageView) target.findViewById(R.id.room_show_image_iv);
        tv = (ProgressBar) target.findViewById(R.id.room_show_image_tv);
        target.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                originalImageShowDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        // The system can recreate the fragment without calling setImagePath, so the view closes
        // itself in that case.
        if (path == null) {
            // Recreated by the system without an image path: there is nothing to show.
            dismissAllowingStateLoss();
            return target;
        }
        // path.url is first treated as a local file path; when that file exists, no download is
        // needed and the progress bar is hidden.
        File file = new File(path.url);
        if (file.exists()) {
            //直接显示
            Glide.with(this).load(path.url).into(iv);
            tv.setVisibility(View.GONE);
        } else {
            // path.userId must be a numeric string or parseInt throws, and the cast fails unless
            // the host activity is a RoomActivity.
            ImageHelperData data = new ImageHelperData(Integer.parseInt(path.userId), iv.getId(), -1, -1, path.url, persenter);
            ((RoomActivity) mActivity).getImageHelper().downIamge(iv, data);
            //下载并显示
        }
        return target;
    }

    /**
     * Must be called before the dialog's view is created, because onCreateView reads the path only
     * once.
     */
    public void setImagePath(MessageImgBody path) {
        this.path = path;
    }

    @Override
    public void handleMessage(Message msg) {
        // Status messages that arrive after the fragment has left its activity are dropped, so
        // they never touch views that are gone.
        if (!isAdded()) return;
        switch (msg.what) {
            // Both success and failure only hide the progress bar; this method never changes iv
            // itself.
            case DownController.DOWN_LOAD_FILE_SUCCESS://显示图片
                tv.setVisibility(View.GONE);
                break;
            case DownController.DOWN_LOAD_FILE_FAILED://显示失败
                tv.setVisibility(View.GONE);
                break;
            case DownController.DOWN_LOAD_FILE_ING://下载进度
                tv.setVisibility(View.VISIBLE);
                break;
        }
    }
}
