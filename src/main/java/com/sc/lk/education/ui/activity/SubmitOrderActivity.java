/*
 * Shows a course payment confirmation screen where the user picks a coupon and a payment method,
 * then submits the order through mPresenter. start packs the course data into intent extras, and
 * initEventAndData reads them back, fills the header and asks the presenter for coupons and, if
 * teacher or time is missing, for course detail. Replies come back through showContent keyed by
 * type: 0 carries coupons, 1 and 2 a payment response, 3 course detail. payStyle, couponID and
 * couponPrice are shared state: click handlers and the coupon callback write them, while the
 * balance check, submission and reply handling read them.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.alipay.Pay;
import com.sc.lk.education.alipay.PayResult;
import com.sc.lk.education.db.user.utils.InitializeData;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnSelectCouponCallBack;
import com.sc.lk.education.model.http.response.ResponseCouponList;
import com.sc.lk.education.model.http.response.ResponseCourseDetail;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.SubmitOrderContract;
import com.sc.lk.education.presenter.main.SubmitOrderPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.RoundImageView;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.e21education.wxapi.WXpayUtil;
import com.sc.e21education.wxapi.WxShareUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, the title bar listener, the click listener for its own rows and
 * the coupon dialog callback, so all four kinds of event act on the same fields.
 */
