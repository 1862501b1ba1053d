/*
 * Shows a centred progress layout in a transparent-themed dialog. Neither back presses nor outside
 * taps can close it, so code that shows it must also call dismiss.
 */
package com.sc.lk.education.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.sc.lk.education.R;

public class NetDialog extends Dialog{
    private Activity activity;
    public NetDialog(Activity context) {
        // The default theme is the transparent dialog style.
        this(context, R.style.App_Dialog_tran);
    }

    public NetDialog(Activity context, int theme) {
        super(context, theme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_progress);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 1f;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
