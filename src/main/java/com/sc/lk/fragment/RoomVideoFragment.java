/*
 * Hosts the small video list, a VideoListLayout built in code, and forwards room events to it.
 * Split-screen "add" and "remove" messages move media into or out of the list. For an "add" of the
 * logged-in user's media, the camera is released first. Touches on the list become either a tap or
 * a vertical swipe. Taps and media-control visibility changes are reported to
 * RoomActivity.operationViewChange as codes 1, 2 and 3. The activity calls handleMessage and the
 * public helpers to manage the camera, award trophies and find a user's tile on screen.
 */
package com.sc.lk.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sc.lk.education.event.MediaBackEntity;
import com.sc.lk.education.event.MediaListEntity;
import com.sc.lk.education.event.NativeEventEntity;
import com.sc.lk.education.event.NativeEventListener;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.view.UserVideoView;
import com.sc.lk.view.VideoListLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomVideoFragment extends Fragment {

    private final static String TAG = "RoomVideoFragment";
    private VideoListLayout videoListLayout;
    /**
     * Raw-pixel threshold: a vertical movement of at most this much between down and up counts as
     * a tap.
     */
    private final static float OFFSET = 10;
    /**
     * Public switch read on every touch. When it is false, the listener returns false and handles
     * nothing.
     */
    public boolean isAbleMove = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        videoListLayout = new VideoListLayout(getContext());
        // Code 2 is sent when the media controls become visible and code 3 when they are hidden.
        videoListLayout.setOnMediaViewChangeListener(new VideoListLayout.OnMediaViewChangeListener() {
            @Override
            public void onMediaViewChange(boolean isMediaControlVisible) {
                if (isMediaControlVisible)
                    click(2);
                else
                    click(3);
            }
        });
        addGestureDetector();
        initEventListener();
        return videoListLayout;
    }

    private void initEventListener() {
        NativeEventListener.setListener(this, new NativeEventListener() {

            @Override
            public void onMessageHandUp(NativeEventEntity entity) {
                Log.e(TAG, "onMessageHandUp:" + entity.sendUserId);
                videoListLayout.onMessageHandUp(entity);
            }

            @Override
            public void onUserInitiativeLeave(NativeEventEntity entity) {
                Log.e(TAG, "onUserInitiativeLeave:" + entity.sendUserId);
                videoListLayout.onUserLeave(entity.sendUserId);
            }

            @Override
            public void onUserLeaveRoom(NativeEventEntity entity) {
                Log.e(TAG, "onUserLeaveRoom:" + entity.sendUserId);
                videoListLayout.onUserLeave(entity.sendUserId);
            }

            @Override
            public void onUpdateUserInfo(NativeEventEntity entity) {
                Log.e(TAG, "onUpdateUserInfo:" + entity.content);
                videoListLayout.onUpdateUserInfo(entity);
            }

            @Override
            public void onExistMediaInfo(MediaListEntity entity) {
                Log.e(TAG, "onExistMediaInfo:" + entity.toString());
                videoListLayout.onExistMediaInfo(entity.mediaList);
            }

            @Override
            public void onMediaOpen(MediaBackEntity entity) {
                Log.e(TAG, "onMediaOpen:" + entity.toString());
                videoListLayout.onMediaOpen(entity);
            }

            @Override
            public void onMediaClose(MediaBackEntity entity) {
                Log.e(TAG, "onMediaClose:" + entity.toString());
                videoListLayout.onMediaClose(entity);
            }

            @Override
            public void onTeacherStopClass(NativeEventEntity entity) {
                Log.e(TAG, "onTeacherStopClass:" + entity.toString());
                videoListLayout.onTeacherStopClass();
            }

            @Override
            public void onSlitScreen(MediaBackEntity entity) {
                Log.e(TAG, "onSlitScreen:" + entity.toString());
                // "remove" takes the user's media of that type out of the list, passing true to
                // closeUserMedia.
                if ("remove".equals(entity.content)) {
                    videoListLayout.closeUserMedia(entity.media.userId, entity.media.mediaType, true);
                } else if ("add".equals(entity.content)) {
                    // For the logged-in user the camera is stopped and the activity is notified
                    // with arg1 1 before the list reopens the media. arg1 1 is the same value
                    // onCheckReleaseOpenCamera sends after onlyStopCamera. The static reference is
                    // cleared even when it was already null.
                    if (entity.media.userId == RoomActivity.loginUserId) {
                        if (RoomActivity.cameraManager != null) {
                            RoomActivity.cameraManager.stopCamera();
                            ((RoomActivity) getActivity()).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_CRAMERE_OPEN_OR_CLOES, 1, 0));
                        }
                        RoomActivity.cameraManager = null;
                    }
                    videoListLayout.openUserMedia(entity.media.userId, entity.media.mediaType, true);
                }
            }
        });
    }

    private void addGestureDetector() {
        videoListLayout.setOnTouchListener(new View.OnTouchListener() {
            // Raw Y of the last ACTION_DOWN, kept in the listener so ACTION_UP can measure the
            // gesture.
            private float startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isAbleMove)
                    return false;
                Log.e(TAG, "RoomOperation:action:" + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getRawY();
                        break;
                    // moveY is positive when the finger moved up. Example: down at 500 and up at
                    // 480 gives 20, which is over 10, so the list slides up. Up at 495 gives 5,
                    // which counts as a tap with code 1.
                    case MotionEvent.ACTION_UP:
                        float moveY = startY - event.getRawY();
                        if (Math.abs(moveY) <= OFFSET)
                            click(1);
                        else
                            move(moveY);
                        break;
                    default:
                        break;
                }
                // Every event is consumed while moving is enabled, so ACTION_UP always reaches
                // this listener after its ACTION_DOWN.
                return true;
            }
        });
    }

    /**
     * click already takes any |moveY| up to OFFSET, so one of these two branches always runs when
     * this is reached.
     */
    private void move(float moveY) {
        if (moveY > OFFSET) {
            Log.e(TAG, "RoomOperation:e.action:向上滑动");
            videoListLayout.slideView(true);
        } else if (moveY < -OFFSET) {
            Log.e(TAG, "RoomOperation:e.action:向下滑动");
            videoListLayout.slideView(false);
        }
    }

    /**
     * Does nothing until onCreateView has built the list.
     */
    public void setVideoListVisibility(int visibility) {
        if (videoListLayout != null)
            videoListLayout.setVisibility(visibility);
    }

    /**
     * Codes are passed on only when the host is a RoomActivity.
     */
    private void click(int type) {
        FragmentActivity activity = getActivity();
        if (activity instanceof RoomActivity)
            ((RoomActivity) activity).operationViewChange(type);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case EventType.INTERIOR_MSG_TYPE_VIDEO_CHECK_RELEASE_OPEN_CAMERA:
                onCheckReleaseOpenCamera(msg.arg1);
                break;
            case EventType.INTERIOR_MSG_CHANGE_MYSELF_CAMERA:
                if (RoomActivity.cameraManager != null)
                    RoomActivity.cameraManager.ChangeCamera();
                break;
            // The trophy message needs msg.obj to be a JSONObject. Without acceptUserId it returns
            // early, and a non-integer value throws JSONException, which is logged, so no trophy
            // is added.
            case 204://奖杯
                if (!((JSONObject) msg.obj).has("acceptUserId"))
                    return;
                int userId = 0;
                try {
                    userId = ((JSONObject) msg.obj).getInt("acceptUserId");
                    videoListLayout.addTrophyCount(userId);
                } catch (JSONException e) {
                    Log.e(TAG, e.getLocalizedMessage());
                }
                break;
        }
    }

    /**
     * Every child is cast to UserVideoView. For each of the logged-in user's views with type 1, 3
     * or 8, stopType 1 stops the camera and any other value recovers it. The activity then gets
     * a camera notice with the same stopType, once per matching view.
     */
    private void onCheckReleaseOpenCamera(int stopType) {
        int childCount = videoListLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            UserVideoView userVideoView = (UserVideoView) videoListLayout.getChildAt(i);
            if (userVideoView.getUserMediaBack() != null
                    && RoomActivity.loginUserId == userVideoView.getUserMediaBack().userId) {
                if ((userVideoView.getUserMediaBack().mediaType == 1
                        || userVideoView.getUserMediaBack().mediaType == 3
                        || userVideoView.getUserMediaBack().mediaType == 8)
                        && RoomActivity.cameraManager != null) {
                    if (stopType == 1)
                        RoomActivity.cameraManager.onlyStopCamera();
                    else
                        RoomActivity.cameraManager.recoverCamera();
                    ((RoomActivity) getActivity()).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_CRAMERE_OPEN_OR_CLOES, stopType, 0));
                }
            }
        }
    }

    /**
     * Returns the centre of the tile showing this user. Example: a tile at (100, 200) that is 300
     * by 200 gives (250, 300). With no match the result is {-1, -1}, and when several tiles match,
     * the last one wins. A non-numeric userId throws NumberFormatException.
     */
    public int[] getVideoLocationOnScreen(String userId) {
        int[] location = new int[]{-1, -1};
        int userid = Integer.parseInt(userId);
        int childCount = videoListLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            UserVideoView userVideoView = (UserVideoView) videoListLayout.getChildAt(i);
            if (userVideoView.getUserMediaBack() != null && userVideoView.getUserMediaBack().userId == userid) {
                userVideoView.getLocationOnScreen(location);
                int width = userVideoView.getWidth();
                int height = userVideoView.getHeight();
                location[0] = location[0] + width / 2;
                location[1] = location[1] + height / 2;
            }
        }
        return location;
    }

    /**
     * Despite the name, this calls closeUserMedia on the list for that user and type, and returns
     * its result.
     */
    public boolean checkHasMediaForVideoFragment(int userId, int mediaType) {
        return videoListLayout.closeUserMedia(userId, mediaType, true);
    }
}
