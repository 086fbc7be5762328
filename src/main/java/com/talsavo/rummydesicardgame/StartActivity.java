/*
 * Runs the main menu. onCreate binds the views, switches and buttons, installs the static
 * uiHandler, starts a self-reposting one-second runnable that replays the background glow, and
 * sets the rewarded video listener. onResume starts a new day when the date changed, refreshes the
 * balance and shows the out-of-chips dialog once when flagged. State is shared through the static
 * uiHandler, rewardedAd and dailyBonusPending and through the GameState singleton. onDestroy
 * removes pending callbacks and clears uiHandler, which ends the runnable loop.
 */
package com.talsavo.rummydesicardgame;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;

import app.core.GameState;
import app.core.IntentKeys;
import app.core.RewardedVideoAd;
import utils.NotifyUser;
import utils.PreferenceManager;

/**
 * The dashboard: name and balance, the way to every screen, the settings switches, the rewarded
 * video and the daily bonus offer.
 */
public class StartActivity extends Activity implements View.OnClickListener {
    /**
     * Set in onCreate on the main looper and cleared in onDestroy, so code elsewhere must check it
     * for null before sending.
     */
    public static Handler uiHandler;
    /**
     * One ad object for the whole process; each onCreate replaces its listener with one bound to
     * the new activity.
     */
    public static RewardedVideoAd rewardedAd = new RewardedVideoAd();
    /** Set while a video plays for the daily bonus, whose reward then goes to DailyBonus3. */
    public static boolean dailyBonusPending;

    /**
     * The process-wide GameState singleton, read here for openedFromHourly, lowChips, dayOfYear
     * and numberFormat.
     */
    public GameState gameState = GameState.getInstance();
    public TextView chipsText;
    public View watchVideoButton, videoAdFrame, onlineBackground3;
    public View ginRadio, knockRadio, offerwallRadio, videoRadio, shareRadio;
    public Dialog outOfChipsDialog, questDialog, messageDialog;
    public Animation buttonPressAnimation;
    public String counterText;
    /** The quest-counter editor's mode: knock, offerwall, video and share counters. */
    public boolean knockMode, offerwallMode, videoMode, shareMode;
    public int cycleStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ((TextView) findViewById(R.id.txtPlayerName)).setText(PreferenceManager.getPlayerName());
        chipsText = (TextView) findViewById(R.id.txtChips);
        chipsText.setOnClickListener(new StartActivityNoAction(this));
        findViewById(R.id.ivAvatar).setOnClickListener(new StartActivityClickSound(this));
        watchVideoButton = findViewById(R.id.btnWatchVideo);
        videoAdFrame = findViewById(R.id.videoAdFrame);
        // All nine buttons share onClick, which dispatches on the view id.
        for (int id : new int[]{R.id.btnPlay, R.id.btnDailyBonus, R.id.btnQuest, R.id.btnAchievement, R.id.btnStore,
                R.id.btnRules, R.id.btnTutorial, R.id.btnQuestEditor, R.id.btnWatchVideo}) {
            findViewById(id).setOnClickListener(this);
        }
        CompoundButton sound = (CompoundButton) findViewById(R.id.swSound);
        // The sound switch shows on when not muted, the reverse of the stored flag.
        sound.setChecked(!PreferenceManager.isMute());
        sound.setOnCheckedChangeListener(new StartActivitySoundSwitch(this));
        CompoundButton notification = (CompoundButton) findViewById(R.id.swNotification);
        notification.setChecked(PreferenceManager.isNotificationEnabled());
        notification.setOnCheckedChangeListener(new StartActivityNotificationSwitch(this));
        CompoundButton vibrate = (CompoundButton) findViewById(R.id.swVibrate);
        vibrate.setChecked(PreferenceManager.isVibrateOn());
        vibrate.setOnCheckedChangeListener(new StartActivityVibrateSwitch(this));
        // Fades a view in from 40% to full opacity over 200 ms.
        buttonPressAnimation = new AlphaAnimation(0.4f, 1f);
        buttonPressAnimation.setDuration(200);

