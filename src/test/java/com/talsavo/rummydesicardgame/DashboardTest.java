/*
 * Robolectric tests of the StartActivity dashboard. Setup resets app state, sets 12,345 chips,
 * marks today's bonus as collected and builds the activity through a controller, so tests can
 * pause and resume it. The tests cover balance formatting, the screen each button starts, when the
 * daily bonus is offered, alarm scheduling and posted notices, the rewarded video, handler
 * messages, the out-of-chips dialog, the quest counter editor, store purchases and the timing of
 * the background glow.
 */
package com.talsavo.rummydesicardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.core.Billing;
import app.core.GameState;
import app.core.IntentKeys;
import utils.NotifyUser;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private ActivityController<StartActivity> controller;
    private StartActivity dashboard;

    @Before
    public void open() {
        Fresh.app();
        PreferenceManager.setChips(12345);
        // Keeps setup from starting DailyBonus3, so started-activity checks see only what each
        // test triggers.
        PreferenceManager.editor.putInt("DB_COLLECT_DAY", GameState.getInstance().dayOfYear).commit();
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        dashboard = controller.get();
    }

    private String chipsShown() {
        return ((TextView) dashboard.findViewById(R.id.txtChips)).getText().toString().trim();
    }

    private String lastDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void showsNameAndBalanceRefreshedOnReturn() {
        assertEquals("Guest", ((TextView) dashboard.findViewById(R.id.txtPlayerName)).getText().toString());
        // Balances are shown with grouping commas here; after resume, 2,500,000 is shown as "2.5
        // M", which shows that resume reads the stored chips again.
        assertEquals("12,345", chipsShown());
        PreferenceManager.setChips(2500000);
        controller.pause().resume();
        assertEquals("2.5 M", chipsShown());
        // A plain pause and resume shows no dialog at all.
        assertNull("a return shows no reward message", ShadowDialog.getLatestDialog());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        int[] buttons = {R.id.btnPlay, R.id.btnQuest, R.id.btnAchievement, R.id.btnRules,
                R.id.btnTutorial, R.id.btnStore};
        // Paired with buttons by index; quest and achievement open the same screen, and only the
        // quest button sets the IS_QUEST extra to true.
        Class<?>[] screens = {Activity_Tables.class, ActivityQuestAchivement.class,
                ActivityQuestAchivement.class, Activity_Help.class, HowToPlay.class, Store.class};
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent from its own click.
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (buttons[i] == R.id.btnQuest || buttons[i] == R.id.btnAchievement) {
                assertEquals(buttons[i] == R.id.btnQuest, started.getBooleanExtra(IntentKeys.IS_QUEST, false));
            }
        }
    }

    @Test
    public void dailyBonusIsOfferedOnceADay() {
        // Collect day 0 makes the bonus due, so setup starts DailyBonus3; the bonus screen is then
        // built from that started intent.
        PreferenceManager.editor.putInt("DB_COLLECT_DAY", 0).commit();
        StartActivity due = Robolectric.buildActivity(StartActivity.class).setup().get();
        DailyBonus3 bonus = Robolectric.buildActivity(DailyBonus3.class, shadowOf(due).getNextStartedActivity()).setup().get();
        bonus.btnCollect.performClick();
        // Collecting day 1 adds 100 chips: 12,345 + 100 = 12,445.
        assertEquals(12445, PreferenceManager.getChips());
        // Once the bonus is collected, the button shows a notice instead of opening the screen
        // again, and the balance stays the same.
        due.findViewById(R.id.btnDailyBonus).performClick();
        assertNull("collected today: not opened again", shadowOf(due).getNextStartedActivity());
        assertEquals("Today's bonus is collected. Come back tomorrow for the next one!", lastDialogText());
        assertEquals(12445, PreferenceManager.getChips());

        // When opened from the hourly notice after the bonus is collected, setup grants the
        // 500-chip video reward: 12,445 + 500 = 12,945.
        GameState.getInstance().openedFromHourly = true;
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals("the hourly notice offers a video once the bonus is collected", 12945, PreferenceManager.getChips());

        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // A collect day a month back, with a stored date that usually matches today's day of
        // month, must still count as due: the day of year differs, so DailyBonus3 is started.
        PreferenceManager.editor.putInt("DB_COLLECT_DAY", monthAgo.get(Calendar.DAY_OF_YEAR)).commit();
        PreferenceManager.setDbDate(monthAgo.get(Calendar.DATE));
        StartActivity nextMonth = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(DailyBonus3.class.getName(), shadowOf(nextMonth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationSwitchSchedulesAndCancelsTheNotices() {
        AlarmManager alarms = (AlarmManager) dashboard.getSystemService(Context.ALARM_SERVICE);
        // Setup schedules three alarms; turning the switch off cancels all of them and turning it
        // on schedules three again.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
        CompoundButton notify = (CompoundButton) dashboard.findViewById(R.id.swNotification);
        notify.setChecked(false);
        assertFalse(PreferenceManager.isNotificationEnabled());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        notify.setChecked(true);
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());

        ((CompoundButton) dashboard.findViewById(R.id.swVibrate)).setChecked(false);
        assertFalse(PreferenceManager.isVibrateOn());
    }

    @Test
    public void noticesArePostedWhenTheirAlarmsFire() {
        // The dashboard is destroyed first, so only the receiver posts notifications.
        controller.pause().stop().destroy();
        Context context = RuntimeEnvironment.getApplication();
        // An open time of now makes the daily notice skip posting.
        PreferenceManager.editor.putLong("LastGameOpenTime", System.currentTimeMillis()).commit();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        new NotifyUser().onReceive(context, new Intent(context, NotifyUser.class));
        assertEquals("no daily notice on a day the app was opened", 0, shadowOf(manager).getAllNotifications().size());
        // After setDate(0), each kind of alarm posts a notice. Entries in kinds and opens are
        // paired by index: no "for" extra means the daily notice, whose msg extra is the
        // daily_noti string.
        PreferenceManager.setDate(0);
        String[] kinds = {null, "DailyBonus2hour", "Quest"};
        String[] opens = {context.getString(R.string.daily_noti), "hourly", "Quest"};
        for (int i = 0; i < kinds.length; i++) {
            Intent alarm = new Intent(context, NotifyUser.class);
            if (kinds[i] != null) {
                alarm.putExtra("for", kinds[i]);
            }
            new NotifyUser().onReceive(context, alarm);
            // Each notice opens Splash with a msg extra naming its kind; cancelAll clears it so
            // that index 0 holds the next pass's notice.
            Intent open = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
            assertEquals(Splash.class.getName(), open.getComponent().getClassName());
            assertEquals(opens[i], open.getStringExtra("msg"));
            manager.cancelAll();
        }
        // With notifications turned off, even a Quest alarm posts nothing.
        PreferenceManager.setNotification(false);
        new NotifyUser().onReceive(context, new Intent(context, NotifyUser.class).putExtra("for", "Quest"));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void rewardedVideoAddsFiveHundredChipsOrGoesToTheDailyBonus() {
        dashboard.findViewById(R.id.btnWatchVideo).performClick();
        ShadowLooper.idleMainLooper();
        // The reward adds 500 (12,345 + 500), refreshes the shown balance and disables the video
        // button.
        assertEquals(12845, PreferenceManager.getChips());
        assertEquals("12,845", chipsShown());
        assertEquals("500 Chips Rewarded! Watch Again & Get More Rewards!!", lastDialogText());
        assertFalse(dashboard.watchVideoButton.isEnabled());

        DailyBonus3 bonus = Robolectric.buildActivity(DailyBonus3.class).setup().get();
        // With dailyBonusPending set, the shared rewarded ad pays the open bonus screen instead:
        // the flag is cleared, the day-1 reward is doubled to 200 and the bonus screen finishes
        // after its delay.
        StartActivity.dailyBonusPending = true;
        StartActivity.rewardedAd.show();
        ShadowLooper.idleMainLooper();
        assertFalse(StartActivity.dailyBonusPending);
        assertEquals("the doubled day-1 reward", 12845 + 200, PreferenceManager.getChips());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(bonus.isFinishing());
    }

    @Test
    public void handlerMessagesAndTheOutOfChipsDialog() {
        PreferenceManager.setChips(20000);
        // Message 7777 shows the amount from its obj in the dialog, but the balance shown is the
        // stored 20,000, so the message refreshes the balance without adding chips.
        Message bonus = Message.obtain(StartActivity.uiHandler, 7777, 500L);
        bonus.sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals("20,000", chipsShown());
        assertEquals("500 Chips added to your balance!", lastDialogText());

        PreferenceManager.setChips(30000);
        // Message 8888 only redraws the balance from preferences.
        StartActivity.uiHandler.sendEmptyMessage(8888);
        ShadowLooper.idleMainLooper();
        assertEquals("30,000", chipsShown());

        PreferenceManager.editor.putInt("DB_COLLECT_DAY", 0).commit();
        // With the bonus due again, message 37 starts DailyBonus3.
        StartActivity.uiHandler.sendEmptyMessage(37);
        ShadowLooper.idleMainLooper();
        assertEquals(DailyBonus3.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // The lowChips flag makes resume show the out-of-chips dialog; close hides it, and buy
        // starts Store and hides it.
        GameState.getInstance().lowChips = true;
        controller.pause().resume();
        assertTrue(dashboard.outOfChipsDialog.isShowing());
        dashboard.outOfChipsDialog.findViewById(R.id.chip_dialog_close).performClick();
        assertFalse(dashboard.outOfChipsDialog.isShowing());
        dashboard.showOutOfChipsDialog();
        dashboard.outOfChipsDialog.findViewById(R.id.chip_dialog_buybtn).performClick();
        assertEquals(Store.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dashboard.outOfChipsDialog.isShowing());
    }

    @Test
    public void questCounterEditorAddsAndSets() {
        dashboard.findViewById(R.id.btnQuestEditor).performClick();
        Dialog editor = dashboard.questDialog;
        ((RadioGroup) editor.findViewById(R.id.rgQuestCounter)).check(R.id.rdbtnKnock);
        EditText count = (EditText) editor.findViewById(R.id.etQuestCount);
        count.setText("5");
        editor.findViewById(R.id.btnQuestAdd).performClick();
        count.setText("3");
        editor.findViewById(R.id.btnQuestAdd).performClick();
        assertEquals(8, PreferenceManager.getQuestKnock());
        ((RadioGroup) editor.findViewById(R.id.rgQuestCounter)).check(R.id.rdbtnShare);
        count.setText("2");
        editor.findViewById(R.id.btnQuestSet).performClick();
        assertEquals(2, PreferenceManager.getQuestShare());

        // Empty text puts the hint in place and leaves the counter unchanged.
        count.setText("");
        editor.findViewById(R.id.btnQuestSet).performClick();
        assertEquals("Please Enter Digits", count.getHint().toString());
        assertEquals(2, PreferenceManager.getQuestShare());
        // The hint is cleared so the next check shows that "abc" or the 11-digit value, which is
        // beyond int range, sets it again while the share counter stays at 2.
        count.setHint("");
        count.setText("abc");
        editor.findViewById(R.id.btnQuestSet).performClick();
        count.setText("99999999999");
        editor.findViewById(R.id.btnQuestAdd).performClick();
        assertEquals("Please Enter Digits", count.getHint().toString());
        assertEquals(2, PreferenceManager.getQuestShare());

        editor.findViewById(R.id.btnQuestClose).performClick();
        assertFalse(editor.isShowing());
    }

    @Test
    public void storePurchaseIsNotGrantedWhileBillingAnswersUnpaid() {
        Store store = Robolectric.buildActivity(Store.class).setup().get();
        android.view.ViewGroup packs = (android.view.ViewGroup) store.findViewById(R.id.llPacks);
        // With Billing.paid false, a pack click grants nothing and the status reports that the
        // purchase failed.
        packs.getChildAt(0).performClick();
        assertEquals(12345, PreferenceManager.getChips());
        assertTrue(store.status.getText().toString().contains("did not go through"));

        // A paid purchase of the first pack adds 10,000 chips (22,345 − 12,345) and stores false
        // under pack_0.99; finally resets the static flag so other tests see unpaid billing.
        Billing.paid = true;
        try {
            packs.getChildAt(0).performClick();
        } finally {
            Billing.paid = false;
        }
        assertEquals(22345, PreferenceManager.getChips());
        assertFalse(PreferenceManager.prefs.getBoolean("pack_0.99", true));
    }

    @Test
    public void backgroundGlowReplaysOnEveryFifthTick() {
        ShadowChoreographer.setPaused(true); // no frames are drawn, so the glow stays on the view once started
        try {
            // The glow replays only when the counter wraps: it is absent before each of the five
            // one-second ticks, and after the fifth the counter is back to 0 and the animation is
            // set.
            dashboard.cycleStep = 0;
            for (int tick = 1; tick <= 5; tick++) {
                assertTrue(dashboard.onlineBackground3.getAnimation() == null);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            assertEquals(0, dashboard.cycleStep);
            assertTrue(dashboard.onlineBackground3.getAnimation() != null);
        } finally {
            // The choreographer pause is global, so it is lifted even when an assertion fails.
            ShadowChoreographer.setPaused(false);
        }
    }
}
