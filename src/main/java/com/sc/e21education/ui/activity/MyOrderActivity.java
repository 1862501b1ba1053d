/*
 * Lists orders, split by a segment control into rows with noPayStatus 0 and rows with noPayStatus
 * 1, and handles deleting, paying and reopening orders. The full response is kept in orderList and
 * filtered again locally by orderStatus when the segment changes, so switching segments sends no
 * request. A payment goes through the presenter, then branches on the chosen pay type: an
 * immediate result, a WeChat payment, or an Alipay payment whose result comes back on payHandler.
 * A success broadcast, an immediate success and a successful Alipay result each select segment 2,
 * reload, and refresh the user fragment of each MainActivity on the activity stack.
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
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.MainActivity;
import com.sc.e21education.R;
import com.sc.e21education.adapter.OrderAdapter;
import com.sc.e21education.alipay.AlipayHelper;
import com.sc.e21education.alipay.PayResult;
import com.sc.e21education.listener.OrderItemListener;
import com.sc.e21education.listener.PayTypeListener;
import com.sc.e21education.listener.ResourceResponseCallback;
import com.sc.e21education.mvp.contract.MyOrderContract;
import com.sc.e21education.mvp.presenter.MyOrderPresenter;
import com.sc.e21education.model.http.response.ResponseOrderList;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.ChatHelper;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.SegmentControlView;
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
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity2<MyOrderPresenter>
        implements OrderItemListener,
        MyOrderContract.MyOrderView,CommomTitleView.OnTitleClickListener,SegmentControlView.SegmentClickListener,XRecyclerView.LoadMoreListener, ResourceResponseCallback, PayTypeListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_order_)
    XRecyclerView xv_order_;
    @BindView(R.id.segmentControlView_Order)
    SegmentControlView segmentControlView_Order;

    /**
     * Last parsed order-list response, null until the first load succeeds. filterOrders reads it
     * without a null check, so its callers test it first.
     */
    private ResponseOrderList orderList;
    private OrderAdapter orderAdapter;
    /**
     * Filter code for filterOrders: 10 keeps rows with noPayStatus 0, 9 keeps rows with
     * noPayStatus 1, and any other value keeps all rows. It starts at 10, matching segment 0.
     */
    private int orderStatus = 10;


    private void initTitle(){
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT,"我的订单");
        titleView.getLineView().setBackgroundColor(getResources().getColor(R.color.gray_title_line));
        titleView.setOnClickByTitileAction(this);
    }

    /**
     *  启动该Activity
     * @param context 页面上下文
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * An empty list calls showEmpty and returns before setData, so the adapter keeps the rows it
     * showed last.
     */
    private void showOrders(List<ResponseOrderList.OrderBean> orders){
        if (orders.size() == 0) {
            showEmpty();
            return;
        }
        hideLoading();
        orderAdapter.setData(orders);
    }

    @Override
    public void onEmptyState() {

    }

    /**
     * Stores the type so the payment response can be handled later, and refuses type 2 when WeChat
     * is not installed. It then requests payment for the order at the adapter's selectedPosition,
     * passing the type as a string. While canClick is false, calls do nothing; after a request, a
     * message is queued on debounceHandler one second later.
     */
    @Override
    public void onPayTypeSelected(int type) {
        payType = type;
        if (type == 2 && !WeChatUtils.isWeChatInstalled(this)) {
            Toast.makeText(mContext, "请下载微信应用", Toast.LENGTH_SHORT).show();
            return;
        }
        if (canClick) {
            canClick = false;
            debounceHandler.sendEmptyMessageDelayed(0, 1000L);
            presenter.payOrder(orderAdapter.getItem(orderAdapter.selectedPosition).getNoId(), type + "");
        }
    }

    /**
     * Segment 0 selects filter 10 and segment 2 selects filter 9; any other index keeps the
     * previous orderStatus. The cached orderList is filtered again with no new request, and
     * nothing changes before the first load arrives.
     */
    @Override
    public void onSegmentChanged(View view, int index) {
        hideLoading();
        switch (index){
            case 0:
                orderStatus = 10;
                break;
            case 2:
                orderStatus = 9;
                break;
        }
        //筛选
        if (orderList != null){
            showOrders(filterOrders(orderStatus));
        }
    }


    /**
     * Flag 0 is the order list, flag 1 the delete result and flag 2 the payment request result.
     * Every response, even a null one, first hides the loading view and ends the pull refresh.
     */
    @Override
    public void onDataLoaded(JsonElement response, int requestFlag) {
        hideLoading();
        xv_order_.refreshComplete();
        if (response != null){
            switch (requestFlag){
                case 0://订单列表
                    if (response != null){
                        orderList = GsonParseUtils.parseJSON(response.toString(),ResponseOrderList.class);
                        if (orderList != null){
                            showOrders(filterOrders(orderStatus));
                        }
                    }
                    break;
                case 1:
                    BaseResponse _response = GsonParseUtils.parseJSON(response.toString(), BaseResponse.class);
                    // An errcode that is empty, null or the text "null" counts as a successful
                    // delete, and the list then reloads without the loading view. Otherwise the
                    // server's msg is shown, or a default text when msg is empty.
                    if (TextUtils.isEmpty(_response.getErrcode()) || "null".equals(_response.getErrcode())){
                        Toast.makeText(mContext, "删除订单成功！", Toast.LENGTH_SHORT).show();
                        loadOrders(false);
                    } else {
                        String msg = _response.getMsg();
                        Toast.makeText(mContext, TextUtils.isEmpty(msg) ? "删除订单失败。" : msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // A response without an errcode key is handled by payType. Type 1 is
                        // complete at once and runs the post-payment steps. Type 2 stores the
                        // success text on WXPayEntryActivity and passes the whole JSON to
                        // WeChatPayHelper. Type 3 passes the body string to AlipayHelper, whose
                        // result arrives on payHandler. A response with errcode shows its msg when
                        // it has one.
                        if (jsonObject != null && !jsonObject.has("errcode")){
                            switch (payType) {
                                case 1:
                                    Toast.makeText(mContext, "支付成功！", Toast.LENGTH_SHORT).show();
                                    segmentControlView_Order.selectSegment(2);
                                    onRefresh();
                                    //刷新用户数据
                                    if (App.getInstance().activityStack != null) {
                                        for (Activity activity : App.getInstance().activityStack) {
                                            if (activity instanceof MainActivity)
                                                ((MainActivity) activity).refreshUserFragment();
                                        }
                                    }
                                    break;
                                case 2:
                                    WXPayEntryActivity.successToast = "购买成功!";
                                    new WeChatPayHelper(jsonObject, "pay");
                                    break;
                                case 3:
                                    if (jsonObject.has("body")) {
                                        new AlipayHelper(this).pay(jsonObject.getString("body"), payHandler);
                                    }
                                    break;
                            }
                        }else if (jsonObject != null && jsonObject.has("msg")){
                            Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }


    /**
     * A non-empty order id sends a delete request, and its result returns as flag 1; an empty id
     * does nothing.
     */
    @Override
    public void onOrderSelected(String noId) {
        if (!TextUtils.isEmpty(noId)) {
            presenter.deleteOrder(noId);
        }
    }

    /**
     * Opens SubmitOrderActivity with the order and course fields. It uses the same canClick and
     * one-second debounceHandler pattern as onPayTypeSelected.
     */
    @Override
    public void goToSubmitOrder(String orderId, String coursePrice, String courseId, String courseCover,
                                 String courseName, String courseTimes, String courseNumSection, String classroomLocation) {
        if (canClick) {
            canClick = false;
            debounceHandler.sendEmptyMessageDelayed(0, 1000L);
            SubmitOrderActivity.start(this, coursePrice, courseId, orderId, courseCover, courseName, courseTimes,
                    courseNumSection, classroomLocation);

        }
    }

    /**
     * Pay type from the last onPayTypeSelected call. It is read when the flag 2 response arrives
     * to choose how to continue.
     */
    private int payType;
    /**
     * Receives the Alipay result map in msg.obj, and only resultStatus 9000 is treated as success.
     * Success selects segment 2, reloads the list and refreshes user data in each MainActivity on
     * the stack. Any other status shows a failure toast.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.parse();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(mContext, "支付成功!", Toast.LENGTH_SHORT).show();
                segmentControlView_Order.selectSegment(2);
                onRefresh();
                //刷新用户数据
                if (App.getInstance().activityStack != null) {
                    for (Activity activity : App.getInstance().activityStack) {
                        if (activity instanceof MainActivity)
                            ((MainActivity) activity).refreshUserFragment();
                    }
                }
            } else {
                Toast.makeText(mContext, "支付失败。", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Registered for the buy_source_success action in initViews and unregistered in onDestroy. On
     * each such broadcast it runs the same post-payment steps as a successful Alipay result.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            segmentControlView_Order.selectSegment(2);
            onRefresh();
            //刷新用户数据
            if (App.getInstance().activityStack != null) {
                for (Activity activity : App.getInstance().activityStack) {
                    if (activity instanceof MainActivity)
                        ((MainActivity) activity).refreshUserFragment();
                }
            }
        }
    };


    /**
     * Only a true argument shows the loading view. The first load passes true, while reloads after
     * a refresh or a delete pass false.
     */
    public void loadOrders(boolean managerCancel) {
        if (managerCancel){
            showLoading();
        }
        presenter.getOrderList();
    }

    /**
     * noPayStatus is parsed as an integer, so a non-numeric value throws NumberFormatException,
     * while null or empty values are skipped. For rows with statuses 0, 1 and 0, filter 10 returns
     * the first and third rows and filter 9 the second. The default branch returns the response's
     * own row list rather than a new list.
     */
    public List<ResponseOrderList.OrderBean> filterOrders(int status) {
        List<ResponseOrderList.OrderBean> list = null;
        switch (status) {
            case 10:
                list = new ArrayList<>();
                for (int i = 0; i < orderList.getRows().size(); i++) {
                    if (!TextUtils.isEmpty(orderList.getRows().get(i).getNoPayStatus()) && (Integer.parseInt(orderList.getRows().get(i).getNoPayStatus()) == 0))
                        list.add(orderList.getRows().get(i));
                }
                break;
            case 9:
                list = new ArrayList<>();
                for (int i = 0; i < orderList.getRows().size(); i++) {
                    if (!TextUtils.isEmpty(orderList.getRows().get(i).getNoPayStatus()) && (Integer.parseInt(orderList.getRows().get(i).getNoPayStatus()) == 1))
                        list.add(orderList.getRows().get(i));
                }
                break;

            default:
                list = orderList.getRows();
                break;
        }
        return list;
    }


    /**
     * Registers the payment receiver, which onDestroy unregisters, and sizes the segment control
     * to half the screen width. It then turns on pull refresh without load-more, attaches the
     * adapter starting from an empty list, and starts the first load with the loading view.
     */
    @Override
    protected void initViews() {
        super.initViews();
        registerReceiver(payReceiver, new IntentFilter("buy_source_success"));
        initTitle();
        ViewGroup.LayoutParams params = segmentControlView_Order.getLayoutParams();
        params.width = App.getInstance().screenWidth/2;
        segmentControlView_Order.setLayoutParams(params);
        segmentControlView_Order.setOnSegmentControlViewClickListener(this);

        xv_order_.setPullRefreshEnabled(true);
        xv_order_.setLoadingMoreEnabled(false);
        xv_order_.setLoadingListener(this);
        xv_order_.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        orderAdapter = new OrderAdapter(xv_order_, new ArrayList<ResponseOrderList.OrderBean>(), R.layout.item_order_);
        orderAdapter.setOrderItemListener(this);
        orderAdapter.setResourceResponseCallback(this);
        xv_order_.setAdapter(orderAdapter);
        loadOrders(true);
    }

    /**
     * Opens a chat with the given nickname through ChatHelper, passing this activity as the
     * callback; an empty nickname does nothing.
     */
    @Override
    public void startPayment(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            ChatHelper.getInstance().startChat(this,nickname,this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_;
    }

    @Override
    protected void initPresenter() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }

    /**
     * Unregisters the payment receiver before the base class teardown runs.
     */
    @Override
    public void onDestroy() {
        if (payReceiver != null)
            unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    /**
     * Pull-to-refresh and post-payment reloads fetch the whole list again without the loading
     * view. The current orderStatus filter is applied again when the list arrives.
     */
    @Override
    public void onRefresh() {
        loadOrders(false);
    }

}
