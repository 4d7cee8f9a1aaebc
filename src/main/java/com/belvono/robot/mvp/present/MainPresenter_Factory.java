/*
 * Dagger factory for MainPresenter. create() stores the RetrofitHelper provider, and every get()
 * reads it and constructs a new presenter through newInstance(). Calling newInstance() directly
 * skips the provider when a helper is already in hand.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public MainPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public MainPresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static MainPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new MainPresenter_Factory(mRetrofitHelperProvider);
  }

  public static MainPresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new MainPresenter(mRetrofitHelper);
  }
}
