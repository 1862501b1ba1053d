/*
 * Shows one image full-screen in a zoomable PhotoView under a black title bar and black status
 * bar. start puts an AlbumBean under "key_bean" and a path under "key1", and initData reads both
 * back. Glide then loads the album's path when an album is present and the plain path otherwise,
 * showing a placeholder while loading.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sc.e21education.R;
import com.sc.e21education.model.bean.AlbumBean;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.zoom.PhotoView;

public class PhotoPreviewActivity extends BaseActivity3 implements CommomTitleView.OnTitleClickListener {

    @BindView(R.id.zoomView)
    PhotoView zoomView;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    /**
     * Both fields are filled from the launching intent in initData.
     */
    public AlbumBean album;
    public String imagePath;

    private void initTitleView() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_white_title, "图片预览");
        titleView.setTextColorAt(CommomTitleView.Location.LEFT,this.getResources().getColor(R.color.white));
        titleView.setText(CommomTitleView.Location.MIDDLE, "");
        titleView.setTitleBacground(Color.parseColor("#000000"));
        titleView.setOnClickByTitileAction(this);
    }
    /**
     * Either argument may be null. The album takes precedence whenever it is non-null.
     */
    public static void start(Context context, AlbumBean album,String imagePath) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoPreviewActivity.class);
        intent.putExtra("key_bean", album);
        intent.putExtra("key1", imagePath);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Makes the status bar black to match the title bar set in initTitleView.
        DensityUtils.setStatusBarColor(this, Color.parseColor("#000000"), false);

        initTitleView();
        // getExtras is dereferenced without a check. start always puts both keys, so extras exist
        // when the screen is opened through it.
        album = (AlbumBean) getIntent().getExtras().get("key_bean");
        imagePath = getIntent().getStringExtra("key1");
        if (album != null) {
            Glide.with(this).load(album.getAlbum_path()).placeholder(R.drawable.bg_photo_normal_white).into(zoomView);
        }
        else{
            Glide.with(this).load(imagePath).placeholder(R.drawable.bg_photo_normal_white).into(zoomView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview_;
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {
    }
}
