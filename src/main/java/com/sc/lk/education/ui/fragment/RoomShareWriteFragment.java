/*
 * Displays a shared picture or document page behind a drawing board and keeps strokes, pen
 * settings, the laser pointer, rotation, paging, display mode and scroll position in step across a
 * room through JSON messages. Incoming messages reach handleMessage keyed by a numeric type.
 * Stroke, undo, color and width messages are applied to the draw view only when their sendUserId
 * matches shareWriteUserId. Local actions are built into JSON by the format and get methods and
 * sent through RoomActivity or the MCU object. A board-size event from the native listener must be
 * handled first, because it sets the local board size and scale that showImage, scrollTo and the
 * laser pen rely on.
 */
package com.sc.lk.education.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.sc.lk.education.R;
import com.sc.lk.education.blackboard.DrawType;
import com.sc.lk.education.blackboard.LaserPenView;
import com.sc.lk.education.blackboard.ShapeProperty;
import com.sc.lk.education.blackboard.VMJDrawViewT;
import com.sc.lk.education.blackboard.bean.ScrawlData;
import com.sc.lk.education.chat.download.ImageHelperData;
import com.sc.lk.education.chat.inface.UploadCallBack;
import com.sc.lk.education.chat.utils.BitmapUtils;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.event.BoardEventEntity;
import com.sc.lk.education.event.NativeEventEntity;
import com.sc.lk.education.event.NativeEventListener;
import com.sc.lk.education.event.PictureMoveEventEntity;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.NativeCallBackType;
import com.sc.lk.education.model.bean.Type72Bean;
import com.sc.lk.education.model.bean.Type75Bean;
import com.sc.lk.education.presenter.im.RoomShareWriteContract;
import com.sc.lk.education.presenter.main.RoomPresenter;
import com.sc.lk.education.presenter.main.RoomShareWritePresenter;
import com.sc.lk.education.ui.BaseFragment;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.utils.VideoViewUtils;
import com.sc.lk.education.view.HVScrollView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The shared state lives in the fields below, mainly shareWriteUserId for the member allowed to
 * write and mType72Bean for the current share, and many handleMessage cases read them.
 */
public class RoomShareWriteFragment extends BaseFragment<RoomShareWritePresenter> implements RoomShareWriteContract.View, UploadCallBack {

    public static final String TAG = "RoomShareWriteFragment";
    @BindView(R.id.share_vm)
    VMJDrawViewT mShareVm;
    @BindView(R.id.scrollLayout)
    RelativeLayout scrollLayout;
    @BindView(R.id.scrollView)
    HVScrollView scrollView;
    @BindView(R.id.laserPen)
    LaserPenView laserPen;

    /**
     * Compared with the local user id before this device sends rotate, mode or clear requests, and
     * with sendUserId before incoming strokes, undo, color and width are applied.
     */
    private int shareWriteUserId = -1;
    /**
     * Last path and source bitmap passed to showImage, kept so a rotation (73) or display-mode
     * change (76) can redraw without reading the file again.
     */
    private String filePath;
    private Bitmap bitmap;
    /**
     * On-screen board size in pixels from setEffectiveCoverage; zero until the first accepted
     * board-size event, and the minimum size of the draw view in showImage.
     */
    private int localBoardWidth, localBoardHeight;
    /**
     * Board size as reported by the sender; showImage fits a non-full-screen image inside it
     * before multiplying by scale.
     */
    private int boardWidth, boardHeight;
    /**
     * Current share description; null before any share, after a fileType "1" share and after a
     * type 200 message.
     */
    private Type72Bean mType72Bean;
    /**
     * Third value returned by VideoViewUtils.getLocalBoardWH, multiplied into image sizes in
     * showImage.
     */
    private float scale;
    /**
     * Pixel size of the last shown file, read from its header in showImage; isAllowModelChang
     * compares it with the local board.
     */
    private int sourceWidth, sourceHeight;
    ImageView mShareImage;
    /**
     * Delays the first remote scroll; created in initEventAndData.
     */
    private ScrollHandler handler;
    /**
     * Set once a board-size event has been handled, so later events are ignored until the teacher
     * stops the class and the flag is cleared.
     */
    private boolean isInitBoardSize;
    /**
     * Only the first remote drag in the fragment's lifetime is delayed by 100 ms; the shown code
     * never sets this back to true.
     */
    private boolean isFirstMove = true;

    /**
     * Turns the sender's board size into a local size for the area right of the left video column,
     * with the full screen height, and gives that size to the laser pen, scroll view and draw
     * view. The helper returns width, height and scale in that order.
     */
    private void setEffectiveCoverage(int boardWidth, int boardHeight) {
        float[] localBoardWH = VideoViewUtils.getLocalBoardWH(boardWidth, boardHeight,
                VideoViewUtils.getScreenWidth(getContext()) - VideoViewUtils.getLeftVideoWidth(getContext()),
                ScreenUtils.getScreenHeight(getContext()));
        localBoardWidth = (int) localBoardWH[0];
        localBoardHeight = (int) localBoardWH[1];
        scale = localBoardWH[2];
        Log.e(TAG, "boardWidth=" + boardWidth + "-boardHeight" + boardHeight + "-localBoardWidth=" + localBoardWidth + "-localBoardHeight=" + localBoardHeight + "-scale=" + scale);
        ViewGroup.LayoutParams laserPenParams = laserPen.getLayoutParams();
        laserPenParams.width = localBoardWidth;
        laserPenParams.height = localBoardHeight;
        laserPen.setLayoutParams(laserPenParams);
        ViewGroup.LayoutParams scrollViewParams = scrollView.getLayoutParams();
        scrollViewParams.width = localBoardWidth;
        scrollViewParams.height = localBoardHeight;
        scrollView.setLayoutParams(scrollViewParams);
        scrollView.setFlingEnabled(false);
        // Every move of the scroll view is broadcast through moveShareImage, so other members can
        // follow this device's scrolling.
        scrollView.setOnMoveListener(new HVScrollView.OnMoveListener() {
            @Override
            public void move() {
                moveShareImage();
            }
        });
        ViewGroup.LayoutParams vmParams = mShareVm.getLayoutParams();
        vmParams.width = localBoardWidth;
        vmParams.height = localBoardHeight;
        mShareVm.setLayoutParams(vmParams);
    }

