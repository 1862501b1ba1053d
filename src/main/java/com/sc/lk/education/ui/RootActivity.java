/*
 * Adds page states to BaseActivity. currentState is main, loading or error. Each state method
 * first calls hideCurrentView to undo the current state's visuals, then records the new state and
 * shows its own. Loading is a NetDialog. Error is a white TextView overlay that initEventAndData
 * places in the same parent and slot as view_main, or across the whole content area when the
 * layout has no view_main.
 */
package com.sc.lk.education.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.widget.NetDialog;

/**
 * 带加载状态的 activity 基类: stateLoading 显示加载框, stateMain 显示内容,
 * stateError / stateError2 在内容上盖一层缺省页 (stateError 点击后 onRefresh).
 */
public abstract class RootActivity<T extends BasePresenter> extends BaseActivity<T> {

    /**
     * currentState always holds one of these three values and starts as STATE_MAIN.
     */
    private static final int STATE_MAIN = 0x00;
    private static final int STATE_LOADING = 0x01;
    private static final int STATE_ERROR = 0x02;

    private NetDialog loadingDialog;
    private TextView viewError;
    private View viewMain;
    private int currentState = STATE_MAIN;

    @Override
    protected void initEventAndData() {
        // 缺省页只盖内容 (view_main), 标题栏和搜索框等留着
        viewMain = findViewById(R.id.view_main);
        // Overlays the parent of view_main when it exists; otherwise the activity's content frame.
        ViewGroup content = (ViewGroup) (viewMain != null ? viewMain.getParent() : findViewById(android.R.id.content));
        viewError = new TextView(this);
        viewError.setGravity(Gravity.CENTER);
        // Clickable, so taps on the overlay do not reach views beneath it. It starts hidden.
        viewError.setClickable(true);
        viewError.setBackgroundResource(android.R.color.white);
        viewError.setVisibility(View.GONE);
        if (viewMain != null) {
            // Inserting the overlay right after view_main with the same layout params gives it the
            // same place and size. showError hides view_main while the overlay is visible.
            content.addView(viewError, content.indexOfChild(viewMain) + 1, viewMain.getLayoutParams());
        } else {
            content.addView(viewError, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void showError(boolean show) {
        viewError.setVisibility(show ? View.VISIBLE : View.GONE);
        if (viewMain != null) {
            viewMain.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 缺省页点击后的刷新
     */
    public void onRefresh() {

    }

    public void stateError() {
        // Repeated calls are ignored, so text and listener are set once each time the error state
        // is entered.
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
                    // Leaves the error state and shows the loading dialog before onRefresh, which
                    // is empty here and is meant to be overridden.
                    stateLoading();
                    onRefresh();
                }
            });
            showError(true);
        }
    }

    /**
     * 缺省页, 不可点击刷新
     */
    public void stateError2() {
        // There is no early return, so this can replace a clickable error page with the
        // non-clickable one. That is why the listener is cleared.
        hideCurrentView();
        currentState = STATE_ERROR;
        if (viewError != null) {
            viewError.setText("暂无数据");
            viewError.setOnClickListener(null);
            showError(true);
        }
    }

    public void stateLoading() {
        if (currentState == STATE_LOADING) {
            return;
        }
        hideCurrentView();
        currentState = STATE_LOADING;
        // When finishing, the state is still recorded as loading, but no dialog is created. The
        // later dismiss is then skipped because nothing is showing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new NetDialog(this);
        }
        loadingDialog.show();
    }

    public void stateMain() {
        // Example: from error, hideCurrentView hides the overlay and makes view_main visible
        // again; from loading, it dismisses the dialog.
        if (currentState == STATE_MAIN) {
            return;
        }
        hideCurrentView();
        currentState = STATE_MAIN;
    }

    private void hideCurrentView() {
        // STATE_MAIN has nothing to undo, so it needs no case.
        switch (currentState) {
            case STATE_LOADING:
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;
            case STATE_ERROR:
                // viewError is null until initEventAndData runs, so an error state set earlier has
                // no overlay to hide.
                if (viewError != null) {
                    showError(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so no dialog window stays attached to a destroyed
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
