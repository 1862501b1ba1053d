package com.sc.lk.education.presenter;

import android.util.Log;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 统一的订阅者: 出错时记录日志, 完成时无操作
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {
    private BaseView mView;
    private boolean isShowErrorState = true;

    protected CommonSubscriber() {
    }

    protected CommonSubscriber(BaseView view) {
        this.mView = view;
    }

    protected CommonSubscriber(BaseView view, boolean isShowErrorState) {
        this.mView = view;
        this.isShowErrorState = isShowErrorState;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("CommonSubscriber", "onError: " + e);
    }

    @Override
    public void onComplete() {

    }
}
