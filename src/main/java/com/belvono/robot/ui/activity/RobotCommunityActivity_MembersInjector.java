/*
 * Dagger member injector for RobotCommunityActivity: it holds a presenter provider, and
 * injectMembers asks it for a RobotControllerPathPresenter and passes that, with the activity, to
 * the base class's injectMPresenter.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.RobotControllerPathPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RobotCommunityActivity_MembersInjector implements MembersInjector<RobotCommunityActivity> {
  private final Provider<RobotControllerPathPresenter> mPresenterProvider;

  public RobotCommunityActivity_MembersInjector(
      Provider<RobotControllerPathPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RobotCommunityActivity> create(
      Provider<RobotControllerPathPresenter> mPresenterProvider) {
    return new RobotCommunityActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RobotCommunityActivity instance) {
    // Each call asks the provider again; whether that yields a new presenter depends on its
    // binding.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
