/*
 * Countdown that, when it expires, shows the bold hint telling the player to discard one card;
 * both durations go to CountDownTimer unchanged.
 */
package com.talsavo.rummydesicardgame;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.View;

public class PlayScreenHintTimer extends CountDownTimer
{

	public final PlayScreen playScreen;
    

    public PlayScreenHintTimer(PlayScreen playscreen, long millisInFuture, long countDownInterval)
    {
    	super(millisInFuture, countDownInterval);
    	playScreen = playscreen;
       
    }

    public void onFinish()
    {
    	
    	
        playScreen.hintText.setVisibility(View.VISIBLE);
        playScreen.hintText.setTypeface(playScreen.gameTypeface, Typeface.BOLD);
        playScreen.hintText.setText(" Discard any one card and finish your turn...");
    }

    /**
     * Ticks do nothing; only expiry has an effect.
     */
    public void onTick(long millisUntilFinished)
    {
    }
}
