/*
 * Fills the mPresenter field of a SwitchFeedBackActivity from a Provider, handing the assignment
 * itself to BaseInjectActivity_MembersInjector.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.SwitchFeedBackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchFeedBackActivity_MembersInjector implements MembersInjector<SwitchFeedBackActivity> {
  private final Provider<SwitchFeedBackPresenter> mPresenterProvider;

  public SwitchFeedBackActivity_MembersInjector(Provider<SwitchFeedBackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SwitchFeedBackActivity> create(Provider<SwitchFeedBackPresenter> mPresenterProvider) {
    return new SwitchFeedBackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SwitchFeedBackActivity instance) {
    // Calls get() on every injection; whether that returns a new presenter depends on how the
    // provider is scoped.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
