/*
 * Dagger members injector for DeviceInfoActivity: it holds a presenter provider and, on each
 * injectMembers call, takes one presenter from it and passes it with the activity to
 * BaseInjectActivity_MembersInjector.injectMPresenter.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.DeviceInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DeviceInfoActivity_MembersInjector
  implements MembersInjector<DeviceInfoActivity> {
  private final Provider<DeviceInfoPresenter> mPresenterProvider;

  public DeviceInfoActivity_MembersInjector(Provider<DeviceInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<DeviceInfoActivity> create(
      Provider<DeviceInfoPresenter> mPresenterProvider) {
    return new DeviceInfoActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(DeviceInfoActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
