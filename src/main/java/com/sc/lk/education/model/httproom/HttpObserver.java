/*
 * Base observer for a single HTTP result. It keeps the Disposable handed over at subscribe time
 * and releases it after the first value or error. Subclasses receive either the value or the
 * ApiException text through next and error.
 */
package com.sc.lk.education.model.httproom;

import android.os.Message;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 简化Http网络请求的观察者，使用时实现next和error即可
 */
public abstract class HttpObserver<T>  implements Observer<T> {

    //用于切断订阅关系
    CompositeDisposable mCom = new CompositeDisposable();

    public Message msg;

    public abstract void next(T t);

    public abstract void error(String msg);

    public HttpObserver(Message msg) {
        this.msg = msg;
    }



    @Override
    public void onSubscribe(Disposable d) {
        mCom.add(d);
    }

    @Override
    public void onNext(T t) {
        // next runs before clear, so the subscription is still held while the subclass handles the
        // value. If next throws, the clear is skipped.
        next(t);
        //切断订阅关系，防止异步中的泄露
        mCom.clear();
    }

    @Override
    public void onError(Throwable e) {
        error(ApiException.whatException(e));
        mCom.clear();
    }

    @Override
    public void onComplete() {

    }

}
