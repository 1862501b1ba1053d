/*
 * Base class for dialog fragments. It removes the title bar, centres the window and sizes it to
 * the width and height a subclass returns from `getDialogWH`. It shows a dialog only when no
 * fragment with the same tag exists, and dismisses it on the back key. `onCreateView` requests the
 * no-title feature before the content is set, and `onActivityCreated` then applies the size.
 */
package com.sc.lk.education.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Set in `onAttach`, so subclasses can use it only after the fragment is attached.
     */
    public Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        int[] wh = getDialogWH();
        // Index 0 is taken as the width and index 1 as the height, so `getDialogWH` must return at
        // least two entries.
        window.setLayout(wh[0], wh[1]); //Set the window content region size, in pixels.
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // `requestFeature` has to run before the window content is added, which is why it is here
        // rather than in `onStart` or `onActivityCreated`.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//remove windows title
        getDialog().setOnKeyListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        getDialog().getWindow().setGravity(Gravity.CENTER);
        super.onStart();
    }

    /**
     * 仅当没有同tag的fragment时才显示
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager != null) {
            if (manager.findFragmentByTag(tag) == null) {
                // `showNow` commits immediately, so a second call with the same tag right after
                // this one already finds the fragment and shows nothing. A null manager also shows
                // nothing.
                super.showNow(manager, tag);
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key; every other key returns false and keeps its
            // default handling.
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * 设置Dialog的宽高
     *
     * @return 宽高数组
     */
    public abstract int[] getDialogWH();
}
