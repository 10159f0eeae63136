/*
 * Binds the three_button layout, whose root is a NestedScrollView, to its accept, decline and
 * privacy policy buttons. inflate builds the view tree, may add it to the parent, and then calls
 * bind, which finds each button by id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.lorbeno.app.R;

public final class ThreeButtonBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final Button privacyPolicyButton;

  /**
   * All three buttons are the same type, so the order of the arguments alone decides which button
   * goes into which field.
   */
  public ThreeButtonBinding(@NonNull NestedScrollView rootView, @NonNull Button acceptButton,
      @NonNull Button declineButton, @NonNull Button privacyPolicyButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.privacyPolicyButton = privacyPolicyButton;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching; when attachToParent is
    // true, parent must be non-null before the manual addView.
    View root = inflater.inflate(R.layout.three_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeButtonBinding bind(@NonNull View rootView) {
    // The root must be a NestedScrollView for the cast to succeed; the ids follow the constructor
    // order of accept, decline and privacy policy.
    return new ThreeButtonBinding((NestedScrollView) rootView,
        rootView.findViewById(R.id.accept_button), rootView.findViewById(R.id.decline_button),
        rootView.findViewById(R.id.privacy_policy_button));
  }

}
