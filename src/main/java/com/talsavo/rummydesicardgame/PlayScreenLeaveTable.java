package com.talsavo.rummydesicardgame;

import android.os.Message;
import android.view.View;

import app.core.GameState;

import utils.PreferenceManager;

/**
 * Exit dialog action. It charges chips if a game is on, stops the timer, notifies StartActivity
 * and finishes the screen.
 */
public class PlayScreenLeaveTable
    implements android.view.View.OnClickListener
{

	public final PlayScreen playScreen;
    
    public PlayScreenLeaveTable(PlayScreen playscreen)
    {
    	playScreen = playscreen;
    }

    public void onClick(View view)
    {
        // Leaving a started game costs hand points times pointValue in chips, or the points of a
        // drop or an invalid show already made. For example, 40 points at 2 gives 80 chips.
        if(playScreen.gameStarted)
        {
            int seat = playScreen.userIndex;
            // A seat that dropped or declared is charged its recorded seatPoints instead of a
            // recount of the hand, which a local drop has already cleared.
            int points = playScreen.isDropped[seat] || playScreen.isDeclared[seat] ? playScreen.seatPoints[seat]
                    : playScreen.countPoints(playScreen.toCardNames(playScreen.localGameCards));
            PreferenceManager.setChips(PreferenceManager.getChips() - points * GameState.pointValue);
            playScreen.saveChips();
        }
        Music_Manager.playButtonClick();
        // Stops the turn timer before finishing so no tick reaches a finished screen.
        if(playScreen.turnTimer != null)
        {
        	playScreen.turnTimer.cancel();
            playScreen.turnTimer = null;
        }
        if(StartActivity.uiHandler != null)
        {
            Message message = new Message();
            // Message 8888 tells StartActivity about the exit; it is skipped when that handler is
            // null.
            message.what = 8888;
            StartActivity.uiHandler.sendMessage(message);
        }
        // The dialog is dismissed before finish() so it is not left attached to a finishing
        // activity.
        playScreen.exitDialog.dismiss();
        GameState.exitRequested = true;
        playScreen.finish();
    }
}
