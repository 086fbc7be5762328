/*
 * Ends the deal animation: hides the three flying deal cards, then shows the closed deck and its
 * count label.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;
import android.view.animation.Animation;

import app.core.StringUtils;

public class PlayScreenDealAnimationEnd
    implements Animation.AnimationListener
{
	public final PlayScreen playScreen;

    
    public PlayScreenDealAnimationEnd(PlayScreen playscreen)
    {
    	playScreen = playscreen;
    }

    public void onAnimationEnd(Animation animation)
    {
    	
        playScreen.dealCardFirst.setVisibility(View.GONE);
        playScreen.dealCardSecond.setVisibility(View.GONE);
        playScreen.dealCardThird.setVisibility(View.GONE);
        // The count is written twice: first from the stored deckCount, then again after deckCount
        // is refreshed from closedDeck.size(), so the label ends at the deck's current size.
        playScreen.deckCountText.setText(StringUtils.builder("").append(playScreen.deckCount).toString());
        playScreen.closedDeckView.setVisibility(View.VISIBLE);
        playScreen.deckCountText.setVisibility(View.VISIBLE);
        playScreen.deckCount = playScreen.closedDeck.size();
        playScreen.deckCountText.setText(StringUtils.builder("").append(playScreen.deckCount).toString());
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
