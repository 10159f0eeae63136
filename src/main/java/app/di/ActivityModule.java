/*
 * Declares ActivityComponent as a child subcomponent for its parent component.
 */
package app.di;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = ActivityComponent.class)
@DisableInstallInCheck
public interface ActivityModule {}
