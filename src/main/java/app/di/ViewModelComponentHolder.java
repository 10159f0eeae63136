package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Returned by ActivityComponentImpl.fragmentComponentBuilder(); keeps the activity component that
 * created it.
 */
public final class ViewModelComponentHolder implements FragmentComponentBuilder {
  public final ActivityComponentImpl activityComponentImpl;

  public ViewModelComponentHolder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
    this.activityComponentImpl = activityComponent;
  }

  @Override
  public final ViewModelComponentHolder fragment(Fragment fragment) {
    return this;
  }

  @Override
  public final FragmentComponentImpl build() {
    return new FragmentComponentImpl(activityComponentImpl);
  }
}
