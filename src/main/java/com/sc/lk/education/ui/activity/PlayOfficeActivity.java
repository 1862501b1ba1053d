/*
 * Opens a document or image, passed as a path on the file server, under a title bar whose left
 * button closes the screen. start packs a type, that path, a title and optionally an nfrId into
 * the Intent; initEventAndData sizes the container, then branches on the type. Type 5 loads the
 * image with Glide and hides the WebView; any other type configures the WebView and loads a server
 * page that receives the nfrId and the full file URL. Nothing loads when the path is null, or, on
 * the web branch, when no nfrId was passed.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.view.CommomTitleView;

public class PlayOfficeActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.show_office)
    RelativeLayout show_office;
    @BindView(R.id.show_office_im)
    ImageView officeImage;
    @BindView(R.id.show_office_web)
    WebView officeWebView;

    private int extrl_type;
    private String extrl_url;


    /**
     * This overload puts no nfrId, so for any type other than 5 the WebView is configured but
     * loads nothing.
     */
    public static void start(Context context, int type, String url, String title) {
        Intent intent = new Intent();
        intent.putExtra("key1", type);
        intent.putExtra("key2", url);
        intent.putExtra("key3", title);
        intent.setClass(context, PlayOfficeActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String nfrId, int type, String url, String title) {
        Intent intent = new Intent();
        intent.putExtra("nfrId", nfrId);
        intent.putExtra("key1", type);
        intent.putExtra("key2", url);
        intent.putExtra("key3", title);
        intent.setClass(context, PlayOfficeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_play_office_;
    }

    @Override
    protected void initEventAndData() {
        initializeTitle();
        // Width takes the App's screen height and height takes its screen width, swapping the two;
        // the cast requires show_office to sit in a LinearLayout, or it throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) show_office.getLayoutParams();
        lp.width = App.getInstance().ScreenHeigh;
        lp.height = App.getInstance().ScreenWidth;
        show_office.setLayoutParams(lp);

        // A missing type defaults to 0, which falls into the WebView branch.
        extrl_type = getIntent().getIntExtra("key1", 0);
        extrl_url = getIntent().getStringExtra("key2");
        // This runs after initializeTitle set an empty middle title, so the passed title replaces
        // it; a null title extra is passed through as is.
        titleView.setTitleContent(CommomTitleView.Location.MIDDLE, getIntent().getStringExtra("key3"));
        if (extrl_url != null) {
            if (extrl_type == 5) {
                Glide.with(this).load("http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + extrl_url).asBitmap().into(officeImage);
                officeWebView.setVisibility(View.GONE);
            } else {
                WebSettings webSettings = officeWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setAllowContentAccess(true);
                webSettings.setAllowFileAccess(false);
                webSettings.setAllowUniversalAccessFromFileURLs(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setSavePassword(false);
                officeWebView.setWebChromeClient(new WebChromeClient());
                officeWebView.setWebViewClient(new WebViewClient());
                // The nfrId check comes only after the WebView is configured, so a missing nfrId
                // leaves an empty but configured WebView on screen.
                String nfrId = getIntent().getStringExtra("nfrId");
                if(nfrId==null)
                    return;
                // The query value joins the nfrId, the literal _wps_ marker and the full http URL
                // of the file, built the same way as the image URL above.
                String fileUrl = "http://203.0.113.10:10001/static/file.html?nfrId=" + nfrId + "_wps_http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + extrl_url;
                officeWebView.loadUrl(fileUrl);
                Log.e("PlayOfficeActivity", fileUrl);
            }
        }
    }

    private void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.MIDDLE, "");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {
    }
}
