/*
 * Resolves a view's effective left and right padding. It prefers the relative start/end padding,
 * mapped through the default locale's layout direction, and falls back to absolute padding when
 * the relative value is zero.
 */
package app.view.compat;

import android.os.Build;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

public class ViewPaddingCompat {

    public static int getLeftPadding(View view) {
        // Layout direction is taken from the default locale, not from the view
        boolean rtl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int paddingStart = view.getPaddingStart();
        int paddingEnd = view.getPaddingEnd();
        int paddingLeft = view.getPaddingLeft();

        // In RTL the end padding sits on the left. For example, with start 8, end 16 and left 4,
        // the method returns 16 in RTL and 8 in LTR; with both start and end at 0 it returns 4.
        if (rtl) {
            if (paddingEnd != 0) return paddingEnd;
        } else {
            if (paddingStart != 0) return paddingStart;
        }

        return paddingLeft;
    }

    public static int getRightPadding(View view) {
        // Layout direction is taken from the default locale, not from the view
        boolean rtl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int paddingStart = view.getPaddingStart();
        int paddingEnd = view.getPaddingEnd();
        int paddingRight = view.getPaddingRight();

        // Mirror of getLeftPadding: in RTL the start padding maps to the right, and a zero
        // relative value falls back to getPaddingRight.
        if (rtl) {
            if (paddingStart != 0) return paddingStart;
        } else {
            if (paddingEnd != 0) return paddingEnd;
        }

        return paddingRight;
    }
}
