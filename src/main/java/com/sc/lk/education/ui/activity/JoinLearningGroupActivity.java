/*
 * Shows a screen for joining a learning group, with a square QR-code image and a wide course cover
 * image, both fetched with Glide from paths passed in the launch intent. Callers open it through
 * start, which puts the two paths under "key1" and "key2". initEventAndData reads them back under
 * the same keys after the views are bound. Before loading, it sizes both images from the app's
 * stored screen width. The back button on the title bar closes the screen.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.view.CommomTitleView;

/**
 * 加入学习群
 */
public class JoinLearningGroupActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction,View.OnClickListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.img_Qrcode)
    ImageView img_Qrcode;
    @BindView(R.id.courseImg)
    ImageView courseImg;

    private String exral_QrcodeUrl;//二维码

    private String exral_CoverImg;

    /**
     * The extra keys written here must stay the same as the ones initEventAndData reads, or both
     * images stay unloaded.
     */
    public static void start(Context context, String exral_QrcodeUrl,String exral_CoverImg) {
        Intent intent = new Intent();
        intent.setClass(context, JoinLearningGroupActivity.class);
        intent.putExtra("key1",exral_QrcodeUrl);
        intent.putExtra("key2",exral_CoverImg);
        context.startActivity(intent);
    }

    /**
     * Runs after the bound view fields are set, since it uses titleView, img_Qrcode and courseImg
     * straight away.
     */
    @Override
    protected void initEventAndData() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT,R.drawable.back_title,"加入学习群");
        titleView.setTitleContent(CommomTitleView.Location.MIDDLE,"");
        titleView.setOnClickByTitileAction(this);
        //二维码
        RelativeLayout.LayoutParams qrcodeParam=(RelativeLayout.LayoutParams)img_Qrcode.getLayoutParams();
        // The multiplication comes before the division so that integer math keeps a usable size: a
        // width of 1080 gives 1080*3/5 = 648, whereas 3/5 alone would be 0. The cast only holds
        // while the QR image's parent in the layout is a RelativeLayout.
        qrcodeParam.width=App.getInstance().ScreenWidth*3/5;
        qrcodeParam.height=App.getInstance().ScreenWidth*3/5;
        img_Qrcode.setLayoutParams(qrcodeParam);

        //课程封面
        LinearLayout.LayoutParams courseImgParm=(LinearLayout.LayoutParams)courseImg.getLayoutParams();
        // The cover fills the screen width at a 5:3 ratio, so for a width of 1080 it is 1080 by
        // 648. This cast needs a LinearLayout parent.
        courseImgParm.width=App.getInstance().ScreenWidth;
        courseImgParm.height=App.getInstance().ScreenWidth*3/5;
        courseImg.setLayoutParams(courseImgParm);

        //二维码
        exral_QrcodeUrl=getIntent().getStringExtra("key1");
        // A missing extra skips loading entirely. A non-empty path is appended to the fixed upload
        // prefix, while an empty one is passed to Glide as an empty string.
        if (exral_QrcodeUrl != null) {
            Glide.with(this)
                    .load(TextUtils.isEmpty(exral_QrcodeUrl) ? "" : "http://files.example/uds/upload" + exral_QrcodeUrl)
                    .fitCenter()
                    .placeholder(R.drawable.bg_photo_normal)
                    .into(img_Qrcode);
        }

        //课程封面
        exral_CoverImg=getIntent().getStringExtra("key2");
        // The cover follows the same rule as the QR code: nothing happens without the extra, and
        // only non-empty paths are prefixed.
        if (exral_CoverImg != null) {
            Glide.with(this)
                    .load(TextUtils.isEmpty(exral_CoverImg) ? "" : "http://files.example/uds/upload" + exral_CoverImg)
                    .fitCenter()
                    .placeholder(R.drawable.bg_photo_normal)
                    .into(courseImg);
        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_join_learning_group_;
    }
}
