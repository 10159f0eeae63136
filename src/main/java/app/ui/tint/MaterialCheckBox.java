/*
 * Checkbox that can tint its button with colors taken from the current Material theme.
 * setUseMaterialThemeColors switches the tint on or off. The tint list is built once from the
 * theme's activated, on-surface and surface colors and then cached in materialTintList.
 * onAttachedToWindow applies it again only when the flag is on and no button tint is set.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

import com.lorbeno.app.R;

public final class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * ColorStateList picks the first row that matches, and a negative attribute means that state
     * must be absent. Row order therefore runs enabled-checked, enabled-unchecked,
     * disabled-checked, disabled-unchecked, and the colors array follows that order.
     */
    public static final int[][] CHECKED_STATE_SETS = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    /**
     * Cache that stays null until the first time the Material tint is needed. Once built, it is
     * not rebuilt when the theme changes.
     */
    @Nullable
    public ColorStateList materialTintList;
    /**
     * Starts false, since the constructor does not set it, so no Material tint is applied until
     * setUseMaterialThemeColors(true) is called.
     */
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(android.content.Context context, android.util.AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private android.content.res.ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int[] colors = new int[4];
            // MaterialColors.getColor resolves each attribute against this view's theme, and
            // throws if the attribute is not defined.
            int activated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int onSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int surface = MaterialColors.getColor(this, R.attr.colorSurface);
            // The layer call blends the overlay onto surface at the given alpha. At 1.0 the result
            // is the activated color itself, used for enabled and checked.
            colors[0] = MaterialColors.layer(surface, activated, 1.0f);
            // Enabled and unchecked uses on-surface at 0.54 alpha over the surface color.
            colors[1] = MaterialColors.layer(surface, onSurface, 0.54f);
            // Both disabled rows use the same 0.38 blend, so a disabled box looks the same checked
            // or not.
            colors[2] = MaterialColors.layer(surface, onSurface, 0.38f);
            colors[3] = MaterialColors.layer(surface, onSurface, 0.38f);
            this.materialTintList = new ColorStateList(CHECKED_STATE_SETS, colors);
        }
        return this.materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the tint again only when the flag is on and the button has no tint list, for
        // example after it was set to null elsewhere. Any other tint already set is left in place.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false hands null to setButtonTintList but keeps materialTintList, so a later true reuses the
     * cached list.
     */
    public void setUseMaterialThemeColors(boolean enabled) {
        // The flag is stored before the tint is set, so onAttachedToWindow sees the latest choice.
        this.useMaterialThemeColors = enabled;
        if (enabled) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
