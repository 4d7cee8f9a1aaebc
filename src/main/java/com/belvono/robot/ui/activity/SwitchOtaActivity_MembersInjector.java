/*
 * Dagger members injector that gives SwitchOtaActivity its presenter. Each injectMembers call
 * takes a value from the provider and stores it through the base activity's injector.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.SwitchOTAPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchOtaActivity_MembersInjector implements MembersInjector<SwitchOtaActivity> {
  private final Provider<SwitchOTAPresenter> mPresenterProvider;

  public SwitchOtaActivity_MembersInjector(Provider<SwitchOTAPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SwitchOtaActivity> create(
      Provider<SwitchOTAPresenter> mPresenterProvider) {
    return new SwitchOtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SwitchOtaActivity instance) {
    // Whether get returns a new presenter or a shared one depends on how the provider is bound.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
