/*
 * A FrameLayout tile that shows one user's video, with a cover layer on top for the name, trophy
 * count, raised hand and microphone state. openUserVideo binds a UserMediaBack, inflates the SMALL
 * or BIG cover, and fills it from RoomActivity's user data. For the logged-in user it starts the
 * camera through the static RoomActivity.cameraManager, which draws into glView; for anyone else
 * it registers glView with Model and shows the placeholder until the nested handler is told to
 * show video. stopUserVideo undoes whichever path was taken, so every open must be paired with a
 * stop.
 */
package com.sc.lk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.base.utils.MediaUtil;
import com.sc.e21education.R;
import com.sc.education.yuv.MyGLSurfaceView;
import com.sc.lk.education.ecode.CameraSurfaceManage;
import com.sc.lk.education.jni.UserMediaBack;
import com.sc.lk.education.model.Model;
import com.sc.lk.education.model.bean.UserInfoToRoomBean;
import com.sc.lk.education.presenter.main.RoomPresenter;
import com.sc.lk.education.ui.activity.RoomActivity;

import java.lang.ref.WeakReference;

public class UserVideoView extends FrameLayout {

    private static final String TAG = "UserVideoView";

    private MyGLSurfaceView glView;
    private View noVideo;
    private ImageView handUp;
    private TextView userName;
    private TextView trophyCount;
    private View trophyIcon;
    /**
     * Local trophy counter, seeded from awardTotal by updateUserInfo and raised by addTrophyCount.
     */
    private int trophyNum = 0;
    /**
     * Root of the inflated cover; null until the first setStyle, which uses it to tell whether a
     * cover already exists.
     */
    private View userView;
    private View audio;

    /**
     * Stream currently bound; null before openUserVideo and after stopUserVideo, which makes a
     * second stop call a no-op.
     */
    private UserMediaBack userMedia;
    private ViewChangeHandler handler;
    private Style style;

    public UserVideoView(@NonNull Context context) {
        super(context);
        init();
    }

    public UserVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * bigSize only matters for the user's own tile in BIG style, where it selects the encoder
     * parameters in showSelf.
     */
    public void openUserVideo(UserMediaBack userMedia, Style style, int bigSize) {
        this.userMedia = userMedia;
        // Must run before setAudioView and initUserInfo, because it inflates the cover views they
        // write to.
        setStyle(style);
        //mediaType=4时不显示用户信息
        if (userMedia.mediaType == 4) {
            userView.setVisibility(View.GONE);
        } else {
            userView.setVisibility(View.VISIBLE);
        }
        setAudioView();
        initUserInfo();
        if (MediaUtil.isSelf(userMedia.userId)) {//本人
            // The own tile shows glView at once because the local camera draws into it; other
            // users start on the placeholder.
            showSelf(bigSize);
            noVideo.setVisibility(GONE);
            glView.setVisibility(VISIBLE);
        } else {
            showOthers();
            noVideo.setVisibility(VISIBLE);
            glView.setVisibility(GONE);
        }
    }

    public void stopUserVideo() {
        if (userMedia == null) return;
        if (MediaUtil.isSelf(userMedia.userId)) {
            stopSelf();
        } else {
            stopOthers();
        }
        // Clearing the binding also makes isSameUser return false for this tile from now on.
        userMedia=null;
    }

    public boolean isSameUser(int userId, int mediaType) {
        return userMedia != null && userMedia.userId == userId && userMedia.mediaType == mediaType;
    }

    private void init() {
        // Attaching to this view is what lets findViewById find glView and noVideo below.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_user_video, this, true);
        glView = findViewById(R.id.glView);
        noVideo = findViewById(R.id.noVideo);
        handler = new ViewChangeHandler(this);
    }

    /**
     * Both cover layouts must use the same child ids, since the lookups after the switch run
     * whichever layout was inflated.
     */
    private void addUserInfoView(Style style) {
        switch (style){
            case SMALL:
                LayoutInflater.from(getContext()).inflate(R.layout.user_video_layout_cover_small, this);
                userView = findViewById(R.id.smallCover);
                break;
            case BIG:
                LayoutInflater.from(getContext()).inflate(R.layout.user_video_layout_cover_big, this);
                userView = findViewById(R.id.bigCover);
                break;
        }
        this.style = style;
        audio = findViewById(R.id.video_mkf);
        handUp = findViewById(R.id.video_user_hand_up);
        userName = findViewById(R.id.video_user_name);
        trophyCount = findViewById(R.id.video_trophy_count);
        trophyIcon = findViewById(R.id.video_trophy_icon);
    }

    private void setStyle(Style style) {
        if(userView == null){
            // The cover is inflated only when none exists or the style changes; the old cover is
            // removed first so findViewById does not return its stale children.
            addUserInfoView(style);
        }else if(this.style != style){
            removeView(userView);
            addUserInfoView(style);
        }
    }

    private void initUserInfo() {
        // The cast means this view only works inside a RoomActivity; when no user info is found,
        // the cover keeps its previous text.
        UserInfoToRoomBean userInfo = ((RoomActivity) getContext()).getUserInfo(userMedia.userId);
        if (userInfo != null) updateUserInfo(userInfo);
    }

