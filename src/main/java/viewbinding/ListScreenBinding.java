package viewbinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of a scrolling list screen: navigation, action buttons, two progress bars, the list and
 * its title texts.
 */
public final class ListScreenBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ProgressBar refreshProgress;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * positiveButton comes before negativeButton here, the reverse of the field order. Both are
   * Buttons, so swapping them at a call site still compiles but binds the wrong views.
   */
  public ListScreenBinding(@NonNull NestedScrollView rootView, @NonNull ImageButton backButton,
      @NonNull Button positiveButton, @NonNull Button negativeButton,
      @NonNull ProgressBar loadingProgress, @NonNull ProgressBar refreshProgress,
      @NonNull RecyclerView itemList, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.backButton = backButton;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.loadingProgress = loadingProgress;
    this.refreshProgress = refreshProgress;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

}
