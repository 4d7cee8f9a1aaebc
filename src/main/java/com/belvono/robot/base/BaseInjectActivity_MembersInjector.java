/*
 * Dagger member injector for BaseInjectActivity: injectMembers asks the provider for a presenter
 * and stores it in the activity's mPresenter field, and injectMPresenter sets that field from a
 * presenter the caller already holds.
 */
package com.belvono.robot.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseInjectActivity_MembersInjector<T extends BaseContract.BasePresenter<?>>
    implements MembersInjector<BaseInjectActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseInjectActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BaseContract.BasePresenter<?>> MembersInjector<BaseInjectActivity<T>> create(
      Provider<T> mPresenterProvider) {
    return new BaseInjectActivity_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseInjectActivity<T> instance) {
    // get runs on every injection, so the provider's scope decides whether activities share one
    // presenter.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <T extends BaseContract.BasePresenter<?>> void injectMPresenter(
      BaseInjectActivity<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
