/*
 * Receives WeChat's replies after a share started from this app. WeChat starts or reuses this
 * activity with an intent, and handleIntent turns it into a call to onReq or onResp. The static
 * ciId is the only link to the sharing screen. A successful share with a course id asks for
 * coupons, and every other reply closes the screen at once.
 */
package com.sc.e21education.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sc.lk.education.db.user.utils.InitializeData;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.utils.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls back here after a share. A course share (ciId set by the sharing screen) that
 * went through asks for the share coupons, and this screen closes once that request answers.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Course id of the share in progress; set by the sharing screen before the share starts.
     */
    public static String ciId;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id has to be the one the share was sent with, or the SDK does not accept the
        // reply.
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_PAY_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest WeChat reply when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed shares, and shares without a course id, finish straight away.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && !TextUtils.isEmpty(ciId)) {
            InitializeData.getInstance(this).giveCoupon(this, UserInfoManager.getInstance().queryUserID(), ciId);
            // Cleared so that a later share without a course, or a repeated reply, does not ask
            // for coupons again.
            ciId = null;
        } else {
            finish();
        }
    }
}
