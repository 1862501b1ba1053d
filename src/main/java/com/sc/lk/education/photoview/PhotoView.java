/*
 * ImageView subclass whose three constructors pass straight to ImageView. It adds no behaviour
 * itself; zooming needs a PhotoViewAttacher built around it.
 */
package com.sc.lk.education.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView made zoomable and turnable by attaching a PhotoViewAttacher to it.
 */
@SuppressLint("AppCompatCustomView")
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
