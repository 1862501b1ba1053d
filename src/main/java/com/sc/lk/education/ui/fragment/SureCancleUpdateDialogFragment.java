/*
 * An update prompt with a single button. It shows a version name and a scrollable plain-text
 * description, and forwards a tap on the update button to the callback's dialogSure. Pressing back
 * quits the app through App.exitApp. setDesc and setVersionName only store values, so they must be
 * called before the view is created. Tablets and phones get separate sizes and layouts, chosen by
 * Constants.isPad.
 */
package com.sc.lk.education.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.utils.Constants;

public class SureCancleUpdateDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    String desc = "";
    String name = "";

    TextView updateDesc;
    TextView versionName;

    @Override
    public int[] getDialogWH() {
        int[] w_h;
        if (Constants.isPad) {
            w_h = new int[2];
            w_h[0] = getResources().getDimensionPixelSize(R.dimen.SureCancelUpdateDialogFragment_hd_w);
            w_h[1] = getResources().getDimensionPixelSize(R.dimen.SureCancelUpdateDialogFragment_hd_h);
        } else {
            w_h = new int[2];
            w_h[0] = getResources().getDimensionPixelSize(R.dimen.SureCancelUpdateDialogFragment_w);
            w_h[1] = getResources().getDimensionPixelSize(R.dimen.SureCancelUpdateDialogFragment_h);
        }
        return w_h;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back does not skip the update: it exits the app and is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            App.getInstance().exitApp(true);
            return true;
        }
        return false;
    }

    ResponseSureCancelCallBack callBack;

    public void setCallBack(ResponseSureCancelCallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        View rootView ;
        // The tablet layout must contain the same update_desc, version_name and update_app ids,
        // because they are looked up below in either case.
        if (Constants.isPad) {
            rootView = inflater.inflate(R.layout.sure_cancle_update_app_layout_hd_, null);
        } else {
            rootView = inflater.inflate(R.layout.sure_cancle_update_app_layout, null);
        }
        updateDesc = rootView.findViewById(R.id.update_desc);
        // Lets a long description scroll inside the TextView.
        updateDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateDesc.setText(desc);
        versionName = rootView.findViewById(R.id.version_name);
        versionName.setText(name);
        rootView.findViewById(R.id.update_app).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_app:
                // The dialog stays open after the tap; closing it is left to the callback.
                if (callBack != null) {
                    callBack.dialogSure();
                }
                break;
        }
    }

    public void setDesc(String desc) {
        // From Android N the overload with flags is used; older versions use the one-argument
        // form. toString keeps only the text, so "<b>Fixes</b><br>more" becomes "Fixes" and "more"
        // on a new line, without bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.desc = Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY, null, null).toString();
        } else {
            this.desc = Html.fromHtml(desc).toString();
        }
    }

    public void setVersionName(String name) {
        this.name = name;
    }
}
