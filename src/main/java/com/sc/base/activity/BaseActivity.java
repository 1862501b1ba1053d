/*
 * Base Activity whose onCreate only forwards to the platform; the lint suppression silences the
 * unregistered-activity check for this class.
 */
package com.sc.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

@SuppressLint("Registered")
public class BaseActivity extends Activity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
