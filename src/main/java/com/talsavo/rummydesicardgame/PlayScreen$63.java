package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreen$63
    implements android.view.View.OnClickListener
{

	public final PlayScreen playScreen;
    
    public PlayScreen$63(PlayScreen playscreen)
    {
    	playScreen = playscreen;
    }

    public void onClick(View view)
    {
        Music_Manager.playButtonClick();
        playScreen.exitDialog.dismiss();
        // Cancelling the exit resumes the turn timer from the seconds left, in countdown mode.
        if(playScreen.remainingSeconds > 0)
            playScreen.startTurnTimer(playScreen.remainingSeconds, -1);
    }
}
