/*
 * Binds a list of chat message beans to RecyclerView rows and drives voice playback and file
 * downloads from inside those rows. Each bean's layout type picks one of six row layouts: the
 * other person on the left, the current user on the right, and four centred kinds. The holder
 * caches that layout's views, and bindHolder fills them according to the bean's message type.
 * Voice rows get a MyOnclick listener that either plays a local file through the VoiceControlUnit
 * singleton or asks DownController to fetch it with this adapter as the callback. handleMessage
 * then sends the result back to that listener's UIhandler, while fields such as currView,
 * mCurrViewPosition, stopFlag and seekBarClick track the single voice row in play, shared by every
 * listener.
 */
package com.sc.lk.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.sc.lk.education.chat.download.ImageHelper;
import com.sc.lk.education.chat.download.ImageHelperData;
import com.sc.lk.education.chat.inface.ClassRoomOnClick;
import com.sc.lk.education.chat.inface.HeadImgOnclick;
import com.sc.lk.education.chat.inface.MyOnLongClickListen;
import com.sc.lk.education.chat.inface.PictureOnclick;
import com.sc.lk.education.chat.inface.UploadCallBack;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnChatMenuListen;
import com.sc.lk.education.jni.FileDownLoadUnit;
import com.sc.lk.education.jni.ImageFileDownLoadUnit;
import com.sc.lk.education.jni.VoiceControlUnit;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.TimeUtil;
import com.sc.lk.education.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the RecyclerView adapter and the UploadCallBack that download helpers report to. It
 * is passed as the callback both in ImageHelperData for thumbnails and in
 * DownController.CreatFileDownLoadUnit for voice files, so every download result comes back
 * through handleMessage below.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements UploadCallBack {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so the caller's later
     * changes to that list show up here once it notifies the adapter. Every binding, click and
     * seek callback indexes into this list by adapter position.
     */
    private List<MessageBaseBody> chatBeans = new ArrayList<>(1);
    /**
     * Threshold for hiding the timestamp header. When TimeUtil.stringDaysBetween for the previous
     * and current message returns less than 2, that row's time view is set to GONE; a value of 2
     * or more shows it.
     */
    private int TIME = 2;
    /**
     * Item view of the voice row that was last started. onClick reads its tag to reset that row's
     * buttons when another row is played. Its tag is rewritten to the bean's typeLayout when
     * playback starts, which keeps the left/right choice in onClick correct.
     */
    public View currView;// 当前View
    /**
     * Adapter position of the voice message in currView. setSeekBar and onStopTrackingTouch look
     * up the bean here, so the list must still hold a bean at this index when playback progress
     * arrives.
     */
    public int mCurrViewPosition;
    /**
     * Set true when a Stop button pauses playback. A following Play on the same position then
     * resumes with native_pause(2) instead of restarting the file. Switching to a different row
     * clears it.
     */
    public boolean stopFlag = false;
    private ImageHelper imageHelper;
    /**
     * Progress bar of the image row bound most recently, shared across all rows. Left image
     * binding hides the previous one before taking over this field. DOWN_LOAD_IMAGE_SUCCESS with
     * no unit hides whatever bar it holds at that moment.
     */
    private ProgressBar progressBarCurrent;
    public DownController downController;
    /**
     * Seek bar of the voice row whose Play was pressed last. Pressing Play on another row first
     * resets this one to 0, so at most one bar shows progress. getSeekBarClick exposes it to the
     * caller.
     */
    private SeekBar seekBarClick;
    /**
     * Passed unchanged to ClassRoomOnClick for classroom rows. This class does nothing else with
     * it.
     */
    private int chatPattern;
    private OnChatMenuListen onChatMenuListen;
    /**
     * Width and height in pixels, read from two dimension resources through the App singleton when
     * the adapter is constructed.
     */
    private int[] mImageWHs = {App.getInstance().getResources().getDimensionPixelSize(R.dimen.recorder_im_p_w),
            App.getInstance().getResources().getDimensionPixelSize(R.dimen.recorder_im_p_h)};
    /**
     * Decides which left-side rows get a long-press menu: only values 3, 4 and 5 attach
     * MyOnLongClickListen to left text, image, gift and voice views. The default is 1, which
     * attaches none there; right and centred rows ignore this check.
     */
    private int permission = 1;

    /**
     * Stores the collaborators each bound row needs. imageHelper is used for thumbnail downloads
     * and picture clicks, downController for voice file downloads, and onChatMenuListen for
     * long-press menus.
     */
    public ChatAdapter(Context context, List<MessageBaseBody> chatBeans, ImageHelper imageHelper, DownController downController, int chatPattern, OnChatMenuListen onChatMenuListen) {
        inflater = LayoutInflater.from(context);
        this.chatBeans = chatBeans;
        this.mContext = context;
        this.imageHelper = imageHelper;
        this.downController = downController;
        this.chatPattern = chatPattern;
        this.onChatMenuListen = onChatMenuListen;
    }

    /**
     * Changes only which listeners are attached at the next binding. Rows already on screen keep
     * their old long-press setup until they are rebound, for example after notifyDataSetChanged.
     */
    public void setUserPermission(int permission) {
        this.permission = permission;
    }

    /**
     * Inflates the row layout for viewType 0 to 5 and stores the type as the view's tag before
     * building the holder. The ViewHolder constructor reads that tag to decide which views to look
     * up, so the tag must be set first.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_chat_left_, parent, false);
            view.setTag(0);
            return new ViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_chat_right_, parent, false);
            view.setTag(1);
            return new ViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_chat_middle_notification_, parent, false);
            view.setTag(2);
            return new ViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_chat_middle_classroom_, parent, false);
            view.setTag(3);
            return new ViewHolder(view);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_chat_middle_revocation_, parent, false);
            view.setTag(4);
            return new ViewHolder(view);
        } else if (viewType == 5) {
            View view = inflater.inflate(R.layout.item_chat_middle_delete_, parent, false);
            view.setTag(5);
            return new ViewHolder(view);
        }
        // Any other viewType falls back to the left layout with tag 0. bindHolder then treats it
        // as a left row and switches on the bean's message type.
        View view = inflater.inflate(R.layout.item_chat_left_, parent, false);
        view.setTag(0);
        return new ViewHolder(view);
    }


    /**
     * Holds the views of one row. Only the group matching the tag is looked up; fields of the
     * other groups stay null, so each access in bindHolder must sit under the same tag case.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // The Integer tag set in onCreateViewHolder is unboxed here. A view without an Integer
            // tag would fail this cast, which is why every inflate branch sets one.
            switch ((int) view.getTag()) {
                case 0:
                    left_chat_nike = (TextView) view.findViewById(R.id.left_chat_nike);
                    left_chat_icon = (ImageView) view.findViewById(R.id.left_chat_icon);
                    left_chat_time = (TextView) view.findViewById(R.id.left_chat_time);
                    left_chat_content = (TextView) view.findViewById(R.id.left_chat_content);
                    left_img = (RelativeLayout) view.findViewById(R.id.left_img);
                    left_chat_picture = (ImageView) view.findViewById(R.id.left_chat_picture);
                    left_img_progressbar = (ProgressBar) view.findViewById(R.id.left_img_progressbar);
                    left_record = (LinearLayout) view.findViewById(R.id.left_record);
                    left_recorder_time = (TextView) view.findViewById(R.id.left_recorder_time);
                    left_Play = (ImageView) view.findViewById(R.id.left_Play);
                    left_Stop = (ImageView) view.findViewById(R.id.left_Stop);
                    left_SoundSeekBar = (SeekBar) view.findViewById(R.id.left_SoundSeekBar);
                    left_lvHeaderProgressBar = (ProgressBar) view.findViewById(R.id.left_lvHeaderProgressBar);
                    left_result = (TextView) view.findViewById(R.id.left_result);
                    left_gift = (LinearLayout) view.findViewById(R.id.left_gift);
                    left_gift_url = (ImageView) view.findViewById(R.id.left_gift_url);
                    left_gift_content = (TextView) view.findViewById(R.id.left_gift_content);
                    break;
                case 1:
                    right_chat_nike = (TextView) view.findViewById(R.id.right_chat_nike);
                    right_chat_icon = (ImageView) view.findViewById(R.id.right_chat_icon);
                    right_chat_time = (TextView) view.findViewById(R.id.right_chat_time);
                    right_chat_content = (TextView) view.findViewById(R.id.right_chat_content);
                    right_img = (RelativeLayout) view.findViewById(R.id.right_img);
                    right_chat_picture = (ImageView) view.findViewById(R.id.right_chat_picture);
                    right_img_progressbar = (ProgressBar) view.findViewById(R.id.right_img_progressbar);
                    right_record = (LinearLayout) view.findViewById(R.id.right_record);
                    right_recorder_time = (TextView) view.findViewById(R.id.right_recorder_time);
                    right_chat_icon = (ImageView) view.findViewById(R.id.right_chat_icon);
                    right_Play = (ImageView) view.findViewById(R.id.right_Play);
                    right_Stop = (ImageView) view.findViewById(R.id.right_Stop);
                    right_SoundSeekBar = (SeekBar) view.findViewById(R.id.right_SoundSeekBar);
                    right_lvHeaderProgressBar = (ProgressBar) view.findViewById(R.id.right_lvHeaderProgressBar);
                    right_result = (TextView) view.findViewById(R.id.right_result);
                    right_gift = (LinearLayout) view.findViewById(R.id.right_gift);
                    right_gift_url = (ImageView) view.findViewById(R.id.right_gift_url);
                    right_gift_content = (TextView) view.findViewById(R.id.right_gift_content);
                    break;
                case 2:
                    middle_chat_notification_time = (TextView) view.findViewById(R.id.middle_chat_notification_time);
                    middle_chat_notification_content = (TextView) view.findViewById(R.id.middle_chat_notification_content);
                    break;
                case 3:
                    middle_chat_classroom = (LinearLayout) view.findViewById(R.id.middle_chat_classroom);
                    middle_chat_classroom_time = (TextView) view.findViewById(R.id.middle_chat_classroom_time);
                    middle_chat_classroom_title = (TextView) view.findViewById(R.id.middle_chat_classroom_title);
                    middle_chat_classroom_date = (TextView) view.findViewById(R.id.middle_chat_classroom_date);
                    middle_chat_classroom_content = (TextView) view.findViewById(R.id.middle_chat_classroom_content);
                    middle_chat_classroom_icon = (RoundImageView) view.findViewById(R.id.middle_chat_classroom_icon);
                    middle_chat_classroom_type = (TextView) view.findViewById(R.id.middle_chat_classroom_type);
                    middle_chat_classroom_end = (TextView) view.findViewById(R.id.middle_chat_classroom_end);
                    middle_chat_classroom_enter = (TextView) view.findViewById(R.id.middle_chat_classroom_enter);
                    middle_chat_classroom_evaluate = (TextView) view.findViewById(R.id.middle_chat_classroom_evaluate);
                    break;
                case 4:
                    middle_chat_revocation_time = (TextView) view.findViewById(R.id.middle_chat_revocation_time);
                    middle_chat_revocation_content = (TextView) view.findViewById(R.id.middle_chat_revocation_content);
                    break;
                case 5:
                    middle_chat_delete_time = (TextView) view.findViewById(R.id.middle_chat_delete_time);
                    middle_chat_delete_content = (TextView) view.findViewById(R.id.middle_chat_delete_content);
                    break;
            }
        }

        private View view;
        private TextView left_chat_nike;
        private ImageView left_chat_icon;
        private TextView left_chat_time;
        private TextView left_chat_content;
        private RelativeLayout left_img;
        private ImageView left_chat_picture;
        private ProgressBar left_img_progressbar;
        private LinearLayout left_record;
        private TextView left_recorder_time;
        private ImageView left_Play;
        private ImageView left_Stop;
        private SeekBar left_SoundSeekBar;
        private ProgressBar left_lvHeaderProgressBar;
        private TextView left_result;
        private LinearLayout left_gift;
        private ImageView left_gift_url;
        private TextView left_gift_content;

        private TextView right_chat_nike;
        private ImageView right_chat_icon;
        private TextView right_chat_time;
        private TextView right_chat_content;
        private RelativeLayout right_img;
        private ImageView right_chat_picture;
        private ProgressBar right_img_progressbar;
        private LinearLayout right_record;
        private TextView right_recorder_time;
        private ImageView right_Play;
        private ImageView right_Stop;
        private SeekBar right_SoundSeekBar;
        private ProgressBar right_lvHeaderProgressBar;
        private TextView right_result;
        private LinearLayout right_gift;
        private ImageView right_gift_url;
        private TextView right_gift_content;

        private TextView middle_chat_notification_time;
        private TextView middle_chat_notification_content;

        private LinearLayout middle_chat_classroom;
        private TextView middle_chat_classroom_time;
        private TextView middle_chat_classroom_title;
        private TextView middle_chat_classroom_date;
        private TextView middle_chat_classroom_content;
        private RoundImageView middle_chat_classroom_icon;
        private TextView middle_chat_classroom_type;
        private TextView middle_chat_classroom_end;
        private TextView middle_chat_classroom_enter;
        private TextView middle_chat_classroom_evaluate;

        private TextView middle_chat_revocation_time;
        private TextView middle_chat_revocation_content;

        private TextView middle_chat_delete_time;
        private TextView middle_chat_delete_content;


        /**
         * Fills this holder for the bean at position, choosing the branch first by row layout tag
         * and then, for left and right rows, by message type. Because holders are recycled, each
         * branch sets every content container to VISIBLE or GONE and replaces listeners and
         * images. A message type with no case leaves the views as the previous binding left them.
         */
        public void bindHolder(int position) {
            switch ((int) view.getTag()) {
                case 0:
                    // Message types handled here are 0 (text, MessageTextBody), 10 (image,
                    // MessageImgBody), 50 (gift, MessageGiftBody) and 20 (voice,
                    // MessageVoiceBody). Each cast assumes the bean for that type is of that
                    // class.
                    switch (chatBeans.get(position).getTypeMessage()) {
                        case 0://文字
                            // Exactly one of the text, image, voice and gift containers is shown
                            // for each message type. This clears whatever the recycled row
                            // displayed before.
                            left_chat_content.setVisibility(View.VISIBLE);
                            left_img.setVisibility(View.GONE);
                            left_record.setVisibility(View.GONE);
                            left_gift.setVisibility(View.GONE);

                            final MessageTextBody messageTextBody1 = (MessageTextBody) chatBeans.get(position);
                            // Compares this message's time with the previous one, both parsed as
                            // yyyy-MM-dd HH:mm:ss. For example, a result of 0 hides the header and
                            // a result of 3 shows it with TimeUtil.getChatTime text. Position 0
                            // has no predecessor, so it only sets the text and keeps the view's
                            // current visibility.
                            if (position > 0) {
                                if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                                    left_chat_time.setVisibility(View.GONE);
                                } else {
                                    left_chat_time.setVisibility(View.VISIBLE);
                                    left_chat_time.setText(TimeUtil.getChatTime(chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            } else {
                                left_chat_time.setText(TimeUtil.getChatTime(chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
                            }

                            left_chat_nike.setText(chatBeans.get(position).getNike());

                            // Only permission 3, 4 or 5 attaches a long-press menu, with the last
                            // argument 20, to a left-side text bubble. For other values no new
                            // listener is attached, and one set by an earlier binding of this
                            // recycled view can remain.
                            switch (permission) {
                                case 3:
                                case 4:
                                case 5:
                                    left_chat_content.setOnLongClickListener(new MyOnLongClickListen(mContext, onChatMenuListen, chatBeans.get(position), permission, 20));
                                    break;
                            }

                            left_chat_content.setText(messageTextBody1.getContent());
                            // Loads the sender's avatar URL with a 500 ms cross-fade and the
                            // head_nomal placeholder, caching the source image on disk.
                            if (!TextUtils.isEmpty(messageTextBody1.getUiHeadimg())) {
                                Glide.with(mContext)
                                        .load(messageTextBody1.getUiHeadimg())
                                        .crossFade(500)
                                        .placeholder(R.drawable.head_nomal)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(left_chat_icon);
                            } else {
                                // Clearing the Glide request first cancels any avatar load still
                                // pending from an earlier binding of this recycled view. Without
                                // it that load could finish later and overwrite the placeholder.
                                Glide.clear(left_chat_icon);
                                left_chat_icon.setImageResource(R.drawable.head_nomal);
                            }
                            // Tapping the avatar passes the whole bean to HeadImgOnclick.
                            left_chat_icon.setOnClickListener(new HeadImgOnclick(mContext, chatBeans.get(position)));
                            break;
                        case 10://图片
                            left_chat_content.setVisibility(View.GONE);
                            left_img.setVisibility(View.VISIBLE);
                            left_record.setVisibility(View.GONE);
                            left_gift.setVisibility(View.GONE);

                            MessageImgBody messageTBeanBody2 = (MessageImgBody) chatBeans.get(position);


                            if (position > 0) {
                                if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                                    left_chat_time.setVisibility(View.GONE);
                                } else {
                                    left_chat_time.setVisibility(View.VISIBLE);
                                    left_chat_time.setText(TimeUtil.getChatTime(chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            } else {
                                left_chat_time.setText(TimeUtil.getChatTime(chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            left_chat_nike.setText(chatBeans.get(position).getNike());

                            switch (permission) {
                                case 3:
                                case 4:
                                case 5:
                                    left_chat_picture.setOnLongClickListener(new MyOnLongClickListen(mContext, onChatMenuListen, messageTBeanBody2, permission, 20));
                                    break;
                            }

                            if (imageHelper != null) {
                                // The full picture opens only when an ImageHelper was supplied;
                                // otherwise the thumbnail has no click action.
                                left_chat_picture.setOnClickListener(new PictureOnclick(mContext, messageTBeanBody2, null, true));
                            }

                            // Hides the progress bar of the image row bound before this one and
                            // makes this row's bar the shared current one. The next image binding
                            // or a DOWN_LOAD_IMAGE_SUCCESS without a unit will then hide this bar.
                            if (progressBarCurrent != null) {
                                progressBarCurrent.setVisibility(View.GONE);
                            }
                            progressBarCurrent = left_img_progressbar;
                            if (!TextUtils.isEmpty(messageTBeanBody2.getUiHeadimg())) {
                                Glide.with(mContext)
                                        .load(messageTBeanBody2.getUiHeadimg())
                                        .crossFade(500)
                                        .placeholder(R.drawable.head_nomal)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(left_chat_icon);
                            } else {
                                Glide.clear(left_chat_icon);
                                left_chat_icon.setImageResource(R.drawable.head_nomal);
                            }
                            left_chat_icon.setOnClickListener(new HeadImgOnclick(mContext, chatBeans.get(position)));

                            // A thumbnail path that does not contain the external storage root is
                            // treated as relative. It becomes Constants.PATH_SDCARD + userId + "/"
                            // + path, so a sender "42" and path "t1.jpg" give PATH_SDCARD +
                            // "42/t1.jpg".
                            String photo_thumbnail = messageTBeanBody2.Thumbnail_path;

                            if (!photo_thumbnail.contains(Environment
                                    .getExternalStorageDirectory().getAbsolutePath())) {
                                photo_thumbnail = Constants.PATH_SDCARD + messageTBeanBody2.userId
                                        + "/" + photo_thumbnail;
                            }

                            File file = new File(photo_thumbnail);

                            // A missing local thumbnail is downloaded by the ImageHelper, keyed by
                            // the sender id parsed as an int and this picture view's id. This
                            // adapter is the callback, and userId must be numeric or parseInt
                            // throws NumberFormatException.
                            if (!file.exists()) {
                                ImageHelperData data = new ImageHelperData(
                                        Integer.parseInt(messageTBeanBody2.userId), left_chat_picture.getId(), -1, -1,
                                        photo_thumbnail, ChatAdapter.this);
                                imageHelper.downIamge(left_chat_picture, data);
                            } else {

                                left_img_progressbar.setVisibility(View.GONE);

                                // The file is on disk, so it is decoded as a bitmap straight from
                                // the path, with chat_item_image_fail shown if decoding fails.
                                Glide.with(mContext).load(photo_thumbnail)
                                        .asBitmap()
                                        .error(R.drawable.chat_item_image_fail)
                                        .into(left_chat_picture);

                                progressBarCurrent.setVisibility(View.GONE);
                                left_img_progressbar.setVisibility(View.GONE);

                            }
                            break;
                        case 50://礼物
                            left_chat_content.setVisibility(View.GONE);
                            left_img.setVisibility(View.GONE);
                            left_record.setVisibility(View.GONE);
                            left_gift.setVisibility(View.VISIBLE);

                            final MessageGiftBody messageGiftBody = (MessageGiftBody) chatBeans.get(position);
                            // The time text is set before the header check, so a gift row at
                            // position 0 shows its time like any other first row.
                            left_chat_time.setText(TimeUtil.getChatTime(messageGiftBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                            if (position > 0) {
                                if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), messageGiftBody.getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                                    left_chat_time.setVisibility(View.GONE);
                                } else {
                                    left_chat_time.setVisibility(View.VISIBLE);
                                    left_chat_time.setText(TimeUtil.getChatTime(messageGiftBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            } else {
                                left_chat_time.setText(TimeUtil.getChatTime(messageGiftBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            left_chat_nike.setText(messageGiftBody.getNike());

                            // Null or empty receiver, gift name and count become empty strings, so
                            // the sentence below never contains the text "null".
                            String reviceName = TextUtils.isEmpty(messageGiftBody.getReviceUsername()) ? "" : messageGiftBody.getReviceUsername();
                            String giftName = TextUtils.isEmpty(messageGiftBody.getGiftName()) ? "" : messageGiftBody.getGiftName();
                            String num = TextUtils.isEmpty(messageGiftBody.getGiftCount()) ? "" : messageGiftBody.getGiftCount();
                            // The sentence is the two-character prefix, the receiver, the gift
                            // name, the count and a one-character suffix. The spans work on
                            // character offsets: receiver "Ann" and gift "Rose" with count "5"
                            // give an 11-character string, the red span covers offsets 5 to 9
                            // ("Rose"), and the blue_light span covers 9 to 11 (count and suffix).
                            String sendContent = "送给" + reviceName + giftName + num + "个";
                            SpannableString ss = new SpannableString(sendContent);
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), reviceName.length() + 2, (reviceName + giftName).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_light)), (reviceName + giftName).length() + 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            left_gift_content.setText(ss);

                            switch (permission) {
                                case 3:
                                case 4:
                                case 5:
                                    left_gift_content.setOnLongClickListener(new MyOnLongClickListen(mContext, onChatMenuListen, chatBeans.get(position), permission, 20));
                                    break;
                            }

                            // The gift image is the gift URL appended to a fixed upload address,
                            // loaded with the application context and a photo placeholder. The
                            // same full address is handed to PictureOnclick for viewing.
                            Glide.with(App.getInstance()).load("http://images.example/uds/upload/" + messageGiftBody.getGiftUrl()).placeholder(R.drawable.bg_photo_normal).into(left_gift_url);
                            left_gift_url.setOnClickListener(new PictureOnclick(mContext, null, "http://images.example/uds/upload/" + messageGiftBody.getGiftUrl(), true));

                            if (!TextUtils.isEmpty(messageGiftBody.getUiHeadimg())) {
                                Glide.with(mContext)
                                        .load(messageGiftBody.getUiHeadimg())
                                        .crossFade(500)
                                        .placeholder(R.drawable.head_nomal)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(left_chat_icon);
                            } else {
                                Glide.clear(left_chat_icon);
                                left_chat_icon.setImageResource(R.drawable.head_nomal);
                            }
                            left_chat_icon.setOnClickListener(new HeadImgOnclick(mContext, chatBeans.get(position)));
                            break;
                        case 20://语音

                            // Voice rows show only the record container. The download spinner and
                            // seek bar inside it are set up below.
                            left_chat_content.setVisibility(View.GONE);
                            left_img.setVisibility(View.GONE);
                            left_record.setVisibility(View.VISIBLE);
                            left_gift.setVisibility(View.GONE);

                            MessageVoiceBody messageVoiceBody = (MessageVoiceBody) chatBeans.get(position);

                            switch (permission) {
                                case 3:
                                case 4:
                                case 5:
                                    // Long-press on a left voice row follows the same permission 3
                                    // to 5 rule as the other left message types.
                                    left_record.setOnLongClickListener(new MyOnLongClickListen(mContext, onChatMenuListen, messageVoiceBody, permission, 20));
                                    break;
                            }

                            // Shows getSendTime cut to a whole int, so 12.8 is displayed as "12".
                            // onStopTrackingTouch writes seek progress back into this same field.
                            left_recorder_time.setText(String.valueOf((int) messageVoiceBody.getSendTime()));
                            if (position > 0) {
                                if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), messageVoiceBody.getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                                    left_chat_time.setVisibility(View.GONE);
                                } else {
                                    left_chat_time.setVisibility(View.VISIBLE);
                                    left_chat_time.setText(TimeUtil.getChatTime(messageVoiceBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            } else {
                                left_chat_time.setText(TimeUtil.getChatTime(messageVoiceBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                            }

                            left_chat_nike.setText(messageVoiceBody.getNike());
                            /*进度条*/
                            left_lvHeaderProgressBar.setVisibility(View.GONE);

                            // Consuming every touch event stops the user from dragging the seek
                            // bar. Its progress moves only when code calls setProgress, such as
                            // setSeekBar or the resets in MyOnclick.
                            left_SoundSeekBar.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });
                            // Resets this row's bar and swaps Stop back to Play once progress
                            // reaches the bar's max.
                            left_SoundSeekBar.setOnSeekBarChangeListener(new MySeekBarChangeListener(view, 0));
                            // Both buttons share one kind of listener, which tells Play from Stop
                            // by the clicked view id. Left rows pass the message's userId, which
                            // is used to build the local path of a relative voice URL.
                            left_Play.setOnClickListener(new MyOnclick(position, view, messageVoiceBody.userId, left_SoundSeekBar));
                            left_Stop.setOnClickListener(new MyOnclick(position, view, messageVoiceBody.userId, left_SoundSeekBar));
                            if (!TextUtils.isEmpty(messageVoiceBody.getUiHeadimg())) {
                                Glide.with(mContext)
                                        .load(messageVoiceBody.getUiHeadimg())
                                        .crossFade(500)
                                        .placeholder(R.drawable.head_nomal)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(left_chat_icon);
                            } else {
                                Glide.clear(left_chat_icon);
                                left_chat_icon.setImageResource(R.drawable.head_nomal);
                            }
                            left_chat_icon.setOnClickListener(new HeadImgOnclick(mContext, chatBeans.get(position)));

                            break;
                    }
                    break;
                case 1:
                    switch (chatBeans.get(position).getTypeMessage()) {
                        case 0://文字
                            right_chat_content.setVisibility(View.VISIBLE);
                            right_img.setVisibility(View.GONE);
                            right_record.setVisibility(View.GONE);
                            right_gift.setVisibility(View.GONE);

                            final MessageTextBody messageTextBody1 = (MessageTextBody) chatBeans.get(position);

                            // Right-side rows attach a long-press menu whatever the permission,
                            // using 19 as the last argument where left rows use 20.
                            right_chat_content.setOnLongClickListener(new MyOnLongClickListen(mContext, onChatMenuListen, messageTextBody1, permission, 19));

                            if (position > 0) {
                                if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                                    right_chat_time.setVisibility(View.GONE);
                                } else {
                                    right_chat_time.setVisibility(View.VISIBLE);
                                    right_chat_time.setText(TimeUtil.getChatTime(chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            } else {
                                right_chat_time.setText(TimeUtil.getChatTime(chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            right_chat_content.setText(messageTextBody1.getContent());

                            right_chat_nike.setText(chatBeans.get(position).getNike());
                            if (!TextUtils.isEmpty(messageTextBody1.getUiHeadimg())) {
                                Glide.with(mContext)
                                        .load(messageTextBody1.getUiHeadimg())
                                        .crossFade(500)
                                        .placeholder(R.drawable.head_nomal)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(right_chat_icon);
                            } else {
                                Glide.clear(right_chat_icon);
                                right_chat_icon.setImageResource(R.drawable.head_nomal);
                            }
                            right_chat_icon.setOnClickListener(new HeadImgOnclick(mContext, chatBeans.get(position)));
                            break;
                        case 10://图片
                            right_chat_content.setVisibility(View.GONE);
                            right_img.setVisibility(View.VISIBLE);
                            right_record.setVisibility(View.GONE);
                            right_gift.setVisibility(View.GONE);

                            // The image progress bar is hidden at the start of every right-side
                            // image binding.
                            right_img_progressbar.setVisibility(View.GONE);
                            MessageImgBody messageTBeanBody2 = (MessageImgBody) chatBeans.get(position);
                            right_chat_picture.setOnLongClickListener(new MyOnLongClickListen(mContext, onChatMenuListen, messageTBeanBody2, permission, 19));

                            right_chat_time.setText(TimeUtil.getChatTime(chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
                            if (position > 0) {
                                if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                                    right_chat_time.setVisibility(View.GONE);
                                } else {
                                    right_chat_time.setVisibility(View.VISIBLE);
                                    right_chat_time.setText(TimeUtil.getChatTime(chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            } else {
                                right_chat_time.setText(TimeUtil.getChatTime(chatBeans.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            right_chat_nike.setText(chatBeans.get(position).getNike());

                            if (!TextUtils.isEmpty(messageTBeanBody2.getUiHeadimg())) {
                                Glide.with(mContext)
                                        .load(messageTBeanBody2.getUiHeadimg())
                                        .crossFade(500)
                                        .placeholder(R.drawable.head_nomal)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(right_chat_icon);
                            } else {
                                Glide.clear(right_chat_icon);
                                right_chat_icon.setImageResource(R.drawable.head_nomal);
                            }
                            right_chat_icon.setOnClickListener(new HeadImgOnclick(mContext, chatBeans.get(position)));

                            if (imageHelper != null) {
                                right_chat_picture.setOnClickListener(new PictureOnclick(mContext, messageTBeanBody2, null, true));
                            }

                            // Unlike the left branch, this keeps an existing shared bar and only
                            // hides it; right_img_progressbar becomes the current bar only when
                            // none was recorded yet.
                            if (progressBarCurrent != null) {
                                progressBarCurrent.setVisibility(View.GONE);
                            } else {
                                progressBarCurrent = right_img_progressbar;
                            }

                            // Same relative-path rule as left images: without the external storage
                            // root in it, the path is placed under PATH_SDCARD and the sender's
                            // userId folder.
                            String photo_thumbnail = messageTBeanBody2.Thumbnail_path;

                            if (!photo_thumbnail.contains(Environment
                                    .getExternalStorageDirectory().getAbsolutePath())) {
                                photo_thumbnail = Constants.PATH_SDCARD + messageTBeanBody2.userId
                                        + "/" + photo_thumbnail;
                            }

                            File file = new File(photo_thumbnail);

                            if (!file.exists()) {
                                ImageHelperData data = new ImageHelperData(
                                        Integer.parseInt(messageTBeanBody2.userId), right_chat_picture.getId(), -1, -1,
                                        photo_thumbnail, ChatAdapter.this);
                                imageHelper.downIamge(right_chat_picture, data);
                            } else {

                                Glide.with(mContext).load(photo_thumbnail)
                                        .asBitmap()
                                        .error(R.drawable.chat_item_image_fail)
                                        .into(right_chat_picture);

                                right_img_progressbar.setVisibility(View.GONE);

                                progressBarCurrent.setVisibility(View.GONE);
                            }
                            break;
                        case 50://礼物
                            right_chat_content.setVisibility(View.GONE);
                            right_img.setVisibility(View.GONE);
                            right_record.setVisibility(View.GONE);
                            right_gift.setVisibility(View.VISIBLE);

                            // On gift rows the long-press listener is attached to the whole gift
                            // container rather than the text, as left rows do.
                            right_gift.setOnLongClickListener(new MyOnLongClickListen(mContext, onChatMenuListen, chatBeans.get(position), permission, 19));

                            final MessageGiftBody messageGiftBody = (MessageGiftBody) chatBeans.get(position);
                            if (position > 0) {
                                if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), messageGiftBody.getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                                    right_chat_time.setVisibility(View.GONE);
                                } else {
                                    right_chat_time.setVisibility(View.VISIBLE);
                                    right_chat_time.setText(TimeUtil.getChatTime(messageGiftBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            } else {
                                right_chat_time.setText(TimeUtil.getChatTime(messageGiftBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                            }

                            right_chat_nike.setText(messageGiftBody.getNike());

                            Glide.with(App.getInstance()).load("http://images.example/uds/upload/" + messageGiftBody.getGiftUrl()).placeholder(R.drawable.bg_photo_normal).into(right_gift_url);
                            right_gift_url.setOnClickListener(new PictureOnclick(mContext, null, "http://images.example/uds/upload/" + messageGiftBody.getGiftUrl(), true));
                            String reviceName = TextUtils.isEmpty(messageGiftBody.getReviceUsername()) ? "" : messageGiftBody.getReviceUsername();
                            String giftName = TextUtils.isEmpty(messageGiftBody.getGiftName()) ? "" : messageGiftBody.getGiftName();
                            String num = TextUtils.isEmpty(messageGiftBody.getGiftCount()) ? "" : messageGiftBody.getGiftCount();
                            // Same span layout as the left gift row. The red span covers the gift
                            // name and blue_light covers the count and suffix, both offset by 2
                            // for the prefix.
                            String sendContent = "送给" + reviceName + giftName + num + "个";
                            SpannableString ss = new SpannableString(sendContent);
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), reviceName.length() + 2, (reviceName + giftName).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_light)), (reviceName + giftName).length() + 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            right_gift_content.setText(ss);

                            if (!TextUtils.isEmpty(messageGiftBody.getUiHeadimg())) {
                                Glide.with(mContext)
                                        .load(messageGiftBody.getUiHeadimg())
                                        .crossFade(500)
                                        .placeholder(R.drawable.head_nomal)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(right_chat_icon);
                            } else {
                                Glide.clear(right_chat_icon);
                                right_chat_icon.setImageResource(R.drawable.head_nomal);
                            }
                            right_chat_icon.setOnClickListener(new HeadImgOnclick(mContext, chatBeans.get(position)));
                            break;
                        case 20://语音
                            right_chat_content.setVisibility(View.GONE);
                            right_img.setVisibility(View.GONE);
                            right_record.setVisibility(View.VISIBLE);
                            right_gift.setVisibility(View.GONE);

                            MessageVoiceBody messageVoiceBody = (MessageVoiceBody) chatBeans.get(position);

                            right_record.setOnLongClickListener(new MyOnLongClickListen(mContext, onChatMenuListen, messageVoiceBody, permission, 19));

                            if (position > 0) {
                                if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), messageVoiceBody.getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                                    right_chat_time.setVisibility(View.GONE);
                                } else {
                                    right_chat_time.setVisibility(View.VISIBLE);
                                    right_chat_time.setText(TimeUtil.getChatTime(messageVoiceBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            } else {
                                right_chat_time.setText(TimeUtil.getChatTime(messageVoiceBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            right_chat_nike.setText(messageVoiceBody.getNike());
                            // Displays the whole-second part of getSendTime, just as the left
                            // voice row does.
                            right_recorder_time.setText(String.valueOf((int) messageVoiceBody.getSendTime()));
                            if (!TextUtils.isEmpty(messageVoiceBody.getUiHeadimg())) {
                                Glide.with(mContext)
                                        .load(messageVoiceBody.getUiHeadimg())
                                        .crossFade(500)
                                        .placeholder(R.drawable.head_nomal)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(right_chat_icon);
                            } else {
                                Glide.clear(right_chat_icon);
                                right_chat_icon.setImageResource(R.drawable.head_nomal);
                            }
                            right_chat_icon.setOnClickListener(new HeadImgOnclick(mContext, chatBeans.get(position)));
                            /*进度条*/
                            right_lvHeaderProgressBar.setVisibility(View.GONE);

                            // Touches are consumed here as well, so only code moves this seek bar.
                            right_SoundSeekBar.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });
                            right_SoundSeekBar.setOnSeekBarChangeListener(new MySeekBarChangeListener(view, 1));
                            // Right rows build the local voice path with the logged-in user's id
                            // from UserInfoManager, not the message's userId. The download target
                            // in MyOnclick still uses the bean's own user id.
                            right_Play.setOnClickListener(new MyOnclick(position, view, UserInfoManager.getInstance().queryUserID(), right_SoundSeekBar));
                            right_Stop.setOnClickListener(new MyOnclick(position, view, UserInfoManager.getInstance().queryUserID(), right_SoundSeekBar));

                            break;
                    }
                    break;
                case 2:
                    // Centred notification row. It reuses the same timestamp rule and prefixes the
                    // content with a fixed label.
                    final MessageNotificationBody messageNotificationBody = (MessageNotificationBody) chatBeans.get(position);
                    if (position > 0) {
                        if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), messageNotificationBody.getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                            middle_chat_notification_time.setVisibility(View.GONE);
                        } else {
                            middle_chat_notification_time.setVisibility(View.VISIBLE);
                            middle_chat_notification_time.setText(TimeUtil.getChatTime(messageNotificationBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    } else {
                        middle_chat_notification_time.setText(TimeUtil.getChatTime(messageNotificationBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    middle_chat_notification_content.setText("通知：" + messageNotificationBody.getContent());

                    // Notifications always get a long-press menu with 19, independent of
                    // permission.
                    middle_chat_notification_content.setOnLongClickListener(new MyOnLongClickListen(mContext, onChatMenuListen, messageNotificationBody, permission, 19));
                    break;
                case 3:
                    final MessageClassRoomBody messageClassRoomBody = (MessageClassRoomBody) chatBeans.get(position);

                    // Classroom cards always get a long-press menu, and tapping the card passes
                    // the bean and chatPattern to ClassRoomOnClick.
                    middle_chat_classroom.setOnLongClickListener(new MyOnLongClickListen(mContext, onChatMenuListen, messageClassRoomBody, permission, 19));

                    // With no avatar URL the icon is cleared to no image at all, not the head
                    // placeholder used by message rows.
                    if (!TextUtils.isEmpty(messageClassRoomBody.getUiHeadimg())) {
                        Glide.with(mContext)
                                .load(messageClassRoomBody.getUiHeadimg())
                                .crossFade(500)
                                .placeholder(R.drawable.head_nomal)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(middle_chat_classroom_icon);
                    } else {
                        Glide.clear(middle_chat_classroom_icon);
                        middle_chat_classroom_icon.setImageDrawable(null);
                    }

                    middle_chat_classroom.setOnClickListener(new ClassRoomOnClick(mContext, chatBeans.get(position), chatPattern));

                    if (position > 0) {
                        if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), messageClassRoomBody.getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                            middle_chat_classroom_time.setVisibility(View.GONE);
                        } else {
                            middle_chat_classroom_time.setVisibility(View.VISIBLE);
                            middle_chat_classroom_time.setText(TimeUtil.getChatTime(messageClassRoomBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    } else {
                        middle_chat_classroom_time.setText(TimeUtil.getChatTime(messageClassRoomBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    }

                    // An empty classroom type uses the older card layout, which is written out
                    // like type 2. A non-empty type must parse as an int; types other than 1 and 2
                    // leave the title, content and buttons as the recycled view had them.
                    if (TextUtils.isEmpty(messageClassRoomBody.getClassroomType())) {//老教室
                        // The title names the current user when the bean's userId equals the
                        // logged-in id, and otherwise shows the sender's name. Both forms add the
                        // phone number as formatted by App.switchPhone.
                        if (TextUtils.equals(messageClassRoomBody.getUserId(), UserInfoManager.getInstance().queryUserID())) {
                            middle_chat_classroom_title.setText("我(" + App.switchPhone(messageClassRoomBody.getSendPhone()) + ")创建了临时教室");
                        } else {
                            middle_chat_classroom_title.setText(messageClassRoomBody.getNike() + "(" + App.switchPhone(messageClassRoomBody.getSendPhone()) + ")创建了临时教室");
                        }
                        middle_chat_classroom_date.setText(messageClassRoomBody.getTime());
                        // An empty duration shows a fixed 15-minute text; otherwise the given
                        // duration is put into the same sentence.
                        if (TextUtils.isEmpty(messageClassRoomBody.getDuration())) {
                            middle_chat_classroom_content.setText("临时教室限15分钟，可在电脑端创建长时间的正式教室");
                        } else {
                            middle_chat_classroom_content.setText("临时教室限" + messageClassRoomBody.getDuration() + "分钟，可在电脑端创建长时间的正式教室");
                        }
                        middle_chat_classroom_type.setText("临时教室");
                        middle_chat_classroom_type.setTextColor(Color.parseColor("#666666"));
                        // getOption drives the buttons: empty or "stop" shows the ended view and
                        // hides enter, "start" shows enter and hides ended. Any other value keeps
                        // the previous visibility.
                        if (TextUtils.isEmpty(messageClassRoomBody.getOption())) {
                            middle_chat_classroom_enter.setVisibility(View.GONE);
                            middle_chat_classroom_end.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals("start", messageClassRoomBody.getOption())) {//开始
                            middle_chat_classroom_enter.setVisibility(View.VISIBLE);
                            middle_chat_classroom_end.setVisibility(View.GONE);
                        } else if (TextUtils.equals("stop", messageClassRoomBody.getOption())) {//结束
                            middle_chat_classroom_enter.setVisibility(View.GONE);
                            middle_chat_classroom_end.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Type 1 also controls the evaluate view: it is shown with the ended state
                        // and hidden with "start". Type 2 cards never touch evaluate.
                        switch (Integer.parseInt(messageClassRoomBody.getClassroomType())) {
                            case 1://正式教室
                                if (TextUtils.equals(messageClassRoomBody.getUserId(), UserInfoManager.getInstance().queryUserID())) {
                                    middle_chat_classroom_title.setText("我的课程开始上课了");
                                } else {
                                    middle_chat_classroom_title.setText(messageClassRoomBody.getNike() + "(" + App.switchPhone(messageClassRoomBody.getSendPhone()) + ")的课程开始上课了");
                                }
                                middle_chat_classroom_date.setText(messageClassRoomBody.getTime());
                                middle_chat_classroom_content.setText("教室的结束时间以老师关闭教室为结束点");
                                middle_chat_classroom_type.setText("正式教室");
                                middle_chat_classroom_type.setTextColor(Color.parseColor("#FF6600"));
                                // Type 1 cards with an empty option count as ended and also show
                                // the evaluate view.
                                if (TextUtils.isEmpty(messageClassRoomBody.getOption())) {
                                    middle_chat_classroom_enter.setVisibility(View.GONE);
                                    middle_chat_classroom_end.setVisibility(View.VISIBLE);
                                    middle_chat_classroom_evaluate.setVisibility(View.VISIBLE);

                                    middle_chat_classroom_end.setText("已结束");
                                } else if (TextUtils.equals("start", messageClassRoomBody.getOption())) {//开始
                                    middle_chat_classroom_enter.setVisibility(View.VISIBLE);
                                    middle_chat_classroom_end.setVisibility(View.GONE);
                                    middle_chat_classroom_evaluate.setVisibility(View.GONE);
                                } else if (TextUtils.equals("stop", messageClassRoomBody.getOption())) {//结束
                                    middle_chat_classroom_enter.setVisibility(View.GONE);
                                    middle_chat_classroom_end.setVisibility(View.VISIBLE);
                                    middle_chat_classroom_evaluate.setVisibility(View.VISIBLE);

                                    middle_chat_classroom_end.setText("已结束");
                                }
                                break;
                            case 2://临时教室
                                if (TextUtils.equals(messageClassRoomBody.getUserId(), UserInfoManager.getInstance().queryUserID())) {
                                    middle_chat_classroom_title.setText("我(" + App.switchPhone(messageClassRoomBody.getSendPhone()) + ")创建了临时教室");
                                } else {
                                    middle_chat_classroom_title.setText(messageClassRoomBody.getNike() + "(" + App.switchPhone(messageClassRoomBody.getSendPhone()) + ")创建了临时教室");
                                }
                                middle_chat_classroom_date.setText(messageClassRoomBody.getTime());
                                if (TextUtils.isEmpty(messageClassRoomBody.getDuration())) {
                                    middle_chat_classroom_content.setText("临时教室限15分钟，可在电脑端创建长时间的正式教室");
                                } else {
                                    middle_chat_classroom_content.setText("临时教室限" + messageClassRoomBody.getDuration() + "分钟，可在电脑端创建长时间的正式教室");
                                }
                                middle_chat_classroom_type.setText("临时教室");
                                middle_chat_classroom_type.setTextColor(Color.parseColor("#666666"));
                                // For type 2 cards the ended text is set explicitly, as it is for
                                // type 1; the old-style branch above leaves that text untouched.
                                if (TextUtils.isEmpty(messageClassRoomBody.getOption())) {
                                    middle_chat_classroom_enter.setVisibility(View.GONE);
                                    middle_chat_classroom_end.setVisibility(View.VISIBLE);
                                    middle_chat_classroom_end.setText("已结束");
                                } else if (TextUtils.equals("start", messageClassRoomBody.getOption())) {//开始
                                    middle_chat_classroom_enter.setVisibility(View.VISIBLE);
                                    middle_chat_classroom_end.setVisibility(View.GONE);
                                } else if (TextUtils.equals("stop", messageClassRoomBody.getOption())) {//结束
                                    middle_chat_classroom_enter.setVisibility(View.GONE);
                                    middle_chat_classroom_end.setVisibility(View.VISIBLE);
                                    middle_chat_classroom_end.setText("已结束");
                                }
                                break;
                        }
                    }
                    break;
                case 4:
                    // Revocation and delete rows share the timestamp rule and show the bean's
                    // SystemMsgInfo text unchanged. Neither attaches any listener.
                    final MessageBaseBody messageBaseBody = chatBeans.get(position);
                    if (position > 0) {
                        if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), messageBaseBody.getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                            middle_chat_revocation_time.setVisibility(View.GONE);
                        } else {
                            middle_chat_revocation_time.setVisibility(View.VISIBLE);
                            middle_chat_revocation_time.setText(TimeUtil.getChatTime(messageBaseBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    } else {
                        middle_chat_revocation_time.setText(TimeUtil.getChatTime(messageBaseBody.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    middle_chat_revocation_content.setText(messageBaseBody.SystemMsgInfo);
                    break;
                case 5:
                    final MessageBaseBody chatBean = chatBeans.get(position);
                    if (position > 0) {
                        if (TimeUtil.stringDaysBetween(chatBeans.get(position - 1).getTime(), chatBean.getTime(), "yyyy-MM-dd HH:mm:ss") < TIME) {
                            middle_chat_delete_time.setVisibility(View.GONE);
                        } else {
                            middle_chat_delete_time.setVisibility(View.VISIBLE);
                            middle_chat_delete_time.setText(TimeUtil.getChatTime(chatBean.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    } else {
                        middle_chat_delete_time.setText(TimeUtil.getChatTime(chatBean.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    middle_chat_delete_content.setText(chatBean.SystemMsgInfo);
                    break;
            }
        }

    }

    /**
     * Every holder is this adapter's own ViewHolder, so the cast holds and binding is delegated to
     * bindHolder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindHolder(i);
    }

    /**
     * The bean's typeLayout is used directly as the view type, so it must be 0 to 5 to get a
     * matching layout. Other values get the left layout through the fallback in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return chatBeans.get(position).getTypeLayout();
    }

    @Override
    public int getItemCount() {
        return chatBeans.size();
    }

    /**
     * Receives download results for both voice files and thumbnails. For voice, msg.obj is the
     * FileDownLoadUnit whose v field holds the MyOnclick passed to CreatFileDownLoadUnit. Each
     * outcome is turned into a message on that listener's UIhandler, and playback starts only when
     * the file really exists.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DownController.DOWN_LOAD_FILE_FAILED:// 语音文件下载失败
                // arg1 selects the failure text: 0 gives the network error, 1 the missing-file
                // error, 2 the write error. Any other code leaves the text empty.
                int errorcode = msg.arg1;
                String errorstr = "";
                if (errorcode == 0) {
                    errorstr = "网络错误";
                } else if (errorcode == 1) {
                    errorstr = "此文件不在，可能被删除或者被移动到其它位置";
                } else if (errorcode == 2) {
                    errorstr = "写文件失败";
                }

                // A toast appears only when arg2 is 1; otherwise the failure is shown only by the
                // row's result view.
                int issay = msg.arg2;
                if (issay == 1) {
                    Toast.makeText(mContext, "语音消息下载失败：" + errorstr,
                            Toast.LENGTH_SHORT).show();
                }

                // Message 2 tells the listener's row to hide its spinner, show the result view and
                // switch back to the Play button.
                FileDownLoadUnit unitDown = (FileDownLoadUnit) msg.obj;
                MyOnclick onclick = (MyOnclick) unitDown.v;
                onclick.UIhandler.sendEmptyMessage(2);
                break;
            case DownController.DOWN_LOAD_FILE_SUCCESS:// 语音文件下载完成
                FileDownLoadUnit unit = (FileDownLoadUnit) msg.obj;
                if (unit != null) {
                    // A success report is checked against the disk before playing. If the file is
                    // missing, the row gets the failure treatment (message 2) instead of playback.
                    File file = new File(unit.fileName);

                    if (!file.exists()) {
                        MyOnclick onclick1 = (MyOnclick) unit.v;
                        onclick1.UIhandler.sendEmptyMessage(2);
                    } else {
                        MyOnclick onclick1 = (MyOnclick) unit.v;
                        // Message 1 hides the spinner, and then the downloaded file is played
                        // through the native voice player.
                        onclick1.UIhandler.sendEmptyMessage(1);
                        startPaly(unit.fileName);
                    }
                }
                break;
            case DownController.DOWN_LOAD_IMAGE_SUCCESS:// 图片下载完成
                // A success with no unit only hides the shared image progress bar recorded in
                // progressBarCurrent.
                if (msg.obj == null) {
                    progressBarCurrent.setVisibility(View.GONE);
                } else {
                    ImageFileDownLoadUnit photoDownUnit = (ImageFileDownLoadUnit) msg.obj;

                    Toast.makeText(mContext, "图片下载成功。", Toast.LENGTH_SHORT).show();

                    // With a unit, its v field is cast to MyOnclick, and message 3 hides that
                    // row's image progress bar after the success toast.
                    MyOnclick onclick2 = (MyOnclick) photoDownUnit.v;
                    onclick2.UIhandler.sendEmptyMessage(3);

                }
                break;
        }
    }

    /**
     * Watches one voice row's seek bar and returns the row to its idle state when playback reaches
     * the end.
     */
    class MySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        private View play;
        private View stop;
        private SeekBar seekBar;

        /**
         * viewType 0 looks up the left row's buttons and bar, 1 the right row's. Any other value
         * leaves all three fields null.
         */
        public MySeekBarChangeListener(View itemView, int viewType) {
            switch (viewType) {
                case 0:
                    play = itemView.findViewById(R.id.left_Play);
                    stop = itemView.findViewById(R.id.left_Stop);
                    seekBar = (SeekBar) itemView.findViewById(R.id.left_SoundSeekBar);
                    break;
                case 1:
                    play = itemView.findViewById(R.id.right_Play);
                    stop = itemView.findViewById(R.id.right_Stop);
                    seekBar = (SeekBar) itemView.findViewById(R.id.right_SoundSeekBar);
                    break;
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            Log.e("播放录音", "onProgressChanged-->" + progress + "-->" + fromUser);
            // When progress equals the bar's max, the bar is reset to 0 and Play replaces Stop.
            // That setProgress(0) calls this method again with 0, which does not match a non-zero
            // max, so it does not repeat.
            if (progress == this.seekBar.getMax()) {
                this.seekBar.setProgress(0);
                play.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Log.e("播放录音", "onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks the native player to the bar's current progress and stores the same value as
            // the send time of the voice bean at mCurrViewPosition. The update is skipped while no
            // row has been started, that is while currView is null.
            Log.e("播放录音", "onStopTrackingTouch");
            int progress = seekBar.getProgress();
            VoiceControlUnit.getSignleCase().native_seek(progress);
            if (currView != null) {
                MessageVoiceBody voiceBody = (MessageVoiceBody) chatBeans.get(mCurrViewPosition);
                if (voiceBody != null) {
                    voiceBody.setSendTime(progress);
                }
            }
        }

    }

    // 语音消息播放、停止按钮的点击监听
    class MyOnclick implements View.OnClickListener {
        AnimationDrawable drawable;
        private View view;
        private View viewanim;
        private View viewanim1;
        public MessageVoiceBody voiceBody;
        public int position;
        private String userId;
        public SeekBar seekBar;

        /**
         * Captures the bean at position when the row is bound. The row view, the user id for
         * building a relative path and the row's seek bar are kept for later clicks and UIhandler
         * messages.
         */
        public MyOnclick(int position, View view, String userId, SeekBar seekBar) {
            this.userId = userId;
            this.view = view;
            this.voiceBody = (MessageVoiceBody) chatBeans.get(position);
            this.position = position;
            this.seekBar = seekBar;
        }

        /**
         * Handles Play and Stop for one voice row. State shared by all rows (currView,
         * mCurrViewPosition, stopFlag, seekBarClick) decides whether a click starts a new file,
         * resumes a paused one or just pauses.
         */
        @Override
        public void onClick(View v) {

            // 如果不是当前的View，将停止按钮变成播放前面的停止按钮的点击事件
            if (view != currView && currView != null) {
                // If another row was the active one, its buttons are reset to Play, its bar to 0
                // and the native player is paused with 1. The old row's tag, rewritten when it
                // started, picks the left or right ids.
                switch ((int) currView.getTag()) {
                    case 0:
                        currView.findViewById(R.id.left_Play).setVisibility(
                                View.VISIBLE);
                        currView.findViewById(R.id.left_Stop).setVisibility(
                                View.GONE);
                        ((ProgressBar) currView.findViewById(R.id.left_SoundSeekBar))
                                .setProgress(0);
                        VoiceControlUnit.getSignleCase().native_pause(1);
                        break;
                    case 1:
                        currView.findViewById(R.id.right_Play).setVisibility(
                                View.VISIBLE);
                        currView.findViewById(R.id.right_Stop).setVisibility(
                                View.GONE);
                        ((ProgressBar) currView.findViewById(R.id.right_SoundSeekBar))
                                .setProgress(0);
                        VoiceControlUnit.getSignleCase().native_pause(1);
                        break;
                    default:
                        break;
                }

                // Clearing stopFlag here means a Play on the new row always starts its own file
                // rather than resuming the old one.
                stopFlag = false;

            }

            switch (v.getId()) {
                case R.id.left_Play:
                    // Remembers this row's seek bar as the one being played, and resets the
                    // previously remembered bar to 0 first.
                    if (seekBarClick == null) {
                        seekBarClick = seekBar;
                    } else {
                        seekBarClick.setProgress(0);
                        seekBarClick = seekBar;
                    }
                    viewanim = view.findViewById(R.id.left_Play);
                    viewanim1 = view.findViewById(R.id.left_Stop);

                    viewanim.setVisibility(View.GONE);
                    viewanim1.setVisibility(View.VISIBLE);
                    // Resume case: Stop was last pressed on this same position, so the native
                    // player continues with native_pause(2) and the file is not loaded again.
                    if (stopFlag && mCurrViewPosition == position) {
                        stopFlag = false;
                        VoiceControlUnit.getSignleCase().native_pause(2);
                    } else {
                        stopFlag = false;
                        // Start case: this row becomes currView, with its tag set back to the
                        // bean's layout type, and its position is stored for seek updates.
                        currView = view;
                        currView.setTag(chatBeans.get(position).typeLayout);
                        mCurrViewPosition = position;
                        String path = voiceBody.getUrl();
                        // A URL that does not begin with "/" is made relative to the user's
                        // folder. For example "v1.amr" with userId "42" becomes PATH_SDCARD +
                        // "42/v1.amr"; a URL beginning with "/" is used as it is.
                        if (path.indexOf("/") != 0) {
                            path = Constants.PATH_SDCARD + userId + "/" + path;
                        }
                        File file = new File(path);
                        // The file is not on disk yet: the spinner is shown, FileUtils.creatFile
                        // is called with the bean's user id, and a download is queued if a
                        // DownController is present. Playback then starts from handleMessage when
                        // the download succeeds.
                        if (!file.exists()) {
                            view.findViewById(R.id.left_lvHeaderProgressBar)
                                    .setVisibility(View.VISIBLE);
                            FileUtils.creatFile(voiceBody.getUserId());//判断目录 是否存在
                            if (downController != null) {
                                // The download target is PATH_SDCARD + the bean's user id + "/" +
                                // the part of the URL after its last "/". The bean's user id must
                                // parse as an int. This listener is passed along so handleMessage
                                // can find it again through the unit's v field.
                                downController.CreatFileDownLoadUnit(
                                        Integer.parseInt(voiceBody.getUserId()),
                                        Constants.PATH_SDCARD
                                                + voiceBody.getUserId()
                                                + "/"
                                                + voiceBody.getUrl().substring(
                                                voiceBody.getUrl()
                                                        .lastIndexOf("/") + 1),
                                        "3", ChatAdapter.this, this);
                            }
                        } else {
                            startPaly(path);
                        }
                    }
                    break;
                // Stop swaps the buttons back, marks the playback as paused for a later resume on
                // the same position, and pauses the native player with 1.
                case R.id.left_Stop:
                    viewanim = view.findViewById(R.id.left_Play);
                    viewanim1 = view.findViewById(R.id.left_Stop);
                    viewanim.setVisibility(View.VISIBLE);
                    viewanim1.setVisibility(View.GONE);
                    stopFlag = true;
                    VoiceControlUnit.getSignleCase().native_pause(1);

                    break;
                // A click on the whole record container is passed on to whichever of Play or Stop
                // is visible, so it acts as a toggle.
                case R.id.left_record:
                    if (view.findViewById(R.id.left_Play).getVisibility() == View.VISIBLE) {
                        view.findViewById(R.id.left_Play).performClick();
                    } else {
                        view.findViewById(R.id.left_Stop).performClick();
                    }
                    break;
                case R.id.right_Play:
                    if (seekBarClick == null) {
                        seekBarClick = seekBar;
                    } else {
                        seekBarClick.setProgress(0);
                        seekBarClick = seekBar;
                    }
                    viewanim = view.findViewById(R.id.right_Play);
                    viewanim1 = view.findViewById(R.id.right_Stop);

                    viewanim.setVisibility(View.GONE);
                    viewanim1.setVisibility(View.VISIBLE);
                    if (stopFlag && mCurrViewPosition == position) {
                        stopFlag = false;
                        VoiceControlUnit.getSignleCase().native_pause(2);
                    } else {
                        stopFlag = false;
                        currView = view;
                        currView.setTag(chatBeans.get(position).typeLayout);
                        mCurrViewPosition = position;

                        // Same relative-path rule as the left branch. For right rows, userId is
                        // the logged-in user's id passed in at binding.
                        String path = voiceBody.getUrl();
                        if (path.indexOf("/") != 0) {
                            path = Constants.PATH_SDCARD + userId + "/" + path;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            view.findViewById(R.id.right_lvHeaderProgressBar)
                                    .setVisibility(View.VISIBLE);

                            // Same download path as the left branch: the target uses the bean's
                            // own user id and file name, not the userId field.
                            FileUtils.creatFile(voiceBody.getUserId());//判断目录 是否存在

                            if (downController != null) {
                                downController.CreatFileDownLoadUnit(
                                        Integer.parseInt(voiceBody.getUserId()),
                                        Constants.PATH_SDCARD
                                                + voiceBody.getUserId()
                                                + "/"
                                                + voiceBody.getUrl().substring(
                                                voiceBody.getUrl()
                                                        .lastIndexOf("/") + 1),
                                        "3", ChatAdapter.this, this);
                            }
                        } else {
                            startPaly(path);
                        }
                    }
                    break;
                case R.id.right_Stop:
                    viewanim = view.findViewById(R.id.right_Play);
                    viewanim1 = view.findViewById(R.id.right_Stop);

                    viewanim.setVisibility(View.VISIBLE);
                    viewanim1.setVisibility(View.GONE);

                    stopFlag = true;

                    VoiceControlUnit.getSignleCase().native_pause(1);

                    break;
                // Toggles through the visible right-side button, as the left record case does.
                case R.id.right_record:
                    if (view.findViewById(R.id.right_Play).getVisibility() == View.VISIBLE) {
                        view.findViewById(R.id.right_Play).performClick();
                    } else {
                        view.findViewById(R.id.right_Stop).performClick();
                    }
                    break;
            }
        }

        /**
         * Created when the listener is built during binding, so it uses the looper of the thread
         * running onBindViewHolder. handleMessage in the adapter posts here, and the row views are
         * changed on that thread.
         */
        public Handler UIhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 1, sent after a successful voice download, hides the row's download
                    // spinner. The bean's current typeLayout at position picks the left or right
                    // view ids.
                    case 1:
                        switch (chatBeans.get(position).getTypeLayout()) {
                            case 0:
                                view.findViewById(R.id.left_lvHeaderProgressBar)
                                        .setVisibility(View.GONE);
                                break;
                            case 1:
                                view.findViewById(R.id.right_lvHeaderProgressBar)
                                        .setVisibility(View.GONE);
                                break;
                        }
                        break;
                    // Message 2, the voice failure path, hides the spinner, shows the result view
                    // and restores the Play button.
                    case 2:
                        switch (chatBeans.get(position).getTypeLayout()) {
                            case 0:
                                view.findViewById(R.id.left_lvHeaderProgressBar).setVisibility(View.GONE);
                                view.findViewById(R.id.left_result).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.left_Play).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.left_Stop).setVisibility(View.GONE);

                                break;
                            case 1:
                                view.findViewById(R.id.right_lvHeaderProgressBar).setVisibility(View.GONE);
                                view.findViewById(R.id.right_result).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.right_Play).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.right_Stop).setVisibility(View.GONE);
                                break;
                        }
                        break;
                    // Message 3, the image success path, hides the row's image progress bar.
                    case 3:
                        switch (chatBeans.get(position).getTypeLayout()) {
                            case 0:
                                view.findViewById(R.id.left_img_progressbar).setVisibility(View.GONE);
                                break;
                            case 1:
                                view.findViewById(R.id.right_img_progressbar).setVisibility(View.GONE);
                                break;
                        }
                        break;
                }
            }
        };
    }

    /**
     * Loads the file at path into the native voice player and then starts it; the load call comes
     * before the play call.
     */
    private void startPaly(String path) {
        VoiceControlUnit.getSignleCase().native_sms_voice_play(path);
        VoiceControlUnit.getSignleCase().native_play();
    }

    public SeekBar getSeekBarClick() {
        return seekBarClick;
    }

    /**
     * Converts a playback position into a percentage and stores it on both the voice bean at
     * mCurrViewPosition and the given seek bar. For example, progress 30 with max 120 gives 0.25,
     * so recorderTime and the bar become 25.
     */
    public void setSeekBar(SeekBar seekBar, int progress, int max) {
        float pre = progress / (float) (max);
        // Only acts when the current position holds a voice bean, so a position that has moved to
        // another message type leaves the bar unchanged.
        if (chatBeans.get(mCurrViewPosition) instanceof MessageVoiceBody) {
            MessageVoiceBody voiceBody = (MessageVoiceBody) chatBeans.get(mCurrViewPosition);
            if (voiceBody != null) {
                voiceBody.recorderTime = (int) (pre * 100);
            }

            // The bar gets the percentage rounded toward zero, so its max must be 100 for the end
            // check in MySeekBarChangeListener to trigger.
            seekBar.setProgress((int) (pre * 100));
        }
    }
}
