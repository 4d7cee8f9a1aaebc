/*
 * Dagger factory for the Retrofit.Builder. Each get calls ApiModule.provideRetrofitBuilder and
 * rejects a null result.
 */
package com.belvono.robot.di.module;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final ApiModule module;

  public ApiModule_ProvideRetrofitBuilderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder(module);
  }

  public static ApiModule_ProvideRetrofitBuilderFactory create(ApiModule module) {
    return new ApiModule_ProvideRetrofitBuilderFactory(module);
  }

  /**
   * Static, so it can be called without a factory instance. A null builder from the module ends in
   * a NullPointerException carrying the message below.
   */
  public static Retrofit.Builder provideRetrofitBuilder(ApiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRetrofitBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
