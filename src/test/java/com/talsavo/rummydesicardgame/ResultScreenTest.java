/*
 * Tests the round result screen, first from a hand-built JSON score list and then from the intent
 * a real table starts after the player drops. It also tests the table's exit when chips run short.
 * The second test keeps the table alive next to the result so the result's countdown can be seen
 * to deal the table's next round; close() then destroys that table so its timers stop.
 */
package com.talsavo.rummydesicardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.GameState;
import app.core.IntentKeys;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @Before
    public void open() {
        Fresh.app();
        PreferenceManager.setChips(10000);
        GameState.pointValue = 10;
    }

    /**
     * Set only by tests that build a table, which is why close() checks it for null.
     */
    private org.robolectric.android.controller.ActivityController<PlayScreen> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void showsEachSeatAndMarksTheWinner() {
        // Two seats in the JSON form the table sends: the winner's row starts with "Winner", chips
        // carry a sign and the robot's cards read "Dropped".
        String scores = "[{\"user_index\":0,\"name\":\"Guest\",\"points\":0,\"chips\":400,\"is_winner\":true,\"cards\":\"H5 H6 H7\"},"
                + "{\"user_index\":1,\"name\":\"Robot 1\",\"points\":40,\"chips\":-400,\"is_winner\":false,\"cards\":\"Dropped\"}]";
        ResultScreen result = Robolectric.buildActivity(ResultScreen.class,
                new Intent().putExtra(IntentKeys.DATA, scores).putExtra("hukumcard", 4)).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup rows = (ViewGroup) result.findViewById(R.id.llResultRows);
        assertEquals(2, rows.getChildCount());
        assertEquals("Winner  Guest   H5 H6 H7   0 points   +400 chips", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Robot 1   Dropped   40 points   -400 chips", ((TextView) rows.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, result.rotationContainer.getVisibility());
    }

    @Test
    public void theNextRoundFollowsTheResult() {
        controller = Robolectric.buildActivity(PlayScreen.class, new Intent().putExtra("player", 2)).setup();
        PlayScreen table = controller.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        table.dropButton.performClick();
        table.confirmDialog.findViewById(R.id.button1).performClick();
        // A two-seat drop ends the round at once, and the table starts the result screen within
        // 5.2 seconds.
        ShadowLooper.idleMainLooper(5200, TimeUnit.MILLISECONDS);
        Intent opened = shadowOf(table).getNextStartedActivity();
        ResultScreen result = Robolectric.buildActivity(ResultScreen.class, opened).setup().get();

        // After one second the result shows its countdown, while the table shows its timer text
        // and no round is in play.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, result.countdownText.getVisibility());
        assertEquals("New Game begins in ", result.countdownLabel.getText().toString());
        assertEquals(View.VISIBLE, table.txtTimerSecond.getVisibility());
        assertFalse(table.gameStarted);

        // Ten more seconds end the countdown: the result closes and the table has dealt a new
        // 13-card hand.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(result.isFinishing());
        assertTrue("the next round is dealt", table.gameStarted);
        assertEquals(13, table.localGameCards.size());
    }

    @Test
    public void tooFewChipsEndTheGame() {
        // At a point value of 100, 10000 chips are too few, so the table finishes as soon as its
        // posted work runs and flags low chips and an exit.
        GameState.pointValue = 100;
        controller = Robolectric.buildActivity(PlayScreen.class, new Intent().putExtra("player", 2)).setup();
        PlayScreen table = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(table.isFinishing());
        assertTrue(GameState.getInstance().lowChips);
        assertTrue(GameState.exitRequested);
    }
}
