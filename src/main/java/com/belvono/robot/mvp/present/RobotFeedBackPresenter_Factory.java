/*
 * Dagger factory for RobotFeedBackPresenter. The only state is the RetrofitHelper provider
 * supplied through create(). get() resolves that provider on every call and wraps the helper in a
 * new presenter via newInstance(), which also serves callers that already have a helper.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RobotFeedBackPresenter_Factory implements Factory<RobotFeedBackPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public RobotFeedBackPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public RobotFeedBackPresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static RobotFeedBackPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new RobotFeedBackPresenter_Factory(mRetrofitHelperProvider);
  }

  public static RobotFeedBackPresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new RobotFeedBackPresenter(mRetrofitHelper);
  }
}
