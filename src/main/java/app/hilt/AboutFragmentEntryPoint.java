/*
 * Hilt entry point in the fragment component; the generated base fragment casts its component to
 * this type and calls inject once, on the first attach.
 */
package app.hilt;

import com.lorbeno.app.ui.about.AboutFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = AboutFragment.class
)
@InstallIn(FragmentComponent.class)
public interface AboutFragmentEntryPoint {
  void inject(AboutFragment aboutFragment);
}
