/*
 * Supplies a HeadImageActivity with its presenter: each injectMembers call asks the held provider
 * for a HeadImagePresenter and passes it to the base activity's presenter injector. The presenter
 * therefore lands in the field that BaseInjectActivity declares, not in a field of this activity.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.HeadImagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeadImageActivity_MembersInjector implements MembersInjector<HeadImageActivity> {
  private final Provider<HeadImagePresenter> mPresenterProvider;

  public HeadImageActivity_MembersInjector(Provider<HeadImagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HeadImageActivity> create(
      Provider<HeadImagePresenter> mPresenterProvider) {
    return new HeadImageActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HeadImageActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
