/*
 * Shows a bill screen with three tables, one per segment, each filtered by one of three month
 * tabs. Segment and tab clicks store segmentIndex and monthIndex, then ask the presenter for
 * either an account list or a charge list. The presenter answers through onDataLoaded with a
 * request flag, and the rows go to whichever table segmentIndex names at that moment. The noData
 * image follows whether that table ended up empty. initViews uses the bound views and the
 * presenter, and it starts the first load for segment 0 and month 0.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.mvp.contract.MyAccountContract;
import com.sc.e21education.mvp.presenter.MyAccountPresenter;
import com.sc.e21education.model.http.response.ResponseAccountList;
import com.sc.e21education.model.http.response.ResponseChargeList;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.view.AccountTableView1;
import com.sc.e21education.view.AccountTableView2;
import com.sc.e21education.view.AccountTableView3;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.RefreshLayout;
import com.sc.e21education.view.SegmentControlView;

/**
 * 我的账单
 */

public class MyAccountActivity extends BaseActivity2<MyAccountPresenter> implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,MyAccountContract.MyAccountView,CommomTitleView.OnTitleClickListener,SegmentControlView.SegmentClickListener{


    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.account1)
    AccountTableView1 account1;
    @BindView(R.id.account2)
    AccountTableView2 account2;
    @BindView(R.id.account3)
    AccountTableView3 account3;
    @BindView(R.id.segmentControlView_Account)
    SegmentControlView segmentControlView_Account;
    @BindView(R.id.line_firstMonth)
    View line_firstMonth;
    @BindView(R.id.line_secondMonth)
    View line_secondMonth;
    @BindView(R.id.line_thirdMonth)
    View line_thirdMonth;
    @BindView(R.id.tv_firstMonth)
    TextView tv_firstMonth;
    @BindView(R.id.tv_secondMonth)
    TextView tv_secondMonth;
    @BindView(R.id.tv_thirdMonth)
    TextView tv_thirdMonth;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.noData)
    ImageView noData;


    /**
     *  启动该Activity
     * @param context 页面上下文
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyAccountActivity.class);
        context.startActivity(intent);
    }



    public void initTitle(){
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT,"我的账单");
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * Currently selected segment, 0 to 2. It decides both which request is sent and which table
     * receives the response, so onSegmentChanged, onRefresh and onDataLoaded all read it.
     */
    private int segmentIndex;
    /**
     * Selected month tab, 0 to 2, set in onClick and passed unchanged to every list request. It
     * starts at 0, the first tab.
     */
    private int monthIndex;

    /**
     * Shows only the table for the tapped segment and reloads it for the current month. Segments 0
     * and 1 both request the account list, with first arguments 2 and 1, while segment 2 requests
     * the charge list. An index outside 0 to 2 only updates segmentIndex.
     */
    @Override
    public void onSegmentChanged(View view, int index) {
        segmentIndex = index;
        switch (index){
            case 0:
                account1.setVisibility(View.VISIBLE);
                account2.setVisibility(View.GONE);
                account3.setVisibility(View.GONE);
                presenter.getAccountList(2, monthIndex);
                break;
            case 1:
                account1.setVisibility(View.GONE);
                account2.setVisibility(View.VISIBLE);
                account3.setVisibility(View.GONE);
                presenter.getAccountList(1,monthIndex);
                break;
            case 2:
                account1.setVisibility(View.GONE);
                account2.setVisibility(View.GONE);
                account3.setVisibility(View.VISIBLE);
                presenter.getChargeList(monthIndex);
                break;
        }
    }

    /**
     * Flag 0 carries an account list and flag 1 a charge list. Rows are routed by segmentIndex as
     * it is now, not as it was when the request went out. So an account list that arrives while
     * segment 2 is selected, or a charge list while segment 0 or 1 is, is parsed but not shown. A
     * null response or a null parse result only hides the loading view.
     */
    @Override
    public void onDataLoaded(JsonElement response, int requestFlag) {
        hideLoading();
        if (response != null){
            switch (requestFlag){
                case 0://账单列表
                    ResponseAccountList accountList = GsonParseUtils.parseJSON(response.toString(),ResponseAccountList.class);
                    if (accountList != null){
                        switch (segmentIndex){
                            case 0:
                                account1.setData(accountList.getRows());
                                // noData is hidden when the table that just got rows reports data
                                // and shown otherwise. The same check follows each setData call
                                // below.
                                if(account1.hasData()){
                                    noData.setVisibility(View.GONE);
                                }else{
                                    noData.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 1:
                                account2.setData(accountList.getRows());
                                if(account2.hasData()){
                                    noData.setVisibility(View.GONE);
                                }else{
                                    noData.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                    break;
                case 1://交易记录
                    ResponseChargeList chargeList = GsonParseUtils.parseJSON(response.toString(),ResponseChargeList.class);
                    if (chargeList != null){
                        switch (segmentIndex){
                            case 2:
                                account3.setChargeList(chargeList.getRows());
                                if(account3.hasData()){
                                    noData.setVisibility(View.GONE);
                                }else{
                                    noData.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                    break;

            }
        }
    }



    /**
     * Wires the title, the segment control and the three month containers to this activity and
     * sets up the refresh layout. It then shows the loading view and sends the first request,
     * which matches segment 0 because segmentIndex starts at 0.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initTitle();
        segmentControlView_Account.setOnSegmentControlViewClickListener(this);
        findViewById(R.id.li_firstMonth).setOnClickListener(this);
        findViewById(R.id.li_secondMonth).setOnClickListener(this);
        findViewById(R.id.li_thirdMonth).setOnClickListener(this);

        refreshLayout.setLoading(true);
        // Load-more is switched off, and pull-to-refresh calls onRefresh on this activity.
        refreshLayout.setLoad_More(false);
        refreshLayout.setOnRefreshListener(this);

        showLoading();

        presenter.getAccountList(2, monthIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account_;
    }

    @Override
    protected void initPresenter() {
        getActivityComponent().inject(this);
    }

    /**
     * Each month tab sets monthIndex and colours its own label and underline blue_light. The other
     * two go back to black text on a gray_title_line underline. It then calls onRefresh so the
     * current segment reloads for that month. For example, tapping the second tab with segment 2
     * showing sets monthIndex to 1 and requests the charge list for month 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.li_firstMonth:
                monthIndex = 0;
                tv_firstMonth.setTextColor(getResources().getColor(R.color.blue_light));
                line_firstMonth.setBackgroundColor(getResources().getColor(R.color.blue_light));
                tv_secondMonth.setTextColor(getResources().getColor(R.color.black));
                line_secondMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
                tv_thirdMonth.setTextColor(getResources().getColor(R.color.black));
                line_thirdMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
                onRefresh();
                break;

            case R.id.li_secondMonth:
                monthIndex = 1;
                tv_firstMonth.setTextColor(getResources().getColor(R.color.black));
                line_firstMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
                tv_secondMonth.setTextColor(getResources().getColor(R.color.blue_light));
                line_secondMonth.setBackgroundColor(getResources().getColor(R.color.blue_light));
                tv_thirdMonth.setTextColor(getResources().getColor(R.color.black));
                line_thirdMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
                onRefresh();
                break;
            case R.id.li_thirdMonth:
                monthIndex = 2;
                tv_firstMonth.setTextColor(getResources().getColor(R.color.black));
                line_firstMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
                tv_secondMonth.setTextColor(getResources().getColor(R.color.black));
                line_secondMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
                tv_thirdMonth.setTextColor(getResources().getColor(R.color.blue_light));
                line_thirdMonth.setBackgroundColor(getResources().getColor(R.color.blue_light));
                onRefresh();
                break;
        }
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }

    /**
     * Clears both refresh indicators before sending, so they do not wait for the response. The
     * request chosen for each segment mirrors onSegmentChanged. No showLoading call is made here,
     * so refreshes after the first load run without the loading view.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        switch (segmentIndex){
            case 0:
                presenter.getAccountList(2, monthIndex);
                break;
            case 1:
                presenter.getAccountList(1,monthIndex);
                break;
            case 2:
                presenter.getChargeList(monthIndex);
                break;
        }

    }
}
