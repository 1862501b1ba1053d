/*
 * Base observer that holds the request Message and an optional callback, with helpers that write
 * the outcome into that Message. formatErrorMsg and the formatSuccessMsg overloads set arg1 and
 * put the result into the RequestParams bundle carried in msg.obj. callBack then notifies the
 * listener and releases the params. onError does all three steps itself, while onNext only clears
 * the subscription and leaves the rest to subclasses such as HttpResultObserver.
 */
package com.sc.e21education.model.httproom;

import android.os.Message;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.sc.e21education.params.RequestParams;
import com.sc.e21education.model.Model;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 功能：http 请求结果的通用处理
 */

public abstract class MyObservable<T> implements HttpResultFailed, Observer<T> {

    public Message msg;
    public CompositeDisposable mComDis = new CompositeDisposable();
    public HttpResultCallBack callBack;

    public MyObservable(Message msg) {
        this.msg = msg;
    }

    public MyObservable(Message msg, HttpResultCallBack callBack) {
        this.msg = msg;
        this.callBack = callBack;
    }

    /**
     * The listener runs before freePoolObject receives the params, so it sees the filled bundle.
     * Exceptions from the release, including a cast failure when msg.obj is not RequestParams, are
     * swallowed.
     */
    public void callBack(Message msg) {
        if (callBack != null){
            callBack.CallBack(msg);
        }
        /*
        * 不管callback存不存在，都把被请求的参数回收
        * */
        try {
            Model.peekInstance().freePoolObject((RequestParams)msg.obj);//请求参数数据池清除
        }catch (Exception e){
            //不能因为池的问题引发系统crash
        }

    }
    public void formatErrorMsg(Message msg, String errorMsg) {
        msg.arg1 = HttpTypeSource.REQUEST_RESULT_FAILED;
        ((RequestParams) msg.obj).getBundle().putString(
                HttpTypeSource.REQUEST_RESULT_ERROR_MSG, errorMsg);
    }

    /**
     * All three success overloads use the same bundle key with a different value type, so readers
     * must fetch it with the getter that matches the body type.
     */
    public <T extends Parcelable> void formatSuccessMsg(Message msg, T t) {
        msg.arg1 = HttpTypeSource.REQUEST_RESULT_SUCCESS;
        ((RequestParams) msg.obj).getBundle().putParcelable(
                HttpTypeSource.REQUEST_RESULT_SUCCESS_MSG, t);
    }

    public void formatSuccessMsg(Message msg, JsonElement element) {
        msg.arg1 = HttpTypeSource.REQUEST_RESULT_SUCCESS;
        ((RequestParams) msg.obj).getBundle().putString(
                HttpTypeSource.REQUEST_RESULT_SUCCESS_MSG, element.toString());
    }
    public <T extends  ArrayList> void formatSuccessMsg(Message msg,T t){
        msg.arg1 = HttpTypeSource.REQUEST_RESULT_SUCCESS;
        ((RequestParams) msg.obj).getBundle().putParcelableArrayList(
                HttpTypeSource.REQUEST_RESULT_SUCCESS_MSG,t
        );
    }

    @Override
    public void onSubscribe(Disposable d) {
        mComDis.add(d);//关联
    }

    @Override
    public void onNext(T t) {
        mComDis.clear();
    }

    @Override
    public void onError(Throwable e) {
        mComDis.clear();
        formatErrorMsg(msg,ApiException.whatException(e));
        callBack(msg);
    }

    @Override
    public void onComplete() {

    }
}
