/*
 * Scroll view that claims a touch gesture for itself as soon as the finger has moved vertically
 * farther than the system touch slop from where it went down. The down position is recorded on
 * ACTION_DOWN and compared on each ACTION_MOVE; every other case is left to the standard
 * ScrollView logic.
 */
package com.sc.lk.education.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView that takes over touch events once a vertical move exceeds the touch slop.
 */
public class ScrollInterceptScrollView extends ScrollView {

	private int downX;
	private int downY;
	private int mTouchSlop;

	public ScrollInterceptScrollView(Context context) {
		this(context, null);
	}

	public ScrollInterceptScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The scaled slop is the distance in pixels a finger may drift before it counts as a
		// scroll.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyle, int defStyle1) {
		super(context, attrs, defStyle, defStyle1);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used so the reference point stays fixed while the view's
			// content scrolls.
			downX = (int) ev.getRawX();
			downY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveY = (int) ev.getRawY();
			// Only vertical distance counts: with a slop of 8 and a down at y 100, a move to 109
			// (distance 9) is intercepted, while 108 is not.
			if (Math.abs(moveY - downY) > mTouchSlop) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