    /**
     * Derives the scroll offset as the distance between the scroll view's and the content layout's
     * window positions, then divides by the content size so the value is a fraction. Example:
     * scroll view at x 100, layout at x -200 and 1200 wide gives (100 - -200) / 1200 = 0.25; a
     * receiver with a 2400-wide layout scrolls to 600 in scrollTo.
     */
    public void moveShareImage() {
        int[] originalXY = new int[2];
        scrollView.getLocationInWindow(originalXY);
        int[] targetXY = new int[2];
        scrollLayout.getLocationInWindow(targetXY);
        // The bean only carries the two fractions on to format75.
        Type75Bean mType75Bean = new Type75Bean();
        mType75Bean.x = (originalXY[0] - targetXY[0]) / (float) scrollLayout.getWidth();
        mType75Bean.y = (originalXY[1] - targetXY[1]) / (float) scrollLayout.getHeight();
        format75(mType75Bean.x, mType75Bean.y);
    }

    private void initEventListener() {
        // Registers native events for this fragment: class stop, board size and remote picture
        // drags.
        NativeEventListener.setListener(this, new NativeEventListener() {

            @Override
            public void onTeacherStopClass(NativeEventEntity nativeEventEntity) {
                // Clearing the flag lets the next board-size event resize the views again.
                isInitBoardSize = false;
                resetShareImageNull();
                laserPen.isCanvasLaserPen(false);
            }

            @Override
            public void onBoardWidthHeight(BoardEventEntity roomEventEntity) {
                Log.e("onBoardWidthHeight", "onBoardWidthHeight");
                // A rejected event returns before the flag is set, so a later valid event can
                // still apply; a null entity sets the flag without changing any size.
                if (!isInitBoardSize) {
                    if (roomEventEntity != null) {
                        // A true result from isAbleBoardSize means the event is ignored.
                        if (isAbleBoardSize(roomEventEntity))
                            return;
                        boardWidth = roomEventEntity.BoardWidth;
                        boardHeight = roomEventEntity.BoardHeight;
                        setEffectiveCoverage(roomEventEntity.BoardWidth, roomEventEntity.BoardHeight);
                    }
                    isInitBoardSize = true;
                }
            }

            @Override
            public void onDragPictureMove(PictureMoveEventEntity pictureMoveEventEntity) {
                if (pictureMoveEventEntity != null) {
                    // Drags whose sendUserId is the local user are dropped, so only other members'
                    // scrolling moves this view.
                    if (UserInfoManager.getInstance().queryUserID().equals(pictureMoveEventEntity.sendUserId))
                        return;
                    // The position is stored on the share bean as well as applied.
                    if (mType72Bean != null) {
                        mType72Bean.moveX = pictureMoveEventEntity.x;
                        mType72Bean.moveY = pictureMoveEventEntity.y;
                    }
                    // The first drag is posted with a 100 ms delay through ScrollHandler, which
                    // looks for what 1 and the x and y Bundle entries; later drags scroll at once.
                    if (isFirstMove) {
                        isFirstMove = false;
                        Message message = Message.obtain(handler, 1);
                        Bundle bundle = new Bundle();
                        bundle.putFloat("x", pictureMoveEventEntity.x);
                        bundle.putFloat("y", pictureMoveEventEntity.y);
                        message.setData(bundle);
                        handler.sendMessageDelayed(message, 100);
                    } else {
                        scrollTo(pictureMoveEventEntity.x, pictureMoveEventEntity.y);
                    }

                }
            }
        });
    }

    /**
     * Returns true when the event should be skipped: the sender is neither the current writer nor
     * the class teacher, or either size is not positive. Example: writer 12, teacher 3; an event
     * from "7" is skipped, one from "3" with height 0 is skipped, one from "12" with 1600x900
     * passes. Ids are compared as strings because sendUserId is held as text, and with no writer
     * the writer side compares "-1".
     */
    private boolean isAbleBoardSize(BoardEventEntity roomEventEntity) {
        int currentWriteUserId = getShareWriteUserId();
        int teacherId = ((RoomActivity) mActivity).getStartClassTeacherId();
        return ((!String.valueOf(currentWriteUserId).equals(roomEventEntity.sendUserId)
                && !String.valueOf(teacherId).equals(roomEventEntity.sendUserId))
        || !(roomEventEntity.BoardHeight > 0 && roomEventEntity.BoardWidth > 0));
    }

