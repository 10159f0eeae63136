/*
 * Adds an inject method for DashboardFragment to the fragment component, which
 * FragmentComponentImpl overrides.
 */
package app.dashboard;

import com.lorbeno.app.ui.dashboard.DashboardFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * HiltDashboardFragment casts its component to this type to call inject().
 */
@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = DashboardFragment.class
)
@InstallIn(FragmentComponent.class)
public interface DashboardFragmentEntryPoint {
  /**
   * The override has an empty body, so a call sets nothing on the fragment.
   */
  void inject(DashboardFragment dashboardFragment);
}
