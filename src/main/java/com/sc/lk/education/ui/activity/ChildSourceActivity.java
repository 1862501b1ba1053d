/*
 * Lists the entries of one resource folder in a pull-to-refresh list and lets the user buy an
 * item. start packs eight extras; initEventAndData builds the list, reads them back, sets the
 * title and asks the presenter for the first page. Presenter replies arrive in showContent, where
 * type 0 carries the list and type 2 carries a purchase order. An item click calls sourceJump,
 * passing this as the pay-style callback only when buying is enabled. payStyleCallBackResult then
 * calls buySource for the clicked item, and showContent branches on the stored payStyle: direct,
 * WeChat, or Alipay, whose result returns through handlerAlipay.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.SourceAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.alipay.Pay;
import com.sc.lk.education.alipay.PayResult;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.PayStyleCallBack;
import com.sc.lk.education.model.http.response.ResponseQueryCloudList;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.MySourceContract;
import com.sc.lk.education.presenter.main.MySourcePresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.e21education.wxapi.WXpayUtil;
import com.sc.e21education.wxapi.WxShareUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资源
 */

public class ChildSourceActivity extends RootActivity<MySourcePresenter> implements MySourceContract.View, BaseRecyclerAdapter.OnItemClickListener,
        XRecyclerView.LoadingListener, CommomTitleView.OnClickByTitileAction, PayStyleCallBack {

    /**
     * Index of the last clicked item, set in onItemClick. payStyleCallBackResult reads it to pick
     * the nfrId, so a purchase always targets the most recently clicked row.
     */
    private int position;

    /**
     * Stored when a style is chosen and read later when the order reply reaches showContent, so
     * the reply is handled for the latest chosen style.
     */
    private int payStyle;

    @BindView(R.id.xv_child_resource_)
    XRecyclerView xv_child_resource_;

    private SourceAdapter _mAdapter;

    @BindView(R.id.titleView)
    CommomTitleView titleView;

    private String extral_uiId;

    private String extral_ciId;

    private String extral_isGrant;

    private String extral_parentId;

    private String extral_nikeName;

    private String extral_phone;

    private boolean extral_needbuy;

    private String extrl_fileName;



    /**
     * Receives the result map posted by Pay.payV2. On success it reloads the list through
     * onRefresh; any other status shows a failure toast.
     */
    private Handler handlerAlipay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(mContext, "支付成功!", Toast.LENGTH_SHORT).show();
                onRefresh();
            } else {
                Toast.makeText(mContext, "支付失败。", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Extras are written under key1 to key8, and initEventAndData must read the same keys in the
     * same meaning.
     */
    public static void start(Context context, String extral_uiId, String extral_ciId, String extral_isGrant, String extral_parentId, String extral_nikeName, String extral_phone, boolean needbuy, String extrl_fileName) {
        Intent intent = new Intent();
        intent.setClass(context, ChildSourceActivity.class);
        intent.putExtra("key1", extral_uiId);
        intent.putExtra("key2", extral_ciId);
        intent.putExtra("key3", extral_isGrant);
        intent.putExtra("key4", extral_parentId);
        intent.putExtra("key5", extral_nikeName);
        intent.putExtra("key6", extral_phone);
        intent.putExtra("key7", needbuy);
        intent.putExtra("key8", extrl_fileName);
        context.startActivity(intent);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        xv_child_resource_.setPullRefreshEnabled(true);
        xv_child_resource_.setLoadingMoreEnabled(false);
        xv_child_resource_.setLoadingListener(this);
        xv_child_resource_.setLayoutManager(new LinearLayoutManager(this));
        _mAdapter = new SourceAdapter(xv_child_resource_, new ArrayList<>(), R.layout.item_source_, false);
        _mAdapter.setOnItemClickListener(this);
        xv_child_resource_.setAdapter(_mAdapter);

        this.extral_uiId = getIntent().getStringExtra("key1");
        this.extral_ciId = getIntent().getStringExtra("key2");
        this.extral_isGrant = getIntent().getStringExtra("key3");
        this.extral_parentId = getIntent().getStringExtra("key4");
        this.extral_nikeName = getIntent().getStringExtra("key5");
        this.extral_phone = getIntent().getStringExtra("key6");
        // When key7 is absent, buying defaults to enabled.
        this.extral_needbuy = getIntent().getBooleanExtra("key7", true);
        this.extrl_fileName = getIntent().getStringExtra("key8");

        initializeTitle();
        stateLoading();
        // The first load passes null for the uiId and "1" for isGrant, while onRefresh sends the
        // stored extras, so the initial page and a pull-refresh can query differently.
        mPresenter.getSourceData(extral_ciId, null, UserInfoManager.getInstance().queryUserID(), "1", extral_parentId, null);
    }

    /**
     * The left slot first gets the back icon, then its text: the file name, or the default title
     * when the name is empty.
     */
    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        if (TextUtils.isEmpty(extrl_fileName)) {
            titleView.setTitleContent(CommomTitleView.Location.LEFT, "我的资源");
        } else {
            titleView.setTitleContent(CommomTitleView.Location.LEFT, extrl_fileName);
        }
        titleView.setOnClickByTitileAction(this);

    }

    /**
     * @param o    获取内容
     * @param type 指定内容
     */
    @Override
    public void showContent(JsonElement o, int type) {
        // stateMain and refreshComplete run before the null check, so the loading views are
        // cleared even when the reply is empty.
        stateMain();
        if (type == 0) {
            xv_child_resource_.refreshComplete();
        }
        if (o == null) {
            return;
        }
        JSONObject jsonObject;
        // type == 0 查看资源
        // type == 2 购买资源
        switch (type) {
            case 0:
                ResponseQueryCloudList list = GsonParseUtils.parseJSON(o.toString(), ResponseQueryCloudList.class);
                // A missing or empty row list switches to the error state and leaves the adapter's
                // old rows in place.
                if (list != null && list.getRows() != null && list.getRows().size() != 0) {
                    initAdapter(list);
                } else {
                    stateError();
                }
                break;
            case 2:
                try {
                    jsonObject = new JSONObject(o.toString());
                    if (jsonObject == null) {
                        break;
                    }
                    // An errcode key means the order was refused. Its msg is shown if present, and
                    // no payment step runs.
                    if (jsonObject.has("errcode")) {
                        if (jsonObject != null && jsonObject.has("msg")) {
                            Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    switch (payStyle) {
                        // Style 1 needs no client SDK step. An optional body JSON supplies the
                        // message; for example, body {"msg":"done"} toasts "done". The list is
                        // then reloaded.
                        case 1:
                            if (jsonObject.has("body")) {
                                JSONObject mJsonObject = new JSONObject(jsonObject.getString("body"));
                                Toast.makeText(mContext, mJsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "支付成功！", Toast.LENGTH_SHORT).show();
                            }
                            onRefresh();
                            break;
                        case 2:
                            // Sets a static text on WXPayEntryActivity before handing the whole
                            // reply to WXpayUtil.
                            WXPayEntryActivity.PAYTAG = "购买成功!";
                            new WXpayUtil(jsonObject, "pay");
                            break;
                        case 3:
                            if (jsonObject.has("body")) {
                                // The body string is passed to Alipay as order info; without a
                                // body nothing is started.
                                String orderInfo = jsonObject.getString("body");
                                Pay alipay = new Pay(this);
                                alipay.payV2(orderInfo,handlerAlipay);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the user gets no feedback for that reply.
                    e.printStackTrace();
                }
                break;
        }
    }

    private void initAdapter(ResponseQueryCloudList list) {
        xv_child_resource_.refreshComplete();
        // refresh replaces the adapter's rows with the new page rather than appending to it.
        _mAdapter.refresh(list.getRows());
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_child_resource_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onItemClick(View v, Object data, int position) {
        // The position is saved before sourceJump, because the pay-style callback arrives later
        // and only knows the style.
        this.position = position;
        if (extral_needbuy) {
            ResponseQueryCloudList.sourceJump(this, _mAdapter.getItem(position), null, extral_nikeName, extral_phone,this);
        } else {
            // With buying disabled, no callback is passed, so this screen never receives a pay
            // style from that item.
            ResponseQueryCloudList.sourceJump(this, _mAdapter.getItem(position), null, extral_nikeName, extral_phone,null);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Also called after a successful payment, so the list reflects the purchase.
        mPresenter.getSourceData(extral_ciId, extral_uiId, UserInfoManager.getInstance().queryUserID(), extral_isGrant, extral_parentId, null);
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    //支付参数回调
    @Override
    public void payStyleCallBackResult(int payStyle) {
        // The style is stored before the WeChat check, so a rejected style 2 still overwrites
        // payStyle.
        this.payStyle=payStyle;
        if (payStyle == 2 && !WxShareUtil.isWeixinAvilible(this)) {
            Toast.makeText(mContext, "请下载微信应用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing onclickTag before buySource means repeated callbacks send no second order until
        // the flag is set again. A message to handlerClick is posted for 1000 ms later. The style
        // goes out as a string, for example 3 becomes "3".
        if (onclickTag) {
            onclickTag = false;
            //延迟恢复状态
            handlerClick.sendEmptyMessageDelayed(0, 1000);
            //获取nfrId
            mPresenter.buySource(_mAdapter.getItem(position).getNfrId(), "" + payStyle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7 is handled, with a cancel toast; every other code is ignored.
        switch (requestCode) {
            case 7:
                Toast.makeText(mContext, "取消支付。", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
