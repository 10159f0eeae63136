/*
 * Exposes a zero flag constant and an API 23 wrapper around Paint.hasGlyph.
 */
package compat;

import android.graphics.Paint;
import android.os.Build;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

public final class PaintCompat {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        new ThreadLocal<>();
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static final class Api23Impl {
        /**
         * Passes the string straight to Paint.hasGlyph, which needs API 23, so callers must check
         * the version first.
         */
        @DoNotInline
        public static boolean hasGlyph(Paint paint, String glyph) {
            return paint.hasGlyph(glyph);
        }
    }
}
