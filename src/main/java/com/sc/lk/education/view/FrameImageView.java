/*
 * Starts and stops AnimationDrawable frames to follow the view's attach and visibility state:
 * attaching plays only if the view is shown, detaching always stops, and a visibility change plays
 * only while attached and shown. Both the image drawable and the background are handled, and any
 * other kind of drawable is left untouched.
 */
package com.sc.lk.education.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that plays its frame animation (an AnimationDrawable source or background) while it is
 * shown and stops it while hidden.
 */
@SuppressLint("AppCompatCustomView")
public class FrameImageView extends ImageView {

    public FrameImageView(Context context) {
        super(context);
    }

    public FrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play(isShown());
    }

    @Override
    protected void onDetachedFromWindow() {
        play(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback can arrive while the view is detached, so attachment is checked along with
        // isShown, which also takes hidden ancestors into account.
        play(isAttachedToWindow() && isShown());
    }

    private void play(boolean run) {
        play(getDrawable(), run);
        play(getBackground(), run);
    }

    private static void play(Drawable drawable, boolean run) {
        // The instanceof test also skips a null drawable.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            if (run) {
                animation.start();
            } else {
                animation.stop();
            }
        }
    }
}
