/*
 * Builds an ActivityComponent from an ActivityModule and an ApiComponent, and fills the presenter
 * field of each supported activity through BaseInjectActivity_MembersInjector. Each public inject
 * overload forwards to a private inject method, which asks a matching getter for a new presenter
 * built around the RetrofitHelper taken from the ApiComponent. The Activity from the module is
 * wrapped in DoubleCheck, so getActivity returns one cached instance, while presenters are never
 * cached: every injection creates a fresh one. Instances come only from builder(), and build()
 * refuses to run unless both the module and the ApiComponent have been supplied.
 */
package com.belvono.robot.di.component;

import android.app.Activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.di.module.ActivityModule;
import com.belvono.robot.di.module.ActivityModule_ProvideActivityFactory;
import com.belvono.robot.mvp.present.AboutPresenter;
import com.belvono.robot.mvp.present.DeviceInfoPresenter;
import com.belvono.robot.mvp.present.ForgetPresenter;
import com.belvono.robot.mvp.present.HeadImagePresenter;
import com.belvono.robot.mvp.present.HomePresenter;
import com.belvono.robot.mvp.present.LoginPresenter;
import com.belvono.robot.mvp.present.MainPresenter;
import com.belvono.robot.mvp.present.MathNetPresenter;
import com.belvono.robot.mvp.present.RegiseterPresenter;
import com.belvono.robot.mvp.present.RobotControllerPathPresenter;
import com.belvono.robot.mvp.present.RobotFeedBackPresenter;
import com.belvono.robot.mvp.present.SetPasswordPresenter;
import com.belvono.robot.mvp.present.SwitchAppUpdatePresenter;
import com.belvono.robot.mvp.present.SwitchFeedBackPresenter;
import com.belvono.robot.mvp.present.SwitchModifyPasswordPresenter;
import com.belvono.robot.mvp.present.SwitchOTAPresenter;
import com.belvono.robot.ui.activity.AboutActivity;
import com.belvono.robot.ui.activity.DeviceInfoActivity;
import com.belvono.robot.ui.activity.ForgetActivity;
import com.belvono.robot.ui.activity.HeadImageActivity;
import com.belvono.robot.ui.activity.HomeActivity;
import com.belvono.robot.ui.activity.LoginActivity;
import com.belvono.robot.ui.activity.MainActivity;
import com.belvono.robot.ui.activity.MatchNetActivity;
import com.belvono.robot.ui.activity.RegisterActivity;
import com.belvono.robot.ui.activity.RobotCommunityActivity;
import com.belvono.robot.ui.activity.RobotControllerPathActivity;
import com.belvono.robot.ui.activity.RobotFeedBackActivity;
import com.belvono.robot.ui.activity.SetPasswordActivity;
import com.belvono.robot.ui.activity.SwitchAppUpdateActivity;
import com.belvono.robot.ui.activity.SwitchFeedBackActivity;
import com.belvono.robot.ui.activity.SwitchModifyPasswordActivity;
import com.belvono.robot.ui.activity.SwitchOtaActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Kept for the life of the component because every presenter getter reads the RetrofitHelper
   * from it at injection time, not at construction.
   */
  private final ApiComponent apiComponent;

  /**
   * Assigned only in initialize; until then it is null, so getActivity depends on the constructor
   * having finished.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Private, and reached only from Builder.build, which has already checked that both arguments
   * are non-null.
   */
  private DaggerActivityComponent(ActivityModule activityModuleParam, ApiComponent apiComponent) {
    this.apiComponent = apiComponent;

    initialize(activityModuleParam, apiComponent);
  }

  private MainPresenter getMainPresenter() {
    // checkNotNull throws a NullPointerException with this message if the ApiComponent returns
    // null. Each call builds a new MainPresenter, so two MainActivity instances never share one.
    // The getters below follow the same pattern, each for its own presenter type.
    return new MainPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private MathNetPresenter getMathNetPresenter() {
    return new MathNetPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private ForgetPresenter getForgetPresenter() {
    return new ForgetPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private RegiseterPresenter getRegiseterPresenter() {
    return new RegiseterPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private SetPasswordPresenter getSetPasswordPresenter() {
    return new SetPasswordPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private HomePresenter getHomePresenter() {
    return new HomePresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private DeviceInfoPresenter getDeviceInfoPresenter() {
    return new DeviceInfoPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private AboutPresenter getAboutPresenter() {
    return new AboutPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private HeadImagePresenter getHeadImagePresenter() {
    return new HeadImagePresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private SwitchModifyPasswordPresenter getSwitchModifyPasswordPresenter() {
    return new SwitchModifyPasswordPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private RobotControllerPathPresenter getRobotControllerPathPresenter() {
    return new RobotControllerPathPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private SwitchAppUpdatePresenter getSwitchAppUpdatePresenter() {
    return new SwitchAppUpdatePresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private SwitchFeedBackPresenter getSwitchFeedBackPresenter() {
    return new SwitchFeedBackPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private RobotFeedBackPresenter getRobotFeedBackPresenter() {
    return new RobotFeedBackPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private SwitchOTAPresenter getSwitchOTAPresenter() {
    return new SwitchOTAPresenter(Preconditions.checkNotNull(apiComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam, final ApiComponent apiComponent) {

    // DoubleCheck.provider memoizes the factory with double-checked locking, so the module's
    // provideActivity runs at most once per component, and only on the first get().
    this.provideActivityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(activityModuleParam));
  }

  @Override
  public Activity getActivity() {
    // The first call runs the module method and every later call returns the same cached Activity.
    return provideActivityProvider.get();
  }

  /**
   * The overload is chosen from the argument's declared type at compile time, so a caller must
   * hold the concrete activity type; a reference typed only as Activity matches none of these
   * methods.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(MatchNetActivity activity) {
    injectMatchNetActivity(activity);
  }

  @Override
  public void inject(ForgetActivity activity) {
    injectForgetActivity(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  @Override
  public void inject(SetPasswordActivity activity) {
    injectSetPasswordActivity(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  @Override
  public void inject(DeviceInfoActivity activity) {
    injectDeviceInfoActivity(activity);
  }

  @Override
  public void inject(AboutActivity activity) {
    injectAboutActivity(activity);
  }

  @Override
  public void inject(HeadImageActivity activity) {
    injectHeadImageActivity(activity);
  }

  @Override
  public void inject(SwitchModifyPasswordActivity activity) {
    injectSwitchModifyPasswordActivity(activity);
  }

  @Override
  public void inject(RobotControllerPathActivity activity) {
    injectRobotControllerPathActivity(activity);
  }

  @Override
  public void inject(SwitchAppUpdateActivity activity) {
    injectSwitchAppUpdateActivity(activity);
  }

  @Override
  public void inject(SwitchFeedBackActivity activity) {
    injectSwitchFeedBackActivity(activity);
  }

  @Override
  public void inject(RobotFeedBackActivity activity) {
    injectRobotFeedBackActivity(activity);
  }

  @Override
  public void inject(SwitchOtaActivity activity) {
    injectSwitchOtaActivity(activity);
  }

  @Override
  public void inject(RobotCommunityActivity activity) {
    injectRobotCommunityActivity(activity);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // Sets the activity's presenter field to a new instance; the returned activity is ignored by
    // the public inject methods, which only need the side effect.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
    return instance;
  }

  private MatchNetActivity injectMatchNetActivity(MatchNetActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMathNetPresenter());
    return instance;
  }

  private ForgetActivity injectForgetActivity(ForgetActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getForgetPresenter());
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRegiseterPresenter());
    return instance;
  }

  private SetPasswordActivity injectSetPasswordActivity(SetPasswordActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getSetPasswordPresenter());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    return instance;
  }

  /**
   * HomeActivity gets its own HomePresenter, created fresh on every inject call, so repeated
   * injection replaces the earlier presenter.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getHomePresenter());
    return instance;
  }

  private DeviceInfoActivity injectDeviceInfoActivity(DeviceInfoActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDeviceInfoPresenter());
    return instance;
  }

  private AboutActivity injectAboutActivity(AboutActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getAboutPresenter());
    return instance;
  }

  private HeadImageActivity injectHeadImageActivity(HeadImageActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getHeadImagePresenter());
    return instance;
  }

  private SwitchModifyPasswordActivity injectSwitchModifyPasswordActivity(
      SwitchModifyPasswordActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getSwitchModifyPasswordPresenter());
    return instance;
  }

  private RobotControllerPathActivity injectRobotControllerPathActivity(
      RobotControllerPathActivity instance) {
    // Builds a new RobotControllerPathPresenter with the shared RetrofitHelper and stores it in
    // the activity's presenter field.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotControllerPathPresenter());
    return instance;
  }

  private SwitchAppUpdateActivity injectSwitchAppUpdateActivity(SwitchAppUpdateActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getSwitchAppUpdatePresenter());
    return instance;
  }

  private SwitchFeedBackActivity injectSwitchFeedBackActivity(SwitchFeedBackActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getSwitchFeedBackPresenter());
    return instance;
  }

  private RobotFeedBackActivity injectRobotFeedBackActivity(RobotFeedBackActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotFeedBackPresenter());
    return instance;
  }

  private SwitchOtaActivity injectSwitchOtaActivity(SwitchOtaActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getSwitchOTAPresenter());
    return instance;
  }

  private RobotCommunityActivity injectRobotCommunityActivity(RobotCommunityActivity instance) {
    // RobotCommunityActivity has no presenter getter of its own here; it receives a
    // RobotControllerPathPresenter, the same type RobotControllerPathActivity gets, but as a
    // separate instance.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotControllerPathPresenter());
    return instance;
  }

  /**
   * The only way to obtain a component, because the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two required inputs; each setter rejects null at once, and build() checks that
   * neither was skipped.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApiComponent apiComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Calling this setter again replaces the earlier module; only the last value reaches the
      // component.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder apiComponent(ApiComponent apiComponent) {
      this.apiComponent = Preconditions.checkNotNull(apiComponent);
      return this;
    }

    public ActivityComponent build() {
      // checkBuilderRequirement throws an IllegalStateException that names the missing class when
      // a setter was never called, so a half-configured component is never created.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(apiComponent, ApiComponent.class);
      return new DaggerActivityComponent(activityModule, apiComponent);
    }
  }
}
