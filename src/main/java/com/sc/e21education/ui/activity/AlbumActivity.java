/*
 * Lets the user pick a picture from a three-column grid built from AlbumUtils.getAlbums. Tapping a
 * grid item toggles its selection in AlbumAdapter. A bottom bar offers preview on the left and
 * done on the right, and done returns the selected AlbumBean to the caller under key_bean with
 * RESULT_OK. Both bars share this activity as their click listener, so each handler tells them
 * apart by comparing the view with a bound title view.
 */
package com.sc.e21education.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.adapter.AlbumAdapter;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.model.bean.AlbumBean;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.utils.AlbumUtils;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

/**
 * @Description:相册选取
 **/

public class AlbumActivity extends BaseActivity3 implements BaseRecyclerAdapter.ItemClickListener, CommomTitleView.OnTitleClickListener {
    @BindView(R.id.xv_Album_)
    XRecyclerView xv_Album_;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.titleViewBottpm)
    CommomTitleView titleViewBottpm;
    private AlbumAdapter albumAdapter;

    /**
     * Both bars get a black background and white text to match the black status bar set in
     * initView. The top bar's left text carries the heading, and each middle text is cleared.
     */
    private void initTitleBar() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_white_title, "相册");
        titleView.setTextColorAt(CommomTitleView.Location.LEFT, getResources().getColor(R.color.white));
        titleView.setText(CommomTitleView.Location.MIDDLE, "");
        titleView.setTitleBacground(Color.parseColor("#000000"));
        titleView.setOnClickByTitileAction(this);

        titleViewBottpm.setText(CommomTitleView.Location.LEFT, "预览");
        titleViewBottpm.setTextColorAt(CommomTitleView.Location.LEFT, getResources().getColor(R.color.white));
        titleViewBottpm.setText(CommomTitleView.Location.MIDDLE, "");
        titleViewBottpm.setText(CommomTitleView.Location.RIGHT, "完成");
        titleViewBottpm.setTextColorAt(CommomTitleView.Location.RIGHT, getResources().getColor(R.color.white));
        titleViewBottpm.setTitleBacground(Color.parseColor("#000000"));
        titleViewBottpm.setOnClickByTitileAction(this);
    }

    @Override
    public void onItemClick(View view, Object data, int pos) {
        // Selection state lives in the adapter; this only forwards the tapped position.
        albumAdapter.toggleSelect(pos);
    }

    @Override
    protected void initView() {
        DensityUtils.setStatusBarColor(this, Color.parseColor("#000000"), false);
        initTitleBar();
        xv_Album_.setPullRefreshEnabled(false);
        xv_Album_.setLoadingMoreEnabled(false);
        xv_Album_.setLayoutManager(new GridLayoutManager(this, 3));
        albumAdapter = new AlbumAdapter(xv_Album_, AlbumUtils.getAlbums(this), R.layout.item_album_);
        xv_Album_.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_;
    }


    @Override
    public void onClickLeft(View view) {
        //返回
        if (view.equals(titleView)) {
            finish();
        } else { //预览
            // Preview needs a selection, and getSelectedBean is still null-checked before
            // PhotoPreviewActivity starts; with no selection a hint is shown instead.
            if (albumAdapter.hasSelection()) {
                AlbumBean albumBean = albumAdapter.getSelectedBean();
                if (albumBean != null) {
                    PhotoPreviewActivity.start(this, albumBean, null);
                }
            } else {
                Toast.makeText(this, "请选择图片。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClickRight(View view) {
        // Only the bottom bar's right action finishes with a result; a right tap from the top bar
        // falls through and does nothing.
        if (view.equals(titleViewBottpm)) {
            if (albumAdapter.hasSelection()) {
                Intent i = new Intent();
                // The chosen AlbumBean goes back to the caller under key_bean, the same key other
                // screens here use for passed data.
                i.putExtra("key_bean", albumAdapter.getSelectedBean());
                setResult(RESULT_OK, i);
                finish();
            } else {
                Toast.makeText(this, "请选择图片。", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
