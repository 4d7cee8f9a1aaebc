/*
 * Dagger factory for RobotControllerPathPresenter. create() captures a RetrofitHelper provider,
 * and each get() calls that provider and passes the result to newInstance(), which constructs a
 * new presenter. Because nothing is cached here, repeated get() calls give distinct presenters
 * unless the provider's scope says otherwise.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RobotControllerPathPresenter_Factory implements Factory<RobotControllerPathPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public RobotControllerPathPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public RobotControllerPathPresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static RobotControllerPathPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new RobotControllerPathPresenter_Factory(mRetrofitHelperProvider);
  }

  public static RobotControllerPathPresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new RobotControllerPathPresenter(mRetrofitHelper);
  }
}
