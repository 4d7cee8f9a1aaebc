/*
 * Supplies a HomeActivity with its presenter: injectMembers asks the held provider for a
 * HomePresenter on every call and hands it to the base activity's injector, which sets the
 * presenter field declared in BaseInjectActivity.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomePresenter> mPresenterProvider;

  public HomeActivity_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomePresenter> mPresenterProvider) {
    return new HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
