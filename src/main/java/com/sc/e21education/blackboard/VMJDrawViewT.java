/*
 * Implements a shared whiteboard view that draws the local presenter's strokes and replays
 * strokes, pictures and a laser-pointer position received from others. Local touches go through
 * actionDown, actionMove and actionUp on mcurrShape, and each point is sent on as coordinates from
 * 0 to 1. Incoming ScrawlData items are queued in link2 by addDataToLink, taken off on an io
 * thread and replayed on the main thread through drawPath into mShapeFor109. Finished shapes of
 * both kinds go into shapeList, and onDraw paints them in order. Shapes keep their points from 0
 * to 1, so onSizeChanged can rebuild them at any view size.
 */
package com.sc.e21education.blackboard;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.blackboard.bean.ScrawlData;
import com.sc.e21education.data.user.manager.UserManager;
import com.sc.e21education.ui.activity.RoomActivity;
import com.sc.e21education.utils.DensityUtils;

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

/**
 * Must be created with a RoomActivity as its Context: touch handling and point sending cast the
 * context to that class.
 */
public class VMJDrawViewT extends View {
    private static final int PEN_UP = 0;

    private static final int PEN_DOWN = 1;
    private static final int PEN_MOVE = 2;
    private static final String TAG = "VMJDrawViewT";

    //红外笔
    private VWJPic laserPen;
    /**
     * Unbounded, thread-safe queue of incoming events; the consumer thread blocks on take() until
     * an item arrives.
     */
    private LinkedBlockingDeque<ScrawlData> link2 = new LinkedBlockingDeque<ScrawlData>();
    /**
     * Pen settings for local strokes. Each new local shape gets a Copy, so later setter calls do
     * not restyle shapes already drawn.
     */
    private ShapeProperty currProperty;
    private boolean isCanvasLaserPen;
    private int viewWidth;
    private int viewHeight;
    private Thread thread;
    /**
     * While true, the replay methods that take a ShapeProperty ignore every incoming event.
     */
    private boolean couldNotAccpet = false;
    /**
     * Local shape being drawn between down and up; onDraw paints it on top of shapeList until
     * actionUp hands it over or drops it.
     */
    private BaseShape mcurrShape;
    /**
     * Incoming shape being built from queued events. It is separate from mcurrShape so a remote
     * stroke and a local stroke can be in progress at once.
     */
    private BaseShape mShapeFor109;
    /**
     * Pen state for local strokes; onSizeChanged reads it together with penStautsFor109 to detect
     * a resize during a move.
     */
    private int penStauts = PEN_UP;
    private int penStautsFor109 = PEN_UP;
    private ArrayList<BaseShape> shapeList = new ArrayList<BaseShape>();
    /**
     * Pixel start of the current stroke, passed to touchMove as the anchor. The local and the
     * remote actionDown both overwrite it.
     */
    private int mStartX = 0;
    private int mStartY = 0;
    private Context context;

    public VMJDrawViewT(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute constructor sets a default red pen and starts the queue consumer before
        // any event can be queued.
        setmIsNetWork(false);
        this.context = context;

        currProperty = creatShapeProperty();

        drawForLink();

        viewWidth = DensityUtils.getScreenWidth(App.getInstance());
        // Initial drawing height is the screen height less 84dp; onSizeChanged replaces both sizes
        // with the real ones once the view is laid out.
        viewHeight = DensityUtils.getScreenHeight(App.getInstance()) - DensityUtils.dp2px(App.getInstance(), 84.0F);

        laserPen = new VWJPic(this, 0, 0, BitmapFactory.decodeResource(context.getResources(), R.drawable.laser_pen));
    }

    public VMJDrawViewT(Context context) {
        super(context);
        // Unlike the attribute constructor, this one leaves currProperty null and starts no queue
        // consumer. The setters and actionDown create a default property when they need one.
        this.context = context;
        viewWidth = DensityUtils.getScreenWidth(App.getInstance());
        viewHeight = DensityUtils.getScreenHeight(App.getInstance()) - DensityUtils.dp2px(App.getInstance(), 84.0F);

        laserPen = new VWJPic(this, 0, 0, BitmapFactory.decodeResource(context.getResources(), R.drawable.laser_pen));
    }


    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean runFlag = true;
    private boolean redrawFlag = false;

