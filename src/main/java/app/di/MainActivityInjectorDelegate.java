/*
 * Context-available listener that injects the owning activity once. It gets the activity's
 * component and calls injectMainActivity on it.
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorbeno.app.MainActivity;

public final class MainActivityInjectorDelegate implements OnContextAvailableListener {
  public final HiltMainActivityBase activity;

  public MainActivityInjectorDelegate(HiltMainActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject the Activity
    if (!activity.injected) {
      // Set before injecting, so any later callback skips the block. The cast needs the activity
      // to be a MainActivity.
      activity.injected = true;
      ((MainActivityInjector) activity.generatedComponent()).injectMainActivity((MainActivity) activity);
    }
  }
}
