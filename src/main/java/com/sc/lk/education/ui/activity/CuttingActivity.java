/*
 * Shows a square preview of an image held in a static Bitmap and returns RESULT_OK when the save
 * view is tapped. Callers assign bm before starting the screen with start or startForResult.
 * initEventAndData then sizes the frame to a square whose side is the screen width less 60dp and
 * shows the bitmap. The title's left action closes the screen without setting a result.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.RoundImageView;

public class CuttingActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction{
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.cuttingPic)
    RoundImageView cuttingPic;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Static and shared by all instances; it must be assigned before initEventAndData runs, or the
     * image view is given null.
     */
    public static Bitmap bm;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CuttingActivity.class);
        context.startActivity(intent);
    }
    /**
     * Uses request code 4, so the caller's onActivityResult must check for 4 to recognise this
     * screen's result.
     */
    public static void startForResult(Activity context){
        Intent intent = new Intent(context,CuttingActivity.class);
        context.startActivityForResult(intent,4);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_cutting_;
    }

    @Override
    protected void initEventAndData() {
        initializeTitle();
        // tv_save is looked up directly rather than bound; the result Intent carries no extras, so
        // the caller learns only RESULT_OK.
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK,new Intent());
                finish();
            }
        });
        // The cast assumes frameLayout's parent in activity_cutting_ is a RelativeLayout; any
        // other parent would throw ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        // Width and height both use ScreenWidth, which makes a square; if 60dp converts to 180px,
        // a 1080px-wide screen gives a 900px side.
        params.width = App.getInstance().ScreenWidth-ScreenUtils.dip2px(this,60);
        params.height = App.getInstance().ScreenWidth-ScreenUtils.dip2px(this,60);
        frameLayout.setLayoutParams(params);
        cuttingPic.setImageBitmap(bm);

    }
    private void initializeTitle(){
        titleView.setTitleContent(CommomTitleView.Location.LEFT,R.drawable.back_title,"");
        titleView.setTitleContent(CommomTitleView.Location.LEFT,"头像剪切");
        // Registering this activity sends taps on the title's left side to onClickLeft.
        titleView.setOnClickByTitileAction(this);
    }
    /**
     * Finishing here sets no result, so a startForResult caller receives RESULT_CANCELED.
     */
    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }
}
