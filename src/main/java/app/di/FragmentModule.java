/*
 * Declares FragmentComponent as a child subcomponent of its parent component.
 */
package app.di;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(subcomponents = FragmentComponent.class)
@DisableInstallInCheck
public interface FragmentModule {}
