/*
 * Gives typed fields for one category row inflated from R.layout.item_category. inflate builds the
 * row and passes it to bind. bind looks up the six child views in turn and hands them to the
 * private constructor only if all are found; otherwise it throws, naming the first missing id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.card.MaterialCardView;
import com.lorbeno.app.R;

/**
 * Views of one category row: icon on its coloured card, title, description and passed/total
 * status.
 */
public final class ItemCategoryBinding {
  /**
   * The row's root is itself a MaterialCardView. bind casts the given view to this type, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final TextView textCategoryDescription;

  @NonNull
  public final ImageView imageCategory;

  @NonNull
  public final MaterialCardView imageCategoryBg;

  @NonNull
  public final TextView textCategoryStatus;

  @NonNull
  public final ImageView imageStatus;

  private ItemCategoryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView textCategoryTitle,
      @NonNull TextView textCategoryDescription,
      @NonNull ImageView imageCategory,
      @NonNull MaterialCardView imageCategoryBg,
      @NonNull TextView textCategoryStatus,
      @NonNull ImageView imageStatus) {
    this.rootView = rootView;
    this.textCategoryTitle = textCategoryTitle;
    this.textCategoryDescription = textCategoryDescription;
    this.imageCategory = imageCategory;
    this.imageCategoryBg = imageCategoryBg;
    this.textCategoryStatus = textCategoryStatus;
    this.imageStatus = imageStatus;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself. A RecyclerView adapter must pass
    // false, since the list attaches its rows on its own.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Records the id being checked so that the throw below can name it.
    int id;
    // Any null lookup breaks out of this block and skips the return. Lookups run from title to
    // status icon, so a row lacking both its title and its status icon reports the title.
    missingId: {
      id = R.id.text_category_title;
      TextView textCategoryTitle = rootView.findViewById(id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      id = R.id.text_category_description;
      TextView textCategoryDescription = rootView.findViewById(id);
      if (textCategoryDescription == null) {
        break missingId;
      }

      id = R.id.image_category;
      ImageView imageCategory = rootView.findViewById(id);
      if (imageCategory == null) {
        break missingId;
      }

      id = R.id.image_category_bg;
      MaterialCardView imageCategoryBg = rootView.findViewById(id);
      if (imageCategoryBg == null) {
        break missingId;
      }

      id = R.id.text_category_status;
      TextView textCategoryStatus = rootView.findViewById(id);
      if (textCategoryStatus == null) {
        break missingId;
      }

      id = R.id.image_status;
      ImageView imageStatus = rootView.findViewById(id);
      if (imageStatus == null) {
        break missingId;
      }

      return new ItemCategoryBinding((MaterialCardView) rootView, textCategoryTitle, textCategoryDescription, imageCategory, imageCategoryBg, textCategoryStatus, imageStatus);
    }
    // Turns the int id into its package:id/name form for the message, for example ending in
    // id/image_status when that icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
