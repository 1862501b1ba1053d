/*
 * Withdrawal screen with three panels switched by a segment control: an amount form (bank1), a
 * month-filtered record list (bank2 inside bank2Main) and WeChat/Alipay account binding (bank3).
 * Each action goes to BankPresenter, and every reply comes back through showContent with an
 * integer tag that picks how the JSON is parsed and which views change. At setup it asks for month
 * 0's records and the income, and each resume asks again for the user's info. indexMonth and
 * indexSelect remember the chosen month and panel, so that later reloads and pull-to-refresh reuse
 * them.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.BankCallBack;
import com.sc.lk.education.inface.BindAplayCallBack;
import com.sc.lk.education.model.http.response.ResponseAddBank;
import com.sc.lk.education.model.http.response.ResponseBindAccount;
import com.sc.lk.education.model.http.response.ResponseFindBankInfo;
import com.sc.lk.education.model.http.response.ResponseGetIncome;
import com.sc.lk.education.model.http.response.ResponseQueryBankList;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.BankContract;
import com.sc.lk.education.presenter.main.BankPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.view.BankDepositView;
import com.sc.lk.education.view.BankInfoView;
import com.sc.lk.education.view.BankTableView;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.RefreshLayout;
import com.sc.lk.education.view.SegmentControlView;

public class BankActivity extends RootActivity<BankPresenter> implements BankContract.View, CommomTitleView.OnClickByTitileAction, SegmentControlView.onSegmentControlViewClickListener, View.OnClickListener,BankCallBack, SwipeRefreshLayout.OnRefreshListener, BindAplayCallBack {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.segmentControlView)
    SegmentControlView segmentControlView;
    @BindView(R.id.bank1)
    BankDepositView bank1;
    @BindView(R.id.bank2Main)
    LinearLayout bank2Main;
    @BindView(R.id.bank2)
    BankTableView bank2;
    @BindView(R.id.bank3)
    BankInfoView bank3;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.noData)
    ImageView noData;


    @BindView(R.id.tv_firstMonth)
    TextView tv_firstMonth;
    @BindView(R.id.tv_secondMonth)
    TextView tv_secondMonth;
    @BindView(R.id.tv_thirdMonth)
    TextView tv_thirdMonth;
    @BindView(R.id.line_firstMonth)
    View line_firstMonth;
    @BindView(R.id.line_secondMonth)
    View line_secondMonth;
    @BindView(R.id.line_thirdMonth)
    View line_thirdMonth;
    @BindView(R.id.balance2)
    TextView balance2;

    /**
     * Month tab index, 0 to 2, passed to getBankList; it is reused after a withdrawal succeeds and
     * on pull-to-refresh.
     */
    private int indexMonth = 0;
    private ResponseFindBankInfo responseFindBankInfo;
    /**
     * Current panel index from the segment control. Only 1 (the record list) makes pull-to-refresh
     * reload, and bankCallBackResult sets it to 2 when it sends the user to the binding panel.
     */
    private int indexSelect ;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bank_ ;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        initializeTitle();

        // Load-more is switched off here, so the layout only offers pull-down refresh, handled by
        // onRefresh.
        refreshLayout.setLoading(true);
        refreshLayout.setLoad_More(false);
        refreshLayout.setOnRefreshListener(this);

        // All three month tabs share onClick, which tells them apart by view id.
        findViewById(R.id.li_firstMonth).setOnClickListener(this);
        findViewById(R.id.li_secondMonth).setOnClickListener(this);
        findViewById(R.id.li_thirdMonth).setOnClickListener(this);

        bank3.setAlipayListen(this);
        bank1.setBankCallBackListen(this);
        segmentControlView.setOnSegmentControlViewClickListener(this);
        // First requests: the records for month index 0 and the income. Both replies arrive later
        // in showContent.
        mPresenter.getBankList(0);
        mPresenter.getIncome("1");

    }

    private void initializeTitle() {

        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "提现");
        titleView.getLineView().setBackgroundColor(getResources().getColor(R.color.gray_title_line));
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only at creation, using the user id stored by UserInfoManager.
        mPresenter.getMySelfInfo(UserInfoManager.getInstance().queryUserID());
        super.onResume();
    }

    @Override
    public void showContent(JsonElement data, int tag) {
             // Called for every tag before the switch, including tags whose data is null or that
             // match no case.
             stateMain();
            ResponseQueryBankList mResponseQueryBankList = null;
            ResponseGetIncome mResponseGetIncome = null;
            switch (tag){
                case 1:
                    // Only whether data is present matters here; on success the bank info is
                    // requested again and a toast is shown.
                    if(data != null){
                        mPresenter.findBankInfo();
                        Toast.makeText(mContext,"成功！",Toast.LENGTH_SHORT).show();
                    }
                  break;
                case 2:
                    if(data != null){
                        // If data is null or parsing returns null, the list and the noData image
                        // are left as they were.
                        mResponseQueryBankList  = GsonParseUtils.parseJSON(data.toString(),ResponseQueryBankList.class);
                    }
                    if(mResponseQueryBankList != null){
                        bank2.fillData(mResponseQueryBankList.getRows());
                        // The empty-state image follows bank2.hasData after each fill.
                        // onSegmentControlViewClick repeats this check when the list panel is
                        // shown.
                        if(bank2.hasData()){
                            noData.setVisibility(View.GONE);
                        }else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 3:
                    // 申请提现
                    if(data != null){
                        ResponseAddBank responseAddBank = GsonParseUtils.parseJSON(data.toString(),ResponseAddBank.class);
                        if(responseAddBank != null){
                            Toast.makeText(BankActivity.this, "申请提现成功！", Toast.LENGTH_SHORT).show();
                            // After a successful withdrawal the amount field is cleared, and both
                            // the income and the current month's records are requested again, so
                            // the balance and the list can update.
                            bank1.clearMoney();
                            mPresenter.getIncome("1");
                            mPresenter.getBankList(indexMonth);
                        }
                    }
                    break;
                case 4: //授权成功
                   if(data != null){
                       ResponseBindAccount responseBindAccount = GsonParseUtils.parseJSON(data.toString(), ResponseBindAccount.class);
                       // A bind type of 1 is WeChat, which only gets a toast. 2 is Alipay, whose
                       // returned account and image go into bank3 and the stored user info. Any
                       // other type does nothing.
                       switch (bank3.getBindType()) {
                           case 1:
                               Toast.makeText(BankActivity.this, "绑定微信成功！", Toast.LENGTH_SHORT).show();
                               break;
                           case 2:
                               Toast.makeText(BankActivity.this, "绑定支付宝成功！", Toast.LENGTH_SHORT).show();
                               bank3.fillAlipayInfo(responseBindAccount.getAlipayAccount(), responseBindAccount.getAlipayImg());
                               UserInfoManager.getInstance().updateAlipayAccount(responseBindAccount.getAlipayAccount(), responseBindAccount.getAlipayImg());
                               break;
                       }
                   }
                    break;
                case 5: //取消授权成功
                    if(data != null){
                        ResponseBindAccount responseBindAccount = GsonParseUtils.parseJSON(data.toString(), ResponseBindAccount.class);
                        // Mirrors the binding case: for Alipay it writes back whatever account and
                        // image the unbind reply carries.
                        switch (bank3.getBindType()) {
                            case 1:
                                Toast.makeText(BankActivity.this, "取消绑定微信成功！", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(BankActivity.this, "取消绑定支付宝成功！", Toast.LENGTH_SHORT).show();
                                bank3.fillAlipayInfo(responseBindAccount.getAlipayAccount(), responseBindAccount.getAlipayImg());
                                UserInfoManager.getInstance().updateAlipayAccount(responseBindAccount.getAlipayAccount(), responseBindAccount.getAlipayImg());
                                break;
                        }
                    }
                    break;
                case 6:
                    if(data != null){
                        mResponseGetIncome  = GsonParseUtils.parseJSON(data.toString(),ResponseGetIncome.class);
                        bank1.fillIncome(mResponseGetIncome.getUsableMoney());
                        // An empty usable amount is shown as "0元", and a value such as "12.5" is
                        // shown as "12.5元". bank1 receives the raw string either way.
                        balance2.setText(new StringBuilder().append(TextUtils.isEmpty(mResponseGetIncome.getUsableMoney())? "0": mResponseGetIncome.getUsableMoney()).append("元").toString());
                    }
                    break;
                case 7:
                    if(data != null){
                        ResponseUserInfo responseUserInfo = GsonParseUtils.parseJSON(data.toString(),ResponseUserInfo.class);
                        // The WeChat account, image and openid are saved to the stored user info
                        // first and then shown in bank3.
                        UserInfoManager.getInstance().updateWXAccount(responseUserInfo.getWechatAccount(), responseUserInfo.getWechatImg(),responseUserInfo.getWechatOpenid());
                        bank3.fillWxInfo(responseUserInfo.getWechatAccount(), responseUserInfo.getWechatImg(), responseUserInfo.getWechatOpenid());
                    }
                    break;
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

    @Override
    public void onSegmentControlViewClick(View view, int index) {

        // The keyboard is hidden because the amount form may have had focus before the switch.
        indexSelect = index;
        KeyboardUtil.hideKeyboard(this);
        // Exactly one panel is visible after indices 0 to 2; any other index leaves the visibility
        // unchanged.
        switch (index) {
            case 0:
                bank1.setVisibility(View.VISIBLE);
                bank2Main.setVisibility(View.GONE);
                bank3.setVisibility(View.GONE);
                break;
            case 1:
                bank1.setVisibility(View.GONE);
                bank2Main.setVisibility(View.VISIBLE);
                // The empty-state image is recomputed here because the list may have loaded while
                // its panel was hidden.
                if(bank2.hasData()){
                    noData.setVisibility(View.GONE);
                }else {
                    noData.setVisibility(View.VISIBLE);
                }
                bank3.setVisibility(View.GONE);
                break;
            case 2:
                bank1.setVisibility(View.GONE);
                bank2Main.setVisibility(View.GONE);
                bank3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab turns its own label and underline blue, resets the other two to black and gray,
        // and reloads the list. For example, tapping the second tab sets indexMonth to 1 and calls
        // getBankList(1).
        switch (view.getId()) {
            case R.id.li_firstMonth:
                indexMonth = 0;
                tv_firstMonth.setTextColor(getResources().getColor(R.color.blue_light));
                line_firstMonth.setBackgroundColor(getResources().getColor(R.color.blue_light));

                tv_secondMonth.setTextColor(getResources().getColor(R.color.black));
                line_secondMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));

                tv_thirdMonth.setTextColor(getResources().getColor(R.color.black));
                line_thirdMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));

                mPresenter.getBankList(indexMonth);
                break;
            case R.id.li_secondMonth:
                indexMonth = 1;
                tv_firstMonth.setTextColor(getResources().getColor(R.color.black));
                line_firstMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));

                tv_secondMonth.setTextColor(getResources().getColor(R.color.blue_light));
                line_secondMonth.setBackgroundColor(getResources().getColor(R.color.blue_light));

                tv_thirdMonth.setTextColor(getResources().getColor(R.color.black));
                line_thirdMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));

                mPresenter.getBankList(indexMonth);
                break;
            case R.id.li_thirdMonth:
                indexMonth = 2;
                tv_firstMonth.setTextColor(getResources().getColor(R.color.black));
                line_firstMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));

                tv_secondMonth.setTextColor(getResources().getColor(R.color.black));
                line_secondMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));

                tv_thirdMonth.setTextColor(getResources().getColor(R.color.blue_light));
                line_thirdMonth.setBackgroundColor(getResources().getColor(R.color.blue_light));

                mPresenter.getBankList(indexMonth);
                break;
        }
    }

    @Override
    public void bankCallBackResult(double base) {
        KeyboardUtil.hideKeyboard(this);
        if(bank3.getBindType() < 0){
            Toast.makeText(mContext, "请选择提现方式。", Toast.LENGTH_SHORT).show();
            indexSelect = 2;
            // indexSelect is set directly so that it matches the panel that switchIndex shows.
            segmentControlView.switchIndex(indexSelect);
        }else {
            switch (bank3.getBindType()) {
                case 1:
                    if (!bank3.wxBindState())
                        Toast.makeText(mContext, "请绑定微信后再提现。", Toast.LENGTH_SHORT).show();
                    else mPresenter.toBank(base,bank3.getBindType());
                    break;
                case 2:
                    if (!bank3.zfbBindState())
                        Toast.makeText(mContext, "请绑定支付宝后再提现。", Toast.LENGTH_SHORT).show();
                    else mPresenter.toBank(base,bank3.getBindType());
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once rather than when data arrives. Only the record panel
        // triggers a reload; the other panels just dismiss the gesture.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        if(indexSelect == 1){
            mPresenter.getBankList(indexMonth);
        }
    }

    @Override
    public void bindAplayCallBackResult(String account, String img) {

        KeyboardUtil.hideKeyboard(this);
        // The account type sent is bank3's current bind type. The reply handling in showContent
        // reads getBindType again, so it relies on that type being unchanged when the reply
        // arrives.
        mPresenter.bindAccount(account, img, bank3.getBindType());
    }

    @Override
    public void unBindAplayCallBackResult(String account, String img) {
        KeyboardUtil.hideKeyboard(this);
        // Same as binding, but it sends the unbind request for the current bind type.
        mPresenter.unBindAccount(account, img, bank3.getBindType());
    }

}
