/*
 * Builds the body of a cloud-file purchase dialog. It inflates a layout sized to the screen and
 * fills in the buyer greeting, price, owner and file name, size and download count, then lets the
 * user pick balance, WeChat or Alipay payment. Owner details and counts arrive later through
 * InitializeData.querySource callbacks, which write into the views after construction. The chosen
 * method is kept in payStyle and handed to the PayStyleCallBack when the pay button is tapped,
 * while the charge button opens ChargeActivity instead. analyzeBalance enables or disables the pay
 * button by comparing the stored balance with the price.
 */
package com.sc.lk.education.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.InitializeData;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.PayStyleCallBack;
import com.sc.lk.education.inface.SourceInfoCallBack;
import com.sc.lk.education.model.http.response.ResponseQueryCloudList;
import com.sc.lk.education.model.http.response.ResponseQuerySourceInfo;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.ui.activity.ChargeActivity;
import com.sc.lk.education.utils.CleanMessageUtil;
import com.sc.lk.education.utils.ScreenUtils;

/**
 * 云盘 支付方式 弹框
 */
public class PayYunFileView extends LinearLayout implements View.OnClickListener {
    private LinearLayout pay_yunfile_yue_ll;
    private LinearLayout pay_yunfile_zhifubao_ll;
    private LinearLayout pay_yunfile_weixin_ll;
    private ImageView pay_yunfile_yue_im;
    private ImageView pay_yunfile_zhifubao_im;
    private ImageView pay_yunfile_weixin_im;
    private TextView pay_yunfile_yue_tv;
    private TextView pay_yunfile_zhifubao_tv;
    private TextView pay_yunfile_weixin_tv;
    private int payStyle = 1;//1：余额支付 2：微信支付 3：支付宝支付
    private ResponseQueryCloudList.QueryCloudBean queryCloudBean;
    private AlertDialog dlg;
    private TextView pay_yunfile_user_name;
    private TextView pay_yunfile_uname_filename;
    private TextView pay_yunfile_price;
    private TextView pay_yunfile_size;
    private TextView pay_yunfile_download_count;
    private TextView pay_yunfile_pay;
    /**
     * Account balance as text, read once in initView; a null or empty value becomes "0" so that
     * analyzeBalance can parse it.
     */
    private String blance;
    private String nikeName;
    private String phone;
    private PayStyleCallBack payStyleCallBack;
    /**
     * Chooses where the owner details come from: true looks the resource up remotely for the
     * teacher name and size, false uses the nikeName and phone passed in and the bean's own size.
     */
    boolean jumpStyle;
    boolean isHorizontal;//false:竖屏 true: 横屏

    /**
     * Stores every argument before calling initView, because initView reads queryCloudBean,
     * nikeName, phone, jumpStyle and isHorizontal; the AttributeSet constructors leave these
     * fields at their defaults.
     */
    public PayYunFileView(Context context, AlertDialog dlg, ResponseQueryCloudList.QueryCloudBean queryCloudBean, String nikeName, String phone,
                          PayStyleCallBack payStyleCallBack, boolean jumpStyle, boolean isHorizontal) {
        super(context);
        this.dlg = dlg;
        this.queryCloudBean = queryCloudBean;
        this.nikeName = nikeName;
        this.phone = phone;
        this.payStyleCallBack = payStyleCallBack;
        this.jumpStyle = jumpStyle;
        this.isHorizontal = isHorizontal;
        initView();
    }

    public PayYunFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayYunFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflated without a parent so that addView below attaches it; addView then gives it
        // generated LinearLayout.LayoutParams, which is why the cast on the next lines only works
        // after addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_yunfile_buy_, null);
        addView(view);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // In landscape the two stored screen dimensions trade roles: the view is ScreenWidth tall
        // and ScreenHeigh minus 20dp wide. In portrait it is ScreenWidth minus 20dp wide and
        // ScreenHeigh tall.
        if (isHorizontal) {
            layoutParams.height = App.getInstance().ScreenWidth;
            layoutParams.width = App.getInstance().ScreenHeigh - ScreenUtils.dip2px(getContext(), 20);
        } else {
            layoutParams.width = App.getInstance().ScreenWidth - ScreenUtils.dip2px(getContext(), 20);
            layoutParams.height = App.getInstance().ScreenHeigh;
        }

