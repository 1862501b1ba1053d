/*
 * Base fragment that inflates the layout from getLayoutId, binds its views with ButterKnife, then
 * calls initEventAndData, and releases the bindings in onDestroyView. Like the dialog base it
 * carries a click gate: onclickTag becomes true again whenever handlerClick handles a message.
 */
package com.sc.lk.education.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class SimpleFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected boolean isInited = false;
    protected View mView;
    private Unbinder mUnBinder;
    public boolean onclickTag = true;
    public Handler handlerClick = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onclickTag = true;
        }
    };
    @Override
    public void onAttach(Context context) {
        // The host context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent passed, the layout's root is inflated without layout params from a
        // container.
        mView = inflater.inflate(getLayoutId(), null);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnBinder = ButterKnife.bind(this, view);
        initEventAndData();
    }

    protected abstract void initEventAndData();

    protected abstract @LayoutRes
    int getLayoutId();

    @Override
    public void onDestroyView() {
        mUnBinder.unbind();
        if (handlerClick != null){
            // Only pending messages whose what is 0 are dropped, so a queued onclickTag reset with
            // that code does not run after the view is gone.
            handlerClick.removeMessages(0);
        }
        super.onDestroyView();
    }
}
