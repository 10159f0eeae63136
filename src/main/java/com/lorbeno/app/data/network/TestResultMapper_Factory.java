/*
 * Creates TestResultMapper objects by passing the DeviceIdHasher from the injected provider to the
 * TestResultMapper constructor.
 */
package com.lorbeno.app.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import hashing.DeviceIdHasher;

@ScopeMetadata(
    value = "javax.inject.Singleton"
)
@QualifierMetadata
@DaggerGenerated
public final class TestResultMapper_Factory implements Provider<TestResultMapper> {
    private final Provider<DeviceIdHasher> deviceIdHasherProvider;

    @Override
    public TestResultMapper get() {
        // The hasher provider is asked on every call and a new mapper is built each time, so two
        // mappers share a hasher only if that provider returns the same one.
        return newInstance(this.deviceIdHasherProvider.get());
    }

    public TestResultMapper_Factory(Provider<DeviceIdHasher> deviceIdHasherProvider) {
        this.deviceIdHasherProvider = deviceIdHasherProvider;
    }

    public static TestResultMapper_Factory create(Provider<DeviceIdHasher> deviceIdHasherProvider) {
        return new TestResultMapper_Factory(deviceIdHasherProvider);
    }

    public static TestResultMapper newInstance(DeviceIdHasher deviceIdHasher) {
        return new TestResultMapper(deviceIdHasher);
    }
}
