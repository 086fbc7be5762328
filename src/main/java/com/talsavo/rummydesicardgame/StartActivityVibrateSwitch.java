package com.talsavo.rummydesicardgame;

import android.widget.CompoundButton;

import app.core.Logger;

import utils.PreferenceManager;

/**
 * Vibration switch; the value is stored under "Vibrate" and written synchronously.
 */
public class StartActivityVibrateSwitch implements CompoundButton.OnCheckedChangeListener {

	public StartActivityVibrateSwitch(StartActivity activity) {
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		Logger.i((new StringBuilder("VIBRATE : Listener : DASHBOARD ")).append(flag).toString());
		PreferenceManager.editor.putBoolean("Vibrate", flag).commit();
	}
}
