/*
 * Entry point that starts a request. It asks the shared RequestApi for an Observable matching the
 * Message and subscribes the given observer on an IO thread, with results delivered on the main
 * thread. When no Observable exists, it writes an error and calls back right away.
 */
package com.sc.lk.education.model.httproom;

import android.os.Message;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HttpUtil2 {


    public static HttpUtil2 htp;
    public static RequestApi api;//单例模式，避免重复创建Retrofit的服务

    /**
     * Creates both the helper and the static RequestApi on first use. httpHelp reads the static
     * api field, so requests must go through this method first or api is still null.
     */
    public static HttpUtil2 getIntance() {
        if (htp == null) {
            htp = new HttpUtil2();
        }

        if (api == null) {
            api = new RequestApi();
        }
        return htp;
    }

    /**
     * 发起请求，结果交给httpObserver处理
     *
     * @param msg          请求的Message
     * @param httpObserver 处理请求结果的观察者
     */
    public void httpHelp(Message msg, MyObservable httpObserver) {

        //根据请求类型组装参数得到Observable，没有对应的请求时直接返回错误
        Observable observable = api.getObservable(msg);
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(httpObserver);
        } else {
            // This path runs synchronously on the caller's thread. Both unknown request types and
            // requests whose JSON could not be built get REQUEST_RESULT_DONT_KNOW_ERROR_MSG.
            httpObserver.formatErrorMsg(msg, HttpTypeSource.REQUEST_RESULT_DONT_KNOW_ERROR_MSG);
            httpObserver.callBack(httpObserver.msg);
        }

    }
}
