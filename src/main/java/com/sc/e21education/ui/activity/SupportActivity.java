/*
 * Support screen that shows a fixed web page in a WebView under a title bar with a back icon. Back
 * navigation, from either the title's left icon or the hardware back key, first steps back through
 * the WebView's page history and leaves the screen only once there is none. The WebView is paused,
 * resumed and destroyed in step with the activity.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.view.CommomTitleView;

/**
 * 程序名：SupportActivity.java
 */

public class SupportActivity extends BaseActivity3 implements CommomTitleView.OnTitleClickListener {

    @BindView(R.id.webSupport)
    WebView webSupport;
    @BindView(R.id.titleView)
    CommomTitleView titleView;

    /**
     * Opens this screen from any Context with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SupportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title,"");
        titleView.setText(CommomTitleView.Location.MIDDLE,"技术支持");
        titleView.setOnClickByTitileAction(this);
        webSupport.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(TextUtils.isEmpty(url)){
                    view.loadUrl(url);
                }
                // Returning false lets the WebView load the link itself, so followed links stay
                // inside this screen instead of going to another app.
                return false;
            }
        });
        webSupport.loadUrl("http://www.support-portal.example/news/");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_support_;
    }

    /**
     * Left title icon: goes back one page while the WebView has history, otherwise closes the
     * screen.
     */
    @Override
    public void onClickLeft(View v) {
        if (webSupport.canGoBack()) {
            webSupport.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClickRight(View v) {

    }

    /**
     * Destroys the WebView before the base class tears the activity down.
     */
    @Override
    public void onDestroy() {
        webSupport.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the WebView can go back; otherwise the default back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webSupport.canGoBack()) {
            webSupport.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pauses the WebView along with the activity; onResume below resumes it the same way.
        webSupport.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webSupport.onResume();
        super.onResume();
    }
}
