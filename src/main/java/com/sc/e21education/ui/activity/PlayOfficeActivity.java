package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sc.e21education.R;
import com.sc.e21education.data.local.cache.UserManager;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.view.CommomTitleView;

public class PlayOfficeActivity extends BaseActivity3 implements CommomTitleView.OnTitleClickListener {

    @BindView(R.id.show_office_web)
    WebView vb;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    //绑定
    @BindView(R.id.show_office_im)
    ImageView im;
    /**
     * 5 means image, 4 means bundled viewer, and anything else, including the default 0, means
     * online viewer.
     */
    private int pageType;
    private String dataPath;

    public String officeUrl= "http://view.officeapps.live.com/op/view.aspx?src=docs.example%2Ff%2Fele%2Bnewsletter.docx";

    private void initTitleView() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title,"");
        titleView.setText(CommomTitleView.Location.MIDDLE,"");
        titleView.setOnClickByTitileAction(this);
    }
    public static void start(Context context, int type, String path, String courseWareTitle) {
        Intent intent = new Intent();
        intent.putExtra("key1", type);
        intent.putExtra("key2", path);
        intent.putExtra("key3", courseWareTitle);
        intent.setClass(context, PlayOfficeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the bundled viewer page from the app assets with the document URL appended unencoded
     * as its file parameter. The settings switch on JavaScript and file-URL access so that page
     * can run and request the document, and turn on zoom controls.
     */
    private void loadDocument(WebView webView, String url) {
        WebSettings webSetting = webView.getSettings();

        webSetting.setSavePassword(false);

        webSetting.setJavaScriptEnabled(true);

        webSetting.setAllowFileAccessFromFileURLs(true);

        webSetting.setAllowUniversalAccessFromFileURLs(true);

        webSetting.setBuiltInZoomControls(true);//设置打开缩放选项
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false keeps every link loading inside this WebView instead of handing
                // it to another app.
                return false;  //只允许在 WebView 内部打开网页
            }

        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file="+url);
    }

    @Override
    protected void initData() {
        initTitleView();
        pageType = getIntent().getIntExtra("key1",0);
        dataPath = getIntent().getStringExtra("key2");
        titleView.setText(CommomTitleView.Location.MIDDLE,getIntent().getStringExtra("key3"));
        // Without a path only the title is set, and both the image and the web view remain visible
        // and empty.
        if(dataPath==null)return;
        if(pageType==5){
            Glide.with(this).load("http://"+UserManager.getInstance().getServerHost()+"/"+dataPath).asBitmap().into(im);
            vb.setVisibility(View.GONE);
        }else if(pageType==4){
            im.setVisibility(View.GONE);
            loadDocument(vb, "http://"+UserManager.getInstance().getServerHost()+"/"+dataPath);
        }else {
            vb.setWebViewClient(new WebViewClient());
            WebSettings webSettings = vb.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            // Uri.encode percent-escapes the whole file URL, including its ":" and "/", so it can
            // be passed as a single query value. The wide viewport lets the page scale to its own
            // width.
            vb.loadUrl("http://view.officeapps.live.com/op/view.aspx?src="+Uri.encode("http://"+UserManager.getInstance().getServerHost()+"/"+dataPath));//加载office地址
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_office_;
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }
}
