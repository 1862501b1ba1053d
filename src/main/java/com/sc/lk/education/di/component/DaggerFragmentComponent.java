/*
 * Dagger implementation of FragmentComponent. Once per instance, it wires a member injector for
 * each supported fragment, so that the presenter-typed members of the fragment's base class are
 * filled from a presenter factory fed with the DataManager taken from AppComponent. Callers obtain
 * it through builder(), must supply both a FragmentModule and an AppComponent, and then call
 * getActivity or the inject overload for their fragment. All providers and injectors are assembled
 * eagerly in initialize, but presenters are only requested from their factories when an inject
 * call runs. The Activity from FragmentModule is the only binding cached here.
 */
package com.sc.lk.education.di.component;

import android.app.Activity;

import com.sc.lk.education.di.module.FragmentModule;
import com.sc.lk.education.di.module.FragmentModule_ProvideActivityFactory;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.presenter.main.CouponPresenter;
import com.sc.lk.education.presenter.main.CouponPresenter_Factory;
import com.sc.lk.education.presenter.main.CourseAnswerPresenter;
import com.sc.lk.education.presenter.main.CourseAnswerPresenter_Factory;
import com.sc.lk.education.presenter.main.CoursePresenter;
import com.sc.lk.education.presenter.main.CoursePresenter_Factory;
import com.sc.lk.education.presenter.main.EvaluateContentPresenter;
import com.sc.lk.education.presenter.main.EvaluateContentPresenter_Factory;
import com.sc.lk.education.presenter.main.EvaluateListPresenter;
import com.sc.lk.education.presenter.main.EvaluateListPresenter_Factory;
import com.sc.lk.education.presenter.main.FriendAnswerPresenter;
import com.sc.lk.education.presenter.main.FriendAnswerPresenter_Factory;
import com.sc.lk.education.presenter.main.MySourcePresenter;
import com.sc.lk.education.presenter.main.MySourcePresenter_Factory;
import com.sc.lk.education.presenter.main.UserPresenter;
import com.sc.lk.education.presenter.main.UserPresenter_Factory;
import com.sc.lk.education.ui.BaseDialogPresenterFragment;
import com.sc.lk.education.ui.BaseDialogPresenterFragment_MembersInjector;
import com.sc.lk.education.ui.BaseFragment;
import com.sc.lk.education.ui.BaseFragment_MembersInjector;
import com.sc.lk.education.ui.fragment.CouponFragment;
import com.sc.lk.education.ui.fragment.CourseAnswerFragment;
import com.sc.lk.education.ui.fragment.CourseFragment;
import com.sc.lk.education.ui.fragment.EvaluateStudentFragment;
import com.sc.lk.education.ui.fragment.EvaluateTeacherFragment;
import com.sc.lk.education.ui.fragment.FriendAnswerFragment;
import com.sc.lk.education.ui.fragment.TabCourseEvaluateFragment;
import com.sc.lk.education.ui.fragment.TabCourseResourceFragment;
import com.sc.lk.education.ui.fragment.UserFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * The unchecked warnings come from the raw MembersInjector casts in initialize, which connect the
 * generic base-class injectors to the concrete fragment types.
 */
