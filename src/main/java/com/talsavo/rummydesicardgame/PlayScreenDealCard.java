/*
 * Each run deals the next hand card: the card at counterValue in localGameCards is mapped through
 * cardIndex into cardList, drawn on the matching playerHandCards slot, then counterValue advances.
 */
package com.talsavo.rummydesicardgame;

public class PlayScreenDealCard implements Runnable {
    public final PlayScreen screen;
    
    public PlayScreenDealCard(PlayScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void run() {
        int cValue = screen.cardList[screen.cardIndex(screen.localGameCards.get(screen.counterValue))];
        screen.playerHandCards[screen.counterValue].setBackgroundResource(R.drawable.card);
        screen.showCardImage(screen.playerHandCards[screen.counterValue], screen.playerHandCards[screen.counterValue], cValue);
        screen.counterValue = screen.counterValue + 1;
    }
}
