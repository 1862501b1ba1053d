/*
 * Fragment for one participant's tile in a room, showing a user name, trophy count, hand-up
 * marker, microphone icon and a video area. bindUser looks the user up through the host
 * RoomActivity and fills or clears the labels. applyMediaType switches the tile background and
 * microphone drawable for a media type and detaches the GL surface when video is off. resetVideo
 * combines an unbind with that off state. The host activity must be a RoomActivity, and the bound
 * views must exist before any of these methods run.
 */
package com.sc.e21education.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.mvp.view.UserVideoView;
import com.sc.e21education.mvp.presenter.VideoPresenter;
import com.sc.e21education.jni.MediaType;
import com.sc.e21education.model.bean.UserInfoToRoomBean;
import com.sc.e21education.ui.BaseFragment;
import com.sc.e21education.ui.activity.RoomActivity;
import com.sc.education.yuv.MyGlsurface;

public class UserVideoFragment extends BaseFragment<VideoPresenter> implements UserVideoView {

    @BindView(R.id.video_rl)
    RelativeLayout mVideorl;

    @BindView(R.id.video_mkf)
    ImageView mVideoMkf;

    @BindView(R.id.video_user_name)
    TextView mVideoUserName;

    @BindView(R.id.video_user_hand_up)
    ImageView mVideoUserHandUp;

    @BindView(R.id.video_trophy_icon)
    ImageView mVideoTrophyiIcon;

    @BindView(R.id.video_trophy_count)
    TextView mVideoTrophyCount;

    /**
     * Holds -1 while no user is bound; bindUser stores -1 for any id of zero or below.
     */
    int userId = -1;

    /**
     * Set from outside through setTagId; initViews shows it as "tagId=N" in the name label, so it
     * must be set before the views are initialised to appear there.
     */
    int tagId = -1;

    int userType = -1;

    int trophyCount = 0;

    MyGlsurface glSurfaceView;

    public int getUserId() {
        return userId;
    }

    /**
     * A positive id with no info in the activity keeps the id but clears name, type, trophies and
     * hand-up; bindUser(0) or a negative id also resets userId to -1.
     */
    public void bindUser(int userId) {
        if(userId > 0) {
            this.userId = userId;
            UserInfoToRoomBean bean = ((RoomActivity) activity).getUserInfo(userId);
            if(bean != null) {
                mVideoUserName.setText(bean.userName);
                userType = bean.type;
                trophyCount = bean.awardTotal;
                // The label is the count prefixed with x, so an awardTotal of 3 shows as "x3".
                mVideoTrophyCount.setText("x" + trophyCount);
                if(bean.isHandUp) {
                    setHandUpVisible(true);
                } else {
                    setHandUpVisible(false);
                }
            } else {
                mVideoUserName.setText("");
                userType = -1;
                trophyCount = 0;
                mVideoTrophyCount.setText("x" + trophyCount);
                setHandUpVisible(false);
            }
        } else {
            this.userId = -1;
            mVideoUserName.setText("");
            userType = -1;
            trophyCount = 0;
            mVideoTrophyCount.setText("x" + trophyCount);
            setHandUpVisible(false);
        }
    }

    public void setHandUpVisible(boolean isHandUp) {
        if(isHandUp) {
            mVideoUserHandUp.setVisibility(View.VISIBLE);
        } else {
            mVideoUserHandUp.setVisibility(View.GONE);
        }
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    /**
     * Audio only and any unrecognised value both show the video_close background and detach the
     * surface, while video and media clear the background; audio and media set the microphone to
     * mkf_open, the rest to mkf_close.
     */
    public void applyMediaType(int mediaType) {
        if(mediaType == MediaType.COMMON_AUDIO) {
            mVideorl.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.video_close));
            mVideorl.removeView(glSurfaceView);
            glSurfaceView = null;
            mVideoMkf.setBackground(activity.getResources().getDrawable(R.drawable.mkf_open));
        } else if(mediaType == MediaType.COMMON_VIDEO) {
            mVideorl.setBackgroundDrawable(null);
            mVideoMkf.setBackground(activity.getResources().getDrawable(R.drawable.mkf_close));
        } else if(mediaType == MediaType.COMMON_MEDIA) {
            mVideorl.setBackgroundDrawable(null);
            mVideoMkf.setBackground(activity.getResources().getDrawable(R.drawable.mkf_open));
        } else {
            mVideorl.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.video_close));
            mVideorl.removeView(glSurfaceView);
            glSurfaceView = null;
            mVideoMkf.setBackground(activity.getResources().getDrawable(R.drawable.mkf_close));
        }
    }

    @Override
    protected void createPresenter() {
        this.presenter = new VideoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_video_layout;
    }

    @Override
    protected void initViews() {
        mVideorl.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.video_close));
        mVideoMkf.setBackground(activity.getResources().getDrawable(R.drawable.mkf_close));
        mVideoUserName.setText("tagId=" + tagId);
    }

    /**
     * Unbinds the user first, then applies the same background, surface removal and microphone
     * drawable as an unrecognised media type.
     */
    public void resetVideo() {
        bindUser(-1);
        mVideorl.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.video_close));
        mVideorl.removeView(glSurfaceView);
        glSurfaceView = null;
        mVideoMkf.setBackground(activity.getResources().getDrawable(R.drawable.mkf_close));
    }
}
