package com.sc.lk.education.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.widget.NetDialog;

/**
 * 带加载状态的 activity 基类: stateLoading 显示加载框, stateMain 显示内容,
 * stateError / stateError2 在内容上盖一层缺省页 (stateError 点击后 onRefresh).
 */
public abstract class RootActivity<T extends BasePresenter> extends BaseActivity<T> {

    private static final int STATE_MAIN = 0x00;
    private static final int STATE_LOADING = 0x01;
    private static final int STATE_ERROR = 0x02;

    private NetDialog loadingDialog;
    private TextView viewError;
    private int currentState = STATE_MAIN;

    @Override
    protected void initEventAndData() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        viewError = new TextView(this);
        viewError.setGravity(Gravity.CENTER);
        viewError.setClickable(true);
        viewError.setBackgroundResource(android.R.color.white);
        viewError.setVisibility(View.GONE);
        content.addView(viewError, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 缺省页点击后的刷新
     */
    public void onRefresh() {

    }

    public void stateError() {
        if (currentState == STATE_ERROR) {
            return;
        }
        hideCurrentView();
        currentState = STATE_ERROR;
        if (viewError != null) {
            viewError.setText("暂无数据，点击刷新");
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateLoading();
                    onRefresh();
                }
            });
            viewError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 缺省页, 不可点击刷新
     */
    public void stateError2() {
        hideCurrentView();
        currentState = STATE_ERROR;
        if (viewError != null) {
            viewError.setText("暂无数据");
            viewError.setOnClickListener(null);
            viewError.setVisibility(View.VISIBLE);
        }
    }

    public void stateLoading() {
        if (currentState == STATE_LOADING) {
            return;
        }
        hideCurrentView();
        currentState = STATE_LOADING;
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new NetDialog(this);
        }
        loadingDialog.show();
    }

    public void stateMain() {
        if (currentState == STATE_MAIN) {
            return;
        }
        hideCurrentView();
        currentState = STATE_MAIN;
    }

    private void hideCurrentView() {
        switch (currentState) {
            case STATE_LOADING:
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;
            case STATE_ERROR:
                if (viewError != null) {
                    viewError.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
