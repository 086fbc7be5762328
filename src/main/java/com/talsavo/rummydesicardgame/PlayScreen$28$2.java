package com.talsavo.rummydesicardgame;

import android.view.View;
import android.widget.ImageView;

/**
 * Clears the invalid-declare notice after three seconds, and resets the table only if the local
 * player was the one who declared invalid.
 */
public class PlayScreen$28$2 implements Runnable {
    public final int val$userIndex;
    public final PlayScreen$28 this$1;
    
    public PlayScreen$28$2(PlayScreen$28 this$1, int p2) {
        super();
        this.this$1 = this$1;
        this.val$userIndex = p2;
    }
    
    @Override
    public void run() {
        this.this$1.this$0.shwToastDecInvalid.setVisibility(View.INVISIBLE);
        // Other players' invalid declares leave the local hand and panels untouched.
        if (this.val$userIndex == this.this$1.this$0.userIndex) {
            this.this$1.this$0.lladdflycards.removeAllViews();
            if (this.this$1.this$0.llshowcards.getVisibility() == View.VISIBLE) {
                this.this$1.this$0.llshowcards.setVisibility(View.INVISIBLE);
            }
            if (this.this$1.this$0.localunwanted.size() > 0) {
                this.this$1.this$0.localunwanted.clear();
            }
            this.this$1.this$0.lldeadsingleshowcards.setVisibility(8);
            this.this$1.this$0.lldeadSequenceScreen.setVisibility(8);
            this.this$1.this$0.doubleline.setVisibility(8);
            this.this$1.this$0.blurLayout.setVisibility(8);
            ImageView[] cards = this.this$1.this$0.playerHandCards;
            int count = cards.length;
            int index = 0;
            // Every hand slot is hidden and turned face down, so the next deal starts from card
            // backs.
            while (index < count) {
                ImageView card = cards[index];
                card.setVisibility(4);
                card.setBackgroundResource(R.drawable.card);
                index = index + 1;
            }
        }
    }
}
