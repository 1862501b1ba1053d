package com.sc.lk.education.view.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sc.lk.education.photoview.PhotoViewAttacher;

/**
 * ImageView that can be pinched or double-tapped to zoom and dragged; it does not turn.
 */
@SuppressLint("AppCompatCustomView")
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PhotoViewAttacher attacher = new PhotoViewAttacher(this);
        attacher.setRotatable(false);
    }
}
