/*
 * Posted five seconds after a drop notice by PlayScreenMessages; it hides txtDrop on that
 * handler's screen.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreenHideDropNotice implements Runnable {
    public final PlayScreenMessages messages;
    
    public PlayScreenHideDropNotice(PlayScreenMessages messages) {
        this.messages = messages;
    }
    
    @Override
    public void run() {
        messages.screen.txtDrop.setVisibility(View.INVISIBLE);
    }
}
