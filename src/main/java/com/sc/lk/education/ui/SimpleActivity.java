/*
 * Base for all activities. onCreate sets getLayout as the content view, binds views, runs the
 * onViewCreated hook, registers the activity in App.allActivities and then calls initEventAndData.
 * onDestroy removes the registration and unbinds the views. onclickTag is a click flag that any
 * message posted to handlerClick turns back on.
 */
package com.sc.lk.education.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.sc.lk.education.App;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 无 MVP 的 activity 基类. 设置 getLayout 布局并绑定视图后调用 initEventAndData,
 * 存活期间登记在 App.allActivities 中.
 */
public abstract class SimpleActivity extends AppCompatActivity {

    protected Activity mContext;
    private Unbinder mUnBinder;
    public boolean onclickTag = true;
    /**
     * Any message posted here sets onclickTag back to true.
     */
    public Handler handlerClick = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onclickTag = true;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        // The hook runs before initEventAndData, so whatever a subclass sets up in it is ready
        // before initEventAndData uses it.
        onViewCreated();
        App.getInstance().allActivities.add(this);
        initEventAndData();
    }

    protected void onViewCreated() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().allActivities.remove(this);
        if (handlerClick != null) {
            // Only pending messages with what 0 are removed.
            handlerClick.removeMessages(0);
        }
        mUnBinder.unbind();
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();
}
