/*
 * Renders consumption records as a horizontally scrollable table with three columns and
 * fixed-width cells. setData turns each record into a time, a process text and an amount string
 * whose unit depends on the record's send flag and type. It then removes the old table and calls
 * buildTable, which nests layouts as scroll view, vertical table, bordered header row, horizontal
 * row, then one vertical column per title. Rows line up across columns only because every cell has
 * the same fixed height.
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

public class AccountTableView2 extends HorizontalScrollView {

    /**
     * Read only by hasData. The three lists below are filled in one loop from it, so index j in
     * each list describes the same record.
     */
    private List<ResponseAccountList.AccountList> accountList;
    private String[] titles = {"时间", "消费过程", "消费金额"};
    private List<String> createTimes;
    private List<String> processes;
    private List<String> amounts;

    List<LinearLayout> columnLayouts = new ArrayList<>();

    public AccountTableView2(Context context) {
        super(context);
    }

    public AccountTableView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountTableView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only called from setData, after the old child is removed and the lists are filled. So it
     * starts from an empty scroll view and lists of equal length.
     */
    private void buildTable() {
        setHorizontalScrollBarEnabled(false);

        LinearLayout table = new LinearLayout(getContext());
        table.setOrientation(LinearLayout.VERTICAL);
        // Added before reading layout params: addView gives the table FrameLayout.LayoutParams,
        // and getLayoutParams would be null before that.
        addView(table);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) table.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dp2px(getContext(), 13), DensityUtils.dp2px(getContext(), 13), DensityUtils.dp2px(getContext(), 13), DensityUtils.dp2px(getContext(), 13));
        table.setLayoutParams(layoutParams);

        LinearLayout headLayout = new LinearLayout(getContext());
        headLayout.setBackground(getContext().getResources().getDrawable(R.drawable.shape_black_top_border));
        headLayout.setPadding(0, 0, DensityUtils.dp2px(getContext(), 0), 0);
        headLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Once added to a LinearLayout, headLayout carries LinearLayout.LayoutParams for the cast
        // below.
        table.addView(headLayout);
        LinearLayout.LayoutParams headLayoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dp2px(getContext(), 13), 0, DensityUtils.dp2px(getContext(), 13), 0);
        headLayout.setLayoutParams(headLayoutParams);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        headLayout.addView(layout);

        // With an empty or null list, no columns are created, so the title cells are not shown
        // either.
        if (hasData()) {
            for (int i = 0; i < titles.length; i++) {
                // One vertical column per title, holding the header cell and then that field for
                // every record, so the table is built column by column.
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
                // All cells are 45dp high. The columns are independent vertical layouts, so this
                // equal height is what keeps row j aligned across them.
                tvParams.height = DensityUtils.dp2px(getContext(), 45);
                switch (i) {
                    case 0:
                        // Widths split the screen minus the two 13dp margins as 1/4, 1/2 and 1/4.
                        // Example: a 1080px screen with 13dp as 39px leaves 1002, giving 250, 501
                        // and 250 after integer division.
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

                // The row count comes from createTimes. processes and amounts are filled in the
                // same setData loop, so they match its size.
                for (int j = 0; j < createTimes.size(); j++) {
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(8);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER);
                    // The column index selects the source list: 0 for time, 1 for process, 2 for
                    // amount.
                    if (i == 0) {
                        textView.setText(createTimes.get(j));
                    }
                    if (i == 1) {
                        textView.setText(processes.get(j));
                    }
                    if (i == 2) {
                        textView.setText(amounts.get(j));
                    }
                    textView.setPadding(DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5));
                    columnLayout.addView(textView);
                    LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    layoutParam.height = DensityUtils.dp2px(getContext(), 45);
                    switch (i) {
                        case 0:
                            // Uses the same width formula as this column's header cell, so data
                            // cells stay aligned under their title.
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
     * accountList must not be null because its size is read directly. An empty list makes hasData
     * false, so only the empty header container is built.
     */
    public void setData(List<ResponseAccountList.AccountList> accountList) {
        this.accountList = accountList;
        // The lists are created on first use and cleared afterwards, so each call shows only the
        // records it was given.
        if (createTimes == null) {
            createTimes = new ArrayList<>();
        } else {
            createTimes.clear();
        }

        if (processes == null) {
            processes = new ArrayList<>();
        } else {
            processes.clear();
        }

        if (amounts == null) {
            amounts = new ArrayList<>();
        } else {
            amounts.clear();
        }

        for (int i = 0; i < accountList.size(); i++) {
            // Missing time or process text becomes "" so no cell shows "null".
            createTimes.add(TextUtils.isEmpty(accountList.get(i).getCreateTime()) ? "" : accountList.get(i).getCreateTime());
            processes.add(TextUtils.isEmpty(accountList.get(i).getUchProcess()) ? "" : accountList.get(i).getUchProcess());
            // An empty uchIsSend always takes this branch, because an empty value can never equal
            // "1". In that case the amount is the money plus 元, with empty money shown as 0元. Any
            // non-empty uchIsSend goes to the type lookup below.
            if (TextUtils.isEmpty(accountList.get(i).getUchIsSend()) && !TextUtils.equals("1", accountList.get(i).getUchIsSend())) {
                amounts.add((TextUtils.isEmpty(accountList.get(i).getUchMoney()) ? "0" : accountList.get(i).getUchMoney()) + "元");
            } else {
                // When uchIsSend is set, the unit comes from uchType: 1 to 3 give 元, 5 and 7 give
                // GB, and 6 gives 条. An empty or other uchType falls back to 元.
                if (!TextUtils.isEmpty(accountList.get(i).getUchType())) {
                    // Types are compared as exact strings, so a value such as " 1" or "01" matches
                    // none of them and reaches the final else. Example: uchIsSend "1", uchType "5"
                    // and empty uchMoney give "0GB".
                    if (TextUtils.equals("1", accountList.get(i).getUchType())
                            || TextUtils.equals("2", accountList.get(i).getUchType())
                            || TextUtils.equals("3", accountList.get(i).getUchType())) {
                        amounts.add((TextUtils.isEmpty(accountList.get(i).getUchMoney()) ? "0" : accountList.get(i).getUchMoney()) + "元");
                    } else if (TextUtils.equals("4", accountList.get(i).getUchType())) {
                        amounts.add((TextUtils.isEmpty(accountList.get(i).getUchMoney()) ? "0分钟" : accountList.get(i).getUchMoney()) + "元");
                    } else if (TextUtils.equals("5", accountList.get(i).getUchType())
                            || TextUtils.equals("7", accountList.get(i).getUchType())) {
                        amounts.add((TextUtils.isEmpty(accountList.get(i).getUchMoney()) ? "0" : accountList.get(i).getUchMoney()) + "GB");
                    } else if (TextUtils.equals("6", accountList.get(i).getUchType())) {
                        // Example: uchType "6" with uchMoney "20" gives 20 followed by 条.
                        amounts.add((TextUtils.isEmpty(accountList.get(i).getUchMoney()) ? "0" : accountList.get(i).getUchMoney()) + "条");
                    } else {
                        amounts.add((TextUtils.isEmpty(accountList.get(i).getUchMoney()) ? "0" : accountList.get(i).getUchMoney()) + "元");
                    }
                } else {

                    // Reached when uchIsSend is non-empty but uchType is empty.
                    amounts.add((TextUtils.isEmpty(accountList.get(i).getUchMoney()) ? "0" : accountList.get(i).getUchMoney()) + "元");
                }
            }

        }

        // HorizontalScrollView hosts only one direct child, so the previous table must be removed
        // before buildTable adds the new one. Otherwise a second setData call would throw.
        removeAllViews();
        buildTable();
    }

    /**
     * True only for a non-null, non-empty list. buildTable uses it to decide whether to add any
     * columns.
     */
    public boolean hasData() {
        return accountList != null && accountList.size() != 0;
    }
}
