package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.a1_2;

import com.lorbeno.app.ui.about.AboutFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

public abstract class HiltAboutFragment extends Fragment
    implements v6.b_2 {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean contextFixEnabled;

  public volatile f_2 componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before injecting, so inject() runs at most once even when both attach overrides are
   * called.
   */
  public boolean injected = false;

  public HiltAboutFragment() {
  }

  public HiltAboutFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @CallSuper
  @Override
  public final void A(Context context) {
    super.A(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      AboutFragmentEntryPoint _entryPoint = (AboutFragmentEntryPoint) e();
      AboutFragment _hiltView= (AboutFragment)(this)
      ;
      _entryPoint.inject();
    }
  }

  @CallSuper
  @MainThread
  @Override
  public final void z(Activity activity) {
    E = true;
    ViewComponentManager.FragmentContextWrapper wrapperActivity = contextWrapper;
    v6.c_2.a(
        wrapperActivity == null || f_2.b(wrapperActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      AboutFragmentEntryPoint _entryPoint = (AboutFragmentEntryPoint) e();
      AboutFragment _hiltView= (AboutFragment)(this)
      ;
      _entryPoint.inject();
    }
  }

  @Override
  public final LayoutInflater G(Bundle savedInstanceState) {
    LayoutInflater inflater = super.G(savedInstanceState);
    // The cloned inflater carries a wrapper tied to this fragment, so views inflated through it
    // get that wrapper as their context.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  public final void ensureContextWrapper() {
    // Built only once; later calls keep the first wrapper and flag.
    if (contextWrapper == null) {
      Context ctx = super.i();
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(ctx, this);
      contextFixEnabled = FragmentGetContextFix.a(super.i());
    }
  }

  @Override
  public final Context i() {
    // With no base context and the flag off, null is returned instead of a wrapper.
    if (super.i() == null && !contextFixEnabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final Object e() {
    // Double-checked locking. The volatile field lets the unlocked check see a fully built
    // manager, and the lock keeps two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new f_2(this);
        }
      }
    }
    return componentManager.e();
  }

  @Override
  public final a1_2.b_2 m(
      ) {
    return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.m());
  }
}
