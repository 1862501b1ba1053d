/*
 * Renders a list of charge records as a bordered three-column table inside a horizontal scroller.
 * setChargeList is the entry point: it flattens each record into three parallel string lists
 * (time, pay-way label and amount), drops the previous child views and calls buildTable.
 * buildTable reads those lists to create one vertical column per title, each holding a header cell
 * followed by one cell per record. hasData gates the column building, so an empty list yields only
 * the outer frame with no cells. The three lists must stay the same length, because buildTable
 * reads all of them by the size of createTimes.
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
import com.sc.e21education.model.http.response.ResponseChargeList;
import com.sc.e21education.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountTableView3 extends HorizontalScrollView {

    /**
     * Column headers in display order; the index checks in buildTable map columns 0, 1 and 2 to
     * createTimes, payWays and amounts, so reordering these titles needs those checks changed too.
     */
    private String[] titles = new String[]{"提现申请时间", "充值方式", "收入金额"};
    /**
     * Receives each column layout buildTable creates, in column order.
     */
    private List<LinearLayout> columnLayouts = new ArrayList<>();
    /**
     * Parallel per-record cell texts filled by setChargeList; index i in each of the three lists
     * belongs to the same record.
     */
    private List<String> createTimes;
    private List<String> payWays;
    private List<String> amounts;
    private List<ResponseChargeList.ChargeListBean> chargeList;

    public AccountTableView3(Context context) {
        super(context);
    }

    public AccountTableView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountTableView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the view tree: this scroller holds a vertical table layout with 13 dp margins, which
     * holds a bordered horizontal row, which holds columnLayout with one vertical column per
     * title. It must run after the three lists are filled, since it reads their contents.
     */
    private void buildTable() {
        setHorizontalScrollBarEnabled(false);
        LinearLayout tableLayout = new LinearLayout(getContext());
        tableLayout.setOrientation(LinearLayout.VERTICAL);
        addView(tableLayout);
        // addView ran first, so getLayoutParams returns the FrameLayout params this scroller
        // assigned, which is what the cast needs.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tableLayout.getLayoutParams();
        params.setMargins(DensityUtils.dp2px(getContext(), 13), DensityUtils.dp2px(getContext(), 13), DensityUtils.dp2px(getContext(), 13), DensityUtils.dp2px(getContext(), 13));
        tableLayout.setLayoutParams(params);

        LinearLayout horizontalLayout = new LinearLayout(getContext());
        horizontalLayout.setBackground(getContext().getResources().getDrawable(R.drawable.shape_black_top_border));
        horizontalLayout.setPadding(0, 0, DensityUtils.dp2px(getContext(), 0), 0);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        tableLayout.addView(horizontalLayout);
        // tableLayout is a LinearLayout, so the row it just received carries LinearLayout params.
        LinearLayout.LayoutParams params_horizontal = (LinearLayout.LayoutParams) horizontalLayout.getLayoutParams();
        params.setMargins(DensityUtils.dp2px(getContext(), 13), 0, DensityUtils.dp2px(getContext(), 13), 0);
        horizontalLayout.setLayoutParams(params_horizontal);

        LinearLayout columnLayout = new LinearLayout(getContext());
        columnLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.addView(columnLayout);

        // With no records, no columns or headers are built, leaving the empty bordered frame.
        if (hasData()) {
            for (int j = 0; j < titles.length; j++) {
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                columnLayout.addView(layout);
                columnLayouts.add(layout);


                TextView titleTV = new TextView(getContext());
                titleTV.setTextColor(Color.BLACK);  //显示字体颜色
                titleTV.setTextSize(10f);                  //显示字体大小
                titleTV.setGravity(Gravity.CENTER);
                titleTV.setText(titles[j]);
                titleTV.setPadding(DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5));
                layout.addView(titleTV);
                // Header height is fixed at 45 dp; the width is a share of the screen width minus
                // the 13 dp margin on each side.
                LinearLayout.LayoutParams params_item = (LinearLayout.LayoutParams) titleTV.getLayoutParams();
                params_item.height = DensityUtils.dp2px(getContext(), 45);

                switch (j) {
                    case 0:
                        // Example: if screenWidth is 1080 and 13 dp comes to 39 px, the usable
                        // width is 1080 - 78 = 1002, so columns 0 and 1 get 1002 * 2 / 5 = 400 px
                        // and column 2 gets 1002 / 5 = 200 px; integer division drops the
                        // remainders, so the three add up to 1000.
                        params_item.width = ((App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2)) * 2 / 5;
                        break;
                    case 1:
                        params_item.width = ((App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2)) * 2 / 5;
                        break;
                    case 2:
                        params_item.width = ((App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2)) * 1 / 5;
                        break;
                }

                titleTV.setLayoutParams(params_item);
                titleTV.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));


                // One cell per record. payWays and amounts are read with the same index as
                // createTimes, so they must be at least as long, which setChargeList ensures by
                // adding one entry to each list per record.
                for (int i = 0; i < createTimes.size(); i++) {
                    TextView tv = new TextView(getContext());
                    tv.setTextColor(Color.BLACK);  //显示字体颜色
                    tv.setTextSize(8f);                  //显示字体大小
                    titleTV.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setGravity(Gravity.CENTER);
                    if (j == 0) {
                        tv.setText(createTimes.get(i));
                    }
                    if (j == 1) {
                        tv.setText(payWays.get(i));
                    }
                    if (j == 2) {
                        tv.setText(amounts.get(i));
                    }
                    tv.setPadding(DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5));
                    layout.addView(tv);
                    LinearLayout.LayoutParams params_cell = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    // Cells get the same fixed 45 dp height as the header so rows line up across
                    // the columns.
                    params_cell.height = DensityUtils.dp2px(getContext(), 45);
                    switch (j) {
                        case 0:
                            params_item.width = ((App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2)) * 2 / 5;
                            break;
                        case 1:
                            params_item.width = ((App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2)) * 2 / 5;
                            break;
                        case 2:
                            params_item.width = ((App.getInstance().screenWidth - DensityUtils.dp2px(getContext(), 13) * 2)) * 1 / 5;
                            break;
                    }
                    tv.setLayoutParams(params_cell);
                    tv.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));
                }
            }
        }
    }

    /**
     * Stores the list and rebuilds the table from it. chargeList must not be null, because its
     * size drives the loop; an empty list clears all texts and leaves an empty frame. Existing
     * lists are cleared rather than replaced, so the three stay in step.
     */
    public void setChargeList(List<ResponseChargeList.ChargeListBean> chargeList) {
        this.chargeList = chargeList;
        if (createTimes == null) {
            createTimes = new ArrayList<>();
        } else {
            createTimes.clear();
        }
        if (payWays == null) {
            payWays = new ArrayList<>();
        } else {
            payWays.clear();
        }
        if (amounts == null) {
            amounts = new ArrayList<>();
        } else {
            amounts.clear();
        }
        for (int i = 0; i < chargeList.size(); i++) {
            // Null or empty times become empty cells, so every list still gets exactly one entry
            // for this record.
            createTimes.add(TextUtils.isEmpty(chargeList.get(i).getCreateTime()) ? "" : chargeList.get(i).getCreateTime());

            if (TextUtils.isEmpty(chargeList.get(i).getUrhPayway())) {
                payWays.add("");
            } else {
                // Codes 1 to 3 get a label, and any other value, non-numeric text included, gets
                // an empty cell.
                int payWay;
                try {
                    payWay = Integer.parseInt(chargeList.get(i).getUrhPayway());
                } catch (NumberFormatException e) {
                    payWay = 0;
                }
                switch (payWay) {
                    case 1:
                        payWays.add("微信");
                        break;
                    case 2:
                        payWays.add("支付宝");
                        break;
                    case 3:
                        payWays.add("苹果");
                        break;
                    default:
                        // keep one entry per row so the columns stay aligned
                        payWays.add("");
                        break;
                }
            }

            // Non-empty amounts get the currency suffix, so "12.5" shows as "12.5元"; empty ones
            // stay empty, without the suffix.
            amounts.add(TextUtils.isEmpty(chargeList.get(i).getUrhMoney()) ? "" : chargeList.get(i).getUrhMoney() + "元");
        }
        // HorizontalScrollView accepts only one direct child, so the old table must be removed
        // before buildTable adds the new one, or addView would throw.
        removeAllViews();
        buildTable();
    }


    /**
     * True only for a non-null, non-empty list; buildTable uses it to decide whether to create any
     * columns.
     */
    public boolean hasData() {
        return chargeList != null && chargeList.size() != 0;
    }
}
