/*
 * Checks the quest and achievement screen in two cases: the daily quest reached from the
 * dashboard's quest button, and a lifetime achievement. For the daily quest it covers progress,
 * claim, the next step and the reset on a new day; for the lifetime list it covers the claim and
 * the rules for pack and ad-removal rewards. Counters are set through PreferenceManager before a
 * screen opens, and rows are built straight from the grid's adapter. Claims are judged by the chip
 * balance and the reward dialog, from the 1000 chips set in open().
 */
package com.talsavo.rummydesicardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.GameState;
import app.core.IntentKeys;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class QuestTest {

    @Before
    public void open() {
        Fresh.app();
        PreferenceManager.setChips(1000);
    }

    /**
     * Opens the screen on the daily list when daily is true, else on the lifetime list.
     */
    private ActivityQuestAchivement openQuests(boolean daily) {
        return Robolectric.buildActivity(ActivityQuestAchivement.class, new Intent().putExtra(IntentKeys.IS_QUEST, daily)).setup().get();
    }

    /**
     * Taps the dashboard's quest button and builds the activity from the intent that the tap
     * started.
     */
    private ActivityQuestAchivement openFrom(StartActivity dashboard) {
        dashboard.findViewById(R.id.btnQuest).performClick();
        return Robolectric.buildActivity(ActivityQuestAchivement.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds a fresh row view from the adapter on each call, so a row read after a claim shows the
     * new state.
     */
    private View row(ActivityQuestAchivement screen, int position) {
        GridView grid = (GridView) screen.findViewById(R.id.questdata);
        return grid.getAdapter().getView(position, null, grid);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aDailyQuestIsClaimedMovesToItsNextStepAndStartsAfreshTheNextDay() {
        // Four knocks are stored and today is set as the collect day before the dashboard opens,
        // so the fifth knock after it shows as "1 / 1".
        PreferenceManager.setQuestKnock(4);
        PreferenceManager.editor.putInt("DB_COLLECT_DAY", GameState.getInstance().dayOfYear).commit();
        ActivityController<StartActivity> dashboard = Robolectric.buildActivity(StartActivity.class).setup();
        PreferenceManager.setQuestKnock(5);
        ActivityQuestAchivement quests = openFrom(dashboard.get());
        assertEquals("Quest", quests.titleView.getText().toString());
        View knock = row(quests, 0);
        assertEquals("Win 2 Player Games", text(knock, R.id.quest_title));
        assertEquals("a win since the day's first open", "1 / 1", text(knock, R.id.quest_progress));
        Button claim = (Button) knock.findViewById(R.id.quest_claim);
        assertTrue(claim.isEnabled());
        // Claiming the 100-chip first step raises 1000 to 1100 and shows a dialog that its button
        // closes.
        claim.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1100, PreferenceManager.getChips());
        assertEquals("100 Chips added to your balance!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The quest moves to its next step, with a target of 3 and a reward of 300, starting from
        // 0.
        knock = row(quests, 0);
        assertEquals("0 / 3", text(knock, R.id.quest_progress));
        assertEquals("300 Chips", text(knock, R.id.quest_reward));
        assertFalse("not yet complete: no claim", knock.findViewById(R.id.quest_claim).isEnabled());

        // Clearing the stored date and resuming the dashboard starts a new day, so the quest is
        // back at its first step from 0; one more knock completes it again.
        PreferenceManager.setDate(0);
        dashboard.pause().resume();
        knock = row(openFrom(dashboard.get()), 0);
        assertEquals("a new day starts from 0 at the first step", "0 / 1", text(knock, R.id.quest_progress));
        PreferenceManager.setQuestKnock(6);
        knock = row(openFrom(dashboard.get()), 0);
        assertEquals("1 / 1", text(knock, R.id.quest_progress));
        assertTrue(knock.findViewById(R.id.quest_claim).isEnabled());
    }

    @Test
    public void aLifetimeClaimAndTheRulesOfPacksAndAdRemoval() {
        // Twelve watched videos complete the fifth achievement's first step, so its claim adds 500
        // chips and the row moves on to a target of 50.
        PreferenceManager.setQuestWatchVideo(12);
        ActivityQuestAchivement achievements = openQuests(false);
        assertEquals(11, ((GridView) achievements.findViewById(R.id.questdata)).getAdapter().getCount());
        Button claim = (Button) row(achievements, 4).findViewById(R.id.quest_claim);
        assertTrue(claim.isEnabled());
        claim.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1500, PreferenceManager.getChips());
        assertEquals("12 / 50", text(row(achievements, 4), R.id.quest_progress));

        QuestLifeTime lifetime = achievements.questLifeTime;
        assertFalse("a pack is claimable only once bought", lifetime.isRewardAvailable(IntentKeys.PACK_099));
        // The pack reward becomes claimable once "pack_0.99" is stored as false, and a single
        // claim uses it up.
        PreferenceManager.editor.putBoolean("pack_0.99", false).commit();
        assertTrue(lifetime.isRewardAvailable(IntentKeys.PACK_099));
        lifetime.incrementClaim(IntentKeys.PACK_099);
        assertFalse(lifetime.isRewardAvailable(IntentKeys.PACK_099));

        // Ad removal is claimable only with "showAd" false; it has one step, so one claim
        // completes it.
        PreferenceManager.editor.putBoolean("showAd", true).commit();
        assertFalse("ads are still shown", lifetime.isRewardAvailable(IntentKeys.QUEST_REMOVEADS));
        PreferenceManager.editor.putBoolean("showAd", false).commit();
        assertTrue(lifetime.isRewardAvailable(IntentKeys.QUEST_REMOVEADS));
        lifetime.incrementClaim(IntentKeys.QUEST_REMOVEADS);
        assertFalse("its one step is claimed", lifetime.isRewardAvailable(IntentKeys.QUEST_REMOVEADS));
        assertTrue(lifetime.isAllClaimed(IntentKeys.QUEST_REMOVEADS));

        // Swapping in the system's assets hides the app's quest files, so both quest kinds then
        // give a target of 0.
        Context withoutQuestFiles = new ContextWrapper(achievements) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        assertEquals("no quest file: no target", 0, new QuestLifeTime(withoutQuestFiles).getTarget(IntentKeys.QUEST_KNOCK));
        assertEquals(0, new QuestDaily(withoutQuestFiles).getTarget(IntentKeys.QUEST_KNOCK));
    }
}
