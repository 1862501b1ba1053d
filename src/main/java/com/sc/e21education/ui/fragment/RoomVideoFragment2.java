/*
 * Shows a strip of video tiles for a room and keeps it in step with media events that arrive
 * through dispatchMessage: add, remove, draw a frame, audio state, or reset. Each shown tile is
 * stored in videoViews under MediaKeyUtil.makeKey(userId, mediaType) and is also a child of
 * mVideoVideo; media that does not fit within maxVideoCount waits in pendingMedia under the same
 * key form. The own user's video is drawn through a MediaHelper and placed after the teacher's
 * tiles, teacher video goes to the front, and students append or queue. removeMedia promotes at
 * most one pending entry, and the switch buttons swap shown student tiles with pending ones.
 * Opening and closing remote media are sent as control messages through the RoomActivity's media
 * control unit.
 */
package com.sc.e21education.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.mvp.view.RoomMediaView;
import com.sc.e21education.mvp.presenter.RoomVideoPresenter;
import com.sc.e21education.jni.MediaType;
import com.sc.e21education.jni.UserMedia;
import com.sc.e21education.ui.BaseFragment;
import com.sc.e21education.ui.activity.RoomActivity;
import com.sc.e21education.media.MediaHelper;
import com.sc.e21education.core.user.account.UserManager;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.utils.MediaKeyUtil;
import com.sc.e21education.utils.MediaTypeUtil;
import com.sc.e21education.utils.ToastUtils;
import com.sc.e21education.view.VideoItemView;
import com.sc.education.yuv.YuvFrame;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放页面
 */

public class RoomVideoFragment2 extends BaseFragment<RoomVideoPresenter> implements View.OnClickListener, RoomMediaView {


    /**
     * Right switch button; clicks go to onClick, and its background shows whether switching is
     * possible.
     */
    @BindView(R.id.video_rigth_swicthover)
    ImageView mVideoRigthSwicthover;
    @BindView(R.id.video_left_swicthover)
    ImageView mVideoLeftSwicthover;
    /**
     * Container of the tiles. placeVideo and moveLastToPending read positions from its child
     * order, so that order must match the order in which tiles were inserted.
     */
    @BindView(R.id.video_video)
    LinearLayout mVideoVideo;
    @BindView(R.id.video_r)
    RelativeLayout mVideoR;


    /**
     * Each value here is also a child of mVideoVideo while it is shown; removing one without the
     * other leaves the map and the layout out of step.
     */
    Map<Long, VideoItemView> videoViews = new HashMap<>();// 正在播放媒体列表
    /**
     * The value is the owning user id and is never null, so isPending can test by get().
     */
    Map<Long, Integer> pendingMedia = new HashMap<>();// 等待显示媒体列表
    /**
     * Created on the first own-user tile in addVideoView and set to null by releaseHelper.
     */
    MediaHelper mediaHelper;

    /**
     * Set in initViews as (screen width − 78dp) / 80dp with integer division. For example, 1080px
     * at density 3 gives (1080 − 234) / 240 = 3 slots.
     */
    int maxVideoCount;
    /**
     * Mirrors the drawable currently on the switch buttons, so updateSwitchButtons swaps
     * backgrounds only when the state flips.
     */
    boolean switchEnabled = false;


