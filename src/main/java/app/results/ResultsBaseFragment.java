/*
 * Fills in HiltFragment's inject for TestResultsFragment; onAttach runs it once per instance.
 */
package app.results;

import app.hilt.HiltFragment;

import com.lorbeno.app.ui.results.TestResultsFragment;

/**
 * Hilt base of TestResultsFragment: injects through ResultsFragmentEntryPoint.
 */
public abstract class ResultsBaseFragment extends HiltFragment {
  /**
   * Any other subclass fails this cast.
   */
  @Override
  public final void inject() {
    ((ResultsFragmentEntryPoint) generatedComponent()).inject((TestResultsFragment) this);
  }
}
