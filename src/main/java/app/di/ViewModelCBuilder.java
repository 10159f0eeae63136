package app.di;

import vmcomponent.ViewModelComponentBuilder;

/**
 * Built by ActivityComponentImpl.a() and given the singleton and retained components to build
 * ViewModel components from.
 */
public final class ViewModelCBuilder implements ViewModelComponentBuilder {
  public final SingletonComponentImpl singletonComponent;
  public final ActivityRetainedComponentImpl activityRetainedComponent;

  public ViewModelCBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

}
