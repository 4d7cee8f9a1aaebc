/*
 * Wires the networking chain: ApiModule supplies a Retrofit.Builder and an OkHttpClient, they feed
 * a Retrofit instance, that feeds an ApiService, and that feeds a RetrofitHelper. Each step is
 * wrapped in DoubleCheck, so one component hands out a single instance of each, built on the first
 * request. getRetrofitHelper is the only public exit, and the first call to it triggers the whole
 * chain.
 */
package com.belvono.robot.di.component;

import com.belvono.robot.di.module.ApiModule;
import com.belvono.robot.di.module.ApiModule_ProvideApiServiceFactory;
import com.belvono.robot.di.module.ApiModule_ProvideAppRetrofitFactory;
import com.belvono.robot.di.module.ApiModule_ProvideOkHttpClientFactory;
import com.belvono.robot.di.module.ApiModule_ProvideRetrofitBuilderFactory;
import com.belvono.robot.di.module.ApiModule_ProvideRetrofitHelperFactory;
import com.belvono.robot.network.api.ApiService;
import com.belvono.robot.network.helper.RetrofitHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerApiComponent implements ApiComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<Retrofit> provideAppRetrofitProvider;

  private Provider<RetrofitHelper> provideRetrofitHelperProvider;

  /**
   * Private; instances come from builder() or create(), both of which guarantee a non-null module.
   */
  private DaggerApiComponent(ApiModule apiModuleParam) {
    initialize(apiModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut that uses a default ApiModule, because Builder.build creates one when none is set.
   */
  public static ApiComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApiModule apiModuleParam) {
    // Providers are created in dependency order, not field order: each one must be assigned before
    // it is passed into the next factory, or that factory would receive null. For example,
    // provideAppRetrofitProvider is set before the ApiService factory that consumes it.
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitBuilderFactory.create(apiModuleParam));

    this.provideOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(apiModuleParam));

    // Takes the two providers created above, so Retrofit is built from the cached builder and the
    // cached OkHttpClient.
    this.provideAppRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideAppRetrofitFactory.create(apiModuleParam, provideRetrofitBuilderProvider, provideOkHttpClientProvider));

    this.provideApiServiceProvider = DoubleCheck.provider(ApiModule_ProvideApiServiceFactory.create(apiModuleParam, provideAppRetrofitProvider));

    this.provideRetrofitHelperProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitHelperFactory.create(apiModuleParam, provideApiServiceProvider));
  }

  @Override
  public RetrofitHelper getRetrofitHelper() {
    // The first call runs the chain from the builder down to the helper; later calls return the
    // same RetrofitHelper.
    return provideRetrofitHelperProvider.get();
  }

  public static final class Builder {
    private ApiModule apiModule;

    private Builder() {
    }

    public Builder apiModule(ApiModule apiModule) {
      // Rejects null at once, so a null module can never be stored explicitly.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public ApiComponent build() {
      // Unlike the activity and fragment builders, a missing module is not an error here: a
      // default ApiModule is created, so build() never fails for lack of one.
      if (apiModule == null) {
       this.apiModule = new ApiModule();
      }
      return new DaggerApiComponent(apiModule);
    }
  }
}
