/*
 * Shows a page for buying a service inside an embedded WebView. The page address is built from the
 * signed-in user's id, a stored niId and a ticket id. The WebView is configured before the first
 * load, keeps link navigation inside itself, and follows the activity's resume, pause and destroy.
 * Back presses, from the title or the hardware key, step back through page history before closing
 * the screen.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.view.CommomTitleView;

public class BuyServiceActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction {

    @BindView(R.id.titleView)
    CommomTitleView titleView;

    @BindView(R.id.webSupport)
    WebView webSupport;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BuyServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_support_;
    }

    @Override
    protected void initEventAndData() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.MIDDLE, "购买服务");
        titleView.setOnClickByTitileAction(this);
        //启用JavaScript
        webSupport.getSettings().setJavaScriptEnabled(true);
        // File-scheme access and password saving are switched off before any page is loaded.
        webSupport.getSettings().setAllowFileAccessFromFileURLs(false);
        webSupport.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webSupport.getSettings().setAllowFileAccess(false);
        webSupport.getSettings().setSavePassword(false);
        webSupport.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }

                // Returning false lets the WebView load each link itself instead of handing it to
                // another app.
                return false;
            }
        });
        // Read from the private "user" preferences; an absent value becomes an empty string in the
        // query.
        String niId = getSharedPreferences("user", Context.MODE_PRIVATE).getString("niId", "");
        String ur = "https://www.service.example/likeH5Manage/buyServer?uiId=" + UserInfoManager.getInstance().queryUserID() + "&niId=" + niId + "&ticketId=" + UserInfoManager.getInstance().queryTicketID();
        // 日志中不输出ticketId
        Log.e("购买服务地址", ur.substring(0, ur.indexOf("&ticketId=")));
        webSupport.loadUrl(ur);
    }

    @Override
    public void onClickLeft(View v) {
        // Steps back through page history first and closes the screen only when there is none.
        if (webSupport.canGoBack()) {
            webSupport.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //WebView处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && webSupport.canGoBack()) {
            webSupport.goBack();
            // Returning true consumes the key, so the activity is not closed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        webSupport.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webSupport.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy; the WebView must not be used after this.
        webSupport.destroy();
        super.onDestroy();
    }

}
