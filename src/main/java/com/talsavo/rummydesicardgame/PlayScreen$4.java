package com.talsavo.rummydesicardgame;

import android.widget.CompoundButton;

import app.core.Logger;

import utils.PreferenceManager;

public class PlayScreen$4 implements android.widget.CompoundButton.OnCheckedChangeListener
{

	public final PlayScreen playScreen;

	public PlayScreen$4(PlayScreen playscreen)
	{
		this.playScreen = playscreen;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		Logger.i((new StringBuilder()).append("VIBRATE : Listener PLAYING ").append(flag).toString());
		// Stores the vibrate choice before applySettings so the reapplied settings see the new
		// value.
		PreferenceManager.editor.putBoolean("Vibrate", flag).commit();
		playScreen.applySettings();
	}
}
