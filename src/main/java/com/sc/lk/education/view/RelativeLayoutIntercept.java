/*
 * Relative layout whose touch interception is switched by a flag: while the flag is set, every
 * touch event is taken from its children; otherwise none is. The flag starts false, so children
 * receive touches until setIntercept(true) is called.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RelativeLayoutIntercept extends RelativeLayout{

    private boolean intercept;

    public RelativeLayoutIntercept(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public RelativeLayoutIntercept(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RelativeLayoutIntercept(Context context) {
        super(context);
        initView();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_DOWN sends the whole gesture to this layout's own onTouchEvent.
        return intercept;
    }
    public void setIntercept(boolean i){
       intercept = i;
    }

    private void initView(){

    }
}
