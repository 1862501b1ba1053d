/*
 * Receives WeChat payment results. onCreate and onNewIntent hand the incoming intent to the SDK's
 * IWXAPI, which calls back onResp on this activity. onResp shows feedback and, on success, closes
 * the tracked course and order screens and broadcasts completion. It then reports the code to App
 * and closes itself. PAYTAG is static, so the success toast shows whatever text was last stored
 * there.
 */
package com.sc.e21education.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sc.lk.education.App;
import com.sc.lk.education.ui.activity.CourseDetailActivity;
import com.sc.lk.education.ui.activity.MyOrderActivity;
import com.sc.lk.education.ui.activity.SearchCourseActivity;
import com.sc.lk.education.ui.activity.SubmitOrderActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
    public static String logTag = "MicroMsg.SDKSample.WXPayEntryActivity";
    public static String PAYTAG = "";
    private IWXAPI api;

    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        this.api.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent paramIntent)
    {
        super.onNewIntent(paramIntent);
        // setIntent keeps getIntent() in step with the newest delivery, because a reused instance
        // would otherwise still return its first intent.
        setIntent(paramIntent);
        this.api.handleIntent(paramIntent, this);
    }

    public void onReq(BaseReq paramBaseReq)
    {
    }

    public void onResp(BaseResp paramBaseResp)
    {
        Log.d(logTag, "onPayFinish, errCode = " + paramBaseResp.errCode);
        // errCode 0 is handled as success, and -1 and -2 each get their own message. Any other
        // code shows nothing but is still passed to App below.
        if (paramBaseResp.errCode == 0)
        {
            if (App.getInstance().allActivities != null)
            for (Activity activity :  App.getInstance().allActivities)
            {
                if ((activity instanceof CourseDetailActivity) || (activity instanceof SubmitOrderActivity) || (activity instanceof SearchCourseActivity) || (activity instanceof MyOrderActivity))
                    activity.finish();
            }

            // Three separate actions are sent so that receivers for each kind of purchase are
            // notified.
            sendBroadcast(new Intent("buy_course_success"));
            sendBroadcast(new Intent("recharge_success"));
            sendBroadcast(new Intent("buy_source_success"));
            Toast.makeText(this, PAYTAG, Toast.LENGTH_SHORT).show();
            finish();
        }
        else if (paramBaseResp.errCode == -1)
            Toast.makeText(this, "支付失败，请联系客服人员", Toast.LENGTH_SHORT).show();
        else if (paramBaseResp.errCode == -2)
            Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
        App.getInstance().onPayResult(paramBaseResp.errCode);
        finish();
    }

}
