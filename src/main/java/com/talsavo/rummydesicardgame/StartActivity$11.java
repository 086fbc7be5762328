package com.talsavo.rummydesicardgame;

import android.view.View;

/**
 * Click handler that only plays the button sound.
 */
public class StartActivity$11 implements View.OnClickListener {

	public StartActivity$11(StartActivity activity) {
	}

	@Override
	public void onClick(View view) {

		Music_Manager.playButtonClick();
	}
}
