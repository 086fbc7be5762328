package com.talsavo.rummydesicardgame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a user does (README's start command): the Application, then Splash from the
 * launcher, lets LaunchTask run and prints the screen that shows. It launches twice: the first
 * launch shows the tutorial, which is closed, and the next launch shows the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The first launch shows the tutorial; closing it clears the first-launch flag, so the
        // second launch shows the dashboard.
        for (int launch = 1; launch <= 2; launch++) {
            Activity screen = launchFromSplash();
            System.out.println("Launch " + launch + ": " + screen.getClass().getSimpleName() + " shows");
            print(screen.getWindow().getDecorView(), "  ");
            // peek leaves the intent in place; this prints what the screen opens over itself, such
            // as the daily bonus.
            Intent onTop = Shadows.shadowOf(screen).peekNextStartedActivity();
            if (onTop != null) {
                System.out.println("  and opens " + onTop.getComponent().getShortClassName().substring(1) + " over it");
            }
            if (screen instanceof HowToPlay) {
                screen.findViewById(R.id.activity_help_closebtn).performClick();
            }
        }
    }

    /** Launches Splash and returns the screen LaunchTask opens, started. */
    public static Activity launchFromSplash() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // Advances the main looper 2500 ms past the splash delay.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent next = null;
        // LaunchTask runs off the main thread, so this polls real time for up to 200 × 10 ms = 2
        // s. If nothing starts, next stays null.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(10);
            next = Shadows.shadowOf(splash).peekNextStartedActivity();
        }
        // getNextStartedActivity consumes the intent so it is not seen again.
        next = Shadows.shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void print(View view, String indent) {
        // A hidden view's whole subtree is skipped, including its visible children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
