/*
 * Dagger factory that builds MathNetPresenter from a RetrofitHelper. get() asks the provider each
 * time and returns a new presenter, without caching. create() supplies the provider, and
 * newInstance() constructs the presenter from an explicit helper.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MathNetPresenter_Factory implements Factory<MathNetPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public MathNetPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public MathNetPresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static MathNetPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new MathNetPresenter_Factory(mRetrofitHelperProvider);
  }

  public static MathNetPresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new MathNetPresenter(mRetrofitHelper);
  }
}
