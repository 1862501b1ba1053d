/*
 * Acts as the control overlay of a classroom room screen: it wires the toolbar buttons and the arc
 * menu, sends commands to the hosting RoomActivity as android.os.Message objects, and reacts to
 * Messages passed into handleMessage by changing which controls are visible, refreshing dialogs or
 * showing evaluation screens. Which controls show depends on RoomActivity's room role and on
 * whether the current user's id matches the authorized user id; updateBottomLayout holds the
 * toolbar arrangements. Dialog fragments are created on first use and reused, and isDialogShowing
 * guards each call made on them. Photos go startCamera → createPhotoFile (records picturePath) →
 * onCaptureResult → uploadFile, and upload progress and result come back as messages 458776,
 * 458774 and 458775. Hand-up payloads are queued in pendingAnimations and played one bubble at a
 * time, and toolbar clicks are ignored until setServiceConnected is called.
 */
package com.sc.e21education.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.callback.DialogClickListener;
import com.sc.e21education.callback.UploadCallback2;
import com.sc.e21education.chat.bean.MessageClassRoomBody;
import com.sc.e21education.chat.listener.FileDownLoadInfo;
import com.sc.e21education.chat.utils.BitmapUtil;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.model.bean.UploadData;
import com.sc.e21education.mvp.presenter.RoomPresenter;
import com.sc.e21education.mvp.view.OnViewClickListener;
import com.sc.e21education.ui.BaseFragment;
import com.sc.e21education.ui.activity.RoomActivity;
import com.sc.e21education.utils.FileUtils;
import com.sc.e21education.utils.ToastUtils;
import com.sc.e21education.view.ArcMenu;
import com.sc.e21education.view.HandUpBubbleView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomOperationFragment extends BaseFragment<RoomPresenter> implements View.OnClickListener, FileDownLoadInfo, UploadCallback2, OnViewClickListener, ArcMenu.OnItemClickListener {
    @BindView(R.id.room_share_master_share_map)
    ImageButton mRoomShareMasterShareMap;
    @BindView(R.id.room_share_move_share_map)
    ImageButton mRoomShareMoveShareMap;
    @BindView(R.id.room_share_rotate_share_map)
    ImageButton mRoomShareRotateShareMap;
    @BindView(R.id.room_setting)
    ImageButton mRoomSetting;
    @BindView(R.id.room_chat)
    ImageButton mRoomChat;
    @BindView(R.id.room_user_list)
    ImageButton mRoomUserList;
    @BindView(R.id.room_hand_up)
    ImageButton mRoomHandUp;
    /**
     * Container for the hand-up button and its count; updateBottomLayout shows or hides it as one
     * unit.
     */
    @BindView(R.id.room_hand_up_ll)
    ViewGroup mRoomHandUpLl;
    @BindView(R.id.room_yun_file)
    ImageButton mRoomYunFile;
    @BindView(R.id.room_exit)
    ImageButton mRoomExit;
    @BindView(R.id.room_operation_root_rl)
    RelativeLayout roomOperationRootRl;
    @BindView(R.id.operation_set_chat_user_hand_layout)
    LinearLayout mOperationSetChatUserHandLayout;
    @BindView(R.id.room_share_last)
    TextView mroomShareLast;
    @BindView(R.id.room_share_next)
    TextView mroomShareNext;
    @BindView(R.id.room_share_ll)
    LinearLayout mRoomShareLl;
    @BindView(R.id.room_arc_menu)
    ArcMenu mRoomArcMenu;
    /**
     * Text comes from RoomActivity.getHandUpCountText whenever message 458795 or 458796 arrives.
     */
    @BindView(R.id.room_hand_up_count)
    TextView mRoomHandUpCount;
    /**
     * Shown by uploadFile through setProgressVisible(true), updated by message 458776, and hidden
     * again when message 458774 or 458775 arrives for role 0.
     */
    @BindView(R.id.up_down_show)
    TextView upDownShowProgress;
    /**
     * Red dot on the chat button: set visible when a chat-type message arrives while the chat
     * dialog is closed, and cleared by openChatDialog or by a message delivered to the open
     * dialog.
     */
    @BindView(R.id.room_chat_red)
    ImageView mRoomChatRed;

    /**
     * 授权标识
     */
    boolean isHost = true;
    /**
     * FIFO of hand-up payloads; the head is removed when its bubble starts, at most one
     * HandUpBubbleView sits in the root layout at a time, and message 131082 clears the queue.
     */
    private List<JSONObject> pendingAnimations = new ArrayList<>();
    /**
     * Each dialog below is created lazily on first use and then reused, so state set on it, such
     * as pen color and size, survives between showings.
     */
    private RoomPenColorSizeChooseDialogFragment penColorDialog;
    private RoomUserListDialogFragment userListDialog;
    private RoomSettingDialogFragment settingDialog;
    private TakePicDialogFragment takePicDialog;
    private YunFileDialogFragment yunFileDialog;
    private StopClassMessage stopClassMessage;
    private EvaluateStudentFragment studentEvaluateFragment;
    private EvaluateTeacherFragment teacherEvaluateFragment;
    private RoomAnswerDialogFragment answerDialog;
    private RoomChatDialogFragment chatDialog;
    /**
     * Set by createPhotoFile just before the camera starts and reset to "" at the end of
     * onCaptureResult, so only one capture can be pending at a time.
     */
    private String picturePath;
    /**
     * Updated from the "picDispMode" field of message 76; the move-image button works only while
     * this is true.
     */
    boolean isOriginalMode = false;
    /**
     * Stays false until setServiceConnected; onClick only shows a toast while it is false, but arc
     * menu clicks are not checked against it.
     */
    boolean isServiceConnected = false;
    /**
     * Current move-image state; setMoveShareMapEnabled flips it and swaps the button background to
     * match.
     */
    boolean isMoveShareMapOn = false;

    @Override
    protected void createPresenter() {
        // HttpApi is the presenter field declared in BaseFragment.
        HttpApi = new RoomPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_operation_layout;
    }

    @Override
    protected void initViews() {
        // Seven matches the seven item ids handled in onItemClick (btn_one to btn_six plus
        // btn_server).
        mRoomArcMenu.setItemCount(7);
        mRoomShareMasterShareMap.setOnClickListener(this);
        mRoomShareMoveShareMap.setOnClickListener(this);
        mRoomSetting.setOnClickListener(this);
        mRoomChat.setOnClickListener(this);
        mRoomUserList.setOnClickListener(this);
        mRoomHandUp.setOnClickListener(this);
        mroomShareLast.setOnClickListener(this);
        mroomShareNext.setOnClickListener(this);
        mRoomShareRotateShareMap.setOnClickListener(this);
        mRoomYunFile.setOnClickListener(this);
        mRoomExit.setOnClickListener(this);
        mRoomArcMenu.setOnItemClickListener(this);

        // The stop-class overlay is added once here, and after that only showFragment and
        // hideFragment toggle it when messages arrive.
        stopClassMessage = new StopClassMessage();
        addFragment(R.id.room_stop_class, stopClassMessage);
    }

    /**
     * 展示进度
     *
     * @param index
     * @param totalSize
     */
    private void updateProgress(int index, int totalSize, boolean isUpLoad) {
        // Percentage uses double division, e.g. index 3 of totalSize 4 gives 0.75 * 100 and the
        // text ends in "75.0%"; totalSize 0 gives Infinity or NaN, not an exception.
        if (isUpLoad)
            upDownShowProgress.setText("正在上传:" + (((double) index) / ((double) totalSize)) * 100 + "%");
        else
            upDownShowProgress.setText("正在下载:" + (((double) index) / ((double) totalSize)) * 100 + "%");
    }

    /**
     * Case 203 dismisses any showing answer dialog before calling this, so the reused instance is
     * shown again with the new question; a payload that is not a JSONObject only shows a toast.
     */
    private void showAnswerDialog(Object obj) {
        try {
            if (answerDialog == null)
                answerDialog = new RoomAnswerDialogFragment();
            answerDialog.setQuestion((JSONObject) obj);

            answerDialog.show(getChildFragmentManager(), "RoomAnswerPersenterDialogFragment");
        } catch (ClassCastException e) {
            ToastUtils.getInstance().show(mActivity, "老师提问解析异常");
        }
    }

    /**
     * The image path and flag are set on the dialog even if it is already open, and show() is
     * skipped then, so the same dialog fragment is never added twice.
     */
    private void showChatDialog(String msg, boolean b) {
        if (chatDialog == null)
            chatDialog = new RoomChatDialogFragment();
        chatDialog.setImage(msg, b);//显示出有图标志
        if (!isDialogShowing(chatDialog))
            chatDialog.show(getChildFragmentManager(), "RoomChatDialogFrgment");
    }

    // 队列中的动画只在当前没有气泡显示时立即开始
    private void enqueueAnimation(JSONObject obj) {
        // The payload is queued first and only started if no bubble is in the root layout.
        // Example: two 204 messages in a row: the first starts a bubble, because
        // showHandUpAnimation adds the view at once; the second finds that bubble and waits for
        // onAnimationEnd to call showNextAnimation.
        pendingAnimations.add(obj);
        boolean flag = true;
        for (int i = 0; i < roomOperationRootRl.getChildCount(); i++) {
            if (roomOperationRootRl.getChildAt(i) instanceof HandUpBubbleView) {
                flag = false;
                break;
            }
        }
        if (flag)
            try {
                showHandUpAnimation(pendingAnimations.remove(0));
            } catch (ArrayIndexOutOfBoundsException e) {

            }
    }

    private void downloadCloudImage(String obj) {

        if (!TextUtils.isEmpty((String) obj)) {//下载
            final String localPath = FileUtils.ROOT_DIR + ((String) obj).substring(((String) obj).lastIndexOf("/") + 1);
            final File imgFile = new File(localPath);
            if (!imgFile.exists()) {//文件不存在就下载
                StringBuilder builder = new StringBuilder();
                builder.append("http://")
                        .append(UserManager.getInstance().getHost())
                        .append("/");

                // The application context ties the load to the app lifecycle, not to this
                // fragment, so the callback can still run after the fragment is gone.
                Glide.with(App.getInstance())
                        .load(builder.toString() + ((String) obj))
                        .asBitmap()
                        .toBytes()
                        .into(new SimpleTarget<byte[]>() {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                ToastUtils.getInstance().show(App.getInstance(), "下载云文件失败");
                            }

                            @Override
                            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> transition) {
                                // Bytes go to the cache path first, so a later request for the
                                // same file name takes the branch below and skips the download.
                                FileUtils.writeBytes(imgFile, resource);
                                // The name has one-second resolution, so two uploads within the
                                // same second share one target file name.
                                String fileName = FileUtils.ROOT_DIR +
                                        UserManager.getInstance().getUserId() + "/" +
                                        new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";

                                FileUtils.copyFile(localPath, fileName);

                                uploadFile(fileName);
                            }
                        });
            } else {//直接上传不下载
                String fileName = FileUtils.ROOT_DIR +
                        UserManager.getInstance().getUserId() + "/" +
                        new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
                FileUtils.copyFile(localPath, fileName);
                uploadFile(fileName);
            }
        }
    }

    /**
     * Adds a bubble centered in the root layout with the accepted user's name, waits, then slides
     * it toward that user's on-screen position and removes it, which starts the next queued
     * bubble. Any exception while building the bubble is caught and ignored.
     */
    private void showHandUpAnimation(final JSONObject obj) {
        try {
            final HandUpBubbleView bubble = new HandUpBubbleView(mActivity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bubble.setLayoutParams(layoutParams);

            roomOperationRootRl.addView(bubble);

            if (obj.has("acceptUsername")) {
                String accountName = obj.getString("acceptUsername");
                bubble.setTv(TextUtils.isEmpty(accountName) ? "" : accountName);
            }

            // The Handler runs on the calling thread's looper. The 2800 ms delay keeps the name
            // visible and lets the bubble be laid out, so its width, height and screen location
            // are real values and not zero.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A missing or empty acceptUserId leaves the sentinel below in place, and the
                    // user list button becomes the target.
                    String acceptUserId = "";
                    try {
                        if (obj.has("acceptUserId"))
                            acceptUserId = obj.getString("acceptUserId");
                    } catch (JSONException e) {

                    }
                    int[] startLocation = new int[2];
                    // {-1, -1} means not found; RoomActivity.getUserLocation returns this same
                    // pair when the user has no position.
                    int[] endLocation = new int[]{-1, -1};
                    if (!TextUtils.isEmpty(acceptUserId))
                        endLocation = ((RoomActivity) mActivity).getUserLocation(acceptUserId);
                    bubble.getLocationOnScreen(startLocation);
                    int bubbleHeight = bubble.getHeight();
                    int bubbleWidth = bubble.getWidth();
                    if (endLocation[0] == -1 && endLocation[1] == -1)//如果没查找到人
                        mRoomUserList.getLocationOnScreen(endLocation);
                    // ABSOLUTE values are pixel offsets from the bubble's current place, and half
                    // the bubble size is subtracted. Example: start (500,300), size 100x40, target
                    // (50,700) gives toX = 50-500-50 = -500 and toY = 700-300-20 = 380.
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.ABSOLUTE, 0,
                            Animation.ABSOLUTE, endLocation[0] - startLocation[0] - bubbleWidth / 2,
                            Animation.ABSOLUTE, 0,
                            Animation.ABSOLUTE, endLocation[1] - startLocation[1] - bubbleHeight / 2);
                    animation.setDuration(800);
                    // Keeps the bubble drawn at its destination until onAnimationEnd removes it.
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The bubble must be removed before the next one starts, because
                            // enqueueAnimation treats any bubble child as "animation running".
                            roomOperationRootRl.removeView(bubble);
                            showNextAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    bubble.startAnimation(animation);
                }
            }, 2800);
        } catch (Exception e) {

        }
    }

    /**
     * Called from onAnimationEnd; an empty queue ends the chain until enqueueAnimation starts a
     * new one.
     */
    private void showNextAnimation() {
        if (pendingAnimations.size() > 0) {
            showHandUpAnimation(pendingAnimations.remove(0));
        }
    }

    /**
     * The parameter is the current state, not the target state: false turns move mode on (sends
     * arg1 1), and true turns it off (sends arg1 -1). Message 458768 is sent after both.
     */
    private void setMoveShareMapEnabled(boolean flag) {
        if (!flag) {
            isMoveShareMapOn = true;
            mRoomShareMoveShareMap.setBackgroundResource(R.drawable.move_share_map_b);
            ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458767, 1, 0));
        } else {
            isMoveShareMapOn = false;
            mRoomShareMoveShareMap.setBackgroundResource(R.drawable.move_share_map);
            ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458767, -1, 0));
        }
        ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458768));
    }

    /**
     * Places the toolbar and picks its buttons. Flags 0 and 1: aligned left, with settings, user
     * list, hand-up and chat shown. Flag 2: aligned right, with user list, chat and exit only. Any
     * other value (3 is used): aligned right, with settings, user list, chat and cloud file shown.
     */
    private void updateBottomLayout(int flag) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mOperationSetChatUserHandLayout.getLayoutParams();
        if (flag == 0) {
            // The opposite rule is removed before adding the new one; with both ALIGN_PARENT_LEFT
            // and ALIGN_PARENT_RIGHT the layout would stretch across the parent. removeRule needs
            // API 17 or higher.
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mOperationSetChatUserHandLayout.setLayoutParams(params);
            mRoomSetting.setVisibility(View.VISIBLE);
            mRoomUserList.setVisibility(View.VISIBLE);
            mRoomHandUpLl.setVisibility(View.VISIBLE);
            mRoomChat.setVisibility(View.VISIBLE);
            mRoomYunFile.setVisibility(View.GONE);
            mRoomExit.setVisibility(View.GONE);
        } else if (flag == 1) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mOperationSetChatUserHandLayout.setLayoutParams(params);
            mRoomSetting.setVisibility(View.VISIBLE);
            mRoomUserList.setVisibility(View.VISIBLE);
            mRoomHandUpLl.setVisibility(View.VISIBLE);
            mRoomChat.setVisibility(View.VISIBLE);
            mRoomYunFile.setVisibility(View.GONE);
            mRoomExit.setVisibility(View.GONE);
        } else if (flag == 2) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mOperationSetChatUserHandLayout.setLayoutParams(params);
            mRoomSetting.setVisibility(View.GONE);
            mRoomUserList.setVisibility(View.VISIBLE);
            mRoomHandUpLl.setVisibility(View.GONE);
            mRoomChat.setVisibility(View.VISIBLE);
            mRoomYunFile.setVisibility(View.GONE);
            mRoomExit.setVisibility(View.VISIBLE);

        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mOperationSetChatUserHandLayout.setLayoutParams(params);
            mRoomSetting.setVisibility(View.VISIBLE);
            mRoomUserList.setVisibility(View.VISIBLE);
            mRoomHandUpLl.setVisibility(View.GONE);
            mRoomChat.setVisibility(View.VISIBLE);
            mRoomYunFile.setVisibility(View.VISIBLE);
            mRoomExit.setVisibility(View.GONE);
        }
    }

    private void shareCloudFile(String fileName) {
        // The check repeats here because this method is also reached after an upload finishes,
        // when authorization may have changed. Integer.parseInt throws NumberFormatException if
        // the stored user id is not numeric.
        if (((RoomActivity) mActivity).getAuthorizedUserId() != Integer.parseInt(UserManager.getInstance().getUserId())) {
            ToastUtils.getInstance().show(mActivity, "您已失去授权");
            return;
        }

        if (!TextUtils.isEmpty(fileName)) {
            // Only the last path segment is sent, e.g. ROOT_DIR + "42/photo.jpg" becomes
            // "photo.jpg".
            String resName = fileName.substring(fileName.lastIndexOf("/") + 1);
            ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458781, resName));
        } else {
            ToastUtils.getInstance().show(mActivity, "文件路径错误，无法共享");
        }
    }

    /**
     * The single instance is reused; message 131081 and handleBackPress dismiss it.
     */
    private void showYunFileDialog() {
        if (yunFileDialog == null)
            yunFileDialog = new YunFileDialogFragment();
        yunFileDialog.show(getChildFragmentManager(), "YunFileDialogFragment");
    }

    private void takePhoto() {
        // Request code 32770 sends the capture to the upload branch of onCaptureResult, while
        // 32769 sends it to the chat branch.
        startCamera(32770);
    }

    private void openChatDialog() {
        // Opening chat counts as reading it, so the red dot is cleared even when the dialog is
        // already showing.
        mRoomChatRed.setVisibility(View.GONE);
        if (chatDialog == null)
            chatDialog = new RoomChatDialogFragment();
        if (!isDialogShowing(chatDialog))
            chatDialog.show(getChildFragmentManager(), "RoomChatDialogFrgment");
    }

    /**
     * Builds the hand-up payload with the user id, content "0" and typeId "30", and sends it as
     * text through RoomActivity. Returns false only if building or sending throws; onClick ignores
     * the result.
     */
    private boolean sendHandUpMessage() {
        JSONObject msg = new JSONObject();
        try {
            msg.put("sendUserId", UserManager.getInstance().getUserId());
            msg.put("content", "0");
            msg.put("typeId", "30");
            ((RoomActivity) mActivity).sendText(msg.toString(), 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置用户列表
     */
    private void showUserList() {
        // setShowOperations(true) is applied only when the dialog is first created, and the reused
        // instance keeps it.
        if (userListDialog == null) {
            userListDialog = new RoomUserListDialogFragment();
            userListDialog.setShowOperations(true);
        }
        userListDialog.show(getChildFragmentManager(), "RoomUserListDialogFragment");
    }

    /**
     * 设置按钮
     */
    private void showSettings() {
        // The settings dialog is also the target of onPermissionsResult and of message 458793.
        if (settingDialog == null) {
            settingDialog = new RoomSettingDialogFragment();
        }
        settingDialog.show(getChildFragmentManager(), "RoomSettingDialogFragment");
    }

    /**
     * 设置笔的大小颜色
     */
    private void showPenSettings() {
        // Messages 458770, 458771 and 458800 may create this same dialog early, so color and size
        // set there show up here.
        if (penColorDialog == null) {
            penColorDialog = new RoomPenColorSizeChooseDialogFragment();
        }
        penColorDialog.show(getChildFragmentManager(), "RoomPenColorSizeChooseDialogFragment");
    }

    // region 拍照
    public void startCamera(int flag) {
        // Launches only if an activity can handle the capture intent and createPhotoFile returns a
        // file; otherwise nothing happens and picturePath may still hold the new path.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保有相机处理这个相机Intent
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            File photoFile = createPhotoFile();
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(mActivity,
                            "com.sc.e21education.provider",
                            photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Started from the activity, so the result goes to the activity's onActivityResult
                // with the given request code.
                mActivity.startActivityForResult(intent, flag);
            }
        }
    }

    /**
     * Permission results are passed on only while the settings dialog is showing; otherwise they
     * are dropped.
     */
    public void onPermissionsResult(int request, String[] permissions, int[] grantResults) {
        if (isDialogShowing(settingDialog))
            settingDialog.handlePermissionsResult(request, permissions, grantResults);
    }

    /**
     * Single dispatch point for room events, keyed on msg.what; arg1, arg2 and obj carry per-code
     * data as each case reads it. Codes not listed fall to the default case and are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 10:
            case 20:
            case 50:
            case 462848:
                // These codes are chat messages: they go to an open chat dialog, and otherwise
                // only mark the red dot.
                if (isDialogShowing(chatDialog)) {
                    mRoomChatRed.setVisibility(View.GONE);
                    chatDialog.onMessage(msg);
                } else {
                    mRoomChatRed.setVisibility(View.VISIBLE);
                }
                break;
            // The hand-up background changes only when the sender is the current user (arg1 1
            // highlighted, any other value normal), but the user list refreshes for any sender.
            // JSONObject.getInt also accepts numeric strings; other parse failures are swallowed.
            case 30: {
                try {
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.has("sendUserId")) {
                        if (object.getInt("sendUserId") == Integer.parseInt(UserManager.getInstance().getUserId())) {//是自己的举手
                            if (msg.arg1 == 1) {
                                mRoomHandUp.setBackgroundResource(R.drawable.room_hand_up_b);
                            } else {
                                mRoomHandUp.setBackgroundResource(R.drawable.room_hand_up);
                            }
                        }
                        refreshUserList();
                    }
                } catch (Exception e) {
                }
            }
            break;
            case 53:
                // Each of these three codes refreshes the user list and then, depending on the
                // code, also its videos or hand-ups, but only while the dialog is showing.
                if (isDialogShowing(userListDialog)) {
                    userListDialog.refresh();
                    userListDialog.refreshVideos();
                }
                break;
            case 60:
                if (isDialogShowing(userListDialog)) {
                    userListDialog.refresh();
                }
                break;
            case 61:
                if (isDialogShowing(userListDialog)) {
                    userListDialog.refresh();
                    userListDialog.refreshHandUps();
                }
                break;
            case 72: {
                try {
                    JSONObject object = (JSONObject) msg.obj;
                    // fileType 3 shows the previous and next page buttons, and any other value
                    // hides them; a missing key leaves them unchanged.
                    if (object.has("fileType")) {
                        int i = object.getInt("fileType");
                        if (i == 3) {
                            mroomShareLast.setVisibility(View.VISIBLE);
                            mroomShareNext.setVisibility(View.VISIBLE);
                        } else {
                            mroomShareLast.setVisibility(View.GONE);
                            mroomShareNext.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mRoomShareMasterShareMap.setBackgroundResource(R.drawable.master_share_map);
                }
            }
            break;
            case 76://是否是原图
            {
                try {
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.has("picDispMode")) {
                        int i = object.getInt("picDispMode");
                        // picDispMode 1 turns original mode on; any other value, or a parse error,
                        // turns it off, which also makes the move-image button show a toast.
                        if (i == 1) {//是原图
                            isOriginalMode = true;
                            mRoomShareMasterShareMap.setBackgroundResource(R.drawable.master_share_map_b);
                        } else {
                            isOriginalMode = false;
                            mRoomShareMasterShareMap.setBackgroundResource(R.drawable.master_share_map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isOriginalMode = false;
                    mRoomShareMasterShareMap.setBackgroundResource(R.drawable.master_share_map);
                }
            }
            break;
            case 110:
                // Handled like the chat codes above, and then also checked for a class-stop body
                // that opens an evaluation dialog.
                if (isDialogShowing(chatDialog)) {
                    mRoomChatRed.setVisibility(View.GONE);
                    chatDialog.onMessage(msg);
                } else {
                    mRoomChatRed.setVisibility(View.VISIBLE);
                }
                handleClassStop((MessageClassRoomBody) msg.obj);
                break;
            case 202:
            case 207:
            case 458791:
            case 458792:
                // Forwarded only to an open chat dialog; there is no red dot for these codes.
                if (isDialogShowing(chatDialog)) {
                    chatDialog.onMessage(msg);
                }
                break;
            case 203:
                // The current answer dialog is dismissed so showAnswerDialog can show the reused
                // instance again with the new question.
                if (isDialogShowing(answerDialog))
                    answerDialog.dismissAllowingStateLoss();
                showAnswerDialog(msg.obj);
                break;
            case 204:
                // The list refresh and the bubble queue are separate; the bubble may start later
                // if one is already playing.
                refreshUserList();
                enqueueAnimation((JSONObject) msg.obj);
                break;
            case 206:
                if (isDialogShowing(answerDialog))
                    answerDialog.dismissAllowingStateLoss();
                break;
            case 131081:
                // Shows the stop overlay, closes evaluation and cloud file dialogs, then sets the
                // toolbar by role: role 0 gives layout 1, and roles 1 and 2 give layout 2. Any
                // other role leaves the toolbar unchanged.
                showFragment(stopClassMessage);
                if (isDialogShowing(studentEvaluateFragment))
                    studentEvaluateFragment.dismissAllowingStateLoss();
                if (isDialogShowing(teacherEvaluateFragment))
                    teacherEvaluateFragment.dismissAllowingStateLoss();
                if (isDialogShowing(yunFileDialog))
                    yunFileDialog.dismissAllowingStateLoss();
                switch (((RoomActivity) mActivity).getRoomRole()) {
                    case 0:
                        updateBottomLayout(1);
                        break;
                    case 1:
                    case 2:
                        updateBottomLayout(2);
                        break;
                }
                break;
            case 131082:
                // Hides the drawing menu and share bar, switches to layout 3 and drops queued
                // bubbles; a bubble already animating still finishes.
                mRoomArcMenu.setVisibility(View.GONE);
                mRoomShareLl.setVisibility(View.GONE);
                updateBottomLayout(3);
                pendingAnimations.clear();
                hideFragment(stopClassMessage);
                break;
            case 131084:
            case 131085:
                refreshUserList();
                break;
            case 458756: {
                // arg1 1 or 2 always gives the viewer layout; arg1 0 gives the full drawing
                // controls only to the authorized user; other arg1 values change nothing.
                if (msg.arg1 == 2 || msg.arg1 == 1) {
                    mRoomArcMenu.setVisibility(View.GONE);
                    mRoomShareLl.setVisibility(View.GONE);
                    updateBottomLayout(2);
                } else if (msg.arg1 == 0) {
                    if (((RoomActivity) mActivity).getAuthorizedUserId() == Integer.parseInt(UserManager.getInstance().getUserId())) {
                        mRoomArcMenu.setVisibility(View.VISIBLE);
                        mRoomShareLl.setVisibility(View.VISIBLE);
                        updateBottomLayout(0);
                    } else {
                        mRoomArcMenu.setVisibility(View.GONE);
                        mRoomShareLl.setVisibility(View.GONE);
                        updateBottomLayout(1);
                    }
                }
            }
            break;
            case 458760: {
                // arg2 -2 is checked first, and then arg1 holds the authorized user's id. Example:
                // arg1 42, the current user is 42 and role is 0, so the menu is refreshed and
                // shown, and paging buttons follow isMultiPageShare. Later branches read arg1 -1
                // or 0 as flags instead.
                if (msg.arg2 == -2) {
                    if (msg.arg1 == Integer.parseInt(UserManager.getInstance().getUserId())) {
                        if (((RoomActivity) mActivity).getRoomRole() == 0) {
                            mRoomArcMenu.refresh();
                            mRoomArcMenu.setVisibility(View.VISIBLE);
                            mRoomShareLl.setVisibility(View.VISIBLE);
                            if (((RoomActivity) mActivity).isMultiPageShare()) {
                                mroomShareNext.setVisibility(View.VISIBLE);
                                mroomShareLast.setVisibility(View.VISIBLE);
                            } else {
                                mroomShareNext.setVisibility(View.GONE);
                                mroomShareLast.setVisibility(View.GONE);
                            }
                            updateBottomLayout(0);
                        } else {
                            mRoomArcMenu.setVisibility(View.GONE);
                            mRoomShareLl.setVisibility(View.GONE);
                            updateBottomLayout(2);
                        }
                    } else {
                        if (((RoomActivity) mActivity).getRoomRole() == 0) {
                            mRoomArcMenu.setVisibility(View.GONE);
                            mRoomShareLl.setVisibility(View.GONE);
                            updateBottomLayout(1);
                        } else {
                            mRoomArcMenu.setVisibility(View.GONE);
                            mRoomShareLl.setVisibility(View.GONE);
                            updateBottomLayout(2);
                        }
                    }
                } else if (msg.arg1 == -1) {
                    if (msg.arg2 == 1) {
                        mRoomArcMenu.setVisibility(View.GONE);
                        mRoomShareLl.setVisibility(View.GONE);
                        updateBottomLayout(1);
                    } else {
                        mRoomArcMenu.setVisibility(View.GONE);
                        mRoomShareLl.setVisibility(View.GONE);
                        updateBottomLayout(2);
                    }
                } else if (msg.arg1 == 0) {
                    if (msg.arg2 == 0) {
                        mRoomArcMenu.setVisibility(View.GONE);
                        mRoomShareLl.setVisibility(View.GONE);
                        updateBottomLayout(1);
                    }
                } else if (msg.arg2 == 1 || msg.arg2 == 2) {
                    mRoomArcMenu.setVisibility(View.GONE);
                    mRoomShareLl.setVisibility(View.GONE);
                    updateBottomLayout(2);
                }
            }
            break;
            case 458763:
                refreshUserList();
                break;
            case 458770: {
                // The dialog is created even when not shown, so the received color is stored for
                // the next time it opens.
                if (penColorDialog == null) {
                    penColorDialog = new RoomPenColorSizeChooseDialogFragment();
                }
                try {
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.has("content")) {
                        JSONObject rgb = object.getJSONObject("content");
                        if (rgb.has("a") && rgb.has("r") && rgb.has("g") && rgb.has("b")) {
                            int a = rgb.getInt("a");
                            int r = rgb.getInt("r");
                            int g = rgb.getInt("g");
                            int b = rgb.getInt("b");
                            // Color.argb packs the channels into one int, e.g. a=255, r=255, g=0,
                            // b=0 gives 0xFFFF0000. All four keys must be present or the color is
                            // left as it was.
                            int argb = Color.argb(a, r, g, b);
                            penColorDialog.setPenColor(argb);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 458775: {
                // Upload results are handled only for role 0; other roles ignore them.
                if (((RoomActivity) mActivity).getRoomRole() == 0) {
                    setProgressVisible(false);
                    String msg_ = "";
                    switch (msg.arg1) {
                        case 0:
                            msg_ = "网络错误";
                            break;
                        case 1:
                            // msg.what is rewritten and the method calls itself, so a success here
                            // runs the 458774 path; msg_ stays empty and no toast appears. Unknown
                            // arg1 values are ignored silently.
                            msg.what = 458774;
                            handleMessage(msg);
                            break;
                        case 2:
                            msg_ = "打开待上传的文件失败";
                            break;
                        case 3:
                            msg_ = "读取文件失败";
                            break;
                    }

                    if (!TextUtils.isEmpty(msg_))
                        ToastUtils.getInstance().show(mActivity, msg_);
                }
            }
            break;
            case 458774: {
                // After hiding progress, the uploaded file is shared only if the current user is
                // still the authorized one; msg.obj must be the UploadData.
                if (((RoomActivity) mActivity).getRoomRole() == 0) {
                    setProgressVisible(false);
                    if (((RoomActivity) mActivity).getAuthorizedUserId() == Integer.parseInt(UserManager.getInstance().getUserId()))
                        shareCloudFile(((UploadData) msg.obj).fileName);
                }
            }
            break;
            case 458776: {
                // isHost is recomputed on every progress message, so losing authorization in the
                // middle of an upload stops the percentage from updating; other roles hide the
                // progress.
                if (((RoomActivity) mActivity).getRoomRole() == 0) {
                    if (((RoomActivity) mActivity).getAuthorizedUserId() != Integer.parseInt(UserManager.getInstance().getUserId()))
                        isHost = false;
                    else
                        isHost = true;
                    if (isHost) {
                        updateProgress(msg.arg1, msg.arg2, true);
                    }
                } else {
                    isHost = false;
                    setProgressVisible(false);
                }
            }
            break;
            case 458777:
                showFragment(stopClassMessage);
                break;
            case 458785:
                // openChatDialog ensures chatDialog is not null before setInputText is called.
                openChatDialog();
                chatDialog.setInputText((String) msg.obj);
                break;
            case 458790:
                // obj can be any object; its toString() is used as the local file path to upload.
                uploadFile(msg.obj.toString());
                break;
            case 458793:
                if (isDialogShowing(settingDialog))
                    settingDialog.updateState(msg.arg1);
                break;
            case 458794:
                downloadCloudImage((String) msg.obj);
                break;
            case 458795:
                // Hand-up state is pushed into an existing dialog even when hidden, so it is
                // current when reopened, but the change is only announced while it is showing.
                if (userListDialog != null)
                    userListDialog.updateHandUp(msg.arg1);
                if (isDialogShowing(userListDialog))
                    userListDialog.notifyHandUpChanged();
                mRoomHandUpCount.setText(((RoomActivity) mActivity).getHandUpCountText());
                break;
            case 458796:
                mRoomHandUpCount.setText(((RoomActivity) mActivity).getHandUpCountText());
                break;
            case 458800: {
                // Expects "penColor" with a, r, g and b, plus "penWidth"; a missing key throws
                // before the width is applied.
                if (penColorDialog == null) {
                    penColorDialog = new RoomPenColorSizeChooseDialogFragment();
                }
                try {
                    JSONObject object = (JSONObject) msg.obj;
                    JSONObject rgb = object.getJSONObject("penColor");
                    int a = rgb.getInt("a");
                    int r = rgb.getInt("r");
                    int g = rgb.getInt("g");
                    int b = rgb.getInt("b");
                    int argb = Color.argb(a, r, g, b);
                    penColorDialog.setPenColor(argb);
                    penColorDialog.setPenSize(object.getInt("penWidth"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // falls through: the pen size from "content" is applied as well
            case 458771:
                // Reads an int "content" as the pen size; when reached from 458800 the same object
                // must also carry "content", or a JSONException is printed.
                if (penColorDialog == null) {
                    penColorDialog = new RoomPenColorSizeChooseDialogFragment();
                }
                try {
                    JSONObject object = (JSONObject) msg.obj;
                    penColorDialog.setPenSize(object.getInt("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every arc menu item requires the current user to be the authorized one, whatever the service
     * connection state. btn_two sends 458773 before opening the camera, and btn_four also marks
     * its item state as 1.
     */
    @Override
    public void onItemClick(View view, int pos) {
        if (((RoomActivity) mActivity).getAuthorizedUserId() != Integer.parseInt(UserManager.getInstance().getUserId())) {
            ToastUtils.getInstance().show(mActivity, "你已失去授权");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_one:
                showYunFileDialog();
                break;
            case R.id.btn_two:
                ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458773, 1, 0));
                takePhoto();
                break;
            case R.id.btn_three:
                ((RoomActivity) mActivity).pickPhoto(24578);
                break;
            case R.id.btn_four: {
                ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458772));
                mRoomArcMenu.setItemState(view.getId(), 1);
            }
            break;
            case R.id.btn_five:
                showPenSettings();
                break;
            case R.id.btn_six: {
                ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458769));
            }
            break;
            case R.id.btn_server: {
                ExitRoomDialog dialog = new ExitRoomDialog();
                dialog.setMessage("确认要清屏吗？");
                dialog.setListener(new DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458768));//清除share图片
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // showNow commits the dialog at once instead of queuing the transaction.
                dialog.showNow(getChildFragmentManager(), "ExitRoom");
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Any button click before setServiceConnected only shows a toast.
        if (isServiceConnected) {
            switch (v.getId()) {
                case R.id.room_share_master_share_map:
                    ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458765));
                    setMoveShareMapEnabled(true);
                    break;
                case R.id.room_share_move_share_map:
                    // The current state is passed in, so each click toggles move mode.
                    if (isOriginalMode)
                        setMoveShareMapEnabled(isMoveShareMapOn);
                    else
                        ToastUtils.getInstance().show(mActivity, "未处于原图模式无法移动图片");
                    break;
                case R.id.room_setting:
                    showSettings();
                    break;
                case R.id.room_chat:
                    openChatDialog();
                    break;
                case R.id.room_user_list:
                    showUserList();
                    break;
                case R.id.room_hand_up:
                    // A handUpId of -1 blocks hand-up. The button is highlighted before sending,
                    // and a later message 30 for this user sets the final background.
                    if (((RoomActivity) mActivity).getHandUpId() != -1) {
                        mRoomHandUp.setBackgroundResource(R.drawable.room_hand_up_b);
                        sendHandUpMessage();
                    }
                    break;
                case R.id.room_share_last:
                    ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458766, -1, 0));
                    break;
                case R.id.room_share_rotate_share_map:
                    ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458764));
                    break;
                case R.id.room_yun_file:
                    showYunFileDialog();
                    break;
                case R.id.room_exit:
                    ((RoomActivity) mActivity).exitRoom();
                    break;
                case R.id.room_share_next:
                    ((RoomActivity) mActivity).sendMessage(Message.obtain(null, 458766, 1, 0));
                    break;
            }
        } else
            ToastUtils.getInstance().show(mActivity, "年轻人，服务连接中，不要方o(*￣︶￣*)o");
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    public void setServiceConnected() {
        // One-way switch; nothing in this fragment sets it back to false.
        isServiceConnected = true;
    }

    // 创建图片路径
    File createPhotoFile() {
        // Returns null if the public Pictures/app_name directory neither exists nor can be
        // created. The returned file itself is under FileUtils.ROOT_DIR/<userId>/ with a
        // yyyyMMdd_HHmmss name, and picturePath is set as a side effect.
        String directoryName =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + mActivity.getString(R.string.app_name);
        File pic;
        File directory = new File(directoryName);
        if (directory.exists() || directory.mkdirs()) {
            // 设置图片名称
            String photoName =
                    new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // 设置存放路径
            picturePath = FileUtils.ROOT_DIR +
                    UserManager.getInstance().getUserId() + "/" + photoName + ".jpg";

            pic = new File(picturePath);
        } else {
            pic = null;
        }
        return pic;
    }
    //endregion

    public void showStopClassEvaluation() {
        // Only hides the stop-class overlay; the evaluation dialogs are opened elsewhere.
        hideFragment(stopClassMessage);
    }

    public void handleClassStop(MessageClassRoomBody b) {
        // analysisClassRoom runs first to fill the body's fields. Only classroomType "1" with
        // option "stop" opens evaluation: userType 3 gets the student form, and any other type
        // gets the teacher form with the room's tiId. All exceptions are swallowed.
        try {
            MessageClassRoomBody.analysisClassRoom(b);
            if (b != null && "1".equals(b.classroomType)) {
                if ("stop".equals(b.option)) {// 课程结束
                    if (((RoomActivity) mActivity).getUserType() == 3) {// 学生
                        if (studentEvaluateFragment == null) {
                            studentEvaluateFragment = new EvaluateStudentFragment();
                        }
                        studentEvaluateFragment.setLessonInfo(b.roomId, b.lessonId);
                        studentEvaluateFragment.show(getChildFragmentManager(), "EvaluateStudentFragment");
                    } else {// 老师
                        if (teacherEvaluateFragment == null) {
                            teacherEvaluateFragment = new EvaluateTeacherFragment();
                        }
                        teacherEvaluateFragment.setLessonInfo(((RoomActivity) mActivity).getRoomInfo().getTiId(), b.roomId, b.lessonId);
                        teacherEvaluateFragment.show(getChildFragmentManager(), "EvaluateStudentFragment");
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 上传文件服务器
     *
     * @param fileName
     */
    public void uploadFile(String fileName) {
        // Does nothing if the fragment is not attached. Otherwise it removes any take-picture
        // fragment, gives the upload manager this fragment as callback with a Message holding
        // UploadData, and shows progress.
        if (isAdded()) {
            removeFragment(R.id.room_take_pic);

            UploadData uploadData = new UploadData();
            uploadData.fileName = fileName;
            ((RoomActivity) mActivity).getUploadManager().upload(fileName, this, Message.obtain(null, 0, uploadData));
            setProgressVisible(true);
        }
    }

    @Override
    public void onCaptureResult(String path, int requestCode) {

        // Uses picturePath from createPhotoFile; an empty value means no capture is pending, and
        // the result is ignored. The image is compressed in place before the request code is
        // checked.
        if (!TextUtils.isEmpty(picturePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
            BitmapUtil.compressBitmap(bitmap, picturePath);
            if (requestCode == 32769) {
                if (bitmap != null) {
                    // The ".jpg" suffix from createPhotoFile ensures a dot is found, e.g.
                    // ".../42/x.jpg" gives a lite copy at ".../42/x_lite.jpg".
                    int lastIndexOf = picturePath.lastIndexOf(".");
                    String pathNot = picturePath.substring(0, lastIndexOf);
                    if (!TextUtils.isEmpty(pathNot)) {
                        BitmapUtil.saveBitmap(bitmap, pathNot + "_lite.jpg");
                    }
                }
                //拍照后，展现在录制框
                showChatDialog(picturePath, true);
            } else if (requestCode == 32770) {
                uploadFile(picturePath);
            }
            // The bitmap is only recycled after both the lite save and the compression have used
            // it.
            if (bitmap != null)
                bitmap.recycle();
        }
        // Cleared on every path, so a repeated result for the same capture is ignored.
        picturePath = "";
    }

    void setProgressVisible(boolean b) {
        // GONE, not INVISIBLE, so the text takes no layout space while hidden.
        if (b)
            upDownShowProgress.setVisibility(View.VISIBLE);
        else
            upDownShowProgress.setVisibility(View.GONE);
    }

    public boolean handleBackPress() {
        // Closes at most one layer per back press, in order: take-picture fragment, settings, user
        // list, cloud file. Returns true if it consumed the press.
        boolean b = true;
        Fragment fragment = null;
        if (takePicDialog != null) {
            fragment = getChildFragmentManager().findFragmentById(R.id.room_take_pic);
        }
        // Requires takePicDialog to be non-null and added, and a fragment to be in room_take_pic.
        if (fragment != null && takePicDialog.isAdded()) {//如果显示了拍照对话框则干掉对话框
            removeFragment(R.id.room_take_pic);
        } else if (isDialogShowing(settingDialog)) {
            settingDialog.dismissAllowingStateLoss();
        } else if (isDialogShowing(userListDialog)) {
            userListDialog.dismissAllowingStateLoss();
        } else if (isDialogShowing(yunFileDialog)) {
            yunFileDialog.dismissAllowingStateLoss();
        } else {
            b = false;
        }
        return b;
    }

    boolean isDialogShowing(DialogFragment dialog) {
        // Null-safe; getDialog() is null before the first show and after the dialog is destroyed,
        // so both mean "not showing".
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    public void refreshUserList() {
        // No-op when the user list is closed; it fetches fresh data when opened again.
        if (isDialogShowing(userListDialog)) {
            userListDialog.refresh();
        }
    }

    public void showEvaluateDialog(MessageClassRoomBody b) {
        // Same flow as handleClassStop but without analysisClassRoom, so the body must already
        // have its fields filled; exceptions are swallowed.
        try {
            if (b != null && "1".equals(b.classroomType)) {
                if ("stop".equals(b.option)) {// 课程结束
                    if (((RoomActivity) mActivity).getUserType() == 3) {// 学生
                        if (studentEvaluateFragment == null) {
                            studentEvaluateFragment = new EvaluateStudentFragment();
                        }
                        studentEvaluateFragment.setLessonInfo(b.roomId, b.lessonId);
                        studentEvaluateFragment.show(getChildFragmentManager(), "EvaluateStudentFragment");
                    } else {// 老师
                        if (teacherEvaluateFragment == null) {
                            teacherEvaluateFragment = new EvaluateTeacherFragment();
                        }
                        teacherEvaluateFragment.setLessonInfo(((RoomActivity) mActivity).getRoomInfo().getTiId(), b.roomId, b.lessonId);
                        teacherEvaluateFragment.show(getChildFragmentManager(), "EvaluateTeacherFragment");
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
