package viewbinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * Views of a scrolling layout holding three buttons, set once at construction.
 */
public final class ThreeButtonBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  public ThreeButtonBinding(@NonNull NestedScrollView rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

}
