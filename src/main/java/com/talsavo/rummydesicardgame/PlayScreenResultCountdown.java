/*
 * A countdown whose only work is at the end: it stops the screen's total counter, clears the
 * repeat text, shows the drawer and opens ResultScreen with the score details and the hukum card.
 */
package com.talsavo.rummydesicardgame;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import org.json.JSONArray;

import app.core.IntentKeys;

public class PlayScreenResultCountdown extends CountDownTimer {
    public final JSONArray scoreDetails;
    public final PlayScreenMessages messages;
    
    public PlayScreenResultCountdown(PlayScreenMessages messages, long millisInFuture, long countDownInterval, JSONArray scoreDetails) {
        super(millisInFuture, countDownInterval);
        this.messages = messages;
        this.scoreDetails = scoreDetails;
    }
    
    @Override
    public void onFinish() {
        // The total counter is cancelled and dropped so it cannot keep running behind the result
        // screen.
        if (messages.screen.totalCounter != null) {
            messages.screen.totalCounter.cancel();
            messages.screen.totalCounter = null;
        }
        messages.screen.txtRepeat.setVisibility(View.GONE);
        messages.screen.txtRepeat.setText("");
        // A failure in showDrawer is printed and skipped, so the result screen still opens.
        try {
            messages.screen.showDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent(messages.screen.getApplicationContext(), ResultScreen.class);
            // The score array travels as its JSON text, which ResultScreen parses back into rows.
            intent.putExtra(IntentKeys.DATA, scoreDetails.toString());
            intent.putExtra("hukumcard", messages.screen.hukumCard);
            messages.screen.startActivity(intent);
            messages.screen.overridePendingTransition(R.anim.open_from_right, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
    }
}
