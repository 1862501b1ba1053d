/*
 * Shows a shared classroom image in one of two ways: fitted whole into the view, or in scrolling
 * mode as a viewport-sized region cut from the image by a BitmapRegionDecoder. Each loading entry
 * point stores the unrotated bitmap, its path and the rotation, then follows the current mode. Fit
 * mode shows a rotated copy at once. Scrolling mode encodes the rotated copy to bytes on an io
 * thread, then on the main thread builds a region decoder and decodes the current rect. Drags from
 * the user who matches the room's share-write user shift the rect along one locked axis, redecode
 * it, and broadcast the rect as JSON through the hosting RoomActivity, which also gets a message
 * on each mode switch; the Context must therefore be a RoomActivity.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.SubImageBitmapUtil;
import com.sc.lk.education.utils.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own gesture listener: the GestureDetector built in init calls back into onDown and
 * onScroll, which drive rect movement.
 */
public class SubImageView extends AppCompatImageView implements GestureDetector.OnGestureListener{
    /**
     * 加载图片需要多少内存
     */
    private BitmapFactory.Options options;
    /**
     * 加载图片加载器
     */
    private BitmapRegionDecoder mDecoder;
    /**
     * Created by init, which every constructor calls, with this view as the listener.
     */
    private GestureDetector mGes;
    /**
     * Unrotated source image; each rotation is applied afresh to this bitmap, so turns never add
     * up. It is null after clear.
     */
    private Bitmap mOriginalBitmap;
    /**
     * Set by SetScaling together with mViewWidth/mViewHeight; compared against the bitmap size to
     * decide whether scrolling is worth offering.
     */
    private int mShareUserViewWidth;//传送端view宽
    private int mShareUserViewHeight;//传送端view高
    /**
     * Viewport size in image pixels; it is the size of rect, and the clamping in setDisplayRect
     * and move is measured against it.
     */
    private int mViewWidth;//当前端view宽
    private int mViewHeight;//当前端的需要展示的宽高
    /**
     * On-screen size used for centering, fit scaling and getScale; onDestory zeroes it only when
     * clearView is true.
     */
    private int myViewRealityWidth;//View实际的宽
    private int myViewRealityHeight;//View实际的高
    /**
     * Region of the decoded image shown in scrolling mode, in image pixel coordinates; it survives
     * a redecode so the position is kept, and move and setDisplayRect keep it inside the image.
     */
    private Rect rect = new Rect();
    /**
     * Pixel bounds read by initImage from the encoded bytes; both zero means no region image is
     * loaded, which setDisplayRect and getScale treat as a separate case.
     */
    private int imageWidth, imageHeight;
    /**
     * Fitted display size and top-left start point of the image inside the view, recomputed by
     * resetBlackboardszie after every display.
     */
    private int mImgDisplaySize[];//图片像素
    private int[] imageStartCoordinate;//图片起始坐标
    /**
     * Raw screen coordinates of the last processed touch point; move scrolls by the difference
     * from them.
     */
    private int LastX = 0, LastY = 0;
    private String TAG = "SubImageView";
    /**
     * Gates touch consumption; setScrollPermission only sets it true for the share-write user.
     */
    private boolean hasPermissionScroll = false;
    /**
     * Rotation in degrees handed to Matrix.setRotate; also compared against async results to drop
     * stale ones.
     */
    private int mRotate = 0;
    /**
     * An empty string means no image. It is matched against async results and lets
     * setBitmapOriginal(String) skip rereading the same file.
     */
    private String mFileOriginalPath = "";
    /**
     * Holds the async encode subscriptions so onDestory can dispose them before any result lands.
     */
    private CompositeDisposable mComposite = new CompositeDisposable();
    private final int DISPLAYMODEL_NO_SCROLL = 0;
    private final int DISPLAYMODEL_SCROLLING = 1;
    /**
     * Only the two values above are set by this class; the toasts in the mode routers cover any
     * other value.
     */
    private int mDisplayModel = DISPLAYMODEL_NO_SCROLL;
    /**
     * Cast to RoomActivity by the mode, identity and broadcast code, so another Context type
     * throws ClassCastException there.
     */
    private Context con;
    /**
     * Gates resetShowImage; onDestory sets it back to true.
     */
    private boolean isResetImage = true;

