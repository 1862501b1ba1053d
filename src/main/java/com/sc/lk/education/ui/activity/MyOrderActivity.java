/*
 * Shows the user's orders in two tabs, filtered by each order's noPayStatus, with pull-to-refresh,
 * deletion and paying again for unpaid orders. Every request goes through mPresenter, and all
 * results come back to showContent, which branches on the type code. The full list is cached in
 * responseOrderList, and dealWithData filters it again whenever the tab changes. Deleting goes
 * adapter, then deleteOrderResult, then a confirm dialog, then deleteOrderCallBackResult, then the
 * presenter. Paying goes payStyleCallBackResult, then buySourceRestart, then showContent case 2,
 * which starts the payment flow chosen by payStyle. A finished payment switches to tab index 2 and
 * reloads, whether it comes through the "buy_source_success" broadcast, handlerAlipay or the
 * immediate payStyle 1 path.
 */
package com.sc.lk.education.ui.activity;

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
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.OrderAdapter;
import com.sc.lk.education.alipay.Pay;
import com.sc.lk.education.alipay.PayResult;
import com.sc.lk.education.inface.OnDeleteOrderCallBack;
import com.sc.lk.education.inface.OnDeleteOrderListen;
import com.sc.lk.education.inface.PayStyleCallBack;
import com.sc.lk.education.model.http.response.ResponseOrderList;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.OrderContract;
import com.sc.lk.education.presenter.main.OrderPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.SegmentControlView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.e21education.wxapi.WXpayUtil;
import com.sc.e21education.wxapi.WxShareUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for the title bar, the segment control, the list's refresh,
 * the adapter's delete and pay actions and the delete confirmation dialog, so all of these call
 * back into it.
 */
public class MyOrderActivity extends RootActivity<OrderPresenter> implements OrderContract.View, CommomTitleView.OnClickByTitileAction, SegmentControlView.onSegmentControlViewClickListener, XRecyclerView.LoadingListener, OnDeleteOrderListen,OnDeleteOrderCallBack,PayStyleCallBack {
    @BindView(R.id.titleView)
    CommomTitleView titleView;

    /**
     * Holds the rows currently shown; payStyleCallBackResult reads its position field to find
     * which order to pay for.
     */
    private OrderAdapter _mAdapter;
    @BindView(R.id.segmentControlView_Order)
    SegmentControlView segmentControlView_Order;
    @BindView(R.id.xv_order_)
    XRecyclerView xv_order_;

    /**
     * Filter code for dealWithData (10 means unpaid, 9 means purchased); it starts at 10, so the
     * first load shows unpaid orders, matching segment index 0.
     */
    private int selectIndex = 10;


    /**
     * Opens the screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyOrderActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_my_order_;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // Registered here and unregistered in onDestroy; the broadcast moves to the purchased tab
        // and reloads.
        registerReceiver(sourceBroadcastReceiver,new IntentFilter("buy_source_success"),null,null);

        initializeTitle();

        ViewGroup.LayoutParams params = segmentControlView_Order.getLayoutParams();
        // The segment control is sized to half the screen width reported by App.
        params.width = App.getInstance().ScreenWidth / 2;
        segmentControlView_Order.setLayoutParams(params);

        segmentControlView_Order.setOnSegmentControlViewClickListener(this);

        xv_order_.setPullRefreshEnabled(true);
        // The whole list comes back in one request, so loading more is off and onLoadMore does
        // nothing.
        xv_order_.setLoadingMoreEnabled(false);
        xv_order_.setLoadingListener(this);
        xv_order_.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; initAdapter fills it once the first response is parsed.
        _mAdapter = new OrderAdapter(xv_order_, new ArrayList<ResponseOrderList.OrderBean>(), R.layout.item_order_);
        _mAdapter.setOrderListen(this);
        _mAdapter.setPayStyleCallBack(this);
        xv_order_.setAdapter(_mAdapter);

        updateData(true);
    }

    /**
     * An empty filtered list shows the error state and leaves the adapter's old rows in place
     * instead of refreshing them with nothing.
     */
    private void initAdapter(List<ResponseOrderList.OrderBean> rows) {
        if (rows.size() == 0) stateError();
        else {
            stateMain();
            _mAdapter.refresh(rows);
        }
    }

