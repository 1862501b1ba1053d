/*
 * Shows a full-width dialog at the bottom of the screen with male, female and cancel items. A male
 * or female tap sends the matching label to the SelectSexListen, and any of the three items closes
 * the dialog.
 */
package com.sc.lk.education.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sc.lk.education.App;
import com.sc.lk.education.R;

public class SexDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private SelectSexListen selectSexListen;

    public SexDialog(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * The theme is fixed to App_Dialog, and the listener may be null, in which case a choice only
     * closes the dialog.
     */
    public SexDialog(Activity context, SelectSexListen selectSexListen) {
        this(context, R.style.App_Dialog);
        activity = context;
        this.selectSexListen = selectSexListen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex_);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 1f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = App.getInstance().ScreenWidth;
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    public void initView() {
        findViewById(R.id.item_boy).setOnClickListener(this);
        findViewById(R.id.item_girl).setOnClickListener(this);
        findViewById(R.id.item_cancel).setOnClickListener(this);
    }

    /**
     * Each handled item calls dismiss; the label is delivered before closing, and unknown view ids
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_boy:
                if (selectSexListen != null) {
                    selectSexListen.selectSex("男");
                }
                dismiss();
                break;

            case R.id.item_girl:
                if (selectSexListen != null) {
                    selectSexListen.selectSex("女");
                }
                dismiss();
                break;

            case R.id.item_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the chosen label as the same string literal that onClick passes.
     */
    public interface SelectSexListen {
        public void selectSex(String sex);
    }
}
