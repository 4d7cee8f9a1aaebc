/*
 * Dagger factory that yields a fresh HeadImagePresenter on each get(), built from the
 * RetrofitHelper its stored provider supplies. create() only captures that provider. newInstance()
 * is the direct path when the caller already holds a helper and needs no provider.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadImagePresenter_Factory implements Factory<HeadImagePresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public HeadImagePresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public HeadImagePresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static HeadImagePresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new HeadImagePresenter_Factory(mRetrofitHelperProvider);
  }

  public static HeadImagePresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new HeadImagePresenter(mRetrofitHelper);
  }
}