    /**
     * Starts the consumer of link2. The producer loops on an io thread, blocking on take() and
     * emitting each item. The observer runs drawPath on the main thread, so shapeList and the view
     * are only changed there. After an error the chain subscribes again, so drawing resumes.
     */
    private void drawForLink() {
        Observable.create(new ObservableOnSubscribe<ScrawlData>() {
            @Override
            public void subscribe(ObservableEmitter<ScrawlData> emitter) throws Exception {
                // runFlag is only checked between items. onDestory therefore also pushes an item
                // to the front of the queue to wake a blocked take().
                while (runFlag) {
                    ScrawlData param = link2.take();
                    if (param.shapeType == -1024) {
                        emitter.onComplete();
                    } else {
                        emitter.onNext(param);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScrawlData>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected so onDestory can dispose the running chain with
                        // compositeDisposable.clear().
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ScrawlData param) {
                        if (param != null) {
                            drawPath(param);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        compositeDisposable.remove(disposable);
                        drawForLink();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends an event to a drawing step by content: 1 is down, 2 is move, 3 is up, 4 is a picture.
     * Items whose from is 109 use the overloads that build mShapeFor109 with the item's own
     * property. All others replay through the local-stroke methods with isLoad false, so no points
     * are sent back out. Other content values are ignored.
     */
    private void drawPath(ScrawlData param) {
        if (param.content == 1) {
            if (param.from == 109) {
                actionDown(param.x, param.y, false, param.mShapeProperty);
            } else {
                actionDown(param.x, param.y, false);
            }
        } else if (param.content == 2) {
            if (param.from == 109) {
                actionMove(param.x, param.y, false, param.mShapeProperty);
            } else {
                actionMove(param.x, param.y, false);
            }
        } else if (param.content == 3) {
            if (param.from == 109) {
                actionUp(param.x, param.y, false, param.mShapeProperty);
            } else {
                actionUp(param.x, param.y, false);
            }
        }else if(param.content==4){
            if (param.from == 109) {
                drawPic(param.x, param.y, param.path, param.xyProportion, param.mShapeProperty);
            }else{
                drawPic(param.x, param.y, param.path, param.xyProportion);
            }
        }
    }

    /**
     * 绘制图片，接收别人发送的图片
     */
    private void drawPic(float x, float y, String path, float xyProportion) {
        // Incoming positions are from 0 to 1, so x 0.5 on a 1080-pixel-wide view places the
        // picture at 540.
        float startX = x * viewWidth;
        float startY = y * viewHeight;
        VWJPic vwjPic = new VWJPic(this, startX, startY, path, xyProportion);
        shapeList.add(vwjPic);
        invalidate();
    }

    /**
     * 绘制图片，接收别人发送的图片
     */
    private void drawPic(float x, float y, String path, float xyProportion, ShapeProperty mShapeProperty) {

        // Builds a fresh VWJPic in mShapeFor109. The picture is added to shapeList at once, with
        // no down, move or up sequence.
        creatBaseShape109(DrawType.DrawPic);

        if (mShapeFor109 != null) {
            mShapeFor109.SetProperty(mShapeProperty);

            float startX = x * viewWidth;
            float startY = y * viewHeight;

            VWJPic vwjPic = (VWJPic) mShapeFor109;
            vwjPic.setInit(startX, startY, path, xyProportion);
            shapeList.add(vwjPic);
            invalidate();
        }
    }

    /**
     * Called from any thread. When an item carries no property, it gets a new ShapeProperty
     * holding the current color, width and shape type. The item is then queued for the consumer
     * thread and drawn later.
     */
    public void addDataToLink(ScrawlData param) {
        if (param.mShapeProperty == null) {
            if (currProperty == null) {
                currProperty = creatShapeProperty();
            }

            // A fresh object, not currProperty itself, so later pen changes do not alter items
            // still waiting in the queue.
            param.mShapeProperty = creatShapeProperty();
            param.mShapeProperty.colorA = currProperty.colorA;
            param.mShapeProperty.colorB = currProperty.colorB;
            param.mShapeProperty.colorG = currProperty.colorG;
            param.mShapeProperty.colorR = currProperty.colorR;
            param.mShapeProperty.pix = currProperty.pix;
            param.mShapeProperty.setShapeType(currProperty.getShapeType());
        }

        link2.add(param);
    }

    /**
     * Drops pending events, every drawn shape and any incoming shape under construction. A local
     * stroke in progress in mcurrShape is kept.
     */
    public void clearAllShape() {
        link2.clear();
        shapeList.clear();
        mShapeFor109 = null;
        invalidate();
    }

    /**
     * Only resets the flag. It does not restart the consumer ended by onDestory; drawForLink is
     * what subscribes.
     */
    public void resetRunflag() {
        runFlag = true;
    }


    /**
     * Shuts the view down. It empties the queue, stops the loop, wakes the blocked consumer with a
     * front-of-queue item, disposes the subscription and clears every shape. With context set to
     * null, later touches are consumed without drawing, and points are no longer sent.
     */
    public void onDestory() {
        link2.clear();
        runFlag = false;
        link2.addFirst(new ScrawlData(-1));
        compositeDisposable.clear();
        shapeList.clear();
        mcurrShape = null;
        mShapeFor109 = null;
        invalidate();
        context = null;
    }

    /**
     * Default pen: freehand, width 2, red. Each call returns a new object.
     */
    public ShapeProperty creatShapeProperty() {
        ShapeProperty mcurrShape = new ShapeProperty();
        mcurrShape.setShapeType(DrawType.Pen);
        mcurrShape.pix = 2;
        mcurrShape.setColor(Color.RED);
        return mcurrShape;
    }

    public void creatShapePropertyForOther() {
        creatShapeProperty();
    }

    public void setmIsNetWork(boolean isNetWork) {
    }

    /**
     * Maps the chosen tool to a new local shape; any type not listed, including DrawPic, falls
     * back to a pen.
     */
    private void creatBaseShape(DrawType drawType) {

        switch (drawType) {
            case Pen:
                mcurrShape = new VWJPen(this);
                break;
            case Line:
                mcurrShape = new VWJLine(this);
                break;
            case Rect:
                mcurrShape = new VWJRect(this);
                break;
            case Ellipse:
                mcurrShape = new VWJEllipse(this);
                break;
            case Arrow:
                mcurrShape = new VWJArrow(this);
                break;
            case Eraser:
                mcurrShape = new VWJEraser(this);
                break;
            default: {
                mcurrShape = new VWJPen(this);
            }
        }
    }

    /**
     * Same mapping as creatBaseShape for incoming shapes, plus DrawPic, which creates an empty
     * VWJPic for drawPic to fill.
     */
    private void creatBaseShape109(DrawType drawType) {

        switch (drawType) {
            case Pen:
                mShapeFor109 = new VWJPen(this);
                break;
            case Line:
                mShapeFor109 = new VWJLine(this);
                break;
            case Rect:
                mShapeFor109 = new VWJRect(this);
                break;
            case Ellipse:
                mShapeFor109 = new VWJEllipse(this);
                break;
            case Arrow:
                mShapeFor109 = new VWJArrow(this);
                break;
            case Eraser:
                mShapeFor109 = new VWJEraser(this);
                break;
            case DrawPic:
                mShapeFor109 = new VWJPic(this);
                break;
            default: {
                mShapeFor109 = new VWJPen(this);
            }
        }
    }

    /**
     * Entry for real touches: coordinates are already pixels, so isLoad is true and the points are
     * sent on.
     */
    private void actionDown(float x, float y) {
        actionDown(x, y, true);
    }

    private float[] fStart, pathPointA, pathPointB;

    /**
     * Starts a local shape. When isLoad is false the coordinates are from 0 to 1 and are scaled
     * here. A point outside the view is dropped, but penStauts is still set to down. The path
     * stores the point as fractions of the view size, which the reset methods scale again later.
     */
    private synchronized void actionDown(float x, float y, boolean isLoad) {
        penStauts = PEN_DOWN;
        if (!isLoad) {
            x = x * viewWidth;
            y = y * viewHeight;
        }
        if (x < 0 || y < 0 || x > viewWidth || y > viewHeight) {
            return;
        }
        mStartX = (int) x;
        mStartY = (int) y;

        DrawType drawType = currProperty == null ? creatShapeProperty().getShapeType() : currProperty.getShapeType();
        creatBaseShape(drawType);
        if (mcurrShape != null) {
            mcurrShape.SetProperty(currProperty == null ? creatShapeProperty() : currProperty.Copy());
            mcurrShape.StartPoint = new PointF(x, y);

            // For example, a touch at 540,918 on a 1080 by 1836 view is stored as 0.5, 0.5 and
            // sent that way.
            float[] fs = new float[]{x / viewWidth, y / viewHeight};
            if (mcurrShape.mPath != null) {
                mcurrShape.mPath.addPathPoints(fs);
                if (isLoad && context != null) {
                    ((RoomActivity) context).sendDrawPoint(100, 1, x / viewWidth, y / viewHeight);
                }
            }
            mcurrShape.EndPoint = new PointF(x, y);
            invalidate();
        }
    }

    /**
     * Incoming version of actionDown, using the item's own property instead of currProperty.
     * Because of the early return, penStautsFor109 is updated even when couldNotAccpet makes the
     * event ignored.
     */
    private void actionDown(float x, float y, boolean isLoad, ShapeProperty mShapeProperty) {
        penStautsFor109 = PEN_DOWN;
        if (couldNotAccpet) {
            return;
        }
        if (!isLoad) {
            x = x * viewWidth;
            y = y * viewHeight;
        }
        if (x < 0 || y < 0 || x > viewWidth || y > viewHeight) {
            return;
        }
        mStartX = (int) x;
        mStartY = (int) y;

        // A null property falls back to the default pen type. SetProperty below still receives the
        // null value as given.
        creatBaseShape109(mShapeProperty == null ? creatShapeProperty().getShapeType() : mShapeProperty.getShapeType());

        if (mShapeFor109 != null) {
            mShapeFor109.SetProperty(mShapeProperty);
            mShapeFor109.StartPoint = new PointF(x, y);
            if (mShapeFor109 instanceof VWJRect) {
                ((VWJRect) mShapeFor109).setmStartPoint((int) x, (int) y);
            }
            float[] fs = new float[]{x / viewWidth, y / viewHeight};
            Log.e(TAG, "actionDown=" + fs[0] + "*" + fs[1]);
            if (mShapeFor109.mPath != null) {
                mShapeFor109.mPath.addPathPoints(fs);
            }
            mShapeFor109.EndPoint = new PointF();
            invalidate();
        }
    }

    private void actionMove(float x, float y) {
        actionMove(x, y, true);
    }

    /**
     * Extends the local shape from the anchor mStartX, mStartY to the new point. A point outside
     * the view is skipped without ending the stroke. Each accepted point is added to the path,
     * sent on, and repainted.
     */
    private synchronized void actionMove(float x, float y, boolean isLoad) {
        penStauts = PEN_MOVE;
        if (!isLoad) {
            x = x * viewWidth;
            y = y * viewHeight;
        }
        if (x < 0 || y < 0 || x > viewWidth || y > viewHeight) {
            return;
        }

        if (mcurrShape != null) {
            // A point that truncates to 0,0 is moved to 1,0 before use.
            if (((int) x) == 0 && ((int) y) == 0) {
                x = 1;
                y = 0;
            }
            mcurrShape.touchMove(mStartX, mStartY, (int) x, (int) y);
            float[] fs = new float[]{x / viewWidth, y / viewHeight};
            if (mcurrShape.mPath != null) {
                mcurrShape.mPath.addPathPoints(fs);
                if (isLoad && context != null) {
                    ((RoomActivity) context).sendDrawPoint(100, 2, x / viewWidth, y / viewHeight);
                }
                invalidate();
            }
        }
    }

    /**
     * Incoming move, with the same bounds check and 0,0 handling as the local one. Points are
     * applied only while redrawFlag is false.
     */
    private void actionMove(float x, float y, boolean isLoad, ShapeProperty mShapeProperty) {
        penStautsFor109 = PEN_MOVE;
        if (couldNotAccpet) {
            return;
        }
        if (!isLoad) {
            x = x * viewWidth;
            y = y * viewHeight;
        }
        if (x < 0 || y < 0 || x > viewWidth || y > viewHeight) {
            return;
        }

        if (mShapeFor109 != null) {
            if (((int) x) == 0 && ((int) y) == 0) {
                x = 1;
                y = 0;
            }
            if (!redrawFlag) {
                mShapeFor109.touchMove(mStartX, mStartY, (int) x, (int) y);
                float[] fs = new float[]{x / viewWidth, y / viewHeight};
                Log.e(TAG, "actionMove=" + fs[0] + "*" + fs[1]);
                if (mShapeFor109.mPath != null) {
                    mShapeFor109.mPath.addPathPoints(fs);
                    invalidate();
                }
            }
        }
    }


    private void actionUp(float x, float y) {
        actionUp(x, y, true);
    }

    /**
     * Ends a local stroke. The shape is kept only if it is a pen, or if cheakIsMove sees a
     * different first and last point. So tapping once with a rectangle tool adds nothing. If the
     * view was resized during the move, the shape is rebuilt at the recorded size before being
     * stored. mcurrShape is always cleared so onDraw stops painting it separately.
     */
    private synchronized void actionUp(float x, float y, boolean isLoad) {
        penStauts = PEN_UP;
        if (!isLoad) {
            x = x * viewWidth;
            y = y * viewHeight;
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
                shapeList.add(mcurrShape);


                if (isLoad && context != null) {
                    ((RoomActivity) context).sendDrawPoint(100, 3, -1, -1);
                }

                invalidate();
            }
            mcurrShape = null;
        }

    }

    /**
     * Ends an incoming shape. It applies the final point, adds the shape to shapeList, records the
     * point, and rebuilds it after a resize mid-stroke. Unlike the local version, the shape is
     * stored even if it never moved. When couldNotAccpet is set, the early return leaves
     * mShapeFor109 as it was.
     */
    private void actionUp(float x, float y, boolean isLoad, ShapeProperty mShapeProperty) {
        penStautsFor109 = PEN_UP;
        if (couldNotAccpet) {
            return;
        }
        if (!isLoad) {
            x = x * viewWidth;
            y = y * viewHeight;
        }
        if (mShapeFor109 != null) {
                mShapeFor109.touchMove(mStartX, mStartY, (int) x, (int) y);
                shapeList.add(mShapeFor109);

            float[] fs = new float[]{x / viewWidth, y / viewHeight};
            Log.e(TAG, "actionUP=" + fs[0] + "*" + fs[1]);
            mShapeFor109.mPath.addPathPoints(fs);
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
     * Compares the first and last stored fraction points exactly. Fewer than two points, or
     * matching ends such as a tap released where it began, count as no movement.
     */
    private boolean cheakIsMove(BaseShape shape) {
        if (shape != null) {
            ArrayList<float[]> pathPoints = shape.mPath.getPathPoints();

            int size = pathPoints.size();
            if (size > 1) {
                float[] startPoint = pathPoints.get(0);
                float[] endPoint = pathPoints.get(pathPoints.size() - 1);
                if (startPoint[0] == endPoint[0] && startPoint[1] == endPoint[1]) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Size change recorded during a stroke: recordW and recordH are the new size, recordOldW and
     * recordOldH the old one. A value of -1 means nothing is recorded.
     */
    private int recordW = -1;
    private int recordH = -1;
    private int recordOldW = -1;
    private int recordOldH = -1;

    private void clearRecord() {
        recordW = -1;
        recordH = -1;
        recordOldW = -1;
        recordOldH = -1;
    }

    /**
     * True only when all four values are set, meaning the in-progress shape must be rebuilt at
     * recordW by recordH when it ends.
     */
    private boolean isResetDraw() {
        return recordW != -1 && recordH != -1 && recordOldW != -1 && recordOldH != -1;
    }

    /**
     * Rebuilds a rectangle for a new size. The first stored point becomes the corner and the last
     * the opposite corner, each scaled by the given size.
     */
    private void resetVWJRect(BaseShape paramShape, int resetW, int resetH) {
        paramShape.mPath.rewind();
        ArrayList<float[]> pathPoints = paramShape.mPath.getPathPoints();
        if (pathPoints.size() > 0) {
            float[] startP = pathPoints.get(0);
            pathPointA = startP;
            float[] endP = pathPoints.get(pathPoints.size() - 1);
            pathPointB = endP;
            VWJRect rect = ((VWJRect) paramShape);
            rect.setmStartPoint((int) (pathPointA[0] * resetW), (int) (pathPointA[1] * resetH));
            paramShape.EndPoint.X = pathPointB[0] * resetW;
            paramShape.EndPoint.Y = pathPointB[1] * resetH;
        }
    }

    /**
     * Same scaling as the rectangle. It also passes the scaled bounds to setDrawRect, which the
     * ellipse uses for its box.
     */
    private void resetVWJEllipse(BaseShape paramShape, int resetW, int resetH) {
        paramShape.mPath.rewind();
        ArrayList<float[]> pathPoints = paramShape.mPath.getPathPoints();
        if (pathPoints.size() > 0) {
            float[] endP = pathPoints.get(0);
            pathPointA = endP;
            float[] endP2 = pathPoints.get(pathPoints.size() - 1);
            pathPointB = endP2;
            paramShape.StartPoint.X = (int) (pathPointA[0] * resetW);
            paramShape.StartPoint.Y = (int) (pathPointA[1] * resetH);
            paramShape.EndPoint.X = pathPointB[0] * resetW;
            paramShape.EndPoint.Y = pathPointB[1] * resetH;
            ((VWJEllipse) paramShape).setDrawRect((int) paramShape.StartPoint.X, (int) (paramShape.StartPoint.Y), (int) (paramShape.EndPoint.X),
                    (int) (paramShape.EndPoint.Y));
        }
    }

    /**
     * A line needs only its endpoints, so only the first and last stored points are scaled; the
     * points between are not used.
     */
    private void resetVWJLine(BaseShape paramShape, int resetW, int resetH) {
        paramShape.mPath.rewind();
        ArrayList<float[]> pathPoints = paramShape.mPath.getPathPoints();
        if (pathPoints.size() > 0) {
            float[] endP = pathPoints.get(0);
            pathPointA = endP;
            float[] endP2 = pathPoints.get(pathPoints.size() - 1);
            pathPointB = endP2;
            paramShape.StartPoint.X = pathPointA[0] * resetW;
            paramShape.StartPoint.Y = pathPointA[1] * resetH;
            paramShape.EndPoint.X = pathPointB[0] * resetW;
            paramShape.EndPoint.Y = pathPointB[1] * resetH;
        }
    }

    /**
     * Rebuilds a freehand path. It moves to the first point, then adds one quadTo for each
     * neighboring pair, using the earlier point as control and the later as end. Three stored
     * points give two curves. An empty list leaves the path empty.
     */
    private void resetVWJPen(BaseShape paramShape, int resetW, int resetH) {
        paramShape.mPath.rewind();
        ArrayList<float[]> pathPoints = paramShape.mPath.getPathPoints();
        if (pathPoints.size() > 0) {
            fStart = pathPoints.get(0);
            paramShape.mPath.moveTo((int) (fStart[0] * resetW), (int) (fStart[1] * resetH));
            for (int mI = 0; mI < pathPoints.size() - 1; mI++) {
                pathPointA = pathPoints.get(mI);
                pathPointB = pathPoints.get(mI + 1);
                paramShape.mPath.quadTo((int) (pathPointA[0] * resetW), (int) (pathPointA[1] * resetH), (int) (pathPointB[0] * resetW), (int) (pathPointB[1] * resetH));
            }
        }
    }

    /**
     * Draws the arrow shaft as a single line from the first to the last stored point, and sets
     * StartPoint and EndPoint to match.
     */
    private void resetVWJArrow(BaseShape paramShape, int resetW, int resetH) {
        paramShape.mPath.rewind();
        ArrayList<float[]> pathPoints = paramShape.mPath.getPathPoints();
        if (pathPoints.size() > 0) {
            float[] endP = pathPoints.get(0);
            fStart = endP;
            float[] endP2 = pathPoints.get(pathPoints.size() - 1);
            pathPointA = endP2;
            paramShape.mPath.moveTo((int) (fStart[0] * resetW), (int) (fStart[1] * resetH));
            paramShape.mPath.lineTo((int) (pathPointA[0] * resetW), (int) (pathPointA[1] * resetH));
            paramShape.StartPoint.X = (int) (fStart[0] * resetW);
            paramShape.StartPoint.Y = (int) (fStart[1] * resetH);
            paramShape.EndPoint.X = pathPointA[0] * resetW;
            paramShape.EndPoint.Y = pathPointA[1] * resetH;
        }
    }

    /**
     * A change that exactly undoes the recorded one clears the record. For example, after
     * 1080x1836 to 1836x1080 is recorded, a change back calls recordWH(1080,1836,1836,1080). Every
     * value matches in reverse, so nothing is left to rebuild.
     */
    private void recordWH(int w, int h, int oldw, int oldh) {
        if (recordW == oldw && recordH == oldh && recordOldW == w && recordOldH == h) {
            clearRecord();
        } else {
            recordW = w;
            recordH = h;
            recordOldW = oldw;
            recordOldH = oldh;
        }
    }

    //实现绘制笔迹的方法
    @Override
    protected void onDraw(Canvas canvas) {
        // Paints stored shapes in insertion order, then the local shape in progress, then the
        // laser point on top. An incoming shape under construction is not painted until actionUp
        // adds it to shapeList. An exception ends the frame's drawing without being reported.
        super.onDraw(canvas);
        try {
            for (int mI = 0; mI < shapeList.size(); mI++) {
                shapeList.get(mI).Draw(canvas);
            }
            if (mcurrShape != null) {
                mcurrShape.Draw(canvas);
            }
            if (isCanvasLaserPen) {
                laserPen.Draw(canvas);
            }
        } catch (Exception ex1) {
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a resize during a move is recorded, so actionUp can rebuild the unfinished shape;
        // finished shapes are handled by the loop below.
        if (penStauts == PEN_MOVE || penStautsFor109 == PEN_MOVE) {
            recordWH(w, h, oldw, oldh);
        }

        // The new size must be set before rescaling, so later points turn into fractions of the
        // new size.
        viewWidth = w;
        viewHeight = h;

        Log.e(TAG, "w=" + w + "*h=" + h + "*ow=" + oldw + "*oh=" + oldh);

        // Every finished shape is rebuilt from its stored fractions at the new pixel size. Any
        // type not tested here, such as a picture or eraser, goes through the freehand rebuild.
        for (BaseShape baseShape : shapeList) {
            if (baseShape instanceof VWJRect) {
                resetVWJRect(baseShape, w, h);
            } else if (baseShape instanceof VWJArrow) {
                resetVWJArrow(baseShape, w, h);
            } else if (baseShape instanceof VWJEllipse) {
                resetVWJEllipse(baseShape, w, h);
            } else if (baseShape instanceof VWJLine) {
                resetVWJLine(baseShape, w, h);
            } else {
                resetVWJPen(baseShape, w, h);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the presenter may draw: the room's presenter id must equal the logged-in user's id
        // parsed as an int. Otherwise, or after onDestory, the event is still consumed but nothing
        // is drawn.
        if (context == null || ((RoomActivity) context).getPresenterId() != Integer.parseInt(UserManager.getInstance().getUserId())) {
            return true;
        }

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                actionMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                actionUp(x, y);
                break;
        }
        return true;
    }

    /**
     * 撤销：队列中还有未绘制的数据时移除最后一条，否则移除最后一个图形
     */
    public synchronized void revocation() {
        Log.e("VMJDrawViewT", "shapeList.size()=" + shapeList.size());

        // removeLast takes the newest queued item. An item the consumer has already taken is no
        // longer in the queue, so it cannot be undone this way.
        if (link2.size() > 0) {
            link2.removeLast();
        } else {
            if (shapeList.size() > 0) {
                shapeList.remove(shapeList.size() - 1);
                invalidate();
            }
        }
    }

    public void setCurrProperty(ShapeProperty currProperty) {
        this.currProperty = currProperty;
    }

    public void setTwidth(int width) {
        // A width of 0 falls back to the screen width.
        viewWidth = width == 0 ? DensityUtils.getScreenWidth(App.getInstance()) : width;
    }

    public void setTheight(int height) {
        // A height of 0 falls back to the screen height less 84dp, the same default the
        // constructors use.
        viewHeight = height == 0 ? DensityUtils.getScreenHeight(App.getInstance()) - DensityUtils.dp2px(App.getInstance(), 84.0F) : height;
    }

    /**
     * Creates the default pen if none exists, and raises a width of 0 or less to 1.
     */
    public void setCurrPropertyPix(int pix) {
        if (currProperty == null) {
            currProperty = creatShapeProperty();
        }
        currProperty.pix = pix <= 0 ? 1 : pix;
    }

    public void setCurrPropertyColor(int colorA, int colorR, int colorG, int colorB) {
        if (currProperty == null) {
            currProperty = creatShapeProperty();
        }
        currProperty.colorA = colorA;
        currProperty.colorR = colorR;
        currProperty.colorG = colorG;
        currProperty.colorB = colorB;
    }

    // 当前画笔形状
    public void setShapeTpye(DrawType in) {
        if (currProperty == null) {
            currProperty = creatShapeProperty();
        }
        // A null type selects the freehand pen.
        currProperty.setShapeType(in == null ? DrawType.Pen : in);
    }

    // 获得当前画笔颜色
    public int getPenColor() {
        // Returns -1 when no pen is set; otherwise the four channels are packed into one ARGB int.
        return currProperty == null ? -1 : Color.argb(currProperty.colorA, currProperty.colorR, currProperty.colorG, currProperty.colorB);
    }

    // 获得当前画笔大小
    public int getPenSize() {
        // Returns -1 when no pen is set.
        return currProperty == null ? -1 : currProperty.pix;
    }

    public void setCouldNotAccpet(boolean couldNotAccpet) {
        this.couldNotAccpet = couldNotAccpet;
    }

    /**
     * Returns the live list, not a copy, so changes by callers show up at the next repaint.
     */
    public ArrayList<BaseShape> getShapeList() {
        return shapeList;
    }

    public ShapeProperty getCurrProperty() {
        return currProperty;
    }

    /**
     * 设置中心红外点的位置
     */
    public void setLaserPenXy(float x, float y) {
        // Both values at 0 or below hide the pointer. Otherwise the fractions are scaled, so x
        // 0.25 on a 1080-pixel-wide view puts it at 270.
        if (x <= 0 && y <= 0) {
            isCanvasLaserPen = false;
        } else {
            if (!isCanvasLaserPen) {
                isCanvasLaserPen = true;
            }
            if (laserPen != null) {
                laserPen.setStartXY(viewWidth * x, viewHeight * y);
                invalidate();
            }
        }
    }

    /**
     * Repaints only when the visibility actually changes.
     */
    public void isCanvasLaserPen(Boolean value) {
        if (isCanvasLaserPen != value.booleanValue()) {
            isCanvasLaserPen = value.booleanValue();
            invalidate();
        }
    }
}