public class SubmitOrderActivity extends RootActivity<SubmitOrderPresenter>
        implements SubmitOrderContract.View, CommomTitleView.OnClickByTitileAction, View.OnClickListener, OnSelectCouponCallBack {

    /**
     * Bound views are set by SubmitOrderActivity_ViewBinding from the layout by ID and are null
     * before binding and after unbind.
     */
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.tvCoupon)
    TextView tvCoupon;

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvBlance)
    TextView tvBlance;
    @BindView(R.id.iconYue)
    ImageView iconYue;
    @BindView(R.id.iconWeiXin)
    ImageView iconWeiXin;
    @BindView(R.id.iconAlipay)
    ImageView iconAlipay;
    @BindView(R.id.buyCourse)
    TextView buyCourse;
    @BindView(R.id.balanceNo)
    TextView balanceNo;

    /**
     * Filled from the extras in initEventAndData; a non-empty orderId sends payment through
     * submitOrderReStart instead of submitOrderStart.
     */
    private  String extra_ciId,extra_price,orderId,extra_orderImg,extra_courseName,extra_tidName,extra_courseTime;
    private  int payStyle=1;//1是余额，2是微信，3是支付宝

    @BindView(R.id.courseUrl)
    RoundImageView courseUrl;
    @BindView(R.id.courseTitle)
    TextView courseTitle;
    @BindView(R.id.teacherName)
    TextView teacherName;
    @BindView(R.id.courseTime)
    TextView courseTime;

    /**
     * Rows from the last type-0 reply; while null or empty, tapping the coupon row opens no
     * dialog.
     */
    private List<ResponseCouponList.CouponBean> couponBeans;
    /**
     * Set only by selectCouponCallBack and null until a coupon is picked; couponID is sent with
     * submitOrderStart and couponPrice is subtracted in invalidateMoney.
     */
    private String couponID;
    private String couponPrice;
    /**
     * Extras use fixed keys key1 to key8 that initEventAndData reads back by the same names;
     * payStyle travels as a string and must parse as an integer whenever orderId is set.
     */
    public static void start(Context context, String ciId, String price,String orderId,String payStyle, String orderImg,String courseName,String tidName,String courseTime) {
        Intent intent = new Intent();
        intent.setClass(context, SubmitOrderActivity.class);
        intent.putExtra("key1",ciId);
        intent.putExtra("key2",price);
        intent.putExtra("key3",orderId);
        intent.putExtra("key4",payStyle);
        intent.putExtra("key5",orderImg);
        intent.putExtra("key6",courseName);
        intent.putExtra("key7",tidName);
        intent.putExtra("key8",courseTime);
        context.startActivity(intent);

    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initializeTitle();
        findViewById(R.id.reCoupon).setOnClickListener(this);
        findViewById(R.id.payYue).setOnClickListener(this);
        findViewById(R.id.payWeiXin).setOnClickListener(this);
        findViewById(R.id.payAlipay).setOnClickListener(this);
        buyCourse.setOnClickListener(this);
        // key4 is not read here; it is parsed below only when an order ID is present.
        extra_ciId=getIntent().getStringExtra("key1");
        extra_price=getIntent().getStringExtra("key2");
        orderId = getIntent().getStringExtra("key3");
        extra_orderImg = getIntent().getStringExtra("key5");
        extra_courseName = getIntent().getStringExtra("key6");
        extra_tidName = getIntent().getStringExtra("key7");
        extra_courseTime = getIntent().getStringExtra("key8");

        courseUrl.setType(1);
        courseUrl.setRoundRadius(10);
        // The image path extra is appended to a fixed server prefix; a null extra is appended as
        // the text null.
        Glide.with(this)
                .load("http://jk.school.example/uds/upload"+extra_orderImg)
                .placeholder(R.drawable.bg_photo_normal)
                .into(courseUrl);
        courseTitle.setText(extra_courseName);
        teacherName.setText(extra_tidName);
        courseTime.setText(extra_courseTime);

        // A missing teacher name or time triggers a course detail request whose type-3 reply
        // overwrites both text views.
        if (TextUtils.isEmpty(extra_tidName)||TextUtils.isEmpty(extra_courseTime)){
            mPresenter.getCourseDetailData(extra_ciId);
        }
        // Without a price extra the price and button keep their layout text.
        if (!TextUtils.isEmpty(extra_price)){
            tvPrice.setText(getResources().getString(R.string.rmb)+extra_price+"元");
            buyCourse.setText("确认支付"+getResources().getString(R.string.rmb)+extra_price+"元");
        }

        // With an order ID, key4 must hold 1, 2 or 3; a null or non-numeric value makes parseInt
        // throw NumberFormatException, and any other number keeps the default balance method
        // without running the balance check.
        if (!TextUtils.isEmpty(orderId)){
            switch (Integer.parseInt(getIntent().getStringExtra("key4"))){
                // performClick runs onClick for that row, so the icon highlight and the button
                // state match the preset method.
                case 1:payStyle=1;findViewById(R.id.payYue).performClick(); break;
                case 2:payStyle=2;findViewById(R.id.payWeiXin).performClick(); break;
                case 3:payStyle=3;findViewById(R.id.payAlipay).performClick(); break;
            }

        }else {
            // New orders start on the default balance method, so only the balance check runs and
            // the icons keep their layout state.
            invalidateMoney();
        }

        // Requested on every launch; the reply arrives as type 0.
        mPresenter.getCouponListByCiid(extra_ciId, extra_price);
    }

    /**
     * Enables the pay button only when the stored balance covers the price less the chosen coupon.
     * Null user info changes nothing. An empty balance shows 0 and disables. An empty or zero price
     * enables. Price 30 with balance 25.5 and no coupon disables. Non-numeric strings throw NumberFormatException.
     */
    public void invalidateMoney(){
        ResponseUserInfo responseUserInfo = UserInfoManager.getInstance().queryUserInfo();
        if (responseUserInfo!=null){
            // An empty balance shows 0 without the currency sign; otherwise the sign is put before
            // the stored value.
            tvBlance.setText("余额"+(TextUtils.isEmpty(responseUserInfo.getBlance())?"0":getResources().getString(R.string.rmb)+responseUserInfo.getBlance())+"元");


            if(TextUtils.isEmpty(responseUserInfo.getBlance())){
                moneyEnoughNo();
            }else {
                if(!TextUtils.isEmpty(extra_price) && Double.parseDouble(extra_price)!=0){
                    // Example: price 50 with coupon 20 gives 30, which a balance of exactly 30
                    // covers because the test is less than or equal.
                    double payPrice = Double.parseDouble(extra_price) - (TextUtils.isEmpty(couponPrice) ? 0 : Double.parseDouble(couponPrice));
                    if (payPrice<=Double.parseDouble(responseUserInfo.getBlance())){
                        moneyEnough();
                    }else {
                        moneyEnoughNo();
                    }
                }else {
                    moneyEnough();
                }
            }
        }


    }

    /**
     * Hides the low-balance notice and enables the pay button on an orange background;
     * moneyEnoughNo does the opposite with a gray one.
     */
    public void moneyEnough(){
        balanceNo.setVisibility(View.GONE);
        buyCourse.setEnabled(true);

        buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_orange2_));
    }

    /**
     * Shows the low-balance notice and disables the pay button.
     */
    public void moneyEnoughNo(){
        balanceNo.setVisibility(View.VISIBLE);
        buyCourse.setEnabled(false);
        buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_submit_order_;
    }

    /**
     * Hands this instance to the activity component for dependency injection.
     */
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Puts a back arrow and the title text in the left slot; taps arrive in onClickLeft.
     */
    public void initializeTitle(){
        titleView.setTitleContent(CommomTitleView.Location.LEFT,R.drawable.back_title,"");
        titleView.setTitleContent(CommomTitleView.Location.LEFT,"支付确认");
        titleView.setOnClickByTitileAction(this);
    }


    @Override
    public void onRefresh() {
    }

    /**
     * Calls stateMain first, which ends the loading state set before submission even when the
     * payload is null; a null payload is then ignored.
     */
    @Override
    public void showContent(JsonElement data, int type) {
        stateMain();
        if (data!=null){
            switch (type){

                case 0:
                    ResponseCouponList couponList = GsonParseUtils.parseJSON(data.toString(),ResponseCouponList.class);
                    if (couponList!=null){
                        couponBeans = couponList.getRows();
                        // An empty row list shows the no-coupon text, otherwise the row count,
                        // e.g. 3 rows shows 3 available.
                        if (couponBeans.size()==0){
                            tvCoupon.setText("无优惠券");
                        }else {
                            tvCoupon.setText(couponList.getRows().size()+"张可用");
                        }

                    }
                    break;
                case 1:
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        if (jsonObject!=null){
                            // A reply carrying errcode stops handling here for every payment
                            // method, showing msg if present.
                            if (jsonObject.has("errcode")){
                                if (jsonObject!=null && jsonObject.has("msg")){
                                    Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                                }
                                return;
                            }
                            // payStyle is read when the reply arrives, so the method selected at
                            // that moment decides the handling.
                            switch (payStyle){
                                case 1:
                                    // Balance payment finishes on the server: code "0" is success,
                                    // and any other code or a missing code shows the failure
                                    // toast.
                                    if (jsonObject.has("code")) {
                                        if (TextUtils.equals(jsonObject.getString("code"),"0")){
                                            Toast.makeText(mContext, "支付成功。", Toast.LENGTH_SHORT).show();
                                            // After the broadcast, InitializeData is asked for the
                                            // course list of the current user ID, and every open
                                            // course detail, search, order and submit screen is
                                            // finished, this one included.
                                            sendBroadcast(new Intent("buy_course_success"));
                                            InitializeData.getInstance(SubmitOrderActivity.this).getCourseList(UserInfoManager.getInstance().queryUserID());
                                            if (App.getInstance().allActivities!=null){
                                                for (Activity activity : App.getInstance().allActivities){
                                                    if (activity instanceof CourseDetailActivity
                                                            ||activity instanceof SubmitOrderActivity
                                                            ||activity instanceof SearchCourseActivity
                                                            ||activity instanceof MyOrderActivity){
                                                        activity.finish();
                                                    }
                                                }
                                            }

                                        }else {
                                            Toast.makeText(mContext, "支付失败。", Toast.LENGTH_SHORT).show();
                                        }
                                    }else {
                                        Toast.makeText(mContext, "支付失败。", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case 2:
                                    // The static PAYTAG text is set before WXpayUtil is built from
                                    // the parsed body; a reply without body does nothing else.
                                    WXPayEntryActivity.PAYTAG = "购买成功!";
                                    if (jsonObject.has("body")){
                                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("body"));
                                        new WXpayUtil(jsonObject1,"pay");
                                    }
                                    break;
                                case 3:
                                    // Alipay needs body.payStr, which payV2 uses and reports back
                                    // through handlerAlipay; a missing body or payStr does
                                    // nothing.
                                    if (jsonObject.has("body")){
                                        JSONObject jsonObject2 = new JSONObject(jsonObject.getString("body"));
                                        if (jsonObject2.has("payStr")){
                                            new Pay(this).payV2(jsonObject2.getString("payStr"),handlerAlipay);
                                        }
                                    }

                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON at any step is only logged, so the user sees no message
                        // and stays on this screen.
                        e.printStackTrace();
                    }

                    break;
                case 3:
                    // Teacher name and time are replaced; the time is the begin and end values,
                    // each formatted by App.switchTime, joined by a dash.
                    ResponseCourseDetail responseCourseDetail = GsonParseUtils.parseJSON(data.toString(), ResponseCourseDetail.class);
                        if (responseCourseDetail!=null){
                            teacherName.setText(responseCourseDetail.getNickName());
                            courseTime.setText(App.switchTime(responseCourseDetail.getCiBeginTime()).replace("-",".") + "-" + App.switchTime(responseCourseDetail.getCiEndTime().replace("-",".")));

                        }
                    break;
            }
        }
    }

    /**
     * The back arrow closes the screen with no payment step.
     */
    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }
    /**
     * Created by the no-argument constructor while the activity is built, so it handles messages
     * on that thread's looper. msg.obj must be the Map result from Pay.payV2, and only
     * resultStatus "9000" counts as paid: it finishes the same screens as balance payment,
     * broadcasts the purchase and finishes this activity; any other status shows failure.
     */
    private  Handler handlerAlipay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map) msg.obj);
            payResult.getResult();
            if (TextUtils.equals(payResult.getResultStatus(),"9000")) {
                if (App.getInstance().allActivities!=null){
                    for (Activity activity : App.getInstance().allActivities){
                        if (activity instanceof CourseDetailActivity
                                ||activity instanceof SubmitOrderActivity
                                ||activity instanceof SearchCourseActivity
                                ||activity instanceof MyOrderActivity){
                            activity.finish();
                        }
                    }
                }
                sendBroadcast(new Intent("buy_course_success"));
                Toast.makeText(mContext, "支付成功!", Toast.LENGTH_SHORT).show();
                finish();
            }else{
                Toast.makeText(mContext, "支付失败。", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.reCoupon://优惠券
                // Clearing onclickTag blocks repeat taps until it is set again, and message 0 is
                // queued on handlerClick one second later; both fields are inherited.
                if (onclickTag) {
                    onclickTag = false;
                    handlerClick.sendEmptyMessageDelayed(0, 1000);
                    // The dialog needs rows and a price; without them the tap is consumed with no
                    // effect.
                    if(couponBeans==null || extra_price==null || couponBeans.size()==0){
                        return;
                    }
                    AlertDialogManager.getInstance().selectCouponDialog(this,couponBeans, extra_price,this);
                }


                break;
            case R.id.payYue:
                // The balance row reruns the balance check, so the button can end up disabled.
                invalidateMoney();
                payStyle=1;
                iconYue.setBackground(getResources().getDrawable(R.drawable.select));
                iconWeiXin.setBackground(getResources().getDrawable(R.drawable.unselect));
                iconAlipay.setBackground(getResources().getDrawable(R.drawable.unselect));
                break;
            case R.id.payWeiXin:
                // WeChat and Alipay do not draw on the stored balance, so the button is enabled
                // outright.
                moneyEnough();
                payStyle=2;
                iconYue.setBackground(getResources().getDrawable(R.drawable.unselect));
                iconWeiXin.setBackground(getResources().getDrawable(R.drawable.select));
                iconAlipay.setBackground(getResources().getDrawable(R.drawable.unselect));
                break;
            case R.id.payAlipay:
                moneyEnough();
                payStyle=3;
                iconYue.setBackground(getResources().getDrawable(R.drawable.unselect));
                iconWeiXin.setBackground(getResources().getDrawable(R.drawable.unselect));
                iconAlipay.setBackground(getResources().getDrawable(R.drawable.select));
                break;
            case R.id.buyCourse://下单
                if (onclickTag) {
                    onclickTag = false;
                    handlerClick.sendEmptyMessageDelayed(0, 1000);
                    // The WeChat app is checked for before any order request goes out.
                    if (payStyle==2 && !WxShareUtil.isWeixinAvilible(this)){
                        Toast.makeText(mContext, "请下载微信应用", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // Without an order ID the submission carries course, coupon and method; with
                    // one, only order ID and method are passed. An empty course ID sends nothing
                    // after the tap is consumed.
                    if (TextUtils.isEmpty(orderId)){
                        if(!TextUtils.isEmpty(extra_ciId)){
                            stateLoading();
                            mPresenter.submitOrderStart(extra_ciId,couponID, ""+payStyle);
                        }
                    }else {
                        if(!TextUtils.isEmpty(orderId)){
                            stateLoading();
                            mPresenter.submitOrderReStart(orderId, ""+payStyle);
                        }
                    }
                }

                break;
        }
    }

    /**
     * Stores the picked coupon, where an empty price means none, and recomputes the button text
     * and state. Unlike invalidateMoney, the balance limit applies only while payStyle is 1. Once
     * a coupon has a price, both it and extra_price must parse as numbers, or parseDouble throws.
     */
    @Override
    public void selectCouponCallBack(String couponID, String couponPrice) {
        this.couponID = couponID;
        this.couponPrice = couponPrice;
        if (TextUtils.isEmpty(couponPrice)){
            tvCoupon.setText("不使用优惠券");
            buyCourse.setText("确认支付"+getResources().getString(R.string.rmb)+extra_price+"元");
        }else {
            tvCoupon.setText("-"+getResources().getString(R.string.rmb)+couponPrice+"元");
            ResponseUserInfo responseUserInfo = UserInfoManager.getInstance().queryUserInfo();
            // useBalance is false on WeChat or Alipay or with no stored user, which lets those
            // cases skip every balance test below.
            boolean useBalance = payStyle==1 && responseUserInfo!=null;
            if (useBalance && TextUtils.isEmpty(responseUserInfo.getBlance())){
                balanceNo.setVisibility(View.VISIBLE);
                buyCourse.setEnabled(false);
                buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
            }else {
                // A coupon worth at least the price shows 0, e.g. 60 against 50, and enables the
                // button.
                if (Double.parseDouble(couponPrice)>=Double.parseDouble(extra_price)){
                    buyCourse.setText("确认支付0元");
                    moneyEnough();
                }else {
                    if(!TextUtils.isEmpty(extra_price) && Double.parseDouble(extra_price)!=0){
                        // A Double prints with a decimal, e.g. 50 minus 20 shows 30.0 on the
                        // button; with a balance of 25 on balance payment the button is then
                        // disabled.
                        Double priceCount = Double.parseDouble(extra_price) - Double.parseDouble(couponPrice);
                        buyCourse.setText("确认支付"+getResources().getString(R.string.rmb)+priceCount+"元");
                        // When useBalance is false the short-circuit skips reading the balance, so
                        // a missing user record is never dereferenced here.
                        if (!useBalance || priceCount<=Double.parseDouble(responseUserInfo.getBlance())){
                            balanceNo.setVisibility(View.GONE);
                            buyCourse.setEnabled(true);
                            buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_orange2_));
                        }else {
                            balanceNo.setVisibility(View.VISIBLE);
                            buyCourse.setEnabled(false);
                            buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                        }
                    }else {
                        balanceNo.setVisibility(View.GONE);
                        buyCourse.setEnabled(true);
                        buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_orange2_));
                    }

                }
            }

        }
    }

}
