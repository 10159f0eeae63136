/*
 * Holds references to the views of the test explanation dialog, each looked up once by id from the
 * NestedScrollView root. Both inflate overloads build the dialog_test_explanation layout and pass
 * its root to bind, which casts it and runs the private constructor. getRoot returns that same
 * root, the view to place in a dialog or parent.
 */
package com.lorbeno.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.lorbeno.app.R;

/**
 * Views of the test explanation dialog: icon, test name, the five explanation texts and the
 * close button.
 */
public final class DialogTestExplanationBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView iconTest;

  @NonNull
  public final TextView textTestName;

  @NonNull
  public final TextView textLoaRequirement;

  @NonNull
  public final TextView textMeaning;

  @NonNull
  public final TextView textAndroidTech;

  @NonNull
  public final TextView textDetectionMethod;

  @NonNull
  public final TextView textCriteria;

  @NonNull
  public final Button buttonClose;

  private DialogTestExplanationBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
    this.iconTest = rootView.findViewById(R.id.icon_test);
    this.textTestName = rootView.findViewById(R.id.text_test_name);
    this.textLoaRequirement = rootView.findViewById(R.id.text_loa_requirement);
    this.textMeaning = rootView.findViewById(R.id.text_meaning);
    this.textAndroidTech = rootView.findViewById(R.id.text_android_tech);
    this.textDetectionMethod = rootView.findViewById(R.id.text_detection_method);
    this.textCriteria = rootView.findViewById(R.id.text_criteria);
    this.buttonClose = rootView.findViewById(R.id.button_close);
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand, so the parent's layout
    // params are applied once; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_test_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestExplanationBinding bind(@NonNull View rootView) {
    // The root must be a NestedScrollView, or the cast throws ClassCastException before any view
    // is looked up.
    return new DialogTestExplanationBinding((NestedScrollView) rootView);
  }
}
