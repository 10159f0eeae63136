/*
 * Supplies DeviceIdHasher objects from NetworkModule.INSTANCE.provideDeviceIdHasher, which needs
 * no inputs. The factory therefore has no fields, and every create() call returns one shared
 * factory. Nothing is cached, so each get() reaches the module method again.
 */
package com.lorbeno.app.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import hashing.DeviceIdHasher;

@ScopeMetadata(
    value = "javax.inject.Singleton"
)
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideDeviceIdHasherFactory implements Provider<DeviceIdHasher> {
    public static DeviceIdHasher provideDeviceIdHasher() {
        // A null from the module turns into an exception here rather than a null result.
        return Preconditions.checkNotNullFromProvides(
                NetworkModule.INSTANCE.provideDeviceIdHasher());
    }

    @Override
    public DeviceIdHasher get() {
        return provideDeviceIdHasher();
    }

    public static NetworkModule_ProvideDeviceIdHasherFactory create() {
        return NetworkModule_ProvideDeviceIdHasherFactory.InstanceHolder.getInstance();
    }

    /**
     * The JVM initializes this holder class once, on first use, so INSTANCE is built lazily and
     * only once.
     */
    public static final class InstanceHolder {
        private static final NetworkModule_ProvideDeviceIdHasherFactory INSTANCE =
                new NetworkModule_ProvideDeviceIdHasherFactory();

        private InstanceHolder() {}

        public static NetworkModule_ProvideDeviceIdHasherFactory getInstance() {
            return INSTANCE;
        }
    }
}
