/*
 * Takes the singleton and retained components once and turns each build into a new ViewModel
 * component over them; the two setters return the builder so calls can chain before build.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
/**
 * Built by ActivityComponentImpl.getHiltInternalFactoryFactory() and given the singleton and retained components to build
 * ViewModel components from.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
  public final SingletonComponentImpl singletonComponent;
  public final ActivityRetainedComponentImpl activityRetainedComponent;

  /**
   * Both parents are fixed here; build reads them unchanged.
   */
  public ViewModelComponentBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    return this;
  }

  @Override
  public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    return this;
  }

  @Override
  public final ViewModelComponentImpl build() {
    // A fresh component per build, yet its providers draw from the shared singleton graph.
    return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent);
  }
}
