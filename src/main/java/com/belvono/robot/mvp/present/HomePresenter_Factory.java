/*
 * Dagger factory for HomePresenter. Each get() fetches a RetrofitHelper from the held provider and
 * constructs a new presenter with it, so nothing is cached here. create() builds the factory from
 * a provider, and newInstance() builds a presenter from a ready helper.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public HomePresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public HomePresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static HomePresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new HomePresenter_Factory(mRetrofitHelperProvider);
  }

  public static HomePresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new HomePresenter(mRetrofitHelper);
  }
}
