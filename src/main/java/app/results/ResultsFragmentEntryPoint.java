/*
 * Adds an inject method for TestResultsFragment to the fragment component, which
 * FragmentComponentImpl overrides.
 */
package app.results;

import com.lorbeno.app.ui.results.TestResultsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * ResultsBaseFragment casts its component to this type to call inject().
 */
@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = TestResultsFragment.class
)
@InstallIn(FragmentComponent.class)
public interface ResultsFragmentEntryPoint {
  /**
   * The override has an empty body, so a call sets nothing on the fragment.
   */
  void inject(TestResultsFragment testResultsFragment);
}
