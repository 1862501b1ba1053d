/*
 * Lists a course's cloud resources and handles their purchase. initViews attaches a
 * CloudSourceAdapter and loadResources asks the presenter for the list; onResponse code 0 fills it
 * or shows the empty state. Clicking an item passes it to ResponseQueryCloudList.sourceJump, with
 * this fragment as ResourceResponseCallback only when needsCallback is true. The payment type
 * chosen in onPayTypeSelected is kept, so that a later response with code 2 runs balance, WeChat
 * or Alipay payment. The Alipay outcome comes back through payHandler, which reloads the list on
 * success.
 */
package com.sc.e21education.ui.fragment;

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
import com.sc.e21education.R;
import com.sc.e21education.adapter.CloudSourceAdapter;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.pay.AlipayHelper;
import com.sc.e21education.pay.PayResult;
import com.sc.e21education.data.local.cache.UserManager;
import com.sc.e21education.listener.ResourceResponseCallback;
import com.sc.e21education.mvp.contract.CloudListContract;
import com.sc.e21education.mvp.presenter.MySourcePresenter;
import com.sc.e21education.model.http.response.ResponseQueryCloudList;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseFragment;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.e21education.wxapi.WeChatPayHelper;
import com.sc.e21education.wxapi.WeChatUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four-argument constructor is not a no-argument constructor, so lint's fragment-constructor
 * check is suppressed.
 */
@SuppressLint("ValidFragment")
public class TabCourseResourceFragment extends BaseFragment<MySourcePresenter> implements BaseRecyclerAdapter.ItemClickListener, ResourceResponseCallback, CloudListContract.CloudListView {

    @BindView(R.id.xv_source_)
    RecyclerView xv_source_;

    @BindView(R.id.noData)
    TextView noData;

    @SuppressLint("ValidFragment")
    public TabCourseResourceFragment(String courseId1, String courseName, String courseImage,boolean needsCallback) {
        this.courseId = courseId1;
        this.courseName = courseName;
        this.courseImage = courseImage;
        this.needsCallback = needsCallback;
    }

    private void showCloudList(ResponseQueryCloudList responseQueryCloudList) {
        // Replaces the adapter's rows; onResponse calls it only with a non-empty row list.
        adapter.refresh(responseQueryCloudList.getRows());
    }

    private CloudSourceAdapter adapter;
    private String courseId;
    private String courseName;
    private String courseImage;
    /**
     * Read when a code 2 response arrives: 1 is balance, 2 is WeChat and 3 is Alipay. The default
     * 0 matches no case, so nothing is paid.
     */
    private int payType;
    /**
     * When true, sourceJump gets this fragment as its ResourceResponseCallback; when false it gets
     * null.
     */
    private boolean needsCallback;

    //加载云资源列表
    public void loadResources() {
        // Only the course id and the stored user token are sent; the other filters are null.
        presenter.queryCloudList(courseId, null, UserManager.getInstance().getToken(), null, null, null);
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
    protected void initViews() {
        xv_source_.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CloudSourceAdapter(xv_source_, new ArrayList<>(), R.layout.item_source_, false);
        adapter.setOnItemClickListener(this);
        xv_source_.setAdapter(adapter);
        loadResources();
    }

    @Override
    public void onPayTypeSelected(int payType) {
        this.payType = payType;
        // If WeChat is chosen but not installed, only a toast is shown; no request goes out and
        // isClickable stays as it was.
        if (payType == 2 && !WeChatUtils.isWeChatInstalled(getActivity())) {
            Toast.makeText(context, "请下载微信应用", Toast.LENGTH_SHORT).show();
        } else if (isClickable) {
            // isClickable is cleared and message 0 is sent to clickHandler one second later. Any
            // further selection while the flag is false does nothing.
            isClickable = false;
            clickHandler.sendEmptyMessageDelayed(0, 1000);
            loadResources();
        }
    }

    /**
     * Receives the Alipay outcome: msg.obj is cast to a map of result fields, and only status
     * "9000" counts as success.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // "9000" 表示支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(context, "支付成功!", Toast.LENGTH_SHORT).show();
                loadResources();
            } else {
                Toast.makeText(context, "支付失败。", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 云资源列表 0
     * 云资源支付 2
     */
    @Override
    public void onResponse(JsonElement json, int position) {
        hideLoading();
        // A null reply only hides the loading indicator.
        if (json == null) return;
        switch (position) {
            case 0:
                ResponseQueryCloudList responseQueryCloudList = GsonParseUtils.parseJSON(json.toString(), ResponseQueryCloudList.class);
                // A failed parse, null rows or zero rows all show the empty-state text and hide
                // the list.
                if (responseQueryCloudList != null && responseQueryCloudList.getRows() != null && responseQueryCloudList.getRows().size() != 0) {
                    noData.setVisibility(View.GONE);
                    xv_source_.setVisibility(View.VISIBLE);
                    showCloudList(responseQueryCloudList);
                } else {
                    noData.setVisibility(View.VISIBLE);
                    xv_source_.setVisibility(View.GONE);
                }
                break;
            case 2:
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    // A reply without "errcode" counts as success. An "errcode" reply shows its
                    // "msg" if present and otherwise does nothing.
                    if (jsonObject != null && !jsonObject.has("errcode")) {
                        switch (payType) {
                            case 1://余额支付
                                Toast.makeText(context, "支付成功！", Toast.LENGTH_SHORT).show();
                                // A balance payment is complete on success, so the list is
                                // reloaded at once to show the purchased resource.
                                loadResources();
                                break;
                            case 2://微信
                                // The static success text is set before the WeChat helper is
                                // created with the reply.
                                WXPayEntryActivity.successToast = "购买成功!";
                                new WeChatPayHelper(jsonObject, "pay");
                                break;
                            case 3://支付宝
                                // Alipay needs the order string in "body"; without it no payment
                                // starts.
                                if (jsonObject.has("body")) {
                                    AlipayHelper alipayHelper = new AlipayHelper(getActivity());
                                    alipayHelper.pay(jsonObject.getString("body"), payHandler);
                                }
                                break;
                        }
                    } else if (jsonObject != null && jsonObject.has("msg")) {
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Set to the clicked adapter index on each click.
     */
    private int itemPosition;

    @Override
    public void onItemClick(View view, Object item, int position) {
        itemPosition = position;
        if(needsCallback){
            // The clicked row is cast to QueryCloudBean and handed to sourceJump with the course
            // name and image.
            ResponseQueryCloudList.sourceJump(getActivity(), (ResponseQueryCloudList.QueryCloudBean) adapter.getItem(position), null, courseName, courseImage,this);
        }else {
            ResponseQueryCloudList.sourceJump(getActivity(), (ResponseQueryCloudList.QueryCloudBean) adapter.getItem(position), null, courseName, courseImage,null);
        }
    }
}