    /**
     * Routes new media by owner: the own user, the teacher, or a student. Audio never takes a
     * slot; it only flags an existing tile. isSend becomes addVideoView's withCache, so false
     * suppresses the open request for teacher and student tiles.
     */
    private void handleMedia(int userId, int mediaType, boolean isSend) {
        // 自己的视频和音频
        if (userId == Integer.parseInt(UserManager.getInstance().getUserId())) {

            if (mediaType == MediaType.COMMON_AUDIO) {
                setAudioOn(userId);
            } else {
                // The own video takes priority: when the strip is exactly full, the last tile is
                // pushed to pending first.
                if (videoViews.size() == maxVideoCount) {
                    moveLastToPending();
                }
                placeVideo(userId, mediaType);
            }
        }
        // 老师的视频和音频
        else if (userId == ((RoomActivity) context).getTeacherId()) {
            // Audio takes no slot, so only teacher video can evict a tile.
            if (mediaType != MediaType.COMMON_AUDIO && videoViews.size() == maxVideoCount) {
                moveLastToPending();
            }
            // The teacher's first video always takes slot 0, shifting the others right.
            if (mediaType == MediaType.COMMON_VIDEO) {
                addVideoView(userId, mediaType, 0, isSend);
            } else if (mediaType == MediaType.COMMON_VIDEO2) {
                // The teacher's second video goes to slot 1 when slot 0 already holds the teacher,
                // otherwise to slot 0. With an empty strip nothing is added.
                VideoItemView child = (VideoItemView) mVideoVideo.getChildAt(0);
                if (child != null) {
                    if (child.getTagUserId() == userId) {
                        addVideoView(userId, mediaType, 1, isSend);
                    } else {
                        addVideoView(userId, mediaType, 0, isSend);
                    }
                }

            } else if (mediaType == MediaType.COMMON_AUDIO) {
                setAudioOn(userId);
            }
        }
        // 学生的视频和音频
        else {
            // 如果满了
            if (videoViews.size() >= maxVideoCount) {
                // 如果不是音频
                if (mediaType != MediaType.COMMON_AUDIO) {
                    // A repeated key overwrites the same entry, so one user/type pair is queued at
                    // most once.
                    pendingMedia.put(MediaKeyUtil.makeKey(userId, mediaType), userId);
                } else {
                    setAudioOn(userId);
                }
            }
            // 如果没有满
            else {
                if (mediaType != MediaType.COMMON_AUDIO) {
                    // Position −1 makes addVideoView append after the last shown tile.
                    addVideoView(userId, mediaType, -1, isSend);
                    // The new tile may now accept audio that was queued for this user, which is
                    // then dropped from pending.
                    removeAudioEntry(userId);//移除音频
                } else {
                    setAudioOn(userId);
                }
            }
        }
    }



    /**
     * Sends close message 15 for every non-audio type in the list; an empty list sends nothing.
     * resetMedia uses this with the types split from a tile's key.
     */
    private void sendMediaControl(int userId, List<Integer> mediaType) {
        if (mediaType.size() > 0) {
            for (int i = 0; i < mediaType.size(); i++) {
                UserMedia userMedia = new UserMedia();
                if (mediaType.get(i) != MediaType.COMMON_AUDIO) {
                    userMedia._mediaType = mediaType.get(i);
                    userMedia._userid = userId;
                    if (((RoomActivity) context).getMediaControlUnit() != null) {
                        ((RoomActivity) context).getMediaControlUnit().MediaControlUnit_sendMsg(
                                15,
                                userMedia);
                    }
                }
            }
        }
    }

    /**
     * 移除视频view
     *
     * @param videoView
     */
    private void removeVideoView(VideoItemView videoView) {
        // Only detaches the view. The caller must remove the videoViews entry itself.
        if (videoView != null) {
            videoView.release();
            mVideoVideo.removeView(videoView);
        }
    }


    /**
     * 重用视频view
     *
     * @param videoView
     * @param pendingEntry
     */
    private void reuseVideoView(VideoItemView videoView, Map.Entry<Long, Integer> pendingEntry) {
        // Retargets an existing tile in place: close the old remote media, reset the view, retag
        // it with the pending key's user and type, then request the new media. videoViews is not
        // rekeyed here; switchVideos does that afterwards.
        sendMediaClose(videoView.getTagUserId(), videoView.getMediaType());//发送关闭
        videoView.reset();
        // parseKey yields {userId, mediaType}, the reverse of makeKey.
        long[] longs = MediaKeyUtil.parseKey(pendingEntry.getKey());
        videoView.setMediaType((int) longs[1]);
        videoView.setTagUserId((int) longs[0]);
        sendMediaOpen(Integer.valueOf((int) longs[0]), Integer.valueOf((int) longs[1]));
    }



