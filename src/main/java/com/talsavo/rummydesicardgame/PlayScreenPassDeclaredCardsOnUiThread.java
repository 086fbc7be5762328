/*
 * Holds the messages object and a seat index, and when run hands a PlayScreenPassDeclaredCards to
 * the screen's runOnUiThread, so the drag happens on the UI thread.
 */
package com.talsavo.rummydesicardgame;

public class PlayScreenPassDeclaredCardsOnUiThread implements Runnable {
    public final int userIndex;
    public final PlayScreenMessages messages;
    
    public PlayScreenPassDeclaredCardsOnUiThread(PlayScreenMessages messages, int userIndex) {
        this.messages = messages;
        this.userIndex = userIndex;
    }
    
    @Override
    public void run() {
        messages.screen.runOnUiThread(new PlayScreenPassDeclaredCards(this));
    }
}
