/*
 * Renders withdrawal records as a horizontally scrollable grid built entirely in code. bindData
 * flattens each record into five parallel string lists: time, status, requested amount, received
 * or frozen amount, and balance. It then clears the view and calls buildTable, which lays the grid
 * out column by column, each of the five vertical columns holding a header cell followed by one
 * cell per record. Nothing is drawn until bindData runs, because the constructors only call super.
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
import com.sc.e21education.model.http.response.ResponseQueryBankList;
import com.sc.e21education.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/*
提现申请列表
 */
public class BankTableView extends HorizontalScrollView {
    //表头
    private String[] headers = {"提现申请时间", "状态", "提现金额(元)", "获得金额(元)", "收入余额(元)"};
    /**
     * These are parallel lists indexed by record; buildTable reads all five at the same index j
     * for j below createTimes.size(), so each must hold at least as many entries as createTimes.
     */
    private List<String> createTimes, auditStatuses, withdrawMoneys, frozenAmounts, balances;
    private List<ResponseQueryBankList.BankListBean> bankList;
    List<LinearLayout> columnLayouts = new ArrayList<>();

    /**
     * The constructors create no children; the table appears only after bindData.
     */
    public BankTableView(Context context) {
        super(context);

    }

    public BankTableView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BankTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //构建表格
    private void buildTable() {
        setHorizontalScrollBarEnabled(false);
        LinearLayout table = new LinearLayout(getContext());
        table.setOrientation(LinearLayout.VERTICAL);
        // The table is this scroll view's single child, with 13 dp margins on every side.
        addView(table);
        // The params are read after addView because they are only assigned on adding; they are
        // FrameLayout.LayoutParams because HorizontalScrollView extends FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) table.getLayoutParams();
        params.setMargins(DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 13));
        table.setLayoutParams(params);