        view.setLayoutParams(layoutParams);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.close1).setOnClickListener(this);
        pay_yunfile_yue_ll = view.findViewById(R.id.pay_yunfile_yue_ll);
        pay_yunfile_yue_ll.setOnClickListener(this);
        pay_yunfile_zhifubao_ll = view.findViewById(R.id.pay_yunfile_zhifubao_ll);
        pay_yunfile_zhifubao_ll.setOnClickListener(this);
        pay_yunfile_weixin_ll = view.findViewById(R.id.pay_yunfile_weixin_ll);
        pay_yunfile_weixin_ll.setOnClickListener(this);

        pay_yunfile_yue_im = view.findViewById(R.id.pay_yunfile_yue_im);
        pay_yunfile_zhifubao_im = view.findViewById(R.id.pay_yunfile_zhifubao_im);
        pay_yunfile_weixin_im = view.findViewById(R.id.pay_yunfile_weixin_im);

        pay_yunfile_yue_tv = view.findViewById(R.id.pay_yunfile_yue_tv);
        pay_yunfile_zhifubao_tv = view.findViewById(R.id.pay_yunfile_zhifubao_tv);
        pay_yunfile_weixin_tv = view.findViewById(R.id.pay_yunfile_weixin_tv);

        pay_yunfile_user_name = view.findViewById(R.id.pay_yunfile_user_name);
        pay_yunfile_uname_filename = view.findViewById(R.id.pay_yunfile_uname_filename);
        pay_yunfile_price = view.findViewById(R.id.pay_yunfile_price);
        pay_yunfile_size = view.findViewById(R.id.pay_yunfile_size);
        pay_yunfile_download_count = view.findViewById(R.id.pay_yunfile_download_count);
        pay_yunfile_pay = view.findViewById(R.id.pay_yunfile_pay);
        //初始化本地数据
        pay_yunfile_user_name.setText(UserInfoManager.getInstance().queryNikeName() + ",您正在购买");
        // The ternary binds before the concatenation, so an empty price shows a bare "0" and any
        // other price gets the 元 suffix; for example, "5" becomes "5元".
        pay_yunfile_price.setText(TextUtils.isEmpty(queryCloudBean.getNfrPrice()) ? "0" : queryCloudBean.getNfrPrice() + "元");

        if (queryCloudBean != null) {
            // With jumpStyle, the owner line, size and count all come from two chained querySource
            // calls; none of them is filled if the bean has no nfrId or if a result is null.
            if (jumpStyle) {
                if (!TextUtils.isEmpty(queryCloudBean.getNfrId())) {
                    InitializeData.getInstance(getContext()).querySource(queryCloudBean.getNfrId(), new SourceInfoCallBack() {
                        @Override
                        public void sourseInfoCallBackResult(String result) {
                            if (result != null) {
                                ResponseQuerySourceInfo responseQuerySourceInfo = GsonParseUtils.parseJSON(result, ResponseQuerySourceInfo.class);
                                // The owner line reads name(phone)的资源“file”, and a missing name or
                                // file name becomes an empty string rather than "null".
                                String s = (TextUtils.isEmpty(responseQuerySourceInfo.getTeacherName()) ? "" : responseQuerySourceInfo.getTeacherName()) + ("(" + App.switchPhone(phone) + ")") + "的资源" + ("“" + (TextUtils.isEmpty(queryCloudBean.getNfrName()) ? "" : queryCloudBean.getNfrName()) + "”");
                                SpannableString spannableString = new SpannableString(s);
                                // Colours the text from the opening parenthesis through 的资源: the
                                // end index is the closing parenthesis plus four, and ")的资源" is
                                // four characters. For "A(X)的资源“F”" the span runs from index 1 to
                                // 7 exclusive, which covers "(X)的资源".
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), s.indexOf("("), s.indexOf(")") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                pay_yunfile_uname_filename.setText(spannableString);

                                // The size text is parsed as a double and formatted by
                                // CleanMessageUtil.getFormatSize; an empty size shows "0".
                                pay_yunfile_size.setText(TextUtils.isEmpty(responseQuerySourceInfo.getNfrSize()) ? "0" : CleanMessageUtil.getFormatSize(Double.parseDouble(responseQuerySourceInfo.getNfrSize())));
                                // The second lookup uses the nfrId returned by the first response
                                // and only updates the download count, appending 次; an empty count
                                // shows "0次".
                                InitializeData.getInstance(getContext()).querySource(responseQuerySourceInfo.getNfrId(), new SourceInfoCallBack() {
                                    @Override
                                    public void sourseInfoCallBackResult(String result) {
                                        if (result != null) {
                                            ResponseQuerySourceInfo responseQuerySourceInfo1 = GsonParseUtils.parseJSON(result, ResponseQuerySourceInfo.class);
                                            pay_yunfile_download_count.setText(TextUtils.isEmpty(responseQuerySourceInfo1.getWatchCount()) ? "0次" : responseQuerySourceInfo1.getWatchCount() + "次");
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            } else {
                // Builds the same owner line as the jumpStyle branch, but from the nikeName and
                // phone passed to the constructor and with no network call.
                String s = (TextUtils.isEmpty(nikeName) ? "" : nikeName) + ("(" + App.switchPhone(phone) + ")") + "的资源" + ("“" + (TextUtils.isEmpty(queryCloudBean.getNfrName()) ? "" : queryCloudBean.getNfrName()) + "”");
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), s.indexOf("("), s.indexOf(")") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pay_yunfile_uname_filename.setText(spannableString);
                pay_yunfile_size.setText(TextUtils.isEmpty(queryCloudBean.getNfrSize()) ? "0" : CleanMessageUtil.getFormatSize(Double.parseDouble(queryCloudBean.getNfrSize())));
                // Only the download count needs a remote lookup here, because the size already
                // comes from the bean.
                InitializeData.getInstance(getContext()).querySource(queryCloudBean.getNfrId(), new SourceInfoCallBack() {
                    @Override
                    public void sourseInfoCallBackResult(String result) {
                        if (result != null) {
                            ResponseQuerySourceInfo responseQuerySourceInfo = GsonParseUtils.parseJSON(result, ResponseQuerySourceInfo.class);
                            pay_yunfile_download_count.setText(TextUtils.isEmpty(responseQuerySourceInfo.getWatchCount()) ? "0次" : responseQuerySourceInfo.getWatchCount() + "次");
                        }
                    }
                });
            }
        }
        ResponseUserInfo responseUserInfo = UserInfoManager.getInstance().queryUserInfo();
        // These two steps turn a null or empty balance into "0", so the label shows 余额:0 and
        // analyzeBalance gets a number to parse.
        blance = (TextUtils.isEmpty(responseUserInfo.getBlance()) ? "" : responseUserInfo.getBlance());
        blance = (TextUtils.isEmpty(blance) ? "0" : blance);
        pay_yunfile_yue_tv.setText("余额:" + blance);
        // Called here because payStyle starts at 1 (balance), so the initial pay button state must
        // match a balance payment.
        analyzeBalance();
        view.findViewById(R.id.pay_yunfile_charge).setOnClickListener(this);
        pay_yunfile_pay.setOnClickListener(this);
    }

    /**
     * Enables the pay button only when the balance covers the price. With no price it stays grey
     * and disabled; otherwise both strings are compared as doubles. For example, balance "10.5"
     * with price "8" enables it, and balance "3" with price "8" disables it. Both strings must
     * hold numbers for parseDouble.
     */
    public void analyzeBalance() {
        if (TextUtils.isEmpty(queryCloudBean.getNfrPrice())) {
            pay_yunfile_pay.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
            pay_yunfile_pay.setEnabled(false);

        } else {
            if (Double.parseDouble(blance) >= Double.parseDouble(queryCloudBean.getNfrPrice())) {
                pay_yunfile_pay.setBackground(getResources().getDrawable(R.drawable.bule_rectangle_circular));
                pay_yunfile_pay.setEnabled(true);
            } else {
                pay_yunfile_pay.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                pay_yunfile_pay.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                if (dlg != null) {
                    dlg.dismiss();
                }
                break;
            case R.id.pay_yunfile_charge://余额 充值 按钮
                // Opens ChargeActivity, closes the dialog only in portrait, then finishes the
                // hosting activity; the cast requires the view's context to be an Activity.
                ChargeActivity.start(getContext());
                if (!isHorizontal && dlg != null) {
                    dlg.dismiss();
                }
                ((Activity) getContext()).finish();
                break;
            case R.id.pay_yunfile_pay://立即支付 按钮
                // Reports the current payStyle code to the caller; in landscape the dialog is not
                // dismissed here.
                if (payStyleCallBack != null) {
                    payStyleCallBack.payStyleCallBackResult(payStyle);
                }
                if (!isHorizontal && dlg != null) {
                    dlg.dismiss();
                }
                break;
            case R.id.pay_yunfile_zhifubao_ll://支付宝支付 按钮
                // Each method button restyles all three rows so that exactly one is highlighted.
                // WeChat and Alipay enable the pay button whatever the balance, while the balance
                // row below defers to analyzeBalance.
                pay_yunfile_yue_ll.setBackground(getResources().getDrawable(R.drawable.outline_gary_circular));
                pay_yunfile_zhifubao_ll.setBackground(getResources().getDrawable(R.drawable.outline_bule_circular));
                pay_yunfile_weixin_ll.setBackground(getResources().getDrawable(R.drawable.outline_gary_circular));
                pay_yunfile_yue_im.setBackground(getResources().getDrawable(R.drawable.yu_e));
                pay_yunfile_zhifubao_im.setBackground(getResources().getDrawable(R.drawable.zhifubao_b));
                pay_yunfile_weixin_im.setBackground(getResources().getDrawable(R.drawable.weixin));
                pay_yunfile_yue_tv.setTextColor(getResources().getColor(R.color.pay_yunfile_text_black));
                pay_yunfile_zhifubao_tv.setTextColor(getResources().getColor(R.color.room_base_blue));
                pay_yunfile_weixin_tv.setTextColor(getResources().getColor(R.color.pay_yunfile_text_black));
                pay_yunfile_pay.setBackground(getResources().getDrawable(R.drawable.bule_rectangle_circular));
                pay_yunfile_pay.setEnabled(true);
                payStyle = 3;

                break;
            case R.id.pay_yunfile_weixin_ll://微信支付 按钮
                pay_yunfile_yue_ll.setBackground(getResources().getDrawable(R.drawable.outline_gary_circular));
                pay_yunfile_zhifubao_ll.setBackground(getResources().getDrawable(R.drawable.outline_gary_circular));
                pay_yunfile_weixin_ll.setBackground(getResources().getDrawable(R.drawable.outline_bule_circular));
                pay_yunfile_yue_im.setBackground(getResources().getDrawable(R.drawable.yu_e));
                pay_yunfile_zhifubao_im.setBackground(getResources().getDrawable(R.drawable.zhifubao));
                pay_yunfile_weixin_im.setBackground(getResources().getDrawable(R.drawable.weixin_b));
                pay_yunfile_yue_tv.setTextColor(getResources().getColor(R.color.pay_yunfile_text_black));
                pay_yunfile_zhifubao_tv.setTextColor(getResources().getColor(R.color.pay_yunfile_text_black));
                pay_yunfile_weixin_tv.setTextColor(getResources().getColor(R.color.room_base_blue));
                pay_yunfile_pay.setBackground(getResources().getDrawable(R.drawable.bule_rectangle_circular));
                pay_yunfile_pay.setEnabled(true);
                payStyle = 2;

                break;
            case R.id.pay_yunfile_yue_ll://余额支付 按钮
                pay_yunfile_yue_ll.setBackground(getResources().getDrawable(R.drawable.outline_bule_circular));
                pay_yunfile_zhifubao_ll.setBackground(getResources().getDrawable(R.drawable.outline_gary_circular));
                pay_yunfile_weixin_ll.setBackground(getResources().getDrawable(R.drawable.outline_gary_circular));
                pay_yunfile_yue_im.setBackground(getResources().getDrawable(R.drawable.yu_e_b));
                pay_yunfile_zhifubao_im.setBackground(getResources().getDrawable(R.drawable.zhifubao));
                pay_yunfile_weixin_im.setBackground(getResources().getDrawable(R.drawable.weixin));
                pay_yunfile_yue_tv.setTextColor(getResources().getColor(R.color.room_base_blue));
                pay_yunfile_zhifubao_tv.setTextColor(getResources().getColor(R.color.pay_yunfile_text_black));
                pay_yunfile_weixin_tv.setTextColor(getResources().getColor(R.color.pay_yunfile_text_black));
                // Re-checks the balance against the price, which replaces the unconditional enable
                // left behind by the WeChat or Alipay rows.
                analyzeBalance();
                payStyle = 1;
                break;
        }
    }

}
