/*
 * A vertical panel that lists month numbers as clickable, centered text cells and reports the
 * tapped month through OnSelectMonthCallBack. Every constructor inflates the popup layout and
 * fills its parentMonth container for the current year, and refreshMothList can be called later to
 * rebuild the cells for another year. monthS is shared between building and clicking: each cell's
 * view id is its index in monthS, so the list and the cells must always be rebuilt together.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MonthView extends LinearLayout implements View.OnClickListener {

    private LinearLayout parentMonth;
    private OnSelectMonthCallBack onSelectMonthCallBack;
    /**
     * Months in display order, newest first; position i holds the month shown by the cell whose id
     * is i.
     */
    private List<Integer> monthS = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
        initView();
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MonthView(Context context, OnSelectMonthCallBack onSelectMonthCallBack) {
        super(context);
        this.onSelectMonthCallBack = onSelectMonthCallBack;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popu_month_, null);
        addView(view);
        parentMonth = (LinearLayout) view.findViewById(R.id.parentMonth);
        // currentYear is already set here, because field initializers run right after super() and
        // before the constructor body calls initView.
        refreshMothList(currentYear);
    }

    private String currentYear = TimeUtil.getCurrentTime("yyyy");

    /**
     * Only an exact string match with the current four-digit year takes the first branch; any
     * other value, including null, lists all twelve months from 12 down to 1.
     */
    public void refreshMothList(String date) {
        monthS.clear();
        if (TextUtils.equals(currentYear, date)) {
            int max, min;
            max = min = Integer.parseInt(TimeUtil.getCurrentTime("MM"));
            // The i <= max test always holds while counting down, so this lists the current month
            // back to January; for example "03" parses to 3 and yields 3, 2, 1.
            for (int i = min; i <= max && i >= 1; i--) {
                monthS.add(i);
            }
            addChileView(parentMonth, monthS);
        } else {
            monthS.clear();
            monthS.add(12);
            monthS.add(11);
            monthS.add(10);
            monthS.add(9);
            monthS.add(8);
            monthS.add(7);
            monthS.add(6);
            monthS.add(5);
            monthS.add(4);
            monthS.add(3);
            monthS.add(2);
            monthS.add(1);
            addChileView(parentMonth, monthS);
        }
    }

    //添加子view
    private void addChileView(LinearLayout linearLayout, List<Integer> s) {
        linearLayout.removeAllViews();
        for (int i = 0; i < s.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(16f);
            textView.setGravity(Gravity.CENTER);
            textView.setText(s.get(i) + "");
            textView.setPadding(13, 13, 13, 13);
            textView.setBackground(getResources().getDrawable(R.drawable.selector_white_gray_bg));
            // The id is the list index that onClick uses to look the month back up.
            textView.setId(i);
            textView.setOnClickListener(this);
            linearLayout.addView(textView);
            // Layout params exist only after addView supplies LinearLayout params, so this must
            // follow it; each cell is a third of the screen wide.
            LinearLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
            params.width = App.getInstance().ScreenWidth / 3;
            textView.setLayoutParams(params);
        }
    }


    @Override
    public void onClick(View v) {
        if (onSelectMonthCallBack != null) {
            // Without a callback the tap is ignored; the int month widens to the callback's long
            // parameter.
            int selectMonth = monthS.get(v.getId());
            onSelectMonthCallBack.selectMonthCallBack(selectMonth);
        }
    }

    public interface OnSelectMonthCallBack {
        public void selectMonthCallBack(long selectMonth);
    }

}