    /**
     * 发送打开媒体
     *
     * @param userId
     * @param mediaType
     */
    private void sendMediaOpen(Integer userId, Integer mediaType) {
        // Sends open message 14 only for COMMON_VIDEO, SCREEN_DATA and COMMON_VIDEO2; any other
        // type, audio included, sends nothing. The message is also skipped when the activity has
        // no media control unit.
        UserMedia userMedia = new UserMedia();
        if (mediaType == MediaType.COMMON_VIDEO) {
            userMedia._mediaType = MediaType.COMMON_VIDEO;
            userMedia._userid = userId;
            if (((RoomActivity) context).getMediaControlUnit() != null) {
                ((RoomActivity) context).getMediaControlUnit().MediaControlUnit_sendMsg(
                        14,
                        userMedia);
            }
        } else if (mediaType == MediaType.SCREEN_DATA) {
            userMedia._mediaType = MediaType.SCREEN_DATA;
            userMedia._userid = userId;
            if (((RoomActivity) context).getMediaControlUnit() != null) {
                ((RoomActivity) context).getMediaControlUnit().MediaControlUnit_sendMsg(
                        14,
                        userMedia);
            }
        } else if (mediaType == MediaType.COMMON_VIDEO2) {
            userMedia._mediaType = MediaType.COMMON_VIDEO2;
            userMedia._userid = userId;
            if (((RoomActivity) context).getMediaControlUnit() != null) {
                ((RoomActivity) context).getMediaControlUnit().MediaControlUnit_sendMsg(
                        14,
                        userMedia);
            }
        }
    }

    private void addMedia(int userId, int mediaType) {
        // Message-driven add: isSend is true, so remote teacher and student media are requested
        // when shown.
        handleMedia(userId, mediaType, true);
    }

