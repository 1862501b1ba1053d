/*
 * Lifecycle contract binding a presenter to its typed view: attach, then detach.
 */
package com.sc.lk.education.presenter;

/**
 * Presenter 基类
 */
public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();
}
