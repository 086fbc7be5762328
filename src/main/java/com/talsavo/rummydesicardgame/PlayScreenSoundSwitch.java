/*
 * Each toggle of the sound switch re-runs the play screen's applySettings; the checked flag is not
 * passed on.
 */
package com.talsavo.rummydesicardgame;

import android.widget.CompoundButton;

public class PlayScreenSoundSwitch implements android.widget.CompoundButton.OnCheckedChangeListener
{

	public final PlayScreen playScreen;
	public PlayScreenSoundSwitch(PlayScreen playscreen)
	{
		playScreen = playscreen;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		playScreen.applySettings();
	}
}
