/*
 * Creates NetworkStatus objects directly through their constructor, using the Context that the
 * provider returns. The qualifier metadata marks that Context as the application context.
 */
package com.lorbeno.app.data.network;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata(
    value = "javax.inject.Singleton"
)
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class NetworkStatus_Factory implements Provider<NetworkStatus> {
    private final Provider<Context> contextProvider;

    @Override
    public NetworkStatus get() {
        // Builds a fresh NetworkStatus on every call; the factory keeps no instance of its own.
        return newInstance(this.contextProvider.get());
    }

    public NetworkStatus_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static NetworkStatus_Factory create(Provider<Context> contextProvider) {
        return new NetworkStatus_Factory(contextProvider);
    }

    // Lets callers that already hold a Context build a NetworkStatus without a provider.
    public static NetworkStatus newInstance(Context context) {
        return new NetworkStatus(context);
    }
}
