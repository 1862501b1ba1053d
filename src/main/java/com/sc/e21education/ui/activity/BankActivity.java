/*
 * Runs the withdrawal screen. onSegmentSelected switches between three panels: bank1 for entering
 * an amount, bank2Main with the withdrawal record table, and bank3 for choosing and binding a
 * payout account. Each action from these panels, the month rows and pull-to-refresh sends a
 * request through HttpApi. Replies return to onResponse with an integer what code, which parses
 * the JSON and updates the panels and UserManager. selectedSegment and selectedMonth are the
 * shared state that withdraw, onRefresh and the withdrawal reply read.
 */
package com.sc.e21education.ui.activity;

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
import com.sc.e21education.R;
import com.sc.e21education.data.local.cache.UserManager;
import com.sc.e21education.listener.AlipayBindListener;
import com.sc.e21education.listener.WithdrawCallback;
import com.sc.e21education.mvp.contract.bank.BankView;
import com.sc.e21education.mvp.presenter.BankPresenter;
import com.sc.e21education.model.http.response.ResponseAddBank;
import com.sc.e21education.model.http.response.ResponseBindAccount;
import com.sc.e21education.model.http.response.ResponseGetIncome;
import com.sc.e21education.model.http.response.ResponseQueryBankList;
import com.sc.e21education.model.http.response.ResponseUserInfo;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.view.BankDepositView;
import com.sc.e21education.view.BankInfoView;
import com.sc.e21education.view.BankTableView;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.RefreshLayout;
import com.sc.e21education.view.SegmentControlView;

public class BankActivity extends BaseActivity2<BankPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AlipayBindListener, WithdrawCallback, BankView, CommomTitleView.OnTitleClickListener, SegmentControlView.SegmentClickListener {

	@BindView(R.id.titleView)
	CommomTitleView titleView;

	@BindView(R.id.balance2)
	TextView balance2;

	@BindView(R.id.segmentControlView)
	SegmentControlView segmentControlView;

	@BindView(R.id.bank1)
	BankDepositView bank1;

	@BindView(R.id.bank2)
	BankTableView bank2;

	@BindView(R.id.bank3)
	BankInfoView bank3;

	@BindView(R.id.noData)
	ImageView noData;

	@BindView(R.id.bank2Main)
	LinearLayout bank2Main;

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

	@BindView(R.id.refreshLayout)
	RefreshLayout refreshLayout;

	/**
	 * Visible tab from onSegmentSelected (0 bank1, 1 bank2Main, 2 bank3), starting at 0; withdraw
	 * forces 2 when no payout type is chosen, and onRefresh reloads data only on 1.
	 */
	private int selectedSegment;//选中状态TAB
	/**
	 * Month index 0 to 2, set by the month rows. Row clicks, refresh on tab 1 and the withdrawal
	 * reply all pass it to loadIncomeByMonth, so reloads stay on the highlighted month.
	 */
	private int selectedMonth;//选中第几个月

	@Override
	protected void injectDependencies() {
		getComponent().inject(this);
	}

	private void initTitle() {
		//左侧返回按钮及标题
		titleView.setIcon(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
		titleView.setTitle(CommomTitleView.Location.LEFT, "提现");

		titleView.getLineView().setBackgroundColor(getResources().getColor(R.color.gray_title_line));
		titleView.setOnClickByTitileAction(this);
	}

	@Override
	protected void initView() {
		super.initView();
		initTitle();

		//设置加载更多，刷新
		refreshLayout.setLoading(true);
		// Load-more is off; in this class the record list is only ever requested as page "1".
		refreshLayout.setLoad_More(false);
		//设置刷新监听
		refreshLayout.setOnRefreshListener(this);

		findViewById(R.id.li_firstMonth).setOnClickListener(this);
		findViewById(R.id.li_secondMonth).setOnClickListener(this);
		findViewById(R.id.li_thirdMonth).setOnClickListener(this);

		bank3.setAlipayListen(this);//支付宝绑定监听
		bank1.setBankCallBackListen(this);//提现监听
		segmentControlView.setOnSegmentControlViewClickListener(this);//tab切换

		// The first load matches the default selectedMonth of 0 and the first page of records, so
		// the screen has data before any tab or month is touched.
		HttpApi.loadIncomeByMonth(0);//查询收益（第一个月）
		HttpApi.loadBankList("1");//申请提现记录（第一页）
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bank_;
	}

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, BankActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Each case highlights one row: its label and underline turn blue_light, and the other two
		// go back to black and gray_title_line. It then reloads that month's income; tapping the
		// second row sets selectedMonth to 1 and calls loadIncomeByMonth(1).
		switch (v.getId()) {
			case R.id.li_firstMonth:
				selectedMonth=0;
				tv_firstMonth.setTextColor(getResources().getColor(R.color.blue_light));
				line_firstMonth.setBackgroundColor(getResources().getColor(R.color.blue_light));
				tv_secondMonth.setTextColor(getResources().getColor(R.color.black));
				line_secondMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
				tv_thirdMonth.setTextColor(getResources().getColor(R.color.black));
				line_thirdMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
				HttpApi.loadIncomeByMonth(selectedMonth);
				break;
			case R.id.li_secondMonth:
				selectedMonth=1;
				tv_firstMonth.setTextColor(getResources().getColor(R.color.black));
				line_firstMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
				tv_secondMonth.setTextColor(getResources().getColor(R.color.blue_light));
				line_secondMonth.setBackgroundColor(getResources().getColor(R.color.blue_light));
				tv_thirdMonth.setTextColor(getResources().getColor(R.color.black));
				line_thirdMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
				HttpApi.loadIncomeByMonth(selectedMonth);
				break;
			case R.id.li_thirdMonth:
				selectedMonth=2;
				tv_firstMonth.setTextColor(getResources().getColor(R.color.black));
				line_firstMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
				tv_secondMonth.setTextColor(getResources().getColor(R.color.black));
				line_secondMonth.setBackgroundColor(getResources().getColor(R.color.gray_title_line));
				tv_thirdMonth.setTextColor(getResources().getColor(R.color.blue_light));
				line_thirdMonth.setBackgroundColor(getResources().getColor(R.color.blue_light));
				HttpApi.loadIncomeByMonth(selectedMonth);
				break;

		}
	}

