/*
 * Base dialog fragment that inflates the subclass layout into a dialog with no title bar, binds
 * its views with ButterKnife and then calls initEventAndData. After the activity is created it
 * resizes the dialog window to the width and height returned by getDialogWH. The back key closes
 * the dialog. A shared handler gives subclasses a click gate: posting any message to it sets
 * onclickTag back to true.
 */
package com.sc.lk.education.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class SimpleDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    protected Context mContext;
    protected Activity mActivity;
    protected boolean isInited = false;
    protected View mView;
    private Unbinder mUnBinder;
    public boolean onclickTag = true;
    /**
     * Every message it handles sets onclickTag to true. onDestroyView removes only pending
     * messages whose what is 0.
     */
    public Handler handlerClick = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onclickTag = true;
        }
    };

    @Override
    public void onAttach(Context context) {
        // The host context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity)context;
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        int[] dialogWH = getDialogWH();
        // This runs after super, which places the view in the dialog. Index 0 of the array is the
        // width and index 1 is the height.
        window.setLayout(dialogWH[0], dialogWH[1]);//重置宽高
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), null);
        // A window feature must be requested before the dialog gets its content, and that happens
        // after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(this);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnBinder = ButterKnife.bind(this, view);
        // The bound fields are set before the subclass hook runs.
        initEventAndData();
    }

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();

    protected abstract int[] getDialogWH();

    @Override
    public void onDestroyView() {
        mUnBinder.unbind();
        if (handlerClick != null){
            handlerClick.removeMessages(0);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键
            dismissAllowingStateLoss();
            // Returning true consumes the back key's down and up events, so the default handling
            // does not also run. dismissAllowingStateLoss also works after the state has been
            // saved.
            return true;
        }
        return false;
    }
}
