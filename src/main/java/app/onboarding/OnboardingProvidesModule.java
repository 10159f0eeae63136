/*
 * Hilt module installed in the ActivityRetainedComponent; it declares no provider methods.
 */
package app.onboarding;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class OnboardingProvidesModule {
}
