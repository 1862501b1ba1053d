/*
 * Renders account records as a horizontally scrollable table with three columns and fixed-width
 * cells. setData flattens each record into three parallel string lists, removes the old table and
 * calls buildTable. buildTable nests layouts as scroll view, vertical table, bordered header row,
 * horizontal row, then one vertical column per title. Each column holds a header cell followed by
 * one cell per record, and rows line up only because every cell has the same height.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.model.http.response.ResponseAccountList;
import com.sc.e21education.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountTableView1 extends HorizontalScrollView {

    /**
     * Read only by hasData. Cell text comes from the three lists below, which setData fills in one
     * loop, so index j in each list belongs to the same record.
     */
    private List<ResponseAccountList.AccountList> accountList;
    private String[] titles = {"提现申请时间", "收入过程", "收入金额"};
    private List<String> createTimes;
    private List<String> descriptions;
    private List<String> moneys;

    List<LinearLayout> columnLayouts = new ArrayList<>();

    public AccountTableView1(Context context) {
        super(context);
    }

    public AccountTableView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountTableView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only called from setData, after removeAllViews and after the lists are filled. So it always
     * starts with an empty scroll view and lists of equal length.
     */
    private void buildTable() {
        setHorizontalScrollBarEnabled(false);

        LinearLayout table = new LinearLayout(getContext());
        table.setOrientation(LinearLayout.VERTICAL);
        // The table is added before its layout params are read. addView supplies the
        // FrameLayout.LayoutParams that the cast below needs, and getLayoutParams would return
        // null before that.
        addView(table);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) table.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dp2px(getContext(), 13), DensityUtils.dp2px(getContext(), 13), DensityUtils.dp2px(getContext(), 13), DensityUtils.dp2px(getContext(), 13));
        table.setLayoutParams(layoutParams);

        LinearLayout headLayout = new LinearLayout(getContext());
        headLayout.setBackground(getContext().getResources().getDrawable(R.drawable.shape_black_top_border));
        headLayout.setPadding(0, 0, DensityUtils.dp2px(getContext(), 0), 0);
        headLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Same ordering reason: once added to a LinearLayout, headLayout carries
        // LinearLayout.LayoutParams for the cast below.
        table.addView(headLayout);
        LinearLayout.LayoutParams headLayoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dp2px(getContext(), 13), 0, DensityUtils.dp2px(getContext(), 13), 0);
        headLayout.setLayoutParams(headLayoutParams);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        headLayout.addView(layout);

        // With no records, only the empty header container is added, so not even the titles
        // appear.
        if (hasData()) {
            for (int i = 0; i < titles.length; i++) {
                // Each title gets its own vertical column. The header cell goes in first, then the
                // data cells for that field, so the table is built column by column rather than
                // row by row.
                LinearLayout columnLayout = new LinearLayout(getContext());
                columnLayout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(columnLayout);
                columnLayouts.add(columnLayout);
                TextView tv = new TextView(getContext());
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(10);
                tv.setGravity(Gravity.CENTER);
                tv.setText(titles[i]);
                tv.setPadding(DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5));
                columnLayout.addView(tv);
                LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                // Every cell, header or data, is 45dp high. The columns are separate vertical
                // layouts, so equal heights are what keep row j aligned across all three.
                tvParams.height = DensityUtils.dp2px(getContext(), 45);
                switch (i) {
                    case 0:
                        // Widths split the screen minus the two 13dp margins as 1/4, 1/2 and 1/4.
                        // Example: with a 1080px screen and 13dp as 39px, 1080 - 78 = 1002, giving
                        // 250, 501 and 250 after integer division.
                        tvParams.width = (App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2) * 1 / 4;
                        break;
                    case 1:
                        tvParams.width = (App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2) * 1 / 2;
                        break;
                    case 2:
                        tvParams.width = (App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2) * 1 / 4;
                        break;
                }
                tv.setLayoutParams(tvParams);
                tv.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));

                // The row count is taken from createTimes. The other two lists were filled in the
                // same setData loop, so they are the same size.
                for (int j = 0; j < createTimes.size(); j++) {
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(8);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER);
                    // The column index picks which list feeds this cell: 0 for times, 1 for
                    // descriptions, 2 for amounts.
                    if (i == 0) {
                        textView.setText(createTimes.get(j));
                    }
                    if (i == 1) {
                        textView.setText(descriptions.get(j));
                    }
                    if (i == 2) {
                        textView.setText(moneys.get(j));
                    }
                    textView.setPadding(DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5));
                    columnLayout.addView(textView);
                    LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    layoutParam.height = DensityUtils.dp2px(getContext(), 45);
                    switch (i) {
                        case 0:
                            // Uses the same width formula as the header cell in this column, so
                            // data cells stay under their titles.
                            layoutParam.width = (App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2) * 1 / 4;
                            break;
                        case 1:
                            layoutParam.width = (App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2) * 1 / 2;
                            break;
                        case 2:
                            layoutParam.width = (App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2) * 1 / 4;
                            break;
                    }
                    textView.setLayoutParams(layoutParam);
                    textView.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));
                }


            }

        }

    }

    /**
     * accountList must not be null because its size is read directly. An empty list leaves hasData
     * false, so only the empty header container is built.
     */
    public void setData(List<ResponseAccountList.AccountList> accountList) {
        this.accountList = accountList;
        // The lists are created on first use and cleared on later calls, so rows from an earlier
        // call never carry over.
        if (createTimes == null) {
            createTimes = new ArrayList<>();
        } else {
            createTimes.clear();
        }

        if (descriptions == null) {
            descriptions = new ArrayList<>();
        } else {
            descriptions.clear();
        }

        if (moneys == null) {
            moneys = new ArrayList<>();
        } else {
            moneys.clear();
        }

        for (int i = 0; i < accountList.size(); i++) {
            // Empty or null fields become "" so a cell never shows "null".
            createTimes.add(TextUtils.isEmpty(accountList.get(i).getCreateTime()) ? "" : accountList.get(i).getCreateTime());
            descriptions.add(TextUtils.isEmpty(accountList.get(i).getDescription()) ? "" : accountList.get(i).getDescription());
            // Every amount gets 元 appended. An empty money becomes "0" first, so it shows as 0元.
            moneys.add((TextUtils.isEmpty(accountList.get(i).getMoney()) ? "0" : accountList.get(i).getMoney()) + "元");
        }


        // HorizontalScrollView accepts only one direct child, so the old table must be removed
        // before buildTable adds a new one. Without this, a second setData call would throw.
        removeAllViews();
        buildTable();
    }

    /**
     * True only for a non-null, non-empty list, which is what controls whether buildTable adds any
     * columns.
     */
    public boolean hasData() {
        return accountList != null && accountList.size() != 0;
    }
}
