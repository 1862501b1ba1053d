/*
 * A two-button confirmation dialog. The caller sets the message, the button labels and a
 * ResponseSureCancelCallBack before showing it, and onCreateView copies these into the layout. A
 * button tap reports to the callback and closes the dialog. onKey consumes the back key.
 */
package com.sc.lk.education.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.ScreenUtils;

public class SureCancelDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    String context = "";

    /**
     * Default button labels, used unless setSureContext or setCancelText supply others before the
     * view is created.
     */
    String sureText = "确定";
    String cancelText = "取消";

    @Override
    public int[] getDialogWH() {
        int w_h[] = new int[2];
        // Tablets get a fixed 351 × 146.5 dp size converted to pixels; phones use dimension
        // resources.
        if (Constants.isPad) {
            w_h[0] = ScreenUtils.dip2px(getContext(), 351);
            w_h[1] = ScreenUtils.dip2px(getContext(), 146.5F);
        } else {
            w_h[0] = getResources().getDimensionPixelSize(R.dimen.SureCancelEditDialogFragment_w);
            w_h[1] = getResources().getDimensionPixelSize(R.dimen.SureCancelEditDialogFragment_h);
        }
        return w_h;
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
        // Inflated against the container without attaching it, so the layout root's parameters are
        // resolved.
        View rootView = inflater.inflate(R.layout.sure_cancle_dialog_layout, container, false);
        TextView dialogContext = rootView.findViewById(R.id.dialog_context);
        dialogContext.setText(context);
        TextView dialogCancel = rootView.findViewById(R.id.dialog_cancle);
        dialogCancel.setText(cancelText);
        TextView dialogSure = rootView.findViewById(R.id.dialog_sure);
        dialogSure.setText(sureText);
        dialogCancel.setOnClickListener(this);
        dialogSure.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle:
                // Cancel always closes the dialog, calling the callback first when one is set.
                if (callBack != null) {
                    callBack.dialogCancel();
                    dismissAllowingStateLoss();
                } else {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.dialog_sure:
                // Sure closes the dialog only when a callback is set; without one, the tap has no
                // effect.
                if (callBack != null) {
                    callBack.dialogSure();
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setSureContext(String sureContext) {
        this.sureText = sureContext;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled; every other key returns false and is
        // passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
}
