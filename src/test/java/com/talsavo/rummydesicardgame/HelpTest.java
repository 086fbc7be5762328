/*
 * Robolectric tests of the rules screen Activity_Help and the HowToPlay tutorial: arrow paging,
 * page dots, closing, and the tutorial's play button, which either starts a two-player PlayScreen
 * or shows an insufficient-chips dialog with a store option. Each test resets app state through
 * Fresh.app and builds the screen directly.
 */
package com.talsavo.rummydesicardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.GameState;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void open() {
        Fresh.app();
    }

    /**
     * Returns the drawable resource the dot's background was created from, which tells the
     * current-page dot apart from the rest.
     */
    private int dot(ImageView view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void rulesPageWithArrowsAndDotsAndClose() {
        Activity_Help help = Robolectric.buildActivity(Activity_Help.class).setup().get();
        // The current page's dot uses help_dot_black and the others use helpdot77; after two next
        // clicks the dot moves to page 2 and the next arrow is hidden there.
        assertEquals(R.drawable.help_dot_black, dot(help.dotViews[0]));
        help.nextArrow.performClick();
        help.nextArrow.performClick();
        assertEquals(2, help.pager.getCurrentItem());
        assertEquals(R.drawable.help_dot_black, dot(help.dotViews[2]));
        assertEquals(R.drawable.helpdot77, dot(help.dotViews[0]));
        assertEquals(View.GONE, help.nextArrow.getVisibility());
        help.prevArrow.performClick();
        assertEquals(1, help.pager.getCurrentItem());
        // Going back one page shows the pure-sequence rules.
        assertTrue(((TextView) help.findViewById(R.id.tvPureSeqTitle)).getText().toString().startsWith("Pure sequence"));
        help.closeButton.performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void tutorialPagesAndCloseWithoutFirstRun() {
        HowToPlay tutorial = Robolectric.buildActivity(HowToPlay.class).setup().get();
        // Four next clicks reach page 4, where the current dot uses dot and the others use dotdis;
        // only the back arrow stays visible.
        for (int i = 0; i < 4; i++) {
            tutorial.nextArrow.performClick();
        }
        assertEquals(4, tutorial.pager.getCurrentItem());
        assertEquals(R.drawable.dot, dot(tutorial.dotViews[4]));
        assertEquals(R.drawable.dotdis, dot(tutorial.dotViews[3]));
        assertEquals(View.GONE, tutorial.nextArrow.getVisibility());
        assertEquals(View.VISIBLE, tutorial.prevArrow.getVisibility());
        tutorial.prevArrow.performClick();
        assertEquals(3, tutorial.pager.getCurrentItem());
        // Built without the isFirstTime extra, closing only finishes the screen: FIRST_LAUNCH is
        // left as it was and nothing is started, unlike the first-run close in LaunchTest.
        tutorial.closeButton.performClick();
        assertTrue(tutorial.isFinishing());
        assertTrue(PreferenceManager.prefs.getBoolean(app.core.IntentKeys.FIRST_LAUNCH, true));
        assertEquals(null, shadowOf(tutorial).getNextStartedActivity());
    }

    /**
     * Jumps the pager straight to page 4, where play_btn lives.
     */
    private HowToPlay onLastPage() {
        HowToPlay tutorial = Robolectric.buildActivity(HowToPlay.class).setup().get();
        tutorial.pager.setCurrentItem(4);
        return tutorial;
    }

    @Test
    public void playNowStartsATwoPlayerGameAtTheStoredTable() {
        // With 20,000 chips and a stored table point of 100, play starts PlayScreen with 2 players
        // and sets the point value to 100 and the table index to 2 in GameState.
        PreferenceManager.setChips(20000);
        PreferenceManager.editor.putLong("twoPlayerPoint", 100).commit();
        HowToPlay tutorial = onLastPage();
        tutorial.findViewById(R.id.play_btn).performClick();
        Intent game = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(PlayScreen.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("player", 0));
        assertEquals(100, GameState.pointValue);
        assertEquals(2, GameState.tableIndex);
    }

    @Test
    public void playNowWithoutEnoughChipsOffersTheStore() {
        // At 1,000 chips, play shows the insufficient-chips message from resources instead of
        // starting a game, and button2 only closes the dialog.
        PreferenceManager.setChips(1000);
        HowToPlay tutorial = onLastPage();
        tutorial.findViewById(R.id.play_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(tutorial.getString(R.string.You_dont_have_sufficient_chips_to_play_on_this_table),
                ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());

        // At 5,000 chips with a point of 50, play is still refused; button1 starts Store.
        PreferenceManager.setChips(5000);
        PreferenceManager.editor.putLong("twoPlayerPoint", 50).commit();
        tutorial.findViewById(R.id.play_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("You don't have enough chips to play on this table",
                ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.button1).performClick();
        assertEquals(Store.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }
}
