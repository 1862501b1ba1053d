/*
 * Plays a downloaded video, given by file name in "key1", from a fixed folder on external storage.
 * initData checks the write-storage permission. If it is granted, it resets the player and plays;
 * if not, it requests the permission with code 2. onRequestPermissionsResult then plays on grant
 * or closes the screen on denial, and onDestroy releases the player.
 */
package com.sc.e21education.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.videoplay.BDVideoView;
import com.sc.e21education.videoplay.listener.VideoControlListener;
import com.sc.e21education.videoplay.util.VideoNavigator;
import com.sc.e21education.videoplay.bean.VideoDetailInfo;

public class PlayVideoActivity extends BaseActivity3 {

    /**
     * Kept in a field because the permission callback needs the name after initData returns.
     */
    private String videoFileName;
    @BindView(R.id.vv)
    BDVideoView myVideoView;

    /**
     * Closing the player finishes the activity, and navigation is delegated to VideoNavigator. The
     * path is the external storage root plus a fixed folder; for name "a.mp4" it becomes
     * <root>/filedownloader/1310/FILETEMP/a.mp4.
     */
    public void playVideo(String videoFileName){
        myVideoView.setOnVideoControlListener(new VideoControlListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onStateChanged(int state) {

            }

            @Override
            public void onNavigate() {
                VideoNavigator.navigate(PlayVideoActivity.this);
            }
        });
        VideoDetailInfo detailInfo = new VideoDetailInfo();
        detailInfo.videoPath = Environment.getExternalStorageDirectory().toString()+ "/filedownloader/1310/FILETEMP/" + videoFileName;
        myVideoView.setVideoInfo(detailInfo);
        myVideoView.player.start();
    }

    @Override
    protected void initData() {
        videoFileName = getIntent().getStringExtra("key1");
        // Without a file name no player is set up and the screen stays blank.
        if(videoFileName == null)
            return;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
        } else {
            // Only this branch resets the player first. The permission-callback path calls
            // playVideo directly.
            myVideoView.player.reset();
            playVideo(videoFileName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video_;
    }

    @Override
    public void onDestroy() {
        // Clearing the field after release means a second onDestroy pass cannot release the player
        // again.
        if (myVideoView != null) {
            myVideoView.release();
            myVideoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result, as when the request is interrupted, is handled like a denial
                // and closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    playVideo(videoFileName);
                } else {
                    finish();
                }
                break;
        }
    }
}
