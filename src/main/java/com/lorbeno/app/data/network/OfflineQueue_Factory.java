/*
 * Creates OfflineQueue objects with the no-argument constructor. Since nothing is injected, every
 * create() caller shares one factory from InstanceHolder.
 */
package com.lorbeno.app.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata(
    value = "javax.inject.Singleton"
)
@QualifierMetadata
@DaggerGenerated
public final class OfflineQueue_Factory implements Provider<OfflineQueue> {
    @Override
    public OfflineQueue get() {
        // Each call builds a new OfflineQueue; nothing here caches it, despite the singleton scope
        // metadata.
        return newInstance();
    }

    public static OfflineQueue_Factory create() {
        return OfflineQueue_Factory.InstanceHolder.getInstance();
    }

    public static OfflineQueue newInstance() {
        return new OfflineQueue();
    }

    public static final class InstanceHolder {
        private static final OfflineQueue_Factory INSTANCE = new OfflineQueue_Factory();

        private InstanceHolder() {}

        public static OfflineQueue_Factory getInstance() {
            return INSTANCE;
        }
    }
}
