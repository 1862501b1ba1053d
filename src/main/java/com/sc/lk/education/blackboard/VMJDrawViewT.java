/*
 * A custom View that draws a whiteboard layer from two sources: the local finger and a queue of
 * incoming stroke events. Local touches run through actionDown, actionMove and actionUp, build
 * mcurrShape and report each point to the hosting RoomActivity as fractions of the view size.
 * Queued ScrawlData events are taken on an IO thread by drawForLink, handed to the main thread and
 * replayed by drawPath. Events whose from is 109 are built in a separate mShapeFor109; all other
 * events go through the same methods as local touches. Finished shapes from both routes land in
 * shapeList, which onDraw paints in order with the unfinished local shape on top. Both routes
 * share mStartX and mStartY, so a down must come before its moves and up.
 */
package com.sc.lk.education.blackboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sc.lk.education.blackboard.bean.ScrawlData;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.ui.activity.RoomActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public class VMJDrawViewT extends View {
    private static final String TAG = "VMJDrawViewT";
    /**
     * Pixel origin of the current stroke, set by either actionDown and passed to touchMove on
     * every later move and up.
     */
    private int mStartX = 0;
    private int mStartY = 0;
    /**
     * Loop condition of the worker in drawForLink; onDestroy clears it and resetRunflag sets it
     * again.
     */
    private boolean runFlag = true;
    /**
     * Pen style for new local shapes and default style for queued events that arrive without one;
     * every setter creates it on demand when null and then changes it in place.
     */
    private ShapeProperty currProperty;
    private BaseShape mcurrShape;//当前图形
    private BaseShape mShapeFor109;//返回笔迹使用

    /**
     * While true, queued 109 moves leave mShapeFor109 unchanged; downs and ups still apply.
     */
    private boolean redrawFlag = false;

    private boolean couldNotAccpet = false;//是否接收消息

    /**
     * Committed shapes in drawing order; later entries paint over earlier ones, and revocation
     * removes the last.
     */
    private ArrayList<BaseShape> shapeList = new ArrayList<BaseShape>(); //待绘图的笔迹集合

    /**
     * Holds the worker subscription so onDestroy can dispose it with mCom.clear().
     */
    private CompositeDisposable mCom = new CompositeDisposable();

    /**
     * Pending events, filled by addDataToLink and drained one at a time by the worker; as a deque
     * it lets onDestroy push to the front and revocation drop the newest.
     */
    private LinkedBlockingDeque<ScrawlData> link2 = new LinkedBlockingDeque<>();

    public VMJDrawViewT(Context context) {
        super(context);
        init();
    }

    public VMJDrawViewT(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The worker starts inside the constructor, so events can be consumed before the view is laid
     * out, while viewWidth() and viewHeight() still return 0.
     */
    private void init() {
        currProperty = creatShapeProperty();
        drawForLink();
    }

    /**
     * Size in pixels from the layout bounds, used to turn fractional coordinates into pixels and
     * back, e.g. in an 800-wide view x 0.5 becomes 400.
     */
    private float viewHeight() {
        return this.getBottom() - this.getTop();
    }

    private float viewWidth() {
        return this.getRight() - this.getLeft();
    }

    /**
     * An event without a property gets a new one copied field by field from currProperty, so it
     * keeps the colour, width and type in force when it was queued even if the setters run later.
     * Events that already carry a property keep it untouched.
     */
    public void addDataToLink(ScrawlData data) {
        if (data.mShapeProperty == null) {
            if (currProperty == null) {
                currProperty = creatShapeProperty();
            }
            data.mShapeProperty = creatShapeProperty();
            data.mShapeProperty.colorA = currProperty.colorA;
            data.mShapeProperty.colorB = currProperty.colorB;
            data.mShapeProperty.colorG = currProperty.colorG;
            data.mShapeProperty.colorR = currProperty.colorR;
            data.mShapeProperty.pix = currProperty.pix;
            data.mShapeProperty.setShapeType(currProperty.getShapeType());
        }
        link2.add(data);
    }

    /**
     * The emitter loop runs on an IO thread and blocks in take() until an event arrives; an event
     * whose shapeType is -1024 completes the stream instead of being emitted. Each emitted event
     * is drawn on the main thread. On error this subscription is removed from mCom and a fresh
     * loop is started by calling this method again.
     */
    private void drawForLink() {
        Observable.create(new ObservableOnSubscribe<ScrawlData>() {
            @Override
            public void subscribe(ObservableEmitter<ScrawlData> emitter) throws Exception {
                ScrawlData pathData;
                while (runFlag) {
                    pathData = link2.take();
                    if (pathData.shapeType == -1024) {
                        emitter.onComplete();
                    } else {
                        emitter.onNext(pathData);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScrawlData>() {

                    // Kept so onError can remove exactly this subscription from mCom before
                    // replacing it.
                    Disposable dis;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCom.add(d);
                        dis = d;
                    }

                    @Override
                    public void onNext(ScrawlData pathData) {
                        if (null != pathData) {
                            drawPath(pathData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCom.remove(dis);
                        drawForLink();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * content selects the step: 1 down, 2 move, 3 up, 4 picture; any other value is ignored. from
     * == 109 routes to the overloads that build mShapeFor109 with the event's own property; other
     * events use the local-shape methods with isSend false, so nothing is reported back to the
     * activity.
     */
    private void drawPath(ScrawlData data) {
        if (data.content == 1) {
            if (data.from == 109) {
                actionDown(data.x, data.y, false, data.mShapeProperty);
            } else {
                actionDown(data.x, data.y, false);
            }
        } else if (data.content == 2) {
            if (data.from == 109) {
                actionMove(data.x, data.y, false, data.mShapeProperty);
            } else {
                actionMove(data.x, data.y, false);
            }
        } else if (data.content == 3) {
            if (data.from == 109) {
                actionUp(data.x, data.y, false, data.mShapeProperty);
            } else {
                actionUp(data.x, data.y, false);
            }
        } else if (data.content == 4) {
            if (data.from == 109) {
                drawPic(data.x, data.y, data.path, data.xyProportion, data.mShapeProperty);
            } else {
                drawPic(data.x, data.y, data.path, data.xyProportion);
            }
        }
    }

    /**
     * The picture shape takes the event's property. It is always built as a picture, whatever
     * type the property carries.
     */
    private void drawPic(float x, float y, String path, float xyProportion, ShapeProperty property) {
        creatBaseShape109(DrawType.DrawPic);
        if (mShapeFor109 != null) {
            mShapeFor109.SetProperty(property);
            // Position arrives as fractions of the view, e.g. 0.25 in a 1000-wide view places the
            // picture at x 250.
            float newX = x * viewWidth();
            float newY = y * viewHeight();
            ((VWJPic) mShapeFor109).setInit(newX, newY, path, xyProportion);
            Log.e("shapeList", "add:" + mShapeFor109.toString());
            // Committed at once with no up step, since a picture is a single event.
            shapeList.add(mShapeFor109);
            invalidate();
        }
    }

    /**
     * Pictures from other senders are built directly and never touch mShapeFor109, so a 109 stroke
     * in progress is not disturbed.
     */
    private void drawPic(float x, float y, String path, float xyProportion) {
        VWJPic pic;
        float newX = x * viewWidth();
        float newY = y * viewHeight();
        pic = new VWJPic(this, newX, newY, path, xyProportion);
        Log.e("shapeList", "add:" + pic.toString());
        shapeList.add(pic);
        invalidate();
    }

    /**
     * 创建图形属性
     */
    public ShapeProperty creatShapeProperty() {
        ShapeProperty pro = new ShapeProperty();
        // Defaults are the pen type, width 2 and opaque red.
        pro.setShapeType(DrawType.Pen);
        pro.pix = 2;
        pro.setColor(Color.RED);
        return pro;
    }

    public void creatShapePropertyForOther() {
        creatShapeProperty();
    }

    /**
     * Order matters: the queue is emptied first, then runFlag is cleared, then a marker event is
     * pushed to the front so a worker blocked in take() wakes, finishes that pass and sees runFlag
     * false.
     */
    public void onDestroy() {
        link2.clear();
        runFlag = false;
        link2.addFirst(new ScrawlData(-1));
        // Disposes the worker subscription, then drops all shapes, including both in-progress
        // ones, and repaints the view blank.
        mCom.clear();
        shapeList.clear();
        mcurrShape = null;
        mShapeFor109 = null;
        invalidate();
    }

    /**
     * Drops pending events and committed shapes but leaves mcurrShape, so a local stroke in
     * progress survives and is still committed on its up.
     */
    public void clearAllShape() {
        link2.clear();
        shapeList.clear();
        mShapeFor109 = null;
        invalidate();
    }

    /**
     * 操作撤销动作处理
     */
    public synchronized void revocation() {
        if (link2.size() > 0) {
            link2.removeLast();
        } else {
            if (shapeList.size() > 0) {
                shapeList.remove(shapeList.size() - 1);
                invalidate();
            }
        }
    }


    /**
     * 设置画笔的形状
     */
    public void setShapeTpye(DrawType type) {
        if (currProperty == null) {
            currProperty = creatShapeProperty();
        }
        // A null type falls back to Pen.
        currProperty.setShapeType(type == null ? DrawType.Pen : type);
    }

    /**
     * 设置画笔颜色
     */
    public void setCurrPropertyColor(int a, int r, int g, int b) {
        if (currProperty == null) {
            currProperty = creatShapeProperty();
        }
        currProperty.colorA = a;
        currProperty.colorR = r;
        currProperty.colorG = g;
        currProperty.colorB = b;
    }

    /**
     * 设置画笔粗细
     */
    public void setCurrPropertyPix(int p) {
        if (currProperty == null) {
            currProperty = creatShapeProperty();
        }
        // Widths of zero or below are clamped to 1, e.g. 0 and -5 both give 1.
        currProperty.pix = p <= 0 ? 1 : p;
    }

    /**
     * 根据当前属性的类型创建一个图形对象
     */
    private void creatBaseShape(DrawType type) {
        // Switches on the type held by currProperty; any type not listed falls back to a pen.
        switch (currProperty.getShapeType()) {
            case Pen:
                mcurrShape = new VWJPen(VMJDrawViewT.this);
                break;
            case Line:
                mcurrShape = new VWJLine(VMJDrawViewT.this);
                break;
            case Rect:
                mcurrShape = new VWJRect(VMJDrawViewT.this);
                break;
            case Ellipse:
                mcurrShape = new VWJEllipse(VMJDrawViewT.this);
                break;
            case Arrow:
                mcurrShape = new VWJArrow(VMJDrawViewT.this);
                break;
            case Eraser:
                mcurrShape = new VWJEraser(VMJDrawViewT.this);
                break;
            case DrawPic:
                mcurrShape = new VWJPic(VMJDrawViewT.this);
                break;
            default:
                mcurrShape = new VWJPen(VMJDrawViewT.this);
                break;
        }
    }


    /**
     * Same mapping as creatBaseShape but driven by the argument and stored in mShapeFor109, so a
     * queued 109 stroke and a local stroke can be in progress at the same time without replacing
     * each other.
     */
    private void creatBaseShape109(DrawType shapeType) {
        switch (shapeType) {
            case Pen:
                mShapeFor109 = new VWJPen(VMJDrawViewT.this);
                break;
            case Line:
                mShapeFor109 = new VWJLine(VMJDrawViewT.this);
                break;
            case Rect:
                mShapeFor109 = new VWJRect(VMJDrawViewT.this);
                break;
            case Ellipse:
                mShapeFor109 = new VWJEllipse(VMJDrawViewT.this);
                break;
            case Arrow:
                mShapeFor109 = new VWJArrow(VMJDrawViewT.this);
                break;
            case Eraser:
                mShapeFor109 = new VWJEraser(VMJDrawViewT.this);
                break;
            case DrawPic:
                mShapeFor109 = new VWJPic(VMJDrawViewT.this);
                break;
            default:
                mShapeFor109 = new VWJPen(VMJDrawViewT.this);
                break;
        }
    }

    /**
     * While false the view ignores touches and returns false, so they go on to other handlers.
     */
    private boolean isWrite = false;

    public void setIsWrite(boolean isWrite) {
        this.isWrite = isWrite;
    }

    /**
     * Position of the last down, compared on up to recognise a tap.
     */
    float x = 0;
    float y = 0;
    boolean isMove = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("ScrollView", "1、isWrite:" + isWrite);
        if (!isWrite) {
            return false;
        }
        if (getContext() == null || ((RoomActivity) getContext()).getShareWriteUserId() !=
                Integer.parseInt(UserInfoManager.getInstance().queryUserID())) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                isMove = false;
                actionDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                actionMove(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A down and up at identical coordinates with no move in between counts as a tap:
                // the activity is told through operationViewChange(1) and the up still runs, which
                // for a pen commits a one-point shape.
                if (!isMove && x == event.getX() && y == event.getY()) {
                    ((RoomActivity) getContext()).operationViewChange(1);
                }
                actionUp(event.getX(), event.getY());
                break;

        }
        return true;
    }

    private void actionUp(float x, float y) {
        actionUp(x, y, true);
    }

    private void actionMove(float x, float y) {
        actionMove(x, y, true);
    }


    private void actionDown(float x, float y) {
        actionDown(x, y, true);
    }

    /**
     * Pens are always committed; other shapes only when cheakIsMove finds a real drag, so a tap
     * with the rectangle tool leaves nothing. When all four record values are set, the shape is
     * first rebuilt at the recorded size. Only local ups are reported to the activity, and
     * mcurrShape is cleared either way.
     */
    private synchronized void actionUp(float x, float y, boolean isSend) {
        if (!isSend) {
            viewWidth();
            viewHeight();
        }
        if (mcurrShape != null) {
            if (mcurrShape instanceof VWJPen || (!(mcurrShape instanceof VWJPen) && cheakIsMove(mcurrShape))) {
                if (isResetDraw()) {
                    if (mcurrShape instanceof VWJRect) {
                        resetVWJRect(mcurrShape, recordW, recordH);
                    } else if (mcurrShape instanceof VWJArrow) {
                        resetVWJArrow(mcurrShape, recordW, recordH);
                    } else if (mcurrShape instanceof VWJEllipse) {
                        resetVWJEllipse(mcurrShape, recordW, recordH);
                    } else if (mcurrShape instanceof VWJLine) {
                        resetVWJLine(mcurrShape, recordW, recordH);
                    } else {
                        resetVWJPen(mcurrShape, recordW, recordH);
                    }
                    clearRecord();
                }
                Log.e("shapeList", "add:actionUp" + mcurrShape.toString());
                shapeList.add(mcurrShape);

                if (isSend&&getContext()!=null) {
                    ((RoomActivity) getContext()).format100(100, 3, -1, -1);
                }
                invalidate();
            }

        }
        // Cleared even when the shape was discarded, so later moves without a new down do nothing.
        mcurrShape = null;
    }

    /**
     * 路径中多于一个点且首尾坐标不同时返回true
     */
    private boolean cheakIsMove(BaseShape mcurrShape) {
        if (mcurrShape != null) {
            ArrayList<float[]> mLines = mcurrShape.mPath.getPathPoints();
            // A single point, or a path that ends where it began, e.g. a drag that returns to its
            // start, counts as no move.
            if (mLines.size() > 1) {
                if (mLines.get(0)[0] != mLines.get(mLines.size() - 1)[0] ||
                        mLines.get(0)[1] != mLines.get(mLines.size() - 1)[1]) {
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Queued moves arrive as fractions and are scaled first; local moves are already pixels.
     * Points outside the view, and moves with no shape started, are dropped.
     */
    private synchronized void actionMove(float x, float y, boolean isSend){
        if (!isSend) {
            x = x * viewWidth();
            y = y * viewHeight();
        }
        if (x < 0 || y < 0 || x > viewWidth() || y > viewHeight() || mcurrShape == null) {
            return;
        }
        // A point that truncates to (0, 0), such as (0.4, 0.7), is moved to (1, 0) before use.
        if ((int)x == 0 && (int)y == 0) {
            x = 1;
            y = 0;
        }
        // touchMove gets the stroke start and the current point in pixels; the point is then
        // stored as fractions, e.g. (400, 150) in an 800 by 600 view becomes (0.5, 0.25), and
        // those fractions are what a local move reports.
        mcurrShape.touchMove(mStartX, mStartY, (int) x, (int) y);
        float[] floatPoint = new float[]{x / viewWidth(), y / viewHeight()};
        if (mcurrShape.mPath == null) {
            return;
        }
        mcurrShape.mPath.addPathPoints(floatPoint);
        if (isSend&&getContext()!=null) {
            ((RoomActivity) getContext()).format100(100, 2, x / viewWidth(), y / viewHeight());
        }
        invalidate();
    }

    /**
     * Replaces any previous mcurrShape with a new shape whose start and end both sit at the down
     * point until a move arrives. The point is stored as fractions and, for local touches,
     * reported to the activity.
     */
    private synchronized void actionDown(float x, float y, boolean isSend){

        if (!isSend) {
            x = x * viewWidth();
            y = y * viewHeight();
        }
        if (x < 0 || y < 0 || x > viewWidth() || y > viewHeight()) {
            return;
        }

        mStartX = (int) x;
        mStartY = (int) y;


        creatBaseShape(currProperty == null ? creatShapeProperty().getShapeType() : currProperty.getShapeType());//获取当前类型图形

        if (mcurrShape != null) {
            // The shape receives currProperty.Copy() instead of the currProperty instance that the
            // setters modify.
            mcurrShape.SetProperty(currProperty.Copy());
            mcurrShape.StartPoint = new PointF(x, y);
            float[] floatPoint = new float[]{x / viewWidth(), y / viewHeight()};
            if (mcurrShape.mPath != null) {
                mcurrShape.mPath.addPathPoints(floatPoint);
                if (isSend&&getContext()!=null) {
                    ((RoomActivity) getContext()).format100(100, 1, x / viewWidth(), y / viewHeight());
                }
            }
            mcurrShape.EndPoint = new PointF(x, y);
            invalidate();
        }
    }

    /**
     * Finishes the 109 stroke. Unlike the local up there is no bounds check and no drag test, so
     * every started shape is committed. It is added to shapeList before the final point is
     * appended, which still reaches it because the list holds the same object; mShapeFor109 is
     * then cleared.
     */
    private void actionUp(float x, float y, boolean isSend, ShapeProperty property) {
        // couldNotAccpet stops all three 109 steps, so while it is true incoming 109 strokes are
        // neither started nor finished.
        if (couldNotAccpet) {
            return;
        }
        if (!isSend) {
            x = x * viewWidth();
            y = y * viewHeight();
        }
        if (mShapeFor109 != null) {
            mShapeFor109.touchMove(mStartX, mStartY, (int) x, (int) y);
            Log.e("shapeList", "add:mShapeFor109" + mShapeFor109.toString());
            shapeList.add(mShapeFor109);
            float[] floatPoint = new float[]{x / viewWidth(), y / viewHeight()};

            Log.e(TAG, "actionUP=" + floatPoint[0] + "*" + floatPoint[1]);

            mShapeFor109.mPath.addPathPoints(floatPoint);
            if (isResetDraw()) {
                if (mShapeFor109 instanceof VWJRect) {
                    resetVWJRect(mShapeFor109, recordW, recordH);
                } else if (mShapeFor109 instanceof VWJArrow) {
                    resetVWJArrow(mShapeFor109, recordW, recordH);
                } else if (mShapeFor109 instanceof VWJEllipse) {
                    resetVWJEllipse(mShapeFor109, recordW, recordH);
                } else if (mShapeFor109 instanceof VWJLine) {
                    resetVWJLine(mShapeFor109, recordW, recordH);
                } else {
                    resetVWJPen(mShapeFor109, recordW, recordH);
                }
                clearRecord();
            }
            invalidate();
        }

        mShapeFor109 = null;
    }

    /**
     * Same scaling, bounds check and origin nudge as the local move, but nothing is reported, and
     * the point counts only after a 109 down has created mShapeFor109.
     */
    private void actionMove(float x, float y, boolean isSend, ShapeProperty property) {
        if (couldNotAccpet) {
            return;
        }
        if (!isSend) {
            x = x * viewWidth();
            y = y * viewHeight();
        }
        if (x < 0 || y < 0 || x > viewWidth() || y > viewHeight() || mShapeFor109 == null) {
            return;
        }

        if ((int)x == 0 && (int)y == 0) {
            x = 1;
            y = 0;
        }

        if (!redrawFlag) {
            mShapeFor109.touchMove(mStartX, mStartY, (int) x, (int) y);
            float[] floatPoint = new float[]{x / viewWidth(), y / viewHeight()};
            Log.e(TAG, "actionMove=" + floatPoint[0] + "*" + floatPoint[1]);
            if (mShapeFor109.mPath == null) {
                return;
            }
            mShapeFor109.mPath.addPathPoints(floatPoint);
            invalidate();
        }
    }

    /**
     * Shape type comes from the event's property, falling back to the default pen type when it is
     * null, and the property object is set on the shape as is. Rectangles also get their start
     * point set explicitly.
     */
    private void actionDown(float x, float y, boolean isSend, ShapeProperty property) {
        if (couldNotAccpet) {
            return;
        }
        if (!isSend) {
            x = x * viewWidth();
            y = y * viewHeight();
        }
        if (x < 0 || y < 0 || x > viewWidth() || y > viewHeight()) {
            return;
        }

        mStartX = (int) x;
        mStartY = (int) y;


        creatBaseShape109(property == null ? creatShapeProperty().getShapeType() : property.getShapeType());//获取当前类型图形

        if (mShapeFor109 != null) {
            mShapeFor109.SetProperty(property);
            mShapeFor109.StartPoint = new PointF(x, y);
            if (mShapeFor109 instanceof VWJRect) {
                ((VWJRect) mShapeFor109).setmStartPoint(mStartX, mStartY);
            }
            float[] floatPoint = new float[]{x / viewWidth(), y / viewHeight()};
            Log.e(TAG, "actionDown=" + floatPoint[0] + "*" + floatPoint[1]);
            if (mShapeFor109.mPath != null) {
                mShapeFor109.mPath.addPathPoints(floatPoint);
            }
            // EndPoint starts as an empty point here, unlike the local down, which sets it to the
            // start.
            mShapeFor109.EndPoint = new PointF();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            for (int i = 0; i < shapeList.size(); i++) {
                shapeList.get(i).Draw(canvas);
            }
            if (mcurrShape != null) {
                mcurrShape.Draw(canvas);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 重绘使用的数据
     */
    private int recordW = -1;
    private int recordH = -1;
    private int recordOldW = -1;
    private int recordOldH = -1;

    /**
     * Resizing applies only when all four record values differ from -1; clearRecord resets them
     * after one use.
     */
    private boolean isResetDraw() {
        return recordW != -1 && recordH != -1 && recordOldW != -1 && recordOldH != -1;
    }

    private void clearRecord() {
        recordW = -1;
        recordH = -1;
        recordOldW = -1;
        recordOldH = -1;
    }

    //重绘时暂存的路径点
    float[] firstPoint;
    float[] lastPoint;
    float[] startPoint;

    /**
     * Stored points are fractions, so each is scaled by the target size, e.g. (0.25, 0.5) with w
     * 1000 and h 800 gives (250, 400); the line's ends come from the first and last points.
     */
    private void resetVWJLine(BaseShape baseShape, int w, int h) {
        baseShape.mPath.rewind();
        ArrayList<float[]> pointsList = baseShape.mPath.getPathPoints();
        if (pointsList.size() > 0) {
            firstPoint = pointsList.get(0);
            lastPoint = pointsList.get(pointsList.size() - 1);
            baseShape.StartPoint.X = firstPoint[0] * w;
            baseShape.StartPoint.Y = firstPoint[1] * h;
            baseShape.EndPoint.X = lastPoint[0] * w;
            baseShape.EndPoint.Y = lastPoint[1] * h;

        }

    }

    /**
     * As for the line, but the start is truncated to whole pixels and the drawing rectangle is set
     * from both ends.
     */
    private void resetVWJEllipse(BaseShape baseShape, int w, int h) {
        baseShape.mPath.rewind();
        ArrayList<float[]> pointsList = baseShape.mPath.getPathPoints();
        if (pointsList.size() > 0) {
            firstPoint = pointsList.get(0);
            lastPoint = pointsList.get(pointsList.size() - 1);
            baseShape.StartPoint.X = (int) (firstPoint[0] * w);
            baseShape.StartPoint.Y = (int) (firstPoint[1] * h);
            baseShape.EndPoint.X = lastPoint[0] * w;
            baseShape.EndPoint.Y = lastPoint[1] * h;
            ((VWJEllipse) baseShape).setDrawRect((int) baseShape.StartPoint.X, (int) baseShape.StartPoint.Y, (int) baseShape.EndPoint.X, (int) baseShape.EndPoint.Y);
        }
    }

    /**
     * Rebuilds the path as one segment from the first stored point (startPoint) to the last
     * (firstPoint) and moves the arrow's ends onto them, which Draw uses for the head.
     */
    private void resetVWJArrow(BaseShape baseShape, int w, int h) {
        baseShape.mPath.rewind();
        ArrayList<float[]> pointsList = baseShape.mPath.getPathPoints();
        if (pointsList.size() > 0) {
            startPoint = pointsList.get(0);
            firstPoint = pointsList.get(pointsList.size() - 1);
            baseShape.mPath.moveTo((int) (startPoint[0] * w), (int) (startPoint[1] * h));
            baseShape.mPath.lineTo((int) (firstPoint[0] * w), (int) (firstPoint[1] * h));
            baseShape.StartPoint.X = (int) (startPoint[0] * w);
            baseShape.StartPoint.Y = (int) (startPoint[1] * h);
            baseShape.EndPoint.X = firstPoint[0] * w;
            baseShape.EndPoint.Y = firstPoint[1] * h;

        }

    }

    /**
     * Only the rectangle's start is set, through setmStartPoint; the end goes into EndPoint.
     */
    private void resetVWJRect(BaseShape baseShape, int w, int h) {
        baseShape.mPath.rewind();
        ArrayList<float[]> pointsList = baseShape.mPath.getPathPoints();
        if (pointsList.size() > 0) {
            firstPoint = pointsList.get(0);
            lastPoint = pointsList.get(pointsList.size() - 1);
            ((VWJRect) baseShape).setmStartPoint((int) (firstPoint[0] * w), (int) (firstPoint[1] * h));//改变矩形起点坐标
            baseShape.EndPoint.X = lastPoint[0] * w;
            baseShape.EndPoint.Y = lastPoint[1] * h;
        }
    }

    /**
     * Rebuilds the stroke as quadratic curves: each consecutive pair gives one segment with the
     * earlier point as control and the later as end, so n points give n - 1 segments and a single
     * point leaves only the moveTo.
     */
    private void resetVWJPen(BaseShape baseShape, int w, int h) {
        baseShape.mPath.rewind();
        ArrayList<float[]> pointsList = baseShape.mPath.getPathPoints();
        if (pointsList.size() > 0) {
            startPoint = pointsList.get(0);
            baseShape.mPath.moveTo((int) (startPoint[0] * w), (int) (startPoint[1] * h));
            for (int i = 0; i < pointsList.size() - 1; i++) {
                firstPoint = pointsList.get(i);
                lastPoint = pointsList.get(i + 1);
                baseShape.mPath.quadTo((int) (firstPoint[0] * w), (int) (firstPoint[1] * h), (int) (lastPoint[0] * w), (int) (lastPoint[1] * h));
            }
        }
    }

    /**
     * While true, queued 109 events are dropped; other queued events still draw.
     */
    public void setCouldNotAccpet(boolean couldNotAccpet) {
        this.couldNotAccpet = couldNotAccpet;
    }

    /**
     * 获取当前画笔,如果当前画笔为空,返回-1
     */
    public int getPenColor() {
        if (currProperty == null) {
            return -1;
        } else {
            // Color.argb packs the four channels into one int, e.g. 255, 255, 0, 0 gives opaque
            // red.
            return Color.argb(currProperty.colorA, currProperty.colorR, currProperty.colorG, currProperty.colorB);
        }
    }

    /**
     * 获取当前画笔尺寸,如果当前画笔为空,返回-1
     */
    public int getPenSize() {
        if (currProperty == null) {
            return -1;
        } else {
            return currProperty.pix;
        }
    }

    /**
     * 重置runFlag参数
     */
    public void resetRunflag() {
        // Only resets the flag that onDestroy cleared.
        runFlag = true;
    }
}
