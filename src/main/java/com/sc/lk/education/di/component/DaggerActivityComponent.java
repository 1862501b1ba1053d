/*
 * Builds and wires the dependency graph that supplies each screen's presenter, with a DataManager
 * obtained from a parent AppComponent. The Builder checks that an ActivityModule and an
 * AppComponent were both given, then the constructor runs initialize and then initialize1, which
 * fill every provider and injector field. Each presenter provider is created from its own
 * X_Factory and one shared DataManager provider, and is wrapped in a BaseActivity injector.
 * RootActivity and concrete activity injectors delegate down to it. Each inject method hands its
 * activity to the matching chain, so injection ends by asking the AppComponent for its
 * DataManager.
 */
package com.sc.lk.education.di.component;

import com.sc.lk.education.MainActivity;
import com.sc.lk.education.di.module.ActivityModule;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.presenter.main.AccountPresenter;
import com.sc.lk.education.presenter.main.AccountPresenter_Factory;
import com.sc.lk.education.presenter.main.AddToCoursePresenter;
import com.sc.lk.education.presenter.main.AddToCoursePresenter_Factory;
import com.sc.lk.education.presenter.main.BankPresenter;
import com.sc.lk.education.presenter.main.BankPresenter_Factory;
import com.sc.lk.education.presenter.main.ChargePresenter;
import com.sc.lk.education.presenter.main.ChargePresenter_Factory;
import com.sc.lk.education.presenter.main.ChatPresenter;
import com.sc.lk.education.presenter.main.ChatPresenter_Factory;
import com.sc.lk.education.presenter.main.CourseDetailPresenter;
import com.sc.lk.education.presenter.main.CourseDetailPresenter_Factory;
import com.sc.lk.education.presenter.main.DevicePresenter;
import com.sc.lk.education.presenter.main.DevicePresenter_Factory;
import com.sc.lk.education.presenter.main.EditFriendPresenter;
import com.sc.lk.education.presenter.main.EditFriendPresenter_Factory;
import com.sc.lk.education.presenter.main.EvaluateContentPresenter;
import com.sc.lk.education.presenter.main.EvaluateContentPresenter_Factory;
import com.sc.lk.education.presenter.main.EvaluateListPresenter;
import com.sc.lk.education.presenter.main.EvaluateListPresenter_Factory;
import com.sc.lk.education.presenter.main.FeedBackPresenter;
import com.sc.lk.education.presenter.main.FeedBackPresenter_Factory;
import com.sc.lk.education.presenter.main.ForgetPwdPresenter;
import com.sc.lk.education.presenter.main.ForgetPwdPresenter_Factory;
import com.sc.lk.education.presenter.main.FriendDetailPresenter;
import com.sc.lk.education.presenter.main.FriendDetailPresenter_Factory;
import com.sc.lk.education.presenter.main.LoginPresenter;
import com.sc.lk.education.presenter.main.LoginPresenter_Factory;
import com.sc.lk.education.presenter.main.MainPresenter;
import com.sc.lk.education.presenter.main.MainPresenter_Factory;
import com.sc.lk.education.presenter.main.MemberPresenter;
import com.sc.lk.education.presenter.main.MemberPresenter_Factory;
import com.sc.lk.education.presenter.main.ModifyPresenter;
import com.sc.lk.education.presenter.main.ModifyPresenter_Factory;
import com.sc.lk.education.presenter.main.MySourcePresenter;
import com.sc.lk.education.presenter.main.MySourcePresenter_Factory;
import com.sc.lk.education.presenter.main.NewsPresenter;
import com.sc.lk.education.presenter.main.NewsPresenter_Factory;
import com.sc.lk.education.presenter.main.OrderPresenter;
import com.sc.lk.education.presenter.main.OrderPresenter_Factory;
import com.sc.lk.education.presenter.main.RefreshPhonePresenter;
import com.sc.lk.education.presenter.main.RefreshPhonePresenter_Factory;
import com.sc.lk.education.presenter.main.RegistPresenter;
import com.sc.lk.education.presenter.main.RegistPresenter_Factory;
import com.sc.lk.education.presenter.main.SearchCoursePresenter;
import com.sc.lk.education.presenter.main.SearchCoursePresenter_Factory;
import com.sc.lk.education.presenter.main.SearchFriendPresenter;
import com.sc.lk.education.presenter.main.SearchFriendPresenter_Factory;
import com.sc.lk.education.presenter.main.SendMessagePresenter;
import com.sc.lk.education.presenter.main.SendMessagePresenter_Factory;
import com.sc.lk.education.presenter.main.SendNotificationPresenter;
import com.sc.lk.education.presenter.main.SendNotificationPresenter_Factory;
import com.sc.lk.education.presenter.main.SubmitOrderPresenter;
import com.sc.lk.education.presenter.main.SubmitOrderPresenter_Factory;
import com.sc.lk.education.presenter.main.WatchVideoPresenter;
import com.sc.lk.education.presenter.main.WatchVideoPresenter_Factory;
import com.sc.lk.education.ui.BaseActivity;
import com.sc.lk.education.ui.BaseActivity_MembersInjector;
import com.sc.lk.education.ui.RootActivity;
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

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The ActivityComponent implementation: it holds one provider per presenter type plus a chain of
 * members injectors per activity. The fields are written once by the constructor and only read
 * after that.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Shared by all 28 presenter factories: every presenter provider below is created with this same
   * instance. It must therefore be assigned before any of them.
   */
  private Provider<DataManager> getDataManagerProvider;

  /**
   * Login presenter source, passed both to the LoginPresenter factory step and to the BaseActivity
   * injector that receives it.
   */
  private Provider<LoginPresenter> loginPresenterProvider;

  /**
   * Fills the BaseActivity<LoginPresenter> members from loginPresenterProvider. The rootActivity
   * and loginActivity injectors that delegate here add nothing of their own.
   */
  private MembersInjector<BaseActivity<LoginPresenter>> baseActivityMembersInjector;

  /**
   * A RootActivity<LoginPresenter> injector that only forwards to baseActivityMembersInjector. The
   * same three-level pattern (base, root, concrete) repeats for every presenter type in the fields
   * below.
   */
  private MembersInjector<RootActivity<LoginPresenter>> rootActivityMembersInjector;

  /**
   * Used by inject(LoginActivity). It forwards through rootActivityMembersInjector to the
   * BaseActivity injector.
   */
  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<ForgetPwdPresenter> forgetPwdPresenterProvider;

  private MembersInjector<BaseActivity<ForgetPwdPresenter>> baseActivityMembersInjector1;

  private MembersInjector<RootActivity<ForgetPwdPresenter>> rootActivityMembersInjector1;

  private MembersInjector<ForgetPwdActivity> forgetPwdActivityMembersInjector;

  private Provider<RegistPresenter> registPresenterProvider;

  private MembersInjector<BaseActivity<RegistPresenter>> baseActivityMembersInjector2;

  private MembersInjector<RootActivity<RegistPresenter>> rootActivityMembersInjector2;

  private MembersInjector<RegistActivity> registActivityMembersInjector;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<BaseActivity<MainPresenter>> baseActivityMembersInjector3;

  /**
   * Root injector for MainPresenter. Only mainActivityMembersInjector delegates to it.
   */
  private MembersInjector<RootActivity<MainPresenter>> rootActivityMembersInjector3;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<ModifyPresenter> modifyPresenterProvider;

  /**
   * The BaseActivity injector for ModifyPresenter. Two concrete activities, UserInfoActivity and
   * ModifyUserActivity, end up here.
   */
  private MembersInjector<BaseActivity<ModifyPresenter>> baseActivityMembersInjector4;

  private MembersInjector<RootActivity<ModifyPresenter>> rootActivityMembersInjector4;

  /**
   * Shares rootActivityMembersInjector4 with modifyUserActivityMembersInjector, so
   * UserInfoActivity receives a ModifyPresenter, not a presenter type of its own.
   */
  private MembersInjector<UserInfoActivity> userInfoActivityMembersInjector;

  /**
   * Delegates to the same ModifyPresenter chain as userInfoActivityMembersInjector.
   */
  private MembersInjector<ModifyUserActivity> modifyUserActivityMembersInjector;

  private Provider<RefreshPhonePresenter> refreshPhonePresenterProvider;

  private MembersInjector<BaseActivity<RefreshPhonePresenter>> baseActivityMembersInjector5;

  private MembersInjector<RootActivity<RefreshPhonePresenter>> rootActivityMembersInjector5;

  private MembersInjector<RefreshPhoneActivity> refreshPhoneActivityMembersInjector;

  private Provider<ChargePresenter> chargePresenterProvider;

  private MembersInjector<BaseActivity<ChargePresenter>> baseActivityMembersInjector6;

  private MembersInjector<RootActivity<ChargePresenter>> rootActivityMembersInjector6;

  private MembersInjector<ChargeActivity> chargeActivityMembersInjector;

  private Provider<SendNotificationPresenter> sendNotificationPresenterProvider;

  private MembersInjector<BaseActivity<SendNotificationPresenter>> baseActivityMembersInjector7;

  private MembersInjector<RootActivity<SendNotificationPresenter>> rootActivityMembersInjector7;

  private MembersInjector<SendNotificationActivity> sendNotificationActivityMembersInjector;

  private Provider<SendMessagePresenter> sendMessagePresenterProvider;

  private MembersInjector<BaseActivity<SendMessagePresenter>> baseActivityMembersInjector8;

  private MembersInjector<RootActivity<SendMessagePresenter>> rootActivityMembersInjector8;

  /**
   * The SendMessagePresenter chain is also reused by inviteFriendActivityMembersInjector, so two
   * activities are wired to rootActivityMembersInjector8.
   */
  private MembersInjector<SendMessageActivity> sendMessageActivityMembersInjector;

  private Provider<AddToCoursePresenter> addToCoursePresenterProvider;

  private MembersInjector<BaseActivity<AddToCoursePresenter>> baseActivityMembersInjector9;

  private MembersInjector<RootActivity<AddToCoursePresenter>> rootActivityMembersInjector9;

  private MembersInjector<AddToCourseActivity> addToCourseActivityMembersInjector;

  /**
   * Has no presenter of its own: it is wired to rootActivityMembersInjector9, the
   * AddToCoursePresenter chain, the same one addToCourseActivityMembersInjector uses.
   */
  private MembersInjector<MemberManagerActivity> memberManagerActivityMembersInjector;

  private Provider<MemberPresenter> memberPresenterProvider;

  private MembersInjector<BaseActivity<MemberPresenter>> baseActivityMembersInjector10;

  private MembersInjector<RootActivity<MemberPresenter>> rootActivityMembersInjector10;

  private MembersInjector<MemberListActivity> memberListActivityMembersInjector;

  private Provider<FriendDetailPresenter> friendDetailPresenterProvider;

  private MembersInjector<BaseActivity<FriendDetailPresenter>> baseActivityMembersInjector11;

  private MembersInjector<RootActivity<FriendDetailPresenter>> rootActivityMembersInjector11;

  private MembersInjector<FriendDetailActivity> friendDetailActivityMembersInjector;

  /**
   * Has no presenter provider of its own. It delegates to rootActivityMembersInjector8, so
   * InviteFriendActivity receives a SendMessagePresenter.
   */
  private MembersInjector<InviteFriendActivity> inviteFriendActivityMembersInjector;

  private Provider<EditFriendPresenter> editFriendPresenterProvider;

  private MembersInjector<BaseActivity<EditFriendPresenter>> baseActivityMembersInjector12;

  private MembersInjector<RootActivity<EditFriendPresenter>> rootActivityMembersInjector12;

  private MembersInjector<EditFriendActivity> editFriendActivityMembersInjector;

  private Provider<SearchFriendPresenter> searchFriendPresenterProvider;

  private MembersInjector<BaseActivity<SearchFriendPresenter>> baseActivityMembersInjector13;

  private MembersInjector<RootActivity<SearchFriendPresenter>> rootActivityMembersInjector13;

  private MembersInjector<SearchFriendActivity> searchFriendActivityMembersInjector;

  private Provider<SearchCoursePresenter> searchCoursePresenterProvider;

  private MembersInjector<BaseActivity<SearchCoursePresenter>> baseActivityMembersInjector14;

  private MembersInjector<RootActivity<SearchCoursePresenter>> rootActivityMembersInjector14;

  private MembersInjector<SearchCourseActivity> searchCourseActivityMembersInjector;

  private Provider<BankPresenter> bankPresenterProvider;

  private MembersInjector<BaseActivity<BankPresenter>> baseActivityMembersInjector15;

  private MembersInjector<RootActivity<BankPresenter>> rootActivityMembersInjector15;

  private MembersInjector<BankActivity> bankActivityMembersInjector;

  private Provider<NewsPresenter> newsPresenterProvider;

  private MembersInjector<BaseActivity<NewsPresenter>> baseActivityMembersInjector16;

  private MembersInjector<RootActivity<NewsPresenter>> rootActivityMembersInjector16;

  private MembersInjector<NewsActivity> newsActivityMembersInjector;

  private Provider<CourseDetailPresenter> courseDetailPresenterProvider;

  private MembersInjector<BaseActivity<CourseDetailPresenter>> baseActivityMembersInjector17;

  private MembersInjector<RootActivity<CourseDetailPresenter>> rootActivityMembersInjector17;

  private MembersInjector<CourseDetailActivity> courseDetailActivityMembersInjector;

  private Provider<EvaluateListPresenter> evaluateListPresenterProvider;

  private MembersInjector<BaseActivity<EvaluateListPresenter>> baseActivityMembersInjector18;

  private MembersInjector<RootActivity<EvaluateListPresenter>> rootActivityMembersInjector18;

  private MembersInjector<EvaluateListActivity> evaluateListActivityMembersInjector;

  private Provider<EvaluateContentPresenter> evaluateContentPresenterProvider;

  private MembersInjector<BaseActivity<EvaluateContentPresenter>> baseActivityMembersInjector19;

  /**
   * The EvaluateContentPresenter root injector. The course, student and teacher evaluation
   * activities all delegate here, so the three screens share one presenter type.
   */
  private MembersInjector<RootActivity<EvaluateContentPresenter>> rootActivityMembersInjector19;

  /**
   * One of three concrete injectors that delegate to rootActivityMembersInjector19.
   */
  private MembersInjector<EvaluateCourseActivity> evaluateCourseActivityMembersInjector;

  private MembersInjector<EvaluateStudentActivity> evaluateStudentActivityMembersInjector;

  private MembersInjector<EvaluateTeacherActivity> evaluateTeacherActivityMembersInjector;

  private Provider<SubmitOrderPresenter> submitOrderPresenterProvider;

  private MembersInjector<BaseActivity<SubmitOrderPresenter>> baseActivityMembersInjector20;

  private MembersInjector<RootActivity<SubmitOrderPresenter>> rootActivityMembersInjector20;

  private MembersInjector<SubmitOrderActivity> submitOrderActivityMembersInjector;

  private Provider<OrderPresenter> orderPresenterProvider;

  private MembersInjector<BaseActivity<OrderPresenter>> baseActivityMembersInjector21;

  private MembersInjector<RootActivity<OrderPresenter>> rootActivityMembersInjector21;

  private MembersInjector<MyOrderActivity> myOrderActivityMembersInjector;

  private Provider<DevicePresenter> devicePresenterProvider;

  private MembersInjector<BaseActivity<DevicePresenter>> baseActivityMembersInjector22;

  private MembersInjector<RootActivity<DevicePresenter>> rootActivityMembersInjector22;

  private MembersInjector<DeviceActivity> deviceActivityMembersInjector;

  private Provider<MySourcePresenter> mySourcePresenterProvider;

  private MembersInjector<BaseActivity<MySourcePresenter>> baseActivityMembersInjector23;

  /**
   * The MySourcePresenter root injector, reused by the MySource, FriendSource and ChildSource
   * activity injectors.
   */
  private MembersInjector<RootActivity<MySourcePresenter>> rootActivityMembersInjector23;

  private MembersInjector<MySourceActivity> mySourceActivityMembersInjector;

  /**
   * Delegates to rootActivityMembersInjector23, giving FriendSourceActivity a MySourcePresenter.
   */
  private MembersInjector<FriendSourceActivity> friendSourceActivityMembersInjector;

  /**
   * Delegates to rootActivityMembersInjector23 as well, giving ChildSourceActivity a
   * MySourcePresenter.
   */
  private MembersInjector<ChildSourceActivity> childSourceActivityMembersInjector;

  private Provider<FeedBackPresenter> feedBackPresenterProvider;

  private MembersInjector<BaseActivity<FeedBackPresenter>> baseActivityMembersInjector24;

  private MembersInjector<RootActivity<FeedBackPresenter>> rootActivityMembersInjector24;

  private MembersInjector<FeedBackActivity> feedBackActivityMembersInjector;

  private Provider<AccountPresenter> accountPresenterProvider;

  private MembersInjector<BaseActivity<AccountPresenter>> baseActivityMembersInjector25;

  private MembersInjector<RootActivity<AccountPresenter>> rootActivityMembersInjector25;

  private MembersInjector<MyAccountActivity> myAccountActivityMembersInjector;

  private Provider<ChatPresenter> chatPresenterProvider;

  private MembersInjector<BaseActivity<ChatPresenter>> baseActivityMembersInjector26;

  /**
   * The ChatPresenter root injector. The Precise, ChatAll and ChatSingle activity injectors all
   * delegate to it.
   */
  private MembersInjector<RootActivity<ChatPresenter>> rootActivityMembersInjector26;

  /**
   * Delegates to rootActivityMembersInjector26, so PreciseActivity receives a ChatPresenter.
   */
  private MembersInjector<PreciseActivity> preciseActivityMembersInjector;

  private MembersInjector<ChatAllActivity> chatAllActivityMembersInjector;

  private MembersInjector<ChatSingleActivity> chatSingleActivityMembersInjector;

  private Provider<WatchVideoPresenter> watchVideoPresenterProvider;

  private MembersInjector<BaseActivity<WatchVideoPresenter>> baseActivityMembersInjector27;

  private MembersInjector<RootActivity<WatchVideoPresenter>> rootActivityMembersInjector27;

  /**
   * The last field written by initialize1. It forwards through rootActivityMembersInjector27 to
   * the WatchVideoPresenter provider.
   */
  private MembersInjector<PlayVideoActivity> playVideoActivityMembersInjector;

  /**
   * Reached only from Builder.build, after both required dependencies have been checked for null.
   */
  private DaggerActivityComponent(Builder builder) {
    // Must come first: it assigns getDataManagerProvider, and initialize1 passes that field's
    // current value to every factory it creates. Swapping these two calls would hand those
    // factories a null provider.
    initialize(builder);
    // Wires the remaining presenter types, from SearchCoursePresenter through WatchVideoPresenter.
    // It relies only on getDataManagerProvider from the previous step.
    initialize1(builder);
  }

  /**
   * Entry point for callers. The Builder constructor is private, so this is the only way to obtain
   * one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The unchecked warning comes from casting MembersInjectors.noOp() to the raw MembersInjector
   * type. That cast lets it be passed where an injector for the BaseActivity supertype is
   * expected.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Adapts the parent AppComponent into a Provider. Nothing is cached here: every get() calls
    // appComponent.getDataManager() again.
    this.getDataManagerProvider =
        new Factory<DataManager>() {
          // Captured once, when this Factory is built. A later call to Builder.appComponent on the
          // same builder does not change what this provider reads.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // The parent component decides what instance comes back. This provider just passes it
            // on after the null check below.
            DataManager provided = appComponent.getDataManager();
            // The AppComponent method is not marked @Nullable, so a null result is treated as an
            // error. Presenter creation then fails with this NullPointerException rather than
            // carrying a null DataManager into a presenter.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The presenter factory receives a no-op members injector, so nothing beyond its constructor
    // dependencies is injected into the presenter. Its DataManager comes from
    // getDataManagerProvider, which therefore has to be assigned above.
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    // Builds the bottom of the LoginActivity chain. The no-op first argument means no supertype
    // members are injected above BaseActivity, and loginPresenterProvider supplies the presenter
    // that BaseActivity receives.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), loginPresenterProvider);

    // Forwards to the BaseActivity injector. The order matters: delegatingTo receives the field's
    // value at this moment, so the base injector must already be assigned.
    this.rootActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMembersInjector);

    // Same rule as the line above, one level down: rootActivityMembersInjector has to exist before
    // this delegate is built.
    this.loginActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector);

    // From here on, each presenter gets the same four steps as LoginPresenter: factory,
    // BaseActivity injector, RootActivity delegate, concrete activity delegate.
    this.forgetPwdPresenterProvider =
        ForgetPwdPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector1 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), forgetPwdPresenterProvider);

    this.rootActivityMembersInjector1 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector1);

    this.forgetPwdActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector1);

    this.registPresenterProvider =
        RegistPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector2 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), registPresenterProvider);

    this.rootActivityMembersInjector2 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector2);

    this.registActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector2);

    // MainPresenter chain for MainActivity. It follows the same factory, base, root, concrete
    // order as the login chain.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector3 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), mainPresenterProvider);

    this.rootActivityMembersInjector3 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector3);

    this.mainActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector3);

    this.modifyPresenterProvider =
        ModifyPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector4 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), modifyPresenterProvider);

    this.rootActivityMembersInjector4 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector4);

    // UserInfoActivity is wired to the ModifyPresenter chain. Injecting it runs
    // baseActivityMembersInjector4 and obtains a ModifyPresenter.
    this.userInfoActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector4);

    // The second concrete injector built on rootActivityMembersInjector4. Both activities get
    // their presenters from the same modifyPresenterProvider.
    this.modifyUserActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector4);

    this.refreshPhonePresenterProvider =
        RefreshPhonePresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector5 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), refreshPhonePresenterProvider);

    this.rootActivityMembersInjector5 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector5);

    this.refreshPhoneActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector5);

    this.chargePresenterProvider =
        ChargePresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector6 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), chargePresenterProvider);

    this.rootActivityMembersInjector6 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector6);

    this.chargeActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector6);

    this.sendNotificationPresenterProvider =
        SendNotificationPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector7 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), sendNotificationPresenterProvider);

    this.rootActivityMembersInjector7 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector7);

    this.sendNotificationActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector7);

    this.sendMessagePresenterProvider =
        SendMessagePresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector8 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), sendMessagePresenterProvider);

    this.rootActivityMembersInjector8 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector8);

    this.sendMessageActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector8);

    // AddToCoursePresenter chain. MemberManagerActivity also uses it, a few lines below.
    this.addToCoursePresenterProvider =
        AddToCoursePresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector9 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), addToCoursePresenterProvider);

    this.rootActivityMembersInjector9 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector9);

    this.addToCourseActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector9);

    // MemberManagerActivity gets no separate presenter provider. It reuses
    // rootActivityMembersInjector9 and therefore receives an AddToCoursePresenter.
    this.memberManagerActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector9);

    // MemberPresenter serves MemberListActivity only, unlike MemberManagerActivity, which is wired
    // to the AddToCourse chain above.
    this.memberPresenterProvider =
        MemberPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector10 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), memberPresenterProvider);

    this.rootActivityMembersInjector10 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector10);

    this.memberListActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector10);

    this.friendDetailPresenterProvider =
        FriendDetailPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector11 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), friendDetailPresenterProvider);

    this.rootActivityMembersInjector11 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector11);

    this.friendDetailActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector11);

    // Built from rootActivityMembersInjector8, which is assigned earlier in this method.
    // InviteFriendActivity thus shares the SendMessagePresenter chain with SendMessageActivity.
    this.inviteFriendActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector8);

    this.editFriendPresenterProvider =
        EditFriendPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector12 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), editFriendPresenterProvider);

    this.rootActivityMembersInjector12 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector12);

    this.editFriendActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector12);

    this.searchFriendPresenterProvider =
        SearchFriendPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector13 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), searchFriendPresenterProvider);

    this.rootActivityMembersInjector13 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector13);

    // The last chain assigned in initialize. Everything after this point is done in initialize1.
    this.searchFriendActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector13);
  
  }

  /**
   * Continues the wiring with the second half of the presenter types. It reads
   * getDataManagerProvider, so it must run after initialize.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {

    // Same factory, base, root, concrete pattern as in initialize, continuing with
    // SearchCoursePresenter.
    this.searchCoursePresenterProvider =
        SearchCoursePresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector14 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), searchCoursePresenterProvider);

    this.rootActivityMembersInjector14 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector14);

    this.searchCourseActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector14);

    this.bankPresenterProvider =
        BankPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector15 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), bankPresenterProvider);

    this.rootActivityMembersInjector15 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector15);

    this.bankActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector15);

    this.newsPresenterProvider =
        NewsPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector16 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), newsPresenterProvider);

    this.rootActivityMembersInjector16 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector16);

    this.newsActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector16);

    this.courseDetailPresenterProvider =
        CourseDetailPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector17 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), courseDetailPresenterProvider);

    this.rootActivityMembersInjector17 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector17);

    this.courseDetailActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector17);

    this.evaluateListPresenterProvider =
        EvaluateListPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector18 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), evaluateListPresenterProvider);

    this.rootActivityMembersInjector18 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector18);

    this.evaluateListActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector18);

    // EvaluateContentPresenter feeds three activity injectors. This one provider serves every
    // evaluation screen below.
    this.evaluateContentPresenterProvider =
        EvaluateContentPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector19 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), evaluateContentPresenterProvider);

    this.rootActivityMembersInjector19 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector19);

    // The first of three delegates to rootActivityMembersInjector19. The student and teacher
    // injectors that follow are built the same way.
    this.evaluateCourseActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector19);

    this.evaluateStudentActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector19);

    this.evaluateTeacherActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector19);

    this.submitOrderPresenterProvider =
        SubmitOrderPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector20 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), submitOrderPresenterProvider);

    this.rootActivityMembersInjector20 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector20);

    this.submitOrderActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector20);

    this.orderPresenterProvider =
        OrderPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector21 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), orderPresenterProvider);

    this.rootActivityMembersInjector21 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector21);

    this.myOrderActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector21);

    this.devicePresenterProvider =
        DevicePresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector22 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), devicePresenterProvider);

    this.rootActivityMembersInjector22 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector22);

    this.deviceActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector22);

    // MySourcePresenter chain. It serves MySourceActivity and two further activities assigned just
    // below.
    this.mySourcePresenterProvider =
        MySourcePresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector23 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), mySourcePresenterProvider);

    this.rootActivityMembersInjector23 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector23);

    this.mySourceActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector23);

    // FriendSourceActivity reuses the MySourcePresenter chain instead of having a provider of its
    // own.
    this.friendSourceActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector23);

    this.childSourceActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector23);

    this.feedBackPresenterProvider =
        FeedBackPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector24 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), feedBackPresenterProvider);

    this.rootActivityMembersInjector24 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector24);

    this.feedBackActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector24);

    this.accountPresenterProvider =
        AccountPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector25 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), accountPresenterProvider);

    this.rootActivityMembersInjector25 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector25);

    this.myAccountActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector25);

    // ChatPresenter chain. It ends in three concrete injectors, for PreciseActivity,
    // ChatAllActivity and ChatSingleActivity.
    this.chatPresenterProvider =
        ChatPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector26 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), chatPresenterProvider);

    this.rootActivityMembersInjector26 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector26);

    // PreciseActivity is wired to the chat chain. Injecting it asks chatPresenterProvider for its
    // presenter.
    this.preciseActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector26);

    this.chatAllActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector26);

    this.chatSingleActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector26);

    // WatchVideoPresenter is the last presenter type wired, and PlayVideoActivity is its only
    // user.
    this.watchVideoPresenterProvider =
        WatchVideoPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.baseActivityMembersInjector27 =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), watchVideoPresenterProvider);

    this.rootActivityMembersInjector27 =
        MembersInjectors.delegatingTo(baseActivityMembersInjector27);

    this.playVideoActivityMembersInjector =
        MembersInjectors.delegatingTo(rootActivityMembersInjector27);
  
  }


  /**
   * WelcomeActivity has no injector field. A fresh no-op injector is used, so injecting it sets
   * nothing and never calls the AppComponent.
   */
  @Override
  public void inject(WelcomeActivity welcomeActivity) {
   MembersInjectors.<WelcomeActivity>noOp().injectMembers(welcomeActivity);
  }


  /**
   * Starts the delegation chain: loginActivityMembersInjector forwards to the root, then to the
   * BaseActivity injector. That injector fills the presenter from loginPresenterProvider, which in
   * turn reads the DataManager from the AppComponent.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(ForgetPwdActivity forgetPwdActivity) {
    forgetPwdActivityMembersInjector.injectMembers(forgetPwdActivity);
  }

  @Override
  public void inject(RegistActivity registActivity) {
    registActivityMembersInjector.injectMembers(registActivity);
  }

  /**
   * Injects MainActivity through its chain, which ends at mainPresenterProvider and so at
   * getDataManagerProvider.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Goes through rootActivityMembersInjector4, so the presenter received is a ModifyPresenter.
   */
  @Override
  public void inject(UserInfoActivity userInfoActivity) {
    userInfoActivityMembersInjector.injectMembers(userInfoActivity);
  }

  /**
   * Uses the same ModifyPresenter chain as inject(UserInfoActivity), through a separate top-level
   * injector field.
   */
  @Override
  public void inject(ModifyUserActivity modifyUserActivity) {
    modifyUserActivityMembersInjector.injectMembers(modifyUserActivity);
  }

  @Override
  public void inject(RefreshPhoneActivity refreshPhoneActivity) {
    refreshPhoneActivityMembersInjector.injectMembers(refreshPhoneActivity);
  }

  @Override
  public void inject(ChargeActivity chargeActivity) {
    chargeActivityMembersInjector.injectMembers(chargeActivity);
  }

  @Override
  public void inject(SendNotificationActivity sendNotificationActivity) {
    sendNotificationActivityMembersInjector.injectMembers(sendNotificationActivity);
  }

  @Override
  public void inject(SendMessageActivity sendMessageActivity) {
    sendMessageActivityMembersInjector.injectMembers(sendMessageActivity);
  }

  @Override
  public void inject(AddToCourseActivity addToCourseActivity) {
    addToCourseActivityMembersInjector.injectMembers(addToCourseActivity);
  }

  /**
   * Goes through the AddToCoursePresenter chain. MemberManagerActivity receives an
   * AddToCoursePresenter.
   */
  @Override
  public void inject(MemberManagerActivity memberManagerActivity) {
    memberManagerActivityMembersInjector.injectMembers(memberManagerActivity);
  }

  @Override
  public void inject(MemberListActivity memberListActivity) {
    memberListActivityMembersInjector.injectMembers(memberListActivity);
  }

  @Override
  public void inject(FriendDetailActivity friendDetailActivity) {
    friendDetailActivityMembersInjector.injectMembers(friendDetailActivity);
  }

  /**
   * Goes through rootActivityMembersInjector8, so the presenter comes from
   * sendMessagePresenterProvider.
   */
  @Override
  public void inject(InviteFriendActivity inviteFriendActivity) {
    inviteFriendActivityMembersInjector.injectMembers(inviteFriendActivity);
  }

  @Override
  public void inject(EditFriendActivity editFriendActivity) {
    editFriendActivityMembersInjector.injectMembers(editFriendActivity);
  }

  @Override
  public void inject(SearchFriendActivity searchFriendActivity) {
    searchFriendActivityMembersInjector.injectMembers(searchFriendActivity);
  }

  @Override
  public void inject(SearchCourseActivity searchCourseActivity) {
    searchCourseActivityMembersInjector.injectMembers(searchCourseActivity);
  }

  @Override
  public void inject(BankActivity bankActivity) {
    bankActivityMembersInjector.injectMembers(bankActivity);
  }

  @Override
  public void inject(NewsActivity newsActivity) {
    newsActivityMembersInjector.injectMembers(newsActivity);
  }

  @Override
  public void inject(CourseDetailActivity courseDetailActivity) {
    courseDetailActivityMembersInjector.injectMembers(courseDetailActivity);
  }

  @Override
  public void inject(EvaluateListActivity evaluateListActivity) {
    evaluateListActivityMembersInjector.injectMembers(evaluateListActivity);
  }

  /**
   * The course, student and teacher evaluation activities all end at
   * evaluateContentPresenterProvider.
   */
  @Override
  public void inject(EvaluateCourseActivity evaluateCourseActivity) {
    evaluateCourseActivityMembersInjector.injectMembers(evaluateCourseActivity);
  }

  @Override
  public void inject(EvaluateStudentActivity evaluateStudentActivity) {
    evaluateStudentActivityMembersInjector.injectMembers(evaluateStudentActivity);
  }

  @Override
  public void inject(EvaluateTeacherActivity evaluateTeacherActivity) {
    evaluateTeacherActivityMembersInjector.injectMembers(evaluateTeacherActivity);
  }

  @Override
  public void inject(SubmitOrderActivity submitOrderActivity) {
    submitOrderActivityMembersInjector.injectMembers(submitOrderActivity);
  }

  @Override
  public void inject(MyOrderActivity myOrderActivity) {
    myOrderActivityMembersInjector.injectMembers(myOrderActivity);
  }

  @Override
  public void inject(DeviceActivity deviceActivity) {
    deviceActivityMembersInjector.injectMembers(deviceActivity);
  }

  @Override
  public void inject(MySourceActivity mySourceActivity) {
    mySourceActivityMembersInjector.injectMembers(mySourceActivity);
  }

  /**
   * Ends at mySourcePresenterProvider, the same provider that MySourceActivity and
   * ChildSourceActivity use.
   */
  @Override
  public void inject(FriendSourceActivity friendSourceActivity) {
    friendSourceActivityMembersInjector.injectMembers(friendSourceActivity);
  }

  @Override
  public void inject(ChildSourceActivity childSourceActivity) {
    childSourceActivityMembersInjector.injectMembers(childSourceActivity);
  }

  @Override
  public void inject(FeedBackActivity feedBackActivity) {
    feedBackActivityMembersInjector.injectMembers(feedBackActivity);
  }

  @Override
  public void inject(MyAccountActivity myAccountActivity) {
    myAccountActivityMembersInjector.injectMembers(myAccountActivity);
  }

  /**
   * Trace example: preciseActivityMembersInjector forwards to rootActivityMembersInjector26, then
   * to baseActivityMembersInjector26, then to chatPresenterProvider. That provider uses
   * getDataManagerProvider, which finally calls appComponent.getDataManager().
   */
  @Override
  public void inject(PreciseActivity preciseActivity) {
    preciseActivityMembersInjector.injectMembers(preciseActivity);
  }

  @Override
  public void inject(ChatAllActivity chatAllActivity) {
    chatAllActivityMembersInjector.injectMembers(chatAllActivity);
  }

  @Override
  public void inject(ChatSingleActivity chatSingleActivity) {
    chatSingleActivityMembersInjector.injectMembers(chatSingleActivity);
  }

  /**
   * The last inject method. It uses the WatchVideoPresenter chain assigned at the end of
   * initialize1.
   */
  @Override
  public void inject(PlayVideoActivity playVideoActivity) {
    playVideoActivityMembersInjector.injectMembers(playVideoActivity);
  }

  /**
   * Collects the two dependencies before the component exists. build checks that both were set and
   * hands itself to the private component constructor.
   */
  public static final class Builder {
    /**
     * Required by build, though the initialize methods read only appComponent from the builder.
     */
    private ActivityModule activityModule;

    /**
     * The parent component. The DataManager provider captures it during construction and calls it
     * every time a presenter needs a DataManager.
     */
    private AppComponent appComponent;

    /**
     * Private, so instances come only from DaggerActivityComponent.builder().
     */
    private Builder() {}

    /**
     * Checks both required fields before construction. For example, calling
     * appComponent(app).build() without activityModule throws IllegalStateException, and no
     * component is created.
     */
    public ActivityComponent build() {
      // A missing module is reported as a state error, separately from the null-argument check in
      // the setter.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      // Without this check the DataManager provider would capture a null AppComponent. The failure
      // would then show up only later, when the first presenter was created.
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      // Passes the whole builder in. initialize and initialize1 read its fields only once, during
      // construction.
      return new DaggerActivityComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException. A later call replaces an earlier module,
     * since the field is simply overwritten.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      // Returns the same builder, so calls can be chained before build.
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Same contract as activityModule: null is refused at once, and repeated calls keep the last
     * value.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      // Becomes the source of every DataManager once build runs. Changing it after build has no
      // effect on a component already built.
      this.appComponent = appComponent;
      return this;
    }
  }
}
