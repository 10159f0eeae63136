/*
 * Fills in HiltFragment's inject for DashboardFragment; onAttach runs it once per instance.
 */
package app.dashboard;

import app.hilt.HiltFragment;

import com.lorbeno.app.ui.dashboard.DashboardFragment;

/**
 * Hilt base of DashboardFragment: injects through DashboardFragmentEntryPoint.
 */
public abstract class HiltDashboardFragment extends HiltFragment {
  /**
   * Any other subclass fails this cast.
   */
  @Override
  public final void inject() {
    ((DashboardFragmentEntryPoint) generatedComponent()).inject((DashboardFragment) this);
  }
}
