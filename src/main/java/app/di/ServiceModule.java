/*
 * Declares ServiceComponent as a child subcomponent of its parent component.
 */
package app.di;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = ServiceComponent.class)
@DisableInstallInCheck
public interface ServiceModule {}
