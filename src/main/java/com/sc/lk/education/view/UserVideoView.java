/*
 * Renders one participant's video tile: a GL surface for frames, plus a small or big cover layer
 * with the name, mic icon, trophy count, raised-hand icon and a no-video layer. setTagUserId binds
 * a tile to a user: it looks the user up through the hosting RoomActivity, and updateView copies
 * name, trophies, hand state and audio flag into the widgets. The mic icon combines the user's
 * allowed media type with the live audio flag and is redrawn on every setHasAudio. clearTag
 * unbinds the tile and resets its icons.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.content.res.TypedArray;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.education.yuv.MyGLSurfaceView;
import com.sc.education.yuv.YUVData;
import com.sc.lk.education.R;
import com.sc.lk.education.model.bean.UserInfoToRoomBean;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.MediaTypeUtil;

public class UserVideoView extends LinearLayout {
    private View bigCover;
    public MyGLSurfaceView mVideoMygl;
    public ImageView mHandUp;
    public View mMkf;
    public TextView mUserName;
    public TextView mTrophyCount;
    public View mTrophyIcon;
    public View noVideo;
    private int userAllowMediaType;
    private static final String TAG = "UserVideoView";
    private int trophyCount = 0;
    private boolean hasAudio = false;
    private boolean isOverflow = false;
    private int tagUserId = -1;
    private int style;

    public UserVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserVideoView);
        // Reads the first attribute of the UserVideoView styleable, 0 when absent. A value of 0
        // picks the small cover; any other value picks the big one.
        style = typedArray.getInt(0, 0);
        typedArray.recycle();
        init(style);
    }

    public UserVideoView(@NonNull Context context) {
        super(context);
        init(0);
    }

    /**
     * Messages are handled on the looper of the thread that built the view. what 0 shows the
     * no-video layer, what 1 hides it, and anything else is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    noVideo.setVisibility(VISIBLE);
                    break;
                case 1:
                    noVideo.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    };
    private int mMediaType = 0;

    /**
     * 初始化
     */
    private void init(int i) {
        // Inflated without attaching so the root can be cast to FrameLayout and the cover inflated
        // into it; later children of a FrameLayout draw above earlier ones.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.user_video_layout, this, false);
        FrameLayout temp = (FrameLayout) view;
        this.addView(temp);
        if (i == 0) {
            LayoutInflater.from(getContext()).inflate(R.layout.user_video_layout_cover_small, temp);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.user_video_layout_cover_big, temp);
            // Only the big cover sets bigCover, so setMediaType changes nothing visible on small
            // tiles.
            bigCover = temp.findViewById(R.id.bigCover);
        }

        // The lookups run after the cover is inflated, so ids from either layout are found.
        mHandUp = temp.findViewById(R.id.video_user_hand_up);
        mMkf = temp.findViewById(R.id.video_mkf);
        mTrophyCount = temp.findViewById(R.id.video_trophy_count);
        mTrophyIcon = temp.findViewById(R.id.video_trophy_icon);
        mUserName = temp.findViewById(R.id.video_user_name);
        mVideoMygl = temp.findViewById(R.id.video_gl);
        noVideo = temp.findViewById(R.id.re_novideo);
    }


    public void setTagUserId(int userId, boolean type) {
        isOverflow = type;
        setTagUserId(userId);
    }

    public void setTrophyCount() {
        if (trophyCount > 0) {
            mTrophyIcon.setVisibility(VISIBLE);
            mTrophyCount.setVisibility(VISIBLE);
            mTrophyCount.setText(String.valueOf(trophyCount));
        } else {
            // INVISIBLE, unlike GONE, keeps the trophy views' space in the layout.
            mTrophyIcon.setVisibility(INVISIBLE);
            mTrophyCount.setVisibility(INVISIBLE);
        }
    }

    public void setTagUserId(int userId) {
        if (userId > 0) {
            tagUserId = userId;
            // The context must be a RoomActivity; any other context fails this cast.
            UserInfoToRoomBean userInfo = ((RoomActivity) getContext()).getUserInfo(userId);
            if (userInfo != null) {
                updateView(userInfo);
            } else {
                // For an unknown user the id is still kept, but the name, trophy count and hand
                // icon are reset, and the count text shows 0.
                mUserName.setText("");
                trophyCount = 0;
                mTrophyCount.setText(String.valueOf(trophyCount));
                showHideHandUp(false);
            }
        } else {
            // An id of zero or less unbinds the tile; the trophy count and its views are left as
            // they were.
            tagUserId = -1;
            mUserName.setText("");
            showHideHandUp(false);
        }
    }

    public void updateView(UserInfoToRoomBean bean) {
        userAllowMediaType = bean.allowMediaType;
        mUserName.setText(bean.userName);
        trophyCount = bean.awardTotal;
        // The teacher's id is compared as a string, so the teacher's tile hides the trophy views.
        String storeId = String.valueOf(((RoomActivity) getContext()).getStartClassTeacherId());
        if (storeId.equals(bean.userId)) {
            mTrophyIcon.setVisibility(INVISIBLE);
            mTrophyCount.setVisibility(INVISIBLE);
        } else {
            setTrophyCount();
        }
        // Hand-up state is shown only for style 1; any other style leaves the icon as it is.
        if (style == 1) {
            showHideHandUp(bean.isHandUp);
        }
        // 第2位表示音频
        setHasAudio((bean.mediaType & 2) != 0);
        // setHasAudio has just tested bit value 2 of mediaType: for example, 3 & 2 = 2 means
        // audio, while 4 & 2 = 0 means none. The surface is then asked to redraw.
        mVideoMygl.invalidate();
    }


    public void onDestroyView() {
        Log.e(TAG, "onDestroyView：" + tagUserId);
        if (isOverflow) {
        }

    }

    private void updateVoiceIcon() {
        // With an allowed type of 0, the icon follows hasAudio alone. Otherwise MediaTypeUtil must
        // also report audio as allowed; if it does not, the icon stays the not-opened one whatever
        // hasAudio says.
        if (userAllowMediaType == 0) {
            if (hasAudio) {
                mMkf.setBackground(getResources().getDrawable(R.mipmap.mkf_open));
            } else {
                mMkf.setBackground(getResources().getDrawable(R.mipmap.mkf_close));
            }
        } else {
            if (MediaTypeUtil.hasAudioMedia(userAllowMediaType)) {
                if (hasAudio) {
                    mMkf.setBackground(getResources().getDrawable(R.mipmap.mkf_open));
                } else {
                    mMkf.setBackground(getResources().getDrawable(R.mipmap.mkf_close));
                }
            } else {
                mMkf.setBackground(getResources().getDrawable(R.mipmap.no_open_mkf));
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The GL surface gets the same visibility as the tile and is then redrawn.
        mVideoMygl.setVisibility(visibility);
        mVideoMygl.invalidate();
    }

    /**
     * 更新视频帧数据
     */
    public void updateVideoData(YUVData data) {
        // Hands the frame to the GL surface for upload.
        mVideoMygl.uploadTexture(data);
    }

    /**
     * 获取视频显示控件
     */
    public MyGLSurfaceView getSurface() {
        return mVideoMygl;
    }

    /**
     * 清除tag
     */
    public void clearTag() {
        Log.e(TAG, "clearTag：" + tagUserId);
        if (isOverflow) {

        }
        // setTagUserId(-1) clears the id, name and hand icon. The mic is then set to the
        // not-opened icon because no user is bound.
        setTagUserId(-1);
        mMkf.setBackground(getResources().getDrawable(R.mipmap.no_open_mkf));
        mHandUp.setVisibility(GONE);
    }

    /**
     * @param flag 是否显示举手
     */
    public void showHideHandUp(boolean flag) {
        if (flag) {
            mHandUp.setVisibility(VISIBLE);
        } else {
            mHandUp.setVisibility(GONE);
        }
    }

    public void addTrophies() {
        // Counted locally only; the next updateView replaces the count with the user's awardTotal.
        trophyCount++;
        setTrophyCount();
    }

    public int getTagUserId() {
        return tagUserId;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
        updateVoiceIcon();
    }

    public int getMediaType() {
        return mMediaType;

    }

    public void setMediaType(int mediaType) {
        this.mMediaType = mediaType;
        if (bigCover != null) {
            // Media type 4 hides the big cover and every other value shows it. mMediaType is
            // stored apart from userAllowMediaType and does not affect the mic icon.
            if (mediaType == 4) {
                bigCover.setVisibility(GONE);
            } else {
                bigCover.setVisibility(VISIBLE);
            }
        }

    }

    public void removeSurface() {
        Log.e(TAG, "removeSurface：" + tagUserId);
        if (isOverflow) {

        }
    }
}
