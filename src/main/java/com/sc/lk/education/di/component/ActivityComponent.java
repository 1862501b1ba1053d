/*
 * Dagger component that fills the injected fields of each listed activity, drawing app-wide
 * objects from AppComponent and activity-level bindings from ActivityModule. A caller builds one
 * instance and calls the inject overload that matches the activity's type. Bindings marked with
 * ActivityScope live as long as that component instance.
 */
package com.sc.lk.education.di.component;

import com.sc.lk.education.MainActivity;
import com.sc.lk.education.di.module.ActivityModule;
import com.sc.lk.education.di.scope.ActivityScope;
import com.sc.lk.education.ui.activity.AddToCourseActivity;
import com.sc.lk.education.ui.activity.BankActivity;
import com.sc.lk.education.ui.activity.ChargeActivity;
import com.sc.lk.education.ui.activity.ChatAllActivity;
import com.sc.lk.education.ui.activity.ChatSingleActivity;
import com.sc.lk.education.ui.activity.ChildSourceActivity;
import com.sc.lk.education.ui.activity.CourseDetailActivity;
import com.sc.lk.education.ui.activity.DeviceActivity;
import com.sc.lk.education.ui.activity.EditFriendActivity;
import com.sc.lk.education.ui.activity.EvaluateCourseActivity;
import com.sc.lk.education.ui.activity.EvaluateListActivity;
import com.sc.lk.education.ui.activity.EvaluateStudentActivity;
import com.sc.lk.education.ui.activity.EvaluateTeacherActivity;
import com.sc.lk.education.ui.activity.FeedBackActivity;
import com.sc.lk.education.ui.activity.ForgetPwdActivity;
import com.sc.lk.education.ui.activity.FriendDetailActivity;
import com.sc.lk.education.ui.activity.FriendSourceActivity;
import com.sc.lk.education.ui.activity.InviteFriendActivity;
import com.sc.lk.education.ui.activity.LoginActivity;
import com.sc.lk.education.ui.activity.MemberListActivity;
import com.sc.lk.education.ui.activity.MemberManagerActivity;
import com.sc.lk.education.ui.activity.ModifyUserActivity;
import com.sc.lk.education.ui.activity.MyAccountActivity;
import com.sc.lk.education.ui.activity.MyOrderActivity;
import com.sc.lk.education.ui.activity.MySourceActivity;
import com.sc.lk.education.ui.activity.NewsActivity;
import com.sc.lk.education.ui.activity.PlayVideoActivity;
import com.sc.lk.education.ui.activity.PreciseActivity;
import com.sc.lk.education.ui.activity.RefreshPhoneActivity;
import com.sc.lk.education.ui.activity.RegistActivity;
import com.sc.lk.education.ui.activity.SearchCourseActivity;
import com.sc.lk.education.ui.activity.SearchFriendActivity;
import com.sc.lk.education.ui.activity.SendMessageActivity;
import com.sc.lk.education.ui.activity.SendNotificationActivity;
import com.sc.lk.education.ui.activity.SubmitOrderActivity;
import com.sc.lk.education.ui.activity.UserInfoActivity;
import com.sc.lk.education.ui.activity.WelcomeActivity;

import dagger.Component;

/**
 * Because AppComponent is a dependency rather than a module, a built instance must be given an
 * AppComponent, and only the objects that AppComponent exposes through its provision methods reach
 * these activities.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(CourseDetailActivity activity);
    void inject(BankActivity activity);
    void inject(ChargeActivity activity);
    void inject(SubmitOrderActivity activity);
    void inject(InviteFriendActivity activity);
    void inject(RefreshPhoneActivity activity);
    void inject(MyOrderActivity activity);
    void inject(ModifyUserActivity activity);
    void inject(ForgetPwdActivity activity);
    void inject(RegistActivity activity);
    /**
     * MainActivity is the only listed activity outside the ui.activity package; its overload works
     * the same way as the others.
     */
    void inject(MainActivity activity);
    void inject(AddToCourseActivity activity);
    void inject(PlayVideoActivity activity);
    void inject(UserInfoActivity activity);
    void inject(WelcomeActivity activity);
    void inject(SearchFriendActivity activity);
    void inject(FriendDetailActivity activity);
    void inject(EditFriendActivity activity);
    void inject(FeedBackActivity activity);
    void inject(EvaluateStudentActivity activity);
    void inject(EvaluateTeacherActivity activity);
    void inject(EvaluateCourseActivity activity);
    void inject(PreciseActivity activity);
    void inject(DeviceActivity activity);
    void inject(SendNotificationActivity activity);
    void inject(SendMessageActivity activity);
    void inject(ChatSingleActivity activity);
    void inject(MySourceActivity activity);
    void inject(ChildSourceActivity activity);
    void inject(FriendSourceActivity activity);
    void inject(EvaluateListActivity activity);
    void inject(MyAccountActivity activity);
    void inject(LoginActivity activity);
    void inject(NewsActivity activity);
    void inject(SearchCourseActivity activity);
    void inject(MemberListActivity activity);
    void inject(MemberManagerActivity activity);
    void inject(ChatAllActivity activity);
}
