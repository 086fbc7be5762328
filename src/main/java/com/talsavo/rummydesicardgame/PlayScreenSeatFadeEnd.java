/*
 * When a seat's fade animation ends, posts a PlayScreenHideSeatIcon with no delay. It is built
 * from this listener, which carries the screen and the seat index, and goes to a Handler on the
 * calling thread's looper.
 */
package com.talsavo.rummydesicardgame;

import android.os.Handler;
import android.view.animation.Animation;

public class PlayScreenSeatFadeEnd
    implements Animation.AnimationListener
{
	
	public final PlayScreen playScreen;

    public final int index;
    public PlayScreenSeatFadeEnd(PlayScreen playscreen, int seat)
    {
    	playScreen = playscreen;
        index = seat;
    }

    public void onAnimationEnd(Animation animation)
    {
        new Handler().postDelayed(new PlayScreenHideSeatIcon(this), 0L);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
