package app.results;

import app.hilt.HiltFragment;

/**
 * Hilt base of TestResultsFragment: injects through ResultsFragmentEntryPoint.
 */
public abstract class ResultsBaseFragment extends HiltFragment {
  @Override
  public final void inject() {
    ((ResultsFragmentEntryPoint) generatedComponent()).inject();
  }
}
