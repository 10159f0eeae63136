/*
 * Supplies ApiService objects by taking a Retrofit from the injected provider and handing it to
 * NetworkModule.INSTANCE.provideApiService. get() builds nothing itself and keeps no result, so
 * every call fetches a Retrofit again and asks the module again.
 */
package com.lorbeno.app.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata(
    value = "javax.inject.Singleton"
)
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideApiServiceFactory implements Provider<ApiService> {
    /**
     * The only state this factory holds; it is queried anew on each get().
     */
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public ApiService get() {
        return provideApiService(this.retrofitProvider.get());
    }

    public NetworkModule_ProvideApiServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static NetworkModule_ProvideApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new NetworkModule_ProvideApiServiceFactory(retrofitProvider);
    }

    public static ApiService provideApiService(Retrofit retrofit) {
        // Throws an exception if the module method returns null, instead of passing null on to the
        // caller.
        return Preconditions.checkNotNullFromProvides(
                NetworkModule.INSTANCE.provideApiService(retrofit));
    }
}