	@Override
	public void onClickLeft(View view) {
		finish();
	}

	@Override
	public void onClickRight(View view) {

	}

	/**
	 * Called by bank1 with the entered amount. A bind type below 0 means no payout method is
	 * chosen, so it only toasts and jumps selectedSegment to tab 2. Type 1 requires WeChat to be
	 * bound and type 2 requires Alipay to be bound before applyWithdraw sends the amount and type;
	 * other types send nothing.
	 */
	@Override
	public void withdraw(double amount) {
		KeyboardUtils.hideKeyboard(this);
		if (bank3.getBindType() < 0) {
			Toast.makeText(context, "请选择提现方式。", Toast.LENGTH_SHORT).show();
			selectedSegment = 2;
			segmentControlView.setSelected(selectedSegment);
		} else {
			switch (bank3.getBindType()) {
				case 1:
					if(!bank3.isWxBound()){
						Toast.makeText(context, "请绑定微信后再提现。", Toast.LENGTH_SHORT).show();
						return;
					}else {
						HttpApi.applyWithdraw(amount, bank3.getBindType());
					}


					break;
				case 2:

					if(!bank3.isZfbBound()){
						Toast.makeText(context, "请绑定支付宝后再提现。", Toast.LENGTH_SHORT).show();
					}else {
						HttpApi.applyWithdraw(amount, bank3.getBindType());
					}

					break;
			}
		}
	}

	@Override
	public void onRefresh() {
		// The spinner stops at once rather than on reply; only tab 1 reloads, fetching income for
		// the highlighted month.
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		switch (selectedSegment) {
			case 1:
				//刷新当前选中的月份
				HttpApi.loadIncomeByMonth(selectedMonth);
				break;
		}
	}
	@Override
	protected void onResume() {
		// Runs on every resume, not only at creation, so income is fetched again whenever the user
		// returns to this screen.
		HttpApi.getIncome(UserManager.getInstance().getUserId());
		super.onResume();
	}

