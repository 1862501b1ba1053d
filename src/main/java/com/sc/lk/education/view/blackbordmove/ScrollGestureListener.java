package com.sc.lk.education.view.blackbordmove;

import android.view.GestureDetector;

/**
 * Gesture listener handed to ScrollGestureBinder.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
}
