/*
 * Acts on message 38 for the daily-bonus screen and ignores every other message. It credits twice
 * the daily chip reward to the stored balance and the chip service, advances the streak and marks
 * the bonus collected, then refreshes the chip button. About 1.8 s later it sends the doubled
 * amount to the start screen as message 7777 and closes the activity.
 */
package com.talsavo.rummydesicardgame;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

import app.core.Logger;

import utils.PreferenceManager;

public class DailyBonusVideoReward implements Handler.Callback {
    public final DailyBonus3 activity;

    public DailyBonusVideoReward(DailyBonus3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 38) {
            // This runnable is posted first, but the crediting below runs at once, so it finishes
            // before this fires.
            DailyBonus3.timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (StartActivity.uiHandler != null) {
                                Logger.i("for 7777");
                                Message message = new Message();
                                message.what = 7777;
                                // obj carries the doubled reward in boxed form.
                                message.obj = DailyBonus3.getChipReward(activity) * 2;
                                if (StartActivity.uiHandler != null) {
                                    Logger.i("send 7777");
                                    StartActivity.uiHandler.sendMessage(message);
                                }
                            }
                            activity.finish();
                        }

                    });
                }
            }, 1800);
            Music_Manager.playMagicCollect();

            // The streak wraps after 6: a count of 6 becomes 7, which resets to 0, so stored
            // values stay within 0..6.
            activity.gameState.dbCount++;
            if (activity.gameState.dbCount > 6) {
                activity.gameState.dbCount = 0;
            }
            PreferenceManager.setDbCount(activity.gameState.dbCount);


            // The balance is read back from storage, not from gameState; for example, 5,000 stored
            // with a 250 reward becomes 5,500.
            activity.gameState.userChips = PreferenceManager.getChips() + (DailyBonus3.getChipReward(activity) * 2);
            Logger.i("user Add Chips " + activity.gameState.userChips + " win chips " + (DailyBonus3.getChipReward(activity) * 2));
            PreferenceManager.setChips(activity.gameState.userChips);
            PreferenceManager.editor.putInt("DB_COLLECT_DAY", activity.gameState.dayOfYear).commit();
            activity.chipManager.updateChips(PreferenceManager.getUserID(), (int) (DailyBonus3.getChipReward(activity) * 2), true);
            PreferenceManager.setDbCollected(true);
            PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE));
            PreferenceManager.editor.putInt("PendingChips", 0).commit();
            // Balances over 100,000 use the compact form, and others use the grouped US format; a
            // balance of 0 or less shows blank.
            if (PreferenceManager.getChips() > 100000) {
                activity.btnChip.setText(" " + (PreferenceManager.getChips() > 0 ? PreferenceManager.formatCompactNumber(PreferenceManager.getChips()) : " ") + " ");
            } else {
                activity.btnChip.setText(" " + (PreferenceManager.getChips() > 0 ? activity.gameState.numberFormat.format(PreferenceManager.getChips()) : "") + " ");
            }
        }
        // Returning false lets the Handler's own handleMessage see the message as well.
        return false;
    }
}
