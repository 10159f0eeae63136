/*
 * Text view that sets its line height from a dimension in the text appearance named in its styled
 * attributes, unless the theme turns this off. It applies the same step again each time
 * setTextAppearance is called. The static helper reads a list of indices in order, follows theme
 * attribute references, and returns the first non-negative pixel size.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorbeno.app.R;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import styleable.Styleables;

/**
 * Text view that applies the line height given in its attributes or in its text appearance,
 * when the theme enables it.
 */
public final class LineHeightTextView extends AppCompatTextView {

  public LineHeightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
    // The overlay-wrapped context must be passed to super so that getContext below returns the
    // themed context.
    super(
        MaterialThemeOverlay.wrap(context, attrs, android.R.attr.textViewStyle, 0),
        attrs,
        android.R.attr.textViewStyle);

    Context themedContext = getContext();
    // The flag defaults to true, so a theme that lacks the attribute still gets line heights.
    if (!MaterialAttributes.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
      return;
    }

    Resources.Theme theme = themedContext.getTheme();
    TypedArray arr =
        theme.obtainStyledAttributes(
            attrs, Styleables.lineHeightAttrs, android.R.attr.textViewStyle, 0);
    // Indices 1 and then 2 of lineHeightAttrs are tried; -1 means neither held a usable size.
    int lineHeight = resolveDimensionPixelSize(themedContext, arr, 1, 2);
    arr.recycle();

    if (lineHeight == -1) {
      arr =
          theme.obtainStyledAttributes(
              attrs, Styleables.lineHeightAttrs, android.R.attr.textViewStyle, 0);
      // Index 0 holds the text appearance resource; -1 means none was set, and the fallback stops
      // there.
      int textAppearance = arr.getResourceId(0, -1);
      arr.recycle();

      if (textAppearance != -1) {
        arr = theme.obtainStyledAttributes(textAppearance, Styleables.textAppearanceAttrs);
        lineHeight = resolveDimensionPixelSize(getContext(), arr, 1, 2);
        arr.recycle();

        // A negative result means the appearance gave no size, so the current line height is kept.
        if (lineHeight >= 0) {
          setLineHeight(lineHeight);
        }
      }
    }
  }

  @Override
  public final void setTextAppearance(@NonNull Context context, int textAppearanceResId) {
    super.setTextAppearance(context, textAppearanceResId);

    // Runs after super, so the line height set here is the last one applied for this appearance.
    if (!MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
      return;
    }

    TypedArray arr =
        context.getTheme().obtainStyledAttributes(textAppearanceResId, Styleables.textAppearanceAttrs);
    int lineHeight = resolveDimensionPixelSize(getContext(), arr, 1, 2);
    arr.recycle();

    if (lineHeight >= 0) {
      setLineHeight(lineHeight);
    }
  }

  /**
   * Returns the first non-negative dimension among the given indices, resolving theme
   * attributes, or -1 if there is none.
   */
  public static int resolveDimensionPixelSize(
      @NonNull Context context,
      @NonNull TypedArray typedArray,
      @NonNull @StyleableRes int... attributes) {
    int dimensionPixelSize = -1;

    // Stops at the first non-negative result: with indices 1 and 2, if index 1 gives -1 and index
    // 2 holds 24px, the result is 24.
    for (int i = 0; i < attributes.length && dimensionPixelSize < 0; ++i) {
      @StyleableRes int attribute = attributes[i];
      TypedValue typedValue = new TypedValue();

      // A value that refers to a theme attribute is resolved against the context's theme instead
      // of being read directly.
      if (typedArray.getValue(attribute, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
        Resources.Theme theme = context.getTheme();
        TypedArray arr = theme.obtainStyledAttributes(new int[] {typedValue.data});
        // An attribute the theme does not define yields -1, so the loop moves on to the next
        // index.
        dimensionPixelSize = arr.getDimensionPixelSize(0, -1);
        arr.recycle();
      } else {
        dimensionPixelSize = typedArray.getDimensionPixelSize(attribute, -1);
      }
    }

    return dimensionPixelSize;
  }
}