    public SubImageView(Context context) {
        super(context);
        this.con = context;
        init();
    }

    public SubImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.con = context;
        init();
    }

    public SubImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.con = context;
        init();
    }

    public void setResetImage(boolean resetImage) {
        isResetImage = resetImage;
    }

    /**
     * Returns 0 for fit mode or 1 for scrolling mode.
     */
    public int getmDisplayModel() {
        return mDisplayModel;
    }

    /**
     * Left edge of the current viewport in image pixels; rectT gives the top edge.
     */
    public int rectL(){
        return rect.left;
    }
    public int rectT(){
        return rect.top;
    }

    public int viewWidth() {
        return myViewRealityWidth;
    }

    public int viewHeight() {
        return myViewRealityHeight;
    }

    public int getmShareUserViewWidth() {
        return mShareUserViewWidth;
    }

    public int getmShareUserViewHeight() {
        return mShareUserViewHeight;
    }

    /**
     * 清空
     * <p>
     * 默认 resetScroll = true
     */
    public void onDestory(boolean clearView) {
        onDestory(clearView, true);
    }


    /**
     * Disposes pending async work first, so a late result cannot redecode into the state being
     * reset, then recycles the bitmap, zeroes the geometry and recycles the decoder last.
     */
    public void onDestory(boolean clearView, boolean resetScroll) {
        mComposite.clear();
        clear();
        // With resetScroll false the mode and permission carry over, so the next image loads in
        // the same mode.
        if (resetScroll) {
            mDisplayModel = DISPLAYMODEL_NO_SCROLL;
            setScrollPermission(false);
        }
        imageWidth = 0;
        imageHeight = 0;
        rect.bottom = 0;
        rect.left = 0;
        rect.right = 0;
        rect.top = 0;
        isResetImage = true;
        // With clearView false the viewport and on-screen sizes stay, so a new image can be placed
        // without another SetScaling call; the sharer sizes are zeroed either way.
        if (clearView) {
            mViewWidth = 0;
            mViewHeight = 0;
            myViewRealityWidth = 0;
            myViewRealityHeight = 0;
        }
        mShareUserViewWidth = 0;
        mShareUserViewHeight = 0;
        LastX = 0;
        LastY = 0;
        mRotate = 0;

        // The reference is kept after recycling; resetImage and setBitmap check isRecycled before
        // use.
        if (mDecoder != null && !mDecoder.isRecycled()) {
            mDecoder.recycle();
        }
    }

    /**
     * True while in fit mode.
     */
    public boolean ShowModel() {
        return mDisplayModel == DISPLAYMODEL_NO_SCROLL;
    }

    /**
     * Anyone but the share-write user always ends up with false, whatever is passed.
     */
    public void setScrollPermission(boolean permission) {
        if (checkUserIdentity()) {
            this.hasPermissionScroll = permission;
        } else {
            this.hasPermissionScroll = false;
        }
    }

    /**
     * Compares the room's share-write user id with the local user ID parsed as an int; parseInt
     * throws NumberFormatException for a null or non-numeric ID.
     */
    private boolean checkUserIdentity() {
        return ((RoomActivity) con).mRoomShareWriteFragment.getShareWriteUserId() == Integer.parseInt(UserInfoManager.getInstance().queryUserID());
    }

    public void init() {
        mGes = new GestureDetector(con, this);
    }

    /**
     * True when no bitmap is held or it exceeds the sharer view on either axis, e.g. 1920x1080
     * against 1280x720 is true, 800x600 is false.
     */
    public boolean isAllowModelChang() {
        return mOriginalBitmap == null || mOriginalBitmap.getHeight() > mShareUserViewHeight || mOriginalBitmap.getWidth() > mShareUserViewWidth;
    }

    public void bitmapModelChang(int model) {
        bitmapModelChang(model, true);
    }

    /**
     * For an image that fits the sharer view, scrolling mode is forced back to fit whatever model
     * asks, while fit mode stays and returns early. Each path ends by sending the resulting mode
     * to the activity as arg1.
     */
    public void bitmapModelChang(int model, boolean isToast) {
        if (mOriginalBitmap != null) {
            if (mOriginalBitmap.getHeight() <= mShareUserViewHeight && mOriginalBitmap.getWidth() <= mShareUserViewWidth) {
                if (mDisplayModel == DISPLAYMODEL_SCROLLING) {
                    model = DISPLAYMODEL_NO_SCROLL;
                } else {
                    // isToast false lets callers keep the current mode silently; the mode message
                    // is still sent so the activity stays in sync.
                    if (isToast) {
                        ToastUtils.getToastUtils().showToast(con, "图片尺寸太小无需全屏");
                    }
                    ((RoomActivity) con).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_SHARE_IMAGE_MODEL_CHANGE, mDisplayModel, 0));
                    return;
                }
            }
        }
        if (model == DISPLAYMODEL_SCROLLING) {
            mDisplayModel = DISPLAYMODEL_SCROLLING;
            if (mOriginalBitmap != null) {
                // Without a recorded path only the mode field changes and nothing is redrawn.
                if (!TextUtils.isEmpty(mFileOriginalPath)) {
                    setScaleType(ScaleType.CENTER_INSIDE);
                    // Goes through the async encode path; the image appears later, when the
                    // decoder result arrives.
                    setBitmap(mOriginalBitmap, mRotate);
                    setScrollPermission(true);
                }
            }
        } else {
            mDisplayModel = DISPLAYMODEL_NO_SCROLL;
            if (mOriginalBitmap != null) {
                if (!TextUtils.isEmpty(mFileOriginalPath)) {
                    // The path equals mFileOriginalPath here, so no disk read happens; the held
                    // bitmap is just rotated and shown.
                    setBitmapOriginal(mFileOriginalPath, mRotate);
                    setScrollPermission(false);
                }
            }
        }
        ((RoomActivity) con).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_SHARE_IMAGE_MODEL_CHANGE, mDisplayModel, 0));
    }

    /**
     * 根据选中的模式，控制图片应该显示的位置
     */
    public void setDisplayRect(int left, int top) {
        //图片展示框的位置和大小
        int right = mViewWidth + left;
        // Clamps the requested top-left so the viewport stays inside the image, then stores it in
        // rect.
        int bottom = mViewHeight + top;
        // With no image bounds known the rect is stored unclamped, to be clamped on the next call
        // after the bytes are loaded.
        if (imageWidth == 0 && imageHeight == 0) {
            setRect(left, top, right, bottom);
        } else {
            if (left < 0) {
                left = 0;
                right = left + mViewWidth;
            }
            if (top < 0) {
                top = 0;
                bottom = top + mViewHeight;
            }
            // E.g. image 2000 wide, viewport 1280, left 900: 900+1280=2180 exceeds 2000, so left
            // becomes 720 and right 2000.
            if (left + mViewWidth > imageWidth) {
                left = imageWidth - mViewWidth;
                if (left < 0) {
                    left = 0;
                }
                right = left + mViewWidth;
            }
            if (top + mViewHeight > imageHeight) {
                top = imageHeight - mViewHeight;
                if (top < 0) {
                    top = 0;
                }
                bottom = top + mViewHeight;
            }
            // A viewport wider than the image shrinks to it, e.g. image 1000 wide with viewport
            // 1280 gives left 0 and right 999.
            if (mViewWidth > imageWidth) {
                left = 0;
                right = imageWidth - 1;
            }
            if (mViewHeight > imageHeight) {
                top = 0;
                bottom = imageHeight - 1;
            }
            setRect(left, top, right, bottom);
        }

    }

    /**
     * Routes a file path to the loader for the current mode.
     */
    public void setImageDisplay(String filePath, int rotate) {
        if (mDisplayModel == DISPLAYMODEL_NO_SCROLL) {
            setBitmapOriginal(filePath, rotate);
        } else if (mDisplayModel == DISPLAYMODEL_SCROLLING) {
            setBitmap(filePath, rotate);
        } else {
            ToastUtils.getToastUtils().showToast(con, "未能确认显示模式");
        }
    }

    /**
     * Null bitmap and empty path together clear the shown image and drop the reference without
     * recycling it. In scrolling mode an image no larger than the viewport, e.g. 800x600 in
     * 1280x720, switches to fit mode instead.
     */
    public void setImageDisplay(Bitmap bitmap, String filePath, int rotate) {
        setScaleType(ScaleType.CENTER_INSIDE);
        if (bitmap == null&&TextUtils.isEmpty(filePath)) {
            setImageBitmap(null);
            if (mOriginalBitmap != null) {
                mOriginalBitmap = null;
            }
        } else if (mDisplayModel == DISPLAYMODEL_NO_SCROLL) {
            setBitmapOriginal(bitmap, filePath, rotate);
        } else if (mDisplayModel == DISPLAYMODEL_SCROLLING) {
            if (bitmap != null && bitmap.getWidth() <= mViewWidth && bitmap.getHeight() <= mViewHeight) {
                mDisplayModel = DISPLAYMODEL_NO_SCROLL;
                setBitmapOriginal(bitmap, filePath, rotate);
            } else {
                setBitmap(bitmap, filePath, rotate);
            }
        } else {
            ToastUtils.getToastUtils().showToast(con, "未能确认显示模式");
        }
    }

    /**
     * Rotates the held bitmap for the current mode without reloading anything.
     */
    public void setImageRotate(int rotate) {
        if (mDisplayModel == DISPLAYMODEL_NO_SCROLL) {
            setBitmapRotateOriginal(rotate);
        } else if (mDisplayModel == DISPLAYMODEL_SCROLLING) {
            setBitmapRotate(rotate);
        } else {
            ToastUtils.getToastUtils().showToast(con, "未能确认显示模式");
        }
    }

    /**
     * Any exception ends the method quietly, leaving the shown image as it was.
     */
    private void setBitmapOriginal(String path, int rotate) {
        Bitmap tBitmap = null;
        try {
            this.mRotate = rotate;
            // Same path skips the disk read; the rotation then applies to the unrotated original,
            // so 90 followed by 180 shows 180, not 270.
            if (!mFileOriginalPath.equals(path)) {
                this.mFileOriginalPath = path;
                FileInputStream fileInputStream = new FileInputStream(mFileOriginalPath);
                if (mOriginalBitmap != null) {
                    mOriginalBitmap = null;
                }
                mOriginalBitmap = BitmapFactory.decodeStream(fileInputStream);
            }
            setScrollPermission(false);
            // Rotation 0 shows the original itself without copying; a null bitmap then empties the
            // view.
            if (rotate == 0) {
                showImageToImagView(mOriginalBitmap);
            } else if (mOriginalBitmap != null) {
                tBitmap = rotateBitmap(mOriginalBitmap, rotate);
                showImageToImagView(tBitmap);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Adopts the caller's bitmap as the original and always overwrites the path, even with an
     * empty one.
     */
    private void setBitmapOriginal(Bitmap bitmap, String path, int rotate) {
        try {
            Bitmap tBitmap = null;
            if (getScaleType() != ScaleType.CENTER_INSIDE) {
                setScaleType(ScaleType.CENTER_INSIDE);
            }
            this.mFileOriginalPath = path;
            if(mOriginalBitmap!=null){
                mOriginalBitmap = null;
            }
            mOriginalBitmap = bitmap;
            setScrollPermission(false);
            this.mRotate = rotate;
            if (rotate == 0) {
                showImageToImagView(mOriginalBitmap);
            } else if (mOriginalBitmap != null) {
                tBitmap = rotateBitmap(mOriginalBitmap, rotate);
                showImageToImagView(tBitmap);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Redraws fit mode at a new rotation using only the held bitmap.
     */
    private void setBitmapRotateOriginal(int rotate) {
        try {
            this.mRotate = rotate;
            setScrollPermission(false);
            Bitmap tBitmap;
            if (mOriginalBitmap != null) {
                tBitmap = rotateBitmap(mOriginalBitmap, rotate);
                showImageToImagView(tBitmap);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Forgets the path so the next load by path always rereads the file.
     */
    public void clear() {
        mFileOriginalPath = "";
        if (mOriginalBitmap != null) {
            // The view may still be showing the bitmap, so it lets go of it before the recycle.
            setImageBitmap(null);
            mOriginalBitmap.recycle();
            mOriginalBitmap = null;
        }
        mOriginalBitmap = null;
    }

    /**
     * 用图片字节数据创建区域解码器并显示当前区域
     *
     * @param bytes
     */
    private void setBitmap(byte[] bytes) {
        // Order matters: the old decoder is recycled, a new one is built over the bytes, initImage
        // reads the new bounds, then setDisplayRect clamps the kept rect against them before
        // resetImage decodes. Clamping before initImage would use the old image's size.
        try {
            if (mDecoder != null && !mDecoder.isRecycled()) {
                mDecoder.recycle();
            }
            // Failures are swallowed, after the previous decoder has already been recycled.
            mDecoder = BitmapRegionDecoder.newInstance(bytes, 0, bytes.length, false);
            initImage(bytes);
            setDisplayRect(rect.left, rect.top);
            resetImage();
        } catch (Exception e) {
        }
    }

    /**
     * Snapshots path and rotation before going async; the io thread rotates and encodes, then
     * emits only for a non-null bitmap and just completes on error. On the main thread the result
     * is used only if path and rotation still match and the mode is still scrolling, e.g. a
     * 90-degree result arriving after a 180 request is dropped.
     */
    private void setBitmap(Bitmap bmp, int rotate) {
        final int mrotate = rotate;
        final Bitmap bitmap = bmp;
        final ImageFitData imageFitData = new ImageFitData(mFileOriginalPath, rotate);
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<ImageFitData>() {
            @Override
            public void subscribe(FlowableEmitter<ImageFitData> e) throws Exception {
                try {
                    if (bitmap!=null) {
                        imageFitData.mByte = SubImageBitmapUtil.Bitmap2Bytes(rotateBitmap(bitmap, mrotate));
                        e.onNext(imageFitData);
                    }
                    e.onComplete();
                } catch (Exception e1) {
                    e.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImageFitData>() {
                    @Override
                    public void accept(ImageFitData imageFitData) throws Exception {
                        // 只处理仍与当前图片和旋转角度一致的结果
                        if (imageFitData.path.equals(mFileOriginalPath) && imageFitData.rotate == mRotate) {
                            if (imageFitData.mByte != null && mDisplayModel == DISPLAYMODEL_SCROLLING) {
                                ToastUtils.getToastUtils().showToast(con, "显示模式变换中");
                                setBitmap(imageFitData.mByte);
                            }
                        }
                    }
                });
        // Registered so onDestory can cancel it.
        mComposite.add(disposable);
    }

    /**
     * Decodes the file only when the path is new or unset; decodeFile yields null for an
     * unreadable file, which leads to the toast.
     */
    private void setBitmap(String path, int rotate) {
        try {
            this.mRotate = rotate;
            if (TextUtils.isEmpty(mFileOriginalPath) || !mFileOriginalPath.equals(path)) {
                this.mFileOriginalPath = path;
                if (mOriginalBitmap != null) {
                    mOriginalBitmap = null;
                }
                mOriginalBitmap = BitmapFactory.decodeFile(path);
            }
            if (mOriginalBitmap != null) {
                setBitmap(mOriginalBitmap, rotate);
            } else {
                ToastUtils.getToastUtils().showToast(con, "图像获取有误，无法显示");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adopts the given bitmap and path, then takes the async scrolling path.
     */
    private void setBitmap(Bitmap bmp, String path, int rotate) {
        try {
            this.mRotate = rotate;
            this.mFileOriginalPath = path;
            if (mOriginalBitmap != null) {
                mOriginalBitmap = null;
            }
            mOriginalBitmap = bmp;
            setBitmap(mOriginalBitmap, rotate);
        } catch (Exception e) {

        }
    }

    /**
     * Redraws scrolling mode at a new rotation from the held bitmap.
     */
    private void setBitmapRotate(int rotate) {
        try {
            this.mRotate = rotate;
            setScrollPermission(true);
            setBitmap(mOriginalBitmap, rotate);
        } catch (Exception e) {
        }
    }

    /**
     * Decodes the current rect with the options built by initImage. An IllegalArgumentException,
     * such as a rect outside the image, falls back to fit mode with the held bitmap; that switch
     * sends no mode message to the activity.
     */
    private void resetImage() {
        if (mDecoder != null && !mDecoder.isRecycled()) {
            try {
                showImageToImagView(mDecoder.decodeRegion(rect, options));
            } catch (IllegalArgumentException e) {
                if (mOriginalBitmap != null) {
                    mDisplayModel = DISPLAYMODEL_NO_SCROLL;
                    setBitmapOriginal(mOriginalBitmap, mFileOriginalPath, mRotate);
                } else {
                    ToastUtils.getToastUtils().showToast(con, "图片丢失无法刷新，请退出重试");
                }
            }
        }
    }

    /**
     * Redecodes only in scrolling mode and while isResetImage allows it.
     */
    public void resetShowImage() {
        if (mDisplayModel == DISPLAYMODEL_SCROLLING && isResetImage) {
            resetImage();
        }
    }

    /**
     * Sets the sharer and viewport sizes to the same values; it must run before loading so
     * clamping has a viewport.
     */
    public void SetScaling(int x, int y) {
        mShareUserViewWidth = x;
        mShareUserViewHeight = y;
        mViewHeight = y;
        mViewWidth = x;
    }

    private void setRect(int left, int top, int right, int bottom) {
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
    }

    /**
     * Every display goes through here so the fitted size and start point follow the new drawable.
     */
    private void showImageToImagView(Bitmap bitmap) {
        setImageBitmap(bitmap);
        resetBlackboardszie();
    }

    /**
     * FIT_XY stretches the image to the whole view; other scale types use the aspect-preserving
     * fit size.
     */
    public void resetBlackboardszie() {
        if (getScaleType() == ScaleType.FIT_XY) {
            mImgDisplaySize = new int[2];
            mImgDisplaySize[0] = myViewRealityWidth;
            mImgDisplaySize[1] = myViewRealityHeight;
        } else {
            mImgDisplaySize = getImgDisplaySize();// 获取图片 宽高
        }
        // The start point is the view center minus half the display size.
        imageStartCoordinate = getImageStartCoordinate(getViewCenter(),
                mImgDisplaySize);// 计算图片起始位置 坐标 左上角
    }

    /**
     * Integer halves, so an odd size rounds down, e.g. 1081 gives 540.
     */
    private int[] getViewCenter() {
        // 获取控件 中心
        int center[] = new int[2];
        center[0] = myViewRealityWidth / 2;
        center[1] = myViewRealityHeight / 2;
        return center;
    }

    /**
     * E.g. center (540,360) and size 960x720 give start (60,0); a null input gives null.
     */
    private int[] getImageStartCoordinate(int center[], int size[]) {
        int startCoordinate[];
        if (center == null || size == null) {
            return null;
        }
        try {
            startCoordinate = new int[2];
            startCoordinate[0] = center[0] - size[0] / 2;
            startCoordinate[1] = center[1] - size[1] / 2;
        } catch (Exception e) {
            startCoordinate = null;
        }
        return startCoordinate;
    }

    /**
     * Takes the smaller of the two axis ratios so the whole drawable fits, e.g. 2000x1000 in a
     * 1000x800 view gives 0.5 and 1000x500. With no drawable it returns 0x0.
     */
    private int[] getImgDisplaySize() {
        int bitmapSize[] = new int[2];
        Drawable d = getDrawable();
        if (d != null) {
            int width = d.getIntrinsicWidth();
            int height = d.getIntrinsicHeight();
            float xScale = myViewRealityWidth / (float) width;
            float yScale = myViewRealityHeight / (float) height;
            float scale = xScale > yScale ? yScale : xScale;
            bitmapSize[0] = (int) (width * scale);
            bitmapSize[1] = (int) (height * scale);
        }
        return bitmapSize;
    }

    /**
     * Always returns null.
     */
    public int[] getImageRealitySize() {
        return null;
    }

    /**
     * Reads only the bounds, without allocating pixels; the options object is kept for resetImage.
     * BitmapFactory reports -1 sizes for data it cannot parse.
     */
    private void initImage(byte[] bytes) {
        try {
            options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;//每个像素占用2byte内存
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        } catch (Exception e) {

        }

    }

    /**
     * Image pixels per on-screen pixel on the larger axis: rect size in scrolling mode, full image
     * size in fit mode, viewport size when no image is loaded. E.g. rect 1280x720 on a 640x400
     * view gives max(2.0, 1.8) = 2.0.
     */
    public float getScale() {
        float yScale;
        float xScale;
        if (imageHeight != 0 || imageWidth != 0) {
            int recW;
            if (mDisplayModel == DISPLAYMODEL_SCROLLING) {
                recW = Math.abs(rect.right - rect.left);
                yScale = Math.abs(rect.top - rect.bottom) / (float) myViewRealityHeight;
                xScale = recW / (float) myViewRealityWidth;
            } else {
                yScale = imageHeight / (float) myViewRealityHeight;
                xScale = imageWidth / (float) myViewRealityWidth;
            }
        } else {
            yScale = mViewHeight / (float) myViewRealityHeight;
            xScale = mViewWidth / (float) myViewRealityWidth;
        }
        return yScale > xScale ? yScale : xScale;
    }

    /**
     * Rotates about the origin; createBitmap with a matrix sizes the result to the rotated bounds,
     * so 90 degrees turns 1920x1080 into 1080x1920. It also forces CENTER_INSIDE on the view.
     */
    private Bitmap rotateBitmap(Bitmap origin, int rotate) {
        if (origin == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate);
        // 围绕原地进行旋转
        Bitmap bitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
                origin.getHeight(), matrix, false);
        setScaleType(ScaleType.CENTER_INSIDE);
        return bitmap;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The rect moves opposite to the finger: a drag 50 px right offsets it by -50 and shows
     * content further left. An axis scrolls only when the image is larger than the viewport there.
     * The rect is then broadcast as typeId 75 with mouseEvent 2 for a finger-up or 1 while
     * dragging.
     */
    private void move(final int x, final int y, final boolean isClear) {
        int dx = x - LastX;
        int dy = y - LastY;

        if (imageWidth > mViewWidth) {
            if (dx != 0) {
                rect.offset(-dx, 0);
                // E.g. image 2000 wide, viewport 1280, rect 700..1980 and dx -50: it moves to
                // 750..2030, so it is pinned to 720..2000.
                if (rect.right > imageWidth) {
                    rect.right = imageWidth;
                    rect.left = imageWidth - mViewWidth;
                }

                if (rect.left < 0) {
                    rect.left = 0;
                    rect.right = mViewWidth;
                }
                resetImage();
            }
        }

        if (imageHeight > mViewHeight) {
            if (dy != 0) {
                rect.offset(0, -dy);

                if (rect.bottom > imageHeight) {
                    rect.bottom = imageHeight;
                    rect.top = imageHeight - mViewHeight;
                }

                if (rect.top < 0) {
                    rect.top = 0;
                    rect.bottom = mViewHeight;
                }
                resetImage();
            }
        }

        // Updated even when nothing moved, so the next delta starts here.
        LastX = x;
        LastY = y;
        try {
            JSONObject jo = new JSONObject();
            jo.put("typeId", "75");
            jo.put("mouseEvent", isClear ? 2 : 1);
            jo.put("rect", setRectToJson(rect.left, rect.top, mViewWidth, mViewHeight));
            ((RoomActivity) con).sendAllMsg(jo.toString(), jo.toString().length());
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Coordinates go in as strings; returns null on JSONException.
     */
    public JSONObject setRectToJson(int x, int y, int w, int h) {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("x", x + "");
            jo.put("y", y + "");
            jo.put("width", w + "");
            jo.put("height", h + "");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jo;
    }

    /**
     * A finger-up with permission triggers a synthetic onScroll with a null first event, so move
     * sends the end-of-drag message. Without permission ACTION_DOWN returns false, and Android
     * then stops delivering that gesture's later events here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && hasPermissionScroll) {
            onScroll(null, event, 0f, 0f);
            return true;
        }
        boolean flag = mGes.onTouchEvent(event);
        return flag && hasPermissionScroll;
    }

    /**
     * Anchors the drag at the press point and unlocks the axis for a new gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        LastX = (int) e.getRawX();
        LastY = (int) e.getRawY();
        isAllowChangNowScrollOrientation = true;
        mNowScrollOrientation = mScrollNo;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * The first scroll of a gesture locks the axis by the larger distance, with ties going
     * horizontal, e.g. distanceX 3 and distanceY 8 lock vertical. Later calls move only along that
     * axis, holding the other at its last value.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.e(TAG, "onScroll");
        if (isAllowChangNowScrollOrientation) {
            isAllowChangNowScrollOrientation = false;
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                mNowScrollOrientation = mScrollHorizontal;
            } else {
                mNowScrollOrientation = mScrollVertical;
            }
        }
        if (mNowScrollOrientation == mScrollHorizontal) {
            if (e1 == null) {
                move((int) e2.getRawX(), LastY, true);
            } else {
                move((int) e2.getRawX(), LastY, false);
            }
        } else if (mNowScrollOrientation == mScrollVertical) {
            if (e1 == null) {
                move(LastX, (int) e2.getRawY(), true);
            } else {
                move(LastX, (int) e2.getRawY(), false);
            }
        }
        return true;
    }

    /**
     * @param e1        Fling手势中touch down的第一个点事件对象
     * @param e2        Fling手势中touch up的第二个点事件对象
     * @param velocityX x方向移动的速度，像素/秒
     * @param velocityY y方向移动的速度，像素/秒
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return true;
    }

    /***
     * 当手指触屏时间过长，既为长按，触发此函数。
     */
    @Override
    public void onLongPress(MotionEvent e) {
    }

    private final int mScrollHorizontal = 1;//水平左右滑动
    private final int mScrollVertical = 2;//垂直上下滑动
    private final int mScrollNo = 0;//未滑动
    /**
     * Axis locked for the current gesture, one of the three values above.
     */
    private int mNowScrollOrientation = mScrollNo;//现在的滑动状态
    /**
     * Reset to true by onDown; cleared by the first onScroll of the gesture.
     */
    private boolean isAllowChangNowScrollOrientation = true;//是否允许重置现在的滑动状态

    /**
     * Snapshot of one async request; mByte is filled on the io thread and left null when nothing
     * was encoded.
     */
    class ImageFitData {
        String path;
        int rotate;
        byte[] mByte;

        public ImageFitData(String path, int rotate) {
            this.path = path;
            this.rotate = rotate;
        }
    }
}
