/*
 * About screen. It picks a tablet or phone layout, colours the status bar light grey and shows a
 * back-arrow title. When the support entry is tapped, it opens a web page in an external viewer.
 * The page address carries two query values: a stored niId and the current user id.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;

/**
 * Description:关于界面
 */

public class AboutActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction, View.OnClickListener {


    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.vesionName)
    TextView vesionName;

    public static void start(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, AboutActivity.class);
        mContext.startActivity(mIntent);
    }


    /**
     * Constants.isPad decides between the tablet layout and the phone layout.
     */
    @Override
    protected int getLayout() {
        //判断是平板还是手机。
        if (Constants.isPad)
            return R.layout.activity_about_hd_;
        return R.layout.activity_about_;
    }

    @Override
    protected void initEventAndData() {
        ScreenUtils.setWindowStatusBarColor(this, Color.parseColor("#F2F2F2"), false);
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "关于我们");
        titleView.setOnClickByTitileAction(this);
        // The support view is looked up directly rather than bound, so the binding class has no
        // field for it.
        findViewById(R.id.support).setOnClickListener(this);
    }


    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.support:
                // If niId is missing from the "user" preferences it becomes an empty string, and
                // the link still opens with niId empty.
                String niId = getSharedPreferences("user", MODE_PRIVATE).getString("niId", "");
                String uiId = UserInfoManager.getInstance().queryUserID();
                String tip = "http://www.school-portal.example/likeH5User/index.html?niId=" + niId + "&uiId=" + uiId;
                Log.e("去网校进行推广和管理地址：", tip);
                Uri uri = Uri.parse(tip);
                // ACTION_VIEW hands the link to whichever app can show it. If no app can,
                // startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
        }
    }
}
