package com.talsavo.rummydesicardgame;

/**
 * Hops onto the UI thread before touching views, since the scheduling handler's thread is not
 * fixed here.
 */
public class PlayScreen$28$4 implements Runnable {
    public final int val$userIndex;
    public final PlayScreen$28 this$1;
    
    public PlayScreen$28$4(PlayScreen$28 this$1, int p2) {
        super();
        this.this$1 = this$1;
        this.val$userIndex = p2;
    }
    
    @Override
    public void run() {
        this.this$1.this$0.runOnUiThread(new PlayScreen$28$4$1(this));
    }
}
