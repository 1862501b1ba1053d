/*
 * Confirms payment for a course, either as a new purchase or for an existing order. initViews
 * reads the course and order extras, fills the header, picks the pay method, and asks the
 * presenter for coupons and, when needed, course detail; every reply comes back through
 * onDataLoaded, keyed by requester. The coupon dialog calls onCouponSelected, which recomputes the
 * payable amount and the button state, while refreshBalanceState does the same for balance
 * payment. Pressing buy calls buyCourse when there is no orderId and payOrder otherwise, and the
 * reply either finishes a balance payment here or starts WeChat or Alipay, whose result returns
 * through payHandler. payType, couponCode, couponValue and coursePrice are shared between these
 * methods, so the method and coupon must be set before buying.
 */
package com.sc.e21education.ui.activity;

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
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.alipay.AlipayHelper;
import com.sc.e21education.alipay.PayResult;
import com.sc.e21education.data.local.manager.CouponCountHolder;
import com.sc.e21education.data.local.manager.UserManager;
import com.sc.e21education.listener.CouponSelectListener;
import com.sc.e21education.mvp.contract.SubmitOrderContract;
import com.sc.e21education.mvp.presenter.SubmitOrderPresenter;
import com.sc.e21education.model.http.response.ResponseCouponList;
import com.sc.e21education.model.http.response.ResponseCourseDetail;
import com.sc.e21education.model.http.response.ResponseUserInfo;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.ChatHelper;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.RoundImageView;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.e21education.wxapi.WeChatPayHelper;
import com.sc.e21education.wxapi.WeChatUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SubmitOrderActivity
 * @Description:支付订单界面
 */
