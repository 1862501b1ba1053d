/*
 * Scrolls announcement text right to left across the view in a loop. putBoardInfo stores JSON
 * announcements by type, and openOrClose starts or stops the loop from the current config.
 * nextAnim prepares the text and posts message 1, and BoardHandler then starts the translationX
 * animation. onAnimationEnd calls nextAnim again while isOpen is set, so the entries alternate
 * with a repeatSpace pause between runs.
 */
package com.sc.base.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sc.base.BaseHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public class BoardTextView extends FrameLayout implements Animator.AnimatorListener {
    private static final String TAG = "BoardTextView";
    private static final String CLASS_BOARD_KEY = "CLASS_BOARD_KEY";
    private static final String SCHOOL_BOARD_KEY = "SCHOOL_BOARD_KEY";
    /**
     * Keyed only by the two fixed keys, so it holds at most two entries. A newer entry of the same
     * type replaces the older one but keeps its place in iteration order.
     */
    private Map<String, BoardInfo> messages;
    private ObjectAnimator oAnim;
    private TextView tView;
    private boolean isOpen;
    private BoardHandler handler;
    private int index = 0;

    public BoardTextView(@NonNull Context context) {
        super(context);
        init();
    }

    public BoardTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        messages = new LinkedHashMap<>();
        handler = new BoardHandler(this);
        tView = new TextView(getContext());
        tView.setTextColor(Color.RED);
        tView.setMaxLines(1);
        LayoutParams tParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tParams.gravity = Gravity.CENTER_VERTICAL;
        addView(tView, tParams);
        oAnim = new ObjectAnimator();
        oAnim.setTarget(tView);
        oAnim.setPropertyName("translationX");
        oAnim.addListener(this);
    }

    private void nextAnim() {
        if (index >= messages.size()) {
            index = 0;
        }
        String msg = ((BoardInfo) messages.values().toArray()[index]).content;
        tView.setVisibility(INVISIBLE);
        BoardInfo info = getConfig();
        // Size and interval come from getConfig, not from the entry being shown. The text size
        // must be set before measureText so that the measured width matches, and that width is set
        // as the TextView's own width so that a long line can extend past the parent.
        tView.setTextSize(info.contentSize);
        float width = tView.getPaint().measureText(msg);
        LayoutParams layoutParams = (LayoutParams) tView.getLayoutParams();
        layoutParams.width = ((int) width);
        tView.setLayoutParams(layoutParams);
        tView.setText(msg);
        // The first run after opening starts at once. Later runs wait repeatSpace seconds; for
        // example, 10 gives a 10000 ms delay.
        if (isOpen) {
            handler.sendEmptyMessageDelayed(1, info.repeatSpace * 1000);
        } else {
            isOpen = true;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Closes the board when there is no config or the preferred config has status 0. Otherwise it
     * starts the loop only if it is not already running, so repeated calls do not stack
     * animations.
     */
    public void openOrClose() {
        BoardInfo info = getConfig();
        if (info == null || info.status == 0) {
            closeBoard();
            return;
        }
        if (isOpen) {
            return;
        }
        setVisibility(VISIBLE);
        nextAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        closeBoard();
        super.onDetachedFromWindow();
    }

    /**
     * isOpen is cleared before cancel because cancelling a running animator also calls
     * onAnimationEnd, which would otherwise start nextAnim again. Removing message 1 drops any
     * pending delayed start.
     */
    private void closeBoard() {
        isOpen = false;
        index = 0;
        oAnim.cancel();
        setVisibility(GONE);
        handler.removeMessages(1);
    }

    public void putBoardInfo(JSONObject jsonObject) {
        BoardInfo info = JSONObject2BoardInfo(jsonObject);
        putBoardInfo(info);
    }

    private void putBoardInfo(BoardInfo info) {
        Log.e(TAG, "putBoardInfo:" + info.toString());
        switch (info.type) {
            case 1:
                messages.put(CLASS_BOARD_KEY, info);
                break;
            case 2:
                messages.put(SCHOOL_BOARD_KEY, info);
                break;
        }
    }

    /**
     * Prefers the class entry's status, size and interval over the school entry's. It returns null
     * only when nothing has been stored.
     */
    private BoardInfo getConfig() {
        if (messages.isEmpty()) {
            return null;
        }
        BoardInfo info = messages.get(CLASS_BOARD_KEY);
        if (info == null) {
            info = messages.get(SCHOOL_BOARD_KEY);
        }
        return info;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (isOpen) {
            nextAnim();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * fastjson's getInteger returns null for a missing key, and that null throws when it is
     * unboxed into these int fields.
     */
    private BoardInfo JSONObject2BoardInfo(JSONObject jsonObject) {
        BoardInfo info = new BoardInfo();
        info.type = jsonObject.getInteger("type");
        info.status = jsonObject.getInteger("status");
        info.content = jsonObject.getString("content");
        info.contentSize = jsonObject.getInteger("contentSize");
        info.repeatSpace = jsonObject.getInteger("repeatSpace");
        return info;
    }

    public static class BoardInfo {
        public int status;//开启状态 1开启 0关闭
        public int type;//类型 1课堂公告，2校区公告
        public String content;//公告内容
        private int contentSize;//公告内容字体大小
        private int repeatSpace;//重复发送公告的间隔时间（秒）

        @Override
        public String toString() {
            return "repeatSpace=" + repeatSpace + ",contentSize=" + contentSize + ",content=" + content + ",status=" + status + ",type=" + type;
        }
    }

    /**
     * 静态内部类的作用：不会隐式的持有其外部类的对象，
     * 避免了持有外部类的对象的生存周期因handler延长而延长的问题。（避免出现内存泄露）
     */
    private static class BoardHandler extends BaseHandler<BoardTextView> {

        private BoardHandler(BoardTextView tag) {
            super(tag);
        }

        @Override
        public void handleMessage(Message msg) {
            BoardTextView view = getTag();
            if (view == null) return;
            switch (msg.what) {
                case 1:
                    // Moves the text from just past the right edge (x = parent width) to just past
                    // the left edge (x = minus its width) at 5 ms per pixel. For example, a parent
                    // of 1000 and text of 400 give 1400 px over 7000 ms.
                    int w = view.getMeasuredWidth();//父容器的宽
                    int viewWidth = view.tView.getMeasuredWidth();//文本的宽
                    float[] floats = {w, -viewWidth};//{文本的初始位置,文本平移后的位置}
                    view.oAnim.setFloatValues(floats);
                    view.oAnim.setDuration((w + viewWidth) * 5);
                    view.index++;
                    view.tView.setVisibility(VISIBLE);
                    view.oAnim.start();
                    break;
            }

        }
    }
}
