/*
 * Runs the recharge screen. It shows the account name, balance and two remaining-quota lines, and
 * lets the user pick an amount and a payment method from two grids. A click on the charge button
 * asks the presenter to create an order. The reply arrives in showContent, which hands the
 * returned body to the WeChat or Alipay SDK according to payStyle, as remembered from the click.
 * The Alipay outcome comes back through handlerAlipay, which announces success and closes the
 * screen.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.MoneyAdapter;
import com.sc.lk.education.adapter.PayStyleAdapter;
import com.sc.lk.education.alipay.Pay;
import com.sc.lk.education.alipay.PayResult;
import com.sc.lk.education.db.user.utils.SystemFreemanager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.presenter.im.ChargeContract;
import com.sc.lk.education.presenter.main.ChargePresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.e21education.wxapi.WXpayUtil;
import com.sc.e21education.wxapi.WxShareUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */
public class ChargeActivity extends RootActivity<ChargePresenter> implements ChargeContract.View, CommomTitleView.OnClickByTitileAction, View.OnClickListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;

    @BindView(R.id.nike)
    TextView nike;

    @BindView(R.id.blance)
    TextView blance;

    @BindView(R.id.gv_charge)
    GridView gv_charge;

    @BindView(R.id.gv_pay)
    GridView gv_pay;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv3)
    TextView tv3;

    private MoneyAdapter moneyAdapter;
    private PayStyleAdapter payAdapter;
    /**
     * Selects the SDK that showContent uses: 2 for Alipay, 1 for WeChat. It is set on click and
     * read when the order reply arrives, with Alipay as the default.
     */
    private int payStyle = 2;
    private String balanceContent;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_charge_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initializeTitle();
        // The charge button is found directly rather than bound, and its clicks go to onClick.
        findViewById(R.id.tv_charge_).setOnClickListener(this);
        initAdapter();
        nike.setText("当前充值账号：" + UserInfoManager.getInstance().queryNikeName());
        blance.setText("您的账户余额：" + UserInfoManager.getInstance().queryBalance() + "元");
        String sysTem = String.format(getResources().getString(R.string.str1), SystemFreemanager.getInstance().querySystemRemainFlowRemain() + "");
        SpannableString ss = new SpannableString(sysTem);
        // Colors the text from index 14 to the end; the formatted text must be at least 14
        // characters long, or setSpan throws. For a 20-character string, characters 14 to 19 turn
        // blue.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)),
                14, sysTem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.setText(ss);
        String sysTem1 = String.format(getResources().getString(R.string.str2), SystemFreemanager.getInstance().querySystemFreeMemoryRemain() + "");
        SpannableString ss1 = new SpannableString(sysTem1);
        // Same as above, but starting from index 13.
        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)),
                13, sysTem1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(ss1);
    }

    private void initAdapter() {
        // Amounts in grid order; the presenter gets whichever one moneyAdapter reports as
        // selected.
        List<String> list = new ArrayList<>();
        list.add("20");
        list.add("50");
        list.add("500");
        list.add("1000");
        moneyAdapter = new MoneyAdapter(this, list);
        gv_charge.setAdapter(moneyAdapter);
        // Position matters: onClick maps selection 0 to Alipay and selection 1 to WeChat.
        List<String> list2 = new ArrayList<>();
        list2.add("支付宝");
        list2.add("微信");
        payAdapter = new PayStyleAdapter(this, list2);
        gv_pay.setAdapter(payAdapter);
    }

    private void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "充值中心");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        // Clears onclickTag, so further clicks do nothing until it is set true again, and posts
        // message 0 to handlerClick after 1000 ms. The branch where WeChat is not installed
        // returns with the flag already cleared.
        if (onclickTag) {
            onclickTag = false;
            handlerClick.sendEmptyMessageDelayed(0, 1000);
            // payStyle is stored before the request so that showContent, which runs later, knows
            // which SDK to call. A selection other than 0 or 1 sends nothing.
            switch (payAdapter.getSelectPayStyle()) {
                case 0:
                    payStyle = 2;
                    mPresenter.doCharge(moneyAdapter.getSelectMoney(), "2");
                    break;
                case 1:
                    payStyle = 1;
                    if (!WxShareUtil.isWeixinAvilible(this)) {
                        Toast.makeText(mContext, "请下载微信应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mPresenter.doCharge(moneyAdapter.getSelectMoney(), "1");
                    break;
            }
        }
    }

    @Override
    public void showContent(JsonElement data, int typeTag) {
        // Only typeTag 1, the order reply, is handled; a null payload does nothing once the main
        // state is shown.
        stateMain();
        if (data != null) {
            switch (typeTag) {
                case 1:
                    try {
                        JSONObject jsonOb = new JSONObject(data.toString());
                        // A reply containing errcode is an error: its msg, if present, is shown
                        // and no payment starts.
                        if (jsonOb == null || jsonOb.has("errcode")) {
                            if (jsonOb != null && jsonOb.has("msg")) {
                                Toast.makeText(mContext, jsonOb.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        switch (payStyle) {
                            case 1:
                                if (jsonOb.has("body")) {
                                    // Static field shared with WXPayEntryActivity, set before
                                    // WeChat Pay starts.
                                    WXPayEntryActivity.PAYTAG = "充值成功!";
                                    // For WeChat the body is parsed into a JSON object, while the
                                    // Alipay branch below passes it as a plain string.
                                    new WXpayUtil(new JSONObject(jsonOb.getString("body").toString()), "pay");
                                }
                                break;
                            case 2:
                                if (jsonOb.has("body")) {
                                    new Pay(this).payV2(jsonOb.getString("body"), handlerAlipay);
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the user sees no message.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Built without a looper, so it handles messages on the thread that creates the activity.
     * msg.obj is cast to Map<String,String>, so every message sent here must carry one.
     */
    private Handler handlerAlipay = new Handler() {
        public void handleMessage(Message msg) {

            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();

            // Only status "9000" counts as success. Any other status, including null, shows the
            // failure toast and keeps the screen open.
            if (TextUtils.equals(resultStatus, "9000")) {
                // Announces the recharge with the "recharge_success" action before the screen
                // closes.
                sendBroadcast(new Intent("recharge_success"));
                Toast.makeText(mContext, "充值成功!", Toast.LENGTH_SHORT).show();
                ChargeActivity.this.finish();
            } else {
                Toast.makeText(mContext, "充值失败。", Toast.LENGTH_SHORT).show();

            }
        }
    };
}
