/*
 * Logs each change of the vibrate switch and writes its checked state straight to the "Vibrate"
 * preference key, committing at once.
 */
package com.talsavo.rummydesicardgame;

import android.widget.CompoundButton;

import app.core.Logger;

import utils.PreferenceManager;

public class StartActivityVibrateSwitch implements CompoundButton.OnCheckedChangeListener {

	public StartActivityVibrateSwitch(StartActivity activity) {
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		Logger.i("VIBRATE : Listener : DASHBOARD " + flag);
		PreferenceManager.editor.putBoolean("Vibrate", flag).commit();
	}
}
