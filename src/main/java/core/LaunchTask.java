/*
 * Runnable that chooses the next screen from the FIRST_LAUNCH preference, starts it, and then
 * finishes the splash so that going back does not return to it.
 */
package core;

import android.content.Intent;

import com.talsavo.rummydesicardgame.HowToPlay;
import com.talsavo.rummydesicardgame.Splash;
import com.talsavo.rummydesicardgame.StartActivity;

import app.core.IntentKeys;
import utils.PreferenceManager;

/**
 * Leaves the launch screen: a first launch opens the tutorial, every later one the dashboard.
 */
public class LaunchTask implements Runnable {
    public final Splash splash;

    public LaunchTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent intent;
        // A missing key counts as a first launch because the default is true. Nothing here writes
        // the key, so it stays true until other code sets it false.
        if (PreferenceManager.prefs.getBoolean(IntentKeys.FIRST_LAUNCH, true)) {
            intent = new Intent(splash, HowToPlay.class);
            // Only the tutorial intent carries the isFirstTime extra; the dashboard intent has
            // none.
            intent.putExtra("isFirstTime", true);
        } else {
            intent = new Intent(splash, StartActivity.class);
        }
        splash.startActivity(intent);
        splash.finish();
    }
}
