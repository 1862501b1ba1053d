/*
 * Calendar colour theme that plugs into DPTheme by overriding each colour getter. Three colours
 * come from app resources through the held Context; the rest are fixed ARGB literals.
 */
package com.sc.lk.education.utils;

import android.content.Context;

import com.sc.lk.education.R;
import com.sc.lk.education.view.customcalendar.DPTheme;

public class DateThemeColor extends DPTheme {
    /**
     * Held for the life of the theme, so the theme must not outlive the component it was built
     * with.
     */
    private Context context;

    public DateThemeColor(Context context) {
        this.context = context;
    }

    @Override
    public int colorBG() {
        // Looked up on every call, not cached, so a resource change is picked up the next time the
        // calendar asks.
        return context.getResources().getColor(R.color.blue_light);
    }

    @Override
    public int colorTitleBG() {
        return context.getResources().getColor(R.color.blue_light);
    }

    @Override
    public int colorToday() {
        return context.getResources().getColor(R.color.orange);
    }


    @Override
    public int colorBGCircle() {
        // ARGB with alpha 0x44 (68 of 255), which is black at about 27% opacity.
        return 0x44000000;
    }


    @Override
    public int colorF() {
        // Alpha byte is 0x00, so this colour draws fully transparent whatever its RGB part.
        return 0x0013124C;
    }

    @Override
    public int colorG() {
        return 0xFFFFFFFF;
    }

    @Override
    public int colorHoliday() {
        return 0x80FED6D6;
    }

    @Override
    public int colorTextToday() {
        return 0xFFFF0000;
    }

    @Override
    public int colorTitle() {
        return 0xFFFFFFFF;
    }

    @Override
    public int colorWeekend() {
        return 0xFFFFFFFF;
    }

}
