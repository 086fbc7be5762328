/*
 * Logs the vibrate switch's new state, writes it to the "Vibrate" preference with commit, then
 * calls applySettings, so the preference is written before the screen applies its settings.
 */
package com.talsavo.rummydesicardgame;

import android.widget.CompoundButton;

import app.core.Logger;

import utils.PreferenceManager;

public class PlayScreenVibrateSwitch implements android.widget.CompoundButton.OnCheckedChangeListener
{

	public final PlayScreen playScreen;

	public PlayScreenVibrateSwitch(PlayScreen playscreen)
	{
		this.playScreen = playscreen;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		Logger.i("VIBRATE : Listener PLAYING " + flag);
		PreferenceManager.editor.putBoolean("Vibrate", flag).commit();
		playScreen.applySettings();
	}
}
