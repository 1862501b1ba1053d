/*
 * Generic Rx observer that keeps its subscription in a CompositeDisposable and passes results to
 * subclasses. A value goes to next; an error is turned into a message by ApiException and goes to
 * error.
 */
package com.sc.e21education.model.httproom;

import android.os.Message;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 功能：请求通用处理
 */
public abstract class HttpObserver<T> implements Observer<T> {

    public Message msg;
    CompositeDisposable mCom = new CompositeDisposable();//用于把抛出去的observable 与 observer关联起来

    public HttpObserver(Message msg) {
        this.msg = msg;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mCom.add(d);//关联起来
    }

    @Override
    public void onNext(T t) {
        next(t);
        // Cleared only after next returns, so the subscription is disposed after the first value.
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

    public abstract void next(T result);

    public abstract void error(String errorMessage);

}
