/*
 * Shows a room's chat messages in a RecyclerView using three row layouts: system rows, rows from
 * other users on the left, and the current user's rows on the right. It also runs voice playback
 * and shows file-transfer progress in those rows. All messages live in one list. The map
 * downUpPosition links a transfer's file name to a list index, so that upload and download
 * callbacks arriving through handleMessage can find their row. Voice playback goes through the
 * VoiceControlUnit singleton: its progress reports pass through setOnUpdateProgress into the
 * Handler han, which updates the row at nowPlayPosition. Only one voice message plays at a time,
 * and nowPlayPosition is -1 when nothing plays. The user's own image and voice messages enter
 * through addMessageForMe, are uploaded first, and are sent only after the upload reports success.
 */
package com.sc.lk.education.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.bean.MessageBaseBody;
import com.sc.lk.education.chat.bean.MessageClassRoomBody;
import com.sc.lk.education.chat.bean.MessageGiftBody;
import com.sc.lk.education.chat.bean.MessageImgBody;
import com.sc.lk.education.chat.bean.MessageNotificationBody;
import com.sc.lk.education.chat.bean.MessageTextBody;
import com.sc.lk.education.chat.bean.MessageVoiceBody;
import com.sc.lk.education.chat.download.DownController;
import com.sc.lk.education.chat.download.ImageHelperData;
import com.sc.lk.education.chat.download.UpLoadController;
import com.sc.lk.education.chat.inface.UploadCallBack;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.FileDownLoadUnit;
import com.sc.lk.education.jni.FileUploadUnit;
import com.sc.lk.education.jni.VoiceControlUnit;
import com.sc.lk.education.model.bean.UploadData;
import com.sc.lk.education.chat.utils.CropCircleTransformation;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.ui.fragment.RoomChatDialogFragment;
import com.sc.lk.education.utils.StringUtil;
import com.sc.lk.education.utils.TimeUtil;
import com.sc.lk.education.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the RecyclerView adapter and also as the upload/download callback target and the voice
 * progress listener, so transfer events and playback ticks all arrive here.
 */
public class RoomChatAdapter extends RecyclerView.Adapter<RoomChatAdapter.ViewHolder> implements UploadCallBack, VoiceControlUnit.OnUpdateProgress {

    private static final String TAG = "RoomChatAdapter";
    /**
     * The values 0, 1 and 3 are row view types returned by getItemViewType, while 2 and 4 are
     * message codes for han.
     */
    private final int ADD_LAYOUT_LEFT = 0;
    private final int ADD_LAYOUT_RIGHT = 1;
    private final int UPDATE_SEEK_BAR = 2;
    private final int TYPE_NOTIFICATION = 3;
    private final int STOP_VOICE = 4;

    /**
     * Receives long presses on non-system rows and on images; when it is null, long presses are
     * consumed and do nothing.
     */
    private itemLongClick click;
    public void setClick(itemLongClick click) {
        this.click = click;
    }


    /**
     * Maps a local path or url to the list index of the message whose transfer is in flight.
     * Entries are added when an upload or download starts and removed on success or failure;
     * progress events only read them.
     */
    private Map<String, Integer> downUpPosition = new HashMap<String, Integer>();

    private Fragment chatFragment;
    private LinearLayoutManager layoutManager;
    /**
     * chatFragment is always a RoomChatDialogFragment, and the casts throughout rely on it and on
     * its mActivity being a RoomActivity.
     */
    public RoomChatAdapter(RoomChatDialogFragment chatFragment, LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        this.chatFragment = chatFragment;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        downUpPosition.clear();
    }

    /**
     * Adds index to every stored position so pending transfers keep pointing at the same message
     * after rows are inserted before it; with index 5, an entry at 3 becomes 8.
     */
    public   void resetDownUpMap(int index)
    {
        for (Map.Entry<String, Integer> entry : downUpPosition.entrySet())
        {
            entry.setValue(entry.getValue() + index);
        }
    }


    private void  setNowPlayPosition(int position)
    {
        nowPlayPosition = position;
    }

    /**
     * Stops any playing voice, then drops queued seek-bar and stop messages so han does not touch
     * rows after teardown.
     */
    public void onDestroy() {
        checkStopPlay();
        han.removeCallbacksAndMessages(null);
    }

    private List<MessageBaseBody> list = new ArrayList<>();
    /**
     * Controls whether addMessageIndex scrolls to the bottom; isCancalScoll flips it on each call.
     */
    private boolean isScrollSelf = true;

    /**
     * Keeps the passed list object itself as the adapter's list, and a null argument keeps the
     * current one; no notify call is made here, only a scroll.
     */
    public void addInitMessageList(ArrayList<MessageBaseBody> list) {
        if (list != null) {
            this.list = list;
        }
        recyclerView.smoothScrollToPosition(getItemCount());
    }

