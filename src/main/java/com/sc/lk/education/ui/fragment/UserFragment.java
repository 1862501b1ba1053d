/*
 * Shows the user's profile page: avatar, nickname, masked phone number, a menu of service,
 * cloud-storage, device-check and about entries, and links to two agreements. initEventAndData
 * wires the views through initView, then initializeUserData fills the header from the locally
 * stored user and asks the presenter for the cloud-file count and the service details. showContent
 * writes those results into the menu, colouring remaining days and storage by thresholds. onClick
 * and selectUserMenuIndex send taps to other screens. isFree, set from the service data, is passed
 * on to the cloud-storage screen, and pull-to-refresh repeats the data load.
 */
package com.sc.lk.education.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnExitAppCallBack;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.model.http.response.ResponseCloudNum;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.http.response.ResponseUserService;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.UserContract;
import com.sc.lk.education.presenter.main.UserPresenter;
import com.sc.lk.education.ui.BaseFragment;
import com.sc.lk.education.ui.activity.AboutActivity;
import com.sc.lk.education.ui.activity.AgreementActivity;
import com.sc.lk.education.ui.activity.BuyServiceActivity;
import com.sc.lk.education.ui.activity.DeviceActivity;
import com.sc.lk.education.ui.activity.MySourceActivity;
import com.sc.lk.education.ui.activity.UserInfoActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.StringUtil;
import com.sc.lk.education.view.RoundImageView;

/**
 * The fragment is its own click, refresh and exit callback, so every listener set in initView and
 * initItemView ends up in onClick by view id.
 */
public class UserFragment extends BaseFragment<UserPresenter> implements UserContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnExitAppCallBack {

