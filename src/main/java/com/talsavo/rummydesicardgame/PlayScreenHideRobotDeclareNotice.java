/*
 * Posted three seconds after the robot declaration notice by PlayScreenMessages; it hides the
 * shared shwToastDecInvalid view on its screen.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreenHideRobotDeclareNotice implements Runnable {
    public final PlayScreenMessages messages;
    
    public PlayScreenHideRobotDeclareNotice(PlayScreenMessages messages) {
        this.messages = messages;
    }
    
    @Override
    public void run() {
        messages.screen.shwToastDecInvalid.setVisibility(View.INVISIBLE);
    }
}
