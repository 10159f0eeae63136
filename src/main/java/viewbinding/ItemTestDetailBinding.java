/*
 * Gives typed fields for one test row inflated from R.layout.item_test_detail. inflate creates the
 * row, and bind looks up its five child views and passes them to the constructor.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import com.lorbeno.app.R;

/**
 * Views of one test row: title, category, status icon on its coloured card, and the details text.
 */
public final class ItemTestDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTestTitle;

  @NonNull
  public final TextView textTestCategory;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final CardView cardStatus;

  @NonNull
  public final TextView textTestDetails;

  /**
   * The constructor is public, so callers can also build the binding from views they already hold.
   */
  public ItemTestDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView textTestTitle,
      @NonNull TextView textTestCategory, @NonNull ImageView imageStatus,
      @NonNull CardView cardStatus, @NonNull TextView textTestDetails) {
    this.rootView = rootView;
    this.textTestTitle = textTestTitle;
    this.textTestCategory = textTestCategory;
    this.imageStatus = imageStatus;
    this.cardStatus = cardStatus;
    this.textTestDetails = textTestDetails;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the row itself, which bind then casts to
    // LinearLayout. Passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_test_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestDetailBinding bind(@NonNull View rootView) {
    // Passes each findViewById result straight to the constructor as found. The root must be a
    // LinearLayout, or the cast throws ClassCastException.
    return new ItemTestDetailBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.text_test_title), rootView.findViewById(R.id.text_test_category),
        rootView.findViewById(R.id.image_status), rootView.findViewById(R.id.card_status),
        rootView.findViewById(R.id.text_test_details));
  }
}
