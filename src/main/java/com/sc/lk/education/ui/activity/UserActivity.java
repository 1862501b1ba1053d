/*
 * Shows UserFragment on its own in fl_content. start opens this screen from any activity with an
 * explicit intent.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.sc.lk.education.R;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.ui.fragment.UserFragment;

/**
 * The profile (UserFragment) as a screen of its own, opened from the course list's title.
 */
public class UserActivity extends SimpleActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, UserActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_;
    }

    @Override
    protected void initEventAndData() {
        // Uses replace rather than add, so a fragment the manager restores after recreation is
        // swapped for a new one instead of being stacked beneath it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, UserFragment.newInstance()).commit();
    }
}