	/**
	 * Leaves exactly one of bank1, bank2Main and bank3 visible; on tab 1, noData shows only when
	 * bank2 has no rows. An unknown position still updates selectedSegment but changes no
	 * visibility.
	 */
	@Override
	public void onSegmentSelected(View v, int position) {
		selectedSegment = position;
		KeyboardUtils.hideKeyboard(this);
		switch (position) {
			case 0:
				bank1.setVisibility(View.VISIBLE);
				bank2Main.setVisibility(View.GONE);
				bank3.setVisibility(View.GONE);
				break;
			case 1:
				bank1.setVisibility(View.GONE);
				bank2Main.setVisibility(View.VISIBLE);
				if (bank2.hasData()) {
					noData.setVisibility(View.GONE);
				} else {
					noData.setVisibility(View.VISIBLE);
				}
				bank3.setVisibility(View.GONE);
				break;
			case 2:
				bank1.setVisibility(View.GONE);
				bank2Main.setVisibility(View.GONE);
				bank3.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * The loading indicator is dismissed for every reply, even a null one; a null response is then
	 * ignored in every case.
	 */
	@Override
	public void onResponse(JsonElement response, int what) {
		dismissLoading();
		switch (what) {
			case 1:
				if (response != null) {
					HttpApi.refreshBalance();
					Toast.makeText(context, "成功！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if (response != null) {
					// Rows replace bank2's data, and noData follows bank2.hasData() whichever tab
					// is showing; a null parse result leaves the table unchanged.
					ResponseQueryBankList list = GsonParseUtils.parseJSON(response.toString(), ResponseQueryBankList.class);
					if (list != null) {
						bank2.bindData(list.getRows());
						if (bank2.hasData()) {
							noData.setVisibility(View.GONE);
						} else {
							noData.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 3:
				if (response != null) {
					ResponseAddBank responseAddBank = GsonParseUtils.parseJSON(response.toString(), ResponseAddBank.class);
					// Handled as an accepted withdrawal: the form is cleared, and both the first
					// record page and the selected month's income are requested again so they show
					// it.
					if (responseAddBank != null) {
						Toast.makeText(BankActivity.this, "申请提现成功！", Toast.LENGTH_SHORT).show();
						bank1.clearInput();
						//刷新提现记录
						HttpApi.loadBankList("1");
						HttpApi.loadIncomeByMonth(selectedMonth);
					}
				}
				break;
			case 4:
				if (response != null) {
					ResponseBindAccount responseBindAccount = GsonParseUtils.parseJSON(response.toString(), ResponseBindAccount.class);
					// The toast follows bank3's bind type at reply time. Only type 2 carries state
					// back: the returned Alipay account and image update bank3 and are saved in
					// UserManager. Type 1 only shows a toast, and other types do nothing.
					switch (bank3.getBindType()) {
						case 1:
							Toast.makeText(BankActivity.this, "绑定微信成功！", Toast.LENGTH_SHORT).show();
							break;
						case 2:
							Toast.makeText(BankActivity.this, "绑定支付宝成功！", Toast.LENGTH_SHORT).show();
							bank3.setZfbBindState(responseBindAccount.getAlipayAccount(), responseBindAccount.getAlipayImg());
							UserManager.getInstance().saveAlipay(responseBindAccount.getAlipayAccount(), responseBindAccount.getAlipayImg());
							break;
					}
				}
				break;
			case 5:
				if (response != null) {
					ResponseBindAccount responseBindAccount = GsonParseUtils.parseJSON(response.toString(), ResponseBindAccount.class);
					// Same as the bind reply, but for unbinding: for type 2, whatever account and
					// image the reply holds are written to bank3 and UserManager.
					switch (bank3.getBindType()) {
						case 1:
							Toast.makeText(BankActivity.this, "取消绑定微信成功！", Toast.LENGTH_SHORT).show();
							break;
						case 2:
							Toast.makeText(BankActivity.this, "取消绑定支付宝成功！", Toast.LENGTH_SHORT).show();
							bank3.setZfbBindState(responseBindAccount.getAlipayAccount(), responseBindAccount.getAlipayImg());
							UserManager.getInstance().saveAlipay(responseBindAccount.getAlipayAccount(), responseBindAccount.getAlipayImg());
							break;
					}
				}
				break;
			case 6:
				if (response != null) {
					ResponseGetIncome responseGetIncome = GsonParseUtils.parseJSON(response.toString(), ResponseGetIncome.class);
					bank1.setBalance(responseGetIncome.getUsableMoney());
					// An empty usable amount shows as zero: "" gives "0元" and "12.5" gives
					// "12.5元", while bank1 gets the raw value.
					balance2.setText((TextUtils.isEmpty(responseGetIncome.getUsableMoney()) ? "0" : responseGetIncome.getUsableMoney()) + "元");
				}
				break;
			case 7:
				if (response != null) {
					ResponseUserInfo result = GsonParseUtils.parseJSON(response.toString(), ResponseUserInfo.class);
					// The WeChat account, image and openid are saved to UserManager, then the same
					// three values set bank3's bind state.
					UserManager.getInstance().saveWechat(result.getWechatAccount(), result.getWechatImg(), result.getWechatOpenid());
					bank3.setWxBindState(result.getWechatAccount(), result.getWechatImg(), result.getWechatOpenid());
				}
				break;
		}
	}

	/**
	 * Forwarded from bank3. The type sent is bank3's current bind type, which the bind reply reads
	 * again to choose its toast.
	 */
	@Override
	public void bindAccount(String account, String name) {
		KeyboardUtils.hideKeyboard(this);
		HttpApi.bindAccount(account, name, bank3.getBindType());
	}

	@Override
	public void unbindAccount(String account, String name) {
		KeyboardUtils.hideKeyboard(this);
		HttpApi.unbindAccount(account, name, bank3.getBindType());
	}

}
