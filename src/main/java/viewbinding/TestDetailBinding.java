/*
 * Gives typed fields for the test detail screen inflated from R.layout.test_detail. inflate
 * creates the tree, and bind casts its root to NestedScrollView and passes it to the private
 * constructor. The constructor performs all twelve lookups itself.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.lorbeno.app.R;

/**
 * Views of the test detail screen: back button, progress, the details card with name, status
 * icon and texts, the description texts and the container for technical rows.
 */
public final class TestDetailBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final MaterialCardView cardDetails;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView detailsSecondary;

  @NonNull
  public final TextView loaRequirement;

  @NonNull
  public final LinearLayout technicalContainer;

  /**
   * Takes only the root and finds each field by id under it during construction. Each lookup
   * result is stored exactly as returned, and no id is named in any error message.
   */
  private TestDetailBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
    this.buttonBack = rootView.findViewById(R.id.button_back);
    this.cardDetails = rootView.findViewById(R.id.card_details);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.name = rootView.findViewById(R.id.name);
    this.icon = rootView.findViewById(R.id.icon);
    this.statusText = rootView.findViewById(R.id.status_text);
    this.details = rootView.findViewById(R.id.details);
    this.category = rootView.findViewById(R.id.category);
    this.description = rootView.findViewById(R.id.description);
    this.detailsSecondary = rootView.findViewById(R.id.details_secondary);
    this.loaRequirement = rootView.findViewById(R.id.loa_requirement);
    this.technicalContainer = rootView.findViewById(R.id.technical_container);
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the screen root itself, which bind needs
    // for its NestedScrollView cast. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.test_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestDetailBinding bind(@NonNull View rootView) {
    // A root of any type other than NestedScrollView fails here with ClassCastException before any
    // lookup runs.
    return new TestDetailBinding((NestedScrollView) rootView);
  }
}
