package com.talsavo.rummydesicardgame;

import android.os.CountDownTimer;
import android.view.View;

public class PlayScreen$7 extends CountDownTimer
{

	public final PlayScreen playScreen;
    

    public PlayScreen$7(PlayScreen playscreen, long l, long l1)
    {
    	super(l,l1);
    	playScreen = playscreen;
       
    }

    /**
     * Once the countdown ends, the hint prompts the player to discard and finish the turn.
     */
    public void onFinish()
    {
    	
    	
        playScreen.hintText.setVisibility(View.VISIBLE);
        playScreen.hintText.setTypeface(playScreen.gameTypeface, 1);
        playScreen.hintText.setText(" Discard any one card and finish your turn...");
    }

    public void onTick(long l)
    {
    }
}
