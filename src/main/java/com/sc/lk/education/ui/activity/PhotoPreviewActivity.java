/*
 * Shows one picture at full size in a zoomable view under a black title bar whose left button
 * closes the screen. Callers go through start, which packs an optional AlbumBean and a fallback
 * URL into the Intent. initEventAndData reads both back and hands the chosen source to Glide.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.sc.lk.education.R;
import com.sc.lk.education.model.bean.AlbumBean;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.zoom.PhotoView;

public class PhotoPreviewActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.zoomView)
    PhotoView zoomView;

    public AlbumBean extra_bean;
    public String extra_url;
    /**
     * Either argument may be null; initEventAndData uses the bean's album path whenever a bean is
     * present and falls back to url only when it is absent.
     */
    public static void start(Context context, AlbumBean bean,String url) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoPreviewActivity.class);
        intent.putExtra("key_bean", bean);
        intent.putExtra("key1", url);
        context.startActivity(intent);
    }

    @Override
    protected void initEventAndData() {
        // The status bar is set to black, the same colour initializeTitle gives the title bar, so
        // the top of the screen reads as one dark strip.
        ScreenUtils.setWindowStatusBarColor(PhotoPreviewActivity.this, Color.parseColor("#000000"),false);
        initializeTitle();
        // A null bean put by start comes back as null through this cast, which sends the load
        // below to extra_url.
        extra_bean = (AlbumBean) getIntent().getExtras().get("key_bean");
        extra_url = getIntent().getStringExtra("key1");
        // SIZE_ORIGINAL on both axes decodes the bitmap at its source resolution rather than the
        // view's size, so zooming in on the PhotoView keeps detail; DiskCacheStrategy.ALL caches
        // both the source and the decoded result.
        Glide.with(this).load(extra_bean == null?extra_url:extra_bean.getAlbum_path())
                .placeholder(R.drawable.bg_photo_normal_white)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(zoomView);
    }

    private void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.left_swicthover_video_n, "图片预览");
        titleView.setTitleTextColor(CommomTitleView.Location.LEFT, getResources().getColor(R.color.white));
        titleView.setTitleContent(CommomTitleView.Location.MIDDLE, "");
        titleView.setTitleBacground(Color.parseColor("#000000"));
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onClickLeft(View v) {
        // The left title button is the only way out besides the system back action.
        finish();
    }

    @Override
    public void onClickRight(View v) {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_preview_;
    }
}
