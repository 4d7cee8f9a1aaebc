/*
 * Dagger module that wires the network stack. A Retrofit builder and an OkHttpClient combine into
 * the @AppUrl Retrofit, which creates the ApiService that RetrofitHelper wraps. Every provider is
 * @Singleton, so the chain is built once per component and shared by all who inject it.
 */
package com.belvono.robot.di.module

import com.belvono.robot.App
import com.belvono.robot.ble.PreferencesUtils
import com.belvono.robot.di.qualifier.AppUrl
import com.belvono.robot.network.api.ApiService
import com.belvono.robot.network.helper.RetrofitHelper
import com.belvono.robot.network.support.ApiConstants
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
class ApiModule {

    /**
     * Returns a fresh builder; as a singleton, this one builder instance is shared by every
     * consumer.
     */
    @Singleton
    @Provides
    fun provideRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder()
    }

    /**
     * Keeps the session id that the server sends in a "sid" header (at login), which
     * RetrofitHelper sends with every later call.
     */
    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        // Timeouts are 10 s to connect and 20 s each for reads and writes.
        return OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val response = chain.proceed(chain.request())
                    // The header value is saved only when it is present, so a response without sid
                    // leaves the stored value as it was.
                    response.header("sid")?.let { PreferencesUtils.save(App.instance, "sid", it) }
                    // The response is passed on unchanged; the interceptor only reads a header
                    // from it.
                    response
                }
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build()
    }

    /**
     * The app's server, at ApiConstants.BASE_URL as it is on the first request.
     */
    @Singleton
    @Provides
    @AppUrl
    fun provideAppRetrofit(builder: Retrofit.Builder, client: OkHttpClient): Retrofit {
        return builder.baseUrl(ApiConstants.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @Singleton
    @Provides
    fun provideApiService(@AppUrl retrofit: Retrofit): ApiService {
        // Retrofit builds the ApiService implementation from the annotations on that interface.
        return retrofit.create(ApiService::class.java)
    }

    @Singleton
    @Provides
    fun provideRetrofitHelper(apiService: ApiService): RetrofitHelper {
        return RetrofitHelper(apiService)
    }
}
