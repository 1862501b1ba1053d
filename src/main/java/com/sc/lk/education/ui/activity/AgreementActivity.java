/*
 * Shows one of two bundled text documents in a scrollable view, picked by a static type that start
 * sets before launch. initEventAndData reads that type to choose the title text and raw resource,
 * reads the whole resource as UTF-8 and puts it in the text view. Both title actions just close
 * the screen.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sc.lk.education.R;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;

import java.io.IOException;
import java.io.InputStream;

public class AgreementActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.agreementContent)
    TextView agreementContent;

    /**
     * Static, so it is shared by every instance and keeps the last value given to start; it
     * defaults to 1 and is read only in initEventAndData.
     */
    private static Integer textType = 1;
    /**
     * The type travels in the static field rather than in the Intent, so it has to be set before
     * the launched activity runs initEventAndData.
     */
    public static void start(Context context, Integer type) {
        textType = type;
        Intent intent = new Intent();
        intent.setClass(context, AgreementActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayout() {
        // Constants.isPad selects the tablet layout; both layouts must declare titleView and
        // agreementContent.
        return Constants.isPad ? R.layout.activity_agreement_hd_ : R.layout.activity_agreement_;
    }

    @Override
    protected void initEventAndData() {
        ScreenUtils.setWindowStatusBarColor(AgreementActivity.this, Color.parseColor("#F2F2F2"), false);
        // Sets the back icon with empty text first; the calls that follow put in the title for the
        // type and the right-hand label.
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        if(textType == 1){
            titleView.setTitleContent(CommomTitleView.Location.LEFT, "用户协议");
        }else if(textType == 2){
            titleView.setTitleContent(CommomTitleView.Location.LEFT, "隐私权政策");
        }
        titleView.setTitleContent(CommomTitleView.Location.RIGHT, "已阅读");
        titleView.setOnClickByTitileAction(this);
        // ScrollingMovementMethod lets the TextView scroll its own long text without an enclosing
        // ScrollView.
        agreementContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        InputStream inStream = null;
        try {
            if(textType == 1){
                inStream = getResources().openRawResource(R.raw.agreement);
            }else if(textType == 2){
                inStream = getResources().openRawResource(R.raw.privacy);
            }
            // 记载文件
            byte[] buffer = new byte[inStream.available()];
            // The buffer is sized from available() and filled by one read, and the text is decoded
            // from the bytes that read returns.
            inStream.read(buffer);
            // 转成String
            String result = new String(buffer, "utf-8");
            inStream.close();
            agreementContent.setText(result);
        } catch (IOException e) {
            // On a read error the exception is only logged and the view keeps its layout text.
            e.printStackTrace();
        }
    }


    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {
        // The right-hand "已阅读" action closes the screen exactly like the back action and records
        // nothing.
        finish();
    }

}
