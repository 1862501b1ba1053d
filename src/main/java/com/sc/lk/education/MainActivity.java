/*
 * Main screen driven by presenter replies and app-wide broadcasts. initEventAndData registers four
 * receivers and requests main data. It then either re-submits the stored phone and password or
 * switches to the login screen. Presenter results arrive in showContent: flag 0 builds the pager
 * and flag 1 stores the user info. Broadcasts, tab taps and onActivityResult codes each refresh
 * particular fragments, and every such path checks that fragment for null. onDestroy unregisters
 * the receivers.
 */
package com.sc.lk.education;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.adapter.CommonFragmentPagerAdapter;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.dologin.DologinManager;
import com.sc.lk.education.presenter.im.MainContract;
import com.sc.lk.education.presenter.main.MainPresenter;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.ui.activity.ChargeActivity;
import com.sc.lk.education.ui.activity.LoginActivity;
import com.sc.lk.education.ui.fragment.CourseAnswerFragment;
import com.sc.lk.education.ui.fragment.CourseFragment;
import com.sc.lk.education.ui.fragment.FriendAnswerFragment;
import com.sc.lk.education.ui.fragment.UserFragment;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.view.TabButtomMain;

import java.util.ArrayList;

/**
 * Host screen with four tab fragments in a pager, switched from the bottom tab bar. The fragments
 * exist only after showContent gets flag 0.
 */
public class MainActivity extends RootActivity<MainPresenter> implements MainContract.View, TabButtomMain.OnTabMainIndexListen {
    @BindView(R.id.tabButtom)
    TabButtomMain tabButtom;
    @BindView(R.id.vp_content)
    ViewPager vp_content;

    /**
     * Pager order is course (0), friend answers (1), course answers (2) and user (3); tab
     * positions index into this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private CourseFragment courseFragment;
    private UserFragment userFragment;
    private FriendAnswerFragment friendAnswerFragment;
    private CourseAnswerFragment courseAnswerFragment;

    /**
     * Set by the first back press and cleared by a delayed message two seconds later. A second
     * press while it is set exits the app.
     */
    private boolean backPressedOnce;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    private void initFragments() {
        tabButtom.setOnTabMainListen(this);
        // The first argument is "1" or "0" according to queryIsSupervise, the same check that
        // hides the tab bar.
        courseFragment = CourseFragment.newInstance(UserInfoManager.getInstance().queryIsSupervise() ? "1" : "0", Constants.isPad);
        fragments.add(courseFragment);
        friendAnswerFragment = new FriendAnswerFragment();
        fragments.add(friendAnswerFragment);
        courseAnswerFragment = new CourseAnswerFragment();
        fragments.add(courseAnswerFragment);
        userFragment = UserFragment.newInstance();
        fragments.add(userFragment);

        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vp_content.setAdapter(pagerAdapter);
        // With four pages and a limit of 3, every page stays alive once created. Switching tabs
        // therefore never rebuilds a fragment, and the fields keep pointing at the instances on
        // screen.
        vp_content.setOffscreenPageLimit(3);
        vp_content.setCurrentItem(0);
    }

    public void refreshUserFragment() {
        if (userFragment != null) {
            userFragment.initializeUserData();
        }
    }

    @Override
    public void setOnTabMainIndexListen(int position) {
        vp_content.setCurrentItem(position);
        // Position 3 is the user page, whose data is reloaded each time that tab is selected.
        if (position == 3 && userFragment != null) {
            userFragment.initializeUserData();
        }
    }