    @BindView(R.id.userImg)
    RoundImageView userImg;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.buy_service)
    LinearLayout buy_service;
    @BindView(R.id.myFile)
    LinearLayout myFile;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * These are found by hand in initView, not bound by ButterKnife, and showContent writes to
     * them later; they stay null until initView has run.
     */
    private View liveVideoView;
    private TextView myFileNum;
    private TextView freeOrVideoDay;
    private TextView freeOrVideoName;
    private TextView liveVideoSize;
    /**
     * Only the free-version branch of showContent writes this field. Both the cloud-storage tap
     * and selectUserMenuIndex(2) forward it to MySourceActivity.
     */
    private Integer isFree = 0;//是否是免费版  1 免费 0 正常

    @Override
    protected int getLayoutId() {
        // The tablet and phone layouts must both contain every id that initView and the bindings
        // look up, or those lookups fail.
        if (Constants.isPad){
            return R.layout.fragment_user_info_hd_;
        }
        return R.layout.fragment_user_info;
    }

    /**
     * Must run after the view exists, because it works on the result of getView() and on views
     * that are already bound.
     */
    private void initView(View parentView) {
        userImg.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        parentView.findViewById(R.id.exit).setOnClickListener(this);//退出
        parentView.findViewById(R.id.edit).setOnClickListener(this);//编辑
        parentView.findViewById(R.id.payBtn).setOnClickListener(this);//立即缴费
        parentView.findViewById(R.id.login_out).setOnClickListener(this);//退出登录
        // The title is null here, so this item's label is left empty until showContent writes one
        // of its two service names.
        initItemView(parentView, R.id.freeOrVideo, R.drawable.video, null);//免费版/互动教学
        // The menuTitle and redDot children of the service items are reused as text slots for the
        // service name and the remaining days and storage.
        freeOrVideoName = initItemViewChild(parentView, R.id.freeOrVideo, R.id.menuTitle);
        freeOrVideoDay = initItemViewChild(parentView, R.id.freeOrVideo, R.id.redDot);

        liveVideoView = initItemView(parentView, R.id.liveVideo, R.drawable.online, "直播点播");//直播点播
        liveVideoSize = initItemViewChild(parentView, R.id.liveVideo, R.id.redDot);
        initItemView(parentView, R.id.myFile, R.drawable.source, "我的云盘");//我的云盘
        myFileNum = initItemViewChild(parentView, R.id.myFile, R.id.redDot);
        initItemView(parentView, R.id.deviceDetect, R.drawable.device, "设备检测");//设备检测
        initItemView(parentView, R.id.aboutUs, R.drawable.about, "关于我们");//关于我们

        //用户协议
        View privacy = parentView.findViewById(R.id.privacy);
        TextView privacyText = (TextView) (privacy.findViewById(R.id.privacyText));

        SpannableString spannableString = new SpannableString(getResources().getString(R.string.agreementShort));

        // 设置部分文字点击事件
        ClickableSpan clickableSpanUnion = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // When the permission is missing, this tap only requests it with request code 2;
                // the agreement opens on a later tap, once the permission is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(),
                            new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, 2);
                } else {
                    // The integer passed to AgreementActivity selects which agreement opens: 1 for
                    // the first span, 2 for the second.
                    AgreementActivity.start(mContext, 1);}
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turning off the underline leaves only the blue colour span to mark the link.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(),
                            new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, 2);
                } else {
                    AgreementActivity.start(mContext, 2);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Characters 0–7 of the agreementShort text are linked to agreement 1 and characters 9–17
        // to agreement 2. These fixed offsets must match the resource text, and a text shorter
        // than 18 characters makes setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(clickableSpanUnion, 0, 8, 0);
        spannableString.setSpan(clickableSpanPrivacy, 9, 18, 0);
        //蓝色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 0, 8, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 9, 18, 0);

        spannableString.setSpan(clickableSpanUnion, 0, 8, 0);
        spannableString.setSpan(clickableSpanPrivacy, 9, 18, 0);
        //蓝色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 0, 8, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 9, 18, 0);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());//响应事件必须添加
        privacyText.setText(spannableString, TextView.BufferType.SPANNABLE);
        privacyText.setSelected(true);
    }

    /**
     * Sets the item's icon, sets its title only when one is given, and makes the whole item
     * clickable; it returns the item's root view.
     */
    public View initItemView(View parentView, @IdRes int viewId, @DrawableRes int iconId, String title) {
        View lay = parentView.findViewById(viewId);
        View icon = lay.findViewById(R.id.menuIcon);
        icon.setBackgroundResource(iconId);
        TextView name = null;
        if (!TextUtils.isEmpty(title)) {
            name = (TextView) lay.findViewById(R.id.menuTitle);
            name.setText(title);
        }
        // The red dot is hidden by matching the title text, so renaming either title here also
        // brings its red dot back.
        if ("设备检测".equals(title) || "关于我们".equals(title)) {

            lay.findViewById(R.id.redDot).setVisibility(View.GONE);
        }

        // The listener sits on the item root, whose id is viewId, so onClick can match
        // R.id.aboutUs or R.id.deviceDetect directly.
        lay.setOnClickListener(this);
        return lay;
    }

    /**
     * Looks up the item by viewId on every call and returns its child cast to TextView; the child
     * must be a TextView.
     */
    public TextView initItemViewChild(View parentView, @IdRes int viewId, @IdRes int childViewId) {
        View lay = parentView.findViewById(viewId);
        return (TextView) lay.findViewById(childViewId);
    }

    public static UserFragment newInstance() {
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showContent(JsonElement data, int id) {
        stateMain();
        if (data != null) {
        switch (id){
            case 0:

                    ResponseCloudNum rcn = GsonParseUtils.parseJSON(data.toString(),ResponseCloudNum.class);
                    if (rcn!=null){
                        // The cloud-file count goes into the red-dot slot of the cloud-storage
                        // item.
                        myFileNum.setText(rcn.getCloudNum());
                    }
                break;
            case 99:

                    Log.e("视频互动、直播点播",data.toString());

                // The service data gives the remaining days, the remaining storage in G and a
                // free-service flag. The flag picks one of three layouts: absent, "1" (free
                // version), or any other value.
                ResponseUserService rus = (ResponseUserService) GsonParseUtils.parseJSON(data.toString(), ResponseUserService.class);
               if (rus!=null){
                   String balanceMemory = rus.getBalanceMemory();
                   if (balanceMemory!=null){
                       // balanceMemory must parse as a number or Double.valueOf throws. It is
                       // formatted before any branch, so the thresholds below compare the
                       // formatted value.
                       balanceMemory =StringUtil.formatDecimal(Double.valueOf(balanceMemory));
                   }
                   String days = rus.getDays();
                   String freeService = rus.getFreeService();
                   // Without a free-service flag, both values are shown in red whatever their
                   // size, missing values show as 0, and the method returns early.
                   if (freeService==null){
                       if (balanceMemory == null) {
                           balanceMemory = "0";
                       }
                       if (days == null) {
                           days = "0";
                       }
                       String video = "剩余<font color='#FF0000'>" + days + "</font>天";
                       String storage = "剩余<font color='#FF0000'>" + balanceMemory + "</font>G";


                       freeOrVideoName.setVisibility(View.VISIBLE);
                       freeOrVideoName.setText("互动教学");
                       liveVideoView.setVisibility(View.VISIBLE);
                       // Html.fromHtml turns the font tag into a coloured span, so only the number
                       // is coloured.
                       freeOrVideoDay.setText(Html.fromHtml(video));
                       liveVideoSize.setText(Html.fromHtml(storage));

                       return;
                   }
                   // This is the free-version branch. The label changes and isFree becomes 1; a
                   // missing value shows as a red 0.
                   if (freeService!=null&&freeService.equals("1")){
                       isFree = 1;
                       freeOrVideoName.setVisibility(View.VISIBLE);
                       liveVideoView.setVisibility(View.VISIBLE);
                       freeOrVideoName.setText("免费版");
                       String video;
                       if (days == null) {
                           video = "剩余<font color='#FF0000'>" + 0 + "</font>天";
                           freeOrVideoDay.setText(Html.fromHtml(video));
                       } else {
                           // Days are coloured by range: above 20 green, above 10 up to 20 blue,
                           // above 5 up to 10 orange, 5 or less red. For example, "15" gives a
                           // blue 15.
                           if (Double.valueOf(days)>20){
                               video = "剩余<font color='#00CC00'>" + days + "</font>天";
                           }else if (Double.valueOf(days)>10&&Double.valueOf(days)<=20){
                               video = "剩余<font color='#0066FF'>" + days + "</font>天";
                           }else if (Double.valueOf(days)>5&&Double.valueOf(days)<=10){
                               video = "剩余<font color='#FF9900'>" + days + "</font>天";
                           }else if (Double.valueOf(days)<=5){
                               video = "剩余<font color='#FF0000'>" + days + "</font>天";
                           }else {
                               // This branch is reached only when days parses to NaN, because
                               // every other number falls in one of the ranges above; the raw text
                               // is then shown.
                               video = days;
                           }
                           freeOrVideoDay.setText(Html.fromHtml(video));
                       }
                       String storage;
                       if (balanceMemory == null) {
                           storage = "剩余<font color='#FF0000'>" + 0 + "</font>G";
                           liveVideoSize.setText(Html.fromHtml(storage));
                       } else {
                           // Storage uses the same scheme with limits of 500, 200 and 100. For
                           // example, "150" is above 100 and at most 200, so it shows in orange.
                           if (Double.valueOf(balanceMemory)>500){
                               storage = "剩余<font color='#00CC00'>" + balanceMemory + "</font>G";
                           }else if (Double.valueOf(balanceMemory)>200&&Double.valueOf(balanceMemory)<=500){
                               storage = "剩余<font color='#0066FF'>" + balanceMemory + "</font>G";
                           }else if (Double.valueOf(balanceMemory)>100&&Double.valueOf(balanceMemory)<=200){
                               storage = "剩余<font color='#FF9900'>" + balanceMemory + "</font>G";
                           }else if (Double.valueOf(balanceMemory)<=100){
                               storage = "剩余<font color='#FF0000'>" + balanceMemory + "</font>G";
                           }else {
                               storage = balanceMemory;
                           }
                           liveVideoSize.setText(Html.fromHtml(storage));
                       }

                   }else {
                       // Here freeService is set but not "1". Missing days or balanceMemory
                       // default to 0, as in the other branches. The thresholds match
                       // the free branch.
                       if (balanceMemory == null) {
                           balanceMemory = "0";
                       }
                       if (days == null) {
                           days = "0";
                       }
                       String video;
                       String storage;
                       if (Double.valueOf(days)>20){
                           video = "剩余<font color='#00CC00'>" + days + "</font>天";
                       }else if (Double.valueOf(days)>10&&Double.valueOf(days)<=20){
                           video = "剩余<font color='#0066FF'>" + days + "</font>天";
                       }else if (Double.valueOf(days)>5&&Double.valueOf(days)<=10){
                           video = "剩余<font color='#FF9900'>" + days + "</font>天";
                       }else if (Double.valueOf(days)<=5){
                           video = "剩余<font color='#FF0000'>" + days + "</font>天";
                       }else {
                           video = days;
                       }

                       if (Double.valueOf(balanceMemory)>500){
                           storage = "剩余<font color='#00CC00'>" + balanceMemory + "</font>G";
                       }else if (Double.valueOf(balanceMemory)>200&&Double.valueOf(balanceMemory)<=500){
                           storage = "剩余<font color='#0066FF'>" + balanceMemory + "</font>G";
                       }else if (Double.valueOf(balanceMemory)>100&&Double.valueOf(balanceMemory)<=200){
                           storage = "剩余<font color='#FF9900'>" + balanceMemory + "</font>G";
                       }else if (Double.valueOf(balanceMemory)<=100){
                           storage = "剩余<font color='#FF0000'>" + balanceMemory + "</font>G";
                       }else {
                           storage = balanceMemory;
                       }


                       freeOrVideoName.setVisibility(View.VISIBLE);
                       freeOrVideoName.setText("互动教学");
                       liveVideoView.setVisibility(View.VISIBLE);
                       freeOrVideoDay.setText(Html.fromHtml(video));
                       liveVideoSize.setText(Html.fromHtml(storage));
                   }
               }
                break;
        }
        }
    }

    @Override
    protected void initEventAndData() {
        initView(getView());
        initializeUserData();
    }

    public void initializeUserData() {
        // With no stored user, the header keeps its layout defaults, but the two presenter
        // requests below are still sent.
        ResponseUserInfo user = UserInfoManager.getInstance().queryUserInfo();
        if (user != null) {
            userImg.setType(0);
            // An empty head image path loads an empty string; head_circle is the placeholder while
            // the image loads.
            Glide.with(getActivity()).load(TextUtils.isEmpty(user.getHeadimg()) ? "" : "http://jk.app.example/uds/upload" + user.getHeadimg()).fitCenter().placeholder(R.drawable.head_circle).into(userImg);
            tv_name.setText(TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName());
            if (TextUtils.isEmpty(user.getPhone())) {
                tv_phone.setText("");
            } else {
                String phone = user.getPhone();
                // Keeps the first three characters and characters 7–10 and puts four stars in
                // between. For example, "12345678901" becomes "123****8901". The number must have
                // at least 11 characters, or substring throws.
                String p = phone.substring(0,3) + "****" + phone.substring(7,11);
                tv_phone.setText(p);
            }
            // For role "3", the buy-service block is hidden and the cloud-storage item gets a 42dp
            // top margin, converted to pixels, in its place.
            if (user.getRole()!=null&&user.getRole().equals("3")){
                buy_service.setVisibility(View.GONE);
                LinearLayout.LayoutParams myFileLayoutParams = (LinearLayout.LayoutParams) myFile.getLayoutParams();//获取对应控件的LayoutParams。
                myFileLayoutParams.setMargins(0,ScreenUtils.dip2px(getContext(),42),0,0);//设置margin，对应topMargin
                myFile.setLayoutParams(myFileLayoutParams);
            }
        }

        // The cloud count is requested by user id and the service data by niId; showContent writes
        // the results into the menu.
        mPresenter.getCloudNum(UserInfoManager.getInstance().queryUserID());
        mPresenter.getServiceNum(UserInfoManager.getInstance().queryNiId());
    }


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutUs://关于我们
                AboutActivity.start(getActivity());
                break;
            case R.id.deviceDetect://设备检测
                DeviceActivity.start(getActivity());
                break;
            case R.id.edit://编辑个人信息
                UserInfoActivity.startForResult(getActivity());
                break;
           case R.id.exit://退出
              Log.e("UserFragment", "exit");
              // Closes the host activity without logging the user out.
              getActivity().finish();
            break;
            case R.id.login_out://退出登录
               // Logout happens only after the user confirms in the dialog; cancel does nothing.
               // showNow adds the dialog right away instead of queuing the transaction.
               SureCancelDialogFragment sureCancel = new SureCancelDialogFragment();
               sureCancel.setContext("是否退出登录？");
               sureCancel.setCallBack(new ResponseSureCancelCallBack() {
                   @Override
                   public void dialogSure() {
                       exitAppCallBack();
                   }

                   @Override
                   public void dialogCancel() {
                   }
               });
               sureCancel.showNow(getChildFragmentManager(),"LoginOut");
               break;
            case R.id.myFile://我的云盘
                MySourceActivity.startForResult(getActivity(),isFree);

                break;
            case R.id.payBtn://立即缴费
                String niId = UserInfoManager.getInstance().queryNiId();
                // Builds the payment page address from the user id, niId and ticket id and opens
                // it with ACTION_VIEW in whatever app handles the link.
                String comboUrl = "https://www.app.example/likeH5Manage/buyServer" + "?uiId=" + UserInfoManager.getInstance().queryUserID()
                        +"&niId="+niId +"&ticketId="+ UserInfoManager.getInstance().queryTicketID();
                Uri uri = Uri.parse(comboUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                 break;
            case R.id.userImg://编辑头像
                UserInfoActivity.startForResult(getActivity());
                break;
        }
    }

    /**
     * Maps a menu index to a screen: 0 and 1 both open the purchase screen, 2 the cloud storage, 3
     * device check and 4 about; any other index does nothing.
     */
    public void selectUserMenuIndex(int index) {
        switch (index) {
            case 0:
            case 1:
                BuyServiceActivity.start(getActivity());
                break;
            case 2:
                MySourceActivity.startForResult(getActivity(),isFree);
                break;
            case 3:
                DeviceActivity.start(getActivity());
                break;
            case 4:
                AboutActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The spinner is stopped at once, so it does not wait for the reload to finish.
        refreshLayout.setRefreshing(false);
        initializeUserData();
    }

    /**
     * 退出
     */
    @Override
    public void exitAppCallBack() {
        // This is the confirm path of the logout dialog; it passes false to exitLoginWork together
        // with the host activity.
        UserInfoManager.getInstance().exitLoginWork(getActivity(),false);
    }
}
