/*
 * Lists a child's cloud resources in a pull-to-refresh list and lets the user open or pay for an
 * item. initData reads the filter ids and jump parameters from the intent, builds an empty
 * adapter, then asks the presenter for the list. Results come back through onResponse keyed by
 * type: type 0 fills or empties the list, and type 2 carries a payment order. Tapping an item
 * records its position, and a pay type later selected through the callback pays for the item at
 * that position. Dispatch then goes by pay type to a direct result, the WeChat helper or the
 * Alipay helper, whose result arrives on payHandler; successful payments reload the list.
 */
package com.sc.e21education.ui.activity;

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
import com.sc.e21education.R;
import com.sc.e21education.adapter.CloudSourceAdapter;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.alipay.AlipayHelper;
import com.sc.e21education.alipay.PayResult;
import com.sc.e21education.callback.ResourceResponseCallback;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.model.http.response.ResponseQueryCloudList;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.source.CloudListView;
import com.sc.e21education.mvp.presenter.MySourcePresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.e21education.wxapi.WeChatPayHelper;
import com.sc.e21education.wxapi.WeChatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 孩子总的资源
 */

public class ChildSourceActivity extends BaseActivity2<MySourcePresenter> implements BaseRecyclerAdapter.ItemClickListener, ResourceResponseCallback, CloudListView, CommomTitleView.OnTitleClickListener, XRecyclerView.LoadMoreListener {

    @BindView(R.id.xv_child_resource_)
    XRecyclerView xv_child_resource_;

    @BindView(R.id.titleView)
    CommomTitleView titleView;

    private CloudSourceAdapter adapter;

    /**
     * Index of the last tapped item; onPayTypeSelected pays for the item at this index, so
     * onItemClick must have set it first.
     */
    private int position;
    /**
     * Stored before the pay request so that the type 2 branch of onResponse can choose between 1,
     * 2 and 3.
     */
    private int payType;
    /**
     * These filter ids from the intent are passed unchanged to every queryCloudList call.
     */
    private String resourceId;
    private String courseId;
    private String subjectId;
    private String stageId;
    /**
     * Forwarded unchanged to sourceJump on each item tap.
     */
    private String jumpParamOne;
    private String jumpParamTwo;
    /**
     * Decides whether sourceJump receives this activity as its callback or null; it defaults to
     * true when the key7 extra is absent.
     */
    private boolean refreshOnReturn;

    /**
     * Extra keys key1 to key7 must stay in step with the reads in initData.
     */
    public static void launch(Context context, String resourceId, String courseId, String subjectId, String stageId, String jumpParamOne, String jumpParamTwo, boolean refreshOnReturn) {
        Intent intent = new Intent();
        intent.setClass(context, ChildSourceActivity.class);
        intent.putExtra("key1", resourceId);
        intent.putExtra("key2", courseId);
        intent.putExtra("key3", subjectId);
        intent.putExtra("key4", stageId);
        intent.putExtra("key5", jumpParamOne);
        intent.putExtra("key6", jumpParamTwo);
        intent.putExtra("key7", refreshOnReturn);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_resource_;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        initTitle();
        xv_child_resource_.setPullRefreshEnabled(true);
        // Load-more is disabled and onLoadMore is empty, so only pull refresh reloads the list,
        // via onRefresh.
        xv_child_resource_.setLoadingMoreEnabled(false);
        xv_child_resource_.setLoadingListener(this);
        xv_child_resource_.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts empty; rows arrive later through showCloudList.
        List<ResponseQueryCloudList.QueryCloudBean> list2 = new ArrayList<>();
        adapter = new CloudSourceAdapter(xv_child_resource_, list2, R.layout.item_source_, false);
        adapter.setOnItemClickListener(this);
        xv_child_resource_.setAdapter(adapter);

        resourceId = getIntent().getStringExtra("key1");
        courseId = getIntent().getStringExtra("key2");
        subjectId = getIntent().getStringExtra("key3");
        stageId = getIntent().getStringExtra("key4");
        jumpParamOne = getIntent().getStringExtra("key5");
        jumpParamTwo = getIntent().getStringExtra("key6");
        refreshOnReturn = getIntent().getBooleanExtra("key7", true);


        // The loading indicator stays until the first onResponse call hides it.
        showLoading();
        presenter.queryCloudList(courseId, resourceId, UserManager.getInstance().getUserId(),
                subjectId, stageId, null);
    }

