/*
 * Shows withdrawal and income records as a three-column table inside a horizontal scroll view:
 * application time, process description and amount. fillData turns each record into display
 * strings held in three parallel lists, clears the old views and calls initView. initView builds
 * the table column by column. Each column is a vertical LinearLayout holding a header cell and
 * then one cell per record. With no records, only the empty bordered title row is built.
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

/**
 *
 * 提现账户记录
 */

public class AccountTableView1 extends HorizontalScrollView {

    /**
     * The last list passed to fillData; hasData reads it to decide whether to build columns.
     */
    private List<ResponseAccountList.AccountList> rows;//数据

    /**
     * Parallel lists with one entry per record in the same order, so index j in each list refers
     * to the same record.
     */
    private List<String> arrayTitlesTime;//提现申请时间
    private List<String> arrayProcess;//收入过程
    private List<String> arrayMoney;//收入金额
    /**
     * Header texts. Their count sets the number of columns, and the index picks the source list in
     * initView.
     */
    private String[] arrayTitles = {"提现申请时间", "收入过程", "收入金额"};
    List<LinearLayout> liRowArray = new ArrayList<>();
    public AccountTableView1(Context context) {
        super(context);
    }

    public AccountTableView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountTableView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /***
     * 填充订单表格
     * @param rows
     */
    public void fillData(List<ResponseAccountList.AccountList> rows) {
        // rows must not be null, because its size is read directly below.
        this.rows = rows;
        // The lists are created on first use and cleared on later calls, so a refill replaces the
        // old values instead of appending.
        if (arrayTitlesTime == null) {
            arrayTitlesTime = new ArrayList<>();
        } else {
            arrayTitlesTime.clear();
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

            // Empty or null values become "". A missing amount shows as "0元"; any other amount
            // gets "元" appended, e.g. "12.5" becomes "12.5元".
            arrayTitlesTime.add(TextUtils.isEmpty(rows.get(i).getCreateTime()) ? "" : rows.get(i).getCreateTime());
            arrayProcess.add(TextUtils.isEmpty(rows.get(i).getDescription()) ? "" : rows.get(i).getDescription());
            arrayMoney.add(TextUtils.isEmpty(rows.get(i).getMoney()) ? "0元" : rows.get(i).getMoney() + "元");

        }
        // Old views are removed before rebuilding, because a HorizontalScrollView accepts only one
        // direct child.
        removeAllViews();
        initView();
    }

    private void initView() {

        setHorizontalScrollBarEnabled(false);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The view is added before its layout params are read, because addView assigns the
        // parent's default params. The parent is a FrameLayout subclass, so the cast to
        // FrameLayout.LayoutParams holds.
        addView(linearLayout);
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        linearParams.setMargins(ScreenUtils.dip2px(getContext(), 13), ScreenUtils.dip2px(getContext(), 13), ScreenUtils.dip2px(getContext(), 13), ScreenUtils.dip2px(getContext(), 13));
        linearLayout.setLayoutParams(linearParams);

        // title
        LinearLayout linearLayoutTitle = new LinearLayout(getContext());
        linearLayoutTitle.setBackground(getContext().getResources().getDrawable(R.drawable.shape_black_top_border));
        linearLayoutTitle.setPadding(0, 0, ScreenUtils.dip2px(getContext(), 0), 0);
        linearLayoutTitle.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayoutTitle);
        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) linearLayoutTitle.getLayoutParams();
        linearParams.setMargins(ScreenUtils.dip2px(getContext(), 13), 0, ScreenUtils.dip2px(getContext(), 13), 0);
        linearLayoutTitle.setLayoutParams(linearParams2);

        LinearLayout linearLayoutContent = new LinearLayout(getContext());
        linearLayoutContent.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutTitle.addView(linearLayoutContent);

        // Without records, no header cells or value cells are built.
        if (hasData()) {
            for (int i = 0; i < arrayTitles.length; i++) {
                LinearLayout liVer = new LinearLayout(getContext());
                liVer.setOrientation(LinearLayout.VERTICAL);
                linearLayoutContent.addView(liVer);
                liRowArray.add(liVer);

                TextView block = new TextView(getContext());
                block.setTextColor(Color.BLACK);
                block.setTextSize(10);
                block.setGravity(Gravity.CENTER);
                block.setText(arrayTitles[i]);
                block.setPadding(ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5));
                liVer.addView(block);

                LinearLayout.LayoutParams paramsRow = (LinearLayout.LayoutParams) block.getLayoutParams();
                // Every cell is 45dp tall; the equal height is what lines up cells in separate
                // columns as rows.
                paramsRow.height = ScreenUtils.dip2px(getContext(), 45);
                switch (i) {
                    case 0:
                        // Available width is the app's screen width minus the 13dp margins on both
                        // sides, split 1/4, 1/2 and 1/4. E.g. width 1080 at density 3: 1080 − 78 =
                        // 1002, giving 250, 501 and 250 pixels with integer division.
                        paramsRow.width = ((App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * (1) / 4);
                        break;
                    case 1:
                        paramsRow.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * (1) / 2;
                        break;
                    case 2:
                        paramsRow.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * (1) / 4;
                        break;
                }
                block.setLayoutParams(paramsRow);
                block.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));

                // Cells are added one per record in list order, and the column index i picks which
                // parallel list supplies the text.
                for (int j = 0; j < arrayTitlesTime.size(); j++) {
                    TextView row = new TextView(getContext());
                    row.setTextColor(Color.BLACK);
                    row.setTextSize(8);
                    block.setEllipsize(TextUtils.TruncateAt.END);
                    row.setGravity(Gravity.CENTER);
                    if (i == 0) {
                        row.setText(arrayTitlesTime.get(j));
                    }
                    if (i == 1) {
                        row.setText(arrayProcess.get(j));
                    }
                    if (i == 2) {
                        row.setText(arrayMoney.get(j));
                    }

                    row.setPadding(ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5));
                    liVer.addView(row);

                    // Uses the same width as this column's header cell, so headers and values line
                    // up.
                    LinearLayout.LayoutParams paramsRow2 = (LinearLayout.LayoutParams) row.getLayoutParams();
                    paramsRow2.height = ScreenUtils.dip2px(getContext(), 45);
                    switch (i) {
                        case 0:
                            paramsRow2.width = ((App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * (1) / 4);
                            break;
                        case 1:
                            paramsRow2.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * (1) / 2;
                            break;
                        case 2:
                            paramsRow2.width = (App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 13) * 2) * (1) / 4;
                            break;
                    }
                    row.setLayoutParams(paramsRow2);
                    row.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));
                }

            }
        }
    }

    /***
     * 是否有数据
     */
    public boolean hasData() {
        // True only when rows is non-null and holds at least one record.
        return !(rows == null || rows.size() == 0);
    }

}
