/*
 * Injects SwitchModifyPasswordActivity's presenter. Each injectMembers call takes one value from
 * the provider and stores it in mPresenter through the base activity's injector, so the field is
 * set by the shared base-class routine rather than here.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.SwitchModifyPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchModifyPasswordActivity_MembersInjector implements MembersInjector<SwitchModifyPasswordActivity> {
  private final Provider<SwitchModifyPasswordPresenter> mPresenterProvider;

  public SwitchModifyPasswordActivity_MembersInjector(
      Provider<SwitchModifyPasswordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SwitchModifyPasswordActivity> create(
      Provider<SwitchModifyPasswordPresenter> mPresenterProvider) {
    return new SwitchModifyPasswordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SwitchModifyPasswordActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
