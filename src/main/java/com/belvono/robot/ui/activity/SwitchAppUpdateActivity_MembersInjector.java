/*
 * Dagger member injector for the update activity: create builds one around a presenter provider,
 * and injectMembers stores a presenter into the activity's mPresenter through the base activity's
 * injector.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.SwitchAppUpdatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchAppUpdateActivity_MembersInjector implements MembersInjector<SwitchAppUpdateActivity> {
  private final Provider<SwitchAppUpdatePresenter> mPresenterProvider;

  public SwitchAppUpdateActivity_MembersInjector(
      Provider<SwitchAppUpdatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SwitchAppUpdateActivity> create(
      Provider<SwitchAppUpdatePresenter> mPresenterProvider) {
    return new SwitchAppUpdateActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SwitchAppUpdateActivity instance) {
    // provider.get() runs on every injection, so whether the presenter is shared depends on how
    // the provider was bound.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
