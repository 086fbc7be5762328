package com.talsavo.rummydesicardgame;

import java.util.Arrays;

/**
 * Reveals the hand card at index counterValue and then advances the counter, so each run deals the
 * next card; posting more runs than localGameCards holds would index past the end.
 */
public class PlayScreen$26 implements Runnable {
    public final com.talsavo.rummydesicardgame.PlayScreen this$0;
    
    public PlayScreen$26(com.talsavo.rummydesicardgame.PlayScreen this$0) {
        super();
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        // The card's position in kGameCards selects its image from cardList; an unmatched card
        // gives indexOf -1 and an out-of-bounds read.
        int cValue = this.this$0.cardList[Arrays.asList(this.this$0.kGameCards).indexOf(this.this$0.checkCardSuit(this.this$0.localGameCards.get(this.this$0.counterValue)))];
        String.valueOf(cValue);
        this.this$0.playerHandCards[this.this$0.counterValue].setBackgroundResource(R.drawable.card);
        this.this$0.setAPIBelow16Layout(this.this$0.playerHandCards[this.this$0.counterValue], this.this$0.playerHandCards[this.this$0.counterValue], this.this$0.cardList[Arrays.asList(this.this$0.kGameCards).indexOf(this.this$0.checkCardSuit(this.this$0.localGameCards.get(this.this$0.counterValue)))]);
        // Must come after both uses above, which read the current index.
        this.this$0.counterValue = this.this$0.counterValue + 1;
    }
}