    @Override
    public void showContent(JsonElement jsonObject, int flag) {
        switch (flag) {
            case 0:
                initFragments();
                break;
            case 1:
                if (jsonObject != null) {
                    ResponseUserInfo info = GsonParseUtils.parseJSON(jsonObject.toString(), ResponseUserInfo.class);
                    // If parsing fails, the stored login state and ids are left untouched. The
                    // chat address below is still taken from the reply.
                    if (info != null) {
                        UserInfoManager.getInstance().saveUserInfo(info);
                        // Preferences are updated only after the parsed info has been saved
                        // through UserInfoManager.
                        App.getInstance().getAppComponent().preferencesHelper().setLoginState(true);
                        App.getInstance().getAppComponent().preferencesHelper().setUserId(info.getUiId());
                        App.getInstance().getAppComponent().preferencesHelper().setChat_Service(info.getChat_server());
                    }

                    DologinManager.getInstance().setChatIp(jsonObject);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        registerReceiver(buyCourseReceiver, new IntentFilter("buy_course_success"));
        registerReceiver(rechargeReceiver, new IntentFilter("recharge_success"));
        registerReceiver(addFriendReceiver, new IntentFilter("add_friend_success"));
        registerReceiver(removeFriendReceiver, new IntentFilter("remove_friend_success"));

        // Supervisor accounts get no bottom tab bar.
        if (UserInfoManager.getInstance().queryIsSupervise()) {
            tabButtom.setVisibility(View.GONE);
        } else {
            tabButtom.setVisibility(View.VISIBLE);
        }

        // Requested before the login check, so it is sent even on the path that finishes this
        // screen.
        mPresenter.getMainData();

        if (App.getInstance().getAppComponent().preferencesHelper().getLoginState()) {
            mPresenter.doLogin(UserInfoManager.getInstance().queryPhone(), UserInfoManager.getInstance().queryPwd(), 8);
        } else {
            // Without a stored login, this screen is replaced by the login screen with a fade
            // instead of the default transition.
            LoginActivity.start(this);
            this.finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * After a course purchase: shows page 0, updates the tab bar highlight to match, then
     * refreshes both course lists and the user data.
     */
    private BroadcastReceiver buyCourseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            vp_content.setCurrentItem(0);
            tabButtom.setSelectState(0);
            if (courseFragment != null) {
                courseFragment.onRefresh();
            }
            if (courseAnswerFragment != null) {
                courseAnswerFragment.onRefresh();
            }
            if (userFragment != null) {
                userFragment.initializeUserData();
            }
        }
    };

    /**
     * After a recharge: reloads the user data and finishes every ChargeActivity in the app's
     * activity list.
     */
    private BroadcastReceiver rechargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (userFragment != null) {
                userFragment.initializeUserData();
            }
            if (App.getInstance().allActivities != null) {
                for (Activity item : App.getInstance().allActivities) {
                    if (item instanceof ChargeActivity) {
                        item.finish();
                    }
                }
            }
        }
    };

    /**
     * A new friend refreshes only the friend answers page.
     */
    private BroadcastReceiver addFriendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (friendAnswerFragment != null) {
                friendAnswerFragment.onRefresh();
            }
        }
    };

    /**
     * A removed friend refreshes the course answers page, not the friend page.
     */
    private BroadcastReceiver removeFriendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (courseAnswerFragment != null) {
                courseAnswerFragment.onRefresh();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code selects which fragment to refresh. Codes 8, 16 and 9 act only when the
        // result carries the expected extra.
        switch (requestCode) {
            case 7:
                if (userFragment != null) {
                    userFragment.initializeUserData();
                }
                break;
            case 8:
                if (data != null && data.getExtras() != null
                        && data.getExtras().get("key_bean") != null) {
                    if (friendAnswerFragment != null) {
                        friendAnswerFragment.loadFriends();
                    }
                }
                break;
            case 16:
                if (data != null && data.getExtras() != null
                        && data.getExtras().get("key1") != null) {
                    if (friendAnswerFragment != null) {
                        // key1 is read as a string and parsed, so a non-numeric value throws
                        // NumberFormatException.
                        friendAnswerFragment.refreshChatRoom(Integer.parseInt(data.getExtras()
                                .getString("key1")));
                        friendAnswerFragment.reloadCurrentItem();
                    }
                }
                break;
            case 9:
                if (data != null && data.getExtras() != null
                        && data.getExtras().get("key1") != null) {
                    if (courseAnswerFragment != null) {
                        courseAnswerFragment.resetChatListener(Integer.parseInt(data.getExtras()
                                .getString("key1")));
                        courseAnswerFragment.markSelectedRead();
                    }
                }
                break;
            case 17:
                if (userFragment != null) {
                    userFragment.initializeUserData();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, "再按一次确认退出！！", Toast.LENGTH_SHORT).show();
            // A fresh handler is made on each first press; its -1 message resets the flag after
            // 2000 ms. Two presses within that window call exitApp(true).
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case -1:
                            backPressedOnce = false;
                            break;
                    }
                }
            }.sendEmptyMessageDelayed(-1, 2000);
        } else {
            App.getInstance().exitApp(true);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the four receivers from initEventAndData before the superclass teardown.
        if (buyCourseReceiver != null) { // 取消广播的注册
            unregisterReceiver(buyCourseReceiver);
        }
        if (rechargeReceiver != null) { // 取消广播的注册
            unregisterReceiver(rechargeReceiver);
        }
        if (addFriendReceiver != null) { // 取消广播的注册
            unregisterReceiver(addFriendReceiver);
        }
        if (removeFriendReceiver != null) { // 取消广播的注册
            unregisterReceiver(removeFriendReceiver);
        }
        super.onDestroy();
    }
}
