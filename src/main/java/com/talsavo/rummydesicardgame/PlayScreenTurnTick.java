/*
 * Each run posts a PlayScreenTurnTickUpdate to the UI thread, then takes 100 ms off
 * remainingMillis and, on each whole second, one off remainingSeconds.
 */
package com.talsavo.rummydesicardgame;

import java.util.TimerTask;

public class PlayScreenTurnTick extends TimerTask
{

	public final PlayScreen playScreen;
	public final int value;

    
    public PlayScreenTurnTick(PlayScreen playscreen, int mode)
    {
    	playScreen = playscreen;
        value = mode;
    }

    public void run()
    {
        
    	playScreen.runOnUiThread(new PlayScreenTurnTickUpdate(this));
        playScreen.remainingMillis = playScreen.remainingMillis - 100;
        // For example 30000 goes to 29900, then reaches 29000 after ten runs, when the seconds
        // drop by one.
        if(playScreen.remainingMillis % 1000 == 0)
        {
            playScreen.remainingSeconds = playScreen.remainingSeconds - 1;
        }
    }
}
