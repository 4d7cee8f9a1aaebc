/*
 * Dagger factory for SetPasswordPresenter. Each get() obtains a RetrofitHelper from the provider
 * given at creation and returns a presenter newly built around it. create() is the wiring entry
 * point, and newInstance() bypasses the provider for a helper already held.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetPasswordPresenter_Factory implements Factory<SetPasswordPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public SetPasswordPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public SetPasswordPresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static SetPasswordPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SetPasswordPresenter_Factory(mRetrofitHelperProvider);
  }

  public static SetPasswordPresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new SetPasswordPresenter(mRetrofitHelper);
  }
}
