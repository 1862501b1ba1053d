package com.sc.e21education;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.adapter.MainPagerAdapter;
import com.sc.e21education.chat.ChatClient;
import com.sc.e21education.data.local.user.CouponCountHolder;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.listener.DialogCallback;
import com.sc.e21education.mvp.contract.MainContract;
import com.sc.e21education.mvp.presenter.MainPresenter;
import com.sc.e21education.model.http.response.ResponseUserInfo;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.ui.activity.ChargeActivity;
import com.sc.e21education.ui.activity.LoginActivity;
import com.sc.e21education.ui.fragment.CourseAnswerFragment;
import com.sc.e21education.ui.fragment.CourseFragment;
import com.sc.e21education.ui.fragment.FriendAnswerFragment;
import com.sc.e21education.ui.fragment.UserFragment;
import com.sc.e21education.utils.ChatHelper;
import com.sc.e21education.view.CustomViewPager;
import com.sc.e21education.view.TabButtomMain;

import java.util.ArrayList;

/**
 * Host screen with four tab fragments in a pager, switched from the bottom tab bar. The fragments
 * exist only after onRequestResult gets flag 0.
 */
public class MainActivity extends BaseActivity2<MainPresenter> implements MainContract.MainView, TabButtomMain.TabListener {
    @BindView(R.id.tabButtom)
    TabButtomMain tabButtom;
    @BindView(R.id.vp_content)
    CustomViewPager vp_content;

    /**
     * List order is the page and tab index: 0 course, 1 friend answers, 2 course answers, 3 user.
     * Every hard-coded index 3 below relies on it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private CourseFragment courseFragment;
    private UserFragment userFragment;
    private FriendAnswerFragment friendAnswerFragment;
    private CourseAnswerFragment courseAnswerFragment;

    private boolean backPressedOnce;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Run once only: each call appends four more fragments to the same list.
     */
    private void initFragments() {
        tabButtom.setOnTabMainListen(this);
        courseFragment = new CourseFragment(UserManager.getInstance().isTabBarHidden());
        fragments.add(courseFragment);
        friendAnswerFragment = new FriendAnswerFragment();
        fragments.add(friendAnswerFragment);
        courseAnswerFragment = new CourseAnswerFragment();
        fragments.add(courseAnswerFragment);
        userFragment = new UserFragment();
        fragments.add(userFragment);

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        vp_content.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page alive, so the receivers can refresh
        // fragments that are off-screen.
        vp_content.setOffscreenPageLimit(3);
        vp_content.setCurrentItem(0);
    }

    /**
     * Does nothing until initFragments has run.
     */
    public void refreshUserFragment() {
        if (userFragment != null) {
            userFragment.loadAssistInfo();
        }
    }

    @Override
    public void onTabSelected(int position) {
        vp_content.setCurrentItem(position);
        // Index 3 is the user tab, so its info reloads each time the tab is shown.
        if (position == 3 && userFragment != null) {
            userFragment.loadUserInfo();
        }
    }

