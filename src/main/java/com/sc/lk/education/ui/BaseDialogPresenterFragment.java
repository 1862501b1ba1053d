/*
 * Base for MVP dialog fragments. onViewCreated runs initInject and attaches mPresenter before the
 * superclass's onViewCreated. onDestroyView detaches the presenter and closes any loading dialog.
 * stateLoading and stateMain show and hide one NetDialog, which is created on first use and reused
 * after that.
 */
package com.sc.lk.education.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sc.lk.education.App;
import com.sc.lk.education.di.component.DaggerFragmentComponent;
import com.sc.lk.education.di.component.FragmentComponent;
import com.sc.lk.education.di.module.FragmentModule;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;
import com.sc.lk.education.widget.NetDialog;

import javax.inject.Inject;

/**
 * MVP 弹框基类: 视图创建后 initInject 注入 mPresenter 并 attachView, 视图销毁时 detachView.
 */
public abstract class BaseDialogPresenterFragment<T extends BasePresenter> extends SimpleDialogFragment implements BaseView {

    @Inject
    protected T mPresenter;

    private NetDialog loadingDialog;

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(App.getAppComponent())
                .fragmentModule(getFragmentModule())
                .build();
    }

    protected FragmentModule getFragmentModule() {
        return new FragmentModule(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Injection and attach come before super.onViewCreated, so the presenter is attached by
        // the time the superclass sets up the view.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Closing the loading dialog here keeps it from outliving the fragment's view.
        stateMain();
        super.onDestroyView();
    }

    public void stateLoading() {
        // Nothing is shown without a host activity, or while that activity is finishing, so no
        // dialog window is opened for an activity that is going away.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new NetDialog(mActivity);
        }
        loadingDialog.show();
    }

    public void stateMain() {
        // Does nothing when no dialog was ever created or when it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected abstract void initInject();
}
