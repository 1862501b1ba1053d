/*
 * Shows a cloud file from the YunFileBean passed to setBean in a fixed-size dialog. A file of type
 * 5 is loaded as a bitmap into the zoomable PhotoView. Any other type opens in the WebView through
 * a viewer page that receives the file's nfrId and storage URL. Both addresses join the file
 * server from UserInfoManager with the bean's yunFileUrl. A ShowOfficePresenter is created on
 * attach, but this view ignores its messages.
 */
package com.sc.lk.education.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bumptech.glide.Glide;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.bean.YunFileBean;
import com.sc.lk.education.presenter.main.PersenterToView;
import com.sc.lk.education.presenter.main.ShowOfficePresenter;
import com.sc.lk.education.view.zoom.PhotoView;

public class ShowOfficeDialogFragment extends BasePresenterDialogFragment<ShowOfficePresenter> implements PersenterToView {

    private YunFileBean bean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created in onAttach so the presenter exists before any view is built.
        persenter = new ShowOfficePresenter(this);
    }

    @Override
    public int[] getDialogWH() {

        int w_h[] = new int[2];
        // Width and height in pixels, truncated toward zero by getDimensionPixelOffset.
        w_h[0] = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.ShowOfficeDialogFragment_w);
        w_h[1] = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.ShowOfficeDialogFragment_h);
        return w_h;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.show_office_layout, null);

        rootView.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        PhotoView image = rootView.findViewById(R.id.show_office_im);
        WebView webView = rootView.findViewById(R.id.show_office_web);
        // setBean must run before the view is created; with no bean, both views stay visible and
        // empty.
        if (bean != null) {
            if (bean.yunFileType == 5) {
                Glide.with(this).load("http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.yunFileUrl).asBitmap().into(image);
                webView.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.GONE);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false); //禁用
                webSettings.setAllowContentAccess(true);
                //设置是否允许WebView使用File协议  
                webSettings.setAllowFileAccess(false);
                webSettings.setAppCacheEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setSavePassword(false);
                webView.setWebChromeClient(new WebChromeClient());
                // A plain WebViewClient keeps page navigation inside this WebView instead of
                // handing it to a browser.
                webView.setWebViewClient(new WebViewClient());
                // The file URL is appended without encoding after nfrId and the "_wps_" marker, as
                // one query value.
                String url = "http://203.0.113.10:10001/static/file.html?nfrId=" + bean.nfrId + "_wps_http://" + UserInfoManager.getInstance().queryFdfs_server() + "/" + bean.yunFileUrl;

                webView.loadUrl(url);
                Log.e("PlayOfficeActivity",url);
            }
        }
        return rootView;
    }

    public void setBean(YunFileBean bean) {
        this.bean = bean;
    }

    @Override
    public void handleMessage(Message msg) {

    }

}
