/*
 * Binds the list_screen layout, whose root is a NestedScrollView. It exposes the back button, the
 * positive and negative buttons, two progress bars, the RecyclerView and two text views. inflate
 * creates the view tree and passes it to bind, which finds each widget by id and hands them to the
 * constructor in order.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorbeno.app.R;

public final class ListScreenBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * A second ProgressBar, separate from loadingProgress, found under its own id refresh_progress.
   */
  @NonNull
  public final ProgressBar refreshProgress;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The parameters list positiveButton before negativeButton, the reverse of the field order.
   * Several parameters share a type (two Buttons, two ProgressBars, two TextViews), so if two of
   * them are swapped the code still compiles but the wrong widget ends up in the field.
   */
  public ListScreenBinding(@NonNull NestedScrollView rootView, @NonNull ImageButton backButton,
      @NonNull Button positiveButton, @NonNull Button negativeButton,
      @NonNull ProgressBar loadingProgress, @NonNull ProgressBar refreshProgress,
      @NonNull RecyclerView itemList, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.loadingProgress = loadingProgress;
    this.refreshProgress = refreshProgress;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; when attachToParent is true, parent must be
    // non-null before addView.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a NestedScrollView, or the cast throws ClassCastException.
   */
  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // The ids are passed in constructor order, positive_button before negative_button; keep this
    // order matched to the constructor when adding or moving widgets.
    return new ListScreenBinding((NestedScrollView) rootView,
        rootView.findViewById(R.id.back_button), rootView.findViewById(R.id.positive_button),
        rootView.findViewById(R.id.negative_button), rootView.findViewById(R.id.loading_progress),
        rootView.findViewById(R.id.refresh_progress), rootView.findViewById(R.id.item_list),
        rootView.findViewById(R.id.title_text), rootView.findViewById(R.id.subtitle_text));
  }

}
