/*
 * A RelativeLayout that adds no behaviour: its three constructors only pass their arguments to the
 * matching RelativeLayout constructors.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BlackboardLayout extends RelativeLayout{
    public BlackboardLayout(Context context) {
        super(context);
    }

    public BlackboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
