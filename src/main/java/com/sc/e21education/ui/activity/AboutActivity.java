/*
 * Shows the about screen. The title bar's left action closes the activity, and the version label
 * is filled by formatting a string resource with the app's version name. Two rows respond to taps:
 * one asks Tencent Bugly's Beta module for an upgrade check and the other opens SupportActivity.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.view.CommomTitleView;
import com.tencent.bugly.beta.Beta;

public class AboutActivity extends BaseActivity3 implements View.OnClickListener, CommomTitleView.OnTitleClickListener {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.vesionName)
    TextView vesionName;

    /**
     * Launches this screen with an explicit intent and no extras, so initView needs nothing from
     * the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT, "关于我们");
        titleView.setOnClickByTitileAction(this);
        // The vesionName string resource serves as a String.format pattern, and App's version name
        // fills its placeholder.
        vesionName.setText(String.format(getString(R.string.vesionName),App.getInstance().getVersionName()));
        findViewById(R.id.chekVersion).setOnClickListener(this);
        findViewById(R.id.support).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_;
    }

    @Override
    public void onClick(View view) {
        // Only the two rows registered in initView are handled here; any other view id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.chekVersion:
                // Passes true and false as Bugly's two upgrade-check flags; the result is handled
                // by Bugly, not by this activity.
                Beta.checkUpgrade(true,false);
                break;
            case R.id.support:
                SupportActivity.start(this);
                break;
        }
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }
}
