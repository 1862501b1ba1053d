/*
 * Lists a course's cloud resources and handles buying one. getSourceList asks the presenter for
 * the resources of the course and the current user, and a type 0 result fills the list or shows
 * the empty label. Clicking an item opens it through sourceJump; if the course has not been
 * bought, this fragment is passed as the pay-style callback. payStyleCallBackResult stores the
 * chosen style and requests a purchase of the last clicked item. The type 2 result is then handled
 * according to that stored style, so position and payStyle must not change between the request and
 * its response.
 */
package com.sc.lk.education.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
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
import com.sc.lk.education.ui.BaseFragment;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.e21education.wxapi.WXpayUtil;
import com.sc.e21education.wxapi.WxShareUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class TabCourseResourceFragment extends BaseFragment<MySourcePresenter> implements MySourceContract.View, BaseRecyclerAdapter.OnItemClickListener, PayStyleCallBack {

    @BindView(R.id.xv_source_)
    RecyclerView xv_source_;
    @BindView(R.id.noData)
    TextView noData;
    private SourceAdapter _mAdapter;

    private String ciId;//课程id
    private String teacherNikeName;//教师名称
    private String teacherPhone;//教师电话
    /**
     * Set on each item click, and used later to choose the item that payStyleCallBackResult buys.
     */
    private int position;//列表点击的位置
    /**
     * Fixed at construction; when it is true, sourceJump gets null instead of this fragment as the
     * pay callback.
     */
    private boolean hasBuy;//是否已经购买 true已购买 false 未购买
    private int payStyle;// 支付方式 1.平台余额 2.微信支付 3.支付宝支付

    @SuppressLint("ValidFragment")
    public TabCourseResourceFragment(String ciId, String teacherNikeName, String teacherPhone, boolean hasBuy) {
        this.ciId = ciId;
        this.teacherNikeName = teacherNikeName;
        this.teacherPhone = teacherPhone;
        this.hasBuy = hasBuy;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_source_;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        xv_source_.setLayoutManager(new LinearLayoutManager(getContext()));
        _mAdapter = new SourceAdapter(xv_source_, new ArrayList<>(), R.layout.item_source_, false);
        _mAdapter.setOnItemClickListener(this);
        xv_source_.setAdapter(_mAdapter);
        getSourceList();
    }


    public void getSourceList() {
        // Only the course id and the logged-in user id are given; the other query arguments are
        // null.
        mPresenter.getSourceData(ciId, null, UserInfoManager.getInstance().queryUserID(), null, null, null);
    }

    @Override
    public void showContent(JsonElement result, int businessType) {
        stateMain();
        if (result == null) {
            return;
        }
        switch (businessType) {
            case 0:
                ResponseQueryCloudList response = GsonParseUtils.parseJSON(result.toString(), ResponseQueryCloudList.class);
                // A null response, null rows or zero rows all show noData and hide the list, and
                // the adapter keeps its old rows.
                if (response == null || response.getRows() == null || response.getRows().size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                    xv_source_.setVisibility(View.GONE);
                    return;
                }
                noData.setVisibility(View.GONE);
                xv_source_.setVisibility(View.VISIBLE);
                initAdapter(response);
                break;
            case 2:   //购买
                try {
                    JSONObject obj = new JSONObject(result.toString());
                    // Any response without an errcode key counts as a successful order; with an
                    // errcode, only a msg key, if present, is shown to the user.
                    if (obj != null && !obj.has("errcode")) {
                        switch (payStyle){
                            case 1:
                                if (obj.has("body")) {
                                    // For balance payment, the body value is itself a JSON string,
                                    // and its msg is shown; after this, the list is reloaded so
                                    // that it shows the new purchase state.
                                    JSONObject jsobject = new JSONObject(obj.getString("body"));
                                    Toast.makeText(mContext, jsobject.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "支付成功！", Toast.LENGTH_SHORT).show();
                                }
                                getSourceList();
                                break;
                            case 2:
                                // WeChat payment only sets the static tag text and passes the
                                // whole response to WXpayUtil; the list is not reloaded here.
                                WXPayEntryActivity.PAYTAG = "购买成功!";
                                new WXpayUtil(obj, "pay");
                                break;
                            case 3:
                                if (obj.has("body")) {
                                    // For Alipay, the body string is the order passed to payV2;
                                    // the outcome comes back through handlerAlipay, and nothing
                                    // happens if body is missing.
                                    new Pay(getActivity()).payV2(obj.getString("body"), handlerAlipay);
                                }
                                break;
                        }
                    } else {
                        if (obj != null && obj.has("msg")){
                            Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 设置适配器
     *
     * @param response 资源列表
     */
    private void initAdapter(ResponseQueryCloudList response) {
        _mAdapter.refresh(response.getRows());
    }


    @Override
    public void onItemClick(View itemView, Object item, int position) {
        // Recorded before the jump, so that a later pay-style choice applies to this item.
        this.position = position;
        if (hasBuy) {
            ResponseQueryCloudList.sourceJump(getActivity(), _mAdapter.getItem(position), null, teacherNikeName, teacherPhone, null);
        } else {
            ResponseQueryCloudList.sourceJump(getActivity(), _mAdapter.getItem(position), null, teacherNikeName, teacherPhone, this);
        }
    }

    /**
     * 选择支付方式
     *
     * @param payStyle 支付方式 1.平台余额 2.微信 3.支付宝
     */
    @Override
    public void payStyleCallBackResult(int payStyle) {
        this.payStyle = payStyle;//支付方式
        // If WeChat is not available, the method returns before any purchase is sent, but payStyle
        // has already been updated.
        if (payStyle == 2) {//微信支付
            if (!WxShareUtil.isWeixinAvilible(getActivity())) {
                Toast.makeText(mContext, "请下载微信应用", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The purchase goes ahead only while onclickTag is set; it is cleared here and a message
        // is queued on handlerClick after 1000 ms, so further taps before it is set again send no
        // second request.
        if (onclickTag) {
            onclickTag = false;
            handlerClick.sendEmptyMessageDelayed(0, 1000);
            mPresenter.buySource(_mAdapter.getItem(position).getNfrId(), payStyle + "");//payStyle    支付方式 1.平台余额 2.微信 3.支付宝
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment; it expects msg.obj to be the result map delivered for the Alipay
     * request.
     */
    private Handler handlerAlipay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            result.getResult();
            String resultStatus = result.getResultStatus();
            // resultStatus 为“9000”代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(mContext, "支付成功!", Toast.LENGTH_SHORT).show();
                getSourceList();
            } else {
                Toast.makeText(mContext, "支付失败。", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
