/*
 * Dagger factory that builds a new AboutPresenter on every get(), passing it whatever
 * RetrofitHelper the provider returns at that moment. create() wraps a provider for graph wiring,
 * and newInstance() builds the presenter directly from a helper already in hand.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutPresenter_Factory implements Factory<AboutPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public AboutPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public AboutPresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static AboutPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new AboutPresenter_Factory(mRetrofitHelperProvider);
  }

  public static AboutPresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new AboutPresenter(mRetrofitHelper);
  }
}
