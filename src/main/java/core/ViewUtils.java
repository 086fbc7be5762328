/*
 * Static helper that sets a view's alpha; instances cannot be made.
 */
package core;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
