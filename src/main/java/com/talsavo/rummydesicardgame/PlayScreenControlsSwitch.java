/*
 * Reacts to the controls toggle: stores the choice in preferences under "Controlls", sets
 * controlsEnabled, and shows or hides the deck and discard buttons on the play screen to match.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;
import android.widget.CompoundButton;

import utils.PreferenceManager;

public class PlayScreenControlsSwitch implements android.widget.CompoundButton.OnCheckedChangeListener
{

	public final PlayScreen playScreen;

	public PlayScreenControlsSwitch(PlayScreen playscreen)
	{
		this.playScreen = playscreen;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		if (flag) 
        {
            playScreen.controlsEnabled = true;
            PreferenceManager.editor.putBoolean("Controlls", true).commit();
            // When turned on, discard shows only on the player's turn after picking, with exactly
            // one card selected; before picking, both deck buttons show instead; in any other
            // state nothing is made visible.
            if (playScreen.isMyTurn && playScreen.hasPickedCard && playScreen.selectedCards.size() == 1) 
            {
                playScreen.discardButton.setVisibility(View.VISIBLE);
            } else
            if (playScreen.isMyTurn && !playScreen.hasPickedCard)
            {
                playScreen.closedDeckButton.setVisibility(View.VISIBLE);
                playScreen.openDeckButton.setVisibility(View.VISIBLE);
            }
        } else 
        {
            // Turning off hides all three buttons whatever the turn state.
            playScreen.controlsEnabled = false;
            PreferenceManager.editor.putBoolean("Controlls", false).commit();
            playScreen.openDeckButton.setVisibility(View.GONE);
            playScreen.closedDeckButton.setVisibility(View.GONE);
            playScreen.discardButton.setVisibility(View.GONE);
        }
	}
}
