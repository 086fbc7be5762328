/*
 * The exit dialog's stay button: plays the click, closes the dialog, and restarts the turn timer
 * from the seconds left.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreenStayAtTable
    implements android.view.View.OnClickListener
{

	public final PlayScreen playScreen;
    
    public PlayScreenStayAtTable(PlayScreen playscreen)
    {
    	playScreen = playscreen;
    }

    public void onClick(View view)
    {
        Music_Manager.playButtonClick();
        playScreen.exitDialog.dismiss();
        // Mode -1 makes each tick show the seconds; with none left the timer is not restarted.
        if(playScreen.remainingSeconds > 0)
            playScreen.startTurnTimer(playScreen.remainingSeconds, -1);
    }
}
