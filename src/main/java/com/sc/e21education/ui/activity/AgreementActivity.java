/*
 * Shows the user agreement. The raw agreement resource is read whole, decoded as UTF-8 and placed
 * in a TextView that scrolls by itself, and the title bar's left action closes the screen.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sc.e21education.R;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.view.CommomTitleView;

import java.io.IOException;
import java.io.InputStream;

/**
 * @Description:用户协议
 **/

public class AgreementActivity extends BaseActivity3 implements CommomTitleView.OnTitleClickListener {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.agreementContent)
    TextView agreementContent;

    /**
     * Starts this screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT, "用户协议");
        titleView.setText(CommomTitleView.Location.RIGHT, "已阅读");
        titleView.setOnClickByTitileAction(this);
        // ScrollingMovementMethod lets the TextView scroll long text without an enclosing
        // ScrollView.
        agreementContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        try {
            InputStream is = getResources().openRawResource(R.raw.agreement);
            // The buffer is sized by available() and filled by a single read before decoding. If
            // an IOException occurs, its stack trace is printed and the view keeps its layout
            // text.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String result = new String(buffer, "utf-8");
            is.close();
            agreementContent.setText(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_;
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }
}
