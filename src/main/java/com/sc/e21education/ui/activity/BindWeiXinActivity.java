/*
 * Shows a guide screen for binding WeChat. initView sets up a back-arrow title whose left click
 * finishes the activity, then sizes the guide image to the screen width. The height comes from the
 * drawable's own proportions. Both onClick and onClickRight do nothing.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.view.CommomTitleView;

public class BindWeiXinActivity extends BaseActivity3 implements View.OnClickListener, CommomTitleView.OnTitleClickListener {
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
    protected void initView() {
        titleView.setIcon(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitle(CommomTitleView.Location.LEFT, "绑定微信");
        titleView.setOnClickByTitileAction(this);

        Drawable drawable = getResources().getDrawable(R.drawable.guide);
        int drawable_w=drawable.getIntrinsicWidth();
        int drawable_h =drawable.getIntrinsicHeight();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wx_Guide.getLayoutParams();
        // The width is the full screen width. The height adds 63dp to that width before applying
        // the guide's height-to-width ratio: with a 500x1000 drawable, a 1080px screen and 63dp
        // equal to 189px, the height is 2.0 × 1269 = 2538px.
        layoutParams.width = App.getInstance().screenWidth;
        // 按引导图宽高比计算高度，避免整数相除截断
        layoutParams.height = (int) ((float) drawable_h / drawable_w * (layoutParams.width + DensityUtils.dp2px(this, 63)));
        wx_Guide.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_weixin_;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }
}
