/*
 * An immutable four-sided inset value, such as padding or a window inset, with per-side union and
 * conversion to and from android.graphics.Insets on API 29 and later. Values normally come from
 * of(), which returns the shared EMPTY instance whenever every side is zero. Equality and hashing
 * use all four sides, so a zero instance built with the constructor still equals EMPTY. The
 * platform calls sit in the nested Api29Impl class so that they only run when API 29 is present.
 */
package compat;

import android.graphics.Insets;
import android.os.Build;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class InsetsCompat {
    @NonNull
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * Stores the values unchanged, with no zero check and no sign check, so callers that want the
     * EMPTY instance must go through of().
     */
    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @NonNull
    public static InsetsCompat union(@NonNull InsetsCompat a,
                                     @NonNull InsetsCompat b) {
        // Takes the larger value on each side separately: (1,5,0,2) with (3,2,0,2) gives
        // (3,5,0,2), and two zero insets give EMPTY.
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top),
                Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    @NonNull
    public static InsetsCompat of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new InsetsCompat(left, top, right, bottom);
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static InsetsCompat fromPlatform(@NonNull Insets platformInsets) {
        return of(platformInsets.left, platformInsets.top, platformInsets.right, platformInsets.bottom);
    }

    @NonNull
    @RequiresApi(Build.VERSION_CODES.Q)
    public final android.graphics.Insets toPlatformInsets() {
        return Api29Impl.createInsets(left, top, right, bottom);
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || InsetsCompat.class != o.getClass())
            return false;

        InsetsCompat insets = (InsetsCompat) o;
        if (this.bottom != insets.bottom) return false;
        if (this.left   != insets.left)   return false;
        if (this.right  != insets.right)  return false;
        return (this.top == insets.top);
    }

    @Override
    public final int hashCode() {
        int result;
        result = this.left;
        // Folds the sides in the order left, top, right, bottom with multiplier 31, wrapping on
        // overflow: (1,2,3,4) gives ((1*31+2)*31+3)*31+4 = 31810.
        result = 31 * result + this.top;
        result = 31 * result + this.right;
        result = 31 * result + this.bottom;

        return result;
    }

    @NonNull
    @Override
    public final String toString() {
        return "Insets{" +
                "left=" + this.left +
                ", top=" + this.top +
                ", right=" + this.right +
                ", bottom=" + this.bottom +
                '}';
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static final class Api29Impl {
        /**
         * DoNotInline keeps the API 29 call in this method instead of letting it be inlined into
         * callers that may run on older versions.
         */
        @DoNotInline
        public static android.graphics.Insets createInsets(int left, int top, int right, int bottom) {
            return android.graphics.Insets.of(left, top, right, bottom);
        }
    }
}
