/*
 * Runs once dealing is done: lays out localGameCards with setCardSequence, shows the sort button
 * and sets first_time to true.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreenDealDone implements Runnable {
    public final PlayScreen screen;
    
    public PlayScreenDealDone(PlayScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void run() {
        screen.setCardSequence(screen.localGameCards, "", true);
        screen.iBtnSort.setVisibility(View.VISIBLE);
        screen.first_time = true;
    }
}
