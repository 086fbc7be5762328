package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreen$28$1 implements Runnable {
    public final PlayScreen$28 this$1;
    
    public PlayScreen$28$1(PlayScreen$28 this$1) {
        super();
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        // Hides the drop notice five seconds after it was shown.
        this.this$1.this$0.txtDrop.setVisibility(View.INVISIBLE);
    }
}
