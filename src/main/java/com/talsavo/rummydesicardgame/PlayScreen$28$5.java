package com.talsavo.rummydesicardgame;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import org.json.JSONArray;

import app.core.IntentKeys;

/**
 * Waits out the countdown, then stops the table timer and opens the result screen with the score
 * array and the hukum card.
 */
public class PlayScreen$28$5 extends CountDownTimer {
    public final JSONArray val$scroeDetails;
    public final PlayScreen$28 this$1;
    
    public PlayScreen$28$5(PlayScreen$28 this$1, long p2, long p4, JSONArray p6) {
        super(p2, p4);
        this.this$1 = this$1;
        this.val$scroeDetails = p6;
    }
    
    @Override
    public void onFinish() {
        if (this.this$1.this$0.totalCounter != null) {
            this.this$1.this$0.totalCounter.cancel();
            this.this$1.this$0.totalCounter = null;
        }
        this.this$1.this$0.txtRepeat.setVisibility(View.GONE);
        this.this$1.this$0.txtRepeat.setText("");
        // Each step is guarded on its own, so a drawer failure still lets the result screen open.
        try {
            this.this$1.this$0.showDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent(this.this$1.this$0.getApplicationContext(), ResultScreen.class);
            intent.putExtra(IntentKeys.DATA, val$scroeDetails.toString());
            intent.putExtra("hukumcard", this.this$1.this$0.hukumCard);
            this.this$1.this$0.startActivity(intent);
            this.this$1.this$0.overridePendingTransition(R.anim.open_from_right, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
    }
}
