/*
 * Dagger factory for the RetrofitHelper binding: each get() pulls an ApiService from its provider
 * and hands it to the module's provideRetrofitHelper. Nothing is cached here, so every call
 * reaches the module again. The static provideRetrofitHelper wraps that module call in Dagger's
 * null check, so a module method that returns null fails with a NullPointerException instead of
 * injecting null.
 */
package com.belvono.robot.di.module;

import com.belvono.robot.network.api.ApiService;
import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideRetrofitHelperFactory implements Factory<RetrofitHelper> {
  private final ApiModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApiModule_ProvideRetrofitHelperFactory(
      ApiModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RetrofitHelper get() {
    return provideRetrofitHelper(module, apiServiceProvider.get());
  }

  public static ApiModule_ProvideRetrofitHelperFactory create(
      ApiModule module, Provider<ApiService> apiServiceProvider) {
    return new ApiModule_ProvideRetrofitHelperFactory(module, apiServiceProvider);
  }

  public static RetrofitHelper provideRetrofitHelper(ApiModule instance, ApiService apiService) {
    return Preconditions.checkNotNull(
        instance.provideRetrofitHelper(apiService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
