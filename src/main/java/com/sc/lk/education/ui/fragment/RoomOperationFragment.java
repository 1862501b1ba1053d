/*
 * Draws the classroom's operation overlay and keeps its controls in step with the class. Messages
 * reaching handleMessage change what is visible: the share bar, arc menu, hand-up button, stop
 * view and cloud file button depend on the activity's play model and on whether the logged-in user
 * is the share-write user. The overlay also runs a class clock on a static Handler, queues trophy
 * animations one at a time, uploads pictures through the activity's upload controller, and turns
 * button taps into Messages passed to RoomActivity.handleMessage. The activity, cast to
 * RoomActivity, supplies the room state, and several fields carry state across calls: voiceApply,
 * IsMoveShareMap, mNowPicModel and cameraSystemPicPath. CreatPicFile must run before picCallBack,
 * because it sets the path that picCallBack reads.
 */
package com.sc.lk.education.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.download.UpLoadController;
import com.sc.lk.education.chat.inface.UploadCallBack;
import com.sc.lk.education.chat.utils.BitmapThumbnailUtil;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.event.MediaBackEntity;
import com.sc.lk.education.event.NativeEventEntity;
import com.sc.lk.education.event.NativeEventListener;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.inface.TakePicCallBack;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.NativeCallBackType;
import com.sc.lk.education.model.bean.RoomInfoBean;
import com.sc.lk.education.model.bean.UploadData;
import com.sc.lk.education.presenter.im.RoomOperationContract;
import com.sc.lk.education.presenter.main.RoomOperationPresenter;
import com.sc.lk.education.ui.BaseFragment;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.MediaPlayerUtils;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.view.ArcMenu;
import com.sc.lk.education.view.TrophyView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomOperationFragment extends BaseFragment<RoomOperationPresenter>
        implements RoomOperationContract.View, ArcMenu.OnItemClickListener, View.OnClickListener, UploadCallBack, TakePicCallBack {

    /*控制模式 老师-自由问答 */
    static final int MODEL_OF_TUTORSHIP_HAS_SHARE = 0;

    /*控制模式 老师-桌面，文件*/
    static final int MODEL_OF_TUTORSHIP_NO_SHARE = 1;

    /*控制模式 其他学生和老师*/
    static final int MODEL_OF_OTHER_NO_SHARE = 2;

    /*控制模式 未开课 禁止操作*/
    static final int  NO_START_CLASS = 3;

    private static final String TAG = "RoomOperationFragment";

    /**
     * Parent layout for trophy animations. While any TrophyView is among its children,
     * addPerformTheAnimation treats an animation as running and only queues the new trophy.
     */
    @BindView(R.id.room_operation_root_rl)
    RelativeLayout roomOperationRootRl;

    /**
     * Recomputed on every upload progress message. It is true only in play model 0 when the
     * current user is the share-write user.
     */
    boolean isShowUpProgress = true;
    @BindView(R.id.up_down_show)
    TextView upDownShowProgress;
    /**
     * Created lazily by startClassTime and reused after that. Message what 1 is the once-a-second
     * clock tick, and what 2 is the delayed automatic withdrawal of a raised hand.
     */
    private OperationHandler operationHandler;
    @BindView(R.id.room_share_master_share_map)
    View mRoomShareMasterShareMap;
    /**
     * True when the last message 72 or 76 carried picDispMode 1. It gates the move button in
     * onClick and picks the highlighted master-map background.
     */
    boolean mNowPicModel = false;
    @BindView(R.id.room_share_move_share_map)
    View mRoomShareMoveShareMap;
    @BindView(R.id.room_share_rotate_share_map)
    View mRoomShareRotateShareMap;
    @BindView(R.id.room_hand_up)
    ImageView mRoomHandUp;
    @BindView(R.id.room_arc_menu)
    ArcMenu mRoomArcMenu;
    @BindView(R.id.room_setting)
    View mRoomSetting;
    @BindView(R.id.room_share_ll)
    LinearLayout mRoomShareLl;
    @BindView(R.id.room_yun_file)
    View mRoomYunFile;
    @BindView(R.id.classTime)
    TextView classTimeView;
    /**
     * Class start time in epoch milliseconds, taken from the room info. If that time is missing or
     * cannot be parsed, this is the moment of initialisation.
     */
    private long tempOpenTime;
    @BindView(R.id.room_stop_class)
    View roomStop;

    /**
     * FIFO queue of trophy award JSON objects waiting for the current TrophyView animation to
     * finish. The stop-class message clears it.
     */
    private List<JSONObject> mPerformTheAnimationList = new ArrayList<>();

    /**
     * When 0, the next class start counts the clock from zero and sets this to 1. When nonzero,
     * the clock resumes at the time elapsed since tempOpenTime. stopClassTime resets it to 0.
     */
    private int isRealOpen = 0;

    /**
     * Returns early only when the time text parses. Every other path falls through to the current
     * time: a non-RoomActivity host, null room info, a null time or a ParseException. isRealOpen
     * is still copied from the room info when parsing fails. Locale.US keeps the digit parsing
     * independent of the device locale, while the time zone used is the formatter's default, which
     * is the device zone.
     */
    private void initTempOpenTimeAndIsRealOpen() {
        if (getActivity() instanceof RoomActivity) {
            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            RoomInfoBean roomInfo = ((RoomActivity) getActivity()).getRoomInfo();
            if (roomInfo != null) {
                String tempOpenTime = roomInfo.getTempOpenTime();
                isRealOpen = roomInfo.getIsRealOpen();
                Log.e("isRealOpen", "isRealOpen=" + roomInfo.getIsRealOpen());
                if (tempOpenTime != null) {
                    try {
                        Date date1 = sdfInput.parse(tempOpenTime);
                        this.tempOpenTime = date1.getTime();
                        return;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        this.tempOpenTime = System.currentTimeMillis();
    }

    /**
     * Seeds the handler's minutes and seconds, then schedules the first tick one second later.
     * Example: isRealOpen 1 and 125000 ms elapsed give 125 s, setTime stores 2:05, and the first
     * tick shows "02 : 06". With isRealOpen 0 the clock starts from 00:00, so the first tick shows
     * "00 : 01".
     */
    private void startClassTime() {
        classTimeView.setVisibility(View.VISIBLE);
        if (operationHandler == null) {
            operationHandler = new OperationHandler(this);
        }
        long delayTime = 0;
        if (isRealOpen == 0) {
            isRealOpen = 1;
        } else {
            delayTime = System.currentTimeMillis() - tempOpenTime;
        }
        long delaySecond = delayTime / 1000;
        operationHandler.setTime(delaySecond);
        operationHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Removes both pending tick and hand-up messages so the self-rescheduling clock halts. It
     * resets isRealOpen so that a later start counts from zero, and hides the clock only if the
     * view is still bound.
     */
    private void stopClassTime() {
        if (operationHandler != null) {
            operationHandler.removeMessages(1);
            operationHandler.removeMessages(2);
        }
        isRealOpen = 0;
        if (classTimeView != null) {
            classTimeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static, and holds the fragment only through a WeakReference, so queued messages do not keep
     * the fragment alive. Once the fragment has been collected, incoming messages are dropped.
     */
    private static class OperationHandler extends Handler {
        private final WeakReference<RoomOperationFragment> wf;
        long mm, ss;

        private OperationHandler(RoomOperationFragment fragment) {
            wf = new WeakReference<>(fragment);
        }

        /**
         * Splits total seconds into minutes and seconds, for example 125 becomes mm 2 and ss 5.
         * Minutes are not capped.
         */
        private void setTime(long sec) {
            mm = sec / 60;
            ss = sec % 60;
            Log.e("ClassTime", "ss:" + mm + "----ss:" + ss);
        }

        @Override
        public void handleMessage(Message msg) {
            RoomOperationFragment fragment = wf.get();
            if (fragment == null) return;
            switch (msg.what) {
                case 1: {
                    // Seconds roll over after 59 into the next minute. Minutes grow without limit,
                    // so 100 minutes prints as "100 : 00".
                    if (ss == 59) {
                        ss = 0;
                        mm += 1;
                    } else {
                        ss += 1;
                    }

                    if (fragment.classTimeView != null) {
                        StringBuilder s = new StringBuilder();
                        // Pads each part to two digits only below 10, for example mm 3 and ss 7
                        // give "03 : 07".
                        if (mm < 10) s.append("0");
                        s.append(mm);
                        s.append(" : ");
                        if (ss < 10) s.append("0");
                        s.append(ss);
                        fragment.classTimeView.setText(s.toString());
                    }

                    // Reschedules itself, so the clock keeps ticking until removeMessages(1) in
                    // stopClassTime.
                    sendEmptyMessageDelayed(1, 1000);
                }
                break;
                case 2: {
                    // Fires 30 s after the hand-up button raises a hand, unless a manual
                    // withdrawal removed it first. It sends content "0" to withdraw the request.
                    fragment.sendHandUpMsg("0");
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the clock here removes the pending messages, so the handler stops rescheduling
        // after the fragment is destroyed.
        stopClassTime();
    }

    /**
     * Closes the cloud file, settings and chat dialogs, each only if its dialog is currently
     * showing. dismissAllowingStateLoss lets this run even after the state has been saved.
     */
    private void dismissOpenFragmentWhenStartClass() {
        if (checkDialogIsShow(mYunFileDialogFragment)) {
            mYunFileDialogFragment.dismissAllowingStateLoss();
        }
        if (checkDialogIsShow(mRoomSettingDialogFragment)) {
            mRoomSettingDialogFragment.dismissAllowingStateLoss();
        }
        if (checkDialogIsShow(mRoomChatDialogFragment)) {
            mRoomChatDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Dispatches on msg.what. Every case that forwards to the chat dialog does so only while
        // that dialog is showing, so those messages are dropped when the chat is closed.
        switch (msg.what) {
            case 0:
            case 10:
            case 20:
            case 50:
            case EventType.CHAT_MESSAGE_TYPE_NOTIFICATION:
                if (checkDialogIsShow(mRoomChatDialogFragment)) {
                    mRoomChatDialogFragment.handleMessage(msg);
                }
                break;
            case 72:
                // Message 72 toggles the previous and next page buttons: fileType 3 shows them and
                // any other type hides them. A missing fileType key leaves them as they are.
                JSONObject ToQauthontent = (JSONObject) msg.obj;
                if (ToQauthontent.has("fileType")) {
                    try {
                        if (ToQauthontent.getInt("fileType") == 3) {
                            mroomShareLast.setVisibility(View.VISIBLE);
                            mroomShareNext.setVisibility(View.VISIBLE);
                        } else {
                            mroomShareLast.setVisibility(View.GONE);
                            mroomShareNext.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mRoomShareMasterShareMap.setBackgroundResource(R.drawable.master_share_map);
                    }
                }
                // picDispMode 1 selects original-picture mode, which enables moving the picture.
                // Any other value, or a JSON error, selects the normal mode and its background.
                if (ToQauthontent.has("picDispMode")) {
                    try {
                        if (ToQauthontent.getInt("picDispMode") == 1) {
                            mNowPicModel = true;
                            mRoomShareMasterShareMap.setBackgroundResource(R.drawable.master_share_map_b);
                        } else {
                            mNowPicModel = false;
                            mRoomShareMasterShareMap.setBackgroundResource(R.drawable.master_share_map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mNowPicModel = false;
                        mRoomShareMasterShareMap.setBackgroundResource(R.drawable.master_share_map);
                    }
                }
                break;
            case 76:
                // Handles picDispMode exactly as message 72 does, but without the fileType page
                // buttons.
                JSONObject setContent = (JSONObject) msg.obj;
                if (setContent.has("picDispMode")) {
                    try {
                        if (setContent.getInt("picDispMode") == 1) {
                            mNowPicModel = true;
                            mRoomShareMasterShareMap.setBackgroundResource(R.drawable.master_share_map_b);
                        } else {
                            mNowPicModel = false;
                            mRoomShareMasterShareMap.setBackgroundResource(R.drawable.master_share_map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mNowPicModel = false;
                        mRoomShareMasterShareMap.setBackgroundResource(R.drawable.master_share_map);
                    }
                }
                break;
            case 110:
                if (checkDialogIsShow(mRoomChatDialogFragment)) {
                    mRoomChatDialogFragment.handleMessage(msg);
                }
                break;
            case 202:
            case 207:
            case EventType.INTERIOR_MSG_TYPE_REFRES_CHATMSG:
            case EventType.INTERIOR_MSG_TYPE_CHATMSG_REFRES_CLOES:
                if (checkDialogIsShow(mRoomChatDialogFragment)) {
                    mRoomChatDialogFragment.handleMessage(msg);
                }
                break;
            //上传照片聊天消息
            case EventType.INTERIOR_MSG_TYPE_IMAGE_CHOOSE_TO_CHAT:
                // CreatShowRoomChat creates the dialog if needed and shows it when hidden, so the
                // reference is non-null before the picture path is handed over.
                CreatShowRoomChat();
                mRoomChatDialogFragment.sendUpPic((String) msg.obj);
                break;
            //开始上课
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS:
                // On class start: start the clock, show the hand-up button, hide the stop view and
                // close any open dialogs. The layout is then chosen from the play model: 0 gives
                // TUTORSHIP_NO_SHARE, 1 or 2 give OTHER_NO_SHARE, and any other value leaves the
                // layout unchanged.
                startClassTime();
                mRoomHandUp.setVisibility(View.VISIBLE);
                roomStop.setVisibility(View.GONE);
                dismissOpenFragmentWhenStartClass();
                switch (((RoomActivity) mActivity).getNowPlayModel()) {
                    case 0:
                        setOperationSetChatUserHandLayout(MODEL_OF_TUTORSHIP_NO_SHARE);
                        break;
                    case 1:
                    case 2:
                        setOperationSetChatUserHandLayout(MODEL_OF_OTHER_NO_SHARE);
                        break;
                }

                break;
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS:
                // On class stop: stop the clock, hide the tools and switch to NO_START_CLASS,
                // which shows the cloud file button. Clearing the queue discards waiting trophies,
                // but a trophy already on screen finishes its animation.
                stopClassTime();
                mRoomHandUp.setVisibility(View.GONE);
                mRoomArcMenu.setVisibility(View.GONE);
                mRoomShareLl.setVisibility(View.GONE);
                setOperationSetChatUserHandLayout(NO_START_CLASS);
                mPerformTheAnimationList.clear();
                Log.e("MediaControlUnit", "NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS");
                roomStop.setVisibility(View.VISIBLE);
                break;
            //切换画笔颜色
            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_COLOR:
                // The pen dialog is created if needed so the synced colour is stored even if the
                // dialog has never been shown. All four channels must be present. For example a
                // 255, r 255, g 0, b 0 gives opaque red.
                if (mRoomPenColorSizeChooseDialogFragment == null) {
                    mRoomPenColorSizeChooseDialogFragment = new RoomPenColorSizeChooseDialogFragment();
                }
                JSONObject colorContent = (JSONObject) msg.obj;
                if (colorContent.has("content")) {
                    try {
                        JSONObject content = colorContent.getJSONObject("content");
                        if (content.has("a") && content.has("r") && content.has("g") && content.has("b")) {
                            int color = Color.argb(content.getInt("a"), content.getInt("r"), content.getInt("g"), content.getInt("b"));
                            if (mRoomPenColorSizeChooseDialogFragment != null) {
                                mRoomPenColorSizeChooseDialogFragment.setNowSelectColor(color);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException=" + e.getLocalizedMessage());
                    }
                }
                break;
            //切换画笔大小
            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_WIDTH:
                // Here "content" is the pen width as an int. A non-int or missing value is only
                // logged.
                if (mRoomPenColorSizeChooseDialogFragment == null) {
                    mRoomPenColorSizeChooseDialogFragment = new RoomPenColorSizeChooseDialogFragment();
                }
                try {
                    JSONObject selectSizeContent = (JSONObject) msg.obj;
                    mRoomPenColorSizeChooseDialogFragment.setNowSelectSize(selectSizeContent.getInt("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_COLOR_WIDTH_TO_CHOOSE:

                // Unlike the two cases above, this one does not create the pen dialog, so colour
                // and width are applied only if the dialog already exists. A missing key skips
                // both values.
                JSONObject allSettingContent = (JSONObject) msg.obj;
                try {
                    JSONObject penColor = allSettingContent.getJSONObject("penColor");
                    int color = Color.argb(penColor.getInt("a"), penColor.getInt("r"), penColor.getInt("g"), penColor.getInt("b"));
                    if (mRoomPenColorSizeChooseDialogFragment != null) {
                        mRoomPenColorSizeChooseDialogFragment.setNowSelectColor(color);
                        mRoomPenColorSizeChooseDialogFragment.setNowSelectSize(allSettingContent.getInt("penWidth"));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException=" + e.getLocalizedMessage());
                }
                break;
            //共享图片
            case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_PIC_TO_OPERATION:
                shareUpPic(msg.obj.toString());
                break;
            case EventType.INTERIOR_MSG_TYPE_YUN_FILE_MEDIA:
                // Cloud media was chosen: close the cloud file dialog and hide the stop view.
                if (checkDialogIsShow(mYunFileDialogFragment)) {
                    mYunFileDialogFragment.dismissAllowingStateLoss();
                }
                roomStop.setVisibility(View.GONE);
                break;
            case EventType.INTERIOR_MSG_TEACHER_MODEL_CHANGE:
                // arg1 1 or 2 hides the tools. arg1 0 shows them only to the share-write user, and
                // the share bar too when getShareInfo72BeanNull is true. arg1 -1 only shows the
                // stop view. Any other value changes nothing.
                int operation_manage_permission = msg.arg1;
                if (operation_manage_permission == 2 || operation_manage_permission == 1) {
                    mRoomArcMenu.setVisibility(View.GONE);
                    mRoomShareLl.setVisibility(View.GONE);
                    setOperationSetChatUserHandLayout(MODEL_OF_OTHER_NO_SHARE);
                } else if (operation_manage_permission == 0) {
                    if (((RoomActivity) mActivity).getShareWriteUserId() == Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                        mRoomArcMenu.setVisibility(View.VISIBLE);
                        if (getShareInfo72BeanNull()) {
                            mRoomShareLl.setVisibility(View.VISIBLE);
                        } else {
                            mRoomShareLl.setVisibility(View.GONE);
                        }
                        setOperationSetChatUserHandLayout(MODEL_OF_TUTORSHIP_HAS_SHARE);
                    } else {
                        mRoomArcMenu.setVisibility(View.GONE);
                        mRoomShareLl.setVisibility(View.GONE);
                        setOperationSetChatUserHandLayout(MODEL_OF_TUTORSHIP_NO_SHARE);
                    }

                } else if (operation_manage_permission == -1) {
                    roomStop.setVisibility(View.VISIBLE);
                }
                break;
            case EventType.INTERIOR_MSG_SHARE_WRITE_USER_CHANGE:
                // When arg2 is -2, arg1 is compared with the logged-in user's id to pick the
                // layout. Otherwise the branches below use arg1 -1, then a nonzero arg1, then arg1
                // 0 with arg2 0. Any remaining combination, such as arg1 5 with arg2 0, leaves the
                // view unchanged.
                if (msg.arg2 == -2) {
                    if (msg.arg1 == Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                        if (((RoomActivity) mActivity).getNowPlayModel() == 0) {
                            // Opens the arc menu before making it visible. The page buttons follow
                            // the activity's isShowLastNext rather than the last fileType.
                            mRoomArcMenu.setStatusOpen();
                            mRoomArcMenu.setVisibility(View.VISIBLE);
                            if (getShareInfo72BeanNull()) {
                                mRoomShareLl.setVisibility(View.VISIBLE);
                            }
                            if (((RoomActivity) mActivity).isShowLastNext()) {
                                mroomShareNext.setVisibility(View.VISIBLE);
                                mroomShareLast.setVisibility(View.VISIBLE);
                            } else {
                                mroomShareNext.setVisibility(View.GONE);
                                mroomShareLast.setVisibility(View.GONE);
                            }
                            setOperationSetChatUserHandLayout(MODEL_OF_TUTORSHIP_HAS_SHARE);
                        } else {
                            mRoomArcMenu.setVisibility(View.GONE);
                            mRoomShareLl.setVisibility(View.GONE);
                            setOperationSetChatUserHandLayout(MODEL_OF_OTHER_NO_SHARE);
                        }

                    } else {
                        if (((RoomActivity) mActivity).getNowPlayModel() == 0) {
                            mRoomArcMenu.setVisibility(View.GONE);
                            mRoomShareLl.setVisibility(View.GONE);
                            setOperationSetChatUserHandLayout(MODEL_OF_TUTORSHIP_NO_SHARE);
                            // Passing true switches move mode off and sends the activity move -1.
                            // This stops a user who is no longer the share-write user from staying
                            // in move mode.
                            changeMoveStatus(true);
                        } else {
                            mRoomArcMenu.setVisibility(View.GONE);
                            mRoomShareLl.setVisibility(View.GONE);
                            setOperationSetChatUserHandLayout(MODEL_OF_OTHER_NO_SHARE);
                        }
                    }
                } else if (msg.arg1 == -1) {
                    if (msg.arg2 == 1) {
                        mRoomArcMenu.setVisibility(View.GONE);
                        mRoomShareLl.setVisibility(View.GONE);
                        setOperationSetChatUserHandLayout(MODEL_OF_TUTORSHIP_NO_SHARE);
                    } else {
                        mRoomArcMenu.setVisibility(View.GONE);
                        mRoomShareLl.setVisibility(View.GONE);
                        setOperationSetChatUserHandLayout(MODEL_OF_OTHER_NO_SHARE);
                    }
                } else if (msg.arg1 != 0) {
                    if (msg.arg2 == 1 || msg.arg2 == 2) {
                        mRoomArcMenu.setVisibility(View.GONE);
                        mRoomShareLl.setVisibility(View.GONE);
                        setOperationSetChatUserHandLayout(MODEL_OF_OTHER_NO_SHARE);
                    }
                } else if (msg.arg2 == 0) {
                    mRoomArcMenu.setVisibility(View.GONE);
                    mRoomShareLl.setVisibility(View.GONE);
                    setOperationSetChatUserHandLayout(MODEL_OF_TUTORSHIP_NO_SHARE);
                }
                break;
            // Upload result codes in arg1: 0 means no message, 2 means the file could not be
            // opened, 3 means it could not be read. Code 1 is re-dispatched as a success using the
            // same Message object, with its what field rewritten. Other codes are ignored.
            case UpLoadController.UP_LOAD_FILE_FAILED:
                // Upload results are acted on only in play model 0. In any other play model the
                // message is ignored.
                if (((RoomActivity) mActivity).getNowPlayModel() == 0) {
                    showHideUpDownShowProgress(false);
                    String warningText = "";
                    switch (msg.arg1) {
                        case 0:
                            break;
                        case 2:
                            warningText = "打开待上传的文件失败";
                            break;
                        case 3:
                            warningText = "读取文件失败";
                            break;
                        case 1:
                            msg.what = UpLoadController.UP_LOAD_FILE_SUCCEED;
                            // The rewritten message goes through the success case, which hides the
                            // progress label again and reads msg.obj as an UploadData.
                            handleMessage(msg);
                            break;
                    }

                    if (!TextUtils.isEmpty(warningText)) {
                        ToastUtils.getToastUtils().showToast(mActivity, warningText);
                    }
                }
                break;
            case UpLoadController.UP_LOAD_FILE_SUCCEED:
                // Only the share-write user shares the uploaded file. The local path in
                // UploadData.fileName is cut down to its last segment by formatMsg72.
                if (((RoomActivity) mActivity).getNowPlayModel() == 0) {
                    showHideUpDownShowProgress(false);
                    if (((RoomActivity) mActivity).getShareWriteUserId() == Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                        formatMsg72(((UploadData) msg.obj).fileName);
                    }
                }
                break;
            case EventType.INTERIOR_MSG_TYPE_UPLOAD_FILE_PROGRESS:
                // arg1 and arg2 are passed to setShowProgress as progress so far and total.
                // Outside play model 0 the label is hidden, whoever uploads.
                if (((RoomActivity) mActivity).getNowPlayModel() == 0) {
                    if (((RoomActivity) mActivity).getShareWriteUserId() != Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                        isShowUpProgress = false;
                    } else {
                        isShowUpProgress = true;
                    }
                    if (isShowUpProgress) {
                        setShowProgress(msg.arg1, msg.arg2);
                    }
                } else {
                    isShowUpProgress = false;
                    showHideUpDownShowProgress(false);
                }
                break;
            case EventType.INTERIOR_MSG_TYPE_CRAMERE_OPEN_OR_CLOES:
                // The camera on/off state in arg1 goes to the settings dialog only while it is
                // showing.
                if (checkDialogIsShow(mRoomSettingDialogFragment)) {
                    mRoomSettingDialogFragment.setIsShowChangeCramera(msg.arg1);
                }
                break;
            case EventType.INTERIOR_MSG_TYPE_YUN_FILE_SHARE:
                // msg.obj is the cloud file's server-relative path, which downShareUpYunFilePic
                // downloads or reuses before sharing.
                downShareUpYunFilePic((String) msg.obj);
                break;
            case 206:
                if (checkDialogIsShow(mRoomAnswerPersenterDialogFragment)) {
                    mRoomAnswerPersenterDialogFragment.dismissAllowingStateLoss();
                }
                break;
            //老师发起提问
            case 203:
                // Any answer dialog already showing is dismissed before the same instance is
                // filled with the new question and added again.
                if (checkDialogIsShow(mRoomAnswerPersenterDialogFragment)) {
                    mRoomAnswerPersenterDialogFragment.dismissAllowingStateLoss();
                }
                CreatAnswer(msg.obj);
                break;
            /**老师给学生颁发奖杯**/
            case 204:
                // Each trophy is queued and its sound plays at once, even if the animation has to
                // wait for the one on screen.
                isAnim = true;
                addPerformTheAnimation((JSONObject) msg.obj);
                MediaPlayerUtils.playTrophyAudio(getContext());
                break;
        }
    }

    /**
     * Delegates to the activity. Callers show the share bar only when this returns true.
     */
    private boolean getShareInfo72BeanNull() {
        return ((RoomActivity) mActivity).getShareInfo72BeanNull();
    }

    /**
     * Caches the file under SDPATH by its last path segment, for example "g/x/ab.jpg" is cached as
     * SDPATH + "ab.jpg". When the cache file is missing, Glide loads it over HTTP from the user's
     * file server as bitmap bytes and writes them there. In both branches the cached file is then
     * copied to a per-user, per-second timestamped .jpg and shared. An empty url does nothing.
     */
    private void downShareUpYunFilePic(String url) {
        if (!TextUtils.isEmpty(url)) {
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            String filePath = FileUtils.SDPATH + fileName;
            File file = new File(filePath);
            if (!file.exists()) {
                Glide.with(App.getInstance())
                        .load("http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + url).asBitmap()
                        .toBytes()
                        .into(new SimpleTarget<byte[]>() {
                            @Override
                            public void onResourceReady(byte[] data, GlideAnimation<? super byte[]> glideAnimation) {
                                FileUtils.copy(file, data);
                                // The shared copy is SDPATH + userId + "/" + yyyyMMdd_HHmmss +
                                // ".jpg". It matches the naming CreatPicFile uses for camera
                                // photos.
                                String savePath = FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID() + "/" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
                                FileUtils.copyFile(filePath, savePath);
                                shareUpPic(savePath);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // A failed download only shows a toast. Nothing is cached or
                                // shared.
                                ToastUtils.getToastUtils().showToast(App.getInstance(), "下载云文件失败");
                            }
                        });
            } else {

                String savePath = FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID() + "/" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
                FileUtils.copyFile(filePath, savePath);
                shareUpPic(savePath);
            }
        }
    }

    /**
     * Sends only the bare file name to the activity as a picture message, e.g. "/sd/12/x.jpg" gives
     * "x.jpg". A user without share-write rights, or an empty name, gets a toast instead.
     */
    private void formatMsg72(String filePathName) {

        if (((RoomActivity) mActivity).getShareWriteUserId() != Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
            ToastUtils.getToastUtils().showToast(mActivity, "您已失去授权");
        } else if (!TextUtils.isEmpty(filePathName)) {
            // lastIndexOf returns -1 when there is no slash, so a bare name such as "x.jpg" is
            // kept whole.
            String filePath = filePathName.substring(filePathName.lastIndexOf("/") + 1);
            ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_PIC, filePath));
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, "文件路径错误，无法共享");
        }
    }

    @SuppressLint("SetTextI18n")
    private void setShowProgress(int now, int total) {
        // Progress counts at half weight: now 50 with total 100 gives 25%, and now 200 with total
        // 100 gives 100%. The cast truncates. A total of 0 yields (int)Infinity, which is
        // Integer.MAX_VALUE, or (int)NaN, which is 0, when now is also 0.
        String value = "正在上传:" + (int) (((now / 2.0) / total * 100)) + "%";
        upDownShowProgress.setText(value);
    }

    /**
     * Set true when a trophy message arrives and back to false at the end of each trophy
     * animation.
     */
    private boolean isAnim = false;

    /**
     * 添加一个动画组件
     **/
    private void addPerformTheAnimation(JSONObject json) {
        // The trophy is queued first and then dequeued only if no TrophyView is on screen. When
        // the list was otherwise empty, remove(0) therefore takes back the trophy just added.
        mPerformTheAnimationList.add(json);
        boolean isPerformTheAnimation = true;
        //检查父布局是否还在执行动画
        for (int i = 0; i < roomOperationRootRl.getChildCount(); i++) {
            if (roomOperationRootRl.getChildAt(i) instanceof TrophyView) {
                isPerformTheAnimation = false;
                break;
            }
        }

        if (isPerformTheAnimation) {
            try {
                PerformTheAnimation(mPerformTheAnimationList.remove(0));
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 检查是否还有动画没有执行
     **/
    private void checkPerformTheAnimation() {
        // Called from onAnimationEnd after the finished TrophyView is removed. This chains the
        // queue so trophies play one after another.
        if (mPerformTheAnimationList.size() > 0) {
            PerformTheAnimation(mPerformTheAnimationList.remove(0));
        }
    }

    /**
     * 创建一个图像动画
     **/
    private void PerformTheAnimation(final JSONObject json) {
        // Each trophy shows centred with the recipient's name for 2800 ms, then flies for 800 ms,
        // about 3.6 s in all. onAnimationEnd removes the view, which unblocks the queue. An
        // exception while building the view is only logged, and the queue is not advanced for that
        // trophy.
        try {
            final TrophyView trophyView = new TrophyView(mActivity);

            RelativeLayout.LayoutParams trophyViewLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            trophyViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            trophyView.setLayoutParams(trophyViewLayoutParams);
            roomOperationRootRl.addView(trophyView);
            if (json.has("acceptUsername")) {
                String acceptUsername = json.getString("acceptUsername");
                trophyView.setTv(TextUtils.isEmpty(acceptUsername) ? "" : acceptUsername);
            }

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    String acceptUserId = "";
                    try {
                        if (json.has("acceptUserId")) {
                            acceptUserId = json.getString("acceptUserId");
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, e.getLocalizedMessage());
                    }
                    // With no acceptUserId the target stays at (-1, -1), so the trophy flies
                    // toward the screen's top-left corner.
                    int[] to_loction = new int[2];
                    to_loction[0] = -1;
                    to_loction[1] = -1;

                    if (!TextUtils.isEmpty(acceptUserId)) {
                        to_loction = ((RoomActivity) mActivity).getVideoLocationOnScreen(acceptUserId);
                    }

                    int[] from_loction = new int[2];
                    trophyView.getLocationOnScreen(from_loction);

                    /**取出奖杯的纵坐标**/
                    int y_from_loction = from_loction[1];
                    /**取出奖杯的横坐标**/
                    int x_from_loction = from_loction[0];
                    int height = trophyView.getHeight();
                    int width = trophyView.getWidth();
                    // Moves the trophy's top-left to the target minus half its size, so its centre
                    // lands on the target point. Example: target (500, 300), trophy at (200, 100),
                    // size 100×80 gives dx 250 and dy 160.
                    int x_margin = to_loction[0] - x_from_loction - width / 2;
                    int y_margin = to_loction[1] - y_from_loction - height / 2;
                    TranslateAnimation animation = new TranslateAnimation(0, x_margin, 0, y_margin);
                    animation.setDuration(800);
                    // fillAfter keeps the trophy at its destination until onAnimationEnd removes
                    // it, instead of snapping back to the centre.
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            roomOperationRootRl.removeView(trophyView);
                            checkPerformTheAnimation();
                            isAnim = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    trophyView.startAnimation(animation);
                }
            }, 2800);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Only the cloud file button changes. The three named modes hide it, and any other value,
     * including NO_START_CLASS, shows it.
     */
    private void setOperationSetChatUserHandLayout(int model) {
        switch (model) {
            case MODEL_OF_TUTORSHIP_HAS_SHARE:
                mRoomYunFile.setVisibility(View.GONE);
                break;
            case MODEL_OF_TUTORSHIP_NO_SHARE:
                mRoomYunFile.setVisibility(View.GONE);
                break;
            case MODEL_OF_OTHER_NO_SHARE:
                mRoomYunFile.setVisibility(View.GONE);
                break;
            default:
                mRoomYunFile.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initInject() {
        mPresenter = new RoomOperationPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Constants.isPad selects the tablet layout. Both layouts must contain every id bound with
        // @BindView.
        return Constants.isPad ? R.layout.pad_layout_room_operation : R.layout.room_operation_layout;
    }


    @Override
    protected void initEventAndData() {
        // Wires the click listeners before reading the room timing and registering the native
        // listener. The arc menu's item clicks reach onClick(View, int), which handles seven
        // button ids.
        mRoomArcMenu.addChildViews(7);
        mRoomShareMasterShareMap.setOnClickListener(this);
        mRoomShareMoveShareMap.setOnClickListener(this);
        mRoomSetting.setOnClickListener(this);
        mRoomHandUp.setOnClickListener(this);
        mroomShareLast.setOnClickListener(this);
        mroomShareNext.setOnClickListener(this);
        mRoomShareRotateShareMap.setOnClickListener(this);
        mRoomYunFile.setOnClickListener(this);
        mRoomArcMenu.setOnItemClickListener(this);

        initTempOpenTimeAndIsRealOpen();
        initEventListener();
    }

    public void showHideRoomOperationFragmentShareLL(int operation_manage_permission) {
        // The int is applied directly as a View visibility, so callers must pass View.VISIBLE,
        // INVISIBLE or GONE despite the parameter's name.
        mRoomShareLl.setVisibility(operation_manage_permission);
    }

    private boolean isAudio(int mediaType) {
        // Media type 2 is treated as audio, and only audio changes the hand-up state.
        return mediaType == 2;
    }

    private void initEventListener() {
        NativeEventListener.setListener(this, new NativeEventListener() {
            @Override
            public void onMediaOpen(MediaBackEntity media) {
                // When the user's own audio opens, the button shows the animated speaking state
                // and a "0" is sent to withdraw the pending hand-up request.
                if (media.media.userId == RoomActivity.loginUserId) {
                    // 判断是否是音频动作
                    if (isAudio(media.media.mediaType)) {
                        switchHandUpView(2);
                        sendHandUpMsg("0");
                    }
                }
            }

            @Override
            public void onMediaClose(MediaBackEntity media) {
                // When the user's own audio closes, the button returns to the idle icon.
                if (media.media.userId == RoomActivity.loginUserId) {
                    // 判断是否是音频动作
                    if (isAudio(media.media.mediaType)) {
                        switchHandUpView(0);
                    }
                }
            }

            @Override
            public void onTeacherStopClass(NativeEventEntity teacherStopClass) {
            }

            @Override
            public void onMessageHandUp(NativeEventEntity messageHandUp) {
                // Only the user's own echoed hand-up changes state: "1" moves idle to applying and
                // "0" moves applying to idle. Other transitions are ignored, so a "0" while
                // speaking (state 2) keeps the animation.
                if (UserInfoManager.getInstance().queryUserID().equals(messageHandUp.sendUserId)) {
                    // 判断取消申请和申请发言
                    if ("0".equals(messageHandUp.content)) {
                        if (voiceApply == 1) {
                            switchHandUpView(0);
                        }
                    } else if ("1".equals(messageHandUp.content)) {
                        if (voiceApply == 0) {
                            switchHandUpView(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Hand-up button state: 0 idle, 1 request pending, 2 speaking with an animated drawable.
     * Clicks, native events and the speaking animation all read it.
     */
    private int voiceApply = 0;

    /**
     * Stores the new state first, then stops any running AnimationDrawable before swapping the
     * image, so an old animation does not keep running. State 2 starts the new drawable after it
     * is set. Other values store the state but leave the image.
     */
    private void switchHandUpView(int voiceApply) {
        this.voiceApply = voiceApply;
        switch (voiceApply) {
            case 0:
                Drawable drawable = mRoomHandUp.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                mRoomHandUp.setImageResource(R.mipmap.icon_room_apply_voice_default);
                break;
            case 1:
                drawable = mRoomHandUp.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                mRoomHandUp.setImageResource(R.mipmap.icon_room_apply_voice_ing);
                break;
            case 2:
                drawable = mRoomHandUp.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                mRoomHandUp.setImageResource(R.drawable.anim_room_apply_voice_done);
                drawable = mRoomHandUp.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }

                break;
        }
    }

    /**
     * The settings dialog is closed first, then the cloud file dialog. Returning true tells the
     * caller the back press was consumed.
     */
    public boolean onBackPressed() {
        if (checkDialogIsShow(mRoomSettingDialogFragment)) {
            mRoomSettingDialogFragment.dismissAllowingStateLoss();
            return true;
        } else if (checkDialogIsShow(mYunFileDialogFragment)) {
            mYunFileDialogFragment.dismissAllowingStateLoss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * False for a null fragment or one whose Dialog has not been created yet, so it is safe to
     * call before a dialog was ever shown.
     */
    boolean checkDialogIsShow(DialogFragment mDialogFragment) {
        if (mDialogFragment != null && mDialogFragment.getDialog() != null) {
            return mDialogFragment.getDialog().isShowing();
        }
        return false;
    }

    /**
     * Until allowOperation runs, onClick(View) only shows a "connecting" toast. Nothing in this
     * fragment resets it to false.
     */
    boolean mAllowOperation = false;

    public void allowOperation() {
        mAllowOperation = true;
    }

    @Override
    public void onClick(View view, int position) {

        // Every arc menu action requires the current user to be the share-write user. Otherwise a
        // toast is shown.
        if (((RoomActivity) mActivity).getShareWriteUserId() != Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
            ToastUtils.getToastUtils().showToast(mActivity, "你已失去授权");
        } else {
            switch (view.getId()) {
                case R.id.btn_one:
                    CreatYunFile();
                    break;
                // The activity is told about the capture before the camera opens.
                case R.id.btn_two:
                    ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_VIDEO_CHECK_RELEASE_OPEN_CAMERA, 1, 0));
                    CreatTakePic();
                    break;
                case R.id.btn_three:
                    ((RoomActivity) mActivity).startChoosePic(24578);
                    break;
                case R.id.btn_four:
                    ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_BACKGROUND));
                    // After switching to the background share, the share bar is hidden.
                    mRoomShareLl.setVisibility(View.GONE);
                    break;
                case R.id.btn_five:
                    CreatShowPenChange();
                    break;
                case R.id.btn_six:
                    ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CLEAR_LAST_SHAPE));
                    break;
                // Clearing the screen asks for confirmation first. The clear message is sent only on
                // "sure".
                case R.id.btn_server:
                    Log.e(TAG, "btn_server");
                    SureCancelDialogFragment sureCancelDialogFragment = new SureCancelDialogFragment();
                    sureCancelDialogFragment.setContext("确认要清屏吗？");
                    sureCancelDialogFragment.setCallBack(new ResponseSureCancelCallBack() {
                        @Override
                        public void dialogSure() {
                            ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CLEAR_SHAPE));
                        }

                        @Override
                        public void dialogCancel() {

                        }
                    });
                    sureCancelDialogFragment.showNow(getChildFragmentManager(), "ExitRoom");
                    break;
            }
        }

    }

    /**
     * Created lazily by CreatShowRoomChat and kept, so every handleMessage case that forwards to
     * the chat uses this same instance.
     */
    private RoomChatDialogFragment mRoomChatDialogFragment;
    @BindView(R.id.room_share_last)
    TextView mroomShareLast;
    @BindView(R.id.room_share_next)
    TextView mroomShareNext;


    private void CreatYunFile() {
        // The cloud file dialog instance is reused across openings.
        if (mYunFileDialogFragment == null) {
            mYunFileDialogFragment = new YunFileDialogFragment();
        }
        mYunFileDialogFragment.show(getChildFragmentManager(), "YunFileDialogFragment");
    }

    /**
     * Takes a photo with the use code that picCallBack treats as "share the photo".
     */
    private void CreatTakePic() {
        CreatTakePic(EventType.STRAT_CRAMERA_FROM_ROOMOPERATION);
    }

    public void CreatTakePic(int requestCode) {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;

            photoFile = CreatPicFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(mActivity, "com.sc.lk.education.provider", photoFile) : Uri.fromFile(photoFile);
                takePictureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                mActivity.startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }

    /**
     * The public Pictures/<app name> directory is created only as a gate: if mkdirs fails, the
     * method returns null and leaves cameraSystemPicPath unchanged. The photo itself is placed at
     * SDPATH + userId + "/" + yyyyMMdd_HHmmss + ".jpg", which is recorded in cameraSystemPicPath
     * for picCallBack.
     */
    File CreatPicFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), mActivity.getString(R.string.app_name));
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mImageName = timeStamp + ".jpg";
        cameraSystemPicPath = FileUtils.SDPATH + UserInfoManager.getInstance().queryUserID() + "/" + mImageName;

        return new File(cameraSystemPicPath);
    }

    @Override
    public void onClick(View view) {
        // Taps are refused with a "connecting" toast until allowOperation has been called.
        if (!mAllowOperation) {
            ToastUtils.getToastUtils().showToast(mActivity, "连接服务中……");
        } else {
            switch (view.getId()) {
                case R.id.room_share_master_share_map:
                    ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_PICTRUE_MODEL));
                    // Selecting the picture model also forces move mode off.
                    changeMoveStatus(true);
                    break;
                case R.id.room_share_move_share_map:
                    if (mNowPicModel) {
                        // Passes the current state so changeMoveStatus flips it. Moving is allowed
                        // only in original-picture mode.
                        changeMoveStatus(IsMoveShareMap);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, "未处于原图模式无法移动图片");
                    }
                    break;
                case R.id.room_share_rotate_share_map:
                    ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_SHARE_INFO_ROTATE));
                    break;
                case R.id.room_setting:
                    CreatShowSetting();
                    break;
                case R.id.room_yun_file:
                    CreatYunFile();
                    break;
                case R.id.room_hand_up:
                    // Acts only after a class start, when the teacher id is not -1. Raising sends
                    // "1" and schedules the automatic withdrawal in 30 000 ms, and withdrawing
                    // sends "0" and cancels it. voiceApply itself changes only when the echo
                    // reaches onMessageHandUp. In state 2 a tap does nothing.
                    if (((RoomActivity) mActivity).getStartClassTeacherId() != -1) {
                        if (voiceApply == 0) {
                            sendHandUpMsg("1");
                            UserInfoManager.getInstance().queryUserID();
                            operationHandler.sendEmptyMessageDelayed(2, 30 * 1000);
                            Log.e("Hand_Up", "sendHandUpMsg:1");
                        } else if (voiceApply == 1) {
                            sendHandUpMsg("0");
                            operationHandler.removeMessages(2);
                            Log.e("Hand_Up", "sendHandUpMsg:0");
                        }
                    }
                    break;
                case R.id.room_share_last:
                    ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_PICTRUE_PAGE_CHANGE, -1, 0));
                    break;
                case R.id.room_share_next:
                    ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_PICTRUE_PAGE_CHANGE, 1, 0));
                    break;
            }
        }

    }

    private void CreatShowRoomChat() {
        if (mRoomChatDialogFragment == null) {
            mRoomChatDialogFragment = new RoomChatDialogFragment();
        }
        // Shows the dialog only when it is not already showing, so repeated calls do not stack
        // dialogs.
        if (!checkDialogIsShow(mRoomChatDialogFragment)) {
            mRoomChatDialogFragment.show(getChildFragmentManager(), "RoomChatDialogFragment");
        }
    }

    private void CreatShowRoomChat(String picPath) {
        if (mRoomChatDialogFragment == null) {
            mRoomChatDialogFragment = new RoomChatDialogFragment();
        }
        // The picture path is pushed into the dialog before it is shown, whether or not it was
        // already visible.
        mRoomChatDialogFragment.notifyDataChange(picPath);
        if (!checkDialogIsShow(mRoomChatDialogFragment)) {
            mRoomChatDialogFragment.show(getChildFragmentManager(), "RoomChatDialogFragment");
        }
    }


    /**
     * True while picture move mode is on. Only changeMoveStatus changes it.
     */
    boolean IsMoveShareMap = false;

    /**
     * The argument is the state to toggle away from: false turns move on and sends arg1 1, true
     * turns it off and sends arg1 -1.
     */
    private void changeMoveStatus(boolean tempIsMoveShareMap) {
        if (!tempIsMoveShareMap) {
            IsMoveShareMap = true;
            mRoomShareMoveShareMap.setBackgroundResource(R.drawable.move_share_map_b);
            ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_PICTRUE_MOVE, 1, 0));
        } else {
            IsMoveShareMap = false;
            mRoomShareMoveShareMap.setBackgroundResource(R.drawable.move_share_map);
            ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_PICTRUE_MOVE, -1, 0));
        }
    }

    private boolean sendHandUpMsg(String pushCode) {
        // Builds {"sendUserId": id, "content": code, "typeId": "30"} and sends it with
        // sendAllMsg(..., 0). It returns false if building or sending throws.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sendUserId", UserInfoManager.getInstance().queryUserID());
            jsonObject.put("content", pushCode);
            jsonObject.put("typeId", "30");
            ((RoomActivity) mActivity).sendAllMsg(jsonObject.toString(), 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //实例化设置的Dialog
    private RoomSettingDialogFragment mRoomSettingDialogFragment;

    private void CreatShowSetting() {
        if (mRoomSettingDialogFragment == null) {
            mRoomSettingDialogFragment = new RoomSettingDialogFragment();
        }
        // The settings dialog instance is reused, and the settings and permission forwarding both
        // use this instance.
        mRoomSettingDialogFragment.show(getChildFragmentManager(), "RoomSettingDialogFragment");
    }

    //实例化 画笔颜色选择的Dialog
    private RoomPenColorSizeChooseDialogFragment mRoomPenColorSizeChooseDialogFragment;

    private void CreatShowPenChange() {
        if (mRoomPenColorSizeChooseDialogFragment == null) {
            mRoomPenColorSizeChooseDialogFragment = new RoomPenColorSizeChooseDialogFragment();
        }
        // Reuses the instance that the pen colour and width messages may already have filled, so
        // the synced values appear when it opens.
        mRoomPenColorSizeChooseDialogFragment.show(getChildFragmentManager(), "RoomPenColorSizeChooseDialogFragment");
    }

    //实例化 选择文件的Dialog
    private YunFileDialogFragment mYunFileDialogFragment;

    public void shareUpPic(String url) {
        // Does nothing while the fragment is detached. It removes the take-picture fragment and
        // wraps the local path in an UploadData inside a what 0 Message for the upload unit, with
        // this fragment as the callback. The progress label is then shown.
        if (isAdded()) {
            removeFragment(R.id.room_take_pic);
            UploadData mUploadData = new UploadData();
            mUploadData.fileName = url;
            ((RoomActivity) mActivity).getmUpLoadController()
                    .creatFileUploadUnit(url, this, Message.obtain(null, 0, mUploadData));
            showHideUpDownShowProgress(true);
        }
    }

    private RoomAnswerPersenterDialogFragment mRoomAnswerPersenterDialogFragment;

    private void CreatAnswer(Object json) {
        try {
            if (mRoomAnswerPersenterDialogFragment == null) {
                mRoomAnswerPersenterDialogFragment = new RoomAnswerPersenterDialogFragment();
            }
            // A json that is not a JSONObject throws ClassCastException, which shows a parse-error
            // toast. commitAllowingStateLoss allows the add after state has been saved.
            mRoomAnswerPersenterDialogFragment.setJson((JSONObject) json);
            getChildFragmentManager()
                    .beginTransaction()
                    .add(mRoomAnswerPersenterDialogFragment, "RoomAnswerPersenterDialogFragment")
                    .commitAllowingStateLoss();
        } catch (ClassCastException e) {
            ToastUtils.getToastUtils().showToast(mActivity, "老师提问解析异常");
        }
    }

    void showHideUpDownShowProgress(boolean isShow) {
        if (isShow) {
            upDownShowProgress.setVisibility(View.VISIBLE);
        } else {
            upDownShowProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Set by CreatPicFile and cleared to "" at the end of picCallBack, so a second callback
     * without a new capture does nothing.
     */
    private String cameraSystemPicPath;

    /**
     * Works on cameraSystemPicPath, the path set by CreatPicFile, and not on picPath. The chat
     * dialog's use code means a photo for chat, which also gets a "<name>_lite.jpg" thumbnail;
     * for example "/p/12/a.jpg" gives "/p/12/a_lite.jpg". The operation's use code means a photo
     * to share.
     */
    @Override
    public void picCallBack(String picPath, int use) {
        if (!TextUtils.isEmpty(cameraSystemPicPath)) {
            // decodeFile returns null if the photo was not written. The thumbnail steps below
            // check for null, but the compress step receives whatever was decoded.
            Bitmap createCompressImageBitmap = BitmapFactory.decodeFile(cameraSystemPicPath);
            BitmapThumbnailUtil.createCompressImage(createCompressImageBitmap, cameraSystemPicPath);
            if (use == EventType.STRAT_CRAMERA_FROM_ROOMCHATDIALOG) {
                if (createCompressImageBitmap != null) {
                    // The path always ends in ".jpg" here, because CreatPicFile builds it, so
                    // cutting at the last dot keeps the directory and timestamp.
                    String temp = cameraSystemPicPath.substring(0, cameraSystemPicPath.lastIndexOf("."));
                    if (!TextUtils.isEmpty(temp)) {
                        BitmapThumbnailUtil.createLiteImage(createCompressImageBitmap, temp + "_lite.jpg");
                    }
                }
                CreatShowRoomChat(cameraSystemPicPath);
            } else if (use == EventType.STRAT_CRAMERA_FROM_ROOMOPERATION) {
                shareUpPic(cameraSystemPicPath);
            }
            if (createCompressImageBitmap != null) {
                // Recycled only after both the lite thumbnail and the share or chat step have
                // finished with it.
                createCompressImageBitmap.recycle();
            }
        }
        // Cleared even when the path was empty, so the next capture starts from a fresh path.
        cameraSystemPicPath = "";
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to a showing settings dialog. Otherwise they are dropped.
        if (checkDialogIsShow(mRoomSettingDialogFragment)) {
            mRoomSettingDialogFragment.requestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showFragmentStopClassRoom() {
        // Shows the stop view and opens the cloud file dialog, reusing its instance.
        roomStop.setVisibility(View.VISIBLE);
        if (mYunFileDialogFragment == null) {
            mYunFileDialogFragment = new YunFileDialogFragment();
        }
        mYunFileDialogFragment.show(getChildFragmentManager(), "YunFileDialogFragment");
    }
}
