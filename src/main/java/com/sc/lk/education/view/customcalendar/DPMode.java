package com.sc.lk.education.view.customcalendar;

/**
 * How a DatePicker reacts to a tap on a day: SINGLE picks that day, NONE ignores taps.
 */
public enum DPMode {
    SINGLE, NONE
}
