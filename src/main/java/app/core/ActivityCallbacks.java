/*
 * Keeps a lifecycle state string for each activity as the platform reports events. Resume sets
 * "visible", pause sets "hidden", create sets "created", and destroy drops the entry. Entries live
 * in a static weak-keyed map that every instance shares. of() creates a "created" entry the first
 * time any activity is looked up, even one that was never reported.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps each activity's lifecycle state ("created", "visible", "hidden") for screens that ask
 * whether they are on view.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final Map<Activity, ActivityState> states = new WeakHashMap<Activity, ActivityState>();
    public ActivityCallbacks(Application application) {
    }

    public static class ActivityState {
        public String state = "created";

        public String getState() {
            return state;
        }
    }

    /**
     * Lazy lookup: an activity with no entry gets a new "created" state, stored before it is
     * returned, so callers never receive null.
     */
    public static ActivityState of(Activity activity) {
        ActivityState s = states.get(activity);
        if (s == null) {
            s = new ActivityState();
            states.put(activity, s);
        }
        return s;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        of(activity).state = "created";
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        of(activity).state = "visible";
    }

    @Override
    public void onActivityPaused(Activity activity) {
        of(activity).state = "hidden";
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // After removal, a later of() call for the same activity starts again at "created".
        states.remove(activity);
    }
}
