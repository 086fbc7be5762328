/*
 * Posted three seconds after a player's declaration notice by PlayScreenMessages; it hides
 * shwToastDecInvalid on that handler's screen.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreenHideDeclareNotice implements Runnable {
    public final PlayScreenMessages messages;
    
    public PlayScreenHideDeclareNotice(PlayScreenMessages messages) {
        this.messages = messages;
    }
    
    @Override
    public void run() {
        messages.screen.shwToastDecInvalid.setVisibility(View.INVISIBLE);
    }
}
