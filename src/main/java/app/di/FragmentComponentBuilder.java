/*
 * Works as a chain: fragment returns the builder itself, and build wraps the kept activity
 * component in a new FragmentComponentImpl.
 */
package app.di;

import androidx.fragment.app.Fragment;

/**
 * Returned by ActivityComponentImpl.fragmentComponentBuilder(); keeps the activity component that
 * created it.
 */
public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
  public final ActivityComponentImpl activityComponentImpl;

  public FragmentComponentBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
    this.activityComponentImpl = activityComponent;
  }

  @Override
  public final FragmentComponentBuilder fragment(Fragment fragment) {
    // Returns this so the call can chain into build.
    return this;
  }

  @Override
  public final FragmentComponentImpl build() {
    // Each build gives a new component, even from the same builder.
    return new FragmentComponentImpl(activityComponentImpl);
  }
}
