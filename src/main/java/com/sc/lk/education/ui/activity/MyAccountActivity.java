/*
 * Screen with three bill tables, chosen by a segment control, and three month tabs. indexSelect
 * (tab 0 to 2) and indexMonth (month 0 to 2) are the shared state. Every tab switch, month tap or
 * pull-to-refresh reads them to pick a presenter call: tabs 0 and 1 call getAccountData with 2 and
 * 1, and tab 2 calls getChargeData. The presenter answers through showContent, whose requestMode
 * says which response type to parse. The result fills the table for the current tab, and the
 * noData image shows when that table ends up empty.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.model.http.response.ResponseAccountList;
import com.sc.lk.education.model.http.response.ResponseChargeList;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.AccountContract;
import com.sc.lk.education.presenter.main.AccountPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.view.AccountTableView1;
import com.sc.lk.education.view.AccountTableView2;
import com.sc.lk.education.view.AccountTableView3;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.RefreshLayout;
import com.sc.lk.education.view.SegmentControlView;

/**
 * 我的账单
 */
public class MyAccountActivity extends RootActivity<AccountPresenter> implements AccountContract.View ,CommomTitleView.OnClickByTitileAction
        ,SegmentControlView.onSegmentControlViewClickListener,View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.segmentControlView_Account)
    SegmentControlView segmentControlView_Account;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.account1)
    AccountTableView1 account1;
    @BindView(R.id.account2)
    AccountTableView2 account2;
    @BindView(R.id.account3)
    AccountTableView3 account3;
    @BindView(R.id.noData)
    ImageView noData;
    @BindView(R.id.tv_firstMonth)
    TextView tv_firstMonth;
    @BindView(R.id.line_firstMonth)
    View line_firstMonth;
    @BindView(R.id.tv_secondMonth)
    TextView tv_secondMonth;
    @BindView(R.id.line_secondMonth)
    View line_secondMonth;
    @BindView(R.id.tv_thirdMonth)
    TextView tv_thirdMonth;
    @BindView(R.id.line_thirdMonth)
    View line_thirdMonth;

    /**
     * Selected segment, 0 to 2; it picks both which table is visible and which request onRefresh
     * and showContent deal with.
     */
    private int indexSelect=0;//切换标题
    /**
     * Selected month tab, 0 to 2, passed unchanged as the month argument of every presenter
     * request.
     */
    private int indexMonth=0;//月份切换 默认第一个月份

    /**
     * Launches this screen with an explicit intent and no extras, so a new instance always opens
     * on tab 0 and the first month.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyAccountActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initializeTitle();
        segmentControlView_Account.setOnSegmentControlViewClickListener(this);
        findViewById(R.id.li_firstMonth).setOnClickListener(this);
        findViewById(R.id.li_secondMonth).setOnClickListener(this);
        findViewById(R.id.li_thirdMonth).setOnClickListener(this);

        // Puts the refresh layout in its loading state and turns load-more off; the pull gesture
        // reaches onRefresh through the listener set next.
        refreshLayout.setLoading(true);
        refreshLayout.setLoad_More(false);
        refreshLayout.setOnRefreshListener(this);

        // The loading state is cleared by stateMain at the top of showContent; this first request
        // is the same call onRefresh makes for tab 0.
        stateLoading();
        mPresenter.getAccountData(2,indexMonth);
    }

    /**
     * Puts a back icon and the screen title on the left of the title bar; a tap there reaches
     * onClickLeft, which closes the screen.
     */
    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "我的账单");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void showContent(JsonElement data,int requestMode) {

        // Leaves the loading state on every response, even when data is null and nothing else
        // changes.
        stateMain();
        if(data!=null){
            switch (requestMode){
                case 0:
                    //数据加载 自己帐单
                    ResponseAccountList mResponseAccountList =GsonParseUtils.parseJSON(data.toString(),ResponseAccountList.class);
                    if (mResponseAccountList!=null){
                        switch (indexSelect){
                            case 0:
                                account1.fillData(mResponseAccountList.getRows());
                                // noData mirrors the table just filled: hidden when it has rows,
                                // shown when it is empty.
                                if(account1.hasData())
                                    noData.setVisibility(View.GONE);
                                else
                                    noData.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                account2.fillData(mResponseAccountList.getRows());
                                if(account2.hasData())
                                    noData.setVisibility(View.GONE);
                                else
                                    noData.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    break;
                case 1:
                    //入账明细
                    ResponseChargeList mResponChargeList =GsonParseUtils.parseJSON(data.toString(),ResponseChargeList.class);
                    if(mResponChargeList!=null&&indexSelect==2) {
                        account3.fillData(mResponChargeList.getRows());
                        if (account3.hasData())
                            noData.setVisibility(View.GONE);
                        else
                            noData.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }



    /**
     * Shows only the table for the new tab and reloads it at once with the current month; an index
     * outside 0 to 2 is stored but shows and loads nothing, here and in later refreshes.
     */
    @Override
    public void onSegmentControlViewClick(View view, int index) {
        indexSelect=index;
        switch (indexSelect){
            case 0:
                account1.setVisibility(View.VISIBLE);
                account2.setVisibility(View.GONE);
                account3.setVisibility(View.GONE);

                mPresenter.getAccountData(2,indexMonth);
                break;
            case 1:
                account1.setVisibility(View.GONE);
                account2.setVisibility(View.VISIBLE);
                account3.setVisibility(View.GONE);

                mPresenter.getAccountData(1,indexMonth);
                break;
            case 2:
                account1.setVisibility(View.GONE);
                account2.setVisibility(View.GONE);
                account3.setVisibility(View.VISIBLE);

                mPresenter.getChargeData(indexMonth);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_account_;
    }


    /**
     * Each month tab colours its own label and underline blue_light, resets the other two to black
     * text and a gray line, stores its index and reloads. Example: tapping the second month while
     * tab 1 is selected sets indexMonth to 1, and onRefresh calls getAccountData(1, 1).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.li_firstMonth:
                indexMonth=0;

                tv_firstMonth.setTextColor(getResources().getColor(R.color.blue_light));
                line_firstMonth.setBackgroundColor(getResources().getColor(R.color.blue_light));
                tv_secondMonth.setTextColor(getResources().getColor(R.color.black));
                line_secondMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
                tv_thirdMonth.setTextColor(getResources().getColor(R.color.black));
                line_thirdMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
                onRefresh();
                break;
            case R.id.li_secondMonth:
                indexMonth=1;

                tv_firstMonth.setTextColor(getResources().getColor(R.color.black));
                line_firstMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
                tv_secondMonth.setTextColor(getResources().getColor(R.color.blue_light));
                line_secondMonth.setBackgroundColor(getResources().getColor(R.color.blue_light));
                tv_thirdMonth.setTextColor(getResources().getColor(R.color.black));
                line_thirdMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
                onRefresh();
                break;
            case R.id.li_thirdMonth:
                indexMonth=2;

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

    /**
     * Hides both refresh indicators before the request is sent, so they do not wait for the
     * response, then issues the same per-tab call as onSegmentControlViewClick without touching
     * visibility.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        switch (indexSelect){
            case 0:
                mPresenter.getAccountData(2,indexMonth);
                break;
            case 1:
                mPresenter.getAccountData(1,indexMonth);
                break;
            case 2:
                mPresenter.getChargeData(indexMonth);
                break;
        }
    }
}
