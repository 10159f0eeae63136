/*
 * Ties a fragment's component to the activity component it was built under; the inject overloads,
 * one per fragment type, let each Hilt fragment base class cast and call without effect.
 */
package app.di;

import com.lorbeno.app.ui.about.AboutFragment;
import com.lorbeno.app.ui.dashboard.DashboardFragment;
import com.lorbeno.app.ui.onboarding.OnboardingFragment;
import com.lorbeno.app.ui.results.TestResultsFragment;
import com.lorbeno.app.ui.testdetail.TestDetailFragment;

/**
 * Built by FragmentComponentBuilder for each Hilt fragment. The fragments have no injected fields,
 * and their ViewModel factory is the activity's.
 */
public final class FragmentComponentImpl extends FragmentComponent {
  /**
   * Set once by FragmentComponentBuilder.build and read only by the factory lookup below.
   */
  public final ActivityComponentImpl activityComponent;

  public FragmentComponentImpl(ActivityComponentImpl activityComponent) {
    this.activityComponent = activityComponent;
  }

  @Override
  public final void inject(AboutFragment aboutFragment) {
  }

  @Override
  public final void inject(DashboardFragment dashboardFragment) {
  }

  @Override
  public final void inject(OnboardingFragment onboardingFragment) {
  }

  @Override
  public final void inject(TestResultsFragment testResultsFragment) {
  }

  @Override
  public final void inject(TestDetailFragment testDetailFragment) {
  }

  @Override
  public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Forwarding means a fragment and its activity draw ViewModels from one factory source.
    return activityComponent.getHiltInternalFactoryFactory();
  }
}
