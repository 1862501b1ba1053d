/*
 * A vertical strip of small video tiles for a classroom: mediaList holds every small-video stream
 * in order (teacher first, then the logged-in user, then everyone else), while at most maxMedia of
 * them are shown as UserVideoView children. Room events (media open and close, user leave, class
 * stop, hand-up, user info, trophies, microphone) come in through the public methods, which update
 * the list first and then the tiles. teacherNum and selfNum count the pinned tiles at the front
 * and are used as insert offsets in both the list and the children. When the list is longer than
 * the screen holds, slideView pages the unpinned tiles through the rest, and the listener hears
 * when the strip becomes empty or non-empty.
 */
package com.sc.lk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sc.base.utils.MediaUtil;
import com.sc.lk.education.event.MediaBackEntity;
import com.sc.lk.education.event.NativeEventEntity;
import com.sc.lk.education.jni.UserMediaBack;
import com.sc.lk.education.model.bean.UserInfoToRoomBean;
import com.sc.lk.education.presenter.main.RoomPresenter;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.VideoViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoListLayout extends LinearLayout {

    private static final String TAG = "VideoListLayout";

    private List<UserMediaBack> mediaList;

    /**
     * Also the offset for inserting the user's own entries, and it drops when a teacher tile is
     * removed or pushed out.
     */
    private int teacherNum;//老师窗口数量，如果多个老师全部显示在最前面
    private int selfNum;//自己打开的窗口数
    /**
     * Screen height divided by tile height, with integer division; e.g. 1080 / 200 gives 5 tiles.
     */
    private int maxMedia;//屏幕上最多的窗口数
    private OnMediaViewChangeListener listener;

    /**
     * One shared size object given to every tile.
     */
    private LayoutParams layoutParams;

    private void init() {
        mediaList = new ArrayList<>();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int height = VideoViewUtils.getSmallVideoHeight(getContext());
        maxMedia = VideoViewUtils.getScreenHeight(getContext()) / height;
        int width = VideoViewUtils.getSmallVideoWidth(getContext());
        layoutParams = new LayoutParams(width, height);
    }

    public VideoListLayout(Context context) {
        super(context);
        init();
    }

    public VideoListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void onExistMediaInfo(List<UserMediaBack> mediaList) {
        for (UserMediaBack media : mediaList) {
            Log.e("SPLIT_SCREEN","1、onExistMediaInfo:"+media.mediaType);
            // A fresh UserMediaBack is built because openUserMedia overwrites mediaType; this
            // private overload also skips the isExist duplicate check.
            openUserMedia(new UserMediaBack(media.userId, media.mediaType), false);
        }
        Log.e("SPLIT_SCREEN","2、onExistMediaInfo:"+toString());
    }

    public void onMediaOpen(MediaBackEntity entity) {
        // Type 2 only changes the microphone icon; 1 and 8 open a tile; any other type is ignored.
        switch (entity.media.mediaType) {
            case 2:
                updateAudioType(entity.media.userId,true);
                break;
            case 1:
            case 8:
                openUserMedia(entity.media.userId, entity.media.mediaType, false);
                break;
        }
    }

    public void onMediaClose(MediaBackEntity entity) {
        switch (entity.media.mediaType) {
            case 2:
                updateAudioType(entity.media.userId,false);
                break;
            case 1:
            case 8:
                closeUserMedia(entity.media.userId, entity.media.mediaType, false);
                break;
        }
    }

    public void onUserLeave(String userId) {
        // A non-numeric id throws NumberFormatException; closing a type the user does not have
        // just returns false.
        int id = Integer.parseInt(userId);
        closeUserMedia(id, 1, false);
        closeUserMedia(id, 8, false);
    }

    public void onTeacherStopClass() {
        // Each tile is stopped before removeAllViews so the camera and Model registrations are
        // released, not just detached.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ((UserVideoView) getChildAt(i)).stopUserVideo();
        }
        removeAllViews();
        mediaList.clear();
        teacherNum = 0;
        selfNum = 0;
        if (listener != null && getChildCount() == 0) listener.onMediaViewChange(true);
    }

    public void onMessageHandUp(NativeEventEntity eventEntity){
        // Only "0" (hide) and "1" (show) are acted on; matching is by the string form of the
        // tile's userId.
        if("0".equals(eventEntity.content)){
            for (int i = 0; i < getChildCount(); i++) {
                UserVideoView userVideoView = (UserVideoView) getChildAt(i);
                if (String.valueOf(userVideoView.getUserMediaBack().userId).equals(eventEntity.sendUserId)) {
                    userVideoView.showHideHandUp(false);
                }
            }
        }else if("1".equals(eventEntity.content)){
            for (int i = 0; i < getChildCount(); i++) {
                UserVideoView userVideoView = (UserVideoView) getChildAt(i);
                if (String.valueOf(userVideoView.getUserMediaBack().userId).equals(eventEntity.sendUserId)) {
                    userVideoView.showHideHandUp(true);
                }
            }
        }

    }

    public void onUpdateUserInfo(NativeEventEntity eventEntity){
        // The content is parsed as JSON; bean.userId is a string and is compared to each tile's id
        // as text.
        UserInfoToRoomBean bean = JSONObject.parseObject(eventEntity.content,UserInfoToRoomBean.class);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            UserVideoView videoView = (UserVideoView) getChildAt(i);
            if(bean.userId.equals(String.valueOf(videoView.getUserMediaBack().userId))){
                videoView.updateUserInfo(bean);
            }
        }
    }

    public void addTrophyCount(int userId) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            UserVideoView videoView = (UserVideoView) getChildAt(i);
            if (userId == videoView.getUserMediaBack().userId) {
                videoView.addTrophyCount();
            }
        }
    }
    public void updateAudioType(int userId,boolean isOpen){
        // The shared map is updated first because setAudioView on each matching tile reads its
        // value back.
        if(RoomActivity.audioArray != null){
            RoomActivity.audioArray.append(userId,isOpen);
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            UserVideoView videoView = (UserVideoView) getChildAt(i);
            if (userId == videoView.getUserMediaBack().userId) {
                videoView.setAudioView();
            }
        }
    }

    /**
     * The public entry drops non-small-video types and streams already in mediaList.
     */
    public void openUserMedia(int userId, int mediaType, boolean clearModel) {
        if (!MediaUtil.isSmallVideo(mediaType)) return;
        if (isExist(userId,mediaType)) return;

        UserMediaBack media = new UserMediaBack(userId, mediaType);
        openUserMedia(media, clearModel);
    }

    private boolean isExist(int userId,int mediaType){
        for (UserMediaBack media : mediaList) {
            if(media.userId == userId && media.mediaType == mediaType) return true;
        }
        return false;
    }

    private void openUserMedia(UserMediaBack media, boolean clearModel) {
        if (!MediaUtil.isSmallVideo(media.mediaType)) return;
        // The type is normalised before storing, so both mediaList and the tiles hold the
        // small-video type.
        media.mediaType = MediaUtil.media2SmallVideo(media.mediaType);

        addUserMediaToList(media);
        addUserMediaToView(media);
    }

    /**
     * The teacher goes after existing teachers, self after teachers and self, and others at the
     * end. The counters are only raised later in addUserMediaToView, so this must run first.
     * Example: teacherNum 1, selfNum 0, list [T, A, B]; self is inserted at 1, giving [T, S, A,
     * B].
     */
    private void addUserMediaToList(UserMediaBack media) {
        if (media.userId == RoomPresenter.startClassTeacher) {
            mediaList.add(teacherNum, media);
        } else if (media.userId == RoomActivity.loginUserId) {
            mediaList.add(teacherNum + selfNum, media);
        } else {
            mediaList.add(media);
        }
        Log.e("MediaList", "addUserMediaToList:" + toString());
    }

    private void addUserMediaToView(UserMediaBack media) {
        if (media.userId == RoomPresenter.startClassTeacher) {
            // A pinned entry makes room by evicting the last slot when the strip is full; an
            // unpinned one is added only if there is space and otherwise stays in the list,
            // reachable by sliding.
            removeMaxMediaViewFromGroup();
            addVideoView(media, teacherNum);
            teacherNum++;
        } else if (media.userId == RoomActivity.loginUserId) {
            removeMaxMediaViewFromGroup();
            addVideoView(media, teacherNum + selfNum);
            selfNum++;
        } else {
            addVideoView(media, getChildCount());
        }
    }

    private void addVideoView(UserMediaBack media, int index) {
        // Full strips ignore the add; the first tile added reports non-empty to the listener.
        if (isMaxMedia()) return;
        UserVideoView videoView = getUserVideoViewFromCache();
        addView(videoView, index);
        videoView.openUserVideo(media, UserVideoView.Style.SMALL,0);
        if (listener != null && getChildCount() == 1) listener.onMediaViewChange(false);
    }

    public boolean closeUserMedia(int userId, int mediaType, boolean clearModel) {
        // The next hidden entry is found before removal, because getNextMedia works from the last
        // tile's position; once a tile really goes, that entry fills the slot. Example: maxMedia 3
        // and 5 entries with tiles 0-2 shown; closing tile 1 adds entry 3.
        UserMediaBack backupMedia = isSlide() ? getNextMedia() : null;
        removeUserMediaFromList(userId, mediaType);
        boolean removed = removeUserMediaFromView(userId, mediaType, clearModel);
        if (backupMedia != null && removed) addUserMediaToView(backupMedia);
        return removed;
    }

    private boolean isMaxMedia() {
        return getChildCount() >= maxMedia;

    }

    private void removeUserMediaFromList(int userId, int mediaType) {
        Iterator<UserMediaBack> iterator = mediaList.iterator();
        while (iterator.hasNext()) {
            UserMediaBack media = iterator.next();
            if (media.userId == userId && media.mediaType == mediaType) iterator.remove();
        }
        Log.e("MediaList", "removeUserMediaFromList:" + toString());
    }

    private boolean removeUserMediaFromView(int userId, int mediaType, boolean clearModel) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            UserVideoView videoView = (UserVideoView) getChildAt(i);
            if (videoView.isSameUser(userId, mediaType)) {
                // With clearModel set, the tile is detached without stopUserVideo, leaving its
                // camera or Model registration to the caller.
                if (!clearModel) videoView.stopUserVideo();
                removeViewAt(i);
                if (userId == RoomPresenter.startClassTeacher) {
                    teacherNum--;
                } else if (userId == RoomActivity.loginUserId) {
                    selfNum--;
                }

                // The empty notice is sent both after a removal and when no tile matched, as long
                // as the strip has no children.
                if (listener != null && getChildCount() == 0) {
                    listener.onMediaViewChange(true);
                }
                return true;
            }
        }

        if (listener != null && getChildCount() == 0) {
            listener.onMediaViewChange(true);
        }

        return false;
    }

    private void removeMaxMediaViewFromGroup() {
        // Evicts the tile in the last slot, maxMedia - 1, and lowers a counter if that slot was
        // pinned. Example: maxMedia 4, teacherNum 1, selfNum 1: index 3 is at least 2, so neither
        // counter changes.
        if (!isMaxMedia()) return;
        int index = maxMedia - 1;
        if (index < teacherNum) {
            teacherNum--;
        } else if (index < teacherNum + selfNum) {
            selfNum--;
        }
        removeUserVideoView(index);
    }

    private boolean isSlide() {
        return mediaList.size() > maxMedia;
    }

    public void slideView(boolean next) {
        if (!isSlide()) return;
        // One call moves a whole page of unpinned slots. Example: maxMedia 4 with one pinned tile
        // slides 3 times. Next drops the first unpinned tile and appends the following entry;
        // previous drops the last tile and inserts the earlier entry at the first unpinned slot.
        int count = maxMedia - teacherNum - selfNum;
        for (int i = 0; i < count; i++) {
            if (next) {
                UserMediaBack media = getNextMedia();
                if (media == null) {
                    Toast.makeText(getContext(), "已滑到最后", Toast.LENGTH_SHORT).show();
                    return;
                }
                removeUserVideoView(teacherNum + selfNum);
                addVideoView(media, getChildCount());
            } else {
                UserMediaBack media = getLastMedia();
                if (media == null) {
                    Toast.makeText(getContext(), "已滑到最前", Toast.LENGTH_SHORT).show();
                    return;
                }
                removeUserVideoView(getChildCount() - 1);
                addVideoView(media, teacherNum + selfNum);
            }
        }
    }

    /**
     * Tiles hold the list's own UserMediaBack instances, so indexOf finds the last tile's entry.
     * The entry after it is returned, wrapping past the end to the first unpinned entry at
     * teacherNum + selfNum.
     */
    private UserMediaBack getNextMedia() {
        int count = getChildCount();
        if (count == 0) return null;
        UserVideoView videoView = (UserVideoView) getChildAt(count - 1);
        UserMediaBack currentMedia = videoView.getUserMediaBack();
        int currentMediaIndex = mediaList.indexOf(currentMedia);
        int nextMediaIndex = currentMediaIndex + 1;
        if (nextMediaIndex < mediaList.size()) {
            return mediaList.get(nextMediaIndex);
        }
        return mediaList.get(teacherNum + selfNum);
    }
    /**
     * Steps back from the first unpinned tile's entry; at or before the pinned boundary it wraps
     * to the last entry in the list.
     */
    private UserMediaBack getLastMedia() {
        int firstIndex = teacherNum + selfNum;
        UserVideoView videoView = (UserVideoView) getChildAt(firstIndex);
        UserMediaBack currentMedia = videoView.getUserMediaBack();
        int currentMediaIndex = mediaList.indexOf(currentMedia);
        if (currentMediaIndex > firstIndex) {
            return mediaList.get(currentMediaIndex - 1);
        }
        return mediaList.get(mediaList.size() - 1);
    }

    public void setOnMediaViewChangeListener(OnMediaViewChangeListener listener) {
        this.listener = listener;
    }

    private UserVideoView getUserVideoViewFromCache() {
        // A new tile is created on every call and given the shared size.
        UserVideoView videoView = new UserVideoView(getContext());
        videoView.setLayoutParams(layoutParams);
        return videoView;
    }

    private void removeUserVideoView(int index) {
        // Out-of-range indexes are ignored; the tile is stopped before it is detached.
        if (index < getChildCount()) {
            UserVideoView view = (UserVideoView) getChildAt(index);
            view.stopUserVideo();
            removeViewAt(index);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Each tile is passed the visibility itself, because UserVideoView forwards it to its GL
        // surface, which the parent's visibility alone does not do.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            UserVideoView videoView = (UserVideoView) getChildAt(i);
            videoView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    public interface OnMediaViewChangeListener {
        void onMediaViewChange(boolean isEmpty);
    }
}
