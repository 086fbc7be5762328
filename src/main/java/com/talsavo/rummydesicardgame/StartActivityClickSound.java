/*
 * Click handler that only plays the button sound; the constructor does not keep its activity
 * argument.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class StartActivityClickSound implements View.OnClickListener {

	public StartActivityClickSound(StartActivity activity) {
	}

	@Override
	public void onClick(View view) {

		Music_Manager.playButtonClick();
	}
}