@SuppressWarnings("unchecked")
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Wraps FragmentModule's activity provision in a ScopedProvider, so the first Activity it yields
   * is kept and returned on every later getActivity call for this component.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Each injector field is set once in initialize and afterwards only read by the matching inject
   * method.
   */
  private MembersInjector<CourseFragment> courseFragmentMembersInjector;

  private MembersInjector<FriendAnswerFragment> friendAnswerFragmentMembersInjector;

  private MembersInjector<CourseAnswerFragment> courseAnswerFragmentMembersInjector;

  private MembersInjector<UserFragment> userFragmentMembersInjector;

  private MembersInjector<CouponFragment> couponFragmentMembersInjector;

  private MembersInjector<TabCourseResourceFragment> tabCourseResourceFragmentMembersInjector;

  private MembersInjector<TabCourseEvaluateFragment> tabCourseEvaluateFragmentMembersInjector;

  private MembersInjector<EvaluateStudentFragment> evaluateStudentFragmentMembersInjector;

  private MembersInjector<EvaluateTeacherFragment> evaluateTeacherFragmentMembersInjector;

  /**
   * Private so that instances only come from Builder.build, which has already checked that both
   * dependencies are present.
   */
  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the graph step by step, each step using the previous one: first the DataManager source,
   * then one presenter factory per presenter type, then the base-class injector that uses that
   * factory, then the concrete fragment injector that delegates to it.
   */
  private void initialize(final Builder builder) {

    this.provideActivityProvider =
        ScopedProvider.create(
            FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));

    // Not scoped: every get asks the AppComponent again, so whether presenters share one
    // DataManager depends on how AppComponent provides it.
    Factory<DataManager> getDataManagerProvider =
        new Factory<DataManager>() {
          // Read from the builder when this factory is created, so later changes to the builder do
          // not affect this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            DataManager dataManager = appComponent.getDataManager();
            // A null DataManager fails here, with a NullPointerException at injection time,
            // instead of reaching a presenter.
            if (dataManager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return dataManager;
          }
        };

    // The no-op injector passed first means no members of the presenter itself are injected after
    // it is created; the presenter's DataManager comes only through the provider passed second.
    Provider<CoursePresenter> coursePresenterProvider =
        CoursePresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    // Injects the presenter-typed members declared on BaseFragment, with a no-op injector for its
    // superclass. The raw cast lets the result be stored under the parameterized BaseFragment
    // type.
    MembersInjector<BaseFragment<CoursePresenter>> baseFragmentCourseMembersInjector =
        (MembersInjector)
            BaseFragment_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), coursePresenterProvider);

    // CourseFragment is handled purely through its base class: its injector forwards to the
    // BaseFragment injector, so only the members that injector knows about are filled.
    this.courseFragmentMembersInjector =
        MembersInjectors.<CourseFragment>delegatingTo(baseFragmentCourseMembersInjector);

    Provider<FriendAnswerPresenter> friendAnswerPresenterProvider =
        FriendAnswerPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    MembersInjector<BaseFragment<FriendAnswerPresenter>> baseFragmentFriendAnswerMembersInjector =
        (MembersInjector)
            BaseFragment_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), friendAnswerPresenterProvider);

    this.friendAnswerFragmentMembersInjector =
        MembersInjectors.<FriendAnswerFragment>delegatingTo(baseFragmentFriendAnswerMembersInjector);

    Provider<CourseAnswerPresenter> courseAnswerPresenterProvider =
        CourseAnswerPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    MembersInjector<BaseFragment<CourseAnswerPresenter>> baseFragmentCourseAnswerMembersInjector =
        (MembersInjector)
            BaseFragment_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), courseAnswerPresenterProvider);

    this.courseAnswerFragmentMembersInjector =
        MembersInjectors.<CourseAnswerFragment>delegatingTo(baseFragmentCourseAnswerMembersInjector);

    Provider<UserPresenter> userPresenterProvider =
        UserPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    MembersInjector<BaseFragment<UserPresenter>> baseFragmentUserMembersInjector =
        (MembersInjector)
            BaseFragment_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), userPresenterProvider);

    this.userFragmentMembersInjector =
        MembersInjectors.<UserFragment>delegatingTo(baseFragmentUserMembersInjector);

    Provider<CouponPresenter> couponPresenterProvider =
        CouponPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    MembersInjector<BaseFragment<CouponPresenter>> baseFragmentCouponMembersInjector =
        (MembersInjector)
            BaseFragment_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), couponPresenterProvider);

    this.couponFragmentMembersInjector =
        MembersInjectors.<CouponFragment>delegatingTo(baseFragmentCouponMembersInjector);

    Provider<MySourcePresenter> mySourcePresenterProvider =
        MySourcePresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    MembersInjector<BaseFragment<MySourcePresenter>> baseFragmentMySourceMembersInjector =
        (MembersInjector)
            BaseFragment_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), mySourcePresenterProvider);

    // The resource tab is wired to MySourcePresenter, so TabCourseResourceFragment receives a
    // MySourcePresenter through BaseFragment.
    this.tabCourseResourceFragmentMembersInjector =
        MembersInjectors.<TabCourseResourceFragment>delegatingTo(
            baseFragmentMySourceMembersInjector);

    Provider<EvaluateListPresenter> evaluateListPresenterProvider =
        EvaluateListPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    MembersInjector<BaseFragment<EvaluateListPresenter>> baseFragmentEvaluateListMembersInjector =
        (MembersInjector)
            BaseFragment_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), evaluateListPresenterProvider);

    // Likewise, the evaluation tab receives an EvaluateListPresenter through BaseFragment.
    this.tabCourseEvaluateFragmentMembersInjector =
        MembersInjectors.<TabCourseEvaluateFragment>delegatingTo(
            baseFragmentEvaluateListMembersInjector);

    Provider<EvaluateContentPresenter> evaluateContentPresenterProvider =
        EvaluateContentPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    // These two fragments are injected through BaseDialogPresenterFragment's injector instead of
    // BaseFragment's; no raw cast is needed because the declared type already matches.
    MembersInjector<BaseDialogPresenterFragment<EvaluateContentPresenter>>
        baseDialogPresenterFragmentEvaluateContentMembersInjector =
            BaseDialogPresenterFragment_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), evaluateContentPresenterProvider);

    // Both evaluation dialogs share this one injector and its presenter provider, so changing
    // EvaluateContentPresenter's wiring affects both.
    this.evaluateStudentFragmentMembersInjector =
        MembersInjectors.<EvaluateStudentFragment>delegatingTo(
            baseDialogPresenterFragmentEvaluateContentMembersInjector);

    this.evaluateTeacherFragmentMembersInjector =
        MembersInjectors.<EvaluateTeacherFragment>delegatingTo(
            baseDialogPresenterFragmentEvaluateContentMembersInjector);
  }

  /**
   * Returns the cached Activity; the first call is the one that triggers FragmentModule's
   * provision.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Each inject method forwards to the injector prepared in initialize; since the presenter
   * providers are not cached, every call requests a presenter again.
   */
  @Override
  public void inject(CourseFragment courseFragment) {
    courseFragmentMembersInjector.injectMembers(courseFragment);
  }

  @Override
  public void inject(FriendAnswerFragment friendAnswerFragment) {
    friendAnswerFragmentMembersInjector.injectMembers(friendAnswerFragment);
  }

  @Override
  public void inject(CourseAnswerFragment courseAnswerFragment) {
    courseAnswerFragmentMembersInjector.injectMembers(courseAnswerFragment);
  }

  @Override
  public void inject(UserFragment userFragment) {
    userFragmentMembersInjector.injectMembers(userFragment);
  }

  @Override
  public void inject(CouponFragment couponFragment) {
    couponFragmentMembersInjector.injectMembers(couponFragment);
  }

  @Override
  public void inject(TabCourseResourceFragment tabCourseResourceFragment) {
    tabCourseResourceFragmentMembersInjector.injectMembers(tabCourseResourceFragment);
  }

  @Override
  public void inject(TabCourseEvaluateFragment tabCourseEvaluateFragment) {
    tabCourseEvaluateFragmentMembersInjector.injectMembers(tabCourseEvaluateFragment);
  }

  @Override
  public void inject(EvaluateStudentFragment evaluateStudentFragment) {
    evaluateStudentFragmentMembersInjector.injectMembers(evaluateStudentFragment);
  }

  @Override
  public void inject(EvaluateTeacherFragment evaluateTeacherFragment) {
    evaluateTeacherFragmentMembersInjector.injectMembers(evaluateTeacherFragment);
  }

  /**
   * Collects the two dependencies: the setters reject null at once with a NullPointerException,
   * while build rejects a dependency that was never set with an IllegalStateException.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * For example, builder().appComponent(app).build() throws "fragmentModule must be set" before
     * any wiring happens. With both set it returns a new component, so each build call gets its
     * own cached Activity.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * Returns the same builder so calls can be chained; a second call replaces the module set
     * earlier.
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    /**
     * Same chaining and replacement rules as fragmentModule.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
