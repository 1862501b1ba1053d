package com.sc.lk.education.view.customcalendar;

import android.content.Context;

public class MeasureUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
