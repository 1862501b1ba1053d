/*
 * Listener that receives a view together with a float star count for it.
 */
package com.sc.lk.education.inface;

import android.view.View;

public interface ReturnStarNumListen {
    void returnStarNum(View view, float starNum);
}