        // The glow replays on every fifth end event; each second counts as one.
        onlineBackground3 = findViewById(R.id.onlineBackground3);
        final StartActivityBackgroundCycle backgroundCycle = new StartActivityBackgroundCycle();
        backgroundCycle.activity = this;
        // True makes both animations share the set's interpolator; setting 1000 ms on the set also
        // sets each child's duration.
        backgroundCycle.animationSet = new AnimationSet(true);
        backgroundCycle.animationSet.addAnimation(new AlphaAnimation(0.6f, 1f));
        backgroundCycle.animationSet.addAnimation(new ScaleAnimation(1f, 1.05f, 1f, 1.05f));
        backgroundCycle.animationSet.setDuration(1000);

        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 37 offers free chips. 7777 refreshes the balance and announces msg.obj as the
                // amount added, so 500 reads "500 Chips added to your balance!". 8888 only
                // refreshes.
                if (msg.what == 37) {
                    offerFreeChips();
                } else if (msg.what == 7777) {
                    refreshChips();
                    showMessageDialog(StartActivity.this, true, msg.obj + " Chips added to your balance!", "Daily Bonus");
                } else if (msg.what == 8888) {
                    refreshChips();
                }
            }
        };
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is called by this timer, not by the animation system.
                backgroundCycle.onAnimationEnd(backgroundCycle.animationSet);
                // The null check stops reposting once onDestroy has cleared the handler.
                if (uiHandler != null) {
                    uiHandler.postDelayed(this, 1000);
                }
            }
        });

        rewardedAd.listener = new RewardedVideoAd.Listener() {
            @Override
            public void onRewarded() {
                // Every reward raises the watch-video quest counter, whichever path then pays it.
                PreferenceManager.setQuestWatchVideo(PreferenceManager.getQuestWatchVideo() + 1);
                if (dailyBonusPending) {
                    dailyBonusPending = false;
                    // Message 38 goes to DailyBonus3 only while its handler exists.
                    if (DailyBonus3.timerHandler != null) {
                        DailyBonus3.timerHandler.sendEmptyMessage(38);
                    }
                } else {
                    // A video watched from the menu pays 500 chips straight into the stored
                    // balance, and StartActivityVideoReward is run on the UI thread for the screen
                    // update.
                    PreferenceManager.setChips(PreferenceManager.getChips() + 500);
                    runOnUiThread(new StartActivityVideoReward(StartActivity.this));
                }
            }
        };
        // Scheduling again on each create replaces the earlier alarms, since the same request
        // codes and intents give matching PendingIntents.
        if (PreferenceManager.isNotificationEnabled()) {
            startNotifications(this);
        }
        // Opened from the hourly notice, or with today's bonus due: the free chips are offered once.
        if (gameState.openedFromHourly || dailyBonusDue()) {
            gameState.openedFromHourly = false;
            offerFreeChips();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a menu left open across midnight still starts the new day when
        // it returns to the front.
        startNewDay();
        refreshChips();
        // The video controls are restored to enabled and fully opaque on each resume.
        watchVideoButton.setEnabled(true);
        videoAdFrame.setEnabled(true);
        watchVideoButton.setAlpha(1f);
        if (gameState.lowChips) {
            // The low-chips flag is consumed, so the dialog shows once per flagging.
            gameState.lowChips = false;
            showOutOfChipsDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks before clearing the handler ends the glow loop and drops
        // unhandled messages.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
    }

    /** Shows the balance as the other screens do: grouped up to 100000, compact above. */
    public void refreshChips() {
        long chips = PreferenceManager.getChips();
        // 150000 uses the compact form, 5000 the grouped format, and zero or a negative balance
        // shows blank. The result is padded with one space each side.
        chipsText.setText(" " + (chips > 100000L ? PreferenceManager.formatCompactNumber(chips)
                : chips > 0 ? gameState.numberFormat.format(chips) : "") + " ");
    }

    @Override
    public void onClick(View v) {
        Music_Manager.playButtonClick();
        int id = v.getId();
        if (id == R.id.btnPlay) {
            startActivity(new Intent(this, Activity_Tables.class));
        } else if (id == R.id.btnDailyBonus && dailyBonusDue()) {
            startActivity(new Intent(this, DailyBonus3.class));
        } else if (id == R.id.btnDailyBonus) {
            showMessageDialog(this, true, "Today's bonus is collected. Come back tomorrow for the next one!", "Daily Bonus");
        } else if (id == R.id.btnQuest || id == R.id.btnAchievement) {
            // Quest and achievement share one screen; the IS_QUEST extra is true only for the
            // quest button.
            startActivity(new Intent(this, ActivityQuestAchivement.class).putExtra(IntentKeys.IS_QUEST, id == R.id.btnQuest));
        } else if (id == R.id.btnStore) {
            openStore(this);
        } else if (id == R.id.btnRules) {
            startActivity(new Intent(this, Activity_Help.class));
        } else if (id == R.id.btnTutorial) {
            startActivity(new Intent(this, HowToPlay.class));
        } else if (id == R.id.btnWatchVideo) {
            watchVideo();
        } else if (id == R.id.btnQuestEditor) {
            showQuestDialog();
        }
    }

    /** True while today's daily bonus is not collected (DailyBonus3 stores the collect day of the year). */
    public static boolean dailyBonusDue() {
        // A missing key reads as 0, so the bonus stays due until DailyBonus3 writes the collect
        // day.
        return PreferenceManager.prefs.getInt("DB_COLLECT_DAY", 0) != GameState.getInstance().dayOfYear;
    }

    /** The first open on a new day stores its date and starts each daily quest afresh. */
    public static void startNewDay() {
        // Calendar.DATE is the day of the month, 1 to 31, so the stored date and today are
        // compared by that number alone.
        int today = Calendar.getInstance().get(Calendar.DATE);
        if (PreferenceManager.getDate() == today) {
            return;
        }
        PreferenceManager.setDate(today);
        // Each today key takes the current running total, and the day's claim counters go back to
        // 0.
        PreferenceManager.setQuestKnockToday(PreferenceManager.getQuestKnock());
        PreferenceManager.setQuestKnockTodayThreePlayer(PreferenceManager.getQuestKnock3Player());
        PreferenceManager.setQuestWatchVideoToday(PreferenceManager.getQuestWatchVideo());
        PreferenceManager.setQuestShareToday(PreferenceManager.getQuestShare());
        PreferenceManager.setQuestKnockClaimToday(0);
        PreferenceManager.setQuestKnockClaimTodayThreePlayer(0);
        PreferenceManager.setQuestKnockClaimTodayFourPlayer(0);
        PreferenceManager.setQuestOfferClaimToday(0);
        // The remaining today keys go through the editor directly and are written in one commit.
        PreferenceManager.editor.putInt("quest_knock_today_4_player", PreferenceManager.getQuestKnock4Player())
                .putInt("quest_offerwall_today", PreferenceManager.getQuestOfferwall())
                .putInt("quest_video_calim_today", 0).putInt("quest_share_calim_today", 0).commit();
    }

    /** The free chips on offer: today's daily bonus while it is not collected, else a video. */
    public void offerFreeChips() {
        if (dailyBonusDue()) {
            startActivity(new Intent(this, DailyBonus3.class));
        } else {
            watchVideo();
        }
    }

    public void watchVideo() {
        // The network check comes first, then whether an ad is loaded; each failure shows its own
        // message instead of the video.
        if (!PreferenceManager.isNetworkConnected()) {
            showMessageDialog(this, true, getString(R.string.No_Internet_Msg), getString(R.string.No_Internet_title));
        } else if (!rewardedAd.isLoaded) {
            showMessageDialog(this, true, getString(R.string.Video_not_loaded_msg), getString(R.string.Video_not_loaded));
        } else {
            rewardedAd.show();
        }
    }

    public static void openStore(StartActivity activity) {
        activity.startActivity(new Intent(activity, Store.class));
    }

    /** One message dialog at a time, with an OK button; flag lets Back close it too. */
    public static void showMessageDialog(final StartActivity activity, boolean flag, String message, String title) {
        // A dialog already showing is dismissed, so only the newest stays on screen.
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(flag);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        dialog.findViewById(R.id.button2).setVisibility(View.GONE);
        dialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Music_Manager.playButtonClick();
                dialog.dismiss();
            }
        });
        activity.messageDialog = dialog;
        // The dialog is stored even when not shown, and it is not shown on a finishing activity,
        // whose window is going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void showOutOfChipsDialog() {
        // Built afresh on each call; the free button dismisses it before offerFreeChips opens the
        // bonus or the video.
        outOfChipsDialog = new Dialog(this, R.style.Transparent);
        outOfChipsDialog.setContentView(R.layout.enough_chipsdialog);
        ((TextView) outOfChipsDialog.findViewById(R.id.chip_dilog_title)).setText("Out Of Chips");
        ((TextView) outOfChipsDialog.findViewById(R.id.chip_dialog_message)).setText(
                "You don't have enough chips to go on playing!\n Buy Now or Collect Free Chips Reward..!");
        outOfChipsDialog.findViewById(R.id.chip_dialog_buybtn).setOnClickListener(new StartActivityBuyChips(this));
        outOfChipsDialog.findViewById(R.id.chip_dialog_close).setOnClickListener(new StartActivityCloseChipsDialog(this));
        outOfChipsDialog.findViewById(R.id.chip_dialog_freebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outOfChipsDialog.dismiss();
                offerFreeChips();
            }
        });
        outOfChipsDialog.show();
    }

    public void showQuestDialog() {
        questDialog = new Dialog(this);
        questDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        questDialog.setContentView(R.layout.quest_editor);
        ginRadio = questDialog.findViewById(R.id.rdbtnGin);
        knockRadio = questDialog.findViewById(R.id.rdbtnKnock);
        offerwallRadio = questDialog.findViewById(R.id.rdbtnOfferwall);
        videoRadio = questDialog.findViewById(R.id.rdbtnvideo);
        shareRadio = questDialog.findViewById(R.id.rdbtnShare);
        ((RadioGroup) questDialog.findViewById(R.id.rgQuestCounter)).setOnCheckedChangeListener(new StartActivityQuestCounterMode(this));
        EditText count = (EditText) questDialog.findViewById(R.id.etQuestCount);
        Button add = (Button) questDialog.findViewById(R.id.btnQuestAdd);
        // The radio group's listener and both buttons get this activity, and the add and set
        // buttons share one count field.
        add.setOnClickListener(new StartActivityQuestCounterAdd(this, add, count));
        Button set = (Button) questDialog.findViewById(R.id.btnQuestSet);
        set.setOnClickListener(new StartActivityQuestCounterSet(this, set, count));
        questDialog.findViewById(R.id.btnQuestClose).setOnClickListener(new StartActivityCloseQuestDialog(this));
        questDialog.show();
    }

    /** Schedules the daily notice, the hourly-bonus notice and the quest notice. */
    public static void startNotifications(StartActivity activity) {
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        // With now at T, the daily notice fires at T+24 h, T+48 h and so on. The hourly-bonus
        // notice fires every two hours from T+2 h. The quest notice fires at T+12 h, then T+36 h.
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, now + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, notice(activity, 0, null));
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, now + 2 * AlarmManager.INTERVAL_HOUR, 2 * AlarmManager.INTERVAL_HOUR,
                notice(activity, 1, "DailyBonus2hour"));
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, now + AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_DAY,
                notice(activity, 2, "Quest"));
    }

    public void stopNotifications() {
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Rebuilding the same PendingIntents finds the scheduled ones, since matching uses the
        // request code and the intent's target but not its extras.
        alarms.cancel(notice(this, 0, null));
        alarms.cancel(notice(this, 1, "DailyBonus2hour"));
        alarms.cancel(notice(this, 2, "Quest"));
    }

    /**
     * Request codes 0, 1 and 2 keep the three notices apart. The "for" extra carries the kind and
     * is left out for the daily notice.
     */
    private static PendingIntent notice(Context context, int code, String kind) {
        Intent intent = new Intent(context, NotifyUser.class);
        if (kind != null) {
            intent.putExtra("for", kind);
        }
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent, and FLAG_IMMUTABLE
        // stops receivers from changing its intent.
        return PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
