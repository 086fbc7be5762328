package com.talsavo.rummydesicardgame;

import android.view.View;

/**
 * Runs once dealing ends: lays the hand out in sequence and only then offers the sort button.
 */
public class PlayScreen$27 implements Runnable {
    public final com.talsavo.rummydesicardgame.PlayScreen this$0;
    
    public PlayScreen$27(com.talsavo.rummydesicardgame.PlayScreen this$0) {
        super();
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        this.this$0.setCardSequence(this.this$0.localGameCards, "", true);
        this.this$0.iBtnSort.setVisibility(View.VISIBLE);
        this.this$0.first_time = true;
    }
}
