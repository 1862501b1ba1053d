/*
 * Pans one child in both directions within bounds set by its size. The child is measured without
 * limits so it can exceed the view, and scrollTo clamps every position to 0..maxScroll; drags,
 * flings (an OverScroller stepped in computeScroll) and outside calls all pass through it.
 * onInterceptTouchEvent takes the gesture from the child once the finger passes touch slop or
 * lands during a fling, then onTouchEvent scrolls and may fling on release; the two handlers share
 * isDragging and lastX/lastY.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Scrolls its single child both ways. Scrolling can be switched off (the child then gets every
 * touch) and flinging can be switched off; every change of the scroll position is reported to
 * the OnMoveListener.
 */
public class HVScrollView extends FrameLayout {
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Created on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private boolean scrollAble = true;
    private boolean flingEnabled = true;
    private boolean isDragging = false;
    private float lastX, lastY;
    private OnMoveListener onMoveListener;

    public HVScrollView(Context context) {
        this(context, null);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HVScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
        if (!scrollAble) {
            scroller.forceFinished(true);
            isDragging = false;
        }
    }

    public void setFlingEnabled(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Both dimensions are unbounded, so the child takes its own full size however small this
        // view is.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // A fixed size in the layout params is kept exactly; MATCH_PARENT and WRAP_CONTENT are
        // negative and so become unbounded; margins are not subtracted.
        int width = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(width, height);
    }

    private int maxScrollX() {
        if (getChildCount() == 0) {
            return 0;
        }
        // The scroll range is the child width minus the inner width, never below 0; e.g. a 1200 px
        // child in a 500 px view with no padding allows 0..700.
        return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int maxScrollY() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(x, maxScrollX())), Math.max(0, Math.min(y, maxScrollY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onMoveListener != null) {
            onMoveListener.move();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollAble) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // A down during a fling intercepts at once, so the touch stops the fling instead
                // of reaching the child.
                isDragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop is measured from the down point; past it the gesture is taken and
                // lastX/lastY are reset, so onTouchEvent scrolls only from here.
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    isDragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollAble) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Scroll offsets run opposite to the finger: moving the finger 30 px left gives dx
                // = 30 and raises scrollX by 30.
                int dx = (int) (lastX - ev.getX());
                int dy = (int) (lastY - ev.getY());
                if (!isDragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    isDragging = true;
                }
                // lastX/lastY only advance while dragging, so before the slop is crossed the
                // distance keeps growing from the down point.
                if (isDragging) {
                    lastX = ev.getX();
                    lastY = ev.getY();
                    scrollTo(getScrollX() + dx, getScrollY() + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging && flingEnabled) {
                    // Velocity is in pixels per second, capped at the system maximum; it is
                    // negated for the fling for the same reason dx is.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int vx = (int) velocityTracker.getXVelocity();
                    int vy = (int) velocityTracker.getYVelocity();
                    if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
                        // The fling bounds match maxScrollX/maxScrollY, and
                        // postInvalidateOnAnimation starts the computeScroll loop.
                        scroller.fling(getScrollX(), getScrollY(), -vx, -vy, 0, maxScrollX(), 0, maxScrollY());
                        postInvalidateOnAnimation();
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                // UP falls through to here, so the tracker is released after any fling has
                // started.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the fling and requests the next frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    public interface OnMoveListener {
        void move();
    }
}
