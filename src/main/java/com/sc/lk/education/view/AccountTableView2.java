/*
 * Renders a list of account records as a three-column table of time, process and amount inside a
 * horizontally scrolling container. fillData copies each record into three parallel string lists,
 * adding a unit suffix to the amount based on the record's type code, then removes the old child
 * and calls initView to rebuild the whole view tree. initView builds the table column by column:
 * each column is a vertical LinearLayout holding a header cell and one cell per record, and the
 * columns sit side by side in a horizontal LinearLayout. Every cell has the same fixed height, so
 * entries at the same index line up as rows.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.model.http.response.ResponseAccountList;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountTableView2 extends HorizontalScrollView {

    /**
     * The last list passed to fillData; hasData reads it to decide whether initView adds any
     * columns.
     */
    private List<ResponseAccountList.AccountList> rows;
    /**
     * Header texts, one per column; their index is the column index i that initView uses to pick
     * the data list and the width.
     */
    private String[] arrayTitles = {"时间", "消费过程", "消费金额"};
    /**
     * Parallel per-record cell texts: fillData appends exactly one entry to each of these three
     * lists per record, so index j names the same record in all three.
     */
    private List<String> arrayTime;
    private List<String> arrayProcess;
    private List<String> arrayMoney;

    public AccountTableView2(Context context) {
        super(context);
    }

    public AccountTableView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountTableView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    List<LinearLayout> liRowArray = new ArrayList<>();

    /**
     * Replaces the table contents. rows must not be null, since its size is read; an empty list
     * leaves only the margined, empty strip with no headers. The three lists are cleared and
     * reused, so text from an earlier call does not carry into the new table.
     */
    public void fillData(List<ResponseAccountList.AccountList> rows) {
        this.rows = rows;
        if (arrayTime == null) {
            arrayTime = new ArrayList<>();
        } else {
            arrayTime.clear();
        }
        if (arrayProcess == null) {
            arrayProcess = new ArrayList<>();
        } else {
            arrayProcess.clear();
        }
        if (arrayMoney == null) {
            arrayMoney = new ArrayList<>();
        } else {
            arrayMoney.clear();
        }
        for (int i = 0; i < rows.size(); i++) {
            // Null or empty time and process values become empty strings, so each list still gets
            // its one entry and the columns stay aligned.
            arrayTime.add(TextUtils.isEmpty(rows.get(i).getCreateTime()) ? "" : rows.get(i).getCreateTime());
            arrayProcess.add(TextUtils.isEmpty(rows.get(i).getUchProcess()) ? "" : rows.get(i).getUchProcess());
            // The type-based branch is taken whenever the send flag is non-empty; a null or empty
            // flag sends the amount to the 元 suffix in the final else.
            if (!TextUtils.isEmpty(rows.get(i).getUchIsSend()) || TextUtils.equals("1", rows.get(i).getUchIsSend())) {
                if (!TextUtils.isEmpty(rows.get(i).getUchType())) {
                    // Type codes choose the suffix: 1 to 3 use 元, 5 and 7 use GB, 6 uses 条, and 4
                    // or any other code also ends in 元. For example, a type 5 record with money
                    // "2" shows "2GB".
                    if (TextUtils.equals("1", rows.get(i).getUchType()) || TextUtils.equals("2", rows.get(i).getUchType()) || TextUtils.equals("3", rows.get(i).getUchType())) {
                        arrayMoney.add((TextUtils.isEmpty(rows.get(i).getUchMoney()) ? "0元" : rows.get(i).getUchMoney()) + "元");
                    } else if (TextUtils.equals("4", rows.get(i).getUchType())) {
                        arrayMoney.add((TextUtils.isEmpty(rows.get(i).getUchMoney()) ? "0分钟" : rows.get(i).getUchMoney()) + "元");
                    } else if (TextUtils.equals("5", rows.get(i).getUchType()) || TextUtils.equals("7", rows.get(i).getUchType())) {
                        arrayMoney.add((TextUtils.isEmpty(rows.get(i).getUchMoney()) ? "0GB" : rows.get(i).getUchMoney()) + "GB");
                    } else if (TextUtils.equals("6", rows.get(i).getUchType())) {
                        arrayMoney.add((TextUtils.isEmpty(rows.get(i).getUchMoney()) ? "0条" : rows.get(i).getUchMoney()) + "条");
                    } else {
                        arrayMoney.add((TextUtils.isEmpty(rows.get(i).getUchMoney()) ? "0元" : rows.get(i).getUchMoney()) + "元");
                    }
                } else {
                    // A missing type code falls back to the 元 suffix.
                    arrayMoney.add((TextUtils.isEmpty(rows.get(i).getUchMoney()) ? "0元" : rows.get(i).getUchMoney()) + "元");
                }
            } else {
                arrayMoney.add((TextUtils.isEmpty(rows.get(i).getUchMoney()) ? "0元" : rows.get(i).getUchMoney()) + "元");
            }
        }
        // HorizontalScrollView accepts only one direct child, so the previous table must be
        // removed before initView adds a new one.
        removeAllViews();
        initView();
    }

    /**
     * Builds the view tree from the lists fillData has just filled. It adds children without
     * clearing anything, so it relies on fillData having removed the old tree first.
     */
    private void initView() {
        setHorizontalScrollBarEnabled(false);
        LinearLayout lVertical = new LinearLayout(getContext());
        lVertical.setOrientation(LinearLayout.VERTICAL);
        addView(lVertical);
        // HorizontalScrollView is a FrameLayout, so addView gave the child
        // FrameLayout.LayoutParams; they are read back only after addView because a child has none
        // before it is added. This 13 dp margin is the inset subtracted twice in the column width
        // formulas below.
        LayoutParams layoutParams = (FrameLayout.LayoutParams) lVertical.getLayoutParams();
        layoutParams.setMargins(ScreenUtils.dip2px(getContext(), 13), ScreenUtils.dip2px(getContext(), 13), ScreenUtils.dip2px(getContext(), 13), ScreenUtils.dip2px(getContext(), 13));
        lVertical.setLayoutParams(layoutParams);

        LinearLayout lHorizontal = new LinearLayout(getContext());
        lHorizontal.setBackground(getContext().getResources().getDrawable(R.drawable.shape_black_top_border));
        lHorizontal.setPadding(0, 0, ScreenUtils.dip2px(getContext(), 0), 0);
        lHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        lVertical.addView(lHorizontal);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) lHorizontal.getLayoutParams();
        layoutParams.setMargins(ScreenUtils.dip2px(getContext(), 13), 0, ScreenUtils.dip2px(getContext(), 13), 0);
        lHorizontal.setLayoutParams(layoutParams1);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lHorizontal.addView(linearLayout);
        // With no rows the method stops here, after the margin and the empty strip are in place,
        // so not even the header cells appear.
        if (!hasData()) {
            return;
        }
        // One pass per column. The title array fixes the column count at three, and the switch
        // statements below cover exactly indices 0 to 2.
        for (int i = 0; i < arrayTitles.length; i++) {

            LinearLayout lItem = new LinearLayout(getContext());
            lItem.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(lItem);
            liRowArray.add(lItem);
            TextView tv1 = new TextView(getContext());
            tv1.setTextColor(Color.BLACK);
            tv1.setTextSize(10);
            tv1.setGravity(Gravity.CENTER);
            tv1.setText(arrayTitles[i]);
            tv1.setPadding(ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5));
            lItem.addView(tv1);
            // The cell's LinearLayout.LayoutParams exist only after lItem.addView, so height and
            // width are set on the params read back here. Every cell is 45 dp high, which keeps
            // entries at the same index aligned across columns.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tv1.getLayoutParams();
            layoutParams2.height = ScreenUtils.dip2px(getContext(), 45);
            switch (i) {
                case 0:
                    // The usable width is the screen width minus the two 13 dp margins, split as
                    // 1/4, 1/2 and 1/4; multiplying before dividing stops integer division from
                    // truncating the fraction to zero. For a width of 1080 where 13 dp is 39 px,
                    // the usable 1002 gives columns of 250, 501 and 250.
                    layoutParams2.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 1 / 4;
                    break;
                case 1:
                    layoutParams2.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 1 / 2;
                    break;
                case 2:
                    layoutParams2.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 1 / 4;
                    break;
            }
            tv1.setLayoutParams(layoutParams2);
            tv1.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));
            // Appends one cell per record under the header. The bound comes from arrayTime but all
            // three lists are read at j, which works because fillData keeps them equal in length.
            for (int j = 0; j < arrayTime.size(); j++) {
                TextView tv = new TextView(getContext());
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(8);
                tv1.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER);
                // The column index picks which parallel list supplies this cell's text.
                if (i == 0)
                    tv.setText(arrayTime.get(j));
                if (i == 1)
                    tv.setText(arrayProcess.get(j));
                if (i == 2)
                    tv.setText(arrayMoney.get(j));
                tv.setPadding(ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5));
                lItem.addView(tv);
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams3.height = ScreenUtils.dip2px(getContext(), 45);
                switch (i) {
                    case 0:
                        layoutParams3.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 1 / 4;
                        break;
                    case 1:
                        layoutParams3.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 1 / 2;
                        break;
                    case 2:
                        layoutParams3.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 1 / 4;
                        break;
                }
                tv.setLayoutParams(layoutParams3);
                tv.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));
            }
        }
    }

    /**
     * True only after fillData has received a non-empty list; before the first call rows is null
     * and this returns false.
     */
    public boolean hasData() {
        return rows != null && rows.size() != 0;
    }
}
