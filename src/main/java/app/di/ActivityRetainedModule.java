/*
 * Declares ActivityRetainedComponent as a child subcomponent of its parent component.
 */
package app.di;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = ActivityRetainedComponent.class)
@DisableInstallInCheck
public interface ActivityRetainedModule {}
