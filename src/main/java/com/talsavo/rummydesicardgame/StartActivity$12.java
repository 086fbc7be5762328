package com.talsavo.rummydesicardgame;

import android.widget.CompoundButton;

import utils.PreferenceManager;

public class StartActivity$12 implements CompoundButton.OnCheckedChangeListener {

	public StartActivity$12(StartActivity activity) {
	}

	/**
	 * The switch means sound on, so muted is its inverse; preference and Music_Manager are kept in
	 * step.
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		boolean flag1;
		if (!flag)
			flag1 = true;
		else
			flag1 = false;
		PreferenceManager.setMute(flag1);
		Music_Manager.muted = flag1;
	}
}
