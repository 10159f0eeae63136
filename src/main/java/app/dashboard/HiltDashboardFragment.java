package app.dashboard;

import app.hilt.HiltFragment;

/**
 * Hilt base of DashboardFragment: injects through DashboardFragmentEntryPoint.
 */
public abstract class HiltDashboardFragment extends HiltFragment {
  @Override
  public final void inject() {
    ((DashboardFragmentEntryPoint) generatedComponent()).inject();
  }
}
