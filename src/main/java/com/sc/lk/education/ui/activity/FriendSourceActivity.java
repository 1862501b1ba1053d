/*
 * Shows one friend's resources in a pull-to-refresh list and lets the user buy one of them.
 * start() packs the friend's id, nickname and phone into extras, and initEventAndData reads them
 * back before asking MySourcePresenter for the list. Replies come back through showContent: type 0
 * fills the adapter and type 2 carries a purchase order. Tapping a row stores its position and
 * passes the row to ResponseQueryCloudList.sourceJump, with this activity as PayStyleCallBack, so
 * the chosen pay style buys the row at that stored position. Paying with style 1, an Alipay
 * handler success or a "buy_source_success" broadcast all reload the list through onRefresh.
 */
package com.sc.lk.education.ui.activity;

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
 * 好友的资源列表
 */
public class FriendSourceActivity extends RootActivity<MySourcePresenter> implements MySourceContract.View,CommomTitleView.OnClickByTitileAction
                                                                                    , BaseRecyclerAdapter.OnItemClickListener, XRecyclerView.LoadingListener, PayStyleCallBack {
    @BindView(R.id.titleView)
    CommomTitleView titleView;

    @BindView(R.id.xv_friend_resource_)
    XRecyclerView xv_friend_resource_;

    //adapter
    private SourceAdapter _mAdapter;
    /**
     * Filled from the extras "key1", "key2" and "key3". The id goes into every list request, and
     * the nickname and phone are passed on to sourceJump.
     */
    private String extral_uiId;
    private String extral_nikeName;
    private String extral_phone;

    /**
     * The key strings must match the ones initEventAndData reads, or the activity starts with null
     * id, nickname and phone.
     */
    public static void start(Context context,String uuid,String nikeName,String phone){
        Intent intent = new Intent();
        intent.putExtra("key1",uuid);
        intent.putExtra("key2",nikeName);
        intent.putExtra("key3",phone);
        intent.setClass(context,FriendSourceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        //监听源购买行为
        registerReceiver(sourceBroadcastReceiver, new IntentFilter("buy_source_success"), null, null);
        // The extras must be read before initializeTitle, which builds the title from the
        // nickname. The receiver registered just above is removed in onDestroy.
        extral_uiId = getIntent().getStringExtra("key1");
        extral_nikeName = getIntent().getStringExtra("key2");
        extral_phone = getIntent().getStringExtra("key3");
        initializeTitle();
        xv_friend_resource_.setPullRefreshEnabled(true);
        // Paging is off, so onLoadMore stays empty and every request asks for the whole list
        // again.
        xv_friend_resource_.setLoadingMoreEnabled(false);
        xv_friend_resource_.setLoadingListener(this);
        xv_friend_resource_.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and gets rows only through initAdapter, when a type 0 reply has
        // at least one row.
        _mAdapter = new SourceAdapter(xv_friend_resource_, new ArrayList<>(), R.layout.item_source_, false);
        _mAdapter.setOnItemClickListener(this);
        xv_friend_resource_.setAdapter(_mAdapter);
        //获取数据
        mPresenter.getSourceData(null,extral_uiId, UserInfoManager.getInstance().queryUserID(),"1",null,null);
    }

    public void initializeTitle(){
        // Both calls target the left slot, first the back icon and then the text. A nickname "Li"
        // gives "Li的资源", and a null or empty nickname gives just "资源".
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title,"");
        titleView.setTitleContent(CommomTitleView.Location.LEFT,(TextUtils.isEmpty(extral_nikeName)?"":extral_nikeName+"的")+"资源");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void showContent(JsonElement o, int type) {
        // The main state is shown before any branch runs, so a null payload or another type also
        // leaves the loading state. A list reply, empty or failed too, ends the pull-to-refresh.
        stateMain();
        if (type == 0) xv_friend_resource_.refreshComplete();
        if(o!=null) {
            // Type 0 is the list reply and type 2 the purchase reply; any other type only leaves
            // the loading state.
            if(type==0) {
                ResponseQueryCloudList data = GsonParseUtils.parseJSON(o.toString(), ResponseQueryCloudList.class);
                // A failed parse, null rows or zero rows all switch to the error state, and the
                // adapter keeps the rows it already held.
                if (data != null && data.getRows() != null && data.getRows().size() != 0) {
                    //显示数据
                    initAdapter(data);
                }else{
                    stateError();
                }
            }else if(type==2){
                try {
                    JSONObject dataObj = new JSONObject(o.toString());
                    // A reply without "errcode" is treated as an order and dispatched on payStyle,
                    // the last style given to payStyleCallBackResult. A reply with "errcode" only
                    // shows its "msg", when there is one.
                    if(dataObj!=null&&!dataObj.has("errcode")){
                        switch (payStyle) {
                            case 1:
                                // For style 1 the "body" value is itself a JSON string, parsed a
                                // second time to read its "msg". With or without a body, the list
                                // is then reloaded.
                                if(dataObj.has("body")) {
                                    JSONObject object = new JSONObject(dataObj.getString("body"));
                                    Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(mContext, "支付成功！", Toast.LENGTH_SHORT).show();
                                }
                                onRefresh();
                                break;
                            case 2:
                                WXPayEntryActivity.PAYTAG = "购买成功!";
                                new WXpayUtil(dataObj,"pay");
                                break;
                            case 3:
                                if(dataObj.has("body")){
                                    // Style 3 passes the "body" string to Pay.payV2, and
                                    // handlerAlipay receives the outcome. Without "body", no
                                    // payment starts.
                                    new Pay(FriendSourceActivity.this).payV2(dataObj.getString("body"), handlerAlipay);
                                }
                                break;
                            default:
                                break;
                        }
                    }else{
                        if(dataObj!=null&&dataObj.has("msg")){
                            Toast.makeText(mContext, dataObj.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a style 1 body that has no "msg", ends here with a stack
                    // trace and no toast.
                    e.printStackTrace();
                }
            }
        }
    }

    private void initAdapter(ResponseQueryCloudList data) {
        xv_friend_resource_.refreshComplete();
        _mAdapter.refresh(data.getRows());
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_friend_source_;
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
    public void onItemClick(View view, Object data, int position) {
        // Stored for payStyleCallBackResult, which buys the item at this position, so a tap must
        // come before any pay style is chosen.
        this.position = position;
        ResponseQueryCloudList.sourceJump(this,_mAdapter.getItem(position),null,extral_nikeName,extral_phone,this);
    }

    @Override
    public void onRefresh() {
        // Uses the same arguments as the first load. It also runs after a successful payment and
        // on the purchase broadcast.
        mPresenter.getSourceData(null,extral_uiId, UserInfoManager.getInstance().queryUserID(),"1",null,null);
    }

    @Override
    public void onLoadMore() {

    }
    private int position;

    private String isGrant = "1";

    /**
     * Written by payStyleCallBackResult and read by showContent to pick the order branch. It is
     * stored even when the WeChat check returns early.
     */
    private int payStyle;

    /**
     * 支付宝 结果监听回调
     */
    private Handler handlerAlipay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast to a map of result fields, from which PayResult takes the result and
            // status strings.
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

    //购买资源成功后刷新列表
    private BroadcastReceiver sourceBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast with the action "buy_source_success" reloads this list, whichever
            // screen did the buying.
            onRefresh();
        }
    };

    @Override
    public void onDestroy() {
        // Removes the receiver registered in initEventAndData, before the parent teardown runs.
        if (sourceBroadcastReceiver!=null) {
            unregisterReceiver(sourceBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void payStyleCallBackResult(int style) {
        payStyle = style;
        // Style 2 needs WeChat installed, as checked by WxShareUtil. Without it, only the toast is
        // shown and no purchase is sent.
        if(payStyle == 2 &&   !WxShareUtil.isWeixinAvilible(FriendSourceActivity.this)){
            Toast.makeText(mContext, "请下载微信应用", Toast.LENGTH_SHORT).show();
            return ;
        }
        // 防止重复点击，1秒后恢复
        if (onclickTag) {
            onclickTag = false;
            handlerClick.sendEmptyMessageDelayed(0,1000);
            // Sends the nfrId of the row saved by onItemClick, with the style as a string: style 3
            // becomes "3".
            mPresenter.buySource(_mAdapter.getItem(position).getNfrId(), payStyle + "");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//resultCode为回传的标记
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 7 returning RESULT_OK shows the cancel toast; every other result goes
        // only to the parent.
        if (resultCode == RESULT_OK && requestCode==7) {
            Toast.makeText(mContext, "取消支付。", Toast.LENGTH_SHORT).show();
        }
    }

}
