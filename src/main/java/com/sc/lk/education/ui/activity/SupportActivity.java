/*
 * Builds a support address from the stored niId and the current user ID and hands it to an
 * ACTION_VIEW intent, while this screen keeps its title bar and a WebView. Back presses and the
 * title's back arrow step back through the WebView history first and close the screen only when
 * there is none. The WebView is resumed, paused and destroyed along with the activity.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.view.CommomTitleView;

public class SupportActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction{

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.webSupport)
    WebView webSupport;


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SupportActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_support_;
    }


    @Override
    protected void initEventAndData() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT,R.drawable.back_title,"");
        titleView.setTitleContent(CommomTitleView.Location.MIDDLE,"技术支持");
        titleView.setOnClickByTitileAction(this);

        // niId comes from the private user preferences; with nothing stored, the empty default
        // still yields an address with a blank niId.
        String s = getSharedPreferences("user", MODE_PRIVATE).getString("niId", "");

        String url = "http://www.school.example/likeH5User/index.html?niId=" + s +"&uiId="+ UserInfoManager.getInstance().queryUserID();
        Log.e("去网校进行推广和管理地址：",url);

        // 在外部浏览器中打开
        Uri uri = Uri.parse(url);
        // The viewer opens on top while this activity stays in place with its title bar.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));



    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while history remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webSupport.canGoBack()) {
            webSupport.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // WebView resume and pause follow the activity's own lifecycle.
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
        // Releases the WebView before the base class handles destruction.
        webSupport.destroy();
        super.onDestroy();
    }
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
}
