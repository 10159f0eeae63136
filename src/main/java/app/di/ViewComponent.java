/*
 * View-scoped Dagger subcomponent that declares no bindings or entry points of its own.
 */
package app.di;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ViewScoped;

import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class ViewComponent implements GeneratedComponent {
}
