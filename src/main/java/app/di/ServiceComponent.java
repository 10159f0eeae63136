/*
 * Service-scoped Dagger subcomponent that declares no bindings or entry points of its own.
 */
package app.di;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ServiceScoped;

import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ServiceScoped
public abstract class ServiceComponent implements GeneratedComponent {
}
