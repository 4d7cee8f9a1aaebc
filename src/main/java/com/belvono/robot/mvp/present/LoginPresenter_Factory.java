/*
 * Dagger factory for LoginPresenter. get() pulls a RetrofitHelper from the provider captured by
 * create() or the constructor, then builds a new presenter through newInstance(). Scoping, if any,
 * comes from the provider, since this class keeps no instance.
 */
package com.belvono.robot.mvp.present;

import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public LoginPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public LoginPresenter get() {
    return newInstance(mRetrofitHelperProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new LoginPresenter_Factory(mRetrofitHelperProvider);
  }

  public static LoginPresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new LoginPresenter(mRetrofitHelper);
  }
}
