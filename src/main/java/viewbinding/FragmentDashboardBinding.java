/*
 * Gives typed fields for the views of the dashboard layout. inflate builds the view tree from
 * R.layout.fragment_dashboard and hands its root to bind. bind finds each required view by id and
 * stops at the first one that is missing; if all are found, it passes them to the private
 * constructor. The resulting object belongs to one inflated tree, so a recreated view needs a new
 * binding.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import com.lorbeno.app.R;

/**
 * Views of the dashboard: device card, last run summary, category list, consent card and the run
 * and results buttons.
 */
public final class FragmentDashboardBinding {
  /**
   * This is the layout's root. bind casts the view it is given to NestedScrollView, so a root of
   * another type fails with ClassCastException after all lookups have succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cardGdprConsent;

  @NonNull
  public final RecyclerView recyclerViewCategories;

  @NonNull
  public final Button buttonRunTests;

  @NonNull
  public final MaterialCardView cardDeviceInfo;

  @NonNull
  public final Button buttonViewDetails;

  @NonNull
  public final Button buttonAcceptData;

  @NonNull
  public final Button buttonDeclineData;

  /**
   * BusyStateHandler switches this view between VISIBLE and GONE.
   */
  @NonNull
  public final ProgressBar layoutProgress;

  @NonNull
  public final TextView textDeviceModel;

  @NonNull
  public final TextView textAndroidVersion;

  @NonNull
  public final TextView textTestDate;

  @NonNull
  public final TextView textTestScore;

  @NonNull
  public final ProgressBar progressScore;

  @NonNull
  public final TextView textPassedTests;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textNoCategories;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every field has
   * passed bind's null check.
   */
  private FragmentDashboardBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cardGdprConsent,
      @NonNull RecyclerView recyclerViewCategories,
      @NonNull Button buttonRunTests,
      @NonNull MaterialCardView cardDeviceInfo,
      @NonNull Button buttonViewDetails,
      @NonNull Button buttonAcceptData,
      @NonNull Button buttonDeclineData,
      @NonNull ProgressBar layoutProgress,
      @NonNull TextView textDeviceModel,
      @NonNull TextView textAndroidVersion,
      @NonNull TextView textTestDate,
      @NonNull TextView textTestScore,
      @NonNull ProgressBar progressScore,
      @NonNull TextView textPassedTests,
      @NonNull TextView textStatus,
      @NonNull TextView textNoCategories) {
    this.rootView = rootView;
    this.cardGdprConsent = cardGdprConsent;
    this.recyclerViewCategories = recyclerViewCategories;
    this.buttonRunTests = buttonRunTests;
    this.cardDeviceInfo = cardDeviceInfo;
    this.buttonViewDetails = buttonViewDetails;
    this.buttonAcceptData = buttonAcceptData;
    this.buttonDeclineData = buttonDeclineData;
    this.layoutProgress = layoutProgress;
    this.textDeviceModel = textDeviceModel;
    this.textAndroidVersion = textAndroidVersion;
    this.textTestDate = textTestDate;
    this.textTestScore = textTestScore;
    this.progressScore = progressScore;
    this.textPassedTests = textPassedTests;
    this.textStatus = textStatus;
    this.textNoCategories = textNoCategories;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so that the root itself is returned rather than the
    // parent, while parent still supplies the layout parameters; the view is added to the parent
    // separately below.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view the layout lacks.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labelled block on null, and falling out of it reaches the
    // throw below. Only a run in which all sixteen views are found reaches the return.
    missingId: {
      // Views are checked in this order, so when several are missing the message names the
      // earliest, for example card_gdpr_consent before button_run_tests.
      id = R.id.card_gdpr_consent;
      MaterialCardView cardGdprConsent = rootView.findViewById(id);
      if (cardGdprConsent == null) {
        break missingId;
      }

      id = R.id.recycler_view_categories;
      RecyclerView recyclerViewCategories = rootView.findViewById(id);
      if (recyclerViewCategories == null) {
        break missingId;
      }

      id = R.id.button_run_tests;
      Button buttonRunTests = rootView.findViewById(id);
      if (buttonRunTests == null) {
        break missingId;
      }

      id = R.id.card_device_info;
      MaterialCardView cardDeviceInfo = rootView.findViewById(id);
      if (cardDeviceInfo == null) {
        break missingId;
      }

      id = R.id.button_view_details;
      Button buttonViewDetails = rootView.findViewById(id);
      if (buttonViewDetails == null) {
        break missingId;
      }

      id = R.id.button_accept_data;
      Button buttonAcceptData = rootView.findViewById(id);
      if (buttonAcceptData == null) {
        break missingId;
      }

      id = R.id.button_decline_data;
      Button buttonDeclineData = rootView.findViewById(id);
      if (buttonDeclineData == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      ProgressBar layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.text_device_model;
      TextView textDeviceModel = rootView.findViewById(id);
      if (textDeviceModel == null) {
        break missingId;
      }

      id = R.id.text_android_version;
      TextView textAndroidVersion = rootView.findViewById(id);
      if (textAndroidVersion == null) {
        break missingId;
      }

      id = R.id.text_test_date;
      TextView textTestDate = rootView.findViewById(id);
      if (textTestDate == null) {
        break missingId;
      }

      id = R.id.text_test_score;
      TextView textTestScore = rootView.findViewById(id);
      if (textTestScore == null) {
        break missingId;
      }

      id = R.id.progress_score;
      ProgressBar progressScore = rootView.findViewById(id);
      if (progressScore == null) {
        break missingId;
      }

      id = R.id.text_passed_tests;
      TextView textPassedTests = rootView.findViewById(id);
      if (textPassedTests == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = rootView.findViewById(id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_no_categories;
      TextView textNoCategories = rootView.findViewById(id);
      if (textNoCategories == null) {
        break missingId;
      }

      // findViewById searches the root itself as well as its descendants, so these ids may sit at
      // any depth in the layout.
      return new FragmentDashboardBinding((NestedScrollView) rootView, cardGdprConsent, recyclerViewCategories, buttonRunTests, cardDeviceInfo, buttonViewDetails, buttonAcceptData, buttonDeclineData, layoutProgress, textDeviceModel, textAndroidVersion, textTestDate, textTestScore, progressScore, textPassedTests, textStatus, textNoCategories);
    }
    // getResourceName gives the full package:type/entry form, so a missing text_status is reported
    // as "Missing required view with ID: <package>:id/text_status". An id unknown to the resources
    // would itself throw Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
