/*
 * Supplies RobotControllerPathActivity with its presenter under Dagger. injectMembers takes a
 * RobotControllerPathPresenter from the provider and passes it to the base-class injector for the
 * mPresenter member.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.RobotControllerPathPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RobotControllerPathActivity_MembersInjector implements MembersInjector<RobotControllerPathActivity> {
  private final Provider<RobotControllerPathPresenter> mPresenterProvider;

  public RobotControllerPathActivity_MembersInjector(
      Provider<RobotControllerPathPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that only wraps the provider, so the provider can be handed over without
   * calling the constructor.
   */
  public static MembersInjector<RobotControllerPathActivity> create(
      Provider<RobotControllerPathPresenter> mPresenterProvider) {
    return new RobotControllerPathActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RobotControllerPathActivity instance) {
    // Calls get() on every injection. Whether that yields a new or a shared presenter depends on
    // how the provider is bound.
    BaseInjectActivity_MembersInjector.<RobotControllerPathPresenter>injectMPresenter(instance, mPresenterProvider.get());
  }
}
