/*
 * Base for MVP activities. SimpleActivity.onCreate calls onViewCreated after the layout is bound
 * and before initEventAndData, so initInject fills mPresenter and attaches this activity as its
 * view before subclass setup runs. onDestroy detaches the view again. Also offers fragment add,
 * show and hide helpers that all commit while allowing state loss.
 */
package com.sc.lk.education.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.sc.lk.education.App;
import com.sc.lk.education.di.component.ActivityComponent;
import com.sc.lk.education.di.component.DaggerActivityComponent;
import com.sc.lk.education.di.module.ActivityModule;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

import javax.inject.Inject;

/**
 * MVP activity 基类: initInject 注入 (或创建) mPresenter, 随后 attachView, 销毁时 detachView.
 */
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {

    @Inject
    protected T mPresenter;

    /**
     * Builds a new component on every call, joining the app-wide component with a module made for
     * this activity.
     */
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(App.getAppComponent())
                .activityModule(getActivityModule())
                .build();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initInject();
        // mPresenter is null when initInject injected nothing; in that case no view is attached.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy, which unbinds the views, so the presenter lets go of
        // this view first.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 在 containerId 中添加 fragment
     */
    protected void add(int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment);
        // Allowing state loss avoids an exception when this is called after the state was saved.
        // The cost is that the change can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    protected void showFragment(Fragment fragment) {
        // A null fragment is ignored. The same holds for hideFragment.
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    protected void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    protected abstract void initInject();
}
