/*
 * Wraps View.postOnAnimation so a Runnable runs on the view's next animation frame; the annotation
 * marks it as an API level 16 call.
 */
package com.sc.lk.education.view.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public SDK16() {
    }

    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }
}
