/*
 * Builds the Retrofit instance from an OkHttpClient and the AppPreferences. Both are drawn from
 * injected providers and passed to NetworkModule.INSTANCE.provideRetrofit. The static
 * provideRetrofit lets callers that already hold both objects skip the providers. No result is
 * cached, so each get() asks both providers and the module again.
 */
package com.lorbeno.app.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.language.AppPreferences;

@ScopeMetadata(
    value = "javax.inject.Singleton"
)
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideRetrofitFactory implements Provider<Retrofit> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<AppPreferences> preferencesProvider;

    @Override
    public Retrofit get() {
        // Java evaluates arguments left to right, so the client provider is always queried before
        // the preferences provider.
        return provideRetrofit(this.okHttpClientProvider.get(), this.preferencesProvider.get());
    }

    public NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
    Provider<AppPreferences> preferencesProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static NetworkModule_ProvideRetrofitFactory create(
    Provider<OkHttpClient> okHttpClientProvider, Provider<AppPreferences> preferencesProvider) {
        return new NetworkModule_ProvideRetrofitFactory(okHttpClientProvider, preferencesProvider);
    }

    public static Retrofit provideRetrofit(OkHttpClient okHttpClient,
    AppPreferences preferences) {
        // Fails with an exception if the module returns null rather than handing null to the
        // caller.
        return Preconditions.checkNotNullFromProvides(
                NetworkModule.INSTANCE.provideRetrofit(okHttpClient, preferences));
    }
}
