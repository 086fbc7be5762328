package com.talsavo.rummydesicardgame;

import android.os.Handler;
import android.view.animation.Animation;

public class PlayScreen$58
    implements Animation.AnimationListener
{
	
	public final PlayScreen playScreen;

    /**
     * Seat number whose icon is hidden once the animation finishes.
     */
    public final int index;
    public PlayScreen$58(PlayScreen playscreen, int i)
    {
    	playScreen = playscreen;
        index = i;
    }

    public void onAnimationEnd(Animation animation)
    {
        Handler handler = new Handler();
        // With a zero delay the hiding runs on a later message-loop pass, after the animation's
        // end callback returns.
        handler.postDelayed(new PlayScreen$58$1(this), 0L);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
