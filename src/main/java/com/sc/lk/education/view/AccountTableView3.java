/*
 * Renders charge records as a three-column table of request time, payment method and amount inside
 * a horizontally scrolling container. fillData turns each record into three parallel strings,
 * mapping the numeric payment code to a label and appending 元 to non-empty amounts, then removes
 * the old child and has initView rebuild the table. initView lays out each column as a vertical
 * LinearLayout holding a header cell and one fixed-height cell per record, with the columns side
 * by side so cells at the same index form a row. The header cells split the screen width as two
 * fifths, two fifths and one fifth.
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
import com.sc.lk.education.model.http.response.ResponseChargeList;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountTableView3 extends HorizontalScrollView {

    /**
     * The last list passed to fillData; hasData checks it before initView adds any columns.
     */
    private List<ResponseChargeList.ChargeListBean> rows;
    /**
     * Column headers; index i here also selects the data list and the width in initView.
     */
    private String[] arrayTitles = {"提现申请时间", "充值方式", "收入金额"};
    /**
     * Per-record cell texts for the three columns, in column order. Each record adds exactly one
     * entry to every list, so index j refers to the same record in all three.
     */
    private List<String> arrayTitles1;
    private List<String> arrayTitles2;
    private List<String> arrayTitles3;

    public AccountTableView3(Context context) {
        super(context);
    }

    public AccountTableView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountTableView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<LinearLayout> liRowArray = new ArrayList<>();

    /**
     * Replaces the table contents; rows must not be null, since its size is read. The lists are
     * cleared and reused, and an empty list yields only the margined empty strip with no headers.
     */
    public void fillData(List<ResponseChargeList.ChargeListBean> rows) {
        this.rows = rows;
        if (arrayTitles1 == null) {
            arrayTitles1 = new ArrayList<>();
        } else {
            arrayTitles1.clear();
        }
        if (arrayTitles2 == null) {
            arrayTitles2 = new ArrayList<>();
        } else {
            arrayTitles2.clear();
        }
        if (arrayTitles3 == null) {
            arrayTitles3 = new ArrayList<>();
        } else {
            arrayTitles3.clear();
        }
        for (int i = 0; i < rows.size(); i++) {
            // Null or empty times become empty strings, so every list keeps one entry per record.
            arrayTitles1.add(TextUtils.isEmpty(rows.get(i).getCreateTime()) ? "" : rows.get(i).getCreateTime());
            if (TextUtils.isEmpty(rows.get(i).getUrhPayway())) {
                arrayTitles2.add("");
            } else {
                // The payway string is parsed as an int; a non-numeric value or an unknown code
                // shows as an empty cell. Codes 1, 2 and 3 map to the WeChat,
                // Alipay and Apple labels.
                int payway;
                try {
                    payway = Integer.parseInt(rows.get(i).getUrhPayway());
                } catch (NumberFormatException e) {
                    payway = 0;
                }
                // For example, "2" parses to 2 and selects the second label, while " 2" with a
                // leading space throws in parseInt, becomes 0 and reaches the default.
                switch (payway) {
                    case 1:
                        arrayTitles2.add("微信");
                        break;
                    case 2:
                        arrayTitles2.add("支付宝");
                        break;
                    case 3:
                        arrayTitles2.add("苹果");
                        break;
                    default:
                        arrayTitles2.add("");
                        break;
                }
            }
            // String concatenation binds tighter than the conditional, so 元 is appended only to a
            // non-empty amount: "50" shows as "50元" and an empty value stays an empty cell.
            arrayTitles3.add(TextUtils.isEmpty(rows.get(i).getUrhMoney()) ? "" : rows.get(i).getUrhMoney() + "元");
        }
        // HorizontalScrollView allows a single direct child, so the old table is removed before
        // initView adds the new one.
        removeAllViews();
        initView();
    }

    /**
     * Adds children without clearing anything, relying on fillData to have removed the previous
     * tree.
     */
    private void initView() {
        setHorizontalScrollBarEnabled(false);
        LinearLayout lVertical = new LinearLayout(getContext());
        lVertical.setOrientation(LinearLayout.VERTICAL);
        addView(lVertical);
        // The FrameLayout params exist only after addView. The 13 dp margin set here is the inset
        // subtracted twice in the width formulas below.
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
        // With no records, nothing beyond the empty strip is added, not even the header row.
        if (!hasData()) {
            return;
        }
        // Builds one column per title; the switch statements below handle exactly indices 0 to 2.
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
            // The params are read after lItem.addView, once the LinearLayout has attached them.
            // Every cell shares the 45 dp height, so rows line up across columns.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tv1.getLayoutParams();
            layoutParams2.height = ScreenUtils.dip2px(getContext(), 45);
            switch (i) {
                case 0:
                    // Header widths take the screen width minus two 13 dp margins, times 2/5, 2/5
                    // and 1/5, multiplying first so integer division keeps the fraction. For a
                    // width of 1080 where 13 dp is 39 px, the usable 1002 gives 400, 400 and 200.
                    layoutParams2.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 2 / 5;
                    break;
                case 1:
                    layoutParams2.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 2 / 5;
                    break;
                case 2:
                    layoutParams2.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 1 / 5;
                    break;
            }
            tv1.setLayoutParams(layoutParams2);
            tv1.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));
            // One cell per record. The bound comes from arrayTitles1 but all three lists are read
            // at j, which holds because fillData fills them to equal length.
            for (int j = 0; j < arrayTitles1.size(); j++) {
                TextView tv = new TextView(getContext());
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(8);
                tv1.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER);
                // The column index selects which list supplies this cell's text.
                if (i == 0)
                    tv.setText(arrayTitles1.get(j));
                if (i == 1)
                    tv.setText(arrayTitles2.get(j));
                if (i == 2)
                    tv.setText(arrayTitles3.get(j));
                tv.setPadding(ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5));
                lItem.addView(tv);
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) tv.getLayoutParams();
                // Data cells take the same 45 dp height as the header, so each record's cells stay
                // on one visual row.
                layoutParams3.height = ScreenUtils.dip2px(getContext(), 45);
                switch (i) {
                    case 0:
                        layoutParams2.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 2 / 5;
                        break;
                    case 1:
                        layoutParams2.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 2 / 5;
                        break;
                    case 2:
                        layoutParams2.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * 1 / 5;
                        break;
                }
                tv.setLayoutParams(layoutParams3);
                tv.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));
            }
        }
    }

    /**
     * False until fillData receives a non-empty list.
     */
    public boolean hasData() {
        return rows != null && rows.size() != 0;
    }
}
