/*
 * Image picker that shows the local album in a three-column grid and returns one chosen image to
 * the caller. AlbumManager.getLocalAlbum supplies the list once at setup, and the adapter keeps
 * the selection state. The top bar's left action closes the screen. On the bottom bar, left
 * previews the selected image and right returns it with RESULT_OK, and both first check that
 * something is selected. Tapping a grid item opens its preview directly.
 */
package com.sc.lk.education.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.AlbumAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.model.bean.AlbumBean;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.utils.AlbumManager;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

public class AlbumActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.titleViewBottpm)
    CommomTitleView titleViewBottpm;
    @BindView(R.id.xv_Album_)
    XRecyclerView xv_Album_;

    /**
     * Holds the selection; selectSate and getSelectBean are the only ways the click handlers read
     * it.
     */
    private AlbumAdapter mAdapter;
    @Override
    protected int getLayout() {
        return  R.layout.activity_album_ ;
    }

    @Override
    protected void initEventAndData() {


        // The black status bar matches the black backgrounds set on both title bars.
        ScreenUtils.setWindowStatusBarColor(this, Color.parseColor("#000000"), false);
        initializeTitle();
        // Pull-to-refresh and load-more are both off, so the grid shows the list loaded once below
        // and never reloads it.
        xv_Album_.setPullRefreshEnabled(false);
        xv_Album_.setLoadingMoreEnabled(false);
        xv_Album_.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new AlbumAdapter(xv_Album_, AlbumManager.getLocalAlbum(this),R.layout.item_album_);
        xv_Album_.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initializeTitle() {

        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.left_swicthover_video_n, "图片");
        titleView.setTitleTextColor(CommomTitleView.Location.LEFT, getResources().getColor(R.color.white));
        titleView.setTitleContent(CommomTitleView.Location.MIDDLE,"");
        titleView.setTitleBacground(Color.parseColor("#000000"));
        // Both bars report to this activity, so onClickLeft and onClickRight tell them apart by
        // the view they receive.
        titleView.setOnClickByTitileAction(this);


        titleViewBottpm.setTitleContent(CommomTitleView.Location.LEFT, "预览");
        titleViewBottpm.setTitleTextColor(CommomTitleView.Location.LEFT, getResources().getColor(R.color.white));
        titleViewBottpm.setTitleContent(CommomTitleView.Location.MIDDLE,"");
        titleViewBottpm.setTitleContent(CommomTitleView.Location.RIGHT, "完成");
        titleViewBottpm.setTitleTextColor(CommomTitleView.Location.RIGHT, getResources().getColor(R.color.white));
        titleViewBottpm.setTitleBacground(Color.parseColor("#000000"));
        titleViewBottpm.setOnClickByTitileAction(this);
    }


    @Override
    public void onClickLeft(View view) {
        // Any left click that does not come from the top bar is handled as the bottom bar's "预览".
        if(view.equals(titleView)){
            finish();
        }else {
            // 预览
            if (mAdapter.selectSate()) {
                AlbumBean bean = mAdapter.getSelectBean();
                // getSelectBean is checked for null even after selectSate returns true; the
                // preview is started with null as its third argument.
                if (bean != null) {
                    PhotoPreviewActivity.start(AlbumActivity.this, bean, null);
                }
            } else {
                Toast.makeText(AlbumActivity.this, "请选择图片。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClickRight(View view) {
        // Right clicks from the top bar are ignored; only the bottom bar's "完成" returns a result.
        if(view.equals(titleViewBottpm)){
        // 完成
            if (mAdapter.selectSate()) {
                Intent intent = new Intent();
                // The caller reads the chosen AlbumBean back from the result Intent under
                // "key_bean".
                intent.putExtra("key_bean", mAdapter.getSelectBean());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(AlbumActivity.this, "请选择图片。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // Opens the preview for the tapped item without the selection check that the bottom bar
        // applies.
        if (item != null && (item instanceof AlbumBean)) {
            AlbumBean bean = (AlbumBean) item;
            PhotoPreviewActivity.start(AlbumActivity.this, bean, null);
        }
    }
}
