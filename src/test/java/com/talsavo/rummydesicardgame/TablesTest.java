/*
 * Tests the table list activity, opened with 20000 chips before each test: the twelve tables with
 * their point values and the chip balance, and a game started at the chosen table and player
 * count. It also covers the out-of-chips dialog with its close, buy and free-chips buttons, the
 * one-second guard against repeated taps, and the shorter list shown when the screen opens from
 * point selection.
 */
package com.talsavo.rummydesicardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.GameState;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {
    private Activity_Tables tables;

    @Before
    public void open() {
        Fresh.app();
        PreferenceManager.setChips(20000);
        tables = Robolectric.buildActivity(Activity_Tables.class).setup().get();
    }

    /**
     * Waits one second of device time before each tap, since the list ignores a tap made within a
     * second of the last; under Robolectric the sleep moves the clock on instead of blocking.
     */
    private void tap(int position) {
        SystemClock.sleep(1000);
        GridView grid = (GridView) tables.findViewById(R.id.activity_table_list);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void listsTwelveTablesAndTheBalance() {
        GridView grid = (GridView) tables.findViewById(R.id.activity_table_list);
        assertEquals(12, grid.getAdapter().getCount());
        View last = grid.getAdapter().getView(11, null, grid);
        assertEquals("Point 15,000", ((TextView) last.findViewById(R.id.table_point)).getText().toString());
        assertEquals("20,000", ((TextView) tables.findViewById(R.id.ivChips)).getText().toString().trim());
    }

    @Test
    public void enoughChipsStartsTheGameAtTheChosenPlayerCount() {
        // With three players chosen, tapping table 1 sets a point value of 50, stores it as the
        // three-player point, and closes the list as the game starts.
        tables.radioThree.setChecked(true);
        tap(1);
        Intent game = shadowOf(tables).getNextStartedActivity();
        assertEquals(PlayScreen.class.getName(), game.getComponent().getClassName());
        assertEquals(3, game.getIntExtra("player", 0));
        assertEquals(50, GameState.pointValue);
        assertEquals(1, GameState.tableIndex);
        assertEquals(50, PreferenceManager.getThreePlayerPoint());
        assertTrue(tables.isFinishing());
    }

    @Test
    public void tooFewChipsShowsTheOutOfChipsDialog() {
        // 20000 chips are not enough for table 3, so no game starts and the dialog shows instead.
        tap(3);
        assertNull(shadowOf(tables).getNextStartedActivity());
        assertTrue(tables.enoughChipsDialog.isShowing());
        tables.enoughChipsDialog.findViewById(R.id.chip_dialog_close).performClick();
        assertFalse(tables.enoughChipsDialog.isShowing());

        tap(3);
        tables.enoughChipsDialog.findViewById(R.id.chip_dialog_buybtn).performClick();
        assertEquals(Store.class.getName(), shadowOf(tables).getNextStartedActivity().getComponent().getClassName());

        // The daily bonus is started from the dashboard, so a dashboard is built first and any
        // intent it started during setup is read off; after the free-chips tap the list closes and
        // the dashboard's next start is the bonus screen.
        StartActivity dashboard = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(dashboard).getNextStartedActivity();
        tap(3);
        tables.enoughChipsDialog.findViewById(R.id.chip_dialog_freebtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tables.isFinishing());
        assertEquals(DailyBonus3.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondTapWithinASecondIsIgnoredAndBackCloses() {
        // At 150 chips, tapping table 0 shows the dialog; a second tap made at once, without
        // tap()'s wait, shows nothing.
        PreferenceManager.setChips(150);
        tap(0);
        tables.enoughChipsDialog.dismiss();
        ((GridView) tables.findViewById(R.id.activity_table_list)).performItemClick(null, 0, 0);
        assertFalse(tables.enoughChipsDialog.isShowing());
        tables.findViewById(R.id.activity_table_backbtn).performClick();
        assertTrue(tables.isFinishing());
    }

    @Test
    public void fromPointSelectionListsOnlyCoveredTablesAndTakesThePlayerCount() {
        // From point selection, the player count comes from the "players" extra and the player
        // choice is hidden; at this balance and 4 players, only three tables are listed.
        Intent intent = new Intent().putExtra("isFromPointSelection", true).putExtra("players", 4);
        tables = Robolectric.buildActivity(Activity_Tables.class, intent).setup().get();
        assertEquals(View.GONE, tables.findViewById(R.id.check_linear).getVisibility());
        assertEquals(3, ((GridView) tables.findViewById(R.id.activity_table_list)).getAdapter().getCount());
        tap(0);
        assertEquals(4, shadowOf(tables).getNextStartedActivity().getIntExtra("player", 0));
    }
}