    public void updateUserInfo(UserInfoToRoomBean bean) {
        userName.setText(bean.userName);
        trophyNum = bean.awardTotal;
        setTrophyCount();
        showHideHandUp(bean.isHandUp);
    }

    public void showHideHandUp(boolean isHandUp) {
        if (isHandUp) {
            handUp.setVisibility(VISIBLE);
        } else {
            handUp.setVisibility(GONE);
        }
    }

    private void setTrophyCount() {
        // The class teacher never shows trophies, and a count of zero is hidden as well; INVISIBLE
        // keeps the space. Example: awardTotal 0 hides the icon, then one addTrophyCount makes
        // trophyNum 1 and shows "1".
        if (userMedia.userId != RoomPresenter.startClassTeacher && trophyNum != 0) {
            trophyIcon.setVisibility(VISIBLE);
            trophyCount.setVisibility(VISIBLE);
            trophyCount.setText(String.valueOf(trophyNum));
        } else {
            trophyIcon.setVisibility(INVISIBLE);
            trophyCount.setVisibility(INVISIBLE);
        }
    }

    public void addTrophyCount() {
        trophyNum++;
        setTrophyCount();
    }
    public void setAudioView(){
        // With no shared audio map, the microphone icon keeps its layout default.
        if(RoomActivity.audioArray == null) return ;
        if(RoomActivity.audioArray.get(userMedia.userId)){
            audio.setBackground(getResources().getDrawable(R.mipmap.mkf_open));
        }else{
            audio.setBackground(getResources().getDrawable(R.mipmap.mkf_close));
        }
    }

    /**
     * Nulls the static manager after stopping it, so the next showSelf from any tile starts from
     * no camera.
     */
    private void stopSelf(){
        if (RoomActivity.cameraManager != null) {
            RoomActivity.cameraManager.stopCamera();
            RoomActivity.cameraManager.cleanCameraCodecParameters();
            RoomActivity.cameraManager = null;
        }
    }
    private void showSelf(int bigSize) {
        // Releases any camera session left by another tile or an earlier open before a new manager
        // is bound to this glView.
        stopSelf();
        Log.e("showSelf","bigSize="+bigSize);
        Log.e("showSelf","style="+style);
        RoomActivity.cameraManager = new CameraSurfaceManage(glView, 2);
        // A SMALL tile always gets 352x288 at 100000. In BIG style, bigSize 1 gives 1280x720 at
        // 1000000; bigSize 2 or 3 gives 500000 with 672, 720 as the last two values; anything else
        // gives 250000 with 704, 576.
        if(style == Style.SMALL){
            RoomActivity.cameraManager.setCameraCodecParameters(352, 288, 100000, 20, 0, 0);
        }else{
            if(bigSize==1){
                Log.e("showSelf","1111111style=");
                RoomActivity.cameraManager.setCameraCodecParameters(1280, 720, 1000000, 20, 0, 0);
            }else if(bigSize ==2 || bigSize ==3){
                RoomActivity.cameraManager.setCameraCodecParameters(1280, 720, 500000, 20, 672, 720);
            }else{
                RoomActivity.cameraManager.setCameraCodecParameters(1280, 720, 250000, 20, 704, 576);
            }
        }
        RoomActivity.cameraManager.initCamera();
    }

    private void showOthers() {
        // Non-video media types register nothing, so the placeholder stays up.
        if (!MediaUtil.isVideo(userMedia.mediaType)) return;
        // The handler rides on the surface's tag before registration, so whatever receives glView
        // from Model can post SHOW_VIDEO to this tile.
        glView.setTag(handler);
        Model.peekInstance().addVideoCite(userMedia.userId, userMedia.mediaType, glView);
    }

    private void stopOthers() {
        if (userMedia == null ) return;
        if (!MediaUtil.isVideo(userMedia.mediaType)) return;
        Model.peekInstance().removeVideoCite(userMedia.userId, userMedia.mediaType);
    }

    /**
     * Also sets glView directly, so calling VISIBLE shows the GL surface even while the
     * placeholder is up.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        glView.setVisibility(visibility);
    }

    public UserMediaBack getUserMediaBack() {
        return userMedia;
    }

    public MyGLSurfaceView getSurface() {
        return glView;
    }

    public enum Style{
        SMALL, BIG
    }

    /**
     * Static, and holds the view weakly, so queued messages do not keep a detached tile alive;
     * messages that arrive after the view has been collected are dropped.
     */
    public static class ViewChangeHandler extends Handler{

        public static final int SHOW_VIDEO = 1;
        private static final int SHOW_BACK = 2;

        private WeakReference<UserVideoView> wr;

        private ViewChangeHandler(UserVideoView userVideoView) {
            this.wr = new WeakReference<>(userVideoView);
        }

        @Override
        public void handleMessage(Message msg) {
            UserVideoView view = wr.get();
            if(view == null) return;
            switch (msg.what){
                case SHOW_VIDEO:
                    view.noVideo.setVisibility(GONE);
                    view.glView.setVisibility(VISIBLE);
                    break;
                case SHOW_BACK:
                    view.noVideo.setVisibility(VISIBLE);
                    view.glView.setVisibility(GONE);
                    break;
            }
        }
    }
}
