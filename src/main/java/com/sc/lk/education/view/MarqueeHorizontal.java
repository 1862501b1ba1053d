/*
 * Scrolls a line of text across the screen. Three copies of the text sit side by side, and a
 * Handler moves their container left a few pixels every tick until a tick budget runs out. Touch,
 * focus-driven scrolling and scroll bars are turned off, so only the handler moves the content.
 * startMarquee and stopMarquee reset the tick count and report start and finish to a
 * MarqueeListen.
 */
package com.sc.lk.education.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;

public class MarqueeHorizontal extends HorizontalScrollView implements View.OnTouchListener {
    /**
     * Static, so the alternating background is shared by every instance: each setText on any
     * marquee flips it.
     */
    public static boolean colorChange;
    private LinearLayout mMarqueeViewLayout1;
    private TextView mMarqueeView1;
    private TextView mMarqueeView2;
    private TextView mMarqueeView3;
    private MarqueeListen marqueeListen;
    private long delayMillon = 10;
    private int speed = 3;
    private int count;
    /**
     * Tick budget: twice the screen width divided by speed. A 1080 pixel screen gives 720,
     * computed once when the instance is built.
     */
    private int countAmount = App.getInstance().ScreenWidth * 2 / speed;

    public MarqueeHorizontal(Context context) {
        super(context);
        initView();
    }

    public MarqueeHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MarqueeHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {
        setHorizontalScrollBarEnabled(false);
        setOnTouchListener(this);
        setEnabled(false);
        setScrollbarFadingEnabled(false);
        setNestedScrollingEnabled(false);
        setSmoothScrollingEnabled(false);
        setVerticalScrollBarEnabled(false);
        setFocusableInTouchMode(false);
        setFocusable(false);
        LinearLayout linearLayout = new LinearLayout(getContext());
        addView(linearLayout);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_marquee_, null);
        linearLayout.addView(view);
        mMarqueeViewLayout1 = view.findViewById(R.id.mMarqueeViewLayout1);
        mMarqueeView1 = view.findViewById(R.id.mMarqueeView1);
        mMarqueeView2 = view.findViewById(R.id.mMarqueeView2);
        mMarqueeView3 = view.findViewById(R.id.mMarqueeView3);
    }


    public interface MarqueeListen {
        void marqueeStart();

        void marqueeFinish();
    }

    public void setMarqueeListen(MarqueeListen marqueeListen) {
        this.marqueeListen = marqueeListen;
    }

    /**
     * The first shift comes 500 ms after the start callback.
     */
    public void startMarquee() {
        count = 0;
        if (marqueeListen != null) marqueeListen.marqueeStart();
        if (handlerMarquee != null) handlerMarquee.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Removes every pending tick, so a stopped marquee stays where it is. It reports finish on
     * every call, including the call the handler makes when the budget runs out.
     */
    public void stopMarquee() {
        count = 0;
        if (marqueeListen != null) marqueeListen.marqueeFinish();
        if (handlerMarquee != null) handlerMarquee.removeCallbacksAndMessages(null);
    }

    public void setText(SpannableString spannableString) {
        mMarqueeView1.setText(spannableString);
        mMarqueeView2.setText(spannableString);
        mMarqueeView3.setText(spannableString);
        if (colorChange) {
            setBackgroundColor(Color.parseColor("#AAFFD400"));
            colorChange = false;
        } else {
            setBackgroundColor(Color.parseColor("#AAF0001D"));
            colorChange = true;
        }
    }

    /**
     * Moves the layout's bounds directly instead of scrolling the view; each call moves it speed
     * pixels left.
     */
    public void setOffsetLeftAndRight() {
        mMarqueeViewLayout1.offsetLeftAndRight(-speed);
    }


    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }

    /**
     * The no-argument Handler uses the constructing thread's looper. count runs from 0 through
     * countAmount, and each of those values schedules one more tick. With countAmount 720, the
     * text shifts 722 times, or 2166 pixels, over at least 7.2 s before stopMarquee runs.
     */
    private Handler handlerMarquee = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setOffsetLeftAndRight();
            if (count <= countAmount) {
                handlerMarquee.sendEmptyMessageDelayed(0, delayMillon);
                count++;
            } else {
                stopMarquee();
            }
        }
    };
}