    @Override
    public void onRequestResult(JsonElement jsonObject, int flag) {
        // Flag 0 means the initial data is ready, so the tabs are built. Flag 1 carries the user
        // info response.
        switch (flag) {
            case 0:
                initFragments();
                break;
            case 1:
                if (jsonObject != null) {
                    ResponseUserInfo info = GsonParseUtils.parseJSON(jsonObject.toString(), ResponseUserInfo.class);
                    // This runs before setUserInfo, so it uses the id UserManager already held.
                    App.getInstance().setCurrentUser(UserManager.getInstance().getUserId());
                    // If parsing fails, the stored login state and ids are left untouched. The
                    // chat connect below still runs.
                    if (info != null) {
                        UserManager.getInstance().setUserInfo(info);
                        App.getInstance().getPreferenceManager().getUserPreference().setLoginState(true);
                        App.getInstance().getPreferenceManager().getUserPreference().setUserId(info.getUiId());
                        App.getInstance().getPreferenceManager().getUserPreference().setChat_Service(info.getChat_server());
                    }

                    // Connects with whatever id UserManager holds at this point, whether or not
                    // the response parsed.
                    ChatClient.getInstance().connect(UserManager.getInstance().getUserId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void initData() {
        // Receivers registered here must stay paired with the unregister calls in onDestroy. Until
        // flag 0 arrives, every fragment field may still be null, both here and in the receivers.
        super.initData();
        registerReceiver(buyCourseReceiver, new IntentFilter("buy_course_success"));
        registerReceiver(rechargeReceiver, new IntentFilter("recharge_success"));
        registerReceiver(addFriendReceiver, new IntentFilter("add_friend_success"));
        registerReceiver(removeFriendReceiver, new IntentFilter("remove_friend_success"));

        // Tab bar visibility follows the same flag that was passed to CourseFragment.
        if (UserManager.getInstance().isTabBarHidden()) {
            tabButtom.setVisibility(View.GONE);
        } else {
            tabButtom.setVisibility(View.VISIBLE);
        }

        mPresenter.requestInitData();

        if (UserManager.getInstance().getPendingItems().size() != 0) {
            ChatHelper.getInstance().handlePendingItems(this, UserManager.getInstance().getPendingItems());
        }

        // Only the value "1" shows the prompt. Confirming sets both the pager and the tab
        // highlight to the user tab.
        if (!TextUtils.isEmpty(UserManager.getInstance().getPromptFlag()) && TextUtils.equals("1", UserManager.getInstance().getPromptFlag())) {
            ChatHelper.getInstance().showPromptDialog(this, new DialogCallback() {
                @Override
                public void onConfirm() {
                    vp_content.setCurrentItem(3);
                    tabButtom.setSelectState(3);
                }

                @Override
                public void onCancel() {

                }
            });
        }

        // With a stored login state, the saved account and password are sent again. Otherwise the
        // user goes to login and this activity closes with a fade.
        if (App.getInstance().getPreferenceManager().getUserPreference().getLoginState()) {
            mPresenter.login(UserManager.getInstance().getAccount(), UserManager.getInstance().getPassword(), 7);
            CouponCountHolder.getInstance(this).load();
        } else {
            LoginActivity.start(this);
            this.finish();
            // Must come after startActivity/finish so the fade replaces the default transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    /**
     * After a purchase, return to the course tab and refresh the course, course answer and user
     * fragments.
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
                userFragment.loadAssistInfo();
            }
        }
    };

    private BroadcastReceiver rechargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (userFragment != null) {
                userFragment.loadAssistInfo();
            }
            // After a recharge, every open ChargeActivity is closed. The activity list may be
            // null.
            if (App.getInstance().activities != null) {
                for (Activity item : App.getInstance().activities) {
                    if (item instanceof ChargeActivity) {
                        item.finish();
                    }
                }
            }
        }
    };

    private BroadcastReceiver addFriendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (friendAnswerFragment != null) {
                friendAnswerFragment.onRefresh();
            }
        }
    };

    private BroadcastReceiver removeFriendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender must put a "key1" string extra. If there are no extras, getExtras()
            // returns null and this call throws.
            ChatHelper.getInstance().onFriendRemoved(MainActivity.this, intent.getExtras()
                    .getString("key1"));

            if (courseAnswerFragment != null) {
                courseAnswerFragment.onRefresh();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes must match the codes used where the child screens are started.
        switch (requestCode) {
            case 7:
                userFragment.loadUserInfo();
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
                        // "key1" must be a decimal integer string, or Integer.parseInt throws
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
                    userFragment.loadUserInfo();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first press arms exit for 2000 ms; the delayed message -1 then clears the flag. A
        // second press inside that window exits the whole app.
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, "再按一次确认退出！！", Toast.LENGTH_SHORT).show();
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
            App.getInstance().exit();
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver was registered in initData. Unregistering one that was never registered
        // throws IllegalArgumentException.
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
