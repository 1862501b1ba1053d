/*
 * Runs the recharge screen. initView fills a grid of four fixed amounts and a two-entry payment
 * grid, and shows the account, the balance and two partly coloured hint lines. The charge button
 * reads both adapters' selections, records payType and sends a recharge request. onResponse then
 * uses that payType to pass the reply's body to the WeChat or Alipay helper. Alipay results come
 * back through payHandler, which broadcasts recharge_success and closes the screen on success.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.adapter.ChargeAmountAdapter;
import com.sc.e21education.adapter.PayTypeAdapter;
import com.sc.e21education.alipay.AlipayHelper;
import com.sc.e21education.alipay.PayResult;
import com.sc.e21education.data.local.cache.AssistCache;
import com.sc.e21education.data.local.cache.UserManager;
import com.sc.e21education.mvp.contract.charge.ChargeView;
import com.sc.e21education.mvp.presenter.ChargePresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.wxapi.WeChatPayHelper;
import com.sc.e21education.wxapi.WeChatUtils;
import com.sc.e21education.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends BaseActivity2<ChargePresenter> implements View.OnClickListener, ChargeView, CommomTitleView.OnTitleClickListener {

	/**
	 * Channel of the latest request, 1 for WeChat and 2 for Alipay. It must be set before recharge
	 * is sent, because onResponse reads it to pick the payment helper.
	 */
	private int payType = 2;//2为支付宝支付
	@BindView(R.id.titleView)
	CommomTitleView titleView;
	@BindView(R.id.gv_charge)
	GridView gv_charge;
	@BindView(R.id.gv_pay)
	GridView gv_pay;
	@BindView(R.id.blance)
	TextView blance;
	@BindView(R.id.nike)
	TextView nike;
	@BindView(R.id.tv1)
	TextView tv1;
	@BindView(R.id.tv2)
	TextView tv2;
	@BindView(R.id.tv3)
	TextView tv3;
	private ChargeAmountAdapter amountAdapter;
	private PayTypeAdapter payAdapter;

	private void initOptions() {
		List<String> list = new ArrayList<>();
		list.add("20");
		list.add("50");
		list.add("500");
		list.add("1000");
		amountAdapter = new ChargeAmountAdapter(this, list);
		gv_charge.setAdapter(amountAdapter);

		// Order matters: onClick maps position 0 to Alipay and position 1 to WeChat.
		List<String> list2 = new ArrayList<>();
		list2.add("支付宝");
		list2.add("微信");
		payAdapter = new PayTypeAdapter(ChargeActivity.this, list2);
		gv_pay.setAdapter(payAdapter);
	}

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ChargeActivity.class);
		context.startActivity(intent);

	}

	private void initTitle() {
		//左侧返回按钮及标题
		titleView.setIcon(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
		titleView.setTitle(CommomTitleView.Location.LEFT, "充值中心");

		titleView.setOnClickByTitileAction(this);
	}

	@Override
	protected void initView() {
		super.initView();
		initTitle();
		findViewById(R.id.tv_charge_).setOnClickListener(this);
		initOptions();
		nike.setText("当前充值账号：" + UserManager.getInstance().getChargeAccount());
		blance.setText("您的账户余额：" + UserManager.getInstance().getBalance() + "元");
		// The colour span starts at a fixed offset of 14 characters and runs to the end, so the
		// formatted text must be at least that long. tv2 below uses offset 13 in the same way.
		String myname = String.format(getResources().getString(R.string.str1), "" + AssistCache.getInstance().getFirstValue());
		SpannableString gss = new SpannableString(myname);
		gss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 14, myname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv1.setText(gss);

		String str = String.format(getResources().getString(R.string.str2), "" + AssistCache.getInstance().getSecondValue());
		SpannableString gss1 = new SpannableString(str);
		gss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 13, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv2.setText(gss1);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_charge_;
	}

	@Override
	protected void injectDependencies() {
		getComponent().inject(this);
	}

	/**
	 * Only the charge button is registered here. Position 0 sends recharge with channel "2" at
	 * once. Position 1 first checks that WeChat is installed and only shows a toast if it is not,
	 * though payType is already 1. Any other position sends nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (payAdapter.getSelectedPosition()) {
			case 0:
				payType = 2;
				HttpApi.recharge(amountAdapter.getSelectedAmount(), "2");
				break;
			case 1:
				payType = 1;
				if (!WeChatUtils.isInstalled(ChargeActivity.this)) {
					Toast.makeText(context, "请下载微信应用", Toast.LENGTH_SHORT).show();
				} else {
					HttpApi.recharge(amountAdapter.getSelectedAmount(), "1");
				}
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

	@Override
	public void onRefresh() {

	}

	@Override
	public void onResponse(JsonElement response, int what) {
		dismissLoading();
		if (response != null) {
			switch (what) {
				case 1:
					try {
						JSONObject result = new JSONObject(response.toString());
						// Only what code 1 is handled. A reply without errcode starts payment with
						// its body string, and one with errcode shows its msg if present. JSON
						// errors are printed and the reply is dropped.
						if (result != null && !result.has("errcode")) {
							switch (payType) {
								case 1:
									if (result.has("body")) {
										// The success text is stored on WXPayEntryActivity's
										// static field before the WeChat payment starts.
										WXPayEntryActivity.successToast = "充值成功!";
										new WeChatPayHelper(new JSONObject(result.getString("body").toString()), "pay");
									}
									break;
								case 2:
									if (result.has("body")) {
										AlipayHelper helper = new AlipayHelper(this);
										helper.pay(result.getString("body"), payHandler);
									}
									break;
							}
						} else {
							if (result != null && result.has("msg")) {
								Toast.makeText(context, result.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

	/**
	 * Receives the Alipay result as a Map in msg.obj. Only resultStatus "9000" counts as success:
	 * it broadcasts recharge_success, shows a toast and finishes. Any other status shows a failure
	 * toast and keeps the screen open.
	 */
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PayResult payResult = new PayResult((Map) msg.obj);
			payResult.parseResult();
			if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
				sendBroadcast(new Intent("recharge_success"));
				Toast.makeText(context, "充值成功!", Toast.LENGTH_SHORT).show();
				ChargeActivity.this.finish();
			} else {
				Toast.makeText(context, "充值失败。", Toast.LENGTH_SHORT).show();

			}
		}
	};

}
