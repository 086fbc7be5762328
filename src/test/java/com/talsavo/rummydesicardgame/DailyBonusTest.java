/*
 * Robolectric tests of the DailyBonus3 screen. Each test resets app state through Fresh.app, sets
 * 1,000 chips and opens the dashboard, then builds the bonus screen with a chosen streak count and
 * last collect day. The tests check day labels, chips granted by collecting or by the rewarded
 * video, whether the streak advances, wraps or restarts, and the dialog shown without a network.
 */
package com.talsavo.rummydesicardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.GameState;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
    private StartActivity dashboard;

    @Before
    public void open() {
        Fresh.app();
        PreferenceManager.setChips(1000);
        // Marks today's bonus as collected, so the dashboard built next does not start the bonus
        // screen on its own.
        PreferenceManager.editor.putInt("DB_COLLECT_DAY", GameState.getInstance().dayOfYear).commit();
        dashboard = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Writes the streak to preferences and to the GameState singleton, and writes the last collect
     * day, before the screen is built; a missed day is already handled by the time setup returns,
     * as aMissedDayRestartsTheStreak shows.
     */
    private DailyBonus3 openBonus(int streak, int lastCollectDay) {
        PreferenceManager.setDbCount(streak);
        GameState.getInstance().dbCount = streak;
        PreferenceManager.editor.putInt("DB_COLLECT_DAY", lastCollectDay).commit();
        return Robolectric.buildActivity(DailyBonus3.class).setup().get();
    }

    private String lastDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void collectOnAFreshStreak() {
        // Streak 0 with last collect day 0 makes day 1 due today; collecting adds its 100 chips
        // (1000 → 1100), sets the streak to 1 and records today as the collect day.
        DailyBonus3 bonus = openBonus(0, 0);
        assertEquals("Today", bonus.dayViews[0].getText().toString());
        assertEquals("Tomorrow", bonus.dayViews[1].getText().toString());
        bonus.btnCollect.performClick();
        assertEquals(1100, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getDbCount());
        assertEquals(GameState.getInstance().dayOfYear, PreferenceManager.prefs.getInt("DB_COLLECT_DAY", 0));
        // The screen closes itself only after a delay, so the looper is advanced 2 seconds before
        // finishing is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(bonus.isFinishing());
        assertEquals("100 Chips added to your balance!", lastDialogMessage());
    }

    @Test
    public void theSeventhDayWrapsTheStreak() {
        int yesterday = GameState.getInstance().dayOfYear - 1;
        // Yesterday's day of year, with 365 used when today is day 1. Streak 6 makes day 7 due, so
        // slot 5 reads Collected and slot 0 reads Tomorrow because the streak starts over.
        DailyBonus3 bonus = openBonus(6, yesterday == 0 ? 365 : yesterday);
        assertEquals("Collected", bonus.dayViews[5].getText().toString());
        assertEquals("Tomorrow", bonus.dayViews[0].getText().toString());
        bonus.btnCollect.performClick();
        // Day 7 pays 2,500 chips (1000 + 2500 = 3500) and the streak wraps back to 0.
        assertEquals(3500, PreferenceManager.getChips());
        assertEquals(0, PreferenceManager.getDbCount());
    }

    @Test
    public void aMissedDayRestartsTheStreak() {
        int dayOfYear = GameState.getInstance().dayOfYear;
        // A last collect day two days back, or dayOfYear + 5 near the start of the year, is never
        // yesterday, so the streak resets to 0 and the reward falls back to day 1's 100.
        DailyBonus3 bonus = openBonus(3, dayOfYear > 2 ? dayOfYear - 2 : dayOfYear + 5);
        assertEquals(0, PreferenceManager.getDbCount());
        assertEquals(100, bonus.chipReward);
    }

    @Test
    public void theVideoDoublesTheRewardThroughMessage38() {
        // Streak 2 makes day 3 due; the video doubles its reward, giving 2,000 chips (1000 +
        // 1000), and the streak becomes 3.
        DailyBonus3 bonus = openBonus(2, 0);
        bonus.btnVideo.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2000, PreferenceManager.getChips());
        assertEquals(3, PreferenceManager.getDbCount());
        assertTrue(bonus.isFinishing());
    }

    @Test
    public void noNetworkShowsItsDialog() {
        DailyBonus3 bonus = openBonus(0, 0);
        ConnectivityManager connectivity = (ConnectivityManager) bonus.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the video button shows the no-internet message and grants no
        // chips.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).clearAllNetworks();
        bonus.btnVideo.performClick();
        assertEquals(bonus.getString(R.string.No_Internet_Msg), lastDialogMessage());
        assertEquals(1000, PreferenceManager.getChips());
    }
}