public class SubmitOrderActivity extends BaseActivity2<SubmitOrderPresenter> implements View.OnClickListener,
        CouponSelectListener, SubmitOrderContract.SubmitOrderView, CommomTitleView.OnTitleClickListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;//导航栏
    @BindView(R.id.tvCoupon)
    TextView tvCoupon;//优惠券
    @BindView(R.id.iconYue)
    ImageView iconYue;//余额
    @BindView(R.id.iconWeiXin)
    ImageView iconWeiXin;//微信支付
    @BindView(R.id.iconAlipay)
    ImageView iconAlipay;//支付宝
    @BindView(R.id.buyCourse)
    TextView buyCourse;//购买课程
    @BindView(R.id.tvBlance)
    TextView tvBlance;//余额状态文字
    @BindView(R.id.tvPrice)
    TextView tvPrice;//价格
    @BindView(R.id.balanceNo)
    TextView balanceNo;//余额不足提示
    @BindView(R.id.courseUrl)
    RoundImageView courseUrl;//课程封面
    @BindView(R.id.courseTitle)
    TextView courseTitle;//课程名字
    @BindView(R.id.teacherName)
    TextView teacherName;//老师
    @BindView(R.id.courseTime)
    TextView courseTime;//时间

    /**
     * Stays null until the requester 0 reply arrives. The coupon dialog opens only once this is
     * loaded and non-empty.
     */
    private List<ResponseCouponList.CouponBean> couponList;//优惠券列表
    /**
     * Passed to buyCourse. It stays null until a coupon is chosen, and payOrder does not use it.
     */
    private String couponCode;//优惠券code
    /**
     * Subtracted from the price in refreshBalanceState and onCouponSelected. An empty value means
     * no coupon.
     */
    private String couponValue;//优惠券金额
    /**
     * Taken from the "key2" extra. It is parsed with Double.parseDouble in several places, so a
     * non-empty value must be numeric.
     */
    private String coursePrice;//课程价格
    private String courseId;//课程id
    /**
     * Sent to the presenter as the string "1", "2" or "3", and used again in onDataLoaded to
     * decide how to finish the payment.
     */
    private int payType = 1;//1余额，2微信，3支付宝
    /**
     * A non-empty value makes buy go through payOrder and preselects the pay method from the
     * "key4" extra.
     */
    private String orderId;//订单id

    private String courseCover ;//课程封面
    private String courseName ;//课程名字
    private String instructorName ;//老师姓名
    private String courseTimeText ;//课程时间

    /**
     * @param context   上下文
     * @param courseId  课程id
     * @param price     课程价格
     * @param orderId   订单id
     * @param payType   支付方式
     */
    public static void start(Context context, String courseId, String price, String orderId, String payType,String cover,String name,String instructor,String time) {
        Intent intent = new Intent();
        intent.setClass(context, SubmitOrderActivity.class);
        intent.putExtra("key1", courseId);
        intent.putExtra("key2", price);
        intent.putExtra("key3", orderId);
        // The pay type travels as a String and is parsed with Integer.parseInt only when orderId
        // is non-empty.
        intent.putExtra("key4", payType);
        intent.putExtra("key5", cover);
        intent.putExtra("key6", name);
        intent.putExtra("key7", instructor);
        intent.putExtra("key8", time);
        context.startActivity(intent);
    }

    /**
     * Receives the Alipay result posted back after AlipayHelper.pay. msg.obj must be a Map<String,
     * String> for PayResult.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultinfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // Only the status "9000" counts as success. Any other status shows a failure toast and
            // keeps this screen open.
            if (TextUtils.equals(resultStatus, "9000")) {
                //成功
                if (App.getInstance().activityList != null) {
                    // Closes every open course detail, search, order list and payment screen, so
                    // the user leaves the whole purchase flow.
                    for (Activity activity : App.getInstance().activityList) {
                        if ((activity instanceof CourseDetailActivity) || (activity instanceof SubmitOrderActivity) || (activity instanceof SearchCourseActivity) || (activity instanceof MyOrderActivity)) {
                            activity.finish();
                        }
                    }
                }
                // Lets registered receivers of "buy_course_success" react to the purchase.
                sendBroadcast(new Intent("buy_course_success"));
                Toast.makeText(mContext, "支付成功!", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                //失败
                Toast.makeText(mContext, "支付失败。", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 刷新余额状态
     */
    public void refreshBalanceState() {
        // Rules: an empty balance disables buying. An empty or zero price enables it. Otherwise
        // buying is enabled only when price ≤ balance, e.g. price "99", balance "50" → disabled.
        // The price is reduced by the selected coupon value. Nothing changes when userInfo is null.
        ResponseUserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // With an empty balance the label reads "余额0元". Otherwise it shows the currency sign
            // and the balance.
            tvBlance.setText("余额" + (TextUtils.isEmpty(userInfo.getBlance()) ? "0" : (getResources().getString(R.string.rmb) + userInfo.getBlance())) + "元");
            if (TextUtils.isEmpty(userInfo.getBlance())) {
                disableBuyButton();
            } else {
                // parseDouble throws NumberFormatException on text that is not a number. For
                // example, price 99 with coupon 20 gives 79, and a balance of 80 enables the
                // button.
                if (!TextUtils.isEmpty(coursePrice) && (Double.parseDouble(coursePrice) != 0.0)) {
                    double payPrice = Double.parseDouble(coursePrice) - (TextUtils.isEmpty(couponValue) ? 0 : Double.parseDouble(couponValue));
                    if (payPrice <= Double.parseDouble(userInfo.getBlance())) {
                        enableBuyButton();
                    } else {
                        disableBuyButton();
                    }
                } else {
                    enableBuyButton();
                }

            }
        }
    }


    @Override
    public void onDataLoaded(JsonElement result, int requester) {
        // Loading is hidden for every requester. A null result is then ignored without any
        // message.
        hideLoading();
        if (result != null) {
            switch (requester) {
                // Requester 0 is the coupon list. Three rows show "3张可用", and getRows is assumed
                // non-null.
                case 0://获取优惠券
                    ResponseCouponList couponData = GsonParseUtils.parseJSON(result.toString(), ResponseCouponList.class);
                    if (couponData != null) {
                        couponList = couponData.getRows();
                        if (couponList.size() == 0) {
                            tvCoupon.setText("无优惠券");
                        } else {
                            tvCoupon.setText(String.valueOf(couponData.getRows().size() + "张可用"));
                        }
                    }
                    break;
                // Requesters 1 and 2 share one path. A reply without "errcode" counts as success,
                // while one with "errcode" only shows its "msg" when present.
                case 1://订单支付
                case 2://购买课程
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (jsonObject != null && !jsonObject.has("errcode")) {
                            switch (payType) {
                                case 1://余额
                                    // Balance payment completes here: it shows the body's "msg" or
                                    // a default toast, broadcasts the purchase, refreshes the
                                    // stored coupon count for the current account, and closes the
                                    // purchase-flow screens, this one included.
                                    if (jsonObject.has("body")) {
                                        String resultString = jsonObject.getString("body");
                                        JSONObject jsonObject1 = new JSONObject(resultString);
                                        Toast.makeText(mContext, jsonObject1.getString("msg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        //直接成功
                                        Toast.makeText(mContext, "支付成功！", Toast.LENGTH_SHORT).show();
                                    }
                                    sendBroadcast(new Intent("buy_course_success"));
                                    //刷新优惠券数量
                                    CouponCountHolder.getInstance(this).refreshCount(UserManager.getInstance().getAccount());
                                    if (App.getInstance().activityList != null) {
                                        for (Activity activity : App.getInstance().activityList) {
                                            if ((activity instanceof CourseDetailActivity) || (activity instanceof SubmitOrderActivity) || (activity instanceof SearchCourseActivity) || (activity instanceof MyOrderActivity)) {
                                                activity.finish();
                                            }
                                        }
                                    }
                                    break;
                                case 2://微信
                                    // The success text is placed in a static field of
                                    // WXPayEntryActivity before the payment starts.
                                    WXPayEntryActivity.successToast = "购买成功!";
                                    if (jsonObject.has("body")) {
                                        String resultString = jsonObject.getString("body");
                                        JSONObject jsonObject1 = new JSONObject(resultString);
                                        // Nothing else here starts the WeChat payment; the helper
                                        // is built from the body and not stored.
                                        WeChatPayHelper weChatPayHelper = new WeChatPayHelper(jsonObject1, "pay");
                                    }
                                    break;
                                case 3://支付宝
                                    // Alipay needs "payStr" inside the body. Without it nothing
                                    // happens, and otherwise the result arrives later in
                                    // payHandler.
                                    if (jsonObject.has("body")) {
                                        String resultString = jsonObject.getString("body");
                                        JSONObject jsonObject1 = new JSONObject(resultString);
                                        if (jsonObject1.has("payStr")) {
                                            new AlipayHelper(this).pay(jsonObject1.getString("payStr"), payHandler);
                                        }
                                    }
                                    break;
                            }
                        } else if (jsonObject != null && jsonObject.has("msg")) {
                            Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Requester 3 is the course detail. It replaces the teacher and time labels shown
                // from the extras, turning dashes in the formatted time into dots.
                case 3: //补充课程时间
                    ResponseCourseDetail responseCourseDetail = GsonParseUtils.parseJSON(result.toString(), ResponseCourseDetail.class);
                    if (responseCourseDetail != null) {
                        //授课老师
                        teacherName.setText(responseCourseDetail.getNickName());
                        //授课时间
                        courseTime.setText(App.formatTime(responseCourseDetail.getCiBeginTime()).replace("-", ".") + "-" + App.formatTime(responseCourseDetail.getCiEndTime().replace("-", ".")));
                    }
                    break;
            }
        }
    }

    @Override
    public void onCouponSelected(String code, String value) {
        // Stored first so that a later refreshBalanceState and buyCourse use the chosen coupon.
        couponCode = code;
        couponValue = value;
        // Choosing no coupon resets the labels to the full price but leaves the button state as it
        // was.
        if (TextUtils.isEmpty(value)) {
            tvCoupon.setText("不使用优惠券");
            //不减免，只设置文字
            buyCourse.setText("确认支付" + getResources().getString(R.string.rmb) + coursePrice + "元");
        } else {
            //有优惠券，直接设置支付文字
            tvCoupon.setText("-" + getResources().getString(R.string.rmb) + value + "元");
            ResponseUserInfo userInfo = UserManager.getInstance().getUserInfo();
            // With balance payment and an empty balance, buying is disabled whatever the coupon is
            // worth.
            if (payType == 1 && TextUtils.isEmpty(userInfo.getBlance())) {
                //用户余额为空,禁用购买
                balanceNo.setVisibility(View.VISIBLE);
                buyCourse.setEnabled(false);
                buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
            } else if (Double.parseDouble(value) >= Double.parseDouble(coursePrice)) {
                //减免>=课程价格，设置为0
                buyCourse.setText("确认支付0元");
                // A discount of at least the price, e.g. coupon 50 on price 30, makes the payment
                // 0 and enables buying, even for balance payment.
                enableBuyButton();
            } else {
                //余额足够没?
                if (TextUtils.isEmpty(coursePrice) || (Double.parseDouble(coursePrice) == 0.0)) {
                    // An empty or zero price always enables buying.
                    balanceNo.setVisibility(View.GONE);
                    buyCourse.setEnabled(true);
                    buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_orange2_));
                } else {
                    // Price 99 with coupon 20 gives 79.0, which Double shows with its ".0".
                    Double priceWithDiscount = Double.parseDouble(coursePrice) - Double.parseDouble(value);
                    buyCourse.setText("确认支付" + getResources().getString(R.string.rmb) + priceWithDiscount + "元");
                    // WeChat and Alipay are always enabled. Balance payment needs the discounted
                    // price to be no more than the balance, e.g. 79.0 against a balance of 50
                    // disables the button.
                    if (payType != 1 || priceWithDiscount <= Double.parseDouble(userInfo.getBlance())) {
                        balanceNo.setVisibility(View.GONE);
                        buyCourse.setEnabled(true);
                        buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_orange2_));
                    } else {
                        balanceNo.setVisibility(View.VISIBLE);
                        buyCourse.setEnabled(false);
                        buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                    }
                }
            }

        }
    }

    @Override
    protected void initViews() {
        // Listeners are attached before the extras are read, because the performClick calls below
        // need them.
        super.initViews();
        initTitleBar();
        findViewById(R.id.reCoupon).setOnClickListener(this);
        findViewById(R.id.payYue).setOnClickListener(this);
        findViewById(R.id.payWeiXin).setOnClickListener(this);
        findViewById(R.id.payAlipay).setOnClickListener(this);
        buyCourse.setOnClickListener(this);
        //获取intent携带的数据:课程ID、课程价格、订单ID
        courseId = this.getIntent().getStringExtra("key1");
        coursePrice = this.getIntent().getStringExtra("key2");
        orderId = this.getIntent().getStringExtra("key3");
        courseCover = this.getIntent().getStringExtra("key5");
        courseName = this.getIntent().getStringExtra("key6");
        instructorName = this.getIntent().getStringExtra("key7");
        courseTimeText = this.getIntent().getStringExtra("key8");
        courseUrl.setType(1);
        courseUrl.setRoundRadius(10);
        //加载封面
        Glide.with(this).load("http://203.0.113.10:9000/uds/upload" + courseCover).b(R.drawable.bg_photo_normal).into(courseUrl);
        courseTitle.setText(courseName);
        //填充到界面
        teacherName.setText(instructorName);
        // The extras are shown first. If the teacher or the time is empty, the next statement
        // requests the course detail, whose requester 3 reply overwrites both labels.
        courseTime.setText(courseTimeText);
        //缺少老师或时间时请求课程详情
        if(TextUtils.isEmpty(instructorName)||TextUtils.isEmpty(courseTimeText))
        mPresenter.getCourseDetail(courseId);
        //填充到界面(价格)
        if (!TextUtils.isEmpty(coursePrice)) {
            // Both price labels stay untouched when no price was passed.
            tvPrice.setText(getResources().getString(R.string.rmb) + coursePrice + "元");
            buyCourse.setText("确认支付" + getResources().getString(R.string.rmb) + coursePrice + "元");
        }
        //如果orderId有内容则默认选择订单原始支付方式,否则比对余额情况
        if (!TextUtils.isEmpty(orderId)) {
            // With an order, "key4" must hold an integer, or parseInt throws. A value outside 1 to
            // 3 leaves payType at 1 and simulates no click.
            switch (Integer.parseInt(this.getIntent().getStringExtra("key4"))) {
                case 1://余额
                    payType = 1;
                    // performClick goes through onClick, so the icons and button state update
                    // exactly as they would on a tap.
                    findViewById(R.id.payYue).performClick();
                    break;
                case 2://微信支付
                    payType = 2;
                    findViewById(R.id.payWeiXin).performClick();
                    break;
                case 3://支付宝
                    payType = 3;
                    findViewById(R.id.payAlipay).performClick();
                    break;
            }
        } else {
            //没有订单，默认余额支付
            refreshBalanceState();
        }
        //获取优惠券
        mPresenter.getCouponList(courseId, coursePrice);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order_;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    /**
     * 解开购买按钮
     */
    public void enableBuyButton(){
        // Hides the low-balance hint and shows the enabled orange button.
        balanceNo.setVisibility(View.GONE);
        buyCourse.setEnabled(true);
        buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_orange2_));
    }

    /**
     * 冻结购买按钮
     */
    public void disableBuyButton(){
        // Shows the low-balance hint and greys out and disables the buy button.
        balanceNo.setVisibility(View.VISIBLE);
        buyCourse.setEnabled(false);
        buyCourse.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
    }

    /**
     * 导航栏初始化
     */
    public void initTitleBar() {
        // The left slot holds the back icon and the title text, and left clicks reach onClickLeft,
        // which finishes.
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT, "支付确认");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        // The coupon and buy taps clear canClick and schedule message 0 on clickHandler 1000 ms
        // later. Taps made while canClick is false are ignored.
        switch (v.getId()) {
            case R.id.reCoupon:
                if (canClick) {
                    canClick = false;
                    clickHandler.sendEmptyMessageDelayed(0, 1000);
                    // The dialog needs a loaded, non-empty coupon list and a price.
                    if (couponList != null) {
                        if ((coursePrice != null) && (couponList.size() != 0)) {
                            ChatHelper.getInstance().showCouponDialog(SubmitOrderActivity.this, couponList, coursePrice, this);
                        }
                    }
                }
                break;
            case R.id.buyCourse:
                if (canClick) {
                    canClick = false;
                    clickHandler.sendEmptyMessageDelayed(0, 1000);
                    // WeChat payment stops here when the app is not installed. canClick stays
                    // cleared until the delayed message runs.
                    if (payType == 2) {
                        if (!WeChatUtils.isWeChatInstalled(this)) {
                            Toast.makeText(mContext, "请下载微信应用", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // A new purchase sends the course id, the coupon code and the pay type, while
                    // an existing order sends only its id and the pay type.
                    if(TextUtils.isEmpty(orderId)){//新订单支付直接购买课程
                        if(!TextUtils.isEmpty(courseId)){
                            showLoading();
                            mPresenter.buyCourse(courseId, couponCode, payType + "");
                        }
                    }else{//订单接口支付
                        if(!TextUtils.isEmpty(orderId)){
                            showLoading();
                            mPresenter.payOrder(orderId, payType + "");
                        }
                    }
                }
                break;
            case R.id.payYue:
                // The balance check runs before payType is set, since refreshBalanceState itself
                // does not read payType.
                refreshBalanceState();
                payType = 1;
                iconYue.setBackground(getResources().getDrawable(R.drawable.select));
                iconWeiXin.setBackground(getResources().getDrawable(R.drawable.unselect));
                iconAlipay.setBackground(getResources().getDrawable(R.drawable.unselect));
                break;
            case R.id.payWeiXin:
                // WeChat and Alipay are not limited by the balance, so choosing either always
                // enables buying.
                enableBuyButton();
                payType = 2;
                iconYue.setBackground(getResources().getDrawable(R.drawable.unselect));
                iconWeiXin.setBackground(getResources().getDrawable(R.drawable.select));
                iconAlipay.setBackground(getResources().getDrawable(R.drawable.unselect));
                break;
            case R.id.payAlipay:
                enableBuyButton();
                payType = 3;
                iconYue.setBackground(getResources().getDrawable(R.drawable.unselect));
                iconWeiXin.setBackground(getResources().getDrawable(R.drawable.unselect));
                iconAlipay.setBackground(getResources().getDrawable(R.drawable.select));
                break;
        }
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

}