    /**
     * Ends the pull-refresh animation and replaces the adapter rows; onResponse calls it only with
     * a non-empty row list.
     */
    private void showCloudList(ResponseQueryCloudList jsonElement) {
        xv_child_resource_.refreshComplete();
        adapter.setData(jsonElement.getRows());
    }

    public void initTitle() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT, "我的资源");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onPayTypeSelected(int payType) {
        this.payType = payType;
        // Pay type 2 is refused with a toast when WeChat is missing, and no request is sent.
        if (payType == 2 && !WeChatUtils.isWeChatInstalled(this)) {
            Toast.makeText(context, "请下载微信应用", Toast.LENGTH_SHORT).show();
        } else {
            if (clickable) {
                // block repeated taps for a second
                clickable = false;
                clickHandler.sendEmptyMessageDelayed(0, 1000);

                // Pays for the item at the position recorded by the last onItemClick, and the pay
                // type goes to the presenter as a string, so 3 becomes "3".
                presenter.pay(adapter.getItem(position).getNfrId(), payType + "");
            }
        }
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        this.position = position;
        if (refreshOnReturn) {
            ResponseQueryCloudList.sourceJump(this, adapter.getItem(position), null, jumpParamOne, this.jumpParamTwo, this);
        } else {
            ResponseQueryCloudList.sourceJump(this, adapter.getItem(position), null, jumpParamOne, this.jumpParamTwo, null);
        }
    }

    //=========================================支付相关=================================================================

    private Handler payHandler;

    {
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj is cast to the result map posted through the Alipay helper; only status
                // 9000 counts as success and reloads the list.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(context, "支付成功!", Toast.LENGTH_SHORT).show();
                    onRefresh();
                } else {
                    Toast.makeText(context, "支付失败。", Toast.LENGTH_SHORT).show();
                }
            }
        };


    }
    //=========================================支付相关=================================================================

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 7 shows the cancel toast whatever the resultCode is.
            case 7:
                Toast.makeText(context, "取消支付。", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onResponse(JsonElement jsonElement, int type) {
        hideLoading();
        // Refresh ends on a null response of any type or on any list response; a null payment
        // response only hides the loading view.
        if (jsonElement == null || type == 0) {
            xv_child_resource_.refreshComplete();
        }
        if (jsonElement != null) {
            switch (type) {
                case 0: // resource list
                    ResponseQueryCloudList resopnseCloudResoure = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseQueryCloudList.class);
                    // A null parse, null rows or zero rows all clear the list and show the empty
                    // view, so stale rows are not kept.
                    if (resopnseCloudResoure == null || resopnseCloudResoure.getRows() == null || resopnseCloudResoure.getRows().size() == 0) {
                        adapter.setData(new ArrayList<ResponseQueryCloudList.QueryCloudBean>());
                        showEmptyView();
                    } else {
                        showCloudList(resopnseCloudResoure);
                    }
                    break;
                case 2: // payment order
                    try {
                        JSONObject json = new JSONObject(jsonElement.toString());

                        // An errcode key marks a failed order, and then only a msg, if present, is
                        // shown.
                        if (json != null && !json.has("errcode")) {
                            switch (payType) {
                                // Type 1 needs no third-party step: the response itself is final,
                                // showing the body's msg or a success toast, then reloading.
                                case 1:
                                    if (json.has("body")) {
                                        JSONObject json2 = new JSONObject(json.getString("body"));
                                        Toast.makeText(context, json2.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "支付成功！", Toast.LENGTH_SHORT).show();
                                    }
                                    onRefresh();
                                    break;
                                case 2:
                                    // The success text is set on WXPayEntryActivity before
                                    // WeChatPayHelper is built from the order json.
                                    WXPayEntryActivity.successToast = "购买成功!";
                                    WeChatPayHelper helper = new WeChatPayHelper(json,"pay");
                                    break;
                                case 3:
                                    if (json.has("body")) {
                                        // The Alipay order string comes from body, and its result
                                        // is delivered to payHandler; without body nothing
                                        // happens.
                                        new AlipayHelper(this).pay(json.getString("body"), payHandler);
                                    }
                                    break;
                            }
                        } else {
                            if (json != null && json.has("msg")) {
                                Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClickLeft(View leftView) {
        finish();
    }

    @Override
    public void onClickRight(View rightView) {

    }


    /**
     * Re-runs the same query as initData but without the loading view; pull refresh and a
     * successful payment both call it.
     */
    @Override
    public void onRefresh() {
        presenter.queryCloudList(courseId, resourceId, UserManager.getInstance().getUserId(),
                subjectId, stageId, null);
    }

    @Override
    public void onLoadMore() {

    }
}
