/*
 * Robolectric tests of app start through LaunchApp.launchFromSplash and of the sound setting. The
 * first launch opens the tutorial with first-run defaults, and closing it clears the first-launch
 * flag and opens the dashboard. A second launch goes to the dashboard and keeps the stored
 * balance. The sound switch is stored across a new Music_Manager, while a silent ringer forces
 * mute.
 */
package com.talsavo.rummydesicardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.core.IntentKeys;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchOpensTutorialWithDefaultsThenDashboard() throws Exception {
        // First run seeds the name Guest, 10,000 chips, a Controlls entry and an open counter of
        // 0, and passes isFirstTime to the tutorial.
        Activity first = LaunchApp.launchFromSplash();
        assertTrue(first instanceof HowToPlay);
        assertTrue(first.getIntent().getBooleanExtra("isFirstTime", false));
        assertEquals("Guest", PreferenceManager.getPlayerName());
        assertEquals(10000L, PreferenceManager.getChips());
        assertTrue(PreferenceManager.prefs.contains("Controlls"));
        assertEquals(0, PreferenceManager.getOpenCounter());

        // Closing the first-run tutorial clears FIRST_LAUNCH and starts the dashboard.
        first.findViewById(R.id.activity_help_closebtn).performClick();
        assertFalse(PreferenceManager.prefs.getBoolean(IntentKeys.FIRST_LAUNCH, true));
        assertEquals(StartActivity.class.getName(),
                Shadows.shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A balance different from the seeded 10,000 shows whether the second launch seeds the
        // defaults again.
        PreferenceManager.setChips(500);
        Activity later = LaunchApp.launchFromSplash();
        assertTrue(later instanceof StartActivity);
        assertEquals("first-launch defaults are not seeded again", 500L, PreferenceManager.getChips());
    }

    @Test
    public void soundSwitchIsKeptAcrossRestartAndSilentRingerMutes() throws Exception {
        StartActivity dashboard = org.robolectric.Robolectric.buildActivity(StartActivity.class).setup().get();
        ((CompoundButton) dashboard.findViewById(R.id.swSound)).setChecked(true);
        assertFalse(Music_Manager.muted);

        Context context = RuntimeEnvironment.getApplication();
        // A new Music_Manager, as Fresh.app also creates, reads the stored switch, so sound stays
        // on.
        new Music_Manager(context);
        assertFalse("sound switched on stays on after a restart", Music_Manager.muted);

        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Silent ringer mode mutes a new manager even though the sound switch is on.
        new Music_Manager(context);
        assertTrue(Music_Manager.muted);
    }
}
