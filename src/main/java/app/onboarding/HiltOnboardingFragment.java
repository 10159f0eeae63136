package app.onboarding;

import app.hilt.HiltFragment;

/**
 * Hilt base of OnboardingFragment: injects through OnboardingFragmentEntryPoint.
 */
public abstract class HiltOnboardingFragment extends HiltFragment {
  @Override
  public final void inject() {
    ((OnboardingFragmentEntryPoint) generatedComponent()).inject();
  }
}
