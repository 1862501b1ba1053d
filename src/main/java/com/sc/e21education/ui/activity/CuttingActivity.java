/*
 * Shows the image held in the static cuttingBitmap in a square frame and in three round previews,
 * and reports whether the user confirmed. cuttingBitmap must be set before the screen opens,
 * because initData only reads it. start opens the screen with request code 4. The left title
 * action finishes without a result, and the right one finishes with RESULT_OK and an empty intent,
 * so the reply carries no image data.
 */
package com.sc.e21education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.CommomTitleView.Location;
import com.sc.e21education.view.CommomTitleView.OnTitleClickListener;
import com.sc.e21education.view.RoundImageView;

public class CuttingActivity extends BaseActivity3 implements OnTitleClickListener {


    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.cuttingPic)
    ImageView cuttingPic;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.small)
    RoundImageView small;
    @BindView(R.id.middle)
    RoundImageView middle;
    @BindView(R.id.large)
    RoundImageView large;

    /**
     * Static slot for the image; this class never assigns it, and its value persists after the
     * screen closes.
     */
    public static Bitmap cuttingBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cutting_;
    }

    private void initTitleBar() {
        titleView.setTitleIcon(Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleText(Location.LEFT, "头像剪切");
        titleView.setTitleText(Location.RIGHT, "确定");

        titleView.setOnClickByTitileAction(this);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CuttingActivity.class);
        // Request code 4 is the value the caller's onActivityResult receives for this screen.
        activity.startActivityForResult(intent, 4);
    }

    @Override
    protected void initData() {
        initTitleBar();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        // The frame is square, with each side equal to the screen width minus 60dp; e.g. a
        // 1080-pixel screen at density 3 gives 1080 − 180 = 900 pixels each way.
        layoutParams.width = App.getInstance().screenWidth - DensityUtils.dp2px(this, 60.0F);
        layoutParams.height = App.getInstance().screenWidth - DensityUtils.dp2px(this, 60.0F);
        frameLayout.setLayoutParams(layoutParams);
        cuttingPic.setImageBitmap(cuttingBitmap);
        // All three previews get type 0 and the same bitmap as the main image.
        small.setType(0);
        small.setImageBitmap(cuttingBitmap);
        middle.setType(0);
        middle.setImageBitmap(cuttingBitmap);
        large.setType(0);
        large.setImageBitmap(cuttingBitmap);
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {
        // RESULT_OK is sent with an empty intent, so the confirmation carries no data back.
        setResult(RESULT_OK,new Intent());
        finish();
    }
}
