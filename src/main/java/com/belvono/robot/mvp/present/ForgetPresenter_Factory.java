/*
 * Dagger factory for ForgetPresenter. get() reads the RetrofitHelper provider and delegates to
 * newInstance(), so each call yields a new presenter and whether the helper is shared depends on
 * the provider. create() only stores the provider for later calls.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetPresenter_Factory implements Factory<ForgetPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public ForgetPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public ForgetPresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static ForgetPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ForgetPresenter_Factory(mRetrofitHelperProvider);
  }

  public static ForgetPresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new ForgetPresenter(mRetrofitHelper);
  }
}
