/*
 * Fills in HiltFragment's inject for OnboardingFragment; onAttach runs it once per instance.
 */
package app.onboarding;

import app.hilt.HiltFragment;

import com.lorbeno.app.ui.onboarding.OnboardingFragment;

/**
 * Hilt base of OnboardingFragment: injects through OnboardingFragmentEntryPoint.
 */
public abstract class HiltOnboardingFragment extends HiltFragment {
  /**
   * Any subclass other than OnboardingFragment fails this cast.
   */
  @Override
  public final void inject() {
    ((OnboardingFragmentEntryPoint) generatedComponent()).inject((OnboardingFragment) this);
  }
}
