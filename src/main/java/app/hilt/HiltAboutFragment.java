/*
 * Base class that gives the about fragment Hilt injection. On the first attach it creates the
 * fragment component, casts it to the entry point and injects itself, with a flag so this runs
 * once. It wraps the host context and the layout inflater in wrappers tied to this fragment. It
 * also supplies Hilt's view-model factory, layered over the default one.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorbeno.app.ui.about.AboutFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltAboutFragment extends Fragment
    implements GeneratedComponentManager<Object> {
  /**
   * Created once by ensureContextWrapper and then returned by getContext.
   */
  public ContextWrapper contextWrapper;

  /**
   * Set from isFragmentGetContextFixDisabled; when true, getContext still returns the wrapper
   * after the base context has become null.
   */
  public boolean contextFixEnabled;

  /**
   * Volatile so that the double-checked creation in generatedComponent gives other threads a fully
   * built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public HiltAboutFragment() {
  }

  public HiltAboutFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // The flag keeps injection to one run even if both onAttach overloads are called for the same
    // attach.
    if (!injected) {
      injected = true;
      AboutFragmentEntryPoint _entryPoint = (AboutFragmentEntryPoint) generatedComponent();
      AboutFragment _hiltView= (AboutFragment)(this)
      ;
      _entryPoint.inject(_hiltView);
    }
  }

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperActivity = contextWrapper;
    // A fragment attached again to a different activity would still hold a wrapper of the old one,
    // so that case fails here.
    Preconditions.checkState(
        wrapperActivity == null || FragmentComponentManager.findActivity(wrapperActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      AboutFragmentEntryPoint _entryPoint = (AboutFragmentEntryPoint) generatedComponent();
      AboutFragment _hiltView= (AboutFragment)(this)
      ;
      _entryPoint.inject(_hiltView);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapper tied to this fragment, so they can reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context ctx = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(ctx, this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attach, or after detach when the flag is false, callers see null just as with a plain
    // fragment.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    // Hilt's fragment factory receives the default factory and is layered over it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
