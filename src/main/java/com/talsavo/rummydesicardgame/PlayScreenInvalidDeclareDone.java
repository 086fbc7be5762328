/*
 * Posted three seconds after an invalid declaration notice; it hides that notice and, when the
 * declarer is the local player, clears the local player's table state.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;
import android.widget.ImageView;

public class PlayScreenInvalidDeclareDone implements Runnable {
    public final int userIndex;
    public final PlayScreenMessages messages;
    
    public PlayScreenInvalidDeclareDone(PlayScreenMessages messages, int userIndex) {
        this.messages = messages;
        this.userIndex = userIndex;
    }
    
    @Override
    public void run() {
        messages.screen.shwToastDecInvalid.setVisibility(View.INVISIBLE);
        // Only for the local player: flying cards are removed, the show layout hidden if visible,
        // localunwanted emptied, and the dead-sequence, double line and blur views hidden.
        if (this.userIndex == messages.screen.userIndex) {
            messages.screen.lladdflycards.removeAllViews();
            if (messages.screen.llshowcards.getVisibility() == View.VISIBLE) {
                messages.screen.llshowcards.setVisibility(View.INVISIBLE);
            }
            if (messages.screen.localunwanted.size() > 0) {
                messages.screen.localunwanted.clear();
            }
            messages.screen.lldeadsingleshowcards.setVisibility(View.GONE);
            messages.screen.lldeadSequenceScreen.setVisibility(View.GONE);
            messages.screen.doubleline.setVisibility(View.GONE);
            messages.screen.blurLayout.setVisibility(View.GONE);
            // Each hand slot is hidden and reset to the plain card background.
            for (ImageView card : messages.screen.playerHandCards) {
                card.setVisibility(View.INVISIBLE);
                card.setBackgroundResource(R.drawable.card);
            }
        }
    }
}