    /**
     * Turns fractions back into pixels using this device's current content size; while the layout
     * is unmeasured its size is 0 and the scroll goes to 0.
     */
    private void scrollTo(float x, float y) {
        int moveX = (int) (x * scrollLayout.getWidth());
        int moveY = (int) (y * scrollLayout.getHeight());
        scrollView.scrollTo(moveX, moveY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The image view is looked up directly on the inflated view, and the native listener is
        // registered once the layout exists.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        mShareImage = (ImageView) inflate.findViewById(R.id.share_image);
        initEventListener();
        return inflate;
    }

    @Override
    public void handleMessage(Message message) {
        Log.e(TAG, "WRITING_CLEAN:msg=" + message.obj);
        try {
            switch (message.what) {
                // Clears every shape, empties the image and forgets the share on every device; the
                // share controls in RoomActivity are hidden only when another member sent it.
                case 200:
                    org.json.JSONObject fromServerJson = (org.json.JSONObject) message.obj;
                    Log.e("BLACKBOARD_COLOR_CHANGE", fromServerJson.toString());
                    if (fromServerJson.has("sendUserId")
                            && !fromServerJson.getString("sendUserId").equals(UserInfoManager.getInstance().queryUserID())) {
                        ((RoomActivity) mActivity).showHideRoomOperationFragmentShareLL(View.GONE);
                    }
                    clearAllShapeAndResetShareImage();
                    mType72Bean = null;
                    break;
                // Only the current writer's commands apply: content 10 clears all shapes, 8 undoes
                // the last one, and any other value is taken as a DrawType code.
                case 103:
                    org.json.JSONObject fromServerJson1 = (org.json.JSONObject) message.obj;
                    if (getShareWriteUserId() == fromServerJson1.getInt("sendUserId")) {
                        if (fromServerJson1.getInt("content") == 10) {
                            mShareVm.clearAllShape();
                        } else if (fromServerJson1.getInt("content") == 8) {
                            mShareVm.revocation();
                        } else {
                            mShareVm.setShapeTpye(DrawType.valueOf(fromServerJson1.getInt("content")));
                        }
                    }
                    break;
                // A color change needs all of a, r, g and b in the nested content; the same JSON
                // is then forwarded to RoomActivity under the pen-color choose type.
                case 104:
                    org.json.JSONObject fromServerJson3 = (org.json.JSONObject) message.obj;
                    if (getShareWriteUserId() == fromServerJson3.getInt("sendUserId")) {
                        if (fromServerJson3.has("content")) {
                            org.json.JSONObject fromServerJson4 = fromServerJson3.getJSONObject("content");
                            if (fromServerJson4.has("a") && fromServerJson4.has("r") && fromServerJson4.has("g") && fromServerJson4.has("b")) {
                                mShareVm.setCurrPropertyColor(fromServerJson4.getInt("a"), fromServerJson4.getInt("r"), fromServerJson4.getInt("g"), fromServerJson4.getInt("b"));
                                Message message104 = Message.obtain(null, EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_COLOR_TO_CHOOSE, fromServerJson3);
                                ((RoomActivity) mActivity).handleMessage(message104);

                            }
                        }
                    }
                    break;
                // Applies the writer's pen width and forwards the JSON to RoomActivity under the
                // pen-width choose type.
                case 105:
                    org.json.JSONObject fromServerJson5 = (org.json.JSONObject) message.obj;
                    if (getShareWriteUserId() == fromServerJson5.getInt("sendUserId")) {
                        mShareVm.setCurrPropertyPix(fromServerJson5.getInt("content"));
                        Message message105 = Message.obtain(null, EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_WIDTH_TO_CHOOSE, fromServerJson5);
                        ((RoomActivity) mActivity).handleMessage(message105);
                    }
                    break;
                case 305:
                    // laser pen state and position
                    org.json.JSONObject fromServerJson7 = (org.json.JSONObject) message.obj;
                    // A content of 1 turns the laser pen on and shows it; any other value hides
                    // it.
                    if (fromServerJson7.has("content")) {
                        int content = fromServerJson7.getInt("content");
                        laserPen.isCanvasLaserPen(content == 1);
                        laserPen.setVisibility(content == 1 ? View.VISIBLE : View.GONE);
                    }
                    if (fromServerJson7.has("x") && fromServerJson7.has("x")) {
                        // x and y are read as strings, parsed, and handed to the laser pen view
                        // together with the local board size.
                        String xStr = fromServerJson7.getString("x");
                        String yStr = fromServerJson7.getString("y");
                        laserPen.setLaserPenXy(Float.parseFloat(xStr), Float.parseFloat(yStr), localBoardWidth, localBoardHeight);
                    }
                    break;
                case 109:
                    org.json.JSONObject json = (org.json.JSONObject) message.obj;
                    // getString also returns a nested object as its JSON text, so only a literal
                    // "-1" content counts as empty.
                    String content = json.getString("content");
                    // The replay runs one second later on a Handler bound to the calling thread's
                    // looper; a content of "-1" adds nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (content.equals("-1")) {
                                return;
                            }
                            addShapeFor109(json);
                        }
                    }, 1000);

