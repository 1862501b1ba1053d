/*
 * A confirmation dialog with a text field. The caller sets the message, an optional initial field
 * value and a callback, then reads the entered text with getCiNumber when the Sure callback fires.
 * Cancel closes the dialog itself, but Sure only notifies the callback and leaves the dialog open.
 * The caller therefore decides when to dismiss, for example after checking the input.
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
import android.widget.EditText;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;

public class SureCancleEditDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    String context = "";
    String password = "";
    /**
     * Assigned in onCreateView, so getCiNumber throws a NullPointerException if called before the
     * view exists.
     */
    EditText ciPassword;

    @Override
    public int[] getDialogWH() {
        int w_h[] = new int[2];
        w_h[0] = getResources().getDimensionPixelSize(R.dimen.CounterSignDialogFragment_w);
        w_h[1] = getResources().getDimensionPixelSize(R.dimen.CounterSignDialogFragment_h);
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
        View rootView = inflater.inflate(R.layout.sure_cancle_edit_dialog_layout, null);
        TextView dialogContext = rootView.findViewById(R.id.dialog_context);
        ciPassword = rootView.findViewById(R.id.ci_password);
        dialogContext.setText(context);
        // Prefills the field with the value from setCiNumber, which is empty by default.
        ciPassword.setText(password);
        rootView.findViewById(R.id.dialog_cancle).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_sure).setOnClickListener(this);
        return rootView;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle:
                if (callBack != null) {
                    callBack.dialogCancel();
                    dismissAllowingStateLoss();
                } else {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.dialog_sure:
                // The dialog is not dismissed here, so a wrong entry can be corrected without
                // reopening it.
                if (callBack != null) {
                    callBack.dialogSure();
                }
                break;
        }
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getCiNumber() {
        // Leading and trailing whitespace is trimmed, so "  1234 " is returned as "1234".
        return ciPassword.getText().toString().trim();
    }

    public void setCiNumber(String pwd) {
        password = pwd;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes the back key and marks it handled; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
