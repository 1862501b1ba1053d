/*
 * Base for MVP fragments. onViewCreated runs initInject and attaches mPresenter before the
 * superclass's onViewCreated. onDestroyView detaches the presenter and closes the progress dialog.
 * One NetDialog, created on first use, serves as the progress indicator, and stateMain only closes
 * it. removeFragment clears a child container.
 */
package com.sc.lk.education.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
 * MVP fragment 基类: 视图创建后 initInject 注入 (或创建) mPresenter 并 attachView, 视图销毁时 detachView.
 */
public abstract class BaseFragment<T extends BasePresenter> extends SimpleFragment implements BaseView {

    @Inject
    protected T mPresenter;

    private NetDialog progressDialog;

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
        // Injection and attach come before super.onViewCreated, so the presenter is ready when the
        // superclass sets up the view. If initInject injects nothing, mPresenter stays null and
        // nothing is attached.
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
        // Closing the dialog here keeps it from outliving the fragment's view.
        dissmissProgressDialog();
        super.onDestroyView();
    }

    public void showProgressDialog() {
        // Nothing is shown without a host activity or while it is finishing, so no dialog window
        // is opened for an activity that is going away.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The dialog is created once and reused by later calls.
        if (progressDialog == null) {
            progressDialog = new NetDialog(mActivity);
        }
        progressDialog.show();
    }

    public void dissmissProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 内容加载完成
     */
    public void stateMain() {
        dissmissProgressDialog();
    }

    /**
     * 移除 containerId 中的子 fragment
     */
    protected void removeFragment(int containerId) {
        // Looks in the child fragment manager, not the activity's. An empty container is ignored,
        // and the removal commit allows state loss.
        Fragment fragment = getChildFragmentManager().findFragmentById(containerId);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    protected abstract void initInject();
}
