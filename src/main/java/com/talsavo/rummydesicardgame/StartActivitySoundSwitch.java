/*
 * Maps a sound switch to the mute setting. Checked means sound on, so both the stored mute flag
 * and Music_Manager.muted receive the opposite value.
 */
package com.talsavo.rummydesicardgame;

import android.widget.CompoundButton;

import utils.PreferenceManager;

public class StartActivitySoundSwitch implements CompoundButton.OnCheckedChangeListener {

	public StartActivitySoundSwitch(StartActivity activity) {
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		boolean muted = !flag;
		PreferenceManager.setMute(muted);
		Music_Manager.muted = muted;
	}
}
