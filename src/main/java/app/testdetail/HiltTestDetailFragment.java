/*
 * Fills in HiltFragment's inject for TestDetailFragment; onAttach runs it once per instance.
 */
package app.testdetail;

import app.hilt.HiltFragment;

import com.lorbeno.app.ui.testdetail.TestDetailFragment;

/**
 * Hilt base of TestDetailFragment: injects through TestDetailFragmentEntryPoint.
 */
public abstract class HiltTestDetailFragment extends HiltFragment {
  /**
   * Any subclass other than TestDetailFragment fails this cast.
   */
  @Override
  public final void inject() {
    ((TestDetailFragmentEntryPoint) generatedComponent()).inject((TestDetailFragment) this);
  }
}
