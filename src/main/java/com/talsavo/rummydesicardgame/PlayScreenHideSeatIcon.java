/*
 * Runnable built from a PlayScreenSeatFadeEnd that hides one seat icon, reading both the seat
 * index and the play screen through that object.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreenHideSeatIcon
    implements Runnable
{

	public final PlayScreenSeatFadeEnd outer;

    
    public PlayScreenHideSeatIcon(PlayScreenSeatFadeEnd fadeEnd)
    {
        outer = fadeEnd;
    }

    public void run()
    {
        // The index is checked against the local, right, top and left seats in that order; only
        // the first match is hidden, and an index matching none hides nothing.
        if(outer.index == outer.playScreen.userIndex)
        {
            // An attached animation is cleared before the icon is hidden, in each of the four
            // branches.
            if(outer.playScreen.mySeatIcon.getAnimation() != null)
                outer.playScreen.mySeatIcon.clearAnimation();
            outer.playScreen.mySeatIcon.setVisibility(View.INVISIBLE);
        } else
        if(outer.index == outer.playScreen.right_player_index)
        {
            if(outer.playScreen.secondSeatIcon.getAnimation() != null)
                outer.playScreen.secondSeatIcon.clearAnimation();
            outer.playScreen.secondSeatIcon.setVisibility(View.INVISIBLE);
        } else
        if(outer.index == outer.playScreen.top_player_index)
        {
            if(outer.playScreen.thirdSeatIcon.getAnimation() != null)
                outer.playScreen.thirdSeatIcon.clearAnimation();
            outer.playScreen.thirdSeatIcon.setVisibility(View.INVISIBLE);
        } else
        if(outer.index == outer.playScreen.left_player_index)
        {
            if(outer.playScreen.fourthSeatIcon.getAnimation() != null)
                outer.playScreen.fourthSeatIcon.clearAnimation();
            outer.playScreen.fourthSeatIcon.setVisibility(View.INVISIBLE);
        }
    }
}