    public void addMessage(MessageBaseBody msg) {
        addMessageIndex(msg, list.size());
    }

    /**
     * Always scrolls to the last row, even when index inserts the message elsewhere, and then
     * rebinds every row instead of notifying a single insertion.
     */
    public void addMessageIndex(MessageBaseBody msg, int index) {

        list.add(index, msg);
        if (isScrollSelf) {
            recyclerView.smoothScrollToPosition(list.size() - 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The system flag takes priority; otherwise the row goes on the right only when the
        // message's userId equals the current user's ID. Any exception, including a null ID from
        // the lookup, falls back to the left layout.
        MessageBaseBody msg;
        try {
            msg = list.get(position);
            if (msg.isSystemMsg) {
                return TYPE_NOTIFICATION;
            }
            if (!UserInfoManager.getInstance().queryUserID().equals(msg.userId)) {//左边
                return ADD_LAYOUT_LEFT;
            } else { //右边
                return ADD_LAYOUT_RIGHT;
            }
        } catch (Exception e) {
            return ADD_LAYOUT_LEFT;
        }
    }

    @NonNull
    @Override
    public RoomChatAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type outside the three known ones leaves view null.
        View view = null;
        if (viewType == TYPE_NOTIFICATION) {
            view = LayoutInflater.from(App.getInstance()).inflate(R.layout.room_chat_item_system_layout, parent, false);
        } else if (viewType == ADD_LAYOUT_LEFT) {
            view = LayoutInflater.from(App.getInstance()).inflate(R.layout.room_chat_item_left_layout, parent, false);
        } else if (viewType == ADD_LAYOUT_RIGHT) {
            view = LayoutInflater.from(App.getInstance()).inflate(R.layout.room_chat_item_right_layout, parent, false);
        }
        return new RoomChatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Forces every row to full width and content height, whatever the inflated layout asked
        // for.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        holder.itemView.setLayoutParams(layoutParams);
        MessageBaseBody messageBaseBody = list.get(position);

        // A system text is rebuilt as a shortened name part followed by one of two fixed phrases:
        // the text is cut at the first character of the phrase it contains, and
        // StringUtil.changeContent limits the leading part with the value 6. For text containing
        // neither phrase, s1 and s2 both stay empty.
        if (messageBaseBody.isSystemMsg) {
            String tempString = messageBaseBody.SystemMsgInfo;
            String s1 = "";
            String s2 = "";
            if (tempString.contains("撤回了一条消息")) {
                s1 = tempString.substring(0, tempString.indexOf("撤"));
                s2 = "撤回了一条消息";
            } else if (tempString.contains("删除了一条消息")) {
                s1 = tempString.substring(0, tempString.indexOf("删"));
                s2 = "删除了一条消息";
            }
            String b1 = StringUtil.changeContent(s1, 6) + s2;

            holder.mChatItemTime.setText(b1);

        } else {
            holder.mChatItemTitle.setVisibility(View.VISIBLE);
            if (messageBaseBody != null) {
                // Hands the listener the row's on-screen coordinates together with the message.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!messageBaseBody.isSystemMsg) {
                            //获取view在屏幕的坐标
                            int[] location = new int[2];
                            View view = v;
                            view.getLocationOnScreen(location);
                            if (click != null) {
                                click.itemLongClick(location, messageBaseBody);
                            }
                        }
                        return true;
                    }
                });
            }else{
                return;
            }
            // The time header appears only when isShowTime says this message is far enough from
            // the one above it.
            if (isShowTime(messageBaseBody, position)) {
                holder.mChatItemTime.setVisibility(View.VISIBLE);
                holder.mChatItemTime.setText(TimeUtil.getChatTime(messageBaseBody.time, "yyyy-MM-dd HH:mm:ss"));
            } else {
                holder.mChatItemTime.setVisibility(View.GONE);
            }

            if (messageBaseBody instanceof MessageTextBody) {
                //头像
                holder.mChatItemTitle.setVisibility(View.VISIBLE);
                // Avatar rule, repeated for the text, image, voice and gift branches: a null head
                // image uses a default drawable, a value that already contains the upload base
                // prefix is used as is, and any other value gets that prefix prepended.
                Glide.with(chatFragment).load((messageBaseBody.uiHeadimg == null ? R.drawable.head_circle2 : (messageBaseBody.uiHeadimg.contains("http://files.example/uds/upload")) ? messageBaseBody.uiHeadimg :  "http://files.example/uds/upload" + messageBaseBody.uiHeadimg)).bitmapTransform(new CropCircleTransformation(App.getInstance())).into(holder.mChatItemUserImage);
                holder.mChatItemName.setText(messageBaseBody.nike);
                //内容
                holder.mChatItemContentRl.setVisibility(View.VISIBLE);
                holder.mChatItemRecordRl.setVisibility(View.GONE);
                holder.mChatItemShowImage.setVisibility(View.GONE);
                holder.mChatItemShowText.setVisibility(View.VISIBLE);
                holder.mChatItemShowText.setText(((MessageTextBody) messageBaseBody).content);
            } else if (messageBaseBody instanceof MessageImgBody) {
                //头像
                holder.mChatItemTitle.setVisibility(View.VISIBLE);
                Glide.with(chatFragment).load((messageBaseBody.uiHeadimg == null ? R.drawable.head_circle2 : (messageBaseBody.uiHeadimg.contains("http://files.example/uds/upload")) ? messageBaseBody.uiHeadimg :  "http://files.example/uds/upload" + messageBaseBody.uiHeadimg)).bitmapTransform(new CropCircleTransformation(App.getInstance())).into(holder.mChatItemUserImage);
                holder.mChatItemName.setText(messageBaseBody.nike);
                //内容
                holder.mChatItemContentRl.setVisibility(View.VISIBLE);
                final MessageImgBody msg = (MessageImgBody) messageBaseBody;

                holder.mChatItemRecordRl.setVisibility(View.GONE);
                holder.mChatItemShowText.setVisibility(View.GONE);
                holder.mChatItemShowImage.setVisibility(View.VISIBLE);
                // When the thumbnail file is missing, the row shows a 200x200 failure image and
                // asks the activity's image helper to download into this ImageView.
                // Integer.parseInt means a non-numeric userId throws here.
                File file = new File(msg.Thumbnail_path);
                if (!file.exists()) {
                    //显示下载失败
                    ImageHelperData imageHelperData = new ImageHelperData(Integer.parseInt(msg.userId), holder.mChatItemShowImage.getId(), -1, -1, msg.Thumbnail_path);
                    ViewGroup.LayoutParams layoutParams_tmp = holder.mChatItemShowImage.getLayoutParams();
                    layoutParams_tmp.width = 200;
                    layoutParams_tmp.height = 200;
                    holder.mChatItemShowImage.setLayoutParams(layoutParams_tmp);
                    Glide.with(chatFragment).load(R.drawable.chat_item_image_fail).into(holder.mChatItemShowImage);
                    ((RoomActivity) ((RoomChatDialogFragment) (chatFragment)).mActivity).getImageHelper().downIamge(holder.mChatItemShowImage, imageHelperData);
                } else {
                    // A loaded thumbnail is scaled down to at most 500 px wide with the same
                    // aspect ratio; 1000x800 gives bi 2.0, so the view becomes 500x400. Narrower
                    // images keep their pixel size.
                    Glide.with(chatFragment).load(msg.Thumbnail_path).asBitmap().error(R.drawable.chat_item_image_fail).placeholder(R.drawable.chat_item_image_fail).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            ViewGroup.LayoutParams layoutParams_tmp = holder.mChatItemShowImage.getLayoutParams();
                            if (w > 500) {
                                float bi = (float) (w / 500.0);
                                h = (int) (h / bi);
                                w = 500;
                            }
                            layoutParams_tmp.width = w;
                            layoutParams_tmp.height = h;
                            holder.mChatItemShowImage.setLayoutParams(layoutParams_tmp);
                            holder.mChatItemShowImage.setImageBitmap(bitmap);
                        }
                    });
                }

                ImageViewEvent(msg, position, holder);

            } else if (messageBaseBody instanceof MessageVoiceBody) {
                //头像
                holder.mChatItemTitle.setVisibility(View.VISIBLE);
                Glide.with(chatFragment).load((messageBaseBody.uiHeadimg == null ? R.drawable.head_circle2 : (messageBaseBody.uiHeadimg.contains("http://files.example/uds/upload")) ? messageBaseBody.uiHeadimg :  "http://files.example/uds/upload" + messageBaseBody.uiHeadimg)).bitmapTransform(new CropCircleTransformation(App.getInstance())).into(holder.mChatItemUserImage);
                holder.mChatItemName.setText(messageBaseBody.nike);
                //内容
                holder.mChatItemContentRl.setVisibility(View.VISIBLE);
                final MessageVoiceBody msg = (MessageVoiceBody) messageBaseBody;

                holder.mChatItemRecordRl.setVisibility(View.VISIBLE);
                holder.mChatItemShowText.setVisibility(View.GONE);
                holder.mChatItemShowImage.setVisibility(View.GONE);
                // The button icon follows isPlayFlag, so a rebound row shows the correct play or
                // stop state.
                if (!msg.isPlayFlag)
                    Glide.with(chatFragment).load(R.drawable.play_audio_rigth).into(holder.mChatItemPlayRecord);
                else {
                    Glide.with(chatFragment).load(R.drawable.play_audio_stop).into(holder.mChatItemPlayRecord);
                }
                // The seek bar runs from 0 to the message length, and the saved resume point in
                // recorderTime restores where playback last stopped.
                holder.mChatItemSeekbar.setMax((int) msg.sendTime);

                holder.mChatItemSeekbar.setProgress(msg.recorderTime);
                holder.mChatItemPlayTotalTime.setText(TimeUtil.secToString((int) msg.sendTime, false));

                RecordEvent(msg, position, holder);


            } else if (messageBaseBody instanceof MessageClassRoomBody) {
                // Class-room messages hide both the sender title and the content area.
                holder.mChatItemTitle.setVisibility(View.GONE);
                holder.mChatItemContentRl.setVisibility(View.GONE);
                MessageClassRoomBody classRoomBody = (MessageClassRoomBody) messageBaseBody;
                if (!TextUtils.isEmpty(classRoomBody.getUiHeadimg())) {
                    if (TextUtils.isEmpty(classRoomBody.getClassroomType())) {
                        if (!TextUtils.isEmpty(classRoomBody.getOption()) && !TextUtils.equals("start", classRoomBody.getOption())) {
                            if (TextUtils.equals("stop", classRoomBody.getOption())) {
                            }
                        }
                    } else if (Integer.parseInt(classRoomBody.getClassroomType()) == 1) {
                        if (!TextUtils.isEmpty(classRoomBody.getOption()) && !TextUtils.equals("start", classRoomBody.getOption())) {
                            if (TextUtils.equals("stop", classRoomBody.getOption())) {
                            }
                        }
                    }
                }

            } else if (messageBaseBody instanceof MessageNotificationBody) {
                // Notification messages hide the time, content and title, leaving the row empty.
                holder.mChatItemTime.setVisibility(View.GONE);
                holder.mChatItemContentRl.setVisibility(View.GONE);
                holder.mChatItemTitle.setVisibility(View.GONE);

            }

            else if(messageBaseBody instanceof MessageGiftBody){
                holder.mChatItemTitle.setVisibility(View.VISIBLE);
                Glide.with(chatFragment).load((messageBaseBody.uiHeadimg == null ? R.drawable.head_circle2 : (messageBaseBody.uiHeadimg.contains("http://files.example/uds/upload")) ? messageBaseBody.uiHeadimg :  "http://files.example/uds/upload" + messageBaseBody.uiHeadimg)).bitmapTransform(new CropCircleTransformation(App.getInstance())).into(holder.mChatItemUserImage);
                holder.mChatItemName.setText(messageBaseBody.nike);
                //内容
                holder.mChatItemContentRl.setVisibility(View.VISIBLE);
                holder.mChatItemRecordRl.setVisibility(View.GONE);
                holder.mChatItemShowText.setVisibility(View.VISIBLE);
                holder.mChatItemShowImage.setVisibility(View.GONE);

                MessageGiftBody msg = (MessageGiftBody) messageBaseBody;
                String name = TextUtils.isEmpty(msg.getReviceUsername()) ? "" : msg.getReviceUsername();
                String giftName = TextUtils.isEmpty(msg.getGiftName()) ? "" : msg.getGiftName();
                String giftCount = TextUtils.isEmpty(msg.getGiftCount()) ? "" : msg.getGiftCount();
                String content = "送给"+name+giftName+giftCount+"个";
                SpannableString spannableString = new SpannableString(content);
                // Because of the offsets, the red span covers only the gift name and the
                // light-blue span covers the count through the end. With a 3-character name and a
                // 4-character gift name, red covers 5..9 and blue runs from 9 to the end.
                spannableString.setSpan(new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.red)), name.length()+2, name.length()+giftName.length()+2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.blue_light)), name.length()+giftName.length()+2, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mChatItemShowText.setText(spannableString);
            }
        }
    }

    // Drives the voice seek bar and stops playback once it reaches the end
    private Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View view;
            ViewHolder viewHolder;
            switch (msg.what) {
                case UPDATE_SEEK_BAR:
                    try {
                        // findViewByPosition returns null when the playing row is not laid out, so
                        // the lookup throws and the tick is only logged; the saved state is not
                        // advanced.
                        viewHolder = (ViewHolder) recyclerView.getChildViewHolder(layoutManager.findViewByPosition(nowPlayPosition));

                        Log.e("SEEK_BAR","msg.arg1="+msg.arg1+"-"+"nowPlayPosition="+nowPlayPosition);
                        viewHolder.mChatItemPlayTotalTime.setText(TimeUtil.secToString(msg.arg1, false));
                        viewHolder.mChatItemSeekbar.setProgress(msg.arg1);

                        // When progress reaches the duration, stopping is queued 500 ms later so
                        // the final position stays visible briefly.
                        if (msg.arg1 == msg.arg2) {
                            han.sendEmptyMessageDelayed(STOP_VOICE, 500);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getLocalizedMessage());
                    }
                    break;
                case STOP_VOICE:
                    // A stop for a row that is not on screen does nothing here, and the message's
                    // flag stays set.
                    view = layoutManager.findViewByPosition(nowPlayPosition);
                    if (view != null) {
                        viewHolder = (ViewHolder) recyclerView.getChildViewHolder(view);
                        stopPlay((MessageVoiceBody) list.get(nowPlayPosition), viewHolder);
                    }

                    break;
            }
        }
    };
    private int nowPlayPosition = -1;
    private RecyclerView recyclerView;

    /**
     * Message times must match this pattern; isShowTime falls back to showing the header when
     * parsing fails.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 10 * 60 * 1000 = 600000 ms, i.e. ten minutes between headers.
     */
    private final int DIFF_TIME = 10 * 60 * 1000;

    /**
     * The first row always shows the time. A later row shows it only when its time is at least ten
     * minutes after the previous row: 10:00:00 followed by 10:09:59 gives 599000 ms and hides it,
     * while 10:10:00 shows it. A negative difference also hides it.
     */
    private boolean isShowTime(MessageBaseBody now, int position) {
        int top = position - 1;
        long nowTime, topTime;
        if (top >= 0) {
            MessageBaseBody msg_top = list.get(top);
            if (msg_top == null || now == null) {
                return true;
            }
            try {
                nowTime = formatter.parse(now.time).getTime();
                topTime = formatter.parse(msg_top.time).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            long diff = nowTime - topTime;

            if (diff < DIFF_TIME) {

                return false;
            } else {

                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * A single button toggles between stopping this message and starting it, based on its
     * isPlayFlag.
     */
    private void RecordEvent(final MessageVoiceBody msg, final int position, final ViewHolder holder) {
        holder.mChatItemPlayRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.isPlayFlag) {
                    stopPlay(msg, holder);
                } else {
                    checkstartPlay(msg, position, holder);
                }
            }
        });
    }

    /**
     * Transfer events are ignored once the fragment is detached. The whole switch is wrapped in a
     * catch that ignores every exception, so a missing map entry, where unboxing the null result
     * throws, or a row that is not on screen simply ends the handling.
     */
    @Override
    public void handleMessage(Message msg) {
        View view;
        ViewHolder viewHolder;
        try {
            if (chatFragment.isAdded() == false) {
                return;
            }
            switch (msg.what) {
                // Only after the file upload succeeds is the chat message itself sent, with the
                // entry removed so later events for that name are not matched.
                case UpLoadController.UP_LOAD_FILE_SUCCEED:

                    UploadData uploadData = (UploadData) msg.obj;

                    int position1 = downUpPosition.remove(uploadData.fileName);
                    MessageBaseBody bbb = list.get(position1);
                    if (bbb instanceof MessageVoiceBody) {
                        if (!bbb.isSystemMsg) {
                            sendVoiceMsg((MessageVoiceBody) bbb);
                        }
                    } else if (bbb instanceof MessageImgBody) {
                        if (!bbb.isSystemMsg) {
                            sendImageMsg((MessageImgBody) bbb);
                        }
                    }
                    break;
                // A failed voice upload replaces the row's time label with a failure text; a
                // failed image upload changes nothing on screen.
                case UpLoadController.UP_LOAD_FILE_FAILED:
                    uploadData = (UploadData) msg.obj;
                    position1 = downUpPosition.remove(uploadData.fileName);
                    bbb = list.get(position1);
                    if ((bbb instanceof MessageVoiceBody)) {
                        if (!bbb.isSystemMsg) {
                            view = layoutManager.findViewByPosition(position1);
                            viewHolder = (ViewHolder) recyclerView.getChildViewHolder(view);
                            viewHolder.mChatItemPlayTotalTime.setText("消息发送失败");
                        }
                    }
                    break;
                // Upload progress is arg1 over arg2 as a percentage, so 30 of 120 shows 25%. It
                // looks up the entry without removing it and writes to the row at nowPlayPosition.
                case EventType.INTERIOR_MSG_TYPE_UPLOAD_FILE_PROGRESS:
                    FileUploadUnit fileUploadUnit = (FileUploadUnit) msg.obj;

                    uploadData = (UploadData) fileUploadUnit.msg.obj;

                    int position2 = downUpPosition.get(uploadData.fileName);
                    bbb = list.get(position2);
                    if ((bbb instanceof MessageVoiceBody)) {
                        if (!bbb.isSystemMsg) {
                            view = layoutManager.findViewByPosition(nowPlayPosition);
                            viewHolder = (ViewHolder) recyclerView.getChildViewHolder(view);
                            viewHolder.mChatItemPlayTotalTime.setText(((int) (msg.arg1 / (float) msg.arg2 * 100)) + "%");
                            notifyItemChanged(nowPlayPosition);
                        }
                    }

                    break;
                // Download events are handled only when arg2 is 1, and arg1 is shown as an already
                // computed percentage.
                case DownController.DOWN_LOAD_FILE_ING:
                    if (msg.arg2 == 1) {

                        FileDownLoadUnit fileDownLoadUnit = (FileDownLoadUnit) msg.obj;

                        position2 = downUpPosition.get(fileDownLoadUnit.fileName);
                        bbb = list.get(position2);
                        if (!bbb.isSystemMsg) {
                            view = layoutManager.findViewByPosition(nowPlayPosition);
                            viewHolder = (ViewHolder) recyclerView.getChildViewHolder(view);
                            viewHolder.mChatItemPlayTotalTime.setText(msg.arg1 + "%");
                        }
                    }
                    break;
                // On failure the entry is dropped and the label goes back to the message's total
                // length.
                case DownController.DOWN_LOAD_FILE_FAILED:
                    if (msg.arg2 == 1) {
                        FileDownLoadUnit fileDownLoadUnit = (FileDownLoadUnit) msg.obj;

                        position2 = downUpPosition.remove(fileDownLoadUnit.fileName);
                        bbb = list.get(position2);
                        if (!bbb.isSystemMsg) {
                            view = layoutManager.findViewByPosition(nowPlayPosition);
                            viewHolder = (ViewHolder) recyclerView.getChildViewHolder(view);
                            viewHolder.mChatItemPlayTotalTime.setText(TimeUtil.secToString((int) ((MessageVoiceBody) bbb).sendTime, false));
                        }
                    }
                    break;
                // On success the label is restored and, if the downloaded message is still the
                // selected one, playback starts. This is how the download path in checkstartPlay
                // finishes.
                case DownController.DOWN_LOAD_FILE_SUCCESS:
                    if (msg.arg2 == 1) {
                        FileDownLoadUnit fileDownLoadUnit = (FileDownLoadUnit) msg.obj;

                        position2 = downUpPosition.remove(fileDownLoadUnit.fileName);
                        bbb = list.get(position2);
                        if (!bbb.isSystemMsg) {
                            view = layoutManager.findViewByPosition(nowPlayPosition);
                            viewHolder = (ViewHolder) recyclerView.getChildViewHolder(view);
                            viewHolder.mChatItemPlayTotalTime.setText(TimeUtil.secToString((int) ((MessageVoiceBody) bbb).sendTime, false));
                            if(position2 == nowPlayPosition){
                                checkstartPlay((MessageVoiceBody) bbb,position2, viewHolder);
                            }
                        }
                    }
                    break;

            }
        } catch (Exception e) {

        }
    }

    /**
     * VoiceControlUnit calls this with progress and duration. Ticks are dropped once the fragment
     * is detached; otherwise they are forwarded to han so view updates run on han's thread.
     */
    @Override
    public void setOnUpdateProgress(int progress, int duration) {
        if (chatFragment.isAdded()) {
            han.sendMessage(Message.obtain(null, UPDATE_SEEK_BAR, progress, duration));
        }
    }

    /**
     * The progress listener is detached before native_stop so no tick arrives for a row that is no
     * longer playing.
     */
    private void stopPlay(MessageVoiceBody msg, ViewHolder holder) {
        VoiceControlUnit.getSignleCase().setOnUpdateProgress(null);
        VoiceControlUnit.getSignleCase().native_stop();

        setNowPlayPosition(-1);
        msg.isPlayFlag = false;

        // Saves the resume point: a seek bar sitting at the full length resets to 0 so the next
        // play starts over, and any other position is kept in recorderTime.
        int pro = holder.mChatItemSeekbar.getProgress();
        if (pro == (int) msg.sendTime) {
            msg.recorderTime = 0;

            holder.mChatItemSeekbar.setProgress(0);
        } else {
            msg.recorderTime = pro;
        }
        Glide.with(chatFragment).load(R.drawable.play_audio_rigth).into(holder.mChatItemPlayRecord);
    }

    /**
     * Switching to another row stops the current one first. nowPlayPosition is set before any
     * download so the later DOWN_LOAD_FILE_SUCCESS can recognise this row.
     */
    private void checkstartPlay(MessageVoiceBody msg, int position, ViewHolder holder) {
        if (nowPlayPosition != position) {
            checkStopPlay();
        }
        setNowPlayPosition(position);
        File file = new File(msg.url);
        if (file.exists()) {
            startPlay(msg, holder);
        } else {
            ((RoomActivity) ((RoomChatDialogFragment) chatFragment).mActivity).getDownController().CreatFileDownLoadUnit(Integer.parseInt(msg.userId), msg.url, "3", RoomChatAdapter.this, RoomChatAdapter.this);
            downUpPosition.put(msg.url, position);
        }
    }

    /**
     * Playback order is load the file, play, attach the progress listener, then seek when a
     * nonzero resume point was saved.
     */
    private void startPlay(MessageVoiceBody msg, ViewHolder holder) {
        msg.isPlayFlag = true;
        Glide.with(chatFragment).load(R.drawable.play_audio_stop).into(holder.mChatItemPlayRecord);
        VoiceControlUnit.getSignleCase().native_sms_voice_play(msg.url);
        VoiceControlUnit.getSignleCase().native_play();
        VoiceControlUnit.getSignleCase().setOnUpdateProgress(this);
        if (msg.recorderTime != 0) {
            VoiceControlUnit.getSignleCase().native_seek((int) ((msg.recorderTime / msg.sendTime) * 100));
        }
    }

    /**
     * Stops whatever is playing. If the row is off screen, only the engine and the flag are reset,
     * so recorderTime keeps its old value. Any exception, such as an index that is no longer in
     * the list, just clears nowPlayPosition.
     */
    private void checkStopPlay() {
        try {
            if (nowPlayPosition >= 0) {
                MessageVoiceBody playing = (MessageVoiceBody) list.get(nowPlayPosition);
                View view = layoutManager.findViewByPosition(nowPlayPosition);
                if (view != null) {
                    stopPlay(playing, (ViewHolder) recyclerView.getChildViewHolder(view));
                } else {
                    VoiceControlUnit.getSignleCase().setOnUpdateProgress(null);
                    VoiceControlUnit.getSignleCase().native_stop();
                    playing.isPlayFlag = false;
                    setNowPlayPosition(-1);
                }
            }
        } catch (Exception e) {
            setNowPlayPosition(-1);
        }
    }

    /**
     * A tap opens the full image through the fragment. A long press reports the whole row's
     * coordinates, like the row's own long press.
     */
    private void ImageViewEvent(final MessageImgBody msg, final int position, final ViewHolder holder) {
        holder.mChatItemShowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RoomChatDialogFragment) chatFragment).creatShowImage(msg);


            }
        });
        holder.mChatItemShowImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(click != null){
                    int[] location = new int[2];
                    holder.itemView.getLocationOnScreen(location);
                    click.itemLongClick(location,msg);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One holder class serves all three layouts; binding a system row uses only mChatItemTime.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View v;


        FrameLayout mChatItemContentRl;
        RelativeLayout mChatItemTitle;
        RelativeLayout mChatItemRecordRl;
        ImageView mChatItemUserImage;
        ImageView mChatItemShowImage;
        View chat_item_content;
        ImageView mChatItemPlayRecord;
        TextView mChatItemName;
        TextView mChatItemTime;
        TextView mChatItemShowText;
        TextView mChatItemPlayTotalTime;
        SeekBar mChatItemSeekbar;
        public ViewHolder(View v) {
            super(v);
            this.v = v;
            mChatItemContentRl = (FrameLayout) v.findViewById(R.id.room_chat_item_content_rl);
            chat_item_content = v.findViewById(R.id.chat_item_content);
            mChatItemTitle = (RelativeLayout) v.findViewById(R.id.chat_item_title);
            mChatItemRecordRl = (RelativeLayout) v.findViewById(R.id.chat_item_record_rl);
            mChatItemUserImage = (ImageView) v.findViewById(R.id.chat_item_user_image);
            mChatItemShowImage = (ImageView) v.findViewById(R.id.chat_item_show_image);
            mChatItemPlayRecord = (ImageView) v.findViewById(R.id.chat_item_play_record);
            mChatItemName = (TextView) v.findViewById(R.id.chat_item_name);
            mChatItemTime = (TextView) v.findViewById(R.id.chat_item_time);
            mChatItemShowText = (TextView) v.findViewById(R.id.chat_item_show_text);
            mChatItemPlayTotalTime = (TextView) v.findViewById(R.id.chat_item_play_total_time);
            mChatItemSeekbar = (SeekBar) v.findViewById(R.id.chat_item_seekbar);

        }
    }

    /**
     * In a single-chat room the message goes to the socket with the room id, but only when the
     * other party's info is known; otherwise a toast is shown. Other rooms send through the
     * fragment.
     */
    private void sendVoiceMsg(MessageVoiceBody bbb) {
        if (((RoomActivity) (((RoomChatDialogFragment) (chatFragment)).mActivity)).getIsSingleChatRoom()) {
            if (((RoomActivity) (((RoomChatDialogFragment) (chatFragment)).mActivity)).getSignleChatOtherInfo() != null) {
                SocketListManager.getInstance().writerMsgSingle(((RoomActivity) (((RoomChatDialogFragment) (chatFragment)).mActivity)).getRoomInfo().getRoomId(), bbb);
            } else {
                ToastUtils.getToastUtils().showToast((RoomActivity) (((RoomChatDialogFragment) (chatFragment)).mActivity), "教室消息异常无法发送聊天");
            }
        } else {
            ((RoomChatDialogFragment) chatFragment).sendVoiceMessage(bbb);
        }
    }

    /**
     * Follows the same routing as sendVoiceMsg, for image messages.
     */
    private void sendImageMsg(MessageImgBody bbb) {
        if (((RoomActivity) (((RoomChatDialogFragment) (chatFragment)).mActivity)).getIsSingleChatRoom()) {
            if (((RoomActivity) (((RoomChatDialogFragment) (chatFragment)).mActivity)).getSignleChatOtherInfo() != null) {
                SocketListManager.getInstance().writerMsgSingle(((RoomActivity) (((RoomChatDialogFragment) (chatFragment)).mActivity)).getRoomInfo().getRoomId(), bbb);
            } else {
                ToastUtils.getToastUtils().showToast((RoomActivity) (((RoomChatDialogFragment) (chatFragment)).mActivity), "教室消息异常无法发送聊天");
            }
        } else {
            ((RoomChatDialogFragment) chatFragment).sendImgMessage(bbb);
        }
    }

    /**
     * Playback is stopped before the list is emptied so checkStopPlay can still read the playing
     * message; no notify call follows.
     */
    public void clear() {
        checkStopPlay();
        list.clear();
        downUpPosition.clear();
    }

    public void isCancalScoll() {
        isScrollSelf = !isScrollSelf;
    }

    /**
     * The position stored for each upload is list.size() - 1, taken right after addMessage
     * appends. An image is added and tracked only when its thumbnail file exists, keyed by the
     * thumbnail path.
     */
    public void addMessageForMe(MessageBaseBody msg) {

        if (msg instanceof MessageImgBody) {
            final MessageImgBody tmp = (MessageImgBody) msg;

            File file = new File(tmp.Thumbnail_path);
            if (file.exists()) {
                UploadData uploadData = new UploadData();
                uploadData.fileName = tmp.Thumbnail_path;
                addMessage(msg);
                downUpPosition.put(tmp.Thumbnail_path, list.size() - 1);
                ((RoomActivity) ((RoomChatDialogFragment) chatFragment).mActivity).getmUpLoadController().creatFileUploadUnit(tmp.Thumbnail_path, RoomChatAdapter.this, Message.obtain(null, 0, uploadData));
            }
            // The full image uploads with a null callback, so only the thumbnail upload drives
            // sending; its UploadData is also named by the thumbnail path.
            file = new File(tmp.url);
            if (file.exists()) {
                UploadData uploadData = new UploadData();
                uploadData.fileName = tmp.Thumbnail_path;
                ((RoomActivity) ((RoomChatDialogFragment) chatFragment).mActivity).getmUpLoadController().creatFileUploadUnit(tmp.url, null, Message.obtain(null, 0, uploadData));
            }
        } else if (msg instanceof MessageVoiceBody) {
            // A voice message is always added and tracked by its url, without checking that the
            // file exists.
            MessageVoiceBody tmp = (MessageVoiceBody) msg;
            UploadData uploadData = new UploadData();
            uploadData.fileName = tmp.url;
            addMessage(msg);
            downUpPosition.put(tmp.url, list.size() - 1);
            ((RoomActivity) ((RoomChatDialogFragment) chatFragment).mActivity).getmUpLoadController().creatFileUploadUnit(tmp.url, RoomChatAdapter.this, Message.obtain(null, 0, uploadData));
        }

    }

    /**
     * Receives the row's screen coordinates and the pressed message.
     */
    public interface itemLongClick {
        void itemLongClick(int[] location, MessageBaseBody msg);
    }
}
