/*
 * Base RxJava subscriber that leaves onNext to subclasses, supplies a shared error path, and does
 * nothing on completion.
 */
package com.sc.lk.education.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.sc.lk.education.App;
import com.sc.lk.education.utils.ToastUtils;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 统一的订阅者: 出错时结束加载状态并提示服务端返回的 msg, 完成时无操作
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {
    private BaseView mView;
    /**
     * Defaults to true, so only the three-argument constructor can suppress the toast.
     */
    private boolean isShowErrorState = true;

    /**
     * With no view, errors are only logged: there is no loading-state reset and no toast.
     */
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
        if (mView != null) {
            mView.stateMain();
            // An error with a null or empty message still ends the loading state but shows no
            // toast.
            if (isShowErrorState && !TextUtils.isEmpty(e.getMessage())) {
                ToastUtils.getToastUtils().makeText(App.getInstance(), e.getMessage());
            }
        }
    }

    @Override
    public void onComplete() {

    }
}
