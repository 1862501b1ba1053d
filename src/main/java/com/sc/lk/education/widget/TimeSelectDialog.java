/*
 * Bottom dialog with three cascading scroll pickers for year, month and day, used to choose a
 * birthday and return it as a year-month-day string. onCreate sets the layout and window, initView
 * finds the views and locks the month and day pickers, and then initAddressData fills the lists
 * from CalendarUtil and preselects entries from the given birthday or near the end of each list.
 * The inner listeners keep index_One, index_Two and index_Three in step with the pickers and
 * rebuild the lists below a changed level. The confirm button joins the three selected entries and
 * passes the result to OnSelectBirthdayCallBack.
 */
package com.sc.lk.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.inface.OnCalendarSelectListener;
import com.sc.lk.education.inface.OnSelectBirthdayCallBack;
import com.sc.lk.education.utils.CalendarUtil;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.ScrollerTimePicker;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Year, month and day pickers. The month and day lists are rebuilt whenever a picker above
     * them settles.
     */
    private ScrollerTimePicker firstPicker;
    private ScrollerTimePicker secondPicker;
    private ScrollerTimePicker thirdPicker;
    private LinearLayout li_display;
    private OnSelectBirthdayCallBack onSelectBirthdayCallBack;

    /**
     * Entries shown by the three pickers, replaced on each CalendarUtil call. The index fields
     * below point into these lists, and onClick reads them by those indices.
     */
    private List<String> YearListBeansOne = new ArrayList<>();
    private List<String> MonthListBeansTwo = new ArrayList<>();
    private List<String> DayListBeansThree = new ArrayList<>();

    /**
     * Each dialog starts these at 0. A birthday part with no matching entry leaves whatever index
     * was stored before in this dialog.
     */
    private int index_One;
    private int index_Two;
    private int index_Three;
    /**
     * Last confirmed date string, also sent to the callback. It stays null until confirm is
     * pressed.
     */
    public String address;
    Context context;
    private String birthday;

    public TimeSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * birthday may be null or empty. Otherwise it is expected as year-month-day with two
     * characters after each dash, since initAddressData cuts exactly two there (for example
     * "2001-05-09").
     */
    public TimeSelectDialog(Context context, OnSelectBirthdayCallBack onSelectBirthdayCallBack, String birthday) {
        this(context, R.style.App_Dialog);
        this.context = context;
        this.onSelectBirthdayCallBack = onSelectBirthdayCallBack;
        this.birthday = birthday;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 1f;
        lp.gravity = Gravity.BOTTOM;
        // Window is anchored at the bottom, and its width comes from the app's screen width.
        lp.width = App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 0);
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // initView must run first, because initAddressData uses the picker fields it assigns.
        initView();
        initAddressData();
    }

    public void initView() {
        li_display = findViewById(R.id.li_display);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = li_display.getLayoutParams();
        // Picker area height is two fifths of the screen width, e.g. 432 px for a 1080 px wide
        // screen.
        layoutParams.height = App.getInstance().ScreenWidth * 2 / 5;
        li_display.setLayoutParams(layoutParams);

        firstPicker = findViewById(R.id.first);
        secondPicker = findViewById(R.id.second);
        // Month and day pickers stay disabled until initAddressData gives them data.
        secondPicker.setEnable(false);
        thirdPicker = findViewById(R.id.third);
        thirdPicker.setEnable(false);
    }

    public void initAddressData() {
        YearListBeansOne = CalendarUtil.getYearList();
        firstPicker.setData(YearListBeansOne);
        firstPicker.setEnable(true);
        firstPicker.setOnSelectListener(new firstPickerListener());

        if (!TextUtils.isEmpty(birthday) && birthday.contains("-")) {
            // Year text is everything before the first dash. The loop keeps the last list entry
            // equal to it, so with duplicates the later index wins.
            String birthday_first = birthday.substring(0, birthday.indexOf("-", 0));
            for (int i = 0; i < YearListBeansOne.size(); i++) {
                if (TextUtils.equals(YearListBeansOne.get(i), birthday_first)) {
                    index_One = i;
                }
            }
        } else {
            // Without a usable birthday the second-to-last year is preselected, e.g. index 98 of a
            // 100-entry list.
            index_One = YearListBeansOne.size() - 2;
        }
        firstPicker.setDefault(index_One);


        // Month list depends on the chosen year, whose entry text is parsed as a long.
        MonthListBeansTwo = CalendarUtil.getMonthList(Long.parseLong(YearListBeansOne.get(index_One)));
        secondPicker.setData(MonthListBeansTwo);
        // A one-month list skips birthday matching and selects entry 0. The month listener is
        // attached only when there are months to pick.
        if (MonthListBeansTwo.size() == 1) {
            index_Two = 0;
            secondPicker.setDefault(0);
            secondPicker.setEnable(true);
            secondPicker.setOnSelectListener(new secondPickerListener());
            DayListBeansThree = CalendarUtil.getDayList(Long.parseLong(YearListBeansOne.get(index_One)), Long.parseLong(MonthListBeansTwo.get(0)));
            thirdPicker.setData(DayListBeansThree);
        } else if (MonthListBeansTwo.size() > 1) {
            secondPicker.setEnable(true);
            secondPicker.setOnSelectListener(new secondPickerListener());
            if (!TextUtils.isEmpty(birthday) && birthday.contains("-")) {
                // Month text is the two characters right after the first dash, e.g. "05" from
                // "2001-05-09". It must equal a list entry exactly, so a list holding "5" would
                // not match.
                String birthday_second = birthday.substring(birthday.indexOf("-", 0) + 1, birthday.indexOf("-", 0) + 3);
                for (int i = 0; i < MonthListBeansTwo.size(); i++) {
                    if (TextUtils.equals(MonthListBeansTwo.get(i), birthday_second)) {
                        index_Two = i;
                    }
                }
            } else {
                // With no birthday, the second-to-last month is chosen, e.g. index 10 of 12.
                index_Two = MonthListBeansTwo.size() - 2;
            }
            secondPicker.setDefault(index_Two);

            DayListBeansThree = CalendarUtil.getDayList(Long.parseLong(YearListBeansOne.get(index_One)), Long.parseLong(MonthListBeansTwo.get(index_Two)));
            thirdPicker.setData(DayListBeansThree);
        } else {
            // An empty month list disables both lower pickers and leaves the day list untouched,
            // so the block below sees its earlier contents.
            secondPicker.setEnable(false);
            thirdPicker.setEnable(false);
        }
        // Day selection follows the month rules: a single entry selects 0, several entries match
        // the birthday or fall back to the second-to-last, and an empty list disables the picker.
        if (DayListBeansThree.size() == 1) {
            index_Three = 0;
            thirdPicker.setDefault(0);
            thirdPicker.setEnable(true);
            thirdPicker.setOnSelectListener(new threePickerListener());
        } else if (DayListBeansThree.size() > 1) {
            index_Three = 1;
            thirdPicker.setEnable(true);
            thirdPicker.setOnSelectListener(new threePickerListener());
            if (!TextUtils.isEmpty(birthday) && birthday.contains("-")) {
                // Day text is the two characters after the last dash, e.g. "09" from "2001-05-09".
                String birthday_three = birthday.substring(birthday.lastIndexOf("-") + 1, birthday.lastIndexOf("-") + 3);
                for (int i = 0; i < DayListBeansThree.size(); i++) {
                    if (TextUtils.equals(DayListBeansThree.get(i), birthday_three)) {
                        index_Three = i;
                    }
                }
            } else {
                index_Three = DayListBeansThree.size() - 2;
            }
            thirdPicker.setDefault(index_Three);
        } else {
            thirdPicker.setEnable(false);
        }
    }

    /**
     * Reacts once the year picker settles. It stores the year index, reloads the month list for
     * that year and the day list for the new month, and preselects index 1 (the second entry) on
     * each list with more than one entry instead of keeping the earlier month or day.
     */
    class firstPickerListener implements OnCalendarSelectListener {

        @Override
        public void selecting(int id, String text) {
        }

        @Override
        public void endSelect(int id, String text) {
            // Negative ids are ignored, so the stored index is not overwritten with a value before
            // the start of the list.
            if (id < 0) {
                return;
            }
            index_One = id;
            MonthListBeansTwo = CalendarUtil.getMonthList(Long.parseLong(YearListBeansOne.get(id)));
            secondPicker.setData(MonthListBeansTwo);

            if (MonthListBeansTwo.size() == 1) {
                index_Two = 0;
                secondPicker.setDefault(0);
                secondPicker.setEnable(true);
                DayListBeansThree = CalendarUtil.getDayList(Long.parseLong(YearListBeansOne.get(id)), Long.parseLong(MonthListBeansTwo.get(0)));
                thirdPicker.setData(DayListBeansThree);
                if (DayListBeansThree.size() == 1) {
                    index_Three = 0;
                    thirdPicker.setDefault(0);
                    thirdPicker.setEnable(true);
                } else if (DayListBeansThree.size() > 1) {
                    index_Three = 1;
                    thirdPicker.setDefault(1);
                    thirdPicker.setEnable(true);
                } else {
                    thirdPicker.setEnable(false);
                }
            } else if (MonthListBeansTwo.size() > 1) {
                index_Two = 1;
                secondPicker.setDefault(1);
                secondPicker.setEnable(true);
                // Day list is built for the month at index 1, which matches the month just
                // preselected.
                DayListBeansThree = CalendarUtil.getDayList(Long.parseLong(YearListBeansOne.get(id)), Long.parseLong(MonthListBeansTwo.get(1)));
                thirdPicker.setData(DayListBeansThree);

                if (DayListBeansThree.size() == 1) {
                    index_Three = 0;
                    thirdPicker.setDefault(0);
                    thirdPicker.setEnable(true);
                } else if (DayListBeansThree.size() > 1) {
                    index_Three = 1;
                    thirdPicker.setDefault(1);
                    thirdPicker.setEnable(true);
                } else {
                    thirdPicker.setEnable(false);
                }
            } else {
                secondPicker.setEnable(false);
                thirdPicker.setEnable(false);
            }
        }
    }

    /**
     * Reacts once the month picker settles. It keeps the current year, reloads days for that month
     * and preselects day index 1 when there is more than one day, so switching months resets the
     * day to the second entry.
     */
    class secondPickerListener implements OnCalendarSelectListener {

        @Override
        public void selecting(int id, String text) {
        }

        @Override
        public void endSelect(int id, String text) {
            if (id < 0) {
                return;
            }
            index_Two = id;
            DayListBeansThree = CalendarUtil.getDayList(Long.parseLong(YearListBeansOne.get(index_One)), Long.parseLong(MonthListBeansTwo.get(id)));
            thirdPicker.setData(DayListBeansThree);
            if (DayListBeansThree.size() == 1) {
                index_Three = 0;
                thirdPicker.setDefault(0);
                thirdPicker.setEnable(true);
            } else if (DayListBeansThree.size() > 1) {
                index_Three = 1;
                thirdPicker.setDefault(1);
                thirdPicker.setEnable(true);
            } else {
                thirdPicker.setEnable(false);
            }
        }
    }

    /**
     * Only records the settled day. Nothing reads it until confirm is pressed.
     */
    class threePickerListener implements OnCalendarSelectListener {

        @Override
        public void selecting(int id, String text) {
        }

        @Override
        public void endSelect(int id, String text) {
            if (id < 0) {
                return;
            }
            index_Three = id;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // Joins the entry texts with dashes, e.g. "2001", "05" and "09" give "2001-05-09".
                // Each list is read at its stored index, so any change must update a list and its
                // index together, as the listeners do.
                address = YearListBeansOne.get(index_One) + "-" + MonthListBeansTwo.get(index_Two) + "-" + DayListBeansThree.get(index_Three);
                if (onSelectBirthdayCallBack != null) {
                    onSelectBirthdayCallBack.onSelectBirthdayCallBackResult(address);
                }
                dismiss();
                break;
        }
    }


}
