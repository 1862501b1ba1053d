/*
 * Starts an Alipay payment for the given order string on a new thread, since PayTask.payV2 blocks
 * until the payment flow ends, and passes the result map back as a Message with what set to 1. The
 * result goes to the given Handler, or to the App instance when none is given.
 */
package com.sc.lk.education.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.sc.lk.education.App;

import java.util.Map;

public class Pay {

    Context context;



    public Pay( Context context) {
        this.context = context;

    }


    public void payV2(final String  out_trade_no , final Handler handler) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The stored context must be an Activity, since PayTask needs one; any other
                // Context fails this cast.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(out_trade_no,true);
                Log.i("msp", result.toString());
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = result;
                if (handler == null){
                    // 如果handler没有实例，则通过获取全局Application通过handler去发信息
                    App.getInstance().CallBackPayMsgToRoomActivity(msg);

                }else {
                    handler.sendMessage(msg);

                }

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
