package app.di;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ViewScoped;

import generated.GeneratedComponent;

@ViewScoped
@Subcomponent
public abstract class ViewScopedSubcomponent implements GeneratedComponent {}