                    break;
                // Adds one stroke point from the current writer. A fileName makes the point
                // reference an image under SDPATH/uploader/, which is fetched when absent; a path
                // that resolves outside SDPATH drops the whole message.
                case 100:
                    org.json.JSONObject fromServerJsonWriteingInfo = (org.json.JSONObject) message.obj;
                    if (getShareWriteUserId() == fromServerJsonWriteingInfo.getInt("sendUserId")) {
                        ScrawlData data = new ScrawlData();
                        data.content = fromServerJsonWriteingInfo.getInt("content");
                        if (fromServerJsonWriteingInfo.has("fileName")) {
                            data.path = FileUtils.SDPATH + fromServerJsonWriteingInfo.getInt("fileUploaderUserId") +
                                    "/" + fromServerJsonWriteingInfo.getString("fileName");
                            if (!isUnderSdPath(data.path)) {
                                break;
                            }
                            getCharPic(fromServerJsonWriteingInfo.getInt("fileUploaderUserId"), data.path,
                                    FileUtils.SDPATH + fromServerJsonWriteingInfo.getInt("fileUploaderUserId"));
                        }
                        // Proportions are taken only as a pair and mark the point with
                        // xyProportion 1.
                        if (fromServerJsonWriteingInfo.has("xProportion") && fromServerJsonWriteingInfo.has("yProportion")) {
                            data.xProportion = (float) fromServerJsonWriteingInfo.getDouble("xProportion");
                            data.yProportion = (float) fromServerJsonWriteingInfo.getDouble("yProportion");
                            data.xyProportion = 1;
                        }
                        // A point with x and y is always added; without them it is added only when
                        // content is not 2. Example: content 2 with no coordinates is dropped,
                        // content 1 with none is still added.
                        if (fromServerJsonWriteingInfo.has("x") && fromServerJsonWriteingInfo.has("y")) {
                            data.x = (float) fromServerJsonWriteingInfo.getDouble("x");
                            data.y = (float) fromServerJsonWriteingInfo.getDouble("y");
                            mShareVm.addDataToLink(data);
                        } else if (data.content != 2) {
                            mShareVm.addDataToLink(data);
                        }
                    }
                    break;
                // Sets color, pen type and width together from one message, with no writer check,
                // and forwards the JSON to RoomActivity.
                case 111:
                    org.json.JSONObject penJson = (org.json.JSONObject) message.obj;
                    org.json.JSONObject penColor = penJson.getJSONObject("penColor");
                    mShareVm.setCurrPropertyColor(penColor.getInt("a"), penColor.getInt("r"), penColor.getInt("g"), penColor.getInt("b"));
                    mShareVm.setShapeTpye(DrawType.Pen);
                    mShareVm.setCurrPropertyPix(penJson.getInt("penWidth"));
                    ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_COLOR_WIDTH_TO_CHOOSE, penJson));
                    break;
                // Clears all shapes whatever the sender.
                case 102:
                    mShareVm.clearAllShape();
                    break;
                case EventType.INTERIOR_MSG_TYPE_PICTRUE_MOVE:
                    // arg1 1 switches to scrolling; any other value switches to writing.
                    if (message.arg1 == 1) {
                        scrollAble();
                    } else {
                        writeAble();
                    }
                    break;
                // Only a fileType 3 share can be paged; arg1 -1 means back and any other value
                // means forward.
                case EventType.INTERIOR_MSG_TYPE_PICTRUE_PAGE_CHANGE:
                    // page flip request
                    if (mType72Bean == null || Integer.parseInt(mType72Bean.fileType) != 3) {
                        ToastUtils.getToastUtils().showToast(mActivity, "数据异常无法翻页");
                        return;
                    }
                    int pageNum = -1;
                    if (message.arg1 == -1) {
                        // Going back stops at page 1 and going forward stops at totalPageCount.
                        // With 5 pages, back is refused on page 1 and next is refused on page 5.
                        if (mType72Bean.curPage - 1 > 0) {
                            pageNum = mType72Bean.curPage - 1;
                        } else {
                            pageNum = -1;
                            ToastUtils.getToastUtils().showToast(mActivity, "没有上一页了");
                        }
                    } else {
                        if (mType72Bean.curPage + 1 <= mType72Bean.totalPageCount) {
                            pageNum = mType72Bean.curPage + 1;
                        } else {
                            pageNum = -1;
                            ToastUtils.getToastUtils().showToast(mActivity, "没有下一页了");
                        }
                    }
                    // formatFlipOver always sends picDispMode "0", so a share in mode 1 is
                    // followed by a type 76 message with 1 to keep full screen after the flip. The
                    // local page is not changed here; only the messages are sent.
                    if (pageNum != -1) {
                        formatFlipOver(mType72Bean.totalPageCount, mType72Bean.fileUploaderUserId, mType72Bean.fileName, pageNum);
                        if (mType72Bean.picDispMode == 1) {
                            format76(1);
                        }
                    }
                    break;
                case EventType.INTERIOR_MSG_TYPE_PICTRUE_MODEL:
                    // toggle full screen display
                    if (shareWriteUserId == Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                        // Only the writer may switch: full screen goes back to mode 0, and mode 1
                        // is sent only when isAllowModelChang finds the image larger than the
                        // local board.
                        if (mType72Bean.isFullScreen()) {
                            format76(0);
                        } else {
                            if (isAllowModelChang()) {
                                format76(1);
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, "图片尺寸太小无需全屏");
                            }
                        }
                    }
                    break;
                case EventType.INTERIOR_MSG_TYPE_SHARE_INFO_ROTATE:
                    // rotate request, sent as typeId 73
                    if (shareWriteUserId != Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                        return;
                    }
                    org.json.JSONObject jsonRotate = new org.json.JSONObject();
                    // Steps the angle by 90 and wraps: with no share 90 is sent, otherwise 0
                    // becomes 90, 90 becomes 180, 180 becomes 270 and 270 becomes 270 - 270 = 0.
                    // The angle is only sent here; case 73 applies it.
                    jsonRotate.put("curRotateAngle", mType72Bean == null ? "90" : (mType72Bean.curRotateAngle >= 270 ? mType72Bean.curRotateAngle - 270 + "" : mType72Bean.curRotateAngle + 90 + ""));
                    jsonRotate.put("typeId", "73");
                    jsonRotate.put("sendUserId", shareWriteUserId + "");
                    ((RoomActivity) mActivity).sendAllMsg(jsonRotate.toString(), 0);
                    break;
                // Applies a rotation to the stored image: shapes are cleared, the angle is stored
                // and showImage redraws from filePath and bitmap.
                case 73:
                    org.json.JSONObject fromServerJsonRotate = (org.json.JSONObject) message.obj;
                    String curRotateAngle = fromServerJsonRotate.getString("curRotateAngle");
                    Log.e("ROTATE", "curRotateAngle:" + curRotateAngle);
                    mShareVm.clearAllShape();
                    mType72Bean.curRotateAngle = Integer.parseInt(curRotateAngle);
                    showImage(filePath, bitmap, mType72Bean.curRotateAngle);
                    break;
                // Changes the page of a fileType 3 share: only curPage is taken from the message
                // and the angle resets to 0. Example: uploader 12, file doc, page 3 loads SDPATH +
                // "12/doc/doc-3.png"; both the folder and the file path must resolve under SDPATH.
                case 74:
                    Log.e(TAG, "SHARE_INFO_PAGE_CHANGE");
                    mShareVm.clearAllShape();
                    mType72Bean.curRotateAngle = 0;
                    Type72Bean type72Bean = JSONObject.parseObject(message.obj.toString(), Type72Bean.class);
                    mType72Bean.curPage = type72Bean.curPage;
                    String fileName = mType72Bean.fileUploaderUserId + "/" + mType72Bean.fileName;
                    if (!isUnderSdPath(FileUtils.SDPATH + fileName)
                            || !isUnderSdPath(FileUtils.SDPATH + fileName + "/" + mType72Bean.fileName + "-" + mType72Bean.curPage + ".png")) {
                        break;
                    }
                    // The room folder and the share folder are created before loading.
                    FileUtils.creatFile(((RoomActivity) mActivity).getRoomInfo().getRoomId());
                    FileUtils.creatFile(fileName);
                    String filePath = FileUtils.SDPATH + fileName + "/" + mType72Bean.fileName + "-" + mType72Bean.curPage + ".png";
                    getImageShare(mType72Bean.fileUploaderUserId, mShareImage, filePath, fileName, mType72Bean.curRotateAngle, mType72Bean.fileType);
                    break;
                // Clears shapes every time but redraws only when the incoming picDispMode differs
                // from the current one.
                case 76:
                    // display mode change
                    mShareVm.clearAllShape();
                    Type72Bean modeBean = JSONObject.parseObject(message.obj.toString(), Type72Bean.class);
                    if (mType72Bean.picDispMode != modeBean.picDispMode) {
                        mType72Bean.picDispMode = modeBean.picDispMode;
                        showImage(this.filePath, bitmap, mType72Bean.curRotateAngle);
                    }
                    break;
                // arg1 is the uploader id and obj the file name; a fileType 2 share is sent to the
                // room.
                case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_PIC:
                    mShareVm.clearAllShape();
                    format72(String.valueOf(message.arg1), message.obj.toString());
                    break;
                // Replaces the share with the incoming description; fileType "1" clears it and
                // other types are loaded by parseType72. The share controls are shown only on the
                // writer's device.
                case 72:
                    Log.e(TAG, "msg.obj=" + message.obj.toString());
                    if (shareWriteUserId == Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                        ((RoomActivity) mActivity).showHideRoomOperationFragmentShareLL(View.VISIBLE);
                    }
                    mShareVm.clearAllShape();
                    mType72Bean = JSONObject.parseObject(message.obj.toString(), Type72Bean.class);
                    if ("1".equals(mType72Bean.fileType)) {
                        mType72Bean = null;
                    } else {
                        parseType72();
                    }
                    break;
                // At class start the draw view is reset and the teacher is asked for the current
                // writing with a type 108 request.
                case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS:
                    mShareVm.resetRunflag();
                    getWriteInfo108();
                    break;
                case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS:
                    clearAllShapeAndResetShareImage();
                    break;
                // arg1 carries the new writer's id.
                case NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START:
                    writeAble();
                    setShareWriteUserId(message.arg1);
                    break;
                case NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_STOP:
                    scrollAble();
                    setShareWriteUserId(-1);
                    break;
                // Sets the writer from arg1 and asks the teacher for the shared image (71) and the
                // writing (108), without changing write or scroll mode.
                case NativeCallBackType.NATIVE_CALLBACK_TYPE_SHARE_WRITE_START_LAST:
                    setShareWriteUserId(message.arg1);
                    Log.e(TAG, "send71MessageGetShareImage-START_LAST");
                    getShareImage71();
                    getWriteInfo108();
                    break;
                // Only the writer sends a 103 clear with content 10 and clears its own view at
                // once.
                case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CLEAR_SHAPE:
                    if (shareWriteUserId == Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                        format103A105(103, 10);
                        mShareVm.clearAllShape();
                    }

                    break;
                // Only a 103 undo with content 8 is sent; no local undo is made here, and case 103
                // performs it for the writer's message.
                case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CLEAR_LAST_SHAPE:
                    if (shareWriteUserId == Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
                        format103A105(103, 8);
                    }
                    break;
                // arg1 is a packed ARGB int; it is sent as a 104 message and applied locally, with
                // no writer check.
                case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_COLOR:
                    format104(104, message.arg1);
                    mShareVm.setCurrPropertyColor(Color.alpha(message.arg1), Color.red(message.arg1), Color.green(message.arg1), Color.blue(message.arg1));
                    break;
                case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_CHANGE_PEN_WIDTH:
                    format103A105(105, message.arg1);
                    mShareVm.setCurrPropertyPix(message.arg1);
                    break;
                case EventType.INTERIOR_MSG_TYPE_BLACKBOARD_SHARE_BACKGROUND:
                    sendP2AllMsgSetWriteBoardBgColor();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Write mode: laser view shown, scrolling locked, drawing on. scrollAble is the exact
     * opposite, and the two are switched by share-write start and stop and by the picture-move
     * event.
     */
    private void writeAble() {
        laserPen.setVisibility(View.VISIBLE);
        scrollView.setScrollAble(false);
        mShareVm.setIsWrite(true);
    }

    private void scrollAble() {
        laserPen.setVisibility(View.GONE);
        scrollView.setScrollAble(true);
        mShareVm.setIsWrite(false);
    }

    /**
     * True when the image exceeds the local board in either direction. Example: 1000x800 on a
     * 1600x900 board gives false, so the full-screen request is refused with a toast; 2000x800
     * gives true.
     */
    private boolean isAllowModelChang() {
        return sourceWidth > localBoardWidth || sourceHeight > localBoardHeight;
    }

    /**
     * Returns the draw view and image view to the plain local board size and removes the shown
     * bitmap; the stored filePath and bitmap fields keep their values.
     */
    private void resetShareImageNull() {
        ViewGroup.LayoutParams params = mShareVm.getLayoutParams();
        params.width = localBoardWidth;
        params.height = localBoardHeight;
        Log.e("BitmapCompress", "showImage:画布params.width=" + params.width + "--params.height=" + params.height);
        mShareVm.setLayoutParams(params);
        mShareImage.setImageBitmap(null);
        ViewGroup.LayoutParams mShareImageParams = mShareImage.getLayoutParams();
        mShareImageParams.width = localBoardWidth;
        mShareImageParams.height = localBoardHeight;
        mShareImage.setLayoutParams(mShareImageParams);
    }

    /**
     * Resolves both paths to canonical form, which removes . and .. and follows links, then
     * accepts the base itself or anything inside it. The added separator stops a sibling from
     * matching: with base /sd/app, /sd/app/../x becomes /sd/x and /sd/appx/y fails the /sd/app/
     * prefix, so both are rejected. A path that cannot be resolved counts as outside.
     */
    private static boolean isUnderSdPath(String path) {
        try {
            String base = new File(FileUtils.SDPATH).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * fileName is the full file path and Path its folder; an existing file is used as it is,
     * otherwise the folder is created and the presenter downloads the file.
     */
    private void getCharPic(int fileUploaderUserId, String fileName, String Path) {
        File file = new File(fileName);
        if (file.exists()) {
            return;
        }
        FileUtils.creatFile(Path);
        mPresenter.getCharPic(fileUploaderUserId, fileName);
    }

    /**
     * Builds a single-image share (fileType 2) at page 0, angle 0 and display mode 0, sent by the
     * local user with the given uploader id; on a JSON error nothing is sent.
     */
    private void format72(String sendUserId, String content) {
        try {
            org.json.JSONObject jsonRotate = new org.json.JSONObject();
            jsonRotate.put("id", "2");
            jsonRotate.put("fileType", "2");
            jsonRotate.put("fileName", content);
            jsonRotate.put("curRotateAngle", "0");
            jsonRotate.put("totalPageCount", "0");
            jsonRotate.put("curPage", "0");
            jsonRotate.put("typeId", "72");
            jsonRotate.put("sendUserId", UserInfoManager.getInstance().queryUserID());
            jsonRotate.put("fileUploaderUserId", sendUserId);
            jsonRotate.put("picDispMode", "0");
            ((RoomActivity) mActivity).sendAllMsg(jsonRotate.toString(), jsonRotate.toString().length());
        } catch (Exception e) {

        }
    }

    /**
     * Same share message as format72 but for a paged file (fileType 3) at curPage; it always
     * resets angle and display mode to 0.
     */
    public void formatFlipOver(int totalPageCount, int fileUploaderUserId, String fileName, int curPage) {
        try {
            org.json.JSONObject jsonRotate = new org.json.JSONObject();
            jsonRotate.put("id", "2");
            jsonRotate.put("fileType", "3");
            jsonRotate.put("fileName", fileName);
            jsonRotate.put("curRotateAngle", "0");
            jsonRotate.put("totalPageCount", totalPageCount + "");
            jsonRotate.put("curPage", curPage + "");
            jsonRotate.put("typeId", "72");
            jsonRotate.put("sendUserId", UserInfoManager.getInstance().queryUserID());
            jsonRotate.put("fileUploaderUserId", fileUploaderUserId+"");
            jsonRotate.put("picDispMode", "0");
            ((RoomActivity) mActivity).sendAllMsg(jsonRotate.toString(), jsonRotate.toString().length());
        } catch (Exception e) {

        }
    }

    /**
     * The fractions are sent as strings, with the local user as sender.
     */
    private void format75(float x, float y) {
        try {
            org.json.JSONObject jsonRotate = new org.json.JSONObject();
            jsonRotate.put("id", "2");
            jsonRotate.put("typeId", "75");
            jsonRotate.put("sendUserId", UserInfoManager.getInstance().queryUserID());
            jsonRotate.put("x", x + "");
            jsonRotate.put("y", y + "");
            ((RoomActivity) mActivity).sendAllMsg(jsonRotate.toString(), jsonRotate.toString().length());
        } catch (Exception e) {

        }
    }

    /**
     * Splits a packed ARGB int into four channel strings in a nested content object; case 104
     * reads them with getInt, which org.json converts from numeric text. Example: 0xFF336699
     * becomes a 255, r 51, g 102, b 153.
     */
    private void format104(int type, int argb) {
        try {
            org.json.JSONObject content = new org.json.JSONObject();
            content.put("a", Color.alpha(argb) + "");
            content.put("r", Color.red(argb) + "");
            content.put("g", Color.green(argb) + "");
            content.put("b", Color.blue(argb) + "");
            org.json.JSONObject json104 = new org.json.JSONObject();
            json104.put("typeId", type + "");
            json104.put("sendUserId", UserInfoManager.getInstance().queryUserID());
            json104.put("content", content);
            ((RoomActivity) mActivity).sendAllMsg(json104.toString(), json104.toString().length());
        } catch (JSONException e) {

        }
    }

    /**
     * Uses the fastjson JSONObject, so no JSONException is declared; the type 200 message carries
     * only typeId and sender, and nothing is sent while RoomPresenter.mcu is null.
     */
    private void sendP2AllMsgSetWriteBoardBgColor() {
        JSONObject json200 = new JSONObject();
        json200.put("typeId", String.valueOf(200));
        json200.put("sendUserId", UserInfoManager.getInstance().queryUserID());
        if (RoomPresenter.mcu != null)
            RoomPresenter.mcu.sendP2allMsg(json200.toString(), json200.toString().length());
    }


    /**
     * Carries only typeId and the mode, without a sender id, and is sent with a length of 0.
     */
    private void format76(int picDispMode) {
        try {
            org.json.JSONObject jsonRotate = new org.json.JSONObject();
            jsonRotate.put("typeId", "76");
            jsonRotate.put("picDispMode", picDispMode + "");
            ((RoomActivity) mActivity).sendAllMsg(jsonRotate.toString(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Shared by undo and clear (103) and pen width (105): content is arg1 as text.
     */
    public void format103A105(int typeId, int arg1) {
        try {
            org.json.JSONObject json103 = new org.json.JSONObject();
            json103.put("content", arg1 + "");
            json103.put("typeId", typeId + "");
            json103.put("sendUserId", UserInfoManager.getInstance().queryUserID());
            ((RoomActivity) mActivity).sendAllMsg(json103.toString(), json103.toString().length());
        } catch (JSONException e) {

        }
    }

    /**
     * Calls setCouldNotAccpet(false) on the draw view, then sends a type 108 request with content
     * "-1" point to point to the start-class teacher.
     */
    private void getWriteInfo108() {
        try {
            mShareVm.setCouldNotAccpet(false);
            org.json.JSONObject writeInfo = new org.json.JSONObject();
            writeInfo.put("content", "-1");
            writeInfo.put("typeId", "108");
            writeInfo.put("sendUserId", UserInfoManager.getInstance().queryUserID());
            ((RoomActivity) mActivity).getMCU().sendP2pMsg(((RoomActivity) mActivity).getStartClassTeacherId(), writeInfo.toString(), writeInfo.toString().length());
        } catch (JSONException e) {

        }
    }

    /**
     * Public wrapper around getShareImage71 that logs the call.
     */
    public void send71MessageGetShareImage() {
        Log.e(TAG, "send71MessageGetShareImage");
        getShareImage71();
    }

    /**
     * Sends a type 71 request with empty content point to point to the start-class teacher; errors
     * are swallowed.
     */
    private void getShareImage71() {
        org.json.JSONObject json71 = new org.json.JSONObject();
        try {
            json71.put("typeId", 71 + "");
            json71.put("sendUserId", UserInfoManager.getInstance().queryUserID());
            json71.put("content", "");
            ((RoomActivity) mActivity).getMCU().sendP2pMsg(((RoomActivity) mActivity).getStartClassTeacherId(), json71.toString(), json71.toString().length());
        } catch (Exception e) {

        }
    }

    /**
     * Loads the image named by the current share: fileType 2 is one file at
     * SDPATH/uploader/fileName, fileType 3 is one page at
     * SDPATH/uploader/fileName/fileName-curPage.png. Other types and a null share do nothing, and
     * a path that resolves outside SDPATH stops loading.
     */
    private void parseType72() {
        if (mType72Bean != null) {
            if (mType72Bean.fileType.equals("2")) {
                String fileName = FileUtils.SDPATH + mType72Bean.fileUploaderUserId + "/" + mType72Bean.fileName;
                if (!isUnderSdPath(fileName)) {
                    return;
                }
                getImageShare(mType72Bean.fileUploaderUserId, mShareImage, fileName, "" + mType72Bean.fileUploaderUserId,
                        mType72Bean.curRotateAngle, mType72Bean.fileType);
            } else if (mType72Bean.fileType.equals("3")) {
                String fileName = mType72Bean.fileUploaderUserId + "/" + mType72Bean.fileName;
                // The room folder is created even when the path check below fails.
                FileUtils.creatFile(((RoomActivity) mActivity).getRoomInfo().getRoomId());
                String filePath = FileUtils.SDPATH + fileName + "/" + mType72Bean.fileName + "-" + mType72Bean.curPage + ".png";
                if (!isUnderSdPath(FileUtils.SDPATH + fileName) || !isUnderSdPath(filePath)) {
                    return;
                }
                getImageShare(mType72Bean.fileUploaderUserId, mShareImage, filePath, fileName, mType72Bean.curRotateAngle, mType72Bean.fileType);
            }
        }
    }


    /**
     * Decodes the file from disk through BitmapUtils; when no bitmap comes back, the image helper
     * downloads it with the uploader, view id, path and angle, otherwise showImage displays it at
     * once.
     */
    protected void getImageShare(int fileUploaderUserId, ImageView imageview, String path, String fileDir, int curRotateAngle, String fileType) {
        Log.e("BitmapCompress", "getImageShare:path2=" + path);
        FileUtils.creatFile(fileDir);
        Bitmap bitmap = BitmapUtils.createNewBitmapAndCompressByFile(path);
        if (bitmap == null) {
            ImageHelperData mImageHelperData = new ImageHelperData(fileUploaderUserId, imageview.getId(), -1, -1, path, curRotateAngle);
            Log.e("BitmapCompress", "getImageShare:：bitmap=null");
            ((RoomActivity) mActivity).getImageHelper().downIamge(imageview, mImageHelperData, fileType);
        } else {
            Log.e("BitmapCompress", "getImageShare:bitmap=" + bitmap);
            showImage(path, bitmap, curRotateAngle);
        }
    }

    /**
     * Sizes and shows a bitmap. Only the file header is read here, since inJustDecodeBounds fills
     * outWidth and outHeight without pixels. In full-screen mode the native size times scale is
     * used; otherwise the image is fitted inside the sender's board, never enlarged, then scaled.
     * The draw view is made at least the local board size and grows with the image, and the scroll
     * resets to the top left.
     */
    private void showImage(String path, Bitmap bitmap, int defaultAngle) {
        if (path == null || bitmap == null) {
            return;
        }
        filePath = path;
        this.bitmap = bitmap;
        ViewGroup.LayoutParams params = mShareImage.getLayoutParams();
        int imagePcWidth, imagePcHeight;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, opts);
        sourceWidth = opts.outWidth;
        sourceHeight = opts.outHeight;
        if (mType72Bean != null && mType72Bean.isFullScreen()) {
            imagePcWidth = (int) (opts.outWidth * scale);
            imagePcHeight = (int) (opts.outHeight * scale);
        } else {
            // For 90 or 270 degrees the fit box is swapped, since the image will be shown on its
            // side.
            int localBoardWidth = boardWidth;
            int localBoardHeight = boardHeight;
            if (defaultAngle == 90 || defaultAngle == 270) {
                localBoardWidth = boardHeight;
                localBoardHeight = boardWidth;
            }
            // Example: board 1600x900, image 3200x1200, angle 0: widthRatio 0.5, heightRatio 0.75;
            // the smaller 0.5 is used and gives 1600x600, and with scale 0.8 that becomes
            // 1280x480.
            if (opts.outWidth > localBoardWidth || opts.outHeight > localBoardHeight) {
                Log.e("BitmapCompress", "showImage:options.outWidth=" + opts.outWidth + "--options.outHeight=" + opts.outHeight);
                float widthRatio = (float) localBoardWidth / (float) opts.outWidth;
                float heightRatio = (float) localBoardHeight / (float) opts.outHeight;
                if (widthRatio > heightRatio) {
                    //高窄图从高压缩
                    imagePcWidth = (int) (opts.outWidth * heightRatio);
                    imagePcHeight = (int) (opts.outHeight * heightRatio);
                } else {
                    //宽窄图从宽压缩
                    imagePcWidth = (int) (opts.outWidth * widthRatio);
                    imagePcHeight = (int) (opts.outHeight * widthRatio);
                }
            } else {
                imagePcWidth = opts.outWidth;
                imagePcHeight = opts.outHeight;
            }
            Log.e("BitmapCompress", "showImage:imagePcWidth=" + imagePcWidth + "--imagePcHeight=" + imagePcHeight);
            // Compound assignment truncates back to int: 601 x 0.8 = 480.8 becomes 480.
            imagePcWidth *= scale;
            imagePcHeight *= scale;
        }
        // The view bounds are swapped for 90 and 270 because the rotated bitmap has width and
        // height exchanged.
        if (defaultAngle == 90 || defaultAngle == 270) {
            params.width = imagePcHeight;
            params.height = imagePcWidth;
        } else {
            params.width = imagePcWidth;
            params.height = imagePcHeight;
        }
        Matrix m = new Matrix();
        // The bitmap is rotated by the share's stored angle, and createBitmap with filter true
        // smooths the rotated pixels.
        m.setRotate(mType72Bean.curRotateAngle);
        Log.e("BitmapCompress", "showImage:params.curRotateAngle=" + defaultAngle);
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), m, true);
        Log.e("BitmapCompress", "showImage:params.width=" + params.width + "--params.height=" + params.height);
        ViewGroup.LayoutParams vmParams = mShareVm.getLayoutParams();
        // The draw view never shrinks below the local board, so strokes keep the full board area
        // even under a small image.
        if (params.width < localBoardWidth) {
            vmParams.width = localBoardWidth;
        } else {
            vmParams.width = params.width;
        }
        if (params.height < localBoardHeight) {
            vmParams.height = localBoardHeight;
        } else {
            vmParams.height = params.height;
        }
        Log.e("BitmapCompress", "showImage:画布params.width=" + vmParams.width + "--params.height=" + vmParams.height);
        mShareVm.setLayoutParams(vmParams);
        mShareImage.setLayoutParams(params);
        mShareImage.setImageBitmap(bitmap2);
        scrollTo(0, 0);
    }

    @Override
    protected void initInject() {
        mPresenter = new RoomShareWritePresenter();
        mPresenter
                .setDownController(((RoomActivity) mActivity).getDownController(), ((RoomActivity) mActivity).getImageHelper());
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the view hierarchy goes away.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Lets the owner release the draw view; onDestroyView does not call it.
     */
    public void ShareVmDestory() {
        if (mShareVm != null) {
            mShareVm.onDestroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_write_layout;
    }

    @Override
    protected void initEventAndData() {
        handler = new ScrollHandler(this);
        mShareVm.creatShapePropertyForOther();

    }

    /**
     * Delivers the delayed first scroll. The fragment is held through a SoftReference, so a
     * pending message does not keep it alive, and a cleared reference drops the message.
     */
    private static class ScrollHandler extends Handler {
        private SoftReference<RoomShareWriteFragment> fragmentRef;

        private ScrollHandler(RoomShareWriteFragment fragment) {
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 1, as posted by onDragPictureMove, is handled.
            if (msg.what == 1) {
                RoomShareWriteFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    Bundle bundle = msg.getData();
                    float x = bundle.getFloat("x");
                    float y = bundle.getFloat("y");
                    Log.e("handleMessage", "执行了延迟滑动，x:" + x + "--y:" + y);
                    fragment.scrollTo(x, y);
                }
            }
        }
    }

    public void clearAllShapeAndResetShareImage() {
        mShareVm.clearAllShape();
        resetShareImageNull();
    }

    /**
     * Turns off laser pen drawing without changing its visibility.
     */
    public void modelChangeToTutorship() {
        laserPen.isCanvasLaserPen(false);
    }

    /**
     * Receives a loaded bitmap and shows it only while a writer and a share exist and the file
     * belongs to the share.
     */
    public void setScrollViewBitmap(Bitmap bitmap, int curRotateAngle, String path) {
        if (shareWriteUserId == -1 || mType72Bean == null) {
            return;
        }
        Log.e("BitmapCompress", "setScrollViewBitmap:图片加载回调成功:path:" + path);
        // Matches on the last path segment: with fileName doc and curPage 2, .../doc and
        // .../doc-2.png pass while .../doc-3.png is ignored. An empty fileName lets any path
        // through.
        String[] split = path.split("/");
        if (!TextUtils.isEmpty(mType72Bean.fileName) &&
                (!mType72Bean.fileName.equals(split[split.length - 1]) &&
                !split[split.length - 1].equals(mType72Bean.fileName + "-" + mType72Bean.curPage + ".png"))) {
            return;
        }
        // The share's own angle is used when the file name matches the share's name or
        // name-page.png. Otherwise the angle from the callback is used.
        showImage(path, bitmap, !TextUtils.isEmpty(mType72Bean.fileName) &&
                        (mType72Bean.fileName.equals(split[split.length - 1]) || split[split.length - 1].equals(mType72Bean.fileName + "-" + mType72Bean.curPage + ".png")) ?
                mType72Bean.curRotateAngle : curRotateAngle);
    }

    /**
     * Replays one complete shape with its own ShapeProperty built from lineWidth, shapeColor and
     * shapeType. A points array becomes stroke points; otherwise a fileName with coordinates and
     * proportions becomes one image entry (content 4). A missing content or a null draw view adds
     * nothing.
     */
    public void addShapeFor109(org.json.JSONObject fromServerJsonWriteingInfo) {
        if (fromServerJsonWriteingInfo.has("content")) {
            try {
                if (mShareVm == null) {
                    return;
                }
                ShapeProperty property = mShareVm.creatShapeProperty();
                org.json.JSONObject contentJson = fromServerJsonWriteingInfo.getJSONObject("content");
                if (contentJson.has("lineWidth")) {
                    property.pix = contentJson.getInt("lineWidth");
                }
                if (contentJson.has("shapeColor")) {
                    org.json.JSONObject shapeColor = contentJson.getJSONObject("shapeColor");
                    if (shapeColor.has("a") && shapeColor.has("r") && shapeColor.has("g") && shapeColor.has("b")) {
                        property.colorA = shapeColor.getInt("a");
                        property.colorR = shapeColor.getInt("r");
                        property.colorG = shapeColor.getInt("g");
                        property.colorB = shapeColor.getInt("b");
                    }
                }
                if (contentJson.has("shapeType")) {
                    int shapeType = contentJson.getInt("shapeType");
                    property.setShapeType(DrawType.valueOf(shapeType));
                }
                if (contentJson.has("points")) {
                    JSONArray points = contentJson.getJSONArray("points");
                    for (int i = 0; i < points.length(); i++) {
                        org.json.JSONObject pointJson = points.getJSONObject(i);
                        if (pointJson.has("x") && pointJson.has("y")) {
                            ScrawlData scrawlData = new ScrawlData();
                            scrawlData.from = 109;
                            scrawlData.mShapeProperty = property;
                            scrawlData.x = (float) pointJson.getDouble("x");
                            scrawlData.y = (float) pointJson.getDouble("y");
                            // Points are tagged by position: first 1, last 3, others 2, so four
                            // points give 1, 2, 2, 3 and two give 1, 3. A single point gets only
                            // 1, and a last point without x or y is skipped, leaving the shape
                            // with no 3.
                            if (i == 0) {
                                scrawlData.content = 1;
                            } else if (i == points.length() - 1) {
                                scrawlData.content = 3;
                            } else {
                                scrawlData.content = 2;
                            }
                            mShareVm.addDataToLink(scrawlData);
                        }
                    }
                } else if (contentJson.has("fileName") && contentJson.has("x") && contentJson.has("y")
                        && contentJson.has("xProportion") && contentJson.has("yProportion")) {
                    ScrawlData data = new ScrawlData();
                    data.from = 109;
                    data.mShapeProperty = property;
                    data.path = FileUtils.SDPATH + contentJson.getInt("fileUploaderUserId") +
                            "/" + contentJson.getString("fileName");
                    // The image path must resolve under SDPATH before it is fetched or added.
                    if (!isUnderSdPath(data.path)) {
                        return;
                    }
                    getCharPic(contentJson.getInt("fileUploaderUserId"), data.path,
                            FileUtils.SDPATH + contentJson.getInt("fileUploaderUserId"));
                    data.xProportion = (float) contentJson.getDouble("xProportion");
                    data.yProportion = (float) contentJson.getDouble("yProportion");
                    data.xyProportion = 1;
                    data.content = 4;
                    data.x = (float) contentJson.getDouble("x");
                    data.y = (float) contentJson.getDouble("y");
                    mShareVm.addDataToLink(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int getWritePenSize() {
        return mShareVm.getPenSize();
    }

    public int getWritePenColor() {
        return mShareVm.getPenColor();
    }

    public void reflshWrite() {
        mShareVm.invalidate();
    }

    /**
     * Returns fileType as a number, or 0 when there is no share.
     */
    public int getLastSharePicModel() {
        if (mType72Bean != null) {
            return Integer.parseInt(mType72Bean.fileType);
        }
        return 0;
    }

    /**
     * True when a share description is held.
     */
    public boolean getShareInfo72BeanNull() {
        return mType72Bean != null;
    }

    public int getShareWriteUserId() {
        return shareWriteUserId;
    }

    /**
     * -1 means no writer, as set on a share-write stop and tested in setScrollViewBitmap. Every
     * change is reported to RoomActivity as a share-write user change, with arg2 -2.
     */
    public void setShareWriteUserId(int shareWriteUserId) {
        this.shareWriteUserId = shareWriteUserId;
        ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_SHARE_WRITE_USER_CHANGE, shareWriteUserId, -2));
    }

    /**
     * After the base teardown, recycles the bitmap shown in the image view and requests a
     * collection; the bitmap held in the bitmap field is not recycled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //清理shareImageView的图片
        BitmapDrawable bitmapDrawable = (BitmapDrawable) mShareImage.getDrawable();
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }
    }
}
