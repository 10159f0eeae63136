/*
 * Holds the two Buttons and the SwitchCompat of a screen whose root is a NestedScrollView.
 */
package viewbinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

public final class ButtonSwitchBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final SwitchCompat toggleSwitch;

  /**
   * The root argument is accepted but not kept, so an instance exposes only the three widgets.
   */
  public ButtonSwitchBinding(@NonNull NestedScrollView rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull SwitchCompat toggleSwitch) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.toggleSwitch = toggleSwitch;
  }

}
