/*
 * Adds an inject method for OnboardingFragment to the fragment component, which
 * FragmentComponentImpl overrides.
 */
package app.onboarding;

import com.lorbeno.app.ui.onboarding.OnboardingFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * HiltOnboardingFragment casts its component to this type to call inject().
 */
@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = OnboardingFragment.class
)
@InstallIn(FragmentComponent.class)
public interface OnboardingFragmentEntryPoint {
  /**
   * The override has an empty body, so a call sets nothing on the fragment.
   */
  void inject(OnboardingFragment onboardingFragment);
}
