/*
 * Shows a screen with a titled header and a guide image stretched to the full screen width.
 * initEventAndData sets the title, routes title clicks to this activity and resizes the image. The
 * left title button closes the screen.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;

/**
 * 绑定微信
 */
public class BindWeiXinActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction, View.OnClickListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;

    @BindView(R.id.wx_Guide)
    ImageView wx_Guide;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindWeiXinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_weixin_;
    }

    @Override
    protected void initEventAndData() {
        // The left slot is set twice: first with the back icon and no text, then with the title
        // text.
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "绑定微信");
        titleView.setOnClickByTitileAction(this);
        int width = getResources().getDrawable(R.drawable.guide).getIntrinsicWidth();
        int height = getResources().getDrawable(R.drawable.guide).getIntrinsicHeight();
        // The cast assumes wx_Guide sits inside a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) wx_Guide.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = App.getInstance().ScreenWidth;// 控件的宽强制设成屏幕宽
        // This uses integer math, taking the product before the division. For example, a 720x1280
        // guide on a 1080 px screen, where 63dp is 189 px, gives 1280 * 1269 / 720 = 2256 px. The
        // extra 63dp makes the image taller than the pure ratio would.
        linearParams.height = height * (linearParams.width + ScreenUtils.dip2px(this, 63)) / width;// 高度按图片宽高比缩放
        wx_Guide.setLayoutParams(linearParams);
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void onClick(View v) {

    }

}
