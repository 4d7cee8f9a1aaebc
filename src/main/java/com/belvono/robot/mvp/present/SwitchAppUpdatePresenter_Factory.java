/*
 * Dagger factory for SwitchAppUpdatePresenter. create() records the RetrofitHelper provider, and
 * every get() resolves it and builds a new presenter through newInstance(), so this class holds no
 * presenter between calls. Call newInstance() directly to construct one from an existing helper.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchAppUpdatePresenter_Factory implements Factory<SwitchAppUpdatePresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public SwitchAppUpdatePresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public SwitchAppUpdatePresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static SwitchAppUpdatePresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SwitchAppUpdatePresenter_Factory(mRetrofitHelperProvider);
  }

  public static SwitchAppUpdatePresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new SwitchAppUpdatePresenter(mRetrofitHelper);
  }
}