    /**
     * on audio state changed
     *
     * @param msg the message carrying the sender id
     */
    private void onAudioStateChanged(Message msg) {
        try {
            // The sender id comes from the JSON in msg.obj; a missing key is logged and ignored.
            // Only that user's COMMON_VIDEO tile is flagged, active unless arg1 is −1.
            int sendUserId = ((JSONObject) msg.obj).getInt("sendUserId");
            for (Map.Entry<Long, VideoItemView> itemViewEntry : videoViews.entrySet()) {

                long[] mIds = MediaKeyUtil.parseKey(itemViewEntry.getKey());
                if (mIds[0] == sendUserId && mIds[1] == MediaType.COMMON_VIDEO) {
                    VideoItemView videoView = itemViewEntry.getValue();
                    videoView.setAudioActive(msg.arg1 != -1);
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the own video right after the teacher's tiles: slot 0 if the first tile is not the
     * teacher, slot 1 after one teacher tile, slot 2 after two. When the own other video already
     * sits there, it goes one further. For example, with [teacher, teacher, own COMMON_VIDEO], an
     * own COMMON_VIDEO2 goes to slot 3.
     */
    private void placeVideo(int userId, int mediaType) {
        VideoItemView child = (VideoItemView) mVideoVideo.getChildAt(0);
        if (child != null) {
            if (child.getTagUserId() == ((RoomActivity) context).getTeacherId()) {
                VideoItemView child1 = (VideoItemView) mVideoVideo.getChildAt(1);
                if (child1 != null) {
                    if (child1.getTagUserId() == ((RoomActivity) context).getTeacherId()) {
                        VideoItemView child2 = (VideoItemView) mVideoVideo.getChildAt(2);
                        if (child2 != null) {
                            if (child2.getTagUserId() == Integer.parseInt(UserManager.getInstance().getUserId())) {

                                // If the tile at that position already has this media type,
                                // nothing is added.
                                if (child2.getMediaType() != mediaType) {
                                    if (mediaType == MediaType.COMMON_VIDEO) {
                                        addVideoAt(userId, mediaType, 2);
                                    } else if (mediaType == MediaType.COMMON_VIDEO2) {
                                        addVideoAt(userId, mediaType, 3);
                                    }
                                }

                            } else {
                                addVideoAt(userId, mediaType, 2);
                            }
                        } else {
                            addVideoAt(userId, mediaType, 2);
                        }
                    } else if (child1.getTagUserId() == Integer.parseInt(UserManager.getInstance().getUserId())) {
                        if (child1.getMediaType() != mediaType) {
                            if (mediaType == MediaType.COMMON_VIDEO) {
                                addVideoAt(userId, mediaType, 1);
                            } else if (mediaType == MediaType.COMMON_VIDEO2) {
                                addVideoAt(userId, mediaType, 2);
                            }
                        }
                    } else {
                        addVideoAt(userId, mediaType, 1);
                    }
                } else {
                    addVideoAt(userId, mediaType, 1);
                }
            } else {
                addVideoAt(userId, mediaType, 0);
            }
        } else {
            addVideoAt(userId, mediaType, 0);
        }
    }

    private void removeMedia(int userId, int mediaType) {

        // 如果是排队中的媒体移除
        if (isPending(userId, mediaType)) {
            pendingMedia.remove(MediaKeyUtil.makeKey(userId, mediaType));
            return;
        }

        // current user remove view
        // the own second video is removed as anyone's is, below
        if (userId == Integer.parseInt(UserManager.getInstance().getUserId()) && mediaType != MediaType.COMMON_VIDEO2) {
            if (mediaType == MediaType.COMMON_VIDEO) {
                // The helper is released before its tile is destroyed; it also tells the activity
                // through message 458793 with arg1 1.
                releaseHelper();
                Long mkey = MediaKeyUtil.makeKey(Integer.parseInt(UserManager.getInstance().getUserId()),
                        MediaType.COMMON_VIDEO);
                VideoItemView removed = videoViews.remove(mkey);
                if (removed != null) {
                    // clear the display on video
                    removeVideoView(removed);
                    updateSwitchButtons();
                }
            } else if (mediaType == MediaType.COMMON_AUDIO) {
                // findVideoByUser skips COMMON_VIDEO2 tiles, so the audio flag is cleared on the
                // user's other tile only.
                VideoItemView videoView = findVideoByUser(userId);
                if (videoView != null) {
                    videoView.setHasAudio(false);
                }
            }
        }
        // other user left media
        else {
            if (mediaType == MediaType.COMMON_VIDEO) {
                Long mkey = MediaKeyUtil.makeKey(userId, MediaType.COMMON_VIDEO);
                VideoItemView removed = videoViews.remove(mkey);
                if (removed != null) {
                    // clear the display on video
                    removeVideoView(removed);
                    updateSwitchButtons();
                }
            } else if (mediaType == MediaType.COMMON_AUDIO) {
                VideoItemView videoView = findVideoByUser(userId);
                if (videoView != null) {
                    videoView.setHasAudio(false);
                }
            } else if (mediaType == MediaType.COMMON_VIDEO2) {
                Long mkey = MediaKeyUtil.makeKey(userId, MediaType.COMMON_VIDEO2);
                VideoItemView removed = videoViews.remove(mkey);
                if (removed != null) {
                    // clear the display on video
                    removeVideoView(removed);
                    updateSwitchButtons();
                }
            }
        }

        /*promote a pending entry*/
        promotePending();
    }

    private boolean isPending(int userId, int mediaType) {
        Long key = MediaKeyUtil.makeKey(userId, mediaType);
        Integer pendingUid = pendingMedia.get(key);
        if (pendingUid != null) {
            return true;
        }
        return false;
    }

    /**
     * Mirror of sendMediaOpen with message 15, but it closes any non-audio type.
     */
    private void sendMediaClose(int userId, int mediaType) {
        UserMedia userMedia = new UserMedia();
        if (mediaType != MediaType.COMMON_AUDIO) {
            userMedia._mediaType = mediaType;
            userMedia._userid = userId;
            if (((RoomActivity) context).getMediaControlUnit() != null) {
                ((RoomActivity) context).getMediaControlUnit().MediaControlUnit_sendMsg(
                        15,
                        userMedia);
            }
        }
    }

    /**
     * Evicts the layout child at index videoViews.size() − 1: it closes the remote media, queues
     * the key, and removes the map entry and the view. An exception, such as a null child in an
     * empty layout, is swallowed, and the caller still goes on to place its tile.
     */
    private void moveLastToPending() {
        try {
            // 取出旧的view
            VideoItemView lastView = (VideoItemView) mVideoVideo.getChildAt(videoViews.size() - 1);
            // 告诉远程关闭媒体
            sendMediaClose(lastView.getTagUserId(), lastView.getMediaType());
            // 添加到等待列表
            Long mkey = MediaKeyUtil.makeKey(lastView.getTagUserId(), lastView.getMediaType());
            pendingMedia.put(mkey, lastView.getTagUserId());
            videoViews.remove(mkey);
            removeVideoView(lastView);
            updateSwitchButtons();
        } catch (Exception ignored) {
        }
    }

    private void promotePending() {
        // Promotes only when a slot is free, and only one entry per call.
        if (maxVideoCount > videoViews.size()) {
            VideoItemView videoItemView = null;
            long[] mids = new long[2];
            boolean allocated = false;
            // Takes the first non-audio entry in HashMap iteration order, which is not the order
            // in which entries were queued.
            for (Map.Entry<Long, Integer> entry : pendingMedia.entrySet()) {
                mids = MediaKeyUtil.parseKey(entry.getKey());//取出key列表
                if (mids[1] != MediaType.COMMON_AUDIO) {
                       /*add pending to view queue*/
                    videoItemView = addVideoAt((int) mids[0], (int) mids[1], -1);
                       /*send support video command*/
                    sendMediaOpen(Integer.valueOf((int) mids[0]), Integer.valueOf((int) mids[1]));
                    allocated = true;
                    break;
                }
            }
            if (allocated) {
                // Removal happens after the loop because changing pendingMedia while iterating its
                // entrySet would throw ConcurrentModificationException. The user's queued audio,
                // if any, is moved onto the new tile.
                pendingMedia.remove(MediaKeyUtil.makeKey(mids[0], mids[1]));
                Long mkey = MediaKeyUtil.makeKey(mids[0], MediaType.COMMON_AUDIO);
                Integer pendingUid = pendingMedia.remove(mkey);
                if (pendingUid != null) {
                    if (videoItemView != null) {
                        videoItemView.setHasAudio(true);
                    }
                }

            }
        }
    }

    /**
     * reset to idle state
     */
    private void resetMedia() {
        // Order matters: close messages are built from videoViews keys before the map and the
        // layout are cleared.
        this.pendingMedia.clear();
        for (Map.Entry<Long, VideoItemView> entry : videoViews.entrySet()) {
            long[] mids = MediaKeyUtil.parseKey(entry.getKey());//取出key列表
            List<Integer> mediaTypes = MediaTypeUtil.splitMediaTypes((int) mids[1]);
            sendMediaControl((int) mids[0], mediaTypes);
        }
        releaseHelper();
        videoViews.clear();
        removeAllVideos();
    }

    private void removeAllVideos() {
        // Each tile is released before removeAllViews detaches them all.
        for (int i = 0; i < mVideoVideo.getChildCount(); i++) {
            VideoItemView videoItemView = (VideoItemView) mVideoVideo.getChildAt(i);
            videoItemView.release();
        }
        mVideoVideo.removeAllViews();
    }

    /**
     * The field is nulled even when it was already null, so the next own tile creates a fresh
     * helper.
     */
    private void releaseHelper() {
        if (mediaHelper != null) {
            mediaHelper.release();
            ((RoomActivity) context).handleMessage(
                    Message.obtain(null, 458793, 1, 0));
        }
        mediaHelper = null;
    }

    /**
     * Keeps the helper, unlike releaseHelper, and posts 458793 with arg1 1.
     */
    private void pauseHelper() {
        if (mediaHelper != null) {
            mediaHelper.pause();
            ((RoomActivity) context).handleMessage(
                    Message.obtain(null, 458793, 1, 0));
        }
    }

    /**
     * Resumes the helper and posts 458793 with arg1 2, the same as creation in addVideoView.
     */
    private void stopHelper() {
        if (mediaHelper != null) {
            mediaHelper.resume();
            ((RoomActivity) context).handleMessage(
                    Message.obtain(null, 458793, 2, 0));
        }
    }

    /**
     * Own and teacher tiles (n) never move; movingCount is the number of shown student tiles. Each
     * student tile is paired with the next pending entry: the view is reused for that media, its
     * old key goes to pendingCopy and the new key maps to the view. Example: 3 student tiles and 5
     * pending gives 3 swaps, leaving 2 + 3 = 5 pending; 3 tiles and 1 pending swaps one tile.
     */
    private synchronized void switchVideos() {
        int n = 0;
        for (Long key : videoViews.keySet()) {
            if (MediaKeyUtil.getUserId(key) == Integer.parseInt(UserManager.getInstance().getUserId())
                    || MediaKeyUtil.getUserId(key) == ((RoomActivity) context).getTeacherId()) {
                n++;
            }
        }

        int i = 0;
        int movingCount = videoViews.size() - n;
        Iterator<Map.Entry<Long, Integer>> iterator = pendingMedia.entrySet().iterator();
        // The capacity is only a sizing hint.
        Map<Long, Integer> pendingCopy = new HashMap<>(movingCount);
        Map<Long, VideoItemView> reusedViews = new HashMap<>();
        // With more pending than student tiles, the loop stops after movingCount students.
        // Otherwise it walks every student and pairs until pending runs out.
        if (movingCount < pendingMedia.size()) {
            for (Map.Entry<Long, VideoItemView> entry : videoViews.entrySet()) {
                if (MediaKeyUtil.getUserId(entry.getKey()) != Integer.parseInt(UserManager.getInstance().getUserId())
                        && MediaKeyUtil.getUserId(entry.getKey()) != ((RoomActivity) context).getTeacherId()) {
                    long[] mids = MediaKeyUtil.parseKey(entry.getKey());//取出key列表
                    if (iterator.hasNext()) {
                        Map.Entry<Long, Integer> pendingEntry = iterator.next();
                        pendingCopy.put(entry.getKey(), (int) mids[0]);
                        reusedViews.put(pendingEntry.getKey(), entry.getValue());
                        reuseVideoView(entry.getValue(), pendingEntry);
                        // Removing through the iterator is the only safe way to shrink
                        // pendingMedia mid-iteration.
                        iterator.remove();
                    }
                    i++;
                    if (i == movingCount)
                        break;
                }
            }
        } else {
            for (Map.Entry<Long, VideoItemView> entry : videoViews.entrySet()) {
                if (MediaKeyUtil.getUserId(entry.getKey()) != Integer.parseInt(UserManager.getInstance().getUserId())
                        && MediaKeyUtil.getUserId(entry.getKey()) != ((RoomActivity) context).getTeacherId()) {
                    long[] mids = MediaKeyUtil.parseKey(entry.getKey());//取出key列表
                    if (iterator.hasNext()) {
                        Map.Entry<Long, Integer> pendingEntry = iterator.next();

                        pendingCopy.put(entry.getKey(), (int) mids[0]);
                        reusedViews.put(pendingEntry.getKey(), entry.getValue());
                        reuseVideoView(entry.getValue(), pendingEntry);
                        iterator.remove();
                    }
                }
            }
        }
        // The maps are rekeyed only after both loops end, so neither videoViews nor pendingMedia
        // changes while being iterated. removeAll on keySet() deletes the entries from videoViews
        // itself.
        videoViews.keySet().removeAll(pendingCopy.keySet());
        videoViews.putAll(reusedViews);
        this.pendingMedia.putAll(pendingCopy);
    }

    /**
     * Null until the own user's tile exists, and again after releaseHelper.
     */
    public MediaHelper getMediaHelper() {
        return mediaHelper;
    }

    /**
     * add local view at specified position
     *
     * @param position the specified location
     * @return a VideoItemView or null
     */
    VideoItemView addVideoAt(int userId, int mediaType, int position) {
        // Always requests remote media for users other than the own user.
        return addVideoView(userId, mediaType, position, true);
    }

    /**
     * add local view at specified position
     *
     * @param position  the specified location
     * @param withCache whether to request the remote media
     * @return a VideoItemView or null
     */
    VideoItemView addVideoView(int userId, int mediaType, int position, boolean withCache) {
        VideoItemView addedView = null;
        // A position past the last slot returns null without building a view; −1 passes this check
        // and is clamped below.
        if (position <= maxVideoCount - 1) {
            addedView = new VideoItemView(context);
            // The 80dp tile width matches the divisor used for maxVideoCount in initViews.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 80.0F), DensityUtils.dp2px(context, 50.0F));
            addedView.setLayoutParams(layoutParams);
            addedView.setMediaType(mediaType);
            addedView.setTagUserId(userId);
            addedView.start();

            // Clamping happens after the slot check. For example, with 2 tiles shown, position 5
            // fails the check when maxVideoCount is 3 but becomes 2 when maxVideoCount is 6.
            if (position > videoViews.size() || position == -1) {
                position = videoViews.size();
            }

            Long mkey = MediaKeyUtil.makeKey(userId, mediaType);
            // For a key already shown, the new view is started and returned but never attached or
            // stored; the steps below still run.
            if (videoViews.get(mkey) == null) {
                mVideoVideo.addView(addedView, position);
                videoViews.put(mkey, addedView);
                updateSwitchButtons();
            }


            // The first own tile creates the helper with this view and posts 458793 with arg1 2.
            // Later own tiles only re-enable preview on the existing helper.
            if (userId == Integer.parseInt(UserManager.getInstance().getUserId())) {
                if (mediaHelper == null) {
                    mediaHelper = new MediaHelper(addedView, 2);

                    ((RoomActivity) context).handleMessage(
                            Message.obtain(null, 458793, 2, 0));
                } else {

                    mediaHelper.setPreviewEnabled(true);
                }
            } else {
                // withCache false (from the 458787 path) shows the tile without asking for remote
                // media.
                if (withCache) {
                    sendMediaOpen(Integer.valueOf(userId), Integer.valueOf(mediaType));
                }
            }
        }
        return addedView;
    }

    void removeAudioEntry(int userId) {
        Long mkey = MediaKeyUtil.makeKey(userId, MediaType.COMMON_AUDIO);
        Integer uid = pendingMedia.get(mkey);
        // has pending audio, and setting on the view, remove from pending entry
        if (uid != null && setAudioOn(userId)) {
            pendingMedia.remove(MediaKeyUtil.makeKey(userId, MediaType.COMMON_AUDIO));
        }
    }

    public void dispatchMessage(Message message) {

        // message.what selects the handler and unknown codes are ignored. obj carries JSON for 30
        // and 204, a Long media key for 458787 and a YuvFrame for 131073. For 131073, 131079 and
        // 131080, arg1 and arg2 are the user id and media type.
        switch (message.what) {
            case 30:
                onAudioStateChanged(message);
                break;
            case 204:
                if (((JSONObject) message.obj).has("acceptUserId")) {
                    try {
                        VideoItemView v = findVideoByUser(
                                ((JSONObject) message.obj).getInt("acceptUserId"));
                        if (v != null) {
                            v.onRequestAccepted();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 458773:
                // Pause (arg1 == 1) or resume applies only when the own tile carries a video-type
                // media.
                if (findVideoByUser(Integer.parseInt(UserManager.getInstance().getUserId())) != null) {
                    Integer ownMediaType = findVideoByUser(
                            Integer.parseInt(UserManager.getInstance().getUserId())).getMediaType();
                    if (ownMediaType != null && (ownMediaType.intValue() == MediaType.COMMON_VIDEO
                            || ownMediaType.intValue() == MediaType.COMMON_MEDIA
                            || ownMediaType.intValue() == MediaType.COMMON_VIDEO2)) {
                        if (message.arg1 == 1) {
                            pauseHelper();
                        } else {
                            stopHelper();
                        }
                    }
                }
                break;
            case 458762:
                if (mediaHelper != null) {
                    mediaHelper.onCapture();
                }
                break;
            case 458787:
                // live room media
                long[] mids = MediaKeyUtil.parseKey(((Long) message.obj));
                // Same as an add, but with no open request; arg1 == 1 also flags audio on the
                // user's tile.
                handleMedia((int) mids[0], (int) mids[1], false);

                //video接收到音频的时候状态转变
                if (message.arg1 == 1) {
                    setAudioOn((int) mids[0]);
                }
                break;
            case 131073:
                // set the video frame on the video views
                Long mkey = MediaKeyUtil.makeKey(message.arg1, message.arg2);//画面
                VideoItemView targetView = videoViews.get(mkey);
                if (targetView != null) {
                    targetView.drawFrame((YuvFrame) message.obj);
                }
                break;
            case 131079:
                addMedia(message.arg1, message.arg2);
                break;
            case 131080:
                removeMedia(message.arg1, message.arg2);
                break;
            case 131082:
                resetMedia();
                break;
            default:
        }
    }


    /**
     * remove the media from video list showing on the window
     *
     * @param userId
     * @param mediaType
     * @return
     */
    public synchronized boolean removeMediaView(int userId, int mediaType) {
        // Removes a shown tile and returns true. Otherwise it drops a queued entry of the same key
        // and returns false. Unlike removeMedia, it promotes nothing.
        Long mkey = MediaKeyUtil.makeKey(userId, mediaType);
        VideoItemView removed = videoViews.remove(mkey);
        if (removed != null) {
            removeVideoView(removed);
            updateSwitchButtons();
            return true;
        } else {
            pendingMedia.remove(mkey);
            return false;
        }
    }

    /**
     * 获取video视图中心点
     *
     * @param uid the user id string
     * @return the location of [-1,-1] for error
     */
    public int[] getViewCenter(String uid) {
        // Looks up the user's COMMON_VIDEO tile, then COMMON_VIDEO2, and adds half the size to its
        // screen origin. For example, a tile at (100, 200) sized 240×150 gives (220, 275). A
        // non-numeric uid or a missing tile leaves {−1, −1}.
        int userId = -1;
        int[] pos = {-1, -1};
        try {
            userId = Integer.parseInt(uid);
            VideoItemView videoView = this.videoViews.get(MediaKeyUtil.makeKey(userId, MediaType.COMMON_VIDEO));
            if (videoView == null) {
                videoView = this.videoViews.get(MediaKeyUtil.makeKey(userId, MediaType.COMMON_VIDEO2));
            }
            if (videoView != null) {
                videoView.getLocationOnScreen(pos);
                int w = videoView.getWidth();
                int h = videoView.getHeight();
                pos[0] += w / 2;
                pos[1] += h / 2;
            }
        } catch (Exception ignored) {
        }
        return pos;
    }

    public void updateSwitchButtons() {
        // && binds before ||, so switching is enabled when tiles exceed the limit, or when the
        // strip is exactly full and something is pending. For example, a limit of 3 with 3 shown
        // and 1 pending enables it.
        if (maxVideoCount < videoViews.size() || maxVideoCount == videoViews.size() && pendingMedia.size() != 0) {
            if (!switchEnabled) {
                mVideoRigthSwicthover.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rigth_swicthover_video_y));
                mVideoLeftSwicthover.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_swicthover_video_y));
            }
            switchEnabled = true;
        } else {
            if (switchEnabled) {
                mVideoRigthSwicthover.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rigth_swicthover_video_n));
                mVideoLeftSwicthover.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_swicthover_video_n));
            }
            switchEnabled = false;
        }
    }

    /**
     * Prefers the COMMON_VIDEO tile and falls back to COMMON_VIDEO2. The return value tells
     * removeAudioEntry whether the audio found a tile.
     */
    boolean setAudioOn(int userId) {
        boolean setOn = false;
        VideoItemView videoItemView = this.videoViews.get(MediaKeyUtil.makeKey(userId, MediaType.COMMON_VIDEO));
        if (videoItemView != null) {
            videoItemView.setHasAudio(true);
            setOn = true;
        } else {
            videoItemView = this.videoViews.get(MediaKeyUtil.makeKey(
                    userId, MediaType.COMMON_VIDEO2));
            if (videoItemView != null) {
                videoItemView.setHasAudio(true);
                setOn = true;
            }
        }
        return setOn;
    }

    /**
     * Returns the user's first non-COMMON_VIDEO2 tile in HashMap order, or null.
     */
    VideoItemView findVideoByUser(int userId) {
        for (Map.Entry<Long, VideoItemView> entry : videoViews.entrySet()) {
            long[] mids = MediaKeyUtil.parseKey(entry.getKey());//取出key列表
            if (mids[0] == userId && mids[1] != MediaType.COMMON_VIDEO2) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    protected void initPresenter() {
        presenter = new RoomVideoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_video_layout;
    }

    @Override
    protected void initViews() {

        mVideoRigthSwicthover.setOnClickListener(this);
        mVideoLeftSwicthover.setOnClickListener(this);

        // Width left after 78dp, divided by the 80dp tile width used in addVideoView.
        maxVideoCount = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 78.0F)) / DensityUtils.dp2px(context, 80.0F);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_rigth_swicthover:
            case R.id.video_left_swicthover:
                // switchEnabled is kept current by updateSwitchButtons; when it is off, the user
                // only gets a toast.
                if (switchEnabled) {
                    switchVideos();
                } else {
                    ToastUtils.getInstance().show(context, "媒体数量不足无法滑动");
                }
                break;

        }
    }
}
