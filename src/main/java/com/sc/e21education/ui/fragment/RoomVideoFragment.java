/*
 * Lays out a row of UserVideoFragment slots sized to the screen width and pages users' video
 * through them. initData works out how many slots fit, then creates one FrameLayout and one
 * fragment per slot and registers and mounts each. Users shown in a slot are tracked by user id in
 * mediaTypes and videoFragments, while users waiting for a slot sit in pendingMedia. Either arrow
 * calls switchVideoPage when canSwitch is true. It moves waiting users into the last slots and
 * returns the users they displace to pendingMedia, sending a media control message for each
 * displaced user first.
 */
package com.sc.e21education.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.core.data.user.LoginUserConstant;
import com.sc.e21education.mvp.view.RoomVideoView;
import com.sc.e21education.mvp.presenter.RoomVideoPresenter;
import com.sc.e21education.jni.MediaType;
import com.sc.e21education.jni.UserMedia;
import com.sc.e21education.ui.BaseFragment;
import com.sc.e21education.ui.activity.RoomActivity;
import com.sc.e21education.utils.ToastUtils;
import com.sc.e21education.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoomVideoFragment extends BaseFragment<RoomVideoPresenter> implements View.OnClickListener
, RoomVideoView {
    @BindView(R.id.video_video)
    LinearLayout mVideoVideo;
    @BindView(R.id.video_rigth_swicthover)
    ImageView mVideoRigthSwicthover;
    @BindView(R.id.video_left_swicthover)
    ImageView mVideoLeftSwicthover;
    @BindView(R.id.video_r)
    RelativeLayout mVideoR;

    /**
     * Media type per user id bound to a slot; filled by bindUserVideo and emptied for displaced
     * users in switchVideoPage.
     */
    Map<Integer, Integer> mediaTypes = new HashMap<>();
    /**
     * Waiting users, user id to media type; as a HashMap, which users are taken first follows its
     * iteration order, not arrival order.
     */
    Map<Integer, Integer> pendingMedia = new HashMap<>();
    /**
     * Slot fragment per displayed user id; an entry is removed when its user is displaced.
     */
    Map<Integer, UserVideoFragment> videoFragments = new HashMap<>();
    /**
     * Slots in on-screen order; index j holds the fragment whose tag id and FrameLayout id are
     * j+1.
     */
    List<UserVideoFragment> videoFragmentList = new ArrayList<>();
    int columnCount;
    boolean canSwitch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.room_video_layout;
    }

    @Override
    protected void initData() {
        mVideoRigthSwicthover.setOnClickListener(this);
        mVideoLeftSwicthover.setOnClickListener(this);
        // If dip2px gives 234 and 240 px, a 1080 px width yields (1080 - 234) / 240 = 3 slots
        // after integer division.
        columnCount = (DensityUtils.getScreenWidth(activity) - DensityUtils.dip2px(activity, 78.0F)) / DensityUtils.dip2px(activity, 80.0F);
        // Ids run from 1 to columnCount, giving each FrameLayout a positive view id that matches
        // its fragment's tag id.
        for(int i = 1;i<columnCount+1; i++) {
            FrameLayout frameLayout = new FrameLayout(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameLayout.setId(i);
            frameLayout.setLayoutParams(layoutParams);

            mVideoVideo.addView(frameLayout);
            UserVideoFragment fragment = new UserVideoFragment();
            fragment.setTagId(i);
            videoFragmentList.add(fragment);
            addVideoFragment(fragment.getTagId(), fragment);
            mountFragment(fragment);
        }

    }

    @Override
    protected void createPresenter() {
        presenter = new RoomVideoPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_left_swicthover:
            case R.id.video_rigth_swicthover:
                // Without enough media the arrows only show a toast.
                if (canSwitch) {
                    switchVideoPage();
                } else {
                    ToastUtils.getInstance().showToast(activity, "媒体数量不足无法滑动");
                }
                break;
        }
    }



    /**
     * Moves pending media into the last video slots, returning the users they held to the pending list.
     */
    private void switchVideoPage() {
        // visibleMedia is scratch space for the incoming users and is cleared before and after
        // each switch.
        visibleMedia.clear();
        int pendingSize = pendingMedia.size();
        // freezon counts leading slots that are never replaced: slot 0 always, plus slot 1 when it
        // shows the logged-in user.
        int freezon = 1;
        if (videoFragmentList.get(1).getUserId() == Integer.parseInt(LoginUserConstant.getInstance().getUserId())) {
            freezon++;
        }

        int videoSize = videoFragmentList.size();
        // Caps the swap count at the replaceable slots: 5 slots with slot 1 held by the local user
        // leaves 5 - 2 = 3.
        if (videoSize - freezon < pendingSize) {
            pendingSize = videoSize - freezon;
        }
        int i = 1;
        Iterator<Map.Entry<Integer, Integer>> iterable = pendingMedia.entrySet().iterator();
        while (iterable.hasNext()) {
            // The first pendingSize entries leave pendingMedia before displaced users are added
            // back, so a displaced user is not picked again in the same switch.
            if (i <= pendingSize) {
                i++;
                Map.Entry<Integer, Integer> object = iterable.next();
                visibleMedia.put(object.getKey(), object.getValue());
                iterable.remove();
            } else {

                break;
            }
        }
        // Walks the last pendingSize slots from the end; with 5 slots and pendingSize 3 these are
        // indices 4, 3 and 2.
        for (int j = videoSize - 1; j >= videoSize - pendingSize; j--) {
            int index = videoFragmentList.get(j).getUserId();
            // -1 marks an empty slot, which has no user to return to the pending list.
            if (index != -1) {
                // The control message looks up the media type, so it goes out before the type is
                // removed.
                sendMediaControlMsg(index);
                Integer mediaType = mediaTypes.remove(index);
                pendingMedia.put(index, mediaType);
                videoFragments.remove(index).resetVideo();
            }
        }

        Iterator<Map.Entry<Integer, Integer>> iterator = visibleMedia.entrySet().iterator();
        // Incoming users fill the freed slots from the lowest freed index upward, e.g. indices 2,
        // 3 and 4 above.
        int k = videoSize - pendingSize;
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> intf = iterator.next();
            try {
                UserVideoFragment videoFragment1 = videoFragmentList.get(k);
                bindUserVideo(intf.getKey(), intf.getValue(), videoFragment1);
                k++;
            } catch (ArrayIndexOutOfBoundsException e) {

            }

        }
        visibleMedia.clear();
    }

    Map<Integer, Integer> visibleMedia = new HashMap<>();

    /**
     * Only a user whose recorded type is COMMON_VIDEO or COMMON_MEDIA gets a message, sent as
     * COMMON_VIDEO, and only when the activity has a media control unit.
     */
    private void sendMediaControlMsg(int userid) {
        Integer mediaType = mediaTypes.get(userid);
        UserMedia userMedia = new UserMedia();
        if (mediaType == MediaType.COMMON_VIDEO || mediaType == MediaType.COMMON_MEDIA) {
            userMedia._mediaType = MediaType.COMMON_VIDEO;
            userMedia._userid = userid;
            if (((RoomActivity)activity).getMediaControlUnit()!=null)
                ((RoomActivity)activity).getMediaControlUnit().MediaControlUnit_sendMsg(15, userMedia);

        }
    }

    /**
     * Records the user in both maps after attaching, so a later switch can find and displace this
     * user.
     */
    private void bindUserVideo(int userId, int mediaType, UserVideoFragment videoFragment) {
        videoFragment.bindUser(userId);

        videoFragment.applyMediaType(mediaType);
        attachFragment(videoFragment);
        videoFragments.put(userId, videoFragment);
        mediaTypes.put(userId, mediaType);
    }
}
