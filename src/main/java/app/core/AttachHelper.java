package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each attach an AttachStateListener reports: the view, its tracker and the value.
 */
public class AttachHelper {
    /**
     * Each entry is {view, tracker, boxed value} in that order; readers take them by position.
     */
    public final List<Object[]> attaches = new ArrayList<Object[]>();

    public static void attach(AttachHelper owner, View view, ViewTracker state, int value) {
        owner.attaches.add(new Object[]{view, state, value});
    }
}
