/*
 * Base observer that records a request's outcome in the request Message itself. Success or failure
 * goes into arg1, and the data or error text into the Bundle of the ParcelablePoolObject in obj.
 * callBack then delivers the Message to an optional HttpResultCallBack and frees that pool object.
 * Subclasses must call callBack from onNext, since the base onNext only drops the subscription.
 * Errors from the stream are formatted and delivered here without subclass help.
 */
package com.sc.lk.education.model.httproom;

import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.JsonElement;
import com.sc.lk.education.model.Model;
import com.sc.lk.education.parcelabledata.ParcelablePoolObject;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public abstract  class MyObservable<T> implements HttpResultFailed, Observer<T> {

    public Message msg;
    public HttpResultCallBack callBack;

    //用于切断订阅关系
    public CompositeDisposable mComDis = new CompositeDisposable();


    /**
     * With no callback, callBack still frees the pool object, so the result is written and then
     * discarded.
     */
    public MyObservable(Message msg) {
        this.msg = msg;
    }

    public MyObservable(Message msg,HttpResultCallBack callBack) {
        this.msg = msg;
        this.callBack = callBack;
    }


    @Override
    public void onSubscribe(Disposable d) {
        mComDis.add(d);
    }

    /**
     * Only clears the subscription. No result is formatted and no callback is made, so a subclass
     * that overrides this must do both.
     */
    @Override
    public void onNext(T t) {
        //切断订阅关系，防止异步中的泄露
        mComDis.clear();
    }

    @Override
    public void onError(Throwable e) {
        mComDis.clear();
        // ApiException may give "" here, for example for HTTP 400, so the error entry can be an
        // empty string.
        formatErrorMsg(msg, ApiException.whatException(e));
        callBack(msg);
    }

    @Override
    public void onComplete() {

    }


    public void callBack(Message message) {

        // The callback runs before freePoolObject, so it sees the Bundle as formatted above.
        if (callBack != null) {
            callBack.CallBack(message);
        }

        // Any exception from freeing, such as a null obj or an obj that is not a
        // ParcelablePoolObject, is swallowed, so callBack never throws after the callback has run.
        try {
            //回收请求参数对象
            Model.peekInstance().freePoolObject((ParcelablePoolObject) message.obj);

        } catch (Exception e) {
            //处理信息为空
        }
    }


    /**
     * msg.obj must be a ParcelablePoolObject, and a null obj throws. The error text overwrites any
     * earlier error in the same Bundle.
     */
    public void formatErrorMsg(Message message, String msg) {
        message.arg1 = HttpTypeSource.REQUEST_RESULT_FAILED;
        ((ParcelablePoolObject) message.obj).getData().putString(HttpTypeSource.REQUEST_RESULT_ERROR_MSG, msg);
    }

    public <T extends Parcelable> void formatSuccessMsg(Message message, T success) {
        message.arg1 = HttpTypeSource.REQUEST_RESULT_SUCCESS;
        ((ParcelablePoolObject) message.obj).getData().putParcelable(HttpTypeSource.REQUEST_RESULT_SUCCESS_MSG, success);
    }

    /**
     * The raw ArrayList bound is passed to putParcelableArrayList unchecked, so its elements must
     * be Parcelable for the Bundle to be written out.
     */
    public <T extends ArrayList   > void formatSuccessMsg(Message message,  T success) {
        message.arg1 = HttpTypeSource.REQUEST_RESULT_SUCCESS;
        ((ParcelablePoolObject) message.obj).getData().putParcelableArrayList(HttpTypeSource.REQUEST_RESULT_SUCCESS_MSG, success);
    }

    /**
     * success must not be null, because toString is called on it. HttpResultObserver turns that
     * NullPointerException into an error message.
     */
    public void formatSuccessMsg(Message message, JsonElement success) {
        message.arg1 = HttpTypeSource.REQUEST_RESULT_SUCCESS;
        //不按照序列化去解析，直接用String值转换
        ((ParcelablePoolObject) message.obj).getData().putString(HttpTypeSource.REQUEST_RESULT_SUCCESS_MSG, success.toString());
        Log.e("RequestApi", success.toString());
    }
}
