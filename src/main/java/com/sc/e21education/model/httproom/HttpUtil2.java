/*
 * Runs a request Message through RequestApi and a MyObservable observer, using one shared
 * instance.
 */
package com.sc.e21education.model.httproom;

import android.os.Message;

import com.sc.e21education.params.RequestParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能：发起 http 请求
 */

public class HttpUtil2 {
    public static RequestApi api;
    public static HttpUtil2 htp;


    /**
     * On first use, creates the shared instance and the RequestApi separately, each only when it
     * is null.
     */
    public static HttpUtil2 getIntance() {
        if (htp == null) {
            htp = new HttpUtil2();
        }
        if(api == null){
            api = new RequestApi();
        }
        return htp;
    }


    public void httpHelp(Message msg, MyObservable obs) {
        RequestParams params = (RequestParams) msg.obj;
        Observable obervables = api.getObservable(msg);
        if(obervables != null){
            // The request runs on the io scheduler, and observer callbacks run on the Android main
            // thread.
            obervables.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(obs);
        }else{
            //回调error
            obs.formatErrorMsg(msg,HttpTypeSource.REQUEST_RESULT_DONT_KNOW_ERROR_MSG);
            // When there is no Observable, the failure is written and the callback fired at once,
            // so the caller gets a result either way.
            obs.callBack(obs.msg);
        }
    }

}
