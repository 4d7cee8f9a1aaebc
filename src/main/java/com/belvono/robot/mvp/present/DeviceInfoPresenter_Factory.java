/*
 * Dagger factory for DeviceInfoPresenter. No instance is kept, so each get() asks the
 * RetrofitHelper provider for a helper and constructs a fresh presenter around it. create() is the
 * wiring entry point, and newInstance() skips the provider when a helper is already available.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoPresenter_Factory implements Factory<DeviceInfoPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public DeviceInfoPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public DeviceInfoPresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static DeviceInfoPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new DeviceInfoPresenter_Factory(mRetrofitHelperProvider);
  }

  public static DeviceInfoPresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new DeviceInfoPresenter(mRetrofitHelper);
  }
}
