package com.lorbeno.app.data.network

import app.language.AppPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import hashing.DeviceIdHasher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * Network bindings: the HTTP client, Retrofit pointed at the results server set in preferences,
 * the upload API and the device-id hasher.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /** The base URL is read once, when Retrofit is built. */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, preferences: AppPreferences): Retrofit =
        Retrofit.Builder()
            .baseUrl(preferences.getServerUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideDeviceIdHasher(): DeviceIdHasher = DeviceIdHasher()
}