    private void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "我的订单");
        titleView.getLineView().setBackgroundColor(getResources().getColor(R.color.gray_title_line));
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Pull-to-refresh and reloads after a delete or payment pass false, so only the first load
     * shows the loading state.
     */
    public void updateData(boolean showLoading) {
        if (showLoading) {
            stateLoading();
        }
        mPresenter.getOrderListData();
    }


    /**
     * The last full order list parsed. It is null until the first case 0 response parses, and tab
     * switches filter it again without another request.
     */
    private ResponseOrderList responseOrderList;

    @Override
    public void showContent(JsonElement result, int type) {
        // Both calls run for every result, even a null one, so the pull-to-refresh spinner always
        // stops.
        stateMain();
        xv_order_.refreshComplete();
        if (result != null)
            switch (type) {
                case 0:
                    if (result != null) {
                        responseOrderList = GsonParseUtils.parseJSON(result.toString(), ResponseOrderList.class);
                        if (responseOrderList != null) {
                            initAdapter(dealWithData(selectIndex));
                        }
                    }
                    break;
                case 1:
                    // An errcode that is empty or the literal text "null" counts as a successful
                    // delete, which toasts and reloads the list quietly.
                    BaseResponse baseResponse = GsonParseUtils.parseJSON(result.toString(), BaseResponse.class);
                    if (TextUtils.isEmpty(baseResponse.getErrcode())||"null".equals(baseResponse.getErrcode())) {
                        Toast.makeText(mContext,"删除订单成功！",Toast.LENGTH_SHORT).show();
                        updateData(false);
                    }else {
                        String msg = baseResponse.getMsg();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "删除订单失败。";
                        }
                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // A response without an "errcode" key counts as success, and the next step
                    // depends on the payStyle stored by payStyleCallBackResult.
                    JSONObject thisObject = null;
                    try {
                        thisObject = new JSONObject(result.toString());
                        if (thisObject!=null&&!thisObject.has("errcode")) {
                            switch (payStyle) {
                                // Style 1 finishes at once: it toasts, switches to the purchased
                                // tab and reloads.
                                case 1:
                                    Toast.makeText(mContext, "支付成功！", Toast.LENGTH_SHORT).show();
                                    segmentControlView_Order.switchIndex(2);
                                    onRefresh();
                                    if (App.getInstance().allActivities != null) {
                                        for (Activity activity : App.getInstance().allActivities) {
                                        }
                                    }
                                    break;
                                case 2:
                                    // Style 2 sets the text WXPayEntryActivity shows and hands the
                                    // whole response object to WXpayUtil.
                                    WXPayEntryActivity.PAYTAG = "购买成功!";
                                    new WXpayUtil(thisObject,"pay");
                                    break;
                                case 3:
                                    // Style 3 passes the "body" string to Pay.payV2, and the
                                    // outcome later arrives in handlerAlipay.
                                    if (thisObject.has("body")){
                                        new Pay(MyOrderActivity.this).payV2(thisObject.getString("body"), handlerAlipay);
                                    }
                                    break;
                            }
                        }else {
                            // On failure the server's "msg" is toasted if present; otherwise
                            // nothing is shown.
                            if (thisObject!=null&&thisObject.has("msg")) {
                                Toast.makeText(mContext, thisObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onSegmentControlViewClick(View v, int selectIndex) {
        stateMain();
        switch (selectIndex) {
            case 0://待支付
                this.selectIndex = 10;
                break;
            case 2://已购买
                this.selectIndex = 9;
                break;
        }
        if (responseOrderList != null) {
            initAdapter(dealWithData(this.selectIndex));
        }
    }



    @Override
    public void onRefresh() {
        updateData(false);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Needs responseOrderList to be non-null. For example, rows whose noPayStatus is "0", "1" and
     * "" give [row 1] for 10 and [row 2] for 9, and the empty status is left out of both tabs. A
     * status that is not a number makes Integer.parseInt throw NumberFormatException.
     */
    public List<ResponseOrderList.OrderBean> dealWithData(int dealWithType) {
        List<ResponseOrderList.OrderBean> dataList = new ArrayList<>();
        switch (dealWithType) {
            case 9://10待支付 9已购买
                for (int i = 0; i < responseOrderList.getRows().size(); i++) {
                    if (!TextUtils.isEmpty(responseOrderList.getRows().get(i).getNoPayStatus()))
                        if (Integer.parseInt(responseOrderList.getRows().get(i).getNoPayStatus()) == 1) {
                            dataList.add(responseOrderList.getRows().get(i));
                        }
                }
                break;
            case 10://10待支付 9已购买
                for (int i = 0; i < responseOrderList.getRows().size(); i++) {
                    if (!TextUtils.isEmpty(responseOrderList.getRows().get(i).getNoPayStatus()))
                        if (Integer.parseInt(responseOrderList.getRows().get(i).getNoPayStatus()) == 0) {
                            dataList.add(responseOrderList.getRows().get(i));
                        }
                }
                break;
            default:
                // Any other code returns the cached rows list itself rather than a filtered copy.
                dataList = responseOrderList.getRows();
                break;
        }
        return dataList;
    }


    /**
     * Receives the result map that Pay.payV2 posts as msg.obj; the handler is created with the
     * activity, so it runs on that thread's looper.
     */
    private Handler handlerAlipay = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(mContext,"支付成功!",Toast.LENGTH_SHORT).show();
                segmentControlView_Order.switchIndex(2);
                onRefresh();
            } else {
                Toast.makeText(mContext,"支付失败。",Toast.LENGTH_SHORT).show();
            }
        };
    };


    private BroadcastReceiver sourceBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            segmentControlView_Order.switchIndex(2);
            onRefresh();
        }
    };

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy so it cannot fire on a destroyed
        // activity.
        if (sourceBroadcastReceiver!=null) {
            unregisterReceiver(sourceBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void deleteOrderResult(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            AlertDialogManager.getInstance().showdeDeletOrderWindowDialog(MyOrderActivity.this, orderId,MyOrderActivity.this);
        }
    }

    @Override
    public void goPayResult(String noId, String freeFlag, String money, String goodsId, String goodsName, String goodsType, String images, String groupChatId) {
        // onclickTag is cleared at once and handlerClick gets message 0 after 1000 ms; taps that
        // arrive while the flag is false are ignored.
        if (onclickTag) {
            onclickTag = false;
            handlerClick.sendEmptyMessageDelayed(0,1000);
            SubmitOrderActivity.start(MyOrderActivity.this, freeFlag, money, noId, goodsId, goodsName, goodsType, images, groupChatId);
        }
    }

    @Override
    public void deleteOrderCallBackResult(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            mPresenter.deleteOrder(orderId);
        }
    }
    /**
     * Written before each repay request and read when showContent case 2 handles the response;
     * only 1, 2 and 3 lead to an action.
     */
    private int payStyle;
    @Override
    public void payStyleCallBackResult(int payStyle) {
        this.payStyle = payStyle;
        // For style 2 the request stops early when the needed app is missing, but payStyle has
        // already been overwritten.
        if (payStyle==2){
            if (!WxShareUtil.isWeixinAvilible(MyOrderActivity.this)) {
                Toast.makeText(mContext,"请下载微信应用",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(onclickTag){
            onclickTag = false;
            handlerClick.sendEmptyMessageDelayed(0, 1000);
            // The order is taken from the adapter's current position, and the style is sent as a
            // string.
            mPresenter.buySourceRestart(_mAdapter.getItem(_mAdapter.position).getNoId(),""+payStyle);
        }
    }
}
