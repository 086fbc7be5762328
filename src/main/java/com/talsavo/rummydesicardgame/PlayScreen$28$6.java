package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreen$28$6 implements Runnable {
    public final PlayScreen$28 this$1;
    
    public PlayScreen$28$6(PlayScreen$28 this$1) {
        super();
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        this.this$1.this$0.shwToastDecInvalid.setVisibility(View.INVISIBLE);
    }
}
