/*
 * Shows the signed-in user's profile and the account menu. loadUserInfo fills the header from the
 * user cached in UserManager. It then sends three presenter queries with the stored token, whose
 * replies come to onResponse by code: 2 for the unread-news count, 1 for assist-card info and 0
 * for the cloud-resource count. Pull-to-refresh runs the same load again. Menu actions from
 * UserItemView open account screens. The exit button opens a confirmation dialog that reports back
 * through onLogout.
 */
package com.sc.e21education.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.data.local.cache.AssistCache;
import com.sc.e21education.data.local.cache.UserManager;
import com.sc.e21education.listener.TipCallback;
import com.sc.e21education.mvp.contract.UserContract;
import com.sc.e21education.mvp.presenter.UserPresenter;
import com.sc.e21education.model.http.response.ResponseCloudNum;
import com.sc.e21education.model.http.response.ResponseUserAssistInfo;
import com.sc.e21education.model.http.response.ResponseUserInfo;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseFragment;
import com.sc.e21education.ui.activity.AboutActivity;
import com.sc.e21education.ui.activity.BankActivity;
import com.sc.e21education.ui.activity.ChargeActivity;
import com.sc.e21education.ui.activity.DeviceActivity;
import com.sc.e21education.ui.activity.MyAccountActivity;
import com.sc.e21education.ui.activity.MyCouponActivity;
import com.sc.e21education.ui.activity.MyOrderActivity;
import com.sc.e21education.ui.activity.MySourceActivity;
import com.sc.e21education.ui.activity.NewsActivity;
import com.sc.e21education.ui.activity.UserInfoActivity;
import com.sc.e21education.utils.ChatHelper;
import com.sc.e21education.view.RefreshLayout;
import com.sc.e21education.view.RoundImageView;
import com.sc.e21education.view.UserItemView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment<UserPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TipCallback, UserContract.UserView, UserItemView.OnMenuSelectListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.userBg)
    View userBg;

    @BindView(R.id.userImg)
    RoundImageView userImg;


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sign)
    TextView tv_sign;


    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.img_sex_icon)
    ImageView img_sex_icon;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.userMenu)
    UserItemView userMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViews() {
        // The exit and edit buttons are found in the host activity's layout, so that layout must
        // already be in place.
        setupListeners();
        // The header background's params are cast to LinearLayout's, so its parent must be a
        // LinearLayout. It is sized to full screen width at half that height, for example 1080 ×
        // 540.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) userBg.getLayoutParams();
        params.width = App.getInstance().screenWidth;
        params.height = params.width / 2;
        userBg.setLayoutParams(params);
        refreshLayout.setLoading(true);
        refreshLayout.setLoad_More(false);
        refreshLayout.setOnRefreshListener(this);

        // The first load runs once the views and listeners are set.
        loadUserInfo();
    }

    /**
     * 用户加载用户数据
     */
    public void loadUserInfo() {
        ResponseUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no cached user the header keeps its layout values, but the three queries below
        // still run.
        if (userInfo != null) {
            userImg.setType(0);
            Glide.with(getActivity())
                    .load((TextUtils.isEmpty(userInfo.getHeadimg()) ? "" : "http://203.0.113.10:9000/uds/upload" + userInfo.getHeadimg()))
                    .fitCenter()
                    .placeholder(R.drawable.head_circle)
                    .into(userImg);
            tv_name.setText(TextUtils.isEmpty(userInfo.getNickName()) ? "":userInfo.getNickName());
            tv_sign.setText(TextUtils.isEmpty(userInfo.getShortDesc()) ? "":userInfo.getShortDesc());

            String  phone = TextUtils.isEmpty(userInfo.getPhone()) ? "" : userInfo.getPhone();
            if(!TextUtils.isEmpty(phone)){
                // A non-empty number is passed through App.maskPhone before it is shown; an empty
                // one clears the field.
                tv_phone.setText(App.maskPhone(phone));
            }else {
                tv_phone.setText("");
            }
            // An empty sex or "1" gets the boy icon; any other value gets the girl icon.
            if (TextUtils.isEmpty(userInfo.getSex())) {//无性别
                img_sex_icon.setBackground(getResources().getDrawable(R.drawable.head_boy));
            } else {
                if ("1".equals(userInfo.getSex())) {//男
                    img_sex_icon.setBackground(getResources().getDrawable(R.drawable.head_boy));
                } else {//女
                    img_sex_icon.setBackground(getResources().getDrawable(R.drawable.head_girl));
                }
            }
            // A missing age is shown as "0岁", and any other value gets the same suffix, for
            // example "12" shows as "12岁".
            tv_age.setText(TextUtils.isEmpty(userInfo.getAge()) ? "0岁" : userInfo.getAge() + "岁");
            String area = TextUtils.isEmpty(userInfo.getArea()) ? "" : userInfo.getArea();
            String city = TextUtils.isEmpty(userInfo.getCity()) ? "" : userInfo.getCity();
            // The address is shown only when both parts exist, as "area-city"; if either is
            // missing the field is cleared.
            if(!TextUtils.isEmpty(area)&&!TextUtils.isEmpty(city)){
                tv_address.setText(area+"-"+city);
            }else {
                tv_address.setText("");
            }
            // This is the cached balance; a code 1 reply with assist-card info replaces it.
            userMenu.setBalance(TextUtils.isEmpty(userInfo.getBlance()) ? "" : userInfo.getBlance());
        }
        // The three replies can arrive in any order; each touches only its own menu view.
        presenter.queryNewsNum(UserManager.getInstance().getToken());//查询消息是否有未读的
        loadAssistInfo();
        loadCloudNum();
    }

    /**
     * 查询云资源数量
     */
    public void loadCloudNum() {
        presenter.queryCloudNum(UserManager.getInstance().getToken());
    }

    /**
     * 用户加载助学卡
     */
    public void loadAssistInfo() {
        presenter.queryAssistInfo(UserManager.getInstance().getToken());
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is stopped at once, before any of the new data returns.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        loadUserInfo();
    }

    private void setupListeners() {
        userMenu.setSelectListen(this);
        getActivity().findViewById(R.id.exit).setOnClickListener(this);
        getActivity().findViewById(R.id.edit).setOnClickListener(this);
    }

    @Override
    public void onClick(View click) {
        switch (click.getId()) {
            case R.id.exit://退出登录
                // This fragment is passed as the TipCallback, and its onLogout does the actual
                // logout.
                ChatHelper.getInstance().showTipDialog(getActivity(), this);
                break;
            case R.id.edit:
                UserInfoActivity.start(getActivity());//编辑个人信息
                break;
        }
    }

    @Override
    public void onLogout() {
        UserManager.getInstance().logout(getActivity(), false);
    }

    @Override
    public void onMenuClick(int action) {
        // Action numbers come from UserItemView's menu; a number not listed does nothing.
        switch (action) {
            case 0://我的钱包
                ChargeActivity.start(getActivity());
                break;
            case 1://我的订单
                MyOrderActivity.launch(getActivity());
                break;
            case 2://我的助学卡
                MyAccountActivity.launch(getActivity());
                break;
            case 3://我的银行卡
                BankActivity.start(getActivity());
                break;
            case 4://系统消息
                NewsActivity.start(getActivity());
                break;
            case 5://绑定设备
                DeviceActivity.start(getActivity());
                break;
            case 6://关于
                AboutActivity.start(getActivity());
                break;
            case 7:
                //我的优惠券
                MyCouponActivity.launch(getActivity());
                break;
            case 8://我的云资源
                MySourceActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onResponse(JsonElement json, int position) {
        hideLoading();
        // A null reply only hides the loading indicator.
        if(json==null) return;
        switch (position) {
            case 0:
                ResponseCloudNum responseCloudNum= GsonParseUtils.parseJSON(json.toString(),ResponseCloudNum.class);
                if(responseCloudNum!=null){
                    userMenu.setCloudNum(responseCloudNum.getCloudNum());
                }
                break;
            case 1://我的助学卡
                ResponseUserAssistInfo info = GsonParseUtils.parseJSON(json.toString(), ResponseUserAssistInfo.class);
                // The parse result is cached even when it is null.
                AssistCache.getInstance().setAssistInfo(info);
                if (info != null) {
                    // UserManager's balance changes only for a non-empty value, while the menu
                    // shows an empty string when the balance is missing.
                    if(!TextUtils.isEmpty(info.getBlance())) {
                        UserManager.getInstance().setBalance(info.getBlance());
                    }
                    userMenu.setBalance(TextUtils.isEmpty(info.getBlance()) ? "" : info.getBlance()); //余额显示
                }
                break;
            case 2:
                try {
                    JSONObject jsonObject=new JSONObject(json.toString());
                    // Any non-zero count shows the unread marker. A missing or non-integer "num"
                    // throws and is only logged, so the marker stays as it was.
                    if(jsonObject.getInt("num")!=0){
                        userMenu.setNewsTipVisibility(View.VISIBLE);
                    }else {
                        userMenu.setNewsTipVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
