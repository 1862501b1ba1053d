/*
 * Shows another user's cloud resources and lets the viewer pay for one of them. initData reads the
 * source id, owner name and extra value that start put into the intent. It then builds the list
 * and sends the first list query, and each reply comes back through onResponse keyed by request
 * code. Tapping an item records its position and hands the item to
 * ResponseQueryCloudList.sourceJump with this activity as callback, and onPayChannelSelected later
 * pays for the item at that recorded position. Three things call onRefresh, which repeats the list
 * query: a direct success reply for channel 1, an Alipay status of 9000, or a buy_source_success
 * broadcast.
 */
package com.sc.e21education.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.adapter.CloudSourceAdapter;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.pay.AlipayHelper;
import com.sc.e21education.pay.PayResult;
import com.sc.e21education.data.local.cache.UserManager;
import com.sc.e21education.callback.ResourceResponseCallback;
import com.sc.e21education.presenter.contract.MySourceContract;
import com.sc.e21education.presenter.impl.MySourcePresenter;
import com.sc.e21education.model.http.response.ResponseQueryCloudList;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.e21education.wxapi.WeChatPayHelper;
import com.sc.e21education.wxapi.WeChatUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看好友资源页面
 */
public class FriendSourceActivity extends BaseActivity2<MySourcePresenter> implements BaseRecyclerAdapter.ItemClickListener,
        ResourceResponseCallback, MySourceContract.CloudListView, CommomTitleView.OnTitleClickListener, XRecyclerView.LoadMoreListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;

    @BindView(R.id.xv_friend_resource_)
    XRecyclerView xv_friend_resource_;

    private String queryType = "1";
    /**
     * Starts with an empty list and gets its rows only from a request code 0 reply that has at
     * least one row.
     */
    private CloudSourceAdapter sourceAdapter;

    private String sourceId, extraValue,ownerName;
    private int payType;
    /**
     * Set by onSourceClick and read by onPayChannelSelected, so the payment always targets the
     * last item tapped.
     */
    private int clickedPosition;

    /**
     * The extras go under key1, key2 and key3, the same keys initData reads back, so renaming them
     * on one side breaks the other.
     */
    public static void start(Context context, String sourceId, String ownerName, String extraValue) {
        Intent intent = new Intent();
        intent.putExtra("key1", sourceId);
        intent.putExtra("key2", ownerName);
        intent.putExtra("key3", extraValue);
        intent.setClass(context, FriendSourceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_source_;
    }

    @Override
    protected void initInjector() {
        getComponent().inject(this);
    }

    /**
     * Replaces the adapter rows with the reply's rows and ends the pull-to-refresh. onResponse
     * only calls it for a non-empty row list and calls showEmptyView otherwise.
     */
    private void refreshList(ResponseQueryCloudList resourceBean) {
        xv_friend_resource_.refreshComplete();
        sourceAdapter.setData(resourceBean.getRows());
    }

    public void initTitle() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        // When ownerName is null or empty the title is just 资源, otherwise the owner's name
        // followed by 的资源.
        titleView.setText(CommomTitleView.Location.LEFT,(TextUtils.isEmpty(ownerName) ? "" : ownerName+"的")+"资源");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onPayChannelSelected(int which) {
        // The channel is kept because the payment reply in onResponse branches on it: 1 finishes
        // at once, 2 goes to WeChat and 3 to Alipay.
        payType = which;
        // Channel 2 is refused before any request is sent when the WeChat app is not installed.
        if (payType == 2 && !WeChatUtils.isWeChatInstalled(this)) {
            Toast.makeText(context, "请下载微信应用", Toast.LENGTH_SHORT).show();
            return;
        }
        // While canRequest is false no further payment request goes out. It is cleared here, and
        // message 0 is posted to handler after 1000 ms.
        if (canRequest) {
            canRequest = false;
            handler.sendEmptyMessageDelayed(0, 1000);
            // Looks the item up by clickedPosition, so onSourceClick must have run first. The
            // channel goes as text, for example 3 becomes "3", and the reply arrives as request
            // code 2.
            HttpApi.payCloudSource(sourceAdapter.getItem(clickedPosition).getNfrId(), payType + "");
        }
    }

    @Override
    public void onSourceClick(View v, Object bean, int position) {
        this.clickedPosition = position;
        ResponseQueryCloudList.sourceJump(this, sourceAdapter.getItem(position), null, ownerName, extraValue, this);
    }

    @Override
    public void onRefresh() {
        // Uses the same arguments as the first query in initData; the reply comes back as request
        // code 0.
        HttpApi.queryCloudList(null, sourceId, UserManager.getInstance().getUserId(), "1", null, null);
    }

    @Override
    public void onResponse(JsonElement element, int requestCode) {
        // Request code 0 carries the resource list and 2 the payment reply. A null element only
        // hides the loading indicator and, for request code 0, ends the pull-to-refresh.
        hideLoading();
        if (requestCode == 0) xv_friend_resource_.refreshComplete();
        if (element != null) {
            switch (requestCode) {
                case 0:
                    ResponseQueryCloudList bean = GsonParseUtils.parseJSON(element.toString(), ResponseQueryCloudList.class);
                    if (bean == null || bean.getRows() == null || bean.getRows().size() == 0) {
                        showEmptyView();
                    } else {
                        refreshList(bean);
                    }
                    break;
                case 2:
                    try {
                        JSONObject object = new JSONObject(element.toString());
                        if (object != null && !object.has("errcode")) {
                            // Only replies without an errcode field get here, and payType still
                            // holds the channel chosen in onPayChannelSelected.
                            switch (payType) {
                                case 1:
                                    Toast.makeText(context, "支付成功！", Toast.LENGTH_SHORT).show();
                                    onRefresh();
                                    break;
                                case 2:
                                    // The success text is stored in
                                    // WXPayEntryActivity.successToast before the whole reply
                                    // object is handed to WeChatPayHelper.
                                    WXPayEntryActivity.successToast = "购买成功!";
                                    new WeChatPayHelper(object, "pay");
                                    break;
                                case 3:
                                    // A channel 3 reply without a body field does nothing. With
                                    // one, its body string goes to AlipayHelper, and the outcome
                                    // comes back on payHandler.
                                    if (object.has("body")) {
                                        new AlipayHelper(this).pay(object.getString("body"), payHandler);
                                    }
                                    break;
                            }
                        } else {
                            // An error reply shows its msg text if it has one; otherwise nothing
                            // is shown.
                            if (object != null && object.has("msg")) {
                                Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Receives the Alipay outcome. msg.obj is cast to a map of strings, and PayResult reads
     * resultStatus from it.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.parseResult();
            String resultStatus = payResult.getResultStatus();

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(context, "支付成功!", Toast.LENGTH_SHORT).show();
                onRefresh();
            } else {
                // 判断resultStatus 为非 "9000"则代表可能支付失败
                Toast.makeText(context, "支付失败。", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Reloads the list on every buy_source_success broadcast while the activity is alive.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };

    @Override
    protected void initData() {
        super.initData();

        // This registration must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(refreshReceiver, new IntentFilter("buy_source_success"));

        // Read before initTitle, because the title is built from ownerName.
        sourceId = getIntent().getStringExtra("key1");
        ownerName = getIntent().getStringExtra("key2");
        extraValue = getIntent().getStringExtra("key3");

        initTitle();

        xv_friend_resource_.setPullRefreshEnabled(true);
        // Load-more is turned off, so onLoadMore stays empty and only a pull reaches onRefresh
        // through the list.
        xv_friend_resource_.setLoadingMoreEnabled(false);
        xv_friend_resource_.setLoadingListener(this);
        xv_friend_resource_.setLayoutManager(new LinearLayoutManager(this));
        sourceAdapter = new CloudSourceAdapter(xv_friend_resource_, new ArrayList<>(), R.layout.item_source_, false);
        sourceAdapter.setItemClickListener(this);
        xv_friend_resource_.setAdapter(sourceAdapter);

        HttpApi.queryCloudList(null, sourceId, UserManager.getInstance().getUserId(), "1", null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 7 is handled, and it shows the cancel toast;
        // every other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 7:
                    Toast.makeText(context, "取消支付。", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void onDestroy() {
        if (refreshReceiver != null) unregisterReceiver(refreshReceiver);
        super.onDestroy();

    }

    @Override
    public void onLoadMore() {

    }

}
