/*
 * Shows a shared image either whole, scaled to fit the view, or as a full-resolution window
 * (regionRect) into it that the sharing user can drag. showImage, setFullScreen and setImageRotate
 * choose the path. The window path rotates and re-encodes the bitmap on an IO thread, builds a
 * BitmapRegionDecoder on the main thread, and decodes only regionRect, which is sized by
 * setShareUserViewSize. Drags flow through the GestureDetector into moveRect, which shifts and
 * clamps regionRect, redecodes it and sends its position as JSON through RoomActivity. Every shown
 * bitmap also reports its on-screen offset and size to the draw board, and the Context must be a
 * RoomActivity because several methods cast it.
 */
package com.sc.e21education.view;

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

import com.sc.e21education.App;
import com.sc.e21education.core.user.manager.UserManager;
import com.sc.e21education.ui.activity.RoomActivity;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.utils.BitmapUtils;
import com.sc.e21education.utils.ToastUtils;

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
 * 绘画界面 图片共享
 */

public class SubImageView extends AppCompatImageView implements GestureDetector.OnGestureListener {
    private final int modeOriginal = 0;
    private final int modeFullScreen = 1;
    /**
     * Only modeOriginal (whole image fitted) and modeFullScreen (window into the image) are
     * handled; other values reach the mode toasts in showImage and setImageRotate.
     */
    private int displayMode = modeOriginal;
    /**
     * Gates refreshRegion: while false, refreshRegion does not redecode the window.
     */
    private boolean resetImage = true;
    private final int scrollHorizontal = 1;
    private final int scrollVertical = 2;
    private final int scrollNone = 0;
    /**
     * Locked to horizontal or vertical by the first onScroll of each gesture and cleared in
     * onDown, so a drag moves along one axis only.
     */
    private int scrollDirection = 0;
    private boolean firstScroll = true;
    private Context context;
    /**
     * Rebuilt by setBitmap for each new encoded image; the previous instance is recycled first.
     */
    private BitmapRegionDecoder regionDecoder;
    private int viewWidth;//控件宽
    private int viewHeight;//控件高
    /**
     * Window size in image pixels; starts equal to the view size in onFinishInflate and is
     * replaced by the sharer's view size in setShareUserViewSize.
     */
    private int regionWidth;//区域宽
    private int regionHeight;//区域高
    private int shareUserViewWidth;//界面宽
    private int shareUserViewHeight;//界面高
    /**
     * Size of the rotated encoded image, read by decodeBounds; both zero means no image is known,
     * which changes clampRect and getScale.
     */
    private int imageWidth;//图片宽
    private int imageHeight;//图片高
    /**
     * Visible window in image pixel coordinates; moveRect and clampRect keep it inside the image
     * when the image is large enough.
     */
    private Rect regionRect = new Rect();
    /**
     * Raw screen coordinates of the last handled touch; moveRect turns each new position into a
     * delta against these.
     */
    private int lastTouchX;
    private int lastTouchY;
    private GestureDetector gestureDetector;
    /**
     * Always kept unrotated; every rotation is applied to a copy, so angles are absolute rather
     * than cumulative.
     */
    private Bitmap sourceBitmap;
    private BitmapFactory.Options decodeOptions;
    private int[] imageDisplaySize;
    /**
     * Top-left of the fitted image inside the view, paired with imageDisplaySize for the draw
     * board.
     */
    private int[] imageCenterOffset;
    private int[] tempOffset = new int[2];

    private String tag = "SubImageView";
    /**
     * Can only become true for the sharing user, see setScrollPermission.
     */
    private boolean scrollPermission=false;
    private int rotationAngle=0;
    /**
     * Together with rotationAngle this identifies the current image, so async results built for an
     * older path or angle are discarded.
     */
    private String imagePath="";
    /**
     * Holds the pending async decodes; reset clears it so none can land after the board changes.
     */
    private CompositeDisposable disposables=new CompositeDisposable();

    public SubImageView(Context context) {
        super(context);
        this.context = context;
        initGestureDetector();
    }

