/*
 * Supplies OkHttpClient objects by calling NetworkModule.INSTANCE.provideOkHttpClient, which needs
 * no dependencies, so one stateless factory is shared through InstanceHolder. Nothing is cached:
 * every get() runs the module method again, and this class does not itself enforce the singleton
 * scope named in its metadata.
 */
package com.lorbeno.app.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata(
    value = "javax.inject.Singleton"
)
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
    @Override
    public OkHttpClient get() {
        return provideOkHttpClient();
    }

    public static NetworkModule_ProvideOkHttpClientFactory create() {
        return NetworkModule_ProvideOkHttpClientFactory.InstanceHolder.getInstance();
    }

    public static OkHttpClient provideOkHttpClient() {
        // Converts a null from the module into an exception.
        return Preconditions.checkNotNullFromProvides(
                NetworkModule.INSTANCE.provideOkHttpClient());
    }

    /**
     * Its static field is created when getInstance is first called, once per class loader.
     */
    public static final class InstanceHolder {
        private static final NetworkModule_ProvideOkHttpClientFactory INSTANCE =
                new NetworkModule_ProvideOkHttpClientFactory();

        private InstanceHolder() {}

        public static NetworkModule_ProvideOkHttpClientFactory getInstance() {
            return INSTANCE;
        }
    }
}
