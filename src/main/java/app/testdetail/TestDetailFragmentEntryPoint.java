/*
 * Adds an inject method for TestDetailFragment to the fragment component, which
 * FragmentComponentImpl overrides.
 */
package app.testdetail;

import com.lorbeno.app.ui.testdetail.TestDetailFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * HiltTestDetailFragment casts its component to this type to call inject().
 */
@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = TestDetailFragment.class
)
@InstallIn(FragmentComponent.class)
public interface TestDetailFragmentEntryPoint {
  /**
   * The override has an empty body, so a call sets nothing on the fragment.
   */
  void inject(TestDetailFragment testDetailFragment);
}
