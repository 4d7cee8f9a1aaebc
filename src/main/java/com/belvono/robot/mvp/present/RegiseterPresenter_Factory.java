/*
 * Dagger factory for RegiseterPresenter. It keeps only the RetrofitHelper provider passed to
 * create() or the constructor. Each get() takes a helper from that provider and returns a new
 * presenter through newInstance(), which can also be called directly with a helper.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegiseterPresenter_Factory implements Factory<RegiseterPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public RegiseterPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public RegiseterPresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static RegiseterPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new RegiseterPresenter_Factory(mRetrofitHelperProvider);
  }

  public static RegiseterPresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new RegiseterPresenter(mRetrofitHelper);
  }
}
