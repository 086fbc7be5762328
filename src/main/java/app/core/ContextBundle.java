/*
 * Holds no state; its constructor takes a context, an int and a bundle and discards all three.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

public final class ContextBundle {
    public ContextBundle(Context context, int i, Bundle bundle) {
    }
}
