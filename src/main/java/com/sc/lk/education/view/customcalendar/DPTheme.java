package com.sc.lk.education.view.customcalendar;

/**
 * Colours of the calendar.
 */
public abstract class DPTheme {
    /** Background of the month grid. */
    public abstract int colorBG();

    /** Background of the title bar. */
    public abstract int colorTitleBG();

    /** Circle behind today. */
    public abstract int colorToday();

    /** Circle behind the picked day. */
    public abstract int colorBGCircle();

    /** Text of days outside the shown month. */
    public abstract int colorF();

    /** Text of ordinary days. */
    public abstract int colorG();

    /** Dot under a marked day. */
    public abstract int colorHoliday();

    /** Text of today. */
    public abstract int colorTextToday();

    /** Text of the title bar. */
    public abstract int colorTitle();

    /** Text of the week-day header. */
    public abstract int colorWeekend();
}
