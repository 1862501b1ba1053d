/*
 * Shows a shared picture or document page with a drawing layer on top, and keeps both in step with
 * room messages. handleMessage switches on msg.what: incoming room types (72 to 77, 100 to 111,
 * 200, 305) update shareData, the image view mShareImage and the drawing view mShareVm, while
 * local UI codes (458764 and up) turn user actions into JSON messages sent through RoomActivity.
 * shareData holds the last full share description from type 72, and types 73 to 76 patch its rect,
 * page, rotation or display mode, so they expect it to be set first. shareUserId decides whose
 * drawing commands are applied and whether this user may rotate, zoom or clear. Images go through
 * the activity's image loader, and onBitmapLoaded applies only bitmaps whose file name matches the
 * current share.
 */
package com.sc.e21education.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.blackboard.DrawType;
import com.sc.e21education.blackboard.ShapeProperty;
import com.sc.e21education.blackboard.VMJDrawViewT;
import com.sc.e21education.blackboard.bean.ScrawlData;
import com.sc.e21education.chat.callback.FileDownLoadInfo;
import com.sc.e21education.chat.model.ImageRequest;
import com.sc.e21education.data.account.user.UserManager;
import com.sc.e21education.model.bean.Type72Bean;
import com.sc.e21education.mvp.presenter.ShareWritePresenter;
import com.sc.e21education.mvp.view.MessageListener;
import com.sc.e21education.ui.BaseFragment;
import com.sc.e21education.ui.activity.RoomActivity;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.utils.FileUtils;
import com.sc.e21education.utils.ToastUtils;
import com.sc.e21education.view.SubImageView;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomShareWriteFragment extends BaseFragment<ShareWritePresenter> implements FileDownLoadInfo, MessageListener {
    @BindView(R.id.share_image)
    SubImageView mShareImage;
    @BindView(R.id.share_vm)
    VMJDrawViewT mShareVm;
    /**
     * Set true when a scrawl (109) arrives or sharing is granted (131084), and set false again by
     * sendStopOperation.
     */
    boolean couldNotAccept = false;
    /**
     * Id of the user whose drawing is currently shown; -1 means nobody. Incoming 100/103/104/105
     * commands must carry this sendUserId, and the local rotate, zoom, clear and undo actions run
     * only when it equals this user's id.
     */
    int shareUserId = -1;
    /**
     * Number of type 75 move messages received since the image was last repositioned.
     */
    int pointCounter = 0;

    /**
     * Share state built from the last type 72 message and patched in place by later types; stays
     * null until a 72 or 77 arrives.
     */
    private Type72Bean shareData;

    public RoomShareWriteFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_write_layout;
    }

    @Override
    protected void initView() {
        mShareVm.creatShapePropertyForOther();
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 72:
                    // A new share replaces shareData completely, so old strokes are cleared first
                    // because they belong to the previous image.
                    mShareVm.clearAllShape();
                    shareData = com.alibaba.fastjson.JSONObject.parseObject(msg.obj.toString(), Type72Bean.class);
                    applyShareData();
                    break;
                case 73:
                    mShareVm.clearAllShape();
                    String curRotateAngle = ((JSONObject) msg.obj).getString("curRotateAngle");
                    // The angle arrives as a string and is stored as an int; a non-numeric value
                    // throws here before the view is touched.
                    shareData.curRotateAngle = Integer.parseInt(curRotateAngle);
                    mShareImage.setImageRotate(shareData.curRotateAngle);
                    mShareImage.setDisplayModel(0, false);
                    break;
                case 74:
                    clearShapes();
                    mShareImage.resetLayout(false, false);
                    // A page change drops the rotation to 0 before loading, and only rect and
                    // curPage are taken from the new message; fileName, uploader and page count
                    // stay from the type 72 share.
                    shareData.curRotateAngle = 0;
                    Type72Bean piBean = com.alibaba.fastjson.JSONObject.parseObject(msg.obj.toString(), Type72Bean.class);
                    shareData.rect = piBean.rect;
                    shareData.curPage = piBean.curPage;
                    String tempName = ((RoomActivity) activity).getRoomInfo().getRoomId() + "/" + shareData.fileName;
                    // For roomId "r1", fileName "doc" and curPage 3 this gives ROOT_PATH +
                    // "r1/doc/doc-3.png".
                    String pathName74 = FileUtils.ROOT_PATH + tempName + "/" + shareData.fileName + "-" + shareData.curPage + ".png";
                    // Both the folder and the page file must resolve inside ROOT_PATH; a fileName
                    // such as "../../x" lands outside it, so the case stops before any folder is
                    // created or image loaded.
                    if (!isWithinDir(FileUtils.ROOT_PATH, FileUtils.ROOT_PATH + tempName) || !isWithinDir(FileUtils.ROOT_PATH, pathName74)) {
                        break;
                    }
                    // The room folder is created before the per-file folder nested in it.
                    FileUtils.createDir(((RoomActivity) activity).getRoomInfo().getRoomId());
                    FileUtils.createDir(tempName);
                    loadShareImage(shareData.fileUploaderUserId, mShareImage, pathName74, tempName, shareData.curRotateAngle);
                    break;
                case 75:
                    Type72Bean rectBean = com.alibaba.fastjson.JSONObject.parseObject(msg.obj.toString(), Type72Bean.class);
                    if (rectBean != null && rectBean.rect != null) {
                        // With no rect yet the whole incoming rect is taken; otherwise only x and
                        // y change, so the current width and height are kept.
                        if (shareData.rect == null) {
                            shareData.rect = rectBean.rect;
                        } else {
                            shareData.rect.x = rectBean.rect.x;
                            shareData.rect.y = rectBean.rect.y;
                        }
                        // Example: nine moves with mouseEvent other than 2 only raise the counter,
                        // the tenth repositions and resets it, and a mouseEvent of 2 repositions
                        // at once whatever the count.
                        pointCounter++;

                        // only every tenth move, or the final one, repositions the image
                        if (pointCounter >= 10 || rectBean.mouseEvent == 2) {
                            pointCounter = 0;
                            mShareImage.setImageLocation(shareData.rect.x, shareData.rect.y);
                            mShareImage.applyRect();
                        }
                    }
                    break;
                case 76:
                    clearShapes();
                    Type72Bean dispBean = com.alibaba.fastjson.JSONObject.parseObject(msg.obj.toString(), Type72Bean.class);
                    // The rect is replaced even when the message has none, in which case size and
                    // position are left as they are.
                    shareData.rect = dispBean.rect;
                    shareData.picDispMode = dispBean.picDispMode;
                    if (shareData.rect != null) {
                        mShareImage.setImageSize(shareData.rect.width, shareData.rect.height);
                        mShareImage.setImageLocation(shareData.rect.x, shareData.rect.y);
                    }

                    // The display mode is switched only when it differs, so repeating the current
                    // mode does no work.
                    if (mShareImage.getmDisplayModel() != shareData.picDispMode) {
                        mShareImage.setDisplayModel(shareData.picDispMode, false);
                    }
                    break;
                case 77:
                    Type72Bean zoomBean = com.alibaba.fastjson.JSONObject.parseObject(msg.obj.toString(), Type72Bean.class);
                    // Unlike the other patch types, a zoom message can start the share state on
                    // its own by adopting the whole bean.
                    if (shareData == null) {
                        shareData = zoomBean;
                    } else {
                        shareData.rect = zoomBean.rect;
                    }
                    if (shareData.rect != null) {
                        mShareImage.setImageSize(shareData.rect.width, shareData.rect.height);
                        mShareImage.setImageLocation(shareData.rect.x, shareData.rect.y);
                    }
                    mShareImage.applyRect();
                    break;
                case 100:
                    JSONObject jobj = (JSONObject) msg.obj;
                    // Stroke points are applied only when they come from the current sharer.
                    if (getShareUserId() == jobj.getInt("sendUserId")) {
                        ScrawlData sd = new ScrawlData();
                        sd.content = jobj.getInt("content");
                        if (jobj.has("fileName")) {
                            // An image stamp lives at ROOT_PATH + uploader id + "/" + fileName,
                            // and it is fetched when no local copy exists yet.
                            sd.path = FileUtils.ROOT_PATH + jobj.getInt("fileUploaderUserId") + "/" + jobj.getString("fileName");
                            downloadFileIfMissing(jobj.getInt("fileUploaderUserId"), sd.path, FileUtils.ROOT_PATH + jobj.getInt("fileUploaderUserId"));
                        }
                        if (jobj.has("xProportion") && jobj.has("yProportion")) {
                            sd.xProportion = (float) jobj.getDouble("xProportion");
                            sd.yProportion = (float) jobj.getDouble("yProportion");
                            // The current image scale is stored with the proportions so the stamp
                            // is sized against the image as it is shown now.
                            sd.xyProportion = mShareImage.getScale();
                        }
                        // A point with coordinates is always added; without coordinates only
                        // content 2 is dropped, since that kind needs a position and the others do
                        // not.
                        if (jobj.has("x") && jobj.has("y")) {
                            sd.x = (float) jobj.getDouble("x");
                            sd.y = (float) jobj.getDouble("y");
                            mShareVm.addDataToLink(sd);
                        } else {
                            if (sd.content != 2) {
                                mShareVm.addDataToLink(sd);
                            }
                        }

                    }
                    break;
                case 102:
                    mShareVm.clearAllShape();
                    break;
                case 109://涂鸦
                    jobj = (JSONObject) msg.obj;
                    // A content of "-1" is the value sendStopOperation sends, and it adds nothing;
                    // any other content is parsed as a scrawl object.
                    if (!jobj.getString("content").equals("-1")) {
                        setCouldNotAccept(true);
                        addDrawDataFromJson(jobj);
                    }
                    break;
                case 103://画笔类型
                    jobj = (JSONObject) msg.obj;
                    if (getShareUserId() == jobj.getInt("sendUserId")) {
                        if (jobj.getInt("content") == 10) {//清屏
                            mShareVm.clearAllShape();
                        } else if (jobj.getInt("content") == 8) {//撤销
                            Log.e("RoomShareWriteFragment", jobj.toString());
                            mShareVm.revocation();
                        } else {
                            // Any content other than 10 (clear) or 8 (undo) is taken as a DrawType
                            // code.
                            mShareVm.setShapeTpye(DrawType.valueOf(jobj.getInt("content")));
                        }
                    }
                    break;
                case 104://画笔颜色
                    jobj = (JSONObject) msg.obj;
                    if (getShareUserId() == jobj.getInt("sendUserId") && jobj.has("content")) {
                        JSONObject colorJson = jobj.getJSONObject("content");
                        // The colour is applied and passed on to the activity only when all four
                        // channels are present; otherwise the message is ignored.
                        if (colorJson.has("a") && colorJson.has("r") && colorJson.has("g") && colorJson.has("b")) {
                            mShareVm.setCurrPropertyColor(colorJson.getInt("a"), colorJson.getInt("r"), colorJson.getInt("g"), colorJson.getInt("b"));
                            ((RoomActivity) activity).sendUiMessage(Message.obtain(null, 458798, jobj));
                        }
                    }
                    break;
                case 105://画笔大小
                    jobj = (JSONObject) msg.obj;
                    if (getShareUserId() == jobj.getInt("sendUserId")) {
                        mShareVm.setCurrPropertyPix(jobj.getInt("content"));
                        ((RoomActivity) activity).sendUiMessage(Message.obtain(null, 458799, jobj));
                    }
                    break;
                case 111:
                    jobj = (JSONObject) msg.obj;
                    // Pen setup has no sender check and sets colour, pen shape and width together
                    // before telling the activity.
                    JSONObject penColor = jobj.getJSONObject("penColor");
                    mShareVm.setCurrPropertyColor(penColor.getInt("a"), penColor.getInt("r"), penColor.getInt("g"), penColor.getInt("b"));
                    mShareVm.setShapeTpye(DrawType.Pen);
                    mShareVm.setCurrPropertyPix(jobj.getInt("penWidth"));
                    ((RoomActivity) activity).sendUiMessage(Message.obtain(null, 458800, jobj));
                    break;
                case 200:
                    jobj = (JSONObject) msg.obj;
                    // Whenever the message carries BoardColor the background is set to black, and
                    // in every case the drawing and the image are then cleared.
                    if (jobj.has("BoardColor")) {
                        jobj.getInt("BoardColor");
                        mShareImage.setBackgroundResource(R.color.black);
                    }
                    clearShapes();
                    resetShare();
                    break;
                case 305://激光笔
                    jobj = (JSONObject) msg.obj;
                    if (jobj.has("content")) {
                        int laserPenState = jobj.getInt("content");
                        // A content of 1 turns the laser pen on; any other value turns it off.
                        mShareVm.isCanvasLaserPen(laserPenState == 1);
                    }
                    if (jobj.has("x") && jobj.has("x")) {
                        String xStr = jobj.getString("x");
                        String yStr = jobj.getString("y");
                        // The position arrives as strings and is parsed to floats; a non-numeric
                        // value throws and leaves the position unchanged.
                        mShareVm.setLaserPenXy(Float.parseFloat(xStr), Float.parseFloat(yStr));
                    }
                    break;
                case 131081:
                    mShareVm.resetRunflag();
                    break;
                case 131082:
                    // The image and layout are reset before the strokes are cleared.
                    resetShare();
                    mShareVm.clearAllShape();
                    break;
                case 131084:
                    // Granting the share records the sharer (which also notifies the activity) and
                    // sets couldNotAccept.
                    setShareUserId(msg.arg1);
                    setCouldNotAccept(true);
                    break;
                case 131085:
                    setShareUserId(-1);
                    break;
                case 131086:
                    // The sharer is recorded first, then a type 71 message and a type 108 stop
                    // message go to the P2P target in that order.
                    setShareUserId(msg.arg1);
                    sendEmptyP2pMessage();
                    sendStopOperation();
                    break;
                case 458764://旋转
                    //获取旋转值
                    if (shareUserId == Integer.parseInt(UserManager.getInstance().getUserId())) {
                        JSONObject rateJson = new JSONObject();
                        // The angle steps by 90 and wraps: 0 gives "90", 90 gives "180", 270 gives
                        // "0", and with no share state "90" is sent.
                        rateJson.put("curRotateAngle", shareData == null ? "90" : (shareData.curRotateAngle >= 270 ? "" + (shareData.curRotateAngle - 270) : "" + (shareData.curRotateAngle + 90)));
                        rateJson.put("typeId", "73");
                        rateJson.put("sendUserId", "" + shareUserId);

                        ((RoomActivity) activity).sendRoomMessage(rateJson.toString(), 0);
                    }
                    break;
                case 458765:
                    if (shareUserId == Integer.parseInt(UserManager.getInstance().getUserId())) {
                        // From normal display this asks for mode 1 with a rect at 0,0 and the
                        // image's own size, but only when the image can go full screen; from any
                        // other mode it asks for mode 0.
                        if (mShareImage.isNormalDisplay()) {
                            if (mShareImage.canFullScreen()) {
                                JSONObject zoom = new JSONObject();
                                zoom.put("typeId", "76");
                                zoom.put("picDispMode", "" + 1);
                                zoom.put("rect", buildRectJson(0, 0, mShareImage.getImageWidth(), mShareImage.getImageHeight()));
                                ((RoomActivity) activity).sendRoomMessage(zoom.toString(), 0);
                            } else {
                                ToastUtils.getInstance().show(activity, "图片尺寸太小无需全屏");
                            }
                        } else {
                            JSONObject zoom = new JSONObject();
                            zoom.put("typeId", "76");
                            zoom.put("picDispMode", "" + 0);
                            ((RoomActivity) activity).sendRoomMessage(zoom.toString(), 0);
                        }
                    }
                    break;
                case 458766:
                    // Only file type 3, a paged document, can turn pages; msg.arg1 of -1 means
                    // back, and any other value means forward.
                    if (shareData != null && Integer.parseInt(shareData.fileType) == 3) {
                        int needLoadPage = -1;
                        if (msg.arg1 == -1) {
                            // Going back stops at page 1: curPage 2 loads page 1, and curPage 1
                            // only shows the toast.
                            if (shareData.curPage - 1 > 0) {
                                needLoadPage = shareData.curPage - 1;
                            } else {
                                ToastUtils.getInstance().show(activity, "没有上一页了");
                            }
                        } else {
                            // Going forward stops at totalPageCount: with 5 pages, curPage 4
                            // loads 5, and curPage 5 only shows the toast.
                            if (shareData.curPage + 1 <= shareData.totalPageCount) {
                                needLoadPage = shareData.curPage + 1;
                            } else {
                                ToastUtils.getInstance().show(activity, "没有下一页了");
                            }
                        }
                        // needLoadPage stays -1 when a limit was hit, so no request is made.
                        if (needLoadPage != -1) {
                            ((RoomActivity) activity).requestDocumentPage(shareData.totalPageCount, shareData.fileUploaderUserId, shareData.fileName, needLoadPage);
                        }
                    } else {
                        ToastUtils.getInstance().show(activity, "数据异常无法翻页");
                    }
                    break;
                case 458767:
                    /**
                     * 全屏
                     */
                    if (msg.arg1 == 1) {
                        mShareVm.setVisibility(View.GONE);
                    } else {
                        mShareVm.setVisibility(View.VISIBLE);
                    }
                    break;
                case 458768://清除画布
                    if (shareUserId == Integer.parseInt(UserManager.getInstance().getUserId())) {
                        // Clear is sent as type 103 with content 10, the same code case 103 treats
                        // as clear, and the local canvas is cleared at once.
                        sendTypeContent(103, 10);
                        mShareVm.clearAllShape();
                    }
                    break;
                case 458769://撤销画布
                    if (shareUserId == Integer.parseInt(UserManager.getInstance().getUserId())) {
                        // Undo is only sent as type 103 with content 8; this branch does not
                        // change the local canvas.
                        sendTypeContent(103, 8);
                    }
                    break;
                case 458770://修改画笔颜色
                    // msg.arg1 is a packed ARGB colour; it is broadcast first and then split into
                    // channels for the local pen.
                    sendPenColor(104, msg.arg1);
                    mShareVm.setCurrPropertyColor(Color.alpha(msg.arg1), Color.red(msg.arg1), Color.green(msg.arg1), Color.blue(msg.arg1));
                    break;
                case 458771://修改画笔大小
                    sendTypeContent(105, msg.arg1);
                    mShareVm.setCurrPropertyPix(msg.arg1);
                    break;
                case 458772://修改背景颜色
                    // Broadcasts BoardColor 1 as type 200 and sets the local background to black.
                    sendBoardColor(200, 1);
                    mShareImage.setBackgroundResource(R.color.black);
                    break;
                case 458781:
                    clearShapes();
                    // msg.obj is the file name, announced as a new type 72 image share after the
                    // old strokes are cleared.
                    sendFileShare(msg.obj.toString());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Both paths are made canonical, which resolves ".." and links, so the check runs on real
     * locations. The separator is added so base "/data/ab" does not accept "/data/abc/x". The base
     * itself counts as inside, and any IOException counts as outside.
     */
    private static boolean isWithinDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads only when filePath lies inside dirPath and no file exists there yet; the folder is
     * created before the presenter starts the download.
     */
    private void downloadFileIfMissing(int uploaderUserId, String filePath, String dirPath) {
        if (!isWithinDir(dirPath, filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            FileUtils.createDir(dirPath);
            presenter.downloadFile(uploaderUserId, filePath);
        }
    }

    public void destroyShareView() {
        // The view may not be bound yet, so it is checked before onDestory is called.
        if (mShareVm != null) {
            mShareVm.onDestory();
        }
    }

    private void resetShare() {
        // Clears the bitmap and, through updateLayoutSize with nulls, gives the drawing view the
        // default full-screen size again.
        mShareImage.setBitmap(null, "", 0);
        updateLayoutSize(null, null);
    }

    private void sendStopOperation() {
        try {
            // Both the fragment flag and the drawing view flag are cleared before the type 108
            // message with content "-1" goes out over P2P.
            setCouldNotAccept(false);
            mShareVm.setCouldNotAccpet(false);
            JSONObject objA = new JSONObject();
            objA.put("content", "-1");
            objA.put("typeId", "108");
            objA.put("sendUserId", UserManager.getInstance().getUserId());
            ((RoomActivity) activity).getP2pClient().sendP2pMsg(((RoomActivity) activity).getP2pTarget(), objA.toString(), objA.toString().length());
        } catch (JSONException e) {
        }
    }

    private void sendEmptyP2pMessage() {
        JSONObject objA = new JSONObject();
        try {
            // Type 71 with empty content is sent straight to the P2P target, not to the room.
            objA.put("typeId", "71");
            objA.put("sendUserId", UserManager.getInstance().getUserId());
            objA.put("content", "");
            ((RoomActivity) activity).getP2pClient().sendP2pMsg(((RoomActivity) activity).getP2pTarget(), objA.toString(), objA.toString().length());
        } catch (Exception e) {

        }
    }

    private void applyShareData() {
        if (shareData != null) {
            // Size is set before location, so the position applies to the new size.
            if (shareData.rect != null) {
                mShareImage.setImageSize(shareData.rect.width, shareData.rect.height);
                mShareImage.setImageLocation(shareData.rect.x, shareData.rect.y);
                mShareImage.setImageLocation(shareData.rect.x, shareData.rect.y);
            }
            mShareImage.setBackgroundResource(R.color.black);
            if (mShareImage.getmDisplayModel() != shareData.picDispMode) {
                mShareImage.setDisplayModel(shareData.picDispMode, false);
            }
            // File type "2" is a single image under ROOT_PATH + uploader id; "3" is a document
            // page under ROOT_PATH + roomId/fileName named fileName-page.png; other types only get
            // the layout and display mode.
            if (shareData.fileType.equals("2")) {
                String pathName = FileUtils.ROOT_PATH + shareData.fileUploaderUserId + "/" + shareData.fileName;
                loadShareImage(shareData.fileUploaderUserId, mShareImage, pathName, shareData.fileUploaderUserId + "", shareData.curRotateAngle);
            } else if (shareData.fileType.equals("3")) {
                String tempName = ((RoomActivity) activity).getRoomInfo().getRoomId() + "/" + shareData.fileName;
                FileUtils.createDir(((RoomActivity) activity).getRoomInfo().getRoomId());
                String pathName72 = FileUtils.ROOT_PATH + tempName + "/" + shareData.fileName + "-" + shareData.curPage + ".png";
                loadShareImage(shareData.fileUploaderUserId, mShareImage, pathName72, tempName, shareData.curRotateAngle);
            }
            // The display is refreshed after the bitmap was set or its load started.
            mShareImage.refreshDisplay();
        }
    }

    public int getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(int shareUserId) {
        this.shareUserId = shareUserId;
        ((RoomActivity) activity).sendUiMessage(Message.obtain(null, 458760, shareUserId, -2));
    }

    /**
     * All four values are stored as strings; the result is null if building it fails, and
     * sendFileShare then leaves the rect out.
     */
    public JSONObject buildRectJson(int xStart, int yStart, int width, int height) {
        JSONObject rect = new JSONObject();
        try {
            rect.put("x", "" + xStart);
            rect.put("y", "" + yStart);
            rect.put("width", "" + width);
            rect.put("height", "" + height);
        } catch (JSONException e) {
            e.printStackTrace();
            rect = null;
        }
        return rect;
    }

    public void sendTypeContent(int typeId, int content) {
        try {
            JSONObject jsonObj = new JSONObject();
            // Content and typeId are sent as strings; org.json's getInt on the receiving side
            // turns numeric strings back into ints, as cases 103 and 105 expect.
            jsonObj.put("content", "" + content);
            jsonObj.put("typeId", "" + typeId);
            jsonObj.put("sendUserId", UserManager.getInstance().getUserId());

            ((RoomActivity) activity).sendRoomMessage(jsonObj.toString(), jsonObj.toString().length());
        } catch (JSONException e) {
        }
    }

    private void setCouldNotAccept(boolean couldNotAccept) {
        this.couldNotAccept = couldNotAccept;
    }

    /**
     * Splits a packed ARGB int into four string channels under "content", the layout case 104
     * reads back.
     */
    private void sendPenColor(int typeId, int content) {
        try {
            JSONObject color = new JSONObject();
            color.put("a", "" + Color.alpha(content));
            color.put("r", "" + Color.red(content));
            color.put("g", "" + Color.green(content));
            color.put("b", "" + Color.blue(content));
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("typeId", "" + typeId);
            jsonObj.put("sendUserId", UserManager.getInstance().getUserId());
            jsonObj.put("content", color);

            //画笔颜色
            ((RoomActivity) activity).sendRoomMessage(jsonObj.toString(), jsonObj.toString().length());
        } catch (JSONException e) {

        }
    }

    private void sendBoardColor(int typeId, int content) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("BoardColor", "" + content);
            jsonObj.put("typeId", "" + typeId);
            jsonObj.put("sendUserId", UserManager.getInstance().getUserId());
            ((RoomActivity) activity).sendRoomMessage(jsonObj.toString(), jsonObj.toString().length());
        } catch (JSONException e) {
        }
    }

    private void sendFileShare(String fileName) {
        try {
            // Announces a single-image share (fileType "2") uploaded by this user, at angle 0,
            // page 0, display mode 0, using the image view's current position and size as the
            // rect.
            JSONObject shareJson = new JSONObject();
            shareJson.put("id", "2");
            shareJson.put("fileType", "2");
            shareJson.put("fileName", fileName);
            shareJson.put("curRotateAngle", "0");
            shareJson.put("totalPageCount", "0");
            shareJson.put("curPage", "0");
            shareJson.put("typeId", "72");
            shareJson.put("sendUserId", UserManager.getInstance().getUserId());
            shareJson.put("fileUploaderUserId", UserManager.getInstance().getUserId());
            JSONObject rect = buildRectJson(mShareImage.getImageX(), mShareImage.getImageY(), mShareImage.getImageWidth(), mShareImage.getImageHeight());
            if (rect != null) {
                shareJson.putOpt("rect", rect);
            }
            shareJson.put("picDispMode", "0");
            ((RoomActivity) activity).sendRoomMessage(shareJson.toString(), shareJson.toString().length());
        } catch (Exception e) {
        }
    }

    protected void loadShareImage(int uploaderId, ImageView view, String url, String localDir, int rotateValue) {
        // Both the image path and its local folder must resolve inside ROOT_PATH, or nothing is
        // loaded.
        if (!isWithinDir(FileUtils.ROOT_PATH, url) || !isWithinDir(FileUtils.ROOT_PATH, FileUtils.ROOT_PATH + localDir)) {
            return;
        }
        FileUtils.createDir(localDir);
        ImageRequest imgReq = new ImageRequest(uploaderId, view.getId(), -1, -1, url, rotateValue);
        // A bitmap already held by the loader is shown at once; otherwise the reset flag is
        // cleared and an asynchronous load is started for the view.
        Bitmap imageBitmap = ((RoomActivity) activity).getImageLoader().getBitmap(imgReq);
        if (imageBitmap == null) {
            mShareImage.setResetImage(false);
            ((RoomActivity) activity).getImageLoader().loadImage(view, imgReq);
        } else {
            mShareImage.setBitmap(imageBitmap, localDir, rotateValue);
        }
    }

    public void onBitmapLoaded(Bitmap bitmap, int rotate, String path) {
        // The last path segment is compared with the share's file name, or with
        // fileName-curPage.png for a document page.
        String[] pathA = path.split("/");
        // A bitmap is dropped when there is no sharer, no share state, or the name does not match;
        // with curPage 4, a late result for "doc-3.png" is ignored.
        if (shareUserId != -1 && shareData != null && !TextUtils.isEmpty(shareData.fileName) && (shareData.fileName.equals(pathA[pathA.length - 1]) || (pathA[pathA.length - 1]).equals(shareData.fileName + "-" + shareData.curPage + ".png"))) {
            int rotateValue = 0;
            // The shared angle is used when the last path segment equals fileName or fileName +
            // "-" + curPage + ".png". Otherwise the angle handed in by the loader is used.
            if (!TextUtils.isEmpty(shareData.fileName) && (shareData.fileName.equals(pathA[pathA.length - 1]) || (pathA[pathA.length - 1]).equals(shareData.fileName + "-" + shareData.curPage + ".png"))) {
                rotateValue = shareData.curRotateAngle;
            } else {
                rotateValue = rotate;
            }
            mShareImage.setResetImage(true);
            mShareImage.setBitmap(bitmap, path, rotateValue);
        }
    }

    public int getFileType() {
        // Returns 0 when nothing is shared; otherwise the share's fileType as a number.
        return shareData != null ? Integer.parseInt(shareData.fileType) : 0;
    }

    public void addDrawDataFromJson(JSONObject jobj) {
        if (jobj.has("content")) {
            try {
                // One ShapeProperty is shared by every point of the stroke, and fields missing
                // from the message keep its default values.
                ShapeProperty shapeProperty = mShareVm.creatShapeProperty();
                JSONObject content = jobj.getJSONObject("content");
                if (content.has("lineWidth")) {
                    shapeProperty.pix = content.getInt("lineWidth");
                }
                if (content.has("shapeColor")) {
                    JSONObject shapeColor = content.getJSONObject("shapeColor");
                    if (shapeColor.has("a") && shapeColor.has("r") && shapeColor.has("g") && shapeColor.has("b")) {
                        shapeProperty.colorA = shapeColor.getInt("a");
                        shapeProperty.colorR = shapeColor.getInt("r");
                        shapeProperty.colorG = shapeColor.getInt("g");
                        shapeProperty.colorB = shapeColor.getInt("b");
                    }
                }
                if (content.has("shapeType")) {
                    shapeProperty.setShapeType(DrawType.valueOf(content.getInt("shapeType")));
                }
                if (content.has("points")) {
                    JSONArray points = content.getJSONArray("points");
                    // The index counts all entries, including points without x or y, which are
                    // skipped. A one-point stroke gives only a down (content 1) and no up, and if
                    // the first entry lacks coordinates no down is added.
                    for (int i = 0; i < points.length(); i++) {
                        JSONObject pointJ = points.getJSONObject(i);
                        if (pointJ.has("x") && pointJ.has("y")) {
                            ScrawlData sd = new ScrawlData();
                            sd.from = 109;
                            sd.mShapeProperty = shapeProperty;
                            sd.x = (float) pointJ.getDouble("x");
                            sd.y = (float) pointJ.getDouble("y");
                            // first point is a down, last an up, the rest are moves
                            if (i == 0) {
                                sd.content = 1;
                            } else if (i == points.length() - 1) {
                                sd.content = 3;
                            } else {
                                sd.content = 2;
                            }
                            mShareVm.addDataToLink(sd);
                        }
                    }
                } else if (content.has("fileName") && content.has("x") && content.has("y") && content.has("xProportion") && content.has("yProportion")) {
                    ScrawlData sd = new ScrawlData();
                    sd.from = 109;
                    sd.mShapeProperty = shapeProperty;
                    sd.path = FileUtils.ROOT_PATH + content.getInt("fileUploaderUserId") + "/" + content.getString("fileName");
                    downloadFileIfMissing(content.getInt("fileUploaderUserId"), sd.path, FileUtils.ROOT_PATH + content.getInt("fileUploaderUserId"));
                    sd.xProportion = (float) content.getDouble("xProportion");
                    sd.yProportion = (float) content.getDouble("yProportion");
                    sd.xyProportion = mShareImage.getScale();
                    // Content 4 marks an image stamp placed at x,y, with the proportions scaled by
                    // the current image scale.
                    sd.content = 4;
                    sd.x = (float) content.getDouble("x");
                    sd.y = (float) content.getDouble("y");
                    mShareVm.addDataToLink(sd);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新共享画布的大小
     *
     * @param size
     */
    public void updateLayoutSize(int[] margin, int[] size) {
        // Only runs while the fragment is added and visible; otherwise the layout is left
        // unchanged.
        if (isAdded() && !isHidden()) {
            // Both arguments null, or a zero width or height, selects the default size: the full
            // screen width and the screen height minus 84dp, so on a 1080x1920 screen at density 3
            // that is 1080x1668.
            if ((margin == null && size == null) || (size[0] == 0 || size[1] == 0)) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(activity), DensityUtils.getScreenHeight(activity) - DensityUtils.dp2px(activity, 84));
                mShareVm.setLayoutParams(params);
                mShareVm.setTheight(DensityUtils.getScreenHeight(activity) - DensityUtils.dp2px(activity, 84));
                mShareVm.setTwidth(DensityUtils.getScreenWidth(activity));
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size[0], size[1]);
                // Only the left and top margins are applied, and the drawing view is told the same
                // width and height as its layout.
                params.setMargins(margin[0], margin[1], 0, 0);
                mShareVm.setLayoutParams(params);
                mShareVm.setTheight(size[1]);
                mShareVm.setTwidth(size[0]);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the superclass tears down the view.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroyView();
    }

    public int getPenSize() {
        return mShareVm.getPenSize();
    }

    public int getPenColor() {
        return mShareVm.getPenColor();
    }

    public void onVisibilityChange() {
    }

    public void clearAndResetShare() {
        // The drawing is cleared before the image and layout are reset.
        clearShapes();
        resetShare();
    }

    void clearShapes() {
        mShareVm.clearAllShape();
    }

    public void refreshShareView() {
        mShareVm.invalidate();
    }

    @Override
    protected void initPresenter() {
        // The presenter is given the room service and image loader of the host, so this fragment
        // must be hosted by a RoomActivity.
        presenter = new ShareWritePresenter();
        presenter.attach(((RoomActivity) activity).getRoomService(), ((RoomActivity) activity).getImageLoader());
    }
}
