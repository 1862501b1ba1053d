/*
 * A horizontally scrollable table of withdrawal records with five columns, built entirely in code.
 * fillData turns each BankListBean into one text per column, held in five parallel lists, then
 * clears the children and calls initView to rebuild. initView makes one vertical LinearLayout per
 * column, each a header cell followed by one cell per record, and places the columns side by side.
 * The constructors build nothing, so the view stays empty until fillData runs.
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
import com.sc.lk.education.model.http.response.ResponseQueryBankList;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BankTableView extends HorizontalScrollView {
    /**
     * Header texts; their order matches arrayTitles1 to arrayTitles5 and the width cases in
     * initView.
     */
    private String[] arrayTitles = new String[]{"提现申请时间","状态","提现金额(元)","获得金额(元)","收入余额(元)"};
    /**
     * Per-record column texts: 1 creation time, 2 status label, 3 amount, 4 amount with or without
     * the 【冻结】 suffix, 5 balance.
     */
    private List<String> arrayTitles1;
    private List<String> arrayTitles2;
    private List<String> arrayTitles3;
    private List<String> arrayTitles4;
    private List<String> arrayTitles5;
    private  List<ResponseQueryBankList.BankListBean> rows;
    /**
     * rows must be non-null and is kept for hasData. Each list is created on first use and cleared
     * on later calls, so every call replaces the table rather than extending it.
     */
    public void  fillData(List<ResponseQueryBankList.BankListBean> rows){
        this.rows=rows;
        if(arrayTitles1==null){
            arrayTitles1=new ArrayList<>();
        }else{
            arrayTitles1.clear();
        }
        if(arrayTitles2==null){
            arrayTitles2=new ArrayList<>();
        }else{
            arrayTitles2.clear();
        }
        if(arrayTitles3==null){
            arrayTitles3=new ArrayList<>();
        }else{
            arrayTitles3.clear();
        }
        if(arrayTitles4==null){
            arrayTitles4=new ArrayList<>();
        }else{
            arrayTitles4.clear();
        }
        if(arrayTitles5==null){
            arrayTitles5=new ArrayList<>();
        }else{
            arrayTitles5.clear();
        }
        for(int i=0;i<rows.size();i++){
            arrayTitles1.add(TextUtils.isEmpty(rows.get(i).getCreateTime())?"":rows.get(i).getCreateTime());
            // An empty status gets the failure label with the suffixed amount, code 1 the pending
            // label with the suffixed amount, code 2 the approved label and code 3 the failure
            // label, both with the plain amount. A non-numeric status makes parseInt throw, and
            // any other number adds nothing to columns 2 and 4. So each status must be empty or 1
            // to 3 to keep all five lists the same length.
            if(TextUtils.isEmpty(rows.get(i).getAuditStatus())){
                arrayTitles2.add("审核失败");
                // An empty amount gives an empty cell in this column, while column 3 shows 0 for
                // the same case.
                arrayTitles4.add(TextUtils.isEmpty(rows.get(i).getMoney())?"":rows.get(i).getMoney()+"【冻结】");
            }else{
                switch (Integer.parseInt(rows.get(i).getAuditStatus())){
                    case 1:
                        arrayTitles2.add("未审核");
                        arrayTitles4.add(TextUtils.isEmpty(rows.get(i).getMoney())?"":rows.get(i).getMoney()+"【冻结】");
                        break;
                    case 2:
                        arrayTitles2.add("审核通过");
                        arrayTitles4.add(TextUtils.isEmpty(rows.get(i).getMoney())?"":rows.get(i).getMoney());
                        break;
                    case 3:
                        arrayTitles2.add("审核失败");
                        arrayTitles4.add(TextUtils.isEmpty(rows.get(i).getMoney())?"":rows.get(i).getMoney());
                        break;
                }
            }
            arrayTitles3.add(TextUtils.isEmpty(rows.get(i).getMoney())?"0":rows.get(i).getMoney());
            arrayTitles5.add(TextUtils.isEmpty(rows.get(i).getBalance())?"0":rows.get(i).getBalance());
        }
        // initView adds a new root layout on every call, so the old table is removed first to
        // avoid stacking a second one.
        removeAllViews();
        initView();
    }
    public BankTableView(Context context) {
        super(context);
    }

    public BankTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds an outer vertical layout with 13dp margins, a bordered horizontal row inside it, and
     * a row holding one vertical column per header.
     */
    private void initView(){
        setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout);
        // The params are read only after addView, which is what gives the child FrameLayout params
        // to cast and adjust.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.setMargins(ScreenUtils.dip2px(getContext(),13),ScreenUtils.dip2px(getContext(),13),ScreenUtils.dip2px(getContext(),13),ScreenUtils.dip2px(getContext(),13));
        linearLayout.setLayoutParams(layoutParams);

        LinearLayout linearLayout1 = new LinearLayout(getContext());
        linearLayout1.setBackground(getContext().getResources().getDrawable(R.drawable.shape_black_top_border));
        linearLayout1.setPadding(0,0,ScreenUtils.dip2px(getContext(),0),0);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout1);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linearLayout1.getLayoutParams();
        layoutParams.setMargins(ScreenUtils.dip2px(getContext(),13),0,ScreenUtils.dip2px(getContext(),13),0);
        linearLayout1.setLayoutParams(layoutParams1);

        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.addView(linearLayout2);
        // With no records even the header is skipped, leaving only empty containers.
        if(hasData()){
            for(int i=0;i<arrayTitles.length;i++) {
                LinearLayout linearLayout3 = new LinearLayout(getContext());
                linearLayout3.setOrientation(LinearLayout.VERTICAL);
                linearLayout2.addView(linearLayout3);
                liRowArray.add(linearLayout3);
                TextView textView = new TextView(getContext());
                textView.setTextColor(Color.BLACK);
                // setTextSize(float) takes scaled pixels, so every cell uses 8sp text.
                textView.setTextSize(8);
                textView.setGravity(Gravity.CENTER);
                textView.setText(arrayTitles[i]);
                textView.setPadding(ScreenUtils.dip2px(getContext(),5),ScreenUtils.dip2px(getContext(),5),ScreenUtils.dip2px(getContext(),5),ScreenUtils.dip2px(getContext(),5));
                linearLayout3.addView(textView);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams2.height= ScreenUtils.dip2px(getContext(),45);
                // Widths split the screen width minus two 13dp margins into ninths: 2, 1, 2, 2, 2.
                // The multiplication comes before the integer division. For example, 1080 px with
                // 13dp = 39 px leaves 1002, so two-ninth columns get 2004 / 9 = 222 px and the
                // status column gets 111 px.
                switch (i){
                    case 0:
                        layoutParams2.width=(App.getInstance().ScreenWidth-ScreenUtils.dip2px(getContext(),13)*2)*2/9;
                        break;
                    case 1:
                        layoutParams2.width=(App.getInstance().ScreenWidth-ScreenUtils.dip2px(getContext(),13)*2)*1/9;
                        break;
                    case 2:
                        layoutParams2.width=(App.getInstance().ScreenWidth-ScreenUtils.dip2px(getContext(),13)*2)*2/9;
                        break;
                    case 3:
                        layoutParams2.width=(App.getInstance().ScreenWidth-ScreenUtils.dip2px(getContext(),13)*2)*2/9;
                        break;
                    case 4:
                        layoutParams2.width=(App.getInstance().ScreenWidth-ScreenUtils.dip2px(getContext(),13)*2)*2/9;
                        break;
                }
                textView.setLayoutParams(layoutParams2);
                textView.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));
                // Index j picks the same position in each column list, so cell j of every column
                // describes record j.
                for(int j=0;j<arrayTitles1.size();j++) {
                    TextView textView1 = new TextView(getContext());
                    textView1.setTextColor(Color.BLACK);
                    textView1.setTextSize(8);
                    textView1.setGravity(Gravity.CENTER);
                    if (i == 0)
                        textView1.setText(arrayTitles1.get(j));
                    if (i == 1)
                        textView1.setText(arrayTitles2.get(j));
                    if (i == 2)
                        textView1.setText(arrayTitles3.get(j));
                    if (i == 3)
                        textView1.setText(arrayTitles4.get(j));
                    if (i == 4)
                        textView1.setText(arrayTitles5.get(j));
                    textView1.setPadding(ScreenUtils.dip2px(getContext(),5),ScreenUtils.dip2px(getContext(),5),ScreenUtils.dip2px(getContext(),5),ScreenUtils.dip2px(getContext(),5));
                    linearLayout3.addView(textView1);
                    LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) textView1.getLayoutParams();
                    layoutParams3.height=ScreenUtils.dip2px(getContext(),45);
                    // Uses the same width table as the header, so every cell lines up under its
                    // heading.
                    switch (i){
                        case 0:
                            layoutParams3.width=(App.getInstance().ScreenWidth-ScreenUtils.dip2px(getContext(),13)*2)*2/9;
                            break;
                        case 1:
                            layoutParams3.width=(App.getInstance().ScreenWidth-ScreenUtils.dip2px(getContext(),13)*2)*1/9;
                            break;
                        case 2:
                            layoutParams3.width=(App.getInstance().ScreenWidth-ScreenUtils.dip2px(getContext(),13)*2)*2/9;
                            break;
                        case 3:
                            layoutParams3.width=(App.getInstance().ScreenWidth-ScreenUtils.dip2px(getContext(),13)*2)*2/9;
                            break;
                        case 4:
                            layoutParams3.width=(App.getInstance().ScreenWidth-ScreenUtils.dip2px(getContext(),13)*2)*2/9;
                            break;
                    }
                    textView1.setLayoutParams(layoutParams3);
                    textView1.setBackground(getContext().getResources().getDrawable(R.drawable.black_border_right_bottom_));
                }
            }
        }
    }
    List<LinearLayout> liRowArray = new ArrayList<>();
    /**
     * True only for a non-null, non-empty list from the last fillData call; false before any call.
     */
    public boolean hasData(){
        return !(rows==null||rows.size()==0);
    }
}
