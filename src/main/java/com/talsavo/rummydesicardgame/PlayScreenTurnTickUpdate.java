package com.talsavo.rummydesicardgame;

import android.view.View;

import app.core.GameState;

/**
 * Runs on the UI thread for each tick, showing the seconds left or ending the turn.
 */
public class PlayScreenTurnTickUpdate
    implements Runnable
{

	public final PlayScreenTurnTick outer;

    
    public PlayScreenTurnTickUpdate(PlayScreenTurnTick tick)
    {
        outer = tick;
    }

    public void run()
    {
        // While seconds remain in countdown mode, only the label updates. Reaching zero, or any
        // value other than -1, ends the turn.
        if(outer.value == -1 && outer.playScreen.remainingSeconds > 0)
        {
           
        	outer.playScreen.timerText.setText(String.valueOf(outer.playScreen.remainingSeconds));
            return;
        } else
        {
            // A tick queued before the timer was stopped does nothing.
            if(outer.playScreen.turnTimer == null)
                return;
            // Order matters: timedOut is set before onTurnTimeout runs, so the timeout handler
            // already sees it.
            outer.playScreen.timerLayout.setVisibility(View.GONE);
            outer.playScreen.gameState.timedOut = true;
            outer.playScreen.onTurnTimeout();
            // Stops the timer so the timeout is handled once; timeoutCount then records it.
            if(outer.playScreen.turnTimer != null)
                outer.playScreen.turnTimer.cancel();
            outer.playScreen.turnTimer = null;
            GameState.timeoutCount++;
        }
    }
}
