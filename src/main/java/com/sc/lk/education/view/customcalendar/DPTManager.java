package com.sc.lk.education.view.customcalendar;

import android.graphics.Color;

/**
 * Holds the theme every calendar draws with. Until initCalendar is called a plain light theme is
 * used.
 */
public class DPTManager {
    private static DPTManager sManager;
    private DPTheme theme;

    private DPTManager() {
        theme = new DPTheme() {
            @Override
            public int colorBG() {
                return Color.WHITE;
            }

            @Override
            public int colorTitleBG() {
                return Color.WHITE;
            }

            @Override
            public int colorToday() {
                return 0x88FF8800;
            }

            @Override
            public int colorBGCircle() {
                return 0x44000000;
            }

            @Override
            public int colorF() {
                return 0xFFCCCCCC;
            }

            @Override
            public int colorG() {
                return 0xFF333333;
            }

            @Override
            public int colorHoliday() {
                return 0xFFFF8800;
            }

            @Override
            public int colorTextToday() {
                return 0xFFFF0000;
            }

            @Override
            public int colorTitle() {
                return 0xFF333333;
            }

            @Override
            public int colorWeekend() {
                return 0xFF666666;
            }
        };
    }

    public static synchronized DPTManager getInstance() {
        if (sManager == null) {
            sManager = new DPTManager();
        }
        return sManager;
    }

    public void initCalendar(DPTheme theme) {
        if (theme != null) {
            this.theme = theme;
        }
    }

    DPTheme theme() {
        return theme;
    }
}
