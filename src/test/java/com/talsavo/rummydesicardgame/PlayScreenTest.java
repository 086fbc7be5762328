/*
 * Drives the game table activity under Robolectric and checks it by reading the table's fields and
 * views. The tests cover the deal, a full turn against the robots, meld validation, point
 * counting, drops, declares, the turn timeout, leaving mid-round and the settings drawer. Tests
 * advance the main looper's clock so that the table's delayed deals, robot turns and timers
 * actually run. Each test starts from the state set in open() and builds one or more tables
 * through start(), which tears down the previous table; close() tears down the last one. Chip
 * amounts in the asserts are points times the point value of 10.
 */
package com.talsavo.rummydesicardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.core.GameState;
import app.core.IntentKeys;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {
    /**
     * The table under test, replaced each time start() builds a new one.
     */
    private PlayScreen table;
    /**
     * Owns the current table's lifecycle so that start() and close() can destroy it; close()
     * relies on every test calling start() at least once.
     */
    private org.robolectric.android.controller.ActivityController<PlayScreen> controller;

    /**
     * Runs before every test: 10000 chips and a point value of 10 make each point worth ten chips
     * in the asserts below.
     */
    @Before
    public void open() {
        Fresh.app();
        PreferenceManager.setChips(10000);
        GameState.pointValue = 10;
    }

    /** Destroying the table cancels its turn timer, whose thread would post onto later tests' looper. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Builds and fully sets up a table for the given seat count, passed as the "player" extra.
     */
    private PlayScreen start(int players) {
        // A test that opens a second table destroys the first one here, for the same reason
        // close() does.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(PlayScreen.class, new Intent().putExtra("player", players)).setup();
        table = controller.get();
        // Runs the work the table posts in its first two seconds, such as the deal, before any
        // test reads a hand.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return table;
    }

    /**
     * Appends ":0" to each bare card code, the form these tests put into hands and pass to
     * isValidDeclare; countPoints is given bare codes instead.
     */
    private static ArrayList<String> cards(String... codes) {
        ArrayList<String> list = new ArrayList<String>();
        for (String code : codes) {
            list.add(code + ":0");
        }
        return list;
    }

    @Test
    public void dealsThirteenEachAndPlaysATurnAgainstTheRobots() {
        start(3);
        assertEquals(13, table.localGameCards.size());
        assertEquals(13, table.hands.get(1).size());
        // The closed deck is 106 cards less the 39 dealt to three seats and two single cards: 106
        // - 1 - 39 - 1 = 65.
        assertEquals(106 - 1 - 39 - 1, table.closedDeck.size());
        assertTrue(table.isMyTurn);
        assertEquals(View.VISIBLE, table.closedDeckButton.getVisibility());

        // Picking from the closed deck gives a fourteenth card, and the hint asking for a discard
        // only shows after five seconds of looper time.
        table.closedDeckButton.performClick();
        assertEquals(14, table.localGameCards.size());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(" Discard any one card and finish your turn...", table.hintText.getText().toString());
        // Selecting a card and loading it, then a second, groups them at the end of the hand, so
        // the first card grouped ends at index 12 once the second joins it.
        table.playerHandCards[13].performClick();
        String picked = table.localGameCards.get(13);
        table.iBtnLoadCard.performClick();
        table.playerHandCards[12].performClick();
        table.iBtnLoadCard.performClick();
        assertEquals("grouped cards move to the end", picked, table.localGameCards.get(12));
        // Sorting must leave the hand in exactly the order of the table's own cardOrder
        // comparator.
        table.iBtnSort.performClick();
        ArrayList<String> sorted = new ArrayList<String>(table.localGameCards);
        java.util.Collections.sort(sorted, table.cardOrder);
        assertEquals(sorted, table.localGameCards);
        table.playerHandCards[0].performClick();
        assertEquals(View.VISIBLE, table.discardButton.getVisibility());
        String discarded = table.localGameCards.get(0);
        // Discarding ends the turn: the hand is back to 13, the turn passes to seat 1 and the
        // discard tops the open pile.
        table.discardButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(13, table.localGameCards.size());
        assertFalse(table.isMyTurn);
        assertEquals(1, table.currentSeat);
        assertEquals(discarded, table.openDeck.get(table.openDeck.size() - 1));

        // Three seconds of looper time let both robot seats play a turn each, keeping 13 cards,
        // and hand the turn back.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue("both robots played and the turn is back", table.isMyTurn);
        assertEquals(13, table.hands.get(1).size());
        assertEquals(13, table.hands.get(2).size());
    }

    @Test
    public void meldRulesDecideADeclare() {
        start(2);
        // With hukum rank 2, cards of rank 2 act as wild cards, as D2 does in the second hand.
        table.hukumRank = 2;
        // The false cases below each break one rule: a pure sequence is needed, a second sequence
        // is needed, a set may not repeat a suit, and a hand must have 13 cards.
        assertTrue("pure, impure with a printed joker, two sets",
                table.isValidDeclare(cards("H5", "H6", "H7", "S9", "S10", "JK", "S12", "D1", "C1", "H1", "S4", "D4", "C4")));
        assertTrue("ace closes a pure sequence above the king; a wild two fills a set",
                table.isValidDeclare(cards("S12", "S13", "S1", "D9", "D2", "D11", "H3", "C3", "S3", "H8", "C8", "D8", "S8")));
        assertFalse("no pure sequence",
                table.isValidDeclare(cards("H5", "H6", "JK", "S9", "S10", "D2", "S12", "D1", "C1", "H1", "S4", "D4", "C4")));
        assertFalse("only one sequence",
                table.isValidDeclare(cards("H5", "H6", "H7", "D1", "C1", "H1", "S4", "D4", "C4", "S9", "D9", "C9", "H9")));
        assertFalse("a set may not repeat a suit",
                table.isValidDeclare(cards("H5", "H6", "H7", "S9", "S10", "S11", "S4", "S4", "D4", "D1", "C1", "H1", "C13")));
        assertFalse("twelve cards", table.isValidDeclare(cards("H5", "H6", "H7", "S9", "S10", "S11", "D1", "C1", "H1", "S4", "D4", "C4")));

        table.hukumRank = 5;
        assertTrue("a card of the hukum rank also stands as itself in a pure sequence",
                table.isValidDeclare(cards("H4", "H5", "H6", "D9", "D10", "JK", "S12", "C12", "D12", "S2", "H2", "D2", "C2")));
        // Only the ungrouped C4, D13 and S6 count, giving 4 + 10 + 6 = 20; the king counts 10.
        assertEquals("a pure and a second sequence: only the cards outside groups count", 4 + 10 + 6,
                table.countPoints(new ArrayList<String>(Arrays.asList("H4", "H5", "H6", "S9", "S10", "JK", "S12",
                        "D1", "C1", "H1", "C4", "D13", "S6"))));
        // With a single sequence nothing is grouped, so the whole hand counts: 4 + 6 + 7 + 8 + 10
        // + 3 = 38.
        assertEquals("one sequence only: every card counts", 4 + 6 + 7 + 8 + 10 + 3,
                table.countPoints(new ArrayList<String>(Arrays.asList("H4", "H6", "H7", "H8", "D13", "C3"))));
    }

    @Test
    public void handPointsDropCostsAndTheCap() {
        start(3);
        table.hukumRank = 2;
        // The king, queen and ace count 10 each and C5 counts 5, while the joker and the
        // hukum-rank D2 count nothing: 10 + 10 + 10 + 5 = 35.
        assertEquals(35, table.countPoints(new ArrayList<String>(Arrays.asList("S13", "D12", "H1", "C5", "JK", "D2"))));
        // Nine ten-point cards would make 90; the count caps it at 80.
        assertEquals(80, table.countPoints(new ArrayList<String>(Arrays.asList("S13", "D12", "H1", "C11", "S12", "D13", "H13", "C1", "S11"))));

        // Dropping through the confirm dialog before any pick costs 20 points and leaves no
        // winner, since two robot seats still play.
        table.dropButton.performClick();
        table.confirmDialog.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("dropped before the first pick", 20, table.seatPoints[0]);
        assertTrue(table.isDropped[0]);
        assertEquals(-1, table.winnerSeat);

        start(2);
        // One full turn, with the robot's reply in the next three seconds, makes the following
        // drop a later-turn drop at 40 points.
        table.closedDeckButton.performClick();
        table.playerHandCards[0].performClick();
        table.discardButton.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(table.isMyTurn);
        table.dropButton.performClick();
        assertEquals("a later turn's drop", "Drop for 40 points?",
                ((android.widget.TextView) table.confirmDialog.findViewById(R.id.tvMessage)).getText().toString());
        table.confirmDialog.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("dropped after a pick", 40, table.seatPoints[0]);
        // With two seats the drop leaves only the robot, which wins; 40 points at 10 each cost 400
        // chips.
        assertEquals("the robot is left and wins", 1, table.winnerSeat);
        assertEquals(10000 - 400, PreferenceManager.getChips());
    }

    @Test
    public void aValidDeclareEndsTheRoundAndOpensTheResult() throws Exception {
        start(2);
        table.hukumRank = 3;
        // The player's hand becomes a valid 13-card declare plus C13 to discard, and the robot's
        // hand 13 unmatched cards.
        table.localGameCards.clear();
        table.localGameCards.addAll(cards("H5", "H6", "H7", "S9", "S10", "JK", "S12", "D1", "C1", "H1", "S4", "D4", "C4", "C13"));
        table.hands.get(1).clear();
        table.hands.get(1).addAll(cards("S13", "D12", "C5", "H9", "D6", "C8", "H10", "S2", "D11", "C12", "H13", "S6", "D9"));
        // Sets the pick flag as if a card had been drawn, then clears any selection so that only
        // card 13, the C13, is selected for the show.
        table.hasPickedCard = true;
        table.clearCardSelection();
        table.playerHandCards[13].performClick();
        table.ivBtnShow.performClick();
        ShadowLooper.idleMainLooper();

        // The robot's hand counts 10+10+5+9+6+8+10+2+10+10+10+6+9 = 105, capped at 80, so the
        // winner gains 80 × 10 = 800 chips and one knock is counted.
        assertEquals(0, table.winnerSeat);
        assertEquals(80, table.seatPoints[1]);
        assertEquals(10000 + 800, PreferenceManager.getChips());
        assertEquals("10,800", table.txtChips.getText().toString().trim());
        assertEquals(1, PreferenceManager.getQuestKnock());
        assertEquals(View.VISIBLE, table.llshowcards.getVisibility());

        // After five seconds the result screen is started with a JSON array of seat scores; the
        // robot's entry carries its points and a negative chip amount.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent result = shadowOf(table).getNextStartedActivity();
        assertEquals(ResultScreen.class.getName(), result.getComponent().getClassName());
        JSONArray scores = new JSONArray(result.getStringExtra(IntentKeys.DATA));
        JSONObject robot = scores.getJSONObject(1);
        assertEquals(80, robot.getInt("points"));
        assertEquals(-800, robot.getLong("chips"));
        assertTrue(scores.getJSONObject(0).getBoolean(IntentKeys.IS_WINNER));
    }

    @Test
    public void turnTimeoutPlaysTheTurn() {
        start(2);
        assertEquals(View.VISIBLE, table.timerLayout.getVisibility());
        int timeouts = GameState.timeoutCount;
        // A tick for seat 0 is run twice by hand; the second must find the turn already timed out
        // and count nothing.
        PlayScreenTurnTick tick = new PlayScreenTurnTick(table, 0);
        tick.run();
        tick.run();
        ShadowLooper.idleMainLooper();
        assertEquals("a tick queued behind the timeout does not time out again", timeouts + 1, GameState.timeoutCount);
        assertTrue(GameState.getInstance().timedOut);
        // The timeout plays the turn for the player, leaving 13 cards, passing the turn and hiding
        // the timer.
        assertEquals(13, table.localGameCards.size());
        assertFalse(table.isMyTurn);
        assertEquals(View.GONE, table.timerLayout.getVisibility());
    }

    @Test
    public void leavingChargesTheHandOrTheDropOrInvalidShowOnce() {
        start(2);
        table.hukumRank = 3;
        table.localGameCards.clear();
        // With hukum rank 3 this hand counts 10 + 10 + 5 = 25 points, so leaving costs 250 chips.
        table.localGameCards.addAll(cards("S13", "D12", "C5"));
        table.onBackPressed();
        table.exitDialog.findViewById(R.id.button1).performClick();
        assertEquals(10000 - 250, PreferenceManager.getChips());
        assertTrue(table.isFinishing());

        // After a drop, leaving charges the drop's 20 points and not the hand's points.
        start(3);
        table.dropButton.performClick();
        table.confirmDialog.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        table.onBackPressed();
        table.exitDialog.findViewById(R.id.button1).performClick();
        assertEquals("the drop's 20 points", 10000 - 250 - 200, PreferenceManager.getChips());

        start(3);
        table.closedDeckButton.performClick();
        table.hukumRank = 3;
        table.localGameCards.clear();
        // This hand has no melds, so the show is invalid; leaving then costs 80 points, and the
        // screen giving the reason stays visible.
        table.localGameCards.addAll(cards("S13", "D12", "C5", "H9", "D6", "C8", "H10", "S2", "D11", "C12", "H13", "S6", "D9", "C1"));
        table.clearCardSelection();
        table.playerHandCards[13].performClick();
        table.ivBtnShow.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("the reason of an invalid show stays up", View.VISIBLE, table.lldeadSequenceScreen.getVisibility());
        table.onBackPressed();
        table.exitDialog.findViewById(R.id.button1).performClick();
        assertEquals("the invalid show's 80 points", 10000 - 250 - 200 - 800, PreferenceManager.getChips());
    }

    @Test
    public void settingsDrawerSwitchesAndSeatIcons() {
        start(2);
        table.findViewById(R.id.btnSettings).performClick();
        assertEquals(View.VISIBLE, table.drawer.getVisibility());
        // Turning the controls off hides the deck button; the sound and vibrate switches write
        // their settings at once.
        table.controlsSwitch.setChecked(false);
        assertFalse(PreferenceManager.isControlsEnabled());
        assertEquals(View.GONE, table.closedDeckButton.getVisibility());
        table.controlsSwitch.setChecked(true);
        assertEquals(View.VISIBLE, table.closedDeckButton.getVisibility());
        table.soundSwitch.setChecked(false);
        assertTrue(Music_Manager.muted);
        assertTrue(PreferenceManager.isMute());
        table.vibrateSwitch.setChecked(false);
        assertFalse(PreferenceManager.isVibrateOn());

        // With the controls off, tapping the closed deck view picks a card and tapping the open
        // card view discards the selected one.
        table.controlsSwitch.setChecked(false);
        table.closedDeckView.performClick();
        table.playerHandCards[0].performClick();
        String discarded = table.localGameCards.get(0);
        table.openCardView.performClick();
        assertEquals("with the controls off the open pile takes the discard", discarded, table.openDeck.get(table.openDeck.size() - 1));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // After a drop, one second is enough for the player's seat icon to be hidden.
        table.dropButton.performClick();
        table.confirmDialog.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, table.mySeatIcon.getVisibility());
    }
}