    public SubImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initGestureDetector();
    }


    public SubImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initGestureDetector();
    }



    /**
     * Moves the window opposite to the finger by the distance since the last touch, clamping each
     * axis to the image. Example: image 3000 wide, window 1000 wide at left 1900, finger moves 200
     * left, so offsetX is -200, left becomes 2100 and right 3100, which is clamped back to left
     * 2000 and right 3000. An axis only moves when the image is larger than the window on that
     * axis.
     */
    private void moveRect( int moveX,  int moveY, boolean moveEnd) {
         int offsetX = moveX - lastTouchX;
         int offsetY = moveY - lastTouchY;
        if (imageWidth > regionWidth) {
            if (offsetX != 0) {
                regionRect.offset(-offsetX, 0);
                if (regionRect.right > imageWidth) {
                    regionRect.right = imageWidth;
                    regionRect.left = imageWidth - regionWidth;
                }
                if (regionRect.left < 0) {
                    regionRect.left = 0;
                    regionRect.right = regionWidth;
                }
                refreshRegionBitmap();
            }
        }

        if (imageHeight > regionHeight) {
            if (offsetY != 0) {
                regionRect.offset(0, -offsetY);
                if (regionRect.bottom > imageHeight) {
                    regionRect.bottom = imageHeight;
                    regionRect.top = imageHeight - regionHeight;
                }
                if (regionRect.top < 0) {
                    regionRect.top = 0;
                    regionRect.bottom = regionHeight;
                }
                refreshRegionBitmap();
            }
        }
        // Storing the new position makes the next call produce only the incremental delta.
        lastTouchX = moveX;
        lastTouchY = moveY;

        //上报移动后区域位置
        try {
            // The position is reported even if the window did not move; mouseEvent is 2 on the
            // final event of a drag and 1 while dragging.
            JSONObject js = new JSONObject();
            js.put("typeId", "75");
            js.put("mouseEvent", moveEnd ? 2 : 1);
            js.put("rect", buildRectJson(regionRect.left, regionRect.top, regionWidth, regionHeight));
            ((RoomActivity) context).sendData(js.toString(), js.toString().length());

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Every displayed bitmap passes through here so the draw board's image area follows what is on
     * screen.
     */
    private void showBitmap( Bitmap bitmap) {
        setImageBitmap(bitmap);
        updateCenter();
    }

    /**
     * Rotation and encoding to bytes run on Schedulers.io and the result arrives on the main
     * thread. The ImageTask records the path and angle at request time. A null bitmap completes
     * without emitting, and any failure also just completes, so nothing is shown.
     */
    private void decodeRegionAsync( final Bitmap bitmap,  final int rotateAngle) {
        final ImageTask imgTask = new ImageTask(imagePath, rotateAngle);
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<ImageTask>() {
            @Override
            public void subscribe( FlowableEmitter<ImageTask> e) throws Exception {
                try {
                    if(bitmap!=null){
                        byte[] data = BitmapUtils.bitmapToBytes(rotateBitmap(bitmap,  rotateAngle));
                        imgTask.data = data;
                        e.onNext(imgTask);
                    }
                    e.onComplete();
                } catch (Exception er) {
                    e.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImageTask>() {
                    @Override
                    public void accept( ImageTask imgTask) throws Exception {
                        // Drops the result if another image or angle was requested meanwhile or
                        // the view left full-screen mode, so a slow stale decode cannot overwrite
                        // newer content.
                        if (imgTask.path.equals(imagePath) && imgTask.rotation == rotationAngle && imgTask.data != null && displayMode==modeFullScreen) {

                            ToastUtils.getInstance().showToast(context, "显示模式变换中");
                            setBitmap(imgTask.data);
                        }
                    }
                });
        disposables.add(disposable);

    }

    /**
     * Decodes the file only when the path differs from imagePath; for the same path the existing
     * sourceBitmap is reused and only re-rotated, which is how setFullScreen returns to original
     * mode cheaply.
     */
    private void loadFile( String path, int rotate) {
        try {
            rotationAngle=rotate;
            if(!imagePath.equals(path)){
                imagePath=path;
                FileInputStream fis = new FileInputStream(path);
                if(sourceBitmap!=null){
                    sourceBitmap=null;
                }
                sourceBitmap = BitmapFactory.decodeStream(fis);

            }
            // Whole-image display never allows dragging.
            setScrollPermission(false);
            if (rotate == 0) {
                showBitmap(sourceBitmap);
            } else {
                if(sourceBitmap!=null){
                    Bitmap rotatedBitmap = rotateBitmap(sourceBitmap, rotate);
                    showBitmap( rotatedBitmap);
                }

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * With inJustDecodeBounds only the header is read, so the image size is known without
     * allocating pixels. The same options object is later passed to decodeRegion.
     */
    private void decodeBounds( byte[] data) {
        try {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            imageWidth = decodeOptions.outWidth;
            imageHeight = decodeOptions.outHeight;
        } catch (Exception e) {

        }
    }

    /**
     *计算图片在控件中的起始坐标
     * @param center 控件中心
     * @param imageDisplaySize 图片尺寸
     */
    private int[] computeOffset( int[] center,  int[] imageDisplaySize) {
        int[] offset = null;
        try {
            if (center != null && imageDisplaySize != null) {
                offset = new int[]{center[0] - imageDisplaySize[0] / 2, center[1] - imageDisplaySize[1] / 2};
            }
        } catch (Exception e) {
        }
        return offset;
    }

    /**
     * 图片旋转函数
     * @param bm 资源图片
     * @param orientationDegree 角度
     */
    private Bitmap rotateBitmap( Bitmap bm,  int orientationDegree) {
        if(bm!=null){
            Matrix m = new Matrix();
            m.setRotate(orientationDegree);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, false);
            setScaleType(ScaleType.FIT_CENTER);
        }
        return bm;
    }

    /**
     * 设置区域范围
     */
    private void setRect( int x1,  int y1,  int x2,  int y2) {
        regionRect.left = x1;
        regionRect.top = y1;
        regionRect.right = x2;
        regionRect.bottom = y2;
    }

    /**
     * 原图显示
     * @param bitmap 图片
     * @param path 路径
     * @param rotation 角度
     */
    private void applyFullImage( Bitmap bitmap,  String path,  int rotation) {

        try {
            // CENTER_INSIDE is kept if already set; any other scale type becomes FIT_CENTER.
            if (getScaleType() != ScaleType.CENTER_INSIDE) {
                setScaleType(ScaleType.FIT_CENTER);
            }
            imagePath=path;
            if(sourceBitmap!=null){
                sourceBitmap=null;
            }
            sourceBitmap = bitmap;
            setScrollPermission(false);
            rotationAngle = rotation;
            if (rotationAngle == 0) {
                showBitmap(sourceBitmap);
            } else {
                if (sourceBitmap != null) {
                    Bitmap rotatedBitmap = rotateBitmap(sourceBitmap, rotation);
                    showBitmap(rotatedBitmap);

                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 局部显示
     * @param bitmap 图片
     * @param path 路径
     * @param rotation 角度
     */
    private void applyRegionImage( Bitmap bitmap,  String path,  int rotation) {

        // Stores the new source and angle first, because the async result is checked against
        // imagePath and rotationAngle when it arrives.
        try {
            rotationAngle=rotation;
            imagePath=path;
            if(sourceBitmap!=null){
                sourceBitmap=null;
            }
            sourceBitmap = bitmap;
            decodeRegionAsync(sourceBitmap, rotation);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the smaller of the two view-to-drawable ratios, as a fit-center scale would. Example:
     * view 1080x1836 and drawable 2000x1000 give ratios 0.54 and 1.836, so the scale is 0.54 and
     * the size 1080x540. With no drawable the result is {0, 0}.
     */
    private int[] getImgDisplaySize() {
        int[] imgSize = new int[2];
        Drawable d = getDrawable();
        if (d != null) {
            int imgWidth = d.getIntrinsicWidth();
            int imgHeight = d.getIntrinsicHeight();
            float imageScale = 0;
            float p = (float) viewWidth / imgWidth;
            float p2 = (float) viewHeight / imgHeight;
            imageScale = (p > p2 ? p2 : p);
            imgSize[0] = (int) (imgWidth * imageScale);
            imgSize[1] = (int) (imgHeight * imageScale);
        }
        return imgSize;
    }

    public int[] getImageRealitySize() {
        return null;

    }

    /**
     * @return 控件中心坐标
     */
    private int[] getViewCenter() {
        int[] viewCenter = new int[2];
        int offsetLeft = viewWidth;
        int offsetTop = viewHeight;
        viewCenter[0] = offsetLeft / 2;
        viewCenter[1] = offsetTop / 2;
        return viewCenter;
    }

    /**
     * @return 用户身份判断
     */
    private boolean checkUserSelf(){
        // True when the sharer recorded in RoomActivity is the logged-in user; Integer.parseInt
        // throws if the user id is not numeric.
        return ((RoomActivity)context).shareInfo.getShareUserId()==Integer.parseInt(UserManager.getInstance().getUserId());
    }

    /**
     * 刷新
     */
    private void refreshRegionBitmap() {
        // Does nothing without a live decoder. If decodeRegion rejects the rect, the view falls
        // back to original mode with the whole bitmap, or shows a toast when no source is left.
        if (regionDecoder != null && !regionDecoder.isRecycled()) {
            try {
                Bitmap bm = regionDecoder.decodeRegion(regionRect, decodeOptions);
                showBitmap(bm);
            } catch (IllegalArgumentException e) {
                if (sourceBitmap != null) {
                    displayMode = modeOriginal;
                    applyFullImage(sourceBitmap, imagePath, rotationAngle);

                } else {
                    ToastUtils.getInstance().showToast(context,"图片丢失无法刷新，请退出重试");
                }
            }
        }
    }


    /**
     * 局部图片显示
     */
    private void setBitmap( byte[] data) {
        // Order matters: decodeBounds must set imageWidth and imageHeight before clampRect fits
        // the previous window position into the new image, and only then is the region decoded.
        try {
            if (regionDecoder != null && !regionDecoder.isRecycled()) {
                regionDecoder.recycle();
            }
            regionDecoder = BitmapRegionDecoder.newInstance(data, 0, data.length, false);
            decodeBounds(data);
            clampRect(regionRect.left, regionRect.top);
            refreshRegionBitmap();
        }catch (Exception e){
        }

    }

    /**
     * 局部图片旋转
     */
    private void setBitmapRotate( int rotate){
        // Full-screen rotation redoes the async rotate and encode with the new absolute angle and
        // keeps dragging enabled for the sharer.
        try {
            rotationAngle = rotate;
            setScrollPermission(true);
            decodeRegionAsync(sourceBitmap, rotate);
        }catch (Exception e){

        }
    }

    /**
     * 原图旋转
     */
    private void setBitmapRotateOriginal( int rotate){
        // Rotates the unrotated source by the absolute angle, so calling twice with 90 stays at
        // 90.
        try {
            rotationAngle = rotate;
            setScrollPermission(false);
            if (sourceBitmap != null) {
                Bitmap rotatedBitmap = rotateBitmap(sourceBitmap, rotate);
                showBitmap(rotatedBitmap);
            }
        }catch (Exception e){

        }
    }




    public int getRectLeft() {
        return regionRect.left;
    }


    /**
     * Values are put as strings; returns null if JSONObject rejects a put.
     */
    public JSONObject buildRectJson( int x,  int y,  int width,  int height) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("x", "" + x);
            ret.put("y", "" + y);
            ret.put("width", "" + width);
            ret.put("height", "" + height);
        } catch (JSONException e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    /**
     * Places a window of regionWidth x regionHeight at (x, y) and clamps it into the image.
     * Example: window 1000x600, image 3000x2000, x 2500 gives x 2000 and right 3000. When the
     * window is larger than the image, that axis becomes 0 to size minus 1. Clamping is skipped
     * only when both image sizes are zero.
     */
    public void clampRect( int x, int y) {
        int mx = x + regionWidth;
        int my = y + regionHeight;
        if (imageWidth != 0 || imageHeight != 0) {
            if (x < 0) {
                mx = 0 + regionWidth;
                x = 0;
            }
            if (y < 0) {
                my = 0 + regionHeight;
                y = 0;
            }
            if (x + regionWidth > imageWidth) {
                x = imageWidth - regionWidth;
                if (x < 0) {
                    x = 0;
                }
                mx = x + regionWidth;
            }

            if (y + regionHeight > imageHeight) {
                y = imageHeight - regionHeight;
                if (y < 0) {
                    y = 0;
                }
                my = y + regionHeight;
            }
            if (regionWidth > imageWidth) {
                x = 0;
                mx = imageWidth - 1;
            }
            if (regionHeight > imageHeight) {
                y = 0;
                my = imageHeight - 1;
            }
            setRect(x, y, mx, my);
        } else {
            setRect(x, y, mx, my);
        }
    }

    /**
     * 图片全屏控制函数
     * @param resultCode 目标显示模式，1为全屏
     * @param request 是否弹窗
     */
    public void setFullScreen(int resultCode,boolean request) {
        // Same test as isLargerThanShareView: with no source, or a source exceeding the sharer's
        // view on either axis, resultCode picks the mode. Mode 1 starts the async window decode;
        // any other value reloads the whole image. A smaller image can only leave full screen; if
        // already original it stays so, optionally shows a toast, and returns early. The tool
        // message carrying displayMode in arg1 is sent on every path.
        if (sourceBitmap == null || sourceBitmap.getHeight() > shareUserViewHeight || sourceBitmap.getWidth() > shareUserViewWidth) {
            if(resultCode==1){
                displayMode = modeFullScreen;
                if (sourceBitmap != null && !TextUtils.isEmpty(imagePath)) {
                    setScaleType(ScaleType.FIT_CENTER);
                    decodeRegionAsync(sourceBitmap, rotationAngle);
                    setScrollPermission(true);
                }
            }else{
                displayMode = modeOriginal;
                if (sourceBitmap != null && !TextUtils.isEmpty(imagePath)) {
                    loadFile(imagePath,rotationAngle);
                    setScrollPermission(false);
                }
            }
        } else {
            if (displayMode == modeFullScreen) {
                displayMode = modeOriginal;
                if (sourceBitmap != null && !TextUtils.isEmpty(imagePath)) {
                    loadFile(imagePath,rotationAngle);
                    setScrollPermission(false);
                }
            } else {
                if(request){
                    ToastUtils.getInstance().showToast(context, "图片尺寸太小无需全屏");
                }
                ((RoomActivity) context).sendToolMessage(Message.obtain(null, 458758, displayMode, 0));
                return;
            }
        }
        ((RoomActivity) context).sendToolMessage(Message.obtain(null, 458758, displayMode, 0));
    }

    /**
     * 显示图片
     * @param bitmap 图片Bitmap
     * @param filePath 路径
     * @param rotate 旋转角度
     */
    public void showImage( Bitmap bitmap,  String filePath, int rotate) {
        // A null bitmap with an empty path clears the display. In full-screen mode, a bitmap that
        // fits inside the window is shown whole and the mode falls back to original.
        setScaleType(ScaleType.FIT_CENTER);
        if (bitmap == null && TextUtils.isEmpty(filePath)) {
            setImageBitmap(null);
            if(sourceBitmap!=null) {
                sourceBitmap = null;
            }
        } else {
            if (displayMode == modeOriginal) {
                applyFullImage(bitmap, filePath, rotate);
            } else if (displayMode == modeFullScreen){

                if (bitmap != null && bitmap.getWidth() <= regionWidth && bitmap.getHeight() <= regionHeight) {
                    displayMode = modeOriginal;
                    applyFullImage(bitmap, filePath, rotate);
                } else {
                    applyRegionImage(bitmap, filePath, rotate);
                }
            }else{
                ToastUtils.getInstance().showToast(context, "未能确认显示模式");
            }
        }
    }

    /**
     * Clearing disposables first cancels pending decodes so none can land on the cleared view.
     * isChangeBoard also returns to original mode, and isNewBoard also zeroes view and window
     * sizes. The decoder is recycled but kept, and refreshRegionBitmap checks isRecycled.
     */
    public void reset(boolean isNewBoard,boolean isChangeBoard) {
        disposables.clear();
        clearImage();
        if (isChangeBoard) {
            displayMode = modeOriginal;
            setScrollPermission(false);

        }
        setRect(0, 0, 0, 0);
        imageHeight = 0;
        imageWidth = 0;
        resetImage = true;
        if(isNewBoard){
            viewHeight = 0;
            viewWidth = 0;
            regionHeight = 0;
            regionWidth = 0;
        }
        shareUserViewHeight = 0;
        shareUserViewWidth = 0;
        lastTouchX = 0;
        lastTouchY = 0;
        rotationAngle = 0;
        if (regionDecoder != null && !regionDecoder.isRecycled()) {
            regionDecoder.recycle();
        }

    }

    public int getRectTop() {
        return regionRect.top;
    }

    /**
     * The window is sized to the sharer's view, so regionRect is reported in the sharer's
     * dimensions.
     */
    public void setShareUserViewSize(int shareUserViewWidth, int shareUserViewHeight) {
        this.shareUserViewWidth = shareUserViewWidth;
        this.shareUserViewHeight = shareUserViewHeight;
        this.regionHeight = shareUserViewHeight;
        this.regionWidth = shareUserViewWidth;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public boolean isDisplayOriginal() {
        if (displayMode == modeOriginal) {
            return true;
        } else {
            return false;
        }

    }

    public void initGestureDetector() {
        this.gestureDetector = new GestureDetector(context, this);
    }

    public boolean isLargerThanShareView() {
        return sourceBitmap == null || sourceBitmap.getHeight() > shareUserViewHeight || sourceBitmap.getWidth() > shareUserViewWidth;
    }


    // 显示级别
    public float getScale() {
        float scale = 1;
        if (imageHeight == 0 && imageWidth == 0) {

            float pi = (float) regionHeight / (float) viewHeight;
            float di = (float) regionWidth / (float) viewWidth;
            scale = pi > di ? pi : di;
        } else {
            int imgH = 0;
            int imgW = 0;
            if (displayMode == modeFullScreen) {
                imgW = Math.abs(regionRect.right - regionRect.left);
                imgH = Math.abs(regionRect.top - regionRect.bottom);

            } else {
                imgH = imageHeight;
                imgW = imageWidth;
            }
            float pi = (float) imgH / (float) viewHeight;
            float di = (float) imgW / (float) viewWidth;
            scale = pi > di ? pi : di;
        }

        return scale;
    }

    public int getmDisplayModel() {
        return displayMode;
    }

    public int getmShareUserViewHeight() {
        return shareUserViewHeight;
    }

    public int getmShareUserViewWidth() {
        return shareUserViewWidth;
    }

    /**
     * The bitmap handed to showImage is recycled here while it is still the source, after the view
     * lets go of it. applyFullImage only drops its reference.
     */
    public void clearImage() {
        // Clearing imagePath makes the next loadFile decode from the file again.
        imagePath = "";
        if (sourceBitmap != null) {
            setImageBitmap(null);
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        sourceBitmap = null;
    }

    public void refreshRegion() {
        // Redecodes only in full-screen mode and only while resetImage is true.
        if (displayMode == modeFullScreen && resetImage) {
            refreshRegionBitmap();
        }
    }

    public void updateCenter() {
        // FIT_XY stretches over the whole view; otherwise the fitted size is computed. The draw
        // board receives offset and size so drawings line up with the image.
        if (getScaleType() == ScaleType.FIT_XY) {
            imageDisplaySize = new int[2];
            imageDisplaySize[0] = viewWidth;
            imageDisplaySize[1] = viewHeight;
        } else {
            imageDisplaySize = getImgDisplaySize();
        }
        imageCenterOffset = computeOffset(getViewCenter(), imageDisplaySize);
        if (((RoomActivity) context).getDrawBoard() != null) {
            ((RoomActivity) context).getDrawBoard().setImageArea(imageCenterOffset, imageDisplaySize);
        }
    }

    @Override
    public boolean onDown( MotionEvent e) {
        // Raw screen coordinates are used so the deltas do not depend on the view's own position;
        // the axis lock is reset for the new gesture.
        lastTouchX= (int) e.getRawX();
        lastTouchY= (int) e.getRawY();
        firstScroll=true;
        scrollDirection=scrollNone;
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewWidth = DensityUtils.getScreenWidth(context);
        // The view height is the screen height minus 84dp, the same as setViewSize(false); the
        // window starts at the view size.
        viewHeight = DensityUtils.getScreenHeight(context) - DensityUtils.dip2px(context, 84.0F);
        regionWidth = viewWidth;
        regionHeight = viewHeight;
    }

    @Override
    public boolean onFling( MotionEvent e1,  MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void onLongPress( MotionEvent e) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onScroll( MotionEvent e1,  MotionEvent e2, float distanceX, float distanceY) {
        Log.e(tag,"onScroll");
        // The first scroll event of a gesture picks the axis, with ties going horizontal. The
        // other coordinate is passed as the last touch, so moveRect sees a zero delta on it. A
        // null e1 comes only from onTouchEvent's ACTION_UP and marks the final move.
        if(firstScroll){
            firstScroll=false;
            if(Math.abs(distanceX)>=Math.abs(distanceY)){
                scrollDirection=scrollHorizontal;
            }else{
                scrollDirection=scrollVertical;
            }
        }
        if(scrollDirection==scrollHorizontal) {
            if (e1 == null) {
                moveRect((int) e2.getRawX(), lastTouchY, true);
            } else {
                moveRect((int) e2.getRawX(), lastTouchY, false);
            }
        }else if(scrollDirection==scrollVertical){
            if (e1 == null) {
                moveRect(lastTouchX, (int) e2.getRawY(), true);
            } else {
                moveRect(lastTouchX, (int) e2.getRawY(), false);
            }
        }
        return true;
    }

    @Override
    public void onShowPress( MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp( MotionEvent e) {
        return false;
    }
        @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean  ret=false;
        // ACTION_UP bypasses the detector so the final position is sent with mouseEvent 2. Other
        // events go to the detector, but are consumed only with scrollPermission; an unconsumed
        // ACTION_DOWN means Android sends the rest of that gesture elsewhere, so other users never
        // drag.
        if (event.getAction() == MotionEvent.ACTION_UP && scrollPermission) {
            onScroll(null, event, 0, 0);
            ret =true;
        }else{
            if(gestureDetector.onTouchEvent(event)&&scrollPermission){
                ret=true;
            }
        }
        return ret;
    }



    /**
     * Dispatches on the current mode: whole image rotates synchronously, window mode redecodes
     * asynchronously.
     */
    public void setImageRotate(int rotate) {
        if (displayMode == modeOriginal) {
            setBitmapRotateOriginal(rotate);
        } else if (displayMode == modeFullScreen){
            setBitmapRotate(rotate);
        }else{
            ToastUtils.getInstance().showToast(context, "未能确认显示模式");
        }
    }

    public void setResetImage(boolean delay){
        resetImage =delay;
    }

    /**
     * Only the sharing user may enable dragging; for everyone else the flag is forced to false.
     */
    public void setScrollPermission( boolean enable) {
        if (checkUserSelf()) {
           scrollPermission=enable;
        }else {
          scrollPermission=false;
        }
    }

    /**
     * Updates only the view size; the window size is left as it is.
     */
    public void setViewSize( boolean isFull) {
        if (isFull) {
            viewWidth= App.getInstance().screenWidth;
            viewHeight =App.getInstance().screenHeight;
        } else {
            viewWidth= App.getInstance().screenWidth;
            viewHeight = App.getInstance().screenHeight - DensityUtils.dip2px(context, 84.0F);
        }
    }

    /**
     * Snapshot of one decode request; path and rotation are compared with the current state when
     * the result arrives.
     */
    class ImageTask {
        byte[] data;
        String path;
        int rotation;

        public ImageTask(String filePath, int mRotationAngle) {
            this.path = filePath;
            this.rotation = mRotationAngle;
        }
    }
}
