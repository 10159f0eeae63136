/*
 * Activity-level entry point implemented by ActivityComponent. MainActivityInjectorDelegate calls
 * it to fill MainActivity's fields.
 */
package app.di;

import com.lorbeno.app.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MainActivity.class
)
public interface MainActivityInjector {
  void injectMainActivity(MainActivity mainActivity);
}
