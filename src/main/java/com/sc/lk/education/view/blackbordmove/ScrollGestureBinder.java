package com.sc.lk.education.view.blackbordmove;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Constructor is package-private, so only classes in this package create it.
 */
public class ScrollGestureBinder extends GestureDetector{

    /**
     * Creates a GestureDetector with the supplied listener.
     *
     * @param context  the application's context
     * @param listener the listener invoked for all the callbacks, this must
     *                 not be null.
     */
    ScrollGestureBinder(Context context, ScrollGestureListener listener) {
        super(context, listener);
    }
}
