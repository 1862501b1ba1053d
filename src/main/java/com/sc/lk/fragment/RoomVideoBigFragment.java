/*
 * Shows up to four users' media in large tiles and keeps them in step with the small video list.
 * Each incoming media list resets the four UserVideoView tiles through initLayout. compareList
 * then diffs that list against the static userMediaBackMap and sends split-screen "remove" or
 * "add" messages for keys that NativeMethodCallBack.OPEN_VIDEOS also holds. The map holds what was
 * shown large before, so it must be compared before it is replaced. Trophy, hand-up and audio
 * events go to whichever tile currently shows the user named in the event.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sc.e21education.R;
import com.sc.lk.education.event.MediaBackEntity;
import com.sc.lk.education.event.MediaListEntity;
import com.sc.lk.education.event.NativeEventEntity;
import com.sc.lk.education.event.NativeEventListener;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.NativeCallBackType;
import com.sc.lk.education.jni.NativeMethodCallBack;
import com.sc.lk.education.jni.UserMediaBack;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.view.UserVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomVideoBigFragment extends Fragment {

    private final static String TAG = "RoomVideoBigFragment";
    /**
     * Row containers for the tiles: one tile shows only ll1, two or more show both rows, and zero
     * hides both.
     */
    private LinearLayout ll1;
    private LinearLayout ll2;
    private UserVideoView videoBig1;
    private UserVideoView videoBig2;
    private UserVideoView videoBig3;
    private UserVideoView videoBig4;

    /**
     * Static, so it is shared by every instance of this fragment and open to other classes. Keys
     * come from getUserMediaBackMapKey. It is cleared on stop class, on destroyView, on a model
     * change with arg1 0 and when screen sharing closes.
     */
    public static Map<String, UserMediaBack> userMediaBackMap = new HashMap<>();

    private RoomActivity roomActivity;

    /**
     * Example: userId 12 and mediaType 4 give "12:4". The same format is used for OPEN_VIDEOS
     * lookups and for the literal keys built in onUserLeaveRoom.
     */
    public static String getUserMediaBackMapKey(int userId, int mediaType) {
        return userId + ":" + mediaType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_room_video_big, container, false);

        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        videoBig1 = (UserVideoView) view.findViewById(R.id.videoBig1);
        videoBig2 = (UserVideoView) view.findViewById(R.id.videoBig2);
        videoBig3 = (UserVideoView) view.findViewById(R.id.videoBig3);
        videoBig4 = (UserVideoView) view.findViewById(R.id.videoBig4);
        // The listener's callbacks touch the tile fields, so it is registered only after all six
        // views are looked up.
        initEventListener();
        return view;
    }

    /**
     * Two-way diff between the new list and the map. Example: the map holds "5:1", the list holds
     * 7:4, and OPEN_VIDEOS has both keys: "remove" is sent for 7:4 and "add" for 5:1. With a null
     * list the first loop is skipped and every map key counts as missing, so each open one gets
     * "add".
     */
    private synchronized void compareList(List<UserMediaBack> list) {
        boolean isHave;
        if (list != null) {
            for (UserMediaBack mediaBack : list) {
                String key = getUserMediaBackMapKey(mediaBack.userId, mediaBack.mediaType);
                // Entries already in the map were shown large before, so they need no new message.
                if (!userMediaBackMap.containsKey(key)) {
                    if (NativeMethodCallBack.OPEN_VIDEOS.containsKey(key)) {
                        Log.e(TAG, "remove:" + mediaBack.toString());
                        // 589827: split-screen message
                        NativeEventListener.sendMessage(new MediaBackEntity(589827, "remove", mediaBack));
                    }
                }
            }
        }

        for (String key : userMediaBackMap.keySet()) {
            isHave = false;
            if (list != null) {
                for (UserMediaBack mediaBack : list) {
                    if (key.equals(getUserMediaBackMapKey(mediaBack.userId, mediaBack.mediaType))) {
                        isHave = true;
                        break;
                    }
                }
            }
            if (!isHave) {
                // Keys no longer open in OPEN_VIDEOS are skipped, so nothing is re-added for media
                // that has closed.
                if (!NativeMethodCallBack.OPEN_VIDEOS.containsKey(key))
                    continue;
                Log.e(TAG, "add:" + userMediaBackMap.get(key).toString());
                UserMediaBack entity = userMediaBackMap.get(key);
                NativeEventListener.sendMessage(new MediaBackEntity(589827, "add", entity));
            }
        }
    }

    /**
     * Only the first four entries are shown. A list of six gives count 4, and entries 5 and 6 get
     * no tile. A null list gives count 0 and hides everything.
     */
    private void initLayout(List<UserMediaBack> list) {
        int count = 0;
        if (list != null) {
            count = Math.min(list.size(), 4);
        }
        // Every tile is stopped before any is reopened, so a tile reused for other media, or one
        // about to be hidden, does not keep its previous stream.
        videoBig1.stopUserVideo();
        videoBig2.stopUserVideo();
        videoBig3.stopUserVideo();
        videoBig4.stopUserVideo();
        switch (count) {
            case 0:
                videoBig1.setVisibility(View.GONE);
                videoBig2.setVisibility(View.GONE);
                videoBig3.setVisibility(View.GONE);
                videoBig4.setVisibility(View.GONE);
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                break;
            case 1:
                videoBig1.setVisibility(View.VISIBLE);
                videoBig2.setVisibility(View.GONE);
                videoBig3.setVisibility(View.GONE);
                videoBig4.setVisibility(View.GONE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                openUserVideo(videoBig1, list.get(0), count);
                break;
            case 2:
                videoBig1.setVisibility(View.VISIBLE);
                videoBig2.setVisibility(View.VISIBLE);
                videoBig3.setVisibility(View.GONE);
                videoBig4.setVisibility(View.GONE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                openUserVideo(videoBig1, list.get(0), count);
                openUserVideo(videoBig2, list.get(1), count);
                break;
            case 3:
                videoBig1.setVisibility(View.VISIBLE);
                videoBig2.setVisibility(View.VISIBLE);
                videoBig3.setVisibility(View.VISIBLE);
                videoBig4.setVisibility(View.GONE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                openUserVideo(videoBig1, list.get(0), count);
                openUserVideo(videoBig2, list.get(1), count);
                openUserVideo(videoBig3, list.get(2), count);
                break;
            case 4:
                videoBig1.setVisibility(View.VISIBLE);
                videoBig2.setVisibility(View.VISIBLE);
                videoBig3.setVisibility(View.VISIBLE);
                videoBig4.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                openUserVideo(videoBig1, list.get(0), count);
                openUserVideo(videoBig2, list.get(1), count);
                openUserVideo(videoBig3, list.get(2), count);
                openUserVideo(videoBig4, list.get(3), count);
                break;
        }
    }

    /**
     * Each tile gets the BIG style and the number of tiles shown in this layout pass.
     */
    private void openUserVideo(UserVideoView userVideoView, UserMediaBack userMediaBack, int count) {
        userVideoView.openUserVideo(userMediaBack, UserVideoView.Style.BIG, count);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN_DOWN:
                Log.e(TAG, "1、MEDIA_OPEN_DOWN");
                // The cast assumes that msg.obj is an ArrayList of UserMediaBack for this message
                // type.
                ArrayList<UserMediaBack> list = (ArrayList<UserMediaBack>) msg.obj;
                for (UserMediaBack entity : list)
                    Log.e(TAG, "2、MEDIA_OPEN_DOWN" + ":" + entity.toString());
                // Order matters: compareList must read the old map before updateUserMediaBackMap
                // replaces it with this list.
                initLayout(list);
                compareList(list);
                updateUserMediaBackMap(list);
                break;
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS:
                onStopClass();
                break;
            case EventType.INTERIOR_MSG_TEACHER_MODEL_CHANGE:
                Log.e(TAG, "MODEL_CHANGE:msg.arg1=" + msg.arg1);
                // arg1 0 sends every remembered entry back with "add" through compareList(null),
                // then forgets them. Other arg1 values leave the tiles as they are.
                if (msg.arg1 == 0) {
                    initLayout(null);
                    compareList(null);
                    userMediaBackMap.clear();
                }
                break;
        }
    }

    private void onStopClass() {
        userMediaBackMap.clear();
        initLayout(null);
    }

    /**
     * The map is always emptied, but it is refilled only while the activity's play model is 1.
     * Duplicate keys in the list keep the last entry.
     */
    private void updateUserMediaBackMap(List<UserMediaBack> userMediaBackList) {
        userMediaBackMap.clear();
        if (getRoomActivity().getNowPlayModel() != 1)
            return;

        for (UserMediaBack mediaBack : userMediaBackList) {
            String key = getUserMediaBackMapKey(mediaBack.userId, mediaBack.mediaType);
            userMediaBackMap.put(key, mediaBack);
        }
    }

    /**
     * If acceptUserId is not a number, userId stays 0, and only tiles whose media has userId 0
     * gain a trophy.
     */
    private void addTrophies(String acceptUserId) {
        int userId = 0;
        try {
            userId = Integer.parseInt(acceptUserId);
        } catch (NumberFormatException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        addTrophies(userId, videoBig1);
        addTrophies(userId, videoBig2);
        addTrophies(userId, videoBig3);
        addTrophies(userId, videoBig4);
    }

    private void addTrophies(int userId, UserVideoView control) {
        UserMediaBack mediaBack = control.getUserMediaBack();
        if (mediaBack != null && mediaBack.userId == userId) {
            control.addTrophyCount();
        }
    }


    private void initEventListener() {
        NativeEventListener.setListener(this, new NativeEventListener() {

            @Override
            public void onMessageAwardTrophies(NativeEventEntity entity) {
                addTrophies(entity.acceptUserId);
            }

            /**
             * 举手
             * @param entity
             */
            @Override
            public void onMessageHandUp(NativeEventEntity entity) {
                showHideHandUp(entity);
            }

            @Override
            public void onMediaOpen(MediaBackEntity entity) {
                Log.e(TAG, "onMediaOpen:" + entity.toString());
                // On open, type 2 (audio) updates the audio state, type 4 replaces the tiles with
                // the shared screen, and other types are ignored here.
                switch (entity.media.mediaType) {
                    case 2:
                        updateAudioView(entity.media.userId, entity.media.mediaType, true);
                        break;
                    case 4:
                        openScreenData(entity.media);
                        break;
                }
            }

            @Override
            public void onMediaClose(MediaBackEntity entity) {
                Log.e(TAG, "onMediaClose:" + entity.toString());
                switch (entity.media.mediaType) {
                    case 2:
                        updateAudioView(entity.media.userId, entity.media.mediaType, false);
                        break;
                    case 4:
                        closeScreenDate();
                        break;
                    // Other types are only dropped from the map, and the tiles are not redrawn.
                    default:
                        Log.e(TAG, "1------onMediaClose:" + entity.toString());
                        userMediaBackMap.remove(getUserMediaBackMapKey(entity.media.userId, entity.media.mediaType));
                        break;
                }
            }

            @Override
            public void onUserLeaveRoom(NativeEventEntity entity) {
                Log.e(TAG, "onUserLeaveRoom:" + entity.toString());
                // Only this user's type 1, 8 and 4 entries are removed from OPEN_VIDEOS. Other
                // types stay.
                NativeMethodCallBack.OPEN_VIDEOS.remove(entity.sendUserId + ":1");
                NativeMethodCallBack.OPEN_VIDEOS.remove(entity.sendUserId + ":8");
                NativeMethodCallBack.OPEN_VIDEOS.remove(entity.sendUserId + ":4");
            }

            @Override
            public void onExistMediaInfo(MediaListEntity entity) {
                Log.e(TAG, "onExistMediaInfo:" + entity.toString());
                List<UserMediaBack> list = new ArrayList<>();
                for (UserMediaBack mediaBack : entity.mediaList) {
                    // Types 7 and 4 both become type-4 entries. The map is not updated here, so
                    // compareList diffs against whatever was stored earlier.
                    if (mediaBack.mediaType == 7
                            || mediaBack.mediaType == 4) {
                        list.add(new UserMediaBack(mediaBack.userId, 4));
                    }
                }
                initLayout(list);
                compareList(list);
            }
        });
    }

    /**
     * A shared screen takes the whole area as a single tile, and the media previously shown large
     * is sent back with "add".
     */
    private void openScreenData(UserMediaBack media) {
        List<UserMediaBack> list = new ArrayList<>();
        list.add(media);
        initLayout(list);
        compareList(list);

    }

    /**
     * The tiles go back to the media remembered in the map. The map is cleared before compareList,
     * so its second loop finds nothing, and each remembered entry still open in OPEN_VIDEOS is
     * sent with "remove".
     */
    private void closeScreenDate() {
        List<UserMediaBack> list = new ArrayList<>();
        list.addAll(userMediaBackMap.values());
        initLayout(list);
        userMediaBackMap.clear();
        compareList(list);
    }


    /**
     * Only type 2 is handled. The user's audio flag is recorded in RoomActivity.audioArray when
     * that array exists, then each tile showing that user refreshes its audio view.
     */
    private void updateAudioView(int userId, int mediaType, boolean isAdd) {
        if (mediaType != 2)
            return;
        if (RoomActivity.audioArray != null)
            RoomActivity.audioArray.append(userId, isAdd);

        updateAudioView(userId, videoBig1);
        updateAudioView(userId, videoBig2);
        updateAudioView(userId, videoBig3);
        updateAudioView(userId, videoBig4);
    }

    private void updateAudioView(int userId, UserVideoView control) {
        UserMediaBack mediaBack = control.getUserMediaBack();
        if (mediaBack != null && mediaBack.userId == userId) {
            control.setAudioView();
        }
    }

    /**
     * Content "1" shows the hand-up mark and anything else hides it. A sender id that is 0 or not
     * a number is ignored.
     */
    private void showHideHandUp(NativeEventEntity entity) {
        int userId = 0;
        try {
            userId = Integer.parseInt(entity.sendUserId);
        } catch (NumberFormatException e) {
            Log.e(TAG, "");
        }
        if (userId == 0)
            return;
        showHideHandUp(userId, "1".equals(entity.content), videoBig1);
        showHideHandUp(userId, "1".equals(entity.content), videoBig2);
        showHideHandUp(userId, "1".equals(entity.content), videoBig3);
        showHideHandUp(userId, "1".equals(entity.content), videoBig4);
    }

    private void showHideHandUp(int userId, boolean isHandUp, UserVideoView control) {
        UserMediaBack mediaBack = control.getUserMediaBack();
        if (mediaBack != null && mediaBack.userId == userId) {
            control.showHideHandUp(isHandUp);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the shared static map and stops all tiles, so later instances do not start with
        // stale entries.
        onStopClass();
        super.onDestroyView();
    }

    /**
     * Cached after the first successful lookup. Returns null while the host is not a RoomActivity.
     */
    private RoomActivity getRoomActivity() {
        if (roomActivity == null) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof RoomActivity)
                roomActivity = (RoomActivity) fragmentActivity;
        }
        return roomActivity;
    }
}