        LinearLayout headerRow = new LinearLayout(getContext());
        headerRow.setBackground(getContext().getResources().getDrawable(R.drawable.shape_black_top_border));
        headerRow.setPadding(0, 0, DensityUtils.dip2px(getContext(), 0), 0);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        table.addView(headerRow);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) headerRow.getLayoutParams();
        params.setMargins(DensityUtils.dip2px(getContext(), 13), 0, DensityUtils.dip2px(getContext(), 13), 0);
        headerRow.setLayoutParams(headerParams);

        // All columns sit side by side in columnParent inside headerRow, so headerRow's top-border
        // background spans the whole grid, not only the header cells.
        LinearLayout columnParent = new LinearLayout(getContext());
        columnParent.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.addView(columnParent);

        // With no records, the grid stays an empty headerRow and not even the header cells are
        // drawn.
        if (hasData()) {//是否有表格数据
            for (int i = 0; i < headers.length; i++) {
                LinearLayout columnLayout = new LinearLayout(getContext());
                columnLayout.setOrientation(LinearLayout.VERTICAL);
                columnParent.addView(columnLayout);
                columnLayouts.add(columnLayout);
                //添加表头
                TextView headerText = new TextView(getContext());
                headerText.setTextColor(Color.BLACK);
                headerText.setTextSize(8);
                headerText.setGravity(Gravity.CENTER);
                headerText.setText(headers[i]);
                headerText.setPadding(DensityUtils.dip2px(getContext(), 5), DensityUtils.dip2px(getContext(), 5), DensityUtils.dip2px(getContext(), 5), DensityUtils.dip2px(getContext(), 5));
                columnLayout.addView(headerText);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerText.getLayoutParams();
                layoutParams.height = DensityUtils.dip2px(getContext(), 45);
                // Widths are ninths of the screen width minus the two 13 dp margins: column 1 gets
                // 1/9 and the other four get 2/9 each. E.g. with screenWidth 1080 and 13 dp = 39
                // px, the usable 1002 px give 222 px per wide column and 111 px for column 1, and
                // integer division leaves 3 px unused.
                switch (i) {
                    case 0:
                        layoutParams.width = (App.getInstance().screenWidth - DensityUtils.dip2px(getContext(), 13) * 2) * 2 / 9;
                        break;
                    case 1:
                        layoutParams.width = (App.getInstance().screenWidth - DensityUtils.dip2px(getContext(), 13) * 2) * 1 / 9;
                        break;
                    case 2:
                    case 3:
                    case 4:
                        layoutParams.width = (App.getInstance().screenWidth - DensityUtils.dip2px(getContext(), 13) * 2) * 2 / 9;
                        break;
                }
                headerText.setLayoutParams(layoutParams);

                headerText.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));

                // Data cells copy the header's height, padding and border, so rows line up across
                // columns; the i checks choose which parallel list feeds column i.
                for (int j = 0; j < createTimes.size(); j++) {
                    //添加内容
                    TextView text = new TextView(getContext());
                    text.setTextColor(Color.BLACK);
                    text.setTextSize(8);
                    text.setGravity(Gravity.CENTER);
                    if (i == 0) {
                        text.setText(createTimes.get(j));
                    }
                    if (i == 1) {
                        text.setText(auditStatuses.get(j));
                    }
                    if (i == 2) {
                        text.setText(withdrawMoneys.get(j));
                    }
                    if (i == 3) {
                        text.setText(frozenAmounts.get(j));
                    }
                    if (i == 4) {
                        text.setText(balances.get(j));
                    }

                    text.setPadding(DensityUtils.dip2px(getContext(), 5), DensityUtils.dip2px(getContext(), 5), DensityUtils.dip2px(getContext(), 5), DensityUtils.dip2px(getContext(), 5));
                    columnLayout.addView(text);
                    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) text.getLayoutParams();

                    textParams.height = DensityUtils.dip2px(getContext(), 45);
                    // Uses the same width rule as the header, so each cell matches its column's
                    // header.
                    switch (i) {
                        case 0:
                            textParams.width = (App.getInstance().screenWidth - DensityUtils.dip2px(getContext(), 13) * 2) * 2 / 9;
                            break;
                        case 1:
                            textParams.width = (App.getInstance().screenWidth - DensityUtils.dip2px(getContext(), 13) * 2) * 1 / 9;
                            break;
                        case 2:
                        case 3:
                        case 4:
                            textParams.width = (App.getInstance().screenWidth - DensityUtils.dip2px(getContext(), 13) * 2) * 2 / 9;
                            break;
                    }
                    text.setLayoutParams(textParams);

                    text.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));
                }
            }
        }
    }

    /**
     * 更新表格数据
     */
    public void bindData(List<ResponseQueryBankList.BankListBean> list) {

        // list must be non-null because its size is read in the loop below; the reference itself
        // is stored, and hasData reads it later.
        bankList = list;
        // The five lists are created once and cleared on later calls, so each bindData fully
        // replaces the previous rows.
        if (createTimes == null) {
            createTimes = new ArrayList<>();
        } else {
            createTimes.clear();
        }
        if (auditStatuses == null) {
            auditStatuses = new ArrayList<>();
        } else {
            auditStatuses.clear();
        }
        if (withdrawMoneys == null) {
            withdrawMoneys = new ArrayList<>();
        } else {
            withdrawMoneys.clear();
        }
        if (frozenAmounts == null) {
            frozenAmounts = new ArrayList<>();
        } else {
            frozenAmounts.clear();
        }
        if (balances == null) {
            balances = new ArrayList<>();
        } else {
            balances.clear();
        }

        for (int j = 0; j < bankList.size(); j++) {
            createTimes.add(TextUtils.isEmpty(bankList.get(j).getCreateTime()) ? "" : bankList.get(j).getCreateTime());
            // An empty status is labelled as failed but, like status 1 (pending), its amount gets
            // the 【冻结】 suffix; statuses 2 and 3 show the plain amount. A non-numeric status makes
            // Integer.parseInt throw NumberFormatException. E.g. status "1" with money "50" puts
            // "50" in the third column and "50【冻结】" in the fourth.
            if (TextUtils.isEmpty(bankList.get(j).getAuditStatus())) {
                auditStatuses.add("审核失败");
                frozenAmounts.add(TextUtils.isEmpty(bankList.get(j).getMoney()) ? "" : bankList.get(j).getMoney() + "【冻结】");
            } else {
                switch (Integer.parseInt(bankList.get(j).getAuditStatus())) {
                    case 1:
                        auditStatuses.add("未审核");
                        frozenAmounts.add(TextUtils.isEmpty(bankList.get(j).getMoney()) ? "" : bankList.get(j).getMoney() + "【冻结】");

                        break;
                    case 2:
                        auditStatuses.add("审核通过");
                        frozenAmounts.add(TextUtils.isEmpty(bankList.get(j).getMoney()) ? "" : bankList.get(j).getMoney());
                        break;
                    case 3:
                        auditStatuses.add("审核失败");
                        frozenAmounts.add(TextUtils.isEmpty(bankList.get(j).getMoney()) ? "" : bankList.get(j).getMoney());
                        break;
                }
            }

            // Missing money or balance shows "0" here, while the fourth column shows an empty
            // string for missing money.
            withdrawMoneys.add(TextUtils.isEmpty(bankList.get(j).getMoney()) ? "0" : bankList.get(j).getMoney());
            balances.add(TextUtils.isEmpty(bankList.get(j).getBalance()) ? "0" : bankList.get(j).getBalance());

        }
        // The old grid is removed before rebuilding because a HorizontalScrollView may hold only
        // one direct child.
        removeAllViews();
        buildTable();

    }

    /**
     * 是否有数据的标识
     */
    public boolean hasData() {
        // True only for a non-null, non-empty list from the last bindData; buildTable uses it to
        // skip all cells.
        if (bankList == null || bankList.size() == 0) {
            return false;
        }
        return true;
    }


}
